/*
 * Passes a reward for the owner's ad to the wrapped listener when that listener implements
 * MaxRewardedAdListener, and silently skips other listener types.
 */
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

class UserRewardedRunnable implements Runnable
{
    /**
     * The listener.
     */
    final ChatPanel.MediationListenerWrapper listener;

    /**
     * The reward.
     */
    final MaxReward reward;

    UserRewardedRunnable(ChatPanel.MediationListenerWrapper mediationListenerWrapper, MaxReward aMaxReward)
    {
        listener = mediationListenerWrapper;
        // The reward object is kept as given and handed over unchanged when the runnable runs.
        reward = aMaxReward;
    }

    @Override
    public void run()
    {
        if ( listener.adListener instanceof MaxRewardedAdListener )
        {
            ( ( MaxRewardedAdListener ) listener.adListener ).onUserRewarded( listener.owner.ad, reward );
        }

    }
}
