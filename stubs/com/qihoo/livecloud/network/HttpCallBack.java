/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.network;

/** Result of a {@link LiveCloudHttp} request. */
public interface HttpCallBack {

    void onFailed(int code, String message);

    void onProgressAdd(int progress);

    void onSuccess(String result);
}
