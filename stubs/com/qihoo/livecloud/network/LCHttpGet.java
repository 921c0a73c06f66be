/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.network;

/** A GET through {@link LiveCloudHttp}. */
public class LCHttpGet {

    private final LiveCloudHttp http;

    public LCHttpGet(String url, LiveCloudHttpParam param, HttpCallBack callBack) {
        http = new LiveCloudHttp(url, param, callBack);
    }

    public void get() {
        http.get();
    }
}
