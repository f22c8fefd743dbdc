/*
 * Click handler that toggles NavigatorScript and pays out on closing. When OPENED it hides the
 * navigator, refocuses currentIndex and adds currentIndex * 12 to the economy, except on the last
 * index when the HUD level is a multiple of 12, where add(100003f) is used instead. When CLOSED it
 * only calls show; other states are ignored.
 */
package app.ui.scripts;

import app.core.EventBus;

class ClaimClickListener
        extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final NavigatorScript owner;

    ClaimClickListener(
            NavigatorScript navigatorScript
    ) {
        this.owner = navigatorScript;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        int levelCount;

        if (owner.state == NavigatorScript.NavigatorState.OPENED) {
            owner.hide();
            int reward;
            this.owner.focusSegment(this.owner.currentIndex);
            // levelCount is the HUD count plus one, so the last index equals the HUD count: a
            // count of 5 makes index 5 last, and index 3 pays 36.
            levelCount = EventBus.getGame().getHud().getLevelCount() + 1;
            int _idx = this.owner.currentIndex;
            // Last block
            if (_idx == levelCount - 1) {
                if (EventBus.getGame().getHud().getLevel() %12 == 0) {
                    EventBus.getGame().getPlayScreen().economy.add(100003f);
                } else {
                    reward = this.owner.currentIndex * 12;
                    EventBus.getGame().getPlayScreen().economy.addAmount(reward);
                }
            } else {
                reward = this.owner.currentIndex * 12;
                EventBus.getGame().getPlayScreen().economy.addAmount(reward);
            }
        } else if (this.owner.state == NavigatorScript.NavigatorState.CLOSED) {
            this.owner.show();
        }
    }
}
