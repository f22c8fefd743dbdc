/*
 * Turns a click on the view it is attached to into a programmatic click on the activity's skip
 * button, whose own listener then reacts.
 */
package com.applovin.impl.adview;

import android.view.View;

class SkipButtonPerformClickListener implements View.OnClickListener
{
    /**
     * The owner.
     */
    final InterstitialActivity owner;

    SkipButtonPerformClickListener(InterstitialActivity interstitialActivity)
    {
        owner = interstitialActivity;
    }

    @Override
    public void onClick(View v)
    {
        owner.skipButton.performClick();
    }
}
