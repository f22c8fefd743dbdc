/*
 * Sends a hidden event for the owner's ad to the wrapper's listener each time it runs, with no
 * extra state or checks.
 */
package com.applovin.impl.mediation;

class AdHiddenRunnable implements Runnable
{
    /**
     * The listener.
     */
    final ChatPanel.MediationListenerWrapper listener;

    AdHiddenRunnable(ChatPanel.MediationListenerWrapper mediationListenerWrapper)
    {
        listener = mediationListenerWrapper;
    }

    @Override
    public void run()
    {
        listener.adListener.onAdHidden( listener.owner.ad );
    }
}
