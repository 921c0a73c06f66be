/*
 * Uploads a file or byte array to the URL as a multipart form and reports the result to the
 * LiveCloudUploadManager it was built with. Bodies use the boundary 1a2b3c with token, name and
 * file parts, or only a file part for the speed-test upload, and go out through the inherited
 * upload. The object is its own HTTP callback. A 401 failure ends the upload through uploadFailed.
 * Any other failure, or a local error while building the body, drops this object from the manager
 * and asks the manager for a new attempt with the retry count raised by one. Every outcome is
 * reported as a statistics dot.
 */
package com.qihoo.livecloud.upload.formupload;

import com.qihoo.livecloud.network.HttpCallBack;
import com.qihoo.livecloud.network.LiveCloudHttpParam;
import com.qihoo.livecloud.upload.core.LiveCloudUploadManager;
import com.qihoo.livecloud.upload.net.LiveCloudUploadHttp;
import com.qihoo.livecloud.upload.utils.UploadLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 进行form表单数据回源的
 * 如果回源失败则做的重试处理
 */

public class LiveCloudFormUpload extends LiveCloudUploadHttp implements HttpCallBack {

    private final static int DATA_TYPE_FILE = 1; // 数据类型为file
    private final static int DATA_TYPE_BYTEARRAY = 2; // 数据类型为data;

    /**
     * Atomic because it is read by the callbacks and raised by doRetry; setCurrRetry seeds it.
     */
    private AtomicInteger mCurrRetry = new AtomicInteger(0); // 当前重试次数
    private LiveCloudUploadManager mManager;
    private String mUrl;
    private String mToken;
    /**
     * Chooses which manager method a retry calls and which st code getSt reports; it is set by the
     * upload methods, not the constructor.
     */
    private int mUploadDataType;
    /**
     * Kept so a retry can send the same bytes and name again.
     */
    private byte[] uploadByteArray;
    private String byteArrayName;

    public LiveCloudFormUpload(LiveCloudUploadManager manager, String url, LiveCloudHttpParam param) {
        // A null callback goes to the superclass, and this object is set as the callback once
        // construction reaches setCallBack.
        super(url, param, null);
        mUrl = url;
        mManager = manager;
        setCallBack(this);
    }

    private void doNotifyUploadData(int st, int errorCode, int httpCode, int currRetry) {
        mManager.notifyUploadDataDot(st, errorCode, httpCode, currRetry, mUrl);
    }

    private void doRetry() {
        // This object leaves the manager before the next attempt starts, so the manager does not
        // keep a failed request.
        mManager.removeHttp(this);
        // The first failure, with a count of 0, starts attempt 1.
        int retry = mCurrRetry.addAndGet(1);
        UploadLogger.d("LiveCloud_Upload", "LiveCloud_Upload,FormUpload failed, currRetry: " + retry);
        if (mUploadDataType == DATA_TYPE_FILE) {
            mManager.startFormUpload(retry);
        } else {
            mManager.startFormUploadForByteArray(retry, uploadByteArray, byteArrayName);
        }
    }

    /**
     * Parts are written in the order token, name, then the file bytes, and the closing boundary
     * ends in "--". Strings are encoded with the platform default charset. A null token or name
     * throws here, so setToken must be called before uploading.
     */
    private byte[] getSendData(String token, String fileName, byte[] fileBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write("--1a2b3c\r\n".getBytes());
            out.write("Content-Disposition: form-data; name=\"token\"\r\n\r\n".getBytes());
            out.write(token.getBytes());
            out.write("\r\n".getBytes());
            out.write("--1a2b3c\r\n".getBytes());
            out.write("Content-Disposition: form-data; name=\"name\"\r\n\r\n".getBytes());
            out.write(fileName.getBytes());
            out.write("\r\n".getBytes());
            out.write("--1a2b3c\r\n".getBytes());
            out.write("Content-Disposition: form-data; name=\"file\"; filename=\"".getBytes());
            out.write(fileName.getBytes());
            out.write("\"\r\n\r\n".getBytes());
            out.write(fileBytes);
            out.write("\r\n".getBytes());
            out.write("--1a2b3c--\r\n".getBytes());
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // Starts a retry and returns null as the body.
            doRetry();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private int getSt() {
        if (mUploadDataType == DATA_TYPE_BYTEARRAY) {
            // A byte-array upload reports st 4; a file upload, or a type that was never set,
            // reports 1.
            return 4;
        } else {
            return 1;
        }
    }

    @Override
    public void onFailed(int err, String errMsg) {
        UploadLogger.e("LiveCloud_Upload", "LiveCloud_Upload, FormUpload failed, errCode: " + err + " , errMessage: "
                + errMsg);
        // The failure is reported with HTTP code -1 before deciding whether to retry.
        doNotifyUploadData(getSt(), err, -1, mCurrRetry.get());
        if (err == 401) { // 回源上传返回401错误时不再重试
            mManager.removeHttp(this);
            // A second dot with st 6 and HTTP code -4 marks the upload as given up.
            doNotifyUploadData(6, err, -4, mCurrRetry.get());
            mManager.uploadFailed(err, errMsg);
            return;
        }
        doRetry();
    }

    @Override
    public void onProgressAdd(int add) {
        mManager.updateProgress(add);
    }

    @Override
    public void onSuccess(String response) {
        UploadLogger.d("LiveCloud_Upload", "LiveCloud_Upload, FormUpload success");
        mManager.removeHttp(this);
        // The success dot carries the retry count, so it also shows how many attempts came before.
        doNotifyUploadData(getSt(), 0, -1, mCurrRetry.get());
        mManager.uploadFinish(response);
    }

    public void setCurrRetry(int retry) {
        mCurrRetry.set(retry);
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void uploadData(byte[] data, String name) {
        try {
            // The value 2 is DATA_TYPE_BYTEARRAY, so a retry goes through
            // startFormUploadForByteArray with the saved data.
            mUploadDataType = 2;
            uploadByteArray = data;
            byteArrayName = name;
            byte[] sendData = getSendData(mToken, byteArrayName, uploadByteArray);
            super.upload(sendData);
        } catch (Exception e) {
            e.printStackTrace();
            doRetry();
        }
    }

	/**
     * 上传文件
	 */
    public void uploadFile(File file) {
        // The whole file is read into memory in 1024-byte chunks before the body is built. The
        // file name is used for both the name field and the filename.
        mUploadDataType = 1;
        ByteArrayOutputStream byteArrayOutputStream = null;
        FileInputStream fis = null;

        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            fis = new FileInputStream(file);
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = fis.read(buf)) != -1) {
                byteArrayOutputStream.write(buf, 0, len);
            }
            byte[] fileBytes = byteArrayOutputStream.toByteArray();

            byte[] sendData = getSendData(mToken, file.getName(),fileBytes);
            super.upload(sendData);
        } catch (IOException e) {
            e.printStackTrace();
            doRetry();
        } finally {
            try {
                if (fis != null)
                    fis.close();
                if (byteArrayOutputStream != null)
                    byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

	
	/**
	 * 上传测速文件，表单中只包含file字段
     */
    public void uploadTestSpeedFile(File file) {
        // The body has no token or name part. The type is set to file, so a failed attempt retries
        // through startFormUpload, not through this method.
        mUploadDataType = 1;
        ByteArrayOutputStream byteArrayOutputStream = null;
        FileInputStream fis = null;

        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            fis = new FileInputStream(file);
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = fis.read(buf)) != -1) {
                byteArrayOutputStream.write(buf, 0, len);
            }
            byte[] fileBytes = byteArrayOutputStream.toByteArray();

            // 拼接表单内容
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write("--1a2b3c\r\n".getBytes());
            out.write("Content-Disposition: form-data; name=\"file\"; filename=\"".getBytes());
            out.write(file.getName().getBytes());
            out.write("\"\r\n\r\n".getBytes());
            out.write(fileBytes);
            out.write("\r\n".getBytes());
            out.write("--1a2b3c--\r\n".getBytes());
            super.upload(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            doRetry();
        } finally {
            try {
                if (fis != null)
                    fis.close();
                if (byteArrayOutputStream != null)
                    byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

}
