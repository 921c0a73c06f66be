/*
 * Shows a page where the user enters an email, inflated once in onCreateView and reused later.
 * initView builds a prompt from the bundle and sets up the email input and login button. On a full
 * page the prompt shows as the title bar subtitle; otherwise it shows in the hint text.
 * bindCallback, bindLoginClick, getEmail and clearEmail all use fields set in initView, so they
 * work only after onCreateView has run. showCaptchaView opens the SMS captcha verify view for a
 * result.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.contract.CompleteEmailView;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.CompleteUserInfoEmailPresenter;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.AccountUtils;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.EmailInputWidget;
import com.qihoo360.accounts.ui.widget.InputWidget;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

/**
 * @description: 完善用户的信息email(补充email)
 */
@ViewPresenter(CompleteUserInfoEmailPresenter.class)
public class CompleteUserInfoEmailView2 extends BaseViewFragment implements CompleteEmailView {

    private View rootView;
    private TextView hintText;
    private EmailInputWidget emailInput;
    View loginButton;
    private View bindPhoneJumpView;

    private void initView(Bundle bundle) {
        hintText = (TextView) rootView.findViewById(R.id.txt_hint);

        // A missing key gives an empty string.
        String email = bundle.getString("key.email", "");
        // The prompt is the resource string, a space, then the formatted email: prefix P and
        // formatted email E give "P E".
        StringBuffer prefix = new StringBuffer(ResourceUtils.getString(getHostContext(), R.string.qihoo_accounts_sms_input_login_sub_item));
        email = prefix.append(" ").append(AccountUtils.formatEmail(email)).toString();

        boolean isFullPage = bundle.getBoolean("qihoo_account_is_full_page", false);

        TitleBarHelper bar = new TitleBarHelper(this, rootView, bundle);
        // On a full page the prompt goes to the title bar subtitle and the hint text is hidden;
        // the last setTitle argument follows the same flag.
        if (isFullPage) {
            hintText.setVisibility(View.GONE);
            bar.setTitle(bundle, "", R.string.qihoo_accounts_complete_user_info_email, true);
            bar.setSubtitle(bundle, email);
        } else {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(email);
            bar.setTitle(bundle, "", R.string.qihoo_accounts_complete_user_info_email, false);
        }

        emailInput = new EmailInputWidget(this, rootView, null);
        // The task reads loginButton only when it runs, so finding the button on the lines below
        // is still in time.
        ViewBinder.bindEnterKey(hostActivity, new EmailAutoClickTask2(this), new InputWidget[]{emailInput});

        loginButton = rootView.findViewById(R.id.login_btn);
        bindPhoneJumpView = rootView.findViewById(R.id.qihoo_accounts_bind_phone_jump);
        ViewBinder.bindButtonEnabled(loginButton, new InputWidget[]{emailInput});
    }

    @Override
    public void onPreShow(Bundle bundle) {
    }

    /**
     * Both branches set be_cover to false and differ only in copying the full-screen state into
     * is_full_page; the result comes back under the presenter's REQUEST_CODE_VERIFY.
     */
    @Override
    public void showCaptchaView(Bundle data) {
        if (isFullScreen()) {
            data.putBoolean("qihoo_account_be_cover", false);
            data.putBoolean("qihoo_account_is_full_page", true);
        } else {
            data.putBoolean("qihoo_account_be_cover", false);
            data.putBoolean("qihoo_account_is_full_page", false);
        }

        this.showViewForResult("qihoo_account_sms_captcha_verify_view", data, CompleteUserInfoEmailPresenter.REQUEST_CODE_VERIFY);
    }

    @Override
    public String getEmail() {
        return emailInput.getInputValue();
    }

    @Override
    public void clearEmail() {
        emailInput.clearInput();
    }

    @Override
    public void bindCallback(CaptchaRefreshCallback callback) {
        emailInput.setSendCodeListener(callback);
    }

    /**
     * Each click calls the listener's onRefreshClick through EmailClickListener.
     */
    @Override
    public void bindLoginClick(CaptchaRefreshCallback listener) {
        loginButton.setOnClickListener(new EmailClickListener(this, listener));
    }

    /**
     * initView runs only on the first inflation. Later calls detach the cached rootView from its
     * old parent, since Android gives a view one parent at a time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.view_fragment_complete_user_info_email, container, false);

            initView(savedInstanceState);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

}
