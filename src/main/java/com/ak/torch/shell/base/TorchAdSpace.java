package com.ak.torch.shell.base;

import android.text.TextUtils;

/**
 * An ad space (slot) of the host app, named by its id in the Torch console.
 */
public class TorchAdSpace {
    private final String adSpaceId;

    public TorchAdSpace(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    /**
     * A space can be requested only with an id.
     */
    public boolean isReady() {
        return !TextUtils.isEmpty(adSpaceId);
    }

    @Override
    public String toString() {
        return String.valueOf(adSpaceId);
    }
}
