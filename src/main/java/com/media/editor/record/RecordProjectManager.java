/*
 * Process-wide list of screen recordings, each backed by a JSON project file. addRecord appends an
 * item and writes its project file through FlowLogToFile; parseRecord rebuilds an item from a
 * project's first playlist clip; removeRecord drops an item and deletes its file. The two open
 * methods hand project paths to the video editor and then delete the temp file given to
 * setTempFilePath. The mute flag and videoRotation are read when a project file is written, so
 * they must be set before addRecord or saveProjectFile.
 */
package com.media.editor.record;

import android.text.TextUtils;

import com.media.editor.fragment.Fragment_Sort;
import com.media.editor.mainedit.MainEditManager;
import com.media.editor.scan.MediaBean;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.FileUtil;
import com.media.editor.util.TimeRecord;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.data.BaseSticker;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordProjectManager {

    /**
     * Base portrait frame size in pixels; saveProjectFile swaps it for rotated recordings or
     * halves the height when there are combine segments.
     */
    static final int PROJECT_WIDTH = 720;
    static final int PROJECT_HEIGHT = 1280;

    /**
     * Recordings in the order they were added; openInEditor sends their project files in this
     * order.
     */
    private List<RecordItem> recordList = new ArrayList<>();


    private List<RecordItem> backupList = new ArrayList<>();
    private static RecordProjectManager instance;
    private String tempFilePath;

    private RecordProjectManager() {
    }

    /**
     * Creates the singleton on the first call, checking again inside the class lock so concurrent
     * first calls build only one instance.
     */
    public static RecordProjectManager getInstance() {
        if (instance == null) {
            synchronized (RecordProjectManager.class) {
                if (instance == null)
                    instance = new RecordProjectManager();
            }
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy, so changes by callers act on the manager directly.
     */
    public List<RecordItem> getRecordList() {
        return recordList;
    }

    /**
     * Empties the list and forgets the temp path; no project file or temp file is deleted here.
     */
    public void clear() {
        if (recordList != null)
            recordList.clear();
        tempFilePath = "";
    }

    /**
     * Collects each item's project path in list order; with no recordings the editor is not
     * opened, but a set temp file is still deleted.
     */
    public void openInEditor() {
        List<String> projectList = new ArrayList<>();
        for (int k = 0; k < recordList.size(); k++) {
            projectList.add(recordList.get(k).strProjectFilePath);
        }
        if (!projectList.isEmpty()) {
            // Stamps the current time in TimeRecord and resets the player layout before the files
            // are loaded with the recordVideo tag.
            TimeRecord.lastTime = System.currentTimeMillis();
            PlayerLayoutControler.getInstance().reset(true);
            VideoSettingController.getInstance().filesToList(projectList, "recordVideo");
        }
        if (!TextUtils.isEmpty(tempFilePath)) {
            FileUtil.delete(tempFilePath);
        }
    }

    /**
     * Builds an item from a project JSON object, reading only the first playlist clip through
     * MediaData.parse. Returns null for an empty playlist; after a JSONException the partly filled
     * item is still returned.
     */
    public RecordItem parseRecord(JSONObject jsonObject, String filepath) {
        RecordItem item = new RecordItem();
        try {
            JSONArray playlist = jsonObject.getJSONArray("playlist");
            if (playlist == null || playlist.length() == 0)
                return null;

            for (int i = 0; i < playlist.length(); i++) {
                JSONObject clipJson = playlist.getJSONObject(i);
                if (i == 0) {
                    MediaData cache = new MediaData();
                    cache.parse(clipJson, cache);
                    // Identity is the clip's timeId when positive, else the hash of the clip path;
                    // with neither the item keeps timeId 0.
                    if (cache.timeId > 0)
                        item.timeId = cache.timeId;
                    else if (!TextUtils.isEmpty(cache.path))
                        item.timeId = cache.path.hashCode();
                    item.strProjectFilePath = filepath;
                    item.strPath = cache.path;
                    item.strThumberPath = cache.thumbPath;
                    item.lTime = cache.duratioin;
                    item.mQhLut = cache.qhlut;
                    // The subtitle, segment and screen info references from the parsed clip
                    // replace the item's empty defaults.
                    item.listSubtile = cache.mlstAISubtilte;
                    item.aiSubtitleBean = cache.mAiSubtitleBean;
                    item.listSegments = cache.mlistCombineSegments;
                    item.jsScreenInfo = cache.mJsScreenInfo;
                    item.isCombineFinish = cache.bCombineFinished;
                }
            }
        } catch (JSONException e) {

        }
        return item;
    }

    /**
     * Appends before writing, so the item stays listed even if writing its project file fails.
     */
    public void addRecord(RecordItem item) {
        recordList.add(item);
        saveProjectFile(item);
    }

    /**
     * Shared mute flag; while true, every clip written by saveProjectFile gets volume 0.
     */
    boolean muted = false;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }


    /**
     * Serializes the item as a one-clip project holding the clip JSON, the sticker list, frame
     * size and record metadata, writes it through FlowLogToFile and stores that file's path on the
     * item. A JSONException is logged and nothing is written.
     */
    public void saveProjectFile(RecordItem item) {
        if (item == null)
            return;

        String jsonBlob = null;
        try {
            // When nothing can be read from the item's current project path, a new file log is
            // created before the write below.
            if (FlowLogToFile.getInstance().readLogQuietly(item.strProjectFilePath) == null) {
                FlowLogToFile.getInstance().createNewFileLog();
            }
            JSONObject jsprojectfile = new JSONObject();
            JSONArray jsPlayList = new JSONArray();

            MediaBean srcBean = new MediaBean(2, item.strPath, item.strThumberPath, item.lTime, item.size, item.strFileName);

            MediaData mediaData = new MediaData();
            mediaData.timeId = item.timeId;

            mediaData.index = 0;
            mediaData.mlstAISubtilte = item.listSubtile;
            mediaData.mAiSubtitleBean = item.aiSubtitleBean;
            mediaData.mlistCombineSegments = item.listSegments;
            mediaData.mJsScreenInfo = item.jsScreenInfo;
            mediaData.bCombineFinished = item.isCombineFinish;
            if (muted) {
                //记录是静音，画面音量存0
                mediaData.volume = 0;
            }
            Fragment_Sort.fillMediaData(mediaData, srcBean);
            //滤镜调节 (after the fill, which leaves a picked medium without filter)
            mediaData.qhlut = item.mQhLut;
            JSONObject jsonVE = new JSONObject();
            mediaData.build_json(jsonVE);
            jsPlayList.put(jsonVE);

            JSONArray jsStickerList = new JSONArray();
            for (Map.Entry<Integer, BaseSticker> entry : item.stickerMap.entrySet()) {
                JSONObject jsonSC = new JSONObject();
                entry.getValue().buildJSON(jsonSC);
                jsStickerList.put(jsonSC);
            }
            jsprojectfile.put("VideoStretchMode", "5");
            // videoWidth/videoHight 针对手机翻转改掉 录屏分段的项目文件
            if (mediaData.mlistCombineSegments.isEmpty()) {
                // Without combine segments the frame follows rotation: 90 or 270 degrees gives
                // 1280 by 720; any other value, including the initial -1, keeps 720 by 1280.
                if (videoRotation != 90 && videoRotation != 270) {
                    jsprojectfile.put("videoWidth", PROJECT_WIDTH);
                    jsprojectfile.put("videoHight", PROJECT_HEIGHT);
                } else {
                    jsprojectfile.put("videoWidth", PROJECT_HEIGHT);
                    jsprojectfile.put("videoHight", PROJECT_WIDTH);
                }
            } else {
                // With combine segments the height is halved: 720 by 640.0, stored as a double.
                jsprojectfile.put("videoWidth", PROJECT_WIDTH);
                jsprojectfile.put("videoHight", PROJECT_HEIGHT * 0.5);
            }

            // The original frame size copies whichever width and height were chosen above.
            jsprojectfile.put("width_originalFrame", jsprojectfile.opt("videoWidth"));
            jsprojectfile.put("height_originalFrame", jsprojectfile.opt("videoHight"));

            jsprojectfile.put("playlist", jsPlayList);
            jsprojectfile.put("stickerlist", jsStickerList);

            jsprojectfile.put("projectRecordThumb", item.strThumberPath);
            jsprojectfile.put("materialType", 1);
            jsprojectfile.put("recordDuring", mediaData.duratioin);

            jsonBlob = jsprojectfile.toString();
            // The item's project path becomes the FlowLogToFile path, which removeRecord and the
            // open methods later use.
            item.strProjectFilePath = FlowLogToFile.getInstance().getFilePath();
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.e("Kevin", "json write exception");
        }
        // The blob stays null when serialization threw, so only a fully built project is written.
        if (!TextUtils.isEmpty(jsonBlob)) {
            FlowLogToFile.getInstance().writeLog(jsonBlob, true);
        }
    }

    /**
     * Items not in the list are ignored; the main editor list refreshes only when an existing
     * project file was deleted.
     */
    public void removeRecord(RecordItem item) {
        if (recordList.contains(item)) {
            recordList.remove(item);
            if (FileUtil.isFileExists(item.strProjectFilePath)) {
                FileUtil.delete(item.strProjectFilePath);
                MainEditManager.getInstance().update();
            }
        }

    }

    /**
     * Opens just this item's project file in the editor, then deletes the temp file if one was
     * set.
     */
    public void openSingleInEditor(RecordItem item) {

        List<String> projectList = new ArrayList<>();
        projectList.add(item.strProjectFilePath);
        if (!projectList.isEmpty()) {
            TimeRecord.lastTime = System.currentTimeMillis();
            PlayerLayoutControler.getInstance().reset(true);
            VideoSettingController.getInstance().filesToList(projectList, "recordVideo");
        }
        if (!TextUtils.isEmpty(tempFilePath)) {
            FileUtil.delete(tempFilePath);
        }
    }

    /**
     * Rotation in degrees read by saveProjectFile; -1 until set, which is laid out as portrait.
     */
    public int videoRotation = -1;

    public boolean isEmpty() {
        return this.recordList.isEmpty();
    }

    /**
     * This path is deleted the next time either open method runs.
     */
    public void setTempFilePath(String tempFilePath) {
        this.tempFilePath = tempFilePath;
    }
}
