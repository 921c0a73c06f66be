/*
 * Wraps an untyped object as a semi-native ad loader and forwards destroy and loadAds, doing
 * nothing when the stored loader is null.
 */
package com.ak.torch.core.loader.api.semi;

import com.ak.torch.core.loader.semi.TorchSemiNativeAdLoader;

public class SemiNativeAdLoaderWrapper {
  TorchSemiNativeAdLoader loader;

  private SemiNativeAdLoaderWrapper(Object ad) {
    // The cast throws ClassCastException for an object of another type, while null passes and
    // makes every later call a no-op.
    this.loader = (TorchSemiNativeAdLoader) ad;
  }

  public static SemiNativeAdLoaderWrapper wrap(Object ad) {
    return new SemiNativeAdLoaderWrapper(ad);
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
