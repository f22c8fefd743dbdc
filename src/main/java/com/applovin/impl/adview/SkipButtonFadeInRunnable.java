/*
 * Fades the interstitial's skip button in once, and only when the button exists and has not yet
 * been faded in; later runs do nothing. Errors are logged as warnings instead of closing the
 * activity.
 */
package com.applovin.impl.adview;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.applovin.impl.sdk.AnimationSetting;

class SkipButtonFadeInRunnable implements Runnable
{
    /**
     * The owner.
     */
    final InterstitialActivity owner;

    SkipButtonFadeInRunnable(InterstitialActivity interstitialActivity)
    {
        owner = interstitialActivity;
    }

    @Override
    public void run()
    {
        try
        {
            if ( !owner.skipButtonWasFadedIn && owner.skipButton != null )
            {
                // The flag is set before any view work, so a run that throws partway is not
                // retried by a later run.
                owner.skipButtonWasFadedIn = true;

                owner.skipButton.setVisibility( View.VISIBLE );

                // Fade in button
                AlphaAnimation fadeInAnimation = new AlphaAnimation( 0.0f, 1.0f );
                fadeInAnimation.setDuration( owner.sdk.getSetting( AnimationSetting.FADE_IN_DURATION_MILLIS ).intValue() );
                fadeInAnimation.setRepeatCount( 0 );
                owner.skipButton.startAnimation( fadeInAnimation );

                // Unlike the close-button fade-in, the expanded area is raised after the button,
                // so here it ends up in front of the skip button.
                if ( owner.isExtendedCloseAreaEnabled() && owner.skipButtonExpandedClickArea != null )
                {
                    owner.skipButtonExpandedClickArea.setVisibility(View.VISIBLE);
                    owner.skipButtonExpandedClickArea.bringToFront();
                }

            }
        }
        catch (Throwable th)
        {
            owner.logger.logWarning( "InterActivity", "Unable to show skip button: " + th );
        }
    }

}
