/*
 * Defers a change to whether a WebView shows on-screen zoom controls: the constructor captures the
 * settings and the flag, and run makes the single setter call.
 */
package com.applovin.impl.adview;

import android.webkit.WebSettings;

class DisplayZoomControlsRunnable implements Runnable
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
     * The displayZoomControls.
     */
    final Boolean displayZoomControls;

    DisplayZoomControlsRunnable(AdViewController adViewController, WebSettings aWebSettings, Boolean aDisplayZoomControls)
    {
        owner           = adViewController;
        webSettings        = aWebSettings;
        displayZoomControls = aDisplayZoomControls;
    }

    @Override
    public void run()
    {
        // Unboxing happens at run time, so a null flag surfaces as NullPointerException only when
        // the Runnable is executed.
        webSettings.setDisplayZoomControls( displayZoomControls );
    }

}
