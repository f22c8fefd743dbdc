/*
 * Routes each click to the owning interstitial activity's skip handler, without looking at which
 * view was clicked.
 */
package com.applovin.impl.adview;

import android.view.View;

class SkipButtonClickListener implements View.OnClickListener
{
    /**
     * The owner.
     */
    final InterstitialActivity owner;

    SkipButtonClickListener(InterstitialActivity interstitialActivity)
    {
        owner = interstitialActivity;
    }

    @Override
    public void onClick(View v)
    {
        owner.handleSkipButtonClick();
    }
}
