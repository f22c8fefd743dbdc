/*
 * Fetches the Google Play advertising ID away from the UI thread and hands any usable value to
 * SaveAdvertisingKeyTask on the UI thread.
 */
package com.dralevia.deeptown.ads;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

class FetchAdIdTask implements Runnable{
    final AdsController.AdvertisingIdHelper owner;
    FetchAdIdTask(AdsController.AdvertisingIdHelper advertisingIdHelper) {
        this.owner = advertisingIdHelper;
    }

    @Override
    public void run() {
        AdvertisingIdClient.Info adInfo = null;

        // Each of the three lookup failures is printed and leaves adInfo null, so the task ends
        // without saving anything.
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(owner.adsController.launcher.getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        if (adInfo == null) return;
        final String advertisingId = adInfo.getId();
        final boolean isLat = adInfo.isLimitAdTrackingEnabled();
        // A null or empty ID is never stored, so AdvertisingIdHelper finds nothing cached and
        // tries again on the next launch.
        if (advertisingId == null || advertisingId.isEmpty()) return;
        owner.adsController.launcher.runOnUiThread(new SaveAdvertisingKeyTask(this, advertisingId));
    }
}
