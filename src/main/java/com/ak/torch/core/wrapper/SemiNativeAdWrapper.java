/*
 * Adapts an untyped object to a semi-native ad and exposes its view binding, display fields,
 * listener setters, video option and close notification. Each method forwards only when the held
 * ad is non-null; otherwise the getters return 0 or an empty string and the other calls do
 * nothing. The view parameters use the com.ak.torch.core.view classes, which the a_com view
 * subclasses extend, so those subclasses are accepted too.
 */
package com.ak.torch.core.wrapper;

import android.view.View;

import androidx.annotation.NonNull;

import com.ak.torch.common.presenter.TorchDownloadListener;
import com.ak.torch.common.presenter.TorchEventListener;
import com.ak.torch.common.presenter.TorchVideoListener;
import com.ak.torch.core.ad.TorchSemiNativeAd;
import com.ak.torch.core.loader.TorchVideoOption;
import com.ak.torch.core.view.TorchNativeMediaView;
import com.ak.torch.core.view.TorchNativeRootView;

import java.util.List;

public class SemiNativeAdWrapper {
  TorchSemiNativeAd semiNativeAd;

  /**
   * Casting throws ClassCastException for an object of another type, while a null ad is stored and
   * turns every method into its fallback.
   */
  private SemiNativeAdWrapper(Object ad) {
    this.semiNativeAd = (TorchSemiNativeAd) ad;
  }

  public static SemiNativeAdWrapper wrap(Object ad) {
    return new SemiNativeAdWrapper(ad);
  }

  /**
   * NonNull only marks the root view and click list as required; the wrapper does not check them
   * and passes the list on as given.
   */
  public void bindAdToView(@NonNull TorchNativeRootView torchNativeRootView, @NonNull List<View> clicks) {
    if (semiNativeAd != null) {
      semiNativeAd.bindAdToView(torchNativeRootView, clicks);
    }
  }

  public void bindMediaView(@NonNull TorchNativeMediaView torchNativeMediaView) {
    if (semiNativeAd != null) {
      semiNativeAd.bindMediaView(torchNativeMediaView);
    }
  }

  /**
   * Status and type codes are returned as plain ints, and 0 is also what a missing ad yields, so a
   * real 0 cannot be told apart from having no ad.
   */
  public int getAPPStatus() {
    if (semiNativeAd != null) {
      return semiNativeAd.getAPPStatus();
    }
    return 0;
  }

  public int getActionType() {
    if (semiNativeAd != null) {
      return semiNativeAd.getActionType();
    }
    return 0;
  }

  /**
   * The string getters default to an empty string rather than null when no ad is held, so callers
   * can set text without a null check.
   */
  public String getAdSourceIcon() {
    if (semiNativeAd != null) {
      return semiNativeAd.getAdSourceIcon();
    }
    return "";
  }

  /**
   * The source id falls back to 0 when there is no ad, which matches the fallback of the other int
   * getters.
   */
  public int getAdSourceId() {
    if (semiNativeAd != null) {
      return semiNativeAd.getAdSourceId();
    }
    return 0;
  }

  public String getAdSourceName() {
    if (semiNativeAd != null) {
      return semiNativeAd.getAdSourceName();
    }
    return "";
  }

  public String getButtonText() {
    if (semiNativeAd != null) {
      return semiNativeAd.getButtonText();
    }
    return "";
  }

  public String getContentImg() {
    if (semiNativeAd != null) {
      return semiNativeAd.getContentImg();
    }
    return "";
  }

  public String getDescription() {
    if (semiNativeAd != null) {
      return semiNativeAd.getDescription();
    }
    return "";
  }

  public int getShowMode() {
    if (semiNativeAd != null) {
      return semiNativeAd.getShowMode();
    }
    return 0;
  }

  public String getTitle() {
    if (semiNativeAd != null) {
      return semiNativeAd.getTitle();
    }
    return "";
  }

  public void onAdClosed() {
    if (semiNativeAd != null) {
      semiNativeAd.onAdClosed();
    }
  }

  /**
   * The listener types are parameterised with TorchSemiNativeAd rather than this wrapper type, and
   * they are dropped if no ad is held.
   */
  public void setDownloadListener(TorchDownloadListener<TorchSemiNativeAd> torchDownloadListener) {
    if (semiNativeAd != null) {
      semiNativeAd.setDownloadListener(torchDownloadListener);
    }
  }

  public void setEventListener(TorchEventListener<TorchSemiNativeAd> torchEventListener) {
    if (semiNativeAd != null) {
      semiNativeAd.setEventListener(torchEventListener);
    }
  }

  public void setVideoListener(TorchVideoListener<TorchSemiNativeAd> torchVideoListener) {
    if (semiNativeAd != null) {
      semiNativeAd.setVideoListener(torchVideoListener);
    }
  }

  /**
   * Accepts a TorchVideoOption from VideoOptionHolder.VideoOptionBuilderWrapper.build or one built
   * directly with TorchVideoOption.Builder.
   */
  public void setVideoOption(TorchVideoOption videoOption) {
    if (semiNativeAd != null) {
      semiNativeAd.setVideoOption(videoOption);
    }
  }
}
