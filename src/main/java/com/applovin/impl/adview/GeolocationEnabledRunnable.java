/*
 * Carries a geolocation on/off choice for WebView settings and applies it in one setter call when
 * run, letting the caller choose where and when the change happens.
 */
package com.applovin.impl.adview;

import android.webkit.WebSettings;

class GeolocationEnabledRunnable implements Runnable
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
     * The geolocationEnabled.
     */
    final Boolean geolocationEnabled;

    GeolocationEnabledRunnable(AdViewController adViewController, WebSettings aWebSettings, Boolean aGeolocationEnabled)
    {
        owner           = adViewController;
        webSettings        = aWebSettings;
        geolocationEnabled = aGeolocationEnabled;
    }

    @Override
    public void run()
    {
        // Passing a null Boolean throws NullPointerException here, because the setter takes a
        // primitive boolean.
        webSettings.setGeolocationEnabled( geolocationEnabled );
    }

}
