/*
 * Loads semi-native ads through a MediationRequest. loadAds checks that the SDK is initialised and
 * the space is ready, then builds the request over a semi-native AdConfig. Its factory turns a
 * platform config into a CSJ or GDT adapter. The loader itself is the AdCallback, so onSuccess and
 * onFail pass the outcome on through AppContext2, and destroy clears the listener and cancels the
 * request.
 */
package com.ak.torch.core.loader.semi;

import android.app.Activity;

import com.ak.base.app.AppContext2;
import com.ak.base.log.Log2;
import com.ak.torch.base.bean.AdConfig;
import com.ak.torch.base.listener.TorchAdLoaderListener;
import com.ak.torch.core.Core;
import com.ak.torch.core.ad.TorchSemiNativeAd;
import com.ak.torch.core.request.AdCallback;
import com.ak.torch.core.request.AdRequest;
import com.ak.torch.core.request.AdResponse;
import com.ak.torch.core.request.MediationRequest;
import com.ak.torch.core.request.PlatformRequest;
import com.ak.torch.core.request.TorchServer;
import com.ak.torch.plcsjsdk.adapter.req.CSJSemiNativeRequestAdapter;
import com.ak.torch.plgdtsdk.adapter.req.GdtSdkSemiNativeRequestAdapter;
import com.ak.torch.shell.base.TorchAdSpace;

import java.util.List;

/**
 * Loads semi-native ads through the networks of the space's strategy; the listener hears the
 * first network's ads, or the last error, on the main thread.
 */
public class SemiNativeAdLoader implements TorchSemiNativeAdLoader, AdCallback<List<TorchSemiNativeAd>> {
    private final Activity activity;
    private final TorchAdSpace adSpace;
    private TorchAdLoaderListener<List<TorchSemiNativeAd>> listener;
    private MediationRequest<List<TorchSemiNativeAd>> request;

    public SemiNativeAdLoader(Activity activity, TorchAdLoaderListener<List<TorchSemiNativeAd>> listener, TorchAdSpace adSpace) {
        this.activity = activity;
        this.listener = listener;
        this.adSpace = adSpace;
    }

    @Override
    public void loadAds() {
        // Initialisation is checked first: with both a missing key and a bad space, the host gets
        // ERROR_NOT_INIT.
        if (!Core.getInstance().isInitialized()) {
            Log2.print("初始化失败，AppKey为空");
            // Early failures go through onFail too, so the host hears them by the same posted path
            // as request failures.
            onFail(AdRequest.ERROR_NOT_INIT, "初始化失败，AppKey为空");
        } else if (adSpace == null || !adSpace.isReady()) {
            Log2.print("请求失败，TorchAdSpace不合法");
            onFail(AdRequest.ERROR_INVALID_SPACE, "请求失败，TorchAdSpace不合法");
        } else {
            AdConfig config = new AdConfig(AdConfig.TYPE_SEMI_NATIVE).setAdSpace(adSpace);
            request = new MediationRequest<>(config, new MediationRequest.Factory<List<TorchSemiNativeAd>>() {
                @Override
                public PlatformRequest create(AdConfig config, AdCallback<List<TorchSemiNativeAd>> callback) {
                    String platform = config.getPlatformConfig().getPlatform();
                    // Comparing from the constant side means a null platform falls through to null
                    // instead of throwing.
                    if (TorchServer.PLATFORM_CSJ.equals(platform)) {
                        return new CSJSemiNativeRequestAdapter(activity, config, callback, null);
                    }
                    if (TorchServer.PLATFORM_GDT.equals(platform)) {
                        return new GdtSdkSemiNativeRequestAdapter(activity, config, callback, null);
                    }
                    return null;
                }
            }, this);
            request.load();
        }
    }

    @Override
    public void onSuccess(final AdResponse.Result<List<TorchSemiNativeAd>> result) {
        AppContext2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the runnable runs, so after destroy a queued success
                // reaches no one.
                if (listener != null) {
                    listener.onAdLoadSuccess(result.data);
                }
            }
        });
    }

    @Override
    public void onFail(final int code, final String msg) {
        // Failure is posted with AppContext2.post rather than runOnMainThread, and checks the
        // listener at run time in the same way.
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
        // Clearing the listener first means nothing more is reported even if cancel leads to an
        // answer. A second destroy finds no request and only clears the listener again.
        listener = null;
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
