package app.game;

import app.world.segment.BuildingManager;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.PooledEngine;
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

    public GameEngine(IResourceRetriever resources) {
        this.resources = resources;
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
