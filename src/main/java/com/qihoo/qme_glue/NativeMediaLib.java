/*
 * Loads the two native libraries once, when the class initialises, and exposes static native
 * controls for a manager handle. These create the manager, build runners, playlists and clips,
 * register a callback object, and play, pause, seek and stop. Progress reported from native code
 * arrives in onPlayProgress, which logs it and forwards it to one static listener.
 */
package com.qihoo.qme_glue;

import android.util.Log;

public class NativeMediaLib {
    static {
        System.loadLibrary("qmeengine");
        System.loadLibrary("qme_glue");
    }
    //native func
    //manager
    public static native long createQmeManager();
    public static native void startupQmeManager(long handle);
    //runner /trackIndex:轨道索引，startIndex：开始帧，endIndex：结束帧
    public static native int creatRunner(long handle, int trackIndex, int startIndex, int endIndex);
    //playlist
    public static native int creatplaylist(long handle, int index);
    //clip start
    public static native int addClip(long handle, int index, String path);
    public static native long  SetCallbackObject( long handle , CallBackObj cbo );
    public static native int stopMovie( long handle );
    public static native int seekMovie(long handle, int ms );
    public static native int pauseMovie(long handle);
    public static native int playMovie(long handle);

    public interface OnPreviewProgressListener {

        void onProgress(int position, long length);
    }
    /**
     * One listener is shared by the whole process; setPreviewListener replaces it, and null turns
     * forwarding off.
     */
    static OnPreviewProgressListener onPreviewListener = null;
    public static void setPreviewListener(OnPreviewProgressListener onPreviewListener) {
        NativeMediaLib.onPreviewListener = onPreviewListener;
    }
    public static void onProgress(int position) {
    }
    //callback info c++ to java
    public static void onPlayProgress(int position, int length) {
        Log.v("PlayProress","pos " + position + ", len" + length);
        if (onPreviewListener != null) {
            onPreviewListener.onProgress(position, length);
        }
    }
}
