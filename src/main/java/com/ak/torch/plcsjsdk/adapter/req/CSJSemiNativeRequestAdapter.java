/*
 * Requests a batch of CSJ feed ads and hands them back as TorchSemiNativeAd objects. request()
 * initialises the SDK on a background task, and its continuation builds a TTAdNative from the
 * application context and a slot from the configured code id and ad count. The SDK answers on this
 * object. onFeedAdLoad wraps each TTFeedAd in a CSJSemiNativeActAdapter with its index and
 * delivers the list through AdCallback.onSuccess, and failures go through onError to
 * AdCallback.onFail. The activity is held weakly and only passed on to each wrapped ad.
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
import com.ak.torch.core.ad.TorchSemiNativeAd;
import com.ak.torch.core.loader.TorchVideoOption;
import com.ak.torch.core.request.AdCallback;
import com.ak.torch.core.request.PlatformRequest;
import com.ak.torch.plcsjsdk.CSJConfig;
import com.ak.torch.plcsjsdk.adapter.act.CSJSemiNativeActAdapter;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CSJSemiNativeRequestAdapter implements PlatformRequest, TTAdNative.FeedAdListener {

    AdConfig config;

    /**
     * Weak so a pending request does not keep the activity alive; the same reference is shared by
     * every wrapped ad.
     */
    private WeakReference<Activity> activityRef;

    AdCallback<List<TorchSemiNativeAd>> callback;

    private TorchVideoOption videoOption;

    TTAdNative adNative;

    public CSJSemiNativeRequestAdapter(Activity activity, AdConfig config, AdCallback<List<TorchSemiNativeAd>> callback, TorchVideoOption videoOption) {
        this.activityRef = new WeakReference<>(activity);
        this.config = config;
        this.videoOption = videoOption;
        this.callback = callback;
    }

    @Override
    public void request() {
        Log2.log("CSJSemiNativeRequestAdapter need request");
        // The continuation runs after init whatever its outcome, so it rechecks
        // CSJConfig.isCSJInit rather than assuming initSDK succeeded.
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
                    Log2.log("CSJSemiNativeRequestAdapter  request");
                    //step2:创建TTAdNative对象,用于调用广告请求接口
                    adNative = TTAdSdk.getAdManager().createAdNative(AppContext2.getContext());
                    String slotId = config.getPlatformConfig().getCodeId();
                    // A null or empty code id fails the request before anything is sent to the
                    // SDK.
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
                    adNative.loadFeedAd(adSlot, CSJSemiNativeRequestAdapter.this);
                } else {
                    onError(11090000, "CSJ init failed");
                }
                return null;
            }
        });
    }

    @Override
    public void onError(int code, String msg) {
        // With no callback, the error is dropped. On the main thread the call is posted through
        // Task.runOnMain; on any other thread it is invoked directly on that thread.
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
        // Index i gives each wrapped ad its position in the batch; an empty ads list still
        // produces a success result with an empty list.
        final List list = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            list.add(new CSJSemiNativeActAdapter(config, activityRef, ads.get(i), i, videoOption));
        }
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
