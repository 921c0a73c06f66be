package com.media.editor.dialog;

import com.media.editor.material.bean.MediaTagBean;

/** A tap on a tag of the tag dialog selects it, or clears it. */
class MediaTagPositionListener implements MediaTagDialog.PositionListener {
    final MediaTagDialog dialog;

    MediaTagPositionListener(MediaTagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPositionClick(int position) {
        if (position < 0 || position >= dialog.datas.size()) {
            return;
        }
        MediaTagBean tag = dialog.datas.get(position);
        tag.setSelected(!tag.isSelected());
        dialog.adapter.notifyItemChanged(position);
    }
}
