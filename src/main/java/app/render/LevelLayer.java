/*
 * Base render pass for a location's backdrop, holding the meshes, regions and effect entities that
 * subclasses draw. The constructor builds two white-pixel meshes across the world width: a bottom
 * shade 220 high at the origin and a top shade 800 high above it. It then calls initSprites to
 * create four entities with particle-effect components, two of which take their alpha from saved
 * values. Here the rendering and lifecycle methods are empty hooks for subclasses to fill.
 */
package app.render;

import app.game.core.components.ParticleEffectComponent;
import app.scene.composite.CompositeInstance;
import app.effects.lightning.GridMesh;

public class LevelLayer extends RenderPass {


    protected com.badlogic.ashley.core.Entity backdropEntity, shadeEntity, holeEntity, ladderEntity;
    protected com.badlogic.gdx.graphics.Texture camera;

    /**
     * The composite that subclasses draw; it stays null until a subclass creates it.
     */
    protected CompositeInstance skeletonActor = null;

    protected GridMesh stairsSprite;

    protected float stairWidth;
    protected com.badlogic.gdx.graphics.g2d.TextureRegion stairsRegion;
    protected com.badlogic.gdx.graphics.g2d.TextureRegion backdropRegion;

    /**
     * Shared colour reused by drawRegion, so no Color is allocated on each draw.
     */
    private com.badlogic.gdx.graphics.Color tint = new com.badlogic.gdx.graphics.Color(com.badlogic.gdx.graphics.Color.WHITE);
    protected com.badlogic.ashley.core.ComponentMapper<ParticleEffectComponent> spriteMapper = com.badlogic.ashley.core.ComponentMapper.getFor(ParticleEffectComponent.class);

    protected GridMesh shadeBottom;

    protected GridMesh shadeTop;
    protected com.badlogic.gdx.utils.viewport.Viewport viewport;
    protected com.badlogic.gdx.graphics.Color bgColor = new com.badlogic.gdx.graphics.Color(com.badlogic.gdx.graphics.Color.WHITE);

    public LevelLayer(PostProcessRenderer renderer, com.badlogic.gdx.utils.viewport.Viewport viewport, com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch batch) {
        super(renderer, batch);
        this.viewport = viewport;
        shadeBottom = new GridMesh(renderer.game.world.getAtlas().getTextureRegion("game-white-pixel"),
                viewport.getWorldWidth(), 220, viewport.getWorldWidth(), 220);
        shadeBottom.setOffset(0, 0);

        shadeTop = new GridMesh(renderer.game.world.getAtlas().getTextureRegion("game-white-pixel"),
                viewport.getWorldWidth(), 800, viewport.getWorldWidth(), 800);
        shadeTop.setOffset(0, 220);

        // Called from the constructor, so an override runs before the subclass's own field
        // initializers and must not rely on those fields.
        initSprites();
    }

    public void drawRegion(com.badlogic.gdx.graphics.g2d.TextureRegion region, float x, float y, float width, float alpha) {


        // Height is kept in proportion to width: a 64x32 region drawn 100 wide is 50 high, with
        // its left edge at x - 50 and its bottom at y.
        float aspectRatio = (float) region.getRegionHeight() / (float) region.getRegionWidth();

        tint.a = alpha;
        batch.setColor(tint);
        batch.draw(region, x - width / 2f, y, width, width * aspectRatio);
        // Resets the batch colour so the alpha does not carry over into later draws.
        batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);

    }

    protected void drawOverlay() {
        batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
        // ladderEntity comes from initSprites, and stairsSprite has to be created by a subclass
        // before this is called.
        stairsSprite.setAlpha(spriteMapper.get(ladderEntity).item.alpha);
        stairsSprite.render(batch);
    }


    public void update() {

    }


    public void draw() {
    }

    public void reset() {

    }

    public void initSprites() {
        backdropEntity = ParticleEffectComponent.createEntity(renderer.game);
        shadeEntity = ParticleEffectComponent.createEntity(renderer.game);
        // The backdrop and shade entities get full base alpha.
        spriteMapper.get(backdropEntity).item.baseAlpha = 1.f;
        spriteMapper.get(shadeEntity).item.baseAlpha = 1.f;
        ladderEntity = ParticleEffectComponent.createEntity(renderer.game);
        // The ladder and hole alphas are restored from saved values, and are 0 when nothing is
        // stored.
        ladderEntity.getComponent(ParticleEffectComponent.class).item.alpha = renderer.game.saveManager.getBulkFloat("ladderAlpha", 0.f);
        holeEntity = ParticleEffectComponent.createEntity(renderer.game);
        holeEntity.getComponent(ParticleEffectComponent.class).item.alpha = renderer.game.saveManager.getBulkFloat("holeAlpha", 0.f);
    }

    public CloudLayer getHud() {
        return null;
    }

    public void onShow() {

        startRain();
    }

    public void onHide() {

        startSnow();
    }

    @Override
    public void render2() {

        render();
    }

    public void onClose() {

        stopRain();
    }

    /**
     * Hooks for the weather and sky layers: onShow starts rain, onHide starts snow, onClose stops
     * the weather, and render2 draws through render. All are empty here.
     */
    public void render() {
    }

    public void startRain() {
    }

    public void startSnow() {
    }

    public void stopRain() {
    }

    public void showHole() {
    }

    public void hide() {
    }

    public void dispose() {
    }

    /** Same as getHud: the cloud layer drawn with this layer, or null. */
    public CloudLayer getCloudLayer() {
        return getHud();
    }

    /** Same as getCloudLayer: the clouds that the atmosphere turns into terraforming clouds, or null. */
    public CloudLayer getEffects() {
        return getCloudLayer();
    }

    /** The sound of the level: the scripted scenes stop its music through it (AudioManager.stop). */
    public app.tutorial.AudioManager getEffect() {
        return renderer.game.sound;
    }
}
