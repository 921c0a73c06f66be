/*
 * Lazily created singleton that holds one reward video ad session: a Torch loader, the loaded ad,
 * its channel type and a pending listener. getInstance returns the instance held by ManagerHolder.
 * destroy tears the session down, flagging the listener before dropping references.
 */
package com.media.editor.reward;

import android.app.Activity;
import android.os.Handler;

import com.ak.torch.base.listener.TorchAdRewordLoaderListener;
import com.ak.torch.core.ad.TorchRewardVideoAd;
import com.ak.torch.core.loader.view.reward.TorchRewardVideoAdLoader;
import com.ak.torch.shell.TorchAd;
import com.media.editor.util.IncentiveVideoChannelTypeEnum;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoManager {
    private static final String mStrategyName = "agRewardTest";
    private HashMap<String, String> extraParams = new HashMap<>();
    Handler mHandler = new Handler();
    /**
     * Calls destroy, then clearLoading, then shows an error toast; mHandler uses the Looper of the
     * thread that constructs the manager.
     */
    Runnable destroyTask = new ManagerDestroyTask(this);

    private IncentiveVideoChannelTypeEnum channelTypeEnum;
    private String mockStrategyJson = "";
    private TorchRewardVideoAdLoader rewardLoader;
    private TorchRewardVideoAd rewardAd;
    private RewardLoaderListener pendingListener;

    private RewardVideoManager() {
        System.out.println("Singleton has loaded");
    }

    public static boolean isMockEnabled() {
        return false;
    }

    public static void resetAll() {
    }

    public static RewardVideoManager getInstance() {
        return ManagerHolder.INSTANCE;
    }

    public static void setStrategyName(String strategyName) {
    }

    public static boolean isStrategyAvailable(String strategyName) {
        return false;
    }

    private void showDialog(Activity activity) {
    }


    public void showAd(Activity activity, boolean isDirectly, IncentiveVideoChannelTypeEnum channelTypeEnum) {


    }

    private void applyMockStrategy() {
        try {
            // Malformed JSON only prints the exception, and no mock strategy is set.
            TorchAd.setMockStrategy(mStrategyName, new JSONObject(mockStrategyJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void clearLoading() {

    }

    public void destroy() {
        if (pendingListener != null) {
            // The listener is flagged abandoned before the reference is dropped, so anything still
            // holding it can see the session ended.
            pendingListener.abandon = true;
            pendingListener = null;
        }
        rewardAd = null;
        channelTypeEnum = null;
        // Fields are cleared even without a loader, so a second destroy call just clears nulls and
        // returns here.
        if (rewardLoader == null) {
            return;
        }
        rewardLoader.destroy();
        rewardLoader = null;
    }

    /**
     * Inner, non-static base listener tied to one manager instance; destroy sets its abandon flag,
     * and all three callbacks are empty by default.
     */
    abstract class RewardLoaderListener<T> implements TorchAdRewordLoaderListener {
        public boolean abandon = false;

        @Override
        public void onAdLoadSuccess(Object ad) {
        }

        @Override
        public void onAdCached(Object ad) {
        }

        @Override
        public void onAdLoadFailed(int code, String msg) {

        }
    }

    private static class ManagerHolder {
        /**
         * The JVM creates INSTANCE when ManagerHolder is first used, which is the first
         * getInstance call; class initialization runs only once, even under concurrent calls.
         */
        private static RewardVideoManager INSTANCE = new RewardVideoManager();
    }
}
