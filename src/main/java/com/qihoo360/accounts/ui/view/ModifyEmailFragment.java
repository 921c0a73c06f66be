/*
 * Screen for changing the account email, created with the presenter named in the annotation and
 * driven through the ModifyEmailView methods. onCreateView inflates the layout only once and
 * reuses it afterwards. setupViews then builds the title bar, email input, captcha and verify-code
 * input, and uses the "qihoo_account_verify_email" argument to show either a masked email row or
 * the editable email input. The presenter reads the fields through the getters, toggles the reset
 * button and attaches its listeners. The keyboard done action reaches the same button click
 * through ModifyEmailResetTask.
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
import com.qihoo360.accounts.ui.base.presenter.ModifyEmailView;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.ModifyEmailPresenter;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.AccountInput;
import com.qihoo360.accounts.ui.widget.CaptchaView;
import com.qihoo360.accounts.ui.widget.InputWidget;
import com.qihoo360.accounts.ui.widget.TitleBar;
import com.qihoo360.accounts.ui.widget.VerifyCodeInput;

@ViewPresenter(ModifyEmailPresenter.class)
public class ModifyEmailFragment extends BaseViewFragment implements ModifyEmailView
{

    private View rootView;
    private TitleBar titleBar;
    private AccountInput emailInputWidget;
    private CaptchaView captchaWidget;
    private VerifyCodeInput verifyInputWidget;
    /**
     * Package-visible so that ModifyEmailResetTask can call performClick on it.
     */
    Button resetEmailButton;
    /**
     * Null or empty selects the editable email input instead of the masked row.
     */
    private String verifyEmail;
    private TextView maskedEmailText;

    /**
     * Called on every onCreateView; the bundle is dereferenced directly, so a null bundle throws
     * NullPointerException.
     */
    private void setupViews(Bundle savedInstanceState)
    {
        titleBar = new TitleBar(this, rootView, savedInstanceState);
        titleBar.setTitle(R.string.qihoo_accounts_modify_email_title);
        maskedEmailText = (TextView) rootView.findViewById(R.id.mask_email);
        emailInputWidget = new AccountInput(this, rootView);
        emailInputWidget.setIcon(R.drawable.qihoo_accounts_email);
        emailInputWidget.getEditText().setHint(
                ResourceUtils.getString(mActivity, R.string.qihoo_accounts_register_email_input_hint));
        // Masked row first and input hidden; the check below decides the final state.
        rootView.findViewById(R.id.mask_email_layout).setVisibility(View.VISIBLE);
        emailInputWidget.setVisibility(View.GONE);
        captchaWidget = new CaptchaView(this, rootView);
        verifyInputWidget = new VerifyCodeInput(this, rootView, captchaWidget);

        resetEmailButton = (Button) rootView
                .findViewById(R.id.reset_email_btn);
        verifyEmail = savedInstanceState.getString("qihoo_account_verify_email");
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
        // The done key runs ModifyEmailResetTask, which clicks resetEmailButton, so the keyboard
        // and the button share one listener.
        ViewBinder.bindDoneAction(mActivity,
                new ModifyEmailResetTask(this),
                captchaWidget,
                verifyInputWidget);

        // Only the verify-code input is passed, so the email and captcha fields take no part in
        // this binding.
        ViewBinder.bindButtonToInputs(resetEmailButton,
                new InputWidget[]{verifyInputWidget});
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
    public void showEmailInput()
    {
        rootView.findViewById(R.id.mask_email_layout).setVisibility(View.GONE);
        emailInputWidget.setVisibility(View.VISIBLE);
        verifyInputWidget.setInputValue("");
    }

    @Override
    public void setVerifyCallback(CaptchaRefreshCallback cb)
    {
        verifyInputWidget.setSendCodeCallback(cb);
    }

    /**
     * A null Boolean throws on unboxing; clickable and enabled always change together.
     */
    @Override
    public void setResetEnabled(Boolean en)
    {
        resetEmailButton.setClickable(en);
        resetEmailButton.setEnabled(en);
    }

    @Override
    protected View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        // Inflate only on the first call. A reused root view is detached from its old parent,
        // because a view that still has a parent cannot be added to a new container.
        if (rootView == null)
        {
            rootView = inflater.inflate(
                    R.layout.view_fragment_modify_email, container, false);
        }
        else
        {
            ViewParent parent = rootView.getParent();

            if (parent != null)
            {
                ((ViewGroup) parent).removeView(rootView);
            }
        }

        // Runs for a reused root view too, so the widgets and their visibility are rebuilt from
        // the current bundle.
        setupViews(savedInstanceState);
        return rootView;
    }

    @Override
    public void setOnTitleBarBackClickListener(View.OnClickListener listener)
    {
        // titleBar exists only after setupViews, so calling this before onCreateView throws
        // NullPointerException.
        titleBar.setOnBackClickListener(listener);
    }

    @Override
    public void setResetEmailListener(View.OnClickListener listener)
    {
        resetEmailButton.setOnClickListener(listener);
    }

    @Override
    public void setMaskedEmail(String maskedEmail)
    {
        maskedEmailText.setText(maskedEmail);
    }

}
