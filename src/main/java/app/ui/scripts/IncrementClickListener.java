/*
 * Moves the NavigatorScript selection one segment up, capped by the HUD level count. When OPENED
 * it only refocuses; when CLOSED it also pays after the move, add(100003f) if the HUD level is a
 * multiple of 12, otherwise the new index times 12.
 */
package app.ui.scripts;

import app.core.EventBus;

class IncrementClickListener
        extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final NavigatorScript owner;

    IncrementClickListener(
            NavigatorScript navigatorScript
    ) {
        this.owner = navigatorScript;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // The + 1 - 1 cancel out, so the cap is getLevelCount() itself: a count of 5 allows
        // indices up to 5, and moving from 4 to 5 pays 60.
        int levelCount = EventBus.getGame().getHud().getLevelCount() + 1 - 1;
        if (this.owner.state == NavigatorScript.NavigatorState.OPENED) {
            if (this.owner.currentIndex < levelCount) {
                this.owner.currentIndex++;
                this.owner.focusSegment(this.owner.currentIndex);
            }
        } else if (this.owner.state == NavigatorScript.NavigatorState.CLOSED) {
            if (this.owner.currentIndex < levelCount) {
                this.owner.currentIndex++;
                this.owner.focusSegment(this.owner.currentIndex);
                if (EventBus.getGame().getHud().getLevel() %12 == 0) {
                    EventBus.getGame().getPlayScreen().economy.add(100003f);
                } else {
                    int reward = this.owner.currentIndex * 12;
                    EventBus.getGame().getPlayScreen().economy.addAmount(reward);
                }
            }
        }
    }
}
