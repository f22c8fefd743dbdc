package app.screen.effects;

import app.game.GameScreen;
import app.world.segment.BuildingManager;

/**
 * The feedback of a bot arriving where it was sent (LocationScreen.slotFx): in the mine the block
 * being mined shakes, above ground the building on that floor bounces as when it is selected.
 */
public class SlotEffects {

    private final GameScreen game;

    public SlotEffects(GameScreen game) {
        this.game = game;
    }

    /** The block being mined shakes (SpellBlock.shake) as the bot lands at its row. */
    public void shake(int row, float seconds) {
        game.getPlayScreen().getCurrentLocation().getCurrentBlock().shake();
    }

    /** The top-ground building on that floor bounces (animateSelect); a floor past the last building has none. */
    public void highlight(int floor) {
        BuildingManager buildings = game.engine.getSystem(BuildingManager.class);
        if (floor < buildings.getTopgroundCount()) {
            buildings.getTopgroundScript(floor).animateSelect();
        }
    }
}
