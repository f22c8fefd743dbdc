package com.dralevia.deeptown.ads;

import com.dralevia.deeptown.AndroidLauncher;

/**
 * The ad provider AdsController drives. payload is what the last showAd was given; the reward and
 * failure events carry it back to the game.
 */
public abstract class AdBase {
    AndroidLauncher launcher;
    Object payload;

    public AdBase(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    public abstract boolean isAdReady();

    public abstract void showAd(Object payload);

    public abstract void updateConsent();

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();
}
