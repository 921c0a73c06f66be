/*
 * Holds the ad space and view listener a linked splash is built from. The space is checked on
 * construction, while the listener is stored as given and may be null.
 */
package com.ak.torch.core.builder.view;

import com.ak.torch.base.listener.TorchAdViewListener;
import com.ak.torch.shell.base.TorchAdSpace;

import java.util.Objects;

public class RenderSplashLinkAdBuilder implements TorchRenderSplashLinkAdBuilder {
    private final TorchAdSpace adSpace;
    private final TorchAdViewListener listener;

    /**
     * @throws NullPointerException without an ad space
     */
    public RenderSplashLinkAdBuilder(TorchAdSpace adSpace, TorchAdViewListener listener) {
        this.adSpace = Objects.requireNonNull(adSpace);
        this.listener = listener;
    }
}
