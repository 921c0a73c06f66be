package com.media.editor.maincutsame;

import android.os.Handler;
import android.os.Message;

import com.media.editor.helper.EditorHelper;

/**
 * The template list refresh took longer than 3 s: the loading dialog is closed.
 */
class ScheduleRefreshRunnable implements Handler.Callback {
    final Fragment_MainTemplate fragment;

    ScheduleRefreshRunnable(Fragment_MainTemplate fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        EditorHelper.getInstance().hideDialogInChildThread();
        return true;
    }
}
