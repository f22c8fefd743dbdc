/*
 * Click listener that hands every click to the owning interstitial activity's mute toggle; the
 * clicked view itself is ignored.
 */
package com.applovin.impl.adview;

import android.view.View;

class MuteToggleClickListener implements View.OnClickListener
{
    /**
     * The owner.
     */
    final InterstitialActivity owner;

    MuteToggleClickListener(InterstitialActivity interstitialActivity)
    {
        owner = interstitialActivity;
    }

    @Override
    public void onClick(View v)
    {
        owner.toggleMute();
    }
}
