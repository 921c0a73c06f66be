package com.media.editor.homepage;

import com.media.editor.helper.EditorHelper;
import com.media.editor.util.ToastUtil;

import common.MainThreadHandler;

/**
 * Ends the crop page's avatar upload: hides the progress dialog, then on success tells the commit
 * listener and closes the page, on failure shows the reason.
 */
public class AvatarUploadCallback implements FragmentMySetting.LoadCallback {
    final FragmentCrop owner;

    public AvatarUploadCallback(FragmentCrop owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        MainThreadHandler.post(() -> {
            EditorHelper.getInstance().hideDialogInChildThread();
            if (owner.commitListener != null) {
                owner.commitListener.onCommit();
            }
            if (owner.getActivity() != null) {
                owner.removeFragment(owner);
            }
        });
    }

    @Override
    public void onFailed(String reason) {
        MainThreadHandler.post(() -> {
            EditorHelper.getInstance().hideDialogInChildThread();
            ToastUtil.showShortToast(reason);
        });
    }
}
