/*
 * Loads the list of video animation materials and builds playback filters for single animations.
 * The list comes either from the network through BaseHttp.requestVideoAnims or from the cached
 * file_video_anim.txt in MaterialPaths.videoAnimDir. loadAnimations chooses the source, and
 * loadFromCache parses the cached JSON. Results reach the AnimCallback through notifySuccess and
 * notifyFailure, which post to the UI thread and do nothing once getActivity() returns null. For
 * one item, resolveDownloadPath works out where its downloaded file lives and records whether it
 * is present. buildFilter then reads that file to produce a QhVideoAnimFilter with begin and end
 * times and duration limits.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.media.editor.MediaApplication;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.listener.AnimCallback;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.VideoAnimBean;
import com.media.editor.material.bean.VideoAnimJsonBean;
import com.media.editor.util.EventLogger;
import com.media.editor.util.FileUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.PinyinUtil;
import com.qihoo.vue.configs.QhVideoAnimFilter;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * description ： 动画资源
 * <p>
 */

public class AnimHelper extends BaseMaterialHelper {
    /** Folder the animation packages are kept in. */
    String baseDir;
    private final String TAG = "AnimHelper";
    final String dirPath = MaterialPaths.videoAnimDir;
    private final String fileName = "file_video_anim.txt";
    /**
     * Receiver of list results; every path that reaches it checks it for null first.
     */
    AnimCallback callback;
    /**
     * Set to the wall-clock time just before each network request is sent.
     */
    long lastRequestTime;

    /**
     * Caps at 60 s or the clip length, whichever is smaller, and a zero or negative request gets
     * the cap itself. Example: seconds 5 with durationMs 3000 gives limit 3.0 and returns 3.0;
     * seconds 0 also returns 3.0; seconds 2 with durationMs 120000 returns 2.
     */
    public static float clampSeconds(float seconds, long durationMs) {
        float durationSeconds = durationMs * 1.0f / 1000;
        float limit = Math.min(60.0f, durationSeconds);
        if (seconds > 0.0f) {
            return Math.min(limit, seconds * 1.0f);
        }
        return limit;
    }

    public void setCallback(AnimCallback callback) {
        this.callback = callback;
    }

    public AnimHelper(Fragment fragment) {
        super(fragment);
        baseDir = MaterialPaths.videoAnimDir;
    }

    /**
     * Posts the failure to the UI thread, and drops it when getActivity() returns null.
     */
    private void notifyFailure(int code, String message) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new FailureCallbackRunnable(this, code, message));
    }

    final void notifySuccess(List<VideoAnimBean> list) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new SuccessCallbackRunnable(this, list));
    }

    /**
     * Passes code and message through unchanged to any failure report. An empty cache file calls
     * callback.onFailure directly on the calling thread, while the other outcomes are posted to
     * the UI thread.
     */
    final void loadFromCache(int code, String message) {
        File file = new File(dirPath, fileName);
        if (getActivity() == null) {
            return;
        }
        if (file.exists()) {
            String json = FileUtil.readText(file);
            if (TextUtils.isEmpty(json)) {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            } else {
                List<VideoAnimBean> list = null;
                try {
                    // A parse exception is only printed and leaves list null, so the failure
                    // branch below reports it.
                    list = JSON.parseArray(json, VideoAnimBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (list != null) {
                    notifySuccess(list);
                } else {
                    notifyFailure(code, message);
                }
            }
        } else {
            notifyFailure(code, message);
        }
    }

    /**
     * Uses the dirPath argument, not the field. The local name is the id, then "_", then the file
     * name of the item's json URL, and anim drops the extension. Example: id 12 and json
     * ".../slide.zip" give "12_slide" when anim is true and "12_slide.zip" when false. An empty
     * name leaves just "12". The item is changed in place and returned; a null item or empty
     * dirPath returns null.
     */
    public VideoAnimBean.ListBean resolveDownloadPath(String dirPath, VideoAnimBean.ListBean item, boolean anim) {
        if (item == null || TextUtils.isEmpty(dirPath)) {
            return null;
        }
        String jsonPath = item.getJson();
        String fileName = FileUtil.getFileName(jsonPath);
        String nameNoExt = FileUtil.removeExtension(fileName);
        String safeName = item.getId() + "";
        if (anim) {
            if (!TextUtils.isEmpty(nameNoExt)) {
                safeName = item.getId() + "_" + nameNoExt;
            }
        } else {
            if (!TextUtils.isEmpty(fileName)) {
                safeName = item.getId() + "_" + fileName;
            }
        }
        if (TextUtils.isEmpty(safeName)) {
            return item;
        }
        File file = new File(dirPath, safeName);
        // The path is stored in both cases so a later download can write to it, and only the
        // status records whether the file is already there.
        if (file.exists()) {
            item.setDownloadStatus(DownloadStatus.LOADED);
            item.setFilePath(file.getPath());
        } else {
            item.setDownloadStatus(DownloadStatus.NONE);
            item.setFilePath(file.getPath());
        }
        return item;
    }

    /**
     * Returns null for a null item, a missing file path or file, or JSON that is empty or fails to
     * parse. Explicit times pass through, and beginTime -1 or a non-positive endTime asks for
     * defaults taken from the item.
     */
    public QhVideoAnimFilter buildFilter(VideoAnimBean.ListBean item, long beginTime, long endTime, long duration, double rate) {
        VideoAnimJsonBean jsonBean = null;
        if (item == null) {
            return null;
        }
        String jsonFilePath = item.getFilePath();
        if (TextUtils.isEmpty(jsonFilePath)) {
            return null;
        }
        File jsonFile = new File(jsonFilePath);
        String filterName = null;
        float minDuration = 0;
        float maxDuration = 0;
        float maxT1Speed = 0.1f;
        if (!new File(jsonFilePath).exists()) {
            return null;
        }
        // The filter name is cached on the item, so the JSON file is read only on the first call.
        // animation_type is filled from the numeric code 0, 1 or 2 only when it is empty, and any
        // other code leaves it empty.
        if (TextUtils.isEmpty(item.filterName)) {
            String json = FileUtil.readText(jsonFile);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                jsonBean = JSON.parseObject(json, VideoAnimJsonBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsonBean == null) {
                return null;
            }
            filterName = jsonBean.getFilter().getName();
            item.filterName = filterName;
            if (TextUtils.isEmpty(item.animation_type)) {
                if (jsonBean.animation_type == 0) {
                    item.animation_type = "enter";
                } else if (jsonBean.animation_type == 1) {
                    item.animation_type = "group";
                } else if (jsonBean.animation_type == 2) {
                    item.animation_type = "outer";
                }
            }
        } else {
            filterName = item.filterName;
        }
        // Caller-supplied times are kept as they are and get the fixed 60 s maxT1Speed.
        if (beginTime != -1 && endTime > 0) {
            maxT1Speed = 60.0f;
        } else {
            // Out animations are anchored to the end of the clip. Example: duration 10000 ms,
            // deftime 2 and maxtime 5 give showTime 2, so beginTime is 8000 and endTime is 10000.
            // With no maxtime and no deftime, beginTime is 10000 - 3000 = 7000.
            if ("outer".equals(item.animation_type)) {
                endTime = duration;
                minDuration = item.mintime;
                maxDuration = item.maxtime;
                float showTime = item.deftime;
                if (maxDuration > 0) {
                    showTime = Math.min(showTime, maxDuration);
                    beginTime = endTime - Math.min((long) (1000 * showTime), duration);
                } else if (showTime > 0) {
                    maxDuration = 60;
                    beginTime = endTime - Math.min((long) (1000 * showTime), duration);
                } else {
                    maxDuration = 60;
                    beginTime = endTime - 3000;
                }
                maxT1Speed = Math.min(60, maxDuration);
            } else {
                // Other types start at 0. Example: deftime 1.5 with duration 10000 gives endTime
                // 1500, and with no maxtime and no deftime endTime is 3000.
                beginTime = 0;
                minDuration = item.mintime;
                maxDuration = item.maxtime;
                float showTime = item.deftime;
                if (maxDuration > 0) {
                    showTime = Math.min(showTime, maxDuration);
                    endTime = Math.min((long) (1000 * showTime), duration);
                } else {
                    maxDuration = 60;
                    if (showTime > 0) {
                        endTime = Math.min((long) (1000 * showTime), duration);
                    } else {
                        endTime = 3000;
                    }
                }
                maxT1Speed = Math.min(60, maxDuration);
            }
        }
        // These are reset from the item here, so the values computed inside the branches above
        // only affect maxT1Speed.
        minDuration = item.mintime;
        maxDuration = item.maxtime;

        // A minimum of 0.1 s is used when none is set. The maximum is capped at 60 s and at the
        // clip length: maxtime 0 with duration 45000 gives 45, and maxtime 8 with duration 5000
        // gives 5.
        if (minDuration <= 0) {
            minDuration = 0.1f;
        }
        if (maxDuration <= 0) {
            maxDuration = Math.min(60f, (duration * 1.0f / 1000));
        } else {
            maxDuration = Math.min(60f, Math.min(maxDuration, (duration * 1.0f / 1000)));
        }

        QhVideoAnimFilter qhVideoAnimFilter = new QhVideoAnimFilter();
        qhVideoAnimFilter.beginTime = beginTime;
        qhVideoAnimFilter.endTime = endTime;
        qhVideoAnimFilter.filterPath = jsonFilePath;
        qhVideoAnimFilter.filterName = filterName;
        qhVideoAnimFilter.minT = minDuration;
        qhVideoAnimFilter.maxT = maxDuration;
        qhVideoAnimFilter.maxT1Speed = maxT1Speed;
        qhVideoAnimFilter.showName = item.getTitle();
        qhVideoAnimFilter.animation_type = item.animation_type;
        // Span length in ms, e.g. 8000 to 10000 gives 2000.
        qhVideoAnimFilter.adjustTime = (endTime - beginTime);
        return qhVideoAnimFilter;
    }

    /**
     * When needRequest is false, only the cache is read, reported with code 0, and logged as
     * "cache". When offline, the layout shows the no-network state and the cache is used with code
     * -1, logged as "fail". Otherwise the request result goes to ListenerHost along with the
     * layout.
     */
    public void loadAnimations(final PageStateLayout containerLayout, boolean needRequest) {
        if (!needRequest) {
            loadFromCache(0, "read from cache");
            HashMap<String, String> map = new HashMap<>();
            map.put("seg_time", "cache");
            EventLogger.logEvent(getActivity(), "qhme_video_motion_show", map);
            return;
        }
        if (containerLayout != null) {
            containerLayout.showLoading();
        }
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            if (containerLayout != null) {
                containerLayout.showNoNetwork();
            }
            loadFromCache(-1, "network not connected");
            HashMap<String, String> map = new HashMap<>();
            map.put("seg_time", "fail");
            EventLogger.logEvent(getActivity(), "qhme_video_motion_show", map);
            return;
        }
        lastRequestTime = System.currentTimeMillis();
        BaseHttp.requestVideoAnims(new ListenerHost(this, containerLayout));
    }

    /**
     * The pinyin of the title is stored on the item so it is converted only once, with "donghua"
     * used when the conversion gives nothing. baseDir is concatenated directly, so it must end
     * with a separator for the result to be a subfolder. A null item returns "".
     */
    public String getAnimDir(VideoAnimBean item) {
        if (item != null) {
            String pinyinName = item.pinyinName;
            if (TextUtils.isEmpty(pinyinName)) {
                pinyinName = PinyinUtil.toPinyin(item.getTitle());
                item.pinyinName = pinyinName;
            }
            if (TextUtils.isEmpty(pinyinName)) {
                pinyinName = "donghua";
            }
            if (!TextUtils.isEmpty(pinyinName)) {
                return baseDir + pinyinName + File.separator;
            }
        }
        return "";
    }
}
