package com.ak.torch.core.ad;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ak.torch.base.adapter.AdapterBase;
import com.ak.torch.base.listener.OnVideoClickListener;
import com.ak.torch.common.base.ActionCallBack;
import com.lucan.ajtools.annotations.AJDelete;
import com.lucan.ajtools.tag.Indate;

import java.util.List;

import org.json.JSONObject;

/**
 * Torch 信息流统一接口
 */
public class TorchNativeAd extends NativeAdBase {

    /**
     * 构造函数
     *
     * @param iNative 功能接口
     */
    public TorchNativeAd(AdapterBase iNative) {
        super(iNative);
    }

    /**
     * 返回广告平台 logo 的地址
     */
    public String getAdLogo() {
        return mNativeAdapter.getAdLogo();
    }

    /**
     * 返回广告平台 icon 的地址
     */
    public String getAdPlIcon() {
        return mNativeAdapter.getAdPlIcon();
    }

    /**
     * 返回广告平台 Id
     */
    public int getAdPlId() {
        return mNativeAdapter.getTkBean().getAdPlId();
    }

    /**
     * 返回广告平台名字
     */
    public String getAdPlName() {
        return mNativeAdapter.getAdPlName();
    }

    /**
     * 返回广告按钮文字
     */
    public String getButtonText() {
        return mNativeAdapter.getButtonText();
    }

    /**
     * 返回组件名称，没有则返回空字符串
     */
    public String getComponentName() {
        // A null from the adapter becomes an empty string, so callers never need a null check
        // here.
        return (String) check(mNativeAdapter.getComponentName(), "");
    }

    /**
     * 返回 content 图片的 URL
     */
    public String getContentImg() {
        return mNativeAdapter.getContentImg();
    }

    /**
     * 返回广告内容文字描述
     */
    public String getDescription() {
        return mNativeAdapter.getDescription();
    }

    /**
     * 返回功能接口 INativeAdapter
     */
    public AdapterBase getINativeAdapter() {
        return mNativeAdapter;
    }

    /**
     * 返回当前广告图片的高
     */
    public int getImageHeight() {
        return mNativeAdapter.getImageHeight();
    }

    /**
     * 返回图片地址
     */
    public List<String> getImageList() {
        return mNativeAdapter.getImageList();
    }

    /**
     * 返回当前广告图片的宽
     */
    public int getImageWidth() {
        return mNativeAdapter.getImageWidth();
    }

    /**
     * 获取视频的 View
     *
     * @param activity  获取的应用程序的顶级 Activity
     * @param isAutoPlay 视频是否自动播放
     * @param isMuted         视频是否静音播放
     * @return View
     */
    @Nullable
    public View getNativeAdVideoView(Activity activity, boolean isAutoPlay,
                                     boolean isMuted) {
        return mNativeAdapter.getVideoView(activity, isAutoPlay, isMuted);
    }

    public int getShowMode() {
        return mNativeAdapter.getShowMode();
    }

    /**
     * 返回策略配置扩展参数
     */
    public JSONObject getStrategyExt() {
        return mNativeAdapter.getStrategyExt();
    }

    /**
     * 模板id
     */
    public int getTemplateId() {
        return mNativeAdapter.getTemplateId();
    }

    /**
     * 返回广告标题
     */
    public String getTitle() {
        return mNativeAdapter.getTitle();
    }

    /**
     * 返回视频的 URL，没有则返回空字符串
     */
    public String getVideoUrl() {
        // Empty string, never null, when the adapter reports no video URL.
        return (String) check(mNativeAdapter.getVideoUrl(), "");
    }

    /**
     * 是否有组件
     *
     * @return true 有组件 false 否
     */
    public boolean hasComponent() {
        // A null from the adapter reads as false.
        return (boolean) check(mNativeAdapter.hasComponent(), false);
    }

    /**
     * 判断是否有视频
     *
     * @return boolean
     */
    public boolean hasVideo() {
        // A null from the adapter reads as false, so missing data means no video.
        return (boolean) check(mNativeAdapter.hasVideo(), false);
    }

    /**
     * 视频是否预下载
     *
     * @return true 是 false否
     */
    @AJDelete(indate = Indate.OUTER)
    public boolean isPreCache() {
        return (boolean) check(mNativeAdapter.isPreCache(), false);
    }

    /**
     * 点击广告
     *
     * @param activity 当前Activity
     * @param view     点击的View
     * @param type     点击类型
     * @param cb       点击的回调接口
     * @param downP    坐标
     * @param upP      坐标
     */
    public void onAdClick(Activity activity, View view, int type, ActionCallBack cb, Point downP,
                          Point upP) {
        // checkArgs only logs out-of-range or missing coordinates; the click is forwarded whatever
        // it finds.
        checkArgs(view, downP, upP);
        // Copies of the points are passed so the adapter cannot alter the caller's objects, and a
        // null point stays null.
        mNativeAdapter.onAdClick(activity, view, type, cb, (null == downP) ? null : new Point(downP),
                (null == upP) ? null : new Point(upP));
    }

    /**
     * 点击广告
     *
     * @param activity 当前Activity
     * @param clickV   点击的View
     * @param downP    坐标
     * @param upP      坐标
     */
    public void onAdClick(Activity activity, View clickV, @Nullable Point downP, @Nullable Point upP) {
        checkArgs(clickV, downP, upP);
        // Same copying as the five-argument overload, without click type or callback.
        mNativeAdapter.onAdClick(activity, clickV, (null == downP) ? null : new Point(downP),
                (null == upP) ? null : new Point(upP));
    }

    /**
     * 广告被关闭的时候请调用该函数
     */
    public void onAdClosed() {
        // Every public entry point passes the trailing argument 1 to the adapter; keep it
        // consistent when adding overloads.
        mNativeAdapter.onAdClosed(1);
    }

    /**
     * 广告被关闭的时候请调用该函数
     */
    public void onAdClosed(int what, String data) {
        mNativeAdapter.onAdClosed(what, data, 1);
    }

    /**
     * 广告展示的时候请调用该函数
     */
    public void onAdShowed(View showV) {
        // Equivalent to onAdShowed(showV, false).
        mNativeAdapter.onAdShowed(showV, false, 1);
    }

    /**
     * 广告展示的时候请调用该函数
     */
    public void onAdShowed(View showV, boolean useCache) {
        mNativeAdapter.onAdShowed(showV, useCache, 1);
    }

    /**
     * 组件被点击
     *
     * @param clickP
     */
    public void onComClick(@Nullable Point clickP) {
        // The null test does nothing here: the point is passed as is, with no copy, unlike
        // onAdClick.
        mNativeAdapter.onComClick((null == clickP) ? null : clickP, 1);
    }

    /**
     * 视频播放过程中的回调方法
     *
     * @param state      播放状态
     * @param curTime 当前播放时间
     * @deprecated 已弃用
     */
    @Deprecated
    public void onVideoChanged(int state, int curTime) {
        mNativeAdapter.onVideoChanged(state, curTime, 1);
    }

    /**
     * 视频播放过程中的回调方法
     *
     * @param view       点击的View
     * @param state      播放状态
     * @param curTime 当前播放时间
     */
    public void onVideoChanged(View view, int state, int curTime) {
        mNativeAdapter.onVideoChanged(view, state, curTime, 1);
    }

    /**
     * @param viewGroup 要重置的View
     * @param who       自渲染的View
     *                  复用Torch信息流广告
     */
    public void resetView(ViewGroup viewGroup, View who) {
        mNativeAdapter.resetView(viewGroup, who);
    }

    /**
     * @param viewGroup 要重置的View
     *                  复用Torch信息流广告
     */
    public void resetView(ViewGroup viewGroup) {
        mNativeAdapter.resetView(viewGroup);
    }

    /**
     * 设置视频点击监听器
     *
     * @param onVideoClickListener
     */
    public void setOnVideoClickListener(@Nullable OnVideoClickListener onVideoClickListener) {
        // A null listener is ignored, so an earlier listener cannot be cleared through this
        // method.
        if (null != onVideoClickListener)
            mNativeAdapter.setOnVideoClickListener(onVideoClickListener);
    }

    /**
     * 更新视频进度
     *
     * @param progress
     */
    public void updateVideoProgress(int progress) {
        mNativeAdapter.updateVideoProgress(progress);
    }

}
