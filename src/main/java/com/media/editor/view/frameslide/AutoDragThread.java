package com.media.editor.view.frameslide;

import android.os.Handler;

/**
 * Auto-scroll while a drag holds at a track edge: until stopped it sends the owner's handler one
 * step message every 20 ms, 1001 to scroll left and 1000 to scroll right. The set methods pick the
 * direction and return this for chaining.
 */
public class AutoDragThread implements Runnable {
    /** Message for one step to the right. */
    private static final int MSG_SCROLL_RIGHT = 1000;
    /** Message for one step to the left. */
    private static final int MSG_SCROLL_LEFT = 1001;
    private static final long STEP_MS = 20;

    private final Handler handler;
    private volatile boolean running;
    private boolean left;

    public AutoDragThread(Handler handler) {
        this.handler = handler;
    }

    public AutoDragThread setLeft(boolean left) {
        this.left = left;
        return this;
    }

    public AutoDragThread setScrollLeft(boolean left) {
        return setLeft(left);
    }

    public AutoDragThread setDirection(boolean left) {
        return setLeft(left);
    }

    /** forward scrolls to the right. */
    public AutoDragThread setForward(boolean forward) {
        return setLeft(!forward);
    }

    public void start() {
        running = true;
        new Thread(this, "AutoDragThread").start();
    }

    public void stop() {
        running = false;
    }

    public void stopScroll() {
        stop();
    }

    public void stopDrag() {
        stop();
    }

    public void stopDragging() {
        stop();
    }

    @Override
    public void run() {
        while (running) {
            handler.sendEmptyMessage(left ? MSG_SCROLL_LEFT : MSG_SCROLL_RIGHT);
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
