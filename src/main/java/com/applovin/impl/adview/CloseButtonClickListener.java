/*
 * Turns any click on the view it is attached to into a programmatic click on the activity's close
 * button, so that button's own listener handles it.
 */
package com.applovin.impl.adview;

import android.view.View;

class CloseButtonClickListener implements View.OnClickListener
{
    /**
     * The owner.
     */
    final InterstitialActivity owner;

    CloseButtonClickListener(InterstitialActivity interstitialActivity)
    {
        owner = interstitialActivity;
    }

    @Override
    public void onClick(View v)
    {
        owner.closeButton.performClick();
    }
}
