package com.dralevia.deeptown;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SharedLibraryLoader;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;

/**
 * The Android start under Robolectric, the host that creates the activity on a phone:
 * AndroidLauncher built from an intent and taken through create, start and resume. libGDX's
 * natives are the desktop ones here. The GPU is a device that is not here: a stand-in GL answers
 * every call (handles, compiled shaders, complete frame buffers) and draws nothing, and the frames
 * that the GL thread would run are run by {@link #frames(int)} on the test's thread.
 */
public final class AndroidStart {

    static {
        new SharedLibraryLoader().load("gdx");
        GdxNativesLoader.disableNativesLoading = true;
    }

    private static final GL10 GL10_STAND_IN = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> null);

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    private final AndroidGraphics graphics;

    private AndroidStart(ActivityController<AndroidLauncher> controller) {
        this.controller = controller;
        this.launcher = controller.get();
        this.graphics = (AndroidGraphics) launcher.getGraphics();
    }

    /** The launcher as Android starts it, up to resumed; the game is not created before the surface. */
    public static AndroidStart start(Intent intent) {
        EventBus.dispose();
        return new AndroidStart(Robolectric.buildActivity(AndroidLauncher.class, intent).setup());
    }

    public static AndroidStart start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Runs frames as the GL thread would: what was posted to the game thread, then render. Between
     * two frames the device's clock moves on by a sixtieth of a second, and the UI thread runs
     * what is due on it.
     */
    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            graphics.onDrawFrame(GL10_STAND_IN);
        }
    }

    /**
     * Before the surface is up no frame runs: this runs what was posted to the game thread (and
     * what that posts in turn), as the next frame would, after what is due on the UI thread.
     */
    public void runPosted() {
        shadowOf(Looper.getMainLooper()).idle();
        Array<Runnable> runnables = launcher.getRunnables();
        while (true) {
            Array<Runnable> batch;
            synchronized (runnables) {
                if (runnables.isEmpty()) return;
                batch = new Array<>(runnables);
                runnables.clear();
            }
            for (Runnable runnable : batch) runnable.run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Records the events of the given names that reach the game, with their data. */
    public static List<Object[]> listen(String... events) {
        List<Object[]> heard = new ArrayList<>();
        EventBus.addListener(new EventListener() {
            @Override
            public String[] getEvents() {
                return events;
            }

            @Override
            public void onEvent(String eventName, Object data) {
                heard.add(new Object[] {eventName, data});
            }

            @Override
            public GameMode[] getModes() {
                return new GameMode[0];
            }
        });
        return heard;
    }

    /** Runs frames until the condition holds (checked between frames), at most for the given seconds. */
    public boolean frameUntil(BooleanSupplier condition, float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) return false;
            frames(1);
        }
        return true;
    }

    /** The surface comes up: the game is created (the frames then load it). */
    public AndroidStart surface() {
        Gdx.gl = Gdx.gl20 = standInGl();
        graphics.onSurfaceChanged(GL10_STAND_IN, 405, 720);
        return this;
    }

    /** The game up to its play screen, as the splash screen brings it there. */
    public static AndroidStart startPlaying() {
        return startPlaying(new Intent(Intent.ACTION_MAIN));
    }

    public static AndroidStart startPlaying(Intent intent) {
        AndroidStart start = start(intent).surface();
        if (!start.frameUntil(() -> start.launcher.controller.getPlayScreen() != null, 60)) {
            throw new AssertionError("The play screen did not open");
        }
        return start;
    }

    private static GL20 standInGl() {
        int[] handles = {0};
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> type = method.getReturnType();
            if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                if (type == int.class) return ++handles[0];
                if (args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                    IntBuffer buffer = (IntBuffer) args[1];
                    for (int i = buffer.position(); i < buffer.limit(); i++) buffer.put(i, ++handles[0]);
                }
                return null;
            }
            if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
            if ((name.equals("glGetShaderiv") && (int) args[1] == GL20.GL_COMPILE_STATUS)
                    || (name.equals("glGetProgramiv") && (int) args[1] == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) args[2]).put(0, 1);
                return null;
            }
            if (name.equals("glGetIntegerv") && (int) args[0] == GL20.GL_MAX_TEXTURE_SIZE) {
                ((IntBuffer) args[1]).put(0, 4096);
                return null;
            }
            if (type == String.class) return name.equals("glGetString") ? "OpenGL ES 2.0" : "";
            if (type == int.class) return 0;
            if (type == boolean.class) return false;
            if (type == float.class) return 0f;
            return null;
        });
    }
}
