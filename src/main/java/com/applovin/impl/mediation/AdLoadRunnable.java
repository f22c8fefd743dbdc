/*
 * Runs an adapter load action, records whether it is the first or a repeated load for the ad's
 * format, then arms a load timeout. The owner's loadStarted flag decides first load versus reload,
 * and loadCompleted, which AdLoadedRunnable sets on the first loaded callback, lets the timeout be
 * skipped when loading already finished during the call. A zero timeout fails the load at once, a
 * positive one schedules the owner's TimeoutRunnable, and a negative one means no timeout.
 */
package com.applovin.impl.mediation;

import com.applovin.impl.mediation.ads.AdAdapterParameters;
import com.applovin.impl.sdk.BooleanSetting;
import com.applovin.impl.sdk.TaskQueue;
import com.applovin.impl.sdk.stats.StatKey;
import com.applovin.mediation.MaxAdFormat;

/**
 * Invokes adapter's load ad operation and schedules a timeout.
 */
class AdLoadRunnable implements Runnable
{
    /**
     * The owner.
     */
    final ChatPanel owner;

    /**
     * The runnable.
     */
    final Runnable runnable;

    /**
     * The adapterParameters.
     */
    final AdAdapterParameters adapterParameters;

    AdLoadRunnable(ChatPanel chatPanel, Runnable aRunnable, AdAdapterParameters aAdapterParameters)
    {
        owner = chatPanel;
        runnable = aRunnable;
        adapterParameters = aAdapterParameters;
    }

    @Override
    public void run()
    {
        try
        {
            // Track first and repeated load attempts per ad format
            if ( owner.loadStarted.compareAndSet( false, true ) )
            {
                if ( owner.ad.getFormat() == MaxAdFormat.INTERSTITIAL )
                {
                    owner.sdk.getStatsManager().track( StatKey.FIRST_LOAD_INTERSTITIAL );
                }
                else if ( owner.ad.getFormat() == MaxAdFormat.REWARDED )
                {
                    owner.sdk.getStatsManager().track( StatKey.FIRST_LOAD_REWARDED );
                }
                else
                {
                    owner.sdk.getStatsManager().track( StatKey.FIRST_LOAD_OTHER );
                }
            }
            else
            {
                if ( owner.ad.getFormat() == MaxAdFormat.INTERSTITIAL )
                {
                    owner.sdk.getStatsManager().track( StatKey.RELOAD_INTERSTITIAL );
                }
                else if ( owner.ad.getFormat() == MaxAdFormat.REWARDED )
                {
                    owner.sdk.getStatsManager().track( StatKey.RELOAD_REWARDED );
                }
                else
                {
                    owner.sdk.getStatsManager().track( StatKey.RELOAD_OTHER );
                }
            }

            // The load action runs after the stat is tracked; any Throwable from tracking or
            // loading is logged and reported to the listener as error -1, and the timeout logic
            // below still runs.
            runnable.run();
        }
        catch ( Throwable th )
        {
            owner.logger.log( "MediationAdapterWrapper", "Failed start loading " + adapterParameters, th );
            owner.listener.handleError( "loadAd", -1 );
        }

        // Once the load has completed, no timeout is armed.
        if ( owner.loadCompleted.get() ) return;

        final long timeoutMillis = owner.adapterSettings.getLoadTimeoutMillis();
        // Example: a 0 ms timeout reports error -5102 and returns without scheduling, while 3000
        // ms schedules a timeout 3000 ms later on the mediation-timeout queue.
        if ( timeoutMillis == 0 )
        {
            owner.logger.log( "MediationAdapterWrapper", "Failing ad " + adapterParameters + " since it has 0 timeout" );
            owner.listener.handleError( "loadAd", -5102 );
            return;
        }

        if ( timeoutMillis > 0 )
        {
            owner.logger.log( "MediationAdapterWrapper", "Setting timeout " + timeoutMillis + "ms. for " + adapterParameters );

            // This boolean setting is passed straight to the task manager's schedule call,
            // alongside the queue type and the delay.
            final boolean shouldUseThreadWorking = owner.sdk.getSetting( BooleanSetting.MEDIATION_TIMEOUT_SCHEDULE_FLAG );
            owner.sdk.getTaskManager().schedule( owner.new TimeoutRunnable() , TaskQueue.TaskQueueType.MEDIATION_TIMEOUT, timeoutMillis, shouldUseThreadWorking );
        }
        else
        {
            owner.logger.log( "MediationAdapterWrapper", "Negative timeout set for " + adapterParameters + ", not scheduling a timeout" );
        }
    }

}
