/*
 * Carries one art style item to the subtitle view: when a view arrives, the page's style helper
 * applies that style along with the page's subtitle sticker; done and cancelled events are
 * ignored.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.bean.ArtStyleBean;
import com.media.editor.material.listener.SubtitleViewCallback;
import com.media.editor.material.view.BaseSubtitleRelativeView;

/**
 * 艺术字样式字幕回调
 * <p>
 * 用于在拿到字幕视图后设置艺术字样式效果。
 *
 */
class FontArtStyleSubtitleCallback implements SubtitleViewCallback {

    final FragmentFontArtStylePage fontPage;
    final ArtStyleBean.ListBean artStyleBean;

    /**
     * 构造函数
     * <p>
     * 创建字幕回调实例，保存所需的上下文引用。
     *
     * @param page          艺术字样式页面
     * @param artStyleBean  艺术字样式项数据
     */
    FontArtStyleSubtitleCallback(FragmentFontArtStylePage page, ArtStyleBean.ListBean artStyleBean) {
        this.fontPage = page;
        this.artStyleBean = artStyleBean;
    }

    @Override
    public void applyToView(BaseSubtitleRelativeView view) {
        // A null view is skipped silently, so no style is applied and nothing else is notified.
        if (view != null) {
            // 应用艺术字样式
            fontPage.styleHelper.applyArtStyle(view, artStyleBean, fontPage.subtitleSticker);
        }
    }

    @Override
    public void onViewDone() {
        // 暂不处理
    }

    @Override
    public void onViewCancelled() {
        // 暂不处理
    }
}
