package com.media.editor.player;

import com.qihoo.videocloud.QHVCPlayer;
import com.qihoo.videocloud.view.QHVCTextureView;

/**
 * Ends a preview: rendering stops before the player is stopped and released. Either may be null.
 */
public class PlayerViewHelper {

    public static void releasePlayer(QHVCPlayer player, QHVCTextureView view) {
        if (view != null) {
            view.stopRender();
        }
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    public static void release(QHVCPlayer player, QHVCTextureView view) {
        releasePlayer(player, view);
    }
}
