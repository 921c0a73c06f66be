package com.qihoo.qme_glue.encode;

import android.view.Surface;

/**
 * Told how an export's encoders and muxer are doing.
 */
public interface EncodeListener {

    /** The video encoder's input surface exists; the engine renders into it. */
    void onSurfaceCreated(Surface surface, int width, int height);

    void OnMuxerStart();

    void OnError(int code, String info);

    /** The export ended: 0 when the file is complete. */
    void onStop(int state);
}
