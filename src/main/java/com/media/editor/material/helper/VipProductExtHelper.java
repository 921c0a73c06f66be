/*
 * Records, per account, when a VIP product offer was last shown, and fetches the product list over
 * HTTP. markShown writes a timestamp keyed by account qid, product id and the monthly flag, and
 * needsRefresh reads it back, asking for a refresh when none is stored or it is over seven days
 * old. loadVipProducts hands the request to VipProductHttpCallback, which reports back through
 * reportFailure and postSuccess. Results reach the listener on the activity's UI thread, and
 * nothing is delivered while the activity is null.
 */
package com.media.editor.material.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.listener.VipProductListener;
import com.media.editor.material.bean.VipProductExtListBean;
import com.media.editor.util.NetworkUtil;

import common.logger.Logger2;

public class VipProductExtHelper {
    private final String TAG = "VipProductListvipextHelper";
    private SharedPreferences prefs;
    Activity activity;
    VipProductListener callback;
    private final String showTimeSuffix = "show_time";
    /**
     * Seven days in ms: 7 × 24 × 60 × 60 × 1000 = 604,800,000, which is within int range.
     */
    private final long cacheDuration = 7 * 24 * 60 * 60 * 1000;

    public VipProductExtHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the file once in private mode (0) and caches it, so the name is read only on first
     * use.
     */
    private SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(getSharedPreferencesName(), 0);
        }
        return prefs;
    }

    protected String getSharedPreferencesName() {
        return "vip_product_discount";
    }

    /**
     * Returns -1 when no lookup is possible (empty product id, empty qid or no preferences) and
     * the default -2 when nothing was ever stored.
     */
    private long getCachedShowTime(String productId, boolean monthly) {
        if (TextUtils.isEmpty(productId)) {
            Logger2.e("mtest", "商品id为空");
            return -1;
        }
        String qid = com.solradex.wukongtv.account.UserManager.getInstance(MediaApplication.getContext()).getQid();
        if (TextUtils.isEmpty(qid)) {
            Logger2.e("mtest", "qid为空");
            return -1;
        }

        SharedPreferences prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return -1;
        }
        // Key example: qid u1, product p9 and monthly true give u1_p9_true_show_time; markShown
        // writes the same key.
        return prefs.getLong(qid + "_" + productId + "_" + monthly + "_" + showTimeSuffix, -2);
    }

    public void markShown(String productId, boolean monthly) {
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        String qid = com.solradex.wukongtv.account.UserManager.getInstance(MediaApplication.getContext()).getQid();
        if (TextUtils.isEmpty(qid)) {
            return;
        }

        SharedPreferences prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(qid + "_" + productId + "_" + monthly + "_" + showTimeSuffix, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * A result of -1 means no refresh and -2 means refresh; a stamp 8 days old gives 691,200,000 >
     * 604,800,000 ms, so true.
     */
    public boolean needsRefresh(String productId, boolean monthly) {
        if (TextUtils.isEmpty(productId)) {
            Logger2.e("mtest", "商品id为空");
            return false;
        }
        long showTime = getCachedShowTime(productId, monthly);
        if (showTime == -1) {
            return false;
        }
        if (showTime == -2) {
            return true;
        }
        return System.currentTimeMillis() - showTime > cacheDuration;
    }

    public void setCallback(VipProductListener callback) {
        this.callback = callback;
    }


    /**
     * When needLoad is false, nothing is sent and code 0 is reported to onFailure as the cache
     * case; without a network, the loading state is undone and code -1 is reported.
     */
    public void loadVipProducts(final PageStateLayout layout, boolean needLoad) {

        if (!needLoad) {
            reportFailure(0, "read from cache");
            return;
        }

        if (layout != null) {
            layout.showLoading();
        }

        // 检查手机网络是否可用
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            if (layout != null) {
                layout.showContent();
            }
            reportFailure(-1, "network not connected");
            return;
        }

        HttpCallback httpCallback = new VipProductHttpCallback(this, layout);
        BaseHttp.requestVipProducts(httpCallback);
    }


    final void reportFailure(int code, String error) {
        if (activity == null) {
            return;
        }
        postFailure(code, error);

    }

    private void postFailure(int code, String error) {
        if (activity == null) {
            return;
        }
        // The failure is posted rather than called, so the listener runs on the UI thread.
        activity.runOnUiThread(new FailureNotifier(this, code, error));
    }

    void postSuccess(VipProductExtListBean mVipResult) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new SuccessNotifier2(this, mVipResult));
    }


}
