/*
 * When run, tells the wrapped ad listener that the owner's ad was displayed, passing that ad
 * straight through with no checks.
 */
package com.applovin.impl.mediation;

class AdDisplayedRunnable implements Runnable
{
    /**
     * The listener.
     */
    final ChatPanel.MediationListenerWrapper listener;

    AdDisplayedRunnable(ChatPanel.MediationListenerWrapper mediationListenerWrapper)
    {
        listener = mediationListenerWrapper;
    }

    @Override
    public void run()
    {
        listener.adListener.onAdDisplayed( listener.owner.ad );
    }
}
