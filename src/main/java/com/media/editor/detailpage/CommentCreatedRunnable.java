/*
 * Applies a created comment to the fragment on the UI thread: it puts the comment at the top of
 * the list, raises the count, shows a message, marks the draft as sent and reports success. A null
 * comment instead shows a failure toast and keeps the draft.
 */
package com.media.editor.detailpage;

import com.media.editor.R;
import com.media.editor.helper.UiMessages;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class CommentCreatedRunnable implements Runnable {
    final CommentCreateCallback owner;
    final DiscussItemComment comment;

    CommentCreatedRunnable(CommentCreateCallback owner, DiscussItemComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void run() {
        if (comment != null) {
            // When the list is empty, the empty view is hidden first and the whole list is
            // refreshed; insertItem is used only when rows already exist.
            if (owner.fragment.adapter.getData().isEmpty()) {
                owner.fragment.pageStateLayout.hideEmptyView();
                owner.fragment.adapter.getData().add(comment);
                owner.fragment.adapter.notifyDataChanged();
            } else {
                owner.fragment.adapter.insertItem(0, comment);
            }
            // Increases the count locally by one instead of reloading it from the server.
            owner.fragment.updateCommentCount(owner.fragment.commentCount + 1);
            UiMessages.showMessage(owner.fragment.getActivity(),ResourceUtil.getStringResource(R.string.comment_publish_success));
            // true tells the fragment the send worked, so the draft for this mode and item can be
            // dropped.
            owner.fragment.updateDraftCache(true, owner.mode, owner.commentItem);
            owner.fragment.reportSendSuccess(owner.mode, owner.commentItem, comment);
        } else {
            // A null comment means the response could not be parsed; the draft is kept by passing
            // false.
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.comment_publish_fail));
            owner.fragment.updateDraftCache(false, owner.mode, owner.commentItem);
        }
    }

}
