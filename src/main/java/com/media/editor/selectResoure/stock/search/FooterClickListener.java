/*
 * Click handler for the footer's feedback view that opens the feedback page through
 * WebViewFragment, using the adapter's context and a fixed type string.
 */
package com.media.editor.selectResoure.stock.search;

import android.view.View;

import com.media.editor.widget.WebViewFragment;

class FooterClickListener implements View.OnClickListener {
    final StockFooterAdapter adapter;

    FooterClickListener(StockFooterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        WebViewFragment.createFeedbackForUpload(this.adapter.mContext, "8");
    }
}
