/*
 * Holds a reward video ad taken from an untyped object and forwards the readiness check, source
 * space id, listener registration and show to it. The set method lets the held ad be replaced
 * later.
 */
package com.ak.torch.core.wrapper;

import com.ak.torch.base.listener.TorchAdRewardListener;
import com.ak.torch.core.ad.TorchRewardVideoAd;

public class RewardVideoAdWrapper {
  TorchRewardVideoAd rewardVideoAd;

  /**
   * Casting here throws for a non-TorchRewardVideoAd, but null is accepted and leaves every
   * forwarding method inert.
   */
  private RewardVideoAdWrapper(Object ad) {
    this.rewardVideoAd = (TorchRewardVideoAd) ad;
  }

  public static RewardVideoAdWrapper wrap(Object ad) {
    return new RewardVideoAdWrapper(ad);
  }

  public String getAdSourceSpaceId() {
    if (rewardVideoAd != null) {
      return rewardVideoAd.getAdSourceSpaceId();
    }
    return "";
  }

  public boolean isReady() {
    if (rewardVideoAd != null) {
      return rewardVideoAd.isReady();
    }
    return false;
  }

  /**
   * Unlike the constructor, this ignores null and objects of other types instead of casting them,
   * so the current ad is kept rather than cleared and no ClassCastException is thrown.
   */
  public void set(Object ad) {
    if (ad == null) {
      return;
    }
    if (!(ad instanceof TorchRewardVideoAd)) {
      return;
    }
    this.rewardVideoAd = (TorchRewardVideoAd) ad;
  }

  public void setRewardAdListener(TorchAdRewardListener adRewardListener) {
    if (rewardVideoAd != null) {
      rewardVideoAd.setRewardAdListener(adRewardListener);
    }
  }

  /**
   * Without an ad this does nothing, and isReady reports false in the same case.
   */
  public void show() {
    if (rewardVideoAd != null) {
      rewardVideoAd.show();
    }
  }
}
