package com.media.editor.xunfei.fragment;

import android.view.View;

class EditLineClickListener implements View.OnClickListener {
    private final FragmentDialogXFSubtitleEdit editFragment;

    EditLineClickListener(FragmentDialogXFSubtitleEdit editFragment) {

        this.editFragment = editFragment;
    }

    @Override
    public void onClick(View v) {
        // The current line is saved even when it is out of range, but the word editor only opens for a
        // valid index into dataList.
        editFragment.selectedIndex = editFragment.lrcView.getCurrentLine();
        if (editFragment.selectedIndex >= 0 && editFragment.selectedIndex < editFragment.wordList.size()) {
            editFragment.showWordEditDialog(editFragment.selectedIndex);
        }
    }
}
