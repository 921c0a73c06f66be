/*
 * Forwards a tap on one plan row to the adapter's item click listener, passing the position and
 * bean captured at bind time; does nothing while no listener is set.
 */
package com.media.editor.vip;

import android.view.View;

class VipListClickListener implements View.OnClickListener {
	final VipListAdapter adapter;
	final int position;
	final VipListOverSeaBean.ListBean item ;

	VipListClickListener(VipListAdapter _adapter,int _position, VipListOverSeaBean.ListBean _item) {
		this.adapter = _adapter;
		this.position = _position;
		this.item = _item;
	}

	@Override
	public void onClick(View v) {
		if(adapter.itemClickListener != null) {
			adapter.itemClickListener.onItemClick(position, item);
		}
	}
}
