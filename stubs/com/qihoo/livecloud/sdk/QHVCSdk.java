/* Stand-in for the live cloud SDK entry (com.qihoo.livecloud.sdk.QHVCSdk); the SDK is native and not served. */
package com.qihoo.livecloud.sdk;

/** Holds the SDK's configuration; the app configures nothing, so it is the default one. */
public class QHVCSdk {

    private static final QHVCSdk INSTANCE = new QHVCSdk();
    private final QHVCSdkConfig config = new QHVCSdkConfig();

    public static QHVCSdk getInstance() {
        return INSTANCE;
    }

    public QHVCSdkConfig getConfig() {
        return config;
    }
}
