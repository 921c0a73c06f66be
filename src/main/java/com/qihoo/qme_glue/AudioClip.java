/*
 * Clip over an existing native handle, tagged ClipType.AUDIO so isAudio is true.
 */
package com.qihoo.qme_glue;

public class AudioClip extends Clip {
    public AudioClip(long nativePtr) {
        super(ClipType.AUDIO, nativePtr);
    }
}
