/*
 * Singleton wrapper that keeps the SDK's persistent settings, IDs and timestamps through SpHelper,
 * one string key per value. getInstance creates the instance once, and its constructor initialises
 * SpHelper with the application context. Each public getter or setter forwards to a private get or
 * set overload, chosen by the static type of the default or value. Getters fall back to fixed
 * defaults: 0 for times and the version code, an empty string for IDs, tokens and the class name,
 * true for the network flag and the status flag, and false for the three switch flags.
 */
package com.qihoo.pushsdk.utils;

import android.content.Context;

import com.qihoo.pushsdk.sphelper.SpHelper;

/**
 * SharePreference读取，写入工具类
 */
public class SharePreferenceUtils {

    /**
     * Holds the one instance created by getInstance.
     */
    private static SharePreferenceUtils instance;

    /**
     * 唯一设备ID
     */
    private static final String UNIQUE_DEVICE_ID = "unique_device_id";

    /**
     * second token
     */
    private static final String MANUFACTURER_DEVICE_TOKEN = "manufacturer_device_token";

    /**
     * second token send time
     */
    private static final String MANUFACTURER_DEVICE_TOKEN_SEND_TIME =
            "manufacturer_device_token_send_time";

    /**
     * 消息去重ID
     */
    private static final String SHARED_PRE_MESSAGE_IDS = "share_pre_key_message_id";

    /**
     * appid
     */
    private static final String SHARED_PRE_KEY_APP_ID = "share_pre_key_appid";

    /**
     * 快应用免解析切换状态
     */
    private static final String SHARE_PRE_KEY_SUPPORT_CLOSE_SDK_PARSE = "share_pre_key_support_close_sdk_parse";

    /**
     * 快应用搭载切换状态
     */
    private static final String SHARE_PRE_KEY_SUPPORT_MULTIPLEX = "share_pre_key_support_multiplex";

    /**
     * 开放API切换状态
     */
    private static final String SHARE_PRE_KEY_SUPPORT_OPEN_API = "share_pre_key_support_open_api";

    /**
     * 是否启用网络标识
     */
    private static final String SHARE_PRE_KEY_ENABLE_NETWORK = "share_pre_key_enable_network";

    /**
     * 个推进程启动时间
     */
    private static final String SHARE_PRE_KEY_GETUI_ALIVE_LAST_TIME = "share_pre_key_getui_alive_last_time";

    /**
     * 极光进程启动时间
     */
    private static final String SHARE_PRE_KEY_JIGUANG_ALIVE_LAST_TIME = "share_pre_key_jiguang_alive_last_time";

    /**
     * 进程启动时间
     */
    private static final String SHARE_PRE_KEY_ALIVE_LAST_TIME = "share_pre_key_alive_last_time";

    /**
     * 友盟进程启动时间
     */
    private static final String SHARE_PRE_KEY_UMENG_ALIVE_LAST_TIME = "share_pre_key_umeng_alive_last_time";

    /**
     * 接收事件Intent类名
     */
    private static final String SHARE_PRE_KEY_PUSH_INTENT_SERVICE_CLASS_NAME =
            "share_pre_key_push_intent_service_class_name";

    /**
     * 上一次接收到new gt状态变量状态时间
     */
    private static final String SHARE_PRE_KEY_QUERY_GT_LAST_TIME = "share_pre_key_query_gt_last_time";

    /**
     * 友盟是否支持变量
     */
    private static final String SHARE_PRE_KEY_QUERY_UMENG_STATUS = "share_pre_key_query_umeng_status";

    /**
     * OPPO push版本号
     */
    private static final String SHARE_PRE_KEY_OPPO_PUSH_VERSION_CODE = "share_pre_key_oppo_push_version_code";

    /**
     * 获取OPPO push版本号
     */
    public int getOppoPushVersionCode() {
        // Returns 0 until a version code has been saved.
        return get(SHARE_PRE_KEY_OPPO_PUSH_VERSION_CODE, 0);
    }

    /**
     * 设置OPPO Push版本号
     */
    public void setOppoPushVersionCode(int versionCode) {
        set(SHARE_PRE_KEY_OPPO_PUSH_VERSION_CODE, versionCode);
    }

    /**
     * 友盟是否支持
     */
    public boolean getUmengOpenStatus() {
        // Defaults to true, so the feature counts as supported until false is stored.
        return get(SHARE_PRE_KEY_QUERY_UMENG_STATUS, true);
    }

    /**
     * 设置友盟开启状态
     */
    public void setUmengOpenStatus(boolean status) {
        set(SHARE_PRE_KEY_QUERY_UMENG_STATUS, status);
    }

    /**
     * 设置接收事件类名
     */
    public void setPushIntentServiceClassName(String clazz) {
        set(SHARE_PRE_KEY_PUSH_INTENT_SERVICE_CLASS_NAME, clazz);
    }

    /**
     * 获取接收事件类名
     */
    public String getPushIntentServiceClassName() {
        // An empty string means no class name has been stored yet.
        return get(SHARE_PRE_KEY_PUSH_INTENT_SERVICE_CLASS_NAME, "");
    }

    /**
     * 获取进程启动时间
     */
    public long getStartAliveEventTime() {
        // The (long) cast makes Java pick the long overload. A plain 0 would call the int getter
        // and read this key as an int.
        return get(SHARE_PRE_KEY_ALIVE_LAST_TIME, (long) 0);
    }

    /**
     * 设置启动事件时间
     */
    public void setStartAliveEventTime(long time) {
        set(SHARE_PRE_KEY_ALIVE_LAST_TIME, time);
    }

    /**
     * 获取极光进程启动时间
     */
    public long getJiguangAliveEventTime() {
        return get(SHARE_PRE_KEY_JIGUANG_ALIVE_LAST_TIME, (long) 0);
    }

    /**
     * 设置极光进程事件时间
     */
    public void setJiguangAliveEventTime(long time) {
        set(SHARE_PRE_KEY_JIGUANG_ALIVE_LAST_TIME, time);
    }

    /**
     * 获取个推进程启动时间
     */
    public long getGetuiAliveEventTime() {
        return get(SHARE_PRE_KEY_GETUI_ALIVE_LAST_TIME, (long) 0);
    }

    /**
     * 设置个推进程事件时间
     */
    public void setGetuiAliveEventTime(long time) {
        set(SHARE_PRE_KEY_GETUI_ALIVE_LAST_TIME, time);
    }

    /**
     * 获取是否启用网络
     */
    public boolean getEnableNetwork() {
        // Defaults to true, so network use counts as enabled until false is stored.
        return get(SHARE_PRE_KEY_ENABLE_NETWORK, true);
    }


    /**
     * 保存是否启用网络
     */
    public void setEnableNetwork(boolean enable) {
        set(SHARE_PRE_KEY_ENABLE_NETWORK, enable);
    }

    /**
     * 获取友盟进程启动时间
     */
    public long getUmengAliveEventTime() {
        return get(SHARE_PRE_KEY_UMENG_ALIVE_LAST_TIME, (long) 0);
    }

    /**
     * 设置友盟进程事件时间
     */
    public void setUmengAliveEventTime(long time) {
        set(SHARE_PRE_KEY_UMENG_ALIVE_LAST_TIME, time);
    }


    /**
     * 是否支持开放API
     */
    public boolean getSupportOpenApi() {
        // Defaults to false until a state is saved; the same holds for the other two switch flags
        // below.
        return get(SHARE_PRE_KEY_SUPPORT_OPEN_API, false);
    }

    /**
     * 保存快应用开放API切换状态
     */
    public void setSupportOpenApi(boolean bool) {
        set(SHARE_PRE_KEY_SUPPORT_OPEN_API, bool);
    }

    /**
     * 快应用搭载切换状态
     */
    public boolean getSupportMultiplex() {
        // Returns false when nothing is stored, like the open API flag.
        return get(SHARE_PRE_KEY_SUPPORT_MULTIPLEX, false);
    }


    /**
     * 保存快应用搭载切换状态
     */
    public void setSupportMultiplex(boolean bool) {
        set(SHARE_PRE_KEY_SUPPORT_MULTIPLEX, bool);
    }

    /**
     * 获取快应用是否关闭sdk内部解析
     */
    public boolean getCloseSdkParseMessage() {
        // Returns false when nothing is stored, so parsing counts as not closed.
        return get(SHARE_PRE_KEY_SUPPORT_CLOSE_SDK_PARSE, false);
    }


    /**
     * 保存快应用是否关闭sdk内部解析
     */
    public void setCloseSdkParseMessage(boolean bool) {
        set(SHARE_PRE_KEY_SUPPORT_CLOSE_SDK_PARSE, bool);
    }

    /**
     * 获取消息去重ID
     */
    public String getMessagesId() {
        // All message IDs are kept as one string under a single key; an empty string means none
        // are stored.
        return get(SHARED_PRE_MESSAGE_IDS, "");
    }

    /**
     * 保存消息去重ID
     */
    public void setMessagesId(String id) {
        set(SHARED_PRE_MESSAGE_IDS, id);
    }

    /**
     * 上一次接收到new gt的时间
     */
    public long getQueryGTStatusTime() {
        // Returns 0 when no time has been saved, like the other long timestamps.
        return get(SHARE_PRE_KEY_QUERY_GT_LAST_TIME, (long) 0);
    }

    /**
     * 保存上一次获取new gt的时间
     */
    public void setQueryGTStatusTime(long time) {
        set(SHARE_PRE_KEY_QUERY_GT_LAST_TIME, time);
    }

    /***
     * 获取唯一ID
     * ***/
    public String getUniqueDeviceId() {
        // An empty string means no unique ID has been saved yet.
        return get(UNIQUE_DEVICE_ID, "");
    }

    /***
     * 保存唯一ID
     * ***/
    public void setUniqueDeviceId(String uniqueId) {
        set(UNIQUE_DEVICE_ID, uniqueId);
    }

    /**
     * 获取 second token
     */
    public String getManufacturerDeviceToken() {
        // An empty string means no token has been saved yet.
        return get(MANUFACTURER_DEVICE_TOKEN, "");
    }

    /**
     * 保存 second token
     */
    public void setManufacturerDeviceToken(String token) {
        set(MANUFACTURER_DEVICE_TOKEN, token);
    }

    /**
     * 获取 second token send time
     */
    public String getSendTokenLastTime() {
        // This send time is stored as a string, unlike the other timestamps, which are longs; the
        // empty default means it was never sent.
        return get(MANUFACTURER_DEVICE_TOKEN_SEND_TIME, "");
    }

    /**
     * 保存 second token send time
     */
    public void setSendTokenLastTime(String time) {
        set(MANUFACTURER_DEVICE_TOKEN_SEND_TIME, time);
    }

    /**
     * 获取appid
     */
    public String getAppId() {
        // An empty string means no app ID has been saved.
        return get(SHARED_PRE_KEY_APP_ID, "");
    }

    /**
     * 保存appid
     */
    public void setAppId(String appId) {
        set(SHARED_PRE_KEY_APP_ID, appId);
    }

    /**
     * SpHelper is initialised with the application context so that no activity context is held.
     * Errors are swallowed, so construction never throws.
     */
    private SharePreferenceUtils(Context c) {
        try {
            SpHelper.init(c.getApplicationContext());
        } catch (Throwable e) {
        }
    }

    /**
     * Double-checked: the outer check skips the lock once the instance exists. The inner check
     * stops two threads that both saw null from creating two instances. Only the first caller's
     * context is used.
     */
    public static SharePreferenceUtils getInstance(Context c) {
        if (instance == null) {
            synchronized (SharePreferenceUtils.class) {
                if (instance == null) {
                    instance = new SharePreferenceUtils(c);
                }
            }
        }
        return instance;
    }

    /**
     * The read overload is chosen by the default's static type, so each key must be read with the
     * same type it was written with.
     */
    private int get(String key, int defValue) {
        return SpHelper.getInt(key, defValue);
    }

    private long get(String key, long defValue) {
        return SpHelper.getLong(key, defValue);
    }

    private String get(String key, String defValue) {
        return SpHelper.getString(key, defValue);
    }

    private boolean get(String key, boolean defValue) {
        return SpHelper.getBoolean(key, defValue);
    }

    /**
     * The write overload is chosen by the value's static type, which must match the type the
     * getter for that key reads back.
     */
    private void set(String key, int value) {
        SpHelper.put(key, value);
    }

    private void set(String key, String value) {
        SpHelper.put(key, value);
    }

    private void set(String key, boolean value) {
        SpHelper.put(key, value);
    }

    private void set(String key, long value) {
        SpHelper.put(key, value);
    }
}
