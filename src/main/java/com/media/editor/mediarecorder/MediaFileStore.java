package com.media.editor.mediarecorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.media.editor.MediaApplication;
import com.media.editor.scan.MediaBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen-recorder settings and state: the stored switches (audio, float window, orientation, tips),
 * the live recording flags and the folder of finished recordings.
 */
public class MediaFileStore {
    /** Granted by MainActivity.onActivityResult, read when a recording is configured. */
    public static MediaProjection mediaProjection;

    private static volatile boolean recording;
    private static volatile boolean editing;
    private static volatile boolean countingDown;
    private static volatile boolean selectionMode;
    private static int recordAction;

    private static SharedPreferences prefs() {
        return MediaApplication.getContext().getSharedPreferences("media_recorder_config", Context.MODE_PRIVATE);
    }

    /** Folder the recordings are written to and listed from. */
    static File getRecordDir() {
        File dir = new File(MediaApplication.getContext().getFilesDir(), "ScreenRecord");
        dir.mkdirs();
        return dir;
    }

    /** Screen size as {short side, long side} in pixels. */
    public static int[] getDisplaySize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{Math.min(dm.widthPixels, dm.heightPixels), Math.max(dm.widthPixels, dm.heightPixels)};
    }

    /** Recording size {width, height} in portrait: the chosen resolution, the screen size if none. */
    public static int[] getResolution(Context context) {
        int w = prefs().getInt("resolution_width", 0);
        int h = prefs().getInt("resolution_height", 0);
        if (w > 0 && h > 0) {
            return new int[]{w, h};
        }
        return getDisplaySize(context);
    }

    public static boolean isRecording() {
        return recording;
    }

    public static void setRecording(boolean value) {
        recording = value;
    }

    /** Recording flag kept across process restarts, so a killed recording can be reset. */
    public static void setStoredRecording(Context context, boolean value) {
        prefs().edit().putBoolean("recording", value).apply();
    }

    /** True when a recording was stored as running but this process holds none. */
    public static boolean shouldResetState() {
        return prefs().getBoolean("recording", false) && !recording;
    }

    public static void setEditing(boolean value) {
        editing = value;
    }

    /** While the editor is open, the float button stops the recording in place. */
    public static boolean shouldQuitOnStop() {
        return editing;
    }

    public static void setCountingDown(boolean value) {
        countingDown = value;
    }

    /** Busy during the start countdown. */
    public static boolean isBusy() {
        return countingDown;
    }

    public static void setRecordAction(int action) {
        recordAction = action;
    }

    public static void setSelectionMode(boolean value) {
        selectionMode = value;
    }

    public static long getRecordDuration() {
        return FloatWindowService.getRecordDuration();
    }

    /** Stored 1 means open. */
    public static boolean isAudioOpen() {
        return prefs().getInt("audio_open", 1) == 1;
    }

    public static void setAudioOpen(int open) {
        prefs().edit().putInt("audio_open", open).apply();
    }

    public static boolean isFloatWindowOpen() {
        return prefs().getInt("float_window_open", 0) == 1;
    }

    public static void setFloatWindowOpen(Context context, int open) {
        prefs().edit().putInt("float_window_open", open).apply();
    }

    public static boolean isFloatWindowEnabled() {
        return isFloatWindowOpen();
    }

    /** The float window may be drawn: overlay permission granted (always below 6.0). */
    public static boolean isFloatWindowAllowed(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean isFloatWindowShowing(Context context) {
        return prefs().getBoolean("float_window_shown", false);
    }

    public static void setFloatWindowShown(Context context, boolean shown) {
        prefs().edit().putBoolean("float_window_shown", shown).apply();
    }

    /** The float window is hidden while recording when the user chose so in the settings. */
    public static boolean isHideWindowWhenRecording() {
        return prefs().getBoolean("hide_window_when_recording", false);
    }

    /** Stored 1 means horizontal. */
    public static boolean isRecordVertical() {
        return prefs().getInt("record_horizontal", 0) == 0;
    }

    public static void setRecordHorizontal(int horizontal) {
        prefs().edit().putInt("record_horizontal", horizontal).apply();
    }

    public static int getOppoTipState() {
        return prefs().getInt("oppo_tip", 0);
    }

    public static void setOppoTipState(int state) {
        prefs().edit().putInt("oppo_tip", state).apply();
    }

    /** 0 while the folder's new-file badge has not been seen, 1 after. */
    public static int getFolderNewSignState() {
        return prefs().getInt("folder_new_sign", 0);
    }

    public static void saveFolderSignState(Context context, int state) {
        prefs().edit().putInt("folder_new_sign", state).apply();
    }

    /** Called when a recording has been saved: the badges show again. */
    static void onRecordSaved() {
        prefs().edit().putBoolean("has_new_file", true).putInt("folder_new_sign", 0).apply();
    }

    public static boolean hasNewFile() {
        return prefs().getBoolean("has_new_file", false);
    }

    /** The recordings in the record folder, newest first; listing them clears the new-file mark. */
    public static List<MediaBean> getMediaList() {
        List<MediaBean> list = new ArrayList<>();
        File[] files = getRecordDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.isFile() || !file.getName().endsWith(".mp4")) {
                    continue;
                }
                MediaBean bean = new MediaBean();
                bean.type = MediaBean.TYPE_VIDEO;
                bean.path = file.getAbsolutePath();
                bean.name = file.getName();
                bean.displayName = file.getName();
                bean.size = file.length();
                bean.lastModified = file.lastModified();
                readMetadata(bean);
                list.add(bean);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.lastModified, a.lastModified));
        prefs().edit().putBoolean("has_new_file", false).apply();
        return list;
    }

    /** Length, width and height of a recording, as the device reads them; an unreadable file keeps 0. */
    private static void readMetadata(MediaBean bean) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(bean.path);
            bean.duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            bean.width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            bean.height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // released all the same
            }
        }
    }

    /** Runs the load on a background thread; the task posts its own UI update. */
    public static void load(Runnable task) {
        new Thread(task).start();
    }

    public static void remove(MediaBean bean) {
        if (bean != null && bean.path != null) {
            new File(bean.path).delete();
        }
    }
}
