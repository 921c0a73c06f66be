package com.media.editor.fragment;

import android.view.View;

import com.media.editor.util.KeyboardUtil;

/**
 * Opens the name box for editing, with the cursor after the name; save() takes the name from it.
 */
class RenameClickListener implements View.OnClickListener {
    final FragmentAudioExtractPreview preview;

    RenameClickListener(FragmentAudioExtractPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        preview.nameEdit.setVisibility(View.VISIBLE);
        preview.nameEdit.setSelection(preview.nameEdit.getText().length());
        KeyboardUtil.showSoftInput(preview.nameEdit);
    }
}
