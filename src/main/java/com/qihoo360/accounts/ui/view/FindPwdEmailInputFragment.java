/*
 * Shows a password-recovery screen where the user types an email account and asks for a reset.
 * onCreateView inflates the layout once and calls initViews, which reads the argument bundle to
 * set the title, the email input and which buttons are visible. The presenter named in the
 * annotation reads the typed account through getAccount and attaches its callbacks through
 * setResetPwdListener and setOtherWayListener. Those calls must come after onCreateView, because
 * the buttons they use are created there. Before moving to the next screen or the captcha check,
 * the fragment writes its own full-screen state into the outgoing bundle.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.view.FindPwdOtherInputView;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.FindPwdOtherInputPresenter;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.AccountInput;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

@ViewPresenter(FindPwdOtherInputPresenter.class) public class FindPwdEmailInputFragment extends BaseViewFragment implements FindPwdOtherInputView {
    /**
     * Kept across onCreateView calls so the tree and its listeners are built only once. It is
     * package-private so FindPwdHideKeyboardListener can read it.
     */
    View rootView;
    /**
     * Package-private so FindPwdResetExecutable can click it when Enter is pressed.
     */
    Button resetPwdBtn;
    private AccountInput accountInput;
    private TextView otherWayBtn;
    /**
     * The same bundle that onCreateView passes to initViews. It is read again for the title state
     * and for the first-way flag.
     */
    private Bundle savedState;

    public FindPwdEmailInputFragment () {
    }

    /**
     * Expects the non-null argument bundle. It reads the full-page flag, builds the title, the
     * email input and the buttons, then wires the Enter key and the keyboard-hiding tap.
     */
    private void initViews(Bundle bundle) {
        final boolean isFullPage = bundle.getBoolean("qihoo_account_is_full_page", false);

        TitleBarHelper title = new TitleBarHelper(this, rootView, bundle);
        final String subtitle = ResourceUtils.getString(this.activity, R.string.qihoo_accounts_findpwd_sub_other);

        // Only the full-page layout gets the subtitle; the embedded layout shows just the title.
        if (isFullPage) {
            title.initTitle(this.savedState, "", com.qihoo360.accounts.ui.R.string.qihoo_accounts_findpwd_by_mobile_reset, true);
            title.setSubTitle(this.savedState, subtitle);
        } else {
            title.initTitle(this.savedState, "", com.qihoo360.accounts.ui.R.string.qihoo_accounts_findpwd_by_mobile_reset, false);
        }

        //Account: email
        this.accountInput = new AccountInput(this, this.rootView);
        this.accountInput.setIcon(com.qihoo360.accounts.ui.R.drawable.qihoo_accounts_email);
        this.accountInput.getEditText().setHint(ResourceUtils.getString(this.activity, com.qihoo360.accounts.ui.R.string.qihoo_accounts_register_email_input_hint));

        this.resetPwdBtn = (Button) this.rootView.findViewById(com.qihoo360.accounts.ui.R.id.reset_pwd_btn);

        //switch button
        this.otherWayBtn = (TextView) this.rootView.findViewById(com.qihoo360.accounts.ui.R.id.other_way_btn);
        // The switch button stays visible unless this flag is stored as false; an absent key keeps
        // it shown.
        if (!bundle.getBoolean("qihoo_account_show_find_pwd", true)) {
            this.otherWayBtn.setVisibility(View.GONE);
        }
        // The button is also hidden when the stored first way is the mobile one, which is the
        // default for an absent key. So the button shows only when some other first way is stored.
        if ("pri_mobile_find_pwd".equals(this.savedState.getString("qihoo_accounts_account_find_pwd_first_way", "pri_mobile_find_pwd"))) {
            this.otherWayBtn.setVisibility(View.GONE);
        }

        // Pressing Enter in the email field clicks the reset button, so the key and a tap run the
        // same listener.
        ViewBinder.bindEnterKey(this.activity, new FindPwdResetExecutable(this),
                this.accountInput);
        ViewBinder.bindButton(this.resetPwdBtn, this.accountInput);
        // Tapping the background outside the input hides the soft keyboard.
        this.rootView.setOnClickListener(new FindPwdHideKeyboardListener(this));
    }

    @Override
    public void showNextView(Bundle bundle) {
        // Passes on whether this screen runs full screen, so the next view is built in the same
        // layout mode.
        if (this.isFullScreen()) {
            bundle.putBoolean("qihoo_account_is_full_page", true);
        } else {
            bundle.putBoolean("qihoo_account_is_full_page", false);
        }

        this.showView("qihoo_account_find_pwd_other", bundle);
    }

    @Override
    public void showCaptchaVerifyView(Bundle bundle) {
        if (this.isFullScreen()) {
            // Cover is false in both branches; only the full-page flag follows isFullScreen.
            bundle.putBoolean("qihoo_account_be_cover", false);
            bundle.putBoolean("qihoo_account_is_full_page", true);
        } else {
            bundle.putBoolean("qihoo_account_be_cover", false);
            bundle.putBoolean("qihoo_account_is_full_page", false);
        }

        this.showView("qihoo_account_sms_captcha_verify_view", bundle);
    }

    @Override
    public String getAccount() {
        // Returns the raw text of the email field; nothing here checks its format.
        return this.accountInput.getInputValue();
    }

    @Override
    public void setResetPwdListener(CaptchaRefreshCallback captchaRefreshCallback) {
        // Replaces any earlier listener. With a null callback, clicks on the button do nothing.
        this.resetPwdBtn.setOnClickListener(new FindPwdResetClickListener(this, captchaRefreshCallback));
    }

    @Override
    public void setOtherWayListener(CaptchaRefreshCallback downwardCallback) {
        // Same pattern as the reset button: the latest callback wins, and null makes clicks do
        // nothing.
        this.otherWayBtn.setOnClickListener(new FindPwdOtherWayClickListener(this, downwardCallback));
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // Stored before initViews runs, because initViews reads savedState as well as its
        // parameter.
        this.savedState = savedInstanceState;

        // Inflates and sets up only on the first call; later calls reuse the existing tree.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(com.qihoo360.accounts.ui.R.layout.view_fragment_find_pwd_email_input, container, false);
            initViews(savedInstanceState);
        } else {
            // A view can have only one parent, so the reused tree is detached from its old
            // container before it is returned for reattachment.
            ViewParent parent = this.rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.rootView);
            }
        }

        return this.rootView;
    }
}
