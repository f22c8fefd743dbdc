/*
 * Handles taps on the chest reward view and acts only while the owner is busy. With item actors on
 * show, one tap clears them, removes the chest widget, refreshes the trade panel and leaves busy
 * set. With none, a tap stops the chest widget's left animation, if there is a widget, and clears
 * busy.
 */
package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChestClickListener extends ClickListener {
    final ChestRewardScript owner;

    ChestClickListener(ChestRewardScript chestRewardScript) {
        this.owner = chestRewardScript;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (this.owner.busy) {
            if (this.owner.itemActors.size > 0) {
                this.owner.clearItemActors();
                this.owner.removeChestWidget();
                this.owner.game.ui.tradePanel.refresh();
                return;
            }
            if (this.owner.chestWidget != null) {
                this.owner.chestWidget.stopLeftAnim();
            }
            this.owner.busy = false;
        }
    }
}
