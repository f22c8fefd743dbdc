/*
 * Draws the scene above an asteroid camp: a two-color sky gradient, a skeleton backdrop with a sky
 * item that scrolls back and forth, the asteroid's own image, an extra camp image for coded zones,
 * and title and depth labels. The constructor reads the camp state from the play screen once and
 * builds the meshes, regions and labels from it. Each render2 call runs update first, then draws
 * only the parts the camera can still see, with the labels last so they sit on top. initSprites
 * clears the skeleton, and render2 obtains a new one on the first visible frame, keyed by the
 * asteroid's description.
 */
package app.render;

import app.core.EventBus;
import app.asteroid.AsteroidMine;
import app.asteroid.CodedAsteroidZone;
import app.scene.composite.ItemData;
import app.effects.lightning.GridMesh;
import app.util.MathHelper;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AsteroidCampScene extends LevelLayer {
    /**
     * Camp state fetched once in the constructor; its asteroid decides the backdrop texture,
     * skeleton, sky colors and label text.
     */
    private final AsteroidMine campState;

    /**
     * The skeleton's "sky" item, looked up once on the first visible frame and then moved by
     * updateSkyScroll.
     */
    private ItemData skyScroll;

    private final com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
    private final com.badlogic.gdx.scenes.scene2d.ui.Label depthLabel;
    
    private final TextureRegion asteroidsRegion;
    /**
     * Either +1 or -1; it flips when the sky item passes either end of its scroll range.
     */
    private float scrollDirection = 1.0f;

    public AsteroidCampScene(PostProcessRenderer game, com.badlogic.gdx.utils.viewport.Viewport viewport, com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch spriteBatch) {
        super(game, viewport, spriteBatch);

        this.campState = EventBus.getGame().getPlayScreen().getAsteroidLocation();

        shadeBottom = new GridMesh(game.gameScreen.services.getAtlas().getTextureRegion("game-white-pixel"),
                viewport.getWorldWidth(), 800,
                viewport.getWorldWidth(), 800);
        shadeBottom.setOffset(0, 0);

        stairWidth = 42;
        stairsRegion = game.gameScreen.services.getAtlas().getTextureRegion("game-menu-stairs");
        backdropRegion = game.gameScreen.services.getAtlas().getTextureRegion(campState.getAsteroid().getCategory());
        stairsSprite = new GridMesh(stairsRegion, stairWidth, 260, stairWidth, stairWidth * 1.6f);
        stairsSprite.setCornerColor(0, new com.badlogic.gdx.graphics.Color(1f, 1f, 1f, 0f));
        stairsSprite.setCornerColor(3, new com.badlogic.gdx.graphics.Color(1f, 1f, 1f, 0f));
        // Centers the stairs on the view horizontally and starts them at -190.
        stairsSprite.setOffset(viewport.getWorldWidth() / 2 - stairWidth / 2, -190);

        // setSkyColors overrides the top color for coded zones and both colors for other
        // asteroids, so only the bottom value here is ever used, and only for a coded zone.
        setSkyColors(new com.badlogic.gdx.graphics.Color(0.031111112F, 0.04888889F, 0.15111111F, 1.0F),new com.badlogic.gdx.graphics.Color(0.0f, 0.0f, 0.003921569F, 1.0f));
        
        // Prepare labels for asteroid
        asteroidsRegion = game.gameScreen.services.getAtlas().getTextureRegion("game-asteroids-camp");

        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(EventBus.getGame().resources.getBitmapFont("Agency FB", 40), com.badlogic.gdx.graphics.Color.WHITE);
        // A text starting with "$" is looked up in the resource bundle; if the key is missing, the
        // text is shown with its "$" removed.
        titleLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(EventBus.translate("$O2D_LBL_ASTEROID") + " " + campState.getAsteroid().getName(), labelStyle);
        titleLabel.setFontScale(1.0f, 1.0f);
        titleLabel.setPosition(viewport.getWorldWidth() / 2 - titleLabel.getWidth() / 2, -30);

        // Depth is shown as nine per segment, e.g. 4 segments gives 36.
        depthLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(EventBus.translate("$O2D_LBL_DEPTH_LO") + " "+ campState.getSegmentCount() * 9, labelStyle);
        depthLabel.setFontScale(0.7f, 0.7f);
        // Centers the label using its width times the 0.7 font scale, 20 units below the title.
        depthLabel.setPosition(viewport.getWorldWidth() / 2 - (depthLabel.getWidth() * 0.7f) / 2, -50);

        // Only legendary coded zones get the sky particle effect, placed at half the effect pool's
        // world width and at height 270.
        if(campState.getAsteroid() instanceof CodedAsteroidZone && campState.getAsteroid().getRarity().id.equals("legendary")) {
            float offset = EventBus.getGame().getPlayScreen().effectPool.getWorldWidth()  / 2;
            game.mainPass.cachedEntity = EventBus.getGame().effects.createParticleEffect("asteroid-sky-effect", offset, 270 , 2.4f, false);
        }
        onClose();
    }

    @Override
    public void initSprites() {
        super.initSprites();
        // Cleared so that render2 obtains a skeleton for this asteroid on its next visible frame.
        skeletonActor = null;
    }

    public void drawAsteroidRegion() {
        // Flushes the sprites already queued so the backdrop is drawn after them.
        batch.flush();
        // Fades with the hole entity's item alpha and is drawn 120 wide, 1.5 units left of center.
        drawRegion(backdropRegion, viewport.getWorldWidth() / 2 - 1.5f, 30, 120, spriteMapper.get(holeEntity).item.alpha);
    }

    private void drawLabels() {
        titleLabel.draw(batch, 1f);
        depthLabel.draw(batch, 1f);
    }

    private void drawAsteroidsCamp() {
        // Only coded zones show the camp image.
        if(!(campState.getAsteroid() instanceof CodedAsteroidZone)) {
            return;
        }

        drawRegion(asteroidsRegion, viewport.getWorldWidth() / 2, 30, asteroidsRegion.getRegionWidth(), 1.0f);
    }

    public void setSkyColors(com.badlogic.gdx.graphics.Color top, com.badlogic.gdx.graphics.Color bottom) {
        // Coded zones take the top color from the corruption state and keep the given bottom
        // color; every other asteroid uses a fixed teal-to-navy pair and ignores both arguments.
        if(campState.getAsteroid() instanceof CodedAsteroidZone) {
            top = campState.updateCorruption().skyColor;
        } else {
            top = new com.badlogic.gdx.graphics.Color(0.14117648F, 0.39215687F, 0.47058824F, 1.0f);
            bottom = new com.badlogic.gdx.graphics.Color(0.05490196F, 0.1254902F, 0.20784314F, 1.0f);
        }

        shadeBottom.setCornerColor(0, top);
        shadeBottom.setCornerColor(3, top);
        shadeBottom.setCornerColor(1, bottom);
        shadeBottom.setCornerColor(2, bottom);
    }

    @Override
    public void update() {
        super.update();

        // Skipped until render2 has obtained a skeleton.
        if(skeletonActor != null) {
            renderer.backgroundRenderer.update(skeletonActor, com.badlogic.gdx.Gdx.graphics.getDeltaTime());
            if(skeletonActor.getLayer("temple") != null) {
                // Moves the temple layer with the camera's height between 0 and 100, scaled by 15,
                // so it shifts as the camera rises.
                skeletonActor.getLayer("temple").offsetY = MathHelper.inverseLerp(viewport.getCamera().position.y,0, 100) * 15.0F;
            }
        }
    }

    private void drawBackground() {
        renderer.backgroundRenderer.draw(skeletonActor, 0, 0, com.badlogic.gdx.Gdx.graphics.getDeltaTime());
    }

    private void updateSkyScroll() {
        float x = skyScroll.getX();
        // The sky scrolls between 0 and -220.33331, and the direction flips once it passes either
        // end.
        if(x > 0) {
            scrollDirection = -1;
        }

        if(x < -220.33331f) {
            scrollDirection = 1;
        }

        // Speed follows a parabola that is zero at both ends and largest midway: at x = -110.17 it
        // is about 110.17 * 110.17 / 100000 = 0.12 per call, and the 0.01 floor keeps it from
        // stalling at the ends.
        float speed = Math.abs(((x + 220.33331f) * x) / -100000f);
        if(speed < 0.01f) speed = 0.01f;
        x += scrollDirection * speed;

        skyScroll.setX(x);
    }

    @Override
    public void render2() {
        super.render2();
        // Runs the frame update before drawing, so the skeleton and the temple offset match this
        // frame.
        update();

        // Draws nothing once the top of the view is at or below -360.
        if(viewport.getCamera().position.y + viewport.getWorldHeight() / 2 <= -360) {
            return;
        }
        // The sky, backdrop and asteroid are drawn only while the camera is below half the view
        // height plus 800.
        if(viewport.getCamera().position.y < viewport.getWorldHeight() / 2+ 800) {
            batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
            shadeBottom.render(batch);

            if(skeletonActor == null) {
                // Obtained from the skeleton group keyed by the asteroid's description.
                skeletonActor = renderer.game.skeletons.getGroup(campState.getAsteroid().getDescription()).obtain();
                if(skyScroll == null) {
                    skyScroll = skeletonActor.findItem("sky");
                }

                // Updates the new skeleton once so that it is already posed on its first draw.
                update();
            }

            // Drawn in order: background, then the sky scroll, then the asteroid and camp images
            // on top.
            drawBackground();
            updateSkyScroll();
            drawAsteroidRegion();
            drawAsteroidsCamp();
        }

        // Draw labels last
        if(viewport.getCamera().position.y <= -viewport.getWorldHeight() / 4) {
            // Labels are hidden once the camera is a quarter of the view height below zero, or
            // lower.
            return;
        }

        drawLabels();
    }
}
