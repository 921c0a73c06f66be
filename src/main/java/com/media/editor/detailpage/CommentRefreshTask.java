/*
 * Applies one page of fetched comments to the list on the UI thread. The page number held by the
 * controller's fragment decides whether the adapter's data is replaced or appended to.
 */
package com.media.editor.detailpage;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

import java.util.List;

//更新UI
class CommentRefreshTask implements Runnable {
    final List comments;
    final CommentReturnData commentData;
    final CommentListController outer;

    CommentRefreshTask(CommentListController controller, CommentReturnData commentReturnData, List list) {
        this.outer = controller;
        this.commentData = commentReturnData;
        this.comments = list;
    }

    @Override
    public void run() {
        outer.fragment.updateCommentCount(this.commentData.getCommentCount());
        // A null or empty list on page 1 clears the adapter and shows the empty state. On a later
        // page it only shows the no-more toast, and isLoadMore is left as it was.
        if (this.comments == null || this.comments.isEmpty()) {
            if (outer.fragment.page == 1) {
                outer.fragment.adapter.clear();
                outer.fragment.pageStateLayout.showEmptyState();
                outer.fragment.isLoadMore = true;
                return;
            }
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.no_more2));
            return;
        }
        if (outer.fragment.page == 1) {
            outer.fragment.pageStateLayout.resetState();
            outer.fragment.adapter.setData(this.comments);
        } else {
            outer.fragment.adapter.appendData(this.comments);
        }
        outer.fragment.isLoadMore = true;
    }
}
