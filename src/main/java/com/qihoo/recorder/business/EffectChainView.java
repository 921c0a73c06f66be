package com.qihoo.recorder.business;

import android.content.Context;
import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The effect filters (beauty, LUT, subtitles) a render applies to each frame. Changes are queued
 * and applied on the GL thread at the start of the next frame; the filter chain itself is made
 * there on the first frame.
 */
public class EffectChainView {

    /** Made on the GL thread by the first renderFrame; null before. */
    EffectFilterChain filterChain;
    private final Queue<Runnable> drawQueue = new ConcurrentLinkedQueue<>();
    private Context context;
    private int width;
    private int height;

    public EffectChainView() {
    }

    public void setContext(Context context) {
        this.context = context;
        if (filterChain != null) {
            filterChain.setContext(context);
        }
    }

    /** Runs the task on the GL thread before the next frame is drawn. */
    public void runOnDraw(Runnable task) {
        drawQueue.add(task);
    }

    /** Applies a LUT picture, grey or in colour, at the given strength. */
    public void setLutBitmap(final Bitmap bitmap, final boolean isGray, final float ratio) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                filterChain.setLutBitmap(bitmap, isGray, ratio);
            }
        });
    }

    public void setSubtitles(List subtitles) {
        runOnDraw(new SetSubtitlesTask(this, subtitles));
    }

    public void setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
        if (filterChain != null) {
            filterChain.setWidthAndHeight(width, height);
        }
    }

    public void updateSubtitleTime(long time) {
        if (filterChain != null) {
            filterChain.updateSubtitleTime(time);
        }
    }

    /** Draws the texture through the filters; the id of the texture holding the result. */
    public int renderFrame(int texId, ByteBuffer buffer) {
        if (filterChain == null) {
            filterChain = new EffectFilterChain();
            filterChain.setContext(context);
            filterChain.setWidthAndHeight(width, height);
        }
        Runnable task;
        while ((task = drawQueue.poll()) != null) {
            task.run();
        }
        return filterChain.renderFrame(texId, buffer);
    }

    public void clearAllFilter() {
        drawQueue.clear();
        if (filterChain != null) {
            filterChain.clearAllFilter();
        }
    }
}
