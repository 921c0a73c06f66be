package com.ak.torch.videoplayer;

import com.ak.torch.videoplayer.base.BasePlayer;

/**
 * The player's playback controls, bound to one player.
 */
public class PlayerController {
    private final BasePlayer player;

    public PlayerController(BasePlayer player) {
        this.player = player;
    }
}
