package app.render;

import com.badlogic.gdx.math.Vector3;
import com.uwsoft.editor.renderer.components.MainItemComponent;
import com.uwsoft.editor.renderer.components.TintComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.systems.action.Actions;

import app.core.GameMain;
import app.social.ChristmasEvent;
import app.render.mesh.GridMesh;
import app.scene.composite.ItemData;
import game.resources.GameResourceManager;
import app.tutorial.RainController;
import app.util.GlUtil;
import app.util.MathUtil;
import app.util.actions.CustomActions;

import java.util.Map;

public class SkyBackdrop extends LevelLayer implements SlotListener {


    private Vector3[] skyTopColors;
    private Vector3[] skyMidColors;
    private float time;
    protected boolean stormActive;
    private com.badlogic.ashley.core.Entity rainEntity;
    private com.badlogic.ashley.core.Entity snowEntity;
    protected float colorBlend;
    protected float snowLevel;
    protected boolean grassPending;
    protected boolean weatherChecked;
    private final com.badlogic.gdx.graphics.Color dayTopColor = new com.badlogic.gdx.graphics.Color(0.9647059f, 0.8156863f, 0.31764707f, 1f);
    private final com.badlogic.gdx.graphics.Color dayMidColor = new com.badlogic.gdx.graphics.Color(0.64705884f, 0.39607844f, 0.2784314f, 1f);
    private final com.badlogic.gdx.graphics.Color dayBottomColor = new com.badlogic.gdx.graphics.Color(0.33333334f, 0.17254902f, 0.14117648f, 1f);
    private final com.badlogic.gdx.graphics.Color nightTopColor = new com.badlogic.gdx.graphics.Color(0.69411767f, 0.8392157f, 0.7176471f, 1f);
    private final com.badlogic.gdx.graphics.Color nightMidColor = new com.badlogic.gdx.graphics.Color(0.4627451f, 0.5764706f, 0.61960787f, 1f);
    private final com.badlogic.gdx.graphics.Color nightBottomColor = new com.badlogic.gdx.graphics.Color(0.34901962f, 0.4745098f, 0.5372549f, 1f);
    private Vector3 scratchVector = new Vector3();


    private Vector3[] tmpColors = {new Vector3(), new Vector3(), new Vector3()};
    private Vector3[] currentColors = {new Vector3(), new Vector3(), new Vector3()};
    private Vector3[] sourceColors = {new Vector3(), new Vector3(), new Vector3()};
    private Vector3[] targetColors = {new Vector3(), new Vector3(), new Vector3()};
    private Vector3[] rainColors = {new Vector3(), new Vector3(), new Vector3()};
    private Vector3[] blendedColors = {new Vector3(), new Vector3(), new Vector3()};

    private Vector3[] skyColorsA = {new Vector3(), new Vector3(), new Vector3()};
    private Vector3[] skyColorsB = {new Vector3(), new Vector3(), new Vector3()};
    private Vector3[] skyColorsC = {new Vector3(), new Vector3(), new Vector3()};

    public com.badlogic.gdx.graphics.Color tintColor = new com.badlogic.gdx.graphics.Color();
    private com.badlogic.gdx.graphics.Color[] shaderColors = new com.badlogic.gdx.graphics.Color[]{new com.badlogic.gdx.graphics.Color(), new com.badlogic.gdx.graphics.Color(), new com.badlogic.gdx.graphics.Color()};
    private boolean clearSky = true;
    protected float rainIntensity = 0f;
    private int timeOfDay = 255;

    private com.badlogic.ashley.core.ComponentMapper<TransformComponent> transformMapper = com.badlogic.ashley.core.ComponentMapper.a(TransformComponent.class);
    private com.badlogic.ashley.core.ComponentMapper<MainItemComponent> mainItemMapper = com.badlogic.ashley.core.ComponentMapper.a(MainItemComponent.class);
    private com.badlogic.ashley.core.ComponentMapper<TintComponent> tintMapper = com.badlogic.ashley.core.ComponentMapper.a(TintComponent.class);
    protected int snowAmount = 0;
    protected CloudLayer sky;
    private com.badlogic.gdx.graphics.glutils.FrameBuffer skyBuffer;

    protected com.badlogic.gdx.utils.viewport.Viewport screenViewport;

    public SkyBackdrop(PostProcessRenderer renderer, com.badlogic.gdx.utils.viewport.Viewport screenCamera, com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch sb) {
        super(renderer, screenCamera, sb);


        this.stairsRegion = renderer.game.services.getResources().getTextureRegion("game-menu-stairs");
        this.backdropRegion = renderer.game.services.getResources().getTextureRegion("game-menu-rocks-hole");


        starfieldTexture = ((GameResourceManager) renderer.game.services.getResources()).getTexture("starfield.png");

        this.stairWidth = (float) 42;
        // The stairs are 42 wide with a tail of 42 * 1.6 = 67.2.
        stairsSprite = new GridMesh(stairsRegion , this.stairWidth, 260f, this.stairWidth, this.stairWidth * 1.6f);
        // Two corners get alpha 0, which fades one end of the stairs.
        stairsSprite.setCornerColor(0, new com.badlogic.gdx.graphics.Color(1f, 1f, 1f, 0f));
        stairsSprite.setCornerColor(3, new com.badlogic.gdx.graphics.Color(1f, 1f, 1f, 0f));
        stairsSprite.setPosition(screenCamera.h() / 2f - this.stairWidth / 2f, -190f);

        this.setBaseColors(this.dayTopColor, this.dayMidColor, this.dayBottomColor);
        this.setTargetColors(new com.badlogic.gdx.graphics.Color(0.17777778f, 0.22666667f, 0.42222223f, 1f),
                new com.badlogic.gdx.graphics.Color(0.039215688f, 0.047058824f, 0.09803922f, 1f),
                new com.badlogic.gdx.graphics.Color(0.039215688f, 0.047058824f, 0.09803922f, 1f));
        this.setRainColors(new com.badlogic.gdx.graphics.Color(0.40444446f, 0.58666664f, 0.72444445f, 1f),
                new com.badlogic.gdx.graphics.Color(0.03137255f, 0.23529412f, 0.36862746f, 1f),
                new com.badlogic.gdx.graphics.Color(0.03137255f, 0.23529412f, 0.36862746f, 1f));

        tintColor.c(0.33777776f, 0.42666668f, 0.5511111f, 1f);

        // Apply the initial colors now, so shadeTop, shadeBottom and the background color are set
        // before the first render.
        this.blendColors(this.rainIntensity, 0f);

        sky = new CloudLayer(renderer, screenCamera, sb);

        // create sky buffer
        skyBuffer = new com.badlogic.gdx.graphics.glutils.FrameBuffer(com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888, ((int) (com.badlogic.gdx.Gdx.b.getWidth() * 1.01f)), ((int) (com.badlogic.gdx.Gdx.b.getHeight() * 0.3f)), false);

        float screenSpaceXScale = screenCamera.h() / com.badlogic.gdx.Gdx.b.getWidth();
        float screenSpaceYScale = screenCamera.g() / com.badlogic.gdx.Gdx.b.getHeight();

        // The capture viewport is sized in camera units, matching 30% of the screen height used
        // for skyBuffer.
        screenViewport = new com.badlogic.gdx.utils.viewport.FitViewport(com.badlogic.gdx.Gdx.b.getWidth() * screenSpaceXScale, ((int) (com.badlogic.gdx.Gdx.b.getHeight() * 0.3f)) * screenSpaceYScale);
        screenViewport.a(skyBuffer.j(), skyBuffer.h(), true);

    }





    private void updateSnow() {
        Vector3 pos = renderer.cameraController.getScreenCamera().b().a;

        if (snowEntity != null) {
            TransformComponent transform = transformMapper.a(snowEntity);
            // Keep the emitter 100 units above the top edge of the screen.
            transform.y = pos.g + renderer.cameraController.getScreenCamera().g() / 2f + 100f;

            if (pos.g > -renderer.cameraController.getScreenCamera().g()) {
                mainItemMapper.a(snowEntity).visible = true;
                // Tint alpha falls from 1 at camera y 0 to 0 one screen height below. Further down
                // the emitter is hidden.
                float alpha = MathUtil.normalize(pos.g, 0f, -renderer.cameraController.getScreenCamera().g());
                tintMapper.a(snowEntity).color.M = 1f - alpha;
            } else {
                mainItemMapper.a(snowEntity).visible = false;
            }
        }

    }

    @Override
    public void render() {
        super.render();

        update();
        if (!weatherChecked) {
            checkWeather();
        }
        if (!stormActive) {
            checkSnowEvent();
        }

        // Draw only while the view is between 360 below and roughly 800 above the origin; higher
        // up only the starfield is drawn.
        if (viewport.b().a.g + viewport.g() / 2f > -360f) {

            if (viewport.b().a.g < viewport.g() / 2f + 800f) {

                sb.setColor(com.badlogic.gdx.graphics.Color.a);
                shadeBottom.draw(sb);
                shadeTop.draw(sb);

                renderStarfield();

                // The pooled scene is obtained on first draw. update() runs again at once so the
                // moon and layer offsets are set before the first capture, and grass deferred by
                // setTerraformingProgress is applied now.
                if (skeletonActor == null) {
                    skeletonActor = renderer.game.scenePools.getPool("top-background").obtain();
                    skeletonActor.getItem("moon").tint = new com.badlogic.gdx.graphics.Color(1f, 1f, 1f, 1f);
                    update();

                    if (grassPending) {
                        updateGrass(snowAmount);
                    }
                }

                if (!stormActive) {
                    sky.update();
                }

                // The capture uses the buffer-sized viewport. The screen camera's projection must
                // be restored before the buffer is drawn back.
                sb.setProjectionMatrix(screenViewport.b().f);

                this.renderer.beginCapture(skyBuffer, true);
                renderSkeleton();


                this.renderer.endCapture(skyBuffer);

                sb.setProjectionMatrix(this.renderer.cameraController.screenCamera.b().f);
                float alpha = rainIntensity > 0f ? 1f - rainIntensity : 1f;
                // Haze strength is 1 - rainIntensity while raining, for example 0.7 at intensity
                // 0.3. It is 0 whenever clearSky is false, which startRain and startSnow set.
                float blend = !clearSky ? 0f : alpha;
                time = renderer.time;

                sb.setShader(renderer.getShader("heat-haze"));
                renderer.getShader("heat-haze").a("u_time", time);
                renderer.getShader("heat-haze").a("strength", blend);

                float screenSpaceXScale = viewport.h() / com.badlogic.gdx.Gdx.b.getWidth();
                float screenSpaceYScale = viewport.g() / com.badlogic.gdx.Gdx.b.getHeight();
                float xPosition = -5f;
                float yPosition = 0f;

                // The buffer is 1% wider than the screen and is drawn 5 units left with 10 extra
                // width, so it covers both screen edges.
                this.renderer.drawBuffer(skyBuffer , xPosition , yPosition , skyBuffer.j() * screenSpaceXScale + 10, skyBuffer.h() * screenSpaceYScale);

                // show the snowy layers while the snow event runs
                if (stormActive) {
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
                    skeletonActor.getItem("terraforming_1").progress = this.snowLevel;
                    skeletonActor.getItem("terraforming_2").progress = this.snowLevel;
                }

                drawLayers();

                // draw hole
                renderHole();

            } else {
                renderStarfield();
            }

            if (!stormActive) {
                sky.render();
            }
        }


        float t1s;
        // t1s stays 0 at or above camera y 0 and grows as the camera goes from 200 to 1000 below
        // it.
        if (viewport.b().a.g < 0) {
            t1s = MathUtil.normalize(Math.abs(viewport.b().a.g), 200f, 1000f);
        } else {
            t1s = 0f;
        }

        // Rain pushes both alphas up and caps them at 1. For example, the 0.6 that startRain fades
        // the backdrop to becomes 1.0 at full intensity.
        float a1 = spriteMapper.a(backdropEntity).a.a;
        float a2 = spriteMapper.a(shadeEntity).a.a;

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

        renderer.backdropAlpha = MathUtil.lerp(t1s, a1, 1f);
        renderer.shadeAlpha = MathUtil.lerp(t1s, a2, 1f);

    }

    @Override
    public void update() {
        super.update();

        rainIntensity = renderer.game.services.get(RainController.class).getIntensity();

        // colorBlend only counts down. Once it passes 0 it is clamped to 0 on the next call, and
        // blendColors then shows sourceColors alone.
        if (colorBlend > 0f) {
            colorBlend -= com.badlogic.gdx.Gdx.b.d();
        } else {
            colorBlend = 0f;
        }

        float factor = 0f;

        if (skeletonActor != null) {
            // Camera y from 0 to 100 lifts the moon by 0 to 40. Rain lowers it by 100 per unit of
            // intensity, for example -50 at 0.5.
            factor = MathUtil.normalize(renderer.cameraController.screenCamera.b().a.g, 0f, 100f) * 40f;

            skeletonActor.getItem("moon").offsetY = (factor - rainIntensity * 100f);
            skeletonActor.getItem("moon").offsetX = (0f);
            // For example, timeOfDay 100 gives (200 - 100) / 255, about 0.39.
            skeletonActor.getItem("moon").tint.L = ((200 - timeOfDay) / 255f);


            skeletonActor.getItem("bg1").offsetY = (MathUtil.normalize(renderer.cameraController.screenCamera.b().a.g, 0f, 100f) * 15f);
            skeletonActor.getItem("snow1").offsetY = (MathUtil.normalize(renderer.cameraController.screenCamera.b().a.g, 0f, 100f) * 15f);

            skeletonActor.getItem("terraforming_1").offsetY = (MathUtil.normalize(renderer.cameraController.screenCamera.b().a.g, 0f, 100f) * 15f);
        }

        // The altitude factor is taken between camera y 1000 and 4000, so the target colors only
        // come in high above the start.
        float alpha = MathUtil.normalize(renderer.cameraController.screenCamera.b().a.g, 1000f, 4000f);
        blendColors(rainIntensity, alpha);

        sky.act(com.badlogic.gdx.Gdx.b.d());

        // update rain graphics position
        updateRain();

        // update snow graphics position

        updateSnow();
    }

    public void setTargetColors(com.badlogic.gdx.graphics.Color start, com.badlogic.gdx.graphics.Color mid, com.badlogic.gdx.graphics.Color end) {
        // Every stored color set is kept in blend space. scratchVector is reused for each
        // conversion, so only its copy into targetColors keeps the value.
        scratchVector.c(start.J, start.K, start.L);
        GlUtil.toBlendSpace(scratchVector);
        targetColors[0].d(scratchVector);

        scratchVector.c(mid.J, mid.K, mid.L);
        GlUtil.toBlendSpace(scratchVector);
        targetColors[1].d(scratchVector);

        scratchVector.c(end.J, end.K, end.L);
        GlUtil.toBlendSpace(scratchVector);
        targetColors[2].d(scratchVector);
    }


    @Override
    public void showHole() {
        // The hole fades in first; HoleAlphaTask runs only after the fade finishes.
        Actions.addAction(holeEntity, Actions.sequence(CustomActions.fadeIn(1f, 3f), Actions.run(new HoleAlphaTask(this))));
    }

    @Override
    public CloudLayer getCloudLayer() {
        return sky;
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void startRain() {
        Vector3 pos = renderer.cameraController.getScreenCamera().b().a;
        rainEntity = renderer.game.particles.spawn("rain-pe", pos.f, pos.g + 500, 3f);
        Actions.addAction(this.backdropEntity, CustomActions.alphaTo(0.6f, 0f, 2f));
        Actions.addAction(this.shadeEntity, CustomActions.alphaTo(0.8f, 0f, 2f));
        updateRain();

        clearSky = false;
    }

    @Override
    public void startSnow() {
        Vector3 pos = renderer.cameraController.getScreenCamera().b().a;
        snowEntity = renderer.game.particles.spawn("snow-pe", pos.f, pos.g + 500, 3f);
        updateSnow();
        clearSky = false;
    }

    @Override
    public void stopRain() {
        if (rainEntity != null) {
            renderer.game.particles.stop(rainEntity, 1f);
            Actions.addAction(this.backdropEntity, CustomActions.alphaTo(1f, 0f, 2f));
            Actions.addAction(this.shadeEntity, CustomActions.alphaTo(1f, 0f, 2f));

            clearSky = true;
        }
    }

    protected void checkWeather() {

        if (GameMain.getInstance().services.get(RainController.class).isRaining()) {
            // start rain
            startRain();
        }
        // Weather is read once. Later rain changes arrive through startRain and stopRain.
        weatherChecked = true;
    }

    protected boolean checkSnowEvent() {
        // This is checked every frame until it succeeds. Nothing in this class sets stormActive
        // back to false, and rain is disabled for as long as the snow colors show.
        if (GameMain.getInstance().events.isActive() && GameMain.getInstance().events.getCurrent() instanceof ChristmasEvent && (GameMain.getInstance().events.getCurrent().getProgress() >= GameMain.getInstance().events.getCurrent().getGoal()) && ((ChristmasEvent) GameMain.getInstance().events.getCurrent()).isSnowActive()) {
            stormActive = true;
            setSnowColors();
            GameMain.getInstance().services.get(RainController.class).disable();
            return true;
        }
        return false;
    }

    protected void renderSkeleton() {
        // Clear alpha is 0 so uncovered parts of the buffer stay transparent. The gray level falls
        // with rain.
        com.badlogic.gdx.Gdx.g.glClearColor(1f - rainIntensity, 1f - rainIntensity, 1f - rainIntensity, 0f);
        com.badlogic.gdx.graphics.glutils.ShaderProgram shader = renderer.getShader("night");
        sb.setShader(shader);
        shader.a("colorValue", tintColor);
        float shadeDepth = 1f - this.rainIntensity;
        // mixValue runs from 1.0 with no rain down to 0.05 at full rain.
        float mixValue = shadeDepth * 0.95f + 0.05f;
        shader.a("mixValue",mixValue);
        renderer.game.renderSystem.sceneRenderer.render(skeletonActor, 0f, 0f, com.badlogic.gdx.Gdx.b.d());

        sb.setShader(renderer.getDefaultShader());
    }

    public void renderHole() {
        float screenSpaceXScale = viewport.h() / com.badlogic.gdx.Gdx.b.getWidth();
        float screenSpaceYScale = viewport.g() / com.badlogic.gdx.Gdx.b.getHeight();

        // Flush first so sprites already queued are not drawn with the night shader.
        sb.flush();
        com.badlogic.gdx.graphics.glutils.ShaderProgram shader = renderer.getShader("night");

        sb.setShader(shader);
        shader.a("colorValue", tintColor);

        // The hole keeps more of its own color than the scene: at full rain mixValue is 0.2, not
        // 0.05.
        shader.a("mixValue", (1f - this.rainIntensity) * 0.8f + 0.2f);

        float backdropOffset = 1.5f;

        drawRegion(backdropRegion, viewport.h() / 2f - backdropOffset, 30f, 120f, spriteMapper.a(holeEntity).a.h);
        sb.setShader(renderer.getDefaultShader());
    }


    protected void renderStarfield() {
        // draw starfield
        if (rainIntensity > 0f) {
            sb.setShader(renderer.getShader("starfield"));
            // Stars appear only with rain, up to alpha 0.35 at full intensity.
            bgColor.M = MathUtil.normalize(rainIntensity, 0f, 1f) * .35f;
            sb.setColor(bgColor);
            com.badlogic.gdx.utils.viewport.Viewport camera = this.renderer.cameraController.screenCamera;

            float y = camera.b().a.g - camera.g() / 2f;

            float min = 90f;
            // The starfield's bottom edge never goes below y 90.
            if (y < min) {
                y = min;
            }

            sb.draw(starfieldTexture, 0f, y, 480f, camera.g());

            // Flush while the starfield shader and color are still set; resetting them first would
            // change how the queued draw comes out.
            sb.flush();
            sb.setColor(com.badlogic.gdx.graphics.Color.a);

            sb.setShader(renderer.getDefaultShader());
        }

    }


    private Vector3[] lerpColors(Vector3[] from, Vector3[] to, float factor) {
        tmpColors[0].f = com.badlogic.gdx.math.Interpolation.a.a(from[0].f, to[0].f, factor);
        tmpColors[0].g = com.badlogic.gdx.math.Interpolation.a.a(from[0].g, to[0].g, factor);
        tmpColors[0].h = com.badlogic.gdx.math.Interpolation.a.a(from[0].h, to[0].h, factor);
        tmpColors[1].f = com.badlogic.gdx.math.Interpolation.a.a(from[1].f, to[1].f, factor);
        tmpColors[1].g = com.badlogic.gdx.math.Interpolation.a.a(from[1].g, to[1].g, factor);
        tmpColors[1].h = com.badlogic.gdx.math.Interpolation.a.a(from[1].h, to[1].h, factor);
        tmpColors[2].f = com.badlogic.gdx.math.Interpolation.a.a(from[2].f, to[2].f, factor);
        tmpColors[2].g = com.badlogic.gdx.math.Interpolation.a.a(from[2].g, to[2].g, factor);
        tmpColors[2].h = com.badlogic.gdx.math.Interpolation.a.a(from[2].h, to[2].h, factor);

        return tmpColors;
    }

    public void setSnowColors() {
        scratchVector.c(0.69411767f, 0.7294118f, 0.7647059f);
        GlUtil.toBlendSpace(scratchVector);
        sourceColors[0].d(scratchVector);

        scratchVector.c(0.6f, 0.6392157f, 0.6784314f);
        GlUtil.toBlendSpace(scratchVector);
        sourceColors[1].d(scratchVector);

        scratchVector.c(0.28627452f, 0.29803923f, 0.3137255f);
        GlUtil.toBlendSpace(scratchVector);
        sourceColors[2].d(scratchVector);
    }

    protected void updateRain() {
        Vector3 pos = renderer.cameraController.getScreenCamera().b().a;

        if (rainEntity != null) {
            TransformComponent transform = transformMapper.a(rainEntity);
            // Same placement and fade as updateSnow.
            transform.y = pos.g + renderer.cameraController.getScreenCamera().g() / 2f + 100f;

            if (pos.g > -renderer.cameraController.getScreenCamera().g()) {
                mainItemMapper.a(rainEntity).visible = true;
                float alpha = MathUtil.normalize(pos.g, 0f, -renderer.cameraController.getScreenCamera().g());
                tintMapper.a(rainEntity).color.M = 1f - alpha;
            } else {
                mainItemMapper.a(rainEntity).visible = false;
            }
        }

    }


    @Override
    public void dispose() {
        super.dispose();
        skyBuffer.dispose();
    }

    protected void updateGrass(int percent) {
        grassPending = false;
        int count = 0;
        int totalBlades = skeletonActor.data.items.size();

        for (Map.Entry<String, ItemData> entry : skeletonActor.data.items.entrySet()) {
            String key = entry.getKey();

            if (key.startsWith("grass_")) {
                count++;
            }
        }

        int totalGrassBlades = count;
        // Multiply before dividing so small counts are not truncated to zero. For example, 40% of
        // 12 blades is 480 / 100 = 4.
        int shownBlades = (percent * totalGrassBlades) / 100;

        // Only grass_1 up to grass_N are touched, where N is the number of keys starting with
        // "grass_". Numbers missing from itemsByName are skipped.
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




    public void setRainColors(com.badlogic.gdx.graphics.Color start, com.badlogic.gdx.graphics.Color mid, com.badlogic.gdx.graphics.Color end) {
        scratchVector.c(start.J, start.K, start.L);
        GlUtil.toBlendSpace(scratchVector);
        rainColors[0].d(scratchVector);

        scratchVector.c(mid.J, mid.K, mid.L);
        GlUtil.toBlendSpace(scratchVector);
        rainColors[1].d(scratchVector);

        scratchVector.c(end.J, end.K, end.L);
        GlUtil.toBlendSpace(scratchVector);
        rainColors[2].d(scratchVector);
    }


    @Override
    public void setTimeOfDay(int percent) {
        colorBlend = 1f;

        // Snapshot the colors shown so far before overwriting sourceColors. With colorBlend at 1,
        // blendColors starts from this snapshot and slides to the new colors as colorBlend counts
        // down.
        currentColors[0].d(sourceColors[0]);
        currentColors[1].d(sourceColors[1]);
        currentColors[2].d(sourceColors[2]);

        skyColorsA[0].c(dayTopColor.J, dayTopColor.K, dayTopColor.L);
        skyColorsA[1].c(dayMidColor.J, dayMidColor.K, dayMidColor.L);
        skyColorsA[2].c(dayBottomColor.J, dayBottomColor.K, dayBottomColor.L);

        skyColorsC[0].c(nightTopColor.J, nightTopColor.K, nightTopColor.L);
        skyColorsC[1].c(nightMidColor.J, nightMidColor.K, nightMidColor.L);
        skyColorsC[2].c(nightBottomColor.J, nightBottomColor.K, nightBottomColor.L);

        GlUtil.toBlendSpace(skyColorsA[0]);
        GlUtil.toBlendSpace(skyColorsA[1]);
        GlUtil.toBlendSpace(skyColorsA[2]);

        GlUtil.toBlendSpace(skyColorsC[0]);
        GlUtil.toBlendSpace(skyColorsC[1]);
        GlUtil.toBlendSpace(skyColorsC[2]);

        // Mix day and night in blend space by percent/100. For example, percent 25 gives day +
        // (night - day) * 0.25 per channel. This also replaces any snow colors set earlier.
        skyColorsB[0].c((skyColorsA[0].f + ((skyColorsC[0].f - skyColorsA[0].f) / 100f * (float) percent)), (skyColorsA[0].g + ((skyColorsC[0].g - skyColorsA[0].g) / 100f * (float) percent)), (skyColorsA[0].h + ((skyColorsC[0].h - skyColorsA[0].h) / 100f * (float) percent)));
        skyColorsB[1].c((skyColorsA[1].f + ((skyColorsC[1].f - skyColorsA[1].f) / 100f * (float) percent)), (skyColorsA[1].g + ((skyColorsC[1].g - skyColorsA[1].g) / 100f * (float) percent)), (skyColorsA[1].h + ((skyColorsC[1].h - skyColorsA[1].h) / 100f * (float) percent)));
        skyColorsB[2].c((skyColorsA[2].f + ((skyColorsC[2].f - skyColorsA[2].f) / 100f * (float) percent)), (skyColorsA[2].g + ((skyColorsC[2].g - skyColorsA[2].g) / 100f * (float) percent)), (skyColorsA[2].h + ((skyColorsC[2].h - skyColorsA[2].h) / 100f * (float) percent)));

        sourceColors[0].d(skyColorsB[0]);
        sourceColors[1].d(skyColorsB[1]);
        sourceColors[2].d(skyColorsB[2]);

        timeOfDay = percent;
    }

    public void setBaseColors(com.badlogic.gdx.graphics.Color start, com.badlogic.gdx.graphics.Color mid, com.badlogic.gdx.graphics.Color end) {
        scratchVector.c(start.J, start.K, start.L);
        GlUtil.toBlendSpace(scratchVector);
        sourceColors[0].d(scratchVector);

        scratchVector.c(mid.J, mid.K, mid.L);
        GlUtil.toBlendSpace(scratchVector);
        sourceColors[1].d(scratchVector);

        scratchVector.c(end.J, end.K, end.L);
        GlUtil.toBlendSpace(scratchVector);
        sourceColors[2].d(scratchVector);
    }

    // fades from the previous colors to the base ones, then mixes in the rain and altitude colors
    public void blendColors(float blend, float shadeDepth) {
        // Order matters: fade from the previous base colors to the current ones, then mix toward
        // rain, then toward the altitude colors. Every lerpColors call returns the same tmpColors
        // array, so each step overwrites the last. Reading it back in place still works because
        // each component depends only on its own old value.
        skyTopColors = lerpColors(sourceColors, currentColors, colorBlend);
        blendedColors = lerpColors(skyTopColors, rainColors, blend);
        skyMidColors = lerpColors(blendedColors, targetColors, shadeDepth);

        applyColors(skyMidColors);
    }

    /**
     * fromBlendSpace converts the passed vectors in place. Pass only scratch results such as
     * tmpColors; passing sourceColors, rainColors or targetColors would leave them converted for
     * good.
     */
    public void applyColors(Vector3[] colors) {
        Vector3 topColor = colors[0];
        GlUtil.fromBlendSpace(topColor);
        Vector3 midColor = colors[1];
        GlUtil.fromBlendSpace(midColor);
        Vector3 bottomColor = colors[2];
        GlUtil.fromBlendSpace(bottomColor);

        shaderColors[0].c(topColor.f, topColor.g, topColor.h, 1f);
        shaderColors[1].c(midColor.f, midColor.g, midColor.h, 1f);
        shaderColors[2].c(bottomColor.f, bottomColor.g, bottomColor.h, 1f);

        // shadeBottom runs from the top color to the mid color and shadeTop from mid to bottom.
        // The background takes the bottom color.
        shadeBottom.setCornerColor(0, shaderColors[0]);
        shadeBottom.setCornerColor(3, shaderColors[0]);
        shadeBottom.setCornerColor(1, shaderColors[1]);
        shadeBottom.setCornerColor(2, shaderColors[1]);

        shadeTop.setCornerColor(0, shaderColors[1]);
        shadeTop.setCornerColor(3, shaderColors[1]);
        shadeTop.setCornerColor(1, shaderColors[2]);
        shadeTop.setCornerColor(2, shaderColors[2]);

        renderer.setBackgroundColor(shaderColors[2]);
    }

    @Override
    public void setTerraformingProgress(int percent) {

        // The percent is kept in snowAmount until the scene exists. render() then calls
        // updateGrass with it and clears grassPending.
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
