/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.network;

/** A POST through {@link LiveCloudHttp}. */
public class LCHttpPost {

    private final LiveCloudHttp http;

    public LCHttpPost(String url, LiveCloudHttpParam param, HttpCallBack callBack) {
        http = new LiveCloudHttp(url, param, callBack);
    }

    public void post() {
        http.post();
    }
}
