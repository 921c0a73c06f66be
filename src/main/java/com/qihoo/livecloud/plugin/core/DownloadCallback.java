/*
 * Bridges a caller-supplied plugin downloader back to the thread blocked in
 * PluginDownloadHelper.downloadPluginZipByCustom. Each terminal callback writes a result code into
 * the shared ret slot under the shared lock and notifies the waiter, while progress goes to the
 * running listener.
 */
package com.qihoo.livecloud.plugin.core;

import com.qihoo.livecloud.plugin.ILiveCloudPlugin;
import com.qihoo.livecloud.plugin.base.utils.ThreadUtils;
import com.qihoo.livecloud.tools.Logger;

class DownloadCallback implements ILiveCloudPlugin.PluginDownloadCallback {

    final DownloadRunnable runnable;

    DownloadCallback(DownloadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean isCancelled() {
        return runnable.runningListener.isCancelled();
    }

    @Override
    public void onCancel(boolean toSystem) {
        Logger.d("LiveCloudPlugin", "(%s) plugin downloadPluginZipByCustom cancel", ThreadUtils.getCurThreadName());

        synchronized (runnable.lock) {
            // A toSystem cancel sets 3, which makes the waiter retry with the built-in HTTP
            // download; a plain cancel sets 2 and the download counts as failed.
            runnable.ret[0] = toSystem ? 3 : 2;
            runnable.lock.notify();
        }
    }

    @Override
    public void onFailed() {
        Logger.d("LiveCloudPlugin", "(%s) plugin downloadPluginZipByCustom failed", ThreadUtils.getCurThreadName());

        synchronized (runnable.lock) {
            runnable.ret[0] = 1;
            runnable.lock.notify();
        }
    }

    @Override
    public void onProgress(int progress) {
        Logger.d("LiveCloudPlugin", "(%s) plugin downloadPluginZipByCustom onProgress=%d", ThreadUtils.getCurThreadName(), progress);

        // Clamped to 0..100, then scaled to 0..95 so the remaining points stay for unzipping; e.g.
        // 50 becomes 50*95/100 = 47.
        if(progress < 0)
            progress = 0;
        else if(progress > 100)
            progress = 100;

        runnable.runningListener.onProgress(progress * 95 / 100);

        // ret stays -1 here, so this wakeup only lets the waiter re-check whether the run was
        // cancelled.
        synchronized (runnable.lock) {
            runnable.lock.notify();
        }
    }

    @Override
    public void onSuccess() {
        Logger.d("LiveCloudPlugin", "(%s) plugin downloadPluginZipByCustom success", ThreadUtils.getCurThreadName());

        synchronized (runnable.lock) {
            runnable.ret[0] = 0;
            runnable.lock.notify();
        }
    }
}
