/*
 * Routes gift deep links either straight to the game or into saved preferences, depending on
 * whether player data has loaded. Before the PLAYER_DATA_READY event, gift IDs are queued in a
 * shared string set. When that event arrives, the whole queue is handed to the game in one batch
 * and cleared. Later links are posted to the libGDX game thread. Both paths lock on this handler,
 * so no link can be queued after the queue has been drained.
 */
package com.dralevia.deeptown.deeplink;

import android.content.SharedPreferences;
import android.util.Log;

import com.dralevia.deeptown.AndroidLauncher;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import com.badlogic.gdx.Gdx;

import java.util.HashSet;
import java.util.Set;

public class DeepLinkHandler implements EventListener {

    private boolean ready = false;

    AndroidLauncher launcher;

    public DeepLinkHandler(AndroidLauncher launcher) {

        this.launcher = launcher;

        EventBus.addListener(this);
    }

    /**
     * Adds one gift ID to the saved set, where duplicates collapse, and commit writes
     * synchronously.
     */
    private void storeGiftHash(String hash) {
        SharedPreferences preferences = launcher.getApplicationContext().getSharedPreferences("Demolisher Preferences", 0);
        SharedPreferences.Editor edit = preferences.edit();
        // copy, since the set returned by the preferences must not be modified
        Set<String> stringSet = new HashSet<String>(preferences.getStringSet("giftHashes", new HashSet<String>(5)));

        stringSet.add(hash);

        edit.putStringSet("giftHashes", stringSet);

        edit.commit();
    }


    public void handleDeepLink(String link) {

        Log.d("Miner Activity", " deep link found." +link);

        // A link such as giftID=abc splits into two parts; a link with no '=' or with several is
        // ignored.
        String[] split = link.split("=");
        if(split.length != 2) return ;

        String senderID = split[1];
        String type = split[0];
        if (type.equalsIgnoreCase("giftID")) {
            synchronized (this) {
                if (ready) {
                    Gdx.app.postRunnable(new DeepLinkNotifier(this, senderID));
                } else {
                    storeGiftHash(senderID);
                }
            }
        }
    }


    @Override
    public String[] getEvents() {
        return new String[]{"PLAYER_DATA_READY"};
    }

    @Override
    public synchronized void onEvent(String eventCode, Object data) {
        ready = true;

        SharedPreferences preferences = launcher.getApplicationContext().getSharedPreferences("Demolisher Preferences", 0);
        Set<String> stringSet = preferences.getStringSet("giftHashes", new HashSet<String>(5));
        String[] array = stringSet.toArray(new String[0]);
        EventBus.getGame().gifts.receiveGifts(array);

        SharedPreferences.Editor edit = preferences.edit();
        edit.putStringSet("giftHashes", new HashSet<String>(5));
        edit.commit();
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
