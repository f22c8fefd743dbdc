/*
 * Stores whether a WebView should request focus on first layout and writes that choice into the
 * given settings when run, rather than at construction.
 */
package com.applovin.impl.adview;

import android.webkit.WebSettings;

class NeedInitialFocusRunnable implements Runnable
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
     * The needInitialFocus.
     */
    final Boolean needInitialFocus;

    NeedInitialFocusRunnable(AdViewController adViewController, WebSettings aWebSettings, Boolean aNeedInitialFocus)
    {
        owner           = adViewController;
        webSettings        = aWebSettings;
        needInitialFocus = aNeedInitialFocus;
    }

    @Override
    public void run()
    {
        // The flag is unboxed to the primitive setter argument, so a null value throws
        // NullPointerException here.
        webSettings.setNeedInitialFocus( needInitialFocus );
    }

}
