/*
 * Loads and shows one reward-video ad through the CSJ (ByteDance) SDK, and forwards the SDK's
 * callbacks to the RewardAdBase notify methods. request() runs SDK initialisation on a background
 * task, and its continuation creates a TTAdNative from the held activity and calls loadAd with an
 * orientation taken from the activity's configuration. This object is both the load listener and
 * the interaction listener. On load it binds an AdWrapper whose isReady and show both defer to
 * isReadyImpl. isReadyImpl reads the base class's isCached and isShown flags, so a show only goes
 * through once a cached, unshown ad and a live activity are all present.
 */
package com.ak.torch.plcsjsdk.adapter.req;

import android.app.Activity;
import android.content.res.Configuration;

import com.ak.async.task.Continuation;
import com.ak.async.task.Task;
import com.ak.base.log.Log2;
import com.ak.torch.base.adapter.AdWrapper;
import com.ak.torch.base.adapter.AdapterBase;
import com.ak.torch.base.bean.AdConfig;
import com.ak.torch.base.listener.TorchAdRewardListener;
import com.ak.torch.core.loader.view.reward.RewardAdBase;
import com.ak.torch.core.loader.view.reward.RewardAdData;
import com.ak.torch.core.request.AdCallback;
import com.ak.torch.plcsjsdk.CSJConfig;
import com.ak.torch.plcsjsdk.adapter.act.CSJDownloadListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.concurrent.Callable;

public class CSJRewardVideoRequestAdapter extends RewardAdBase implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {

    /**
     * Null until onRewardVideoAdLoad stores the loaded ad; isReadyImpl and the wrapper's show rely
     * on that.
     */
    TTRewardVideoAd rewardAd;

    /**
     * Created in request's continuation just before loadAd, which dereferences it, so loadAd is
     * only valid after that assignment.
     */
    TTAdNative adNative;

    /**
     * Kept for the app id, code id and space ids read inside the async task and the bound wrapper.
     */
    AdConfig config;

    public CSJRewardVideoRequestAdapter(AdConfig config, Activity activity, AdCallback<RewardAdData> adCallback) {
        super(config, activity, adCallback);
        this.config = config;
    }

    @Override
    public void request() {
        Log2.log("CSJRewardVideoRequestAdapter need request");
        // The continuation runs after the init task whatever its outcome, so it rechecks
        // CSJConfig.isCSJInit instead of assuming initSDK succeeded.
        Task.callAsync(new Callable<Void>() {
            @Override
            public Void call() {
                if (!CSJConfig.isCSJInit) {
                    CSJConfig.initSDK(config.getPlatformConfig().getAppId());
                }
                return null;
            }
        }).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) {
                if (CSJConfig.isCSJInit) {
                    Log2.log("CSJRewardVideoRequestAdapter request");
                    // A missing reference or a collected activity reports an error instead of
                    // requesting, because createAdNative and the orientation lookup both need the
                    // activity.
                    if (activityRef != null && activityRef.get() != null) {
                        adNative = TTAdSdk.getAdManager().createAdNative(activityRef.get());
                        // Landscape requests orientation 1 and portrait requests 2; any other
                        // orientation value fails both checks and falls through to return null
                        // without loading or reporting an error.
                        if (activityRef.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            loadAd(1);
                            return null;
                        }
                        if (activityRef.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            loadAd(2);
                            return null;
                        }
                    } else {
                        onError(11090000, "Activity 被销毁");
                    }
                } else {
                    onError(11090000, "CSJ init failed");
                }
                return null;
            }
        });
    }

    /**
     * Failures reported by the SDK and the adapter's own init and activity failures both arrive
     * here and reach notifyError.
     */
    @Override
    public void onError(int code, String msg) {
        notifyError(code, msg);
    }

    //激励视频广告加载成功回调
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // Stored before the listeners are set and before the wrapper is bound, so later
        // interaction callbacks and isReadyImpl find it.
        this.rewardAd = ad;
        rewardAd.setRewardAdInteractionListener(this);
        //添加下载监听
        if (getTkBean() != null) {
            CSJDownloadListener listener = new CSJDownloadListener(getTkBean());
            rewardAd.setDownloadListener(listener);
        }
        // The wrapper reads the adapter's live fields on each call, so readiness reflects later
        // changes such as the ad being shown or the activity being collected.
        bindWrapper(new AdWrapper() {
            @Override
            public boolean isReady() {
                return CSJRewardVideoRequestAdapter.this.isReadyImpl();
            }

            @Override
            public void show() {
                // Show is a no-op unless isReadyImpl passes, which also guards the activity passed
                // below against a collected activity.
                if (CSJRewardVideoRequestAdapter.this.isReadyImpl()) {
                    rewardAd.showRewardVideoAd(activityRef.get());
                }
            }

            @Override
            public String getAdSourceSpaceId() {
                return config.getSourceSpace().spaceId;
            }

            @Override
            public String getTorchAdSpaceId() {
                return config.getTorchAdSpaceId();
            }

            @Override
            public AdapterBase getAdapter() {
                return adapterBase;
            }

            @Override
            public void destroy() {

            }

            @Override
            public void setRewardAdListener(TorchAdRewardListener l) {
                // Stores the listener on the adapter field, so reward events routed through the
                // base class use the caller's listener.
                rewardListener = l;
            }

            @Override
            public String getKey() {
                return key;
            }

            @Override
            public int getZjs() {
                return -1;
            }
        });
        // Reported only after bindWrapper, so a listener reacting to the load already finds a
        // bound wrapper.
        notifyLoaded();
    }

    //视频广告缓存回调
    @Override
    public void onRewardVideoCached() {
        notifyCached();
    }

    //视频广告曝光回调
    @Override
    public void onAdShow() {
        // One SDK show callback produces both a show and an expose notification.
        notifyShow();
        notifyExpose();
    }

    //视频广告点击回调
    @Override
    public void onAdVideoBarClick() {
        notifyClick();
    }

    //视频广告关闭回调
    @Override
    public void onAdClose() {
        notifyClose();
    }

    //视频播放异常回调
    @Override
    public void onVideoError() {
        // Playback errors and skips are only logged and reach no listener.
        Log2.log("csj reward video onVideoError");
    }

    //视频跳过回调
    @Override
    public void onSkippedVideo() {
        Log2.log("csj reward video onSkippedVideo");
    }

    //激励视频播放完毕回调
    @Override
    public void onVideoComplete() {
        Log2.log("csj reward video onVideoComplete");
        // The completion notify is the only one sent when playback finishes; the reward is
        // reported separately in onRewardVerify.
        notifyComplete();
    }


    //激励视频奖励验证回调
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        // The reward is notified only when verification passes; the amount and name from the SDK
        // are logged nowhere and not forwarded.
        if (rewardVerify) {
            notifyReward();
        }
        Log2.log("csj onRewardVerify:" + rewardVerify);
    }


    /**
     * Builds the slot from the configured code id with a fixed reward amount of 3, a 1080x1920
     * image size, deep links enabled and an empty user id. The result comes back to this adapter
     * through onRewardVideoAdLoad or onError.
     */
    private void loadAd(int orientation) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.getPlatformConfig().getCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardAmount(3)
                .setUserID("")
                .setOrientation(orientation)//期望视频的播放方向
                .build();
        adNative.loadRewardVideoAd(adSlot, this);
    }

    @Override
    protected boolean buildDefNativeAdapter() {
        return true;
    }

    @Override
    public boolean isReadyImpl() {
        // Checks run in order and only the first failing one is logged; for example, a cached
        // adapter whose rewardAd is still null logs "rewardAd is null" and returns false without
        // checking the activity or isShown.
        if (!isCached) {
            Log2.log("csj sdk isCached: false");
        } else if (rewardAd == null) {
            Log2.log("csj sdk rewardAd is null");
        } else if (activityRef.get() == null) {
            Log2.log("csj sdk Activity is null");
        } else if (isShown) {
            Log2.log("csj sdk rewardAd is shown");
        } else {
            return true;
        }
        return false;
    }
}
