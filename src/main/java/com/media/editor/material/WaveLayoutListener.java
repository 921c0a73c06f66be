/*
 * One-shot layout listener that records the wave container's width and height on the content. If
 * the wave view has no bitmap yet, it has the renderer draw one at that size and installs it, then
 * unregisters itself.
 */
package com.media.editor.material;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.ViewTreeObserver;

import com.media.editor.Course.ViewUtil;

class WaveLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    boolean hasMeasured;
    final InflexionContentLinear content;

    WaveLayoutListener(InflexionContentLinear content) {
        this.content = content;
        this.hasMeasured = false;
    }

    @Override
    public void onGlobalLayout() {
        if (!hasMeasured) {
            hasMeasured = true;
            content.waveWidth = content.audioWaveOut.getWidth();
            content.waveHeight = content.audioWaveOut.getHeight();
            // Draws only when no bitmap exists, so a wave image that is already present is kept as
            // it is.
            if(content.waveView.getWaveBitmap() == null) {
                // The rectangle covers the whole measured container, from 0,0 out to its width and
                // height.
                RectF rect = new RectF(0, 0, content.waveWidth, content.waveHeight);
                int calculateVoiceHeight = ViewUtil.dip2px(content.getContext(), 3.0F);
                content.waveRenderer.drawWaveBytes((Canvas) null, (byte[]) null, rect, calculateVoiceHeight);
                content.waveView.setWaveBitmap(content.waveRenderer.getBitmap());
            }
            // Removal follows the first measurement, so later layout changes never resize the
            // stored wave size.
            ViewUtil.removeOnGlobalLayoutListener(content.audioWaveOut.getViewTreeObserver(), WaveLayoutListener.this);
        }
    }
}
