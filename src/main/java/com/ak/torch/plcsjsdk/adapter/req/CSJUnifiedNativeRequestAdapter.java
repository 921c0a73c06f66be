/*
 * Requests a batch of CSJ feed ads and hands them back as TorchUnifiedNativeAd objects that report
 * to a shared TorchAdUnifiedEventListener. request() reads the app id on the calling thread,
 * initialises the SDK on a background task, and then builds a TTAdNative from the application
 * context and a slot from the configured code id and ad count. onFeedAdLoad wraps each TTFeedAd in
 * a CSJUnifiedNativeActAdapter with its index, the event listener and the video option, and
 * delivers the list through AdCallback.onSuccess. Init and configuration failures go through
 * onError to AdCallback.onFail.
 */
package com.ak.torch.plcsjsdk.adapter.req;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.ak.async.task.Continuation;
import com.ak.async.task.Task;
import com.ak.base.app.AppContext2;
import com.ak.base.log.Log2;
import com.ak.torch.base.bean.AdConfig;
import com.ak.torch.base.listener.TorchAdUnifiedEventListener;
import com.ak.torch.core.ad.TorchUnifiedNativeAd;
import com.ak.torch.core.loader.TorchVideoOption;
import com.ak.torch.core.request.AdCallback;
import com.ak.torch.core.request.PlatformRequest;
import com.ak.torch.plcsjsdk.CSJConfig;
import com.ak.torch.plcsjsdk.adapter.act.CSJUnifiedNativeActAdapter;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CSJUnifiedNativeRequestAdapter implements PlatformRequest, TTAdNative.FeedAdListener {

    AdConfig config;

    /**
     * Weak so a pending request does not keep the activity alive; it is only handed on to the
     * wrapped ads.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Final and passed unchanged to every wrapped ad, so all ads in one batch report events to the
     * same listener.
     */
    private final TorchAdUnifiedEventListener eventListener;

    AdCallback<List<TorchUnifiedNativeAd>> callback;

    private TorchVideoOption videoOption;

    TTAdNative adNative;

    public CSJUnifiedNativeRequestAdapter(Activity activity, AdConfig config, AdCallback<List<TorchUnifiedNativeAd>> callback, TorchAdUnifiedEventListener eventListener, TorchVideoOption videoOption) {
        this.activityRef = new WeakReference<>(activity);
        this.eventListener = eventListener;
        this.config = config;
        this.videoOption = videoOption;
        this.callback = callback;
    }

    @Override
    public void request() {
        Log2.log("CSJSemiNativeRequestAdapter need request");
        // Read before the task starts and captured as a final local, so the background init uses
        // the app id as it was when request was called.
        final String appId = config.getPlatformConfig().getAppId();
        Task.callAsync(new Callable<Void>() {
            @Override
            public Void call() {
                if (!CSJConfig.isCSJInit) {
                    CSJConfig.initSDK(appId);
                }
                return null;
            }
        }).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) {
                // The continuation runs whatever the init outcome, so it rechecks
                // CSJConfig.isCSJInit instead of assuming initSDK succeeded.
                if (CSJConfig.isCSJInit) {
                    Log2.log("CSJSemiNativeRequestAdapter  request");
                    //step2:创建TTAdNative对象,用于调用广告请求接口
                    adNative = TTAdSdk.getAdManager().createAdNative(AppContext2.getContext());
                    String slotId = config.getPlatformConfig().getCodeId();
                    // A null or empty code id fails the request before any SDK call is made.
                    if (TextUtils.isEmpty(slotId)) {
                        onError(11090000, "配置请求的广告位为空");
                        return null;
                    }
                    //step3:创建信息流广告请求参数AdSlot,具体参数含义参考文档
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(slotId)
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(640, 320)
                            .setAdCount(config.getAdCount(3))
                            .build();
                    //step4:请求广告，调用feed广告异步请求接口
                    adNative.loadFeedAd(adSlot, CSJUnifiedNativeRequestAdapter.this);
                } else {
                    onError(11090000, "CSJ init failed");
                }
                return null;
            }
        });
    }

    @Override
    public void onError(int code, String msg) {
        // A null callback drops the error. On the main thread the call is posted through
        // Task.runOnMain; from any other thread it is invoked directly.
        if (callback != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Task.runOnMain(new Callable<Void>() {
                    @Override
                    public Void call() {
                        callback.onFail(code, msg);
                        return null;
                    }
                });
            } else {
                callback.onFail(code, msg);
            }
        }
    }

    @Override
    public void onFeedAdLoad(final List<TTFeedAd> ads) {
        // Index i records each ad's position in the batch; an empty ads list still yields a
        // success result with an empty list.
        final List list = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            list.add(new CSJUnifiedNativeActAdapter(config, activityRef, eventListener, ads.get(i), i, videoOption));
        }
        // Follows the same thread rule as onError: posted through Task.runOnMain on the main
        // thread, otherwise called directly.
        if (callback != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Task.runOnMain(new Callable<Void>() {
                    @Override
                    public Void call() {
                        callback.onSuccess(new AdCallback.Result(list));
                        return null;
                    }
                });
            } else {
                callback.onSuccess(new AdCallback.Result(list));
            }
        }
    }

}
