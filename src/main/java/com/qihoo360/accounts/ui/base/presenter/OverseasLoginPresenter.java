/*
 * Closes the overseas login activity after a login or registration succeeds. onCreate starts page
 * stats and registers a local receiver for "qihoo_account_login_success". AccountListener wraps a
 * host listener, forwards each callback and, on success, broadcasts that action; the receiver then
 * finishes the activity. onDestroy unregisters the receiver and ends the stats, pairing with
 * onCreate.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.AppViewActivity;
import com.qihoo360.accounts.ui.base.IAccountListener;

public class OverseasLoginPresenter extends BasePresenter<Object> {
    /**
     * Activity the receiver is registered with and that it finishes on broadcast.
     */
    private Activity mActivity;
    private LoginSuccessReceiver loginSuccessReceiver;

    public OverseasLoginPresenter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AccountStats.getInstance().onPageStart("login_account_overseas_page");

        loginSuccessReceiver = new LoginSuccessReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("qihoo_account_login_success");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(loginSuccessReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mActivity != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(loginSuccessReceiver);
        }
        AccountStats.getInstance().onPageEnd("login_account_overseas_page");
    }

    /**
     * Finishes the activity for any broadcast it gets; registration limits it to the success
     * action.
     */
    class LoginSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mActivity.finish();
        }
    }

    /**
     * Every method forwards to the wrapped listener when non-null, ignores that listener's return
     * value and returns false.
     */
    public static class AccountListener implements IAccountListener {
        private final IAccountListener mAcountListener;

        public AccountListener(IAccountListener accountListener) {
            mAcountListener = accountListener;
        }

        @Override
        public boolean handleLoginError(final int status, final int errno,
                                        final String errmsg) {
            if (mAcountListener != null) {
                mAcountListener.handleLoginError(status, errno, errmsg);
            }
            return false;
        }

        @Override
        public boolean handleLoginSuccess(AppViewActivity activity, LoginResult data) {
            if (mAcountListener != null) {
                mAcountListener.handleLoginSuccess(activity, data);
            }
            // The broadcast is sent after forwarding, so the host listener runs before the
            // activity is finished.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("qihoo_account_login_success"));
            return false;
        }

        @Override
        public boolean handleRegisterError(final int status, final int errno,
                                           final String errmsg) {
            if (mAcountListener != null) {
                mAcountListener.handleRegisterError(status, errno, errmsg);
            }
            return false;
        }

        @Override
        public boolean handleRegisterSuccess(AppViewActivity activity, LoginResult data) {
            if (mAcountListener != null) {
                mAcountListener.handleRegisterSuccess(activity, data);
            }
            // Registration success also sends the login-success action, so the same receiver
            // closes the activity.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("qihoo_account_login_success"));
            return false;
        }

    }
}
