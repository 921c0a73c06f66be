/*
 * Qixi close handler: it runs the same close sequence as the regular close button, then hides its
 * own button and the show button.
 */
package com.media.editor.helper;

import android.view.View;

class CloseQixiClickListener implements View.OnClickListener {
    final VipActivityLottieHelper host;

    CloseQixiClickListener(VipActivityLottieHelper host) {
        this.host = host;
    }

    public void onClick(View view) {
        host.openAnimation.cancelAnimation();
        host.startCloseAnimation();
        host.closeQixiButton.setVisibility(View.GONE);//七夕会员关闭按钮
        // showButton may be absent from the layout, so it is checked before hiding.
        if (host.showButton != null)
            host.showButton.setVisibility(View.GONE);
    }
}
