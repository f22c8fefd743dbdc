/*
 * Passes a rewarded-video-started event for the owner's ad to the wrapped listener when it
 * implements MaxRewardedAdListener.
 */
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxRewardedAdListener;

class RewardedVideoStartedRunnable implements Runnable
{
    /**
     * The listener.
     */
    final ChatPanel.MediationListenerWrapper listener;

    RewardedVideoStartedRunnable(ChatPanel.MediationListenerWrapper mediationListenerWrapper)
    {
        listener = mediationListenerWrapper;
    }

    @Override
    public void run()
    {
        // The type check makes this a no-op for plain ad listeners, so it cannot throw
        // ClassCastException.
        if ( listener.adListener instanceof MaxRewardedAdListener )
        {
            ( ( MaxRewardedAdListener ) listener.adListener ).onRewardedVideoStarted( listener.owner.ad );
        }
    }

}
