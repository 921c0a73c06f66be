/*
 * Closes the activation-code fragment on click. If the soft keyboard is up, it hides the keyboard
 * first and hands removal to RemoveFragmentTask; otherwise it removes the fragment at once.
 */
package com.media.editor.vip;

import android.view.View;

import com.media.editor.fragment.BaseFragment;
import com.media.editor.util.KeyboardUtil;

import common.MainThreadHandler;

class ActivationClickListener implements View.OnClickListener{

    final FragmentVipActivationCode fragment;

    ActivationClickListener(FragmentVipActivationCode fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        if (KeyboardUtil.isKeyboardShowing(fragment.getActivity())) {
            KeyboardUtil.hideKeyboard(fragment.codeInput);
            // Removal is deferred by 400 instead of done at once, so it runs after the keyboard
            // hide request.
            MainThreadHandler.postDelayed(new RemoveFragmentTask(this), 400);
        } else {
            BaseFragment.removeFragment(fragment);
        }
    }
}
