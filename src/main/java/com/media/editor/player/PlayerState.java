/*
 * A singleton that passes the preview calls on to the shared helper PlayerHelper. reset and
 * setOnCompletionListener return this, so calls chain, as in
 * reset().setOnCompletionListener(l).play(path).
 */
package com.media.editor.player;

import android.media.MediaPlayer;

/**
 * The audio preview player's state, on the app's one audio player
 * ({@link com.media.editor.helper.PlayerHelper}).
 */
public class PlayerState {

    private static final PlayerState INSTANCE = new PlayerState();
    /**
     * Looked up once, when INSTANCE is built, and held in a final field from then on.
     */
    private final com.media.editor.helper.PlayerHelper player = com.media.editor.helper.PlayerHelper.getInstance();

    public static PlayerState getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void stop() {
        player.stop();
    }

    /** Gets the player ready for a new audio. */
    public PlayerState reset() {
        // Reset is done through the helper's prepare, not through a reset call on it.
        player.prepare();
        return this;
    }

    public PlayerState setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        // Only completion is passed on; prepare and error events are ignored here. listener must
        // not be null, because it is called without a check.
        player.setCallback(new com.media.editor.helper.PlayerHelper.PlayerCallback() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(mp);
            }
        });
        return this;
    }

    public void play(String path) {
        player.play(path);
    }
}
