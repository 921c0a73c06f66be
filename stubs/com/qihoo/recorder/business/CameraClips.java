/*
 * Part of the camera recorder engine's stand-in (CameraEffectView, CameraMultiEffectView): there is
 * no camera here, so a recorded clip is written as plain black frames with silence of the recorded
 * length, its first frame read back for the clip's thumbnail, and recorded segments are joined into
 * one movie, all by Debian's ffmpeg. Files are written as a device's MediaMuxer writes them: without
 * an edit list.
 */
package com.qihoo.recorder.business;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class CameraClips {

    private CameraClips() {
    }

    /** Writes a clip of ms milliseconds, width x height (64x64 when not set), to path. */
    static boolean write(String path, long ms, int width, int height) {
        if (path == null || ms <= 0) {
            return false;
        }
        int w = width > 0 ? width & ~1 : 64;
        int h = height > 0 ? height & ~1 : 64;
        String seconds = String.valueOf(ms / 1000.0);
        return run("-f", "lavfi", "-i", "color=black:size=" + w + "x" + h + ":rate=25:duration=" + seconds,
                "-f", "lavfi", "-i", "anullsrc=channel_layout=mono:sample_rate=44100", "-t", seconds,
                "-pix_fmt", "yuv420p", "-c:v", "libx264", "-preset", "ultrafast", "-c:a", "aac", "-shortest", "-use_editlist", "0", path);
    }

    /** The clip's first frame, width x height (its own size when not set), or null when it can't be read. */
    static Bitmap firstFrame(String path, int width, int height) {
        File png = new File(path + ".thumb.png");
        String scale = width > 0 && height > 0 ? "scale=" + width + ":" + height : "null";
        if (!run("-i", path, "-frames:v", "1", "-vf", scale, png.getPath())) {
            return null;
        }
        Bitmap frame = BitmapFactory.decodeFile(png.getPath());
        png.delete();
        return frame;
    }

    /** Joins the clips, in order, into out. */
    static boolean join(List<String> paths, String out) {
        if (paths.isEmpty() || out == null) {
            return false;
        }
        File list;
        try {
            list = File.createTempFile("segments", ".txt");
            try (Writer w = new FileWriter(list)) {
                for (String path : paths) {
                    w.write("file '" + new File(path).getAbsolutePath().replace("'", "'\\''") + "'\n");
                }
            }
        } catch (IOException e) {
            return false;
        }
        boolean ok = run("-f", "concat", "-safe", "0", "-i", list.getPath(), "-c", "copy", "-use_editlist", "0", out);
        list.delete();
        return ok;
    }

    private static boolean run(String... args) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-loglevel", "error", "-y"));
        cmd.addAll(Arrays.asList(args));
        File out = new File(args[args.length - 1]);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            return p.waitFor() == 0 && out.length() > 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
