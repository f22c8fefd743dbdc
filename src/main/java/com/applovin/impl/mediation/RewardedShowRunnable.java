/*
 * Shows the owner's ad as a rewarded ad on the given activity through its adapter, handing over
 * the response parameters and the owner's listener for events.
 */
package com.applovin.impl.mediation;

import android.app.Activity;

import com.applovin.mediation.adapter.MaxRewardedAdapter;

class RewardedShowRunnable implements Runnable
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
     * The cast happens inside run, so a non-rewarded adapter throws ClassCastException only at
     * show time.
     */
    RewardedShowRunnable(ChatPanel chatPanel, Activity anActivity)
    {
        owner = chatPanel;
        activity = anActivity;
    }

    @Override
    public void run()
    {
        ( ( MaxRewardedAdapter ) owner.adapter ).showRewardedAd( owner.responseParameters, activity, owner.listener );
    }

}
