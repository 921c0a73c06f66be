/*
 * Fragment page that lists contact ways (a login email and a security email) as rows in a
 * container. Each row is a SecWayWidget bound to an icon, label, address and click callback. Every
 * onCreateView empties the container, so the presenter must add the rows again after each
 * creation. Each widget is built once and rebound on later adds, and the root view is inflated
 * once and reused.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.contract.SecWaysContract;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.SecWaysPresenter;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.widget.SecWayWidget;
import com.qihoo360.accounts.ui.widget.TitleBar;

@ViewPresenter(SecWaysPresenter.class)
public class SecWaysView extends BaseViewFragment implements SecWaysContract {

    private View rootView;

    private LinearLayout waysContainer;

    private TextView tipsView;

    private SecWayWidget emailWay;
    private SecWayWidget secEmailWay;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_fragment_sec_ways, container, false);
            setupViews(savedInstanceState);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ViewGroup vp = (ViewGroup) parent;
                vp.removeView(rootView);
            }
        }

        // Runs on first and later calls alike. It removes rows from an earlier pass so re-adding
        // them neither stacks duplicates nor adds a view that already has a parent.
        waysContainer.removeAllViews();

        return rootView;
    }

    private void setupViews(Bundle savedInstanceState) {
        TitleBar titleBar = new TitleBar(this, rootView, savedInstanceState);
        titleBar.setTitleRes(R.string.qihoo_accounts_sec_ways_title);

        waysContainer = rootView.findViewById(R.id.sec_ways_container);

        tipsView = rootView.findViewById(R.id.sec_ways_tips);
        tipsView.setText(ResourceUtils.getString(context, R.string.qihoo_accounts_tips_sec_ways));
    }

    @Override
    public void addEmailWay(String email, CaptchaRefreshCallback itemCallback) {
        // A null or empty address adds no row.
        if (TextUtils.isEmpty(email)) {
            return;
        }
        // Call at most once per onCreateView: the same widget view is added each time, and addView
        // rejects a view that already has a parent.
        if (emailWay == null) {
            emailWay = new SecWayWidget(context, waysContainer);
        }
        emailWay.bind(R.drawable.qihoo_accounts_email,
                ResourceUtils.getString(context, R.string.qihoo_accounts_sec_ways_login_email),
                email, itemCallback);
        addWayView(emailWay);
    }

    @Override
    public void addSecEmailWay(String email, CaptchaRefreshCallback itemCallback) {
        if (TextUtils.isEmpty(email)) {
            return;
        }
        // Same once-per-onCreateView rule as addEmailWay, applied to its own widget.
        if (secEmailWay == null) {
            secEmailWay = new SecWayWidget(context, waysContainer);
        }
        secEmailWay.bind(R.drawable.qihoo_accounts_email,
                ResourceUtils.getString(context, R.string.qihoo_accounts_sec_ways_sec_email),
                email, itemCallback);
        addWayView(secEmailWay);
    }

    /**
     * Rows appear in the order the presenter adds them.
     */
    private void addWayView(SecWayWidget way) {
        waysContainer.addView(way.getRootView());
    }
}
