/*
 * Holds a root view field and methods for building subtitle views from SubtitleTvMultiBean items.
 * createRelativeView creates a BaseSubtitleRelativeView on the application context, tags it with
 * the SUBTITLE edit type name and gives it wrap-content RelativeLayout params. Each public method
 * returns null at once when given null.
 */
package com.media.editor.material.helper;

import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.media.editor.MediaApplication;
import com.media.editor.material.bean.SubtitleEditTypeEnum;
import com.media.editor.material.bean.SubtitleTvMultiBean;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.material.view.BaseSubtitleTextView;

import java.util.List;

public class SubtitleViewFactory {

    private BaseSubtitleRelativeView rootView;

    private BaseSubtitleTextView createTextView(int id) {
        BaseSubtitleTextView tv = new BaseSubtitleTextView(MediaApplication.getContext());
        // The id is used as the view's layer number.
        tv.setLayerNum(id);
        attachTextView(tv);
        return null;
    }

    private void attachTextView(BaseSubtitleTextView tv) {
    }


    public BaseSubtitleRelativeView createRelativeView(SubtitleTvMultiBean.ItemsBean rootElement) {
        if (rootElement == null) return null;
        BaseSubtitleRelativeView subtitleView = new BaseSubtitleRelativeView(MediaApplication.getContext());
        subtitleView.setTag(SubtitleEditTypeEnum.SUBTITLE.getName());
        subtitleView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rootElement.isInputEnable();
        return null;
    }

    public BaseSubtitleRelativeView checkItems(List<SubtitleTvMultiBean.ItemsBean> items) {
        if (items == null) return null;
        items.size();
        return null;
    }
}
