package com.ak.torch.videoplayer.base;

import com.ak.torch.videoplayer.widget.CoverLayer;

/**
 * Shows and hides the widgets of the player's cover layer.
 */
public class ViewController {
    private final BasePlayer player;

    public ViewController(BasePlayer player) {
        this.player = player;
    }

    /**
     * Back to the plain video: no cover, no close button.
     */
    public void reset() {
        CoverLayer cover = player.getWidgets();
        cover.setEndCoverVisible(false);
        cover.setCloseButtonVisible(false);
    }

    public void showCloseButton() {
        player.getWidgets().setCloseButtonVisible(true);
    }

    public void hideCloseButton() {
        player.getWidgets().setCloseButtonVisible(false);
    }

    /**
     * The splash player has no playback controls to hide.
     */
    public void hideControls() {
    }

    /**
     * The splash player has no progress bar to hide.
     */
    public void hideProgress() {
    }

    public void showEndCover() {
        player.getWidgets().setEndCoverVisible(true);
    }
}
