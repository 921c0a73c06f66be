/*
 * Shows the entry page that offers to complete a phone number or an email, plus a separate jump
 * view. onCreateView inflates the layout once and runs initView, which sets up the title bar and
 * finds the three clickable views. The set listener methods then attach click handlers that each
 * forward to a CaptchaRefreshCallback. setSkipVisibility shows or hides the jump view.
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
import com.qihoo360.accounts.ui.base.contract.CompleteEnterView;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;
import com.qihoo360.accounts.ui.base.presenter.CompleteUserInfoEnterPresenter;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.widget.TitleBar;
import com.qihoo360.accounts.ui.widget.TitleBarHelper;

/**
 * @description: 完善用户的信息首选项（选择补充(手机和邮箱)的入口界面）
 */
@ViewPresenter(CompleteUserInfoEnterPresenter.class)
public class CompleteUserInfoEnterView extends BaseViewFragment implements CompleteEnterView {

    private View rootView;
    private TitleBar enterWidget;
    private Bundle mBundle;
    private View completePhoneBtn;
    private View completeEmailBtn;
    private View bindPhoneJumpView;

    /**
     * This only sets up the title bar and finds the buttons. None of them respond until the
     * matching set method gets a callback.
     */
    private void initView(Bundle savedInstanceState) {
        mBundle = savedInstanceState;

        // Defaults to false when the key is absent, which gives the non-full-page title bar.
        boolean isFullPage = savedInstanceState.getBoolean(
                "qihoo_account_is_full_page", false);

        TitleBarHelper bar = new TitleBarHelper(this, rootView, savedInstanceState);

        // Only the full page gets the content string as a subtitle; the last setTitle argument
        // follows the flag.
        if (isFullPage) {
            bar.setTitle(savedInstanceState, "", R.string.qihoo_accounts_complete_user_info_enter, true);
            bar.setSubtitle(savedInstanceState, ResourceUtils.getString(hostActivity,
                    R.string.qihoo_accounts_complete_user_info_content));
        } else {
            bar.setTitle(savedInstanceState, "", R.string.qihoo_accounts_complete_user_info_enter, false);
        }

        completePhoneBtn = rootView.findViewById(R.id.complete_phone_btn);
        completeEmailBtn = rootView.findViewById(R.id.complete_email_btn);
        bindPhoneJumpView = rootView.findViewById(R.id.qihoo_accounts_bind_phone_jump);
    }

    /**
     * Returns false whatever the state.
     */
    public boolean isSkipAllowed() {
        return false;
    }

    @Override
    public void setSkipListener(CaptchaRefreshCallback listener) {
        // setSkipListener and setSkipVisibility both act on the jump view; a click calls the
        // listener's onRefreshClick.
        bindPhoneJumpView.setOnClickListener(new EnterBindPhoneClickListener(this, listener));
    }

    @Override
    public void setMobileListener(CaptchaRefreshCallback listener) {
        completePhoneBtn.setOnClickListener(new EnterCompletePhoneClickListener(this, listener));
    }

    @Override
    public void setEmailListener(CaptchaRefreshCallback listener) {
        completeEmailBtn.setOnClickListener(new EnterCompleteEmailClickListener(this, listener));
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and initialises only once. A reused rootView is first detached from any old
        // parent, because a view can have just one parent.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.view_fragment_complete_userinfo_enter, container, false);
            initView(savedInstanceState);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void setSkipVisibility(int v) {
        // v takes a View visibility constant, such as View.GONE to hide the jump view.
        bindPhoneJumpView.setVisibility(v);
    }

}
