/*
 * Drains the owning cache's in-memory report map on the main thread, where flushReports posts it.
 * It returns at once when the timer is not running or the map is empty. Otherwise it prunes
 * expired entries, then repeatedly takes the first remaining entry, removes it and calls its run
 * method. The loop ends when the map is empty, or when the network drops, in which case the timer
 * is stopped first.
 */
package com.media.editor.material.helper;

import com.media.editor.MediaApplication;
import com.media.editor.material.bean.VideoComposedReportBean;
import com.media.editor.util.NetworkUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class ReportFlushTask implements Runnable {

    final VideoReportCache owner;

    ReportFlushTask(VideoReportCache cache) {
        this.owner = cache;
    }

    @Override
    public void run() {
        if (!owner.running) {
            return;
        }

        if (owner.reports == null || owner.reports.size() == 0) {

            return;
        }

        // Stopping the timer here does not return; the same check at the top of the loop then
        // breaks before any report runs.
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            owner.stopTimer();
        }

        if (owner.reports != null) {
            owner.reports = owner.removeExpiredReports(owner.reports);
            while (owner.reports.size() > 0) {
                if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
                    owner.stopTimer();
                    break;
                }

                Set<Map.Entry<String, VideoComposedReportBean>> items = owner.reports.entrySet();
                // A fresh iterator on each pass yields the oldest entry in insertion order. No
                // iterator survives the removal below.
                Iterator<Map.Entry<String, VideoComposedReportBean>> iter = items.iterator();
                if (iter.hasNext()) {
                    try {
                        Map.Entry<String, VideoComposedReportBean> entry = iter.next();
                        if (entry == null) {
                            continue;
                        }

                        String key = entry.getKey();
                        VideoComposedReportBean item = entry.getValue();
                        // The entry is removed before run, so a report whose run throws is dropped
                        // and not retried; the exception is only printed.
                        owner.reports.remove(key);

                        if (item != null) {
                            item.run();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
