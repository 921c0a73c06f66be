/*
 * Runs the first block-upload step: it posts the task request and, on success, hands the parsed
 * ObjectRequestResult to the manager to start per-lane block transfer. The object registers itself
 * as its own HTTP callback. Every outcome removes it from the manager and reports an event with
 * stage code 2. A 4xx failure ends the upload, while any other failure, an empty reply or an
 * unparsable reply restarts through startBlockUpload.
 */
package com.qihoo.livecloud.upload.blockupload;

import android.text.TextUtils;

import com.qihoo.livecloud.network.HttpCallBack;
import com.qihoo.livecloud.network.LiveCloudHttp;
import com.qihoo.livecloud.network.LiveCloudHttpParam;
import com.qihoo.livecloud.upload.bean.ObjectRequestResult;
import com.qihoo.livecloud.upload.core.LiveCloudUploadManager;
import com.qihoo.livecloud.upload.net.LiveCloudUploadHttp;
import com.qihoo.livecloud.upload.utils.UploadLogger;

import java.util.concurrent.atomic.AtomicInteger;

public class LiveCloudBlockUploadStep1 extends LiveCloudUploadHttp implements HttpCallBack {

    private String mUrl;
    private LiveCloudUploadManager mManager;
    /**
     * Nothing in this class increments the count. It is only reported in events and is set by the
     * caller through setCurrRetry.
     */
    private AtomicInteger mCurrRetry = new AtomicInteger(0);

    public LiveCloudBlockUploadStep1(LiveCloudUploadManager manager, String url, LiveCloudHttpParam httpParam) {
        super(url, httpParam);
        mUrl = url;
        mManager = manager;
        setCallBack(this);
    }


    public int getCurrRetry() {
        return mCurrRetry.get();
    }

    public void setCurrRetry(int currRetry) {
        mCurrRetry.set(currRetry);
    }


    @Override
    public void post() {
        super.post();
    }

    @Override
    public void onProgressAdd(int progressByte) {

    }

    @Override
    public void onFailed(int errorCode, String message) {
        mManager.removeHttp(this);
        mManager.notifyUploadDataDot(2, errorCode, -1, getCurrRetry(), mUrl);
        if(LiveCloudHttp.isHttpStatus4XX(errorCode)){ // 4xx 异常
            mManager.uploadFailed(errorCode, message); // 上传失败
            mManager.notifyUploadDataDot(6, errorCode, -2, getCurrRetry(), mUrl);
        }else {
            // A non-4xx failure has no retry limit here; the whole block upload starts again.
            mManager.startBlockUpload();
        }

        UploadLogger.e("LiveCloud_Upload", "LiveCloud_Upload, LiveCloudBlockUploadStep1 failed, "
                + "errCode: " + errorCode
                + ", errMessage: " + message);

    }

    @Override
    public void onSuccess(String result) {
        UploadLogger.d("LiveCloud_Upload", "LiveCloudBlockUploadStep1 [respond] " + result);
        // A new task replaces any saved one, so the old resume record is deleted first, even if
        // the reply later proves unusable.
        mManager.recorderDelete();
        mManager.removeHttp(this);
        mManager.notifyUploadDataDot(2, 0, -1, getCurrRetry(), mUrl);
        if(TextUtils.isEmpty(result)){
            mManager.startBlockUpload();
        }else{
            ObjectRequestResult objectRequestResult = ObjectRequestResult.fromJson(result);
            if(objectRequestResult != null){
                // Marks step-2 URLs valid, which re-arms the one-time expiry handling in Step2.
                // Progress counters are reset, sized by block_num, before transport starts, so the
                // new lanes report into fresh counters.
                mManager.setUploadBlockStep2UrlValid(true);
                mManager.step1ResetProgress();
                mManager.resetBlockProgress(objectRequestResult.block_num);
                mManager.startBlockUploadTransport(objectRequestResult);
            }else {
                mManager.startBlockUpload();
            }
        }
    }
}
