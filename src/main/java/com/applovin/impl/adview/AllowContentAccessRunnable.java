/*
 * Applies one stored allow-content-access flag to a WebView's settings when run, so the change can
 * be handed off as a Runnable and made later.
 */
package com.applovin.impl.adview;

import android.webkit.WebSettings;

class AllowContentAccessRunnable implements Runnable
{
    /**
     * The owner.
     */
    final AdViewController owner;

    /**
     * The webSettings.
     */
    final WebSettings webSettings;

    /**
     * The allowContentAccess.
     */
    final Boolean allowContentAccess;

    AllowContentAccessRunnable(AdViewController adViewController, WebSettings aWebSettings, Boolean anAllowContentAccess)
    {
        owner              = adViewController;
        webSettings        = aWebSettings;
        allowContentAccess = anAllowContentAccess;
    }

    @Override
    public void run()
    {
        // The Boolean is unboxed here, so a null flag throws NullPointerException at run time
        // rather than at construction.
        webSettings.setAllowContentAccess( allowContentAccess );
    }

}
