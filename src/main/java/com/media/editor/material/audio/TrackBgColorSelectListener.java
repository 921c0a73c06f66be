/*
 * Applies a picked background color. It makes that color the selected entry and pushes it to the
 * scale fragment and the editor. It then refreshes and scrolls to the entry.
 */
package com.media.editor.material.audio;

import com.media.editor.helper.EditorHelper;
import com.media.editor.material.adpter.ColorAdapter;
import com.media.editor.uiInterface.editor_context;

class TrackBgColorSelectListener implements ColorAdapter.ColorPickListener {
    final TrackBgColorNewFragment fragment;

    TrackBgColorSelectListener(TrackBgColorNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorPicked(int index) {
        // Cleared first so the previous choice doesn't stay marked beside the new one.
        fragment.clearSelection();
        // index must be valid for colorBeans, or get throws.
        fragment.colorBeans.get(index).setSelected(true);
        fragment.colorAdapter.notifyDataSetChanged();
        fragment.selectedColor = fragment.colorBeans.get(index).getPrimaryColor();
        fragment.scaleFragment.setMediaBgColor(fragment.selectedColor);
        // The helper receives the activity before the refresh below.
        EditorHelper.getInstance().setActivity(fragment.getActivity());
        editor_context.instance().setBgColor(fragment.selectedColor);
        fragment.updateSeek();
        EditorHelper.getInstance().refresh();
        fragment.moveToPosition(index, false);
        fragment.checkHint();
    }
}
