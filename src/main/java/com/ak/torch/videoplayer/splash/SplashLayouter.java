/*
 * Drives the splash player's views from playback events. Progress ticks update a countdown in the
 * bottom bar, and once less than one second remains they show the close button. End and reset
 * events show the end cover. Most listener callbacks are left empty. The isShowed flag makes the
 * switch to the close button happen once per instance.
 */
package com.ak.torch.videoplayer.splash;

import com.ak.base.app.AppContext2;
import com.ak.base.log.Log2;
import com.ak.torch.videoplayer.base.ViewController;
import com.ak.torch.videoplayer.base.Layouter;
import com.ak.torch.videoplayer.base.BasePlayer;
import com.ak.torch.videoplayer.component.BottomBar;

public final class SplashLayouter extends Layouter {

    /**
     * Set on the first progress tick with less than 1000 remaining; no code in this class clears
     * it.
     */
    private boolean isShowed = false;

    public SplashLayouter(BasePlayer player) {
        super(player);
    }

    /**
     * Does nothing when the widgets have no bottom bar; otherwise the text is applied through a
     * posted CountdownTask rather than set directly.
     */
    private void showCountdown(final String content) {
        final BottomBar bottomBar = player.getWidgets().getBottomBar();
        if(bottomBar!=null){
            AppContext2.post(new CountdownTask(content, bottomBar));
        }
    }

    @Override
    public final void onPrepared() {

    }

    @Override
    public final void onStateChanged(int id) {

    }

    @Override
    public final void onBufferingUpdate(int percent, int cSecond) {

    }

    @Override
    public final void onTimeUpdate(int second, int duration, int percent) {

    }

    @Override
    public final void onBidInfo(String bid, int price) {

    }

    @Override
    public final void onPaused(int cSecond, int duration) {

    }

    @Override
    public final void onReset() {
        ViewController s = player.getViewController();
        s.reset();
        s.hideCloseButton();
        s.hideControls();
        s.hideProgress();
        s.showEndCover();
    }

    @Override
    public final void onError(int err) {

    }

    @Override
    public final void onBufferStart() {

    }

    @Override
    public final void onSeekStart(int position) {

    }

    @Override
    public final void onBufferEnd() {

    }

    @Override
    public final void onSeekComplete(int position) {

    }

    @Override
    public final void onFullScreen() {

    }

    @Override
    public final void onVideoChanged(int url) {

    }

    @Override
    public final void onRestore() {

    }

    @Override
    public final void onContentChanged(int content) {

    }

    @Override
    public final void onRelease() {

    }

    @Override
    public final void onEnd(int complete) {
        // Empty text clears the countdown before the end cover is shown.
        showCountdown("");
        ViewController s = player.getViewController();
        s.reset();
        s.hideCloseButton();
        s.hideControls();
        s.hideProgress();
        s.showEndCover();
    }

    @Override
    public final void onProgress(int second, int duration) {
        // remaining milliseconds of the 3000 ms countdown
        final int remainTime = 3000 - second;
        // Integer division gives whole seconds: second 0 shows "3", and second 1200 leaves 1800
        // and shows "1". Second 2100 leaves 900 and falls to the else branch, as does any value
        // over 3000.
        if (remainTime >= 1000) {
            showCountdown("" + remainTime / 1000);
        } else if (!this.isShowed) {
            // The flag is set before the view changes, so later ticks under 1000 skip this block.
            this.isShowed = true;
            ViewController s = player.getViewController();
            s.reset();
            s.showCloseButton();
            s.hideControls();
            s.hideProgress();
            showCountdown("");
        }
    }

    @Override
    public final void destroy() {
        super.destroy();
        Log2.debug("SplashLayouter has destroyed");
    }
}
