/*
 * Fragment bound to FlowBindMobilePresenter that only shows a loading placeholder layout; it sets
 * up no inputs or listeners of its own.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.view.FlowBindMobileView;
import com.qihoo360.accounts.ui.base.presenter.FlowBindMobilePresenter;

@ViewPresenter({FlowBindMobilePresenter.class}) public class FlowBindMobileFragment extends BaseViewFragment implements FlowBindMobileView {
    private View rootView;

    public FlowBindMobileFragment () {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // Inflated once and then reused across calls.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.view_fragment_loading_empty, container, false);
        } else {
            // A view can have only one parent, so a reused view is first removed from its old
            // container before it is returned.
            ViewParent parent = this.rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.rootView);
            }
        }

        return this.rootView;
    }
}
