// Stand-in for the Alipay and WeChat pay apps the purchase page pays through. It checks whether a
// pay app is installed like the real helper; a started payment answers "not paid" unless a test
// has set a purchase with setTestPurchase.
package com.media.editor.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

public class PayChannelHelper {
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    /**
     * Channel ids match the page's payType: 0 Alipay, 1 WeChat.
     */
    public static final int ALIPAY_CHANNEL = 0;
    public static final int WECHAT_CHANNEL = 1;
    /**
     * The extra of the pay result intent; MaterialResultHelper reads it.
     */
    public static final String EXTRA_PAY_RESULT = "pay_result";
    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_CANCEL = "cancel";

    private static boolean testPurchase = false;

    public static boolean isAlipayInstalled(Activity activity) {
        return isInstalled(activity, ALIPAY_PACKAGE);
    }

    public static boolean isWechatInstalled(Context context) {
        return isInstalled(context, WECHAT_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands the order to the pay app of channel; its answer comes back through the fragment's
     * onActivityResult with requestCode. Nothing is paid unless a test set a purchase.
     */
    public static void pay(Fragment fragment, int channel, String order, int requestCode) {
        Intent result = new Intent();
        result.putExtra(EXTRA_PAY_RESULT, testPurchase ? RESULT_SUCCESS : RESULT_CANCEL);
        fragment.onActivityResult(requestCode, testPurchase ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
    }

    /**
     * For tests only: makes the next payments answer as paid (true) or not paid (false).
     */
    public static void setTestPurchase(boolean paid) {
        testPurchase = paid;
    }
}
