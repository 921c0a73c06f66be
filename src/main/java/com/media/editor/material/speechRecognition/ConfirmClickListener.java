/*
 * Handles the mode picker's confirm button. If a mode was picked and a listener is set, it reports
 * that mode to the listener. It then removes the picker in every case.
 */
package com.media.editor.material.speechRecognition;

import android.view.View;

import com.media.editor.fragment.BaseFragment;

class ConfirmClickListener implements View.OnClickListener {
    final Fragment_SelSTMode modeFragment;


    ConfirmClickListener(Fragment_SelSTMode modeFragment) {
        this.modeFragment = modeFragment;
    }

    @Override
    public void onClick(View view) {
        if (modeFragment.selectedMode > 0 && modeFragment.modeListener != null) {
            modeFragment.modeListener.onModeSelected(modeFragment.selectedMode);
        }
        BaseFragment.removeFragment(modeFragment);
    }
}
