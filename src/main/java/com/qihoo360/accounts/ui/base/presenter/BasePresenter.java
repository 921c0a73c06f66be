/*
 * Base for presenters that are generic over a view type. It holds a view, an activity and a page
 * navigator, all set from outside, and forwards navigation requests to that navigator. Each
 * navigation method does nothing while no navigator is set. The lifecycle and result hooks are
 * empty so subclasses can override them. onDestroy drops the view and activity, so callbacks that
 * run later must null-check them.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.qihoo360.accounts.ui.base.AppViewActivity;
import com.qihoo360.accounts.ui.base.PageNavigator;

public abstract class BasePresenter<VIEW> {

	protected PageNavigator navigator;
	public AppViewActivity activity;

	public VIEW view;

	public void setView(VIEW view) {
		this.view = view;
	}

	public void setNavigator(PageNavigator navigator) {
		this.navigator = navigator;
	}

	public void setActivity(AppViewActivity activity) {
		this.activity = activity;
	}

	public PageNavigator getNavigator() {
		return navigator;
	}

	public void navigate(String destination, Bundle params, boolean addToStack) {
		// The field is read once into a local, so the null check and the call use the same
		// reference.
		PageNavigator navigator = this.navigator;
		if (navigator != null) {
			navigator.showPage(destination, params, addToStack);
		}
	}

	/**
	 * The page is shown without being added to the back stack.
	 */
	public void navigateTo(String destination, Bundle params) {
		navigate(destination, params, false);
	}

	public void navigateForResult(String destination, Bundle params, int reqCode) {
		PageNavigator navigator = this.navigator;
		if (navigator != null) {
			navigator.showPageForResult(destination, params, reqCode);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public boolean consumesBack() {
		return false;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	/**
	 * Opens the fixed web view page by the same for-result path as navigateForResult, so the
	 * result arrives with reqCode.
	 */
	public void openWebView(Bundle extras, int reqCode) {
		PageNavigator navigator = this.navigator;
		if (navigator != null) {
			navigator.showPageForResult("qihoo_account_web_view", extras, reqCode);
		}
	}

	public void onResume() {
	}

	public void onStop() {
	}

	public void onDestroy() {
		this.view = null;
		this.activity = null;
	}
}
