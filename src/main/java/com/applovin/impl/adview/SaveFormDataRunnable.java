/*
 * Captures a save-form-data choice and applies it to the given WebView settings with one setter
 * call when the Runnable runs.
 */
package com.applovin.impl.adview;

import android.webkit.WebSettings;

class SaveFormDataRunnable implements Runnable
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
     * The saveFormData.
     */
    final Boolean saveFormData;

    SaveFormDataRunnable(AdViewController adViewController, WebSettings aWebSettings, Boolean aSaveFormData)
    {
        owner           = adViewController;
        webSettings        = aWebSettings;
        saveFormData = aSaveFormData;
    }

    @Override
    public void run()
    {
        // A null flag would fail with NullPointerException here, because the setter takes a
        // primitive boolean.
        webSettings.setSaveFormData( saveFormData );
    }

}
