package com.media.editor.dialog;

import com.media.editor.material.flowlayout.TagFlowLayout;

import java.util.Set;

/** Keeps each tag's selected flag in step with the flow layout's selection. */
class FlowTagSelectListener implements TagFlowLayout.OnSelectListener {
    final MediaFlowTagDialog dialog;

    FlowTagSelectListener(MediaFlowTagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelected(Set<Integer> selectPosSet) {
        for (int i = 0; i < dialog.datas.size(); i++) {
            dialog.datas.get(i).setSelected(selectPosSet.contains(i));
        }
    }
}
