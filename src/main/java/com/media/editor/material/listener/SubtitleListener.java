package com.media.editor.material.listener;

import android.graphics.Bitmap;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.view.BaseSubtitleRelativeView;

/**
 * Result of rendering a subtitle style into a view or picture.
 */
public interface SubtitleListener {
    void subtitleTVSuccess(String id, String text, Bitmap bitmap, float scaleFactor, BaseSubtitleRelativeView view, SubtitleBean bean);

    void subtitleTVFail(String error);
}
