/*
 * Click listener bound to one page index at creation, forwarding each click to the reader's
 * selectPage with that index.
 */
package app.ui.dialog;

class IndexedClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {

    final WinterTaleReader owner;
    final int index;

    IndexedClickListener(WinterTaleReader owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.owner.selectPage(this.index);
    }
}
