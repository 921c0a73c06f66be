package com.ak.torch.core.request;

import com.ak.base.log.Log2;
import com.ak.torch.base.bean.AdConfig;

import java.util.List;

/**
 * Asks the networks of the mediation strategy one after another, until one returns ads; when
 * all fail, the last error is the answer.
 */
public final class MediationRequest<T> implements AdCallback<T> {
    /**
     * Makes the request to one network, or null when this ad type has no adapter for it.
     */
    public interface Factory<T> {
        PlatformRequest create(AdConfig config, AdCallback<T> callback);
    }

    private final AdConfig config;
    private final Factory<T> factory;
    private final AdCallback<T> callback;
    private List<AdConfig.PlatformConfig> platforms;
    private int next;
    private int lastCode = AdRequest.NO_AD;
    private String lastMsg = "no ad";
    private boolean done;

    public MediationRequest(AdConfig config, Factory<T> factory, AdCallback<T> callback) {
        this.config = config;
        this.factory = factory;
        this.callback = callback;
    }

    public void load() {
        platforms = TorchServer.requestStrategy(config);
        requestNext();
    }

    /**
     * Stops passing answers on.
     */
    public void cancel() {
        done = true;
    }

    private void requestNext() {
        while (!done && next < platforms.size()) {
            AdConfig.PlatformConfig platform = platforms.get(next++);
            config.setPlatformConfig(platform);
            PlatformRequest request = factory.create(config, this);
            if (request != null) {
                Log2.debug("request " + platform.getPlatform() + " slot " + platform.getCodeId());
                request.request();
                return;
            }
        }
        if (!done) {
            done = true;
            callback.onFail(lastCode, lastMsg);
        }
    }

    @Override
    public void onSuccess(AdResponse.Result<T> result) {
        if (!done) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFail(int code, String msg) {
        if (done) {
            return;
        }
        lastCode = code;
        lastMsg = msg;
        requestNext();
    }
}
