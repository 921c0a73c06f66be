/*
 * Stand-in for FFcmdNativeHelper, the JNI bridge to the native ffmpeg command runner and thumbnail
 * maker, which cannot run here. A command runs on its own thread and completes through the
 * listener: the command the code builds ("ffmpeg", then its arguments) is handed to Debian's
 * ffmpeg (/usr/bin/ffmpeg, or the one on the PATH); it succeeds when ffmpeg exits with 0, else
 * fails. A thumbnail task makes no frames and reports its end.
 */
package com.qihoo.ffmpegcmd;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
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

    /** Runs the command through the system's ffmpeg; true when it exits with 0. */
    static boolean execute(String[] cmd) {
        if (cmd == null || cmd.length < 2) {
            return false;
        }
        List<String> args = new ArrayList<>();
        args.add(new File("/usr/bin/ffmpeg").canExecute() ? "/usr/bin/ffmpeg" : "ffmpeg");
        args.add("-nostdin");
        args.add("-loglevel");
        args.add("error");
        args.addAll(Arrays.asList(cmd).subList(1, cmd.length));
        File out = new File(cmd[cmd.length - 1]);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try {
            Process p = new ProcessBuilder(args).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            return p.waitFor() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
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
