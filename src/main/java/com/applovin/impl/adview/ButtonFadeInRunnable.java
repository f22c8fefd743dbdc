/*
 * Asks the owning interstitial activity to fade in a control button when run, picking the fade-in
 * by which button was supplied.
 */
package com.applovin.impl.adview;

class ButtonFadeInRunnable implements Runnable
{
    /**
     * The owner.
     */
    final InterstitialActivity owner;

    /**
     * The button.
     */
    final ControlButton button;

    ButtonFadeInRunnable(InterstitialActivity interstitialActivity, ControlButton aButton)
    {
        owner = interstitialActivity;
        button = aButton;
    }

    @Override
    public void run()
    {
        // The button is compared for equality with the activity's current close and skip buttons;
        // a button matching neither does nothing.
        if ( button.equals( owner.closeButton ) )
        {
            owner.fadeInCloseButton();
        }
        else if ( button.equals( owner.skipButton ) )
        {
            owner.fadeInSkipButton();
        }
    }
}
