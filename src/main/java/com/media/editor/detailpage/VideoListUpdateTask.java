/*
 * Merges a page of videos into DetailVideoFragment.mList on the UI thread, then pushes the whole
 * list to the adapter and the count view.
 */
package com.media.editor.detailpage;

import java.util.List;

//更新UI
class VideoListUpdateTask implements Runnable {
    final VideoListResponseCallback listCallback;
    final List items;

    VideoListUpdateTask(VideoListResponseCallback listCallback, List list) {
        this.listCallback = listCallback;
        this.items = list;
    }

    @Override
    public void run() {
        if (items != null && items.size() > 0) {
            listCallback.videoFragment.mList.addAll(items);
        } else if (listCallback.videoFragment.mList.size() > 0) {
            listCallback.videoFragment.mPage--;
            listCallback.videoFragment.getActivity().runOnUiThread(new NoMoreToastTask(this));
            return;
        }
        if (listCallback.videoFragment.mList != null && listCallback.videoFragment.mList.size() != 0) {
            listCallback.videoFragment.listAdapter.setVideos(listCallback.videoFragment.mList);
            listCallback.videoFragment.listAdapter.notifyDataSetChanged();
            if (listCallback.videoFragment.countView != null) {
                listCallback.videoFragment.countView.setRelativeCount(listCallback.videoFragment.totalCount);
            }
        }
    }
}
