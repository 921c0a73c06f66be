package com.media.editor.record;

import android.content.Context;

import com.media.editor.material.bean.SubtitleBean;

/**
 * Puts a subtitle style on the caption view of recording (init, applySubtitle) or of a recorded
 * clip (attach).
 */
public class SubtitleHelper {
    private RecordSubtitleView view;
    private SubtitleBean subtitleBean;
    private boolean recording;

    /** Binds the caption view and applies the style, if one is given. */
    public void init(Context context, RecordSubtitleView view, SubtitleBean bean, boolean recording) {
        this.view = view;
        this.recording = recording;
        applySubtitle(context, bean);
    }

    public void attach(Context context, RecordSubtitleView view, SubtitleBean bean, boolean recording) {
        init(context, view, bean, recording);
    }

    /** Applies another subtitle style to the bound caption view. */
    public void applySubtitle(Context context, SubtitleBean bean) {
        if (bean == null) {
            return;
        }
        subtitleBean = bean;
        if (view != null) {
            view.applyStyle(bean);
        }
    }
}
