/*
 * Fragment page showing the email address awaiting activation and a submit button whose action the
 * presenter supplies through setSubmitCallback. Its root view is inflated once and reused, and
 * later onCreateView calls detach it from any old parent.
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
import com.qihoo360.accounts.ui.base.contract.RegisterEmailActiveContract;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.RegisterEmailActivePresenter;
import com.qihoo360.accounts.ui.tools.ViewBinder;
import com.qihoo360.accounts.ui.widget.TitleBar;

@ViewPresenter(RegisterEmailActivePresenter.class)
public class RegisterEmailActiveView extends BaseViewFragment implements RegisterEmailActiveContract {

    private View rootView;

    private TextView emailAddressView;

    /**
     * Package-visible so RegisterEmailActiveClicker can click it.
     */
    Button submitButton;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_fragment_register_email_active, container, false);
            setupViews(savedInstanceState);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ViewGroup vp = (ViewGroup) parent;
                vp.removeView(rootView);
            }
        }

        return rootView;
    }

    private void setupViews(Bundle savedInstanceState) {
        TitleBar titleBar = new TitleBar(this, rootView, savedInstanceState);
        titleBar.setTitleRes(R.string.qihoo_accounts_dialog_error_active_title);

        emailAddressView = rootView.findViewById(R.id.register_email_addr);
        submitButton = rootView.findViewById(R.id.register_email_submit);

        // Binds the context to an action that clicks submitButton, so the binder's trigger takes
        // the same submit path as a tap. It needs submitButton to be found first.
        ViewBinder.bind(context, new RegisterEmailActiveClicker(this));
    }

    /**
     * Replaces any earlier listener. setupViews must have run, because submitButton is null before
     * that.
     */
    @Override
    public void setSubmitCallback(CaptchaRefreshCallback submitCallback) {
        submitButton.setOnClickListener(new RegisterEmailSubmitListener(this, submitCallback));
    }

    @Override
    public void setEmailAddress(String emailAddress) {
        emailAddressView.setText(emailAddress);
    }
}
