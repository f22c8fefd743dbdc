/*
 * Click listener that opens the GiftPopup's chest; a tap while opened is true does nothing, and
 * RefreshRunnable clears the flag.
 */
package app.ui.dialog;

class ResumeButtonListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final GiftPopup owner;

    ResumeButtonListener(GiftPopup giftPopup) {
        this.owner = giftPopup;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (!this.owner.opened) {
            this.owner.openChest();
        }
    }
}
