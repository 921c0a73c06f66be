/*
 * Background thread that, until setStopped(true) ends its loop, wakes every 10 ms and sends an
 * empty message with the configured what code to the attached handler, giving the handler's thread
 * a steady tick.
 */
package com.media.editor.intercept;

import android.os.Handler;

public class AutoScroller extends Thread {
    private boolean stopped = false;
    private Handler handler;
    /**
     * Stays -1 until setMessageWhat is called, so ticks sent before then carry what -1.
     */
    private int messageWhat = -1;

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setMessageWhat(int messageWhat) {
        this.messageWhat = messageWhat;
    }

    @Override
    public void run() {
        while (!stopped) {
            
            try {
                Thread.sleep(10);
                if (handler != null) {
                    handler.sendEmptyMessage(messageWhat);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
