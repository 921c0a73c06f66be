/*
 * Fragment page showing a title, an optional subtitle and a list of auth items, all read from its
 * argument bundle. The presenter named in @ViewPresenter wires item clicks through
 * setAuthClickListener. The root view is inflated once and reused on later onCreateView calls.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.contract.AuthView;
import com.qihoo360.accounts.ui.base.presenter.PassiveAuthLoginPresenter;
import com.qihoo360.accounts.ui.widget.ItemsWidget;
import com.qihoo360.accounts.ui.widget.TitleBar;

@ViewPresenter(PassiveAuthLoginPresenter.class)
public class PassiveLoginView extends BaseViewFragment implements View.OnClickListener, AuthView {

    private View rootView;
    private String mTitle;
    private String subTitle;
    private String items;
    private ItemsWidget itemsWidget;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is cached, and arguments and views are set up only on first inflation. On a
        // later call the root is detached from its old parent so it can be attached again, because
        // a View can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_fragment_passive_login, container, false);
            readArguments(savedInstanceState);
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

    /**
     * The bundle named savedInstanceState holds the page arguments here. A missing key gives a
     * null string.
     */
    private void readArguments(Bundle savedInstanceState) {
        mTitle = savedInstanceState.getString("qihoo_accounts_passive_login_title");
        subTitle = savedInstanceState.getString("qihoo_accounts_passive_login_sub_title");
        items = savedInstanceState.getString("qihoo_accounts_passive_login_items");
    }

    private void setupViews(Bundle savedInstanceState) {
        TitleBar titleBar = new TitleBar(this, rootView, savedInstanceState);
        titleBar.setTitle(mTitle);
        titleBar.init();

        TextView subTitleView = rootView.findViewById(R.id.qihoo_accounts_title_des);
        subTitleView.setText(subTitle);
        // A null or empty subtitle sets the view to GONE, so it takes no space.
        if (TextUtils.isEmpty(subTitle)) {
            subTitleView.setVisibility(View.GONE);
        }

        itemsWidget = new ItemsWidget(this, rootView);
        itemsWidget.setItems(items);
    }

    @Override
    public void onClick(View v) {
        // Any click routed here goes to the regular login view with no arguments.
        navigateTo("qihoo_account_login_view", null);
    }

    /**
     * itemsWidget exists only after setupViews, so this must be called after the first
     * onCreateView.
     */
    @Override
    public void setAuthClickListener(AuthClickListener clickListener) {
        itemsWidget.setAuthClickListener(clickListener);
    }
}
