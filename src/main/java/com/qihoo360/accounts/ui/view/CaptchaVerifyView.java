/*
 * Shows a picture-captcha step and, once the presenter reports an SMS sent, moves on to the page
 * for the current flow. onCreateView inflates the layout once and runs setupViews, which builds
 * the title bar, the captcha widget and the login button. The presenter then fills the image with
 * setCaptchaImage, reads the typed text with getCaptchaInput and attaches the submit handler with
 * setNextStepListener, so each of these needs setupViews to have run first.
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
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.d.ICaptchaVerifyView;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.CaptchaVerifyPresenter;
import com.qihoo360.accounts.ui.base.settings.FrameSlideDataController;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.CaptchaView;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

@ViewPresenter(CaptchaVerifyPresenter.class)
public class CaptchaVerifyView extends BaseViewFragment implements ICaptchaVerifyView {
    // View Widgets
    private View rootView;
    private CaptchaView captchaWidget;
    /**
     * Package-visible so that LoginButtonClickExecutor can click it when Enter is pressed in the
     * captcha input.
     */
    Button loginButton;
    /**
     * Holds the arguments of the latest onCreateView call. setupViews passes them to the title
     * bar, so they are stored before it runs.
     */
    private Bundle viewState;

    private void setupViews(Bundle savedInstanceState) {
        if (null == rootView) {
            return;
        }

        View captchaVerifyLayout = rootView.findViewById(R.id.qihoo_accounts_captcha_verify);
        if (null != captchaVerifyLayout) {
            FrameSlideDataController.bindView(getHostContext(), this, captchaVerifyLayout);
        }

        // A missing key means full page. savedInstanceState must not be null here, or this line
        // throws.
        boolean isFullPage = savedInstanceState.getBoolean("qihoo_account_is_full_page", true);

        View translucentView = rootView.findViewById(R.id.qihoo_accounts_translucent_view);

        // In a layout that is not full page the backdrop is hidden, yet it still gets the listener
        // that finishes the host activity as cancelled.
        if (!isFullPage) {
            translucentView.setVisibility(View.GONE);
        }
        translucentView.setOnClickListener(new TranslucentViewClickListener(this));

        TitleBarHelper titleBarHelper = new TitleBarHelper(this, rootView, savedInstanceState);
        titleBarHelper.setTitle(viewState, "qihoo_account_sms_captcha_verify_page_title", R.string.qihoo_accounts_sms_captcha_verify_login_item, false);
        titleBarHelper.showBackButton();
        titleBarHelper.showCloseButton();

        captchaWidget = new CaptchaView(this, rootView);

        loginButton = (Button) rootView.findViewById(R.id.login_btn);
        loginButton.setText(ResourceUtils.getString(getHostContext(), R.string.qihoo_accounts_login_sms_relogin));
        // Enter in the captcha input clicks loginButton, so it takes the same path as a tap. The
        // button is assigned just above, before any key event can reach it.
        ViewBinder.bindEnterAction(activity, new LoginButtonClickExecutor(this), captchaWidget);
        ViewBinder.showKeyboard(getHostContext(), captchaWidget.getInputView());
        ViewBinder.bindButtonInputs(loginButton, captchaWidget);
    }

    @Override
    public void onSmsSent(Bundle bundle) {
        // When the caller came from a verify step, the page is only closed and nothing is opened.
        if (bundle.getBoolean("key.source.verify", false)) {
            finishView();
            return;
        }

        // These flags tell the next page that it covers this one, and that it is full page exactly
        // when this view is full screen.
        bundle.putBoolean("qihoo_account_be_cover", true);
        if (isFullScreen()) {
            bundle.putBoolean("qihoo_account_is_full_page", true);
        } else {
            bundle.putBoolean("qihoo_account_is_full_page", false);
        }

        // A missing mode defaults to LOGINSMS, and a string that names no constant makes valueOf
        // throw IllegalArgumentException. For example, mode REGISTERSMS opens
        // qihoo_account_mobile_register with this bundle.
        CaptchaVerifyPresenter.VerifyMode mode = CaptchaVerifyPresenter.VerifyMode.valueOf(bundle.getString("qihoo_account_verify_mode",
                CaptchaVerifyPresenter.VerifyMode.LOGINSMS.name()));
        switch (mode) {
            case LOGINSMS:
                navigateTo("qihoo_account_sms_verify_view", bundle);
                break;
            case LOGINEMAIL:
                // No page is opened for email login, so this view stays shown.
                break;
            case REGISTERSMS: {
                navigateTo("qihoo_account_mobile_register", bundle);
                break;
            }
            case REGISTEREMAIL: {
                navigateTo("qihoo_account_email_register", bundle);
                break;
            }
            case FINDPASSMS: {
                navigateTo("qihoo_account_find_pwd", bundle);
                break;
            }
            case FINDPASEMAIL: {
                navigateTo("qihoo_account_find_pwd_other", bundle);
                break;
            }
            case COMPLETESMS:
                navigateTo("qihoo_account_complete_user_info", bundle);
                break;
            case COMPLETEEMAIL:
                navigateTo("qihoo_account_complete_user_email_info", bundle);
                break;
            // Any other mode falls back to the SMS verify page, the same target as LOGINSMS.
            default:
                navigateTo("qihoo_account_sms_verify_view", bundle);
                break;
        }
    }

    @Override
    public void setCaptchaImage(Bitmap captcha, CaptchaRefreshCallback captchaRefreshCallback) {
        captchaWidget.setCaptchaBitmap(captcha);
        captchaWidget.setCaptchaListener(captchaRefreshCallback);
    }

    @Override
    public String getCaptchaInput() {
        return captchaWidget.getInput();
    }

    public int getHighlightColor() {
        return ResourceUtils.getColor(getHostContext(), R.color.qihoo_accounts_has_registed_color);
    }

    @Override
    public void setNextStepListener(CaptchaRefreshCallback submitCallback) {
        loginButton.setOnClickListener(new CaptchaSubmitListener(this, submitCallback));
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewState = savedInstanceState;
        // Widgets are built only on the first call. Later calls return the same root view, so
        // setupViews never runs twice.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.view_fragment_captcha_verify, container, false);
            setupViews(savedInstanceState);
        } else {
            // A reused root may still be attached to its former parent, and Android will not add a
            // view that already has a parent.
            ViewParent parent = rootView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }
}
