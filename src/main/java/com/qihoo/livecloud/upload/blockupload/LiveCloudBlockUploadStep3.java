/*
 * Runs the final commit step: it posts to the commit URL and passes the server's reply to
 * uploadFinish. post does not send once the attempt count reaches the maximum; it asks the manager
 * to change domain instead and restarts the block upload only if the domain changed. A non-4xx
 * failure increments the count and asks the manager for another commit. A 4xx failure ends the
 * upload, and a 400 carrying errorCode 4022 also deletes the local record. Each outcome is
 * reported as an event with stage code 5.
 */
package com.qihoo.livecloud.upload.blockupload;

import android.text.TextUtils;

import com.qihoo.livecloud.network.HttpCallBack;
import com.qihoo.livecloud.network.LiveCloudHttp;
import com.qihoo.livecloud.network.LiveCloudHttpParam;
import com.qihoo.livecloud.upload.core.LiveCloudUploadManager;
import com.qihoo.livecloud.upload.net.LiveCloudUploadHttp;
import com.qihoo.livecloud.upload.utils.UploadLogger;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class LiveCloudBlockUploadStep3 extends LiveCloudUploadHttp implements HttpCallBack {

    private String mUrl;
    private LiveCloudUploadManager mManager;
    private AtomicInteger mCurrRetry = new AtomicInteger(0);
    private int mMaxRetry;


    public LiveCloudBlockUploadStep3(LiveCloudUploadManager manager, String url, LiveCloudHttpParam httpParam) {
        super(url, httpParam, null);
        mUrl = url;
        mManager = manager;
        setCallBack(this);
    }


    public void setCurrRetry(int currRetry) {
        mCurrRetry.set(currRetry);
    }

    public void setMaxRetry(int maxRetry) {
        mMaxRetry = maxRetry;
    }


    @Override
    public void post() {
        /*mCurrRetry.get() 本身为已尝试次数*/
        if (mCurrRetry.get() >= mMaxRetry) {
            mManager.removeHttp(this);
            boolean changed = mManager.changeDomain();
            if (changed) {
                mManager.startBlockUpload();
                return;
            }
        } else {
            super.post();
        }
    }

    @Override
    public void onProgressAdd(int progressByte) {
    }

    /**
     * Returns true only for HTTP 400 with a JSON body whose errorCode is 4022. A parse error or a
     * missing key gives false.
     */
    private boolean isBlockNeedUpload(int errCode, String errMessage){
        if (errCode == 400 && !TextUtils.isEmpty(errMessage)) {
            try {
                JSONObject jsonObject = new JSONObject(errMessage);

                int errorCode = jsonObject.getInt("errorCode");
                if(errorCode == 4022){ // 下次重新上传
                    UploadLogger.d("LiveCloud_Upload", errorCode + " " + errMessage);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        if(isBlockNeedUpload(errorCode, message)){
            // The record is deleted before the failure handling below, so a later upload starts
            // fresh instead of resuming these blocks.
            mManager.recorderDelete(); // 本地文件记录删除
        }

        mManager.removeHttp(this);
        mManager.notifyUploadDataDot(5, errorCode, -1, mCurrRetry.get(), mUrl);
        if(LiveCloudHttp.isHttpStatus4XX(errorCode)){ // 4xx 异常
            UploadLogger.e("LiveCloud_Upload", "BlockUpload commit failed(httpStatus: 4xx). " + errorCode + " " + message);
            mManager.uploadFailed(errorCode, message); // 上传失败
        }else {
            // The count is incremented before the manager is asked to retry, so the check in post
            // eventually stops repeated attempts.
            int currRetry = mCurrRetry.addAndGet(1);
            mManager.blockUploadStep3(currRetry);

            UploadLogger.e("LiveCloud_Upload", "LiveCloud_Upload,BlockUpload commit failed, "
                            + "errCode: " + errorCode
                            + ", currRetry: " + currRetry
                            + ", errMessage: " + message);
        }
    }

    @Override
    public void onSuccess(String result) {
        // Every block is committed, so the resume record is no longer needed and is deleted before
        // the finish is reported.
        mManager.recorderDelete(); // 本地文件记录删除
        mManager.removeHttp(this);
        mManager.notifyUploadDataDot(5, 0, -1, mCurrRetry.get(), mUrl);

        UploadLogger.d("LiveCloud_Upload", "LiveCloud_Upload,LiveCloudBlockUploadStep3 onSuccess [respond] " + result);
        mManager.uploadFinish(result);
    }
}
