/*
 * Null-tolerant holder around any IAdLoader: wrap and the constructor store the loader, and
 * destroy and loadAds forward to it or do nothing when it is null.
 */
package com.ak.torch.core.loader.api.base;

import com.ak.torch.core.loader.IAdLoader;

public class AdLoaderWrapper {

  IAdLoader loader;

  public AdLoaderWrapper(IAdLoader loader) {

    this.loader = loader;
  }

  public static AdLoaderWrapper wrap(IAdLoader loader) {
    return new AdLoaderWrapper(loader);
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
