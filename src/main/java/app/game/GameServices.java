package app.game;

import app.asteroid.AsteroidMine;
import app.model.GameConfig;
import app.render.TerraformScreen;
import app.render.WorldScreen;
import app.screen.effects.LocationScreen;
import app.timer.Scheduler;
import app.ui.dialog.InfoDialog;
import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.uwsoft.editor.renderer.resources.IResourceRetriever;

/**
 * The parts of the game that the play code reaches through one object (game.world,
 * game.services): the engine's systems and entities, the resources, the render passes of the
 * locations and of the terraforming view, the zone data, the message dialog and the player's
 * timers. Each member hands on to the part that holds it; GameScreen sets the fields as those
 * parts are built.
 */
public class GameServices {

    private final GameScreen game;

    /** The render pass that draws the locations: its current level layer, its overlay script and its viewport. */
    public WorldScreen locations;
    /** Same pass as locations, under the name the scripted scenes use. */
    public WorldScreen overlay;
    /** The terraforming view drawn over the planet. */
    public TerraformScreen terraformingView;
    /** The play screen. */
    public LocationScreen level;
    /** The zones of the mine, whose materials the chests draw from. */
    public GameConfig.ZoneConfig mapData;
    /** The message dialog. */
    public InfoDialog dialogs;
    /** The data dump dialog, which sends the heap dump asked for after an out-of-memory crash and shows its progress. */
    public app.ui.dialog.DataDumpDialog dumpManager;
    /** The player's timers. */
    public Scheduler storage;
    /** The dialog manager's tech selector, which holds the techs of the current location's lab by name; set in shareUi. */
    public app.ui.dialog.TechLabPanel techManager;

    public GameServices(GameScreen game) {
        this.game = game;
    }

    public <T extends EntitySystem> T getSystem(Class<T> type) {
        return game.engine.getSystem(type);
    }

    /** Same as getSystem, under the names other callers use. */
    public <T extends EntitySystem> T get(Class<T> type) {
        return getSystem(type);
    }

    public <T extends EntitySystem> T getService(Class<T> type) {
        return getSystem(type);
    }

    public Entity createEntity() {
        return game.engine.createEntity();
    }

    public <T extends Component> T createComponent(Class<T> type) {
        return game.engine.createComponent(type);
    }

    /** The root entity of the main scene, which the world pass draws. */
    public Entity getRootEntity() {
        return game.engine.getRoot();
    }

    public void addEntity(Entity entity) {
        game.engine.addEntity(entity);
    }

    public void removeEntity(Entity entity) {
        game.engine.removeEntity(entity);
    }

    public ImmutableArray<Entity> getEntitiesFor(Family family) {
        return game.engine.getEntitiesFor(family);
    }

    public void update(float deltaTime) {
        game.engine.update(deltaTime);
    }

    /** The resources the scene's entities take their texture regions from. */
    public IResourceRetriever getResources() {
        return game.assets;
    }

    /** Same as getResources, under the names other callers use. */
    public IResourceRetriever getAtlas() {
        return getResources();
    }

    public IResourceRetriever getAssets() {
        return getResources();
    }

    /** The play screen's terraforming controller, which the ocean creator starts and stops. */
    public app.ui.scripts.TerraformingController terraformer() {
        return game.getPlayScreen().getTipsManager();
    }

    /** The asteroid location of the play screen. */
    public AsteroidMine asteroidMap() {
        return game.getPlayScreen().getAsteroidLocation();
    }

    /** A material picked at random for single-item rewards. */
    public String randomMaterial() {
        return game.gameData.getRandomMaterial();
    }

    /** Keeps the value under the event's name in the save, where its readers look (the pumpkin dialog reads HALLOWEEN_BOSS_DESTROYED). */
    public void logEvent(String event, String value) {
        game.saveManager.setBulkConfig(event, value);
    }

    /** Writes the save at once (SaveManager.forceSave). */
    public void flush() {
        game.saveManager.forceSave();
    }

    /** Same as getSystem, under the name the dialogs use. */
    public <T extends EntitySystem> T getManager(Class<T> type) {
        return getSystem(type);
    }

    /** Asks the platform to save the game to its saved games (SaveManager.requestSavedGamesSave). */
    public void sync() {
        game.saveManager.requestSavedGamesSave();
    }

    /** The shaft goes on after a scripted scene (ShaftController.resume). */
    public void resume() {
        game.getPlayScreen().shaftController.resume();
    }

    /** Same as resume, under the name the time travel uses when it gives the world back. */
    public void restore() {
        resume();
    }

    /** The shaft goes back to the earth planet (ShaftController.reset), as the peak intro starts its camera run. */
    public void reset() {
        game.getPlayScreen().shaftController.reset();
    }
}
