/*
 * Forwards a download-icon click to the adapter's item click listener, passing the position
 * captured at bind time, that position's bean and the item view.
 */
package com.media.editor.material.adpter;

import android.view.View;

class PositionClickListener implements View.OnClickListener{

   final SubtitleTabRecyclerAdapter adapter;
   final int position;

   PositionClickListener(SubtitleTabRecyclerAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

            @Override
            public void onClick(View v) {
                if (adapter.itemClickListener != null) {
                    // The clicked view's tag must hold an ItemViewHolder; onBindViewHolder sets
                    // that tag on the download icon before attaching this listener.
                    adapter.itemClickListener.onItemClick(position, adapter.dataList.get(position), ((SubtitleTabRecyclerAdapter.ItemViewHolder)v.getTag()).itemView);
                }
            }
        }
