/*
 * The API server stand-in's answers for the SDK hosts that the app's own server stands in for here:
 * the video-cloud SDK's cloud control (livecloud/cloudcontrol: the SDK settings it loads, with
 * authentication on; the licence server itself, ApiAuth/, always refuses in ApiServerStandIn) and
 * the China Telecom SDK's event log upload (ct/log/report: the encrypted events are decrypted and
 * kept; a payload that is not an encrypted list of events is refused).
 */
package com.media.editor.server;

import cn.com.chinatelecom.account.api.Helper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public final class SdkAnswers {

    private static final List<JSONObject> CT_EVENTS = new ArrayList<JSONObject>();

    private SdkAnswers() {
    }

    /** The China Telecom events uploaded so far, decrypted. */
    public static synchronized List<JSONObject> ctEvents() {
        return new ArrayList<JSONObject>(CT_EVENTS);
    }

    static String answer(String path, String query) {
        switch (path) {
            case "livecloud/cloudcontrol":
                return cloudControl();
            case "ct/log/report":
                return ctReport(query.substring(query.indexOf('&') + 1));
            default:
                return null;
        }
    }

    /** The cloud control settings in plain form (encrypt 0): authentication on, crash uploads off. */
    private static String cloudControl() {
        try {
            JSONObject settings = new JSONObject().put("enable_authenticate", 1).put("authenticate_delay", 120)
                    .put("upload_java_crash", 0).put("upload_c_crash", 0).put("no_stats_upload", 1)
                    .put("write_file_log", 0);
            return ApiServerStandIn.ok(new JSONObject().put("encrypt", 0).put("ccdata", settings.toString()).toString());
        } catch (Exception e) {
            return null;
        }
    }

    /** The posted body is the URL-encoded cipher text of a list of events. */
    private static synchronized String ctReport(String posted) {
        try {
            String text = new String(Helper.dneulret(URLDecoder.decode(posted, "UTF-8").getBytes("UTF-8")), "UTF-8");
            JSONArray events = new JSONArray(text);
            List<JSONObject> taken = new ArrayList<JSONObject>();
            for (int i = 0; i < events.length(); i++) {
                taken.add(events.getJSONObject(i));
            }
            CT_EVENTS.addAll(taken);
            return "{\"code\":0,\"msg\":\"\"}";
        } catch (Exception e) {
            return "{\"code\":1,\"msg\":\"bad payload\"}";
        }
    }
}
