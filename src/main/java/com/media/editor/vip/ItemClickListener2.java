/*
 * Relays a click on a standard product row to the adapter's item listener, using the position and
 * bean fixed when the row was bound.
 */
package com.media.editor.vip;

import android.view.View;

class ItemClickListener2 implements View.OnClickListener {
    final VipProductAdapter adapter;
    final int position;
    final VipListBean.ListBean bean;

    ItemClickListener2(VipProductAdapter vipProductAdapter, int i, VipListBean.ListBean listBean) {
        this.adapter = vipProductAdapter;
        this.position = i;
        this.bean = listBean;
    }

    @Override
    public void onClick(View v) {
        // When no listener is set, the click is ignored.
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(this.position, this.bean);
        }
    }
}
