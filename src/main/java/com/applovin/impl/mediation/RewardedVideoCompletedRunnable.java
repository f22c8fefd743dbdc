/*
 * Forwards a rewarded-video-completed event for the owner's ad to the wrapped listener, but only
 * when that listener is a MaxRewardedAdListener.
 */
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxRewardedAdListener;

class RewardedVideoCompletedRunnable implements Runnable
{
    /**
     * The listener.
     */
    final ChatPanel.MediationListenerWrapper listener;

    RewardedVideoCompletedRunnable(ChatPanel.MediationListenerWrapper mediationListenerWrapper)
    {
        listener = mediationListenerWrapper;
    }

    @Override
    public void run()
    {
        // Listeners of any other type get nothing, and the event is dropped silently.
        if ( listener.adListener instanceof MaxRewardedAdListener )
        {
            ( ( MaxRewardedAdListener ) listener.adListener ).onRewardedVideoCompleted( listener.owner.ad );
        }
    }

}
