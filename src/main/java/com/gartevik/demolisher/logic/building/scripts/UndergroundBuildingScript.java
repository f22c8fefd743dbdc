/*
 * Base for buildings drawn at x 60 with a y made of 190 plus the boost effect's offset for the
 * building's level, plus extra scaled height on tablets. Drawing turns on the composite renderer's
 * tint while the building is busy or upgrading.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.Gdx;

import app.game.GameScreen;
import app.prediction.BlockController;
import app.render.PostProcessRenderer;
import app.util.ViewportHelper;

public abstract class UndergroundBuildingScript extends AbstractBuildingScript {
    protected float minHeight;
    protected float maxHeight;
    protected int level;

    @Override
    public float getTotalTime() {
        return BlockController.getRowHeight();
    }

    @Override
    public float getPosY() {
        // On a tablet, 20 scaled units are added. With an offset of 10, a phone gets 200 and a
        // tablet gets 200 plus the scaled 20.
        return 190 + boostEffect.getOffset(level) + ((game.deviceType == GameScreen.DeviceType.TABLET) ? ViewportHelper.scaleHeight(20) : 0);
    }

    @Override
    public void render(PostProcessRenderer batch, com.badlogic.gdx.graphics.g2d.Batch viewport) {
        draw(batch, viewport, 60.0F, getPosY());
    }

    /**
     * The level feeds the boost effect offset in getPosY, so changing it moves the building
     * vertically.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public float getMinHeight() {
        return minHeight;
    }

    public float getMaxHeight() {
        return maxHeight;
    }

    public int getLevel2() {
        return level;
    }

    /** Same as getLevel2: the index of the segment this building stands on. */
    public int getSegmentIndex() {
        return getLevel2();
    }

    @Override
    public void draw(PostProcessRenderer batch, com.badlogic.gdx.graphics.g2d.Batch viewport, float posX, float posY) {
        // The tint is on for any building that is not idle or is upgrading.
        if (!isIdle() || isUpgrading()) {
            game.renderer.compositeRenderer.tinted = true;
        }

        game.renderer.compositeRenderer.draw(view, posX, posY, Gdx.graphics.getDeltaTime());

        // Reset after each draw because game.renderer's composite renderer draws every building;
        // without the reset the tint would carry over to whatever is drawn next.
        game.renderer.compositeRenderer.tinted = false;
    }

    @Override
    public float getPosX() {
        return 60;
    }
}
