/*
 * A block drawn from the current location set's texture names: the row modulo the list size picks
 * the texture, and even rows are mirrored. drawStatic swaps in a back and front end piece on the
 * last row of all segments. drop turns a noise-based level into weighted loot placed above the
 * block and announces it with a LOOT_DROPPED event. hit returns hitMod directly, and crack drawing
 * and the crack view do nothing.
 */
package app.boss.intro;

import app.core.EventBus;
import app.game.GameScreen;
import app.model.DropBundle;
import app.prediction.BlockController;
import app.world.block.SpellBlock;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.asteroids.LocationSetVO;

public class EventLocationBlock extends SpellBlock {
    protected TextureRegion backTexture;
    protected TextureRegion frontTexture;

    public EventLocationBlock(GameScreen game_) {
        super(game_);
        // Back and front end-piece textures that drawStatic uses for the final row.
        this.backTexture = game_.engine.getResourceManager().getTextureRegion("g-asteroid-end-back");
        this.frontTexture = game_.engine.getResourceManager().getTextureRegion("g-asteroid-end-front");
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void draw(float deltaX, float deltaY) {
        super.draw(deltaX, deltaY);
        PolygonSpriteBatch batch = (PolygonSpriteBatch) this.game.renderer.getBatch();
        Array<String> names = getRegionNames(this.row);
        // Rows cycle through the names: with 3 names, row 7 uses index 1; an empty list throws
        // ArithmeticException from the % 0.
        String item = names.get(this.row % names.size);
        TextureRegion tex = this.game.engine.getResourceManager().getTextureRegion(item);
        // Even rows get a negative x scale, mirrored about the 180-unit origin so neighbouring
        // rows alternate.
        int sign = this.row % 2 == 0 ? -1 : 1;
        // pos is refreshed on each draw and read by drop and by the boss subclasses for placement.
        this.pos.set(this.item.x + deltaX, this.item.y + deltaY);
        // Origin 180, 80 is the centre of the 360 by 160 draw size.
        batch.draw(tex, this.pos.x, this.pos.y, 180.0f, 80.0f, 360.0f, 160.0f, this.item.scaleX * ((float) sign), this.item.scaleY * 1.0f, 0.0f);
        drawCrack(batch);
    }

    @Override
    public void drawStatic(int row_, float posX, float posY) {
        PolygonSpriteBatch batch = (PolygonSpriteBatch) this.game.renderer.getBatch();
        Array<String> names = getRegionNames(row_);
        String item = names.get(row_ % names.size);
        TextureRegion tex = this.game.engine.getResourceManager().getTextureRegion(item);
        int sign = 1;
        if (row_ % 2 == 0) {
            sign = -1;
        }
        // the last row of the location gets the end piece
        if (row_ >= (this.game.getController().getRows().getSegmentCount() * 9) - 1) {
            batch.draw(this.backTexture, posX, 65.0f + posY, 180.0f, 80.0f, 360.0f, 160.0f, (float) sign, 1.0f, 0.0f);
            batch.draw(this.frontTexture, posX, posY, 180.0f, 80.0f, 360.0f, 160.0f, 1.0f, 1.0f, 0.0f);
            return;
        }
        batch.draw(tex, posX, posY, 180.0f, 80.0f, 360.0f, 160.0f, (float) sign, 1.0f, 0.0f);
    }

    @Override
    public void drop() {
        // Noise in -1..1 becomes a level from 0 to 7.
        drop(MathUtils.round(((this.game.rowNoise.noise1D(this.row) + 1.0f) / 2.0f) * 7.0f));
    }

    @Override
    public String getBlockName() {
        return BLOCK_NAME;
    }

    protected Array<String> getRegionNames(int row) {
        // Copies the current location set's plasts names into a new array on each call.
        LocationSetVO loc = this.game.getController().getRows().getLocation().getLocationSet();
        Array<String> result = new Array<>();
        for (int i = 0; i < loc.plasts.size; i++) {
            result.add(loc.plasts.get(i));
        }
        return result;
    }

    @Override
    public Array<String> getSpellImmunityList() {
        return this.spellImmunityList;
    }

    @Override
    public float hit() {
        // Returns the hit modifier directly instead of the base class's hit result.
        return this.hitMod;
    }

    @Override
    public void init(int row_) {
        super.init(row_);
        BLOCK_NAME = "EventLocationBlock";
    }

    @Override
    public void setCrackView() {
    }

    public void drop(int level) {
        // The first four rows drop nothing.
        if (this.row < 4) {
            return;
        }

        BlockController bc = this.game.getController();
        if (this.row % 9 < 18) {
            // Triples the level; level 5 becomes 15.
            level = MathUtils.round(level * 3);
        }
        int current_location_id = this.row / 9;

        // Weights use location row / 9 within group location / 12, the same lookup as
        // CorruptedBossBlock.createLoot.
        DropBundle b = bc.createWeights(bc.getWeights(current_location_id / 12, current_location_id), level);

        // Loot spawns at x 240 and 170 units above the block's last drawn position.
        b.spawnX = 240.0f;
        b.spawnY = this.pos.y + 170.0f;
        this.game.dataManager.addDrops(b);

        EventBus.dispatch("LOOT_DROPPED", b);
    }

    @Override
    protected void drawCrack(PolygonSpriteBatch batch) {
    }

    @Override
    public float getEffectLineOffset() {
        return 0.0f;
    }
}
