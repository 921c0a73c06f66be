/*
 * Handles confirming the give-up-VIP choice. It closes the bottom dialog, logs the event when a
 * context exists and still submits the AI subtitle request.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.helper.EventTracker;

/**
 * 放弃充会员
 */

class GiveUpVipClickListener implements View.OnClickListener {

    final Fragment_Edit fragment;

    GiveUpVipClickListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.commonBottomDialogUtil.dismissDialog();

        if (fragment.getContext() != null) {
            EventTracker.onEvent(fragment.getContext(),
                    "qhme_give_up_become_vip_sure_click");
        }

        // Runs even when the context is null and the event was not logged.
        fragment.submitAiSubtitleRequest();
    }

}
