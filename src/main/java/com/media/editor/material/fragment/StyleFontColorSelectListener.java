/*
 * Handles a font color pick: it marks the picked entry, redraws the color list and reports the
 * color to the style listener.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.adpter.ColorAdapter;
import com.media.editor.material.bean.WordartBean;

class StyleFontColorSelectListener implements ColorAdapter.ColorPickListener {
    final FragmentProgressItemStyle style;

    StyleFontColorSelectListener(FragmentProgressItemStyle fragmentProgressItemStyle) {
        this.style = fragmentProgressItemStyle;
    }

    @Override
    public void onColorPicked(int position) {
        // clearFontSelection runs before the picked entry is marked, then the adapter redraws.
        this.style.clearFontSelection();
        ((WordartBean.ColorBean) this.style.fontColors.get(position)).setSelected(true);
        this.style.fontColorAdapter.notifyDataSetChanged();
        String color = ((WordartBean.ColorBean) this.style.fontColors.get(position)).getPrimaryColor();
        // state.dirty is set only when a listener receives the color. With no listener, only the
        // list highlight changes.
        if (this.style.styleListener != null) {
            this.style.styleListener.onFontColorChanged(color);
            this.style.state.dirty = true;
        }
    }
}
