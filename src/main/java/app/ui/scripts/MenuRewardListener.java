/*
 * Click handler held by the HUD buttons script: after ClickListener's own handling, it plays the
 * click sound and opens the rewards view on the play screen's HUD.
 */
package app.ui.scripts;

import app.core.EventBus;

class MenuRewardListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final HudButtonsScript parent;

    MenuRewardListener(HudButtonsScript parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.playSound("button_click");
        this.parent.game.getPlayScreen().hud.openRewards();
    }
}
