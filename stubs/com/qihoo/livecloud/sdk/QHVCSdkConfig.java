/* Stand-in for the live cloud SDK's configuration (com.qihoo.livecloud.sdk.QHVCSdkConfig); the SDK is native and not served. */
package com.qihoo.livecloud.sdk;

/** The SDK's settings; the app sets none, so they are empty and stats are off. */
public class QHVCSdkConfig {

    private String appId = "";
    private String userId = "";
    private String machineId = "";
    private String appVersion = "";
    private String businessId = "";
    private String keyLogPath = "";
    private String godSeesBsid = "";
    private String controlUrl = "";
    private boolean enableStats;

    public String getAppId() {
        return appId;
    }

    /** The SDK's start names the app when the config names none (QHVCSdk.init). */
    void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getMachineId() {
        return machineId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getKeyLogPath() {
        return keyLogPath;
    }

    public boolean getEnableStats() {
        return enableStats;
    }

    public String getGodSeesBsid() {
        return godSeesBsid;
    }

    public String getControlUrl() {
        return controlUrl;
    }
}
