/*
 * Click handler bound to one VIP list row; it forwards that row's position and bean to the
 * adapter's listener.
 */
package com.media.editor.vip;

import android.view.View;

class ItemClickListener implements View.OnClickListener{

    final  VipListAdapter2 adapter;
    final  int position;
    final  VipListBean.ListBean listBean;

    ItemClickListener(VipListAdapter2 adapter, int position, VipListBean.ListBean listBean) {
        this.adapter = adapter;
        this.position = position;
        this.listBean = listBean;

    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still gets the click, and a
        // null listener drops it.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, listBean);
        }
    }
}
