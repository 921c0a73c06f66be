package com.media.editor.publish;

import android.text.TextUtils;

import com.media.editor.helper.AlertDialogHelper;

/**
 * The confirm dialog for sharing over a non-WiFi network: going on runs the same chain as on
 * WiFi (upload the cover, publish, then share).
 */
class NetworkRetryCallback implements AlertDialogHelper.ConfirmListener {
    final FragmentSharePublish fragment;

    NetworkRetryCallback(FragmentSharePublish fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSure() {
        if (TextUtils.isEmpty(fragment.uploadedVideoUrl)) {
            fragment.progressDialog.show(fragment.getChildFragmentManager(), "UploadProgressDialogFragment");
            fragment.uploadCover(true);
        } else if (fragment.shareData == null) {
            fragment.progressDialog.show(fragment.getChildFragmentManager(), "UploadProgressDialogFragment");
            fragment.publishVideo();
        } else {
            fragment.shareToPlatform();
        }
    }

    @Override
    public void onCancel() {
    }
}
