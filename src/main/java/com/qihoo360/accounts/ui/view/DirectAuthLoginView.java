/*
 * Login screen with no controls of its own. It shows an empty loading layout and reads the
 * requested auth type from the page arguments. When the presenter registers its click listener, it
 * fires that listener at once for the matching AuthItem, or closes the host activity with
 * RESULT_CANCELED if the registry has none.
 */
package com.qihoo360.accounts.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.contract.AuthView;
import com.qihoo360.accounts.ui.base.presenter.DirectAuthLoginPresenter;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.widget.auth.item.AuthItem;
import com.qihoo360.accounts.ui.widget.auth.item.AuthItemRegistry;

@ViewPresenter(DirectAuthLoginPresenter.class)
public class DirectAuthLoginView extends BaseViewFragment implements AuthView {

    private String loginType;
    private View rootView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_fragment_loading_empty, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }

        // Falls back to "" when the key is absent. This must be set before setAuthClickListener
        // runs, because that lookup uses it.
        loginType =  savedInstanceState.getString("qihoo_accounts_auth_login_type", "");

        return rootView;
    }

    @Override
    public void setAuthClickListener(AuthView.AuthClickListener listener) {

        // The lookup runs when the listener is registered, so registering it is what starts the
        // auth flow.
        AuthItem authItem = AuthItemRegistry.getInstance().findByType(loginType);

        if (null != authItem) {
            listener.onAuthClick(authItem.getAuthType(), authItem.getAuthKey());
        } else {
            // no matching auth item: close with a cancelled result
            mActivity.exitForResult(Activity.RESULT_CANCELED, null);
        }
    }
}
