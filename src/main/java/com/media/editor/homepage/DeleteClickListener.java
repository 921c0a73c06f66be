package com.media.editor.homepage;

import android.view.View;

import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.login.LoginManager;
import com.media.editor.util.CommonBottomDialog;

/**
 * The account deletion page's delete button: after the user confirms, signs the account out of
 * this device and closes the page.
 */
class DeleteClickListener implements View.OnClickListener {
    final FragmentAccountDelete fragment;

    DeleteClickListener(FragmentAccountDelete fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getContext() == null) {
            return;
        }
        new CommonBottomDialog(fragment.getContext())
                .setTitle(fragment.getString(R.string.account_cancel))
                .setLeftButton(null, fragment.getString(R.string.cancel), null)
                .setRightButton(view -> {
                    LoginManager.getInstance().logout();
                    BaseFragment.removeFragment(fragment);
                }, fragment.getString(R.string.confirm), null)
                .showDialog();
    }
}
