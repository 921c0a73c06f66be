/*
 * Deferred task that marks the dialog's playback as started. It then asks the shared player
 * controller to play from the dialog's start time, passing -1 as the end.
 */
package com.media.editor.material.fragment;

import com.media.editor.Course.CourseLogger;
import com.media.editor.video.PlayerLayoutControler;

class PlayFromTimeTask implements Runnable {
    final FragmentAnimaDialog dialog;

    PlayFromTimeTask(FragmentAnimaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Exceptions are printed and swallowed so that the posted task cannot crash its thread;
        // playStarted is set before the call and stays true even if the call throws.
        try {
            CourseLogger.info("devlog02", "CutToFragment--toBeginPlay-endMilTime-2->" + dialog.endMilTime);
            dialog.playStarted = true;
            PlayerLayoutControler.getInstance().playFromTo(dialog.startMilTime, -1L);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
