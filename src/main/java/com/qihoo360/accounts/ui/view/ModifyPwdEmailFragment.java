/*
 * Screen for resetting the password with an email verification code, created with
 * ModifyPwdEmailPresenter and driven through ModifyPwdEmailView. onCreateView inflates the layout
 * once and reuses it. setupViews then builds the title bar, email input, captcha, verify-code
 * input and a password input, and uses the "qihoo_account_verify_email" argument to choose between
 * the masked email row and the email input. The presenter reads the fields through the getters,
 * enables the reset button and supplies the reset callback. The done key also reaches that
 * callback through ModifyPwdEmailResetTask.
 */
package com.qihoo360.accounts.ui.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.presenter.ModifyPwdEmailView;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.ModifyPwdEmailPresenter;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.AccountInput;
import com.qihoo360.accounts.ui.widget.CaptchaView;
import com.qihoo360.accounts.ui.widget.PasswordInput;
import com.qihoo360.accounts.ui.widget.TitleBar;
import com.qihoo360.accounts.ui.widget.VerifyCodeInput;

@ViewPresenter(ModifyPwdEmailPresenter.class)
public class ModifyPwdEmailFragment extends BaseViewFragment implements
		ModifyPwdEmailView
{

    private View rootView;
    private TitleBar titleBar;
    private AccountInput emailInputWidget;
    private CaptchaView captchaWidget;
    private VerifyCodeInput verifyInputWidget;
    /**
     * A PasswordInput set up with setShowPassword(true); getMobileInput returns its value.
     */
    private PasswordInput mobileInputWidget;
    /**
     * Package-visible so that ModifyPwdEmailResetTask can click it.
     */
    Button resetButton;
    /**
     * Read from the bundle in setupViews; it drives both the visibility choice and hasVerifyEmail.
     */
    private String verifyEmail;
    private TextView maskedEmailText;
    private TextView hintText;

    /**
     * Called on every onCreateView; a null bundle throws NullPointerException at the getString
     * call.
     */
    private void setupViews(Bundle savedInstanceState)
    {
        titleBar = new TitleBar(this, rootView, savedInstanceState);
        titleBar.setTitle(R.string.qihoo_accounts_modify_pwd_title);
        maskedEmailText = (TextView) rootView.findViewById(R.id.mask_email);
        emailInputWidget = new AccountInput(this, rootView);
        emailInputWidget.setIcon(R.drawable.qihoo_accounts_email);
        emailInputWidget.getEditText().setHint(
                ResourceUtils.getString(mActivity, R.string.qihoo_accounts_register_email_input_hint));
        verifyEmail = savedInstanceState.getString("qihoo_account_verify_email");
        // A null or empty value shows the editable email input; any other value shows only the
        // masked row.
        if (TextUtils.isEmpty(verifyEmail))
        {
            rootView.findViewById(R.id.mask_email_layout).setVisibility(View.GONE);
            emailInputWidget.setVisibility(View.VISIBLE);
        }
        else
        {
            rootView.findViewById(R.id.mask_email_layout).setVisibility(View.VISIBLE);
            emailInputWidget.setVisibility(View.GONE);
        }
        captchaWidget = new CaptchaView(this, rootView);
        verifyInputWidget = new VerifyCodeInput(this, rootView, captchaWidget);
        mobileInputWidget = new PasswordInput(this, rootView);
        mobileInputWidget.getEditText().setHint(
                ResourceUtils.getString(mActivity, R.string.qihoo_accounts_findpwd_by_mobile_hint));
        mobileInputWidget.setShowPassword(true);
        resetButton = (Button) rootView
                .findViewById(R.id.reset_pwd_btn);

        // The done key clicks resetButton through ModifyPwdEmailResetTask; the email input is not
        // among the widgets passed here.
        ViewBinder.bindDoneAction(mActivity,
                new ModifyPwdEmailResetTask(this),
                captchaWidget,
                verifyInputWidget,
                mobileInputWidget);
    }

    @Override
    public void showCaptcha(Bitmap bmap, CaptchaRefreshCallback cb)
    {
        captchaWidget.setCaptchaBitmap(bmap);
        captchaWidget.setCaptchaListener(cb);
    }

    @Override
    public boolean isTitleBarHidden()
    {
        return false;
    }

    @Override
    public String getEmailInput()
    {
        return emailInputWidget.getInputValue();
    }

    @Override
    public String getCaptchaInput()
    {
        return captchaWidget.getInputValue();
    }

    @Override
    public String getVerifyCode()
    {
        return verifyInputWidget.getInputValue();
    }

    @Override
    public boolean isCaptchaVisible()
    {
        return captchaWidget.isVisible();
    }

    @Override
    public void clearVerifyInput()
    {
        verifyInputWidget.clearInput();
    }

    @Override
    public String getMobileInput()
    {
        return mobileInputWidget.getInputValue();
    }

    /**
     * True exactly when setupViews chose the masked row, since both read the same verifyEmail.
     */
    @Override
    public Boolean hasVerifyEmail()
    {
        return !TextUtils.isEmpty(verifyEmail);
    }

    @Override
    public void setVerifyCallback(CaptchaRefreshCallback cb)
    {
        verifyInputWidget.setSendCodeCallback(cb);
    }

    /**
     * Only the enabled state changes; a null Boolean throws on unboxing.
     */
    @Override
    public void setResetEnabled(Boolean en)
    {
        resetButton.setEnabled(en);
    }

    @Override
    protected View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        // Inflate once; later calls detach the kept root view from its old parent so it can be
        // returned for a new container.
        if (rootView == null)
        {
            rootView = inflater.inflate(
                    R.layout.view_fragment_modify_pwd_email, container, false);
        }
        else
        {
            ViewParent parent = rootView.getParent();

            if (parent != null)
            {
                ((ViewGroup) parent).removeView(rootView);
            }
        }

        // Widgets are rebuilt on every call, including when the root view is reused.
        setupViews(savedInstanceState);
        return rootView;
    }

    /**
     * Each reset click calls cb.onRefreshClick through ModifyPwdEmailClickListener; a later call
     * replaces the earlier listener.
     */
    @Override
    public void setResetListener(CaptchaRefreshCallback cb)
    {
        resetButton.setOnClickListener(new ModifyPwdEmailClickListener(this, cb));
    }

    @Override
    public void setOnTitleBarBackClickListener(View.OnClickListener listener)
    {
        // titleBar is null until onCreateView has run setupViews.
        titleBar.setOnBackClickListener(listener);
    }

    @Override
    public void setMaskedEmail(String maskedEmail)
    {
        maskedEmailText.setText(maskedEmail);
    }

}
