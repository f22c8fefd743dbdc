/*
 * Implements a block that, when initialised while the shared simple flag is unset, replays a timed
 * recovery of earlier blocks. It pans the camera, shakes the screen and locks input, then calls
 * the mine manager's recoverBlock once per step before restoring the camera and input. While the
 * recovery runs, spells that reach the block are stopped instead of carried over. Drawing uses
 * regions picked by row and tinted with the mine's corruption color when one is present.
 */
package com.gartevik.demolisher.logic.blocks.asteroids;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.systems.action.Actions;

import app.game.GameScreen;
import app.core.EventBus;
import app.asteroid.AsteroidMine;
import app.spell.Spell;
import com.badlogic.ashley.core.Entity;

public class AsteroidEarthquakeBlock  extends AsteroidExtraBlock {
    private boolean recovering;
    private int recoverBlocksAmount;
    private AsteroidMine asteroidMineManager;

    /**
     * The recovery is only started while not simple. makeSimple then runs at once, before the
     * first timer fires, so later blocks skip the recovery through the shared flag.
     */
    private void checkBlockesRecovered(){
        if(!isSimple()) {
            recoverPrevSegment(0);
            makeSimple();
        }
    }

    /**
     * Each step schedules itself on a fresh timer entity; steps 0 and recoverBlocksAmount wait 1.0
     * s and the others wait 0.25 s. With an amount of 2, step 0 sets up and recovers a block, step
     * 1 recovers another, and step 2 restores: two blocks in total. With an amount of 0, step 0
     * sets up and restores in the same run.
     */
    private void recoverPrevSegment(final int segment){
        recovering = true;
        final Entity animTimerEntity = game.engine.createEntity();
        game.engine.addEntity(animTimerEntity);
        float delta = 0.25f;
        if(segment ==0 || segment == recoverBlocksAmount) {
            delta = 1.0f;
        }
        Actions.addAction(animTimerEntity, Actions.sequence(Actions.delay(delta), Actions.run(new Runnable() {
            @Override
            public void run() {
                if(segment == 0){
                    float prevTimeScale = game.getPlayScreen().cameraController.getPosition();
                    // The camera target moves 80 units per block to recover; for example, 4 blocks
                    // move it by 320.
                    prevTimeScale = prevTimeScale + recoverBlocksAmount*80f;
                    game.getPlayScreen().cameraController.moveTo(prevTimeScale, 2.5f);
                    game.effectsManager.shake(1.0f, 4.0f);
                    game.getPlayScreen().ui.controls.disable();
                    game.getPlayScreen().inputBlocker.block();
                }
                if (segment < recoverBlocksAmount) {
                    game.getPlayScreen().getMineManager().recoverBlock();
                    // The current timer entity is removed before the next step creates its own.
                    game.engine.removeEntity(animTimerEntity);
                    recoverPrevSegment(segment + 1);
                } else if(segment == recoverBlocksAmount) {
                    game.getPlayScreen().cameraController.restore();
                    game.getPlayScreen().ui.controls.enable();
                    game.getPlayScreen().inputBlocker.unblock();
                    recovering = false;
                    game.engine.removeEntity(animTimerEntity);
                }
            }
        })));
    }

    public AsteroidEarthquakeBlock(GameScreen game) {
        super(game);
    }

    public AsteroidEarthquakeBlock() {
    }

    @Override
    public void init(int row) {
        super.init(row);
        BLOCK_NAME = "AsteroidEarthquakeBlock";
        // Always in the range 0 to 8; for example, row 22 gives 4.
        recoverBlocksAmount = row % 9;
        checkBlockesRecovered();
        // Assigned after checkBlockesRecovered, whose recovery steps fetch the mine manager
        // directly instead.
        asteroidMineManager = EventBus.getGame().getPlayScreen().getMineManager();
    }

    @Override
    public void draw(float delta, float delay) {
        PolygonSpriteBatch batch = (PolygonSpriteBatch) game.renderer.getBatch();

        Array<String> names = getRegionNames(row);
        // The region is picked by row modulo the list size, and even rows are drawn mirrored
        // because flipCoeff is -1.
        String name = names.get(row % names.size);

        com.badlogic.gdx.graphics.g2d.TextureRegion realBlockRegion = game.sceneLoader.getResources().getTextureRegion(name);
        int flipCoeff = (row % 2 == 0) ? -1 : 1;
        pos.set(delta + item.offsetX, delay + item.offsetY);

        if(asteroidMineManager != null && asteroidMineManager.updateCorruption() != null )batch.setColor(asteroidMineManager.updateCorruption().blockColor);

        batch.draw(realBlockRegion, pos.x, pos.y, 180, 80, 360, 160, flipCoeff * item.scaleX, item.scaleY * 1, 0);

        drawCrack(batch);
    }

    @Override
    public void drawStatic(int row, float delta, float delay) {
        PolygonSpriteBatch batch = (PolygonSpriteBatch) game.renderer.getBatch();

        Array<String> names = getRegionNames(row);
        String name = names.get(row % names.size);

        com.badlogic.gdx.graphics.g2d.TextureRegion realBlockRegion = game.sceneLoader.getResources().getTextureRegion(name);
        int flipCoeff = (row % 2 == 0) ? -1 : 1;

        if(asteroidMineManager != null && asteroidMineManager.updateCorruption() != null ) batch.setColor(asteroidMineManager.updateCorruption().blockColor);

        // Rows from segmentCount*9-1 upward draw the end background; for example, 3 segments put
        // it at row 26 and beyond.
        if(row >= game.getPlayScreen().getMineManager().getSegmentCount()*9 - 1) {    //end

            batch.draw(endBgRegionBack, delta, 65.0f + delay, 180, 80, 360, 160, flipCoeff, 1, 0);
            batch.draw(endBgRegionFront, delta, delay, 180, 80, 360, 160, 1, 1, 0);
        } else {
            batch.draw(realBlockRegion, delta, delay, 180, 80, 360, 160, flipCoeff, 1, 0);
        }
    }

    @Override
    public void tryExtendingSpells(Array<Spell> allSpells) {
        for(Spell spell: allSpells) {
            // Running spells are handed on through transitionSpell only while not recovering.
            // Every other spell gets requestStop followed by one update.
            if(!recovering) {
                if(spell.isRunning()) {
                    transitionSpell(spell);
                    continue;
                }
            }
            spell.requestStop();
            spell.update();
        }
    }

    @Override
    public void addSpecialEffect() {

    }

    @Override
    public void removeSpecialEffect() {

    }

    @Override
    public String getBlockName() {
        return BLOCK_NAME;
    }

    @Override
    public void makeSimple() {
        super.makeSimple();
    }
}
