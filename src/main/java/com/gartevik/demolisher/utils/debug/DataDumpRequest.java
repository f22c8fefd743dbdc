package com.gartevik.demolisher.utils.debug;

import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;

/**
 * A debug data dump that is sent in one go. The listener hears when sending starts and when it
 * completes; getProgress() runs from 0 to 1.
 */
public abstract class DataDumpRequest {

    public interface Listener {
        void started();

        void completed();
    }

    protected Listener listener;
    private float progress;
    private boolean cancelled;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public float getProgress() {
        return progress;
    }

    public void startSend() {
        cancelled = false;
        progress = 0;
        if (listener != null) {
            listener.started();
        }
        dump();
        if (cancelled) {
            return;
        }
        progress = 1;
        if (listener != null) {
            listener.completed();
        }
    }

    public void cancelSend() {
        cancelled = true;
    }

    protected abstract void dump();

    /**
     * A dump done by a platform class found by name, so that the game does not depend on it. The
     * constructor throws when the platform has no such class.
     */
    public abstract static class ReflectionDataDumpRequest extends DataDumpRequest {
        private final Runnable implementation;

        protected ReflectionDataDumpRequest(String className) throws ReflectionException {
            implementation = (Runnable) ClassReflection.newInstance(ClassReflection.forName(className));
        }

        @Override
        protected void dump() {
            implementation.run();
        }
    }
}
