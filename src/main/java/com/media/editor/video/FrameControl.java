/*
 * Forwards thumbnail-frame and audio-waveform requests to the IFrameControl held by
 * editor_context, through one lazily created shared instance. Results arrive through the
 * QhVideoFrameCallback passed in, or through whatever the delegate does for waveforms.
 */
package com.media.editor.video;

import com.media.editor.uiInterface.editor_context;
import com.qihoo.vue.QhVideoFrameCallback;
import com.qihoo.vue.internal.controller.ClipTimeData;

import java.util.List;

public class FrameControl implements IFrameControl {
    private static FrameControl instance;
    /**
     * Set once in the constructor, so every call goes to the same editor_context object.
     */
    private IFrameControl editorInternal;

    private FrameControl() {
        editorInternal = editor_context.getInstance();
    }

    public static FrameControl getInstance(){
        if (instance == null) {
            instance = new FrameControl();
        }
        return instance;
    }

    @Override
    public void getFrameAsync(List<Long> result, int nWidth, int nHeight, QhVideoFrameCallback ret) {
        editorInternal.getFrameAsync(result,nWidth,nHeight,ret);
    }

    @Override
    public void getFrameAsyncEx(List<ClipTimeData> result, int nWidth, int nHeight, QhVideoFrameCallback ret, boolean isFirst) {
        editorInternal.getFrameAsyncEx(result, nWidth, nHeight, ret, isFirst);
    }

    @Override
    public void getWaveAsyncEx(String path){
        editorInternal.getWaveAsyncEx(path);
    }
}
