package com.qihoo.recorder.codec;

/**
 * Where an encoded or decoded sample lies in its buffer, when it plays and its flags (as
 * MediaCodec.BufferInfo).
 */
public class QHCodecBufferInfo {
    public int offset;
    public int size;
    public long presentationTimeUs;
    public int flags;

    public QHCodecBufferInfo() {
    }
}
