package com.media.editor.xunfei.fragment;

import android.view.View;

class EditLineClickListener implements View.OnClickListener {
    private final FragmentDialogXFSubtitleEdit editFragment;

    EditLineClickListener(FragmentDialogXFSubtitleEdit editFragment) {

        this.editFragment = editFragment;
    }

    @Override
    public void onClick(View v) {
        // The current line is saved even when it is out of range, but editLine only runs for a
        // valid index into dataList.
        editFragment.currentLine = editFragment.lrcView.getCurrentLine();
        if (editFragment.currentLine >= 0 && editFragment.currentLine < editFragment.dataList.size()) {
            editFragment.editLine(editFragment.currentLine);
        }
    }
}
