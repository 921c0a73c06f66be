/*
 * Connects the GDT NativeUnifiedAD loader to Torch unified native ads. request() builds a
 * NativeUnifiedAD with this object as its listener and starts a load. The SDK answers through
 * onADLoaded or onNoAD. Each loaded entry is wrapped in a GdtSdkUnifiedNativeActAdapter together
 * with the shared config, weak activity reference, event listener and video option. The wrapped
 * list or the SDK error is then passed on to the stored AdCallback.
 */
package com.ak.torch.plgdtsdk.adapter.req;

import android.app.Activity;
import android.os.Looper;

import com.ak.async.task.Task;
import com.ak.base.app.AppContext2;
import com.ak.torch.base.bean.AdConfig;
import com.ak.torch.base.listener.TorchAdUnifiedEventListener;
import com.ak.torch.core.Core;
import com.ak.torch.core.ad.TorchUnifiedNativeAd;
import com.ak.torch.core.loader.TorchVideoOption;
import com.ak.torch.core.request.AdCallback;
import com.ak.torch.core.request.PlatformRequest;
import com.ak.torch.plgdtsdk.adapter.act.GdtSdkUnifiedNativeActAdapter;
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

public class GdtSdkUnifiedNativeRequestAdapter implements PlatformRequest, NativeADUnifiedListener {
    /**
     * Receives the load outcome. When it is null, results and errors are discarded.
     */
    AdCallback<List<TorchUnifiedNativeAd>> listener;
    /**
     * Handed unchanged to every wrapped ad, so ad events reach the caller's listener and not this
     * adapter.
     */
    private final TorchAdUnifiedEventListener eventListener;
    /**
     * Weak, so an unfinished load does not pin the activity.
     */
    private WeakReference<Activity> activityRef;
    private AdConfig adSpace;
    private TorchVideoOption videoOption;

    public GdtSdkUnifiedNativeRequestAdapter(Activity activity, AdConfig adSpace, AdCallback<List<TorchUnifiedNativeAd>> listener
            , TorchAdUnifiedEventListener eventListener, TorchVideoOption videoOption) {
        this.activityRef = new WeakReference<>(activity);
        this.adSpace = adSpace;
        this.eventListener = eventListener;
        this.videoOption = videoOption;
        this.listener = listener;
    }

    @Override
    public void onADLoaded(final List<NativeUnifiedADData> list) {
        // When the SDK returns no entries, this list stays empty and is still reported as a
        // success.
        final List<TorchUnifiedNativeAd> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // i records the entry's place in the returned batch. For example, the first ad gets 0.
            items.add(new GdtSdkUnifiedNativeActAdapter(adSpace, activityRef, eventListener, list.get(i), i, videoOption));
        }
        if (null != listener) {
            // A callback that arrives on the main thread is moved to Task.execute. Callbacks on
            // other threads reach the listener directly.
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
            // Follows the same thread rule as the success path and passes the SDK error code and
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
        // Each request builds a new manager from the application context, using the app id and
        // code id in the platform config.
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(AppContext2.getContext(), adSpace.getPlatformConfig().getAppId(), adSpace.getPlatformConfig().getCodeId(), this);
        mAdManager.setBrowserType(BrowserType.Inner);
        mAdManager.setMaxVideoDuration(60);
        // The SDK's default download confirm policy is set only when the host app has given Core a
        // download confirm listener.
        if (null != Core.getInstance().getDownloadConfirmListener()) {
            mAdManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        }
        // The load count comes from the config's getAdCount, called with 10.
        mAdManager.loadData(adSpace.getAdCount(10));
    }
}
