/*
 * Holds one process-wide flag, true until changed, reached through a single lazily created
 * instance that getInstance builds on first use under a class lock.
 */
package com.media.editor.video.template;

public class NeedWifiInstance {
    private static NeedWifiInstance instance;

    public static NeedWifiInstance getInstance() {
        if (instance == null) {
            synchronized (NeedWifiInstance.class) {
                if (instance == null) {
                    instance = new NeedWifiInstance();
                }
            }
        }
        return instance;
    }

    private boolean needWifi = true;

    public boolean isNeedWifi() {
        return needWifi;
    }

    /**
     * Returns this, so getInstance().setNeedWifi(false) can be chained with further calls.
     */
    public NeedWifiInstance setNeedWifi(boolean needWifi) {
        this.needWifi = needWifi;
        return this;
    }
}
