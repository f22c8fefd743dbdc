package app.render;

import app.core.EventBus;
import app.prediction.BlockRenderer;
import d.d.a.i.event.SpecialEventScript;
import app.game.core.components.ActorRefComponent;
import app.game.core.components.ParticleEffectComponent;
import app.tutorial.BotSystem;
import app.tutorial.LootSystem;
import app.tutorial.RainController;
import app.util.MathHelper;
import com.badlogic.gdx.graphics.GL20;

/**
 * Top-level pass. Within one batch begin and end it draws the hook, level layer, child layer,
 * vignette, overlay and entity tree, then updates actors.
 */
public final class WorldScreen extends RenderPass {
    private LevelLayer levelLayer;


    private float worldWidth = 480;


    private RenderPass childLayer;

    private com.badlogic.ashley.core.ComponentMapper<ActorRefComponent> groundMapper = com.badlogic.ashley.core.ComponentMapper.getFor(ActorRefComponent.class);
    private com.badlogic.ashley.core.ComponentMapper<ParticleEffectComponent> spriteMapper = com.badlogic.ashley.core.ComponentMapper.getFor(ParticleEffectComponent.class);

    public com.badlogic.gdx.utils.viewport.Viewport viewport;
    /** The same viewport, under the name the level layers use; set with it. */
    public com.badlogic.gdx.utils.viewport.Viewport screenCamera;
    private SpecialEventScript overlayDrawable = null;
    /** The same viewport, under the name the time travel scene keeps it by; set with it. */
    public com.badlogic.gdx.utils.viewport.Viewport items;

    protected com.badlogic.ashley.core.Entity cachedEntity;

    public HierarchyRenderer renderer2;

    private RenderPass updateHook;
    private BotSystem vignette;
    private LootSystem effect;

    private com.badlogic.gdx.graphics.Color nightTint = new com.badlogic.gdx.graphics.Color(0.53515625f, 0.6328125f, 0.796875f, 1);

    public WorldScreen(final PostProcessRenderer renderer, com.badlogic.gdx.graphics.g2d.Batch batch) {
        super(renderer, batch);
        // Height keeps the screen aspect at a fixed width of 480. For example, a 1080×1920 screen
        // gives 480 × 1920 / 1080 ≈ 853.3.
        float worldHeigth = worldWidth * com.badlogic.gdx.Gdx.graphics.getHeight() / com.badlogic.gdx.Gdx.graphics.getWidth();
        final com.badlogic.gdx.utils.viewport.FitViewport camera = new com.badlogic.gdx.utils.viewport.FitViewport(worldWidth, worldHeigth);
        viewport = camera;
        screenCamera = camera;
        items = camera;
        camera.update(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight(), true);
        // Runs while levelLayer is still null, which the check in resetEnvironment allows. The
        // other switch methods call onClose unchecked, so they rely on this first layer existing.
        resetEnvironment();
        renderer2 = new HierarchyRenderer(renderer, batch);
    }

    private com.badlogic.ashley.core.Family entityQuery = com.badlogic.ashley.core.Family.all(ActorRefComponent.class).get();

    private void updateEntities() {
        com.badlogic.ashley.utils.ImmutableArray<com.badlogic.ashley.core.Entity> entities = EventBus.getGame().world.getEntitiesFor(entityQuery);
        for (int i = 0; i < entities.size(); i++) {
            ParticleEffectComponent sprite = spriteMapper.get(entities.get(i));

            ActorRefComponent ac = groundMapper.get(entities.get(i));
            ac.actor.render();
        }
    }

    public void setOverlay(SpecialEventScript overlay) {
        overlayDrawable = overlay;
    }

    public void setChildLayer(RenderPass nMineScreen) {
        childLayer = nMineScreen;
    }

    public void updateLayer() {
        levelLayer.draw();
    }


    public LevelLayer getLevelLayer() {
        return levelLayer;
    }

    public com.badlogic.gdx.utils.viewport.Viewport getViewport() {
        return viewport;
    }

    /** Same as getViewport, under the name the level layers use. */
    public com.badlogic.gdx.utils.viewport.Viewport getScreenCamera() {
        return getViewport();
    }

    /** Same as getLevelLayer, under the name the weather code uses. */
    public LevelLayer getActive() {
        return getLevelLayer();
    }

    public void renderEffect() {
        effect.drawLoot(batch);
    }

    public void switchToMenuLayer() {
        if (cachedEntity != null) {
            // Each switch drops the pending delayed entity before replacing the layer.
            EventBus.getGame().delayed.removeDelayed(cachedEntity, 0.f);
            cachedEntity = null;
        }
        levelLayer.onClose();
        levelLayer = new AsteroidCampScene(renderer, viewport, batch);
    }

    public void resetEnvironment() {
        if (cachedEntity != null) {
            EventBus.getGame().delayed.removeDelayed(cachedEntity, 0.f);
            cachedEntity = null;
        }

        if (levelLayer != null)
            levelLayer.onClose();

        levelLayer = new SkyBackdrop(renderer, viewport, batch);

        // Listeners must use this exact string. Only resetEnvironment and switchToVariant fire it.
        EventBus.fire("ENVIRPNMENT_REINITED");
    }

    public void switchToHalloween() {
        if (cachedEntity != null) {
            EventBus.getGame().delayed.removeDelayed(cachedEntity, 0.f);
            cachedEntity = null;
        }
        levelLayer.onClose();
        levelLayer = new HalloweenLevelLayer(renderer, viewport, batch);
    }

    public void applyNightShader() {
        // Camera value + 600, clamped to 0..400. For example, −500 gives 100 and −700 gives 0,
        // which leaves the shader untouched.
        float alpha = renderer.game.getCamera().y + 600 > 0 ?
                MathHelper.clamp(renderer.game.getCamera().y + 600, 0, 400) : 0;
        if (alpha > 0) {

            batch.setShader(renderer.loadShader("night"));
            renderer.loadShader("night").setUniformf("colorValue", nightTint);
            // alpha runs 0..400; the 1 / 400f share keeps mixValue a 0..1 fraction.
            renderer.loadShader("night").setUniformf("mixValue", 1f - 1 / 400f *
                    renderer.game.world.getSystem(RainController.class)
                            .getRainIntensity() * 0.6F
                            * alpha
            );
        } else if (batch.getShader() != renderer.getDefaultShader()) {
            batch.setShader(renderer.getDefaultShader());
        }
    }

    public void switchToVariant() {
        if (cachedEntity != null) {
            EventBus.getGame().delayed.removeDelayed(cachedEntity, 0.f);
            cachedEntity = null;
        }
        levelLayer.onClose();
        levelLayer = new TerraformBackground(renderer, viewport, batch);

        EventBus.fire("ENVIRPNMENT_REINITED");
    }

    /** Same as resetEnvironment: the earth's sky backdrop, shown on the jump back to earth. */
    public void showEarth() {
        resetEnvironment();
    }

    /** Same as switchToMenuLayer: the asteroid camp backdrop, shown on the jump to the asteroid. */
    public void showAsteroid() {
        switchToMenuLayer();
    }

    /** Same as switchToHalloween: the event location's backdrop, shown on the jump to the extra location. */
    public void showExtraLocation() {
        switchToHalloween();
    }

    /** Same as switchToVariant: the terraforming backdrop, shown on the jump to terraforming. */
    public void showTerraforming() {
        switchToVariant();
    }

    public void onResize() {
    }

    public void setUpdateHook(final BlockRenderer updateHook) {
        this.updateHook = updateHook;
    }

    /** Same as setUpdateHook: the location's mine renderer, drawn while the camera is underground. */
    public void addRenderable(BlockRenderer blockRenderer) {
        setUpdateHook(blockRenderer);
    }

    /** Same as setChildLayer: the buildings pass, drawn over the level layer. */
    public void addRenderable(RenderPass childPass) {
        setChildLayer(childPass);
    }

    /** Applies the world viewport and sets the batch to its camera, as render2 does before drawing. */
    public void applyProjection() {
        viewport.apply();
        batch.setProjectionMatrix(viewport.getCamera().combined);
    }

    /** Closes the current level layer, as the switch methods do before replacing it. */
    public void dispose() {
        if (levelLayer != null)
            levelLayer.onClose();
    }


    @Override
    public void render2() {
        viewport.apply();
        batch.setProjectionMatrix(viewport.getCamera().combined);
        batch.begin();
        if (updateHook != null && viewport.getCamera().position.y - viewport.getWorldHeight() / 2 <= 0) {

            updateHook.render2();
        }

        levelLayer.render2();
        if (childLayer != null) childLayer.render2();

        if (vignette != null) {
            applyNightShader();
            vignette.draw(batch);
            // Returns to the default shader so the night shader does not reach the overlay or the
            // entity tree.
            batch.setShader(renderer.getDefaultShader());
        }

        if (overlayDrawable != null) {
            overlayDrawable.render(batch);
        }


        // The root is read every frame, so a replaced root entity is picked up.
        renderer2.setRootEntity(renderer.game.world.getRootEntity());
        renderer2.render2();
        if (effect != null) renderEffect();

        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // Actors update after drawing, so their changes show on the next frame.
        updateEntities();

        // Pairs with begin above. Passes inside end and begin the batch again but always leave it
        // begun.
        batch.end();
    }

    public void setVignette(BotSystem vignette) {
        this.vignette = vignette;
    }

    public void setEffect(LootSystem effect) {
        this.effect = effect;
    }


    /** Same as getLevelLayer: the level layer of the current location. */
    public LevelLayer getCurrent() {
        return getLevelLayer();
    }

    /** Draws what the batch holds so far, so a shader change applies only to what follows (the blocks' shader passes). */
    public void flush() {
        batch.flush();
    }

    /** Same as flush, under the name the magnetic block uses after its shader pass. */
    public void update() {
        flush();
    }

    /** Same as getLevelLayer, under the name the time travel scene uses. */
    public LevelLayer getLayer() {
        return getLevelLayer();
    }

    /** Same as setOverlay: the scripted scene draws over the level from now on. */
    public void add(SpecialEventScript script) {
        setOverlay(script);
    }

    /** Same as flush: what the batch holds is drawn before the event overlay is drawn over it at the end of the pass. */
    public void refresh() {
        flush();
    }

    /** Stops the play camera's scrolling: it stops following and snaps where it is. */
    public void stopScroll() {
        EventBus.getGame().getPlayScreen().cameraController.endFollow();
    }
}
