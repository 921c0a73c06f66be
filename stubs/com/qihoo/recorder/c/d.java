// Stand-in for the recorder engine's reverse-encode listener (com.qihoo.recorder, native encoder,
// not available here): what the engine reports while it writes a reversed copy of a clip.
package com.qihoo.recorder.c;

public interface d {
    /** The encode started. */
    void asJ();

    /** The encode ended; success tells whether the output file was written. */
    void d(boolean success, int what, int extra);

    void onCancel();

    /** Progress 0..100. */
    void onProgress(int progress);
}
