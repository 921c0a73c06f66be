/*
 * Parses and serializes the server's reply to one uploaded block: whether that lane has reached
 * its last block, the URL and id of the next block, the task id and the next byte range. fromJson
 * copies only the keys that are present, so an absent key keeps its default (false, null or 0),
 * and toJson writes the same keys back.
 */
package com.qihoo.livecloud.upload.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockUploadResult {

    public boolean is_last_block = false;
    public String next_block_url;
    public String tid;
    public int bid;
    public long begin;
    public long end;

    /**
     * Returns null when the text is not a JSON object or a present key holds a value of the wrong
     * type. The error is printed rather than thrown, so callers must check for null.
     */
    public static BlockUploadResult fromJson(String json) {
        BlockUploadResult result = new BlockUploadResult();
        try {
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.has("is_last_block")) {
                result.is_last_block = jsonObj.getBoolean("is_last_block");
            }
            if (jsonObj.has("next_block_url")) {
                result.next_block_url = jsonObj.getString("next_block_url");
            }
            if (jsonObj.has("tid")) {
                result.tid = jsonObj.getString("tid");
            }
            if (jsonObj.has("bid")) {
                result.bid = jsonObj.getInt("bid");
            }
            if (jsonObj.has("begin")) {
                result.begin = jsonObj.getLong("begin");
            }
            if (jsonObj.has("end")) {
                result.end = jsonObj.getLong("end");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public JSONObject toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt leaves out next_block_url and tid when they are null, so those keys are
            // absent rather than JSON null. bid, begin and end are primitives, so they are always
            // written, 0 included.
            jsonObject.putOpt("is_last_block", is_last_block).
                    putOpt("next_block_url", next_block_url).
                    putOpt("tid", tid).
                    put("bid", bid).
                    putOpt("begin", begin).
                    putOpt("end", end);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

}
