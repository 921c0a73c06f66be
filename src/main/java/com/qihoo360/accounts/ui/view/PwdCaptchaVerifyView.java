/*
 * Fragment for the image captcha page that LoginView.showPwdCaptchaVerify navigates to, driven by
 * PwdCaptchaVerifyPresenter. onCreateView inflates the layout once and initViews wires the captcha
 * widget and relogin button, while later calls reuse the view. The presenter supplies the bitmap
 * through showCaptcha and the button's action through setCaptchaRefreshCallback, which must come
 * after initViews because it uses loginButton.
 */
package com.qihoo360.accounts.ui.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.interfaces.PresenterView2;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.PwdCaptchaVerifyPresenter;
import com.qihoo360.accounts.ui.base.settings.FrameSlideDataController;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.CaptchaView;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

@ViewPresenter(PwdCaptchaVerifyPresenter.class)
public class PwdCaptchaVerifyView extends BaseViewFragment implements PresenterView2 {

    /**
     * Package-private so CaptchaRetryTrigger can tap it.
     */
    Button loginButton;
    private View contentView;
    private CaptchaView captchaWidget;
    private View captchaVerifyView;
    private Bundle pageArguments;
    private View translucentView;

    /**
     * Returns early without a layout; arguments must be non-null and is the same bundle as
     * pageArguments.
     */
    private void initViews(Bundle arguments) {
        if (contentView == null) {
            return;
        }
        captchaVerifyView = contentView.findViewById(R.id.qihoo_accounts_captcha_verify);
        if (captchaVerifyView != null) {
            FrameSlideDataController.attach(getHostActivity(), this, captchaVerifyView);
        }
        // Full page is the default when the flag is missing, though LoginView always sets it
        // before navigating here; the translucent layer shows only in full-page mode.
        boolean isFullScreen = arguments.getBoolean("qihoo_account_is_full_page", true);
        translucentView = contentView.findViewById(R.id.qihoo_accounts_translucent_view);
        if (isFullScreen) {
            translucentView.setVisibility(View.VISIBLE);
        } else {
            translucentView.setVisibility(View.GONE);
        }

        TitleBarHelper titleBarHelper = new TitleBarHelper(this, contentView, arguments);
        // Reads pageArguments, which onCreateView sets before calling initViews.
        titleBarHelper.setTitle(pageArguments, "qihoo_account_sms_captcha_verify_page_title", R.string.qihoo_accounts_sms_captcha_verify_login_item, false);
        titleBarHelper.init();

        captchaWidget = new CaptchaView(this, contentView);
        loginButton = contentView.findViewById(R.id.login_btn);
        // The button's text is replaced with the relogin string.
        loginButton.setText(ResourceUtils.getString(getHostActivity(), R.string.qihoo_accounts_login_sms_relogin));

        // The captcha input gets a trigger that taps the login button, is passed to bindInputView,
        // and is then bound to the button.
        ViewBinder.bindTrigger(activity, new CaptchaRetryTrigger(this), captchaWidget);
        ViewBinder.bindInputView(getHostActivity(), captchaWidget.getInputView());
        ViewBinder.bindTrigger(loginButton, captchaWidget);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        // Stored before initViews, which reads pageArguments for the title.
        pageArguments = savedInstanceState;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.view_fragment_captcha_verify, rootView, false);
            initViews(savedInstanceState);
        } else {
            // A reused view may still sit in its old parent, so it is detached before being
            // returned.
            ViewParent parent = contentView.getParent();
            if (parent != null) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(contentView);
            }
        }
        return contentView;
    }

    public void onStateRestored(Bundle savedInstanceState) {

    }

    @Override
    public void showCaptcha(Bitmap captchaBitmap, CaptchaRefreshCallback callback) {
        captchaWidget.setCaptchaBitmap(captchaBitmap);
        captchaWidget.setCaptchaListener(callback);
    }

    @Override
    public String getCaptcha() {
        return captchaWidget.getInputText();
    }

    public int getHighlightColor() {
        return ResourceUtils.getColor(getHostActivity(), R.color.qihoo_accounts_has_registed_color);
    }

    @Override
    public void setCaptchaRefreshCallback(final CaptchaRefreshCallback callback) {
        loginButton.setOnClickListener(new CaptchaClickListener(this, callback));
    }
}
