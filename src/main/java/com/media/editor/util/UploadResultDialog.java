/*
 * Wraps a two-button bottom dialog shown after an upload: the negative button only closes it, and
 * the positive one closes it and opens the share panel. Sharing reads the controller given to
 * setUploadController, so that must be set before the positive button is tapped, or the tap only
 * closes the dialog.
 */
package com.media.editor.util;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.media.editor.helper.VideoUploadController;
import com.media.editor.material.fragment.FragmentDialogSharePublish;

/**
 * Tells that a video was uploaded and offers to share it.
 */
public class UploadResultDialog {
    private final FragmentActivity activity;
    private final CommonBottomDialog dialog;
    private VideoUploadController controller;

    public UploadResultDialog(FragmentActivity activity) {
        this.activity = activity;
        // The listeners read the dialog field, which is assigned once this chain returns, before
        // any click can reach them.
        this.dialog = new CommonBottomDialog(activity)
                .setMessage("视频上传成功")
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                    }
                }, "完成", "")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                        share();
                    }
                }, "去分享", "");
    }

    /** The upload whose result is shown. */
    public void setUploadController(VideoUploadController controller) {
        this.controller = controller;
    }

    public void showDialog() {
        // Skipped once the activity is finishing; nothing is queued for later.
        if (activity != null && !activity.isFinishing()) {
            dialog.showDialog();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private void share() {
        // Any missing piece ends the tap with the dialog closed and no panel shown.
        if (controller == null || controller.getShareData() == null || activity.isFinishing()) {
            return;
        }
        FragmentDialogSharePublish sharePanel = FragmentDialogSharePublish.newInstance();
        sharePanel.setShareData(controller.getShareData());
        // Passes the controller's isCourseFlow value through to the panel.
        sharePanel.setUploadCourse(controller.isCourseFlow());
        sharePanel.show(activity.getSupportFragmentManager(), "FragmentDialogSharePublish");
    }
}
