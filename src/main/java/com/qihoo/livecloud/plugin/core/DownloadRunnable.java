/*
 * Runs on the worker thread started by downloadPluginZipByCustom and hands the download to the
 * caller's listener. It passes a DownloadCallback that reports back through the lock and ret array
 * shared with the waiting thread.
 */
package com.qihoo.livecloud.plugin.core;

import com.qihoo.livecloud.plugin.ILiveCloudPlugin;
import com.qihoo.livecloud.plugin.base.utils.ThreadUtils;
import com.qihoo.livecloud.tools.Logger;

import java.io.File;

final class DownloadRunnable implements Runnable {

        //input param
        final PluginRunningListener runningListener;
        final ILiveCloudPlugin.PluginDownloadListener downloadListener;
        final File file;
        final String url;
        final long size;

        //inout param
        final Object lock;
        /**
         * One-element result slot owned by the waiting thread; it starts at -1, and callbacks
         * write it while holding lock.
         */
        final int[] ret;

        DownloadRunnable(PluginRunningListener runningListener, ILiveCloudPlugin.PluginDownloadListener downloadListener
                , File file, String url, long size, Object lock, int[] ret) {
            this.runningListener = runningListener;
            this.downloadListener = downloadListener;
            this.file = file;
            this.url = url;
            this.size = size;
            this.lock = lock;
            this.ret = ret;
        }

        @Override
        public void run() {
            Logger.d("LiveCloudPlugin", "(%s) plugin downloadPluginZipByCustom start thread", ThreadUtils.getCurThreadName());

            // A run cancelled before the thread starts skips the listener and sets no result.
            if (runningListener.isCancelled()) {
                Logger.d("LiveCloudPlugin", "(%s) plugin downloadPluginZipByCustom cancel thread", ThreadUtils.getCurThreadName());
                return;
            }

            downloadListener.onDownload(file, url, size, new DownloadCallback(this));
        }
    }
