// Stand-in for Facebook Audience Network's RewardedVideoAd (com.facebook.ads). There is no ad
// network here: every load ends in a no-fill error to the listener, so the video is never loaded
// or shown.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Shows nothing, since the video never loads.
     */
    public boolean show() {
        return false;
    }

    public void destroy() {
        listener = null;
    }
}
