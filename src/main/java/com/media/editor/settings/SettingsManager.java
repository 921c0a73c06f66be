package com.media.editor.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import com.media.editor.MediaApplication;

import java.lang.ref.WeakReference;

/**
 * The account's paid-VIP settings: the pay type and the VIP period last reported by the server,
 * kept in preferences. Nothing counts as paid until the server has reported a period that has
 * not ended yet.
 */
public class SettingsManager {

    private static final String PREFS_NAME = "vip_settings";
    private static final String KEY_PAY_TYPE = "pay_type";
    private static final String KEY_START_TIME = "vip_start_time";
    private static final String KEY_EXPIRE_TIME = "vip_expire_time";

    private static SettingsManager instance;

    private int payType;
    private long vipStartTime;
    private long vipExpireTime;
    /** The VIP entry of the overseas home, hidden while the VIP is paid. */
    private WeakReference<LinearLayout> vipView;

    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return MediaApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Reads the stored pay info. */
    public void load() {
        SharedPreferences prefs = prefs();
        payType = prefs.getInt(KEY_PAY_TYPE, 0);
        vipStartTime = prefs.getLong(KEY_START_TIME, 0);
        vipExpireTime = prefs.getLong(KEY_EXPIRE_TIME, 0);
        updateVipView();
    }

    /** Stores the pay info the server reported (times as the server sends them). */
    public void savePayInfo(int payType, long vipExpireTime, long vipStartTime) {
        this.payType = payType;
        this.vipExpireTime = vipExpireTime;
        this.vipStartTime = vipStartTime;
        prefs().edit()
                .putInt(KEY_PAY_TYPE, payType)
                .putLong(KEY_START_TIME, vipStartTime)
                .putLong(KEY_EXPIRE_TIME, vipExpireTime)
                .apply();
        updateVipView();
    }

    public int getPay_type() {
        return payType;
    }

    public long getVipStartTime() {
        return vipStartTime;
    }

    public long getVipExpireTime() {
        return vipExpireTime;
    }

    /** A pay type is known and the period has not ended (seconds or milliseconds). */
    public boolean isVipPaid() {
        if (payType == 0 || vipExpireTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long expireMillis = vipExpireTime < 100000000000L ? vipExpireTime * 1000 : vipExpireTime;
        return expireMillis > now;
    }

    /** Subtitles are unlocked by the paid VIP. */
    public boolean isSubtitleUnlocked() {
        return isVipPaid();
    }

    /** Shows the view while the VIP is not paid and hides it once it is. */
    public void registerView(LinearLayout view) {
        vipView = new WeakReference<>(view);
        updateVipView();
    }

    private void updateVipView() {
        LinearLayout view = vipView == null ? null : vipView.get();
        if (view != null) {
            view.setVisibility(isVipPaid() ? View.GONE : View.VISIBLE);
        }
    }
}
