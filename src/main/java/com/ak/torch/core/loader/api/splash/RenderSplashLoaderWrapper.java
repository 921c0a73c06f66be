/*
 * Same null-tolerant pattern for a render splash loader, but only destroy and loadAds are
 * forwarded; unlike the native splash wrapper, it has no wait-time setter.
 */
package com.ak.torch.core.loader.api.splash;

import com.ak.torch.core.loader.splash.TorchRenderSplashAdLoader;

public class RenderSplashLoaderWrapper {
  TorchRenderSplashAdLoader loader;

  private RenderSplashLoaderWrapper(TorchRenderSplashAdLoader loader) {
    this.loader = loader;
  }

  public static RenderSplashLoaderWrapper wrap(TorchRenderSplashAdLoader loader) {
    return new RenderSplashLoaderWrapper(loader);
  }

  public void destroy() {
    if (loader != null) {
      loader.destroy();
    }
  }

  public void loadAds() {
    if (loader != null) {
      loader.loadAds();
    }
  }
}
