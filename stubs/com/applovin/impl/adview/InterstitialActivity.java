// Stand-in for AppLovin's interstitial activity (com.applovin.impl.adview), which no registry here
// serves as a usable jar. No AppLovin ad is ever served here, so it is never started; it has the
// buttons, flags and calls the AppLovin runnables kept in the tree use, and nothing more.
package com.applovin.impl.adview;

import android.app.Activity;
import android.view.View;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.Logger;

public class InterstitialActivity extends Activity {
    final CoreSdk sdk = new CoreSdk();
    final Logger logger = new Logger();

    ControlButton closeButton;
    ControlButton skipButton;
    View closeButtonExpandedClickArea;
    View skipButtonExpandedClickArea;

    volatile boolean closeButtonWasFadedIn;
    volatile boolean skipButtonWasFadedIn;

    private boolean muted;

    void fadeInCloseButton() {
        if (closeButton != null) {
            closeButtonWasFadedIn = true;
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    void fadeInSkipButton() {
        if (skipButton != null) {
            skipButtonWasFadedIn = true;
            skipButton.setVisibility(View.VISIBLE);
        }
    }

    boolean isExtendedCloseAreaEnabled() {
        return false;
    }

    void toggleMute() {
        muted = !muted;
    }

    void handleSkipButtonClick() {
        dismiss();
    }

    void dismiss() {
        finish();
    }
}
