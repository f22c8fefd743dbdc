package app.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * The HUD's overlay layer: the group beneath the HUD (MenuScreen.overlayGroup) that holds the
 * tutorial's anchors. The spell panel shows it while a spell icon is being dragged and hides it
 * when the drag ends; the spell slots' highlights, the drop targets of the dragged icon, show and
 * hide with it.
 */
public class HudOverlay {
    public final Group group;
    private final GameScreen game;

    public HudOverlay(GameScreen game, Group group) {
        this.game = game;
        this.group = group;
    }

    public void show() {
        group.setVisible(true);
        game.getPlayScreen().hud.spellUpgradePanel.showHighlights();
        // While the icon is dragged, the highlights over the slots are where it is dropped.
        for (int i = 0; i < 4; i++) {
            game.getPlayScreen().hud.spellUpgradePanel.getHighlight(i).setTouchable(Touchable.enabled);
        }
    }

    public void hide() {
        group.setVisible(false);
        game.getPlayScreen().hud.spellUpgradePanel.hideHighlights();
    }

    /** The group the tutorial's anchors are put in. */
    public Group getOverlayGroup() {
        return group;
    }

    /**
     * The stage's root group, above the HUD and the dialogs: the tutorial arrow put there is
     * placed in stage coordinates.
     */
    public Group getRootGroup() {
        return game.stage.getRoot();
    }

    /** Same as hide: the tutorial's highlight is over. */
    public void hideHighlight() {
        hide();
    }
}
