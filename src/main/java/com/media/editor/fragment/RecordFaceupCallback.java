package com.media.editor.fragment;

import com.media.editor.R;
import com.media.editor.util.FaceupFileHelper;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

/**
 * The face model is ready: the face engine starts on the main thread. A failed download is
 * reported only when the user asked for it.
 */
class RecordFaceupCallback implements FaceupFileHelper.FaceupCallback {
    final Fragment_Record fragment;
    final boolean interactive;

    RecordFaceupCallback(Fragment_Record fragment, boolean interactive) {
        this.fragment = fragment;
        this.interactive = interactive;
    }

    @Override
    public void onReady() {
        fragment.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()) {
                    fragment.initActionEngine();
                }
            }
        });
    }

    @Override
    public void onFailed() {
        if (!interactive) {
            return;
        }
        fragment.mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.download_fail));
            }
        });
    }
}
