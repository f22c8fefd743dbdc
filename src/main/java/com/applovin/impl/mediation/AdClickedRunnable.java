/*
 * Reports an ad click to the wrapper's ad listener with the owner's ad as the only argument, each
 * time the runnable runs.
 */
package com.applovin.impl.mediation;

class AdClickedRunnable implements Runnable
{
    /**
     * The listener.
     */
    final ChatPanel.MediationListenerWrapper listener;

    AdClickedRunnable(ChatPanel.MediationListenerWrapper mediationListenerWrapper)
    {
        listener = mediationListenerWrapper;
    }

    @Override
    public void run()
    {
        listener.adListener.onAdClicked( listener.owner.ad );
    }
}
