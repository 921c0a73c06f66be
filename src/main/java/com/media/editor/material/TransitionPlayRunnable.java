/*
 * Handles one player callback of the given type. Only onTransition callbacks do anything, and only
 * while the fragment is enabled: they play the range from fragment.startMillis to endMillis. Any
 * exception is printed and swallowed.
 */
package com.media.editor.material;

import android.util.Log;

import com.media.editor.Course.CourseLogger;
import com.media.editor.video.PlayerLayoutControler;
import com.qihoo.qme_glue.MainRunner;

class TransitionPlayRunnable implements Runnable {
    final CutToFragment fragment;
    final int type;
    final int id;

    TransitionPlayRunnable(CutToFragment cutToFragment, int type, int id) {
        this.fragment = cutToFragment;
        this.type = type;
        this.id = id;
    }

    @Override
    public void run() {
        if (MainRunner.CallBackType.getByType(type) == MainRunner.CallBackType.onTransition) {
            try {
                Log.d("dbg999", "res id = " + id);
                CourseLogger.info("dbg02", "200323c-CutToFragment-onMltUpdateCallBack-playHandlerAble->" + fragment.enabled + "-startMilTime->" + fragment.startMillis + "-endMilTime->" + fragment.endMillis);
                // The enabled flag and times are read when this runs, not when it was created.
                if (fragment.enabled) {
                    PlayerLayoutControler.getInstance().dealPlayFromTo(fragment.startMillis, fragment.endMillis);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
