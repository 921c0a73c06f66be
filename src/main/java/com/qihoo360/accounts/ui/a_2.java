package com.qihoo360.accounts.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.presenter.BindMobileActionCallback;
import com.qihoo360.accounts.ui.base.presenter.BindMobilePresenter;

/**
 * The app's entry to AccountActivityLauncher.
 */
public class a_2 {

    /** The phone (SMS) login page. */
    public static void a(Activity activity, Bundle bundle, IAccountListener listener, int requestCode) {
        AccountActivityLauncher.startSmsPhoneLoginForResult(activity, bundle, listener, requestCode);
    }

    /** The quick-login dialog offering the given login ways. */
    public static void a(Activity activity, Bundle bundle, IAccountListener listener, int requestCode,
                         String[] loginTypes) {
        AccountActivityLauncher.startPassiveLoginForResult(activity, bundle, listener, requestCode, loginTypes);
    }

    /** One-tap login of a China Mobile number. */
    public static void a(Activity activity, Bundle bundle, String mobile, IAccountListener listener,
                         int requestCode) {
        AccountActivityLauncher.startUmcCmLogin(activity, bundle, mobile, listener, requestCode);
    }

    /** One-tap login of a China Unicom number. */
    public static void b(Activity activity, Bundle bundle, String mobile, IAccountListener listener,
                         int requestCode) {
        AccountActivityLauncher.startUmcCuLogin(activity, bundle, mobile, listener, requestCode);
    }

    /** One-tap login of a China Telecom number. */
    public static void c(Activity activity, Bundle bundle, String mobile, IAccountListener listener,
                         int requestCode) {
        AccountActivityLauncher.startUmcCtLogin(activity, bundle, mobile, listener, requestCode);
    }

    /** Binds a phone to the signed-in account (Q and T cookies); the callback hears of success. */
    public static void a(Activity activity, Bundle bundle, BindMobileActionCallback callback, String q, String t) {
        Intent intent = AccountActivityLauncher.createIntent(activity, bundle, null, "qihoo_account_bind_mobile");
        intent.putExtras(BindMobilePresenter.createArguments(q, t));
        intent.putExtra("qihoo_account_bind_mobile_callback", callback);
        activity.startActivity(intent);
    }
}
