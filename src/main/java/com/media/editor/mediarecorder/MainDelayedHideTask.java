/*
 * Sleeps two seconds on its own thread, records the folder sign state as 1, then posts
 * MainHideViewTask to the fragment's handler to hide the new-folder sign.
 */
package com.media.editor.mediarecorder;

class MainDelayedHideTask implements Runnable {
    final Fragment_Media_Record_Main mainFragment;

    MainDelayedHideTask(Fragment_Media_Record_Main main) {
        this.mainFragment = main;
    }

    public void run() {
        try {
            Thread.sleep(2000);
            SlideHintListener.saveFolderSignState(mainFragment.getContext(), 1);
            mainFragment.handler.post(new MainHideViewTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
