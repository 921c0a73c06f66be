/*
 * Show-button handler used outside Qixi. It stops the open animation, hides the container at once
 * without the close animation, then passes the click to the host's callback if one is set.
 */
package com.media.editor.helper;

import android.view.View;

class ShowButtonClickListener implements View.OnClickListener {
    final VipActivityLottieHelper host;

    ShowButtonClickListener(VipActivityLottieHelper host) {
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
