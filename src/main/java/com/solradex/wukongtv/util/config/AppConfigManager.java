/*
 * Keeps the app's config record in a local database through the GPDataManager base class, and
 * getConfig returns it. The eagerly built singleton opens "wukongconfig_20.db" at version 2 with
 * an update listener and loads the stored rows. When none exist, it inserts a WKTVConfig filled
 * with defaults. Records pass unchanged through the encryptor and decryptor hooks.
 * fetchRemoteConfig hands a ConfigFetchTask, carrying a ConfigCallback, to its GPNetwork instance.
 */
package com.solradex.wukongtv.util.config;

import com.solradex.framework.data.GPData;
import com.solradex.framework.data.GPDataManager;
import com.solradex.framework.network.GPNetwork;
import com.solradex.manager.LibDbManager;
import com.solradex.wukongtv.data.ShareInfo;

import org.json.JSONArray;

public final class AppConfigManager extends GPDataManager {

    /**
     * Built when the class is initialised, so the database open, the load and any seeding all
     * happen on first use of the class, before getInstance returns.
     */
    private static AppConfigManager instance = new AppConfigManager();

    private GPNetwork network;
    private LibDbManager.DbConfig config;

    public static AppConfigManager getInstance() {
        return instance;
    }

    private AppConfigManager() {
        super(WKTVConfig.class);

        network = new GPNetwork();

        config = new LibDbManager.DbConfig();
        config.setDbName("wukongconfig_20.db");
        config.setDbVersion(2);
        // dbUpdateListener is declared further down, but Java runs field initializers after super
        // and before this body, so it is already set here.
        config.setUpdateListener(dbUpdateListener);
        openDbWithConfig(config);

        // The count checked below reflects what loadDatas read, which is how a stored config is
        // told apart from a first run.
        loadDatas();

        // seed default settings on first run
        if (getDataCount() == 0) {
            WKTVConfig configity = new WKTVConfig();

            configity.setPayChannel("zfb,weixin");
            configity.setFastPay(1);
            configity.setShowHost(0);

            // An offset of zero makes getNowTime and getNowTimeMilliseconds follow the device
            // clock until another value is set.
            configity.setTime(0);

            configity.setRegisterAgreement("http://www.streamsite.example/agreement/user-register.html");
            configity.setPullBaseUrl("pl3.live.streamsite.example");
            configity.setPushBaseUrl("ps3.live.streamsite.example");
            configity.setKey("value1111");
            configity.setShareHost("http://www.streamsite.example/share/anthor.html");
            configity.setShareRoom("http://www.streamsite.example/share/share.html");
            configity.setShareDownload("http://www.streamsite.example/share/download.html");
            configity.setHost_rec("新秀推荐");
            configity.setBe_host("http://m.streamsite.example/user/want-be-anchor.html");
            configity.setHost_rule("http://m.streamsite.example/agreement/anchor-rule.html");
            configity.setShow_rule("http://m.streamsite.example/agreement/user-live.html");
            configity.setPrivacy_agreement("http://m.streamsite.example/agreement/user-privacy-register.html");
            configity.setSignin("http://m.streamsite.example/mobile/signin.html");
            configity.setWukong_star("0");
            configity.setOne_key_login("0");
            configity.setWukong_hd_link("http://m.streamsite.example/star.html");
            configity.setWukong_hd_refresh("5");
            configity.setSignInLogoutUrl("http://relation.gamebox.example/9/coupon/code#");
            configity.setFindpassword("http://accounts.example/findpwdwap?client=app");
            configity.setBlack_model_tips("请您在设置-权限管理-快剪辑-打开悬浮窗设置");

            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setDesc("年轻人最爱的直播平台，悟空TV等你来！悟空之星争霸赛，快来支持你最爱的主播吧！");
            shareInfo.setTitle("悟空之星争霸赛，看看谁才是你最爱的男神女神！");
            shareInfo.setPic("http://img.example/t01ddd63b71c5ef013d.jpg");
            shareInfo.setUrl("http://m.streamsite.example/star.html?__src=sjwk_appstarshare");
            configity.setStar_share(shareInfo);
            configity.setPull_stat_interval("60");
            configity.setAndroid_hostguide("http://m.streamsite.example/agreement/anthor-use-course-Android.html");
            configity.setAndroid_hostguide_allin("http://m.streamsite.example/agreement/anthor-use-course-Android.html");
            configity.setWukong_living_star("0");
            configity.setAllLive("0");
            configity.setCertification("");
            configity.setHehe("0");
            configity.setNTags("#*|*#");
            configity.setPTags("##|##");
            // The filled record is handed to the base class; getConfig later reads data index 0.
            updateData(configity);
        }
    }

    @Override
    public GPData encryptor(GPData gpData) {
        // no encryption is applied
        return gpData;
    }

    @Override
    public GPData decryptor(GPData gpData) {
        // no decryption is applied
        return gpData;
    }

    /**
     * Returns the record at index 0, or null when no data is held, so callers must handle null.
     */
    public WKTVConfig getConfig() {
        if (getDataCount() > 0) {
            return (WKTVConfig) getData(0);
        }

        return null;
    }

    /**
     * Passes this manager to ConfigDbUpdateListener while construction is still under way.
     */
    private LibDbManager.DbUpdateListener dbUpdateListener = new ConfigDbUpdateListener(this);

    /**
     * fetch server's config
     *
     * @param url      config url
     * @param callback callback to notify session result
     */
    public void fetchRemoteConfig(String url, ConfigCallback callback) {
        // This method only hands the task to GPNetwork.get. The URL, the callback and this manager
        // travel inside ConfigFetchTask.
        network.get(new ConfigFetchTask(this, url, callback));
    }

    // parses an int, falling back to the given default
    final int parseInt(String value, int defaultValue) {
        // Any exception, including from null or non-numeric text, leaves the default. For example,
        // parseInt("60", 0) gives 60, while parseInt("6o", 5) and parseInt(null, 5) both give 5.
        int ret = defaultValue;
        try {
            ret = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Receives fetchRemoteConfig results. onUpdate carries the new version, the APK link, its MD5
     * and a force flag as an int.
     */
    public interface ConfigCallback {
        void onStart();
        void onFailure();
        void onUpdate(String version, String apkUrl, String md5, int force);
        void onNoUpdate();
        void onListLoaded(JSONArray array);
        void onComplete();
    }

}
