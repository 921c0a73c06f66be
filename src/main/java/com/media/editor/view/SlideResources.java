package com.media.editor.view;

import android.view.View;
import android.view.ViewTreeObserver;

import com.media.editor.Course.ViewUtil;
import com.media.editor.eventbus.EventbusEvents;

/**
 * After a sticker child was resized to a new bitmap (StickerSizeEvent), shows its image again
 * once laid out, stores the new size in its sticker and fits the control box when it is the
 * selected child.
 */
class SlideResources implements ViewTreeObserver.OnGlobalLayoutListener {
    final SubtitleView subtitleView;
    final SubtitleView.BaseChildView childView;
    final EventbusEvents.StickerSizeEvent event;

    SlideResources(SubtitleView subtitleView, SubtitleView.BaseChildView childView, EventbusEvents.StickerSizeEvent event) {
        this.subtitleView = subtitleView;
        this.childView = childView;
        this.event = event;
    }

    @Override
    public void onGlobalLayout() {
        ViewUtil.removeGlobalLayoutListener(childView.getViewTreeObserver(), this);
        childView.getIv().setVisibility(View.VISIBLE);
        subtitleView.syncStickerNoSave(childView);
        if (subtitleView.getCurBaseChildView() == childView
                && subtitleView.controlActionView.getVisibility() == View.VISIBLE) {
            subtitleView.setControlActionViewSize(null);
        }
    }
}
