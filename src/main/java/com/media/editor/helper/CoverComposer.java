package com.media.editor.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.media.editor.material.listener.MaterialItem;
import com.media.editor.view.SubtitleView;

import java.util.LinkedHashMap;

/**
 * Draws the cover editor's sticker views onto the cropped cover and hands the result on.
 */
public class CoverComposer {
    private MaterialItem listener;

    public void setListener(MaterialItem listener) {
        this.listener = listener;
    }

    /**
     * The sticker views lie on the picture, in which the crop grid of gridWidth x gridHeight px is
     * centred; they are placed from the grid's origin, with their own turn and scale as the page
     * shows them, and scaled from it to the cover's size. Runs on the main thread, since views are drawn.
     */
    public void compose(Bitmap cover, LinkedHashMap<Integer, SubtitleView.BaseChildView> views, int gridWidth, int gridHeight) {
        Bitmap result = cover.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        float scaleX = gridWidth > 0 ? result.getWidth() / (float) gridWidth : 1f;
        float scaleY = gridHeight > 0 ? result.getHeight() / (float) gridHeight : 1f;
        for (SubtitleView.BaseChildView view : views.values()) {
            if (view == null) {
                continue;
            }
            canvas.save();
            canvas.scale(scaleX, scaleY);
            View parent = (View) view.getParent();
            canvas.translate(view.getLeft() - (parent.getWidth() - gridWidth) / 2f,
                    view.getTop() - (parent.getHeight() - gridHeight) / 2f);
            canvas.concat(view.getMatrix());
            view.draw(canvas);
            canvas.restore();
        }
        if (listener != null) {
            listener.onCoverReady(result);
        }
    }
}
