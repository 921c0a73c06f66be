/*
 * Handles a background color pick: it marks the picked entry, redraws the color list and reports
 * the color to the style listener.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.adpter.ColorAdapter;
import com.media.editor.material.bean.WordartBean;

class StyleBackgroundColorSelectListener implements ColorAdapter.ColorPickListener {
    final FragmentProgressItemStyle style;

    StyleBackgroundColorSelectListener(FragmentProgressItemStyle fragmentProgressItemStyle) {
        this.style = fragmentProgressItemStyle;
    }

    @Override
    public void onColorPicked(int position) {
        // clearBackgroundSelection runs before the picked entry is marked, then the adapter
        // redraws.
        this.style.clearBackgroundSelection();
        ((WordartBean.ColorBean) this.style.backgroundColors.get(position)).setSelected(true);
        this.style.backgroundColorAdapter.notifyDataSetChanged();
        String color = ((WordartBean.ColorBean) this.style.backgroundColors.get(position)).getPrimaryColor();
        // state.dirty is set only when a listener receives the color. With no listener, the
        // highlight changes but dirty stays as it was.
        if (this.style.styleListener != null) {
            this.style.styleListener.onBackgroundColorChanged(color);
            this.style.state.dirty = true;
        }
    }
}
