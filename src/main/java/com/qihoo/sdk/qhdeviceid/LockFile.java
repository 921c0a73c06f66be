/*
 * Joins an in-process Semaphore, shared by all instances with the same path through a static map,
 * with an exclusive FileChannel lock on a file under the app's files directory. Threads of this
 * process queue on the semaphore, and other processes wait on the file lock. Callers get an
 * instance from ofContext or forPath, call lock, then unlock and close in a finally block, as
 * CacheFileUtils does. Each instance opens its own RandomAccessFile.
 */
package com.qihoo.sdk.qhdeviceid;

import android.content.Context;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.concurrent.Semaphore;

class LockFile implements Closeable {

    private String path;

    private RandomAccessFile file;

    private FileChannel channel;

    private FileLock lock;

    private Semaphore semaphore;
    /**
     * Entries are never removed, so every instance made for one path shares one single-permit
     * Semaphore.
     */
    private static HashMap<String, Semaphore> semaphores = new HashMap<>();

    private boolean enabled;

    private static String lockDir;

    static {
        lockDir = "";
    }

    private LockFile(String path) {
        this.file = null;
        this.channel = null;
        this.lock = null;
        this.enabled = true;
        this.path = path;
        open();
    }

    private void open() {
        if (semaphores.containsKey(path)) {
            semaphore = semaphores.get(path);
        } else {
            semaphore = new Semaphore(1);
            semaphores.put(path, semaphore);
        }
        if (!enabled) {
            return;
        }
        try {
            File file = new File(path);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Throwable th) {

                }
            }
            // Failures here are swallowed and leave channel null; lock() calls open() again in
            // that case.
            this.file = new RandomAccessFile(path, "rw");
            this.channel = this.file.getChannel();
        } catch (Throwable th) {

        }
    }

    public static String getLockPath(Context context, String name) {
        // lockDir is cached from the first context, giving <filesDir>/qhdevice/<name>.lock, e.g.
        // Device_File becomes .../qhdevice/Device_File.lock.
        if (TextUtils.isEmpty(lockDir)) {
            lockDir = context.getFilesDir().getPath() + File.separator + "qhdevice";
            FileLog.ensureDir(lockDir);
        }
        return lockDir + File.separator + name + ".lock";
    }

    public static LockFile ofContext(Context context, String name) {
        return forPath(getLockPath(context, name));
    }

    public synchronized static LockFile forPath(String path) {
        return new LockFile(path);
    }

    public void lock() throws Exception {
        try {
            // FileChannel.lock throws OverlappingFileLockException if another channel in the same
            // JVM already holds the file, so in-process callers must be serialized by the permit
            // first.
            this.semaphore.acquire();
            if (!enabled) {
                return;
            }
            synchronized (this.semaphore) {
                if (this.channel == null) {
                    open();
                }
                // If the file still could not be opened this throws with the permit held; the
                // caller's unlock in finally gives it back.
                this.lock = this.channel.lock();
            }
        } catch (Exception e) {
            throw e;
        }
    }

    public void unlock() {
        synchronized (this.semaphore) {
            // Releasing only when no permit is free keeps the count at one at most, so a repeated
            // unlock adds no extra permit.
            if (this.semaphore.availablePermits() == 0) {
                this.semaphore.release();
            }

            if (!enabled) {
                return;
            }
            if (this.lock != null) {
                try {
                    this.lock.release();
                    this.lock = null;
                } catch (Throwable e) {

                }
            }
        }
    }

    @Override
    public synchronized void close() {
        if (!enabled) {
            return;
        }
        if (this.channel != null) {
            try {
                this.channel.close();
                this.channel = null;
            } catch (Throwable th) {

            }
        }
        if (this.file != null) {
            try {
                this.file.close();
                this.file = null;
            } catch (Throwable th2) {

            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        close();
    }
}
