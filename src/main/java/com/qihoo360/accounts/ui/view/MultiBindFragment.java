/*
 * Prompt screen for binding a phone number, created with MultiBindPresenter and driven through
 * MultiBindView. onCreateView always stores the incoming bundle, but it inflates the layout and
 * runs initViews only the first time. A reused root view is detached from its old parent and
 * returned as it is. initViews sets the title through TitleBarHelper from a bundle key and a
 * string resource, wires the help button, and keeps the prompt text, protocol checkbox and
 * continue button for the presenter's calls.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.d.MultiBindView;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.MultiBindPresenter;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

@ViewPresenter(MultiBindPresenter.class)
public class MultiBindFragment extends BaseViewFragment implements MultiBindView
{

	private View rootView;
	private Bundle arguments;
	private TextView promptContentView;
	private CheckBox protocolCheckBox;
	private Button continueButton;

	private void initViews() {
		new TitleBarHelper(this, rootView, arguments)
			.setTitle(arguments, "qihoo_account_bind_mobile_page_title", R.string.qihoo_accounts_bind_phone_title);
		promptContentView = (TextView) rootView.findViewById(R.id.prompt_content_view);
		
		protocolCheckBox = (CheckBox) rootView.findViewById(R.id.protocol_checkbox);
		
		continueButton = (Button) rootView.findViewById(R.id.continue_btn);
		
		rootView.findViewById(R.id.question_btn).setOnClickListener(
				new HelpLinkClickListener(this));
	}
	
	@Override
	protected View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Replaced on every call, but initViews runs only on the first inflation, so a reused view
		// keeps the title set from the earlier bundle.
		arguments = savedInstanceState;
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.view_fragment_multi_bind, container, false);
			initViews();
		} else {
			ViewParent parent = rootView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(rootView);
			}
		}
		return rootView;
	}
	
	@Override
	public boolean isProtocolChecked() {
		return protocolCheckBox.isChecked();
	}
	
	@Override
	public void setContinueListener(CaptchaRefreshCallback cb) {
		// Clicks go through ButtonCallbackListener with cb; a later call replaces the listener.
		continueButton.setOnClickListener(new ButtonCallbackListener(this, cb));
	}
	
	@Override
	public void setPromptContent(String content) {
		promptContentView.setText(content);
	}
}
