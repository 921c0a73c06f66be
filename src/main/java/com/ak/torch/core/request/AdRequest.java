package com.ak.torch.core.request;

import android.app.Activity;

import com.ak.base.app.AppContext2;
import com.ak.base.log.Log2;
import com.ak.torch.base.bean.AdConfig;

import java.lang.ref.WeakReference;

/**
 * One request for Torch's own ads (native, splash, express) to the Torch ad server. It answers
 * once, through onLoadSuccess or onLoadFailed, on the main thread.
 */
public abstract class AdRequest<T> {
    /** Error code of "the server has no ad for this space". */
    public static final int NO_AD = 11000200;
    /** Error code of "initSdk has not run or had no app key". */
    public static final int ERROR_NOT_INIT = 11000018;
    /** Error code of "the ad space is missing or has no id". */
    public static final int ERROR_INVALID_SPACE = 11000019;

    protected final AdConfig adConfig;
    protected final WeakReference<Activity> activityRef;
    private volatile boolean active = true;
    private int testAdNum;
    private int testAdType;
    private String testAdSize;

    public AdRequest(AdConfig adConfig) {
        this(adConfig, null);
    }

    public AdRequest(AdConfig adConfig, Activity activity) {
        this.adConfig = adConfig;
        this.activityRef = new WeakReference<>(activity);
    }

    public AdRequest<T> setTestAdNum(int testAdNum) {
        this.testAdNum = testAdNum;
        return this;
    }

    public AdRequest<T> setTestAdType(int testAdType) {
        this.testAdType = testAdType;
        return this;
    }

    public AdRequest<T> setTestAdSize(String testAdSize) {
        this.testAdSize = testAdSize;
        return this;
    }

    /**
     * True until the request has answered.
     */
    public boolean isActive() {
        return active;
    }

    public void finish() {
        active = false;
    }

    /**
     * Sends the request; the server's answer is delivered on the main thread.
     */
    @SuppressWarnings("unchecked")
    public void load() {
        Log2.debug("AdRequest " + adConfig.getTorchAdSpaceId() + " type " + adConfig.getAdType()
                + " test " + testAdNum + "/" + testAdType + "/" + testAdSize);
        final TorchServer.Answer answer = TorchServer.requestAds(adConfig);
        AppContext2.post(new Runnable() {
            @Override
            public void run() {
                if (answer.ads == null) {
                    onLoadFailed(answer.code, answer.msg);
                } else {
                    onLoadSuccess(new AdResponse.Result<T>((T) answer.ads));
                }
            }
        });
    }

    public abstract void onLoadFailed(int code, String msg);

    public abstract void onLoadSuccess(AdResponse.Result<T> result);
}
