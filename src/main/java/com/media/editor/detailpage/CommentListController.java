package com.media.editor.detailpage;

import com.media.editor.util.JsonUtil;

import java.util.List;

/**
 * Answer to one page request of the comment list: the comments are turned into list rows and
 * shown (page 1 replaces the list, later pages append); an answer for a page that is no longer
 * current is dropped.
 */
class CommentListController extends CommentResponseCallback {
    final DetailCommentFragment fragment;
    final int targetPage;

    CommentListController(DetailCommentFragment fragment, int targetPage) {
        this.fragment = fragment;
        this.targetPage = targetPage;
    }

    @Override
    public void onResponse(String data) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.page != targetPage) {
            return;
        }
        CommentReturnData returnData = null;
        try {
            returnData = JsonUtil.parseObject(data, CommentReturnData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (returnData == null) {
            onFailure(-10, "return data analysis error");
            return;
        }
        List<DiscussItemComment> comments = returnData.getList();
        boolean isEnd = comments == null || comments.size() < fragment.pageSize;
        List<DiscussItemBase> rows = fragment.adapter.buildItems(comments, isEnd, targetPage == 1);
        fragment.getActivity().runOnUiThread(new CommentRefreshTask(this, returnData, rows));
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.page != targetPage) {
            return;
        }
        fragment.getActivity().runOnUiThread(new LoadFailedTask(this));
    }
}
