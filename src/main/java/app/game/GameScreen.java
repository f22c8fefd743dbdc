package app.game;

import app.asteroid.AsteroidNavigation;
import app.asteroid.AsteroidTracker;
import app.core.EventBus;
import app.guild.api.ApiClient;
import app.guild.api.BaseRequest;
import app.guild.api.RequestCallback;
import app.guild.api.RequestManager;
import app.input.TextInputDialog;
import app.model.GameConfig;
import app.model.GameProgress;
import app.offers.BundleBuilder;
import app.offers.PackOfferHandler;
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
import app.ui.dialog.RateDialog;
import app.ui.tutorial.TutorialHelper;
import app.util.Platform;
import app.util.ViewportHelper;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.uwsoft.editor.renderer.systems.action.ActionSystem;
import game.dialog.manager.DialogManager;
import game.dialog.manager.DoubleRewardTracker;
import game.dialog.manager.QuickNotificationManager;
import game.dialog.manager.QuickOfferHandler;
import game.dialog.manager.TooltipManager;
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
    public Platform analytics, platformServices, tracker, platformInfo, deviceInfo, auth, browser, platformUtils, adsManager, logger, statistics, userSession, errorReporter, googleSignInController, signIn;
    /** The same object as platform, under the name the settings panel's name label uses. */
    public Platform playerInfo;
    /** The platform's text input, handed in by the launcher. */
    public final TextInputDialog inputDialog;
    /** The same object as inputDialog, under the names its callers use. */
    public final TextInputDialog textInput, helpDialog, guildEvents;

    public DeviceType deviceType;
    public boolean paused;
    public VoiceState recordingState = VoiceState.STATIC;

    public TextureRegion gameLogo;
    public float logoWidth;
    public float logoHeight;

    public Preferences prefs;

    public GameProgress player;
    /** The same object as player, under the names its callers use. */
    public GameProgress userData, dataManager, profile, playerData, state, gameProgress, buildingManager, session, warehouse, worldState, dataService, gameState, planet, inventory, mineProvider, gpgs, progressTracker, rareDrops, userProfile, offerState, progressManager, progression, account, chestState, crystalStore, payment, progress, usageStats, buildingData;
    /** The same object as player, under the name the deep link handler uses for the friends' gifts. */
    public GameProgress gifts;
    public GameConfig gameData;
    /** The same object as gameData, under the names its callers use. */
    public GameConfig data, staticData, config, shopData, catalog, database, itemData, spellManager, configs, materials, spellDatabase, configData, guildCatalog, itemDatabase, registry, worldData;
    public GameResourceManager assets;
    /** The same object as assets, under the names its callers use. */
    public GameResourceManager resourceManager, resources, atlas, textures, project, shaders, locale, localizationManager, projectManager, resolutionManager, shaderManager, textureAtlas, uiAtlas, fonts, i18n, language, languageManager, localization, localizer, sceneAssets, assetManager, atlasHolder;
    /** The same object as assets, under the name the asteroids use to load the spines of their bosses (GameResourceManager.unlock). */
    public GameResourceManager unlockManager;
    public GameEngine engine;
    /** The same object as engine, under the names its callers use. */
    public GameEngine systems, entityFactory, scene, sceneEngine, components, lib;
    /** The same object as engine, under the name the tutorial uses to reach the building manager (GameEngine.getManager). */
    public GameEngine buildingRegistry;
    /** The parts of the game the play code reaches through one object; made in create(), its fields set as the parts are built. */
    public GameServices world;
    /** The same object as world, under the name its callers use. */
    public GameServices services;
    /** The same object as world, under the name the dialogs use; set in shareWorld. */
    public GameServices managers;
    /** Sends the support reports of the report dialog. */
    public app.prediction.SupportController supportManager;
    public AudioManager sound;
    /** The same object as sound, under the names its callers use. */
    public AudioManager soundManager, sounds, audio, audioManager, effectPlayer, soundPlayer, voiceSounds;
    public SpecialEffects effects;
    /** The same object as effects, under the names its callers use. */
    public SpecialEffects particles, effectsManager, particleSystem, dropManager, flash, shake, specialEffects, particleEffects, shaker, cameraShaker;
    public UiEffects screenFx;
    /** The same object as screenFx, under the names its callers use. */
    public UiEffects damageText, uiEffects, screenFader, screenEffect, screenShake, flyEffects, floatingNumbers;
    public ResourceCache pools;
    /** The same object as pools, under the names its callers use. */
    public ResourceCache spinePools, poolManager, spineManager, spine, effectManager, skeletonLoader, compositePools, skeletons, effectPools, renderers, skeletonRendering, spineRenderer, composites, viewPools, scenePools;
    public SpritePoolSystem spritePool;
    public PostProcessRenderer renderer;
    /** The same object as renderer, under the names its callers use. */
    public PostProcessRenderer postProcessor, graphics, renderManager, cameraEffects, renderSettings, postProcess, postRenderer, postProcessRenderer, context, app;
    public SplashStage actorFactory;
    /** The same object as actorFactory, under the names its callers use. */
    public SplashStage layout, stage, sceneLoader, uiFactory, playScreen, view, sceneRenderer, dialogFactory, factory, library, playArea, splashStage, display, worldView, actorLoader, itemFactory, templates, uiRoot, viewport, uiStage, screenSize;
    public DialogManager ui;
    /** The same object as ui, under the names its callers use. */
    public DialogManager dialogs, hud, dialogManager, uiManager, uiLayer, hudController, dialog, uiController, uiState, overlayManager, screenController;
    public NewBuildingDialog buildingDialog;
    /** Shows the dialog of the building the shaft stops at; made in startPlay. */
    public app.ui.dialog.BuildingDialogPanel buildingPanel;
    public SpecialEventManager eventManager;
    /** The same object as eventManager, under the names its callers use. */
    public SpecialEventManager events, specialEvents, segments, liveEvents;
    /** The same object as eventManager, under the name the triggers use for the current event location. */
    public SpecialEventManager locationTracker;
    public NoiseGenerator seededRandom;
    /** The same object as seededRandom, under the names its callers use. */
    public NoiseGenerator random, noise, randomizer, rowNoise, rowFactors;
    public SaveManager saveManager;
    /** The same object as saveManager, under the names its callers use. */
    public SaveManager saver, configStore, flags, transitions, storage, appManager, stateManager, dataStore, persistence, dataStorage, lootArrivalTask, offers, properties, sceneState;
    public AsteroidTracker asteroidStates;
    /** The same object as asteroidStates, under the names its callers use. */
    public AsteroidTracker asteroidTracker;
    public QuestManager questManager;
    /** The same object as questManager, under the names its callers use. */
    public QuestManager missions, quests;
    /** The same object as questManager, under the name the spells use to have the quest list rebuilt after a cast. */
    public QuestManager tasks;
    public TutorialHelper tutorialHelper;
    public MenuScreen menu;
    /** The same object as menu, under the names its callers use. */
    public MenuScreen controls, panel, controlPanel, playHud;
    public RainController rain;
    public MessageQueue messageQueue;
    /** Set while the tutorial keeps the warehouse closed. */
    public boolean warehouseLocked;
    /** The camera of the play screen, which its zoom drives. */
    public OrthographicCamera camera;
    /** The rate dialog and the gift dialog of the dialog manager, under the names their callers use. */
    public app.ui.dialog.RateDialog rateDialog;
    public app.ui.dialog.GiftDialog bundleDialog, rewards;
    /** The shop screen of the dialog manager, under the names its callers use. */
    public shop.offers.AbstractShopScreen shop, store;
    /** The play screen's input router. */
    public app.debug.CheatInput input;
    /** The same object as renderer, under the name the HUD uses to switch the view between mine and terraforming and to hold swipes while busy. */
    public PostProcessRenderer inputController;
    /** The play screen's shaft controller, under the name the top building's drag uses to see whether input is blocked. */
    public app.camera.ShaftController inputState;
    public TaskScheduler scheduler;
    /** The same object as scheduler, under the names its callers use. */
    public TaskScheduler timer;
    public TooltipManager tooltips;
    /** The same object as tooltips, under the names its callers use. */
    public TooltipManager tooltipManager, tooltipController;
    public QuickNotificationManager notifications;
    /** The same object as notifications, under the names its callers use. */
    public QuickNotificationManager popups;
    public AsteroidNavigation asteroids;
    /** The same object as asteroids, under the names its callers use. */
    public AsteroidNavigation navigation;
    public QuickOfferHandler quickOffers;
    /** The same object as quickOffers, under the names its callers use. */
    public QuickOfferHandler quickOfferManager, shopOffers, purchaseHelper;
    public PackOfferHandler packOffers;
    public BundleBuilder bundleBuilder;
    public DoubleRewardTracker doubleRewardTracker;
    /** The same object as player: the guild event rounds claimed and donated to, kept in the save. */
    public GameProgress guildEventState;
    /** The same object as notifications: it hears every material the player gains. */
    public QuickNotificationManager materialListener;
    /** The player's spend segment, from the predicted stats the platform reports. */
    public app.prediction.PredictionManager segmentation;
    /** The event offers' countdowns; the shop's event offer panel stops one when it is bought. */
    public app.offers.EventOfferHandler specialOffers;
    /** The same object as bundleBuilder, under the name the pack offers ask for today's special pack. */
    public BundleBuilder specialPackManager;
    /** The shop screen of the dialog manager, under the names the purchase listeners use to lay it out again. */
    public shop.offers.AbstractShopScreen packs, purchases, offerTracker;
    /** The connection to the game server that sendRequest uses. */
    public ApiClient apiClient;
    /** The same object as ui: the report form resets it once its keyboard is gone, the guild form hides the keyboard through it, the bot name editor reports its end to it, the toy shop updates it; set in shareUi. */
    public DialogManager feedback, inputHandler, tutorial, sharedTexture;
    /** The dialog manager's confirm dialog: the rating prompt asks for the player's concern with it; set in shareUi. */
    public app.ui.dialog.ConfirmDialog alerts;
    /** The guild screen's timer, which closes the guild chat a while after the screen hides; set in shareUi. */
    public com.badlogic.gdx.utils.Timer guildTimer;
    /** The guild screen, whose loading overlay the guild panels switch; set in shareUi. */
    public app.guild.ui.GuildScreen loader;
    /** The same object as screenFx: the cage dialog's reward flies through it; set in shareScreenFx. */
    public UiEffects rewardManager;
    /** The same object as assets: the event locations have their boss spines loaded through it; set in shareAssets. */
    public GameResourceManager animations;
    /** The trade the trade building runs, which the trade location list asks about. */
    public TradeManager tradeManager;
    /** Hands out the links of the Christmas gifts the player sends. */
    public GiftManager giftManager;
    /** The play screen, under the name the observatory's jump uses to open the asteroid (LocationScreen.openMap). */
    public LocationScreen mapController;
    /** The same object as screenFx, under the name the iron expedition uses for its screen flash; set in shareScreenFx. */
    public UiEffects postEffects;
    /** Movie mode of the expedition scenes; made in startPlay. */
    public MovieMode movieSystem;
    /** The HUD's cave panel (MenuScreen.getTransferScript), which a portal's collapse shows; set in shareMenu. */
    public app.ui.scripts.CaveScript caveOverlay;
    /** The play screen's shaft, under the name an expedition's collapse pauses it with; set in startPlay. */
    public app.camera.ShaftController gameplay;

    /** The time spent on a location since the last jump. */
    public PlayTimer timers;
    /** The tutorial's idle time: reset at each of its steps and whenever the player moves the shaft. */
    public PlayTimer idleTimer;
    /** Follows the climb up the rocket on the roof. */
    public app.camera.RooftopTracker rooftopTracker;
    /** The points the post-process shader bends the picture around. */
    public app.render.GravityField gravityField;
    /** The same object as sound: it starts the asteroid trip music when the travel movie starts, and pauses the music for the time travel. */
    public AudioManager sceneController, ambient;
    /** The same object as effects: it removes the sky effect of a level layer after a delay, and shakes the screen on arriving at the asteroid. */
    public SpecialEffects delayed, sceneTransition;
    /** The same object as input: the intro movie gives input back with it when it ends. */
    public app.debug.CheatInput inputLock;

    private LocationScreen locationScreen;

    /** The story's scripted movies by name; made in startPlay. */
    public StoryScripts scripts;
    /** The HUD's spell panel (menu.spellUpgradePanel), whose slots a spell drop refreshes; set in shareMenu. */
    public app.ui.scripts.SpellUpgradePanel spellOverlay;
    /** The HUD's settings panel (menu.settingsPanel); the spell panel holds still while it is open. Set in shareMenu. */
    public SettingsPanel settings;
    /** The same object as ui, under the name the recipe items use for their tooltip; set in shareUi. */
    public DialogManager windows;
    /** Set while spell cooldowns are switched off: the spell icons then show ready and no cooldown ends. */
    public boolean listPool;

    public GameScreen(Platform platform, TextInputDialog inputDialog) {
        this.platform = platform;
        analytics = platformServices = tracker = platformInfo = deviceInfo = auth = browser = platformUtils = adsManager = logger = statistics = userSession = errorReporter = googleSignInController = signIn = platform;
        playerInfo = platform;
        this.inputDialog = inputDialog;
        this.textInput = inputDialog;
        this.helpDialog = inputDialog;
        this.guildEvents = inputDialog;
    }

    @Override
    public void create() {
        EventBus.setGame(this);
        // A platform that answers some of the game's events (the desktop's restart and recording) hears them from the start.
        if (platform instanceof app.core.EventListener) {
            EventBus.addListener((app.core.EventListener) platform);
        }
        deviceType = platform.isTablet() ? DeviceType.TABLET : DeviceType.PHONE;
        prefs = Gdx.app.getPreferences("DemolisherSettings");

        assets = new GameResourceManager();
        shareAssets();
        world = new GameServices(this);
        shareWorld();
        ViewportHelper.setProject(this);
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
     * Starts the game anew in this window, where a platform restarts it in place (the desktop's
     * answer to "RESTART_APP"): the old bus, stage and play screen are dropped, then the assets,
     * the save (with its language) and the play screen load again as at the start.
     */
    public void restart() {
        Gdx.input.setInputProcessor(null);
        actorFactory.dispose();
        gameLogo.getTexture().dispose();
        locationScreen = null;
        EventBus.dispose();
        create();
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

        engine = new GameEngine(assets);
        shareEngine();
        engine.addSystem(new ActionSystem());

        eventManager = new SpecialEventManager();
        shareEventManager();
        sound = new AudioManager(this);
        shareSound();
        renderer = new PostProcessRenderer(this);
        renderer.setListener(actorFactory);
        shareRenderer();
        pools = new ResourceCache(assets);
        sharePools();
        spritePool = new SpritePoolSystem(this);
        engine.addSystem(spritePool);
        effects = new SpecialEffects(this);
        shareEffects();
        engine.addSystem(effects);
        rain = new RainController(this);
        engine.addSystem(rain);
        seededRandom = new NoiseGenerator(saveManager.getSaveData().UUID.hashCode());
        shareSeededRandom();
        asteroidStates = new AsteroidTracker();
        shareAsteroidStates();
        messageQueue = MessageQueue.getInstance();
        timers = new PlayTimer();
        idleTimer = new PlayTimer();
        rooftopTracker = new app.camera.RooftopTracker();
        gravityField = new app.render.GravityField();
        asteroids = new AsteroidNavigation(this);
        shareAsteroids();
        apiClient = new ApiClient();
        supportManager = new app.prediction.SupportController();
        scheduler = new TaskScheduler(this);
        shareScheduler();
        scripts = new StoryScripts(this);
        packOffers = new PackOfferHandler();
        segmentation = new app.prediction.PredictionManager();
        specialOffers = new app.offers.EventOfferHandler();
        bundleBuilder = new BundleBuilder();
        specialPackManager = bundleBuilder;
        tradeManager = new TradeManager();
        if (giftManager == null) {
            giftManager = new GiftManager(this);
        }
        // Grants what the store and the rewarded ads answer (PURCHASE_SUCCESSFUL, REWARD_WATCH_VIDEO_CHEST ...).
        new app.prediction.PurchaseHandler();
        quickOffers = new QuickOfferHandler();
        shareQuickOffers();

        tooltips = new TooltipManager(actorFactory);
        shareTooltips();
        tutorialHelper = new TutorialHelper(this);

        engine.addSystem(new app.tutorial.BotSystem(this));
        engine.addSystem(new app.tutorial.EffectSystem(this));
        engine.addSystem(new app.tutorial.TimedHideSystem(this));
        // The loot that broken blocks drop falls, rests and flies to the HUD, drawn by the world pass.
        app.tutorial.LootSystem loot = new app.tutorial.LootSystem();
        engine.addSystem(loot);
        renderer.mainPass.setEffect(loot);
        // The main UI actor (the HUD) stands on the stage before the play screen and the dialogs, which look items up in it.
        actorFactory.setRoot(actorFactory.createActor("MainSceneUI"));
        locationScreen = new LocationScreen(this);
        // After the play screen: the bus calls the latest listener first, so the tracker is ready on GAME_STARTED
        // before the play screen's answer to it (the scheduler's catch-up) hands it the offline rewards.
        doubleRewardTracker = new DoubleRewardTracker();
        world.level = locationScreen;
        mapController = locationScreen;
        // The screen effects stand on the HUD root before the dialogs, which build items through them
        // (LocationBadgeDialog's country rows). The dialog manager stands before the buildings load (an
        // oil building refreshes it as it switches on).
        screenFx = new UiEffects(this);
        shareScreenFx();
        ui = new DialogManager(actorFactory);
        shareUi();
        // The locations and the camera are built here; the saved buildings, whose scripts reach the dialogs, load
        // after the quests and the dialogs, the HUD last.
        locationScreen.initLocations();
        questManager = new QuestManager();
        shareQuestManager();
        engine.addSystem(questManager);
        ui.build();
        shareDialogs();
        locationScreen.loadBuildings();
        // The collection's base slots, with the saved items put back on the base (the buildings stand by now),
        // on the main floor's view, taken here before its first draw.
        engine.getSystem(app.world.segment.BuildingManager.class).getAllScriptsById("main_floor").get(0).prepare();
        ui.collectionDialog.setup();
        buildingDialog = new NewBuildingDialog(this);
        ui.buildingDialog = buildingDialog;
        locationScreen.buildingPanel = buildingDialog;
        buildingPanel = new app.ui.dialog.BuildingDialogPanel(this);
        gameData.buildings.sortByUnlockSegment();
        // The player's data stands: the gift links kept until now and the events that read it wait for this,
        // before the HUD is built, which shows what they unlock (the Christmas gift button).
        EventBus.fire("PLAYER_DATA_READY");
        locationScreen.initHud();
        menu = locationScreen.hud;
        shareMenu();
        menu.getHudButtons().checkNews();
        shareScreenFx();
        camera = locationScreen.cameraController.getScene();
        input = locationScreen.inputHandler;
        inputLock = input;
        gameplay = locationScreen.shaftController;
        movieSystem = new MovieMode(this);
        inputState = locationScreen.routeController;
        notifications = new QuickNotificationManager(this);
        shareNotifications();
        engine.addSystem(notifications);
        setScreen(locationScreen);
        new game.triggers.TriggerManager();
        // The mega pumpkin's listener stays in the bus's RESOURCE_AMOUNT_CHANGED list, which the scheduler's catch-up
        // hands the resource listeners back to (EventBus.removeResourceListeners).
        new app.prediction.MegaPumpkinListener();
        // The tutorial runs until it has ended (on GAME_STARTED it resumes at the saved stage).
        if (!player.isTutorialEnded()) {
            engine.addSystem(new app.tutorial.TutorialController(this));
        }
        if (!player.isGdprConsentReceived()) {
            // The game starts once the popup is closed (PrivacyPopup.hide): nothing plays behind it.
            ui.privacyPopup.show();
            return;
        }
        startGame();
    }

    /**
     * A new game plays the landing movie, which fires GAME_STARTED on the ground; a returning
     * player, who has seen it, starts at once.
     */
    public void startGame() {
        if (player.isIntroShown()) {
            EventBus.fire("GAME_STARTED");
            return;
        }
        app.intro.IntroMovieScript intro = new app.intro.IntroMovieScript(this);
        engine.addSystem(intro);
        intro.initialize();
        intro.spawnEffects();
        intro.onRemove();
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

    public LocationScreen getSession() {
        return locationScreen;
    }

    public LocationScreen getWorldState() {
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

    /** The earth mine, whose segment weights are the drop tables of the mining buildings (BlockController.getDrops). */
    public BlockController lootTables() {
        return locationScreen.getCurrentEarthState();
    }

    /** The play screen, under the name the asteroid zones use to reach the asteroid mine (LocationScreen.getAsteroidLogic). */
    public LocationScreen getGameLogic() {
        return locationScreen;
    }

    public GameProgress progress() {
        return player;
    }

    public GameProgress getGameProgress() {
        return player;
    }

    public GameServices world() {
        return world;
    }

    /** The play screen, whose active mode (LocationScreen.getActive) the mining buildings check. */
    public LocationScreen modes() {
        return locationScreen;
    }

    /** The play screen, under the names its callers use. */
    public LocationScreen getLevel() {
        return locationScreen;
    }

    public LocationScreen getScene() {
        return locationScreen;
    }

    public LocationScreen getGameScreen() {
        return locationScreen;
    }

    public LocationScreen getGameStage() {
        return locationScreen;
    }

    public LocationScreen getUi() {
        return locationScreen;
    }

    /** The current location's block controller, under the names its callers use. */
    public BlockController getPlayer() {
        return getHud();
    }

    public BlockController getSegmentTracker() {
        return getHud();
    }

    /** The position of the play screen's camera. */
    public Vector3 getCamera() {
        return locationScreen.cameraController.getCamera();
    }

    /** The position of the play screen's camera, under the names its callers use. */
    public Vector3 getCameraBounds() {
        return getCamera();
    }

    public Vector3 getCameraController() {
        return getCamera();
    }

    public Vector3 getCameraState() {
        return getCamera();
    }

    /**
     * Sends the request to the game server. The callback hears the parsed answer on the render
     * thread: onSuccess or onError as the server's status says, onStart(null) when the server
     * cannot be reached.
     */
    public void sendRequest(BaseRequest request, RequestCallback callback) {
        apiClient.send(request.httpMethod, request.getBody(), request.getUrl(), RequestManager.getInstance().send(request, callback));
    }

    /** Same as sendRequest, under the names other callers use. */
    public void loadWithListener(BaseRequest request, RequestCallback callback) {
        sendRequest(request, callback);
    }


    /** Same as sendRequest: the cage dialog's daily counter asks the server for the time with it. */
    public void showCounterOffer(BaseRequest request, RequestCallback callback) {
        sendRequest(request, callback);
    }

    /** Same as the dialog manager's refresh: the dialog layer is laid out again, as after a member row was filled. */
    public void refreshLayout() {
        ui.refresh();
    }
    public void executeRequest(BaseRequest request, RequestCallback callback) {
        sendRequest(request, callback);
    }

    /** The platform services under all their names: the callers run it when analytics is unset. */
    public void initIdleTimer() {
        sharePlatform();
    }

    /** Creates the sound manager if there is none yet; the click listeners run it before a sound. */
    public void initSoundManager() {
        if (sound == null) {
            sound = new AudioManager(this);
            shareSound();
        }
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
        if (locationScreen != null) {
            // The play screen has updated the world; the renderer draws it with the UI stage on top.
            renderer.update(Gdx.graphics.getDeltaTime());
            // A trigger's rate_interest_hook_action marks the rate dialog to be shown: it shows once
            // the UI takes touches (RateDialog.show2) and stays marked until it is hidden.
            if (RateDialog.isShown() && !ui.rateDialog.visible) {
                ui.rateDialog.show2();
            }
        }
        if (player != null) {
            saveManager.update(Gdx.graphics.getDeltaTime());
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        if (actorFactory != null) {
            actorFactory.getViewport().update(width, height, true);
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
        // Back in the game: the NEWS badge shows whether news came in meanwhile.
        if (menu != null) {
            menu.getHudButtons().checkNews();
        }
    }

    private void sharePlayer() {
        userData = dataManager = profile = playerData = state = gameProgress = buildingManager = session = warehouse = worldState = dataService = gameState = planet = inventory = mineProvider = gpgs = progressTracker = rareDrops = userProfile = offerState = progressManager = progression = account = chestState = crystalStore = payment = progress = usageStats = buildingData = player;
        gifts = player;
        world.storage = player.getTimers();
        guildEventState = player;
    }

    private void shareGameData() {
        data = staticData = config = shopData = catalog = database = itemData = spellManager = configs = materials = spellDatabase = configData = guildCatalog = itemDatabase = registry = worldData = gameData;
        world.mapData = gameData.zoneConfig;
    }

    private void shareAssets() {
        resourceManager = resources = atlas = textures = project = shaders = locale = localizationManager = projectManager = resolutionManager = shaderManager = textureAtlas = uiAtlas = fonts = i18n = language = languageManager = localization = localizer = sceneAssets = assetManager = atlasHolder = assets;
        unlockManager = assets;
        animations = assets;
    }

    private void shareEngine() {
        systems = entityFactory = scene = sceneEngine = components = lib = engine;
        buildingRegistry = engine;
    }

    private void shareWorld() {
        services = world;
        managers = world;
    }

    private void shareSound() {
        soundManager = sounds = audio = audioManager = effectPlayer = soundPlayer = voiceSounds = sound;
        sceneController = ambient = sound;
    }

    private void shareEffects() {
        particles = effectsManager = particleSystem = dropManager = flash = shake = specialEffects = particleEffects = shaker = cameraShaker = effects;
        delayed = sceneTransition = effects;
    }

    private void shareScreenFx() {
        damageText = uiEffects = screenFader = screenEffect = screenShake = flyEffects = floatingNumbers = screenFx;
        postEffects = screenFx;
        rewardManager = screenFx;
        actorFactory.effects = screenFx;
    }

    private void sharePools() {
        spinePools = poolManager = spineManager = spine = effectManager = skeletonLoader = compositePools = skeletons = effectPools = renderers = skeletonRendering = spineRenderer = composites = viewPools = scenePools = pools;
    }

    private void shareRenderer() {
        postProcessor = graphics = renderManager = cameraEffects = renderSettings = postProcess = postRenderer = postProcessRenderer = context = app = renderer;
        inputController = renderer;
        world.locations = world.overlay = renderer.mainPass;
        world.terraformingView = renderer.blurPass;
        actorFactory.locationView = renderer.mainPass;
        actorFactory.camera = renderer.mainPass;
        actorFactory.compositeUpdater = renderer.compositeRenderer;
    }

    private void shareActorFactory() {
        layout = stage = sceneLoader = uiFactory = playScreen = view = sceneRenderer = dialogFactory = factory = library = playArea = splashStage = display = worldView = actorLoader = itemFactory = templates = uiRoot = viewport = uiStage = screenSize = actorFactory;
    }

    private void shareUi() {
        dialogs = hud = dialogManager = uiManager = uiLayer = hudController = dialog = uiController = uiState = overlayManager = screenController = ui;
        windows = ui;
        feedback = inputHandler = tutorial = sharedTexture = ui;
    }

    /** The dialogs the game also holds, once the dialog manager has built them. */
    private void shareDialogs() {
        rateDialog = ui.rateDialog;
        bundleDialog = rewards = ui.bundleDialog;
        shop = store = ui.shopScreen;
        packs = purchases = offerTracker = ui.shopScreen;
        world.dialogs = ui.infoDialog;
        world.dumpManager = ui.dataDumpDialog;
        world.techManager = ui.techSelector;
        alerts = ui.confirmDialog;
        guildTimer = ui.guildScreen.getSocketTimer();
        loader = ui.guildScreen;
    }

    private void shareTooltips() {
        tooltipManager = tooltipController = tooltips;
    }

    private void shareNotifications() {
        popups = notifications;
        materialListener = notifications;
    }

    private void shareScheduler() {
        timer = scheduler;
    }

    private void shareAsteroids() {
        navigation = asteroids;
    }

    private void shareQuickOffers() {
        quickOfferManager = shopOffers = purchaseHelper = quickOffers;
    }

    private void shareEventManager() {
        events = specialEvents = segments = liveEvents = eventManager;
        locationTracker = eventManager;
    }

    private void sharePlatform() {
        analytics = platformServices = tracker = platformInfo = deviceInfo = auth = browser = platformUtils = adsManager = logger = statistics = userSession = errorReporter = googleSignInController = signIn = platform;
        playerInfo = platform;
    }

    private void shareSeededRandom() {
        random = noise = randomizer = rowNoise = rowFactors = seededRandom;
    }

    private void shareSaveManager() {
        saver = configStore = flags = transitions = storage = appManager = stateManager = dataStore = persistence = dataStorage = lootArrivalTask = offers = properties = sceneState = saveManager;
    }

    private void shareAsteroidStates() {
        asteroidTracker = asteroidStates;
    }

    private void shareQuestManager() {
        missions = quests = questManager;
        tasks = questManager;
    }

    private void shareMenu() {
        controls = panel = controlPanel = playHud = menu;
        spellOverlay = menu.spellUpgradePanel;
        settings = menu.settingsPanel;
        ui.tutorial = menu.overlay;
        ui.tutorialHud = menu.tutorialHelper;
        caveOverlay = menu.getTransferScript();
    }
}
