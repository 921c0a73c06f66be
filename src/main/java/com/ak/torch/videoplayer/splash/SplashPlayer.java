/*
 * Splash-ad video player built on BasePlayer. initViews creates the controller, cover layer,
 * splash tracker, options, view controller and splash layouter; setupPlayer then configures the
 * video view and stacks the cover layer above it. Playback events mostly do nothing except refresh
 * the video view on start and completion. Touches and clicks go to the ad tracker, while calls
 * such as pause, stop, full and restore only log a debug line with the adapter key. destroy runs
 * once and hands release work to a posted task.
 */
package com.ak.torch.videoplayer.splash;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.ak.base.app.AppContext2;
import com.ak.base.log.Log2;
import com.ak.torch.base.adapter.AdapterBase;
import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.videoplayer.base.ViewController;
import com.ak.torch.videoplayer.base.BasePlayer;
import com.ak.torch.videoplayer.PlayerController;
import com.ak.torch.videoplayer.PlayerCallback;
import com.ak.torch.videoplayer.widget.CoverLayer;
import com.ak.torch.videoplayer.widget.WidgetOptions;

@RequiresApi(api = 14)
public final class SplashPlayer extends BasePlayer {

	public SplashPlayer(@NonNull Activity activity, @NonNull AdapterBase adapter, @NonNull boolean isAutoPlay) {
		super(activity, adapter, isAutoPlay);
	}

	@Override
	public final void onPlayStart() {
		// Returns without refreshing when no video view is set.
		if (videoView == null)
			return;
		videoView.refresh();
	}

	@Override
	public final void onPlayPause() {

	}

	@Override
	public final void onPlayResume() {

	}

	@Override
	public final void onPlayStop() {

	}

	@Override
	public final void onPlayError() {

	}

	@Override
	public final void onPlayBuffering() {

	}

	@Override
	public final void onPlayComplete() {
		// The callback is told first, even when there is no video view to refresh.
		final PlayerCallback nmlPlayerCallback = getPlayerCallback();
		if (nmlPlayerCallback != null) {
			nmlPlayerCallback.onComplete();
		}
		if (videoView == null)
			return;
		videoView.refresh();
	}

	@Override
	public final void onTouch(MotionEvent ev) {
		adTracker.trackTouch(ev);
	}

	@Override
	public final void performAdClick(View clickView) {
		adTracker.trackClick(clickView);
	}

	@Override
	public final void setBridgeObject(BridgeObject object) {
		// Each call replaces the previous bridge with a new SplashBridge around the given object.
		bridge = new SplashBridge(object);
	}

	@Override
	public final void setMutual(boolean isMutual) {

	}

	@Override
	public final void buffer() {
		Log2.debug("invalid oparation:buffer\nkey:" + adapter.getKey());
	}

	@Override
	public final void onMutualTouch(MotionEvent ev) {

	}

	@Override
	public final void setMutualView(View mutualView) {

	}

	@Override
	public final void play(boolean isManualPause) {
		Log2.debug("invalid oparation:play\nkey:" + adapter.getKey());
		// Besides logging, this forwards the manual-pause flag to the video view's play.
		videoView.play(isManualPause);
	}

	@Override
	public final void pause() {
		Log2.debug("invalid oparation:pause\nkey:" + adapter.getKey());
	}

	@Override
	public final void onVerifyTouch(MotionEvent ev) {

	}

	@Override
	public final void setVerifyPlayView(View verifyPlayView) {

	}

	@Override
	public final void continuePlay(boolean isManualPause) {
		Log2.debug("invalid oparation:continuePlay\nkey:" + adapter.getKey());
	}

	@Override
	public final void stop() {
		Log2.debug("invalid oparation:stop\nkey:" + adapter.getKey());
	}

	@Override
	public final void setActivateView(View activateView) {

	}

	@Override
	public final void setMute(boolean isMute) {
		videoView.setMute(isMute);
	}

	@Override
	public final boolean isMute() {
		return videoView.isMute();
	}

	@Override
	public final void full() {
		Log2.debug("invalid oparation:full\nkey:" + adapter.getKey());
	}

	@Override
	public final void restore() {
		Log2.debug("invalid oparation:restore\nkey:" + adapter.getKey());
	}

	@Override
	public final int getCurrentPosition() {
		return videoView.getCurrentPosition();
	}

	@Override
	public final boolean isFull() {
		Log2.debug("invalid oparation:isFull\nkey:" + adapter.getKey());
		return false;
	}

	@Override
	@RequiresApi(api = 14)
	public final void destroy() {
		// The destroyed flag makes repeat calls return at once, and it is set before the release
		// task is posted, so that task is queued only once.
		if (destroyed) {
			return;
		}
		destroyed = true;
		AppContext2.post(new SplashReleaseTask(this));
		super.destroy();
		Log2.debug("SplashPlayer has destroyed");
	}

	@Override
	public final void initViews() {
		// The tracker and layouter are the splash variants; the other parts are the shared base
		// types.
		playerController = new PlayerController(this);
		coverLayer = new CoverLayer(this);
		adTracker = new SplashAdTracker(this);
		widgetOptions = new WidgetOptions();
		viewController = new ViewController(this);
		layouter = new SplashLayouter(this);
	}

	@Override
	public final void setupPlayer() {
		videoView.setPlayerType(1);
		videoView.setVideoUrl(adapter.getVideoUrl());
		videoView.setListener(this);
		// -1 by -1 is MATCH_PARENT for both sides; the cover layer is added after the video view
		// and so sits on top of it.
		addView(videoView, -1, -1);
		addView(coverLayer.getView());
	}

	@Override
	public final void resetLayout() {
		// Delegates to SplashLayouter.onReset, which resets the view controller and shows the end
		// cover.
		layouter.onReset();
	}
}
