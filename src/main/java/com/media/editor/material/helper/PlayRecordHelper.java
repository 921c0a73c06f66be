package com.media.editor.material.helper;

import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;

/**
 * Tells the server that a recommended video started playing; the answer is not used.
 */
public class PlayRecordHelper {

    public void recordPlay(String tid, String qid, String vid) {
        BaseHttp.reportVideoPlay(tid, qid, vid, null, null, null, new HttpCallback());
    }
}
