/*
 * Adds splash-only features to the native ad. The linked-delivery queries work only when the
 * adapter is a LinkedAdapter. Any other adapter gives false and an empty string.
 */
package com.ak.torch.core.ad;

import com.ak.torch.base.adapter.AdapterBase;
import com.ak.torch.base.adapter.LinkedAdapter;
import com.ak.torch.base.listener.OnSkipClickListener;
import com.ak.torch.common.presenter.TorchVideoListener;

/**
 * Torch 信息流统一接口
 */
public class TorchNativeSplashAd extends TorchNativeAd {


    /**
     * 构造函数
     *
     * @param iNative 功能接口
     */
    public TorchNativeSplashAd(AdapterBase iNative) {
        super(iNative);
    }

    /**
     * 是否联投
     */
    public boolean isLinked(){
        if (mNativeAdapter instanceof LinkedAdapter) {
            return ((LinkedAdapter)mNativeAdapter).isLinked();
        }
        return false;
    }

    /**
     * 获取联投图
     */
    public String getLinkedImage(){
        if (mNativeAdapter instanceof LinkedAdapter) {
            return ((LinkedAdapter)mNativeAdapter).getLinkedImage();
        }
        return "";
    }

    /**
     * 设置监听器
     *
     * @param listener OnSkipClickListener
     */
    public void setOnSkipClickListener(OnSkipClickListener listener) {
        // A null listener is skipped, so any listener set earlier on the adapter stays in place.
        if (null != listener)
            mNativeAdapter.setOnSkipClickListener(listener);
    }

    /**
     * 设置视频监听
     *
     * @param listener TorchVideoListener
     */
    public void setVideoListener(TorchVideoListener<TorchNativeSplashAd> listener) {
        // Events are wrapped in SplashVideoCallback so that every callback carries this ad as its
        // source.
        if (null != listener)
            mNativeAdapter.setVideoListener(new SplashVideoCallback(this,listener));
    }
}
