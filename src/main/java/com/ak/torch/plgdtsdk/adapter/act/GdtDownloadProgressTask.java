/*
 * Runnable that the adapter posts while an app download is in progress. When progress is zero and
 * no start has been seen, it records the start, notifies the listener and reports it. Otherwise it
 * forwards the current progress.
 */
package com.ak.torch.plgdtsdk.adapter.act;

import com.ak.torch.core.report.ReportEvent;

class GdtDownloadProgressTask implements Runnable {
    private GdtSdkSemiNativeActAdapter adapter;

    GdtDownloadProgressTask(GdtSdkSemiNativeActAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Only the first update with zero progress counts as the download start
        if (this.adapter.ad.getProgress() != 0 || this.adapter.downloadStarted) {
            this.adapter.downloadListener.onDownloadProgress(this.adapter, this.adapter.ad.getProgress());
            return;
        }
        GdtSdkSemiNativeActAdapter gdtSdkSemiNativeActAdapter = this.adapter;
        // The flag is set before the listener runs, so any later zero-progress post counts as
        // progress and not as a new start.
        gdtSdkSemiNativeActAdapter.downloadStarted = true;
        gdtSdkSemiNativeActAdapter.downloadListener.onDownloadStart(this.adapter);
        new ReportEvent(this.adapter.trackInfo, 42, 10000, 0).send();
    }
}
