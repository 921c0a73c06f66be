/*
 * Follows one row's FileDownloader task as it advances: pending resets the wheel, progress updates
 * it, and completed, paused or error each settle the row's holder. Completion turns the action
 * button into a play button wired to PlayFileClickListener. Pause and error both go through
 * showRetry, which also removes the partial file. The adapter's context is used only for the
 * failure toast text.
 */
package com.media.editor.pc;

import android.text.TextUtils;
import android.view.View;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.media.editor.R;
import com.media.editor.util.ToastUtil;

import java.io.File;

/**
 * Follows the download of a PC message's video: the wheel shows the progress; when done the row
 * turns into a play button, on failure the error text and the download button come back (with a
 * toast when the user started the download).
 */
class PCMsgDownloadListener extends FileDownloadListener {
    final PCMsgAdapter adapter;
    /**
     * Only error() reads this flag, to decide whether a failure shows a toast.
     */
    final boolean needToast;
    final PCMsgAdapter.PCMsgViewHolder holder;
    final String originUrl;
    final String filePath;
    final int position;

    PCMsgDownloadListener(PCMsgAdapter adapter, boolean needToast, PCMsgAdapter.PCMsgViewHolder holder,
                          String originUrl, String filePath, int position) {
        this.adapter = adapter;
        this.needToast = needToast;
        this.holder = holder;
        this.originUrl = originUrl;
        this.filePath = filePath;
        this.position = position;
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        holder.progressWheel.setProgress(0);
        holder.progressWheel.setText("0%");
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // With an unknown or zero total, the wheel keeps its last value instead of dividing by
        // zero.
        if (totalBytes <= 0) {
            return;
        }
        // The long multiply keeps soFarBytes*100 from overflowing an int on files over about 21
        // MB; for example, 5,000,000 of 20,000,000 bytes gives 25.
        int percent = (int) (soFarBytes * 100L / totalBytes);
        // The wheel takes progress on a 0 to 360 scale, so 25% becomes 90.
        holder.progressWheel.setProgress((int) (3.6d * percent));
        holder.progressWheel.setText(percent + "%");
        holder.progressWheel.invalidate();
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        holder.progressWheel.setVisibility(View.GONE);
        holder.actionButton.setVisibility(View.VISIBLE);
        holder.actionButton.setImageResource(R.drawable.play);
        holder.actionButton.setOnClickListener(new PlayFileClickListener(adapter, filePath));
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // A pause restores the button without the error text and drops the partial file, with no
        // toast.
        showRetry(false);
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        showRetry(true);
        if (needToast) {
            ToastUtil.showShortToast(adapter.mContext.getString(R.string.download_fail));
        }
    }

    @Override
    protected void warn(BaseDownloadTask task) {
    }

    /**
     * failed decides only whether the error text shows; in both cases any written file is deleted,
     * and the step is skipped when no path was set.
     */
    private void showRetry(boolean failed) {
        holder.progressWheel.setVisibility(View.GONE);
        holder.actionButton.setVisibility(View.VISIBLE);
        holder.errorText.setVisibility(failed ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(filePath)) {
            new File(filePath).delete();
        }
    }
}
