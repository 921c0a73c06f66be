/*
 * Click handler that picks mode 1 in the mode picker, which highlights the first icon and enables
 * confirm.
 */
package com.media.editor.material.speechRecognition;

import android.view.View;

class FirstModeClickListener implements View.OnClickListener {
    final Fragment_SelSTMode modeFragment;

    FirstModeClickListener(Fragment_SelSTMode modeFragment) {
        this.modeFragment = modeFragment;
    }

    @Override
    public void onClick(View view) {
        modeFragment.selectMode(1);
    }
}
