package com.ak.torch.videoplayer.splash;

import com.ak.torch.videoplayer.component.BottomBar;

/**
 * Shows the splash countdown (seconds left; empty hides it) in the bottom bar.
 */
final class CountdownTask implements Runnable {
    private final String content;
    private final BottomBar bottomBar;

    CountdownTask(String content, BottomBar bottomBar) {
        this.content = content;
        this.bottomBar = bottomBar;
    }

    @Override
    public void run() {
        bottomBar.setCountdown(content);
    }
}
