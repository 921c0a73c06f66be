/*
 * Click handler that closes the player screen by finishing the activity it was given.
 */
package com.media.editor.player;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    BackClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
