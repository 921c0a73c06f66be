/*
 * Carries what Torch's event reports say about one network ad. create fixes the Torch space id and
 * adPlId from an AdConfig. The remaining fields are filled by setters, several of which return
 * this so calls can be chained. toString joins the fields into one line for logging.
 */
package com.ak.torch.base.bean;

import org.json.JSONObject;

/**
 * What Torch's event reports say about one network ad: its request, key, assets and price.
 */
public class ReportBuilder {
    private final String torchAdSpaceId;
    private final int adPlId;
    private int adType;
    private String requestInfo;
    private int status;
    private String adKey;
    private NativeAdBean nativeBean;
    /**
     * Kept by reference: later puts on the passed JSONObject show up here.
     */
    private JSONObject extraInfo;
    private int clickType;
    private int size;
    private int ecpm;

    private ReportBuilder(String torchAdSpaceId, int adPlId) {
        this.torchAdSpaceId = torchAdSpaceId;
        this.adPlId = adPlId;
    }

    public static ReportBuilder create(AdConfig config) {
        // adPlId takes the config's ad type, so a reward request (type 4) gives adPlId 4, while
        // the separate adType field stays 0 until setAdType.
        return new ReportBuilder(config.getTorchAdSpaceId(), config.getAdType());
    }

    public String getTorchAdSpaceId() {
        return torchAdSpaceId;
    }

    public int getAdPlId() {
        return adPlId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setRequestInfo(String requestInfo) {
        this.requestInfo = requestInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ReportBuilder setAdKey(String adKey) {
        this.adKey = adKey;
        return this;
    }

    public String getAdKey() {
        return adKey;
    }

    public ReportBuilder setNativeBean(NativeAdBean nativeBean) {
        this.nativeBean = nativeBean;
        return this;
    }

    public ReportBuilder setExtraInfo(JSONObject extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public ReportBuilder setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public String toString() {
        // Unset string fields print as null; nativeBean and extraInfo are left out of this line.
        return "space=" + torchAdSpaceId + " key=" + adKey + " type=" + adType + " status=" + status
                + " click=" + clickType + " size=" + size + " ecpm=" + ecpm + " request=" + requestInfo;
    }
}
