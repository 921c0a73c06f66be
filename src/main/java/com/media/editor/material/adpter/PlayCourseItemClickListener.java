/*
 * Card tap handler that passes the position captured at bind time to the adapter's
 * PlayCourseClickListener, and does nothing when none is set.
 */
package com.media.editor.material.adpter;

import android.view.View;

class PlayCourseItemClickListener implements View.OnClickListener {
    final PlayCourseAdapter adapter;
    final int position;

    PlayCourseItemClickListener(PlayCourseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
