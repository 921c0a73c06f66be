/*
 * Connects the GDT NativeUnifiedAD loader to Torch semi-native ads. request() starts a load with
 * this object as the SDK listener. The SDK then calls onADLoaded or onNoAD. Each returned entry is
 * wrapped in a GdtSdkSemiNativeActAdapter that shares this object's config, weak activity
 * reference and video option, and the result goes to the stored AdCallback.
 */
package com.ak.torch.plgdtsdk.adapter.req;

import android.app.Activity;
import android.os.Looper;

import com.ak.async.task.Task;
import com.ak.base.app.AppContext2;
import com.ak.torch.base.bean.AdConfig;
import com.ak.torch.core.Core;
import com.ak.torch.core.ad.TorchSemiNativeAd;
import com.ak.torch.core.loader.TorchVideoOption;
import com.ak.torch.core.request.AdCallback;
import com.ak.torch.core.request.PlatformRequest;
import com.ak.torch.plgdtsdk.adapter.act.GdtSdkSemiNativeActAdapter;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GdtSdkSemiNativeRequestAdapter implements PlatformRequest, NativeADUnifiedListener {
    /**
     * Gets the load result. If it is null, both load outcomes are dropped without notice.
     */
    AdCallback<List<TorchSemiNativeAd>> listener;
    /**
     * Held weakly so a pending load does not keep the activity alive. Every wrapped ad gets this
     * same reference.
     */
    private WeakReference<Activity> activityRef;
    private AdConfig adSpace;
    private TorchVideoOption videoOption;

    public GdtSdkSemiNativeRequestAdapter(Activity activity, AdConfig adSpace, AdCallback<List<TorchSemiNativeAd>> listener, TorchVideoOption videoOption) {
        this.activityRef = new WeakReference<>(activity);
        this.adSpace = adSpace;
        this.videoOption = videoOption;
        this.listener = listener;
    }

    @Override
    public void onADLoaded(final List<NativeUnifiedADData> list) {
        // An empty SDK list still ends in onSuccess, with an empty result and not onFail.
        final List<TorchSemiNativeAd> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // i is the ad's position in this batch. For example, the third returned entry is
            // wrapped with index 2.
            items.add(new GdtSdkSemiNativeActAdapter(adSpace, activityRef, list.get(i), i, videoOption));
        }
        if (null != listener) {
            // On the main thread, delivery goes through Task.execute instead of calling the
            // listener inline. On any other thread the listener is called directly.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Task.execute(new Callable<Void>() {
                    @Override
                    public Void call() {
                        listener.onSuccess(new AdCallback.Result(items));
                        return null;
                    }
                });
            } else {
                listener.onSuccess(new AdCallback.Result(items));
            }
        }
    }

    @Override
    public void onNoAD(final AdError error) {
        if (null != listener) {
            // Uses the same thread rule as onADLoaded and forwards the SDK's error code and
            // message to onFail.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Task.execute(new Callable<Void>() {
                    @Override
                    public Void call() {
                        listener.onFail(error.getErrorCode(), error.getErrorMsg());
                        return null;
                    }
                });
            } else {
                listener.onFail(error.getErrorCode(), error.getErrorMsg());
            }
        }
    }

    @Override
    public void request() {
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(AppContext2.getContext(), adSpace.getPlatformConfig().getAppId(), adSpace.getPlatformConfig().getCodeId(), this);
        mAdManager.setBrowserType(BrowserType.Inner);
        mAdManager.setMaxVideoDuration(60);
        // The default download confirmation policy is applied only when the host app has
        // registered a download confirm listener with Core.
        if (null != Core.getInstance().getDownloadConfirmListener()) {
            mAdManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        }
        // The number of ads to load comes from the config, with 10 passed to getAdCount.
        mAdManager.loadData(adSpace.getAdCount(10));
    }
}
