package com.media.editor.dialog;

import android.view.View;

/**
 * Exchange: reports it (with the merge mark of the unlock flow) and closes the dialog.
 */
class ConsumeCreditExchangeClick implements View.OnClickListener {
    final DialogFragmentConsumeCredit owner;

    ConsumeCreditExchangeClick(DialogFragmentConsumeCredit owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.exchange(owner.juheMode);
        }
        owner.close();
    }
}
