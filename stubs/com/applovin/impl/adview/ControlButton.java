// Stand-in for AppLovin's interstitial control button (com.applovin.impl.adview), which no
// registry here serves as a usable jar: a plain view.
package com.applovin.impl.adview;

import android.content.Context;
import android.view.View;

public class ControlButton extends View {
    public ControlButton(Context context) {
        super(context);
    }
}
