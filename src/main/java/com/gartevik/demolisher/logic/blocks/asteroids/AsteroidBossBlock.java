package com.gartevik.demolisher.logic.blocks.asteroids;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import app.asteroid.AsteroidMine;
import app.game.GameScreen;

import java.util.HashMap;

/**
 * Boss block in the second to last cell of the special asteroid: the alien boss skeleton stands
 * on the block, plays its intro, then idles and flinches when hit. It takes less damage than a
 * plain block and drops a large amount of the asteroid's main resource.
 */
public class AsteroidBossBlock extends AsteroidBlock {
    private static final int DROP_QUANTITY = 100;

    protected float offsetY = 50;

    protected Skeleton skeleton;
    protected SkeletonData skeletonData;
    protected AnimationState animationState;

    public AsteroidBossBlock(GameScreen game) {
        super(game);
        hitMod = 0.35f;
    }

    public String getAnimName() {
        return "alien-boss";
    }

    @Override
    public void init(int row) {
        super.init(row);
        BLOCK_NAME = "AsteroidBossBlock";

        // The skeleton is built once per instance and reused when init runs again.
        if (skeletonData == null) {
            skeletonData = game.assets.getSkeletonData(getAnimName());
            skeleton = new Skeleton(skeletonData);
            animationState = new AnimationState(new AnimationStateData(skeletonData));
        }
        // The intro plays once, then idle loops.
        animationState.setAnimation(0, "intro", false);
        animationState.addAnimation(0, "idle", true, 0);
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
    public void draw(float x, float y) {
        super.draw(x, y);
        PolygonSpriteBatch batch = (PolygonSpriteBatch) game.renderer.getSpriteBatch();
        float pixelToWorld = game.assets.getProjectVO().pixelToWorld;
        skeleton.findBone("root").setScale(item.scaleX / pixelToWorld, item.scaleY / pixelToWorld);
        skeleton.updateWorldTransform();
        animationState.apply(skeleton);
        // Centred on the 360 wide block quad.
        skeleton.setPosition(pos.x + 180, pos.y + offsetY);
        game.pools.getRenderer().draw(batch, skeleton);
    }

    @Override
    public float hit() {
        animationState.setAnimation(0, "hit", false);
        animationState.addAnimation(0, "idle", true, 0);
        return super.hit();
    }

    @Override
    public void drop() {
        drop(DROP_QUANTITY);
    }

    /**
     * Every unit is the asteroid's main resource.
     */
    @Override
    public void drop(int amount) {
        AsteroidMine mine = getMine();
        HashMap<String, Float> chanceMap = new HashMap<>();
        chanceMap.put(mine.getAsteroid().getName(), 1.0f);
        dropWeighted(chanceMap, amount);
    }
}
