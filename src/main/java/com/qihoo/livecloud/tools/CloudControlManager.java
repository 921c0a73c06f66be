/*
 * Fetches a per-app remote configuration JSON, caches it in memory and in shared preferences, and
 * refreshes it periodically. loadConfig records the app id and version, creates the preferences
 * wrapper and a main-thread Handler, then triggers updateGodSeesConfig. That method posts a
 * request and, whether it succeeds or fails, stores any new config, rebuilds the refresh Timer
 * through the Handler and notifies every registered callback. The Timer task calls
 * updateGodSeesConfig again, so fetches repeat at the interval read from the cached config.
 * getConfigJson serves the in-memory copy, falling back to a Base64 string stored under an
 * area-specific preferences key.
 */
package com.qihoo.livecloud.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.livecloud.network.HttpCallBack;
import com.qihoo.livecloud.network.LCHttpPost;
import com.qihoo.livecloud.network.LiveCloudHttpParam;
import com.qihoo.livecloud.sdk.ServiceAreaConfig;
import com.qihoo.livecloud.utils.JsonUtils;
import com.qihoo.livecloud.utils.PreferencesUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudControlManager {
    private static final String SP_NAME = "sp.livecloud.database";
    private static final int SP_MODE = Context.MODE_PRIVATE;
    private static final String KEY_CONFIG = "key.config2";
    static final String TAG = "LiveCloud_NewCloudControl";
    /**
     * Default refresh period in milliseconds: 5 * 60 * 1000 = 300000, used when the config gives
     * no nonzero update_interval.
     */
    private static final int CONFIG_UPATE_INTERVAL_TIME = 5 * 60 * 1000;

    private Context sContext;
    private volatile SharedPreferences sDatabase;
    private PreferencesUtils preferencesUtils;
    private String mBid;
    private String mVersion;
    /**
     * When false, loadConfig and reloadConfig skip the network fetch and only notify callbacks.
     */
    private boolean enable = true;

    /**
     * Guarded by synchronized(this); doCallBack reads a copy taken through getAllCallback.
     */
    private Set<updateConfigCallback> mCallbacks = new HashSet<updateConfigCallback>();

    private Handler mHandler;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    private static CloudControlManager instance;

    /**
     * Lazily creates one shared instance; synchronized so concurrent first calls cannot create
     * two.
     */
    public synchronized static CloudControlManager getInstance() {
        if (instance == null) {
            instance = new CloudControlManager();
        }
        return instance;
    }

    /**
     * Writes are dropped until a PreferencesUtils exists, which loadConfig or
     * getConfigJson(Context) create.
     */
    final void setString(String key, String value) {

        if (preferencesUtils != null)
            preferencesUtils.putString(key, value);

    }


    private String getString(String key) {

        if (preferencesUtils != null)
            return preferencesUtils.getString(key);

        return "";
    }

    /**
     * Set while a request is in flight so further calls return at once; both HTTP callbacks clear
     * it.
     */
    AtomicBoolean mUpdatingConfig = new AtomicBoolean(false);

    /**
     * Returns with no request and no callbacks when no app id is set or a request is already
     * running; callbacks registered meanwhile are notified when the running request finishes,
     * since doCallBack walks every registered callback.
     */
    public void updateGodSeesConfig() {

        if (TextUtils.isEmpty(mBid)) {
            return;
        }

        if (mUpdatingConfig.get()) {
            return;
        }

        mUpdatingConfig.set(true);

        String urlConfig = ServiceAreaConfig.getCloudControlURL();

        HashMap<String, String> keyValuePair = new HashMap<String, String>();
        // App id and version are URL-safe encoded before going into the POST form.
        keyValuePair.put("app_name", UrlSafeEncode.encode(mBid));
        keyValuePair.put("platform", "android");
        keyValuePair.put("version", UrlSafeEncode.encode(mVersion));
        LiveCloudHttpParam param = new LiveCloudHttpParam();
        param.setPostParameter(keyValuePair);
        new LCHttpPost(urlConfig, param, new HttpCallBack() {

            @Override
            public void onProgressAdd(int addSize) {
            }

            @Override
            public void onSuccess(String result) {
                Logger.i(TAG, TAG + "，updateGodSeesConfig onSuccess result : " + result);
                // Cleared first so a refresh started from a callback or the timer is not turned
                // away.
                mUpdatingConfig.set(false);

                String decryptedJson = null;

                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsObj = new JSONObject(result);
                        int errorno = JsonUtils.getJsonInt(jsObj, "errno", -1);

                        JSONObject jData = jsObj.optJSONObject("data");

                        // Only errno 0 with a data object changes the config; any other reply
                        // keeps the previous config but still reschedules and notifies below.
                        if (errorno == 0 && jData != null) {
                            int encrypt = JsonUtils.getJsonInt(jData, "encrypt", -1);
                            String data = JsonUtils.getJsonString(jData, "ccdata");

                            // encrypt 0 stores ccdata as received, 1 stores the output of
                            // decryptAES, and any other value leaves the config unchanged; the
                            // saved copy is Base64 encoded under the key for the current service
                            // area.
                            if (encrypt == 0) {
                                mConfigJson = data;

                                setString(getCurrConfigKey(), URLSafeBase64.encodeToString(mConfigJson));
                            } else if (encrypt == 1) {
                                decryptedJson = decryptAES(data);
                                mConfigJson = decryptedJson;
                                Logger.i(TAG, TAG + ", set cloudControl : " + decryptedJson);
                                setString(getCurrConfigKey(), URLSafeBase64.encodeToString(mConfigJson));
                            } else {
                                Logger.e(TAG, "error! encrypt error, encrypt : " + encrypt);
                            }
                        }

                    } catch (JSONException e) {
                        Logger.e(TAG, e.getMessage());
                        e.printStackTrace();
                    }
                }

                // Runs after every reply, including a JSON parse failure, so the refresh cycle
                // keeps going.
                setupUpdateTimer();
                doCallBack();
            }

            @Override
            public void onFailed(int code, String errMsg) {

                Logger.i(TAG, TAG + "，updateGodSeesConfig onFailed, errCode : " + code + ", errMessage: " + errMsg);
                mUpdatingConfig.set(false);
                setupUpdateTimer();
                doCallBack();
            }

        }).post();
    }

    @Override
    protected void finalize() throws Throwable {
        unInitUpdateTimer();
        super.finalize();
    }

    /**
     * Posts to the main-looper Handler so timer replacement runs on one thread; does nothing until
     * loadConfig has created the Handler. The old timer is cancelled before a new one is built
     * because a cancelled Timer cannot schedule again.
     */
    final void setupUpdateTimer() {
        if (mHandler != null) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    unInitUpdateTimer();
                    initUpdateTimer();
                }
            });
        }
    }

    /**
     * Returns the text from Stats.decryptConfig, or an empty string for null input or any thrown
     * error, so callers never see an exception.
     */
    static String decryptAES(String text) {
        if (text == null) {
            return "";
        }
        try {
            String json = Stats.decryptConfig(text.getBytes("UTF-8"));
            Logger.v(TAG, "json " + json);

            return json;

        } catch (Throwable e1) {
            e1.printStackTrace();
            Logger.e(TAG, "json " + e1.getMessage());
            return "";
        }
    }


    String mConfigJson;
    private Object mLockObject = new Object();

    /**
     * When the in-memory copy is null or empty, decodes the URL-safe Base64 string stored under
     * the current area key as UTF-8. The lock stops two threads from reloading at once; the result
     * can still be null or empty when nothing was stored.
     */
    public String getConfigJson() {
        synchronized (mLockObject) {
            if (TextUtils.isEmpty(mConfigJson)) {
                String bs64Json = getString(getCurrConfigKey());

                if (bs64Json != null) {
                    byte[] d = URLSafeBase64.decode(bs64Json);
                    if (d != null) {
                        try {
                            mConfigJson = new String(d, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return mConfigJson;
        }
    }

    /**
     * Lets callers read the cached config before loadConfig by creating the preferences wrapper
     * from the given context.
     */
    public String getConfigJson(Context pContext) {

        if (preferencesUtils == null)
            preferencesUtils = new PreferencesUtils(pContext, SP_NAME);

        return getConfigJson();
    }

    /**
     * Drops only the in-memory copy; the next getConfigJson reads the stored copy back from
     * preferences.
     */
    public void clearLocalCache() {
        mConfigJson = null;
    }

    /**
     * Must run before refreshes can be rescheduled, since it creates the Handler that
     * setupUpdateTimer needs. The callback is registered before the fetch so it hears when that
     * fetch ends.
     */
    public void loadConfig(Context ctx, String url, String bid, String ver, updateConfigCallback callback) {
        sContext = ctx;
        mBid = bid;
        mVersion = ver;
        addCallback(callback);

        if (preferencesUtils == null)
            preferencesUtils = new PreferencesUtils(sContext, SP_NAME);

        if (mHandler == null)
            mHandler = new Handler(Looper.getMainLooper());

        if (enable) {
            updateGodSeesConfig();
        } else {
            doCallBack();
        }
    }

    public void setEnableCloudControl(boolean enable) {
        this.enable = enable;
    }

    /**
     * Cancels the current timer before fetching; the reply rebuilds it through setupUpdateTimer.
     */
    public void reloadConfig(updateConfigCallback callback) {
        addCallback(callback);
        unInitUpdateTimer();

        if (enable) {
            updateGodSeesConfig();
        } else {
            doCallBack();
        }
    }

    public void addCallback(updateConfigCallback callback) {
        synchronized (this) {
            if (callback != null) {
                mCallbacks.add(callback);
            }
        }
    }

    public void removeCallback(updateConfigCallback callback) {
        synchronized (this) {
            if (callback != null) {
                mCallbacks.remove(callback);
            }
        }
    }

    /**
     * Reads common.update_interval in seconds from the cached config and converts it to
     * milliseconds: 60 gives 60000 ms between fetches, while a missing, unparsable or zero value
     * falls back to 300000 ms. The first run comes one interval after scheduling, then repeats at
     * that fixed rate.
     */
    public void initUpdateTimer() {
        String jsonString = getConfigJson();

        long mUpdateInterval = 0;

        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);

                JSONObject common = jsonObject.optJSONObject("common");
                if (common != null && common.has("update_interval")) {
                    mUpdateInterval = common.getLong("update_interval") * 1000;
                    Logger.v(TAG, "comm json get update_interval " + mUpdateInterval);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (mUpdateInterval == 0) {
            mUpdateInterval = CONFIG_UPATE_INTERVAL_TIME;
        }

        if (mTimer == null) {
            mTimer = new Timer();
        }

        // Timer and task are reused only if still set; setupUpdateTimer clears both first, so
        // calls made through it build fresh ones.
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    updateGodSeesConfig();
                }
            };
        }

        // A TimerTask can be scheduled only once, so calling again without unInitUpdateTimer
        // throws here; the exception is ignored and the existing schedule keeps running.
        try {
            mTimer.scheduleAtFixedRate(mTimerTask, mUpdateInterval, mUpdateInterval);
        } catch (Exception e) {

        }
    }

    public void unInitUpdateTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Iterates a snapshot, so a callback may add or remove callbacks while being notified.
     */
    final void doCallBack() {
        Set<updateConfigCallback> callbacks = getAllCallback();
        if (callbacks != null) {
            for (updateConfigCallback callback : callbacks) {
                if (callback != null) {
                    callback.updateConfigFinish();
                }
            }
        }
    }


    private Set<updateConfigCallback> getAllCallback() {
        Set<updateConfigCallback> keepList = new HashSet<updateConfigCallback>();
        synchronized (this) {
            keepList.addAll(mCallbacks);
        }
        return keepList;
    }

    /**
     * Area "cn" or an empty area maps to "key.config2"; any other area such as "us" maps to
     * "key.config2.us", so each area keeps its own stored config.
     */
    final String getCurrConfigKey() {
        String appArea = ServiceAreaConfig.getCurrentArea();

        if (!TextUtils.isEmpty(appArea) && !appArea.equals("cn")) {
            return KEY_CONFIG + "." + appArea;
        } else {
            return KEY_CONFIG;
        }
    }

    public interface updateConfigCallback {
        public void updateConfigFinish();
    }


    @Deprecated
    public void setConfigUrl(String url) {
    }
}
