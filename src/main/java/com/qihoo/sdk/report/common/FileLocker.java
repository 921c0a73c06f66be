/*
 * Wraps a lock file named "<name>.lock" in the agent's storage directory: obtain opens it, tryLock
 * or lock takes an exclusive channel lock, release or unlock drops it, and close frees the file.
 * Call release before close; closing the file also drops any lock the channel still holds. If the
 * file cannot be opened, lock attempts fail or log instead of throwing.
 */
package com.qihoo.sdk.report.common;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

/**
 * A lock across the app's processes on a file named after the job ("report", "app_start", ...).
 */
public class FileLocker implements Closeable {

    private RandomAccessFile file;
    private java.nio.channels.FileLock lock;

    FileLocker(Context context, String name) {
        try {
            // Mode "rw" creates the file when it is missing; a failure to open only logs and
            // leaves file null.
            file = new RandomAccessFile(new File(StorageUtils.getStoragePath(context), name + ".lock"), "rw");
        } catch (Throwable e) {
            ReportUtils.logError("FileLocker", name, e);
        }
    }

    public static FileLocker obtain(Context context, String name) {
        return new FileLocker(context, name);
    }

    /** Takes the lock unless another holder has it. */
    public boolean tryLock() {
        try {
            FileChannel channel = file.getChannel();
            // FileChannel.tryLock returns null when another process holds the lock and throws
            // OverlappingFileLockException when this process already holds it; both cases end as
            // false.
            lock = channel.tryLock();
            return lock != null;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Waits for the lock. */
    public void lock() {
        try {
            // Blocks until the lock is granted; on failure the field keeps its old value and the
            // caller is not told.
            lock = file.getChannel().lock();
        } catch (Throwable e) {
            ReportUtils.logError("FileLocker", "lock", e);
        }
    }

    public void release() {
        try {
            // Setting lock to null makes a second release a no-op.
            if (lock != null) {
                lock.release();
                lock = null;
            }
        } catch (Throwable ignored) {
        }
    }

    public void unlock() {
        release();
    }

    @Override
    public void close() {
        ReportUtils.closeQuietly(file);
    }
}
