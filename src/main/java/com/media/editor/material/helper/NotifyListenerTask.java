/*
 * Delivers the helper's current category list to its result listener on the UI thread, and does
 * nothing when no listener is set.
 */
package com.media.editor.material.helper;

class NotifyListenerTask implements Runnable {
    final SubtitleHelper helper;

    NotifyListenerTask(SubtitleHelper helper) {
        this.helper = helper;
    }

    public void run() {
        if (helper.listener != null) {
            helper.listener.onSubClassifySuccess(helper.dataList);
        }
    }
}
