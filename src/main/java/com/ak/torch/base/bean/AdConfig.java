package com.ak.torch.base.bean;

import com.ak.base.utils.TimeUtils;
import com.ak.torch.shell.base.TorchAdSpace;

import org.json.JSONObject;

/**
 * One ad request: its type, the Torch ad space, how many ads, and once the mediation strategy has
 * chosen a network, that network's app id and slot (the platform config).
 */
public class AdConfig {
    public static final int TYPE_SPLASH = 1;
    public static final int TYPE_REWARD = 4;
    public static final int TYPE_SEMI_NATIVE = 5;
    public static final int TYPE_UNIFIED_NATIVE = 6;
    public static final int TYPE_RENDER_SPLASH = 7;

    private final int adType;
    private TorchAdSpace adSpace;
    private int adCount;
    private ExpressAdSize expressAdSize;
    private RequestParams requestParams;
    private PlatformConfig platformConfig = new PlatformConfig("", "", "");
    private final String requestInfo;
    private final JSONObject extraInfo = new JSONObject();

    public AdConfig(int adType) {
        this.adType = adType;
        this.requestInfo = String.valueOf(TimeUtils.now());
    }

    public int getAdType() {
        return adType;
    }

    public AdConfig setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
        return this;
    }

    public AdConfig setAdSpace(TorchAdSpace adSpace) {
        this.adSpace = adSpace;
        return this;
    }

    public AdConfig setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    /**
     * The count asked for, or the given default when none was set.
     */
    public int getAdCount(int defaultCount) {
        return adCount > 0 ? adCount : defaultCount;
    }

    public void setExpressAdSize(ExpressAdSize expressAdSize) {
        this.expressAdSize = expressAdSize;
    }

    public String getTorchAdSpaceId() {
        return adSpace == null ? "" : adSpace.getAdSpaceId();
    }

    /**
     * Key of this request: the Torch space id and the request time.
     */
    public String getAdKey() {
        return getTorchAdSpaceId() + "_" + requestInfo;
    }

    public String getRequestInfo() {
        return requestInfo;
    }

    public JSONObject getExtraInfo() {
        return extraInfo;
    }

    public void setPlatformConfig(PlatformConfig platformConfig) {
        this.platformConfig = platformConfig;
    }

    public PlatformConfig getPlatformConfig() {
        return platformConfig;
    }

    /**
     * The network's own space (slot) this request was sent to.
     */
    public SourceSpace getSourceSpace() {
        return new SourceSpace(platformConfig.getCodeId());
    }

    /**
     * A network chosen by the mediation strategy, with the host's app id and slot id there.
     */
    public static class PlatformConfig {
        private final String platform;
        private final String appId;
        private final String codeId;

        public PlatformConfig(String platform, String appId, String codeId) {
            this.platform = platform;
            this.appId = appId;
            this.codeId = codeId;
        }

        public String getPlatform() {
            return platform;
        }

        public String getAppId() {
            return appId;
        }

        public String getCodeId() {
            return codeId;
        }
    }

    public static class SourceSpace {
        public final String spaceId;

        SourceSpace(String spaceId) {
            this.spaceId = spaceId;
        }

        public String getSpaceId() {
            return spaceId;
        }
    }
}
