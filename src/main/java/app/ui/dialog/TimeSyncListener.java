/*
 * Request callback owned by a DailyCounter: start and error payloads go straight to the counter's
 * setValue and setLastTime. A success payload is parsed as a server time in milliseconds and
 * counted as one use when the counter allows it, after which the HUD is refreshed.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.guild.api.RequestCallback;

class TimeSyncListener implements RequestCallback {
    final DailyCounter counter;

    TimeSyncListener(DailyCounter counter) {
        this.counter = counter;
    }

    @Override
    public void onStart(Object data) {
        counter.setValue(data);
    }

    @Override
    public void onError(Object data) {
        counter.setLastTime(data);
    }

    @Override
    public void onSuccess(Object data) {
        // A payload that is not a decimal long makes parseLong throw NumberFormatException before
        // the counter changes.
        long serverTime = Long.parseLong(String.valueOf(data));

        System.out.println(counter.getCount());
        // If checkReset allows it, the count rises by one and both times are stored; otherwise
        // only the time is set. E.g. with limit 1, a count of 1 and 10 hours since the last time,
        // the count stays.
        if (counter.checkReset(serverTime)) {
            counter.setLastTime(serverTime);
            counter.setCount(counter.getCount() + 1);
            counter.setTime(serverTime);

        } else {
            counter.setTime(Long.valueOf(serverTime));
        }
        System.out.println(counter.getCount());

        EventBus.getGame().hudController.refresh();
        EventBus.getGame().hudController.refreshResources();
    }
}
