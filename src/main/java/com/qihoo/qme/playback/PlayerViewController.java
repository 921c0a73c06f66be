package com.qihoo.qme.playback;

import android.view.View;

import com.qihoo.qmev3.biz.Player;

/**
 * Controls playback of a {@link Player} and holds the view that shows its
 * content. Position updates of the player are forwarded to
 * {@link #notifyPosition(Object, int)}.
 */
public class PlayerViewController {
    /**
     * Read by PositionCallback to poll the playing state and the current position.
     */
    Player player;

    public PlayerViewController(Player player) {
        this.player = player;
        // Register to video position notifications
        this.player.observePosition().addCallback(new PositionCallback(this));
    }

    /**
     * Does nothing when the player is neither playing nor paused.
     */
    public void toggle() {
        if (player.playing()) {
            player.pause();
        } else if (player.paused()) {
            player.play();
        }
    }

    /**
     * Sources other than the player come from reportProgress, which passes this controller.
     */
    final void notifyPosition(Object source, int position) {
        // Position change requested by the player itself?
        if (source instanceof Player) {
        }
    }

    /**
     * @return the viewport content view (if requested).
     */
    public View getContentView() {
        return this.contentView;
    }

    private View contentView;

    /**
     * Reports the current playback position.
     *
     * @param progress The current position
     */
    public void reportProgress(int progress) {
        notifyPosition(this, progress);
    }

    public void setContentView(View view) {
        this.contentView = view;
    }
}
