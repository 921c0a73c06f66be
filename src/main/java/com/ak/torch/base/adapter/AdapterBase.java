/*
 * Declares, as abstract methods only, what one Torch-served ad exposes. This covers its app info
 * and status, action type, source space and key, and the ReportBuilder used for its event reports.
 * It also covers creative assets such as title, description, images, logo, button text and video,
 * plus template id and show mode. The on... methods pass user and playback events back to the ad:
 * show, click with touch-down and touch-up points, close, component click and video state changes,
 * most carrying a reportCts count. Video-click, skip-click and playback listeners are set on it,
 * and resetView works on a host view group.
 */
package com.ak.torch.base.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.ak.torch.base.bean.AdConfig;
import com.ak.torch.base.bean.ReportBuilder;
import com.ak.torch.base.listener.OnSkipClickListener;
import com.ak.torch.base.listener.OnVideoCallback;
import com.ak.torch.base.listener.OnVideoClickListener;
import com.ak.torch.common.base.ActionCallBack;

import java.util.List;

import org.json.JSONObject;

/**
 * One ad served by the Torch server, as TorchNativeAd and its splash form read and report it.
 */
public abstract class AdapterBase {
    public abstract JSONObject getAPPInfo();

    public abstract int getAPPStatus();

    public abstract int getActionType();

    /**
     * The space the ad came from.
     */
    public abstract AdConfig.SourceSpace getPlSpace();

    public abstract String getAdSpaceId();

    public abstract JSONObject getContent();

    public abstract String getKey();

    /**
     * Gives the ReportBuilder that holds this ad's request, key, assets and price for event
     * reports.
     */
    public abstract ReportBuilder getTkBean();

    public abstract String getAdLogo();

    public abstract String getAdPlIcon();

    public abstract String getAdPlName();

    public abstract String getButtonText();

    public abstract String getComponentName();

    public abstract String getContentImg();

    public abstract String getDescription();

    public abstract int getImageHeight();

    public abstract List<String> getImageList();

    public abstract int getImageWidth();

    /**
     * Builds the ad's video view for the given activity, starting autoplaying and muted as the two
     * flags ask.
     */
    public abstract View getVideoView(Activity activity, boolean isAutoPlay, boolean isMuted);

    public abstract int getShowMode();

    public abstract JSONObject getStrategyExt();

    public abstract int getTemplateId();

    public abstract String getTitle();

    public abstract String getVideoUrl();

    public abstract boolean hasComponent();

    public abstract boolean hasVideo();

    public abstract boolean isPreCache();

    /**
     * Unlike the shorter form, this one also takes a click type and an ActionCallBack that is told
     * the outcome of the click's action.
     */
    public abstract void onAdClick(Activity activity, View view, int type, ActionCallBack callBack, Point downPoint, Point upPoint);

    public abstract void onAdClick(Activity activity, View view, Point downPoint, Point upPoint);

    public abstract void onAdClosed(int reportCts);

    public abstract void onAdClosed(int what, String data, int reportCts);

    public abstract void onAdShowed(View view, boolean useCache, int reportCts);

    public abstract void onComClick(Point clickPoint, int reportCts);

    public abstract void onVideoChanged(int state, int curTime, int reportCts);

    public abstract void onVideoChanged(View view, int state, int curTime, int reportCts);

    public abstract void resetView(ViewGroup viewGroup, View who);

    public abstract void resetView(ViewGroup viewGroup);

    public abstract void setOnVideoClickListener(OnVideoClickListener listener);

    public abstract void updateVideoProgress(int progress);

    public abstract void setOnSkipClickListener(OnSkipClickListener listener);

    public abstract void setVideoListener(OnVideoCallback callback);
}
