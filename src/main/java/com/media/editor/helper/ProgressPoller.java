/*
 * Background loop that runs once a second while progressRunning holds. When the isPlaying flag is
 * set, it reads the player's position and posts it to the main thread as a ProgressNotifier.
 */
package com.media.editor.helper;

import common.MainThreadHandler;
import common.logger.Logger2;

class ProgressPoller implements Runnable {
    final VideoPlayerManager player;

    ProgressPoller(VideoPlayerManager player) {
        this.player = player;
    }

    @Override
    public void run() {
        try {
            while (player.progressRunning) {
                if (player.isPlaying) {
                    long position = player.mMediaPlayer.getCurrentPosition();
                    Logger2.e("mtest", " player currentPosition: " + position);
                    MainThreadHandler.post(new ProgressNotifier(this, position));
                }
                Thread.sleep(1000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
