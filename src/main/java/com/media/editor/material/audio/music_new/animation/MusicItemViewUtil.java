/*
 * Expands and collapses rows of the music list and drives their playing indicator: a spinning
 * cover plus a state icon. The static openedPosition marks the one expanded row and is shared by
 * all callers. ItemToggler compares rows against it and, on click, moves it, then shows the
 * clicked row and hides the previous one. showItem and hideItem switch the row's buttons and
 * indicator. They then either change the target view at once or run ItemAnimations' height
 * animator, with ShowAnimEndListener or HideAnimListener attached.
 */
package com.media.editor.material.audio.music_new.animation;

import android.animation.Animator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.material.audio.music_new.MusicSelector;

public class MusicItemViewUtil {
    /**
     * Adapter position of the expanded row. NO_POSITION (-1) means none and keeps PreLoad's range
     * test false whenever firstVisible is 0 or more.
     */
    public static int openedPosition = RecyclerView.NO_POSITION;
    /**
     * When set, a drag of the list stops the playing item.
     */
    public static boolean delay_scrolling;

    /**
     * 隐藏ViewHolder里对应视图的工具方法.<br>
     * 注意：调用此方法会停止加载效果
     *
     * @param vh 需要被隐藏的ViewHolder，可能包含指示component
     * @param v  需要被隐藏的View
     * @param animate 为true则执行高度切换动画
     */
    public static void hideItem(RecyclerView.ViewHolder vh, View v, boolean animate) {
        if (vh != null && v != null) {
            if (vh instanceof MusicSelector.MusicViewHolder) {
                MusicSelector.MusicViewHolder h = (MusicSelector.MusicViewHolder) vh;
                h.useButton.setVisibility(View.GONE);
                h.useAllButton.setVisibility(View.GONE);
                h.textOverCover.setVisibility(View.GONE);
                stopLoading(vh);
            }
            // The view is made gone before the animator is built because createCollapseAnimator
            // re-measures the row, so the end height already excludes it. Alpha is zeroed by
            // HideAnimListener only when the animation finishes.
            if (animate) {
                v.setVisibility(View.GONE);
                Animator animator = ItemAnimations.createCollapseAnimator(vh);
                // A null animator means the row has no parent, so the view is hidden at once.
                if (animator == null) {
                    v.setVisibility(View.GONE);
                    v.setAlpha(0.0f);
                } else {
                    animator.addListener(new HideAnimListener(v));
                    animator.start();
                }
            } else {
                v.setVisibility(View.GONE);
                v.setAlpha(0.0f);
            }
        }
    }

    /**
     * 开启ViewHolder中对应的视图.<br>
     * 注意：调用此方法会开启加载效果
     *
     * @param vh 要打开的视图所在的viewHolder，同时也持有可用组件
     * @param v  要打开的view
     * @param animate 为true则执行高度切换动画
     * @param isAll  为true则显示useAllButton
     */
    public static void showItem(RecyclerView.ViewHolder vh, View v, boolean animate, boolean isAll) {
        if (vh != null && v != null) {
            if (vh instanceof MusicSelector.MusicViewHolder) {
                MusicSelector.MusicViewHolder h = (MusicSelector.MusicViewHolder) vh;
                h.useButton.setVisibility(View.VISIBLE);
                if (isAll) {
                    h.useAllButton.setVisibility(View.VISIBLE);
                } else {
                    h.useAllButton.setVisibility(View.GONE);
                }
                h.textOverCover.setVisibility(View.VISIBLE);
                startLoading(vh);
            }
            // Made visible before measuring so the expanded height includes it. Its alpha is left
            // untouched until ShowAnimEndListener fades it to 1, so a view zeroed earlier by
            // hideItem stays transparent while the row grows.
            if (animate) {
                v.setVisibility(View.VISIBLE);
                Animator animator = ItemAnimations.createCollapseAnimator(vh);
                if (animator == null) {
                    v.setVisibility(View.VISIBLE);
                    v.setAlpha(1.0f);
                } else {
                    animator.addListener(new ShowAnimEndListener(v, vh));
                    animator.start();
                }
            } else {
                v.setVisibility(View.VISIBLE);
                v.setAlpha(1.0f);
            }
        }
    }

    /**
     * Called while the list scrolls: the opened row, once it is in view again, gets its loading
     * indicator back (a rebound row loses the running animation).
     */
    public static void PreLoad(int visibleCount, int totalCount, int lastVisible, int firstVisible, RecyclerView list) {
        // Example: first 3, last 9, total 20 and openedPosition 5 pass, and row 5's holder, if
        // laid out, restarts its spinning cover. openedPosition 12 would be skipped.
        if (visibleCount > 0 && openedPosition >= firstVisible && openedPosition <= lastVisible && openedPosition < totalCount) {
            RecyclerView.ViewHolder vh = list.findViewHolderForAdapterPosition(openedPosition);
            if (vh instanceof MusicSelector.MusicViewHolder && ((MusicSelector.MusicViewHolder) vh).thumbImage != null) {
                startLoading(vh);
            }
        }
    }

    /**
     * One animation instance shared by every row. Its pivot is taken from the thumbnail size of
     * the holder passed on the first call and kept afterwards.
     */
    private static RotateAnimation rotateAnimation;

    /**
     * 开始封面的旋转动画并显示播放状态图标
     *
     * @param vh 要开启指示效果的ViewHolder的参数
     */
    public static void startLoading(RecyclerView.ViewHolder vh) {
        if (vh == null) {
            return;
        }
        if (rotateAnimation == null) {
            // The holder must be a MusicViewHolder or the cast fails. The pivot arguments are
            // pixel offsets from the thumbnail's left and top.
            MusicSelector.MusicViewHolder h = (MusicSelector.MusicViewHolder) vh;
            rotateAnimation = new RotateAnimation(0.0f, 360.0f, h.thumbImage.getWidth()/2, h.thumbImage.getHeight() /2);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            // One full turn every 3000 ms at constant speed, restarting until clearAnimation stops
            // it.
            rotateAnimation.setDuration(3000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.RESTART);
        }
        MusicSelector.MusicViewHolder h = (MusicSelector.MusicViewHolder) vh;
        h.thumbImage.startAnimation(rotateAnimation);
        h.playStateIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 停止封面的旋转动画并隐藏播放状态图标
     *
     * @param vh 要停止指示效果的ViewHolder的参数
     */
    public static void stopLoading(RecyclerView.ViewHolder vh) {
        if (vh == null) {
            return;
        }
        MusicSelector.MusicViewHolder h = (MusicSelector.MusicViewHolder) vh;
        h.thumbImage.clearAnimation();
        h.playStateIcon.setVisibility(View.GONE);
    }

    public static class ItemToggler<VH extends RecyclerView.ViewHolder & ItemViewProvider> {

        /**
         * Applies the state without animation. The row at openedPosition is shown, with
         * useAllButton only when isAll is true. Every other row is hidden and has its indicator
         * stopped.
         */
        public void refreshItem(final VH vh, int pos, boolean isAll) {
            Log.d("xxxxxx", "pos:" + pos);
            Log.d("xxxxxx", "_opened:" + openedPosition);
            if (pos == openedPosition) {
                Log.d("xxxxxx", "open");
                showItem(vh, vh.getItemView(), false, isAll);
            } else {
                hideItem(vh, vh.getItemView(), false);
            }
        }

        /**
         * 判断条目点击到的是否为当前打开的条目
         *
         * @param isLoading 为true则停止加载效果，否则开启加载效果
         * @param vh        当前要被切换状态的viewHolder
         */
        public void onItemClick(final VH vh, boolean isLoading) {
            if (openedPosition == vh.getPosition()) {
                // 点击到的是当前已打开条目
                if (isLoading) {
                    stopLoading(vh);
                } else {
                    startLoading(vh);
                }
            } else {
                // 点击非当前条目
                int prevOpenedPosition = openedPosition;
                // Moving openedPosition to the clicked row makes later refreshItem calls show it
                // and hide the old one. The clicked row expands with animation and without
                // useAllButton.
                openedPosition = vh.getPosition();
                showItem(vh, vh.getItemView(), true, false);
                // The item view's parent must be the RecyclerView for this cast. If the old row
                // has no holder, nothing is animated; a later refreshItem for that position hides
                // it, since it no longer equals openedPosition.
                RecyclerView.ViewHolder oldVh = ((RecyclerView) vh.itemView.getParent()).findViewHolderForPosition(prevOpenedPosition);
                if (oldVh != null) {
                    hideItem(oldVh, ((ItemViewProvider) oldVh).getItemView(), true);
                }
            }
        }
    }

    public interface ItemViewProvider {
        View getItemView();
    }
}
