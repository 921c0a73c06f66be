package com.media.editor.fragment;

import android.view.View;

import com.media.editor.widget.RecordViewPager;

/**
 * The record mode pager: page 0 records plain video, page 1 records with speech subtitles. A tap
 * on the centre item starts or stops the recording.
 */
class RecordPageItemClickListener implements RecordViewPager.PageItemClickListener {
    final Fragment_Record fragment;

    RecordPageItemClickListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int pos, int resId) {
        if (pos == 1) {
            fragment.subtitleEnabled = true;
            fragment.captureView.setVisibility(View.VISIBLE);
            if (fragment.subtitleBean == null) {
                fragment.openSubtitleSelection();
            } else {
                fragment.showSubtitleFrame();
            }
        } else {
            fragment.subtitleEnabled = false;
            fragment.captureView.setVisibility(View.INVISIBLE);
            fragment.clearEffectFrame();
        }
    }

    @Override
    public void onItemClick(int pos) {
        fragment.onRecordButtonClick();
    }
}
