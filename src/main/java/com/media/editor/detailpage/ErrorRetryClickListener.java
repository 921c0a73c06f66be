/*
 * Passes a tap on the error view to the layout's stateListener, which must be set before the first
 * tap.
 */
package com.media.editor.detailpage;

import android.view.View;

class ErrorRetryClickListener implements View.OnClickListener {
    final CommentPageStateLayout layout;

    ErrorRetryClickListener(CommentPageStateLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        this.layout.stateListener.onErrorNetStateClick();
    }
}
