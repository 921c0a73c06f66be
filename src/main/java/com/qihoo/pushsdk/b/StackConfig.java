package com.qihoo.pushsdk.b;

/** The push client's fixed settings: the app it binds for and how long it waits for acks. */
public class StackConfig {

    private static final StackConfig instance = new StackConfig();
    private volatile String appId;

    public static StackConfig getInstance() {
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public long getBindAckTimeout() {
        return 20000L;
    }

    public long getPingAckTimeout() {
        return 20000L;
    }

    /** The current time (ms). */
    public long getTime() {
        return System.currentTimeMillis();
    }
}
