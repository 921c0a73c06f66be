package com.media.editor.helper;

import android.view.View;

/**
 * Open-animation handler for Qixi mode. It stops the animation, hides the container at once, then
 * forwards the click to the host's callback if one is set.
 */
class VipOpenClickListener implements View.OnClickListener {
    final VipActivityLottieHelper host;

    VipOpenClickListener(VipActivityLottieHelper host) {
        this.host = host;
    }

    public void onClick(View view) {
        host.openAnimation.cancelAnimation();
        host.container.setVisibility(View.GONE);
        if (host.clickCallback != null) {
            host.clickCallback.onClick(view);
        }
    }
}
