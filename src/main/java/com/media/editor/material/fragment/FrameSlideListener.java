package com.media.editor.material.fragment;

import com.media.editor.material.adpter.ColorAdapter;

/**
 * Font color dialog: a tapped palette color becomes the only selected one and is applied to the
 * subtitle.
 */
class FrameSlideListener implements ColorAdapter.ColorPickListener {
    final FragmentDialogFontColor fragment;

    FrameSlideListener(FragmentDialogFontColor fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorPicked(int position) {
        fragment.clearSelection();
        fragment.colorBeans.get(position).setSelected(true);
        fragment.colorAdapter.notifyDataSetChanged();
        fragment.selectedColor = fragment.colorBeans.get(position).getPrimaryColor();
        fragment.setFontColorAll(fragment.selectedColor);
    }
}
