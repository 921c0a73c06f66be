/*
 * Forwards a click on one list item to the adapter's click callback, using the position fixed when
 * the listener was made; it does nothing while no callback is set.
 */
package com.media.editor.homepage.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final PlayCourseAdapter adapter;
    final int position;

    ItemClickListener(PlayCourseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.itemClickCallback) {
            adapter.itemClickCallback.onItemClick(position);
        }
    }
}
