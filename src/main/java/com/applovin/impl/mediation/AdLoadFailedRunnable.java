/*
 * Reports a failed load to the wrapped ad listener, passing the owner's ad together with the error
 * code and message captured when the runnable was built.
 */
package com.applovin.impl.mediation;

class AdLoadFailedRunnable implements Runnable
{
    /**
     * The listener.
     */
    final ChatPanel.MediationListenerWrapper listener;

    /**
     * The code.
     */
    final int code;

    /**
     * The message.
     */
    final String message;


    /**
     * Code and message are stored as given; no range or null check is made.
     */
    AdLoadFailedRunnable(ChatPanel.MediationListenerWrapper mediationListenerWrapper, int aCode, String aMessage)
    {
        listener = mediationListenerWrapper;
        code = aCode;
        message = aMessage;
    }

    @Override
    public void run()
    {
        listener.adListener.onAdFailed( listener.owner.ad,  code, message );
    }

}
