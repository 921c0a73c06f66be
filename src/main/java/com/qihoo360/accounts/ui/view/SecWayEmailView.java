/*
 * Builds the page that verifies an account through its security email. It shows a tip line, the
 * chosen email as text, one email input and a next button. Through the EmailVerifyContract
 * methods, setTips and setSelectedEmail fill the text and getInputText reads what was typed.
 * Next-button taps and enter-key actions reach the callback given to setNextListener. The layout
 * is inflated and wired once, and later onCreateView calls reuse it after detaching it from its
 * old parent.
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
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.contract.EmailVerifyContract;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.VerifySecWayEmailPresenter;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.EmailInputWidget;
import com.qihoo360.accounts.ui.widget.InputWidget;
import com.qihoo360.accounts.ui.widget.TitleBar;

@ViewPresenter(VerifySecWayEmailPresenter.class)
public class SecWayEmailView extends BaseViewFragment implements EmailVerifyContract {

    private View rootView;
    private EmailInputWidget emailInput;
    private TextView verifyTips;
    private TextView selectedEmailText;
    /**
     * Package-visible so EmailClickTask can click it from the keyboard.
     */
    Button nextButton;

    private void initViews(Bundle arguments) {
        TitleBar titleBar = new TitleBar(this, rootView, arguments);
        titleBar.setTitleRes(R.string.qihoo_accounts_sec_way_verify_title);

        verifyTips = rootView.findViewById(R.id.verify_tips);
        selectedEmailText = rootView.findViewById(R.id.selected_sec_way_email);

        emailInput = new EmailInputWidget(this, this.rootView, null);
        emailInput.setHint(ResourceUtils.getString(activity, R.string.qihoo_accounts_email_input_hint));

        nextButton = rootView.findViewById(R.id.next_btn);

        // Only the email input gets an enter binding, and no button-state binding is made, so the
        // next button's enabled state stays as the layout sets it.
        ViewBinder.bindEnterAction(activity, new EmailClickTask(this), new InputWidget[]{emailInput});
    }

    @Override
    public void clearInput() {
        emailInput.clear();
    }

    @Override
    public String getInputText() {
        return emailInput.getText();
    }

    @Override
    public void setInputCallback(CaptchaRefreshCallback callback) {
        emailInput.setCallback(callback);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_fragment_verify_sec_way_email, container, false);
            // Runs only on first inflation, so later bundles do not rewire the page.
            initViews(savedInstanceState);
        } else {
            // A reused view is detached from its former parent first, because a view cannot be
            // added while it still has one.
            ViewParent p = rootView.getParent();
            if (p != null) {
                ((ViewGroup) p).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void setNextListener(CaptchaRefreshCallback mCallback) {
        // Each call replaces the button's listener with a new wrapper around the callback.
        nextButton.setOnClickListener(new EmailSubmitListener2(this, mCallback));
    }

    @Override
    public void setTips(String tips) {
        verifyTips.setText(tips);
    }

    @Override
    public void setSelectedEmail(String selectedEmail) {
        selectedEmailText.setText(selectedEmail);
    }
}
