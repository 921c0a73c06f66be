/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.tools;

import java.util.ArrayList;
import java.util.List;

/** Holds work that waits for the native library; it runs once the library is loaded. */
public class RunnableManager {

    private static final RunnableManager INSTANCE = new RunnableManager();
    private final List<Runnable> runnables = new ArrayList<>();

    public static RunnableManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addRunnable(Runnable runnable) {
        runnables.add(runnable);
    }

    /** Runs the waiting work (after the library loaded). */
    synchronized void runAll() {
        for (Runnable r : runnables) {
            r.run();
        }
        runnables.clear();
    }
}
