/*
 * Draws a location backdrop for the mine event: a tall gradient band, a stair strip, a composite
 * skeleton with two mirrored idle bots and a drifting sky item, pumpkin images with fire, ground
 * and glow particles, and the location's title and depth text. The constructor reads the session's
 * mine location once and builds the meshes, labels and pooled effects. render2 then draws only
 * while the camera is inside a vertical band, and it creates the skeleton on the first such frame.
 * initSprites clears the skeleton so that the next visible frame obtains a fresh one from the
 * pool.
 */
package app.render;

import app.core.EventBus;
import d.d.a.i.event.special.location.EventMineLocation;
import app.scene.composite.ItemData;
import app.effects.lightning.GridMesh;
import com.esotericsoftware.spine.AnimationState;

public class HalloweenLevelLayer extends LevelLayer {

    protected AnimationState bot2Anim;
    private ItemData skyBand;
    protected AnimationState bot1Anim;
    /**
     * Sign of the sky band's motion: 1 moves it right and -1 moves it left. updateSkyOffset flips
     * it at the ends of the range.
     */
    private float skyDirection = 1;
    private EventMineLocation skinConfig;

    private final com.badlogic.gdx.graphics.g2d.TextureRegion pumpkinRegion;
    private final com.badlogic.gdx.graphics.g2d.TextureRegion pumpkinPartRegion;
    private final com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
    private final com.badlogic.gdx.scenes.scene2d.ui.Label depthLabel;

    public HalloweenLevelLayer(PostProcessRenderer renderer, com.badlogic.gdx.utils.viewport.Viewport viewport, com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch batch) {
        super(renderer, viewport, batch);
        skinConfig = EventBus.getGame().getSession().getMineLocation();
        // Replaces the 220-high bottom shade built by LevelLayer with one 800 high that spans the
        // world width; setColors paints its corners.
        shadeBottom = new GridMesh(renderer.game.world.getAtlas().getTextureRegion("game-white-pixel"),
                viewport.getWorldWidth(), 800, viewport.getWorldWidth(), 800);
        shadeBottom.setOffset(0, 0);

        stairWidth = 42;
        stairsRegion = renderer.game.world.getAtlas().getTextureRegion("game-menu-stairs");

        backdropRegion = renderer.game.world.getAtlas().getTextureRegion(skinConfig.getMineData().getTextureName());
        stairsSprite = new GridMesh(stairsRegion, stairWidth, 260,
                stairWidth, stairWidth * 1.6f);
        // Corners 0 and 3 get zero alpha, so the strip fades out along that edge while the other
        // two corners stay opaque.
        stairsSprite.setCornerColor(0, new com.badlogic.gdx.graphics.Color(1, 1, 1, 0));
        stairsSprite.setCornerColor(3, new com.badlogic.gdx.graphics.Color(1, 1, 1, 0));
        // Centres the strip horizontally. With the 480-wide world of WorldScreen and a width of
        // 42, the left edge sits at 240 - 21 = 219, and the strip starts 190 below the origin.
        stairsSprite.setOffset(viewport.getWorldWidth() / 2f - stairWidth / 2f, -190);

        setColors(new com.badlogic.gdx.graphics.Color(0.031111112f, 0.04888889f, 0.15111111f, 1), new com.badlogic.gdx.graphics.Color(0, 0, 1f / 255f, 1));

        this.pumpkinRegion = renderer.game.world.getAtlas().getTextureRegion("game-halloween-env-pumpkin");
        this.pumpkinPartRegion = renderer.game.world.getAtlas().getTextureRegion("game-halloween-env-pumpkin-part");

        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(
                EventBus.getGame().fonts.getBitmapFont("Agency FB", 40),
                com.badlogic.gdx.graphics.Color.WHITE
        );

        titleLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(EventBus.getGame().getSession().getMineLocation().getMineData().getTitle(),
                labelStyle);
        titleLabel.setFontScale(1, 1);
        titleLabel.setPosition(viewport.getWorldWidth() / 2 - titleLabel.getWidth() / 2, -30);

        // The depth shown is the location's depth times 9, placed after the translated label text.
        depthLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(EventBus.translate("$O2D_LBL_DEPTH_LO") + " " + skinConfig.getDepth() * 9,
                labelStyle);
        depthLabel.setFontScale(0.7f, 0.7f);

        // getWidth gives the width at scale 1, so it is multiplied by the 0.7 font scale to centre
        // the text as it is drawn.
        depthLabel.setPosition(viewport.getWorldWidth() / 2 - depthLabel.getWidth() * 0.7f / 2, -50);

        // The effects come from the loader's pools and are started and scaled once here.
        // drawEffects repositions, draws and advances them on every visible frame.
        fireEffect = EventBus.getGame().skeletonLoader.getEffectPool("fire.p").obtain();
        groundEffect = EventBus.getGame().skeletonLoader.getEffectPool("ground.p").obtain();
        glowEffect = EventBus.getGame().skeletonLoader.getEffectPool("glow.p").obtain();
        fireEffect.start();
        groundEffect.start();
        glowEffect.start();
        groundEffect.scaleEffect(0.4f);
        fireEffect.scaleEffect(0.8f);
        glowEffect.scaleEffect(0.8f);
    }

    private void drawBackground() {

        renderer.backgroundRenderer.draw(skeletonActor, 0, 0, com.badlogic.gdx.Gdx.graphics.getDeltaTime());

    }

    private void drawLabels() {
        titleLabel.draw(batch, 1f);
        depthLabel.draw(batch, 1f);
    }

    private com.badlogic.gdx.graphics.g2d.ParticleEffect fireEffect;
    private com.badlogic.gdx.graphics.g2d.ParticleEffect groundEffect;
    private com.badlogic.gdx.graphics.g2d.ParticleEffect glowEffect;

    /**
     * Draw order sets the layering: the pumpkin part first, then the fire, ground and glow
     * particles, then the whole pumpkin on top. Effects are advanced after drawing, so each frame
     * shows the state left by the previous update.
     */
    private void drawEffects() {
        glowEffect.setPosition(viewport.getWorldWidth() / 2, 140);
        fireEffect.setPosition(viewport.getWorldWidth() / 2, 135);
        groundEffect.setPosition(viewport.getWorldWidth() / 2, 50);

        // drawRegion centres the image on x, and passing the region's own pixel width keeps it at
        // its natural size and aspect.
        drawRegion(pumpkinPartRegion, viewport.getWorldWidth() / 2, 115, pumpkinPartRegion.getRegionWidth(), 1);
        fireEffect.draw(batch);
        groundEffect.draw(batch);
        glowEffect.draw(batch);

        drawRegion(pumpkinRegion, viewport.getWorldWidth() / 2, 30, pumpkinRegion.getRegionWidth(), 1);

        fireEffect.update(com.badlogic.gdx.Gdx.graphics.getDeltaTime());
        groundEffect.update(com.badlogic.gdx.Gdx.graphics.getDeltaTime());
        glowEffect.update(com.badlogic.gdx.Gdx.graphics.getDeltaTime());

    }

    // moves the sky band back and forth, slower near both ends
    private void updateSkyOffset() {
        // The band moves between x = 0 and x = -220.33331. Speed is proportional to x * (x +
        // 220.33331), which is zero at both ends and largest midway: at x = -110.17 it is about
        // 110.17 * 110.17 / 100000 ≈ 0.12 per frame.
        float exact = skyBand.getX();
        if (exact > 0) {
            skyDirection = -1;
        }
        if (exact < -220.33331f) {
            skyDirection = 1;
        }
        float speed = Math.abs(skyDirection * exact * (exact + 220.33331f) / 100000f);
        // Floor of 0.01 per frame. At an end the product is zero, and without the floor the band
        // would stop there and never turn.
        if (speed < 0.01) {
            speed = 0.01f;
        }
        // The step is per frame and is not scaled by delta time, so the drift rate follows the
        // frame rate.
        skyBand.setX(exact +  skyDirection * speed);

    }

    @Override
    public void render2() {
        // LevelLayer.render2 calls render, which the base class leaves empty.
        super.render2();
        update();

        // Nothing is drawn unless the top of the view (camera y plus half the world height) is
        // above -360.
        if (viewport.getCamera().position.y + (viewport.getWorldHeight() / 2) > -360) {


            if (viewport.getCamera().position.y < (viewport.getWorldHeight() / 2) + 800) {
                batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
                shadeBottom.render(batch);

                // On the first visible frame after construction or initSprites, this obtains the
                // composite for the location's skeleton name and takes both bots' animation
                // states. It mirrors bot2 by negating its x scale and starts both bots looping on
                // mine-idle.
                if (skeletonActor == null) {
                    skeletonActor = renderer.game.skeletonLoader.getCompositePool(skinConfig.getMineData().getSkeletonName()).obtain();
                    bot1Anim = skeletonActor.animStates.get(skeletonActor.findItem("bot1"));
                    bot2Anim = skeletonActor.animStates.get(skeletonActor.findItem("bot2"));
                    skeletonActor.findItem("bot2").setScale(skeletonActor.findItem("bot2").getScaleX() * -1,
                            skeletonActor.findItem("bot2").getScaleY());
                    bot1Anim.setAnimation(0, "mine-idle", true);
                    bot2Anim.setAnimation(0, "mine-idle", true);
                    // The sky item is looked up once and then kept for as long as skyBand is
                    // non-null.
                    if (skyBand == null) skyBand = skeletonActor.findItem("sky");
                    update();
                } else {
                    // The bots advance only on frames after creation, so the creation frame draws
                    // them at their starting pose.
                    bot1Anim.update(com.badlogic.gdx.Gdx.graphics.getDeltaTime());
                    bot2Anim.update(com.badlogic.gdx.Gdx.graphics.getDeltaTime());
                }
                // The background is drawn before the sky moves, so the offset applied in this
                // frame shows on the next one.
                drawBackground();
                updateSkyOffset();
                onEnter();

                drawEffects();
            }


            // The labels have their own camera test, y above -worldHeight/4. It sits inside the
            // outer band test but does not depend on the scenery test.
            if (viewport.getCamera().position.y > -(viewport.getWorldHeight() / 4)) {
                drawLabels();
            }
        }
    }

    public void onEnter() {
        return;
    }

    @Override
    public void update() {
        super.update();
    }

    @Override
    public void initSprites() {
        super.initSprites();

        // Clearing the skeleton makes the next visible render2 obtain a new composite and rebind
        // the bot animations.
        skeletonActor = null;
    }

    /**
     * Corners 0 and 3 take the colour built first and corners 1 and 2 take the second, so
     * shadeBottom shades from one colour to the other between its opposite edges.
     */
    public void setColors(com.badlogic.gdx.graphics.Color topColor, com.badlogic.gdx.graphics.Color bottomColor) {
        com.badlogic.gdx.graphics.Color top = new com.badlogic.gdx.graphics.Color(90f / 255f, 45f / 255f, 135f / 255f, 1);
        com.badlogic.gdx.graphics.Color bottom = new com.badlogic.gdx.graphics.Color(14f / 255f, 32f / 255f, 53f / 255f, 1);
        shadeBottom.setCornerColor(0, top);
        shadeBottom.setCornerColor(3, top);
        shadeBottom.setCornerColor(1, bottom);
        shadeBottom.setCornerColor(2, bottom);
    }
}
