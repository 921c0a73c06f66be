/*
 * Adapts a TTFeedAd to the core AdEventHandler so that showings and clicks of a native feed ad are
 * reported through the shared event pipeline. The constructor attaches a download listener and
 * obtains an ApkListener from Core. When the ad view is shown, onAdShowed saves any click listener
 * the developer put on it, keeps the view, and registers it with the SDK with this object as the
 * interaction callback. The SDK's click callbacks then run the saved developer listener and report
 * the click. resetView(adView, clickView) chooses which view the next onAdShowed registers as
 * clickable.
 */
package com.ak.torch.plcsjsdk.adapter.act;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.ak.base.log.Log2;
import com.ak.torch.base.bean.ReportBuilder;
import com.ak.torch.base.timeline.TimelineSnapPoint;
import com.ak.torch.common.base.ActionCallBack;
import com.ak.torch.common.presenter.ApkListener;
import com.ak.torch.core.Core;
import com.ak.torch.core.event.AdEventHandler;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CSJNativeAdapterImpl extends AdEventHandler implements TTNativeAd.AdInteractionListener {
    private TTFeedAd feedAd;
    private Set<String> adIds;
    private CSJDownloadListener downloadListener;

    /**
     * Always null when the constructor runs, so every instance initialises Core and fetches its
     * listener.
     */
    private ApkListener apkListener;
    /**
     * Set by onAdShowed; until then the click callbacks skip the developer listener and only
     * report.
     */
    private View nativeView;
    /**
     * Set by resetView(adView, clickView); when present it replaces the whole ad view as the
     * registered click target.
     */
    private View customView;

    public CSJNativeAdapterImpl(TimelineSnapPoint.Config at, ReportBuilder tk, int sourceType, TTFeedAd ad) {
        super(at, tk, sourceType);
        feedAd = ad;
        adIds = new HashSet<>();
        adIds.add(tk.getAdKey());
        downloadListener = new CSJDownloadListener(tk);
        feedAd.setDownloadListener(downloadListener);
        if (apkListener == null) {
            Log2.debug("apklistener null, init.");
            Core.init();
            apkListener = (ApkListener) Core.call(new Object[]{101});
        }
    }

    @Override
    public int getShowMode() {
        // Maps the SDK image mode onto the show-mode codes, e.g. image mode 4 gives 12, and any
        // mode other than 3, 4 or 5 gives 11.
        switch (feedAd.getImageMode()) {
            case 3:
                return 10;
            case 4:
                return 12;
            case 5:
                return 13;
            default:
                return 11;
        }
    }

    @Override
    public View getVideoView(Activity activity, boolean isMute, boolean isAutoPlay) {
        return feedAd.getAdView();
    }

    @Override
    public void onAdClick(Activity activity, View clickView, int actionOrientation, ActionCallBack back, Point velocity, Point pressure) {
        super.onAdClick(activity, clickView, actionOrientation, back, velocity, pressure);
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        // Uses the listener saved for nativeView by onAdShowed and calls it with the view the SDK
        // reports as clicked.
        if (nativeView != null) {
            //回调开发者设置的点击事件
            ViewGroup adView = (ViewGroup) nativeView;
            View.OnClickListener listener = getDevListener(adView);
            if (listener != null) {
                listener.onClick(view);

                Log2.debug("   原生广告点击  穿山甲 回调开发者");
            }

        } else Log2.debug("  原生广告点击  穿山甲 未回调开发者");
        // Runs whether or not a developer listener was found, so every SDK click is reported
        // exactly once.
        onAdClick(null, view); //监测上报 点击
    }


    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        if (nativeView != null) {
            //回调开发者设置的点击事件
            ViewGroup adView = (ViewGroup) nativeView;
            View.OnClickListener listener = getDevListener(adView);
            if (listener != null) {
                listener.onClick(view);

                Log2.debug("  原生广告点击  穿山甲 回调开发者");
            }

        } else Log2.debug("  原生广告点击  穿山甲 未回调开发者");
        onAdClick(null, view); //监测上报 点击
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        // The SDK's own show callback is reported with no view and no report count.
        onAdShowedOther(null, false, 0);
        Log2.debug("原生广告展示  穿山甲");
    }


    @Override
    public void resetView(ViewGroup adView) {
        super.resetView(adView);
    }

    @Override
    public void onAdShowed(View view, boolean isReported, int reportCts) {
        // Reads the listener before this method registers the view with the SDK. A listener whose
        // class is in the SDK package is not saved, so only one set by the developer is kept for
        // forwarding.
        if (view instanceof ViewGroup) {
            //跳过穿山甲SDK内部的Listener
            View.OnClickListener devListener = getListenerFromView(view);
            if (devListener == null)
                Log2.debug("DefNativeAdAdapterImpl dev listener is not exist");
            if (devListener != null
                    && !devListener.getClass().getName().contains("com.bytedance.sdk.openadsdk")) {
                saveDevViewListener(((ViewGroup) view), devListener);
                Log2.debug("DefNativeAdAdapterImpl save dev listener");
            }
        }

        super.onAdShowed(view, isReported, reportCts);
        // The download listener is attached again on every showing, not only in the constructor.
        feedAd.setDownloadListener(downloadListener);
        if (view != null && view instanceof ViewGroup) {
            nativeView = view;
            ViewGroup adView = (ViewGroup) view;

            TTFeedAd ad = feedAd;
            List<View> lisView = new ArrayList<>();
            // The click list holds exactly one view, and the same list is passed as both the click
            // views and the creative views.
            if (customView != null) lisView.add(customView);
            else lisView.add(adView);
            int size = lisView.size();
            if (size > 0) {
                ad.registerViewForInteraction(adView, lisView, lisView, this);
            } else {
                Log2.debug("注册穿山甲交互View 不能为空");
            }

        } else {
            Log2.error("穿山甲 传入广告视图必须是ViewGroup");
        }
    }

    @Override
    public void resetView(ViewGroup adView, View clickView) {
        super.resetView(adView, clickView);
        // Takes effect only at the next onAdShowed, which reads customView when it builds the
        // click list.
        this.customView = clickView;
    }

}
