/*
 * Toasts the generic upload failure text; UiMessages.postUploadFail runs it on the activity's UI
 * thread.
 */
package com.media.editor.helper;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

final class UploadFailRunnable implements Runnable {
    @Override
    public void run() {
        ToastUtil.show(ResourceUtil.getString(R.string.upload_fail));
    }
}
