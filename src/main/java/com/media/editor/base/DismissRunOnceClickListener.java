/*
 * Click handler that dismisses its ActionDialog and then runs the stored action, in that order,
 * each time it is clicked.
 */
package com.media.editor.base;

import android.view.View;

class DismissRunOnceClickListener implements View.OnClickListener {
    final ActionDialog dialog;

    final Runnable action;

    DismissRunOnceClickListener(ActionDialog actionDialog, Runnable action) {
        this.dialog = actionDialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.action.run();
    }
}
