/*
 * Handles a tap in the wordart color list. It marks that color as the only selected one, stores
 * its primary color as the fragment's current color, and redraws the list before reapplying the
 * style.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.adpter.ColorAdapter;
import com.media.editor.material.bean.WordartBean;

/**
 * A tapped color becomes the wordart's primary color and the wordart is applied again.
 */
class ColorItemListener implements ColorAdapter.IOnItemClickListener {
    final FragmentWordart fragment;

    ColorItemListener(FragmentWordart fragment) {
        this.fragment = fragment;
    }

    @Override
    public void itemClick(int resType, int position) {
        // A position past either end is ignored; for example, position 5 in a list of 5 colors
        // does nothing.
        if (position < 0 || position >= fragment.colorList.size()) {
            return;
        }
        // Clearing first keeps at most one color selected.
        fragment.clearColorSelection();
        WordartBean.ColorBean bean = fragment.colorList.get(position);
        bean.setSelected(true);
        fragment.currentColor = bean.getPrimaryColor();
        fragment.colorAdapter.notifyDataSetChanged();
        fragment.applyCurrentStyle();
    }
}
