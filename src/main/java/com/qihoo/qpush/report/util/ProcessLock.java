/*
 * Wraps a FileLocker obtained under the given name with a qpush_ prefix. tryLock, unlock and close
 * pass straight through to it, so a caller that takes the lock should also unlock it and close it
 * when done.
 */
package com.qihoo.qpush.report.util;

import android.content.Context;

import com.qihoo.sdk.report.common.FileLocker;

/** A lock across the app's processes, by name (see FileLocker). */
public class ProcessLock {

    private final FileLocker locker;

    private ProcessLock(FileLocker locker) {
        this.locker = locker;
    }

    public static ProcessLock create(Context context, String name) {
        return new ProcessLock(FileLocker.obtain(context, "qpush_" + name));
    }

    public boolean tryLock() {
        return locker.tryLock();
    }

    public void unlock() {
        locker.release();
    }

    public void close() {
        locker.close();
    }
}
