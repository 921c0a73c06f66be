/*
 * Declares what a host gets from a semi-native ad: the texts, icon and image it lays out itself,
 * binding to its root view with the views that take clicks, and a media view for video. It also
 * offers event, download and video listeners typed to this interface, and onAdClosed, after which
 * SemiAdapter drops those listeners.
 */
package com.ak.torch.core.ad;

import android.view.View;

import com.ak.torch.common.presenter.TorchDownloadListener;
import com.ak.torch.common.presenter.TorchEventListener;
import com.ak.torch.common.presenter.TorchVideoListener;
import com.ak.torch.core.loader.TorchVideoOption;
import com.ak.torch.core.view.TorchNativeMediaView;
import com.ak.torch.core.view.TorchNativeRootView;

import java.util.List;

/**
 * A network's native ad that the host lays out itself (semi-native).
 */
public interface TorchSemiNativeAd {
    void bindAdToView(TorchNativeRootView rootView, List<View> clickViews);

    void bindMediaView(TorchNativeMediaView mediaView);

    int getAPPStatus();

    int getActionType();

    String getAdSourceIcon();

    int getAdSourceId();

    String getAdSourceName();

    String getButtonText();

    String getContentImg();

    String getDescription();

    int getShowMode();

    String getTitle();

    void onAdClosed();

    void setDownloadListener(TorchDownloadListener<TorchSemiNativeAd> listener);

    void setEventListener(TorchEventListener<TorchSemiNativeAd> listener);

    void setVideoListener(TorchVideoListener<TorchSemiNativeAd> listener);

    void setVideoOption(TorchVideoOption videoOption);
}
