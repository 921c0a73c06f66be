package com.ak.torch.core.ad;

import android.view.View;

import com.ak.torch.base.bean.ReportBuilder;
import com.ak.torch.common.presenter.TorchVideoListener;
import com.ak.torch.core.view.TorchNativeMediaView;
import com.ak.torch.core.view.TorchUnifiedRootView;

import java.util.List;

/**
 * Torch 信息流统一旗舰版接口
 */
public interface TorchUnifiedNativeAd {
    /**
     * @return 广告的标题
     */
    String getTitle();

    /**
     * @return 广告的简介
     */
    String getDescription();

    /**
     * @return Icon
     */
    String getIcon();

    /**
     * @return 图片的列表
     */
    List<String> getImages();

    /**
     * @return 广告行动文字描述
     */
    String getCallToAction();

    /**
     * @return 广告平台
     */
    int getAdSourceId();

    /**
     * @return 广告行为
     */
    int getActionType();

    /**
     * @return 显示样式
     */
    int getShowMode();

    /**
     * @return 广告创意素材类型
     */
    int getCreativeType();

    /**
     * No contract is stated here for this value; it is left to implementations.
     */
    int getZjs();

    /**
     * @return true 有视频 false 没有视频
     */
    boolean hasVideo();

    /**
     * @return 获取广告平台
     */
    String getAdSource();

    /**
     * @return 获取torch的广告位id
     */
    String getTorchAdSpaceId();

    /**
     * @return 获取广告平台的广告位id
     */
    String getAdSourceSpaceId();

    /**
     * @return tk 信息
     */
    ReportBuilder getTk();


    /**
     * 设置视频播放监听
     */
    void setVideoListener(TorchVideoListener<TorchUnifiedNativeAd> videoListener);

    /**
     * 当广告被点击关闭的时候调用
     */
    void onAdClosed();

    /**
     * 渲染并绑定UI
     *
     * @param builder
     */
    void setBuilder(Builder builder);

    /**
     * 销毁广告
     */
    void destroy();

    /**
     * Torch 对象建设者
     * <p>
     *     使用来显示不同的广告View
     * </p>
     *
     * @see View
     * @see TorchNativeMediaView
     */
    class Builder {
        /**
         * Fields are package-private so code in this package can read them directly as well as
         * through the getters.
         */
        TorchUnifiedRootView rootView;
        TorchNativeMediaView mediaView;
        /**
         * Any view left unbound stays null and its getter returns null; callers must handle that.
         */
        View descriptionView, iconView;
        View imageView;
        View titleView;
        View adSourceView;
        View callToActionView;

        /**
         * The root view is the only value that must be supplied; all other views are optional.
         */
        public Builder(TorchUnifiedRootView rootView) {
            this.rootView = rootView;
        }

        public TorchUnifiedRootView getRootView() {
            return rootView;
        }

        public View getImageView() {
            return imageView;
        }

        public TorchNativeMediaView getMediaView() {
            return mediaView;
        }

        public View getDescriptionView() {
            return descriptionView;
        }

        public View getIconView() {
            return iconView;
        }

        public View getTitleView() {
            return titleView;
        }

        public View getAdSourceView() {
            return adSourceView;
        }

        public View getCallToActionView() {
            return callToActionView;
        }

        /**
         * 自定义 Title View
         *
         * @param view 作为 Title
         */
        public Builder bindTitleView(View view) {
            // Binding again replaces the previous view; each bind method returns this for
            // chaining.
            titleView = view;
            return this;
        }

        /**
         * 自定义 Content ImageView
         *
         * @param view 作为 Content ImageView
         */
        public Builder bindImageView(View view) {
            imageView = view;
            return this;
        }

        /**
         * 自定义 Description View
         *
         * @param view 作为 Description View
         */
        public Builder bindDescriptionView(View view) {
            descriptionView = view;
            return this;
        }

        /**
         * 自定义 Icon View
         *
         * @param view 作为 Icon View
         */
        public Builder bindIconView(View view) {
            iconView = view;
            return this;
        }

        /**
         * 自定义 Media View
         *
         * @param view 作为 Media View
         */
        public Builder bindMediaView(TorchNativeMediaView view) {
            // Takes a TorchNativeMediaView rather than a plain View, unlike the other bind
            // methods.
            mediaView = view;
            return this;
        }

        /**
         * 自定义 AdSource View
         *
         * @param view 作为 AdSource View
         */
        public Builder bindAdSourceView(View view) {
            adSourceView = view;
            return this;
        }

        /**
         * Same replacing, chaining behaviour as the other bind methods.
         */
        public Builder bindCallToActionView(View view) {
            this.callToActionView = view;
            return this;
        }

        /**
         * Creates no new object and performs no checks; it returns this same Builder, so later
         * bind calls still change it.
         */
        public Builder build() {
            return this;
        }
    }
}
