/*
 * Click handler for a work row that opens the video's detail page through the adapter.
 */
package com.media.editor.homepage.my;

import android.view.View;

import com.media.editor.homepage.VideoListBean;

class WorkItemClickListener implements View.OnClickListener {

    final WorkListAdapter adapter;
    final VideoListBean videoBean;
    final WorkItemViewHolder holder;

    WorkItemClickListener(WorkListAdapter adapter, VideoListBean videoBean, WorkItemViewHolder holder) {
        this.adapter = adapter;
        this.videoBean = videoBean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time rather than bind time. While the holder is being
        // removed, RecyclerView can report NO_POSITION (-1) here.
        adapter.openVideoDetail(videoBean, holder, holder.getAdapterPosition());
    }
}
