/*
 * Click handler that first dismisses an ActionDialog and then runs its action, so the action runs
 * with the dialog already closed.
 */
package com.media.editor.base;

import android.view.View;

class DismissRunAltClickListener implements View.OnClickListener {
    final ActionDialog dialog;

    final Runnable action;

    DismissRunAltClickListener(ActionDialog actionDialog, Runnable action) {
        this.dialog = actionDialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.action.run();
    }
}
