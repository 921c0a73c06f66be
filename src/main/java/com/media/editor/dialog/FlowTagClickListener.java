package com.media.editor.dialog;

import android.view.View;

import com.media.editor.material.bean.MediaTagBean;
import com.media.editor.material.flowlayout.FlowLayout;
import com.media.editor.material.flowlayout.TagFlowLayout;

/** A tapped tag: tells the dialog and its callback the tag's name and new selected state. */
class FlowTagClickListener implements TagFlowLayout.OnTagClickListener {
    final MediaFlowTagDialog dialog;

    FlowTagClickListener(MediaFlowTagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        MediaTagBean tag = dialog.datas.get(position);
        dialog.onTagChanged(tag.getName(), tag.isSelected());
        if (dialog.callback != null) {
            dialog.callback.onTagToggled(tag.getName(), tag.isSelected());
        }
        return true;
    }
}
