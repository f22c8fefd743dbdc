/*
 * Draws a plain terrain row from its zone's region list, plays a hit effect chosen by the active
 * cannon spell and builds the loot dropped when the row is cleared. Rows are grouped nine to a
 * segment and twelve segments to a zone, so zone data is looked up at row / 108. drop() derives a
 * noise-based count, and drop(int) turns it into a weighted DropBundle with chance-based extras, a
 * random material, a seed and event items, before adding it to the session and dispatching
 * LOOT_DROPPED.
 */
package app.world.block;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.ZoneVO;
import com.uwsoft.editor.renderer.systems.action.Actions;

import app.game.GameScreen;
import app.core.EventBus;
import app.model.DropBundle;
import app.action.tween.ActionFactory;
import app.prediction.BlockController;
import app.social.ChristmasEvent;
import app.social.HalloweenEvent;

public class EarthBlock extends SpellBlock {
    protected float dropChance = 0.2f;

    public EarthBlock(GameScreen game) {
        super(game);
    }

    /**
     * Row 230 gives segment 25 and zone 2.
     */
    protected int getZoneIndex(int row) {
        int segment = row / 9;
        int zone = segment / 12;

        return zone;
    }

    public void act(float dt) {
        super.act(dt);
    }

    public void destroy() {
        super.destroy();
    }

    public void draw(float offsetX, float offsetY) {
        super.draw(offsetX, offsetY);
        PolygonSpriteBatch batch = (PolygonSpriteBatch) game.graphics.getBatch();
        Array<String> fgNames = getRegionNames(row);
        String selectedBG = fgNames.get(row % fgNames.size);
        TextureRegion bgRegion = game.context.getAtlas().getTextureRegion(selectedBG);
        int flipFactor = row % 2 == 0 ? -1 : 1;
        // pos is also read by drop for the loot spawn height.
        pos.set(offsetX + item.offsetX, offsetY + item.offsetY);
        batch.draw(bgRegion, pos.x, pos.y, 180, 80, 360, 160, flipFactor * item.scaleX, 1 * item.scaleY, 0);
        // The crack is drawn over the background.
        drawCrack(batch);
    }

    public void drawStatic(int row, float ox, float oy) {
        PolygonSpriteBatch batch = (PolygonSpriteBatch) game.graphics.getBatch();
        Array<String> fgNames = getRegionNames(row);
        String selectedBG = fgNames.get(row % fgNames.size);
        TextureRegion bgRegion = game.context.getAtlas().getTextureRegion(selectedBG);
        int flipFactor = row % 2 == 0 ? -1 : 1;
        batch.draw(bgRegion, ox, oy, 180, 80, 360, 160, flipFactor, 1, 0);
    }

    public void drop() {
        int segment = game.session.getMineState().currentSegment;
        // A noise value of 0 gives 3.5, which rounds to 4; rows 0 to 3 always get a count of 0.
        int vv = MathUtils.round((game.rowFactors.noise1D(row) + 1f) / 2f * 7f);
        vv = row < 4 ? 0 : vv;

        drop(vv);
    }

    public String getBlockName() {
        return BLOCK_NAME;
    }

    protected Array<String> getRegionNames(int row) {
        int zoneIndex = getZoneIndex(row);
        ZoneVO zoneVO = game.gameData.worldData.zones.get(zoneIndex);

        // In zones with a second region list and a nonzero begin row, rows before the begin row
        // use plasts2: row 220 is row 4 of zone 2 and uses plasts2 when beginRow is 10.
        if (zoneVO.regionsVO.plasts2 != null && zoneVO.getBeginRow() != 0) {
            int rowInZone = row - getZoneIndex(row) * 108;

            if (rowInZone < zoneVO.getBeginRow()) {
                return zoneVO.regionsVO.plasts2;
            }
        }

        return zoneVO.regionsVO.plasts;

    }

    public Array<String> getSpellImmunityList() {
        return spellImmunityList;
    }

    public float getYOffset() {
        return item.offsetY;
    }

    public float hit() {
        // The first matching spell picks the effect, ice before fire; gold-cannon and no spell
        // both use block-hit. Every branch returns hitMod.
        if (hasSpell("ice-cannon")) {
            game.effects.createEntityAt("block-hit-ice", game.graphics.view.viewport.getWorldWidth() / 2, BlockController.rowToY(row), 2f);
        } else {
            if (hasSpell("fire-cannon")) {
                game.effects.createEntityAt("block-hit-fire", game.graphics.view.viewport.getWorldWidth() / 2, BlockController.rowToY(row), 2f);
            } else {
                if (hasSpell("gold-cannon")) {
                    game.effects.createEntityAt("block-hit", game.graphics.view.viewport.getWorldWidth() / 2, BlockController.rowToY(row), 2f);
                } else {
                    game.effects.createEntityAt("block-hit", game.graphics.view.viewport.getWorldWidth() / 2, BlockController.rowToY(row), 2f);
                }
            }
        }

        return hitMod;
    }

    public void init(int r) {
        super.init(r);
        BLOCK_NAME = "EarthBlock";
    }

    public void shake() {
        // Running actions are removed so repeated shakes do not stack offsets; the block dips 5
        // units in 0.05 s and returns in 0.1 s.
        Actions.removeActions(entity);
        Actions.addAction(entity, Actions.sequence(
            ActionFactory.moveBy(0, -5, 0.05f),
            ActionFactory.moveBy(0, 5, 0.1f)
        ));
    }

    public void drop(int count) {
        BlockController hud = game.getHud();
        int sr = row % 9;

        if (sr < 18) {
            MathUtils.round(count * 3);
        }

        int sr2 = row / 9;
        int zone = sr2 / 12;
        // Weights are picked by zone and nine-row group, and count is passed through as the bundle
        // size.
        DropBundle drop = hud.createWeights(hud.getWeights(zone, sr2), count);

        // Compared against MathUtils.random(100). The default is 0.2; CorruptedBlock sets 10.
        float dropChance = this.dropChance;

        // random(100) returns an integer from 0 to 100, so 0.2 passes only on 0 (1 in 101) and 10
        // passes on 0 to 9 (10 in 101).
        if (MathUtils.random(100) < dropChance) {
            drop.addDrop(game.gameData.getRandomMaterial(), 1);
        }

        // Rolls of 0 or 1 pass, 2 in 101, for rows above 70 only.
        if (MathUtils.random(100) < 1.5f && row > 70) {
            drop.addDrop("seed", 1);
        }

        // Event items drop only once the current event's step has reached its segment count, and
        // only after the mine's segment has passed the event cooldown.
        if (EventBus.getGame().eventManager.isActive() && EventBus.getGame().eventManager.getCurrentEvent().getStep() >= EventBus.getGame().eventManager.getCurrentEvent().getSegmentCount()) {
            if (EventBus.getGame().eventManager.getCurrentEvent() instanceof HalloweenEvent) {
                if (game.session.getMineState().currentSegment > EventBus.getGame().eventManager.getCurrentEvent().getCooldown()) {
                    HalloweenEvent event = (HalloweenEvent) EventBus.getGame().eventManager.getCurrentEvent();

                    if (MathUtils.random(100) < event.getDropAmount()) {
                        drop.addDrop("pumpkin", 1);
                    }
                }
            }

            if (EventBus.getGame().eventManager.getCurrentEvent() instanceof ChristmasEvent) {
                if (game.session.getMineState().currentSegment > EventBus.getGame().eventManager.getCurrentEvent().getCooldown()) {
                    ChristmasEvent event = (ChristmasEvent) EventBus.getGame().eventManager.getCurrentEvent();

                    if (MathUtils.random(100) < event.getDropAmount()) {
                        String[] candies = new String[]{"candy-red", "candy-yellow", "candy-green"};
                        // random(2) returns 0, 1 or 2, so each candy is equally likely.
                        drop.addDrop(candies[MathUtils.random(candies.length - 1)], 1);
                    }
                }
            }
        }

        // Loot appears at x 240, 170 units above the block's drawn position.
        drop.spawnX = 240;
        drop.spawnY = pos.y + 170;

        game.session.addDrops(drop);
        EventBus.dispatch("LOOT_DROPPED", drop);
    }

    public float getEffectLineOffset() {
        return -0;
    }
}
