/*
 * Keeps the latest down and up touch points on the player's ad. It passes them, with the clicked
 * view, to the player's adapter on a click, and forwards video positions too. After destroy,
 * clicks and progress are silently dropped.
 */
package com.ak.torch.videoplayer.base;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports the player's ad: clicks with the touch points, and the video's progress.
 */
public class AdTracker {
    protected BasePlayer player;
    private Point downPoint;
    private Point upPoint;

    public AdTracker(BasePlayer player) {
        this.player = player;
    }

    /**
     * Only down and up are kept; moves and cancels are ignored, and each point stays null until
     * its first event.
     */
    public void trackTouch(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint = new Point((int) ev.getX(), (int) ev.getY());
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upPoint = new Point((int) ev.getX(), (int) ev.getY());
        }
    }

    public void trackClick(View clickView) {
        if (player != null) {
            // Without a tracked touch before this click, the points are null or left over from an
            // earlier touch.
            player.getAdapter().onAdClick(player.getActivity(), clickView, downPoint, upPoint);
        }
    }

    public void trackProgress(int position) {
        if (player != null) {
            player.getAdapter().updateVideoProgress(position);
        }
    }

    public void destroy() {
        player = null;
    }
}
