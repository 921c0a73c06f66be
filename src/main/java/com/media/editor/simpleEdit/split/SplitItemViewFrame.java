/*
 * Acts as a base frame for one split item, holding four drag views, a selected flag and the item's
 * `SplitSingleData`. `init` and `countChildSize` are empty hooks for subclasses. `onMeasure` calls
 * `countChildSize` only when the offered width or height changes.
 */
package com.media.editor.simpleEdit.split;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.media.editor.simpleEdit.SplitSingleData;

public class SplitItemViewFrame extends FrameLayout {
    protected boolean dragEnabled=false;
    SplitDragView dragView1;
    SplitDragView dragView2;
    SplitDragView dragView3;
    SplitDragView dragView4;


    /**
     * The -3 sentinel cannot match a spec size, which is never negative, so the first measure
     * always calls `countChildSize`.
     */
    int w_last=-3;
    int h_last=-3;
    private SplitSingleData splitData;

    public SplitItemViewFrame(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SplitItemViewFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public boolean selected=false;
    public void setDragViews(boolean enabled,SplitDragView dragView1, SplitDragView dragView2, SplitDragView dragView3, SplitDragView dragView4) {
        this.dragEnabled = enabled;
        this.dragView1 = dragView1;
        this.dragView2 = dragView2;
        this.dragView3 = dragView3;
        this.dragView4 = dragView4;
    }

    /**
     * This runs from the constructor, so a subclass override runs before the subclass's own field
     * initializers.
     */
    protected void init(Context context) {
    }

    protected void countChildSize(int w,int h) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w=MeasureSpec.getSize(widthMeasureSpec);
        int h=MeasureSpec.getSize(heightMeasureSpec);
        // Repeated passes with the same size, such as 1080x600 twice, skip the hook. It runs
        // before `super.onMeasure`, so children can be sized first.
        if(w_last!=w || h_last!=h) {
            w_last=w;
            h_last=h;
            countChildSize(w_last,h_last);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    public SplitSingleData getSelfSplitSingleData() {
        return splitData;
    }

    public void setSplitSingleData(SplitSingleData splitData) {
        this.splitData=splitData;
    }
}
