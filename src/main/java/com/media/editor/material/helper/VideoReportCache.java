/*
 * Holds video composition reports in an insertion-ordered map in memory and in a JSON file under
 * MaterialPaths.dataDir, and flushes them on a timer. The first getInstance call creates the
 * single instance and loads the file into the map. addReport writes to both the map and the file,
 * delete removes from the file only, and has checks the map only. startTimer runs a Timer every 10
 * s that posts ReportFlushTask to the main thread, which runs and removes queued reports. An entry
 * counts as expired when both its createTime and lifetime are positive and its age has reached the
 * lifetime; both the flush and saveReport prune such entries.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.bean.TaskBean;
import com.media.editor.material.bean.VideoComposedReportBean;
import com.media.editor.util.FileUtil;

import common.MainThreadHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;

public class VideoReportCache {
    private final String TAG="TaskHelper";

    private Timer timer;
    /**
     * Set by startTimer and cleared by stopTimer; the flush task returns at once while it is
     * false.
     */
    boolean running;
    /**
     * Replaced by loadReports on a successful parse; removeExpiredReports returns the same map it
     * was given.
     */
    LinkedHashMap<String, VideoComposedReportBean> reports = new LinkedHashMap<>();
    /**
     * Scratch list cleared and refilled on each removeExpiredReports call, for both the memory map
     * and the file map.
     */
    private ArrayList<String> expiredKeys = new ArrayList<>();
    private LinkedHashMap<String, VideoComposedReportBean> fileReports = new LinkedHashMap<>();
    private static VideoReportCache instance;

    private final long period = 10000;

    private void loadReports() {
        File reportFile = new File(MaterialPaths.dataDir, "file_video_report.txt");
        if (reportFile.exists()) {
            String content = FileUtil.readText(reportFile);
            if (!TextUtils.isEmpty(content)) {
                try {
                    // If parsing throws, reports keeps its empty map and the file is left as it
                    // is.
                    reports = JSON.parseObject(content, new ReportMapInitRef(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Prunes the map in place and returns it. Example: with createTime 1000 and lifetime 500, the
     * entry is removed at now 1600 (age 600 >= 500) but kept at now 1400. Entries with a null
     * value, a non-positive time, or a createTime later than now are kept. Keys are collected
     * first and removed afterwards, so the map is not changed while the loop iterates over it.
     */
    final LinkedHashMap removeExpiredReports(LinkedHashMap<String, VideoComposedReportBean> list) {
        if (list == null || list.size() == 0) {
            return list;
        }

        expiredKeys.clear();

        long now = System.currentTimeMillis();
        for (Map.Entry<String, VideoComposedReportBean> entry : list.entrySet()) {
            String key = entry.getKey();
            VideoComposedReportBean taskBean = entry.getValue();

            if (TextUtils.isEmpty(key)) {
                expiredKeys.add(key);
                continue;
            }

            if (taskBean == null) {
                continue;
            }

            long lifetime = taskBean.getLifeTime();
            long createTime = taskBean.getCreateTime();
            if (createTime <= 0 || lifetime <= 0 || now <= createTime) {
                continue;
            }

            if (now - createTime >= lifetime) {
                try {
                    expiredKeys.add("" + key);
                } catch (Exception err) {

                }
            }

        }

        for (int i = 0; i < expiredKeys.size(); i++) {
            String key = expiredKeys.get(i);
            removeReport(key, list);
        }

        return list;
    }

    private void removeReport(String key, LinkedHashMap<String, VideoComposedReportBean> list) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (list == null) {
            return;
        }

        if (list.containsKey("" + key)) {
            list.remove("" + key);
        }
    }

    /**
     * Runs under the instance lock. It re-reads the file, prunes expired entries, then adds or
     * removes the key and writes the whole map back. If the file is missing or fails to parse, the
     * last fileReports snapshot is used instead. taskBean must be a VideoComposedReportBean when
     * adding, or the cast throws.
     */
    private void saveReport(String key, TaskBean taskBean, boolean add) {
        synchronized (this) {
            File src = new File(MaterialPaths.dataDir, "file_video_report.txt");
            if (src.exists()) {
                String content = FileUtil.readText(src);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(content);
                        String data = jsonObject.toJSONString();
                        fileReports = JSONObject.parseObject(data, new ReportMapLoadRef(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            fileReports = removeExpiredReports(fileReports);

            if (add) {
                fileReports.put("" + key, (VideoComposedReportBean) taskBean);
            } else {
                if (fileReports.containsKey("" + key)) {
                    fileReports.remove("" + key);
                } else if (fileReports.containsKey("")) {
                    fileReports.remove("");
                }

                // Once the file holds no reports after a delete, the flush timer is stopped.
                if (fileReports.size() == 0) {
                    stopTimer();
                }
            }
            try {
                String json = JSON.toJSONString(fileReports);
                FileUtil.ensureDir(MaterialPaths.dataDir);
                FileUtil.writeText(src, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first call creates the instance and loads the saved reports before returning it.
     */
    public static VideoReportCache getInstance() {
        if (instance == null) {
            synchronized (VideoReportCache.class) {
                if (instance == null) {
                    instance = new VideoReportCache();
                    instance.init();
                }
            }
        }
        return instance;
    }

    /**
     * Called on the Timer's thread; the map work happens in the posted task on the main thread.
     */
    final void flushReports() {
        MainThreadHandler.post(
                new ReportFlushTask(this)
        );
    }

    private VideoReportCache() {

    }

    private void init() {
        loadReports();
    }

    /**
     * Ignores an empty key or a null bean. An existing key is replaced in memory and in the file,
     * and taskBean must be a VideoComposedReportBean or the cast throws.
     */
    public void addReport(String key, TaskBean taskBean) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (taskBean == null) {
            return;
        }

        if (reports == null) {

            return;
        }
        reports.put("" + key, (VideoComposedReportBean) taskBean);

        saveReport("" + key, taskBean, true);

    }

    /**
     * Does nothing while running. The first flush starts with no delay, and later ones follow
     * every period (10000 ms). A new Timer is created each time because a cancelled Timer cannot
     * be rescheduled.
     */
    public void startTimer() {
        if (running) {
            return;
        }

        running = true;

        timer = new Timer();
        ReportFlushTimerTask task = new ReportFlushTimerTask(this);
        timer.schedule(task, 0, period);
    }

    /**
     * Timer.cancel lets a task already running finish but schedules no more. Called by the flush
     * task when offline and by saveReport when the file is empty.
     */
    public void stopTimer() {
        running = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Removes the key from the file only; the in-memory map keeps it until a flush runs and
     * removes it.
     */
    public void delete(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        saveReport(key, null, false);
    }

    /**
     * Checks only the in-memory map, so a key removed with delete still returns true until a flush
     * has taken it out.
     */
    public boolean has(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (reports == null) {
            return false;
        }

        if (reports.containsKey("" + key)) {
            return true;
        } else {
            return false;
        }
    }
}
