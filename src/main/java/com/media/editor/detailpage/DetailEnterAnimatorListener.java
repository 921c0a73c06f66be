/*
 * Tracks the enter animation through DetailFragment.isAnimating, which is set true at the start
 * and false at the end. The end step loads the thumbnail into thumbView, makes the f calls with
 * the activity and views, and then starts loading the video.
 */
package com.media.editor.detailpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.media.editor.util.ImageLoader;

//进入动画结束
class DetailEnterAnimatorListener extends AnimatorListenerAdapter {
    final DetailFragment detailFragment;

    DetailEnterAnimatorListener(DetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ImageLoader.loadUrl(detailFragment.getContext(), detailFragment.mThumb, detailFragment.thumbView);
        com.dratalia.videoplayer.tracker.f.b(detailFragment.getActivity(), detailFragment.thumbView);
        com.dratalia.videoplayer.tracker.f.o(detailFragment.getActivity()).setBackBtn(true);
        com.dratalia.videoplayer.tracker.f.o(detailFragment.getActivity()).MI().setTag(detailFragment.trackView.getTag());
        // isAnimating is cleared before loadVideo is called, so loadVideo sees the animation as
        // finished.
        detailFragment.isAnimating = false;
        detailFragment.loadVideo(detailFragment.videoId, false);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        detailFragment.isAnimating = true;
    }
}
