/*
 * Null-tolerant facade over a native splash ad loader that forwards destroy, loadAds and
 * setMaxWaitTime, and does nothing when the loader is null.
 */
package com.ak.torch.core.loader.api.splash;

import com.ak.torch.core.loader.splash.TorchNativeSplashAdLoader;

public class NativeSplashLoaderWrapper {
  TorchNativeSplashAdLoader loader;

  private NativeSplashLoaderWrapper(TorchNativeSplashAdLoader loader) {
    this.loader = loader;
  }

  public static NativeSplashLoaderWrapper wrap(TorchNativeSplashAdLoader loader) {
    return new NativeSplashLoaderWrapper(loader);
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

  /**
   * The value is passed on unchanged as milliseconds; with a null loader it is silently dropped.
   */
  public void setMaxWaitTime(long millis) {
    if (loader != null) {
      loader.setMaxWaitTime(millis);
    }
  }
}
