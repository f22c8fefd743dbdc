/*
 * Holds a WebSettings instance and a built-in-zoom flag, and applies the flag only when run, so
 * the setting changes wherever the Runnable is executed.
 */
package com.applovin.impl.adview;

import android.webkit.WebSettings;

class BuiltInZoomControlsRunnable implements Runnable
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
     * The builtInZoomControls.
     */
    final Boolean builtInZoomControls;

    BuiltInZoomControlsRunnable(AdViewController adViewController, WebSettings aWebSettings, Boolean aBuiltInZoomControls)
    {
        owner              = adViewController;
        webSettings        = aWebSettings;
        builtInZoomControls = aBuiltInZoomControls;
    }

    @Override
    public void run()
    {
        // The setter takes a primitive boolean, so a null flag fails here with
        // NullPointerException on unboxing.
        webSettings.setBuiltInZoomControls( builtInZoomControls );
    }

}
