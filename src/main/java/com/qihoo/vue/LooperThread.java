/*
 * Runs posted Runnables one at a time, oldest first, on its own thread after preparing an Android
 * Looper for it; quit sets a volatile flag and then interrupts the blocking take.
 */
package com.qihoo.vue;

import android.os.Looper;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class LooperThread extends Thread {
    private final BlockingDeque<Runnable> mQueue = new LinkedBlockingDeque<Runnable>();
    private volatile boolean mQuit = false;

    public LooperThread() {
    }

    public void run() {
        Looper.prepare();
        while (true) {
            try {
                Runnable r = mQueue.takeFirst();
                if (r != null) {
                    r.run();
                }
            } catch (InterruptedException ex) {
                // An interrupt that arrives without quit is swallowed, and waiting resumes.
                if (mQuit) return;
            }
        }
    }

    public void postTask(Runnable r) {
        mQueue.add(r);
    }

    public void quit() {
        mQuit = true;
        interrupt();
    }
}
