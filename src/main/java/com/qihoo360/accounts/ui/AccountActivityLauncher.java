/*
 * Builds and fires the Intents that open each account page, such as login, registration, binding,
 * password and email changes, web pages, OAuth and QR confirmation. Most methods pick the host
 * activity through ActivityRouter from the bundle's qihoo_account_is_full_page flag, which counts
 * as false for a null bundle. They copy the caller's bundle in and name the page under
 * qihoo_account_first_page. Passive, OAuth, flow-bind, QR and overseas flows use fixed activity
 * classes. Extras overwrite on equal keys, so the order of puts decides which value wins. The
 * login type read through ActivityDataReader drives both the auto-login page and getLoginAccount.
 */
package com.qihoo360.accounts.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.ui.a.DialogAddAccountActivity;
import com.qihoo360.accounts.ui.a.EmptyViewDialogAddAccountActivity;
import com.qihoo360.accounts.ui.a.OverseasLoginActivity;
import com.qihoo360.accounts.ui.a.QrcodeOkActivity;
import com.qihoo360.accounts.ui.base.IAccountListener;
import com.qihoo360.accounts.ui.base.util.ArrayUtils;
import com.qihoo360.accounts.ui.base.util.LoginAccountHelper;
import com.qihoo360.accounts.ui.base.utils.BundleFactory;
import com.qihoo360.accounts.ui.base.util.store.ActivityDataProvider;
import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;
import com.qihoo360.accounts.ui.base.util.store.LoginData;
import com.qihoo360.accounts.ui.base.presenter.BaseChangeBindPhonePresenter;
import com.qihoo360.accounts.ui.base.presenter.BindMobileActionCallback;
import com.qihoo360.accounts.ui.base.presenter.BindMobilePresenter;
import com.qihoo360.accounts.ui.base.presenter.FlowBindMobilePresenter;
import com.qihoo360.accounts.ui.tools.ActivityRouter;

public class AccountActivityLauncher {

    /**
     * Shared path for the listener-based pages. FLAG_ACTIVITY_CLEAR_TOP makes an existing instance
     * of the chosen activity in the task close the activities above it instead of stacking a new
     * copy on top. The first page and listener are put after the bundle, so they replace any
     * same-named keys the caller passed.
     */
    public static Intent createIntent(Context context, Bundle bundle, IAccountListener accountListener, String page) {
        Class<? extends Activity> clz = ActivityRouter.resolveActivityClass(bundle != null ? bundle.getBoolean(
            "qihoo_account_is_full_page", false) : false);

        Intent intent = new Intent(context, clz);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("qihoo_account_first_page", page);
        intent.putExtra("qihoo_account_callback_listener", accountListener);
        return intent;
    }

    /**
     * Unlike createIntent, this sets no CLEAR_TOP flag and no listener. The arguments from
     * BindMobilePresenter.createArguments are added last, so they win over caller keys of the same
     * name.
     */
    public static void startBindMobileForResult(Activity activity, Bundle bundle, int requestCode, String q, String t) {
        boolean fullPage = bundle != null ? bundle.getBoolean("qihoo_account_is_full_page", false) : false;
        Class<? extends Activity> clz = ActivityRouter.resolveActivityClass(fullPage);
        Intent intent = new Intent(activity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("qihoo_account_first_page", "qihoo_account_bind_mobile");
        intent.putExtras(BindMobilePresenter.createArguments(q, t));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * q, t and qid are put before the caller's bundle. A bundle carrying qihoo_account_q,
     * qihoo_account_t or qihoo_account_qid therefore replaces them, while the first page, put
     * afterwards, cannot be replaced.
     */
    public static void startBindEmailForResult(Activity activity, Bundle bundle, int requestCode, String qid, String q,
                                        String t) {
        boolean fullPage = bundle != null ? bundle.getBoolean("qihoo_account_is_full_page", false) : false;
        Class<? extends Activity> clz = ActivityRouter.resolveActivityClass(fullPage);
        Intent intent = new Intent(activity, clz);
        intent.putExtra("qihoo_account_q", q);
        intent.putExtra("qihoo_account_t", t);
        intent.putExtra("qihoo_account_qid", qid);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("qihoo_account_first_page", "qihoo_account_bind_email_view");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts from the title and URL bundle of BundleFactory, then putAll copies the caller's
     * bundle over it, replacing equal keys. Q, T, qid and the first page are set last, so they win
     * over anything the caller passed. These keys are "Q", "T" and "qid", not the qihoo_account_
     * prefixed keys the other pages use.
     */
    public static void startWebView(Activity activity, Bundle bundle, int requestCode, String title, String url,
                             String qid, String q, String t) {
        boolean fullPage = bundle != null ? bundle.getBoolean("qihoo_account_is_full_page", false) : false;
        Class<? extends Activity> clz = ActivityRouter.resolveActivityClass(fullPage);
        Intent intent = new Intent(activity, clz);
        Bundle paramBundle = BundleFactory.createBundle(title, url);
        if (bundle != null) {
            paramBundle.putAll(bundle);
        }
        paramBundle.putString("Q", q);
        paramBundle.putString("T", t);
        paramBundle.putString("qid", qid);
        paramBundle.putString("qihoo_account_first_page", "qihoo_account_web_view");
        intent.putExtras(paramBundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Runs the web page flow on a fixed password-change address, passing the caller's title and
     * credentials through startWebView unchanged.
     */
    public static void startChangePasswordWeb(Activity activity, Bundle bundle, int requestCode, String title,
                                       String qid, String q, String t) {
        startWebView(
            activity,
            bundle,
            requestCode,
            title,
            "https://i.360.cn/profile/chuserpwdwap?client=app&appJumpNotify=1&isShowSuccess=1",
            qid, q, t);
    }

    /**
     * Same key order as the email binding page. The q, t, qid, preset phone number and verify
     * email can be replaced by the caller's bundle; only the first page is forced.
     */
    public static void startModifyPasswordEnterForResult(Activity activity, Bundle bundle, int requestCode, String qid,
                                                  String q, String t, String phoneNumber, String verifyEmail) {
        boolean fullPage = bundle != null ? bundle.getBoolean("qihoo_account_is_full_page", false) : false;
        Class<? extends Activity> clz = ActivityRouter.resolveActivityClass(fullPage);
        Intent intent = new Intent(activity, clz);
        intent.putExtra("qihoo_account_q", q);
        intent.putExtra("qihoo_account_t", t);
        intent.putExtra("qihoo_account_qid", qid);
        intent.putExtra("default_phone_number", phoneNumber);
        intent.putExtra("qihoo_account_verify_email", verifyEmail);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("qihoo_account_first_page", "qihoo_account_modify_password_enter_view");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Presets only a phone number; caller keys again override every value set before
     * putExtras(bundle).
     */
    public static void startModifyPasswordView(Activity activity, Bundle bundle, int requestCode, String qid, String q,
                                        String t, String presetPhoneNumber) {
        boolean fullPage = bundle != null ? bundle.getBoolean("qihoo_account_is_full_page", false) : false;
        Class<? extends Activity> clz = ActivityRouter.resolveActivityClass(fullPage);
        Intent intent = new Intent(activity, clz);
        intent.putExtra("qihoo_account_q", q);
        intent.putExtra("qihoo_account_t", t);
        intent.putExtra("qihoo_account_qid", qid);
        intent.putExtra("default_phone_number", presetPhoneNumber);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("qihoo_account_first_page", "qihoo_account_modify_password_view");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Password change through email. Same key order as above, with the verify email replaceable by
     * the bundle.
     */
    public static void startModifyPasswordEmailView(Activity activity, Bundle bundle, int requestCode, String qid,
                                             String q, String t, String verifyEmail) {
        boolean fullPage = bundle != null ? bundle.getBoolean("qihoo_account_is_full_page", false) : false;
        Class<? extends Activity> clz = ActivityRouter.resolveActivityClass(fullPage);
        Intent intent = new Intent(activity, clz);
        intent.putExtra("qihoo_account_q", q);
        intent.putExtra("qihoo_account_t", t);
        intent.putExtra("qihoo_account_qid", qid);
        intent.putExtra("qihoo_account_verify_email", verifyEmail);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("qihoo_account_first_page", "qihoo_account_modify_password_email_view");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Identical extras to the email password page, differing only in the first page name.
     */
    public static void startModifyEmailView(Activity activity, Bundle bundle, int requestCode, String qid, String q,
                                     String t, String verifyEmail) {
        boolean fullPage = bundle != null ? bundle.getBoolean("qihoo_account_is_full_page", false) : false;
        Class<? extends Activity> clz = ActivityRouter.resolveActivityClass(fullPage);
        Intent intent = new Intent(activity, clz);
        intent.putExtra("qihoo_account_q", q);
        intent.putExtra("qihoo_account_t", t);
        intent.putExtra("qihoo_account_qid", qid);
        intent.putExtra("qihoo_account_verify_email", verifyEmail);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("qihoo_account_first_page", "qihoo_account_modify_email_view");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 手机号+短信验证码登录页面。
     */
    public static void startSmsPhoneLogin(Activity activity, Bundle bundle, IAccountListener accountListener) {
        // Started with startActivity, so no result comes back to the caller;
        // startSmsPhoneLoginForResult is the variant that takes a request code.
        Intent intent = createIntent(activity, bundle, accountListener, "qihoo_account_sms_phone_login_view");
        activity.startActivity(intent);
    }

    /**
     * 手机号+短信验证码登录页面。
     */
    public static void startSmsPhoneLoginForResult(Activity activity, Bundle bundle, IAccountListener accountListener,
                                                   final int requestCode) {
        Intent intent = createIntent(activity, bundle, accountListener, "qihoo_account_sms_phone_login_view");
        activity.startActivityForResult(intent, requestCode);
    }

    @Deprecated
    public static void startSmsPhoneLoginWithProtocol(Activity activity, Bundle bundle,
                                                      IAccountListener accountListener,
                                                      final boolean showProtocol) {
        // The protocol flag is put after createIntent copied the bundle, so it overrides a
        // sms_phone_login_show_protocol value from the caller.
        Intent intent = createIntent(activity, bundle, accountListener, "qihoo_account_sms_phone_login_view");
        intent.putExtra("sms_phone_login_show_protocol", showProtocol);
        activity.startActivity(intent);
    }

    /**
     * The parameter named resultCode is passed as the request code of startActivityForResult, so
     * it is the code returned in onActivityResult.
     */
    @Deprecated
    public static void startSmsPhoneLoginForResultWithProtocol(Activity activity, Bundle bundle,
                                                               IAccountListener accountListener,
                                                               final int resultCode, final boolean showProtocol) {
        Intent intent = createIntent(activity, bundle, accountListener, "qihoo_account_sms_phone_login_view");
        intent.putExtra("sms_phone_login_show_protocol", showProtocol);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Adds a page title as well. Both extras are put last and override caller keys of the same
     * names.
     */
    @Deprecated
    public static void startSmsPhoneLoginWithTitle(Activity activity, Bundle bundle, IAccountListener accountListener,
                                                   final String pageTitle, final boolean showProtocol) {
        Intent intent = createIntent(activity, bundle, accountListener, "qihoo_account_sms_phone_login_view");
        intent.putExtra("qihoo_account_phone_login_page_title", pageTitle);
        intent.putExtra("sms_phone_login_show_protocol", showProtocol);
        activity.startActivity(intent);
    }

    @Deprecated
    public static void startSmsPhoneLoginForResultWithTitle(Activity activity, Bundle bundle,
                                                            IAccountListener accountListener, final int resultCode,
                                                            final String pageTitle, final boolean showProtocol) {
        Intent intent = createIntent(activity, bundle, accountListener, "qihoo_account_sms_phone_login_view");
        intent.putExtra("qihoo_account_phone_login_page_title", pageTitle);
        intent.putExtra("sms_phone_login_show_protocol", showProtocol);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Opens the default account login page, with the CLEAR_TOP and listener setup shared by every
     * createIntent caller.
     */
    public static void startLogin(Activity activity, Bundle bundle, IAccountListener accountListener) {
        Intent intent = createIntent(activity, bundle, accountListener, "qihoo_account_login_view");
        activity.startActivity(intent);
    }

    public static void startLoginForResult(Activity activity, Bundle bundle, IAccountListener accountListener,
                                           final int requestCode) {
        Intent intent = createIntent(activity, bundle, accountListener, "qihoo_account_login_view");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 手机号+密码登录
     */
    public static void startPhonePwdLogin(Activity activity, Bundle bundle, IAccountListener accountListener) {
        Intent intent = createIntent(activity, bundle, accountListener, "qihoo_account_phone_pwd_login_view");
        activity.startActivity(intent);
    }

    /**
     * 手机号+密码登录
     */
    public static void startPhonePwdLoginForResult(Activity activity, Bundle bundle, IAccountListener accountListener,
                                                   final int requestCode) {
        Intent intent = createIntent(activity, bundle, accountListener, "qihoo_account_phone_pwd_login_view");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 注册用户
     */
    public static void startMobileRegister(Activity activity, Bundle bundle, IAccountListener accountListener) {
        // Registration by mobile number; the ForResult twin below differs only in returning a
        // result.
        Intent intent = createIntent(activity, bundle, accountListener, "qihoo_account_mobile_register_input");
        activity.startActivity(intent);
    }

    /**
     * 注册用户
     */
    public static void startMobileRegisterForResult(Activity activity, Bundle bundle, IAccountListener accountListener,
                                                    final int requestCode) {
        Intent intent = createIntent(activity, bundle, accountListener, "qihoo_account_mobile_register_input");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 邮箱注册页面
     */
    public static void startEmailRegister(Activity activity, Bundle bundle, IAccountListener accountListener) {
        // Email registration entry; same createIntent setup as the other listener-based pages.
        Intent intent = createIntent(activity, bundle, accountListener, "qihoo_account_email_register_input");
        activity.startActivity(intent);
    }

    /**
     * 邮箱注册页面
     */
    public static void startEmailRegisterForResult(Activity activity, Bundle bundle, IAccountListener accountListener,
                                                   final int requestCode) {
        Intent intent = createIntent(activity, bundle, accountListener, "qihoo_account_email_register_input");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The page comes from resolveLoginView, so the last stored login type decides which login form
     * opens.
     */
    public static void startAutoLogin(Activity activity, Bundle bundle, IAccountListener accountListener) {
        Intent intent = createIntent(activity, bundle, accountListener, resolveLoginView(activity));
        activity.startActivity(intent);
    }

    public static void startAutoLoginForResult(Activity activity, Bundle bundle, IAccountListener accountListener,
                                               final int requestCode) {
        Intent intent = createIntent(activity, bundle, accountListener, resolveLoginView(activity));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 被动登录
     */
    public static void startPassiveLogin(Activity activity, Bundle bundle, IAccountListener accountListener,
                                         String... loginTypeList) {
        // Always hosted by DialogAddAccountActivity, whatever the full-page flag says, and sets no
        // CLEAR_TOP. The varargs login types are passed as a list under
        // qihoo_accounts_passive_login_items.
        Intent intent = new Intent(activity, DialogAddAccountActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("qihoo_account_first_page", "qihoo_account_passive_login_view");
        intent.putExtra("qihoo_account_callback_listener", accountListener);
        intent.putExtra("qihoo_accounts_passive_login_items", ArrayUtils.toList(loginTypeList));
        activity.startActivity(intent);
    }

    /**
     * 被动登录
     */
    public static void startPassiveLoginForResult(Activity activity, Bundle bundle, IAccountListener accountListener,
                                                  final int requestCode, String... loginTypeList) {
        // Same extras as startPassiveLogin; only the start call differs, so a result returns under
        // requestCode.
        Intent intent = new Intent(activity, DialogAddAccountActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("qihoo_account_first_page", "qihoo_account_passive_login_view");
        intent.putExtra("qihoo_account_callback_listener", accountListener);
        intent.putExtra("qihoo_accounts_passive_login_items", ArrayUtils.toList(loginTypeList));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Maps the stored login type to an account. SMS and PhonePwd read the account from LoginData,
     * and default_360 reads the helper's default account. cm_login, ct_login and cu_login read its
     * mobile account. An empty type or any other value returns null; for example, a stored
     * "ct_login" returns getMobileAccount().
     */
    public static String getLoginAccount(Activity activity) {
        String type = new ActivityDataReader(activity).getData();
        if (!TextUtils.isEmpty(type)) {
            type = new ActivityDataReader(activity).getData();
            if (!TextUtils.isEmpty(type)) {
                switch (type) {

                    case "SMS":
                    case "PhonePwd":
                        LoginData data = new ActivityDataProvider(activity).getData();
                        return data.getAccount();
                    case "default_360":
                        LoginAccountHelper loginAccountHelper = new LoginAccountHelper(activity);
                        return loginAccountHelper.getDefaultAccount();

                    case "cm_login":
                    case "ct_login":
                    case "cu_login":
                        LoginAccountHelper mobileAccountHelper = new LoginAccountHelper(activity);
                        return mobileAccountHelper.getMobileAccount();

                }
            }
        }

        return null;
    }


    /**
     * Maps the stored login type to a page name. Only SMS, PhonePwd and default_360 have their own
     * page. An empty value, the operator types such as "cu_login", and unknown values all reach
     * the SMS phone login fallback.
     */
    private static String resolveLoginView(Activity activity) {
        if (!TextUtils.isEmpty(new ActivityDataReader(activity).getData())) {
            String type = new ActivityDataReader(activity).getData();
            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case "SMS":
                        return "qihoo_account_sms_phone_login_view";
                    case "PhonePwd":
                        return "qihoo_account_phone_pwd_login_view";
                    case "default_360":
                        return "qihoo_account_login_view";
                }
            }
        }
        return "qihoo_account_sms_phone_login_view";
    }


    /**
     * Always hosted by EmptyViewDialogAddAccountActivity. A null bundle is replaced by a new one.
     * A caller's bundle is written into directly, so it still holds the first page and auth type
     * keys after the call.
     */
    public static Intent createOauthIntent(Activity activity, Bundle bundle, IAccountListener accountListener,
                                           String type) {
        Intent intent = new Intent(activity, EmptyViewDialogAddAccountActivity.class);
        bundle = bundle != null ? bundle : new Bundle();
        if (bundle != null) {
            bundle.putString("qihoo_account_first_page", "qihoo_account_direct_oauth_login");
            bundle.putString("qihoo_accounts_auth_login_type", type);
            intent.putExtras(bundle);
        }
        intent.putExtra("qihoo_account_callback_listener", accountListener);
        return intent;
    }

    /**
     * 直接进行授权登录
     */
    public static void startOauthLogin(Activity activity, Bundle bundle, IAccountListener accountListener,
                                       String loginTypeList) {
        // loginTypeList is a single String and ends up as the qihoo_accounts_auth_login_type
        // value.
        activity.startActivity(createOauthIntent(activity, bundle, accountListener, loginTypeList));
    }

    /**
     * 直接进行授权登录
     */
    public static void startOauthLoginForResult(Activity activity, Bundle bundle, IAccountListener accountListener,
                                                String loginTypeList, final int requestCode) {
        // Same Intent as startOauthLogin, started so a result returns under requestCode.
        Intent intent = createOauthIntent(activity, bundle, accountListener, loginTypeList);
        activity.startActivityForResult(intent,
                                        requestCode);
    }


    /**
     * Flow binding always runs in EmptyViewDialogAddAccountActivity, whatever the full-page flag
     * says. The FlowBindMobilePresenter arguments, built from the callback, phone number and
     * scene, are added last and override caller keys.
     */
    public static void startFlowBindMobileForResult(Activity activity, Bundle bundle,
                                                    BindMobileActionCallback bindMobileActionCallback,
                                                    final int requestCode, String phoneNumber,String scene) {
        Intent intent = new Intent(activity, EmptyViewDialogAddAccountActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("qihoo_account_first_page", "qihoo_account_flow_bind_mobile_empty");
        intent.putExtras(
                FlowBindMobilePresenter.createArguments(bindMobileActionCallback, phoneNumber,scene));
        activity.startActivityForResult(intent, requestCode);
    }

    @Deprecated
    public static void startFlowBindMobileFromContext(Context context, Bundle bundle,
                                                      BindMobileActionCallback bindMobileActionCallback,String phoneNumber,String scene,
                                                      String pageTitle, String topTips) {
        Intent intent = new Intent(context, EmptyViewDialogAddAccountActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a Context that is not an
        // Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("qihoo_account_first_page", "qihoo_account_flow_bind_mobile_empty");
        Bundle argsBundle = FlowBindMobilePresenter.createArguments(bindMobileActionCallback,phoneNumber,scene);
        // Title and top tips are set before argsBundle is added, so same-named keys in argsBundle
        // would replace them.
        intent.putExtra("qihoo_account_bind_mobile_page_title", pageTitle);
        intent.putExtra("qihoo_account_bind_mobile_top_tips", topTips);
        intent.putExtras(argsBundle);
        context.startActivity(intent);
    }

    /**
     * Same extras as startFlowBindMobileFromContext, but called from an Activity for a result, so
     * no NEW_TASK flag is added.
     */
    @Deprecated
    public static void startFlowBindMobileWithTitleForResult(Activity activity, Bundle bundle,
                                                             BindMobileActionCallback bindMobileActionCallback,
                                                             final int requestCode, String phoneNumber,String scene, String pageTitle, String topTips) {
        Intent intent = new Intent(activity, EmptyViewDialogAddAccountActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("qihoo_account_first_page", "qihoo_account_flow_bind_mobile_empty");
        Bundle argsBundle = FlowBindMobilePresenter.createArguments(bindMobileActionCallback,phoneNumber,scene);
        intent.putExtra("qihoo_account_bind_mobile_page_title", pageTitle);
        intent.putExtra("qihoo_account_bind_mobile_top_tips", topTips);
        intent.putExtras(argsBundle);
        activity.startActivityForResult(intent, requestCode);

    }

    public static void startFlowBindMobile(Activity activity,
                                           Bundle bundle,
                                           BindMobileActionCallback bindMobileActionCallback,
                                           String phoneNumber,String scene) {
        // Non-result form of startFlowBindMobileForResult, with the same extras in the same order.
        Intent intent = new Intent(activity, EmptyViewDialogAddAccountActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("qihoo_account_first_page", "qihoo_account_flow_bind_mobile_empty");
        intent.putExtras(
                FlowBindMobilePresenter.createArguments(bindMobileActionCallback, phoneNumber,scene));
        activity.startActivity(intent);
    }





    /**
     * The bundle must be non-null because it is written to directly. The QR code and the account,
     * stored as a Parcelable, go into the caller's own bundle before it is copied into the Intent
     * for QrcodeOkActivity.
     */
    public static void startQrcodeOk(Activity activity, Bundle bundle, String qrcode, QihooAccount qihooAccount,
                                     final int requestCode) {
        Intent intent = new Intent(activity, QrcodeOkActivity.class);
        bundle.putString("_quc_accounts_qr_code", qrcode);
        bundle.putParcelable("_quc_accounts_info", qihooAccount);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Requires a non-null bundle and writes the login way "cm_login" and the phone number into it
     * before createIntent copies it. The cu and ct methods below differ only in these two values
     * and the first page.
     */
    public static void startUmcCmLogin(Activity activity, Bundle bundle, String mobile,
                                       IAccountListener accountListener, final int requestCode) {
        bundle.putString("qihoo_account_umc_login_way", "cm_login");
        bundle.putString("qihoo_account_umc_login_phone_number", mobile);
        Intent intent = createIntent(activity, bundle, accountListener, "qihoo_account_umc_cm_login_view");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startUmcCuLogin(Activity activity, Bundle bundle, String mobile,
                                       IAccountListener accountListener, final int requestCode) {
        bundle.putString("qihoo_account_umc_login_way", "cu_login");
        bundle.putString("qihoo_account_umc_login_phone_number", mobile);
        Intent intent = createIntent(activity, bundle, accountListener, "qihoo_account_umc_cu_login_view");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startUmcCtLogin(Activity activity, Bundle bundle, String mobile,
                                       IAccountListener accountListener, final int requestCode) {
        bundle.putString("qihoo_account_umc_login_way", "ct_login");
        bundle.putString("qihoo_account_umc_login_phone_number", mobile);
        Intent intent = createIntent(activity, bundle, accountListener, "qihoo_account_umc_ct_login_view");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Like createIntent but without CLEAR_TOP, and it also carries the number and country code to
     * verify.
     */
    public static void startSmsPhoneVerify(Activity activity, Bundle bundle,
                                           String countryCode,
                                           String verifyMobile,
                                           IAccountListener accountListener,
                                           final int requestCode) {
        Class<? extends Activity> clz = ActivityRouter.resolveActivityClass(bundle != null ? bundle
                                                                                    .getBoolean("qihoo_account_is_full_page",
                                                                                                false) : false);
        Intent intent = new Intent(activity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("qihoo_account_first_page", "qihoo_account_sms_phone_verify_view");
        intent.putExtra("qihoo_account_callback_listener", accountListener);
        intent.putExtra("qihoo_account_verify_mobile", verifyMobile);
        intent.putExtra("qihoo_account_verify_mobile_country_code", countryCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Binds instead of logging in. key.is.bind.logic is set true together with the auth type, q
     * and t on the caller's bundle or a new one, and EmptyViewDialogAddAccountActivity hosts the
     * flow.
     */
    public static void startAuthBind(Activity activity,
                                     Bundle bundle,
                                     String oauthType,
                                     String q, String t,
                                     final int requestCode) {
        Intent intent = new Intent(activity, EmptyViewDialogAddAccountActivity.class);

        bundle = bundle != null ? bundle : new Bundle();
        if (bundle != null) {
            bundle.putString("qihoo_account_first_page", "qihoo_account_auth_bind");
            bundle.putString("qihoo_accounts_auth_login_type", oauthType);
            bundle.putBoolean("key.is.bind.logic", true);
            bundle.putString("qihoo_account_q", q);
            bundle.putString("qihoo_account_t", t);
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent,
                requestCode);
    }

    /**
     * The BaseChangeBindPhonePresenter arguments are put after the first page and the caller's
     * bundle, so they take precedence on shared keys.
     */
    public static void startChangeBindMobileForResult(Activity activity, Bundle bundle,
                                                      BindMobileActionCallback bindMobileActionCallback,
                                                      final int requestCode,
                                                      String q,
                                                      String t, String phoneNumber) {
        Class<? extends Activity> clz = ActivityRouter.resolveActivityClass(bundle != null ? bundle
                                                                                    .getBoolean("qihoo_account_is_full_page",
                                                                                                false) : false);
        Intent intent = new Intent(activity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("qihoo_account_first_page",
                        "qihoo_account_change_bind_mobile_view");
        intent.putExtras(
                BaseChangeBindPhonePresenter.buildArguments(bindMobileActionCallback, q, t,
                                                             phoneNumber));
        activity.startActivityForResult(intent,
                                        requestCode);
    }

    /**
     * A null bundle becomes an empty one. The request code is both passed to
     * startActivityForResult and stored under the requestCode extra, where OverseasLoginActivity
     * can read it.
     */
    public static void startOverseasLoginForResult(Activity activity, Bundle bundle, IAccountListener accountListener,
                                                   final int requestCode) {
        Bundle argsBundle = bundle == null ? new Bundle() : bundle;
        Intent intent = new Intent(activity, OverseasLoginActivity.class);
        intent.putExtras(argsBundle);
        intent.putExtra("qihoo_account_callback_listener", accountListener);
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }


}
