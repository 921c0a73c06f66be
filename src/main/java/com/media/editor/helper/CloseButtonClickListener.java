/*
 * Close handler that stops the open animation, then starts the host's shrink-and-move close
 * animation, which hides the container when it ends.
 */
package com.media.editor.helper;

import android.view.View;

class CloseButtonClickListener implements View.OnClickListener {
    final VipActivityLottieHelper host;

    CloseButtonClickListener(VipActivityLottieHelper host) {
        this.host = host;
    }

    public void onClick(View view) {
        host.openAnimation.cancelAnimation();
        host.startCloseAnimation();
    }
}
