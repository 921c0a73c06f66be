/*
 * Adapts an untyped object to a native splash ad and forwards content and video queries, along
 * with click, show and video-progress reports, to it. Every method checks for a null ad first, so
 * a wrapper built from null returns neutral values and drops reports.
 */
package com.ak.torch.core.wrapper;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import com.ak.torch.core.ad.TorchNativeSplashAd;

import org.json.JSONObject;

public class NativeSplashAdWrapper {
  TorchNativeSplashAd splashAd;

  /**
   * The cast throws ClassCastException for an object that is not a TorchNativeSplashAd, while null
   * is stored as is.
   */
  private NativeSplashAdWrapper(Object ad) {
    this.splashAd = (TorchNativeSplashAd) ad;
  }

  public static NativeSplashAdWrapper wrap(Object ad) {
    return new NativeSplashAdWrapper(ad);
  }

  /**
   * With no ad, the queries fall back to null for the content, an empty string for the video URL
   * and false for hasVideo.
   */
  public JSONObject getContent() {
    if (splashAd != null) {
      return splashAd.getContent();
    }
    return null;
  }

  public String getVideoUrl() {
    if (splashAd != null) {
      return splashAd.getVideoUrl();
    }
    return "";
  }

  public boolean hasVideo() {
    if (splashAd != null) {
      return splashAd.hasVideo();
    }
    return false;
  }

  /**
   * The clicked view and both touch points are handed over unchanged; the wrapper does no
   * coordinate translation.
   */
  public void onAdClick(Activity activity, View clickView, Point downPoint, Point upPoint) {
    if (splashAd != null) {
      splashAd.onAdClick(activity, clickView, downPoint, upPoint);
    }
  }

  public void onAdShowed(View adContainer) {
    if (splashAd != null) {
      splashAd.onAdShowed(adContainer);
    }
  }

  public void onVideoChanged(int state, int currentMillis) {
    if (splashAd != null) {
      splashAd.onVideoChanged(state, currentMillis);
    }
  }

  public void updateVideoProgress(int progress) {
    if (splashAd != null) {
      splashAd.updateVideoProgress(progress);
    }
  }
}
