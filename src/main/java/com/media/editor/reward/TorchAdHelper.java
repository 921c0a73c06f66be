package com.media.editor.reward;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.ak.torch.core.ad.TorchRewardVideoAd;
import com.ak.torch.core.loader.view.reward.TorchRewardVideoAdLoader;
import com.ak.torch.shell.TorchAd;
import com.ak.torch.space.AdSpace;
import com.base.lib.event.bus.reward.RewardEvent;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.util.IncentiveVideoChannelTypeEnum;
import com.media.editor.util.ResourceUtil;

import common.MainThreadHandler;

/**
 * Unlocks a channel (template, watermark removal...) with a Torch reward video. showAd(.., false)
 * loads the ad ahead; showAd(.., true) is the user's tap: a loading dialog shows until the ad can
 * play. When no ad comes, RemovalErrorTask closes the dialog and tells the user.
 */
public class TorchAdHelper {
    /** Torch ad space of the unlock reward video. */
    static final String REWARD_SPACE_ID = "reward_unlock";

    private static TorchAdHelper instance;

    IncentiveVideoChannelTypeEnum channelTypeEnum;
    /** The ad is loaded ahead: it plays only once the user asks for it. */
    boolean showPending;
    TorchRewardVideoAdLoader adLoader;
    private TorchRewardVideoAd rewardAd;
    private RewardLoadCallback loadCallback;
    private Dialog adDialog;

    private TorchAdHelper() {
    }

    public static synchronized TorchAdHelper getInstance() {
        if (instance == null) {
            instance = new TorchAdHelper();
        }
        return instance;
    }

    /**
     * Unlocked another way (credits): drops the ad and posts the unlock of the current channel.
     */
    public static void onUnlockSuccess() {
        TorchAdHelper helper = getInstance();
        IncentiveVideoChannelTypeEnum channel = helper.channelTypeEnum;
        helper.destroy();
        if (channel != null) {
            RewardEvent event = new RewardEvent();
            event.channelType = channel;
            EventBusHelper.post(event);
        }
    }

    public void showAd(Activity activity, boolean isDirectly, IncentiveVideoChannelTypeEnum channelTypeEnum) {
        this.channelTypeEnum = channelTypeEnum;
        if (isDirectly) {
            showPending = false;
            if (rewardAd != null && rewardAd.isReady()) {
                playAd();
                return;
            }
            if (rewardAd != null) {
                // The ad loaded ahead has expired: its load is dropped so a new one starts.
                dropLoad();
            }
            showAdDialog(activity);
        } else {
            showPending = true;
        }
        // A load already running answers this request too.
        if (loadCallback != null) {
            return;
        }
        loadCallback = new RewardLoadCallback(this);
        adLoader = TorchAd.getRewardVideoAdLoader(activity, new AdSpace(REWARD_SPACE_ID), loadCallback);
        adLoader.loadAds();
    }

    /**
     * The ad can play: it does at once unless it was only loaded ahead.
     */
    void onAdReady(TorchRewardVideoAd ad) {
        rewardAd = ad;
        if (!showPending) {
            closeAdDialog();
            playAd();
        }
    }

    /**
     * No ad: the loader is dropped so the next request loads again.
     */
    void onAdFailed() {
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
        rewardAd = null;
        loadCallback = null;
        MainThreadHandler.post(new RemovalErrorTask(this));
    }

    /**
     * The ad was watched and closed: the next unlock needs a new ad. The loader is destroyed by
     * UnlockSuccessTask.
     */
    void onAdClosed() {
        rewardAd = null;
        loadCallback = null;
    }

    private void playAd() {
        rewardAd.setRewardAdListener(new RewardAdEventListener(loadCallback));
        rewardAd.show();
    }

    private void showAdDialog(Activity activity) {
        if (adDialog != null && adDialog.isShowing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(ResourceUtil.getString(R.string.loading_please_wait));
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new RemovalCancelListener(this));
        dialog.show();
        adDialog = dialog;
    }

    public void closeAdDialog() {
        if (adDialog != null) {
            if (adDialog.isShowing()) {
                adDialog.dismiss();
            }
            adDialog = null;
        }
    }

    /**
     * Drops the load or ad under way; its late answers are ignored.
     */
    public void destroy() {
        dropLoad();
        channelTypeEnum = null;
        showPending = false;
        closeAdDialog();
    }

    /** Drops the load under way, whose late answer is then ignored, and the ad it gave. */
    private void dropLoad() {
        if (loadCallback != null) {
            loadCallback.abandoned = true;
            loadCallback = null;
        }
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
        rewardAd = null;
    }
}
