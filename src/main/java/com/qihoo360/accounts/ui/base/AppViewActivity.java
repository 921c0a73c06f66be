/*
 * Page names become live pages through open(): the name is looked up in PAGES, the class is made
 * by reflection, attached to this activity, given its view, and given the presenters its
 * @ViewPresenter lists, which then get onCreate. showPage and showPageForResult push the page on
 * the stack, and display swaps its view into the one container. backForResult pops the top page
 * and shows the one below, handing it the result when the closed page was opened with a request
 * code. The resumed flag ties presenter onResume and onStop to the activity's lifecycle, and every
 * sign-in entry point funnels into handleLoginSuccess and finishWithResult.
 */
package com.qihoo360.accounts.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host of the account pages (full-page form). It opens the page named by the
 * "qihoo_account_first_page" extra, keeps the pages opened on top of it for back, and ends with
 * the result the pages give; the app's IAccountListener (extra "qihoo_account_callback_listener")
 * hears of sign-ins first.
 */
public class AppViewActivity extends Activity implements PageNavigator {

    private static final String TAG = "AppViewActivity";

    /**
     * Each PAGES value is this prefix plus a simple class name, giving the fully qualified name
     * that Class.forName needs in open().
     */
    private static final String VIEW = "com.qihoo360.accounts.ui.view.";

    /** The page classes by page name. */
    private static final Map<String, String> PAGES = new HashMap<String, String>();

    static {
        PAGES.put("qihoo_account_login_view", VIEW + "LoginView");
        PAGES.put("qihoo_account_sms_phone_login_view", VIEW + "SmsPhoneView");
        PAGES.put("qihoo_account_phone_pwd_login_view", VIEW + "PhonePasswordLoginFragment2");
        PAGES.put("qihoo_account_passive_login_view", VIEW + "PassiveLoginView");
        PAGES.put("qihoo_account_direct_oauth_login", VIEW + "DirectAuthLoginView");
        PAGES.put("qihoo_account_overseas_login_view", VIEW + "OverseasLoginFragment");
        PAGES.put("qihoo_account_overseas_email_login_view", VIEW + "OverseasEmailLoginView");
        PAGES.put("qihoo_account_overseas_sms_phone_login_view", VIEW + "OverseasSmsLoginView");
        PAGES.put("qihoo_account_sms_verify_view", VIEW + "SmsVerifyView");
        PAGES.put("qihoo_account_sms_captcha_verify_view", VIEW + "CaptchaVerifyView");
        PAGES.put("qihoo_account_pwd_captcha_verify_view", VIEW + "PwdCaptchaVerifyView");
        PAGES.put("qihoo_account_sms_phone_verify_view", VIEW + "SmsPhoneVerifyView");
        PAGES.put("qihoo_account_select_country", VIEW + "CountrySelectView");
        PAGES.put("qihoo_account_mobile_register_input", VIEW + "MobileRegisterInputFragment");
        PAGES.put("qihoo_account_mobile_register", VIEW + "MobileRegisterFragment");
        PAGES.put("qihoo_account_email_register_input", VIEW + "EmailRegisterInputView");
        PAGES.put("qihoo_account_email_register", VIEW + "EmailRegisterView");
        PAGES.put("qihoo_account_register_email_active", VIEW + "RegisterEmailActiveView");
        PAGES.put("qihoo_account_bind_mobile", VIEW + "BindMobileView");
        PAGES.put("qihoo_account_bind_new_mobile_view", VIEW + "BindNewPhoneView");
        PAGES.put("qihoo_account_change_bind_mobile_view", VIEW + "ChangeBindPhoneView");
        PAGES.put("qihoo_account_flow_bind_mobile_empty", VIEW + "FlowBindMobileFragment");
        PAGES.put("qihoo_account_bind_email_view", VIEW + "BindEmailView");
        PAGES.put("qihoo_account_multi_bind_view", VIEW + "MultiBindFragment");
        PAGES.put("qihoo_account_complete_user_info", VIEW + "CompleteUserInfoMainView");
        PAGES.put("qihoo_account_complete_user_input", VIEW + "CompleteUserInfoInputView");
        PAGES.put("qihoo_account_complete_user_enter_info", VIEW + "CompleteUserInfoEnterView");
        PAGES.put("qihoo_account_complete_user_email_info", VIEW + "CompleteUserInfoEmailView2");
        PAGES.put("qihoo_account_complete_user_email_input", VIEW + "CompleteUserInfoEmailView");
        PAGES.put("qihoo_account_find_password_enter_view", VIEW + "FindPwdEnterView");
        PAGES.put("qihoo_account_find_pwd", VIEW + "FindPwdSmsView");
        PAGES.put("qihoo_account_find_pwd_input", VIEW + "FindPwdInputView");
        PAGES.put("qihoo_account_find_pwd_other", VIEW + "FindPwdEmailView");
        PAGES.put("qihoo_account_find_pwd_other_input", VIEW + "FindPwdEmailInputFragment");
        PAGES.put("qihoo_account_sec_ways", VIEW + "SecWaysView");
        PAGES.put("qihoo_account_verify_sec_way_email", VIEW + "SecWayEmailView");
        PAGES.put("qihoo_account_modify_password_enter_view", VIEW + "ModifyPwdEntryFragment");
        PAGES.put("qihoo_account_modify_password_view", VIEW + "ModifyPwdFragment");
        PAGES.put("qihoo_account_modify_password_email_view", VIEW + "ModifyPwdEmailFragment");
        PAGES.put("qihoo_account_modify_email_view", VIEW + "ModifyEmailFragment");
        PAGES.put("qihoo_account_web_view", VIEW + "WebViewPageView");
        PAGES.put("qihoo_account_qrcode_ok", VIEW + "QrcodeOkView");
    }

    /** A page on the stack and the request code it was opened with (0 for none). */
    private static final class Entry {
        /**
         * The page keeps its view and presenters; destroy only calls the presenters' onDestroy.
         */
        final BaseViewFragment page;
        /**
         * backForResult forwards a result only when this is nonzero, so showPageForResult with
         * request code 0 behaves like a plain push.
         */
        final int requestCode;

        Entry(BaseViewFragment page, int requestCode) {
            this.page = page;
            this.requestCode = requestCode;
        }
    }

    /**
     * The last entry is the top page; only its view sits in the container.
     */
    private final List<Entry> stack = new ArrayList<Entry>();
    private FrameLayout container;
    private IAccountListener accountListener;
    /** True between onResume and onStop: a page shown then is resumed at once. */
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        Intent intent = getIntent();
        Object listener = intent.getSerializableExtra("qihoo_account_callback_listener");
        if (listener instanceof IAccountListener) {
            // Stays null when the extra is missing or is not an IAccountListener.
            accountListener = (IAccountListener) listener;
        }
        // The copy keeps later changes from reaching the intent; open lays this copy over another
        // copy of the same extras, so the first page sees each extra once.
        Bundle args = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        showPage(getFirstPage(), args, false);
        // An unknown or null first page name, or a page class that fails to load, pushes nothing,
        // so the activity ends at once instead of showing an empty container.
        if (stack.isEmpty()) {
            finish();
        }
    }

    /** The page shown first: the "qihoo_account_first_page" extra. */
    protected String getFirstPage() {
        return getIntent().getStringExtra("qihoo_account_first_page");
    }

    private BaseViewFragment top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).page;
    }

    /**
     * Makes the page and its presenters and shows it; the page arguments start from this
     * activity's extras, with args over them.
     */
    private BaseViewFragment open(String name, Bundle args) {
        String pageClassName = PAGES.get(name);
        if (pageClassName == null) {
            Log.e(TAG, "no account page named " + name);
            return null;
        }
        // Keys in args win over extras of the same name: with the extra
        // "qihoo_account_is_full_page" true and args holding false, the page reads false.
        Bundle pageArgs = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        if (args != null) {
            pageArgs.putAll(args);
        }
        Class<?> pageClass;
        BaseViewFragment page;
        try {
            pageClass = Class.forName(pageClassName);
            // Needs a public no-argument constructor; a missing class, a failed constructor or a
            // class that is not a BaseViewFragment is logged and yields null.
            page = (BaseViewFragment) pageClass.newInstance();
        } catch (Exception e) {
            Log.e(TAG, "cannot make page " + name, e);
            return null;
        }
        // attach runs before onCreateView so the page's activity and arguments are already set
        // while it builds its view.
        page.attach(this, pageArgs);
        // The view may be null; display then leaves the container empty.
        page.view = page.onCreateView(LayoutInflater.from(this), container, pageArgs);
        // Only the page class's own annotation counts, because ViewPresenter is not marked
        // @Inherited and so is not read from superclasses.
        ViewPresenter annotation = pageClass.getAnnotation(ViewPresenter.class);
        if (annotation != null) {
            for (Class<?> presenterClass : annotation.value()) {
                try {
                    @SuppressWarnings("unchecked")
                    BasePresenter<Object> presenter;
                    try {
                        // a presenter that takes the host activity
                        presenter = (BasePresenter<Object>) presenterClass.getConstructor(Activity.class).newInstance(this);
                    } catch (NoSuchMethodException e) {
                        // A presenter without an Activity constructor falls back to its
                        // no-argument one; any other failure drops that presenter and the page
                        // still opens with the rest.
                        presenter = (BasePresenter<Object>) presenterClass.newInstance();
                    }
                    presenter.setActivity(this);
                    presenter.setNavigator(this);
                    presenter.setView(page);
                    page.presenters.add(presenter);
                } catch (Exception e) {
                    Log.e(TAG, "cannot make presenter " + presenterClass.getName(), e);
                }
            }
        }
        // onCreate runs only after all presenters are made and bound, in annotation order, each
        // with the same pageArgs.
        for (BasePresenter<?> presenter : page.presenters) {
            presenter.onCreate(pageArgs);
        }
        return page;
    }

    private void display(BaseViewFragment page) {
        // Clearing first keeps at most one page's view in the container.
        container.removeAllViews();
        if (page != null && page.view != null) {
            View view = page.view;
            // A view that still had a parent would make addView throw an IllegalStateException.
            if (view.getParent() != null) {
                ((FrameLayout) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        // A page shown before onResume or after onStop is not resumed here; onResume resumes the
        // top page later.
        if (page != null && resumed) {
            for (BasePresenter<?> presenter : page.presenters) {
                presenter.onResume();
            }
        }
    }

    private void destroy(BaseViewFragment page) {
        for (BasePresenter<?> presenter : page.presenters) {
            presenter.onDestroy();
        }
    }

    @Override
    public void showPage(String name, Bundle args, boolean addToStack) {
        BaseViewFragment page = open(name, args);
        if (page == null) {
            return;
        }
        // open runs first, so the new page's presenters get onCreate before the replaced page's
        // get onDestroy. Example: stack [A, B], showPage(C, args, false) leaves [A, C], and back
        // from C shows A.
        if (!addToStack && !stack.isEmpty()) {
            destroy(stack.remove(stack.size() - 1).page);
        }
        // Request code 0 means leaving this page hands no result to the page below.
        stack.add(new Entry(page, 0));
        display(page);
    }

    @Override
    public void showPageForResult(String name, Bundle args, int requestCode) {
        BaseViewFragment page = open(name, args);
        if (page == null) {
            return;
        }
        stack.add(new Entry(page, requestCode));
        display(page);
    }

    /** Closes the top page; with none left the activity ends. */
    public void goBack() {
        backForResult(RESULT_CANCELED, null);
    }

    /**
     * Closes the top page and hands the result to the page below when it asked for one;
     * with no page below, the activity ends with this result.
     */
    public void backForResult(int resultCode, Intent data) {
        // With no pages at all, the result goes straight to the caller of this activity.
        if (stack.isEmpty()) {
            finishWithResult(resultCode, data);
            return;
        }
        Entry closed = stack.remove(stack.size() - 1);
        destroy(closed.page);
        BaseViewFragment below = top();
        if (below == null) {
            finishWithResult(resultCode, data);
            return;
        }
        // The page below is shown, and resumed if the activity is resumed, before it gets the
        // result. Example: with stack [A(0), B(7)], B calling backForResult(RESULT_OK, data)
        // destroys B, shows A, then calls onActivityResult(7, RESULT_OK, data) on A's presenters.
        display(below);
        if (closed.requestCode != 0) {
            for (BasePresenter<?> presenter : below.presenters) {
                presenter.onActivityResult(closed.requestCode, resultCode, data);
            }
        }
    }

    public void finishWithResult(int resultCode, Intent data) {
        // The result is set before finish so the calling activity receives it.
        setResult(resultCode, data);
        finish();
    }

    public void returnResult(int resultCode, Intent data) {
        finishWithResult(resultCode, data);
    }

    public void exitForResult(int resultCode, Intent data) {
        finishWithResult(resultCode, data);
    }

    /**
     * A user signed in: the page's presenter has already let the app's listener handle it (it
     * calls this only when the listener did not), so the pages end with RESULT_OK and the signed-in
     * account (extra "data"), which a page that opened the sign-in for a result reads.
     */
    public void handleLoginSuccess(LoginResult result) {
        Intent data = null;
        // A null result still ends with RESULT_OK, but with no data intent.
        if (result != null) {
            // The account name comes from the result's iMG field.
            data = new Intent().putExtra("data", new QihooAccount(result.iMG, result.qid,
                    result.q, result.t, false, null));
        }
        finishWithResult(RESULT_OK, data);
    }

    /**
     * This method and the next two are aliases that all end the activity through
     * handleLoginSuccess.
     */
    public void onLoginSuccess(LoginResult result) {
        handleLoginSuccess(result);
    }

    public void onLoginResult(LoginResult result) {
        handleLoginSuccess(result);
    }

    public void finishLogin(LoginResult result) {
        handleLoginSuccess(result);
    }

    /** The page already showed the failure; the user stays on it. */
    public void onLoginFailed() {
    }

    public void showFailure() {
        // This method and the next one do nothing beyond onLoginFailed, so the user stays on the
        // page.
        onLoginFailed();
    }

    public void onUserInfoMissing() {
        onLoginFailed();
    }

    @Override
    public void onBackPressed() {
        BaseViewFragment page = top();
        if (page == null) {
            // With no page left, the platform's back handling applies.
            super.onBackPressed();
            return;
        }
        page.onBackPressed();
        boolean consumed = false;
        for (BasePresenter<?> presenter : page.presenters) {
            // The |= operator asks every presenter even after one has consumed the key, so each
            // one sees it.
            consumed |= presenter.consumesBack();
        }
        if (page.isBackEnabled() && !consumed) {
            // On the last page, goBack ends the activity with RESULT_CANCELED.
            goBack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from real activities go only to the top page and its presenters, whatever the
        // request code, unlike page results, which follow the stored code.
        BaseViewFragment page = top();
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
            for (BasePresenter<?> presenter : page.presenters) {
                presenter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set before resuming so that pages shown while resumed get onResume in
        // display.
        resumed = true;
        BaseViewFragment page = top();
        if (page != null) {
            for (BasePresenter<?> presenter : page.presenters) {
                presenter.onResume();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is cleared at onStop, not onPause, so a page shown between pause and stop is
        // still resumed.
        resumed = false;
        BaseViewFragment page = top();
        if (page != null) {
            for (BasePresenter<?> presenter : page.presenters) {
                presenter.onStop();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Every page left on the stack has its presenters destroyed, from bottom to top.
        for (Entry entry : stack) {
            destroy(entry.page);
        }
        stack.clear();
        super.onDestroy();
    }
}
