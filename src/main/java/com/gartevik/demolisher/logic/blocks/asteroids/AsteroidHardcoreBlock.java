/*
 * A block that resists damage until ice and fire cannon spells land on it one right after the
 * other. addSpell tracks the last ice or fire spell in steps and calls makeSimple when the other
 * kind follows. Until then hit and getHitMod return a tenth of the parent's modifier. The crack
 * skeleton is built in init and drawn over the block by draw once the block is simple, so init
 * must run before makeSimple or draw.
 */
package com.gartevik.demolisher.logic.blocks.asteroids;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import app.core.EventBus;
import app.game.GameScreen;
import app.spell.FireCannonSpell;
import app.spell.IceCannonSpell;
import app.spell.Spell;
import com.badlogic.gdx.graphics.Color;

public class AsteroidHardcoreBlock extends AsteroidExtraBlock {
    // Last spell kind applied; ice followed by fire (or fire followed by ice) weakens the block.
    private enum GoalSteps {
        FREEZE,
        FIRE,
        OTHER
    }

    /**
     * The crack skeleton data, skeleton and animation state are created together on the first
     * init, and makeSimple and draw use them without a null check.
     */
    protected SkeletonData damageSkeletonData;

    protected Skeleton damageSkeleton;

    protected AnimationState damageAnimationState;

    /**
     * Starts at OTHER, so the first ice or fire spell only records a step and does not weaken the
     * block.
     */
    private GoalSteps steps = GoalSteps.OTHER;

    /**
     * Only this constructor sets the hint texts and swaps the parent's regions for the hard-block
     * region; the GameScreen constructor leaves both as the parent set them.
     */
    public AsteroidHardcoreBlock() {
        super();

        this.hintTexts = new Array<String>();
        hintTexts.add(EventBus.translate("$CD_SUPERHARD_HELPER_1"));
        hintTexts.add(EventBus.translate("$CD_SUPERHARD_HELPER_2"));

        blockRegions.clear();
        blockRegions.add(game.textures.getAtlas().getTextureRegion("g-asteroid-hard-block"));
    }

    public AsteroidHardcoreBlock(GameScreen gameScreen) {
        super(gameScreen);
    }

    @Override
    public void addSpecialEffect() {

    }

    @Override
    public void removeSpecialEffect() {

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (damageAnimationState != null) {

            damageSkeleton.update(delta);
            damageAnimationState.update(delta);
        }

    }

    @Override
    public void addSpell(Spell spell) {
        super.addSpell(spell);
        if (spell instanceof IceCannonSpell) {
            if (steps == GoalSteps.OTHER) {
                steps = GoalSteps.FREEZE;

            } else if (steps == GoalSteps.FREEZE) {
                steps = GoalSteps.FREEZE;
            } else if (steps == GoalSteps.FIRE) {
                // Example: fire sets FIRE, then ice arrives and the block is weakened; fire after
                // ice does the same at the matching branch below.
                makeSimple();
            }

        } else if (spell instanceof FireCannonSpell) {
            if (steps == GoalSteps.OTHER) {
                steps = GoalSteps.FIRE;
            } else if (steps == GoalSteps.FREEZE) {
                makeSimple();
            } else if (steps == GoalSteps.FIRE) {
                steps = GoalSteps.FIRE;
            }


        } else {
            // Any other spell breaks the chain, so ice, then another spell, then fire does not
            // weaken the block.
            steps = GoalSteps.OTHER;
        }
    }

    @Override
    public float hit() {
        if (isSimple()) return super.getHitMod();
        // While the block is not simple, a parent modifier of 5 gives 0.5 here; getHitMod below
        // uses the same rule.
        return super.getHitMod() / 10;
    }

    @Override
    public String getBlockName() {
        return BLOCK_NAME;
    }

    @Override
    public float getHitMod() {
        if (isSimple()) return super.getHitMod();
        return super.getHitMod() / 10;
    }

    @Override
    public void init(int row) {
        super.init(row);

        // getBlockName returns this value, so before init it gives whatever the parent class had
        // set.
        BLOCK_NAME = "AsteroidHardcoreBlock";

        // The skeleton is loaded only on the first init; later inits just restart the animation
        // below.
        if (damageSkeletonData == null) {
            damageSkeletonData = game.assets.loadSkeletonData("crack");
            damageSkeleton = new Skeleton(damageSkeletonData);
            damageAnimationState = new AnimationState(new AnimationStateData(damageSkeletonData));
            // The root bone is scaled by item size in world units, so width 200 with pixelToWorld
            // 100 gives an x scale of 2.
            damageSkeleton.findBone("root").setScale(
                    item.width / game.assets.getProjectVO().pixelToWorld,
                    item.height / game.assets.getProjectVO().pixelToWorld);
            damageSkeleton.updateWorldTransform();
            damageAnimationState.apply(damageSkeleton);
        }
        damageAnimationState.setAnimation(0, "cracking", false);
    }

    @Override
    public void draw(float x, float y) {
        super.draw(x, y);
        // The crack overlay is drawn only once the block has been weakened.
        if (isSimple()) {
            PolygonSpriteBatch batch = (PolygonSpriteBatch) game.renderer.getBatch();

            damageSkeleton.getData().findBone("root").setScale(
                    item.width / game.assets.getProjectVO().pixelToWorld,
                    item.height / game.assets.getProjectVO().pixelToWorld);
            damageSkeleton.updateWorldTransform();
            try {
                damageAnimationState.apply(damageSkeleton);
            } catch (StackOverflowError e) {
                e.printStackTrace();
            }
            // The crack sits centred horizontally on the viewport, 77 units above the block's y
            // position.
            damageSkeleton.setPosition(game.getPlayScreen().viewport.getWorldWidth() / 2, pos.y + 77);
            game.spine.getRenderer().draw(batch, damageSkeleton);
        }
    }

    @Override
    public void makeSimple() {
        super.makeSimple();
        // Restarts the non-looping cracking animation from the beginning at the moment the block
        // weakens.
        damageAnimationState.setAnimation(0, "cracking", false);

        // The translated weakened message is shown in orange, centred horizontally and 150 units
        // above the middle of the viewport.
        EventBus.getGame().uiEffects
                .show(EventBus.translate("$HARD_BLOCK_WEAKENED_TXT"), Color.ORANGE, EventBus.getGame().renderer.camera.getViewport().getWorldWidth() / 2,
                        EventBus.getGame().renderer.camera.getViewport().getWorldHeight() / 2 + 150,
                        2);
    }
}
