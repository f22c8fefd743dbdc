/*
 * Keeps the shared RemoteConfigConst.consts map in step with Firebase Remote Config. Construction
 * registers for GAME_STARTED and sets the map as the Firebase defaults. Once libGDX is running, it
 * posts an apply task to the game thread; without Gdx.app, the values are applied at once. On
 * GAME_STARTED, a fetch with a four-hour cache starts on the UI thread, and FetchCompleteListener
 * handles its completion.
 */
package com.dralevia.deeptown.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dralevia.deeptown.AndroidLauncher;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import com.badlogic.gdx.Gdx;

import java.util.Map;

public class RemoteConfigManager implements EventListener {

    private final AndroidLauncher launcher;

    public RemoteConfigManager(AndroidLauncher launcher) {
        this.launcher = launcher;
        EventBus.addListener(this);
        initRemoteConfig();
    }

    private void initRemoteConfig() {

        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaults(RemoteConfigConst.consts);

        readConfig();
    }

    FirebaseRemoteConfig remoteConfig;

    final void readConfig(){
        if(Gdx.app == null){
            applyFetchedValues();
        }else{
            registerFetchListener();
        }
    }

    final void applyFetchedValues() {

        // The type of each key's current value picks the getter. Float or Double is read as a
        // double and stored as a float, and Integer is read as a double and cast. Boolean and
        // String are read directly, and other types are left unchanged.
        for (Map.Entry<String, Object> stringObjectEntry : RemoteConfigConst.consts.entrySet()) {

            //Setting of every value
            String key = stringObjectEntry.getKey();
            Object constValue = RemoteConfigConst.getConstValue(key);

            if(constValue instanceof Float || constValue instanceof Double ) {
                RemoteConfigConst.consts.put(key,(float) remoteConfig.getDouble(key));
            }

            if(constValue instanceof Integer) {
                // The int cast truncates toward zero, so a remote 2.9 becomes 2.
                RemoteConfigConst.consts.put(key,(int) remoteConfig.getDouble(key));
            }

            if(constValue instanceof Boolean) {
                RemoteConfigConst.consts.put(key,remoteConfig.getBoolean(key));
            }

            if(constValue instanceof String) {
                RemoteConfigConst.consts.put(key,remoteConfig.getString(key));
            }

        }

    }

    private void registerFetchListener() {
        Gdx.app.postRunnable(new ApplyConfigTask(this));
    }

    final void fetchConfig() {

        // cache expiration of four hours, in seconds
        remoteConfig.fetch(14400L).addOnCompleteListener(launcher, new FetchCompleteListener(this));
    }

    @Override
    public String[] getEvents() {
        return new String[]{"GAME_STARTED"};
    }

    @Override
    public void onEvent(String eventCode, Object data) {
        if(eventCode.equals("GAME_STARTED")){
            launcher.runOnUiThread(new RemoteConfigFetchTask(this));
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
