/*
 * Zoom button handler that flips the screen between portrait and landscape by requesting the other
 * orientation from the activity, and changes the icon to match.
 */
package com.media.editor.player;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import com.media.editor.R;

class ZoomClickListener implements View.OnClickListener {
    final PlayerActivity activity;
    final ImageView zoomView;

    ZoomClickListener(PlayerActivity activity,
                      ImageView zoomView) {
        this.activity = activity;
        this.zoomView = zoomView;
    }

    @Override
    public void onClick(View view) {
        boolean isLand = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // In landscape the request goes back to portrait and the icon turns to zoom in.
        if (isLand) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            zoomView.setImageResource(R.drawable.player_zoom_in);
        } else {
            // Orientation is checked again, so an orientation that is neither landscape nor
            // portrait changes nothing.
            boolean isPort = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            if (isPort) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                zoomView.setImageResource(R.drawable.player_zoom_out);
            }
        }
    }
}
