/*
 * Sends the app's logs as feedback. The phone field's text is read on the tap, then a new thread
 * zips the logs and uploads the file at CrashLogUtil.crashZipPath with that text as the feedback,
 * showing a fail toast on error.
 */
package com.media.editor.homepage;

import android.view.View;

import com.media.editor.R;
import com.media.editor.util.CrashLogUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

import java.io.File;

/**
 * The about page's log upload: the app's logs are zipped and sent with the phone number entered
 * as the feedback text.
 */
class AboutUploadLogClickListener implements View.OnClickListener {
    final FragmentAbout fragment;

    AboutUploadLogClickListener(FragmentAbout fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The text is read before the thread starts, because views belong to the main thread; a
        // missing field sends an empty string.
        final String phone = fragment.phoneEdit == null ? "" : fragment.phoneEdit.getText().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Zipping runs first and on the same thread, so the upload starts only after it
                // returns.
                CrashLogUtil.zipLogs();
                CrashLogUtil.uploadFeedback(new File(CrashLogUtil.crashZipPath), phone, new CrashLogUtil.CrashLogCallback() {
                    @Override
                    public void onProgress(long progress, long total, boolean rightCount) {
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.fail));
                    }
                }, true);
            }
        }).start();
    }
}
