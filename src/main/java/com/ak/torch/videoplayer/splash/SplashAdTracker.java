/*
 * Splash-ad tracker that adds a debug log line on destroy and otherwise leaves tracking, including
 * progress, to the base AdTracker.
 */
package com.ak.torch.videoplayer.splash;

import com.ak.base.log.Log2;
import com.ak.torch.videoplayer.base.AdTracker;
import com.ak.torch.videoplayer.base.BasePlayer;

public final class SplashAdTracker extends AdTracker {

	public SplashAdTracker(BasePlayer player) {
		super(player);
	}

	@Override
	public final void destroy() {
		super.destroy();
		Log2.debug("SplashAdTracker has destroyed");
	}

	@Override
	public final void trackProgress(int position) {
		super.trackProgress(position);
	}
}
