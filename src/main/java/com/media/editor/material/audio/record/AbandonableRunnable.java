package com.media.editor.material.audio.record;

/**
 * A task handed to a handler that can be abandoned after posting: once {@link #abandon} is set,
 * a run that still arrives does nothing.
 */
public abstract class AbandonableRunnable implements Runnable {
    public volatile boolean abandon;

    @Override
    public final void run() {
        if (!abandon) {
            runTask();
        }
    }

    /** The work of the task; not called once the task is abandoned. */
    protected abstract void runTask();
}
