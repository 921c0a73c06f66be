/*
 * Loads one splash ad and races it against a timeout posted on a main-looper Handler. loadAds
 * validates init and space, then builds a single-ad AdRequest whose callbacks act only while the
 * request is active. Each callback calls finish() and clears the handler before telling the
 * listener. The timeout runnable feeds ERROR_TIMEOUT into the same onLoadFailed, and destroy
 * removes the timeout, finishes the request and drops the listener.
 */
package com.ak.torch.core.loader.splash;

import android.os.Handler;
import android.os.Looper;

import com.ak.base.app.AppContext2;
import com.ak.base.log.Log2;
import com.ak.torch.base.bean.AdConfig;
import com.ak.torch.base.listener.TorchAdLoaderListener;
import com.ak.torch.core.Core;
import com.ak.torch.core.ad.TorchNativeSplashAd;
import com.ak.torch.core.request.AdRequest;
import com.ak.torch.core.request.AdResponse;
import com.ak.torch.shell.base.TorchAdSpace;

/**
 * Loads the splash ad of a space from the Torch server. The listener hears once, on the main
 * thread: the ad, the server's error, or a timeout after the max wait time.
 */
public class NativeSplashAdLoader implements TorchNativeSplashAdLoader {
    /** Error code of "no answer within the max wait time". */
    public static final int ERROR_TIMEOUT = 11000020;

    private final TorchAdSpace adSpace;
    private TorchAdLoaderListener<TorchNativeSplashAd> listener;
    /**
     * Read when loadAds posts the timeout, so setMaxWaitTime affects only later loads. A value of
     * 0 makes the timeout fire as soon as the main thread gets to it.
     */
    private long maxWaitTime = 3000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdRequest<TorchNativeSplashAd> request;

    public NativeSplashAdLoader(TorchAdSpace adSpace, TorchAdLoaderListener<TorchNativeSplashAd> listener) {
        this.adSpace = adSpace;
        this.listener = listener;
    }

    @Override
    public void setMaxWaitTime(long millis) {
        this.maxWaitTime = millis;
    }

    @Override
    public void loadAds() {
        if (!Core.getInstance().isInitialized()) {
            Log2.print("初始化失败，AppKey为空");
            // No request and no timeout exist on this path; fail() posts the error to the
            // listener.
            fail(AdRequest.ERROR_NOT_INIT, "初始化失败，AppKey为空");
            return;
        }
        if (adSpace == null || !adSpace.isReady()) {
            Log2.print("请求失败，TorchAdSpace不合法");
            fail(AdRequest.ERROR_INVALID_SPACE, "请求失败，TorchAdSpace不合法");
            return;
        }
        final AdRequest<TorchNativeSplashAd> current = new AdRequest<TorchNativeSplashAd>(new AdConfig(AdConfig.TYPE_SPLASH).setAdSpace(adSpace).setAdCount(1)) {
            @Override
            public void onLoadFailed(int code, String msg) {
                if (isActive()) {
                    // The pending timeout is removed before the host hears anything. With a 3000
                    // ms wait, a failure at 2000 ms clears the timeout before it can fire.
                    finish();
                    handler.removeCallbacksAndMessages(null);
                    if (listener != null) listener.onAdLoadFailed(code, msg);
                }
            }

            @Override
            public void onLoadSuccess(AdResponse.Result<TorchNativeSplashAd> result) {
                if (isActive()) {
                    finish();
                    handler.removeCallbacksAndMessages(null);
                    if (listener != null) listener.onAdLoadSuccess(result.data);
                }
            }
        };
        request = current;
        // The timeout is posted before load() starts, so even a load that answers at once finds it
        // there to remove.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Goes through onLoadFailed, so a timeout gets the same isActive check, finish and
                // listener handling as a request failure.
                current.onLoadFailed(ERROR_TIMEOUT, "timeout");
            }
        }, maxWaitTime);
        current.load();
    }

    private void fail(final int code, final String msg) {
        AppContext2.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdLoadFailed(code, msg);
            }
        });
    }

    @Override
    public void destroy() {
        // Clearing the listener, the pending timeout and the request in turn leaves no path that
        // can call the host afterwards.
        listener = null;
        handler.removeCallbacksAndMessages(null);
        if (request != null) {
            request.finish();
            request = null;
        }
    }
}
