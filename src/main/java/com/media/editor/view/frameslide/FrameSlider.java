/*
 * Interface with one method, onFrameChanged, taking a FrameSlideCallback.
 */
package com.media.editor.view.frameslide;

public interface FrameSlider {

    void onFrameChanged(FrameSlideCallback callback);
}
