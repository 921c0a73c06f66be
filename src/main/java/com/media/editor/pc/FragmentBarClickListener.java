/*
 * Connects the title bar on the received-messages screen to the fragment. Back removes the
 * fragment through BaseFragment, while the right and help buttons do nothing.
 */
package com.media.editor.pc;

import android.view.View;

import com.media.editor.fragment.BaseFragment;
import com.media.editor.login.LoginTitleBar;

class FragmentBarClickListener implements LoginTitleBar.TitleBarClickListener {
    final Fragment_PCMsg fragment;
    FragmentBarClickListener(Fragment_PCMsg fragment){
        this.fragment = fragment;
    }

    @Override
    public void onBackClick(View view) {
        BaseFragment.removeFragment(fragment);
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onHelpClick(View view) {

    }
}
