/*
 * Main-thread handler callback for StockDownloadManager. Message 2 logs a failed download. Message
 * 1 logs a success and drops the finished position from the pending map. It then either tells the
 * dialog that all downloads are done, or starts the next pending item and refreshes the dialog's
 * progress.
 */
package com.media.editor.selectResoure.album;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.media.editor.scan.MediaBean;
import com.media.editor.util.EventLogger;

import java.util.HashMap;

class StockMessageCallback implements Handler.Callback {
    final StockDownloadManager owner;

    StockMessageCallback(StockDownloadManager manager) {
        this.owner = manager;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 2:
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "fail");
                EventLogger.logEvent(this.owner.activity, "qhme_video_stock_stop", map);
                break;
            case 1:
                try {
                    EventLogger.logEventWithContext(this.owner.activity, "qhme_video_stock_success");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (this.owner.pendingDownloads != null) {
                        // arg1 is boxed to an Integer, so it matches the position keys of the
                        // pending map.
                        this.owner.pendingDownloads.remove(msg.arg1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (this.owner.pendingDownloads == null || this.owner.pendingDownloads.size() <= 0) {
                        if (this.owner.dialog != null && this.owner.dialog.isShowing()) {
                            this.owner.dialog.onDownloadsFinished();
                        }
                    } else {
                        for (Integer p : this.owner.pendingDownloads.keySet()) {
                            // A new download starts only if none is running, and at most one is
                            // started per message.
                            if (!this.owner.isLoading()) {
                                this.owner.startDownload(p.intValue(), this.owner.pendingDownloads.get(p));
                                break;
                            }
                        }
                        if (this.owner.dialog == null || !this.owner.dialog.isShowing()) {
                            return false;
                        }
                        this.owner.dialog.updateProgress();
                        return false;
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
        }
        // Every path returns false, so the Handler's own handleMessage also runs. Other message
        // codes are ignored.
        return false;
    }
}
