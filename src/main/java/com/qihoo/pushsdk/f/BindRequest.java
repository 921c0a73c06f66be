package com.qihoo.pushsdk.f;

/** The bind of this device to the app on the push server: user is the device, sid the app. */
public class BindRequest {

    private String appId;
    private String deviceId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUser() {
        return deviceId;
    }

    public String getSid() {
        return appId;
    }
}
