/*
 * Reports a grid cell's position, its bean from the grid adapter's list and the stored view to the
 * adapter's item listener. It does nothing when no listener is set.
 */
package com.media.editor.material.adpter;

import android.view.View;

class TabClickListener implements View.OnClickListener{

   final SubtitleGridAdapter adapter;
   final int position;
   final View view;

   TabClickListener(SubtitleGridAdapter adapter, int position, View view) {
    this.adapter = adapter;
    this.position = position;
    this.view = view;
  }

        @Override
        public void onClick(View v) {
            if(adapter.itemClickListener!=null){
                // The bean is looked up when the click happens, from the position captured at
                // construction.
                adapter.itemClickListener.onItemClick(position,adapter.dataList.get(position),view);
            }
        }
   }
