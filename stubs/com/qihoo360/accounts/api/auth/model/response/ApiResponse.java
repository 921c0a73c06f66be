/*
 * Stand-in for the 360 accounts API's answer of a request: errno and errmsg, the whole JSON and
 * its "data" object, the cookies (Q, T) the answer sets, and the signed-in user it names. The
 * request stand-ins fill it from the AccountServer stand-in's answer; pages extend it to read more
 * of the JSON (parse and parseJson are the same step).
 */
package com.qihoo360.accounts.api.auth.model.response;

import com.qihoo360.accounts.api.auth.model.LoginResult;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApiResponse {

    public int errno = -1;
    public String errmsg;
    /** The whole answer. */
    public JSONObject jsonData;
    /** Its "data" object, or null. */
    protected JSONObject dataJson;
    private String raw;
    private final Map<String, String> cookies = new HashMap<String, String>();

    /** Reads the answer text; text that is no JSON leaves errno at -1. */
    public void setResponse(String text) {
        parse(text);
    }

    /** Reads the answer text; false when it is no JSON. */
    public boolean parse(String text) {
        raw = text;
        try {
            parse(new JSONObject(text));
            return true;
        } catch (Exception e) {
            errno = -1;
            return false;
        }
    }

    public void parse(JSONObject json) {
        parseJson(json);
    }

    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        jsonData = json;
        errno = json.optInt("errno", -1);
        errmsg = json.optString("errmsg", "");
        dataJson = json.optJSONObject("data");
        JSONObject cookie = json.optJSONObject("cookie");
        if (cookie != null) {
            for (Iterator<String> keys = cookie.keys(); keys.hasNext(); ) {
                String key = keys.next();
                cookies.put(key, cookie.optString(key));
            }
        }
    }

    /** The cookies the answer sets (Q and T on sign-in). */
    public Map<String, String> getValueMap() {
        return cookies;
    }

    public Map<String, String> getCookie() {
        return cookies;
    }

    public JSONObject getData() {
        return dataJson;
    }

    public JSONObject getJsonObject() {
        return jsonData;
    }

    public String getString() {
        return raw;
    }

    public JSONObject getJson() {
        return jsonData;
    }

    public String getRawData() {
        return raw;
    }

    public String getResponseString() {
        return raw;
    }

    public String getResponseText() {
        return raw;
    }

    /** The error text, or null when errno is 0. */
    public String getError() {
        return errno == 0 ? null : errmsg;
    }

    /** The answer's "extra" text, or null. */
    public String getExtraData() {
        return jsonData == null ? null : jsonData.optString("extra", null);
    }

    private String dataString(String key) {
        return dataJson == null ? null : dataJson.optString(key, null);
    }

    public String getToken() {
        return dataString("token");
    }

    public String getSecret() {
        return dataString("secret");
    }

    public String getUid() {
        return dataString("qid");
    }

    public String getUserId() {
        return dataString("qid");
    }

    /** The signed-in user the answer names, or null when it names none. */
    public LoginResult getUserInfo() {
        JSONObject user = dataJson == null ? null : dataJson.optJSONObject("user");
        if (user == null) {
            return null;
        }
        LoginResult result = new LoginResult();
        result.qid = user.optString("qid");
        result.u = user.optString("username");
        result.username = result.u;
        result.userName = result.u;
        result.iMG = result.u;
        result.iMH = user.optString("nickname");
        result.iMJ = user.optString("head_pic");
        result.iMN = user.optString("mobile");
        result.q = cookies.get("Q");
        result.t = cookies.get("T");
        return result;
    }

    public LoginResult getUserData() {
        return getUserInfo();
    }

    public LoginResult getUserObject() {
        return getUserInfo();
    }
}
