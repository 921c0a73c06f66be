/*
 * Shared state and wiring for one network's semi-native ad. A subclass passes in the network ad
 * and its config; the constructor fills in a default video option and fetches an ApkListener from
 * Core. The host then sets listeners and binds views, and the subclass reports video progress
 * through the notifyVideo methods. Each of those is posted through AppContext2.runOnMainThread to
 * whatever video listener is set when it runs, and onAdClosed clears the listeners so later events
 * are dropped.
 */
package com.ak.torch.core.loader.semi;

import android.app.Activity;
import android.view.View;

import com.ak.base.app.AppContext2;
import com.ak.torch.base.bean.AdConfig;
import com.ak.torch.base.bean.ReportBuilder;
import com.ak.torch.common.presenter.ApkListener;
import com.ak.torch.common.presenter.TorchDownloadListener;
import com.ak.torch.common.presenter.TorchEventListener;
import com.ak.torch.common.presenter.TorchVideoListener;
import com.ak.torch.core.Core;
import com.ak.torch.core.ad.TorchSemiNativeAd;
import com.ak.torch.core.loader.TorchVideoOption;
import com.ak.torch.core.view.TorchNativeRootView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Base of the networks' semi-native adapters: holds the network ad, the host's listeners and
 * views, and hands video events to the host's video listener on the main thread.
 */
public abstract class SemiAdapter<T> implements TorchSemiNativeAd {
    protected final AdConfig adConfig;
    /**
     * Weak, so holding the adapter does not keep the activity from being collected; the Activity
     * overloads of bindAdToView replace it.
     */
    protected WeakReference<Activity> activityRef;
    public final T ad;
    protected TorchVideoOption videoOption;
    protected TorchNativeRootView rootView;
    protected TorchEventListener<TorchSemiNativeAd> clickListener;
    public TorchDownloadListener<TorchSemiNativeAd> downloadListener;
    protected TorchVideoListener<TorchSemiNativeAd> videoListener;
    protected final ApkListener apkListener;
    /** The host's download message bar, when it shows one. */
    protected SlideMessageHandler slideMessageHandler;

    protected SemiAdapter(AdConfig adConfig, WeakReference<Activity> activityRef, T ad, TorchVideoOption videoOption) {
        this.adConfig = adConfig;
        this.activityRef = activityRef;
        this.ad = ad;
        // A null option becomes the Builder defaults, so videoOption is non-null from here on, and
        // setVideoOption keeps it that way.
        this.videoOption = videoOption != null ? videoOption : new TorchVideoOption.Builder().build();
        // Core.call gets an array whose first element is the request code. Its result is cast, so
        // anything other than an ApkListener or null throws ClassCastException here.
        this.apkListener = (ApkListener) Core.call(new Object[]{Core.CALL_APK_LISTENER});
    }

    /**
     * Only swaps in a weak reference to the given activity; the root view and click views are not
     * kept at this level.
     */
    public void bindAdToView(Activity activity, TorchNativeRootView rootView, List<View> clickViews) {
        activityRef = new WeakReference<>(activity);
    }

    public void bindAdToView(Activity activity, TorchNativeRootView rootView, List<View> mainClickViews, List<View> otherClickViews) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void bindAdToView(TorchNativeRootView rootView, List<View> clickViews) {
        // Keeps the root view only; clickViews is not stored here.
        this.rootView = rootView;
    }

    /**
     * Variant that splits click views into main and other ones; being abstract, it is left wholly
     * to subclasses.
     */
    public abstract void bindAdToView(TorchNativeRootView rootView, List<View> mainClickViews, List<View> otherClickViews);

    public abstract void changeDownloadStatus();

    public abstract String getAdLogo();

    public abstract int getImageHeight();

    public abstract List<String> getImageList();

    public abstract int getImageWidth();

    public abstract int getMarkPointClickType();

    public abstract ReportBuilder getTk();

    public abstract void onActivityDestroyed();

    public abstract void onAdClosed(int closeType, String closeDesc);

    public abstract void onAdGone(View view);

    public abstract void onAdShow(View view);

    /**
     * The ad's ranking weight; -1 when the network gives none.
     */
    public int getZjs() {
        return -1;
    }

    public void onActivityResumed(Activity activity) {
    }

    /**
     * Drops the host's listeners: a closed ad tells nothing more.
     */
    @Override
    public void onAdClosed() {
        clickListener = null;
        downloadListener = null;
        // postVideo reads videoListener when its runnable runs, so a video event already queued at
        // close is dropped too.
        videoListener = null;
    }

    @Override
    public void setEventListener(TorchEventListener<TorchSemiNativeAd> listener) {
        clickListener = listener;
    }

    @Override
    public void setDownloadListener(TorchDownloadListener<TorchSemiNativeAd> listener) {
        downloadListener = listener;
    }

    @Override
    public void setVideoListener(TorchVideoListener<TorchSemiNativeAd> listener) {
        videoListener = listener;
    }

    @Override
    public void setVideoOption(TorchVideoOption videoOption) {
        // A null argument is ignored and the current option kept.
        if (videoOption != null) {
            this.videoOption = videoOption;
        }
    }

    /**
     * Event codes for postVideo are 0 load, 1 start, 2 pause, 3 resume and 4 complete.
     * notifyVideoError uses 5, which, like any code above 4, falls to the default branch.
     */
    protected void notifyVideoLoad() {
        postVideo(0, 0, null);
    }

    protected void notifyVideoStart() {
        postVideo(1, 0, null);
    }

    protected void notifyVideoPause() {
        postVideo(2, 0, null);
    }

    protected void notifyVideoResume() {
        postVideo(3, 0, null);
    }

    protected void notifyVideoComplete() {
        postVideo(4, 0, null);
    }

    protected void notifyVideoError(int code, String msg) {
        postVideo(5, code, msg);
    }

    /**
     * Only event, code and msg are captured. The listener is chosen at run time, so one set after
     * the notify call but before the runnable runs still hears the event.
     */
    private void postVideo(final int event, final int code, final String msg) {
        AppContext2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A local copy keeps the null check and the call on the same listener, even if
                // onAdClosed clears the field in between.
                TorchVideoListener<TorchSemiNativeAd> listener = videoListener;
                if (listener == null) {
                    return;
                }
                switch (event) {
                    case 0:
                        listener.onVideoLoad(SemiAdapter.this);
                        break;
                    case 1:
                        listener.onVideoStart(SemiAdapter.this);
                        break;
                    case 2:
                        listener.onVideoPaused(SemiAdapter.this);
                        break;
                    case 3:
                        listener.onVideoContinue(SemiAdapter.this);
                        break;
                    case 4:
                        listener.onVideoCompleted(SemiAdapter.this);
                        break;
                    // code and msg only matter here; the other events pass 0 and null.
                    default:
                        listener.onVideoError(SemiAdapter.this, code, msg);
                        break;
                }
            }
        });
    }

    /**
     * The host's bar that shows an app ad's download state.
     */
    public interface SlideMessageHandler {
        void onDownloadStart();

        void onDownloadProgress(long currBytes, long totalBytes);

        void onDownloadFailed(String appName);

        void onDownloadFinished();

        void onDownloadPaused();

        void onInstalled(String appName);
    }
}
