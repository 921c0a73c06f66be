/*
 * Relays player position changes to the PlayerViewController: while the player is playing, each
 * delivered callback reads the player's own position and reports it, with the player as source.
 */
package com.qihoo.qme.playback;

import android.util.Pair;

import com.qihoo.qmev3.deferred.DeferredCallback;

/* Private "signal" handler for keeping user interface in sync with player*/
class PositionCallback extends DeferredCallback {
    final PlayerViewController controller;

    PositionCallback(PlayerViewController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void run(Object data) {
        // The payload is cast to a Pair without a check; any payload that is not a Pair throws
        // ClassCastException here.
        onPositionChanged((Pair<Integer, Long>) data);
    }

    public void onPositionChanged(Pair<Integer, Long> data) {
        if (this.controller.player.playing()) {
            // The Pair argument is not read; the position comes from the player and is narrowed to
            // int.
            int position = (int) this.controller.player.position();
            this.controller.notifyPosition(this.controller.player, position);
        }
    }
}
