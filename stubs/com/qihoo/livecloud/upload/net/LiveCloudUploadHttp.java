/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.upload.net;

import com.qihoo.livecloud.network.HttpCallBack;
import com.qihoo.livecloud.network.LiveCloudHttp;
import com.qihoo.livecloud.network.LiveCloudHttpParam;

/** One upload request. */
public class LiveCloudUploadHttp extends LiveCloudHttp {

    public LiveCloudUploadHttp(String url, LiveCloudHttpParam param) {
        super(url, param);
    }

    public LiveCloudUploadHttp(String url, LiveCloudHttpParam param, HttpCallBack callBack) {
        super(url, param, callBack);
    }
}
