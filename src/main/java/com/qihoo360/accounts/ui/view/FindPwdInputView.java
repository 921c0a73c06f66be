/*
 * Fragment where the user enters a phone number, with an optional country code, to start a
 * password reset, driven by the FindPwdInputPresenter named in the ViewPresenter annotation. Its
 * interface methods attach callbacks for the country picker, the other-way link and the next-step
 * button, and read the phone number and country code back. showFindPwdView and
 * showCaptchaVerifyView navigate onward with the caller's bundle, first copying isFullScreen()
 * into qihoo_account_is_full_page. The layout is inflated and wired once and cached in
 * contentView.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.FindPwdInputPresenter;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.views.IFindPwdInputView;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.InputWidget;
import com.qihoo360.accounts.ui.widget.MobileInput;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

@ViewPresenter(FindPwdInputPresenter.class)
public class FindPwdInputView extends BaseViewFragment implements IFindPwdInputView {
    /**
     * Cached root layout, package-private for InputContentClickListener. resetButton below is
     * package-private for InputClickTask.
     */
    View contentView;
    Button resetButton;
    private TextView otherWayButton;
    private MobileInput inputWidget;
    private Bundle savedBundle;

    private void initViews(Bundle bundle) {
        // Full-page mode adds the find-by-mobile subtitle to the title bar. Otherwise initTitle
        // gets false and no subtitle is set.
        boolean isFullScreen = bundle.getBoolean("qihoo_account_is_full_page", false);
        TitleBarHelper titleBarHelper = new TitleBarHelper(this, contentView, bundle);
        if (isFullScreen) {
            titleBarHelper.initTitle(savedBundle, "", R.string.qihoo_accounts_findpwd_by_mobile_reset, true);
            String hint = ResourceUtils.getString(activity, com.qihoo360.accounts.ui.base.R.string.qihoo_accounts_findpwd_sub_mobile);
            titleBarHelper.setSubTitle(savedBundle, hint);
        } else {
            titleBarHelper.initTitle(savedBundle, "", R.string.qihoo_accounts_findpwd_by_mobile_reset, false);
        }
        inputWidget = new MobileInput(this, contentView);
        resetButton = (Button) contentView.findViewById(R.id.reset_pwd_btn);
        otherWayButton = (TextView) contentView.findViewById(R.id.other_way_btn);

        // The other-way link is hidden when qihoo_account_show_find_pwd is false (it defaults to
        // true) or when the first find-password way is pri_email_find_pwd. If neither key is set,
        // the link stays visible.
        boolean show = bundle.getBoolean("qihoo_account_show_find_pwd", true);
        if (!show) {
            otherWayButton.setVisibility(View.GONE);
        }

        // Read from savedBundle, which onCreateView set to this same bundle just before calling
        // initViews.
        String type = savedBundle.getString("qihoo_accounts_account_find_pwd_first_way", "pri_mobile_find_pwd");
        if ("pri_email_find_pwd".equals(type)) {
            otherWayButton.setVisibility(View.GONE);
        }
        // The phone input triggers InputClickTask, which clicks resetButton, so this action
        // reaches the next-step listener.
        ViewBinder.bindAction(activity, new InputClickTask(this), inputWidget);
        ViewBinder.bindButton(resetButton, new InputWidget[]{inputWidget});
        contentView.setOnClickListener(new InputContentClickListener(this));
    }

    @Override
    public void setCountryInfo(String number, String mobile) {
        inputWidget.setCountryCode(number);
    }

    @Override
    public void setCountrySelectListener(CaptchaRefreshCallback cb) {
        inputWidget.setCountryClickListener(cb);
    }

    @Override
    public void showCountryCode(boolean show) {
        inputWidget.setCountryCodeVisible(show);
    }

    @Override
    public void setOtherWayListener(CaptchaRefreshCallback cb) {
        // The listener setters need initViews to have run, because the buttons are null before the
        // first onCreateView. Each call replaces the previous listener.
        otherWayButton.setOnClickListener(new OtherWayClickListener(this, cb));
    }

    @Override
    public void setNextStepListener(final CaptchaRefreshCallback cb) {
        resetButton.setOnClickListener(new InputResetClickListener(this, cb));
    }

    @Override
    public String getPhoneNumber() {
        return inputWidget.getInputValue();
    }

    @Override
    public String getCountryCode() {
        return inputWidget.getCountryCode();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Stored before initViews, which reads it. A reused layout skips initViews and keeps its
        // first setup.
        savedBundle = bundle;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.view_fragment_find_pwd_input, container, false);
            initViews(bundle);
        } else {
            // The cached view is removed from any old container before being returned, because
            // Android will not add a view that already has a parent.
            ViewParent parent = contentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentView);
            }
        }

        return contentView;
    }

    @Override
    public void showFindPwdView(Bundle params) {
        // Writes the full-page flag into the caller's bundle before navigating to
        // qihoo_account_find_pwd.
        if (isFullScreen()) {
            params.putBoolean("qihoo_account_is_full_page", true);
        } else {
            params.putBoolean("qihoo_account_is_full_page", false);
        }
        navigateTo("qihoo_account_find_pwd", params);
    }

    @Override
    public void showCaptchaVerifyView(Bundle params) {
        // Clears qihoo_account_be_cover in both branches. Unlike the SMS and email views, this
        // uses navigateTo rather than navigateForResult.
        if (isFullScreen()) {
            params.putBoolean("qihoo_account_be_cover", false);
            params.putBoolean("qihoo_account_is_full_page", true);
        } else {
            params.putBoolean("qihoo_account_be_cover", false);
            params.putBoolean("qihoo_account_is_full_page", false);
        }
        navigateTo("qihoo_account_sms_captcha_verify_view", params);
    }
}
