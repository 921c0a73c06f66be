package com.media.editor.detailpage;

/**
 * Runs after the highlighted comment was fetched: loads the current page of comments.
 */
class LoadCommentsTask implements Runnable {
    final DetailCommentFragment fragment;

    LoadCommentsTask(DetailCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadCommentPage();
    }
}
