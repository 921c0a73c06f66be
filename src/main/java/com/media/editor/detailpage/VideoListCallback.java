/*
 * Drives refresh and load-more of the video list through mPage on DetailVideoFragment and
 * loadList.
 */
package com.media.editor.detailpage;

import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.SmartRefreshHelper;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

/**
 * 视频列表监听
 */
class VideoListCallback implements SmartRefreshHelper.RefreshListener {
    final DetailVideoFragment videoFragment;

    VideoListCallback(DetailVideoFragment videoFragment) {
        this.videoFragment = videoFragment;
    }

    @Override
    public void onLoadMore() {
        // The page is advanced first. When it goes past mPageCount, only the no-more toast shows
        // and mPage stays advanced; for example, mPageCount 3 and mPage 3 give mPage 4 and a
        // toast.
        videoFragment.mPage++;
        if (videoFragment.mPage <= videoFragment.mPageCount) {
            videoFragment.loadList();
        } else {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.no_more2));
        }
    }

    @Override
    public void onRefresh() {
        EventBusHelper.post(new EventbusEvents.PageScrollEvent(false));
        // Refresh starts again from page 1, with the list emptied and the adapter notified before
        // the new request.
        videoFragment.mPage = 1;
        videoFragment.mList.clear();
        if (videoFragment.listAdapter != null) {
            videoFragment.listAdapter.notifyDataSetChanged();
        }
        videoFragment.loadList();
    }
}
