/*
 * Click handler that picks mode 2 in the mode picker, which highlights the second icon and enables
 * confirm.
 */
package com.media.editor.material.speechRecognition;

import android.view.View;

class SecondModeClickListener implements View.OnClickListener {
    final Fragment_SelSTMode modeFragment;

    SecondModeClickListener(Fragment_SelSTMode modeFragment) {
        this.modeFragment = modeFragment;
    }

    @Override
    public void onClick(View view) {
        modeFragment.selectMode(2);
    }
}
