package app.ui.dialog;

import app.guild.api.RequestCallback;
import app.guild.api.ServerTimeRequest;

/**
 * Counter limited to `limit` uses per 24 hours. Server time arrives through `timer` and is handled
 * by `valueListener`.
 */
public abstract class DailyCounter {
    /**
     * Defaults to one use per period.
     */
    protected int limit = 1;
    protected boolean enabled;

    abstract public void setCount(int count);

    abstract public int getCount();

    abstract public void setTime(long time);

    abstract public void setTime(Long time);

    abstract public void setValue(Object time);

    abstract public long getTime();

    abstract public void setLastTime(Long time);

    abstract public void setLastTime(Object time);

    public void update(float delta) {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public final ServerTimeRequest timer = new ServerTimeRequest();

    public final RequestCallback valueListener = new TimeSyncListener(this);

    /** The same request and listener as timer and valueListener, under the names the cage dialog asks for the server time with. */
    public final ServerTimeRequest counterId = timer;
    public final RequestCallback counterData = valueListener;

    // True on first use, once 24 hours have passed (which resets the count), or while the count is below the limit
    boolean checkReset(long time) {
        boolean value = true;
        long lastTime = getTime();
        if (lastTime == 0) return value;
        // Uses integer division to whole hours. 86,399,999 ms gives 23, so a reset needs a full 24
        // hours.
        boolean reset = (time - getTime()) / 1000 / 60 / 60 >= 24;
        // The count is zeroed here, as a side effect of the check.
        if (reset) setCount(0);
        if (!reset && getCount() >= limit)
            value = false;
        return value;
    }

}
