/*
 * Requests one render splash for a space with the given activity. Both outcomes just finish the
 * request, with a failure also logging its code and message, and destroy finishes any request
 * still held.
 */
package com.ak.torch.core.loader.splash;

import android.app.Activity;

import com.ak.base.log.Log2;
import com.ak.torch.base.bean.AdConfig;
import com.ak.torch.base.listener.TorchAdViewLoaderListener;
import com.ak.torch.core.Core;
import com.ak.torch.core.request.AdRequest;
import com.ak.torch.core.request.AdResponse;
import com.ak.torch.shell.base.TorchAdSpace;

/**
 * Loads a splash the SDK renders itself from the Torch server.
 */
public class RenderSplashAdLoader implements TorchRenderSplashAdLoader {
    private final Activity activity;
    private final TorchAdSpace adSpace;
    private TorchAdViewLoaderListener listener;
    private AdRequest<Object> request;

    public RenderSplashAdLoader(Activity activity, TorchAdSpace adSpace, TorchAdViewLoaderListener listener) {
        this.activity = activity;
        this.adSpace = adSpace;
        this.listener = listener;
    }

    @Override
    public void loadAds() {
        // One combined check: an uninitialised SDK, a null space or one not ready only logs and
        // returns, creating no request.
        if (!Core.getInstance().isInitialized() || adSpace == null || !adSpace.isReady()) {
            Log2.print("请求失败，未初始化或TorchAdSpace不合法");
            return;
        }
        // Unlike the native splash loader, this one passes the activity to AdRequest and sets no
        // timeout.
        request = new AdRequest<Object>(new AdConfig(AdConfig.TYPE_RENDER_SPLASH).setAdSpace(adSpace).setAdCount(1), activity) {
            @Override
            public void onLoadFailed(int code, String msg) {
                finish();
                Log2.print("render splash: " + code + " " + msg);
            }

            @Override
            public void onLoadSuccess(AdResponse.Result<Object> result) {
                finish();
            }
        };
        request.load();
    }

    @Override
    public void destroy() {
        // Clears the stored listener and finishes the held request; a later loadAds builds a new
        // one.
        listener = null;
        if (request != null) {
            request.finish();
            request = null;
        }
    }
}
