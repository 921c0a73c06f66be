package com.media.editor.homepage;

import android.view.View;

import com.media.editor.login.TitleBar;

/**
 * Title bar of the rename page: cancel closes it, confirm hands the new name on and closes it.
 */
class RenameBarClickListener implements TitleBar.TitleBarClickListener {
    final Fragment_Rename fragment;

    RenameBarClickListener(Fragment_Rename fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(View v) {
        Fragment_Rename.removeFragment(fragment);
    }

    @Override
    public void onOk(View v) {
        String name = fragment.nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            return;
        }
        if (fragment.listener != null) {
            fragment.listener.onRename(name);
        }
        Fragment_Rename.removeFragment(fragment);
    }

    @Override
    public void onNeutral(View v) {
    }
}
