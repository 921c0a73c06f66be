package com.qihoo.qme_glue;

/**
 * Type codes stored in Clip.mType and checked by isAudio, isVideo and isTransition.
 */
public interface ClipType {
    /** The video clip type */
    int VIDEO = 0;
    /** The audio clip type */
    int AUDIO = 1;
    /** The transition clip type */
    int TRANSITION = 2;
}
