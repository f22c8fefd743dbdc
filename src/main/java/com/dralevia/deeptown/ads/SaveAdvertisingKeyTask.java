/*
 * Stores a fetched advertising ID under the same private preferences file and key that
 * AdvertisingIdHelper checks, so later launches skip the lookup.
 */
package com.dralevia.deeptown.ads;

import android.content.Context;
import android.content.SharedPreferences;

class SaveAdvertisingKeyTask implements Runnable{
    final String advertisingId;
    final FetchAdIdTask task;

    SaveAdvertisingKeyTask(FetchAdIdTask task, String advertisingId) {

        this.task = task;
        this.advertisingId = advertisingId;
    }

    @Override
    public void run() {
        Context context = task.owner.adsController.launcher.getApplicationContext();
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                "SuperSonicPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
        prefsEditor.putString("advertising_key", advertisingId);
        // commit writes synchronously; its success result is not checked.
        prefsEditor.commit();
    }
}
