package com.media.editor.util;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.media.editor.R;

/**
 * Tip shown before the first progress bar is added; its confirm button runs the given listener.
 */
public class ConfirmDialog {

    private final CommonBottomDialog dialog;

    public ConfirmDialog(FragmentActivity activity, View.OnClickListener confirmListener) {
        dialog = new CommonBottomDialog(activity)
                .setContentText(ResourceUtil.getStringResource(R.string.edit_progress_toast))
                .setConfirmButton(confirmListener, ResourceUtil.getStringResource(R.string.confirm), "#0079FF")
                .setCancelButton((View.OnClickListener) null, ResourceUtil.getStringResource(R.string.cancel), "");
    }

    public void showDialog() {
        dialog.showDialog();
    }
}
