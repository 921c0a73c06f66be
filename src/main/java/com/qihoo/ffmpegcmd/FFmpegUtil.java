/*
 * Builds ffmpeg argument arrays, one method per conversion; nothing is run here. Every array
 * starts with "ffmpeg" and "-y", so an existing output file is overwritten without a prompt.
 */
package com.qihoo.ffmpegcmd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Builds the ffmpeg command lines of the conversions {@link QhFFmpeg} runs.
 */
public final class FFmpegUtil {

    private FFmpegUtil() {
    }

    private static String[] cmd(String... args) {
        return args;
    }

    private static String secs(float s) {
        // Locale.US keeps the decimal point in any device locale; for example, 1.5f gives "1.500".
        return String.format(Locale.US, "%.3f", s);
    }

    /** Scale filter; a size of 0 keeps that side in proportion (even). */
    private static String scale(int width, int height) {
        // -2 makes ffmpeg derive that side from the aspect ratio, rounded to an even number; for
        // example, scale(640, 0) gives "scale=640:-2".
        return "scale=" + (width > 0 ? width : -2) + ":" + (height > 0 ? height : -2);
    }

    public static String[] transformImage(String input, String output, int width, int height) {
        return cmd("ffmpeg", "-y", "-i", input, "-vf", scale(width, height), output);
    }

    public static String[] video2gif(String input, String output, int fps, int width, int height) {
        // The fps filter runs before scaling, and "-loop 0" makes the GIF repeat forever.
        return cmd("ffmpeg", "-y", "-i", input, "-vf", "fps=" + fps + "," + scale(width, height), "-loop", "0", output);
    }

    /** The audio track only, as MP3 or AAC; a duration of 0 takes all from the start. */
    public static String[] extractAudio(String input, String output, boolean mp3, float startSec, float durationSec) {
        List<String> c = new ArrayList<>(Arrays.asList("ffmpeg", "-y"));
        if (startSec > 0) {
            // -ss placed before -i seeks the input. For example, start 2 and duration 3 give "-ss
            // 2.000 -i in -t 3.000".
            c.addAll(Arrays.asList("-ss", secs(startSec)));
        }
        c.addAll(Arrays.asList("-i", input));
        if (durationSec > 0) {
            c.addAll(Arrays.asList("-t", secs(durationSec)));
        }
        // -vn drops the video stream, so the output holds only audio.
        c.add("-vn");
        c.addAll(mp3 ? Arrays.asList("-acodec", "libmp3lame") : Arrays.asList("-acodec", "aac"));
        c.add(output);
        return c.toArray(new String[0]);
    }

    public static String[] extractAudio(String input, String output, boolean mp3, int startSec, int durationSec) {
        // The int seconds are widened to float, so both overloads build the same array.
        return extractAudio(input, output, mp3, (float) startSec, (float) durationSec);
    }

    public static String[] cutVideo(String input, String output, float startSec, float durationSec) {
        // With "-c copy" the streams are not re-encoded, so the output keeps the input's codecs.
        return cmd("ffmpeg", "-y", "-ss", secs(startSec), "-i", input, "-t", secs(durationSec), "-c", "copy", output);
    }

    public static String[] gif2webm(String input, String output, int width, int height) {
        return cmd("ffmpeg", "-y", "-i", input, "-vf", scale(width, height), "-c:v", "libvpx", "-auto-alt-ref", "0", output);
    }

    public static String[] gif2mp4(String input, String output, int width, int height) {
        // yuv420p converts the GIF's frames into the pixel format most H.264 players accept.
        return cmd("ffmpeg", "-y", "-i", input, "-vf", scale(width, height), "-pix_fmt", "yuv420p", "-c:v", "libx264", output);
    }

    public static String[] transformVideo(String input, String output, int width, int height) {
        // The scale filter is left out only when both sides are 0 or less; one positive side still
        // scales, for example (0, 720) gives "scale=-2:720".
        if (width <= 0 && height <= 0) {
            return cmd("ffmpeg", "-y", "-i", input, "-c:v", "libx264", "-c:a", "aac", output);
        }
        return cmd("ffmpeg", "-y", "-i", input, "-vf", scale(width, height), "-c:v", "libx264", "-c:a", "aac", output);
    }
}
