/*
 * Handles a click on one banner image. It reads the adapter's OnAdClickListener at click time and
 * passes it this banner's bean, or does nothing if that listener is null.
 */
package com.media.editor.mainedit.newmainedit.topad;

import android.view.View;

class AdItemClickListener implements View.OnClickListener {
    final CreatePageAd.CreatePageAdBean bean;
    final AdPagerAdapter adapter;

    AdItemClickListener(AdPagerAdapter adapter, CreatePageAd.CreatePageAdBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.listener) {
            adapter.listener.onAdClick(bean);
        }
    }
}
