/*
 * Reports a grid cell's position, its bean and the whole cell view to the grid adapter's item
 * listener. SubtitleGridAdapter.getView attaches it to the download icon.
 */
package com.media.editor.material.adpter;

import android.view.View;

class TabItemClickListener2 implements View.OnClickListener{

   final SubtitleGridAdapter adapter;
   final int position;
   final View view;

   TabItemClickListener2(SubtitleGridAdapter adapter, int position, View view) {
    this.adapter = adapter;
    this.position = position;
    this.view = view;
  }

        @Override
        public void onClick(View v) {
            if(adapter.itemClickListener!=null){
                // If no listener has been set through setItemClickListener, the click is ignored.
                adapter.itemClickListener.onItemClick(position,adapter.dataList.get(position),view);
            }
        }
   }
