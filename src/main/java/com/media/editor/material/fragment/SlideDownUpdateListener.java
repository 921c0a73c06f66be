package com.media.editor.material.fragment;

import com.media.editor.material.adpter.ColorAdapter;

/**
 * Outline dialog: a tapped palette color becomes the only selected one and is set as the outline
 * color.
 */
class SlideDownUpdateListener implements ColorAdapter.ColorPickListener {
    final FragmentDialogFontOutline fragment;

    SlideDownUpdateListener(FragmentDialogFontOutline fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorPicked(int position) {
        fragment.clearSelection();
        fragment.colorBeans.get(position).setSelected(true);
        fragment.colorAdapter.notifyDataSetChanged();
        fragment.selectedColor = fragment.colorBeans.get(position).getPrimaryColor();
        fragment.setOutlineColor(fragment.selectedColor);
    }
}
