package app.screen.effects;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.systems.action.Actions;

import app.action.tween.BlurAction;
import app.action.tween.OpacityAction;
import app.action.tween.PivotAction;
import app.action.tween.PositionAction;
import app.action.tween.PositionTweenAction;
import app.action.tween.RotateAction;
import app.action.tween.ScaleAction;
import app.action.tween.ShakeAction;
import app.action.tween.SizeAction;
import app.action.tween.SkinPositionAction;
import app.action.tween.TintAction;
import app.action.tween.VolumeAction;
import app.action.tween.ViewPortPanAction;
import app.asteroid.AsteroidMine;
import app.asteroid.AsteroidRenderer;
import app.camera.CameraController;
import app.camera.ShaftController;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.debug.CheatInput;
import d.d.a.i.event.special.location.EventMineLocation;
import d.d.a.i.event.special.location.HalloweenMineRenderer;
import d.d.a.i.event.special.location.TerraformingGroundView;
import app.game.ButtonNames;
import app.game.GameScreen;
import app.game.MenuScreen;
import app.game.UiEffects;
import app.prediction.AbilityTrigger;
import app.prediction.BlockController;
import app.prediction.BlockRenderer;
import app.prediction.CaveSegmentScripts;
import app.prediction.LocationMineSource;
import app.prediction.ZoneRenderer;
import app.tutorial.RainController;
import app.ui.scripts.TerraformingController;
import app.util.DebugLog;
import app.world.block.SpellBlock;
import app.world.segment.BlurredBuildingRenderer;
import app.world.segment.BuildingManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.InputMultiplexer;

/**
 * Represents the main screen used to view the base locations: earth, asteroid, extra location and terraforming.
 */

public class LocationScreen extends ShaderRenderer implements EventListener {

    /**
     * The three location objects stay null until initLocations runs, so the switch and jump
     * methods, act() and dispose() all depend on it having run first.
     */
    private CaveSegmentScripts earthLocation;
    AsteroidMine asteroidLocation;
    private EventMineLocation extraLocation;
    private BlockRenderer renderer;

    /**
     * Starts as EARTH. getCurrentLocation() maps both EARTH and TERRAFORMING to earthLocation.
     */
    public LocationType location = LocationType.EARTH;
    /** The same value as location, under the name the boost station counts the buildings by; set with it. */
    public LocationType planetType = LocationType.EARTH;

    private TerraformingController tipsManager;

    /**
     * Static, so every LocationScreen instance shares this one value.
     */
    public static GameMode gameMode = GameMode.GAME;
    public enum LocationType {
        EARTH("earth"),
        ASTEROID("asteroid"),
        EXTRA_LOCATION("extra_location"),
        TERRAFORMING("terraforming"),
        ;

        private String name;

        LocationType (String name) {
            this.name = name;
        }

        public String getName () {
            return name;
        }

        /** Same as getName, under the name the save code uses for the location key. */
        public String getLabel () {
            return getName();
        }
    }

    public CameraController cameraController;
    public ShaftController shaftController;

    public CompositeActor mainSceneActor;
    public MenuScreen hud; //  heads up display of the game
    public AbilityTrigger overlayManager;
    public  CheatInput inputHandler;
    public com.badlogic.gdx.utils.viewport.Viewport effectPool;


    BuildingManager buildingManager;

    /**
     * Set only by the GAME_STARTED event. Until then act() does not advance the player timer.
     */
    private   boolean gameStarted = false;
    private BlurredBuildingRenderer blurRenderer;

    /**
     * The constructor needs game.renderer, game.sceneLoader, game.player and game.worldData to
     * exist already, because loadBossSpine() reads the player's segment. The listener is
     * registered last, so no event can reach onEvent before overlayManager and tipsManager are
     * assigned.
     */
    public LocationScreen(GameScreen game) {
        super(game);

        inputHandler = new CheatInput(game);
        inputHandler.setStage(game.renderer.mainPass.viewport);
        effectPool = game.renderer.mainPass.getViewport();
        cheatInput = inputHandler;
        touchController = inputHandler;
        inputBlocker = inputHandler;
        viewport = playField = zoomController = effectPool;
        playSceneViewport = effectPool;
        stage = game.stage;
        InputMultiplexer inputRouter = new InputMultiplexer();
        inputRouter.addProcessor(game.sceneLoader);
        inputRouter.addProcessor(inputHandler);
        com.badlogic.gdx.Gdx.input.setInputProcessor(inputRouter);
        this.inputRouter = inputHandler;

        logStartupTiming();

        // register custom action classes
        try {
            // Classes are registered one at a time. If one registration throws, the classes before
            // it stay registered, the later ones are skipped, and construction continues after the
            // stack trace.
            registerActions();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        loadBossSpine();

        overlayManager = new AbilityTrigger(game);

        tipsManager = new TerraformingController();

        EventBus.addListener(this);
    }


    /**
     * Strips spells from the current location's block before putting up the terraforming ground
     * view. As in every switch method, blurRenderer is added after the location renderer.
     */
    final void resetAsteroidScene() {
        if (getCurrentLocation().getBlock() != null) {
            getCurrentLocation().getBlock().removeSpecllsFromBlock();
        }
        renderer = new TerraformingGroundView(game);
        game.renderer.mainPass.addRenderable(renderer);

        buildingManager.applyTerraformingState();

        game.renderer.mainPass.addRenderable(blurRenderer);
    }

    /**
     * hud is first assigned here. act() and the jump methods use it without a null check, so they
     * must not run before initLocations.
     */
    private void setupUi() {
        mainSceneActor = game.sceneLoader.root;
        rootActor = mainSceneActor;
        uiRoot = mainSceneActor;
        hud = new MenuScreen(this);
        ui = menu = playHud = render = hud;
        inventory = hud;
        tutorialController = hud.tutorial;
        controls = hud;
        uiLayer = header = controlPanel = hud;
        topBar = buttons = hud.hudButtonsScript;
        earthLocation.bubbles = asteroidLocation.bubbles = extraLocation.bubbles = hud;
        earthLocation.buttons = asteroidLocation.buttons = extraLocation.buttons = hud.hudButtonsScript;
        earthLocation.dimmer = asteroidLocation.dimmer = extraLocation.dimmer = game.ui;
        overlay = highlight = hud.overlay;
        spells = shaftController;
        statusPanel = hud.navigatorScript;
        slotFx = new SlotEffects(game);
        spaceScene = game.renderer.blurPass;
        terrain = new Terrain();

        game.assetManager.getLoader().finishLoading();
        game.rain.isRainVisualsOn();

        earthLocation.effects = asteroidLocation.effects = extraLocation.effects = game.screenFx;
        tipsManager.initDialog();
    }

    private void registerActions() throws InstantiationException, IllegalAccessException {
        Actions.registerActionClass(ViewPortPanAction.class);
        Actions.registerActionClass(VolumeAction.class);
        Actions.registerActionClass(ShakeAction.class);
        Actions.registerActionClass(SkinPositionAction.class);
        Actions.registerActionClass(SkinPositionAction.class);
        Actions.registerActionClass(TintAction.class);
        Actions.registerActionClass(PositionTweenAction.class);
        Actions.registerActionClass(PivotAction.class);
        Actions.registerActionClass(RotateAction.class);
        Actions.registerActionClass(PositionAction.class);
        Actions.registerActionClass(SizeAction.class);
        Actions.registerActionClass(ScaleAction.class);
        Actions.registerActionClass(OpacityAction.class);
        Actions.registerActionClass(BlurAction.class);
        Actions.registerActionClass(app.action.tween.MoveByAction.class);
        Actions.registerActionClass(app.action.tween.SkinMoveByAction.class);
        Actions.registerActionClass(app.action.tween.SkinAlphaAction.class);
        Actions.registerActionClass(app.action.tween.SkinRotateByAction.class);
        Actions.registerActionClass(app.action.tween.SkinScaleAction.class);
        Actions.registerActionClass(app.action.tween.SkinVisibleAction.class);
        Actions.registerActionClass(app.action.tween.RotationAction.class);
        Actions.registerActionClass(app.action.tween.IntensityAction.class);
    }


    /**
     * Does nothing if the asteroid location, its block or its current tech is missing. Called only
     * from setLocation when moving from ASTEROID to EARTH.
     */
    private void resetAsteroidTech() {
        if (asteroidLocation == null) return;
        SpellBlock spellBlock = asteroidLocation.getBlock();
        if (spellBlock == null) return;
        if (spellBlock.getCurrentTech() != null) {
            spellBlock.getCurrentTech().onReset();
            spellBlock.getCurrentTech().refresh();
        }
    }

    private void logStartupTiming() {

        DebugLog.log(">>>>", colorDistance(Color.ORANGE, Color.GOLD));
    }


    /**
     * The camera Y is zeroed first and set to 100 only after the shaft controller is in CROSSROAD
     * mode.
     */
    private void setupControllers() {
        cameraController = new CameraController(game, inputHandler );
        cameraControl = effects = cameraController;
        game.systems.addSystem(cameraController);
        cameraController.zeroY();
        cameraController.enableSnap();

        shaftController = new ShaftController(game);
        routeController = shaft = shaftController;
        layout = shaftController;
        navigator = economy = shaftController;
        world = shaftController;
        player = shaftController;
        view = cameraController;
        camera = cameraController;
        game.systems.addSystem(shaftController);
        shaftController.setMode(ShaftController.Mode.CROSSROAD);
        cameraController.setY(100);
    }



    /**
     * Disposes only the earth location. asteroidLocation must be non-null here; there is no check.
     */
    final void switchToAsteroid() {
        if (earthLocation != null){
            earthLocation.dispose();
        }
        asteroidLocation.init();
        asteroidLocation.refresh();
        renderer = new AsteroidRenderer(game);
        water = (AsteroidRenderer) renderer;
        game.renderer.mainPass.addRenderable(renderer);

        buildingManager.applyAsteroidState();

        game.renderer.mainPass.addRenderable(blurRenderer);
    }

    /**
     * Disposes both the asteroid and the extra location, if present. earthLocation must already
     * exist.
     */
    final void switchToEarth() {
        if (asteroidLocation != null){
            asteroidLocation.dispose();
        }
        if (extraLocation != null){
            extraLocation.dispose();
        }
        earthLocation.init();
        renderer = new ZoneRenderer(game);
        game.renderer.mainPass.addRenderable(renderer);

        buildingManager.applyNonAsteroidState();

        game.renderer.mainPass.addRenderable(blurRenderer);
    };

    /**
     * Disposes only the earth location, then inits the extra location and runs checkFinished
     * before its renderer is added.
     */
    final void switchToExtraLocation() {
        if (earthLocation != null){
            earthLocation.dispose();
        }
        extraLocation.init();
        extraLocation.checkFinished();
        renderer = new HalloweenMineRenderer(game);
        game.renderer.mainPass.addRenderable(renderer);

        buildingManager.resetAllStates();

        game.renderer.mainPass.addRenderable(blurRenderer);

    }

    /**
     * blurRenderer is assigned in initLocations, so disposing before that call throws.
     */
    @Override
    public void dispose() {
        super.dispose();
        blurRenderer.dispose();
    }

    public BlurredBuildingRenderer getSpaceRenderer () {
        return blurRenderer;
    }

    /**
     * Returns null only when location holds none of the four enum values, which can only mean
     * null.
     */
    public BlockController getCurrentLocation() {
        if (location == LocationType.EARTH){
            return earthLocation;
        } else if (location == LocationType.ASTEROID) {
            return asteroidLocation;
        } else if (location == LocationType.EXTRA_LOCATION) {
            return extraLocation;
        } else if (location == LocationType.TERRAFORMING) {
            return earthLocation;
        }
        return null;
    }

    public CaveSegmentScripts getEarthLocation() {
        return earthLocation;
    }

    public EventMineLocation getExtraLocation() {
        return extraLocation;
    }

    public LocationType getLocation () {
        return location;
    }

    /**
     * Always returns the earth location, whatever the current location is.
     */
    public BlockController getCurrentEarthState() {
        return earthLocation;
    }

    /**
     * Returns the renderer assigned by the most recent switch; null before the first one.
     */
    public BlockRenderer getLocationState() {
        return renderer;
    }

    public AbilityTrigger getOverlayManager () {
        return overlayManager;
    }

    public TerraformingController getTipsManager () {return tipsManager;}

    /**
     * buildingManager must exist before blurRenderer, which takes it in its constructor. Both
     * loadPlanet and loadAsteroid run before switchToEarth, because the switch applies building
     * state. setupUi follows the switch.
     */
    public void initLocations() {
        setupControllers();

        buildingManager = new BuildingManager();
        game.systems.addSystem(buildingManager);
        dragController = buildingManager;
        blurRenderer = new BlurredBuildingRenderer(buildingManager, game.renderer, game.renderer.getSpriteBatch());

        LocationMineSource earthSource = new LocationMineSource(game, LocationType.EARTH);
        earthLocation = new CaveSegmentScripts(game, earthSource);

        earthLocation.init();

        LocationMineSource asteroidSource = new LocationMineSource(game, LocationType.ASTEROID);
        asteroidLocation = new AsteroidMine(game, asteroidSource);
        asteroidController = asteroidLocation;
        LocationMineSource extraSource = new LocationMineSource(game, LocationType.EXTRA_LOCATION);
        extraLocation = new EventMineLocation(game, extraSource);

        // Event location data is applied only when an active event has already started.
        if (game.eventManager.hasActiveEvent() && game.eventManager.getActiveEvent().isSpecialMine()) {
            extraLocation.loadLocation(game.eventManager.getActiveEvent().getName());
        }
    }

    /**
     * Loads the saved buildings on the locations initLocations made. The game calls it once the
     * dialogs and managers the buildings' scripts reach on load (the trade dialog, the tech lab's
     * tech manager) exist.
     */
    public void loadBuildings() {
        buildingManager.loadPlanet(game, blurRenderer);
        buildingManager.loadAsteroid(game, blurRenderer);

        switchToEarth();
    }

    /**
     * Builds the HUD on the locations initLocations made. The game calls it once the quests and
     * the dialogs, which the HUD's scripts reach, exist.
     */
    public void initHud() {
        setupUi();

        overlayManager.registerListener();

        hud.hideEarthLoc();
        hud.hideTerrScreen();
    }


    /**
     * Integer division maps twelve segments to one zone. Segments 0–11 give zone 0, and segment 25
     * gives zone 2. The zones list must have that index.
     */
    public void loadBossSpine() {
        int index = game.player.getMineData().currentSegment / 12;
        String spineName = game.worldData.data.zones.get(index).getMainBossSpineName();
        game.assets.loadBossSpine(spineName);
    }

    /**
     * setLocation runs before the flash, so act() starts updating the asteroid and
     * LOCATION_MODE_CHANGED fires right away.
     */
    public void jumpToAsteroid() {
        game.systems.getSystem(RainController.class).stopWindAmbience();

        setLocation(LocationType.ASTEROID);
        game.screenFx.showScreenFlash(0.5f, 0.25f, 0.2f, new AsteroidTravelListener(this));
        hud.getTransferScript().hide();
        hud.zoneIndicatorScript.hide();
        hud.electricityScript.hide();
        hud.showMineBuildings();
        hud.hideTerraformingLoc();
        hud.hideEarthLoc();
        EventBus.fire("ASTEROID_JUMPED");
        game.timers.resetTiming();
    }

    /**
     * isTerraforming must be read before setLocation overwrites location. Coming from
     * terraforming, the flash uses 0.05/0.005/0.02 instead of 0.5/0.25/0.2, and the listener
     * receives false.
     */
    public void jumpToEarth() {
        game.systems.getSystem(RainController.class).startWindAmbience();
        boolean isTerraforming = location == LocationType.TERRAFORMING;

        float dur_0 = isTerraforming ? 0.05f : 0.5f;
        float dur_1 = isTerraforming ? 0.005f : 0.25f;
        float dur_2 = isTerraforming ? 0.02f : 0.2f;

        setLocation(LocationType.EARTH);
        game.screenFx.showScreenFlash(dur_0, dur_1, dur_2, new BonusCompleteListener(this, !isTerraforming));
        hud.getTransferScript().show();
        hud.zoneIndicatorScript.show();
        hud.electricityScript.show();
        hud.showMineBuildings();
        hud.showTerraformingLoc();
        hud.hideEarthLoc();
        hud.hideTerrScreen();
        hud.electricityScript.show();

        game.timers.resetTiming();
        game.timers.stopTiming();
    }

    /**
     * Unlike jumpToAsteroid, this fires no event and leaves the timers untouched.
     */
    public void jumpToExtraLocation() {
        game.systems.getSystem(RainController.class).stopWindAmbience();

        setLocation(LocationType.EXTRA_LOCATION);
        game.screenFx.showScreenFlash(0.5f, 0.25f, 0.2f, new GenericCompleteListener(this));
        hud.getTransferScript().hide();
        hud.zoneIndicatorScript.hide();
        hud.electricityScript.hide();
        hud.hideMineBuildings();
        hud.hideTerraformingLoc();
        hud.hideEarthLoc();
    }

    /**
     * location is not changed here. The short flash matches the one jumpToEarth uses when leaving
     * terraforming.
     */
    public void jumpToTerraforming () {
        game.screenFx.showScreenFlash(0.05f, 0.005f, 0.02f, new TerraformingCompleteListener(this));
        hud.getTransferScript().hide();
        hud.zoneIndicatorScript.hide();
        hud.hideMineBuildings();
        hud.hideTerraformingLoc();
        hud.showEarthLoc();
        hud.electricityScript.hide();

        // The terraforming screen is shown only once its button is unlocked.
        if (EventBus.getGame().player.isUnlocked(ButtonNames.terraformingButton)) {hud.showTerrScreen();}
    }


    /**
     * Only these two events are delivered to onEvent.
     */
    @Override
    public String[] getEvents() {
        return new String[]{"GAME_STARTED", "ADDED_COLLECTION_ITEM"};
    }

    /**
     * The session starts before the player UI is reset and the save is marked dirty.
     */
    public void startMining() {
        game.getPlayScreen().startSession();

        EventBus.getGame().player.getUi().reset("");
        EventBus.getGame().player.refreshPlayer();
        EventBus.getGame().saveManager.markDirty();
        EventBus.getGame().getPlayScreen().getMiningController().refreshMine();

        EventBus.dispatch("MINING_ASTEROID_SET", "");
    }

    public AsteroidMine getAsteroidLocation() {
        return asteroidLocation;
    }

    public BuildingManager getSpaceScene () {
        return buildingManager;
    }

    /**
     * While paused, none of this screen's own updates run, but super.act still does. Only the
     * location matching location is updated, so TERRAFORMING updates none of them.
     */
    @Override
    public void act (float delta) {
        if (!game.paused){

            if (gameStarted) game.player.getScheduler().update(delta);

            if (earthLocation != null && location == LocationType.EARTH) {
                earthLocation.update(delta);
            } else if (asteroidLocation != null && location == LocationType.ASTEROID) {
                asteroidLocation.update(delta);
            } else if (extraLocation != null && location == LocationType.EXTRA_LOCATION) {
                extraLocation.update(delta);
            }

            if (overlayManager != null) overlayManager.update(delta);
            if (tipsManager != null) tipsManager.act(delta);

            hud.update(delta);
        }

        super.act(delta);
    }

    /**
     * Weighted RGB distance: green is fixed at 4, red gets 2 + rmean/256, blue gets 2 + (255 -
     * rmean)/256. For rmean 128 the weights are 2.5, 4 and about 2.496, and a red difference of 10
     * alone gives sqrt(250) ≈ 15.81.
     */
    public double colorDistance(Color first, Color second) {

        float rmean = (first.r * 255f + second.r * 255f) / 2;
        int r = (int) (first.r * 255f) - (int) (second.r * 255f);
        int g = (int) (first.g * 255f) - (int) (second.g * 255f);
        int b = (int) (first.b * 255f) - (int) (second.b * 255f);

        double weightR = 2 + rmean / 256f;
        double weightG = 4.0;
        double weightB = 2 + (255 - rmean) / 256f;
        return Math.sqrt(weightR * r * r + weightG * g * g + weightB * b * b);
    }

    @Override
    public void onEvent(String event, Object payload) {
        if(event.equals("GAME_STARTED")) {
            game.player.getScheduler().activate();
            gameStarted = true;
        }
        if(event.equals("ADDED_COLLECTION_ITEM")) {
            // We need to show popup
            String key = (String) payload;
            game.popups.show(5, key, null);
        }
    }

    @Override
    public GameMode [] getModes() {
        return new GameMode[]{GameMode.GAME};
    }


    /**
     * location is assigned before the dispatch, so listeners calling getLocation() see the new
     * value. The payload is {new, old}.
     */
    void setLocation  (LocationType newType) {
        LocationType oldType = location;

        location = newType;
        planetType = newType;
        EventBus.dispatch("LOCATION_MODE_CHANGED", (Object) new Object []{newType, oldType});

        // The asteroid tech reset runs after listeners are notified.
        if (oldType == LocationType.ASTEROID && newType == LocationType.EARTH) resetAsteroidTech();

    }


    // ---- The members below are the ones above under the names their callers use. ----

    /** Same object as hud, under the names callers use (set together with hud in setupUi). */
    public MenuScreen ui, menu, playHud, render;
    /** The same object as hud, under the name the report and tap-to-cast code use; set with it in setupUi. */
    public MenuScreen controls;

    /** Opens the map of the shaft: the HUD's zone navigator slides out. */
    public void showMap() {
        hud.navigatorScript.show();
    }

    /** Same object as shaftController, under the names callers use (set with it in setupControllers). */
    public ShaftController routeController, shaft;
    /** Same object as shaftController, under the name the top-ground buildings use for their layout position (ShaftController.getY). */
    public ShaftController layout;

    /** Same object as cameraController, under the names callers use (set with it in setupControllers). */
    public CameraController cameraControl, effects;

    /** Same object as effectPool, the world pass's viewport, under the names callers use. */
    public com.badlogic.gdx.utils.viewport.Viewport viewport, playField, zoomController;

    /** Same object as inputHandler, under the name callers use. */
    public CheatInput cheatInput;

    /** The game's stage (the same object as game.stage). */
    public com.badlogic.gdx.scenes.scene2d.Stage stage;

    /** Same object as mainSceneActor, under the name callers use. */
    public CompositeActor rootActor;

    /** Same as gameMode, under the name its readers use (nothing reassigns either). */
    public static GameMode currentMode = gameMode;

    /** The block controller of the current location; same as getCurrentLocation(). */
    public BlockController getBlockController() {
        return getCurrentLocation();
    }

    /** Same as getCurrentLocation(). */
    public BlockController getWorld() {
        return getCurrentLocation();
    }

    /** Same as getCurrentLocation(). */
    public BlockController getCell() {
        return getCurrentLocation();
    }

    /** Same as getCurrentLocation(): the mine under the shaft. */
    public BlockController getUnderground() {
        return getCurrentLocation();
    }

    /** Same as getCurrentLocation(). */
    public BlockController getBlocks() {
        return getCurrentLocation();
    }

    /** Same as getCurrentLocation(). */
    public BlockController getBlocksController() {
        return getCurrentLocation();
    }

    /** Same as getCurrentLocation(). */
    public BlockController getLevel() {
        return getCurrentLocation();
    }

    /** Same as getCurrentLocation(): the block layer the location renderers draw. */
    public BlockController getBlockLayer() {
        return getCurrentLocation();
    }

    /** Same as getAsteroidLocation(). */
    public AsteroidMine getAsteroidMine() {
        return getAsteroidLocation();
    }

    /** Same as getAsteroidLocation(). */
    public AsteroidMine getMineManager() {
        return getAsteroidLocation();
    }

    /** Same as getAsteroidLocation(). */
    public AsteroidMine getMine() {
        return getAsteroidLocation();
    }

    /** Same as getAsteroidLocation(). */
    public AsteroidMine getAsteroidController() {
        return getAsteroidLocation();
    }

    /** Same as getExtraLocation(). */
    public EventMineLocation getMineLocation() {
        return getExtraLocation();
    }

    /** Same as getExtraLocation(): the event mine, which holds the current event location. */
    public EventMineLocation getLocationController() {
        return getExtraLocation();
    }

    /** Same as getEarthLocation(): the earth mine, which knows the cave of each segment. */
    public CaveSegmentScripts getCaves() {
        return getEarthLocation();
    }

    /** Same as getLocation(). */
    public LocationType getLocationType() {
        return getLocation();
    }

    /** Same object as shaftController: it knows the segment the shaft is at. */
    public ShaftController getNavigator() {
        return shaftController;
    }

    /** Same as getSpaceScene(): the buildings above ground. */
    public BuildingManager getTopground() {
        return buildingManager;
    }

    /** What a spell is cast from: the current location's current block. */
    public SpellContext getSpellContext() {
        return new SpellContext(getCurrentLocation().getCurrentBlock());
    }

    /** The block a spell is cast from (see getSpellContext). */
    public static final class SpellContext {
        public final SpellBlock caster;

        SpellContext(SpellBlock caster) {
            this.caster = caster;
        }
    }

    /** Same object as mainSceneActor, the HUD root, under the name the expedition scripts use. */
    public CompositeActor uiRoot;

    /** Same object as effectPool, the world pass's viewport. */
    public com.badlogic.gdx.utils.viewport.Viewport playSceneViewport;

    /** Same object as asteroidLocation (set with it in initLocations). */
    public AsteroidMine asteroidController;

    /** The terraforming panel, whose atmosphere bar shows the gas trends. */
    public TerraformingController getTrendIndicators() {
        return tipsManager;
    }

    /** Same as getAsteroidLocation(). */
    public AsteroidMine getAsteroidManager() {
        return getAsteroidLocation();
    }

    /** Same as getAsteroidLocation(): the mine that startMining refreshes. */
    public AsteroidMine getMiningController() {
        return getAsteroidLocation();
    }

    /**
     * Starts mining anew once an asteroid is left for good: the player is taken home (as RETURN does),
     * and the asteroid mine drops its cached colour and location sets and mined totals (createListener),
     * so they are rebuilt for the next asteroid.
     */
    public void startSession() {
        jumpToEarth();
        asteroidLocation.createListener();
    }

    /** The earth mine's current segment, the depth the player has reached. */
    public int getDepth() {
        return earthLocation.getCurrentSegment();
    }

    /** Same as getEarthLocation(): it maps segments to zones. */
    public CaveSegmentScripts getSegmentMap() {
        return getEarthLocation();
    }

    /** Same as getEarthLocation(). */
    public CaveSegmentScripts getZoneController() {
        return getEarthLocation();
    }

    /** Same as getEarthLocation(): it knows each segment's resources. */
    public CaveSegmentScripts getResourceController() {
        return getEarthLocation();
    }

    /** Same as getCurrentLocation(): it picks weighted drops. */
    public BlockController getLootGenerator() {
        return getCurrentLocation();
    }

    /** Same as getCurrentLocation(): the boss is its current block. */
    public BlockController getBossArea() {
        return getCurrentLocation();
    }

    /** Same as getCurrentLocation(): the segments of the location being played, under the name the building dialog uses. */
    public BlockController getSegments() {
        return getCurrentLocation();
    }

    /** Same as getAsteroidLocation(): the asteroid mine, which holds the asteroid's save state. */
    public AsteroidMine getAsteroidLogic() {
        return getAsteroidLocation();
    }

    /** Same as getSpaceScene(): the building manager, whose statistics hold the electricity values. */
    public BuildingManager getPlayState() {
        return buildingManager;
    }

    /** Same as getOverlayManager(): it casts the spells by name (AbilityTrigger.activate). */
    public AbilityTrigger getSpells() {
        return overlayManager;
    }


    /** The HUD's bottom bar (crossroadBottomUI): the loot bounces above its height. */
    public CompositeActor getBottomBounds() {
        return hud.getView();
    }

    /** Same as getCurrentLocation(): the mine whose blocks the techs count (BlockController.getDestroyedCount). */
    public BlockController getStats() {
        return getCurrentLocation();
    }


    /** The game's stage (the same object as the stage field). */
    public com.badlogic.gdx.scenes.scene2d.Stage getStage() {
        return stage;
    }

    /** The platform's analytics, which record the scripted scenes' steps. */
    public app.util.Platform getEventTracker() {
        return game.tracker;
    }

    // ---- Members the building scripts, bosses, triggers and tutorial steps reach. ----

    /** Same object as inputHandler: a cave's collapse drops the touch under way through it (clear). */
    public CheatInput inputRouter;

    /** Same object as inputHandler: the collapse and earthquake sequences block the world's input through it. */
    public CheatInput inputBlocker;

    /** The game's new-building panel (game.buildingDialog), which an expedition's collapse closes; set when the game makes it, after this screen. */
    public app.ui.dialog.NewBuildingDialog buildingPanel;

    /** Same object as hud, under the names the tutorial arrow and the expedition movie use (set with hud). */
    public MenuScreen uiLayer, header, controlPanel;

    /** The HUD's buttons (hud.hudButtonsScript), which the scripted scenes hide and bring back (set with hud). */
    public app.ui.scripts.HudButtonsScript topBar, buttons;

    /** Same object as shaftController: the tutorial and the triggers move the shaft through it (set with it). */
    public ShaftController world;

    /** Same object as cameraController, under the names the bosses use for the view's centre and spin (set with it). */
    public CameraController view, camera;

    /** The asteroid location's renderer while the asteroid is shown, whose water surface the freeze tech stops (set by switchToAsteroid). */
    public AsteroidRenderer water;

    /** The terraforming controller (tipsManager), under the names the terraforming buildings use. */
    public TerraformingController getTerraformer() {
        return tipsManager;
    }

    public TerraformingController getTerraformingSystem() {
        return tipsManager;
    }

    public TerraformingController getGasEffect() {
        return tipsManager;
    }

    /** Same as getCurrentLocation(), under the name the building dialogs and blocks use (as GameScreen.getHud). */
    public BlockController getHud() {
        return getCurrentLocation();
    }

    /** Same as getCurrentLocation(): the mine that knows its segments' names. */
    public BlockController getMap() {
        return getCurrentLocation();
    }

    /** Same as getSpaceScene(): the building manager, which lays the buildings out again (refresh). */
    public BuildingManager getOverlay() {
        return buildingManager;
    }

    /** Same as getSpaceScene(): the layer of the buildings, from which a destroyed expedition is removed. */
    public BuildingManager getBuildingsLayer() {
        return buildingManager;
    }

    public BuildingManager getBuildingLayer() {
        return buildingManager;
    }

    /** Same object as shaftController: the mode whose segment and lock the mining buildings check. */
    public ShaftController getActive() {
        return shaftController;
    }

    /** Same object as hud, which hands out its panels by index (MenuScreen.getPanel). */
    public MenuScreen getPanels() {
        return hud;
    }

    /** Same object as hud: the HUD root group that holds the tutorial's hint anchors. */
    public MenuScreen getRootGroup() {
        return hud;
    }

    /**
     * Brings the shaft back to the crossroad at once, as the screen starts (setupControllers),
     * before the observatory jumps to the asteroid.
     */
    public void returnToMap() {
        shaftController.setMode(ShaftController.Mode.CROSSROAD);
        cameraController.setY(100);
    }

    /** Same as jumpToAsteroid(): the observatory's jump opens the asteroid (the asteroid map). */
    public void openMap() {
        jumpToAsteroid();
    }

    /** A boss died: the spine of the boss of the zone now reached is loaded (loadBossSpine). */
    public void onBossDefeated() {
        loadBossSpine();
    }

    // ---- Members the HUD's scripts reach (the lift buttons, the navigator, the terraforming tutorial). ----

    /** Same object as shaftController: the HUD's go-down/go-up buttons and the zone navigator move the shaft through it (set with it). */
    public ShaftController navigator, economy;

    /** Same object as inputHandler: the helper dialog drops a touch under way through it. */
    public CheatInput touchController;

    /** Same object as buildingManager: the helper dialog stops a building drag under way through it (set in initLocations). */
    public BuildingManager dragController;

    /** Same object as hud.tutorial, the HUD's message box: the terraforming tutorial finishes through it (set with hud). */
    public app.ui.tutorial.TutorialHelper tutorialController;

    /** The terraforming location button was tapped: the play screen moves to the terraforming planet. */
    public void onTutorialStep() {
        jumpToTerraforming();
    }

    /** Same as getOverlayManager(): it casts the spells by name (AbilityTrigger.castSpell). */
    public AbilityTrigger getSpellSystem() {
        return overlayManager;
    }

    // ---- Under the names the scripted scenes, the tutorial and the renderer use. ----

    /** The HUD's overlay layer (MenuScreen.overlay): the intro scenes show it, the tutorial's highlight is it; set in setupUi. */
    public app.game.HudOverlay overlay, highlight;
    /** The shaft (shaftController), which the tutorial's tasks resume and turn to the cleared floor; set in setupUi. */
    public ShaftController spells;
    /**
     * The HUD's zone navigator, the panel that shows where the shaft stands (hud.navigatorScript):
     * the landing movie folds it up (hide) while the rest of the HUD stays; set in setupUi.
     */
    public app.ui.scripts.NavigatorScript statusPanel;
    /** The feedback of a bot arriving at its place; set in setupUi. */
    public SlotEffects slotFx;
    /** The terraforming view, which starts drawing when the player arrives there; set in setupUi. */
    public app.render.TerraformScreen spaceScene;
    /** The ground tiles of the location, whose count the post-process pass shifts its mesh by; set in setupUi. */
    public Terrain terrain;
    /** Same object as shaftController: the renderer blurs the picture while the camera still has far to go (getDistance); set in setupControllers. */
    public ShaftController player;

    /** The camera, which the positional sounds are heard from (CameraController.getPosition). */
    public CameraController getListener() {
        return cameraController;
    }

    /** Same object as shaftController: the time travel scene locks it and starts the rocket at its position. */
    public ShaftController getCamera() {
        return shaftController;
    }

    /** Same object as shaftController: the mining movie freezes it and starts the aircraft at its position. */
    public ShaftController getPlayer() {
        return shaftController;
    }

    /** The camera, which the intro movie zooms (CameraController.zoomTo). */
    public CameraController getZoomControl() {
        return cameraController;
    }

    /** The special effects: as the intro's drill starts, the screen shakes (SpecialEffects.start). */
    public app.render.SpecialEffects getDrill() {
        return game.effects;
    }

    /** The same HUD as hud, under the name the spell window reaches the spell panel through; set with it. */
    public MenuScreen inventory;

    /** Same as jumpToExtraLocation: the travel to the special event's location (the Halloween mine). */
    public void openTravel() {
        jumpToExtraLocation();
    }
}
