/*
 * Reveals the interstitial's close button when run, using the owner's closeButtonWasFadedIn flag
 * as shared state: the first run fades the button in, and later runs only make it visible. If the
 * button cannot be shown, the activity is dismissed.
 */
package com.applovin.impl.adview;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.applovin.impl.sdk.AnimationSetting;

class CloseButtonFadeInRunnable implements Runnable
{
    /**
     * The owner.
     */
    final InterstitialActivity owner;

    CloseButtonFadeInRunnable(InterstitialActivity interstitialActivity)
    {
        owner = interstitialActivity;
    }

    @Override
    public void run()
    {
        try
        {
            // Already faded in once
            if ( owner.closeButtonWasFadedIn )
            {
                // Just show the button
                owner.closeButton.setVisibility( View.VISIBLE );
            }
            else
            {
                // Set before any view work, so even if a later step throws, the next run takes the
                // plain-visibility branch.
                owner.closeButtonWasFadedIn = true;

                // The expanded click area is raised first and the button after it, so the button
                // ends up in front of the area.
                if ( owner.isExtendedCloseAreaEnabled() && owner.closeButtonExpandedClickArea != null )
                {
                    owner.closeButtonExpandedClickArea.setVisibility( View.VISIBLE );
                    owner.closeButtonExpandedClickArea.bringToFront();
                }

                owner.closeButton.setVisibility( View.VISIBLE );
                owner.closeButton.bringToFront();

                // Fade in button
                AlphaAnimation fadeInAnimation = new AlphaAnimation( 0.0f, 1.0f );
                // Duration is read in milliseconds from an SDK setting; a repeat count of 0 plays
                // the animation once, from fully transparent to fully opaque.
                fadeInAnimation.setDuration( owner.sdk.getSetting( AnimationSetting.FADE_IN_DURATION_MILLIS ).intValue() );
                fadeInAnimation.setRepeatCount( 0 );
                owner.closeButton.startAnimation( fadeInAnimation );
            }
        }
        catch (Throwable th)
        {
            // Dismiss if the close button cannot be shown
            owner.dismiss();
        }
    }

}
