/*
 * Handles the exchange button. It reads the typed code, stops if the fragment's checkCodeValid
 * rejects it, and submits it directly unless the user is already VIP.
 */
package com.media.editor.vip;

import android.view.View;

import com.media.editor.dialog.DialogFragmenVipActivationCode;
import com.media.editor.util.CloudConfig;

class ActivationSubmitListener implements View.OnClickListener{

    final FragmentVipActivationCode fragment;

    ActivationSubmitListener(FragmentVipActivationCode fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String code = fragment.codeInput.getText().toString();
        if (!fragment.checkCodeValid(code)) {
            return;
        }

        // A VIP user first gets a confirm dialog whose message depends on subscription status. The
        // code is held by ActivationDialogCallback and submitted only if the user picks exchange.
        if (CloudConfig.isVip()) {
            String message;
            if (CloudConfig.isVipSignStatus()) {
                message = "您已是连续订阅会员，兑换成功后，会员时长将进行叠加";
            } else {
                message = "您已是会员，兑换成功后，会员时长将进行叠加";
            }

            DialogFragmenVipActivationCode dialog = DialogFragmenVipActivationCode.newInstance(message);
            dialog.setListener(new ActivationDialogCallback(this, code));
            dialog.show(fragment.getChildFragmentManager(), "");
        } else {
            fragment.submitCode(code);
        }
    }
}
