package com.media.editor.player;

import com.qihoo.videocloud.QHVCPlayer;
import com.qihoo.videocloud.view.QHVCTextureView;

/** Stops a preview player; see {@link PlayerViewHelper#releasePlayer}. */
public class PlayerHelper {

    public static void stop(QHVCPlayer player, QHVCTextureView view) {
        PlayerViewHelper.releasePlayer(player, view);
    }
}
