package app.game;

import app.input.GdxTextInputDialog;
import app.util.AesCipher;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.utils.Json;
import com.dralevia.deeptown.desktop.DesktopPlatform;
import com.gartevik.demolisher.data.vo.SaveData;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The game as the desktop launcher starts it, in a real window (the tests run under Xvfb), on a
 * thread of its own: a test hands work to the game's render thread and waits for frames. One start
 * per test class; surefire gives each class a JVM of its own. The saves live under user.home/.prefs
 * (surefire points user.home into target/).
 */
public class GameHarness {

    public final GameScreen game;
    private final Thread thread;
    private volatile long frames;
    private volatile Throwable failure;
    private volatile boolean exited;

    /**
     * Starts the game; when newGame is set, a new player's game as it stands once the first run is
     * behind him (privacy accepted, the landing movie seen, the tutorial done): the save the game
     * makes for a new player, with those three marked, so GAME_STARTED comes at once.
     */
    public static GameHarness start(boolean newGame) {
        if (newGame) {
            deleteSaves();
            writeSave(new Json().toJson(newGameSave()));
        }
        return launch();
    }

    /** The save the game makes for a new player, with the first run behind him (see start). */
    public static SaveData newGameSave() {
        SaveData save = new SaveData();
        save.initialize();
        save.isGDPRConsentReceived = true;
        save.introShown = true;
        save.tutorialState = 5;
        // The first GAME_STARTED has shown the welcome.
        save.triggerCalled.put("welcome_dialog", true);
        return save;
    }

    /** Starts the game's very first run: no save at all (privacy popup, landing movie, tutorial). */
    public static GameHarness startFirstRun() {
        deleteSaves();
        return launch();
    }

    /** Writes the save (its json) where the game reads it, encrypted as the game writes it. */
    public static void writeSave(String json) {
        Properties prefs = new Properties();
        File dir = new File(System.getProperty("user.home"), ".prefs");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "Demolisher"))) {
            prefs.setProperty("Demolisher Preferences", AesCipher.encrypt(json));
            prefs.storeToXML(out, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static GameHarness launch() {
        GameHarness harness = new GameHarness(new GameScreen(new DesktopPlatform(), new GdxTextInputDialog()));
        harness.waitUntil(() -> harness.game.getPlayScreen() != null, 90);
        harness.frames(30);
        return harness;
    }

    public static void deleteSaves() {
        File[] files = new File(System.getProperty("user.home"), ".prefs").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private GameHarness(GameScreen game) {
        this.game = game;
        thread = new Thread(() -> {
            Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setWindowedMode(405, 720);
            try {
                new Lwjgl3Application(new ApplicationAdapter() {
                    @Override
                    public void create() {
                        game.create();
                    }

                    @Override
                    public void render() {
                        try {
                            game.render();
                        } catch (Throwable t) {
                            failure = t;
                            Gdx.app.exit();
                        }
                        frames++;
                    }

                    @Override
                    public void resize(int width, int height) {
                        game.resize(width, height);
                    }

                    @Override
                    public void pause() {
                        game.pause();
                    }
                }, config);
            } catch (Throwable t) {
                failure = t;
            }
            exited = true;
        }, "game");
        thread.start();
    }

    /** Runs the code on the game's render thread and returns its result. */
    public <T> T call(Callable<T> code) {
        Object[] result = new Object[1];
        Throwable[] thrown = new Throwable[1];
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            try {
                result[0] = code.call();
            } catch (Throwable t) {
                thrown[0] = t;
            }
            done.countDown();
        });
        long deadline = System.currentTimeMillis() + 60000;
        try {
            while (!done.await(100, TimeUnit.MILLISECONDS)) {
                check();
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("the game did not run the task; its thread is at\n\t"
                            + java.util.Arrays.toString(thread.getStackTrace()).replace(", ", "\n\t"));
                }
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /** Runs the code on the game's render thread. */
    public void run(Runnable code) {
        call(() -> {
            code.run();
            return null;
        });
    }

    /**
     * Waits for the game to draw this many more frames; a wait of 10 or more (an animation's, a slide's)
     * also lasts as long as that many frames at 60 a second, so that a fast machine does not cut it short.
     */
    public void frames(int count) {
        long until = frames + count;
        long untilTime = System.currentTimeMillis() + (count >= 10 ? count * 1000L / 60 : 0);
        waitUntil(() -> frames >= until && System.currentTimeMillis() >= untilTime, 60);
    }

    /** Waits (letting the game run) until the condition, checked on the render thread, holds. */
    public void waitUntil(Callable<Boolean> condition, int seconds) {
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            check();
            if (Gdx.app != null && frames > 0 && Boolean.TRUE.equals(call(condition))) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the game");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the game's clock (its frames' times) has run the seconds and the condition, checked on the render thread, holds. */
    public void waitOnTheGameClock(float seconds, Callable<Boolean> condition, int timeout) {
        float[] time = {0};
        long[] frame = {-1};
        waitUntil(() -> {
            if (frame[0] != Gdx.graphics.getFrameId()) {
                frame[0] = Gdx.graphics.getFrameId();
                time[0] += Gdx.graphics.getDeltaTime();
            }
            return time[0] > seconds && condition.call();
        }, timeout);
    }

    /**
     * Waits until the actor stands still on screen (a slide, a list's scroll or layout has ended): the
     * same place at two looks a few frames apart, shown, with nothing it lies in still running an action.
     */
    public void waitUntilStill(Callable<com.badlogic.gdx.scenes.scene2d.Actor> actor, int seconds) {
        float[] last = {Float.NaN, Float.NaN};
        long[] lastFrame = {-10};
        waitUntil(() -> {
            if (frames - lastFrame[0] < 5) {
                return false;
            }
            lastFrame[0] = frames;
            com.badlogic.gdx.scenes.scene2d.Actor found;
            try {
                found = actor.call();
            } catch (RuntimeException notYet) { // a list not filled yet
                found = null;
            }
            if (found == null || found.getStage() == null) {
                return false;
            }
            com.badlogic.gdx.math.Vector2 at = found.localToStageCoordinates(new com.badlogic.gdx.math.Vector2());
            boolean still = at.x == last[0] && at.y == last[1];
            last[0] = at.x;
            last[1] = at.y;
            for (com.badlogic.gdx.scenes.scene2d.Actor a = found; a != null; a = a.getParent()) {
                still &= !a.hasActions() && a.isVisible();
            }
            return still;
        }, seconds);
    }

    /** Fails with the game's own exception when it crashed. */
    public void check() {
        if (failure != null) {
            throw new AssertionError("the game crashed", failure);
        }
        if (exited) {
            throw new AssertionError("the game has closed");
        }
    }

    /** Closes the game as the window's close does (pause, then dispose). */
    public void stop() {
        if (!exited) {
            Gdx.app.exit();
        }
        try {
            thread.join(30000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
