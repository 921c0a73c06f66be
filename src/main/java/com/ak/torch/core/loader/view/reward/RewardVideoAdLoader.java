/*
 * Loads one reward video ad. It first checks that the SDK is initialised and the space has an id,
 * then builds a reward config for a single ad and hands it to a MediationRequest. The request's
 * factory makes an adapter only for CSJ platforms. The loader itself is the request's callback:
 * the first result becomes one TorchRewardVideoAd and is reported as loaded, and any result marked
 * cached also reports onAdCached. destroy clears the listener and cancels the request, so later
 * answers reach nobody.
 */
package com.ak.torch.core.loader.view.reward;

import android.app.Activity;

import com.ak.base.app.AppContext2;
import com.ak.base.log.Log2;
import com.ak.torch.base.bean.AdConfig;
import com.ak.torch.base.listener.TorchAdRewordLoaderListener;
import com.ak.torch.core.Core;
import com.ak.torch.core.ad.TorchRewardVideoAd;
import com.ak.torch.core.request.AdCallback;
import com.ak.torch.core.request.AdRequest;
import com.ak.torch.core.request.AdResponse;
import com.ak.torch.core.request.MediationRequest;
import com.ak.torch.core.request.PlatformRequest;
import com.ak.torch.core.request.TorchServer;
import com.ak.torch.plcsjsdk.adapter.req.CSJRewardVideoRequestAdapter;
import com.ak.torch.shell.base.TorchAdSpace;

import java.lang.ref.WeakReference;

/**
 * Loads a reward video through the networks of the space's strategy. The listener hears, on the
 * main thread, onAdLoadSuccess then onAdCached (ready to show), or onAdLoadFailed.
 */
public class RewardVideoAdLoader implements TorchRewardVideoAdLoader, AdCallback<RewardAdData> {
    /**
     * The Activity is held weakly, so activityRef.get() in the factory can give null once the
     * Activity has been collected.
     */
    private final WeakReference<Activity> activityRef;
    private final TorchAdSpace adSpace;
    private TorchAdRewordLoaderListener<TorchRewardVideoAd> listener;
    private MediationRequest<RewardAdData> request;
    private TorchRewardVideoAd rewardAd;

    public RewardVideoAdLoader(Activity activity, TorchAdSpace adSpace, TorchAdRewordLoaderListener<TorchRewardVideoAd> listener) {
        this.activityRef = new WeakReference<>(activity);
        this.adSpace = adSpace;
        this.listener = listener;
    }

    @Override
    public void loadAds() {
        // Both early failures go through onFail, so the listener hears them from a posted
        // runnable, not from inside loadAds.
        if (!Core.getInstance().isInitialized()) {
            Log2.print("初始化失败，AppKey为空");
            onFail(AdRequest.ERROR_NOT_INIT, "初始化失败，AppKey为空");
        } else if (adSpace == null || !adSpace.isReady()) {
            Log2.print("请求失败，TorchAdSpace不合法");
            onFail(AdRequest.ERROR_INVALID_SPACE, "请求失败，TorchAdSpace不合法");
        } else {
            AdConfig config = new AdConfig(AdConfig.TYPE_REWARD).setAdSpace(adSpace).setAdCount(1);
            // This reset makes a new load report onAdLoadSuccess again for its first result.
            rewardAd = null;
            request = new MediationRequest<>(config, new MediationRequest.Factory<RewardAdData>() {
                @Override
                public PlatformRequest create(AdConfig config, AdCallback<RewardAdData> callback) {
                    // Returning null for any other platform makes MediationRequest skip it; if no
                    // platform yields an adapter, it fails with its default NO_AD code and "no
                    // ad".
                    if (TorchServer.PLATFORM_CSJ.equals(config.getPlatformConfig().getPlatform())) {
                        return new CSJRewardVideoRequestAdapter(config, activityRef.get(), callback);
                    }
                    return null;
                }
            }, this);
            request.load();
        }
    }

    @Override
    public void onSuccess(final AdResponse.Result<RewardAdData> result) {
        AppContext2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // After destroy the listener is null, so a runnable that was already queued drops
                // the answer.
                if (listener == null) {
                    return;
                }
                if (rewardAd == null) {
                    rewardAd = new TorchRewardVideoAd(result.data.wrapper);
                    listener.onAdLoadSuccess(rewardAd);
                }
                // Load success and caching are separate: results (uncached, then cached) give
                // onAdLoadSuccess on the first and only onAdCached, with the same ad, on the
                // second.
                if (result.data.cached) {
                    listener.onAdCached(rewardAd);
                }
            }
        });
    }

    @Override
    public void onFail(final int code, final String msg) {
        AppContext2.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoadFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Clearing the listener stops queued runnables from reaching it, and cancel marks the
        // MediationRequest done so it passes nothing more on.
        listener = null;
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
