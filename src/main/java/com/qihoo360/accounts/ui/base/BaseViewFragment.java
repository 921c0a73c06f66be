package com.qihoo360.accounts.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.accounts.ui.base.presenter.BasePresenter;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * One account page shown by AppViewActivity: it makes its view from the page arguments in
 * onCreateView, and its presenters (named by @ViewPresenter) drive it.
 */
public abstract class BaseViewFragment {

    /** The host; the other names are the same activity. */
    public AppViewActivity activity;
    public AppViewActivity mActivity;
    public AppViewActivity hostActivity;
    public Context context;

    Bundle arguments;
    View view;
    final List<BasePresenter<?>> presenters = new ArrayList<BasePresenter<?>>();
    private boolean backEnabled = true;
    private LoadingDialog loadingDialog;

    /** Makes the page's view; args are the page arguments, which the page may add to. */
    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args);

    void attach(AppViewActivity host, Bundle args) {
        activity = host;
        mActivity = host;
        hostActivity = host;
        context = host;
        arguments = args;
    }

    public AppViewActivity getAppViewActivity() {
        return activity;
    }

    public AppViewActivity getHostActivity() {
        return activity;
    }

    public Context getHostContext() {
        return activity;
    }

    public Context getViewContext() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public Context getAppContext() {
        return activity == null ? null : activity.getApplicationContext();
    }

    /** True for a full page, false for the dialog form. */
    public boolean isFullScreen() {
        return arguments != null && arguments.getBoolean("qihoo_account_is_full_page", false);
    }

    /** True when the page was opened from a carrier one-tap login page. */
    public boolean isFromOneClickLogin() {
        return arguments != null && arguments.getString("qihoo_account_umc_login_way") != null;
    }

    public boolean isOneCtPage() {
        return isFromOneClickLogin();
    }

    public boolean isRootPage() {
        return isFromOneClickLogin();
    }

    /** With back disabled, the back key only reaches onBackPressed and the page decides. */
    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    public boolean isBackEnabled() {
        return backEnabled;
    }

    /** Told of the back key before the host acts on it. */
    public void onBackPressed() {
    }

    /** Told of the result of an activity the page started for a result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setLoading(boolean loading) {
        if (loading && loadingDialog == null && activity != null) {
            loadingDialog = LoadingManager.getInstance().showLoading(activity, 0, null);
        } else if (!loading && loadingDialog != null) {
            DialogUtils.closeDialog(loadingDialog);
            loadingDialog = null;
        }
    }

    public void goBack() {
        if (activity != null) {
            activity.goBack();
        }
    }

    public void finishView() {
        goBack();
    }

    public void navigate(String name, Bundle args, boolean addToStack) {
        if (activity != null) {
            activity.showPage(name, args, addToStack);
        }
    }

    /** Shows the page in place of this one. */
    public void navigateTo(String name, Bundle args) {
        navigate(name, args, false);
    }

    public void replaceView(String name, Bundle args, boolean addToStack) {
        navigate(name, args, addToStack);
    }

    /** Shows the page on top of this one; back returns here. */
    public void showView(String name, Bundle args) {
        navigate(name, args, true);
    }

    public void showViewForResult(String name, Bundle args, int requestCode) {
        navigateForResult(name, args, requestCode);
    }

    public void navigateForResult(String name, Bundle args, int requestCode) {
        if (activity != null) {
            activity.showPageForResult(name, args, requestCode);
        }
    }
}
