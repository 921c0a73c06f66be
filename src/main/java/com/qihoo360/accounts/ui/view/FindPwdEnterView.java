/*
 * Entry screen that offers a password reset by phone or by email. It is its own click listener and
 * uses the button id to navigate to qihoo_account_find_pwd_input or
 * qihoo_account_find_pwd_other_input, passing on the bundle it was created with. Unlike the other
 * find-password views, it runs initViews on every onCreateView, even when it reuses the cached
 * layout.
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
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.widget.TitleBar;

public class FindPwdEnterView extends BaseViewFragment implements View.OnClickListener {
    private Button resetPhoneButton;
    private Button resetEmailButton;
    private View contentView;
    /**
     * Bundle from the latest onCreateView, forwarded unchanged to whichever view opens next.
     */
    private Bundle mBundle;
	private TitleBar titleBar;

    private void initViews(Bundle b) {
        mBundle = b;
		titleBar = new TitleBar(this, contentView, b);
		titleBar.setTitle(R.string.qihoo_accounts_findpwd_by_mobile_reset);
        resetPhoneButton = (Button) contentView.findViewById(R.id.reset_pwd_phone_btn);
        resetEmailButton = (Button) contentView.findViewById(R.id.reset_pwd_email_btn);
        TextView otherLoginTip = (TextView) contentView.findViewById(R.id.text_content);
        otherLoginTip.setText(ResourceUtils.getString(activity, R.string.qihoo_accounts_modify_pwd_enter_tv_content));
        resetPhoneButton.setOnClickListener(this);
        resetEmailButton.setOnClickListener(this);
    }

    public boolean isCacheable() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fail both checks and do nothing.
        if (v.getId() == R.id.reset_pwd_phone_btn) {
            navigateTo("qihoo_account_find_pwd_input", mBundle);
        } else if (v.getId() == R.id.reset_pwd_email_btn) {
            navigateTo("qihoo_account_find_pwd_other_input", mBundle);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.view_fragment_find_pwd_enter, container, false);
        } else {
            ViewParent parent = contentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentView);
            }
        }
        // Placed outside the if so that each call refreshes mBundle, the title and the listeners,
        // even for a reused layout.
        initViews(bundle);

        return contentView;
    }
}
