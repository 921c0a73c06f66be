package com.media.editor.mediarecorder;

import android.content.Context;

/**
 * Recorder settings as the record screens read them; the values are kept by MediaFileStore.
 */
public class SlideHintListener {

    public static void saveFolderSignState(Context context, int state) {
        MediaFileStore.saveFolderSignState(context, state);
    }

    /** Screen capture with the float window switched on. */
    public static boolean isScreenCapOn() {
        return MediaFileStore.isFloatWindowOpen();
    }

    public static boolean isPortraitRecord() {
        return MediaFileStore.isRecordVertical();
    }

    /** Recording size {width, height} in portrait. */
    public static int[] getScreenSize(Context context) {
        return MediaFileStore.getResolution(context);
    }

    /** Bit rate for the recording size: about 3 bits a pixel a second. */
    public static int getBitRate(Context context) {
        int[] size = getScreenSize(context);
        return size[0] * size[1] * 3;
    }
}
