/*
 * Entry screen that offers two buttons for choosing how to reset the password, by phone or by
 * email. onCreateView inflates the layout once and reuses it. setupViews then keeps the bundle,
 * sets the title and registers this fragment as the click listener for both buttons. onClick
 * checks the view id and opens the phone or email reset view, passing on the same bundle.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.widget.TitleBar;

public class ModifyPwdEntryFragment extends BaseViewFragment implements View.OnClickListener
{

	private View rootView;
	private TitleBar titleBar;
	private Button phoneResetButton;
	private Button emailResetButton;
	/**
	 * The bundle given to onCreateView, forwarded unchanged to whichever reset view is shown.
	 */
	private Bundle mBundle;

	private void setupViews(Bundle savedInstanceState) {
		this.mBundle = savedInstanceState;
		titleBar = new TitleBar(this, rootView, savedInstanceState);
		titleBar.setTitle(R.string.qihoo_accounts_modify_pwd_title);

		phoneResetButton = (Button) rootView
				.findViewById(R.id.reset_pwd_phone_btn);
		emailResetButton = (Button) rootView
				.findViewById(R.id.reset_pwd_email_btn);
		phoneResetButton.setOnClickListener(this);
		emailResetButton.setOnClickListener(this);
	}

	public boolean isTitleBarHidden()
	{
		return false;
	}
	
	@Override
	protected View onCreateView(
			LayoutInflater inflater, 
			ViewGroup container,
			Bundle savedInstanceState)
	{
		 if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.view_fragment_modify_pwd_enter, container, false);
		} else {
			ViewParent parent = rootView.getParent();

			if (parent != null) {
				((ViewGroup) parent).removeView(rootView);
			}
		}

		setupViews(savedInstanceState);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// A click with any other id does nothing.
		if (v.getId() == R.id.reset_pwd_phone_btn) {
			showView("qihoo_account_modify_password_view", mBundle);
		} else if (v.getId() == R.id.reset_pwd_email_btn) {
			showView("qihoo_account_modify_password_email_view", mBundle);
		}
	}
}
