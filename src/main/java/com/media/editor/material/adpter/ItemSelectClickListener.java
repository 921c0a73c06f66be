/*
 * Handles a click on one item of the subtitle tab list. It always reports the click to the
 * adapter's select listener first. Only when the clicked position differs from the adapter's
 * current selection does it ask the owning fragment to move the highlight and apply the bean, then
 * record the new selection on the adapter.
 */
package com.media.editor.material.adpter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.material.bean.SubtitleBean;

class ItemSelectClickListener implements View.OnClickListener{

   final SubtitleTabRecyclerAdapter adapter;
   final int position;
   final RecyclerView.ViewHolder holder;
   final SubtitleBean bean;

   ItemSelectClickListener(SubtitleTabRecyclerAdapter adapter, int position, RecyclerView.ViewHolder holder, SubtitleBean bean) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
    this.bean = bean;
  }

            @Override
            public void onClick(View v) {
                if (adapter.itemSelectListener != null) {
                    adapter.itemSelectListener.onItemSelected(position, holder.itemView);
                }
                // Clicking the item that is already selected still reaches the select listener
                // above, but changes nothing else.
                if (adapter.selectedPosition == position) {
                    return;
                }
                adapter.tabItemFragment.changeSelected(position,adapter.selectedPosition);
                adapter.tabItemFragment.selectSubtitle(bean);
                // Written after changeSelected, so the fragment receives the previous selection as
                // its second argument (-1 before anything was selected).
                adapter.selectedPosition = position;
            }
        }
