/*
 * Lazily created singleton with helpers for a RecyclerView driven by a LinearLayoutManager. It
 * reads the visible range, finds the ViewHolder for a visible position, and moves a highlight by
 * animating a view's top margin between 0 and ANCHOR_OFFSET. updateHighlight shrinks the previous
 * view's margin, then grows the new one only when its position is on screen.
 */
package com.media.editor.material.helper;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.util.ScreenUtil;

public class MaterialLayoutConfig {
    /**
     * 4 dp converted to pixels once, when the class loads, using the application context.
     */
    public static final int ANCHOR_OFFSET = ScreenUtil.dipConvertPx(MediaApplication.getContext(),4);

    private static MaterialLayoutConfig sInstance;

    private MaterialLayoutConfig() {
    }

    public static MaterialLayoutConfig getInstance(){
        if(sInstance==null){
            synchronized (MaterialLayoutConfig.class){
                if(sInstance==null){
                    sInstance = new MaterialLayoutConfig();
                }
            }
        }
        return sInstance;
    }


    public int findFirstVisiblePosition(LinearLayoutManager layoutManager){
        if(layoutManager!=null){
            return layoutManager.findFirstVisibleItemPosition();
        }else{
            // Returns -1 when no layout manager is given. updateHighlight's range check then fails
            // for every position of 0 or more.
            return -1;
        }
    }

    public int findLastVisiblePosition(LinearLayoutManager layoutManager){
        if(layoutManager!=null){
            return layoutManager.findLastVisibleItemPosition();
        }else{
            return -1;
        }
    }

    public RecyclerView.ViewHolder findViewHolderAt(RecyclerView recyclerView, LinearLayoutManager layoutManager, int position) {
        int first = layoutManager.findFirstVisibleItemPosition();
        // The child index counts from the first visible item. For example, position 7 with first
        // visible 5 reads child 2. A negative offset, or one past the last child, gives null.
        int target = position - first;
        if(target>=0){
            View view = recyclerView.getChildAt(target);
            if (view != null && recyclerView.getChildViewHolder(view)!=null) {
                return recyclerView.getChildViewHolder(view);
            }
        }
        return null;
    }

    public void updateHighlight(View last, View targetView, LinearLayoutManager layoutManager, int position) {
        // 隐藏上一个指示点
        if (last != null) {
            hideMargin(last);
        }

        //显示新的指示点
        int first = findFirstVisiblePosition(layoutManager);
        int last2 = findLastVisiblePosition(layoutManager);
        // For example, with visible range 3 to 9, position 5 grows and position 12 does not, but
        // the previous view is shrunk either way.
        if (position >= first && position <= last2 && targetView!=null) {
            showMargin(targetView);
        }
    }

    /**
     * Length in milliseconds of both the grow and shrink animations. It is public, and a change
     * applies to the next animation started.
     */
    public long duration = 250;


    /**
     * Always animates from 0, even when the margin is already ANCHOR_OFFSET.
     */
    public void showMargin(View target){
        if(target==null){
            return;
        }
        ValueAnimator open = ValueAnimator.ofInt(0,ANCHOR_OFFSET);
        open.addUpdateListener(new MarginUpdateListener(this,target));
        open.addListener(new EmptyAnimatorListener(this));
        open.setDuration(duration);
        open.start();
    }

    public void hideMargin(View target){
        if(target==null){
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) target.getLayoutParams();
        // A view whose margin is already 0 is not animated.
        if(layoutParams.topMargin==0){
            return;
        }
        ValueAnimator open = ValueAnimator.ofInt(ANCHOR_OFFSET,0);
        open.addUpdateListener(new ViewMarginUpdateListener(this,target));
        open.addListener(new NoopAnimatorListener(this));
        open.setDuration(duration);
        open.start();
    }
}
