package com.ak.torch.base.adapter;

import android.app.Activity;

import com.ak.torch.base.listener.TorchAdRewardListener;

import java.lang.ref.WeakReference;

/**
 * One loaded network reward ad as the reward loader hands it on: ready check, show, and the
 * listener for its events.
 */
public abstract class AdWrapper {
    protected WeakReference<Activity> activityRef;
    protected TorchAdRewardListener rewardListener;
    protected String key;

    public abstract boolean isReady();

    public abstract void show();

    public abstract String getAdSourceSpaceId();

    public abstract String getTorchAdSpaceId();

    public abstract AdapterBase getAdapter();

    public abstract void destroy();

    public abstract void setRewardAdListener(TorchAdRewardListener listener);

    public abstract String getKey();

    public abstract int getZjs();
}
