/*
 * Delivers the result of reading the saved decoration list on the UI thread: a non-null dataList
 * goes to onLoaded, otherwise onLoadFailed receives the code and message that triggered the cache
 * read.
 */
package com.media.editor.material.helper;

class DecorationDeliverTask implements Runnable {
    final DecorationHelper owner;
    final int code;
    final String errMsg;

    DecorationDeliverTask(DecorationHelper decorationHelper, int code, String errMsg) {
        this.owner = decorationHelper;
        this.code = code;
        this.errMsg = errMsg;
    }

    @Override
    public void run() {
        if (this.owner.dataList != null) {
            if (this.owner.listener != null) {
                this.owner.listener.onLoaded(this.owner.dataList);
            }
        } else if (this.owner.listener != null) {
            this.owner.listener.onLoadFailed(this.code, this.errMsg);
        }
    }
}
