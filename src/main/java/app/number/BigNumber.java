/*
 * Holds large numbers as a float mantissa times 1000 raised to an integer exponent, where each
 * exponent step matches one SUFFIXES entry. Arithmetic methods change the receiver in place and
 * return it for chaining. They call normalize afterwards, which keeps the mantissa at two to four
 * integer digits whenever the exponent allows. Temporary copies come from BigNumberPool through
 * copy() and go back with free(). A locked instance makes the methods that call checkUnlocked log
 * and throw instead of changing.
 */
package app.number;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Pool;

import app.util.DebugLog;
import app.util.MathHelper;

import java.math.BigInteger;
import java.util.EmptyStackException;

public class BigNumber implements Pool.Poolable, Json.Serializable {

    /**
     * Value is mantissa × 1000^exponent; shift never lowers exponent below 0.
     */
    private float mantissa = 0;
    private int exponent = 0;
    /**
     * BigNumberPool sets this while the instance sits in the pool, and release throws if it is
     * already true.
     */
    public boolean pooled = false;

    private static final int THOUSAND = (int) Math.pow(10, 3);

    private boolean locked = false;

    /**
     * Shared zero constant built locked, so the mutators that check the lock refuse to change it.
     */
    public static final BigNumber LOCKED_ZERO = new BigNumber(true);

    private String cachedString;

    /**
     * Integer mantissa and exponent that cachedString was built from; toString rebuilds the string
     * only when either differs.
     */
    private int cachedValue = 0;
    private int cachedExponent = 0;

    /**
     * Indexed by exponent: index 0 is the empty suffix for plain values and index 1 means
     * thousands. setString searches this table and toString reads from it.
     */
    public static final String[] SUFFIXES = {
            "", "K", "M", "B", "T", "q", "Q", "s", "S", "O", "N", "d", "U", "D"
    };

    /**
     * Throws EmptyStackException after logging; mutators such as add and setString call it before
     * touching any field.
     */
    private void checkUnlocked() {
        if (locked) {
            DebugLog.log("trying to modify locked object");
            throw new EmptyStackException();
        }
    }

    /**
     * A second free without an acquire in between makes BigNumberPool throw.
     */
    public void free() {
        BigNumberPool.release(this);
    }

    public BigNumber(BigNumber value) {
        copyFrom(value);
    }

    public BigNumber(boolean lock) {
        if (lock) {
            lock();
        }
    }

    public BigNumber() {

    }

    public BigNumber(String value) {
        setString(value);
    }

    public BigNumber(BigInteger value) {
        setBigInteger(value);
    }

    public BigNumber setBigInteger(BigInteger value) {
        checkUnlocked();
        String string = value.toString();
        int numOfDigits = string.length();

        // Up to four digits fit the mantissa directly, so the decimal string goes through
        // setString at exponent 0.
        if (numOfDigits <= 4) {
            setString(string);
            return this;
        }
        int exponent = 0;

        if (numOfDigits > 4) {
            // For "12345678" (8 digits) this gives ceil((8 − 4) / 3) = 2. The last 6 digits are
            // then cut, leaving mantissa 12 at exponent 2. The dropped digits are truncated, not
            // rounded.
            exponent = (int) Math.ceil((float) (numOfDigits - 4) / 3);
        }

        this.mantissa = Float.parseFloat(string.substring(0, string.length() - (exponent * 3)));
        this.exponent = exponent;
        normalize();

        return this;
    }

    public BigNumber setString(String value) {
        checkUnlocked();
        // Expects a number and an optional suffix separated by one space, so "12 K" gives mantissa
        // 12 and exponent 1. A suffix missing from SUFFIXES leaves exponent 0.
        String[] parts = value.split(" ");

        mantissa = Float.parseFloat(parts[0]);
        if (parts.length > 1) {
            String suffix = parts[1];
            exponent = 0;
            for (int i = 0; i < SUFFIXES.length; i++) {
                if (SUFFIXES[i].equals(suffix)) {
                    exponent = i;
                    break;
                }
            }
        } else {
            exponent = 0;
        }
        normalize();

        return this;
    }

    public BigNumber copy() {
        // The result comes from the pool, so the caller owns it and should free it.
        BigNumber copy = BigNumberPool.acquire();
        copy.copyFrom(this);

        return copy;
    }

    public BigNumber add(BigNumber other) {
        checkUnlocked();
        // Works on a copy so the argument is left unchanged; the copy is freed before returning.
        BigNumber copy = other.copy();
        // Aligns exponents by raising the smaller one: 12.5 K plus 300 turns the copy into 0.3 K,
        // giving 12.8 K.
        if (exponent > copy.exponent) {
            copy.setExponent(exponent);
        } else if (exponent < copy.exponent) {
            setExponent(copy.exponent);
        }
        mantissa += copy.mantissa;
        copy.free();

        normalize();

        return this;
    }

    public BigNumber subtract(BigNumber other) {
        checkUnlocked();
        BigNumber copy = other.copy();
        // Aligns exponents the same way add does before subtracting mantissas.
        if (exponent > copy.exponent) {
            copy.setExponent(exponent);
        } else if (exponent < copy.exponent) {
            setExponent(copy.exponent);
        }
        mantissa -= copy.mantissa;
        copy.free();

        normalize();

        return this;
    }

    // moves whole thousands between mantissa and exponent when the mantissa
    // has fewer than 2 or more than 4 integer digits
    private void normalize() {
        // log10 of zero is negative infinity, so zero returns early with its exponent untouched.
        if (mantissa == 0) {
            return;
        }

        int digits = 0;

        float abs = Math.abs(mantissa);

        if (abs >= 1) {
            // Counts integer digits, e.g. 12345 gives 5 and 0.5 gives 0.
            digits = (int) Math.floor(Math.log10(abs)) + 1;
        } else if (abs < 1) {
            digits = (int) Math.floor(Math.log10(abs)) + 1;
        }

        int shift = 0;

        if (digits < 2) {
            // With 5 at exponent 1 this gives floor((1 − 2) / 3) = −1, and shift turns it into
            // 5000 at exponent 0. At exponent 0, shift does nothing.
            shift = (int) Math.floor((float) (digits - 2) / 3);
        }

        if (digits > 4) {
            // For 12345 this gives ceil((5 − 4) / 3) = 1, so the value becomes 12.345 at exponent
            // 1.
            shift = (int) Math.ceil((float) (digits - 4) / 3);
        }

        shift(shift);
    }

    public BigNumber multiply(float value) {
        checkUnlocked();
        mantissa *= value;

        normalize();

        return this;
    }

    /** Same as multiply(percent / 100): percent(5f) keeps 5% of the value. */
    public BigNumber percent(float percent) {
        return multiply(percent / 100f);
    }

    public void setValue(float value) {
        checkUnlocked();
        exponent = 0;
        mantissa = value;

        normalize();
    }

    public BigNumber divide(float value) {
        checkUnlocked();
        mantissa /= value;

        normalize();

        return this;
    }

    public BigNumber divideBy(BigNumber other) {
        checkUnlocked();
        BigNumber copy = other.copy();

        // Brings the copy to this exponent, so the mantissa division yields the plain ratio and
        // exponent drops to 0. For example, 24 K divided by 300 turns the copy into 0.3 K and
        // gives 80.
        if (exponent != copy.exponent) {
            copy.setExponent(exponent);
        }

        mantissa /= copy.mantissa;
        exponent -= copy.exponent;
        if (exponent < 0) {
            mantissa *= Math.pow(10, exponent);
            exponent = 0;
        }

        copy.free();

        normalize();

        return this;
    }

    public BigNumber setExponent(int exponent) {
        // Keeps the value but rewrites it at the target exponent, clamped to 0. It skips
        // normalize, so a mantissa such as 0.3 or 5000 stays until the next normalizing call.
        exponent = exponent < 0 ? 0 : exponent;
        int shift = exponent - this.exponent;
        shift(shift);

        return this;
    }

    /**
     * Moves one thousand-step per call and recurses on the remainder. A negative shift stops once
     * exponent reaches 0, so values at exponent 0 are never scaled up.
     */
    public void shift(int shift) {
        if (shift < 0) {
            if (exponent > 0) {
                mantissa *= THOUSAND;
                exponent--;
                shift++;
            } else {
                shift = 0;
            }
        }

        if (shift > 0) {
            mantissa /= THOUSAND;
            exponent++;
            shift--;
        }

        if (shift != 0) {
            shift(shift);
        }
    }

    @Override
    public void write(Json json) {
        // Saved under "value" and "space"; read loads the same keys without normalizing and
        // without a lock check.
        json.writeValue("value", mantissa);
        json.writeValue("space", exponent);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        mantissa = jsonData.getFloat("value");
        exponent = jsonData.getInt("space");
    }

    public BigNumber copyFrom(BigNumber other) {
        checkUnlocked();
        mantissa = other.mantissa;
        exponent = other.exponent;

        normalize();

        return this;
    }

    /** Same as copyFrom, under the name most callers use. */
    public BigNumber set(BigNumber other) {
        return copyFrom(other);
    }

    /** Same as copyFrom, under the name the mine's damage map uses. */
    public BigNumber setDamage(BigNumber other) {
        return copyFrom(other);
    }

    public boolean isEqualTo(BigNumber other) {
        return compareTo(other) == 0;
    }

    /** Same as compareTo(other) >= 0, under the name the bosses use. */
    public boolean isGreaterOrEqual(BigNumber other) {
        return compareTo(other) >= 0;
    }

    public int compareTo(BigNumber other) {
        // Ranks by exponent before mantissa. For positive normalized values this matches numeric
        // order, since 10 at exponent k already exceeds 9999 at exponent k − 1.
        if (exponent < other.exponent) {
            return -1;
        }
        if (exponent > other.exponent) {
            return 1;
        }
        if (mantissa > other.mantissa) {
            return 1;
        }
        if (mantissa < other.mantissa) {
            return -1;
        }

        return 0;
    }

    public int compareToFloat(float other) {
        // Any positive exponent counts as larger than the float; otherwise the mantissa is
        // compared directly.
        if (exponent > 0) {
            return 1;
        }

        if (mantissa > other) {
            return 1;
        }

        if (mantissa < other) {
            return -1;
        }
        return 0;
    }

    //returns reverse interpolation between this and 2 other numbers
    public float interpolate(BigNumber min, BigNumber max) {
        // An exponent outside the bounds' exponents settles the result early. Otherwise both
        // bounds are copied, rewritten at this exponent, and their mantissas passed to
        // inverseLerp.
        if (exponent < min.exponent) {
            return 0;
        }
        if (exponent > max.exponent) {
            return 1;
        }
        BigNumber minCopy = min.copy();
        minCopy.setExponent(exponent);
        BigNumber maxCopy = max.copy();
        maxCopy.setExponent(exponent);

        float result = MathHelper.inverseLerp(mantissa, minCopy.getMantissa(), maxCopy.getMantissa());
        minCopy.free();
        maxCopy.free();

        return result;
    }

    @Override
    public String toString() {
        // Rebuilds only when the integer part or the exponent changed. The mantissa is truncated,
        // so 12.8 at exponent 1 prints "12 K".
        if (cachedString == null || (int) mantissa != cachedValue || exponent != cachedExponent) {
            cachedString = exponent == 0 ? Integer.toString((int) mantissa) : ((int) mantissa) + " " + SUFFIXES[exponent];
            cachedValue = (int) mantissa;
            cachedExponent = exponent;
        }
        return cachedString;
    }

    public int getExponent() {
        return exponent;
    }

    public float getMantissa() {
        return mantissa;
    }

    @Override
    public void reset() {
        // The pool calls this on free; it leaves the lock flag and the string cache alone.
        mantissa = 0;
        exponent = 0;
    }

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    public float quotient(BigNumber other) {
        // Divides a pooled copy, then setExponent(0) expands the result to a plain float. For
        // example, 2 M divided by 4 K turns the divisor copy into 0.004 M and returns 500.
        BigNumber copy = this.copy();
        copy.divideBy(other);
        copy.setExponent(0);

        float result = copy.getMantissa();

        copy.free();
        return result;
    }
}
