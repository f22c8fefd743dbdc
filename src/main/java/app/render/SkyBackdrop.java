/*
 * Draws and animates a layered sky backdrop. Each frame, update() reads the rain intensity and the
 * camera height and fades three gradient colours through Lab space: first from the previous
 * atmosphere colours to the current ones, then toward the rain colours, then toward the dark
 * target colours with altitude. It pushes the result onto the shadeBottom and shadeTop meshes and
 * the renderer's clear colour. render() draws that gradient and the starfield, captures the pooled
 * "top-background" scene into an offscreen buffer under the night shader, and draws the buffer
 * back with the heat-haze shader before the overlay, hole and clouds. Weather is shared through
 * rainEntity, snowEntity, clearSky and stormActive, and a finished, unlocked Christmas event
 * switches the scene to snow and stops rain processing. Atmosphere and flora percentages from the
 * SlotListener callbacks drive the day-to-night mix, the terraforming alpha and how many grass
 * items show.
 */
package app.render;

import com.badlogic.gdx.math.Vector3;
import com.uwsoft.editor.renderer.components.MainItemComponent;
import com.uwsoft.editor.renderer.components.TintComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.systems.action.Actions;

import app.core.EventBus;
import app.social.ChristmasEvent;
import app.effects.lightning.GridMesh;
import app.scene.composite.ItemData;
import game.resources.GameResourceManager;
import app.tutorial.RainController;
import app.util.ColorConverter;
import app.util.MathHelper;
import app.action.tween.ActionFactory;

import java.util.Map;

public class SkyBackdrop extends LevelLayer implements SlotListener {


    /**
     * After blendColors runs, both of these point at the shared tmpColors array, because
     * lerpColors returns that same array on every call; they keep no state of their own between
     * frames.
     */
    private Vector3[] skyTopColors;
    private Vector3[] skyMidColors;
    /**
     * Copied from renderer.time on each drawn frame and passed to the heat-haze shader as u_time.
     */
    private float time;
    /**
     * Set once checkSnowEvent finds the finished event. From then on render stops polling, skips
     * the cloud layers and shows the snowy scene items; nothing in this class clears it.
     */
    protected boolean stormActive;
    private com.badlogic.ashley.core.Entity rainEntity;
    private com.badlogic.ashley.core.Entity snowEntity;
    /**
     * Fade factor from the colours saved by setAtmospherePercent (1) to the new base colours (0).
     * update counts it down by frame delta, so the change plays out over about one second.
     */
    protected float colorBlend;
    /**
     * Flora percent from setFloraPercent, scaled to 0–1; used as the alpha of both terraforming
     * items while no storm is active.
     */
    protected float snowLevel;
    /**
     * True while a flora percent has arrived before the scene was obtained; render applies it,
     * using snowAmount, right after obtaining the scene.
     */
    protected boolean grassPending;
    /**
     * Makes checkWeather run only on the first render, whether or not rain was found.
     */
    protected boolean weatherChecked;
    /**
     * Day and night colour sets in RGB; setAtmospherePercent converts both to Lab and mixes
     * between them by percent.
     */
    private final com.badlogic.gdx.graphics.Color dayTopColor = new com.badlogic.gdx.graphics.Color(0.9647059f, 0.8156863f, 0.31764707f, 1f);
    private final com.badlogic.gdx.graphics.Color dayMidColor = new com.badlogic.gdx.graphics.Color(0.64705884f, 0.39607844f, 0.2784314f, 1f);
    private final com.badlogic.gdx.graphics.Color dayBottomColor = new com.badlogic.gdx.graphics.Color(0.33333334f, 0.17254902f, 0.14117648f, 1f);
    private final com.badlogic.gdx.graphics.Color nightTopColor = new com.badlogic.gdx.graphics.Color(0.69411767f, 0.8392157f, 0.7176471f, 1f);
    private final com.badlogic.gdx.graphics.Color nightMidColor = new com.badlogic.gdx.graphics.Color(0.4627451f, 0.5764706f, 0.61960787f, 1f);
    private final com.badlogic.gdx.graphics.Color nightBottomColor = new com.badlogic.gdx.graphics.Color(0.34901962f, 0.4745098f, 0.5372549f, 1f);
    /**
     * Scratch vector reused by every colour setter for the RGB-to-Lab step, so its value only
     * means something inside a single setter call.
     */
    private Vector3 scratchVector = new Vector3();


    /**
     * Result buffer of lerpColors: every call writes into this array and returns it, and
     * applyColors then converts it to RGB in place.
     */
    private Vector3[] tmpColors = {new Vector3(), new Vector3(), new Vector3()};
    /**
     * Lab colour sets: currentColors holds the colours being faded away from, sourceColors the
     * base colours, targetColors the altitude colours and rainColors the rain colours.
     */
    private Vector3[] currentColors = {new Vector3(), new Vector3(), new Vector3()};
    private Vector3[] sourceColors = {new Vector3(), new Vector3(), new Vector3()};
    private Vector3[] targetColors = {new Vector3(), new Vector3(), new Vector3()};
    private Vector3[] rainColors = {new Vector3(), new Vector3(), new Vector3()};
    private Vector3[] blendedColors = {new Vector3(), new Vector3(), new Vector3()};

    /**
     * Scratch sets for setAtmospherePercent: A holds the day colours, C the night colours and B
     * the mix between them, all in Lab.
     */
    private Vector3[] skyColorsA = {new Vector3(), new Vector3(), new Vector3()};
    private Vector3[] skyColorsB = {new Vector3(), new Vector3(), new Vector3()};
    private Vector3[] skyColorsC = {new Vector3(), new Vector3(), new Vector3()};

    public com.badlogic.gdx.graphics.Color tintColor = new com.badlogic.gdx.graphics.Color();
    /**
     * RGB colours handed to the gradient meshes and to the renderer's clear colour; the same three
     * objects are reused each frame.
     */
    private com.badlogic.gdx.graphics.Color[] shaderColors = new com.badlogic.gdx.graphics.Color[]{new com.badlogic.gdx.graphics.Color(), new com.badlogic.gdx.graphics.Color(), new com.badlogic.gdx.graphics.Color()};
    /**
     * False while rain or snow particles run; in render it drops the heat-haze strength to 0.
     */
    private boolean clearSky = true;
    protected float rainIntensity = 0f;
    /**
     * Last atmosphere percent, which update reads to set the moon tint's blue channel; it holds
     * 255 until setAtmospherePercent is called.
     */
    private int timeOfDay = 255;

    private com.badlogic.ashley.core.ComponentMapper<TransformComponent> transformMapper = com.badlogic.ashley.core.ComponentMapper.getFor(TransformComponent.class);
    private com.badlogic.ashley.core.ComponentMapper<MainItemComponent> mainItemMapper = com.badlogic.ashley.core.ComponentMapper.getFor(MainItemComponent.class);
    private com.badlogic.ashley.core.ComponentMapper<TintComponent> tintMapper = com.badlogic.ashley.core.ComponentMapper.getFor(TintComponent.class);
    /**
     * Flora percent held back while the scene is not yet obtained; it is only written in that
     * case.
     */
    protected int snowAmount = 0;
    protected CloudLayer sky;
    /**
     * Offscreen target the scene is drawn into each frame. The constructor sizes it to 101% of the
     * screen width and 30% of the height, and dispose releases it.
     */
    private com.badlogic.gdx.graphics.glutils.FrameBuffer skyBuffer;

    /**
     * Projection used while drawing into skyBuffer, so that world units map onto the buffer's
     * pixel area.
     */
    protected com.badlogic.gdx.utils.viewport.Viewport screenViewport;

    /** The same batch as the render pass's batch, under the name this class draws with. */
    protected com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch sb;
    private com.badlogic.gdx.graphics.Texture starfieldTexture;

    /** ColorConverter's Lab conversions: sky colours are mixed in Lab space. */
    private static final class GlUtil {
        static void toBlendSpace(Vector3 rgb) {
            ColorConverter.rgbToLab(rgb);
        }

        static void fromBlendSpace(Vector3 lab) {
            ColorConverter.labToRgb(lab);
        }
    }

    /** MathHelper's clamp and lerp, under the names this class uses. */
    private static final class MathUtil {
        /** Where value lies from min (0) to max (1), clamped; max may be below min. */
        static float normalize(float value, float min, float max) {
            return MathHelper.clamp((value - min) / (max - min), 0f, 1f);
        }

        static float lerp(float value, float min, float max) {
            return MathHelper.lerp(value, min, max);
        }
    }

    /**
     * Loads the stairs, rock-hole and starfield art and builds the stairs mesh. It converts the
     * day, dark and rain colour sets to Lab and blends once, so the gradient has colours before
     * the first update. It also creates the cloud layer and the offscreen buffer with its matching
     * viewport, so the screen size at construction fixes the buffer size.
     */
    public SkyBackdrop(PostProcessRenderer renderer, com.badlogic.gdx.utils.viewport.Viewport screenCamera, com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch sb) {
        super(renderer, screenCamera, sb);
        this.sb = sb;


        this.stairsRegion = renderer.game.services.getResources().getTextureRegion("game-menu-stairs");
        this.backdropRegion = renderer.game.services.getResources().getTextureRegion("game-menu-rocks-hole");


        starfieldTexture = ((GameResourceManager) renderer.game.services.getResources()).getTexture("starfield.png");

        this.stairWidth = (float) 42;
        // The stairs mesh is 42 wide and centred horizontally; corners 0 and 3 get zero alpha, so
        // that side fades out.
        stairsSprite = new GridMesh(stairsRegion , this.stairWidth, 260f, this.stairWidth, this.stairWidth * 1.6f);
        stairsSprite.setCornerColor(0, new com.badlogic.gdx.graphics.Color(1f, 1f, 1f, 0f));
        stairsSprite.setCornerColor(3, new com.badlogic.gdx.graphics.Color(1f, 1f, 1f, 0f));
        stairsSprite.setOffset(screenCamera.getWorldWidth() / 2f - this.stairWidth / 2f, -190f);

        this.setBaseColors(this.dayTopColor, this.dayMidColor, this.dayBottomColor);
        this.setTargetColors(new com.badlogic.gdx.graphics.Color(0.17777778f, 0.22666667f, 0.42222223f, 1f),
                new com.badlogic.gdx.graphics.Color(0.039215688f, 0.047058824f, 0.09803922f, 1f),
                new com.badlogic.gdx.graphics.Color(0.039215688f, 0.047058824f, 0.09803922f, 1f));
        this.setRainColors(new com.badlogic.gdx.graphics.Color(0.40444446f, 0.58666664f, 0.72444445f, 1f),
                new com.badlogic.gdx.graphics.Color(0.03137255f, 0.23529412f, 0.36862746f, 1f),
                new com.badlogic.gdx.graphics.Color(0.03137255f, 0.23529412f, 0.36862746f, 1f));

        tintColor.set(0.33777776f, 0.42666668f, 0.5511111f, 1f);

        // rainIntensity and altitude are both 0 here, and so is colorBlend, so this yields the
        // plain base colours.
        this.blendColors(this.rainIntensity, 0f);

        sky = new CloudLayer(renderer, screenCamera, sb);

        // create sky buffer
        skyBuffer = new com.badlogic.gdx.graphics.glutils.FrameBuffer(com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888, ((int) (com.badlogic.gdx.Gdx.graphics.getWidth() * 1.01f)), ((int) (com.badlogic.gdx.Gdx.graphics.getHeight() * 0.3f)), false);

        // Ratio of world units to screen pixels on each axis; for example, a 480-unit-wide world
        // on a 1080-pixel-wide screen gives about 0.444.
        float screenSpaceXScale = screenCamera.getWorldWidth() / com.badlogic.gdx.Gdx.graphics.getWidth();
        float screenSpaceYScale = screenCamera.getWorldHeight() / com.badlogic.gdx.Gdx.graphics.getHeight();

        // The viewport's height is the buffer's pixel height converted to world units, so the
        // scene keeps its on-screen scale inside the buffer. Updating with the buffer size and
        // centring set to true points its camera at the middle of that area.
        screenViewport = new com.badlogic.gdx.utils.viewport.FitViewport(com.badlogic.gdx.Gdx.graphics.getWidth() * screenSpaceXScale, ((int) (com.badlogic.gdx.Gdx.graphics.getHeight() * 0.3f)) * screenSpaceYScale);
        screenViewport.update(skyBuffer.getWidth(), skyBuffer.getHeight(), true);

    }





    /**
     * Keeps the snow emitter 100 units above the top edge of the screen camera. It is fully opaque
     * while the camera is at or above 0, fades linearly as the camera drops to minus one world
     * height, and is hidden below that. With a world height of 800 at y = -400, the alpha is 1 -
     * 400/800 = 0.5. Does nothing until startSnow has spawned the entity.
     */
    private void updateSnow() {
        Vector3 pos = renderer.cameraController.getScreenCamera().getCamera().position;

        if (snowEntity != null) {
            TransformComponent transform = transformMapper.get(snowEntity);
            transform.y = pos.y + renderer.cameraController.getScreenCamera().getWorldHeight() / 2f + 100f;

            if (pos.y > -renderer.cameraController.getScreenCamera().getWorldHeight()) {
                mainItemMapper.get(snowEntity).visible = true;
                float alpha = MathUtil.normalize(pos.y, 0f, -renderer.cameraController.getScreenCamera().getWorldHeight());
                tintMapper.get(snowEntity).color.a = 1f - alpha;
            } else {
                mainItemMapper.get(snowEntity).visible = false;
            }
        }

    }

    /**
     * Per frame: refresh colours and positions, poll weather and the snow event, and draw only
     * while the camera is in the band where the sky is on screen. The backdrop and shade alphas at
     * the end are set on every call, inside or outside that band.
     */
    @Override
    public void render() {
        super.render();

        update();
        if (!weatherChecked) {
            checkWeather();
        }
        if (!stormActive) {
            // Polled each frame until it succeeds, since the event can finish while this layer is
            // showing.
            checkSnowEvent();
        }

        // Outer test: the camera's top edge is above -360. Inner test: its centre is below half a
        // world height plus 800. Above the inner band only the starfield is drawn; failing the
        // outer test skips all drawing.
        if (viewport.getCamera().position.y + viewport.getWorldHeight() / 2f > -360f) {

            if (viewport.getCamera().position.y < viewport.getWorldHeight() / 2f + 800f) {

                // White batch colour, so the batch tint does not change the gradient meshes'
                // corner colours.
                sb.setColor(com.badlogic.gdx.graphics.Color.WHITE);
                shadeBottom.render(sb);
                shadeTop.render(sb);

                renderStarfield();

                // The pooled scene is obtained on first draw. update() runs again at once so the
                // moon and layer offsets are set before the first capture, and grass deferred by
                // setFloraPercent is applied now.
                if (skeletonActor == null) {
                    skeletonActor = renderer.game.scenePools.getPool("top-background").obtain();
                    // A fresh Color gives this item its own tint object, which update then edits
                    // in place.
                    skeletonActor.getItem("moon").tint = new com.badlogic.gdx.graphics.Color(1f, 1f, 1f, 1f);
                    update();

                    if (grassPending) {
                        updateGrass(snowAmount);
                    }
                }

                if (!stormActive) {
                    // Cloud layers are skipped during the snow event.
                    sky.drawLayers();
                }

                // The buffer projection is in force only for the capture; the screen camera's
                // projection is restored right after the buffer is closed, so later draws land in
                // screen space.
                sb.setProjectionMatrix(screenViewport.getCamera().combined);

                this.renderer.beginFrameBuffer(skyBuffer, true);
                renderSkeleton();


                this.renderer.endFrameBuffer(skyBuffer);

                sb.setProjectionMatrix(this.renderer.cameraController.screenCamera.getCamera().combined);
                // Heat-haze strength is 0 whenever particles are running. Otherwise it is 1, or 1
                // - rainIntensity while rain intensity is still positive: rain 0.3 on a clear sky
                // gives 0.7.
                float alpha = rainIntensity > 0f ? 1f - rainIntensity : 1f;
                float blend = !clearSky ? 0f : alpha;
                time = renderer.time;

                sb.setShader(renderer.getShader("heat-haze"));
                renderer.getShader("heat-haze").setUniformf("u_time", time);
                renderer.getShader("heat-haze").setUniformf("strength", blend);

                float screenSpaceXScale = viewport.getWorldWidth() / com.badlogic.gdx.Gdx.graphics.getWidth();
                float screenSpaceYScale = viewport.getWorldHeight() / com.badlogic.gdx.Gdx.graphics.getHeight();
                // The buffer is drawn from x = -5 and 10 units wider than its converted width, so
                // it overhangs the left edge by 5 units and the right edge by at least that.
                float xPosition = -5f;
                float yPosition = 0f;

                this.renderer.drawFrameBuffer(skyBuffer , xPosition , yPosition , skyBuffer.getWidth() * screenSpaceXScale + 10, skyBuffer.getHeight() * screenSpaceYScale);

                // show the snowy layers while the snow event runs
                if (stormActive) {
                    // These flags are set after this frame's capture, so the change first shows in
                    // the next captured frame.
                    skeletonActor.getItem("snow1").visible = true;
                    skeletonActor.getItem("snow2").visible = true;
                    skeletonActor.getItem("bg1").visible = false;
                    skeletonActor.getItem("bg2").visible = false;

                    skeletonActor.getItem("terraforming_1").visible = false;
                    skeletonActor.getItem("terraforming_2").visible = false;
                } else {
                    skeletonActor.getItem("snow1").visible = false;
                    skeletonActor.getItem("snow2").visible = false;
                    skeletonActor.getItem("bg1").visible = true;
                    skeletonActor.getItem("bg2").visible = true;

                    skeletonActor.getItem("terraforming_1").visible = true;
                    skeletonActor.getItem("terraforming_2").visible = true;
                    // terraforming layers follow the terraforming level
                    skeletonActor.getItem("terraforming_1").alpha = this.snowLevel;
                    skeletonActor.getItem("terraforming_2").alpha = this.snowLevel;
                }

                drawOverlay();

                // draw hole
                renderHole();

            } else {
                // Camera above the inner band: only the starfield, which itself draws only while
                // it rains.
                renderStarfield();
            }

            if (!stormActive) {
                sky.draw();
            }
        }


        // Depth darkening: t1s is 0 down to y = -200 and reaches 1 at y = -1000, so y = -600 gives
        // (600 - 200) / 800 = 0.5. At or above y = 0 it stays 0.
        float t1s;
        if (viewport.getCamera().position.y < 0) {
            t1s = MathUtil.normalize(Math.abs(viewport.getCamera().position.y), 200f, 1000f);
        } else {
            t1s = 0f;
        }

        // Current alphas of the backdrop and shade entities, which the fades in startRain and
        // stopRain move.
        float a1 = spriteMapper.get(backdropEntity).item.alpha;
        float a2 = spriteMapper.get(shadeEntity).item.alpha;

        // Rain raises both alphas, the backdrop twice as much as the shade, capped at 1; for
        // example a1 = 0.6 at rain 0.5 becomes 0.8.
        if (rainIntensity > 0f) {
            a1 += 0.4f * rainIntensity;
            a2 += 0.2f * rainIntensity;

            if (a1 > 1f) {
                a1 = 1f;
            }
            if (a2 > 1f) {
                a2 = 1f;
            }
        }

        // t1s goes in as the value, with a1 or a2 as min and 1 as max.
        renderer.backdropAlpha = MathUtil.lerp(t1s, a1, 1f);
        renderer.shadeAlpha = MathUtil.lerp(t1s, a2, 1f);

    }

    /**
     * Runs every render, and again right after the scene is obtained. rainIntensity is read first
     * because the moon offset, the colour blend, and later the starfield and shaders all use this
     * frame's value.
     */
    @Override
    public void update() {
        super.update();

        rainIntensity = renderer.game.services.get(RainController.class).getIntensity();

        // Counts the atmosphere fade down by frame time and pins it at 0 once used up; the 1 set
        // by setAtmospherePercent lasts about one second.
        if (colorBlend > 0f) {
            colorBlend -= com.badlogic.gdx.Gdx.graphics.getDeltaTime();
        } else {
            colorBlend = 0f;
        }

        float factor = 0f;

        if (skeletonActor != null) {
            // Camera height 0–100 maps to a moon lift of 0–40, and rain pulls the moon down by up
            // to 100: at y = 50 and rain 0.5 the offset is 20 - 50 = -30.
            factor = MathUtil.normalize(renderer.cameraController.screenCamera.getCamera().position.y, 0f, 100f) * 40f;

            skeletonActor.getItem("moon").offsetY = (factor - rainIntensity * 100f);
            skeletonActor.getItem("moon").offsetX = (0f);
            // Blue channel from timeOfDay: percent 0 gives 200/255 ≈ 0.78, and percent 100 gives
            // 100/255 ≈ 0.39.
            skeletonActor.getItem("moon").tint.b = ((200 - timeOfDay) / 255f);


            // The background, snow and first terraforming items share a parallax lift of 0–15 over
            // the same 0–100 camera range.
            skeletonActor.getItem("bg1").offsetY = (MathUtil.normalize(renderer.cameraController.screenCamera.getCamera().position.y, 0f, 100f) * 15f);
            skeletonActor.getItem("snow1").offsetY = (MathUtil.normalize(renderer.cameraController.screenCamera.getCamera().position.y, 0f, 100f) * 15f);

            skeletonActor.getItem("terraforming_1").offsetY = (MathUtil.normalize(renderer.cameraController.screenCamera.getCamera().position.y, 0f, 100f) * 15f);
        }

        // Altitude darkening is 0 at camera y 1000 and 1 at 4000, so y = 2500 mixes halfway to the
        // target colours.
        float alpha = MathUtil.normalize(renderer.cameraController.screenCamera.getCamera().position.y, 1000f, 4000f);
        blendColors(rainIntensity, alpha);

        // Clouds advance by frame time even during the snow event, when render does not draw them.
        sky.update(com.badlogic.gdx.Gdx.graphics.getDeltaTime());

        // update rain graphics position
        updateRain();

        // update snow graphics position

        updateSnow();
    }

    /**
     * Stores the colours the gradient darkens toward with altitude, converted to Lab; alpha is
     * ignored. Takes effect on the next blendColors call.
     */
    public void setTargetColors(com.badlogic.gdx.graphics.Color start, com.badlogic.gdx.graphics.Color mid, com.badlogic.gdx.graphics.Color end) {
        scratchVector.set(start.r, start.g, start.b);
        GlUtil.toBlendSpace(scratchVector);
        targetColors[0].set(scratchVector);

        scratchVector.set(mid.r, mid.g, mid.b);
        GlUtil.toBlendSpace(scratchVector);
        targetColors[1].set(scratchVector);

        scratchVector.set(end.r, end.g, end.b);
        GlUtil.toBlendSpace(scratchVector);
        targetColors[2].set(scratchVector);
    }


    /**
     * Fades the hole entity's alpha to 1 with duration 3, then runs HoleAlphaTask for this layer;
     * renderHole reads that alpha each frame.
     */
    @Override
    public void showHole() {
        Actions.addAction(holeEntity, Actions.sequence(ActionFactory.fadeTo(1f, 3f), Actions.run(new HoleAlphaTask(this))));
    }

    @Override
    public CloudLayer getCloudLayer() {
        return sky;
    }

    @Override
    public void hide() {
        super.hide();
    }

    /**
     * Spawns the rain emitter 500 above the camera centre, dims the backdrop to 0.6 and the shade
     * to 0.8 with duration 2, and positions the emitter at once through updateRain. Clearing
     * clearSky turns off the heat haze.
     */
    @Override
    public void startRain() {
        Vector3 pos = renderer.cameraController.getScreenCamera().getCamera().position;
        rainEntity = renderer.game.particles.spawn("rain-pe", pos.x, pos.y + 500, 3f);
        Actions.addAction(this.backdropEntity, ActionFactory.fadeTo(0.6f, 2f));
        Actions.addAction(this.shadeEntity, ActionFactory.fadeTo(0.8f, 2f));
        updateRain();

        clearSky = false;
    }

    /**
     * Like startRain, but with the snow emitter and no backdrop fades; updateSnow positions it
     * immediately.
     */
    @Override
    public void startSnow() {
        Vector3 pos = renderer.cameraController.getScreenCamera().getCamera().position;
        snowEntity = renderer.game.particles.spawn("snow-pe", pos.x, pos.y + 500, 3f);
        updateSnow();
        clearSky = false;
    }

    /**
     * Acts only if rain was started here. The emitter gets the value 1 through the particle
     * system, the backdrop and shade fade back to 1, and the heat haze returns. rainEntity stays
     * set, so updateRain keeps moving that emitter.
     */
    @Override
    public void stopRain() {
        if (rainEntity != null) {
            renderer.game.particles.setEntityValue(rainEntity, 1f);
            Actions.addAction(this.backdropEntity, ActionFactory.fadeTo(1f, 2f));
            Actions.addAction(this.shadeEntity, ActionFactory.fadeTo(1f, 2f));

            clearSky = true;
        }
    }

    /**
     * Starts rain on the first render if the rain system already reports rain, so rain already
     * under way shows at once.
     */
    protected void checkWeather() {

        if (EventBus.getGame().engine.getSystem(RainController.class).isRaining()) {
            // start rain
            startRain();
        }
        weatherChecked = true;
    }

    /**
     * True only when the current event is an active ChristmasEvent whose progress has reached its
     * segment count and which is unlocked. It then marks the storm, replaces the base colours with
     * snow colours and stops the rain system from processing; render ignores the return value.
     */
    protected boolean checkSnowEvent() {
        if (EventBus.getGame().events.isActive() && EventBus.getGame().events.getCurrent() instanceof ChristmasEvent && (EventBus.getGame().events.getCurrent().getProgress() >= EventBus.getGame().events.getCurrent().getSegmentCount()) && ((ChristmasEvent) EventBus.getGame().events.getCurrent()).isUnlocked()) {
            stormActive = true;
            setSnowColors();
            EventBus.getGame().engine.getSystem(RainController.class).setProcessing(false);
            return true;
        }
        return false;
    }

    /**
     * Sets the GL clear colour to a grey that darkens with rain, with zero alpha, then draws the
     * scene through the night shader with tintColor. mixValue runs from 1 with no rain down to
     * 0.05 at full rain; rain 0.5 gives 0.5 * 0.95 + 0.05 = 0.525. The default shader is restored
     * so later draws are unaffected.
     */
    protected void renderSkeleton() {
        com.badlogic.gdx.Gdx.gl.glClearColor(1f - rainIntensity, 1f - rainIntensity, 1f - rainIntensity, 0f);
        com.badlogic.gdx.graphics.glutils.ShaderProgram shader = renderer.getShader("night");
        sb.setShader(shader);
        shader.setUniformf("colorValue", tintColor);
        float shadeDepth = 1f - this.rainIntensity;
        float mixValue = shadeDepth * 0.95f + 0.05f;
        shader.setUniformf("mixValue",mixValue);
        renderer.backgroundRenderer.draw(skeletonActor, 0f, 0f, com.badlogic.gdx.Gdx.graphics.getDeltaTime());

        sb.setShader(renderer.getDefaultShader());
    }

    /**
     * Flushes first so sprites already batched keep their shader, then draws the rock-hole region
     * under the night shader, with x at half the world width minus 1.5, then 30 and 120, and the
     * hole entity's alpha. Its mixValue floor is 0.2, so full rain gives 0.2 and no rain gives 1.
     */
    public void renderHole() {
        float screenSpaceXScale = viewport.getWorldWidth() / com.badlogic.gdx.Gdx.graphics.getWidth();
        float screenSpaceYScale = viewport.getWorldHeight() / com.badlogic.gdx.Gdx.graphics.getHeight();

        sb.flush();
        com.badlogic.gdx.graphics.glutils.ShaderProgram shader = renderer.getShader("night");

        sb.setShader(shader);
        shader.setUniformf("colorValue", tintColor);

        shader.setUniformf("mixValue", (1f - this.rainIntensity) * 0.8f + 0.2f);

        float backdropOffset = 1.5f;

        drawRegion(backdropRegion, viewport.getWorldWidth() / 2f - backdropOffset, 30f, 120f, spriteMapper.get(holeEntity).item.alpha);
        sb.setShader(renderer.getDefaultShader());
    }


    /**
     * Draws only while it rains, with alpha 0.35 times the rain intensity: rain 0.7 gives 0.245.
     * That alpha is written into bgColor and stays there. The texture spans 480 wide by one screen
     * height, starting at the camera's bottom edge but never lower than 90.
     */
    protected void renderStarfield() {
        // draw starfield
        if (rainIntensity > 0f) {
            sb.setShader(renderer.getShader("starfield"));
            bgColor.a = MathUtil.normalize(rainIntensity, 0f, 1f) * .35f;
            sb.setColor(bgColor);
            com.badlogic.gdx.utils.viewport.Viewport camera = this.renderer.cameraController.screenCamera;

            float y = camera.getCamera().position.y - camera.getWorldHeight() / 2f;

            float min = 90f;
            if (y < min) {
                y = min;
            }

            sb.draw(starfieldTexture, 0f, y, 480f, camera.getWorldHeight());

            sb.flush();
            sb.setColor(com.badlogic.gdx.graphics.Color.WHITE);

            sb.setShader(renderer.getDefaultShader());
        }

    }


    /**
     * Interpolates the three colours component by component, writing into tmpColors and returning
     * it. Each component is read from both inputs before it is written, which lets blendColors
     * pass tmpColors back in as from.
     */
    private Vector3[] lerpColors(Vector3[] from, Vector3[] to, float factor) {
        tmpColors[0].x = com.badlogic.gdx.math.Interpolation.linear.apply(from[0].x, to[0].x, factor);
        tmpColors[0].y = com.badlogic.gdx.math.Interpolation.linear.apply(from[0].y, to[0].y, factor);
        tmpColors[0].z = com.badlogic.gdx.math.Interpolation.linear.apply(from[0].z, to[0].z, factor);
        tmpColors[1].x = com.badlogic.gdx.math.Interpolation.linear.apply(from[1].x, to[1].x, factor);
        tmpColors[1].y = com.badlogic.gdx.math.Interpolation.linear.apply(from[1].y, to[1].y, factor);
        tmpColors[1].z = com.badlogic.gdx.math.Interpolation.linear.apply(from[1].z, to[1].z, factor);
        tmpColors[2].x = com.badlogic.gdx.math.Interpolation.linear.apply(from[2].x, to[2].x, factor);
        tmpColors[2].y = com.badlogic.gdx.math.Interpolation.linear.apply(from[2].y, to[2].y, factor);
        tmpColors[2].z = com.badlogic.gdx.math.Interpolation.linear.apply(from[2].z, to[2].z, factor);

        return tmpColors;
    }

    /**
     * Replaces the base colours with three fixed greys in Lab; a later setAtmospherePercent or
     * setBaseColors overwrites them.
     */
    public void setSnowColors() {
        scratchVector.set(0.69411767f, 0.7294118f, 0.7647059f);
        GlUtil.toBlendSpace(scratchVector);
        sourceColors[0].set(scratchVector);

        scratchVector.set(0.6f, 0.6392157f, 0.6784314f);
        GlUtil.toBlendSpace(scratchVector);
        sourceColors[1].set(scratchVector);

        scratchVector.set(0.28627452f, 0.29803923f, 0.3137255f);
        GlUtil.toBlendSpace(scratchVector);
        sourceColors[2].set(scratchVector);
    }

    /**
     * Same placement and fade as updateSnow, for the rain emitter; does nothing before startRain.
     */
    protected void updateRain() {
        Vector3 pos = renderer.cameraController.getScreenCamera().getCamera().position;

        if (rainEntity != null) {
            TransformComponent transform = transformMapper.get(rainEntity);
            transform.y = pos.y + renderer.cameraController.getScreenCamera().getWorldHeight() / 2f + 100f;

            if (pos.y > -renderer.cameraController.getScreenCamera().getWorldHeight()) {
                mainItemMapper.get(rainEntity).visible = true;
                float alpha = MathUtil.normalize(pos.y, 0f, -renderer.cameraController.getScreenCamera().getWorldHeight());
                tintMapper.get(rainEntity).color.a = 1f - alpha;
            } else {
                mainItemMapper.get(rainEntity).visible = false;
            }
        }

    }


    /**
     * Releases the offscreen buffer after the base layer's own cleanup.
     */
    @Override
    public void dispose() {
        super.dispose();
        skyBuffer.dispose();
    }

    /**
     * Counts the layout entries whose names start with grass_, then shows grass_1 up to the share
     * given by percent and hides the rest. Only the names grass_1 to grass_N, where N is that
     * count, are looked at, and names missing from itemsByName are skipped. Needs skeletonActor,
     * which its callers ensure.
     */
    protected void updateGrass(int percent) {
        grassPending = false;
        int count = 0;
        int totalBlades = skeletonActor.layout.itemsByName.size();

        for (Map.Entry<String, ItemData> entry : skeletonActor.layout.itemsByName.entrySet()) {
            String key = entry.getKey();

            if (key.startsWith("grass_")) {
                count++;
            }
        }

        int totalGrassBlades = count;
        // Integer division rounds down: 12 blades at 50 show 6, and at 33 show 396 / 100 = 3.
        int shownBlades = (percent * totalGrassBlades) / 100;

        for (int i = 1; i <= totalGrassBlades; i++) {

            if (skeletonActor.itemsByName.containsKey("grass_" + i)) {
                if (i <= shownBlades) {
                    skeletonActor.itemsByName.get("grass_" + i).visible = true;
                } else {
                    skeletonActor.itemsByName.get("grass_" + i).visible = false;
                }
            }
        }
    }




    /**
     * Colours mixed in by rain intensity, converted to Lab like the other setters.
     */
    public void setRainColors(com.badlogic.gdx.graphics.Color start, com.badlogic.gdx.graphics.Color mid, com.badlogic.gdx.graphics.Color end) {
        scratchVector.set(start.r, start.g, start.b);
        GlUtil.toBlendSpace(scratchVector);
        rainColors[0].set(scratchVector);

        scratchVector.set(mid.r, mid.g, mid.b);
        GlUtil.toBlendSpace(scratchVector);
        rainColors[1].set(scratchVector);

        scratchVector.set(end.r, end.g, end.b);
        GlUtil.toBlendSpace(scratchVector);
        rainColors[2].set(scratchVector);
    }


    /**
     * Saves the current base colours as the fade start, sets colorBlend to 1, and mixes new base
     * colours from day toward night in Lab: 0 gives the day set, 100 the night set and 25 a
     * quarter of the way. Values outside 0–100 extrapolate. The percent is also kept in timeOfDay
     * for the moon tint.
     */
    @Override
    public void setAtmospherePercent(int percent) {
        colorBlend = 1f;

        currentColors[0].set(sourceColors[0]);
        currentColors[1].set(sourceColors[1]);
        currentColors[2].set(sourceColors[2]);

        skyColorsA[0].set(dayTopColor.r, dayTopColor.g, dayTopColor.b);
        skyColorsA[1].set(dayMidColor.r, dayMidColor.g, dayMidColor.b);
        skyColorsA[2].set(dayBottomColor.r, dayBottomColor.g, dayBottomColor.b);

        skyColorsC[0].set(nightTopColor.r, nightTopColor.g, nightTopColor.b);
        skyColorsC[1].set(nightMidColor.r, nightMidColor.g, nightMidColor.b);
        skyColorsC[2].set(nightBottomColor.r, nightBottomColor.g, nightBottomColor.b);

        GlUtil.toBlendSpace(skyColorsA[0]);
        GlUtil.toBlendSpace(skyColorsA[1]);
        GlUtil.toBlendSpace(skyColorsA[2]);

        GlUtil.toBlendSpace(skyColorsC[0]);
        GlUtil.toBlendSpace(skyColorsC[1]);
        GlUtil.toBlendSpace(skyColorsC[2]);

        // Per channel A + (C - A) / 100 * percent; for example A 50, C 30 and percent 25 give 50 -
        // 5 = 45.
        skyColorsB[0].set((skyColorsA[0].x + ((skyColorsC[0].x - skyColorsA[0].x) / 100f * (float) percent)), (skyColorsA[0].y + ((skyColorsC[0].y - skyColorsA[0].y) / 100f * (float) percent)), (skyColorsA[0].z + ((skyColorsC[0].z - skyColorsA[0].z) / 100f * (float) percent)));
        skyColorsB[1].set((skyColorsA[1].x + ((skyColorsC[1].x - skyColorsA[1].x) / 100f * (float) percent)), (skyColorsA[1].y + ((skyColorsC[1].y - skyColorsA[1].y) / 100f * (float) percent)), (skyColorsA[1].z + ((skyColorsC[1].z - skyColorsA[1].z) / 100f * (float) percent)));
        skyColorsB[2].set((skyColorsA[2].x + ((skyColorsC[2].x - skyColorsA[2].x) / 100f * (float) percent)), (skyColorsA[2].y + ((skyColorsC[2].y - skyColorsA[2].y) / 100f * (float) percent)), (skyColorsA[2].z + ((skyColorsC[2].z - skyColorsA[2].z) / 100f * (float) percent)));

        sourceColors[0].set(skyColorsB[0]);
        sourceColors[1].set(skyColorsB[1]);
        sourceColors[2].set(skyColorsB[2]);

        timeOfDay = percent;
    }

    /**
     * Sets the base colours directly, without starting a fade.
     */
    public void setBaseColors(com.badlogic.gdx.graphics.Color start, com.badlogic.gdx.graphics.Color mid, com.badlogic.gdx.graphics.Color end) {
        scratchVector.set(start.r, start.g, start.b);
        GlUtil.toBlendSpace(scratchVector);
        sourceColors[0].set(scratchVector);

        scratchVector.set(mid.r, mid.g, mid.b);
        GlUtil.toBlendSpace(scratchVector);
        sourceColors[1].set(scratchVector);

        scratchVector.set(end.r, end.g, end.b);
        GlUtil.toBlendSpace(scratchVector);
        sourceColors[2].set(scratchVector);
    }

    // fades from the previous colors to the base ones, then mixes in the rain and altitude colors
    public void blendColors(float blend, float shadeDepth) {
        // All three steps chain through tmpColors: first colorBlend, then rain by blend, then
        // altitude by shadeDepth. With all three factors at 0, the base colours pass through
        // unchanged.
        skyTopColors = lerpColors(sourceColors, currentColors, colorBlend);
        blendedColors = lerpColors(skyTopColors, rainColors, blend);
        skyMidColors = lerpColors(blendedColors, targetColors, shadeDepth);

        applyColors(skyMidColors);
    }

    /**
     * Converts the given Lab colours to RGB in place, so the array passed in is no longer Lab
     * afterwards. Corners 0 and 3 of each mesh share one colour and corners 1 and 2 the other.
     * shadeBottom gets the top and mid colours and shadeTop gets the mid and bottom colours, and
     * the bottom colour also becomes the renderer's clear colour.
     */
    public void applyColors(Vector3[] colors) {
        Vector3 topColor = colors[0];
        GlUtil.fromBlendSpace(topColor);
        Vector3 midColor = colors[1];
        GlUtil.fromBlendSpace(midColor);
        Vector3 bottomColor = colors[2];
        GlUtil.fromBlendSpace(bottomColor);

        shaderColors[0].set(topColor.x, topColor.y, topColor.z, 1f);
        shaderColors[1].set(midColor.x, midColor.y, midColor.z, 1f);
        shaderColors[2].set(bottomColor.x, bottomColor.y, bottomColor.z, 1f);

        shadeBottom.setCornerColor(0, shaderColors[0]);
        shadeBottom.setCornerColor(3, shaderColors[0]);
        shadeBottom.setCornerColor(1, shaderColors[1]);
        shadeBottom.setCornerColor(2, shaderColors[1]);

        shadeTop.setCornerColor(0, shaderColors[1]);
        shadeTop.setCornerColor(3, shaderColors[1]);
        shadeTop.setCornerColor(1, shaderColors[2]);
        shadeTop.setCornerColor(2, shaderColors[2]);

        renderer.setClearColor(shaderColors[2]);
    }

    /**
     * snowLevel changes at once, for the terraforming alpha. Without a scene, the grass percent is
     * stored for render; with a scene, it is applied now unless a stored one is still pending.
     */
    @Override
    public void setFloraPercent(int percent) {

        snowLevel = percent / 100f;

        // the grass is applied once the background has been loaded
        if (skeletonActor == null) {
            grassPending = true;
            snowAmount = percent;
        }

        if (!grassPending) {
            updateGrass(percent);
        }
    }

}
