/*
 * Shows a failed comment load on the UI thread. On page 1 the list is cleared and the error state
 * is shown; on later pages only a retry toast appears and the loaded items stay.
 */
package com.media.editor.detailpage;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

//更新UI
class LoadFailedTask implements Runnable {
    final CommentListController outer;

    LoadFailedTask(CommentListController controller) {
        this.outer = controller;
    }

    @Override
    public void run() {
        if (outer.fragment.page == 1) {
            outer.fragment.adapter.clear();
            outer.fragment.pageStateLayout.showErrorState();
            return;
        }
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.load_error_retry));
    }
}
