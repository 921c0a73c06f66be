/*
 * Acts as a drag handle on a split-screen border: it holds the split items on each side of that
 * border and, during a drag, hands each item the clamped offset from where the drag began. In
 * portrait only the top and bottom lists take part, using the raw Y coordinate; otherwise only
 * left and right take part, using raw X. setSplitData stores the lists and immediately recomputes
 * the per-side ranges, refreshItems asks each active item to save its margins, and onDragMove
 * applies the move.
 */
package com.media.editor.simpleEdit.split;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.simpleEdit.Fragment_SplitScreen;
import com.media.editor.simpleEdit.SplitSingleData;

import java.util.List;

public class SplitDragView extends AppCompatImageView {
    private FrameLayout.LayoutParams layoutParams;
    boolean portrait;
    /**
     * Drag origin in raw screen coordinates; onDragMove subtracts it from the clamped position, so
     * each offset is the whole displacement since the drag began.
     */
    float startX ;
    float startY ;

    /**
     * Per-side values from checkDragRange: the first item's size minus
     * Fragment_SplitScreen.HEIGHT_DIFFER, lowered by any smaller positive value from a later item,
     * or 0 if the first value is negative.
     */
    int topDiffer,bottomDiffer,leftDiffer,rightDiffer;
    private List<SplitSingleData> leftItems;
    private List<SplitSingleData> topItems;
    private List<SplitSingleData> rightItems;
    private List<SplitSingleData> bottomItems;
    /**
     * -3 is never a real measured size, so the first onMeasure always counts as a size change.
     */
    int w_last = -3, h_last = -3;
    /**
     * Bounds that onDragMove clamps the raw coordinate to; they are package-private and are not
     * assigned in this class.
     */
    float minX,minY,maxX,maxY;
    private View.OnTouchListener mOnTouchListener = new DragTouchListener(this);

    public SplitDragView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SplitDragView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    /**
     * Only the two sides that move with the current orientation save their margins; null or empty
     * lists are skipped.
     */
    final void refreshItems(){
        if (portrait){
            if (topItems!=null&&topItems.size()>0){
                for (SplitSingleData data : topItems) {
                    data.saveMargins();
                }
            }
            if (bottomItems!=null&&bottomItems.size()>0){
                for (SplitSingleData data : bottomItems) {
                    data.saveMargins();
                }
            }
        }else {
            if (leftItems!=null&&leftItems.size()>0){
                for (SplitSingleData data : leftItems) {
                    data.saveMargins();
                }
            }
            if (rightItems!=null&&rightItems.size()>0){
                for (SplitSingleData data : rightItems) {
                    data.saveMargins();
                }
            }
        }
    }
    // the first item seeds the value, later items only lower it to a smaller positive one
    private int clampDiffer(int position, int differ,int o){
        // Example: values 120, -5, 80 give 120, then -5 is ignored, then 80. A first value of -5
        // gives 0, and since no later value can be both below 0 and above 0, the result stays 0.
        if (position==0){
            if (o<0){
                differ = 0;
            }else {
                differ = o;
            }
        }else {
            if (o<differ&&o>0){
                differ = o;
            }
        }
        return differ;
    }
    /**
     * An analytics event is logged on every move unless tracking is disabled. Example: minY 200,
     * maxY 900, startY 500 and a raw Y of 950 clamp to 900, so dy is 400.
     */
    final void onDragMove(View v,MotionEvent event) {
        if (!MediaApplication.isTrackingDisabled()){
            EventTracker.onEvent(v.getContext(),"qhme_splitscreen_outline_drag_adjust");
        }
        if (portrait){
            float newy = event.getRawY();
            if (newy<minY) newy = minY;else if (newy>maxY) newy=maxY;
            float dy = newy - startY;
            if (topItems!=null&&topItems.size()>0){
                for (SplitSingleData data : topItems) {
                    // Top items get the offset in the fourth argument and bottom items get it in
                    // the second; the other slots stay null.
                    data.dealDrag(null,null,null,dy);
                }
            }
            if (bottomItems!=null&&bottomItems.size()>0){
                for (SplitSingleData data : bottomItems) {
                    data.dealDrag(null,dy,null,null);
                }
            }
        }else {
            float newx = event.getRawX();
            if (newx<minX) newx = minX;else if (newx>maxX) newx=maxX;
            float dx = newx - startX;
            if (leftItems!=null&&leftItems.size()>0){
                for (SplitSingleData data : leftItems) {
                    // Left items get dx in the third argument and right items get it in the first.
                    data.dealDrag(null,null,dx,null);
                }
            }
            if (rightItems!=null&&rightItems.size()>0){
                for (SplitSingleData data : rightItems) {
                    data.dealDrag(dx,null,null,null);
                }
            }
        }
    }
    /**
     * checkDragRange runs at once and reads the item views' current sizes, so the lists for the
     * active orientation must be non-null here.
     */
    public void setSplitData(boolean portrait,List<SplitSingleData> leftItems,List<SplitSingleData> topItems,List<SplitSingleData> rightItems,List<SplitSingleData> bottomItems){
        this.portrait = portrait;
        this.leftItems = leftItems;
        this.topItems = topItems;
        this.rightItems = rightItems;
        this.bottomItems = bottomItems;
        checkDragRange();
    }
    /**
     * Must run before getLayoutParamsSelf is used, which returns null until then; the cast
     * requires a FrameLayout parent.
     */
    public void cacheLayoutParams(){
        layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
    }
    public void checkDragRange(){
        int differ;
        if (portrait){
            differ = 0;
            // Portrait ranges come from item heights; the landscape branch uses widths but
            // subtracts the same HEIGHT_DIFFER constant.
            for (int i=0;i<topItems.size();i++){
                differ = clampDiffer(i,differ,topItems.get(i).getSplitItemView().getHeight()-Fragment_SplitScreen.HEIGHT_DIFFER);
            }
            topDiffer = differ;
            differ = 0;
            for (int i=0;i<bottomItems.size();i++){
                differ = clampDiffer(i,differ,bottomItems.get(i).getSplitItemView().getHeight()-Fragment_SplitScreen.HEIGHT_DIFFER);
            }
            bottomDiffer = differ;
        }else {
            differ = 0;
            for (int i=0;i<leftItems.size();i++){
                differ = clampDiffer(i,differ,leftItems.get(i).getSplitItemView().getWidth()-Fragment_SplitScreen.HEIGHT_DIFFER);
            }
            leftDiffer = differ;
            differ = 0;
            for (int i=0;i<rightItems.size();i++){
                differ = clampDiffer(i,differ,rightItems.get(i).getSplitItemView().getWidth()-Fragment_SplitScreen.HEIGHT_DIFFER);
            }
            rightDiffer = differ;
        }
        CourseLogger.info("dev02","SplitDragView-checkDragRange-portrait_mark->"+portrait
                +"-topDiffer->"+topDiffer
                +"-bottomDiffer->"+bottomDiffer
                +"-leftDiffer->"+leftDiffer
                +"-rightDiffer->"+rightDiffer);
    }
    /**
     * Empty hook that onMeasure calls when the measured size changes; subclasses can override it.
     */
    protected void countChildSize(int w, int h) {

    }

    public FrameLayout.LayoutParams getLayoutParamsSelf() {
        return layoutParams;
    }
    /**
     * Both constructors call this, so the drag listener is always installed.
     */
    protected void init(Context context) {
        //添加触摸接口
        setOnTouchListener(mOnTouchListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // countChildSize runs only when the spec sizes differ from the last ones seen.
        if (w_last != w || h_last != h) {
            w_last = w;
            h_last = h;
            countChildSize(w, h);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
    }

}
