/*
 * Updates the text on the main thread when the sign-in profile request fails. The entry shows the
 * get_score string, the same text used for sign-in state 1.
 */
package com.media.editor.homepage.credit;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

class ShowScoreTextRunnable implements Runnable {
    final CreditSignHelper signHelper;

    ShowScoreTextRunnable(CreditSignHelper signHelper) {
        this.signHelper = signHelper;
    }

    @Override
    public void run() {
        signHelper.signTextView.setText(ResourceUtil.getStringResource(R.string.get_score));
    }
}
