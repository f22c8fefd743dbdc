// Stand-in for AppLovin's mediation adapter wrapper (com.applovin.impl.mediation; its log tag is
// "MediationAdapterWrapper"), which no registry here serves as a usable jar. It is named ChatPanel
// because the AppLovin runnables kept in the tree call it so. No AppLovin ad is ever served here,
// so nothing makes one; it holds what those runnables read, and a load that fails or times out is
// reported once to the ad listener.
package com.applovin.impl.mediation;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.Logger;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import java.util.concurrent.atomic.AtomicBoolean;

public class ChatPanel {
    /**
     * The error code a load gets when it has not completed within the adapter's timeout.
     */
    static final int TIMEOUT_ERROR_CODE = -5102;

    final AtomicBoolean loadStarted = new AtomicBoolean();
    final AtomicBoolean loadCompleted = new AtomicBoolean();
    final Logger logger = new Logger();

    final MaxAd ad;
    final MaxAdapter adapter;
    final MaxAdapterResponseParameters responseParameters;
    final AdapterSettings adapterSettings;
    final CoreSdk sdk;
    final MediationListenerWrapper listener;

    public ChatPanel(MaxAd ad, MaxAdListener adListener, MaxAdapter adapter, MaxAdapterResponseParameters responseParameters,
                     AdapterSettings adapterSettings, CoreSdk sdk) {
        this.ad = ad;
        this.adapter = adapter;
        this.responseParameters = responseParameters;
        this.adapterSettings = adapterSettings;
        this.sdk = sdk;
        this.listener = new MediationListenerWrapper(this, adListener);
    }

    class TimeoutRunnable implements Runnable {
        @Override
        public void run() {
            listener.handleError("loadAd", TIMEOUT_ERROR_CODE);
        }
    }

    static class MediationListenerWrapper implements MaxInterstitialAdapterListener, MaxRewardedAdapterListener {
        final ChatPanel owner;
        final MaxAdListener adListener;

        MediationListenerWrapper(ChatPanel owner, MaxAdListener adListener) {
            this.owner = owner;
            this.adListener = adListener;
        }

        /**
         * Only the first outcome of a load counts: an error after the load completed is dropped.
         */
        void handleError(String method, int code) {
            if (owner.loadCompleted.compareAndSet(false, true)) {
                adListener.onAdFailed(owner.ad, code, method);
            }
        }
    }
}
