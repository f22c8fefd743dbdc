package com.dralevia.deeptown.desktop;

import app.game.GameScreen;
import app.input.GdxTextInputDialog;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game on the desktop: the game object with the desktop's platform services, in an
 * LWJGL3 window.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Mining game");
        config.setWindowedMode(405, 720);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new GameScreen(new DesktopPlatform(), new GdxTextInputDialog()), config);
    }
}
