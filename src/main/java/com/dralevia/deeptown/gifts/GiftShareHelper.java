package com.dralevia.deeptown.gifts;

import com.badlogic.gdx.Gdx;
import com.dralevia.deeptown.AndroidLauncher;

/**
 * The game's gift manager on Android (the launcher hands it to the game). Shares gift links from the launcher and hands the launcher's controller and services the calls
 * the gift flow makes. Activity work runs on the UI thread, game work on the game thread.
 */
public class GiftShareHelper extends app.game.GiftManager {

    /**
     * The deep link a shared gift opens; the launcher hands its query, "giftID=<hash>", to
     * DeepLinkHandler.
     */
    static final String GIFT_LINK = "deeptown://gift?giftID=";

    final AndroidLauncher launcher;

    public GiftShareHelper(AndroidLauncher launcher) {
        super(launcher.controller);
        this.launcher = launcher;
    }

    /**
     * Opens the share chooser with the link of the gift with this hash.
     */
    @Override
    public void apply(String hash) {
        launcher.runOnUiThread(new ShareGiftTask(this, hash));
    }

    @Override
    public void refresh() {
        Gdx.app.postRunnable(new RefreshTask(this));
    }

    public void resume() {
        Gdx.app.postRunnable(new ResumeGameTask(this));
    }

    public void finish() {
        launcher.runOnUiThread(new FinishShareTask(this));
    }

    String getGiftLink(String hash) {
        return GIFT_LINK + hash;
    }

    /**
     * The event goes out on the game thread.
     */
    void sendEvent(String event, Object data) {
        Gdx.app.postRunnable(new GiftEventTask(this, event, data));
    }
}
