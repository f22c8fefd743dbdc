/*
 * Moves the NavigatorScript selection one segment down, never below zero. When OPENED it only
 * refocuses; when CLOSED it also credits the new index times 12, so moving from 4 to 3 pays 36. At
 * index zero, or in any other state, nothing happens.
 */
package app.ui.scripts;

import app.core.EventBus;

class DecrementClickListener
        extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final NavigatorScript owner;

    DecrementClickListener(
            NavigatorScript navigatorScript
    ) {
        this.owner = navigatorScript;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (this.owner.state == NavigatorScript.NavigatorState.OPENED) {
            if (this.owner.currentIndex > 0) {
                this.owner.currentIndex--;
                this.owner.focusSegment(this.owner.currentIndex);
            }
        } else if (this.owner.state == NavigatorScript.NavigatorState.CLOSED) {
            if (this.owner.currentIndex > 0) {
                this.owner.currentIndex--;
                this.owner.focusSegment(this.owner.currentIndex);
                int reward = this.owner.currentIndex * 12;
                EventBus.getGame().getPlayScreen().economy.addAmount(reward);
            }
        }
    }
}
