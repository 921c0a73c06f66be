/*
 * A style callback that, for each subtitle row it receives, loads one typeface file onto that row
 * through the fragment's font loader. The fragment's fontLoader applies the path, font id and
 * watermark flag given at construction.
 */
package com.media.editor.material.fragment;

import android.widget.RelativeLayout;

import com.media.editor.material.view.BaseSubtitleRelativeView;

/**
 * Puts a typeface on each text child of a film subtitle.
 */
class ApplyTypefaceTask implements FilmEditStyleListener {
    final FragmentFontTypeface fragment;
    final String typefacePath;
    final String fontId;
    final boolean showWaterMark;

    ApplyTypefaceTask(FragmentFontTypeface fragment, String typefacePath, String fontId, boolean showWaterMark) {
        this.fragment = fragment;
        this.typefacePath = typefacePath;
        this.fontId = fontId;
        this.showWaterMark = showWaterMark;
    }

    @Override
    public void onStyleTextChildComplete(BaseSubtitleRelativeView main) {
        // The row must be a RelativeLayout. If it is not, the cast fails, the exception is
        // printed, and that row is skipped without stopping the rest.
        try {
            fragment.fontLoader.applyTypefaceWithEvent((RelativeLayout) main, typefacePath, fontId, showWaterMark);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
}
