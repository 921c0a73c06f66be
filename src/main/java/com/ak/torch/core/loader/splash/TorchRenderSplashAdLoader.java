/*
 * Render splash loader type; adds nothing to the IAdLoader lifecycle.
 */
package com.ak.torch.core.loader.splash;

import com.ak.torch.core.loader.IAdLoader;

public interface TorchRenderSplashAdLoader extends IAdLoader {
}
