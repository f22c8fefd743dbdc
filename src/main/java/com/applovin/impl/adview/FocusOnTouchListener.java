package com.applovin.impl.adview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Requests focus for the touched view if it does not have it yet.
 */
class FocusOnTouchListener implements View.OnTouchListener
{
    /**
     * The owner.
     */
    final AdViewController owner;

    FocusOnTouchListener(AdViewController adViewController)
    {
        owner = adViewController;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if ( !v.hasFocus() )
        {
            v.requestFocus();
        }

        // Returns false so the touch is not consumed and the view still handles it after gaining
        // focus.
        return false;
    }

}
