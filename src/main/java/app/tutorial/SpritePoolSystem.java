package app.tutorial;

import app.game.GameScreen;
import app.game.core.components.EnabledComponent;
import app.game.core.components.PointComponent;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.components.DimensionsComponent;
import com.uwsoft.editor.renderer.components.MainItemComponent;
import com.uwsoft.editor.renderer.components.TextureRegionComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.components.particle.ParticleComponent;
import com.uwsoft.editor.renderer.data.SimpleImageVO;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;

/**
 * Hidden image entities wait in freeImages and handed-out ones sit in usedImages. Particle
 * entities go through the game.particles pools instead.
 */
public class SpritePoolSystem extends UpdateSystem {

    private Array<Entity> freeImages;
    private Array<Entity> usedImages;
    private ComponentMapper<EnabledComponent> pooledMapper;
    private ComponentMapper<PointComponent> timerMapper;
    private final GameScreen game;


    public SpritePoolSystem(GameScreen game) {
        super(Family.all(EnabledComponent.class).get());
        this.game = game;
        freeImages = new Array<Entity>();
        usedImages = new Array<Entity>();

        pooledMapper = ComponentMapper.getFor(EnabledComponent.class);
        timerMapper = ComponentMapper.getFor(PointComponent.class);
    }

    @Override
    protected void updateEntity(Entity entity, float deltaTime) {
        // Nothing to do
    }

    /**
     * Obtain an entity with an element that has particle effect
     *
     * @param effectName A particle effect id to create new particle from
     * @return A pooled entity
     */
    private Entity obtainParticle(String effectName, float scale) {
        // Obtain the correct pool from the received effect
        Entity spawned = game.pools.getSpineScaled(effectName, scale).obtain();

        MainItemComponent m = ComponentRetriever.get(spawned, MainItemComponent.class);
        m.visible = true;

        ParticleComponent pc = ComponentRetriever.get(spawned, ParticleComponent.class);
        pc.particleEffect.setPosition(-1000, 0);
        pc.particleEffect.start();

        return spawned;
    }

    /**
     * Any factory exception becomes an Error naming the image. The new entity starts hidden in
     * freeImages, ready for obtainImage to pop.
     */
    private void createImage(String imageName) {
        // Create a simple image
        SimpleImageVO vo = new SimpleImageVO();
        vo.imageName = imageName;
        Entity entity = null;
        try {
            entity = game.entityFactory.getFactory().createEntity(game.entityFactory.getRoot(), vo);
        } catch (Exception e) {
            throw new Error("Image " + imageName + " not found");
        }
        game.entityFactory.addEntity(entity);
        // Set it invisible
        MainItemComponent m = ComponentRetriever.get(entity, MainItemComponent.class);
        m.visible = false;
        entity.add(new EnabledComponent());
        freeImages.add(entity);
    }

    /**
     * Returns true as soon as any free image has the given entityType.
     */
    private boolean hasImageOfType(int entityType) {
        Entity image = null;
        for (int i = 0; i < freeImages.size; i++) {
            Entity aImage = freeImages.get(i);
            MainItemComponent m = ComponentRetriever.get(aImage, MainItemComponent.class);
            if (m.entityType == entityType) {
                image = aImage;
                break;
            }
        }

        return (image != null);
    }

    /**
     * Obtain an image entity with a specific texture region
     *
     * @param textureRegionName Name of the texture region
     * @return A pooled Entity
     */
    private Entity obtainImage(String textureRegionName) {
        // Check if we have one created already, create if not
        if (!hasImageOfType(1)) {
            createImage(textureRegionName);
        }

        // pop takes the last free entity. Its region is replaced below, so a pooled image can show
        // any texture.
        Entity spawned = freeImages.pop();
        //Apply the correct view
        TextureRegionComponent textureRegionComponent = ComponentRetriever.get(spawned, TextureRegionComponent.class);
        textureRegionComponent.regionName = textureRegionName;
        textureRegionComponent.region = game.entityFactory.getAtlas().getTextureRegion(textureRegionName);
        DimensionsComponent d = ComponentRetriever.get(spawned, DimensionsComponent.class);
        // Dimensions are taken from the region, so the entity matches the texture's pixel size.
        d.width = textureRegionComponent.region.getRegionWidth();
        d.height = textureRegionComponent.region.getRegionHeight();
        //Activate the image
        EnabledComponent pooledComponent = pooledMapper.get(spawned);
        pooledComponent.enabled = false;
        //Add it to the used images
        usedImages.add(spawned);

        MainItemComponent m = ComponentRetriever.get(spawned, MainItemComponent.class);
        m.visible = true;
        return spawned;
    }

    public Entity spawnImage(String regionName, float x, float y) {

        Entity entity = obtainImage(regionName);
        TransformComponent aTransform = ComponentRetriever.get(entity, TransformComponent.class);
        aTransform.x = x;
        aTransform.y = y;

        return entity;
    }

    public Entity spawnParticle(String effectName, float x, float y, float scale) {
        Entity entity = obtainParticle(effectName, scale);
        TransformComponent aTransform = ComponentRetriever.get(entity, TransformComponent.class);
        aTransform.x = x;
        aTransform.y = y;

        return entity;
    }


    /**
     * Release an entity
     *
     * @param e Entity to release
     */
    public void releaseEntity(Entity e) {
        // Hide and free
        MainItemComponent mainItem = ComponentRetriever.get(e, MainItemComponent.class);
        ParticleComponent particleComponent = ComponentRetriever.get(e, ParticleComponent.class);

        // Test for a particle effect
        if (e.getComponent(ParticleComponent.class) != null) {
            // Get the correct particle pool
            game.pools.getSpineScaled(particleComponent.particleName, particleComponent.getScale()).free(e);
        } else {
            // It's a picture
            // Add it back to the pool
            pooledMapper.get(e).enabled = true;
            // Remove it from used pool
            usedImages.removeValue(e, true);
            // Add it to the free pool
            freeImages.add(e);
            // Hide
            mainItem.visible = false;
        }
    }

    /** Same as releaseEntity, under the name the intro movie uses. */
    public void remove(Entity e) {
        releaseEntity(e);
    }
}
