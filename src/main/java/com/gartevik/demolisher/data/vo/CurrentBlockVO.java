/*
 * Mutable flags for transaction and intro-animation completion, plus a pause time.
 */
package com.gartevik.demolisher.data.vo;

public class CurrentBlockVO {
    public boolean mainTransactionDone;
    public boolean introAnimDone;
    public long pauseTime;
}
