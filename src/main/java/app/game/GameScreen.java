package app.game;

import app.asteroid.AsteroidTracker;
import app.core.EventBus;
import app.input.TextInputDialog;
import app.model.GameConfig;
import app.model.GameProgress;
import app.prediction.BlockController;
import app.prediction.NoiseGenerator;
import app.quests.QuestManager;
import app.render.PostProcessRenderer;
import app.render.SpecialEffects;
import app.save.migration.SaveManager;
import app.scene.composite.ResourceCache;
import app.screen.effects.LocationScreen;
import app.screen.effects.SplashScreen;
import app.social.SpecialEventManager;
import app.tutorial.AudioManager;
import app.tutorial.RainController;
import app.tutorial.SpritePoolSystem;
import app.ui.dialog.NewBuildingDialog;
import app.ui.tutorial.TutorialHelper;
import app.util.Platform;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.uwsoft.editor.renderer.systems.action.ActionSystem;
import game.dialog.manager.DialogManager;
import game.resources.GameResourceManager;
import splash.stage.SplashStage;

/**
 * The game object. Every part of the game reaches it through EventBus.getGame(). It loads the
 * assets behind the splash screen, then initGame() loads the save and startPlay() builds the
 * play screen. The parts of the game are reached under several names; each group of names holds
 * one object.
 */
public class GameScreen extends Game {

    public enum DeviceType {
        PHONE, TABLET
    }

    /** State of the desktop/iOS screen recording that the record button drives. */
    public enum VoiceState {
        STATIC, RECORDING, PROCESSING
    }

    /** The platform's services, handed in by the launcher. */
    public final Platform platform;
    /** The same object as platform, under the names its callers use. */
    public Platform analytics, platformServices, tracker, platformInfo, deviceInfo, auth, browser, platformUtils, adsManager, logger, statistics, usageStats, userSession, errorReporter, googleSignInController, signIn, supportManager;
    /** The platform's text input, handed in by the launcher. */
    public final TextInputDialog inputDialog;
    /** The same object as inputDialog, under the names its callers use. */
    public final TextInputDialog textInput, helpDialog;

    public DeviceType deviceType;
    public boolean paused;
    public VoiceState recordingState = VoiceState.STATIC;

    public TextureRegion gameLogo;
    public float logoWidth;
    public float logoHeight;

    public Preferences prefs;

    public GameProgress player;
    /** The same object as player, under the names its callers use. */
    public GameProgress userData, dataManager, profile, playerData, state, gameProgress, buildingManager, session, warehouse, worldState, dataService, gameState, planet, inventory, mineProvider, gpgs, progressTracker, rareDrops, userProfile, offerState, progressManager, progression, account, chestState, crystalStore, payment, progress;
    public GameConfig gameData;
    /** The same object as gameData, under the names its callers use. */
    public GameConfig data, staticData, config, shopData, catalog, database, itemData, spellManager, configs, materials, spellDatabase, configData, guildCatalog, itemDatabase, registry, worldData;
    public GameResourceManager assets;
    /** The same object as assets, under the names its callers use. */
    public GameResourceManager resourceManager, resources, atlas, textures, project, shaders, locale, localizationManager, projectManager, resolutionManager, shaderManager, textureAtlas, uiAtlas, fonts, i18n, language, languageManager, localization, localizer, sceneAssets;
    public PooledEngine engine;
    /** The same object as engine, under the names its callers use. */
    public PooledEngine systems, entityFactory, scene, sceneEngine, components, lib;
    public AudioManager sound;
    /** The same object as sound, under the names its callers use. */
    public AudioManager soundManager, sounds, audio, audioManager, effectPlayer, soundPlayer, voiceSounds;
    public SpecialEffects effects;
    /** The same object as effects, under the names its callers use. */
    public SpecialEffects particles, effectsManager, particleSystem, dropManager, flash, shake, specialEffects;
    public UiEffects screenFx;
    /** The same object as screenFx, under the names its callers use. */
    public UiEffects damageText, uiEffects;
    public ResourceCache pools;
    /** The same object as pools, under the names its callers use. */
    public ResourceCache spinePools, poolManager, spineManager, spine, effectManager, skeletonLoader, compositePools, skeletons, effectPools, renderers, skeletonRendering, spineRenderer;
    public SpritePoolSystem spritePool;
    public PostProcessRenderer renderer;
    /** The same object as renderer, under the names its callers use. */
    public PostProcessRenderer postProcessor, graphics, renderManager, cameraEffects, renderSettings, postProcess, postRenderer;
    public SplashStage actorFactory;
    /** The same object as actorFactory, under the names its callers use. */
    public SplashStage layout, stage, sceneLoader, uiFactory, playScreen, view, sceneRenderer, dialogFactory, factory, library, playArea, splashStage, display, worldView, actorLoader, itemFactory, templates, uiRoot;
    public DialogManager ui;
    /** The same object as ui, under the names its callers use. */
    public DialogManager dialogs, hud, dialogManager, uiManager, uiLayer, hudController, dialog, uiController, sceneState, uiState, overlayManager, screenController, popups, rewards;
    public NewBuildingDialog buildingDialog;
    public SpecialEventManager eventManager;
    /** The same object as eventManager, under the names its callers use. */
    public SpecialEventManager events, specialEvents, segments, liveEvents;
    public NoiseGenerator seededRandom;
    /** The same object as seededRandom, under the names its callers use. */
    public NoiseGenerator random, noise, randomizer;
    public SaveManager saveManager;
    /** The same object as saveManager, under the names its callers use. */
    public SaveManager saver, configStore, flags, transitions, storage, appManager, stateManager, dataStore, persistence;
    public AsteroidTracker asteroidStates;
    /** The same object as asteroidStates, under the names its callers use. */
    public AsteroidTracker asteroidTracker;
    public QuestManager questManager;
    /** The same object as questManager, under the names its callers use. */
    public QuestManager missions, quests;
    public TutorialHelper tutorialHelper;
    public MenuScreen menu;
    /** The same object as menu, under the names its callers use. */
    public MenuScreen controls, panel, controlPanel;
    public RainController rain;
    public MessageQueue messageQueue;

    private LocationScreen locationScreen;

    public GameScreen(Platform platform, TextInputDialog inputDialog) {
        this.platform = platform;
        analytics = platformServices = tracker = platformInfo = deviceInfo = auth = browser = platformUtils = adsManager = logger = statistics = usageStats = userSession = errorReporter = googleSignInController = signIn = supportManager = platform;
        this.inputDialog = inputDialog;
        this.textInput = inputDialog;
        this.helpDialog = inputDialog;
    }

    @Override
    public void create() {
        EventBus.setGame(this);
        deviceType = platform.isTablet() ? DeviceType.TABLET : DeviceType.PHONE;
        prefs = Gdx.app.getPreferences("DemolisherSettings");

        assets = new GameResourceManager();
        shareAssets();
        assets.startLoading();

        actorFactory = new SplashStage(this);
        shareActorFactory();

        gameLogo = new TextureRegion(new Texture(Gdx.files.internal("splash/" + assets.getLoadedResolution().name + "/game-logo.png")));
        // The logo takes up to 60% of the screen width and 40% of its height, keeping its aspect.
        float scale = Math.min(Gdx.graphics.getWidth() * 0.6f / gameLogo.getRegionWidth(), Gdx.graphics.getHeight() * 0.4f / gameLogo.getRegionHeight());
        logoWidth = gameLogo.getRegionWidth() * scale;
        logoHeight = gameLogo.getRegionHeight() * scale;

        setScreen(new SplashScreen(this));
    }

    /**
     * Loads the game's data and the save. Runs once, after the assets have loaded.
     */
    public void initGame() {
        gameData = GameConfig.load();
        shareGameData();
        saveManager = new SaveManager(this);
        shareSaveManager();
    }

    /**
     * Builds the play screen once the save is ready. The splash screen calls it on every frame
     * from then on, so it only acts the first time.
     */
    public void startPlay() {
        if (locationScreen != null) {
            return;
        }
        player = new GameProgress(saveManager.getSaveData(), gameData, saveManager.getLogData());
        sharePlayer();

        engine = new PooledEngine();
        shareEngine();
        engine.addSystem(new ActionSystem());

        sound = new AudioManager(this);
        shareSound();
        renderer = new PostProcessRenderer(this);
        shareRenderer();
        effects = new SpecialEffects(this);
        shareEffects();
        engine.addSystem(effects);
        pools = new ResourceCache(assets);
        sharePools();
        spritePool = new SpritePoolSystem(this);
        engine.addSystem(spritePool);
        rain = new RainController(this);
        engine.addSystem(rain);
        eventManager = new SpecialEventManager();
        shareEventManager();
        seededRandom = new NoiseGenerator(saveManager.getSaveData().UUID.hashCode());
        shareSeededRandom();
        asteroidStates = new AsteroidTracker();
        shareAsteroidStates();
        questManager = new QuestManager();
        shareQuestManager();
        engine.addSystem(questManager);
        messageQueue = MessageQueue.getInstance();

        ui = new DialogManager(actorFactory);
        shareUi();
        buildingDialog = new NewBuildingDialog(this);
        tutorialHelper = new TutorialHelper(this);

        locationScreen = new LocationScreen(this);
        menu = locationScreen.hud;
        shareMenu();
        setScreen(locationScreen);
    }

    public LocationScreen getPlayScreen() {
        return locationScreen;
    }

    /** The play screen, under the names its callers use. */
    @Override
    public LocationScreen getScreen() {
        return locationScreen;
    }

    public LocationScreen getWorld() {
        return locationScreen;
    }

    public LocationScreen getLocationScreen() {
        return locationScreen;
    }

    public LocationScreen getMainScene() {
        return locationScreen;
    }

    public LocationScreen getEnvironment() {
        return locationScreen;
    }

    public LocationScreen getGameplay() {
        return locationScreen;
    }

    public LocationScreen getMainScreen() {
        return locationScreen;
    }

    public LocationScreen getCurrentScreen() {
        return locationScreen;
    }

    public LocationScreen getGameScene() {
        return locationScreen;
    }

    /** The current location's block controller, under the names its callers use. */
    public BlockController getHud() {
        return locationScreen.getCurrentLocation();
    }

    public BlockController getController() {
        return getHud();
    }

    public BlockController getSegments() {
        return getHud();
    }

    public BlockController getZones() {
        return getHud();
    }

    public BlockController getSegment() {
        return getHud();
    }

    public BlockController getSegmentController() {
        return getHud();
    }

    public BlockController getMineManager() {
        return getHud();
    }

    public BlockController getEarthMap() {
        return getHud();
    }

    public GameProgress progress() {
        return player;
    }

    public GameProgress getGameProgress() {
        return player;
    }

    public PooledEngine world() {
        return engine;
    }

    /** The back key: closes the open dialogs. */
    public void h() {
        if (ui != null && ui.hasDialogs()) {
            ui.closeAllDialogs();
        }
    }

    @Override
    public void render() {
        super.render();
        if (player != null) {
            saveManager.update(Gdx.graphics.getDeltaTime());
        }
    }

    @Override
    public void pause() {
        paused = true;
        super.pause();
        if (player != null) {
            saveManager.forceSave();
        }
    }

    @Override
    public void resume() {
        paused = false;
        super.resume();
    }

    private void sharePlayer() {
        userData = dataManager = profile = playerData = state = gameProgress = buildingManager = session = warehouse = worldState = dataService = gameState = planet = inventory = mineProvider = gpgs = progressTracker = rareDrops = userProfile = offerState = progressManager = progression = account = chestState = crystalStore = payment = progress = player;
    }

    private void shareGameData() {
        data = staticData = config = shopData = catalog = database = itemData = spellManager = configs = materials = spellDatabase = configData = guildCatalog = itemDatabase = registry = worldData = gameData;
    }

    private void shareAssets() {
        resourceManager = resources = atlas = textures = project = shaders = locale = localizationManager = projectManager = resolutionManager = shaderManager = textureAtlas = uiAtlas = fonts = i18n = language = languageManager = localization = localizer = sceneAssets = assets;
    }

    private void shareEngine() {
        systems = entityFactory = scene = sceneEngine = components = lib = engine;
    }

    private void shareSound() {
        soundManager = sounds = audio = audioManager = effectPlayer = soundPlayer = voiceSounds = sound;
    }

    private void shareEffects() {
        particles = effectsManager = particleSystem = dropManager = flash = shake = specialEffects = effects;
    }

    private void shareScreenFx() {
        damageText = uiEffects = screenFx;
    }

    private void sharePools() {
        spinePools = poolManager = spineManager = spine = effectManager = skeletonLoader = compositePools = skeletons = effectPools = renderers = skeletonRendering = spineRenderer = pools;
    }

    private void shareRenderer() {
        postProcessor = graphics = renderManager = cameraEffects = renderSettings = postProcess = postRenderer = renderer;
    }

    private void shareActorFactory() {
        layout = stage = sceneLoader = uiFactory = playScreen = view = sceneRenderer = dialogFactory = factory = library = playArea = splashStage = display = worldView = actorLoader = itemFactory = templates = uiRoot = actorFactory;
    }

    private void shareUi() {
        dialogs = hud = dialogManager = uiManager = uiLayer = hudController = dialog = uiController = sceneState = uiState = overlayManager = screenController = popups = rewards = ui;
    }

    private void shareEventManager() {
        events = specialEvents = segments = liveEvents = eventManager;
    }

    private void sharePlatform() {
        analytics = platformServices = tracker = platformInfo = deviceInfo = auth = browser = platformUtils = adsManager = logger = statistics = usageStats = userSession = errorReporter = googleSignInController = signIn = supportManager = platform;
    }

    private void shareSeededRandom() {
        random = noise = randomizer = seededRandom;
    }

    private void shareSaveManager() {
        saver = configStore = flags = transitions = storage = appManager = stateManager = dataStore = persistence = saveManager;
    }

    private void shareAsteroidStates() {
        asteroidTracker = asteroidStates;
    }

    private void shareQuestManager() {
        missions = quests = questManager;
    }

    private void shareMenu() {
        controls = panel = controlPanel = menu;
    }
}
