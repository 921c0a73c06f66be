package com.media.editor.publish;

import com.media.editor.helper.AlertDialogHelper;

/** The confirm dialog for publishing over a non-WiFi network: going on opens the publishing page. */
class PublishConfirmListener implements AlertDialogHelper.ConfirmListener {
    final FragmentSharePublish fragment;

    PublishConfirmListener(FragmentSharePublish fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSure() {
        fragment.openPublishingPage();
    }

    @Override
    public void onCancel() {
    }
}
