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
import game.dialog.manager.DialogManager;
import game.resources.GameResourceManager;
import splash.stage.SplashStage;

/**
 * The game object. Every part of the game reaches it through EventBus.getGame(). It loads the
 * assets behind the splash screen, then initGame() loads the save and startPlay() builds the
 * play screen.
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
    /** The platform's text input, handed in by the launcher. */
    public final TextInputDialog inputDialog;

    public DeviceType deviceType;
    public boolean paused;
    public VoiceState recordingState = VoiceState.STATIC;

    public TextureRegion gameLogo;
    public float logoWidth;
    public float logoHeight;

    public GameResourceManager assets;
    public SaveManager saveManager;
    public GameConfig gameData;
    public GameProgress player;
    public Preferences prefs;

    public PooledEngine engine;
    public PostProcessRenderer renderer;
    public SplashStage actorFactory;
    public DialogManager ui;
    public AudioManager sound;
    public SpecialEffects effects;
    public UiEffects screenFx;
    public ResourceCache pools;
    public SpritePoolSystem spritePool;
    public RainController rain;
    public NewBuildingDialog buildingDialog;
    public SpecialEventManager eventManager;
    public NoiseGenerator seededRandom;
    public AsteroidTracker asteroidStates;
    public QuestManager questManager;
    public TutorialHelper tutorialHelper;
    public MenuScreen menu;

    private LocationScreen playScreen;

    public GameScreen(Platform platform, TextInputDialog inputDialog) {
        this.platform = platform;
        this.inputDialog = inputDialog;
    }

    @Override
    public void create() {
        EventBus.setGame(this);
        deviceType = platform.isTablet() ? DeviceType.TABLET : DeviceType.PHONE;
        prefs = Gdx.app.getPreferences("DemolisherSettings");

        assets = new GameResourceManager();
        assets.startLoading();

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
        saveManager = new SaveManager(this);
    }

    /**
     * Builds the play screen once the save is ready. The splash screen calls it on every frame
     * from then on, so it only acts the first time.
     */
    public void startPlay() {
        if (playScreen != null) {
            return;
        }
        player = new GameProgress(saveManager.getSaveData(), gameData, saveManager.getLogData());
        engine = new PooledEngine();
        renderer = new PostProcessRenderer(this);
        playScreen = new LocationScreen(this);
        setScreen(playScreen);
    }

    public LocationScreen getPlayScreen() {
        return playScreen;
    }

    public BlockController getHud() {
        return playScreen.getCurrentLocation();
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
        if (saveManager != null && player != null) {
            saveManager.update(Gdx.graphics.getDeltaTime());
        }
    }

    @Override
    public void pause() {
        paused = true;
        super.pause();
        if (saveManager != null && player != null) {
            saveManager.forceSave();
        }
    }

    @Override
    public void resume() {
        paused = false;
        super.resume();
    }
}
