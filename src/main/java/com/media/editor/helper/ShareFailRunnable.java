/*
 * Toasts the app-not-installed share failure; UiMessages posts it to the activity's UI thread.
 */
package com.media.editor.helper;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

final class ShareFailRunnable implements Runnable {
    @Override
    public void run() {
        ToastUtil.show(ResourceUtil.getString(R.string.share_fail_app_not_install));
    }
}
