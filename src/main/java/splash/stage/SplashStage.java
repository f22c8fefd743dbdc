package splash.stage;

import app.game.GameScreen;
import app.render.WorldScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.resources.GameResourceManager;

/**
 * The game's UI stage. It builds the scene project's library items as actors and tells the
 * click callbacks about every touch on the screen.
 */
public class SplashStage extends Stage {

    /** Told about a touch anywhere on the screen. */
    public interface ClickCallback {
        void clicked();
    }

    public final GameScreen game;

    private final Array<ClickCallback> clickCallbacks = new Array<>();

    /**
     * The main UI actor on the stage: the HUD and the containers the effect, notification and
     * widget layers are put in. Null until the play screen builds it and hands it to setRoot.
     */
    public CompositeActor root;

    /** The render pass of the locations, which shows the backdrop of the location the player jumps to. */
    public WorldScreen locationView;

    /** Same pass as locationView, under the name the spells and buildings use: its viewport is the play camera's. */
    public WorldScreen camera;

    /** The renderer of the buildings' composites, which advances their animations (ItemRenderer.update). */
    public app.scene.composite.ItemRenderer compositeUpdater;

    /**
     * The scene project's layouts are made for its original resolution: the stage shows at least that much.
     * The UI is drawn with a PolygonSpriteBatch (the mesh effects cast the batch to it).
     */
    public SplashStage(GameScreen game) {
        super(new ExtendViewport(game.assets.getProjectVO().originalResolution.width, game.assets.getProjectVO().originalResolution.height),
                new com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch());
        this.game = game;
        addActor(buildingDialogLayer);
    }

    /** The layer of the buildings' dialogs, which the tutorial's triggers hide and show. */
    public final com.badlogic.gdx.scenes.scene2d.Group buildingDialogLayer = new com.badlogic.gdx.scenes.scene2d.Group();

    /** A building's slot spans the width of the screen, and so do the building dialogs. */
    public float getSlotWidth() {
        return getScreenWidth();
    }

    /** Builds the library item of the scene project with the given name. */
    public CompositeActor createActor(String libraryName) {
        return new CompositeActor(game.assets.getProjectVO().libraryItems.get(libraryName), game.assets);
    }

    /** Same as createActor, under the names its callers use. */
    public CompositeActor create(String libraryName) {
        return createActor(libraryName);
    }

    public CompositeActor createComposite(String libraryName) {
        return createActor(libraryName);
    }

    public CompositeActor loadActor(String libraryName) {
        return createActor(libraryName);
    }

    public CompositeActor load(String libraryName) {
        return createActor(libraryName);
    }

    /** The game's resources, which the library items take their images, fonts and spines from. */
    public GameResourceManager getResources() {
        return game.assets;
    }

    /** The engine's entity factory, under the scene loader's name (the particle pools make their entities with it). */
    public com.uwsoft.editor.renderer.factory.EntityFactory getEntityFactory() {
        return game.engine.getFactory();
    }

    /** The root entity of the engine's main scene, under the scene loader's name. */
    public com.badlogic.ashley.core.Entity getRootEntity() {
        return game.engine.getRoot();
    }

    /** Adds the entity to the game's engine, as the scene loader does for its pooled entities. */
    public void addActor(com.badlogic.ashley.core.Entity entity) {
        game.engine.addEntity(entity);
    }

    /**
     * Makes the actor the stage's main UI: it is added to the stage at the stage's full size. Only its
     * items take taps; a tap between them reaches what lies beneath (the world).
     */
    public void setRoot(CompositeActor actor) {
        root = actor;
        actor.setSize(getViewWidth(), getViewHeight());
        actor.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.childrenOnly);
        addActor(actor);
        // A building's dialog, which the player opened, lies over the HUD (its bottom buttons, the
        // navigator), beneath the modal dialogs that are added after it.
        buildingDialogLayer.toFront();
    }

    /** The item of that name in the main UI actor. */
    public Actor getItem(String name) {
        return root.getItem(name);
    }

    /** Takes the actor off the stage's root. */
    public boolean removeActor(Actor actor) {
        return getRoot().removeActor(actor);
    }

    public void addClickCallback(ClickCallback callback) {
        clickCallbacks.add(callback);
    }

    /** The screen's width in the stage's units, where its callers place actors (centred, slid in from the edge). */
    public float getScreenWidth() {
        return getViewWidth();
    }

    /** The screen's height in the stage's units. */
    public float getScreenHeight() {
        return getViewHeight();
    }

    public float getViewWidth() {
        return getViewport().getWorldWidth();
    }

    public float getViewHeight() {
        return getViewport().getWorldHeight();
    }

    /** Same as getViewWidth and getViewHeight, under the names their callers use. */
    public float getWorldWidth() {
        return getViewWidth();
    }

    public float getWorldHeight() {
        return getViewHeight();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        for (ClickCallback callback : clickCallbacks) {
            callback.clicked();
        }
        return super.touchDown(screenX, screenY, pointer, button);
    }

    /** Recounts the HUD's badges (the warehouse's and the quests') after the player's items change. */
    public void refresh() {
        game.menu.warehouseScript.refresh();
        game.menu.questNotifier.refresh();
    }

    /** The UI effect layer drawn on this stage (the game's screenFx); set with it, once the play screen is built. */
    public app.game.UiEffects effects;

    /** Same as the effect layer's setDimAmount, under the name the rating dialog uses. */
    public void setViewScale(float amount) {
        game.screenFx.setDimAmount(amount);
    }

    /** Same as the effect layer's setBlurAmount, under the name the rating dialog uses. */
    public void setViewShift(float amount) {
        game.screenFx.setBlurAmount(amount);
    }
}
