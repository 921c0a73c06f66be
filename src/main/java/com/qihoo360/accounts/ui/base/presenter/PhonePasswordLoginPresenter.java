/*
 * Presenter for phone-and-password login. onCreate picks the country and phone to show, in rising
 * priority: the default country, then either the last phone-password login (when show_last_account
 * is set) or a stored country code, then arguments made by buildArgs. A successful verification
 * saves phone and country, records the login type "PhonePwd" and defers to the base class.
 * openFindPwd hands the current country, phone and password to captcha verification.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.util.CountryUtils;
import com.qihoo360.accounts.ui.base.util.LoginAccountHelper;
import com.qihoo360.accounts.ui.base.util.store.ActivityDataProvider;
import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;
import com.qihoo360.accounts.ui.base.tools.store.CountryCodeStore;
import com.qihoo360.accounts.ui.base.util.store.LoginData;

public class PhonePasswordLoginPresenter extends
        BasePasswordLoginPresenter<PhonePasswordView> {

    /**
     * 自动登录的手机号
     */
    public static final String KEY_AUTO_LOGIN_PHONE = "_quc_subpage_auto_login_phone";

    /**
     * 自动登录手机号所属国家信息
     */
    public static final String KEY_LOGIN_COUNTRY = "_quc_subpage_phone_login_country";

    /**
     * Stores phone and country under the two keys onCreate reads, so these values override any
     * restored account.
     */
    public static Bundle buildArgs(Country country, String phone, String password) {
        Bundle args = new Bundle();
        args.putString(KEY_AUTO_LOGIN_PHONE, phone);
        args.putParcelable(KEY_LOGIN_COUNTRY, country);
        return args;
    }

    private ActivityDataProvider accountData;
    /**
     * Current country. It is set from the default, the restored login, the stored code, incoming
     * arguments or a picked country, and is saved with the phone on success.
     */
    private Country country;

    private CountryCodeStore lastAccountStore;

    public PhonePasswordLoginPresenter() {
    }

    /**
     * Passes an empty string as the third argument and adds the find-password flags before
     * starting verification.
     */
    protected void openFindPwd() {
        Bundle b = PwdCaptchaVerifyPresenter.newArguments(country, view.getPhoneInput(), "", view.getPassword());
        b.putBoolean("qihoo_account_be_cover", false);
        b.putBoolean("qihoo_account_find_password_enter_enable", findPasswordEnabled);
        b.putString("qihoo_accounts_account_find_pwd_first_way", firstFindWay);
        view.startCaptchaVerify(b);
    }

    @Override
    public void onVerifyPass(LoginResult data) {
        // Phone and country are saved and "PhonePwd" stored before the base class handles the
        // result; recordLogin runs after it.
        if (accountData != null) {
            accountData.saveData(new LoginData(view.getPhoneInput(), country));
        }
        ActivityDataReader reader = new ActivityDataReader(activity);
        reader.saveLoginType("PhonePwd");
        super.onVerifyPass(data);
        LoginAccountHelper helper = new LoginAccountHelper(activity);
        helper.recordLogin("PhonePwd");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择国家/地区后返回
        if (requestCode == CountrySelectPresenter.REQUEST_CODE_COUNTRY
                && resultCode == Activity.RESULT_OK) {
            // Expects a Country under "data" and keeps it so later saves and find-password use it.
            Country cn = (Country) data.getParcelableExtra("data");
            this.country = cn;
            view.setCountry(cn.getCountryCode(), cn.getCountryName());
        }
    }

    @Override
    public void onCreate(Bundle data) {
        super.onCreate(data);
        country = CountryUtils.getDefaultCountry(activity);
        accountData = new ActivityDataProvider(activity);
        LoginData restored = accountData.getData();
        lastAccountStore = new CountryCodeStore(activity);
        // 仅当显示上次登录账号的开关打开，且上次的登录方式为手机号密码登录时，才恢复上次
        // 登录的账号信息
        boolean showLastAccount = data.getBoolean("show_last_account");
        // Restores only when the flag is set, the last login type was "PhonePwd" and saved data
        // exists. The country is taken even when the view is not filled.
        if (showLastAccount && "PhonePwd".equals(new ActivityDataReader(activity).getData()) && restored != null) {
            Country restoredCountry = restored.getCountry();
            this.country = restoredCountry;
            String restoredPhone = restored.getPhone();
            if (restoredCountry != null && !TextUtils.isEmpty(restoredPhone)) {
                view.setCountryAndPhone(
                        restoredCountry.getCountryCode(),
                        restoredCountry.getCountryName(),
                        restoredPhone
                );
            }
        } else if(!TextUtils.isEmpty((CharSequence) lastAccountStore.getData())) {
            // 启动环境中，不带有手机号，又有记录，则填入记录
            country = new Country("", lastAccountStore.getData(), "\\s*[0-9]{5,15}", "");
            view.setCountryAndPhone(
                    country.getCountryCode(),
                    country.getCountryName(),
                    ""
            );
        }

        // Incoming phone and country replace what was restored, but only when both are present;
        // any exception is printed and ignored.
        try {
            String incomingPhone = data.getString(KEY_AUTO_LOGIN_PHONE);
            Country incomingCountry = (Country) data.getParcelable(KEY_LOGIN_COUNTRY);
            if (!TextUtils.isEmpty(incomingPhone) && incomingCountry != null) {
                // 带进来的数据，覆盖从缓存恢复的国家数据
                country = incomingCountry;
                view.setPhoneWithCountry(
                        incomingCountry.getCountryCode(),
                        incomingPhone
                );
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // 进入页面，统计
        AccountStats.getInstance().onPageStart("login_mobile_page");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 退出页面，统计
        AccountStats.getInstance().onPageEnd("login_mobile_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new account listener is attached on each resume.
        view.setOnAccountListener(new PhonePwdResumeListener(this));
    }

}
