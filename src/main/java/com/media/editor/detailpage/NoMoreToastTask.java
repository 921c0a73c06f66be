/*
 * Shows the no-more-items toast on the UI thread; VideoListUpdateTask posts it after an empty page
 * when the list already has items.
 */
package com.media.editor.detailpage;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

//提示无更多
class NoMoreToastTask implements Runnable {
    final VideoListUpdateTask listTask;

    NoMoreToastTask(VideoListUpdateTask listTask) {
        this.listTask = listTask;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.no_more2));
    }
}
