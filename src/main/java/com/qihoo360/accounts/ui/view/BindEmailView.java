/*
 * Builds the bind-email page, which has a title bar, an email input, a captcha image and a code
 * input. It exposes their text to the BindEmailPresenter named in the annotation through the
 * BindEmailContract methods. The contract's setters also hook callbacks into the widgets and the
 * submit button. onCreateView inflates the layout once and reuses it afterwards, but it calls
 * initViews on every creation. So the widget wrappers and the enter and button-state bindings are
 * rebuilt over the same view tree each time.
 */
package com.qihoo360.accounts.ui.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.contract.BindEmailContract;
import com.qihoo360.accounts.ui.base.presenter.BindEmailPresenter;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.AccountInput;
import com.qihoo360.accounts.ui.widget.CaptchaView;
import com.qihoo360.accounts.ui.widget.InputWidget;
import com.qihoo360.accounts.ui.widget.TitleBar;
import com.qihoo360.accounts.ui.widget.VerifyCodeInput;

@ViewPresenter(BindEmailPresenter.class)
public class BindEmailView extends BaseViewFragment implements BindEmailContract {

    private View rootView;

    private TitleBar titleBar;
    private TextView maskEmailText;
    private AccountInput emailInput;
    private CaptchaView captchaImageWidget;
    private VerifyCodeInput captchaInput;
    /**
     * Package-visible so BindEmailClickTask can click it from the keyboard enter action.
     */
    Button resetEmailButton;

    private void initViews(Bundle arguments) {
        titleBar = new TitleBar(this, rootView, arguments);
        titleBar.setTitleRes(R.string.qihoo_accounts_bind_email_title);
        maskEmailText = rootView.findViewById(R.id.mask_email);

        emailInput = new AccountInput(this, this.rootView);
        emailInput.setIcon(R.drawable.qihoo_accounts_email);
        emailInput.getEditText().setHint(ResourceUtils.getString(activity, R.string.qihoo_accounts_register_email_input_hint));

        // The masked-email row is hidden and the editable email input is shown in its place, so an
        // address has to be typed.
        rootView.findViewById(R.id.mask_email_layout).setVisibility(View.GONE);
        emailInput.setVisibility(View.VISIBLE);

        captchaImageWidget = new CaptchaView(this, this.rootView);
        captchaInput = new VerifyCodeInput(this, this.rootView, captchaImageWidget);
        resetEmailButton = rootView.findViewById(R.id.reset_email_btn);

        // Enter on the captcha image field or the code input taps resetEmailButton through
        // BindEmailClickTask, so a keyboard submit takes the same path as a tap.
        ViewBinder.bindEnterAction(activity, new BindEmailClickTask(this), captchaImageWidget, captchaInput);
        // Only the code input is watched for the button's enabled state; the email field is not
        // among the watched widgets.
        ViewBinder.bindButtonState(resetEmailButton, new InputWidget[]{captchaInput});
    }

    @Override
    public void showCaptchaImage(Bitmap bitmap, CaptchaRefreshCallback callback) {
        captchaImageWidget.setCaptchaBitmap(bitmap);
        captchaImageWidget.setCaptchaListener(callback);
    }

    @Override
    public boolean isBackDisabled() {
        return false;
    }

    @Override
    public String getEmail() {
        return emailInput.getText();
    }

    @Override
    public String getImageCode() {
        return captchaImageWidget.getText();
    }

    @Override
    public String getCodeInput() {
        return captchaInput.getText();
    }

    @Override
    public boolean isImageCodeVisible() {
        // Reports whether the captcha image widget is shown, so the caller can tell whether the
        // getImageCode text applies.
        return captchaImageWidget.isVisible();
    }

    @Override
    public void clearInput() {
        captchaInput.clear();
    }

    @Override
    public void setCodeCallback(CaptchaRefreshCallback callback) {
        captchaInput.setCallback(callback);
    }

    @Override
    public void setSubmitEnabled(Boolean enabled) {
        // The Boolean is unboxed for setEnabled, so a null argument throws NullPointerException.
        resetEmailButton.setEnabled(enabled);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across creations. On reuse it is first detached from its old
        // parent, because a view that already has a parent cannot be added to another one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_fragment_modify_email, container, false);
        } else {
            ViewParent p = rootView.getParent();
            if (p != null) {
                ((ViewGroup) p).removeView(rootView);
            }
        }
        // Runs on both branches with the savedInstanceState bundle, so every creation builds fresh
        // TitleBar, input and captcha wrappers over the same views.
        initViews(savedInstanceState);
        return rootView;
    }

    @Override
    public void setBindEmailListener(View.OnClickListener listener) {
        // Replaces any earlier click listener; enter-key submits through BindEmailClickTask end up
        // here too.
        resetEmailButton.setOnClickListener(listener);
    }

    @Override
    public void setOnTitleBarBackClickListener(View.OnClickListener listener) {
        titleBar.setOnBackClickListener(listener);
    }
}
