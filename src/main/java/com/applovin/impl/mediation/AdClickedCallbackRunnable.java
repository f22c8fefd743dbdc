/*
 * When run, delivers a click callback to the wrapped ad listener, passing the ad held by the
 * wrapper's owner.
 */
package com.applovin.impl.mediation;

class AdClickedCallbackRunnable implements Runnable
{
    /**
     * The listener.
     */
    final ChatPanel.MediationListenerWrapper listener;

    AdClickedCallbackRunnable(ChatPanel.MediationListenerWrapper mediationListenerWrapper)
    {
        listener = mediationListenerWrapper;
    }

    @Override
    public void run()
    {
        listener.adListener.onAdClicked( listener.owner.ad );
    }
}
