package com.gartevik.demolisher.logic.blocks.asteroids;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.DropVO;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidColorsSetVO;

import app.asteroid.AsteroidMine;
import app.core.EventBus;
import app.game.GameScreen;
import app.model.DropBundle;
import app.world.block.SpellBlock;

import java.util.HashMap;

/**
 * Plain block of an asteroid: textured from the asteroid's location set, dropping the asteroid's
 * resources by their probabilities. Rows at or past the asteroid's last row draw the end pieces.
 */
public class AsteroidBlock extends SpellBlock {
    protected TextureRegion endBgRegionBack;
    protected TextureRegion endBgRegionFront;

    public AsteroidBlock(GameScreen game) {
        super(game);
        endBgRegionBack = game.assets.getTextureRegion("g-asteroid-end-back");
        endBgRegionFront = game.assets.getTextureRegion("g-asteroid-end-front");
    }

    protected AsteroidMine getMine() {
        return game.getPlayScreen().getAsteroidLocation();
    }

    /**
     * The plast regions of the asteroid's location set; the row picks one of them.
     */
    protected Array<String> getRegionNames(int row) {
        return getMine().getLocationSet().plasts;
    }

    @Override
    public void draw(float x, float y) {
        super.draw(x, y);
        PolygonSpriteBatch batch = (PolygonSpriteBatch) game.renderer.getSpriteBatch();
        Array<String> names = getRegionNames(row);
        TextureRegion region = game.assets.getTextureRegion(names.get(row % names.size));
        // The live block takes the asteroid's block colour, as the static rows drawn around it.
        AsteroidColorsSetVO colors = getMine().updateCorruption();
        if (colors != null) {
            batch.setColor(colors.blockColor);
        }
        // Even rows are mirrored; the origin (180, 80) is the centre of the 360x160 quad.
        int flip = row % 2 == 0 ? -1 : 1;
        pos.set(x + item.offsetX, y + item.offsetY);
        batch.draw(region, pos.x, pos.y, 180, 80, 360, 160, flip * item.scaleX, item.scaleY, 0);
        drawCrack(batch);
    }

    @Override
    public void drawStatic(int row, float x, float y) {
        PolygonSpriteBatch batch = (PolygonSpriteBatch) game.renderer.getSpriteBatch();
        int flip = row % 2 == 0 ? -1 : 1;
        // The last row of the asteroid gets the end pieces: the back one 65 higher and mirrored
        // with the row, the front one never mirrored.
        if (row >= getMine().getSegmentCount() * 9 - 1) {
            batch.draw(endBgRegionBack, x, y + 65, 180, 80, 360, 160, flip, 1, 0);
            batch.draw(endBgRegionFront, x, y, 180, 80, 360, 160, 1, 1, 0);
            return;
        }
        Array<String> names = getRegionNames(row);
        TextureRegion region = game.assets.getTextureRegion(names.get(row % names.size));
        batch.draw(region, x, y, 180, 80, 360, 160, flip, 1, 0);
    }

    /**
     * Rows 0 to 3 drop nothing; other rows drop 0 to 7 units, from the row's noise.
     */
    @Override
    public void drop() {
        int count = row < 4 ? 0 : MathUtils.floor((game.seededRandom.noise1D(row) + 1f) / 2f * 7f);
        drop(count);
    }

    /**
     * Picks amount units by the asteroid's resource probabilities.
     */
    public void drop(int amount) {
        dropWeighted(getMine().getAsteroid().getProbabilities(), amount);
    }

    /**
     * Picks amount units by the given weights, adds them to the player and announces them for the
     * loot animation, which starts 170 above the block.
     */
    protected void dropWeighted(HashMap<String, Float> weights, int amount) {
        DropBundle drop = getMine().pickWeightedBlocks(weights, amount);
        drop.spawnX = 240;
        drop.spawnY = pos.y + 170;
        for (DropVO vo : drop.drops.values()) {
            game.player.addMaterialAmount(vo.name, vo.amount);
        }
        EventBus.dispatch("LOOT_DROPPED", drop);
    }

    @Override
    public String getBlockName() {
        return BLOCK_NAME;
    }

    @Override
    public float getEffectLineOffset() {
        return 0;
    }

    @Override
    public Array<String> getSpellImmunityList() {
        return spellImmunityList;
    }

    @Override
    public float hit() {
        return hitMod;
    }

    @Override
    public void init(int row) {
        super.init(row);
        // Subclasses set their own name after this, so theirs stays.
        BLOCK_NAME = "AsteroidBlock";
    }
}
