package com.media.editor.material.fragment;

import com.media.editor.publish.PublishHelper;
import com.media.editor.video.template.TemplateFileConverter;

/**
 * A publish started: one started for sharing uploads the video now, the other refreshes the page.
 */
class PublishStartCallback implements PublishHelper.PublishStartListener {
    final FragmentDialogSharePublish dialog;
    final boolean isSharePublish;

    PublishStartCallback(FragmentDialogSharePublish dialog, boolean isSharePublish) {
        this.dialog = dialog;
        this.isSharePublish = isSharePublish;
    }

    @Override
    public void onPublishStart(String videoPath, TemplateFileConverter converter) {
        if (isSharePublish) {
            dialog.publishVideo();
        } else {
            dialog.refreshUi();
        }
    }
}
