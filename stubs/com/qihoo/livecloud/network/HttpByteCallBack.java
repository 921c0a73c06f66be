/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.network;

/** Result of a {@link LiveCloudHttp} request read as bytes. */
public interface HttpByteCallBack {

    void onFailed(int code, byte[] body);

    void onSuccess(byte[] body);
}
