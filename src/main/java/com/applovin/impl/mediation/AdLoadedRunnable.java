/*
 * Delivers the loaded callback to the wrapped listener at most once per owner, guarded by the
 * owner's loadCompleted flag.
 */
package com.applovin.impl.mediation;

class AdLoadedRunnable implements Runnable
{
    /**
     * The listener.
     */
    final ChatPanel.MediationListenerWrapper listener;

    AdLoadedRunnable(ChatPanel.MediationListenerWrapper mediationListenerWrapper)
    {
        listener = mediationListenerWrapper;
    }

    @Override
    public void run()
    {
        // Only the first loaded callback is delivered
        if ( listener.owner.loadCompleted.compareAndSet( false, true ) )
        {
            listener.adListener.onAdLoaded( listener.owner.ad );
        }
    }
}
