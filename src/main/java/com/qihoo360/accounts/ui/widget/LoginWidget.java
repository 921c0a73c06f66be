package com.qihoo360.accounts.ui.widget;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.accounts.ui.base.BaseViewFragment;

/**
 * The sign-in part of a login page; it knows the page it belongs to.
 */
public class LoginWidget {
    private String pageName;

    public LoginWidget(BaseViewFragment fragment, View rootView, Bundle args) {
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
