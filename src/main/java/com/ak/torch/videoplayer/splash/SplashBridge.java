package com.ak.torch.videoplayer.splash;

import com.ak.torch.common.bridge.BridgeObject;

/**
 * The splash player's bridge to the host's splash: calls pass through to the host's object.
 */
final class SplashBridge implements BridgeObject {
    private final BridgeObject target;

    SplashBridge(BridgeObject target) {
        this.target = target;
    }

    @Override
    public Object invoke(int code, Object[] args) {
        return target == null ? null : target.invoke(code, args);
    }
}
