/*
 * Click handler bound to one consume-credit dialog; it reads the dialog's listener field on each
 * click, so the listener may be set or cleared after construction.
 */
package com.media.editor.dialog;

import android.view.View;

/**
 * Cancel: reports it and closes the dialog.
 */
class ConsumeCreditCancelClick implements View.OnClickListener {
    final DialogFragmentConsumeCredit owner;

    ConsumeCreditCancelClick(DialogFragmentConsumeCredit owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.cancel();
        }
        // Closes even when no listener is set.
        owner.close();
    }
}
