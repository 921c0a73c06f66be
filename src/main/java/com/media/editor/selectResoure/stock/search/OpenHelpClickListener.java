/*
 * Click handler that opens the feedback page via WebViewFragment, using the stored group's context
 * and the same fixed type string as the footer feedback link.
 */
package com.media.editor.selectResoure.stock.search;

import android.view.View;
import android.view.ViewGroup;

import com.media.editor.widget.WebViewFragment;

class OpenHelpClickListener implements View.OnClickListener {
    final StockPageStateLayout layout;
    final ViewGroup group;

    OpenHelpClickListener(StockPageStateLayout layout, ViewGroup group) {
        this.layout = layout;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        WebViewFragment.createFeedbackForUpload(this.group.getContext(), "8");
    }
}
