package app.ui.scripts;

import app.core.EventBus;

/**
 * Click handler. It plays the click sound, then opens the rewards view on the HUD.
 */
class MenuRewardListener extends d.b.b.g.a.c.f_2 {
    final HudButtonsScript parent;

    MenuRewardListener(HudButtonsScript parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.playSound("button_click");
        this.parent.game.getPlayScreen().hud.openRewards();
    }
}
