/*
 * Shows the owner's ad as an interstitial on the given activity through its adapter, passing the
 * response parameters and the owner's listener to receive events.
 */
package com.applovin.impl.mediation;

import android.app.Activity;

import com.applovin.mediation.adapter.MaxInterstitialAdapter;

class InterstitialShowRunnable implements Runnable
{
    /**
     * The owner.
     */
    final ChatPanel owner;

    /**
     * The activity.
     */
    final Activity activity;

    /**
     * The adapter is cast only when run, so an adapter that is not interstitial fails with
     * ClassCastException then.
     */
    InterstitialShowRunnable(ChatPanel chatPanel, Activity anActivity)
    {
        owner = chatPanel;
        activity = anActivity;
    }

    @Override
    public void run()
    {
        ( ( MaxInterstitialAdapter ) owner.adapter ).showInterstitialAd( owner.responseParameters, activity, owner.listener );
    }

}
