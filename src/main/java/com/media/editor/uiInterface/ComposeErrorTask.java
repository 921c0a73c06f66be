/*
 * Handles a failed compose. It shows a long toast of the export error text followed by the error
 * code, logs the code and message, and informs composeListener if one is set. It then flushes the
 * log. If the crash log folder holds files, it zips them and uploads the archive with the value
 * from Utils.getM2.
 */
package com.media.editor.uiInterface;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.CrashLogUtil;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.qihoo.qme_glue.QhException;
import com.solradex.framework.util.tools.Utils;

import common.logger.Logger2;

/**
 * 合成失败时提示用户、通知回调，并在有日志时打包上传。
 */
class ComposeErrorTask implements Runnable {
    final QhException error; final ComposerCallback owner;
    ComposeErrorTask(ComposerCallback owner, QhException error) { this.owner = owner; this.error = error; }

    @Override
    public void run() {
        ToastUtil.showLongToast(ResourceUtil.getStringResource(R.string.export_error_retry)+error.getErrorCode());
        Logger2.writeLog("editor_context", error.getErrorCode() + " errorMsg:" + error.getMessage());
        if (owner.editor.composeListener != null) {
            owner.editor.composeListener.onComposeError(error);
        }
        Logger2.flush();
        String m2 = Utils.getM2(MediaApplication.getContext());
        // Zip and upload run only when srcPath holds files; UploadCallback only logs the outcome.
        if (!FileUtil.isEmptyDir(CrashLogUtil.srcPath)) {
            CrashLogUtil.zipLogs();
            CrashLogUtil.uploadFeedback(CrashLogUtil.getCrashZip(), m2, new UploadCallback(this));
        }
    }
}
