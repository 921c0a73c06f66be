/*
 * Lets the user drag and pinch a video frame inside the preview to change its placement and size.
 * Each result is written straight into a shared MediaData, and editor_context is asked to redraw
 * after each step. setTargetScaleStandard must run first: it binds the MediaData and the two
 * preset buttons, saves the starting scale and centre, computes the two preset scales and the
 * allowed centre range; until then, touches are consumed and ignored. Touches go to the scale
 * detector first; a single finger then drags the centre through dealMove, while two fingers resize
 * through ScaleListener.dealScale. Both clamp the centre with dealMoveScope against bounds that
 * sureCentrePerScope derives from the current scale, and updateScaleState then dims whichever
 * preset button already matches.
 */
package com.media.editor.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;

/**
 * Touch layer that addSelf stacks above the preview view, together with an outline container and
 * an optional hint text.
 */
public class PlayerScaleMoveView extends View {
    /**
     * Always returns true so this view keeps receiving the whole gesture. moveMark, movePointF and
     * startMoveMark form a small state machine in which a second finger cancels dragging and lets
     * the pinch run alone.
     */
    private View.OnTouchListener mOnTouchListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // No MediaData means setTargetScaleStandard has not run yet; the event is still
            // consumed so nothing under this view reacts.
            if(mMediaData==null)
                return true;
            // The detector sees every event, including those that also drive a drag, so it can
            // track when a second pointer starts or ends a pinch.
            mScaleDetector.onTouchEvent(event);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        CourseLogger.i("wjw02", "PlayerScaleMoveView--ACTION_DOWN-event.getPointerCount()->" + event.getPointerCount());
                        // A fresh single touch records the anchor point; the slop check in
                        // dealMove decides later whether it becomes a drag.
                        if (event.getPointerCount() >= 2) {
                            moveMark = false;
                            movePointF = null;
                            startMoveMark=false;
                        } else {
                            movePointF = new PointF(event.getX(), event.getY());
                            moveMark = true;
                        }
                    }
                    break;
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        CourseLogger.i("wjw02", "PlayerScaleMoveView--ACTION_POINTER_DOWN-event.getPointerCount()->" + event.getPointerCount());
                        // A second finger stops dragging and clears the anchor and the slop flag.
                        // If one finger stays down, its next move starts a new drag from scratch
                        // instead of jumping by the distance covered during the pinch.
                        if (event.getPointerCount() >= 2) {
                            moveMark = false;
                            movePointF = null;
                            startMoveMark=false;
                        } else {
                            moveMark = true;
                        }
                    }
                    break;
                    case MotionEvent.ACTION_POINTER_UP: {
                        CourseLogger.i("wjw02", "PlayerScaleMoveView--ACTION_POINTER_UP-event.getPointerCount()->" + event.getPointerCount());
                        // getPointerCount still includes the finger being lifted, so 2 here means
                        // one finger stays down. Dragging is re-enabled, and since movePointF is
                        // null, the next ACTION_MOVE sets a new anchor and the slop must be passed
                        // again.
                        if (event.getPointerCount() == 2) {
                            moveMark = true;
                        } else if(event.getPointerCount()==1){
                            moveMark=false;
                            movePointF=null;
                            startMoveMark=false;
                        }else{
                            moveMark=false;
                            movePointF=null;
                            startMoveMark=false;
                        }
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        if (moveMark) {
                            // The first move after the anchor was cleared only sets the anchor, so
                            // no delta is applied on that event.
                            if (movePointF == null) {
                                movePointF = new PointF(event.getX(), event.getY());
                            } else {
                                dealMove(event);
                            }
                        }
                    }
                    break;
                    case MotionEvent.ACTION_UP: {
                        CourseLogger.i("wjw02", "PlayerScaleMoveView--ACTION_UP-event.getPointerCount()->" + event.getPointerCount());
                        // On the final lift the count is normally 1, so all drag state is reset
                        // for the next gesture.
                        if (event.getPointerCount() == 2) {
                            moveMark = true;
                        } else if(event.getPointerCount()==1){
                            moveMark=false;
                            movePointF=null;
                            startMoveMark=false;
                        }else{
                            moveMark=false;
                            movePointF=null;
                            startMoveMark=false;
                        }
                    }
                    break;
                }
            return true;
        }
    };
    /**
     * True while a single finger may drag.
     */
    boolean moveMark=false;
    /**
     * Anchor in view pixels that deltas are measured from; null means the next move re-anchors.
     */
    PointF movePointF=new PointF();
    /**
     * Set once the finger has moved past the touch slop from the anchor; from then on every move
     * applies a delta.
     */
    boolean startMoveMark=false;
    /**
     * Turns finger movement into a new centre. Deltas from the anchor are added to the centre
     * saved when the drag started, not to the live centre, so each move recomputes from the same
     * base and errors cannot build up across events.
     */
    final void dealMove(MotionEvent event) {
        CourseLogger.i("wjw02", "PlayerScaleMoveView--dealMove-01->");
        if(!startMoveMark){//move_start_distance
            // Until either axis moves at least the system touch slop (startMoveDistance), nothing
            // changes; the int casts drop sub-pixel movement.
            if ((int) Math.abs(event.getX() - movePointF.x) < startMoveDistance && (int) Math.abs(event.getY() - movePointF.y) < startMoveDistance) {
                return;
            } else {
                // Re-anchoring at the point where the slop was crossed keeps the frame from
                // jumping by the slop distance. The centre saved here is the base for the rest of
                // the drag.
                movePointF = new PointF(event.getX(), event.getY());
                startMoveMark=true;
                centreX_Per_Last=mMediaData.centreX_Per;
                centreY_Per_Last=mMediaData.centreY_Per;
            }
        }

        // Pixels become a fraction of the centre value by dividing by targetScaleStandard. For
        // example, with a standard of 1000, a 100 px move to the right gives 0.1, taking
        // centreX_Per from 0.5 to 0.6 before clamping.
        float mdelta_x = (event.getX() - movePointF.x) / targetScaleStandard ;
        float mdelta_y = (event.getY() - movePointF.y) / targetScaleStandard ;

        // On a mirrored axis the delta is negated, so the stored centre moves opposite to the
        // finger in view coordinates.
        if(isHorizontalMirror){
            mdelta_x=-mdelta_x;
        }
        if(isPortaitMirror){
            mdelta_y=-mdelta_y;
        }
        // The proposed centre is base plus delta, and dealMoveScope clamps it before it is stored.
        dealMoveScope(centreX_Per_Last + mdelta_x,centreY_Per_Last+mdelta_y);

        // The new centre is pushed to the editor and a redraw is requested on every move event.
        // The preset buttons are then refreshed, since the centre may have left 0.5.
        editor_context.getInstance().updateMediaData(mMediaData);
        editor_context.getInstance().refresh();
        updateScaleState();
    }
    /**
     * Clamps a proposed centre into the bounds last computed by sureCentrePerScope and writes it
     * to mMediaData. The bounds start at 0, so they must be computed first, which
     * setTargetScaleStandard does. When min and max are both 0.5, that axis is locked.
     */
    private void dealMoveScope(float x, float y) {
        CourseLogger.i("wjw02", "PlayerScaleMoveView--dealMoveScope-01->");
        if(x<centreX_min)
            x=centreX_min;
        if(x>centreX_max)
            x=centreX_max;
        if(y<centreY_min)
            y=centreY_min;
        if(y>centreY_max)
            y=centreY_max;
        mMediaData.centreX_Per=x;
        mMediaData.centreY_Per=y;
        CourseLogger.i("wjw02", "PlayerScaleMoveView--dealMoveScope-last-mMediaData.centreX_Per->" + x+"-mMediaData.centreY_Per->"+y);
    }
    Paint linePaint=new Paint();
    private int startMoveDistance;
    /**
     * Field initialisers run after the super constructor, so getContext already returns the
     * context here.
     */
    private int oneDp=ViewUtil.dip2px(getContext(), 1.0f);
    MediaData mMediaData;
    /**
     * Besides configuring the line paint, builds the outline container that addSelf later inserts
     * next to the given preview view.
     */
    public PlayerScaleMoveView(Context context,PreSurfaceView view) {
        super(context);
        linePaint.setColor(Color.argb(0xcc,0xff,0xff,0xff));
        linePaint.setStrokeWidth(oneDp);
        linePaint.setShadowLayer(oneDp,oneDp,oneDp,Color.argb(0x66,0x0,0x0,0x0));
        init(context);

        previewViewRelative =new RelativeLayout(context){
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
            }
        };
        // The ALIGN rules tie the outline's four edges to the preview view by its id. They only
        // take effect when the parent is a RelativeLayout and the preview has an id.
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, view.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, view.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, view.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, view.getId());
        previewViewRelative.setLayoutParams(layoutParams);
        previewViewRelative.setBackgroundResource(R.drawable.bg_video_scale_outline);
    }
    private void init(Context context ) {
        // Touch slop is the device's scaled distance a finger may wander before movement counts as
        // a drag.
        startMoveDistance= ViewConfiguration.get(context).getScaledTouchSlop();
        this.mScaleDetector = new MScaleGestureDetector(context, new ScaleListener());
        // Installed as the touch listener rather than by overriding onTouchEvent, so all touches
        // pass through mOnTouchListener.
        setOnTouchListener(mOnTouchListener);
    }
    MScaleGestureDetector mScaleDetector;
    /**
     * Computes scale from the span change since the pinch began; the baseline span, scale and
     * centre are captured once, in onScaleBegin.
     */
    private class ScaleListener implements MScaleGestureDetector.OnScaleGestureListener {
        private float lastMediaData_scale_w;
        private float lastSpan;
        @Override
        public boolean onScaleBegin(MScaleGestureDetector mSGD_) {
            CourseLogger.i("wjw02", "PlayerScaleMoveView--onScaleBegin-01->");
            scaleDMark=true;
            // Span and scale are stored once per pinch, so dealScale measures from these rather
            // than from the previous event, and the result stays tied to the total finger
            // movement.
            lastSpan=mSGD_.getCurrentSpan();
            lastMediaData_scale_w=mMediaData.scale_w;
            centreX_Per_Last=mMediaData.centreX_Per;
            centreY_Per_Last=mMediaData.centreY_Per;
            return true;
        }
        private void dealScale___old(float span) {
            float deffer=span-lastSpan;
            float per=deffer/ targetScaleStandard *1.23f;
            CourseLogger.i("wjw02", "PlayerScaleMoveView--dealScale--targetScaleStandard->"+ targetScaleStandard +"-per->"+per+"-deffer->"+deffer);
            float scale_will=lastMediaData_scale_w+per;

            if(scale_will>scale_max){
                scale_will=scale_max;
            }
            if(per>0f){//放大

            }else{//缩小
                float mX,mY;
                if (((int) mMediaData.mAngle) / 90 % 2 == 1) {
                    CourseLogger.i("wjw02", "PlayerScaleMoveView--dealScale-缩小-mAngle/90%2==1---21->");
                    mX = mMediaData.frame_height;
                    mY = mMediaData.frame_width;

                    int mDirect=mMediaData.getDirect();
                    CourseLogger.i("wjw02","PlayerScaleMoveView-dealScale--缩小-mDirect->"+mDirect);
                    if(mDirect==90||mDirect==270){
                        mX = mMediaData.frame_width;
                        mY = mMediaData.frame_height;
                    }

                    if (mX / mY > Fragment_SimpleEdit.previewAspect) {
                        if(mX*scale_will<mMediaData.width_to_HuaFu){
                            CourseLogger.i("wjw02", "PlayerScaleMoveView--dealScale-缩小-mAngle/90%2==1---31->");
                            scale_will=mMediaData.width_to_HuaFu/mX;
                        }
                    } else {
                        if(mY*scale_will<mMediaData.height_to_HuaFu) {
                            CourseLogger.i("wjw02", "PlayerScaleMoveView--dealScale-缩小-mAngle/90%2==1---32->");
                            scale_will=mMediaData.height_to_HuaFu/mY;
                        }
                    }
                } else {
                    CourseLogger.i("wjw02", "PlayerScaleMoveView--dealScale-缩小-mAngle/90%2==0---41->");
                    mX = mMediaData.frame_width;
                    mY = mMediaData.frame_height;
                    if (mX / mY > Fragment_SimpleEdit.previewAspect) {
                        if(mX*scale_will<mMediaData.width_to_HuaFu){
                            CourseLogger.i("wjw02", "PlayerScaleMoveView--dealScale-缩小-mAngle/90%2==0---51->");
                            scale_will=mMediaData.width_to_HuaFu/mX;
                        }
                    } else {
                        if(mY*scale_will<mMediaData.height_to_HuaFu) {
                            CourseLogger.i("wjw02", "PlayerScaleMoveView--dealScale-缩小-mAngle/90%2==0---52->");
                            scale_will=mMediaData.height_to_HuaFu/mY;
                        }
                    }
                }
            }
            CourseLogger.i("wjw02", "PlayerScaleMoveView--dealScale--scale_will->"+scale_will+"-mMediaData.scale_w->"+mMediaData.scale_w);
            mMediaData.scale_h=mMediaData.scale_w=scale_will;

            sureCentrePerScope();
            dealMoveScope(mMediaData.centreX_Per,mMediaData.centreY_Per);

            editor_context.getInstance().updateMediaData(mMediaData);
            editor_context.getInstance().refresh();
            updateScaleState();
        }
        /**
         * Maps the span change to a new uniform scale and caps it at scale_max. When shrinking, it
         * raises the scale back so the frame still reaches the preview bound on its governing
         * side. It then recomputes the centre bounds and re-clamps the centre.
         */
        private void dealScale(float span) {
            float deffer=span-lastSpan;
            // Example: with targetScaleStandard 1000, fingers spreading by 200 px give per =
            // 200/1000*1.23 = 0.246, so a starting scale of 1.0 becomes 1.246.
            float per=deffer/ targetScaleStandard *1.23f;
            CourseLogger.i("wjw02", "PlayerScaleMoveView--dealScale--targetScaleStandard->"+ targetScaleStandard +"-per->"+per+"-deffer->"+deffer);
            float scale_will=lastMediaData_scale_w+per;

            // Growth stops at 6 (scale_max); the lower limit is applied only on the shrinking
            // branch.
            if(scale_will>scale_max){
                scale_will=scale_max;
            }

            //  限制缩小不会到画幅之外
            if (per > 0f) {//放大

            } else {//缩小
                // per of exactly 0 also takes this branch. The int cast and /90 %2 pick out
                // quarter turns: 90 and 270 give 1 and swap the shown width and height, while 0
                // and 180 give 0.
                float mX,mY;
                if (((int) mMediaData.mAngle) / 90 % 2 == 1) {
                    CourseLogger.i("wjw02", "PlayerScaleMoveView--dealScale-缩小-mAngle/90%2==1---21->");

                    mMediaData.getDirect();
                    mX = mMediaData.frame_height_show;
                    mY = mMediaData.frame_width_show;

                    // A frame wider than the preview aspect keeps its width at least
                    // width_to_HuaFu; otherwise its height stays at least height_to_HuaFu. For
                    // example, mX 1000, width_to_HuaFu 800 and scale_will 0.7 give 700 < 800, so
                    // scale_will becomes 0.8.
                    if (mX / mY > Fragment_SimpleEdit.previewAspect) {
                        if (mX * scale_will < mMediaData.width_to_HuaFu) {
                            CourseLogger.i("wjw02", "PlayerScaleMoveView--dealScale-缩小-mAngle/90%2==1---31->");
                            scale_will = mMediaData.width_to_HuaFu / mX;
                        }
                    } else {
                        if (mY * scale_will < mMediaData.height_to_HuaFu) {
                            CourseLogger.i("wjw02", "PlayerScaleMoveView--dealScale-缩小-mAngle/90%2==1---32->");
                            scale_will = mMediaData.height_to_HuaFu / mY;
                        }
                    }
                } else {
                    CourseLogger.i("wjw02", "PlayerScaleMoveView--dealScale-缩小-mAngle/90%2==0---41->");

                    mMediaData.getDirect();
                    mX = mMediaData.frame_width_show;
                    mY = mMediaData.frame_height_show;
                    if (mX / mY > Fragment_SimpleEdit.previewAspect) {
                        if (mX * scale_will < mMediaData.width_to_HuaFu) {
                            CourseLogger.i("wjw02", "PlayerScaleMoveView--dealScale-缩小-mAngle/90%2==0---51->");
                            scale_will = mMediaData.width_to_HuaFu / mX;
                        }
                    } else {
                        if (mY * scale_will < mMediaData.height_to_HuaFu) {
                            CourseLogger.i("wjw02", "PlayerScaleMoveView--dealScale-缩小-mAngle/90%2==0---52->");
                            scale_will = mMediaData.height_to_HuaFu / mY;
                        }
                    }
                }
            }
            CourseLogger.i("wjw02", "PlayerScaleMoveView--dealScale--scale_will->" + scale_will + "-mMediaData.scale_w->" + mMediaData.scale_w);
            // Width and height scales are set together, keeping the scale uniform, which
            // updateScaleState relies on when it compares scale_w with scale_h.
            mMediaData.scale_h = mMediaData.scale_w = scale_will;

            // A new scale changes how far the centre may move, so the bounds are recomputed first
            // and the current centre is then clamped into them. Zooming out this way pulls an
            // off-centre frame back toward 0.5.
            sureCentrePerScope();
            dealMoveScope(mMediaData.centreX_Per, mMediaData.centreY_Per);
            editor_context.getInstance().updateMediaData(mMediaData);
            editor_context.getInstance().refresh();

            updateScaleState();
        }

        @Override
        public boolean onScale(MScaleGestureDetector mSGD_) {
            CourseLogger.i("wjw02", "PlayerScaleMoveView--onScale-01->");
            // Each update recomputes from the baseline span, so missed intermediate events do not
            // change the scale reached.
            this.dealScale(mSGD_.getCurrentSpan());
            return true;
        }

        @Override
        public void onScaleEnd(MScaleGestureDetector mSGD_) {
            CourseLogger.i("wjw02", "PlayerScaleMoveView--onScaleEnd-01->");
            // The final span is applied once more, so the last finger position counts even if no
            // onScale followed it.
            scaleDMark=false;
            this.dealScale(mSGD_.getCurrentSpan());
        }
    }
    /**
     * Values saved in setTargetScaleStandard that dealCannel restores.
     */
    private float centreX_Per_original;
    private float centreY_Per_original;

    private float scale_w_original;

    /**
     * Mirror flags read once in setTargetScaleStandard; dealMove uses them to flip the drag delta.
     */
    private boolean isHorizontalMirror;

    private boolean scaleDMark=false;

    private boolean isPortaitMirror;

    /**
     * Inserts the outline, the hint text when present, and this view just after the preview, so
     * this view ends up on top of the three and gets the touches. Each is added only if it is not
     * already a child, so repeated calls add nothing twice.
     */
    public void addSelf(ViewGroup editor_layout_viewGroup,PreSurfaceView preSurfaceView) {
        // Insertion starts right after the preview and advances after each add, so the views stack
        // in the order they are added.
        int index=editor_layout_viewGroup.indexOfChild(preSurfaceView)+1;
        if(editor_layout_viewGroup.indexOfChild(previewViewRelative)==-1){
            if(index!=-1){
                editor_layout_viewGroup.addView(previewViewRelative,index);
                index=index+1;
            }
        }
        if(hintTextView != null){
            if(editor_layout_viewGroup.indexOfChild(hintTextView)==-1) {
                if (index != -1) {
                    editor_layout_viewGroup.addView(hintTextView, index);
                    index = index + 1;
                }
            }
        }
        if(editor_layout_viewGroup.indexOfChild(this)==-1){
            if(index!=-1){
                editor_layout_viewGroup.addView(this,index);
            }
        }
    }
    /**
     * Removes the same views, each only if present, so calling it when they were never added does
     * nothing.
     */
    public void removeSelf(ViewGroup editor_layout_viewGroup) {
        if(editor_layout_viewGroup.indexOfChild(previewViewRelative)!=-1)
            editor_layout_viewGroup.removeView(previewViewRelative);
        if(hintTextView != null){
            if(editor_layout_viewGroup.indexOfChild(hintTextView)!=-1)
                editor_layout_viewGroup.removeView(hintTextView);
        }
        if(editor_layout_viewGroup.indexOfChild(this)!=-1)
            editor_layout_viewGroup.removeView(this);
    }
    private float scaleIn_f;
    private float scaleOut_f;
    /**
     * Binds the view to a clip. targetScaleStandard is the number of pixels treated as one unit of
     * centre change, and the two buttons become presets whose state updateScaleState manages. It
     * also computes scaleIn_f and scaleOut_f, the scales at which each preset counts as already
     * applied.
     */
    public void setTargetScaleStandard(MediaData _mediaData, int _targetScaleStandard, View scaleIn, View scaleOut) {

        targetScaleStandard=_targetScaleStandard;
        mMediaData=_mediaData;
        this.scaleIn=scaleIn;
        this.scaleOut=scaleOut;

        scale_w_original=mMediaData.scale_w;
        centreX_Per_original=mMediaData.centreX_Per;
        centreY_Per_original=mMediaData.centreY_Per;

        isHorizontalMirror=mMediaData.isHorizontalMirror();
        isPortaitMirror=mMediaData.isPortaitMirror();

        // Float arithmetic makes this true only for multiples of 180 (0/90 = 0, 180/90 = 2), so
        // 90, 270 and any angle that is not a quarter turn take the else branch.
        if(mMediaData.mAngle/90f%2f==0f){
            scaleIn_f=1f;

            float curWH_Per_now;

            mMediaData.setWH_TO_HuaFu(Fragment_SimpleEdit.previewWidth, Fragment_SimpleEdit.previewHeight);

            curWH_Per_now=mMediaData.frame_width_show/mMediaData.frame_height_show;

            CourseLogger.i("wjw02", "PlayerScaleMoveView--setTargetScaleStandard-mAngle->0"+"-curWH_Per->"+curWH_Per_now+"-WH_Per_HuaFu->"+Fragment_SimpleEdit.previewAspect);

            // Unrotated, scaleIn_f is 1. A frame wider than the preview aspect gets scaleOut_f
            // from its height, and a narrower one from its width; for example, a shown height of
            // 900 with height_to_HuaFu 1200 gives 1.33.
            if(curWH_Per_now==Fragment_SimpleEdit.previewAspect){
                scaleOut_f=1f;
            }else if(curWH_Per_now>Fragment_SimpleEdit.previewAspect){
                scaleOut_f=mMediaData.height_to_HuaFu/mMediaData.frame_height_show;
            }else{
                scaleOut_f=mMediaData.width_to_HuaFu/mMediaData.frame_width_show;
            }
        }else{
            float BaseShowFrameWidth;//画幅框的尺寸
            float BaseShowFrameHeight;
            BaseShowFrameWidth=Fragment_SimpleEdit.previewWidth;//画幅框的尺寸
            BaseShowFrameHeight=Fragment_SimpleEdit.previewHeight;

            mMediaData.setWH_TO_HuaFu(BaseShowFrameWidth, BaseShowFrameHeight);

            float scale_TB,scale_LR;
            boolean FIT=false;

            int mDirect=mMediaData.getDirect();
            CourseLogger.i("wjw02","editor_context-dealRotateScaleByFit-mDirect->"+mDirect);

            float mX;
            float mY;

            mX=mMediaData.frame_height;
            mY=mMediaData.frame_width;
            if(mDirect==90||mDirect==270){
                mX=mMediaData.frame_width;
                mY=mMediaData.frame_height;
            }

            float curWH_Per_now;
            curWH_Per_now=mY/mX;

            CourseLogger.i("wjw02", "PlayerScaleMoveView--setTargetScaleStandard-mAngle->90"+"-curWH_Per_now->"+curWH_Per_now+"-WH_Per_HuaFu->"+Fragment_SimpleEdit.previewAspect);

            // scale_TB fits mX to the width bound and scale_LR fits mY to the height bound. The
            // test holds exactly when scale_TB is the smaller of the two, so scaleIn_f is the
            // smaller fit, which keeps both sides within the bounds.
            scale_TB = (mMediaData.width_to_HuaFu / mX);
            scale_LR = (mMediaData.height_to_HuaFu / mY);
            if (scale_TB * mY <= mMediaData.height_to_HuaFu) {//宽为基准适配，使得高度适配，
                FIT = true;
                scaleIn_f=scale_TB;

            } else {//高为基准适配，使得宽度适配
                FIT = false;
                scaleIn_f=scale_LR;
            }

            mMediaData.setWH_TO_HuaFu(Fragment_SimpleEdit.previewWidth,Fragment_SimpleEdit.previewHeight);

            float curWH_Per_now_1;
            curWH_Per_now_1=mMediaData.frame_width_show/mMediaData.frame_height_show;
            CourseLogger.i("wjw02", "editor_context-dealRotateScaleByClip-curWH_Per_now->"+curWH_Per_now_1+"-WH_Per_HuaFu->"+Fragment_SimpleEdit.previewAspect);
            // The same test is run on the shown size, and FIT now holds its result; scaleOut_f
            // takes the opposite, larger scale, so both sides reach at least the bounds.
            scale_TB = (mMediaData.width_to_HuaFu / mMediaData.frame_width_show);
            scale_LR = (mMediaData.height_to_HuaFu / mMediaData.frame_height_show);
            if (scale_TB * mMediaData.frame_height_show <= mMediaData.height_to_HuaFu) {
                FIT = true;
            } else {
                FIT = false;
            }

            if(FIT) {//高为基准适配，使得宽度适配
                scaleOut_f=scale_LR;
            }else{//宽为基准适配，使得高度适配
                scaleOut_f=scale_TB;
            }
        }

        CourseLogger.i("wjw02", "PlayerScaleMoveView--setTargetScaleStandard-scaleOut_f->"+scaleOut_f+"-scaleIn_f->"+scaleIn_f);
        CourseLogger.i("wjw02", "PlayerScaleMoveView--setTargetScaleStandard-this.mMediaData->"+this.mMediaData);
        CourseLogger.i("wjw02", "PlayerScaleMoveView--setTargetScaleStandard-scale_w_original->"+scale_w_original);
        CourseLogger.i("wjw02", "PlayerScaleMoveView--setTargetScaleStandard-centreX_Per_original->"+centreX_Per_original);
        CourseLogger.i("wjw02", "PlayerScaleMoveView--setTargetScaleStandard-centreY_Per_original->"+centreY_Per_original);
        CourseLogger.i("wjw02", "PlayerScaleMoveView--setTargetScaleStandard-isHorizontalMirror->"+isHorizontalMirror);
        CourseLogger.i("wjw02", "PlayerScaleMoveView--setTargetScaleStandard-isPortaitMirror->"+isPortaitMirror);
        CourseLogger.i("wjw02", "PlayerScaleMoveView--setTargetScaleStandard-Fragment_SimpleEdit.previewWidth->"+Fragment_SimpleEdit.previewWidth);
        CourseLogger.i("wjw02", "PlayerScaleMoveView--setTargetScaleStandard-Fragment_SimpleEdit.previewHeight->"+Fragment_SimpleEdit.previewHeight);

        // Sizes are reset to the preview before the bounds are computed. sureScaleVisible must run
        // before updateScaleState because it may turn scale_visible off and hide the buttons.
        mMediaData.setWH_TO_HuaFu(Fragment_SimpleEdit.previewWidth, Fragment_SimpleEdit.previewHeight);

        sureCentrePerScope();
        sureScaleVisible();

        updateScaleState();
    }
    /**
     * Derives how far the centre may move on each axis from how much the scaled frame overflows
     * the preview; an axis that fits is locked at 0.5.
     */
    public void sureCentrePerScope() {
        CourseLogger.i("wjw02", "PlayerScaleMoveView--sureCentrePerScope-01->");
        // Java's % keeps the sign, so a negative angle, or one that is not a quarter turn, matches
        // neither branch and leaves the previous bounds unchanged.
        int mAngle=(int)mMediaData.mAngle%360;
        mMediaData.setWH_TO_HuaFu(Fragment_SimpleEdit.previewWidth, Fragment_SimpleEdit.previewHeight);
        if ((mAngle == 0) || (mAngle == 180)) {
            float scale_X_will = mMediaData.frame_width_show * mMediaData.scale_w ;
            float scale_Y_will = mMediaData.frame_height_show * mMediaData.scale_h ;
            if (scale_X_will <= mMediaData.width_to_HuaFu) {
                centreX_max = 0.5f;
                centreX_min = 0.5f;
            } else {
                // The centre can shift by half the overflow, taken as a fraction of the bound. For
                // example, a scaled width of 1200 against 800 overflows by 400; half is 200, and
                // 200/800 = 0.25, so centreX ranges from 0.25 to 0.75.
                centreX_min = 0.5f - (((scale_X_will - mMediaData.width_to_HuaFu) / 2) / mMediaData.width_to_HuaFu);
                centreX_max = 0.5f +(((scale_X_will - mMediaData.width_to_HuaFu) / 2) / mMediaData.width_to_HuaFu);
            }
            if (scale_Y_will <= mMediaData.height_to_HuaFu) {
                centreY_max = 0.5f;
                centreY_min = 0.5f;
            } else {
                centreY_min = 0.5f - (((scale_Y_will - mMediaData.height_to_HuaFu) / 2) / mMediaData.height_to_HuaFu);
                centreY_max = 0.5f + (((scale_Y_will - mMediaData.height_to_HuaFu) / 2) / mMediaData.height_to_HuaFu);
            }
        } else if (mAngle == 90 || mAngle == 270) {
            // Quarter turns swap which shown dimension lies along the preview's width.
            float scale_X_will = mMediaData.frame_height_show * mMediaData.scale_w ;
            float scale_Y_will = mMediaData.frame_width_show * mMediaData.scale_h ;
            if (scale_X_will <= mMediaData.width_to_HuaFu) {
                centreX_max = 0.5f;
                centreX_min = 0.5f;
            } else {
                centreX_min = 0.5f - (((scale_X_will - mMediaData.width_to_HuaFu) / 2) / mMediaData.width_to_HuaFu);
                centreX_max = 0.5f +(((scale_X_will - mMediaData.width_to_HuaFu) / 2) / mMediaData.width_to_HuaFu);
            }
            if (scale_Y_will <= mMediaData.height_to_HuaFu) {
                centreY_max = 0.5f;
                centreY_min = 0.5f;
            } else {
                centreY_min = 0.5f - (((scale_Y_will - mMediaData.height_to_HuaFu) / 2) / mMediaData.height_to_HuaFu);
                centreY_max = 0.5f + (((scale_Y_will - mMediaData.height_to_HuaFu) / 2) / mMediaData.height_to_HuaFu);
            }
        }
        CourseLogger.i("wjw02", "PlayerScaleMoveView--sureCentrePerScope-centreX_min->" + centreX_min+"-centreX_max->"+centreX_max);
        CourseLogger.i("wjw02", "PlayerScaleMoveView--sureCentrePerScope-centreY_min->" + centreY_min+"-centreY_max->"+centreY_max);
    }

    /**
     * Hides both preset buttons when the frame, with its sides swapped for a 90 or 270 direction,
     * already has the preview's aspect ratio within 0.005. scale_visible then stays false, so
     * updateScaleState leaves the buttons alone until this runs again.
     */
    public void sureScaleVisible(){
        scale_visible=true;
        int tempDIRECT = mMediaData.getDirect();
        float frame_width,frame_height;
        frame_width=mMediaData.frame_width;
        frame_height=mMediaData.frame_height;
        if (tempDIRECT == 90 || tempDIRECT == 270) {
            frame_width = mMediaData.frame_height;
            frame_height = mMediaData.frame_width;
        }
        if(Math.abs(frame_width / frame_height - Fragment_SimpleEdit.previewAspect)<0.005) {
            scale_visible=false;
            scaleIn.setAlpha(PlayerScaleMoveViewHelper.in_out_alpha_0);
            scaleIn.setEnabled(PlayerScaleMoveViewHelper.in_out_unable);
            scaleOut.setAlpha(PlayerScaleMoveViewHelper.in_out_alpha_0);
            scaleOut.setEnabled(true);
        }
    }

    /**
     * Dims and disables a preset button when the clip is centred, uniformly scaled and at that
     * button's scale, and restores the button otherwise. The comparisons use exact float equality,
     * so a centre merely dragged close to 0.5 leaves the buttons active.
     */
    public void updateScaleState() {
        if(scale_visible){
            if(mMediaData.centreX_Per==0.5f&&mMediaData.centreY_Per==0.5f&&mMediaData.scale_w==mMediaData.scale_h&&mMediaData.scale_h==scaleIn_f){
                scaleIn.setAlpha(PlayerScaleMoveViewHelper.in_out_alpha_0_3);
                scaleIn.setEnabled(PlayerScaleMoveViewHelper.in_out_unable);
            }else{
                scaleIn.setAlpha(1.0f);
                scaleIn.setEnabled(true);
            }
            if(mMediaData.centreX_Per==0.5f&&mMediaData.centreY_Per==0.5f&&mMediaData.scale_w==mMediaData.scale_h&&mMediaData.scale_h==scaleOut_f){
                scaleOut.setAlpha(PlayerScaleMoveViewHelper.in_out_alpha_0_3);
                scaleOut.setEnabled(PlayerScaleMoveViewHelper.in_out_unable);
            }else{
                scaleOut.setAlpha(1.0f);
                scaleOut.setEnabled(true);
            }
        }

    }
    private TextView hintTextView;

    private View scaleIn;
    private View scaleOut;
    private RelativeLayout previewViewRelative;

    /**
     * Baseline centre captured when a drag passes the slop or a pinch begins; both gestures add
     * their offsets to it.
     */
    private float centreY_Per_Last;
    private float centreX_Per_Last;
    /**
     * Centre bounds written by sureCentrePerScope; they start at 0.
     */
    private float centreX_min=0f;
    private float centreX_max=0f;
    private float centreY_min=0f;
    private float centreY_max=0f;
    /**
     * Pixels of finger travel that equal a change of 1.0 in centre fraction, or 1.23 in scale
     * during a pinch.
     */
    private int targetScaleStandard;
    private float scale_min=0f;
    /**
     * Upper limit for the pinch scale.
     */
    private float scale_max=6f;

    private boolean scale_visible=true;


    public void dealSure() {

    }

    /**
     * Restores the scale and centre saved when setTargetScaleStandard ran, pushes them to the
     * editor and refreshes the buttons.
     */
    public void dealCannel() {


        // scale_h is reset to the saved scale_w, so a clip that started with unequal scales comes
        // back uniform.
        mMediaData.scale_h=mMediaData.scale_w=scale_w_original;
        mMediaData.centreX_Per=centreX_Per_original;
        mMediaData.centreY_Per=centreY_Per_original;

        editor_context.getInstance().updateMediaData(mMediaData);
        editor_context.getInstance().refresh();

        updateScaleState();
    }
}
