package com.media.editor.fragment;

import android.content.Context;

import com.media.editor.mainedit.MainEditManager;

/**
 * Saves the project as a draft off the main thread.
 */
class BackgroundCheckTask implements Runnable {
    final Fragment_Edit fragment;
    final Context context;

    BackgroundCheckTask(Fragment_Edit fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void run() {
        MainEditManager.getInstance().saveDraft(context);
    }
}
