/*
 * A slime block that cuts damage to a twentieth and weakens scaled spells that land on it while it
 * is not simple. init loads the slime skeleton once and queues a looping idle animation. act
 * advances it and draw renders it over the block. makeSimple plays a slowed die animation, and
 * only when that finishes does the block become simple and stop its spells. init must run on a
 * non-simple block before makeSimple, because animationState is created there.
 */
package com.gartevik.demolisher.logic.blocks.asteroids;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import app.core.EventBus;
import app.spell.DisposableBotSpell;
import app.spell.PumperBotEffect;
import app.spell.ScaledSpell;
import app.spell.Spell;

public class AsteroidSlimeBlock extends AsteroidExtraBlock {

    protected SkeletonData skeletonData;

    protected Skeleton skeleton;

    protected AnimationState animationState;

    private PolygonSpriteBatch batch;


    /**
     * Set once the skeleton is created, so draw never touches a skeleton that was not loaded.
     */
    private boolean inited;

    public AsteroidSlimeBlock() {

        this.hintTexts = new Array<String>();
        hintTexts.add(EventBus.translate("$CD_SLIME_HELPER_1"));
        hintTexts.add(EventBus.translate("$CD_SLIME_HELPER_2"));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (animationState != null) {
            skeleton.update(delta);
            animationState.update(delta);
        }

    }

    @Override
    public void addSpecialEffect() {

    }

    @Override
    public void addSpell(Spell spell) {


        super.addSpell(spell);

    }

    @Override
    public void addSpellToBlock(Spell spell) {
        super.addSpellToBlock(spell);

        if (!isSimple()) {
            if (spell instanceof ScaledSpell) {
                // The slime slows scaled spells down and weakens bots heavily.
                ScaledSpell scaledSpell = (ScaledSpell) spell;
                // Every scaled spell has its duration scaled by 0.5. Disposable bots are scaled to
                // 0.0001, pumper bots to 0.1, and other scaled spells keep 1.
                scaledSpell.scaleDuration(0.5f);
                float scale = 1;
                if (spell instanceof DisposableBotSpell) {
                    scale = 0.0001f;
                } else if (spell instanceof PumperBotEffect) {
                    scale = 0.1f;
                }

                scaledSpell.setScale2(scale);

                // A charge effect appears 120 units above the HUD top, centred on the viewport,
                // each time a scaled spell is weakened.
                game.particles.spawnEffect("mini-charge-effect", game.renderer.camera.viewport.getWorldWidth() / 2, game.getPlayScreen().getHud().getTop() + 120, 4.5f);
            }

        }
    }

    @Override
    public float hit() {
        // While not simple, a parent modifier of 4 gives 0.2; getHitMod uses the same rule.
        if (isSimple()) return super.getHitMod();
        return super.getHitMod() / 20;
    }

    @Override
    public String getBlockName() {
        return BLOCK_NAME;
    }

    @Override
    public float getHitMod() {
        if (isSimple()) return super.getHitMod();
        return super.getHitMod() / 20;
    }

    @Override
    public void init(int row) {
        super.init(row);

        BLOCK_NAME = "AsteroidSlimeBlock";

        if (!isSimple()) {

            // The skeleton is loaded only once; a block that is simple at init never loads it.
            if (skeletonData == null) {
                skeletonData = game.assets.loadSkeletonData("game-asteroids-slime");
                skeleton = new Skeleton(skeletonData);
                animationState = new AnimationState(new AnimationStateData(skeletonData));

                skeleton.updateWorldTransform();
                animationState.apply(skeleton);
                skeleton.setPosition(game.getPlayScreen().viewport.getWorldWidth() / 2, pos.y);
                inited = true;
            }

            // addAnimation queues the looping idle on track 0, and this runs on every non-simple
            // init.
            animationState.addAnimation(0, "idle", true, 0);
        }
        // The batch is cached here because draw uses it without fetching it again.
        batch = (PolygonSpriteBatch) game.renderer.getBatch();

    }

    @Override
    public void makeSimple() {

        // Clearing earlier listeners stops a previous makeSimple from firing a second completion.
        animationState.clearListeners();
        // The block only becomes simple once the "die" animation has completed.
        AnimationState.AnimationStateListener listener = new AnimationState.AnimationStateListener() {
            @Override
            public void start(AnimationState.TrackEntry trackEntry) {
            }

            @Override
            public void interrupt(AnimationState.TrackEntry trackEntry) {
            }

            @Override
            public void end(AnimationState.TrackEntry trackEntry) {

            }

            @Override
            public void dispose(AnimationState.TrackEntry trackEntry) {
            }

            @Override
            public void complete(AnimationState.TrackEntry trackEntry) {
                animationState.removeListener(this);
                // The parent's makeSimple runs only here, so until the die animation finishes,
                // isSimple stays false and the reduced damage and spell weakening still apply.
                AsteroidSlimeBlock.super.makeSimple();
                for (Spell spell : spells) {

                    spell.stop();
                }
            }

            @Override
            public void event(AnimationState.TrackEntry trackEntry, Event event) {
            }
        };
        animationState.addListener(listener);
        // At a time scale of 0.3, a die animation 1 second long takes about 3.3 seconds to play.
        animationState.setTimeScale(0.3f);
        animationState.setAnimation(0, "die", false);
        game.particles.playEffect("asteroid-slime-remove-pe", game.getPlayScreen().viewport.getWorldWidth() / 2, pos.y + 135, 3, false);

    }

    @Override
    public void draw(float x, float y) {
        super.draw(x, y);
        // Once the die animation completes and the block is simple, the slime is no longer drawn.
        if (inited && !isSimple()) {
            skeleton.findBone("root").setScale(
                    item.width / game.assets.getProjectVO().pixelToWorld,
                    item.height / game.assets.getProjectVO().pixelToWorld);
            skeleton.updateWorldTransform();
            // The slime is centred horizontally on the viewport, 85 units above the block's y
            // position.
            skeleton.setPosition(game.getPlayScreen().viewport.getWorldWidth() / 2, pos.y + 85);

            animationState.apply(skeleton);
            game.spine.getRenderer().draw(batch, skeleton);
        }
    }

    @Override
    public void removeSpecialEffect() {

    }
}
