/*
 * Probes one upload domain by sending 50 KB of zero bytes as a single-part form to the URL. The
 * result is recorded in the NetworkSpeedTest singleton: the domain is marked normal on success and
 * bad on failure. Each outcome also sends a statistics dot through this object's own UploadDot,
 * with st 8. startSpeedTestFormUpload prepares that dot and opens a stats session before sending.
 * It makes one attempt with no retry.
 */
package com.qihoo.livecloud.upload.formupload;

import com.qihoo.livecloud.network.HttpCallBack;
import com.qihoo.livecloud.network.LiveCloudHttpParam;
import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.upload.LiveCloudUploadConfig;
import com.qihoo.livecloud.upload.config.SDKUploadControl;
import com.qihoo.livecloud.upload.core.LiveCloudUploadManager;
import com.qihoo.livecloud.upload.net.LiveCloudUploadHttp;
import com.qihoo.livecloud.upload.net.NetworkSpeedTest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class LiveCloudNetworkSpeedTest extends LiveCloudUploadHttp implements HttpCallBack {

    private String domainURL;
    private String url;
    // 测速数据大小 50kb
    private final int TESTFILESIZE = 50 * 1024;
    private SDKUploadControl mUploadControl;
    private LiveCloudUploadManager.UploadDot mUploadDot;
    public LiveCloudNetworkSpeedTest(String url, String domain, LiveCloudHttpParam httpParam) {
        super(url, httpParam);
        setCallBack(this);
        domainURL = domain;
        this.url = url;
        mUploadControl = SDKUploadControl.fromJsonString(CloudControlManager.getInstance()
                .getConfigJson());
        mUploadDot = new LiveCloudUploadManager.UploadDot();
    }

    private String getInetAddress(String domain) {
        String ip = domain;
        try {
            // A blocking DNS lookup; if it fails, the domain string itself is kept as the address.
            ip = InetAddress.getByName(domain).getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ip.trim();
    }

    private byte[] getSendData(String fileName, byte[] fileBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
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
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onFailed(int err, String errMsg) {
        NetworkSpeedTest.getInstance().putBadDomain(domainURL);
        // Failure dot: error -998, HTTP code -4, retry 0.
        mUploadDot.notifyUploadData(8, -998, -4, 0,
                TESTFILESIZE, url);
    }

    @Override
    public void onProgressAdd(int add) {}

    @Override
    public void onSuccess(String response) {
        NetworkSpeedTest.getInstance().putNormalDomain(domainURL);
        mUploadDot.notifyUploadData(8, 0,
                -4, 0, TESTFILESIZE, url);
    }

    public void startSpeedTestFormUpload(LiveCloudUploadConfig param) {
        if (param != null) {
            // The dot is timed and tagged only when a config is given; a null config still sends
            // the probe, only without dot setup or a stats session.
            mUploadDot.start();
            mUploadDot.setTotalBytes(TESTFILESIZE);
            mUploadDot.setSid(param.getSid());
            // The resolved address is stored so the dot records which server was measured.
            String dip = getInetAddress(domainURL);
            mUploadDot.setDip(dip);

            Map<String, String> tags = new HashMap<String, String>();
            tags.put("module", "upload");
            tags.put("sdk_ver", LiveCloudUploadConfig.getSdkver());
            Stats.sessionStart(param.getSid(), param.getUid(), param.getCid(), param.getNet(),
                    param.getRid(), tags);
        }
        // A new Java array is all zeros, so the probe body is 50 KB of zero bytes.
        byte[] testData = new byte[TESTFILESIZE];

        try {
            byte[] data = getSendData("TestSpeed", testData);
            super.upload(data);
        } catch (Exception e) {
            // Errors are only printed, so no outcome is reported and the domain stays unmarked.
            e.printStackTrace();
        }
    }
}
