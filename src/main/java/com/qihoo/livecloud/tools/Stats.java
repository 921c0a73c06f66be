/*
 * Connects the app to the native transcore statistics library. The public start call records the
 * app identity and loads the library, then either runs start-up now or queues it until the library
 * answers. Start-up sends device and app details to native code, sets mJniInit, applies
 * cloud-control settings and subscribes to network changes. Most session and stat methods check
 * mJniInit and isSoLoaded, then flatten key/value maps into "&key=value" strings for native calls.
 * When the native path is unavailable, notifyWithoutJni sends a plain HTTP GET instead. The
 * cloud-control config, parsed as CloudControlTrans, switches stats upload and file logging on or
 * off.
 */
package com.qihoo.livecloud.tools;

import android.content.Context;
import android.net.Uri;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.livecloud.network.HttpCallBack;
import com.qihoo.livecloud.network.LCHttpGet;
import com.qihoo.livecloud.network.LiveCloudHttpParam;
import com.qihoo.livecloud.network.NetworkStateMonitor;
import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.sdk.ServiceAreaConfig;
import com.qihoo.livecloud.settings.GPWebrtcSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class Stats {
    public static final String TAG = "LiveCloud_Stats";
    public static final int NC_TYPE_TOWIFI = 0;
    public static final int NC_TYPE_OTHERS = 1;

    /**
     * App id, version and machine id saved by the public coreOnAppStart. getCommonUrlParam and
     * notifyWithoutJni read them, so they stay null until that call; notifyAppStart does not set
     * them.
     */
    private static String mBid;
    private static String mAppVer;
    private static String mMid;
    /**
     * Set to true only after the native start-up call returns without throwing. While it is false,
     * most session and stat methods do nothing, return false or fall back to plain HTTP.
     */
    private static boolean mJniInit = false;

    public static final String SESSION_PARAM_MODULE = "module";
    public static final String SESSION_PARAM_MODULE_VERSION = "sdk_ver";
    public static final String SESSION_PARAM_SO_VERSION = "so_ver";
    public static final String SESSION_PARAM_APP_PACKANGE_NAME = "package";

    public static final String DEFULT_EMPTY = "";
    /**
     * Starts true and is rewritten by setCloudControlToTranscore from the cloud config and the
     * app's stats switch. notifyRtcStreamStatus is the only method here that reads it.
     */
    private static AtomicBoolean mEnableStats = new AtomicBoolean(true);

    private static final String VERSION = "2.9.6.21080301";

    /**
     * Application context saved by coreOnAppStart or notifyAppStart. It is null before either
     * call, and while it is null the package parameter is left out of reports.
     */
    static Context mContext;

    static {
        // Requests the native library when the class is first initialised, before any start call.
        loadLibrary();
    }

    /**
     * Turns null or empty strings into DEFULT_EMPTY, so wrapped arguments reach native code
     * non-null. For example, null and "" both become "", while "abc" is returned as is.
     */
    static synchronized String checkParam(String param) {
        if (TextUtils.isEmpty(param)) {
            return DEFULT_EMPTY;
        }
        return param;
    }

    @Deprecated
    public static void coreOnAppStart(Context context, final String bid, final String ver, final String mid, final String urlCc) {
        // Delegates with an empty bsid and cloud control switched on.
        coreOnAppStart(context, bid, ver, mid, urlCc, DEFULT_EMPTY, true);
    }

    /**
     * Records the app identity. Start-up then runs at once if the library answers; otherwise a
     * StartRunnable is queued on RunnableManager and nothing starts here.
     */
    public static void coreOnAppStart(Context context, final String bid, final String ver, final String mid, final String urlCc, final String bsid, final boolean enableCloudControl) {
        // Keeps the application context rather than the caller's, so an activity passed in is not
        // held by the static field.
        mContext = context.getApplicationContext();
        mBid = bid;
        mAppVer = ver;
        mMid = mid;
        loadLibrary();
        Runnable runnable = new StartRunnable(bid, ver, mid, urlCc, bsid, enableCloudControl);
        if (isSoLoaded()) {
            runnable.run();
        } else {
            Logger.i(TAG, "coreOnAppStart: no so");
            RunnableManager.getInstance().addRunnable(runnable);
        }
    }

    /**
     * Performs the native start-up on the calling thread. It initialises logging in the
     * background, passes device and app details to native code and marks the bridge as started. It
     * then applies cloud control and listens for network changes. A failing native call stops the
     * sequence before mJniInit is set.
     */
    static void coreOnAppStart(final String bid, final String ver, final String mid, final String urlCc, String bsid, boolean enableCloudControl) {
        String os;
        String phoneModel = android.os.Build.MODEL;
        os = android.os.Build.VERSION.RELEASE + "_" + android.os.Build.BRAND + "_" + android.os.Build.MODEL;
        // LogEntry.init runs on its own thread, so start-up does not wait for it and the log line
        // below may be written before it finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QHVCSdkConfig config = QHVCSdk.getInstance().getConfig();
                String logPath = null;
                if (config != null) {
                    logPath = config.getKeyLogPath();
                }
                LogEntry.init(mContext, bid, logPath);
            }
        }).start();

        Logger.iif(LogEntry.logGetTransportId(), TAG, "coreOnAppStart bid=%s, ver=%s, mid=%s, urlCc=%s, os=%s, area=%s",
                bid, ver, mid, urlCc, os, ServiceAreaConfig.getCurrentArea());

        // Extra start-up values for native code. Brand and system version are URL-safe encoded,
        // the service area comes from ServiceAreaConfig, and bsid is passed unchanged, including
        // null.
        Map<String, Object> params = new HashMap<>();
        params.put("brand", UrlSafeEncode.encode(Build.BRAND));
        params.put("sys_ver", UrlSafeEncode.encode(Build.VERSION.RELEASE));
        params.put("serviceArea", ServiceAreaConfig.getCurrentArea());
        params.put("bsid", bsid);
        try {
            coreonappstart(checkParam(bid), "android", checkParam(ver), os, checkParam(mid), phoneModel, checkParam(urlCc),
                    params);
        } catch (Throwable e) {
            // Any Throwable, such as a missing native method, is reported and rethrown. mJniInit
            // stays false, so later reports stay on the non-native path.
            SoErrorReport.report("coreOnAppStart", -1, false,
                    false);
            throw e;
        }
        mJniInit = true;
        // isReload true takes the loadConfig branch of updateCloudControl instead of clearing the
        // local cache.
        updateCloudControl(enableCloudControl, true);


        // Seeds the native network type before any change event arrives; the listener below
        // overwrites it with the real type.
        notifySetNetworkType("unkown");
        NetworkStateMonitor.NetworkChangeListener networkChangeListener = new NetworkStateMonitor.NetworkChangeListener() {
            @Override
            public void onNetworkChange(NetworkInfo info, String type) {
                // networkChange(1) is sent only for a connected or connecting network. The type is
                // forwarded on every event that carries a non-empty type, disconnections included.
                if (info != null && info.isConnectedOrConnecting()) {
                    Logger.d(TAG, "LiveCloud_Stats, is connected, call networkChange!!");
                    networkChange(1);
                } else {
                    Logger.d(TAG, "LiveCloud_Stats, not connect");
                }
                if (!TextUtils.isEmpty(type)) {
                    notifySetNetworkType(type);
                }
            }
        };
        NetworkStateMonitor.getInstance().registerNetworkChangeListener(mContext, networkChangeListener);
    }

    /**
     * Passes the path straight to native code with no load or start check.
     */
    public static void coreOpenLuaLib(String path) {
        coreopenlualib(path);
    }

    public static void coreOpenUdxLib(String path) {
        coreopenudxlib(path);
    }

    private static native void coreonappstart(String bid, String pid, String ver, String os,
                                              String mid, String model, String urlCc, Map<String, Object> params);

    private static native void coreopenlualib(String libpath);

    private static native void coreopenudxlib(String path);

    public static native String decrypt(byte[] date);

    /**
     * Public wrapper returning whatever the native decrypt produces for the given bytes.
     */
    public static String decryptConfig(byte[] data) {
        return decrypt(data);
    }

    public static String getBid() {
        return mBid;
    }

    /**
     * Builds a map of common query parameters. The identity fields and versions are URI-encoded,
     * tm is the current time in milliseconds, and r is a random value from 0 to Integer.MAX_VALUE
     * - 1. package is added only when a context is known.
     */
    public static Map<String, String> getCommonUrlParam() {
        Map<String, String> result = new HashMap<>();
        try {

            StringBuffer os = new StringBuffer().append(Build.VERSION.RELEASE).append(
                    "_").append(Build.BRAND).append(
                    "_").append(Build.MODEL);

            result.put("bid", Uri.encode(mBid));
            result.put("pid", "android");
            result.put("ver", Uri.encode(mAppVer));
            result.put("sdk_ver", Uri.encode(getVersion()));
            result.put("c_ver", Uri.encode(getNativeVersion()));
            result.put("mid", Uri.encode(mMid));
            result.put("os", Uri.encode(os.toString()));
            result.put("tm", String.valueOf(System.currentTimeMillis()));
            result.put("r", String.valueOf(new Random().nextInt(Integer.MAX_VALUE)));

            if (mContext != null) {
                result.put("package", mContext.getPackageName());
            }
        } catch (Throwable e) {

        }
        // Exceptions are swallowed, so the caller gets whatever entries were added before the
        // failure.
        return result;
    }

    public static Context getContext() {
        return mContext;
    }

    public static String getNativeVersion() {
        try {
            return getversion();
        } catch (Throwable e) {
            Logger.e(TAG, "LiveCloud_Stats, " + e.getMessage());
            return "0.0.0.0";
        }
    }

    public static native String getSign(String urlInfo);

    public static String getVersion() {
        return VERSION;
    }

    public static native String getak();

    public static native String getsk();

    private static native String getversion();

    public static boolean isSoLoaded() {
        // The native probe is tried only after LocalSoLoadManager reports its APK check finished;
        // before that the answer is false.
        if (!LocalSoLoadManager.isApkCheckFinish()) {
            return false;
        }
        // a native call only succeeds once the library is loaded
        try {
            getversion();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private static void loadLibrary() {
        LocalSoLoadManager.getInstance().loadSo("transcore");
    }

    /**
     * Null or empty input returns false without reaching native code. Otherwise any non-zero
     * native result counts as passing, so 1 and -1 both give true.
     */
    public static boolean localAuchCheck(String configInfo) {
        if (TextUtils.isEmpty(configInfo)) {
            return false;
        }

        int result = localauchcheck(configInfo);
        return result != 0;
    }

    private static native int localauchcheck(String configInfo);

    public static void networkChange(int type) {
        networkchange(type);
    }

    private static native void networkchange(int type);

    /**
     * Returns false before start-up completes, without the library, or when the native call
     * throws. Each entry becomes "&key=value" with only the value passed through UrlSafeEncode and
     * no filtering of empty keys or values. A null map sends an empty string.
     */
    public static boolean notifyAddExtParams(String sid, Map<String, String> params) {
        if (!mJniInit || !isSoLoaded()) {
            return false;
        }
        StringBuilder extParams = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                extParams.append("&");
                extParams.append(entry.getKey());
                extParams.append("=");
                extParams.append(UrlSafeEncode.encode(entry.getValue()));
            }
        }
        String params1 = extParams.toString();
        Logger.iif(LogEntry.logGetTransportId(), TAG, "notifyAddExtParams sid : " + sid + " params : " + params1);
        try {
            notifyaddextparams(checkParam(sid), checkParam(params1));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Deprecated
    public static void notifyAppStart(Context context, String bid, String ver, String platFormId, String mid, String urlCc) {
        mContext = context.getApplicationContext();
        loadLibrary();
        String os = platFormId + "_" + android.os.Build.BRAND + "_"
                + android.os.Build.MODEL;

        Logger.iif(LogEntry.logGetTransportId(), TAG, "notifyAppStart bid : " + bid + " ver : " + ver +
                " os : " + os + " mid : " + mid + " urlCc : " + urlCc);

        setCodecInfo(bid, ver, mid);


        notifyappstart(checkParam(bid), "ANDROID", checkParam(ver),
                checkParam(os), checkParam(mid), checkParam(urlCc), null);
    }

    /**
     * Sends kvStr exactly as given, without checkParam, once start-up is done and the library
     * answers.
     */
    public static void notifyCommonStat(String sid, String businessSubID, int st,
                                        int er, String kvStr) {
        if (mJniInit && isSoLoaded()) {
            notifycommonstat(sid, businessSubID, st, er, kvStr);
        }
    }

    /**
     * Entries with an empty key or value are dropped, and the rest are joined as "&key=value" with
     * encoded values. For example, {a=1, b=""} keeps only a, giving "&a=" plus the encoded "1".
     */
    public static void notifyCommonStat(String sid, String businessSubID, int st,
                                        int er,
                                        Map<String, String> extraInfo) {
        if (mJniInit && isSoLoaded()) {
            StringBuilder builder = new StringBuilder();
            if (extraInfo != null) {
                for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        builder.append("&");
                        builder.append(entry.getKey());
                        builder.append("=");
                        builder.append(UrlSafeEncode.encode(entry.getValue()));
                    }
                }
            }
            String kvStr = builder.toString();
            Logger.i(TAG, "notifyCommonStat kvStr= " + kvStr);
            Logger.iif(LogEntry.logGetTransportId(), TAG, "notifyCommonStat sid : " + sid + " businessSubID : " + businessSubID +
                    " st:" + st + ",error: " + er + ",kvStr:" + kvStr);
            notifycommonstat(checkParam(sid), checkParam(businessSubID),
                    st, er, checkParam(kvStr));
        }
    }

    /**
     * Uses the same encoding as notifyCommonStat and appends the app package last when a context
     * is known. It goes through the extended native call that also carries uid, sn, network type
     * and bsid.
     */
    private static void notifyCommonStatEx(String uid, String appExt, String sn,
                                           String netType, String bsid, int st, int er, Map<String, String> extraInfo) {
        if (mJniInit && isSoLoaded()) {
            StringBuilder builder = new StringBuilder();
            if (extraInfo != null) {
                for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        builder.append("&");
                        builder.append(entry.getKey());
                        builder.append("=");
                        builder.append(UrlSafeEncode.encode(entry.getValue()));
                    }
                }
            }

            if (mContext != null) {
                builder.append("&");
                builder.append(SESSION_PARAM_APP_PACKANGE_NAME);
                builder.append("=");
                builder.append(mContext.getPackageName());
            }
            String kvStr = builder.toString();
            Logger.d(TAG, "notifyCommonStat kvStr= " + kvStr);
            notifycommonstatex(checkParam(uid), checkParam(appExt), checkParam(sn),
                    checkParam(netType), checkParam(bsid), st, er, checkParam(kvStr));
        }
    }

    /**
     * This and the other plain notify methods below forward straight to native code without
     * checking mJniInit or isSoLoaded; only the log line depends on Logger.LOG_ENABLE.
     */
    public static void notifyCpuGpuStatus(double cpus, double gpus) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "notifyCpuGpuStatus cpuStatus=" + cpus + " gpuStatus=" + gpus);
        }
        notifycpugpustatus(cpus, gpus);
    }

    public static void notifyGpsZoneInfo(double lon, double lat) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "notifyGpsZoneInfo longitude : " + lon + ", latitude : " + lat);
        }
        notifygpszoneinfo(lon, lat);
    }


    /**
     * Sends a signed GET request to api; nothing is sent when api or appKey is empty or the map is
     * null or empty. TreeMap iteration gives ascending key order, which fixes the order of the
     * signed text. Entries with an empty key or value are skipped in both the signature and the
     * query.
     */
    public static void notifyOriginalUrl(String api, String appKey, TreeMap<String, String> paramMap) {
        if (TextUtils.isEmpty(api) || TextUtils.isEmpty(appKey) || paramMap == null || paramMap.size() <= 0) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        StringBuilder urlParams = new StringBuilder();
        for (Map.Entry<String, String> stringStringEntry : paramMap.entrySet()) {
            if (!TextUtils.isEmpty(stringStringEntry.getKey()) && !TextUtils.isEmpty(stringStringEntry.getValue())) {
                urlParams.append(stringStringEntry.getKey());
                urlParams.append("=");
                urlParams.append(stringStringEntry.getValue());
                params.put(stringStringEntry.getKey(), UrlSafeEncode.encode(stringStringEntry.getValue()));
            }
        }

        // the signature covers the sorted parameters followed by the app key
        String value = urlParams.toString() + appKey;
        // For {a=1, b=2} and key K, the hashed text is "a=1b=2K": pairs have no separator and
        // values are raw, while the query carries encoded values. The SHA-1 result travels in the
        // Sign header.
        String sign = SHA1Util.SHA1(value.getBytes());
        HashMap<String, String> header = new HashMap<>();
        header.put("Sign", sign);
        LiveCloudHttpParam httpParam = new LiveCloudHttpParam();
        httpParam.setParameter(params);
        httpParam.setRequestProperty(header);
        Logger.d(TAG, "LiveCloud_Stats, notifyOriginalUrl. server=" + api +
                ", value=" + urlParams.toString());
        (new LCHttpGet(api, httpParam, new HttpCallBack() {
            @Override
            public void onFailed(int responseCode, String errMsg) {
                Logger.d(TAG, "LiveCloud_Stats, notifyOriginalUrl. fail. errCode=" + responseCode +
                        ", errMsg=" + errMsg);
            }

            @Override
            public void onProgressAdd(int addCount) {
            }

            @Override
            public void onSuccess(String result) {
                Logger.d(TAG, "LiveCloud_Stats, notifyOriginalUrl. success. result=" + result);
            }
        })).get();
    }

    /**
     * Unlike notifyRtcStreamStatus, this call is not gated by mEnableStats and reaches native code
     * even when stats upload is off.
     */
    public static void notifyRtcMergeStreamStatus(String sid, String extra, StatsRtcCallback callback) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "LiveCloud_Stats, notifyRtcMergeStreamStatus  sessionId=" + sid +
                    " kvList=" + extra);
        }
        notifyrtcmergestreamstatus(checkParam(sid), checkParam(extra), callback);
    }

    public static void notifyRtcStreamStatus(String sid, String extra, StatsRtcCallback callback) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "LiveCloud_Stats, notifyRtcStreamStatus  sessionId=" + sid +
                    " kvList=" + extra);
        }
        // Stream status is dropped while cloud control or the app setting has stats upload
        // disabled.
        if (mEnableStats.get()) {
            notifyrtcstreamstatus(checkParam(sid), checkParam(extra), callback);
        }
    }

    /**
     * The type skips checkParam, so null reaches native code unchanged.
     */
    public static void notifySetNetworkType(String type) {
        notifysetnetworktype(type);
    }

    public static void notifySetServiceArea(String userArea, String areaCode) {
        notifysetservicearea(checkParam(userArea), checkParam(areaCode));
    }

    public static void notifyShortvideoUpload(String jsonInfo) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "notifyShortvideoUpload info=" + jsonInfo);
        }
        notifyshortvideoupload(jsonInfo);
    }

    /**
     * bid and ver are only logged; the refresh goes through CloudControlManager, not native code.
     */
    public static void notifyTriggerCloud(String bid, String ver) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "notifyTriggerCloud bid : " + bid + " ver : " + ver);
        }
        CloudControlManager.getInstance().updateGodSeesConfig();
    }

    public static void notifyUploadData(String sid, int formatType, UploadDataInfo info) {
        // Skipped entirely before start-up completes or while the library is missing.
        if (!mJniInit || !isSoLoaded()) {
            return;
        }

        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "LiveCloud_Stats, notifyUploadData sid=" + sid + " type=" + formatType);
            Logger.d(TAG, "LiveCloud_Stats, uploadDataInfo: " + info.toString());
        }
        notifyuploaddata(sid, formatType, info);
    }

    public static void notifyWifiQuality(int value) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "notifyWifiQuality quality=" + value);
        }
        notifywifiquality(value);
    }

    /**
     * Reports one event through a short native session, or through plain HTTP if that fails. The
     * native path makes a session id from the MD5 of the current time and a random int, then
     * starts, reports, stops and destroys that session in order. st must parse as an integer: "5"
     * works, while "x" throws NumberFormatException and the event goes through notifyWithoutJni.
     */
    public static void notifyWithJniOrAndroid(String bid, String pid, String bsid, String st, int er, Map<String, String> extraInfo) {
        if (mJniInit && isSoLoaded()) {
            try {
                String ran = String.valueOf(System.currentTimeMillis()) + String.valueOf(new
                        Random().nextInt());
                String sid = MD5.encryptMD5(ran);
                // bid fills the appExt slot of sessionStart, and bsid becomes the business sub id
                // of the stat.
                sessionStart(sid, bid, null, NetUtil.getNetworkTypeName(getContext()), null, extraInfo);
                notifycommonstat(sid, bsid, Integer.valueOf(st), er, DEFULT_EMPTY);
                sessionStop(sid);
                sessionDestroy(sid);
            } catch (Throwable e) {
                notifyWithoutJni(pid, bsid, st, er, extraInfo);
            }
        } else {
            notifyWithoutJni(pid, bsid, st, er, extraInfo);
        }
    }

    /**
     * Single-call variant: the random id is sent as the uid of one extended stat without opening a
     * session. Any failure falls back to notifyWithoutJni.
     */
    public static void notifyWithJniOrAndroidEx(String pid, String bsid, String st, int er, Map<String, String> extraInfo) {
        if (mJniInit && isSoLoaded()) {
            try {
                String ran = String.valueOf(System.currentTimeMillis()) + String.valueOf(new
                        Random().nextInt());
                String uid = MD5.encryptMD5(ran);
                notifyCommonStatEx(uid, null, null, NetUtil.getNetworkTypeName(getContext()), bsid, Integer.valueOf(st), er, extraInfo);
            } catch (Throwable e) {
                notifyWithoutJni(pid, bsid, st, er, extraInfo);
            }
        } else {
            notifyWithoutJni(pid, bsid, st, er, extraInfo);
        }
    }

    /**
     * Sends a GET report without native code, returning early when the CloudControlManager config
     * sets no_stats_upload to 1. The query holds the identity fields, then pid as ty, bsid, st and
     * er, then the filtered extras, then the package. Exceptions are swallowed.
     */
    public static void notifyWithoutJni(String pid, String bsid, String st, int er, Map<String, String> extraInfo) {
        try {
            CloudControlTrans cloudControlTrans = CloudControlTrans.fromJsonString(CloudControlManager.getInstance().getConfigJson());
            if (cloudControlTrans != null && cloudControlTrans.no_stats_upload == 1) {
                return;
            }
            StringBuilder builder = new StringBuilder();
            if (extraInfo != null) {
                for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        builder.append("&");
                        builder.append(entry.getKey());
                        builder.append("=");
                        builder.append(UrlSafeEncode.encode(entry.getValue()));
                    }
                }
            }
            // mBid, mAppVer, mMid, pid, bsid and st are appended without encoding, while os and
            // the extra values are encoded.
            StringBuffer param = new StringBuffer();
            param.append("http://stats.example/vc.gif?");
            param.append("&bid=");
            param.append(mBid);
            param.append("&pid=");
            param.append("android");
            param.append("&ver=");
            param.append(mAppVer);
            param.append("&c_ver=");
            param.append(getNativeVersion());
            param.append("&os=");
            param.append(UrlSafeEncode.encode(android.os.Build.VERSION.RELEASE + "_" + android.os.Build.BRAND + "_"
                    + android.os.Build.MODEL));
            param.append("&mid=");
            param.append(mMid);
            param.append("&tm=");
            param.append(System.currentTimeMillis());
            param.append("&r=");
            param.append(new Random().nextInt(Integer.MAX_VALUE));
            param.append("&way=");
            param.append("pub");
            param.append("&pro=");
            param.append("non");
            param.append("&ty=");
            param.append(pid);
            param.append("&bsid=");
            param.append(bsid);
            param.append("&st=");
            param.append(st);
            param.append("&er=");
            param.append(er);
            param.append(builder);
            if (mContext != null) {
                param.append("&");
                param.append(SESSION_PARAM_APP_PACKANGE_NAME);
                param.append("=");
                param.append(mContext.getPackageName());
            }
            Logger.d(TAG, "notifyWithoutJni " + param);
            (new LCHttpGet(param.toString(), null, null)).get();
        } catch (Throwable e) {

        }
    }

    private static native void notifyaddextparams(String sid, String params);

    private static native void notifyappstart(String bid, String pid,
                                              String ver, String os,
                                              String mid, String urlCc, Map<String, Object> params);

    private static native void notifycommonstat(String sid, String businessSubID,
                                                int st, int er, String kvStr);

    private static native void notifycommonstatex(String uid, String appExt, String sn, String netType,
                                                  String bsid, int st, int er, String kvStr);

    private static native void notifycpugpustatus(double cpus, double gpus);

    private static native void notifygpszoneinfo(double lon, double lat);

    private static native void notifyinnersettrans264(String sessionId, int value);

    private static native void notifyrtcmergestreamstatus(String sid, String extra, StatsRtcCallback callback);

    private static native void notifyrtcstreamstatus(String sid, String extra, StatsRtcCallback callback);

    private static native void notifysetnetworktype(String type);

    private static native void notifysetservicearea(String userArea, String areaCode);

    private static native void notifyshortvideoupload(String jsonInfo);

    private static native void notifytriggercloud(String bid, String ver);

    private static native void notifyuploaddata(String sid, int formatType, UploadDataInfo uploadDataInfo);

    private static native void notifywifiquality(int value);

    /**
     * pubOpen, pubDestroy and scheduleStart forward to native code without checking mJniInit or
     * isSoLoaded.
     */
    public static void pubDestroy(String uid) {
        Logger.iif(LogEntry.logGetTransportId(), TAG, "pubDestroy sid : " + uid);
        pubdestroy(checkParam(uid));
    }

    public static void pubOpen(String uid) {
        Logger.iif(LogEntry.logGetTransportId(), TAG, "pubOpen sid : " + uid);
        pubopen(checkParam(uid));
    }

    private static native void pubdestroy(String sid);

    private static native void pubopen(String sid);

    public static void scheduleStart(String sid) {
        Logger.iif(LogEntry.logGetTransportId(), TAG, "scheduleStart sid : " + sid);
        schedulestart(checkParam(sid));
    }

    private static native void schedulestart(String sid);

    /**
     * Ends a session only after start-up and with the library present; otherwise it does nothing.
     */
    public static void sessionDestroy(String uid) {
        if (mJniInit && isSoLoaded()) {
            Logger.iif(LogEntry.logGetTransportId(), TAG, "sessionDestroy=" + uid);
            userdestroy(checkParam(uid));
        }
    }

    /**
     * Opens a native session and returns true once the native call is made, or false before
     * start-up or without the library. Entries become "&key=value" with encoded values and no
     * empty filtering. The app package follows when a context is known.
     */
    public static boolean sessionStart(String uid, String appExt, String sn,
                                       String netType,
                                       String bsid,
                                       Map<String, String> extraInfo) {
        if (!mJniInit || !isSoLoaded()) {
            return false;
        }
        StringBuilder builder = new StringBuilder();
        if (extraInfo != null) {
            for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
                builder.append("&");
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(UrlSafeEncode.encode(entry.getValue()));
            }
        }
        if (mContext != null) {
            builder.append("&");
            builder.append(SESSION_PARAM_APP_PACKANGE_NAME);
            builder.append("=");
            builder.append(mContext.getPackageName());
        }
        String kvStr = builder.toString();
        Logger.iif(LogEntry.logGetTransportId(), TAG, "sessionStart sid : " + uid + " uid : " + appExt + " net : " + netType + " sn : " + bsid + " params : " + kvStr);
        userstart(checkParam(uid), checkParam(appExt),
                checkParam(sn), checkParam(netType), checkParam(bsid), checkParam(kvStr));
        return true;
    }

    public static void sessionStop(String uid) {
        if (mJniInit && isSoLoaded()) {
            Logger.iif(LogEntry.logGetTransportId(), TAG, "sessionStop sid : " + uid);
            userstop(checkParam(uid));
        }
    }

    /**
     * Stops a session with extra data joined as "&key=value" with encoded values. A null or empty
     * map yields an empty string and a plain userstop. If native userstopparams is missing, the
     * UnsatisfiedLinkError is caught and the session stops without its data.
     */
    public static void sessionStop(String uid, Map<String, String> dataMap) {
        if (!mJniInit || !isSoLoaded()) {
            return;
        }
        StringBuilder builder = new StringBuilder();

        if (dataMap != null) {
            for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                builder.append("&");
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(UrlSafeEncode.encode(entry.getValue()));
            }
        }

        String params = builder.toString();
        Logger.iif(LogEntry.logGetTransportId(), TAG, "sessionStop sid : " + uid + " param : " + params);

        if (!TextUtils.isEmpty(params)) {
            try {
                userstopparams(checkParam(uid), params);
            } catch (UnsatisfiedLinkError e) {
                userstop(checkParam(uid));
            }
        } else {
            userstop(checkParam(uid));
        }

    }

    /**
     * Pushes the CloudControlManager config to native code. A non-zero write_file_log turns on
     * file logging; no_stats_upload 0 enables stats and any other value disables them. When the
     * app turned stats off, no_stats_upload is forced to 1 on the object sent. With no parseable
     * config nothing changes, and mEnableStats keeps its value.
     */
    public static void setCloudControlToTranscore(boolean enableStats) {
        CloudControlTrans cloudControlTrans = CloudControlTrans.fromJsonString(
                CloudControlManager.getInstance().getConfigJson());
        if (cloudControlTrans != null) {
            Logger.LOG_WRITE_FILE_LOG_ENABLE = cloudControlTrans.write_file_log != 0;
            if (cloudControlTrans.no_stats_upload == 0) {
                mEnableStats.set(true);
            } else {
                mEnableStats.set(false);
            }
            if (!enableStats) {
                cloudControlTrans.no_stats_upload = 1;
                mEnableStats.set(false);
            }
            setCloudControlTrans(cloudControlTrans);
        }
    }

    /**
     * Returns the native result, or -1 when anything throws, including a missing library or a null
     * trans reaching toString.
     */
    public static int setCloudControlTrans(CloudControlTrans trans) {
        try {

            Logger.iif(LogEntry.logGetTransportId(), TAG, "setCloudControlTrans setting : " + trans.toString());
            return setcloudcontroltrans(trans);
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Stores the identity in CodecConfig before asking it for server config, so that request sees
     * these values.
     */
    private static void setCodecInfo(final String bid, final String ver, final String mid) {
        CodecConfig.getInstance().setBid(bid);
        CodecConfig.getInstance().setVer(ver);
        CodecConfig.getInstance().setMid(mid);
        CodecConfig.getInstance().getCodecConfigFromServer();
    }

    public static void setTrans264(String sessionId, int value) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "setTrans264  sid: " + sessionId + ", trans264 : " + value);
        }
        notifyinnersettrans264(sessionId, value);
    }

    public static void setUploadDefaultDomainNames(String default_ips) {
        setuploaddefaultdomainnames(default_ips);
    }

    private static native int setcloudcontroltrans(CloudControlTrans trans);

    static native void setnotifyurl(String url, String fburl1, String fburl2, String urlCC);

    private static native void setuploaddefaultdomainnames(String default_ips);

    /**
     * Three-URL variant. It runs the native setter at once with no load check, sends an empty mic
     * fallback URL and leaves CloudControlManager's config URL untouched.
     */
    public static void test_setNotifyUrl(String url, String fburl,
                                         String urlCc) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "test_setNotifyUrl url : " + url + " urlFB=" + fburl
                    + " urlCc : " + urlCc);
        }
        setnotifyurl(checkParam(url), checkParam(fburl), "", checkParam(urlCc));
    }

    public static void test_setNotifyUrl(String url, String fburl1, String fburl2, String urlCC) {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "test_setNotifyUrl url : " + url + " urlFB=" + fburl1
                    + " urlMicFB: " + fburl2 + " urlCc : " + urlCC);
        }
        // Applied now when the library answers, otherwise queued on RunnableManager like the
        // start-up runnable.
        Runnable r = new SetNotifyUrlRunnable(url, fburl1, fburl2, urlCC);
        if (isSoLoaded()) {
            r.run();
        } else {
            Logger.i(TAG, "test_setNotifyUrl: no so");
            RunnableManager.getInstance().addRunnable(r);
        }
    }

    /**
     * Reads the identity and stats switch from QHVCSdkConfig rather than the saved fields, and
     * returns early when that config is absent. The current config goes to native code at once,
     * then again when updateConfigFinish fires. isReload true loads with bid and ver; false clears
     * the local cache and reloads.
     */
    @SuppressWarnings("deprecation")
    public static void updateCloudControl(boolean enableCloudControl, boolean isReload) {

        QHVCSdkConfig config = QHVCSdk.getInstance().getConfig();
        if (config == null) {
            Logger.e(TAG, "updateCloudControl error! QHVCSdkConfig is NULL!");
            return;
        }


        final String bid = config.getAppId();
        final String ver = config.getAppVersion();
        final String mid = config.getMachineId();
        final boolean enableStats = config.getEnableStats();


        // With cloud control off, codec and WebRTC settings are not refreshed, but the config is
        // still applied to native code below.
        if (enableCloudControl) {
            Stats.setCodecInfo(bid, ver, mid);
            GPWebrtcSettings.getInstance().loadConfig(mContext);
        }
        Stats.setCloudControlToTranscore(enableStats);


        CloudControlManager.updateConfigCallback callback = new CloudControlManager.updateConfigCallback() {
            @Override
            public void updateConfigFinish() {
                Stats.setCloudControlToTranscore(enableStats);
            }
        };
        CloudControlManager.getInstance().setEnableCloudControl(enableCloudControl);
        if (isReload) {
            CloudControlManager.getInstance().loadConfig(mContext, null, bid, ver, callback);
        } else {
            CloudControlManager.getInstance().clearLocalCache();
            CloudControlManager.getInstance().reloadConfig(callback);
        }

    }

    /**
     * userBackground and userForeground forward the id to native code without checking start-up or
     * the library.
     */
    public static void userBackground(String uid) {
        Logger.iif(LogEntry.logGetTransportId(), TAG, "userBackground sid : " + uid);
        userbackground(checkParam(uid));
    }

    public static void userDestroy(String uid) {
    }

    public static void userForeground(String uid) {
        Logger.iif(LogEntry.logGetTransportId(), TAG, "userForeground sid : " + uid);
        userforeground(checkParam(uid));
    }

    public static void userStart(String uid, String appExt, String sn,
                                 String netType, String bsid) {
    }

    public static void userStop(String uid) {
    }

    private static native void userbackground(String sid);

    private static native void userdestroy(String sid);

    private static native void userforeground(String sid);

    private static native void userstart(String sid, String appExt,
                                         String sn, String netType, String bsid, String params);

    private static native void userstop(String sid);

    private static native void userstopparams(String sid, String params);
}
