/*
 * Base for special asteroid blocks that act out a mechanic until they become simple. The simple
 * state lives both in an instance field and in a shared game flag. isSimple() latches the field to
 * true when the flag is set, makeSimple and makeUnSimple write both, and destroy clears only the
 * flag. Subclasses supply the hint texts and the special-effect hooks. While the block is not
 * simple, each added spell counts toward showing a hint.
 */
package com.gartevik.demolisher.logic.blocks.asteroids;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import app.game.GameScreen;
import app.core.EventBus;
import app.spell.Spell;
import app.ui.tutorial.TutorialHelper;
import com.badlogic.gdx.graphics.Color;

public abstract class AsteroidExtraBlock extends AsteroidBlock{

    private static String ASTEROID_BLOCK_SIMPLE = "ASTEROID_BLOCK_SIMPLE";
    private static final int FAILED_ATTAMPS_COUNT = 5;

    /**
     * Filled only by the no-argument constructor, with three regions; init, drawStatic and
     * resetBlockRegion all index into it.
     */
    protected Array<TextureRegion> blockRegions = new Array<>();

    protected Array<String> hintTexts;

    private boolean isSimple;

    private int attapsCount;

    private TextureRegion blockRegion;

    public AsteroidExtraBlock(GameScreen game) {
        super(game);
    }

    public abstract void addSpecialEffect();
    public abstract void removeSpecialEffect();

    public AsteroidExtraBlock() {
        super(EventBus.getGame());
        blockRegions.add(game.sceneLoader.getResources().getTextureRegion("g-asteroid-power-block-1"));
        blockRegions.add(game.sceneLoader.getResources().getTextureRegion("g-asteroid-power-block-two"));
        blockRegions.add(game.sceneLoader.getResources().getTextureRegion("g-asteroid-power-block-three"));
    }

    @Override
    public void draw(float delta, float delay) {
        PolygonSpriteBatch batch = (PolygonSpriteBatch) game.renderer.getBatch();

        // The tint is reset to white so a color set by an earlier draw on the shared batch does
        // not carry over.
        batch.setColor(Color.WHITE);

        int flipCoeff = (row % 2 == 0) ? -1 : 1;
        pos.set(delta + item.offsetX, delay + item.offsetY);

        batch.draw(blockRegion, pos.x, pos.y, 180, 80, 360, 160, flipCoeff * item.scaleX, item.scaleY * 1, 0);

        drawCrack(batch);
    }



    @Override
    public void drawStatic(int row, float delta, float delay) {
        PolygonSpriteBatch batch = (PolygonSpriteBatch) game.renderer.getBatch();

        batch.setColor(Color.WHITE);

        int flipCoeff = (row % 2 == 0) ? -1 : 1;
        // Rows from segmentCount*9-1 upward draw the end background instead of a block.
        if(row >= game.getPlayScreen().getMineManager().getSegmentCount()*9 - 1) {    //end
            batch.draw(endBgRegionBack, delta, 65.0f + delay, 180, 80, 360, 160, flipCoeff, 1, 0);
            batch.draw(endBgRegionFront, delta, delay, 180, 80, 360, 160, 1, 1, 0);
        } else {
            // Uses the same row-keyed randomizer call as init.
            int colorIndex = EventBus.getGame().randomizer.getInt(row, 0, blockRegions.size - 1);

            TextureRegion realBlockRegion = blockRegions.get(colorIndex);

            batch.draw(realBlockRegion, delta, delay, 180, 80, 360, 160, flipCoeff, 1, 0);
        }
    }

    @Override
    public void init(int row) {
        super.init(row);


        int colorIndex = EventBus.getGame().randomizer.getInt(row, 0, blockRegions.size - 1);

        blockRegion = blockRegions.get(colorIndex);
    }

    @Override
    public void addSpell(Spell spell) {
        super.addSpell(spell);
        if(!isSimple) {
            inputSpell();
        }
    }

    /**
     * A hint is shown when the counter has already reached 5 before incrementing, and the counter
     * is then reset. Hints therefore appear on the 6th, 11th, 16th call and so on. hintTexts must
     * be non-empty by then.
     */
    protected void inputSpell() {
        if(attapsCount>= FAILED_ATTAMPS_COUNT){
            attapsCount = 0;
            TutorialHelper helper = game.getPlayScreen().ui.tutorialHelper;
            // MathUtils.random(int) is inclusive, so any index from 0 to size-1 can be chosen.
            int rand = MathUtils.random(hintTexts.size - 1);
            helper.addMessage(hintTexts.get(rand), 2, null, true);
        }
        attapsCount++;
    }

    public boolean isSimple(){
        // The field only latches to true here; a false flag leaves it unchanged.
        if(EventBus.getGame().flags.getBulkBoolean(ASTEROID_BLOCK_SIMPLE)) {
            isSimple = true;
        }
        return isSimple;
    }

    public void makeSimple(){
        EventBus.getGame().flags.set(ASTEROID_BLOCK_SIMPLE, "true");
        isSimple = true;
    }

    public void makeUnSimple(){
        EventBus.getGame().flags.set(ASTEROID_BLOCK_SIMPLE, "false");
        isSimple = false;
    }



    @Override
    public void destroy() {
        super.destroy();
        EventBus.getGame().flags.set(ASTEROID_BLOCK_SIMPLE, "false");
    }

    /**
     * Adds the spell through AsteroidBlock without touching the hint counter.
     */
    void justAddSpell(Spell spell) {
        super.addSpell(spell);
    }

    protected void resetBlockRegion() {
        // The fixed upper bound of 2 matches the three regions loaded by the no-argument
        // constructor.
        int colorIndex = EventBus.getGame().randomizer.getInt(row, 0, 2);
        blockRegion = blockRegions.get(colorIndex);
    }

}
