package com.qihoo.recorder.codec;

import java.nio.ByteBuffer;

/**
 * Hears a media reader: its decoded samples and format changes, by track type (1 audio, 2 video),
 * and a stop on error.
 */
public interface IMediaDataCallBack {

    /** changed is true when the sample is new output of the decoder. */
    int onMediaData(ByteBuffer byteBuffer, QHCodecBufferInfo info, boolean changed, int type);

    void onMediaFormatChange(QHMediaFormat format, int type);

    int onErrorStop();
}
