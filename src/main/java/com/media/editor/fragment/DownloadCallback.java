/*
 * Listens to the reference video download and reacts only to completion, errors and a cancelled
 * dialog. Each of these closes the loading dialog, and only completion starts local playback.
 */
package com.media.editor.fragment;

import com.media.editor.R;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

/**
 * Download of the reference video: once complete the loading closes and the local copy plays; a
 * failed or refused download closes the loading and says so.
 */
class DownloadCallback implements FileDownloadHelper.FileDownloadListener {
    final Fragment_Separate_Preview fragment;

    DownloadCallback(Fragment_Separate_Preview fragment) {
        this.fragment = fragment;
    }

    /**
     * The dialog may never have been shown or may already be gone, hence the isAdded check.
     * Dismissing with state loss allowed avoids a failure after the activity has saved its state.
     */
    final void hideLoading() {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isAdded()) {
            fragment.loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void pending(long soFarBytes, long totalBytes) {
    }

    @Override
    public void progress(long soFarBytes, long totalBytes, int progress) {
    }

    @Override
    public void paused(long soFarBytes, long totalBytes) {
    }

    @Override
    public void completed() {
        // Once the page has left its activity, nothing happens, not even closing the loading
        // dialog.
        if (fragment.getActivity() == null) {
            return;
        }
        hideLoading();
        // LocalPlayTask is run on the UI thread because this callback may arrive on another
        // thread.
        fragment.getActivity().runOnUiThread(new LocalPlayTask(fragment));
    }

    @Override
    public void error(Throwable e) {
        hideLoading();
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.download_fail));
    }

    @Override
    public void warn() {
    }

    @Override
    public void dialogSure() {
    }

    @Override
    public void dialogCancel() {
        // A refused download closes the loading dialog without the failure toast.
        hideLoading();
    }
}
