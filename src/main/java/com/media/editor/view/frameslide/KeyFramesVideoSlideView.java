/*
 * Draws key-frame markers over a video frame strip and selects the marker nearest the point
 * frameWidth / 2 from the scroll position. setKeyFrames supplies a sorted map whose keys are
 * marker times. On each overlay pass the view finds the closest key within 8dp of that point,
 * draws the other keys with the normal bitmap and the chosen one with the highlighted bitmap. A
 * change of selection is reported to the listener from setKeyFrameChangeCallback.
 */
package com.media.editor.view.frameslide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.media.editor.material.Fragment_KeyframesAxis;
import com.media.editor.util.DensityUtil;

import java.util.TreeMap;

/**
 * 关键帧轴视频剪辑，支持预览特效
 */
public class KeyFramesVideoSlideView extends VisualEffectVideoSlideView {
    private TreeMap<Long, ?> keyFrames;
    private long timeOffset;
    /**
     * -1 means no key frame is selected; the listener also receives -1 when the selection is lost.
     */
    private long selectedKeyFrame = -1;
    private Fragment_KeyframesAxis.ProgressListener keyFrameListener;

    public KeyFramesVideoSlideView(Context context) {
        super(context);
        // Set after super(...) returns: 32dp frames with 2dp spacing.
        DEFAULT_FRAME_DP = 32;
        frameSpacing = (int) (2 * density);
    }

    public KeyFramesVideoSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DEFAULT_FRAME_DP = 32;
        frameSpacing = (int) (2 * density);
    }

    public KeyFramesVideoSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DEFAULT_FRAME_DP = 32;
        frameSpacing = (int) (2 * density);
    }

    public void setKeyFrames(TreeMap<Long, ?> keyFrames, long timeOffset) {
        this.keyFrames = keyFrames;
        this.timeOffset = timeOffset;
    }

    @Override
    protected void drawOverlay(Canvas canvas, Rect rectLayer) {
        if (keyFrames == null) {
            return;
        }
        // Starts large, so the first key in range always becomes the candidate.
        float delta = 10000;
        long lastSelectedKeyFrame = selectedKeyFrame;
        selectedKeyFrame = -1;
        for (long s : keyFrames.keySet()) {
            long sp = s;
            // Distance of the key's on-screen x from the centre point; at density 2, a key 10 px
            // off qualifies and one 20 px off does not.
            float currentDelta = Math.abs(rectLayer.left + dataController.toPixels(sp) - scrollX
                    - frameWidth / 2);
            if (currentDelta > DensityUtil.dip2px(getContext(), 8)) {
                continue;
            }
            if (currentDelta < delta) {
                delta = currentDelta;
                selectedKeyFrame = sp;
            }
        }
        for (long s : keyFrames.keySet()) {
            long sp = s;
            long x = rectLayer.left + dataController.toPixels(sp);
            // Unselected keys are drawn only when their time lies within the clip's duration.
            if (selectedKeyFrame != sp && sp >= 0 && sp <= dataController.getClipDuration()) {
                canvas.drawBitmap(BitmapUtils.keysFrame, x - BitmapUtils.keysFrame.getWidth() / 2, rectLayer.height()
                        / 2 - BitmapUtils.keysFrame.getHeight() / 2, bitmapPaint);
            }
        }
        if (selectedKeyFrame != -1) {
            long x = rectLayer.left + dataController.toPixels(selectedKeyFrame);
            // Offsets use the normal bitmap's size, so the highlighted one is centred as if it had
            // that size.
            canvas.drawBitmap(BitmapUtils.keysFrameOn, x - BitmapUtils.keysFrame.getWidth() / 2, rectLayer
                    .height() / 2 - BitmapUtils.keysFrame.getHeight() / 2, bitmapPaint);
        }
        // Notifies only when the selection differs from the one found on the previous draw.
        if (lastSelectedKeyFrame != selectedKeyFrame && keyFrameListener != null) {
            keyFrameListener.onProgress(selectedKeyFrame);
        }
    }

    public void setKeyFrameChangeCallback(Fragment_KeyframesAxis.ProgressListener keyFrameListener) {
        this.keyFrameListener = keyFrameListener;
    }

}
