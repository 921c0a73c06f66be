/*
 * Runs the account-and-password login screen. onCreate loads stored accounts, shows them without
 * entries whose names hold an asterisk, fills in any auto-login account and password, and submits
 * when the auto flag and both values are present. requestLogin hands the typed account and
 * password to the captcha verification screen, and onVerifyPass saves the account and records the
 * login type before and after the base success handling.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.base.store.AccountStore;
import com.qihoo360.accounts.ui.base.tools.DialogTools;
import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;
import com.qihoo360.accounts.ui.base.interfaces.ILoginView;

import java.util.ArrayList;

public class QihooAccountLoginPresenter extends BasePasswordLoginPresenter<ILoginView> {

    public static final String AUTO_LOGIN_KEY = "_quc_subpage_auto_login";
    public static final String AUTO_LOGIN_ACCOUNT_KEY = "_quc_subpage_auto_login_account";
    public static final String AUTO_LOGIN_PWD_KEY = "_quc_subpage_auto_login_pwd";

    private AccountStore accountStore;

    /**
     * Returns null for a null array and an empty array when every name holds "*"; order of the
     * kept accounts is preserved.
     */
    private QihooAccount[] filterAccounts(QihooAccount[] accounts) {
        if (accounts == null) {
            return null;
        }

        ArrayList<QihooAccount> tmpList = new ArrayList<QihooAccount>();
        for (QihooAccount account : accounts) {
            if (!account.accountName.contains("*")) {
                tmpList.add(account);
            }
        }
        return tmpList.toArray(new QihooAccount[tmpList.size()]);
    }

    /**
     * Used after email activation, so the login screen opens with the account and password filled
     * in and submits by itself.
     */
    public static Bundle newAutoLoginArgs(final String account, final String return_pwd) {
        Bundle args = new Bundle();
        args.putString(AUTO_LOGIN_ACCOUNT_KEY, account);
        args.putString(AUTO_LOGIN_PWD_KEY, return_pwd);
        args.putBoolean(AUTO_LOGIN_KEY, true);
        return args;
    }

    protected void requestLogin() {
        // Passes a null country and an empty mobile with the user name, so the captcha presenter
        // takes its user name path and picks the default country.
        Bundle args = PwdCaptchaVerifyPresenter.newArguments(null,
                "", view.getAccount(), view.getPassword());
        args.putBoolean("qihoo_account_be_cover", false);
        args.putBoolean("qihoo_account_find_password_enter_enable", this.findPasswordEnabled);
        args.putString("qihoo_accounts_account_find_pwd_first_way", this.firstFindWay);
        view.showPwdCaptchaVerify(args);
    }

    @Override
    public void onVerifyPass(LoginResult result) {
        // accountStore is created in onCreate, so no account is saved if verification passes
        // before that.
        if (accountStore != null && !TextUtils.isEmpty(result.u)) {
            QihooAccount account = new QihooAccount(
                    "noused", result.u, "noused",
                    "noused", false, null);
            accountStore.saveAccount(activity, account);
        }
        new ActivityDataReader(this.activity).saveData("default_360");

        if (view != null) {
            view.onLoginStatus("default_360", "success");
        }

        // 完成登录
        super.onVerifyPass(result);

        // 记录本地保存的登录方式
        new ActivityDataReader(activity).saveLoginType("default_360");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AccountStats.getInstance().onPageStart("login_account_page");

        accountStore = new AccountStore();
        accountStore.setKey("YOUR_ACCOUNT_STORE_KEY");

        QihooAccount[] accounts = this.accountStore.getAccounts(this.activity);
        boolean showMissAccountTip = savedInstanceState.getBoolean("show_last_account");
        // The history list is shown only when the last recorded login type was the default account
        // login.
        if ("default_360".equals(new ActivityDataReader(this.activity)
                .getData())) {
            view.showAccountHistory();

        }
        view.fillAccounts(filterAccounts(accounts));

        try {
            String account = savedInstanceState.getString(AUTO_LOGIN_ACCOUNT_KEY);
            String pwd = savedInstanceState.getString(AUTO_LOGIN_PWD_KEY);
            boolean auto = savedInstanceState.getBoolean(AUTO_LOGIN_KEY);
            if (!TextUtils.isEmpty(account)) {
                view.setAccount(account);
                view.onAccountEntered();
            }
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
                view.setPassword(pwd);
            }
            // Auto submit needs the flag plus a non-empty account and password; any failure in
            // this block is ignored and the screen stays as filled.
            if (auto && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
                submitLogin();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onDestroy() {
        DialogTools.dismiss(this.loadingDialog);
        super.onDestroy();
        AccountStats.getInstance().onPageEnd("login_account_page");
    }

}
