/*
 * Keeps one lazily created pool of BigNumber instances behind static acquire and release calls.
 * Each number's pooled flag lets release reject a second free of the same object.
 */
package app.number;

import com.badlogic.gdx.utils.Pool;

import app.util.DebugLog;

import java.util.EmptyStackException;

public class BigNumberPool extends Pool<BigNumber> {
    private static BigNumberPool instance;

    public static void release(BigNumber bigNumber) {
        if (bigNumber.pooled) {
            DebugLog.log("AXTUNG, YOU FREED SOMETHING THAT WAS ALREADY FREE");
            throw new EmptyStackException();
        } else {
            bigNumber.pooled = true;
            getInstance().free(bigNumber);
        }
    }

    public static BigNumber acquire() {
        BigNumber obtain = getInstance().obtain();
        // Clearing the flag lets a later release of this instance succeed.
        obtain.pooled = false;

        return obtain;
    }

    private static BigNumberPool getInstance() {
        if (instance == null) {
            instance = new BigNumberPool();
        }

        return instance;
    }

    /**
     * Drops the pool, and the next acquire or release builds a fresh one.
     */
    public static void disposeAll() {
        if (instance != null) {
            instance.clear();
            instance = null;
        }
    }

    @Override
    protected BigNumber newObject() {
        return new BigNumber();
    }
}
