package com.media.editor.dialog;

/** Rebuilds the share list's items, e.g. after the video's state changed. */
class PostUpdateRunnable implements Runnable {
    final ShareListDialog dialog;

    PostUpdateRunnable(ShareListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.list = dialog.buildShareItems();
        if (dialog.adapter != null) {
            dialog.adapter.setList(dialog.list);
        }
    }
}
