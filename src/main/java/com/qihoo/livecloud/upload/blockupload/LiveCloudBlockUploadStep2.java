/*
 * Uploads one block for one lane. It reads the byte range named by that lane's BlockHead from the
 * file and sends it as a multipart body along with its SHA-1. On success it stores the server's
 * next range in the shared ObjectRequestResult and asks the manager to upload that lane's next
 * block. setIndex, setMaxRetryTimes, setObjectRequestResult and setCurrRetry must be called before
 * upload, because upload reads all of them. A failure rolls back the progress counted for this
 * instance, persists the record, increments the retry count, and then either restarts from step 1
 * on an expired task, ends on 4xx, or retries the lane.
 */
package com.qihoo.livecloud.upload.blockupload;

import android.text.TextUtils;

import com.qihoo.livecloud.network.HttpCallBack;
import com.qihoo.livecloud.network.LiveCloudHttp;
import com.qihoo.livecloud.network.LiveCloudHttpParam;
import com.qihoo.livecloud.tools.SHA1Util;
import com.qihoo.livecloud.upload.bean.BlockUploadResult;
import com.qihoo.livecloud.upload.bean.ObjectRequestResult;
import com.qihoo.livecloud.upload.core.LiveCloudUploadManager;
import com.qihoo.livecloud.upload.net.LiveCloudUploadHttp;
import com.qihoo.livecloud.upload.utils.UploadLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class LiveCloudBlockUploadStep2 extends LiveCloudUploadHttp implements HttpCallBack {

    private String mUrl;
    private LiveCloudUploadManager mManager;
    private AtomicInteger mCurrRetry = new AtomicInteger(0);
    private int mThreadIndex;
    private int mMaxRetryTimes;
    private ObjectRequestResult mObjectRequestResult;

    private File mFile;
    private int mCurrUploadBlockId;
    private ByteArrayOutputStream mBos;
    private long mCurrUploadLength;

    /**
     * Sum of the bytes reported through onProgressAdd since construction. doFailed subtracts it
     * from the manager's total.
     */
    private int uploadedByte; // bytes sent for the current block

    public LiveCloudBlockUploadStep2(LiveCloudUploadManager manager, String url, LiveCloudHttpParam httpParam) {
        super(url, httpParam);
        mUrl = url;
        mManager = manager;
        setCallBack(this);
        uploadedByte = 0;
    }

    public void setIndex(int index) {
        mThreadIndex = index;
    }

    public void setMaxRetryTimes(int maxRetry) {
        mMaxRetryTimes = maxRetry;
    }

    public void setObjectRequestResult(ObjectRequestResult objectRequestResult) {
        mObjectRequestResult = objectRequestResult;
    }

    public void setCurrRetry(int currRetry) {
        mCurrRetry.set(currRetry);
    }


    public void upload(File file) {
        mFile = file;
        // Once the attempt count reaches the maximum, this lane stops. The flow restarts only if
        // the manager actually switched domain; otherwise nothing further is started from here.
        if (mCurrRetry.get() >= mMaxRetryTimes) {
            mManager.removeHttp(this);
            mManager.releaseStep2();
            boolean changed = mManager.changeDomain();
            if (changed) {
                mManager.startBlockUpload();
            }
            return;
        }

        ObjectRequestResult.BlockHead currBlockHead = mObjectRequestResult.block_heads.get(mThreadIndex);
        mCurrUploadBlockId = currBlockHead.bid;
        // The lane is already done, so no request is sent and the manager checks whether all lanes
        // have finished.
        if (currBlockHead.is_last_block) {
            mManager.removeHttp(this);
            mManager.checkBlockUploadTransportOK();
            return;
        }

        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(mFile, "r");
            long begin = mObjectRequestResult.block_heads.get(mThreadIndex).begin;
            long end = mObjectRequestResult.block_heads.get(mThreadIndex).end;
            // end is inclusive, so it must be below the file length, and the byte count
            // end-begin+1 must fit an int array. Example: with a file length of 5, begin 0 and end
            // 4 pass and send 5 bytes.
            if (begin < 0 || end < begin || end >= randomAccessFile.length()
                    || end - begin >= Integer.MAX_VALUE) {
                throw new IOException("invalid block range: begin=" + begin + ", end=" + end
                        + ", fileLength=" + randomAccessFile.length());
            }
            mCurrUploadLength = end - begin;
            randomAccessFile.seek(begin);

            // end is inclusive
            byte[] sendData = new byte[(int) (mCurrUploadLength + 1)];
            randomAccessFile.read(sendData);
            String hash = SHA1Util.SHA1(sendData);
            // The parts are separated by the boundary 1a2b3c, with the hash first as bhash and the
            // block data as file. The body ends with the closing boundary --1a2b3c--.
            String heads = "--1a2b3c" + "\r\n" +
                    "Content-Disposition: form-data; name=\"bhash\"" + "\r\n" +
                    "Content-Length: 40" + "\r\n\r\n" +
                    hash + "\r\n" +
                    "--1a2b3c" + "\r\n" +
                    "Content-Disposition: form-data; name=\"file\"; filename=\"block\"" + "\r\n" +
                    "Content-Type: multipart/form-data" + "\r\n" +
                    "Content-Length: " + sendData.length + "\r\n\r\n";
            mBos = new ByteArrayOutputStream();
            mBos.write(heads.getBytes());
            mBos.write(sendData);
            mBos.write(("\r\n").getBytes());
            mBos.write(("--1a2b3c--\r\n").getBytes());
            mBos.write(("\r\n").getBytes());
            // The whole body, roughly the block size plus the headers, is built in memory before
            // it is sent.
            byte[] result = mBos.toByteArray();
            super.upload(result);
            mBos.close();
        } catch (IOException e) {
            e.printStackTrace();
            mManager.removeHttp(this);
            // A local read error or a bad range is reported as -996 and goes through the same
            // failure handling as a network error.
            doFailed(-996, e.getMessage());
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * Returns true only for HTTP 400 with a JSON body whose errorCode is 4012. A body that cannot
     * be parsed, or that lacks the key, gives false.
     */
    private boolean isRecorderOutOfTime(int errCode, String errMessage){
        if (errCode == 400 && !TextUtils.isEmpty(errMessage)) {
            try {
                JSONObject jsonObject = new JSONObject(errMessage);

                int errorCode = jsonObject.getInt("errorCode");
                if(errorCode == 4012){ // 文件任务id已过期
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void doFailed(int errCode, String errMessage){
        // Removes the bytes this instance counted, so a retry that sends the block again does not
        // count them twice.
        mManager.updateProgress(-uploadedByte);
        // Persists the record with the ranges reached so far, so a later run can resume instead of
        // starting over.
        mManager.recorderSet(mObjectRequestResult.toJson());
        mManager.notifyUploadDataDot(3, errCode, mCurrUploadBlockId, mCurrRetry.get(), mUrl);
        int currRetry = mCurrRetry.addAndGet(1);
        UploadLogger.e("LiveCloud_Upload", "LiveCloud_Upload,LiveCloudBlockUploadStep2 failed, "
                + "errCode: " + errCode
                + ", currRetry: " + currRetry
                + ", errMessage: " + errMessage);

        // Cancellation is checked only after the rollback, the save and the event, so a canceled
        // lane still records its state but does not restart or retry.
        if (isCanceled()) {
            UploadLogger.e("LiveCloud_Upload", "LiveCloud_Upload, onFailed333, thread canceled ,Thread: " + getId());
            return;
        }

        if(isRecorderOutOfTime(errCode, errMessage)){
            // The flag acts as a one-time switch. The first lane to see the expiry clears it,
            // drops the record and restarts from step 1, while later lanes hitting the same error
            // do nothing. Step1 sets it true again on success.
            if(mManager.isUploadBlockStep2UrlValid()){
                mManager.setUploadBlockStep2UrlValid(false);
                mManager.releaseStep2();
                mManager.recorderDelete();
                mManager.startBlockUpload();
            } else{
                UploadLogger.d("LiveCloud_Upload", "upload block url invalid. do nothing!");
            }
            return;
        }

        if(LiveCloudHttp.isHttpStatus4XX(errCode)){ // 4xx 异常
            UploadLogger.d("LiveCloud_Upload", "upload block step2 failed(httpStatus: 4xx). " + errCode);
            mManager.releaseStep2();
            mManager.uploadFailed(errCode, errMessage); // 上传失败
        }else {
            // Passes the incremented count, so repeated failures eventually reach the limit
            // checked at the start of upload.
            mManager.blockUploadStep2(mObjectRequestResult, mThreadIndex, currRetry);
        }
    }

    @Override
    synchronized public void onFailed(int errorCode, String message) {
        mManager.removeHttp(this);
        doFailed(errorCode, message);
    }

    @Override
    public void onProgressAdd(int progressByte) {
        uploadedByte += progressByte;
        mManager.updateProgress(progressByte);
    }

    @Override
    synchronized public void onSuccess(String result) {
        UploadLogger.d("LiveCloud_Upload", "LiveCloudBlockUploadStep2 [respond] " + result);
        mManager.removeHttp(this);
        if(TextUtils.isEmpty(result)){
            // An empty reply is treated as failure -606, and a reply that cannot be parsed as
            // -607. Both go through the normal retry path.
            doFailed(-606, "called onSuccess, but result is null!");
        }else{
            BlockUploadResult blockUploadResult = BlockUploadResult.fromJson(result);
            if (blockUploadResult != null) {
                // The shared record is updated before the next block is requested, so the next
                // upload for this index reads the new range and URL.
                mObjectRequestResult.updateBlockHeads(mThreadIndex, blockUploadResult.is_last_block, blockUploadResult.next_block_url, blockUploadResult.bid, blockUploadResult.begin, blockUploadResult.end);
                if(!isCanceled()){
                    // The retry count carries over instead of resetting. When canceled, the new
                    // range is still stored and persisted below; only the next request is skipped.
                    mManager.blockUploadStep2(mObjectRequestResult, mThreadIndex, mCurrRetry.get());   // 递归上传
                }

                mManager.addBlockProgress();
                if(mManager != null){
                    mManager.recorderSet(mObjectRequestResult.toJson());
                }
                mManager.notifyUploadDataDot(3, 0, mCurrUploadBlockId, mCurrRetry.get(), mUrl);
            } else {
                doFailed(-607, "called onSuccess, but parsed result failed!");
            }
        }

    }
}
