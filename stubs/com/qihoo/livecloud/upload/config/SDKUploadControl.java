/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.upload.config;

import org.json.JSONArray;
import org.json.JSONObject;

/** Upload settings from the cloud control JSON ("upload" object). */
public class SDKUploadControl {

    /** Files above this many KB go in blocks. */
    private long fileSizeThreshhold = 4096;
    private int queueNum = 3;
    private String[] candidateNames = new String[0];
    private boolean enableSpeedTest;

    /** The defaults where the JSON (or its "upload" object) is missing or unreadable. */
    public static SDKUploadControl fromJsonString(String json) {
        SDKUploadControl control = new SDKUploadControl();
        if (json == null) {
            return control;
        }
        try {
            JSONObject upload = new JSONObject(json).optJSONObject("upload");
            if (upload != null) {
                control.fileSizeThreshhold = upload.optLong("file_size_threshhold", control.fileSizeThreshhold);
                control.queueNum = upload.optInt("queue_num", control.queueNum);
                control.enableSpeedTest = upload.optInt("enable_speed_test", 0) == 1;
                JSONArray names = upload.optJSONArray("candidate_names");
                if (names != null) {
                    control.candidateNames = new String[names.length()];
                    for (int i = 0; i < names.length(); i++) {
                        control.candidateNames[i] = names.optString(i);
                    }
                }
            }
            return control;
        } catch (Exception e) {
            return control;
        }
    }

    public long getFileSizeThreshhold() {
        return fileSizeThreshhold;
    }

    public int getQueueNum() {
        return queueNum;
    }

    public String[] getCandidateNames() {
        return candidateNames;
    }

    public boolean getEnableSpeedTest() {
        return enableSpeedTest;
    }
}
