/*
 * Click listener that hides its ItemTapePopup on any click, with no sound and no base
 * ClickListener handling.
 */
package app.ui.dialog;

class ReturnButtonListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final ItemTapePopup owner;

    ReturnButtonListener(ItemTapePopup itemTapePopup) {
        this.owner = itemTapePopup;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        this.owner.hide();
    }
}
