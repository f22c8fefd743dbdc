/*
 * Forwards a click to TerraformingDialog.selectItem with the index the listener was created for,
 * so each item of that dialog carries its own listener.
 */
package app.ui.dialog;

class IndexClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final TerraformingDialog owner;
    final int index;

    IndexClickListener(TerraformingDialog owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        owner.selectItem(index);
    }
}
