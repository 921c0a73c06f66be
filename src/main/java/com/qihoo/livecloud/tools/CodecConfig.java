/*
 * Holds device capability flags for hardware encoding and decoding, RTC hardware encoding, face
 * effects, beauty and echo cancellation, and refreshes them from a server.
 * getCodecConfigFromServer sends a GET built from the app identifiers and device model; a reply
 * with ret 0 overwrites all six flags, while a failure or bad reply only logs and keeps the
 * current values. The boolean accessors read the flags, so they return the built-in defaults until
 * such a reply arrives.
 */
package com.qihoo.livecloud.tools;

import android.os.Build;
import android.text.TextUtils;

import com.qihoo.livecloud.network.HttpCallBack;
import com.qihoo.livecloud.network.LCHttpGet;
import com.qihoo.livecloud.network.LiveCloudHttpParam;
import com.qihoo.livecloud.sdk.ServiceAreaConfig;
import com.qihoo.livecloud.utils.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CodecConfig {

    /**
     * The instance is created when this holder class is first loaded, on the first getInstance
     * call, and the JVM makes that class loading thread-safe.
     */
    private static class CodecConfigHolder {
        private static CodecConfig instance = new CodecConfig();
    }

    public static CodecConfig getInstance() {
        return CodecConfigHolder.instance;
    }
    public static final String TAG = "LiveCloud";

    private String bid;
    private String ver;
    private String sdkVer;
    private String mid;
    private String pid = "ANDROID";
    /**
     * Device label of the form BRAND_MODEL; it is URL-encoded before being sent.
     */
    private String model = Build.BRAND + "_" + Build.MODEL;
    private String mUrlCc;
    /**
     * Each flag uses 1 for enabled and any other value for disabled; the defaults enable
     * everything except hardware decoding.
     */
    int canHWEncode = 1;
    int canHWDecode = 0;
    int canRtcHWEncode = 1;
    int mEnableFaceu = 1;
    int mEnableBeauty = 1;
    int mEnableAEC = 1;

    private CodecConfig() {

    }

    protected void setBid(String mBid) {
        this.bid = mBid;

    }

    protected void setVer(String ver) {
        this.ver = ver;
    }

    protected void setMid(String mMid) {
        this.mid = mMid;
    }

    protected void setUrlCc(String urlCc) {
    }

    /**
     * Only an exact 1 returns true, so a server value such as 2 turns the feature off.
     */
    public boolean supportHardwareDecode() {
        if (canHWDecode == 1) {
            return true;
        }
        return false;
    }

    public boolean supportHardwareEncode() {
        if (canHWEncode == 1) {
            return true;
        }
        return false;
    }

    public boolean supportRtcHardwareEncode() {
        if (1 == canRtcHWEncode) {
            return true;
        }

        return false;
    }

    public boolean enableFaceu() {
        if (1 == mEnableFaceu) {
            return true;
        }

        return false;
    }

    public boolean enableBeauty() {
        if (1 == mEnableBeauty) {
            return true;
        }

        return false;
    }

    public boolean enableAEC() {
        if (1 == mEnableAEC) {
            return true;
        }

        return false;
    }

    /**
     * Values go in as they are except model; the common parameters from Stats are added last and
     * replace any entry with the same key.
     */
    private HashMap<String, ?> createParameters() {
        HashMap<String, Object> keyValuePair = new HashMap<String, Object>();
        keyValuePair.put("bid", bid);
        keyValuePair.put("ver", ver);
        keyValuePair.put("sdk_ver", sdkVer);
        keyValuePair.put("mid", mid);
        keyValuePair.put("pid", pid);
        keyValuePair.put("model", urlEncode(model));
        keyValuePair.putAll(Stats.getCommonUrlParam());
        return keyValuePair;
    }

    /**
     * Returns the input unchanged if the UTF-8 encoding is reported as unsupported.
     */
    private String urlEncode(String s) {

        try {
            s = URLEncoder.encode(s.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return s;
    }

    public void getCodecConfigFromServer() {

        String urlCc = ServiceAreaConfig.getBlacklistURL();

        if (TextUtils.isEmpty(urlCc))
            urlCc = "http://sdk.media-cloud.example/";

        mUrlCc = urlCc;

        if (!mUrlCc.endsWith("/")) {
            mUrlCc += "/";
        }

        String url = mUrlCc + Constants.URL_CODEC_CONFIG;
        LiveCloudHttpParam param = new LiveCloudHttpParam();
        param.setParameter(createParameters());
        new LCHttpGet(url, param, new HttpCallBack() {

            @Override
            public void onProgressAdd(int addSize) {
            }

            @Override
            public void onSuccess(String result) {

                Logger.iif(LogEntry.logGetTransportId(), TAG, "LiveCloud, getCodecConfigFromServer result: " + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        int ret = JsonUtils.getJsonInt(jo, "ret", -1);
                        if (ret == 0) {

                            // Every missing key defaults to 1, so a ret-0 reply without
                            // live_decode turns hardware decoding on, unlike the field default of
                            // 0.
                            int canHardwareEncode = JsonUtils.getJsonInt(jo, "live_encode", 1);
                            int canHardwareDecode = JsonUtils.getJsonInt(jo, "live_decode", 1);
                            int rtcHardwareEncode = JsonUtils.getJsonInt(jo, "rtc_encode", 1);
                            int enableFaceu = JsonUtils.getJsonInt(jo, "faceu_enable", 1);
                            int enableBeauty = JsonUtils.getJsonInt(jo, "beauty_enable", 1);
                            int enableAEC = JsonUtils.getJsonInt(jo, "aec_enable", 1);

                            canHWEncode = canHardwareEncode;
                            canHWDecode = canHardwareDecode;
                            canRtcHWEncode = rtcHardwareEncode;
                            mEnableBeauty = enableBeauty;
                            mEnableFaceu = enableFaceu;
                            mEnableAEC = enableAEC;
                        }

                    } catch (JSONException e) {
                        Logger.e(TAG, "LiveCloud," + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.ef(LogEntry.logGetTransportId(), TAG, "LiveCloud, getCodecConfigFromServer failed" + ", errCode: " + code + ", errMessage: " + message);
            }
        }).get();
    }
}
