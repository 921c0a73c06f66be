/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.upload;

/** Who uploads what: user, session, channel, app version, network, file and machine. */
public class LiveCloudUploadConfig {

    private final String uid, sid, cid, net, rid, mid;

    public LiveCloudUploadConfig(String uid, String sid, String cid, String appVersion, String net, String rid, String mid) {
        this.uid = uid;
        this.sid = sid;
        this.cid = cid;
        this.net = net;
        this.rid = rid;
        this.mid = mid;
    }

    public String getUid() {
        return uid;
    }

    public String getSid() {
        return sid;
    }

    public String getCid() {
        return cid;
    }

    /** The SDK's version. */
    public static String getSdkver() {
        return com.qihoo.livecloud.tools.Version.TOOLS_VERSION;
    }

    public String getNet() {
        return net;
    }

    public String getRid() {
        return rid;
    }

    public String getMid() {
        return mid;
    }
}
