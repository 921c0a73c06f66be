/*
 * Lays out split-screen item frames by turning each child's SplitRegion tag, whose fields are
 * fractions of the container, into pixel margins and sizes, then places each frame's four drag
 * handles on its edge midpoints. layoutItems is the main path: it runs when the measured size
 * changes through countChildSize, in onSizeChanged, and from updateChildLayout, and it snaps edges
 * lying within snapThreshold pixels to the container border or to a neighbour's edge.
 * updateChildLayoutDo does the same placement without snapping, in child order. For drag-enabled
 * frames, the handles are shown or hidden according to whether the frame is selected.
 */
package com.media.editor.simpleEdit.split;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.simpleEdit.Fragment_SplitScreen;

public class SplitFrameLayout extends FrameLayout {
    int w_last = -3, h_last = -3;
    /**
     * 15dp in pixels, set in init and subtracted from both coordinates in positionHandle.
     */
    private int handleOffset;
    /**
     * Pixel distance under which an edge snaps; the tests are strict, so a gap of exactly 10 does
     * not snap.
     */
    private int snapThreshold = 10;
    public SplitFrameLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SplitFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only rewrites the handle's cached params, so its cacheLayoutParams must have run. Example:
     * handleOffset 45 and the point (540, 0) give margins (495, -45).
     */
    private void positionHandle(SplitDragView handle, int x, int y) {
        FrameLayout.LayoutParams lp = handle.getLayoutParamsSelf();
        lp.leftMargin = x - handleOffset;
        lp.topMargin = y - handleOffset;
    }
    public void updateChildLayout(){
        CourseLogger.info("dev02","SplitFrameLayout-updateChildLayout-");
        layoutItems(getWidth(),getHeight());
    }
    protected void countChildSize(int w, int h) {
        layoutItems(w, h);
    }
    /**
     * Zero size returns early because every fraction would map to 0. Each visible tagged child
     * gets top-left gravity and has its tag cast to SplitRegion; only SplitItemViewFrame children
     * are sized.
     */
    public void updateChildLayoutDo(int w, int h){
        CourseLogger.info("dev02","SplitFrameLayout-updateChildLayoutDo-w->"+w+"-h->"+h);
        if (w==0||h==0){
            return;
        }
        for(int i=0; i<getChildCount(); i++)
        {
            View ch = getChildAt(i);
            if (ch.getVisibility()==GONE||ch.getTag()==null){
                continue;
            }
            SplitRegion rect = (SplitRegion) ch.getTag();
            LayoutParams lp = (LayoutParams) ch.getLayoutParams();
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            if (ch instanceof SplitItemViewFrame) {
                lp.leftMargin = (int) (rect.left * w);
                lp.topMargin = (int) (rect.top * h);
                lp.width = (int) (rect.width * w);
                lp.height = (int) (rect.height * h);
                SplitItemViewFrame frame = (SplitItemViewFrame) ch;

                if (frame.dragEnabled){
                    // Despite its name, gone holds VISIBLE when the frame is selected and GONE
                    // otherwise; visibility is changed only when it differs.
                    int gone = frame.selected?VISIBLE:GONE;
                    if (frame.dragView1!=null&&frame.dragView1.getVisibility()!=gone){
                        frame.dragView1.setVisibility(gone);
                    }
                    if (frame.dragView2!=null&&frame.dragView2.getVisibility()!=gone){
                        frame.dragView2.setVisibility(gone);
                    }
                    if (frame.dragView3!=null&&frame.dragView3.getVisibility()!=gone){
                        frame.dragView3.setVisibility(gone);
                    }
                    if (frame.dragView4!=null&&frame.dragView4.getVisibility()!=gone){
                        frame.dragView4.setVisibility(gone);
                    }
                    // dragView1 sits at the top-edge midpoint, dragView2 at the bottom, dragView3
                    // at the left and dragView4 at the right.
                    if (frame.dragView1!=null)
                    positionHandle(frame.dragView1, lp.leftMargin + lp.width / 2, lp.topMargin);
                    if (frame.dragView2!=null)
                    positionHandle(frame.dragView2, lp.leftMargin + lp.width / 2, lp.topMargin + lp.height);
                    if (frame.dragView3!=null)
                    positionHandle(frame.dragView3, lp.leftMargin, lp.topMargin + lp.height / 2);
                    if (frame.dragView4!=null)
                    positionHandle(frame.dragView4, lp.leftMargin + lp.width, lp.topMargin + lp.height / 2);
                }
            }
        }
    }
    public void layoutItems(int w, int h){
        CourseLogger.info("dev02","SplitFrameLayout-updateChildLayoutDo-w->"+w+"-h->"+h);
        if (w==0||h==0){
            return;
        }
        // Frames are slotted by their data index so the pass runs in index order whatever the
        // child order; an index outside 0 to defaultSplitCount-1 throws, and of two frames with
        // the same index only the later child is kept.
        SplitItemViewFrame[] items = new SplitItemViewFrame[Fragment_SplitScreen.defaultSplitCount];
        for(int i=0; i<getChildCount(); i++)
        {
            View ch = getChildAt(i);
            if (ch instanceof SplitItemViewFrame&&ch.getVisibility()==VISIBLE){
                SplitItemViewFrame splitItemViewFrame = (SplitItemViewFrame) ch;
                items[splitItemViewFrame.getSelfSplitSingleData().getIndex()]=splitItemViewFrame;
            }
        }
        for (int i=0;i<items.length;i++){
            if (items[i]==null){
                continue;
            }
            SplitItemViewFrame ch = items[i];
            if (ch.getVisibility()==GONE||ch.getTag()==null){
                continue;
            }
            SplitRegion rect = (SplitRegion) ch.getTag();
            LayoutParams lp = (LayoutParams) ch.getLayoutParams();
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            if (ch instanceof SplitItemViewFrame) {
                // Example: w 1080 and rect.left 0.5 give leftMargin 540.
                lp.leftMargin = (int) (rect.left * w);
                lp.topMargin = (int) (rect.top * h);
                lp.width = (int) (rect.width * w);
                lp.height = (int) (rect.height * h);
                CourseLogger.info("dev02","SplitFrameLayout-updateChildLayoutDo-i->"+i+"-leftMargin->"+lp.leftMargin+"-topMargin->"+lp.topMargin+"-width->"+lp.width+"-height->"+lp.height);
                if (Math.abs(lp.leftMargin-0)<snapThreshold){
                    lp.leftMargin = 0;
                }else {
                    // The neighbour named by cornersC[0][0] supplies a right edge to snap to. If
                    // that neighbour was not collected, the lookup throws and the catch skips the
                    // snap. A neighbour with a lower index already holds this pass's values; a
                    // higher one still holds the previous pass's. Example: own left 540, neighbour
                    // left 0 and width 538 give a right edge of 538, and since the gap of 2 is
                    // under 10, the left margin becomes 538.
                    try {
                        if (rect.cornersC!=null&&rect.cornersC.length>0){
                            LayoutParams paramsC = (LayoutParams) items[rect.cornersC[0][0]].getLayoutParams();
                            int right = paramsC.leftMargin+paramsC.width;
                            if (Math.abs(lp.leftMargin-right)<snapThreshold){
                                lp.leftMargin = right;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (Math.abs(lp.topMargin-0)<snapThreshold){
                    lp.topMargin = 0;
                }else {
                    try {
                        // Same rule vertically: the neighbour named by cornersA[0][0] supplies a
                        // bottom edge for the top margin.
                        if (rect.cornersA!=null&&rect.cornersA.length>0){
                            LayoutParams paramsA = (LayoutParams) items[rect.cornersA[0][0]].getLayoutParams();
                            int top = paramsA.topMargin+paramsA.height;
                            if (Math.abs(lp.topMargin-top)<snapThreshold){
                                lp.topMargin = top;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Right and bottom snapping compare against getWidth() and getHeight(), the
                // current laid-out size rather than w and h, and stretch the size instead of
                // moving the margin.
                if (Math.abs(lp.leftMargin+lp.width-getWidth())<snapThreshold){
                    lp.width = getWidth()-lp.leftMargin;
                }
                if (Math.abs(lp.topMargin+lp.height-getHeight())<snapThreshold){
                    lp.height = getHeight()-lp.topMargin;
                }
                SplitItemViewFrame frame = ch;
                if (frame.dragEnabled){
                    int gone = frame.selected?VISIBLE:GONE;
                    if (frame.dragView1!=null&&frame.dragView1.getVisibility()!=gone){
                        frame.dragView1.setVisibility(gone);
                    }
                    if (frame.dragView2!=null&&frame.dragView2.getVisibility()!=gone){
                        frame.dragView2.setVisibility(gone);
                    }
                    if (frame.dragView3!=null&&frame.dragView3.getVisibility()!=gone){
                        frame.dragView3.setVisibility(gone);
                    }
                    if (frame.dragView4!=null&&frame.dragView4.getVisibility()!=gone){
                        frame.dragView4.setVisibility(gone);
                    }

                    if (frame.dragView1!=null)
                        positionHandle(frame.dragView1, lp.leftMargin + lp.width / 2, lp.topMargin);
                    if (frame.dragView2!=null)
                        positionHandle(frame.dragView2, lp.leftMargin + lp.width / 2, lp.topMargin + lp.height);
                    if (frame.dragView3!=null)
                        positionHandle(frame.dragView3, lp.leftMargin, lp.topMargin + lp.height / 2);
                    if (frame.dragView4!=null)
                        positionHandle(frame.dragView4, lp.leftMargin + lp.width, lp.topMargin + lp.height / 2);

                }
            }
        }
    }
    protected void init(Context context) {
        handleOffset = ViewUtil.dip2px(context,15.0F);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        CourseLogger.info("dev02","VideoParentFrame--onMeasure--w->"+w+"-h->"+h);
        // Layout is redone only when the spec sizes change; the -3 start values make the first
        // measure always count.
        if (w_last != w || h_last != h) {
            w_last = w;
            h_last = h;
            countChildSize(w, h);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Lays out again with the new size before passing the change to the superclass.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        CourseLogger.info("dev02","SplitFrameLayout-onSizeChanged-");
        layoutItems(w,h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
