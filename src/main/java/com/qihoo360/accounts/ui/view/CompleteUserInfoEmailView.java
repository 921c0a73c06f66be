/*
 * Page for entering an email while completing account info. onCreateView inflates the layout once,
 * and initViews sets up the title, the email input and the submit and bind-phone views. The
 * presenter then attaches click callbacks and reads the typed email with getEmailInput.
 * prepareArgs and prepareCaptchaArgs add page flags to the presenter's bundle and move on, to the
 * email info page or to the captcha page.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.d.CompleteEmailPresenterView;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.CompleteUserInfoEmailInputPresenter;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.AccountInput;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

/**
 * 补全用户信息时输入邮箱的页面
 */
@ViewPresenter(CompleteUserInfoEmailInputPresenter.class)
public class CompleteUserInfoEmailView extends BaseViewFragment implements CompleteEmailPresenterView {
    private View rootView;
    private AccountInput emailWidget;
    /**
     * Package-visible so that EmailSubmitClickExecutor can click it when Enter is pressed in the
     * email input.
     */
    View loginButton;
    private View bindPhoneJumpView;

    private void initViews(Bundle savedInstanceState) {
        // A missing key means not full page. Only the full-page title also gets the complete-info
        // subtitle.
        boolean isFullPage = savedInstanceState.getBoolean("qihoo_account_is_full_page", false);
        TitleBarHelper titleBarHelper = new TitleBarHelper(this, rootView, savedInstanceState);
        if (isFullPage) {
            titleBarHelper.setTitle(savedInstanceState, "", R.string.qihoo_accounts_complete_user_info_email, true);
            titleBarHelper.setSubtitle(savedInstanceState, ResourceUtils.getString(activity, R.string.qihoo_accounts_complete_user_info_content));
        } else {
            titleBarHelper.setTitle(savedInstanceState, "", R.string.qihoo_accounts_complete_user_info_email, false);
        }

        emailWidget = new AccountInput(this, rootView);
        emailWidget.setIcon(R.drawable.qihoo_accounts_email);

        emailWidget.getInputView().setHint(ResourceUtils.getString(activity, R.string.qihoo_accounts_register_email_input_hint));

        // Enter in the email input clicks loginButton. The button is looked up a few lines below,
        // which is still before any key event can arrive.
        ViewBinder.bindEnterAction(activity, new EmailSubmitClickExecutor(this), emailWidget);

        loginButton = rootView.findViewById(R.id.login_btn);
        bindPhoneJumpView = rootView.findViewById(R.id.qihoo_accounts_bind_phone_jump);

        ViewBinder.bindButtonInputs(loginButton, emailWidget);
    }

    @Override
    public void prepareArgs(Bundle argbundle) {
        if (isFullScreen()) {
            argbundle.putBoolean("qihoo_account_is_full_page", true);
        } else {
            argbundle.putBoolean("qihoo_account_is_full_page", false);
        }

        navigateTo("qihoo_account_complete_user_email_info", argbundle);
    }

    @Override
    public void prepareCaptchaArgs(Bundle argbundle) {
        if (isFullScreen()) {
            argbundle.putBoolean("qihoo_account_be_cover", false);
            argbundle.putBoolean("qihoo_account_is_full_page", true);
        } else {
            argbundle.putBoolean("qihoo_account_be_cover", false);
            argbundle.putBoolean("qihoo_account_is_full_page", false);
        }

        navigateTo("qihoo_account_sms_captcha_verify_view", argbundle);
    }

    @Override
    public String getEmailInput() {
        return emailWidget.getInput();
    }

    @Override
    public void setBindPhoneJumpListener(CaptchaRefreshCallback submitCallback) {
        bindPhoneJumpView.setOnClickListener(new BindPhoneJumpListener(this, submitCallback));
    }

    @Override
    public void setSubmitListener(CaptchaRefreshCallback submitCallback) {
        loginButton.setOnClickListener(new EmailSubmitListener(this, submitCallback));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Widgets are built on the first call only. Later calls detach the reused root from its
        // old parent, since Android will not add a view that already has a parent.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.view_fragment_complete_user_info_email_input, container, false);
            initViews(savedInstanceState);
        } else {
            ViewParent parent = rootView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void setBindPhoneJumpVisibility(int visibility) {
        bindPhoneJumpView.setVisibility(visibility);
    }
}
