/*
 * Click handler that opens MainActivity from the given activity and then finishes that activity,
 * so going back from the main screen does not return to it.
 */
package com.media.editor.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.media.editor.MainActivity;

class StartMainClickListener implements View.OnClickListener {
    final Activity activity;

    StartMainClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
