/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.tools;

import org.json.JSONObject;

/** The SDK's cloud control settings, read from the cloud control JSON. */
public class CloudControlTrans {

    public int enable_authenticate;
    public int authenticate_delay = 120;
    public int upload_java_crash;
    public int upload_c_crash;
    public int no_stats_upload;
    public int write_file_log;

    /** Null when the text is not JSON. */
    public static CloudControlTrans fromJsonString(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            CloudControlTrans t = new CloudControlTrans();
            t.enable_authenticate = o.optInt("enable_authenticate", t.enable_authenticate);
            t.authenticate_delay = o.optInt("authenticate_delay", t.authenticate_delay);
            t.upload_java_crash = o.optInt("upload_java_crash");
            t.upload_c_crash = o.optInt("upload_c_crash");
            t.no_stats_upload = o.optInt("no_stats_upload");
            t.write_file_log = o.optInt("write_file_log");
            return t;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "CloudControlTrans{enable_authenticate=" + enable_authenticate + ", authenticate_delay=" + authenticate_delay
                + ", upload_java_crash=" + upload_java_crash + ", upload_c_crash=" + upload_c_crash
                + ", no_stats_upload=" + no_stats_upload + ", write_file_log=" + write_file_log + "}";
    }
}
