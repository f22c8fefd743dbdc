package app.save.counter;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

// Holds the value shifted by a random offset that is renewed on every access.
public class IntCounter implements Json.Serializable, Comparable<IntCounter> {
    private final Object lock = new Object();
    private int offset;
    private int value;

    public IntCounter() {
        synchronized (this.lock) {
            applyOffset();
        }
    }

    /**
     * Clamps at zero, so a negative add never leaves the real amount below 0.
     */
    private void removeOffset() {
        this.value -= this.offset;
        if (this.value < 0) {
            this.value = 0;
        }
    }

    /**
     * A new offset from [-50000, 50000] is drawn each time. For example, 120 with offset -300 is
     * stored as -180.
     */
    private void applyOffset() {
        this.offset = MathUtils.random(-50000, 50000);
        this.value += this.offset;
    }

    public void add(int vale) {
        synchronized (this.lock) {
            removeOffset();
            this.value += vale;
            applyOffset();
        }
    }

    @Override
    public void read(Json json, JsonValue jsonValue) {
        // When jsonValue.child() is null, the node itself is read as the number. Either way the amount
        // is added onto a fresh random offset.
        if (jsonValue.child() != null) {
            add(jsonValue.child().asInt());
        } else {
            add(jsonValue.asInt());
        }
    }

    @Override
    public void write(Json json) {
        json.writeValue("data", Integer.valueOf(getValue()));
    }

    /**
     * Re-randomizes the offset even on a plain read, so the stored field changes on every call.
     * The result is never below 0.
     */
    public int getValue() {
        synchronized (this.lock) {
            removeOffset();
            applyOffset();
            if (this.value - this.offset < 0) {
                return 0;
            }
            return this.value - this.offset;
        }
    }

    /** Same as getValue, under the name most callers use. */
    public int get() {
        return getValue();
    }

    /**
     * Each getValue takes only its own counter's lock, one after the other, never both at once.
     */
    @Override
    public int compareTo(IntCounter o) {
        int myValue = getValue();
        int otherValue = o.getValue();
        return myValue < otherValue ? -1 : myValue == otherValue ? 0 : 1;
    }
}
