package com.media.editor.publish;

import com.media.editor.util.JsonUtil;

import org.json.JSONObject;

/**
 * Reads the share texts from an upload response: its "share" object, at the top level or inside
 * "data". Null when the response has none or is not JSON.
 */
public class ShareDataParser {

    public static ShareData parse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject share = json.optJSONObject("share");
            if (share == null && json.optJSONObject("data") != null) {
                share = json.optJSONObject("data").optJSONObject("share");
            }
            return share == null ? null : JsonUtil.parseObject(share.toString(), ShareData.class);
        } catch (Exception e) {
            return null;
        }
    }
}
