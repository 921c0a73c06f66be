/*
 * Keeps a per-day app start counter in the vip_product_discount preferences and answers two
 * promotion checks from cloud config and VIP state. The counter is one string: the local
 * yyyy-MM-dd date, an underscore, then the count. saveStartNum writes today's date with
 * getStartNum plus one, so the first start of a new day stores 1.
 */
package com.media.editor.material.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.vip.VipManager;
import com.media.editor.util.CloudConfig;
import com.solradex.wukongtv.account.LoginPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

import common.logger.Logger2;

/**
 * 公用促销处理
 */

public class PromotionHelper {
    private final String TAG = "VipProductListvipextHelper";


    /**
     * Created once on first use with the first context passed, then shared by every static method
     * afterwards.
     */
    private static LoginPrefs prefs;

    public PromotionHelper() {
    }

    private static final String startNumDayKey = "app_start_num_day";

    public static void saveStartNum(){
        LoginPrefs sp = getPrefs(MediaApplication.getContext());

        if(sp == null)
            return;

        String date = getDate();
        int startNum = getStartNum() + 1;
        Logger2.e("mtest", "save startNum: " + date + "_" + startNum);

        SharedPreferences.Editor edit = sp.edit();
        edit.putString(startNumDayKey, date + "_" + startNum);
        edit.apply();
    }


    private static String readStartNum(){
        LoginPrefs sp = getPrefs(MediaApplication.getContext());

        if(sp == null)
            return "";

        return sp.getString(startNumDayKey, "");
    }


    public static int getStartNum(){
        String date = getDate();
        String content = readStartNum();

        int startNumInt = 0;

        try {
            // The date fills characters 0 to 9 and the count starts at index 11; a length above 11
            // ensures at least one count character. A stored date other than today gives 0.
            if(!TextUtils.isEmpty(content) && content.length() > 11
                    && content.substring(0,10).equals(date)){

                String startNum = content.substring(11);

                if(!TextUtils.isEmpty(startNum))
                    startNumInt = Integer.valueOf(startNum);
            }
        } catch (Exception e) {
            // A non-numeric count makes Integer.valueOf throw; the exception is swallowed and 0 is
            // returned.
            e.printStackTrace();
        }

        Logger2.e("mtest", "getStartNumInt: " + startNumInt);

        return startNumInt;
    }


    /** Whether the cloud config has the promotion activity on (the VIP page then shows its promotion form). */
    public static boolean isPromotionOn() {
        return CloudConfig.isQixiActivity();
    }

    /**
     * 判断能否显示vip广告
     */
    public static boolean shouldShowVipProduct(){
        // Both the subscribe entrance switch and non-VIP status are required; VipManager is not
        // queried when the switch is off.
        return CloudConfig.isSubscribeEntrance() && !VipManager.getInstance().isVip();
    }


    private static LoginPrefs getPrefs(Context ctx) {
        if(prefs == null) {
            prefs = new LoginPrefs(ctx, getSharedPreferencesName(),
                    Context.MODE_PRIVATE);
        }
        return prefs;
    }

    private static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }


    protected static String getSharedPreferencesName() {
        return "vip_product_discount";
    }

}
