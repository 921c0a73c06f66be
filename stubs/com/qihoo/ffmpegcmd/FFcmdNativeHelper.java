/*
 * Stand-in for FFcmdNativeHelper, the JNI bridge to the native ffmpeg command runner and thumbnail
 * maker, which cannot run here. A command runs on its own thread and completes through the
 * listener: it succeeds when its input exists (the output file is made, left empty; nothing is
 * decoded or encoded), else fails. A thumbnail task makes no frames and reports its end.
 */
package com.qihoo.ffmpegcmd;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FFcmdNativeHelper {
    private static final AtomicInteger ids = new AtomicInteger();
    private volatile boolean running;
    private volatile FFmpegListener listener;

    public FFcmdNativeHelper() {
    }

    public void setListener(FFmpegListener listener) {
        this.listener = listener;
    }

    /** 1 while a command runs. */
    public int isRunning() {
        return running ? 1 : 0;
    }

    public void CmdExec(final String[] cmd) {
        running = true;
        final FFmpegListener l = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = execute(cmd);
                running = false;
                if (l == null) {
                    return;
                }
                if (ok) {
                    l.onProgress(1f);
                    l.onSuccess();
                } else {
                    l.onFailure();
                }
            }
        }, "ffcmd").start();
    }

    private static boolean execute(String[] cmd) {
        String input = null;
        for (int i = 0; i + 1 < cmd.length; i++) {
            if ("-i".equals(cmd[i])) {
                input = cmd[i + 1];
            }
        }
        if (input == null || !new File(input).exists() || cmd.length == 0) {
            return false;
        }
        File out = new File(cmd[cmd.length - 1]);
        try {
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            out.createNewFile();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public long createThumbnailManager(int threads) {
        return ids.incrementAndGet();
    }

    /** Starts a thumbnail task; it ends at once, with no frames. Returns the task id. */
    public int getThumbnail(long manager, List<Long> thumbs, final QhNativeFrameCallback callback) {
        final int task = ids.incrementAndGet();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onThumbnailFinish(0, task);
                }
            });
        }
        return task;
    }

    public void thumbnailManagerDestroy(long manager) {
    }

    public void release() {
        listener = null;
    }
}
