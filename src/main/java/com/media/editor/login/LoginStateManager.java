/*
 * Keeps local login and popup bookkeeping in the private preferences file user_info through one
 * lazily created LoginPrefs. A single process-wide instance from getInstance serves every caller,
 * and each accessor reads or writes one or two keys using the application context. Counters are
 * read, incremented and written back, so show counts survive restarts; writes use apply, which
 * updates memory at once and saves to disk in the background. Getters return fixed defaults when a
 * key was never written, so a fresh install yields those defaults.
 */
package com.media.editor.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.media.editor.MediaApplication;
import com.solradex.wukongtv.account.LoginPrefs;

/**
 * 管理登录相关的本地用户数据
 */

public class LoginStateManager {
    private static final String TAG = "UserSpInfoUtils";
    private static final String SP_NAME = "user_info";
    private static final String KEY_LAST_USE_TIME = "cache_key_last_use_time";
    private static final String KEY_POPUP_FREQUENCY = "cache_key_popup_frequency";
    private static final String KEY_POPUP_CUR_FREQUENCY = "cache_key_popup_cur_frequency";
    private static final String KEY_POPUP_INTERVAL = "cache_key_popup_interval";
    private static final String KEY_EVER_LOGIN_SUC = "cache_key_ever_login_suc";
    private static final String KEY_POPUP_DO_VIDEO_CUR_FREQUENCY = "cache_key_popup_do_video_cur_frequency";
    private static final String KEY_POPUP_DO_VIDEO_SHOW_TIME = "cache_key_popup_do_video_show_time";
    private static final String KEY_WATERMARK_CONSUME_NOTIFY = "cache_key_watermark_consume_notify";
    private static final String KEY_ACTIVATE_CODE_SUC = "cache_key_activate_code_suc";
    private static LoginStateManager instance;

    private LoginPrefs prefs;

    /**
     * Double-checked locking creates the instance once; later calls return it without taking the
     * lock.
     */
    public static LoginStateManager getInstance() {
        if (instance == null) {
            synchronized (LoginStateManager.class) {
                if (instance == null) {
                    instance = new LoginStateManager();
                }
            }
        }
        return instance;
    }

    private LoginPrefs getPrefs(Context ctx) {
        // The first context passed is kept; later calls reuse the same LoginPrefs whatever context
        // they give.
        if (prefs == null) {
            prefs = new LoginPrefs(ctx, SP_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * 保存用户最后一次使用的时间
     */
    public void saveLastUseTime() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Stores wall-clock milliseconds from System.currentTimeMillis.
        editor.putLong(KEY_LAST_USE_TIME, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * 获取用户最后一次使用的时间
     */
    public long getLastUseTime() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return 0;
        }
        // Returns 0 if no use time has been saved.
        return prefs.getLong(KEY_LAST_USE_TIME, 0);
    }

    /**
     * 保存弹窗频率和间隔
     */
    public void savePopupConfig(int frequency, long interval) {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Frequency and interval go into one editor, so a single apply writes both.
        editor.putInt(KEY_POPUP_FREQUENCY, frequency);
        editor.putLong(KEY_POPUP_INTERVAL, interval);
        editor.apply();
    }

    /**
     * 获取弹窗频率
     */
    public int getPopupFrequency() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return -1;
        }
        // -1 means no frequency has been saved.
        return prefs.getInt(KEY_POPUP_FREQUENCY, -1);
    }

    /**
     * 获取弹窗间隔
     */
    public long getPopupInterval() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return -1;
        }
        // -1 means no interval has been saved; the unit is whatever savePopupConfig was given.
        return prefs.getLong(KEY_POPUP_INTERVAL, -1);
    }

    /**
     * 累加当前弹窗频率
     */
    public void incrementPopupCurFrequency() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        // Read, add one, write back: a stored 2 becomes 3, and a missing key becomes 1.
        int frequency = prefs.getInt(KEY_POPUP_CUR_FREQUENCY, 0);
        frequency++;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_POPUP_CUR_FREQUENCY, frequency);
        editor.apply();
    }

    /**
     * 获取当前弹窗频率
     */
    public int getPopupCurFrequency() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return -1;
        }
        // Unlike getPopupFrequency, a missing count reads as 0, not -1.
        return prefs.getInt(KEY_POPUP_CUR_FREQUENCY, 0);
    }

    /**
     * 设置已经登陆成功过的标志
     */
    public void setEverLoginSuc() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Only ever set to true here; no method of this class clears it.
        editor.putBoolean(KEY_EVER_LOGIN_SUC, true);
        editor.apply();
    }

    /**
     * 用户是否已经登陆成功过
     */
    public boolean isEverLoginSuc() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return false;
        }
        // false until setEverLoginSuc has run.
        return prefs.getBoolean(KEY_EVER_LOGIN_SUC, false);
    }

    /**
     * 累加引导弹窗显示次数并记录显示时间
     */
    public void recordPopupDoVideo() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        // Count and show time are written in one apply, so the stored time belongs to the latest
        // increment: a stored 4 becomes 5 together with the current time.
        int frequency = prefs.getInt(KEY_POPUP_DO_VIDEO_CUR_FREQUENCY, 0);
        frequency++;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_POPUP_DO_VIDEO_CUR_FREQUENCY, frequency);
        editor.putLong(KEY_POPUP_DO_VIDEO_SHOW_TIME, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * 获取引导弹窗显示次数
     */
    public int getPopupDoVideoCurFrequency() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return -1;
        }
        // A missing count reads as 0.
        return prefs.getInt(KEY_POPUP_DO_VIDEO_CUR_FREQUENCY, 0);
    }

    /**
     * 获取引导弹窗上次显示时间
     */
    public long getPopupDoVideoShowTime() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return -1;
        }
        // 0 means the guide popup has never been recorded.
        return prefs.getLong(KEY_POPUP_DO_VIDEO_SHOW_TIME, 0);
    }

    /**
     * 获取消耗次数提醒信息
     */
    public boolean isWatermarkConsumeNotify() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return true;
        }
        // Defaults to true, so the notice stays on until setWatermarkConsumeNotify(false) is
        // stored.
        return prefs.getBoolean(KEY_WATERMARK_CONSUME_NOTIFY, true);
    }

    /**
     * 设置激活码激活成功的标志
     */
    public void setActivateCodeSuc() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Like the login flag, this class only ever sets it to true.
        editor.putBoolean(KEY_ACTIVATE_CODE_SUC, true);
        editor.apply();
    }

    /**
     * 获取激活码激活成功的信息
     */
    public boolean isActivateCodeSuc() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return false;
        }
        // false until setActivateCodeSuc has run.
        return prefs.getBoolean(KEY_ACTIVATE_CODE_SUC, false);
    }

    /**
     * 设置消耗次数提醒信息
     */
    public void setWatermarkConsumeNotify(boolean watermarkConsumeNotify) {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Unlike the other flags, this one can be switched back on or off.
        editor.putBoolean(KEY_WATERMARK_CONSUME_NOTIFY, watermarkConsumeNotify);
        editor.apply();
    }
}
