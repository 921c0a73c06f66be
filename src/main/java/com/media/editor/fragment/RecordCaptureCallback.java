package com.media.editor.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.media.editor.util.PreferenceUtil;
import com.media.editor.widget.RecordCaptureView;

/**
 * The subtitle capture frame over the preview: dragging it moves where recognised subtitles sit
 * (kept as KEY_RECORD_CAPTURE_POSITION), its handle opens the subtitle styles, and a swipe beside
 * it switches the record mode.
 */
class RecordCaptureCallback implements RecordCaptureView.CaptureListener {
    final Fragment_Record fragment;

    RecordCaptureCallback(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHandleReleased() {
        fragment.openSubtitleSelection();
    }

    @Override
    public void onBodyReleased() {
        fragment.hideMoreView();
    }

    @Override
    public void onDragModeChanged(boolean onBody) {
    }

    @Override
    public void onSwipe(boolean isRight) {
        int current = fragment.mainPager.getViewPager().getCurrentItem();
        int target = isRight ? current - 1 : current + 1;
        if (target >= 0 && target < fragment.mainPager.items.size()) {
            fragment.mainPager.getViewPager().setCurrentItem(target);
        }
    }

    @Override
    public void onHeightChanged(int bottom) {
        // The subtitle sits the frame's distance from the bottom of the preview.
        fragment.captureY = fragment.captureView.getHeight() - bottom;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.subtitleView.getLayoutParams();
        params.bottomMargin = (int) fragment.captureY;
        fragment.subtitleView.setLayoutParams(params);
        PreferenceUtil.setPreference(fragment.getContext(), "KEY_RECORD_CAPTURE_POSITION", fragment.captureY);
    }
}
