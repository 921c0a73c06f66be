package com.media.editor.material.fragment;

import com.media.editor.material.adpter.ColorAdapter;
import com.media.editor.material.bean.WordartBean;

/**
 * Progress-bar text style: a tapped color becomes the only selected one and is reported as the new
 * text color.
 */
class ColorClickListener implements ColorAdapter.colorItemClickListener {
    final FragmentProgressTextStyle fragment;

    ColorClickListener(FragmentProgressTextStyle fragment) {
        this.fragment = fragment;
    }

    @Override
    public void click(WordartBean.ColorBean colorBean, int position) {
        fragment.clearSelectedColors();
        colorBean.setSelected(true);
        fragment.colorAdapter.notifyDataSetChanged();
        fragment.selectedColorValue = colorBean.getPrimaryColor();
        if (fragment.styleChangeListener != null) {
            fragment.styleChangeListener.onTextColorChanged(fragment.selectedColorValue);
        }
    }
}
