package app.game;

import app.world.segment.BuildingManager;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.PooledEngine;
import com.uwsoft.editor.renderer.data.CompositeVO;
import com.uwsoft.editor.renderer.factory.EntityFactory;
import com.uwsoft.editor.renderer.resources.IResourceRetriever;

/**
 * The entity engine of the play screen. Like the scene loader of the scene runtime, it also hands
 * out the resources its entities take their regions from, and keeps the building manager, which
 * many callers reach by name, as soon as that system is added.
 */
public class GameEngine extends PooledEngine {

    private final IResourceRetriever resources;

    /** The engine's building manager; null until it is added as a system. */
    public BuildingManager buildingManager;

    /** The scene of project.dt the play screen's world is built from. */
    public static final String MAIN_SCENE = "MainScene";

    /** Makes the scene's entities from their VOs. */
    private final EntityFactory entityFactory;
    /** The root entity of the main scene: every entity drawn in the world hangs under it. */
    private final Entity rootEntity;

    /** Loads the main scene: its root entity and the entities of its items join the engine. */
    public GameEngine(IResourceRetriever resources) {
        this.resources = resources;
        entityFactory = new EntityFactory(this, resources);
        CompositeVO scene = resources.getSceneVO(MAIN_SCENE).composite;
        rootEntity = entityFactory.createRootEntity(scene);
        addEntity(rootEntity);
        entityFactory.initAllChildren(rootEntity, scene);
    }

    /** The factory that makes the scene's entities from their VOs. */
    public EntityFactory getFactory() {
        return entityFactory;
    }

    /** The root entity of the main scene. */
    public Entity getRoot() {
        return rootEntity;
    }

    /** The resources the scene's entities take their texture regions from. */
    public IResourceRetriever getResources() {
        return resources;
    }

    /** Same as getResources, under the names other callers use. */
    public IResourceRetriever getResourceManager() {
        return getResources();
    }

    public IResourceRetriever getAssets() {
        return getResources();
    }

    public IResourceRetriever getAtlas() {
        return getResources();
    }

    public IResourceRetriever getResourceRetriever() {
        return getResources();
    }

    /** Same as getSystem, under the name the tutorial uses for the building manager. */
    public <T extends EntitySystem> T getManager(Class<T> type) {
        return getSystem(type);
    }

    /** Same as addSystem, under the name the event scripts use. */
    public void add(EntitySystem system) {
        addSystem(system);
    }

    /** Same as removeSystem, under the name the event scripts use. */
    public void remove(EntitySystem system) {
        removeSystem(system);
    }

    @Override
    public void addSystem(EntitySystem system) {
        super.addSystem(system);
        if (system instanceof BuildingManager) {
            buildingManager = (BuildingManager) system;
        }
    }
}
