/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.upload.core;

import com.qihoo.livecloud.network.LiveCloudHttp;
import com.qihoo.livecloud.network.LiveCloudHttpParam;
import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.upload.LiveCloudUploadConfig;
import com.qihoo.livecloud.upload.LiveCloudUploadEvent;
import com.qihoo.livecloud.upload.OnUploadListener;
import com.qihoo.livecloud.upload.bean.ObjectRequestResult;
import com.qihoo.livecloud.upload.blockupload.LiveCloudBlockUploadStep1;
import com.qihoo.livecloud.upload.blockupload.LiveCloudBlockUploadStep2;
import com.qihoo.livecloud.upload.blockupload.LiveCloudBlockUploadStep3;
import com.qihoo.livecloud.upload.config.SDKUploadControl;
import com.qihoo.livecloud.upload.formupload.LiveCloudFormUpload;
import com.qihoo.livecloud.upload.utils.UploadError;
import com.qihoo.livecloud.upload.utils.UploadLogger;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Uploads one file: a form upload up to the cloud control's size threshold, else a block upload
 * (step 1 asks for the object, step 2 sends the blocks in parallel, step 3 commits). The requests
 * go to the app's API server setting (system property media.editor.api.base) when it is given,
 * else to the host this manager was made for.
 */
public class LiveCloudUploadManager implements LiveCloudUploadEvent {

    /** An upload's statistics ("dot"); they are logged here. */
    public static class UploadDot {
        private String sid;
        private String dip;
        private int totalBytes;
        private long startTime;

        public void start() {
            startTime = System.currentTimeMillis();
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setDip(String dip) {
            this.dip = dip;
        }

        public void setTotalBytes(int totalBytes) {
            this.totalBytes = totalBytes;
        }

        /** st: the upload step; httpCode and block describe the request; retry its retry count. */
        public void notifyUploadData(int st, int errorCode, int httpCode, int retry, int block, String url) {
            UploadLogger.d("LiveCloud_Upload", "dot sid=" + sid + " dip=" + dip + " st=" + st + " err=" + errorCode
                    + " http=" + httpCode + " retry=" + retry + " block=" + block + " total=" + totalBytes
                    + " time=" + (System.currentTimeMillis() - startTime) + " url=" + url);
        }
    }

    private static final int MAX_RETRY = 3;
    /** Block upload records by file, so an interrupted block upload can be looked up. */
    private static final Map<String, String> RECORDS = new HashMap<>();

    private final String host;
    private final List<LiveCloudHttp> https = new ArrayList<>();
    private final AtomicLong uploaded = new AtomicLong();
    private final UploadDot dot = new UploadDot();
    private File file;
    private String token;
    private OnUploadListener listener;
    private int queueNum;
    private int blockNum;
    private int blocksDone;
    private int blockStarts;
    private boolean step2UrlValid;
    private volatile boolean canceled;

    public LiveCloudUploadManager(String host) {
        this.host = host;
    }

    private String baseUrl() {
        String base = System.getProperty("media.editor.api.base");
        return base != null ? base.replaceAll("/+$", "") : "http://" + host;
    }

    private LiveCloudHttpParam param(String contentType) {
        LiveCloudHttpParam param = new LiveCloudHttpParam();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", token);
        if (contentType != null) {
            headers.put("Content-Type", contentType);
        }
        param.setRequestProperty(headers);
        return param;
    }

    public void uploadFile(File file, String token, LiveCloudUploadConfig config, OnUploadListener listener) {
        this.file = file;
        this.token = token;
        this.listener = listener;
        dot.setSid(config.getSid());
        dot.setDip(host);
        dot.setTotalBytes((int) file.length());
        dot.start();
        SDKUploadControl control = SDKUploadControl.fromJsonString(CloudControlManager.getInstance().getConfigJson());
        queueNum = Math.max(1, control.getQueueNum());
        if (file.length() > control.getFileSizeThreshhold() * 1000) {
            startBlockUpload();
        } else {
            startFormUpload(0);
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Stops the upload: no further request is started and the running ones are cancelled. */
    @Override
    public synchronized void cancel() {
        canceled = true;
        for (LiveCloudHttp http : https) {
            http.cancelHttpRequest();
        }
        https.clear();
    }

    private synchronized void add(LiveCloudHttp http) {
        https.add(http);
    }

    public synchronized void removeHttp(LiveCloudHttp http) {
        https.remove(http);
    }

    public void startFormUpload(int retry) {
        LiveCloudFormUpload upload = newFormUpload(retry);
        if (upload != null) {
            upload.uploadFile(file);
        }
    }

    public void startFormUploadForByteArray(int retry, byte[] data, String name) {
        LiveCloudFormUpload upload = newFormUpload(retry);
        if (upload != null) {
            upload.uploadData(data, name);
        }
    }

    private LiveCloudFormUpload newFormUpload(int retry) {
        if (canceled) {
            return null;
        }
        if (retry > MAX_RETRY) {
            uploadFailed(-1, "form upload failed " + retry + " times");
            return null;
        }
        uploaded.set(0);
        LiveCloudFormUpload upload = new LiveCloudFormUpload(this, baseUrl() + "/livecloud/upload/form",
                param("multipart/form-data; boundary=1a2b3c"));
        upload.setToken(token);
        upload.setCurrRetry(retry);
        add(upload);
        return upload;
    }

    /** Step 1: asks for the object to upload into; restarts count against the retry limit. */
    public void startBlockUpload() {
        if (canceled) {
            return;
        }
        if (++blockStarts > MAX_RETRY + 1) {
            uploadFailed(-1, "block upload failed " + (blockStarts - 1) + " times");
            return;
        }
        LiveCloudBlockUploadStep1 step1 = new LiveCloudBlockUploadStep1(this,
                baseUrl() + "/livecloud/upload/block/init?fsize=" + file.length() + "&parallel=" + queueNum, param(null));
        add(step1);
        step1.post();
    }

    public void step1ResetProgress() {
        uploaded.set(0);
    }

    public synchronized void resetBlockProgress(int blockNum) {
        this.blockNum = blockNum;
        blocksDone = 0;
    }

    public void setUploadBlockStep2UrlValid(boolean valid) {
        step2UrlValid = valid;
    }

    public boolean isUploadBlockStep2UrlValid() {
        return step2UrlValid;
    }

    /** Step 2: one sender per parallel queue. */
    public void startBlockUploadTransport(ObjectRequestResult result) {
        int queues = Math.max(1, Math.min(queueNum, result.parallel > 0 ? result.parallel : queueNum));
        for (int i = 0; i < queues; i++) {
            blockUploadStep2(result, i, 0);
        }
    }

    public void blockUploadStep2(ObjectRequestResult result, int index, int retry) {
        if (canceled) {
            return;
        }
        LiveCloudBlockUploadStep2 step2 = new LiveCloudBlockUploadStep2(this, baseUrl() + "/livecloud/upload/block", param(null));
        step2.setIndex(index);
        step2.setMaxRetryTimes(MAX_RETRY);
        step2.setObjectRequestResult(result);
        step2.setCurrRetry(retry);
        add(step2);
        step2.upload(file);
    }

    public synchronized void addBlockProgress() {
        blocksDone++;
        if (listener != null) {
            listener.onBlockProgress(blocksDone, blockNum);
        }
    }

    /** All blocks sent: step 3 commits. */
    public void checkBlockUploadTransportOK() {
        boolean done;
        synchronized (this) {
            done = blockNum > 0 && blocksDone >= blockNum;
        }
        if (done) {
            blockUploadStep3(0);
        }
    }

    public void blockUploadStep3(int retry) {
        if (canceled) {
            return;
        }
        LiveCloudBlockUploadStep3 step3 = new LiveCloudBlockUploadStep3(this, baseUrl() + "/livecloud/upload/block/commit", param(null));
        step3.setCurrRetry(retry);
        step3.setMaxRetry(MAX_RETRY);
        add(step3);
        step3.post();
    }

    /** Stops the block senders. */
    public synchronized void releaseStep2() {
        for (LiveCloudHttp http : new ArrayList<>(https)) {
            if (http instanceof LiveCloudBlockUploadStep2) {
                http.cancelHttpRequest();
                https.remove(http);
            }
        }
    }

    /** Moves to another upload host; there is only one here. */
    public boolean changeDomain() {
        return false;
    }

    public void recorderSet(String json) {
        synchronized (RECORDS) {
            RECORDS.put(file.getAbsolutePath(), json);
        }
    }

    public void recorderDelete() {
        synchronized (RECORDS) {
            RECORDS.remove(file.getAbsolutePath());
        }
    }

    public void updateProgress(int add) {
        long now = uploaded.addAndGet(add);
        if (listener != null) {
            listener.onProgress(now, file.length());
        }
    }

    public void notifyUploadDataDot(int st, int errorCode, int httpCode, int retry, String url) {
        dot.notifyUploadData(st, errorCode, httpCode, retry, blocksDone, url);
    }

    public void uploadFinish(String result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    public void uploadFailed(int errorCode, String message) {
        if (listener != null) {
            listener.onFailed(new UploadError(errorCode, message));
        }
    }
}
