/*
 * Turns a CSJ app ad's download callbacks into Torch reports for the ad's ReportBuilder. The first
 * active callback sends event 42, the first finish sends 43, and every failure sends 47 with error
 * 11090000 and the app name. Idle, pause and install callbacks report nothing.
 */
package com.ak.torch.plcsjsdk.adapter.act;

import com.ak.torch.base.bean.ReportBuilder;
import com.ak.torch.core.report.ReportEvent;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Reports the download of a CSJ app ad: start (once), finish, failure.
 */
public class CSJDownloadListener implements TTAppDownloadListener {
    private final ReportBuilder tk;
    private boolean started;
    private boolean finished;

    public CSJDownloadListener(ReportBuilder tk) {
        this.tk = tk;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Active callbacks can come many times during one download; the flag keeps the start
        // report to the first one.
        if (!started) {
            started = true;
            new ReportEvent(tk, 42, 10000, 0).send();
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        // Failures are not deduplicated: each failed callback sends its own report.
        new ReportEvent(tk, 47, 10000, 0).setError(11090000, "csj_download_error:" + appName).send();
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (!finished) {
            finished = true;
            new ReportEvent(tk, 43, 10000, 0).send();
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }
}
