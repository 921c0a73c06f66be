/*
 * Turns touches on the children of a SubtitleView into move, scale, rotate, clip and action-button
 * callbacks. onTouchEvent handles ordinary stickers and subtitles itself and passes
 * picture-in-picture and progress children to onTouchEvent_PIP. Both paths keep per-gesture
 * references in the old* fields, which are reset on down, pointer changes and up, so each move
 * reports a delta from the previous event. The controlView mode, set by action-box buttons or
 * setControlView, chooses between rotating, dragging one clip edge, and plain move or scale. The
 * listeners, SubtitleView and SubtitleViewTouchFull should be set before touches arrive, because
 * the rotate and clip paths read them.
 */
package com.media.editor.video;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.helper.SubtitleViewLineHelper;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;

import common.logger.Logger2;

import java.util.HashMap;

/**
 * <br> ClassName:   GestureDetector
 * <br> Description: 手势检测器
 */

public class GestureDetector {
    /**
     * Child currently being handled. It is replaced whenever a touch method receives a different
     * child, and the delete button reloads it from the SubtitleView.
     */
    SubtitleView.BaseChildView baseChildView;
    SubtitleView.ControlActionView controlActionView;
    private int topMargin_last;
    private float leftMargin_last;
    private int bottomMargin_last;
    private float rightMargin_last;
    /**
     * Clip margin of the dragged edge, taken when the finger goes down. Each move adds the
     * projected finger travel to this starting value rather than to the last margin, so rounding
     * never builds up.
     */
    private int margin_last;
    private float p_left_last;
    private float p_right_last;
    /**
     * Set once a third pointer appears. While it is set, moves and pointer changes are ignored,
     * and the next up only clears it, so that gesture ends without an onUp callback.
     */
    private boolean moreThan2Fingers;
    /**
     * Reference point for move deltas: the single finger's last position, or the midpoint of the
     * first two fingers while two are down.
     */
    private float oldX;
    private float oldY;
    /**
     * Position of the first finger at ACTION_DOWN. The one-finger scale helpers compare it with
     * the centre to tell whether the drag started left or right (above or below) of it.
     */
    private float downX;
    private float downY;
    /**
     * Angle in degrees, from atan2 and so in the range -180 to 180, seen at the previous rotation
     * event. Exactly 0 means no reference: the next rotation call only stores its angle and
     * reports 0.
     */
    private float oldTanDeg;
    /**
     * Previous horizontal and vertical spans for the per-axis scale deltas. 0 means no reference
     * yet, so the next call reports 0.
     */
    private float oldScaledX;
    private float oldScaledY;
    /**
     * Previous distance for the scale delta. The two-finger, one-finger and rotate-handle scale
     * helpers all share it, so every reset must happen before switching between them. 0 means no
     * reference.
     */
    private float old2FingersDistance;
    /**
     * Event time of the previous handled event; moves report the milliseconds elapsed since it.
     */
    private long oldTimestamp;
    /**
     * Direction flag handed to onScaled. The two-finger path sets it from the sign of the distance
     * change; the rotate-handle path sets it true and lets the one-finger helpers clear it.
     */
    private boolean isScaleBig;
    GestureListener gestureListener;
    private GestureListenerPIP gestureListenerPIP;
    GestureDetectorListener gestureDetectorListener;
    /**
     * Pi over 180 as a float; RADIAN_TO_DEGREE below is its inverse and converts every atan2
     * result here to degrees.
     */
    public static final float DEGREE_TO_RADIAN = 0.017453292F;
    private static final float RADIAN_TO_DEGREE = 57.29578F;
    /**
     * The rotation helpers use the literal 180 for their wrap check rather than these constants.
     */
    private static final float MAX_DEGREES_IN_TWO_MOVE_EVENTS = 180.0F;
    private static final float REFERENCE_DEGREES = 180.0F;
    /**
     * Fixed at 1 in the constructor; adsorbToDegree uses the same one-degree snap window as a
     * literal.
     */
    private final int ROTATE_ABSORB_MIN_DEGREE;
    private final String TAG;
    /**
     * Obtained once in the constructor and fed every event of onTouchEvent; it is cleared on each
     * ACTION_UP after the fling velocities are read. The picture-in-picture path does not feed it.
     */
    private VelocityTracker vt;
    /**
     * Computes a child's placed vertex array from container size, child size, scale, angle and
     * translation; getViewCenterPos reads it.
     */
    private SubtitleViewLineHelper subtitleViewLineHelper;
    /**
     * Current interaction mode. NONE means plain move and scale; up and cancel put it back to
     * NONE.
     */
    ControlView controlView;
    SubtitleView mSubtitleView;
    private View ivLeftResize;
    private View ivTopResize;
    private View ivRightResize;
    private View ivBottomResize;
    /**
     * 1x1 view created once, from the context of the first SubtitleView passed to setSubtitleView.
     */
    private View pointView;
    /**
     * Normalized angle from the previous adsorbToDegree call. Comparing it with the current angle
     * tells which way the user is turning.
     */
    private float lastDegree;
    private Vibrator vibrator;
    /**
     * Origin from which the rotate handle measures its scale distance. In picture-in-picture mode
     * getRotatedDegEventsPIP_scale sets it to the centre view's position inside the touch layer.
     */
    float rotate_scale_down_x;
    float rotate_scale_down_y;
    /**
     * When true, the rotate handle scales as well as rotates. setControlView clears it, so
     * set_rotate_scale_mark must be called after setControlView.
     */
    private boolean rotate_scale_mark;
    private float targetCentreXToBigParent;
    private float targetCentreYToBigParent;
    /**
     * True once a two-finger picture-in-picture scale has stored the margin fractions for this
     * pinch. It is cleared on down, on up, and when a pointer leaves with at most two down.
     */
    boolean onScaledStart;
    /**
     * -2 means the one-finger picture-in-picture move must re-anchor oldX and oldY before its next
     * delta. Otherwise it holds the pointer index recorded at that time.
     */
    private int first_id;
    /**
     * Pointer count of the latest picture-in-picture event, including a pointer that is just
     * leaving.
     */
    private int allPointerCount;
    /**
     * Action box of the picture-in-picture child, captured on a single-finger down. Its four
     * layout margins are the clip edges.
     */
    private RelativeLayout actionBoxHere;
    private int[] xy_center;
    private int[] xy_baseChildView;
    private int[] xy_subtitleView;
    private int[] xy_subtitleViewTouchFull;
    /**
     * Centres of the dragged handle and of the opposite handle, relative to the touch layer, with
     * y negated so it grows upward.
     */
    private int[] xy_clip_start;
    private int[] xy_clip_end;
    /**
     * Offset, in the child's rotated frame, between the handle centre and the finger at down.
     * clipTransMoveXY adds it to every move, so the first move maps exactly onto the handle and
     * the edge does not jump.
     */
    private float x_clip_differ_last;
    private float y_clip_differ_last;
    /**
     * Handle centres rotated into the child's unrotated frame. The clip branches subtract the
     * moving finger's transformed position from clip_start_trans_x or clip_start_trans_y.
     */
    double clip_start_trans_x;
    double clip_start_trans_y;
    double clip_end_trans_x;
    double clip_end_trans_y;
    private SubtitleView.SubtitleViewTouchFull mSubtitleViewTouchFull;
    /**
     * Upper bound for the dragged clip margin, computed at down so the clip keeps at least
     * minClipSize on the picture.
     */
    int maxMargin;
    private double resize_differ_last;

    /**
     * Starts with no rotation, scale or move reference, mode NONE, first_id at the -2 re-anchor
     * sentinel, and isScaleBig true.
     */
    public GestureDetector() {
        this.TAG = "GestureDetector";
        this.moreThan2Fingers = false;
        this.oldX = 0.0F;
        this.oldY = 0.0F;
        this.downX = 0.0F;
        this.downY = 0.0F;
        this.oldTanDeg = 0.0F;
        this.oldScaledX = 0.0F;
        this.oldScaledY = 0.0F;
        this.old2FingersDistance = 0.0F;
        this.oldTimestamp = 0L;
        this.isScaleBig = true;
        this.ROTATE_ABSORB_MIN_DEGREE = 1;
        this.vt = VelocityTracker.obtain();
        this.subtitleViewLineHelper = new SubtitleViewLineHelper();
        this.controlView = GestureDetector.ControlView.NONE;
        this.rotate_scale_mark = false;
        this.onScaledStart = false;
        this.first_id = -2;
        this.allPointerCount = 0;
        this.actionBoxHere = null;
        this.xy_center = new int[2];
        this.xy_baseChildView = new int[2];
        this.xy_subtitleView = new int[2];
        this.xy_subtitleViewTouchFull = new int[2];
        this.xy_clip_start = new int[2];
        this.xy_clip_end = new int[2];
    }

    /**
     * Signed distance of pointInLine along the direction from endPoint toward startPoint, measured
     * from endPoint. For start (0,10), end (0,0) and point (3,4): vec (0,10), dot 0*3 + 10*4 = 40,
     * divided by length 10 gives 4. Points beyond endPoint, away from startPoint, give negative
     * values. If the two points coincide the divisor is 0 and the double result is NaN or
     * infinite.
     */
    private double calculateProjection(Point startPoint, Point endPoint, Point pointInLine) {
        float linep1x = (float) startPoint.x;
        float linep1y = (float) startPoint.y;
        float linep2x = (float) endPoint.x;
        float linep2y = (float) endPoint.y;
        float p3x = (float) pointInLine.x;
        float p3y = (float) pointInLine.y;
        double vec_x = linep1x - linep2x;
        double vec_y = linep1y - linep2y;
        double projection = ((p3x - linep2x) * vec_x + (p3y - linep2y) * vec_y) / Math.sqrt(vec_x * vec_x + vec_y * vec_y);
        return projection;
    }

    /**
     * Clears the three scale references, so the first move with the new pointer sets fresh
     * baselines and reports 0 instead of jumping from a span measured with other fingers.
     */
    private void dealActionPointerDown(MotionEvent event) {
        CourseLogger.i("wjw04", "GestureDetector-dealActionPointerDown-allPointerCount->" + this.allPointerCount);
        this.oldScaledX = 0.0F;
        this.oldScaledY = 0.0F;
        this.old2FingersDistance = 0.0F;
    }

    /**
     * Runs on ACTION_POINTER_UP, where the event still contains the leaving pointer, so indices 0
     * and 1 both exist. Setting first_id to -2 makes the one-finger move re-anchor. A rotation
     * ends here. Bottom and right resizes keep all their state. Any other mode resets the scale
     * baselines and puts the move reference at the two-finger midpoint.
     */
    private void dealActionPointerUp(MotionEvent event) {
        CourseLogger.i("wjw04", "GestureDetector-dealActionPointerDown-dealActionPointerUp->" + this.allPointerCount);
        this.first_id = -2;
        if (this.controlView == ControlView.ROTATE) {
            this.controlView = ControlView.NONE;
        } else if (this.controlView != ControlView.BOTTOM_RESIZE && this.controlView != ControlView.RIGHT_RESIZE) {
            this.oldScaledX = 0.0F;
            this.oldScaledY = 0.0F;
            this.old2FingersDistance = 0.0F;
            this.oldX = (event.getX(0) + event.getX(1)) / 2.0F;
            this.oldY = (event.getY(0) + event.getY(1)) / 2.0F;
            this.oldTimestamp = event.getEventTime();
        }

    }

    /**
     * Moves the pivot of baseChildView onto its action box's pivot and stores that pivot on the
     * sticker as fractions of the child size. Changing the pivot of a rotated or scaled view
     * shifts where it is drawn. The hit rectangle is therefore compared before and after, and the
     * difference is added to the translation. For example, if the left edge goes from 100 to 90,
     * translateX grows by 10 and the child stays in place.
     */
    private void dealROTATE_down(MotionEvent event) {
        this.oldTanDeg = 0.0F;
        View view_rlActionBox = this.baseChildView.getRlActionBox();
        float pX = view_rlActionBox.getPivotX();
        float pY = view_rlActionBox.getPivotY();
        float px = view_rlActionBox.getX();
        float py = view_rlActionBox.getY();
        float absPivotx = pX + px;
        float absPivoty = pY + py;
        // Converts the absolute pivot to a fraction of the child: a pivot at 150 in a 300-wide
        // child gives 0.5.
        float pivotPerX = absPivotx / (float) this.baseChildView.getWidth();
        float pivotPerY = absPivoty / (float) this.baseChildView.getHeight();
        this.baseChildView.getBaseSticker().pivotPerX = pivotPerX;
        this.baseChildView.getBaseSticker().pivotPerY = pivotPerY;
        float p_after_pivotX = pivotPerX * (float) this.baseChildView.getWidth();
        float p_after_pivotY = pivotPerY * (float) this.baseChildView.getHeight();
        Rect rect = new Rect();
        this.baseChildView.getHitRect(rect);
        this.baseChildView.setPivotX(p_after_pivotX);
        this.baseChildView.setPivotY(p_after_pivotY);
        Rect rect2 = new Rect();
        this.baseChildView.getHitRect(rect2);
        // The difference between the old and new hit rectangles is exactly the visual shift caused
        // by the pivot change; it is applied both to the stored translate values and to the view's
        // translation.
        int deltaX = rect.left - rect2.left;
        int deltaY = rect.top - rect2.top;
        this.baseChildView.setTranslateX(this.baseChildView.getTranslateX() + (float) deltaX);
        this.baseChildView.setTranslateY(this.baseChildView.getTranslateY() + (float) deltaY);
        this.baseChildView.setTranslationX(this.baseChildView.getTranslateX());
        this.baseChildView.setTranslationY(this.baseChildView.getTranslateY());
        // With rotate-and-scale on, the clip margins are recorded as fractions of the picture
        // size: a top margin of 40 on a 400 px picture is 0.1. The centre view's screen location
        // is also stored. getRotatedDegEventsPIP_scale then sets the scale origin and primes
        // old2FingersDistance, so the first rotate move scales relative to this finger position.
        if (this.rotate_scale_mark) {
            this.rotate_scale_down_x = event.getX();
            this.rotate_scale_down_y = event.getY();
            float p_width = (float) this.baseChildView.getIv().getWidth();
            float p_height = (float) this.baseChildView.getIv().getHeight();
            RelativeLayout.LayoutParams p_param = (RelativeLayout.LayoutParams) view_rlActionBox.getLayoutParams();
            this.baseChildView.topMarginPercent = (float) p_param.topMargin / p_height;
            this.baseChildView.bottomMarginPercent = (float) p_param.bottomMargin / p_height;
            this.baseChildView.leftMarginPercent = (float) p_param.leftMargin / p_width;
            this.baseChildView.rightMarginPercent = (float) p_param.rightMargin / p_width;
            this.baseChildView.getPIPCenterShowView().getLocationOnScreen(this.baseChildView.locationOnScreen);
            this.getRotatedDegEventsPIP_scale(event);
        }

    }

    /**
     * Rotates point A about the given centre by rotatedDegree degrees, using the standard rotation
     * matrix. Screen y grows downward, so positive angles turn clockwise on screen. For example,
     * (10,0) about (0,0) by 90 gives x = 10*0 - 0*1 = 0 and y = 10*1 + 0*0 = 10, a point below the
     * centre. The result is truncated to int.
     */
    private Point getAfterDegreePos(float Ax, float Ay, float rotatedDegree, float rotateCenterX, float rotateCenterY) {
        double rotateCenterTo_x_length = (double) (Ax - rotateCenterX);
        double rotateCenterTo_y_length = (double) (Ay - rotateCenterY);
        double pi_degree = (double) rotatedDegree * (Math.PI / 180.0D);
        double afterDegree_x = rotateCenterTo_x_length * Math.cos(pi_degree) - rotateCenterTo_y_length * Math.sin(pi_degree) + (double) rotateCenterX;
        double afterDegree_y = rotateCenterTo_x_length * Math.sin(pi_degree) + rotateCenterTo_y_length * Math.cos(pi_degree) + (double) rotateCenterY;
        return new Point((int) afterDegree_x, (int) afterDegree_y);
    }

    /**
     * Finds the midpoints of the four edges of the child's image in parent coordinates, rotated
     * with the child about the image centre. The array order is top, left, bottom, right;
     * resizeBaseChildView pairs indices 0 with 2 and 1 with 3.
     */
    private Point[] getBaseChildViewResizePos() {
        float ix = this.baseChildView.getIv().getX();
        float iy = this.baseChildView.getIv().getY();
        float degree = this.baseChildView.getRotateDeg();
        float vx = this.baseChildView.getX();
        float vy = this.baseChildView.getY();
        float width = (float) this.baseChildView.getIv().getWidth();
        float height = (float) this.baseChildView.getIv().getHeight();
        float rlx = ix + vx;
        float rly = iy + vy;
        float rotateCenterX = rlx + width / 2.0F;
        float rotateCenterY = rly + height / 2.0F;
        Point topPoint = this.getAfterDegreePos(rotateCenterX, rly, degree, rotateCenterX, rotateCenterY);
        Point leftPoint = this.getAfterDegreePos(rlx, rotateCenterY, degree, rotateCenterX, rotateCenterY);
        Logger2.e("GestureDetector", " leftPoint.x: " + leftPoint.x + "  leftPoint.y: " + leftPoint.y);
        Point bottomPoint = this.getAfterDegreePos(rotateCenterX, rly + height, degree, rotateCenterX, rotateCenterY);
        Point rightPoint = this.getAfterDegreePos(rlx + width, rotateCenterY, degree, rotateCenterX, rotateCenterY);
        Logger2.e("GestureDetector", " rightPoint.x: " + rightPoint.x + "  rightPoint.y: " + rightPoint.y);
        return new Point[]{topPoint, leftPoint, bottomPoint, rightPoint};
    }

    /**
     * One-finger horizontal scale span: twice the horizontal distance from the finger to the
     * centre. The centre is half the SubtitleView width plus the child's translateX. With the
     * centre at 500 and the finger at 650 the span is 300; a previous 280 gives a delta of 20. The
     * first call after a reset stores the span and returns 0.
     */
    private float getDeltaScaledXBetween1Events(MotionEvent event) {
        if (this.baseChildView == null) {
            Logger2.h("GestureDetector", "baseChildView == null");
            return 0.0F;
        } else {
            float child_x = this.baseChildView.getTranslateX();
            this.baseChildView.getTranslateY();
            int width = this.mSubtitleView.getWidth();
            int height = this.mSubtitleView.getHeight();
            float centre_x = (float) (width / 2) + child_x;
            float tanDeg;
            // Clears isScaleBig when the finger moves back toward the side it started from, that
            // is rightward after starting left of the centre, or leftward after starting right of
            // it. The caller sets the flag true first, and each axis helper can only clear it.
            if (this.downX < centre_x && this.oldX < event.getX(0)) {
                this.isScaleBig = false;
            } else if (this.downX > centre_x && this.oldX > event.getX(0)) {
                this.isScaleBig = false;
            }

            Logger2.e("GestureDetector", "isScaleBig: " + this.isScaleBig + "  downX: " + this.downX + " centerX :" + centre_x + "    oldX: " + this.oldX + " curX: " + event.getX(0));
            tanDeg = Math.abs(centre_x - event.getX(0)) * 2.0F;
            if (this.oldScaledX == 0.0F) {
                this.oldScaledX = tanDeg;
                return 0.0F;
            } else {
                float delta = tanDeg - this.oldScaledX;
                this.oldScaledX = tanDeg;
                return delta;
            }
        }
    }

    /**
     * Horizontal span between the first two pointers, returned as the change since the last call.
     * 100 then 120 gives 20; the first call after a reset gives 0.
     */
    private float getDeltaScaledXBetween2Events(MotionEvent event) {
        float tanDeg = Math.abs(event.getX(1) - event.getX(0));
        if (this.oldScaledX == 0.0F) {
            this.oldScaledX = tanDeg;
            return 0.0F;
        } else {
            float delta = tanDeg - this.oldScaledX;
            this.oldScaledX = tanDeg;
            return delta;
        }
    }

    /**
     * Vertical twin of the one-finger X helper. The centre is half the SubtitleView height plus
     * translateY, and the span is twice the finger's vertical distance from it.
     */
    private float getDeltaScaledYBetween1Events(MotionEvent event) {
        if (this.baseChildView == null) {
            Logger2.h("GestureDetector", "baseChildView == null");
            return 0.0F;
        } else {
            this.baseChildView.getTranslateX();
            float child_y = this.baseChildView.getTranslateY();
            int width = this.mSubtitleView.getWidth();
            int height = this.mSubtitleView.getHeight();
            float centreX = (float) (height / 2) + child_y;
            float tanDeg;
            if (this.downY < centreX && this.oldY < event.getY(0)) {
                this.isScaleBig = false;
            } else if (this.downY > centreX && this.oldY > event.getY(0)) {
                this.isScaleBig = false;
            }

            tanDeg = Math.abs(centreX - event.getY(0)) * 2.0F;
            if (this.oldScaledY == 0.0F) {
                this.oldScaledY = tanDeg;
                return 0.0F;
            } else {
                float delta = tanDeg - this.oldScaledY;
                this.oldScaledY = tanDeg;
                return delta;
            }
        }
    }

    /**
     * Vertical span between the first two pointers, returned as the change since the last call,
     * with 0 on the first call after a reset.
     */
    private float getDeltaScaledYBetween2Events(MotionEvent event) {
        float tanDeg = Math.abs(event.getY(1) - event.getY(0));
        if (this.oldScaledY == 0.0F) {
            this.oldScaledY = tanDeg;
            return 0.0F;
        } else {
            float delta = tanDeg - this.oldScaledY;
            this.oldScaledY = tanDeg;
            return delta;
        }
    }

    /**
     * Angle of the line from pointer 0 to pointer 1, returned as the change from the previous
     * call. A step across the ±180 seam is dropped and only re-references. From 170 to -175 the
     * gap is 345; the old angle is positive and the new one negative, so the result is 0 rather
     * than -345. From 10 to 15 the result is 5.
     */
    private float getRotatedDegBetween2Events(MotionEvent event) {
        float dx = event.getX(1) - event.getX(0);
        float dy = event.getY(1) - event.getY(0);
        Logger2.e("GestureDetector", "  event.getX(0): " + event.getX(0) + "  event.getY(0): " + event.getY(0));
        Logger2.e("GestureDetector", "  event.getX(1): " + event.getX(1) + "  event.getY(1): " + event.getY(1));
        float tanDeg = RADIAN_TO_DEGREE * (float) Math.atan2((double) dy, (double) dx);
        if (this.oldTanDeg != 0.0F && (tanDeg - this.oldTanDeg <= 180.0F || tanDeg < 0.0F || this.oldTanDeg > 0.0F) && (this.oldTanDeg - tanDeg <= 180.0F || this.oldTanDeg < 0.0F || tanDeg > 0.0F)) {
            float deltaDeg = tanDeg - this.oldTanDeg;
            this.oldTanDeg = tanDeg;
            return deltaDeg;
        } else {
            this.oldTanDeg = tanDeg;
            return 0.0F;
        }
    }

    /**
     * One-finger rotate: angle of the finger around the point returned by getViewCenterPos,
     * reported as the change since the last call with the same seam rule as the two-finger
     * version. It returns 0 when there is no child or no such point. If reading the coordinates
     * throws, dx and dy stay 0 and atan2 gives 0.
     */
    private float getRotatedDegEvents(MotionEvent event) {
        int[] mP2 = this.getViewCenterPos();
        if (mP2 == null) {
            return 0.0F;
        } else {
            float dx = 0.0F;
            float dy = 0.0F;

            try {
                dx = event.getX(0) - (float) mP2[0];
                dy = event.getY(0) - (float) mP2[1];
            } catch (Exception e) {
                e.printStackTrace();
            }

            float tanDeg = RADIAN_TO_DEGREE * (float) Math.atan2((double) dy, (double) dx);
            if (this.oldTanDeg != 0.0F && (tanDeg - this.oldTanDeg <= 180.0F || tanDeg < 0.0F || this.oldTanDeg > 0.0F) && (this.oldTanDeg - tanDeg <= 180.0F || this.oldTanDeg < 0.0F || tanDeg > 0.0F)) {
                float deltaDeg = tanDeg - this.oldTanDeg;
                this.oldTanDeg = tanDeg;
                return deltaDeg;
            } else {
                this.oldTanDeg = tanDeg;
                return 0.0F;
            }
        }
    }

    /**
     * Rotate-handle angle for picture-in-picture children. The centre view's screen position is
     * turned into touch-layer coordinates by subtracting the touch layer's own screen position, so
     * the event coordinates must be relative to that layer. The delta and seam rule are the same
     * as in the other rotation helpers.
     */
    private float getRotatedDegEventsPIP(MotionEvent event) {
        int[] xy_center = new int[2];
        int[] xy_mSubtitleViewTouchFull = new int[2];
        this.baseChildView.getPIPCenterShowView().getLocationOnScreen(xy_center);
        this.mSubtitleViewTouchFull.getLocationOnScreen(xy_mSubtitleViewTouchFull);
        CourseLogger.i("wjw02", "GestureDetector-getRotatedDegEventsPIP-xy_center[0]->" + xy_center[0] + "-xy_center[1]->" + xy_center[1]);
        CourseLogger.i("wjw02", "GestureDetector-getRotatedDegEventsPIP-xy_mSubtitleViewTouchFull[0]->" + xy_mSubtitleViewTouchFull[0] + "-xy_mSubtitleViewTouchFull[1]->" + xy_mSubtitleViewTouchFull[1]);
        xy_center[0] -= xy_mSubtitleViewTouchFull[0];
        xy_center[1] -= xy_mSubtitleViewTouchFull[1];
        CourseLogger.i("wjw02", "GestureDetector-getRotatedDegEventsPIP-2-xy_center[0]->" + xy_center[0] + "-xy_center[1]->" + xy_center[1]);
        float dx = event.getX(0) - (float) xy_center[0];
        float dy = event.getY(0) - (float) xy_center[1];
        CourseLogger.i("wjw02", "GestureDetector-getRotatedDegEventsPIP-2-event.getX(0)->" + event.getX(0) + "-event.getY(0)->" + event.getY(0));
        CourseLogger.i("wjw02", "GestureDetector-getRotatedDegEventsPIP-spanX->" + dx + "-spanY->" + dy);
        float tanDeg = RADIAN_TO_DEGREE * (float) Math.atan2((double) dy, (double) dx);
        if (this.oldTanDeg != 0.0F && (tanDeg - this.oldTanDeg <= 180.0F || tanDeg < 0.0F || this.oldTanDeg > 0.0F) && (this.oldTanDeg - tanDeg <= 180.0F || this.oldTanDeg < 0.0F || tanDeg > 0.0F)) {
            float deltaDeg = tanDeg - this.oldTanDeg;
            this.oldTanDeg = tanDeg;
            return deltaDeg;
        } else {
            this.oldTanDeg = tanDeg;
            return 0.0F;
        }
    }

    /**
     * Sets rotate_scale_down_x and rotate_scale_down_y to the picture-in-picture centre in
     * touch-layer coordinates and primes old2FingersDistance with the finger's distance from it.
     * The next getScaledDistanceByRotateEvents then returns a delta instead of 0. A finger 100 px
     * right of and 100 px below the centre gives about 141.4.
     */
    private double getRotatedDegEventsPIP_scale(MotionEvent event) {
        int[] xy_center = new int[2];
        int[] xy_mSubtitleViewTouchFull = new int[2];
        this.baseChildView.getPIPCenterShowView().getLocationOnScreen(xy_center);
        this.mSubtitleViewTouchFull.getLocationOnScreen(xy_mSubtitleViewTouchFull);
        CourseLogger.i("wjw02", "GestureDetector-getRotatedDegEventsPIP-xy_center[0]->" + xy_center[0] + "-xy_center[1]->" + xy_center[1]);
        CourseLogger.i("wjw02", "GestureDetector-getRotatedDegEventsPIP-xy_mSubtitleViewTouchFull[0]->" + xy_mSubtitleViewTouchFull[0] + "-xy_mSubtitleViewTouchFull[1]->" + xy_mSubtitleViewTouchFull[1]);
        xy_center[0] -= xy_mSubtitleViewTouchFull[0];
        xy_center[1] -= xy_mSubtitleViewTouchFull[1];
        this.rotate_scale_down_x = (float) xy_center[0];
        this.rotate_scale_down_y = (float) xy_center[1];
        CourseLogger.i("wjw02", "GestureDetector-getRotatedDegEventsPIP-2-xy_center[0]->" + xy_center[0] + "-xy_center[1]->" + xy_center[1]);
        float dx = event.getX(0) - (float) xy_center[0];
        float dy = event.getY(0) - (float) xy_center[1];
        CourseLogger.i("wjw02", "GestureDetector-getRotatedDegEventsPIP-2-event.getX(0)->" + event.getX(0) + "-event.getY(0)->" + event.getY(0));
        CourseLogger.i("wjw02", "GestureDetector-getRotatedDegEventsPIP-spanX->" + dx + "-spanY->" + dy);
        double distance = Math.sqrt((double) (dx * dx + dy * dy));
        this.old2FingersDistance = (float) distance;
        return this.old2FingersDistance;
    }

    /**
     * One-finger scale distance: the length of the doubled vector from the centre (as in the axis
     * helpers) to the finger. With the centre at (500,400) and the finger at (530,440), the span
     * is (-60,-80) and the length is 100. The first call after a reset returns 0.
     */
    private float getScaledDistanceBetween1Events(MotionEvent event) {
        if (this.baseChildView == null) {
            Logger2.h("GestureDetector", "baseChildView == null");
            return 0.0F;
        } else {
            float child_x = this.baseChildView.getTranslateX();
            float child_y = this.baseChildView.getTranslateY();
            int width = this.mSubtitleView.getWidth();
            int height = this.mSubtitleView.getHeight();
            float centreX = (float) (width / 2) + child_x;
            float centreY = (float) (height / 2) + child_y;
            float spanX = (centreX - event.getX(0)) * 2.0F;
            float spanY = (centreY - event.getY(0)) * 2.0F;
            double distance = Math.sqrt((double) (spanX * spanX + spanY * spanY));
            if (this.old2FingersDistance == 0.0F) {
                this.old2FingersDistance = (float) distance;
                return 0.0F;
            } else {
                float delta = (float) distance - this.old2FingersDistance;
                this.old2FingersDistance = (float) distance;
                return delta;
            }
        }
    }

    /**
     * Distance between the first two pointers, returned as the change since the last call. Fingers
     * at (0,0) and (30,40) are 50 apart; a previous 45 gives 5.
     */
    private float getScaledDistanceBetween2Events(MotionEvent event) {
        float spanX = event.getX(1) - event.getX(0);
        float spanY = event.getY(1) - event.getY(0);
        double distance = Math.sqrt((double) (spanX * spanX + spanY * spanY));
        if (this.old2FingersDistance == 0.0F) {
            this.old2FingersDistance = (float) distance;
            return 0.0F;
        } else {
            float delta = (float) distance - this.old2FingersDistance;
            this.old2FingersDistance = (float) distance;
            return delta;
        }
    }

    /**
     * Distance from the finger to the given origin, returned as the change in old2FingersDistance.
     * It reports growth when the finger moves away from the origin.
     */
    private float getScaledDistanceByRotateEvents(MotionEvent event, float rotate_scale_down_x, float rotate_scale_down_y) {
        float spanX = event.getX(0) - rotate_scale_down_x;
        float spanY = event.getY(0) - rotate_scale_down_y;
        double distance = Math.sqrt((double) (spanX * spanX + spanY * spanY));
        if (this.old2FingersDistance == 0.0F) {
            this.old2FingersDistance = (float) distance;
            return 0.0F;
        } else {
            float delta = (float) distance - this.old2FingersDistance;
            this.old2FingersDistance = (float) distance;
            return delta;
        }
    }

    /**
     * Returns the point stored at indices 4 and 5 of the six-value array from computeBoundsAt. It
     * is null when there is no child or the array has another shape. The parent is cast to
     * FrameLayout, so a different parent type throws. Translation is truncated to int before the
     * call.
     */
    private int[] getViewCenterPos() {
        if (this.baseChildView == null) {
            return null;
        } else {
            int baseWidth = this.baseChildView.getWidth();
            int baseHeight = this.baseChildView.getHeight();
            float angle = this.baseChildView.getRotateDeg();
            float sx = this.baseChildView.getScaleFactor();
            float tx = this.baseChildView.getTranslateX();
            float ty = this.baseChildView.getTranslateY();
            FrameLayout mFrameLayout = (FrameLayout) this.baseChildView.getParent();
            int containerWidth = mFrameLayout.getWidth();
            int containerHeight = mFrameLayout.getHeight();
            int[] chidVertexMat = this.subtitleViewLineHelper.computeBoundsAt(containerWidth, containerHeight, baseWidth, baseHeight, sx, angle, (int) tx, (int) ty);
            if (chidVertexMat != null && chidVertexMat.length == 6) {
                int p2x = chidVertexMat[4];
                int p2y = chidVertexMat[5];
                return new int[]{p2x, p2y};
            } else {
                return null;
            }
        }
    }

    /**
     * Snaps the rotation to the next right angle when it comes within one degree of it. The angle
     * is first normalized to [0,360), since Java's remainder keeps the sign: -30 becomes 330.
     * Turning upward snaps just below 90, 180, 270 or 360; turning downward snaps just above 270,
     * 180, 90 or 0. For example, last 88 and now 89.5 gives 0.5, so the rotation is set to 90.
     */
    public void adsorbToDegree(SubtitleView.BaseChildView childView) {
        if (childView != null) {
            float curDegree = childView.getRotateDeg() % 360.0F;
            if (curDegree < 0.0F) {
                curDegree += 360.0F;
            }

            Logger2.e("GestureDetector", " adsorbToDegree  curDegree: " + curDegree);
            // Only one of these targets can lie within one degree, so at most one snap fires per
            // call. An unchanged angle matches neither direction and snaps nothing.
            if (this.lastDegree < curDegree) {
                if (curDegree < 90.0F) {
                    float adsorbDegree = 90.0F - curDegree;
                    if (adsorbDegree < 1.0F) {
                        childView.setRotation(90.0F);
                        this.vibrate();
                        this.rotateCallback();
                    }
                }

                if (curDegree < 180.0F) {
                    float adsorbDegree = 180.0F - curDegree;
                    if (adsorbDegree < 1.0F) {
                        childView.setRotation(180.0F);
                        this.vibrate();
                        this.rotateCallback();
                    }
                }

                if (curDegree < 270.0F) {
                    float adsorbDegree = 270.0F - curDegree;
                    if (adsorbDegree < 1.0F) {
                        childView.setRotation(270.0F);
                        this.vibrate();
                        this.rotateCallback();
                    }
                }

                if (curDegree < 360.0F) {
                    float adsorbDegree = 360.0F - curDegree;
                    if (adsorbDegree < 1.0F) {
                        childView.setRotation(0.0F);
                        this.vibrate();
                        this.rotateCallback();
                    }
                }
            }

            if (this.lastDegree > curDegree) {
                if (curDegree > 270.0F) {
                    float adsorbDegree = curDegree - 270.0F;
                    if (adsorbDegree < 1.0F) {
                        childView.setRotation(270.0F);
                        this.vibrate();
                        this.rotateCallback();
                    }
                }

                if (curDegree > 180.0F) {
                    float adsorbDegree = curDegree - 180.0F;
                    if (adsorbDegree < 1.0F) {
                        childView.setRotation(180.0F);
                        this.vibrate();
                        this.rotateCallback();
                    }
                }

                if (curDegree > 90.0F) {
                    float adsorbDegree = curDegree - 90.0F;
                    if (adsorbDegree < 1.0F) {
                        childView.setRotation(90.0F);
                        this.vibrate();
                        this.rotateCallback();
                    }
                }

                if (curDegree > 0.0F) {
                    float adsorbDegree = curDegree - 0.0F;
                    if (adsorbDegree < 1.0F) {
                        childView.setRotation(0.0F);
                        this.vibrate();
                        this.rotateCallback();
                    }
                }
            }

            // Stores the normalized angle before any snap, so the direction on the next call is
            // judged from the user's own motion.
            this.lastDegree = curDegree;
        }
    }

    /**
     * Maps a move during a clip into the child's unrotated frame. Y is flipped to grow upward, the
     * offset from initClipData is added, and the point is rotated by minus the child's rotation.
     * At rotation 0 a finger at (x,y) gives (x + offset x, -y + offset y). initClipData must run
     * first in the same gesture, or the offsets belong to an earlier drag.
     */
    public double[] clipTransMoveXY(MotionEvent event) {
        float original_move_x = event.getX();
        float original_move_y = -event.getY();
        original_move_x += this.x_clip_differ_last;
        original_move_y += this.y_clip_differ_last;
        float angle = -this.baseChildView.getRotateDeg();
        double angle_radian = (double) angle * 3.141592653589793D / 180.0D;
        double clip_move_trans_x = (double) original_move_x * Math.cos(angle_radian) + (double) original_move_y * Math.sin(angle_radian);
        double clip_move_trans_y = (double) original_move_y * Math.cos(angle_radian) - (double) original_move_x * Math.sin(angle_radian);
        double[] res = new double[]{clip_move_trans_x, clip_move_trans_y};
        CourseLogger.i("wjw02", "GestureDetector-clipTransMoveXY-clip_move_trans_x->" + clip_move_trans_x + "-clip_move_trans_y->" + clip_move_trans_y);
        return res;
    }

    public GestureDetector.ControlView getControlView() {
        return this.controlView;
    }

    /**
     * Notifies the listener after adsorbToDegree snaps.
     */
    private void rotateCallback() {
        if (this.gestureListener != null) {
            this.gestureListener.onAbsorbRotated();
        }

    }

    /**
     * Prepares a clip drag. The centres of the dragged and opposite handles are converted from
     * screen to touch-layer coordinates, y is flipped upward, and both are rotated by minus the
     * child's rotation. The finger offset is chosen so that clipTransMoveXY of this same event
     * equals the dragged handle's centre; later moves then measure travel from the handle. If
     * either view is null nothing is updated.
     */
    private void initClipData(View targetView, View oppositeView, MotionEvent event) {
        if (targetView != null && oppositeView != null) {
            targetView.getLocationOnScreen(this.xy_clip_start);
            this.xy_clip_start[0] += targetView.getWidth() / 2;
            this.xy_clip_start[1] += targetView.getHeight() / 2;
            oppositeView.getLocationOnScreen(this.xy_clip_end);
            this.xy_clip_end[0] += oppositeView.getWidth() / 2;
            this.xy_clip_end[1] += oppositeView.getHeight() / 2;
            CourseLogger.i("wjw02", "GestureDetector-initClipData-1-xy_clip_start[0]->" + this.xy_clip_start[0] + "-xy_clip_start[1]->" + this.xy_clip_start[1]);
            CourseLogger.i("wjw02", "GestureDetector-initClipData-1-xy_clip_end[0]->" + this.xy_clip_end[0] + "-xy_clip_end[1]->" + this.xy_clip_end[1]);
            this.mSubtitleViewTouchFull.getLocationOnScreen(this.xy_subtitleViewTouchFull);
            this.xy_clip_start[0] -= this.xy_subtitleViewTouchFull[0];
            this.xy_clip_start[1] -= this.xy_subtitleViewTouchFull[1];
            this.xy_clip_end[0] -= this.xy_subtitleViewTouchFull[0];
            this.xy_clip_end[1] -= this.xy_subtitleViewTouchFull[1];
            CourseLogger.i("wjw02", "GestureDetector-initClipData-2-xy_clip_start[0]->" + this.xy_clip_start[0] + "-xy_clip_start[1]->" + this.xy_clip_start[1]);
            CourseLogger.i("wjw02", "GestureDetector-initClipData-2-xy_clip_end[0]->" + this.xy_clip_end[0] + "-xy_clip_end[1]->" + this.xy_clip_end[1]);
            // Y is flipped so that the rotation formulas here and in clipTransMoveXY work in a
            // y-up frame with counter-clockwise positive angles.
            this.xy_clip_start[1] = -this.xy_clip_start[1];
            this.xy_clip_end[1] = -this.xy_clip_end[1];
            float x = event.getX();
            float y = -event.getY();
            float angle = -this.baseChildView.getRotateDeg();
            double angle_radian = (double) angle * 3.141592653589793D / 180.0D;
            CourseLogger.i("wjw02", "GestureDetector-initClipData-angle->" + angle + "-angle_radian->" + angle_radian);
            CourseLogger.i("wjw02", "GestureDetector-initClipData-Math.cos(angle)->" + Math.cos(angle_radian) + "-Math.sin(angle)->" + Math.sin(angle_radian));
            this.clip_start_trans_x = (double) this.xy_clip_start[0] * Math.cos(angle_radian) + (double) this.xy_clip_start[1] * Math.sin(angle_radian);
            this.clip_start_trans_y = (double) this.xy_clip_start[1] * Math.cos(angle_radian) - (double) this.xy_clip_start[0] * Math.sin(angle_radian);
            this.clip_end_trans_x = (double) this.xy_clip_end[0] * Math.cos(angle_radian) + (double) this.xy_clip_end[1] * Math.sin(angle_radian);
            this.clip_end_trans_y = (double) this.xy_clip_end[1] * Math.cos(angle_radian) - (double) this.xy_clip_end[0] * Math.sin(angle_radian);
            double clip_move_trans_x = (double) x * Math.cos(angle_radian) + (double) y * Math.sin(angle_radian);
            double clip_move_trans_y = (double) y * Math.cos(angle_radian) - (double) x * Math.sin(angle_radian);
            this.x_clip_differ_last = (float) (this.clip_start_trans_x - clip_move_trans_x);
            this.y_clip_differ_last = (float) (this.clip_start_trans_y - clip_move_trans_y);
            // This takes the top margin, but every caller then overwrites margin_last with the
            // dragged edge's margin, so that assignment has to stay after this call.
            this.margin_last = ((RelativeLayout.LayoutParams) this.actionBoxHere.getLayoutParams()).topMargin;
            CourseLogger.i("wjw02", "GestureDetector-initClipData-xy_clip_start[0]->" + this.xy_clip_start[0] + "-xy_clip_start[1]->" + this.xy_clip_start[1]);
            CourseLogger.i("wjw02", "GestureDetector-initClipData-xy_clip_end[0]->" + this.xy_clip_end[0] + "-xy_clip_end[1]->" + this.xy_clip_end[1]);
        }

    }

    /**
     * Needs baseChildView set; it logs through Logger2 when the child has no action box.
     */
    private void resetClipShapeStyle(boolean isAllScreen) {
        View view_rlActionBox = this.baseChildView.getRlActionBox();
        if (view_rlActionBox == null) {
            Logger2.error(" baseChildView.getRlActionBox return null", null);
        } else {
            final ImageView ivLeftResize = (ImageView) view_rlActionBox.findViewById(R.id.ivLeftResize);
            final ImageView ivTopResize = (ImageView) view_rlActionBox.findViewById(R.id.ivTopResize);
            final ImageView ivRightResize = (ImageView) view_rlActionBox.findViewById(R.id.ivRightResize);
            final ImageView ivBottomResize = (ImageView) view_rlActionBox.findViewById(R.id.ivBottomResize);
        }

    }

    /**
     * Resizes a non-picture-in-picture child from its edge handles. The bottom handle projects the
     * finger onto the top-bottom axis, measured from the bottom midpoint toward the top, and takes
     * that length from the height. A finger 20 px above the bottom midpoint of an unrotated 300 px
     * child leaves 280. The child is then moved by half the length's components through onMoved.
     */
    private void resizeBaseChildView(MotionEvent event) {
        if (this.baseChildView != null && event != null) {
            if (this.controlView == GestureDetector.ControlView.BOTTOM_RESIZE) {
                Point[] v_cebterPos = this.getBaseChildViewResizePos();
                float x = event.getX();
                float y = event.getY();
                double length = this.calculateProjection(v_cebterPos[0], v_cebterPos[2], new Point((int) x, (int) y));
                android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) this.baseChildView.getLayoutParams();
                Logger2.e("GestureDetector", " params.height: " + params.height);
                params.height = (int) ((double) params.height - length);
                this.baseChildView.setLayoutParams(params);
                double x_length = length * Math.sin((double) this.baseChildView.getRotateDeg());
                double y_length = length * Math.cos((double) this.baseChildView.getRotateDeg());
                if (this.gestureListener != null) {
                    this.gestureListener.onMoved((float) (-((int) (x_length / 2.0D))), (float) (-((int) (y_length / 2.0D))), 0L);
                }
            } else if (this.controlView == GestureDetector.ControlView.RIGHT_RESIZE) {
                float bx = this.baseChildView.getX();
                this.baseChildView.getY();
                Point[] v_cebterPos = this.getBaseChildViewResizePos();
                float x = event.getX();
                float y = event.getY();
                Logger2.e("GestureDetector", "RIGHT_RESIZE  x: " + x + " y: " + y + "  bx: " + bx);
                double length = this.calculateProjection(v_cebterPos[1], v_cebterPos[3], new Point((int) x, (int) y));
                Logger2.e("GestureDetector", "RIGHT_RESIZE  length: " + length);
                android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) this.baseChildView.getLayoutParams();
                params.width = (int) ((double) params.width - length);
                this.baseChildView.setLayoutParams(params);
                Logger2.e("GestureDetector", "RIGHT_RESIZE  leftMargin: " + params.leftMargin);
                Math.sin((double) this.baseChildView.getRotateDeg());
                Math.cos((double) this.baseChildView.getRotateDeg());
            }

        }
    }

    /**
     * Attaches listeners to the action-box buttons of the control view. onTouchEvent calls this
     * whenever the active child changes. It returns quietly when there is no control view and logs
     * when the box is missing.
     */
    private void setActionDownContronView() {
        if (this.baseChildView != null) {
            if (this.controlActionView == null) {
                return;
            }

            View view_rlActionBox = this.controlActionView.getRlActionBox();
            if (view_rlActionBox == null) {
                Logger2.error(" baseChildView.getRlActionBox return null", null);
            } else {
                ImageView ivRotate = (ImageView) view_rlActionBox.findViewById(R.id.ivRotate);
                ImageView ivHorizontalReveral = (ImageView) view_rlActionBox.findViewById(R.id.ivHorizontalReveral);
                ImageView ivVerticalReveral = (ImageView) view_rlActionBox.findViewById(R.id.ivVerticalReveral);
                ImageView ivDelete = (ImageView) view_rlActionBox.findViewById(R.id.ivDelete);
                ImageView ivRightResize = (ImageView) view_rlActionBox.findViewById(R.id.ivRightResize);
                ImageView ivBottomResize = (ImageView) view_rlActionBox.findViewById(R.id.ivBottomResize);
                ImageView ivEdit = (ImageView) view_rlActionBox.findViewById(R.id.ivEdit);
                ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GestureDetector.this.controlView = GestureDetector.ControlView.EDIT;
                        Logger2.e(GestureDetector.this.TAG, ResourceUtil.getString(R.string.edit_text));
                        if (GestureDetector.this.gestureListener != null) {
                            GestureDetector.this.gestureListener.onEdit();
                        }

                    }
                });
                // The rotate button only switches the mode to ROTATE and may send a statistics
                // event. It returns false, leaving the touch to the view's own handling; the
                // rotation itself is computed in onTouchEvent.
                ivRotate.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        GestureDetector.this.controlView = GestureDetector.ControlView.ROTATE;
                        Logger2.e(GestureDetector.this.TAG, "旋转");
                        if (GestureDetector.this.baseChildView == null) {
                            return false;
                        } else {
                            // No statistics are sent when they are disabled. Subtitle and word-art
                            // items are labelled subtitle and stickers sticker; other types send
                            // nothing.
                            if (!MediaApplication.isStatisticsDisabled()) {
                                if (GestureDetector.this.baseChildView.getType() != MaterialTypeEnum.SUBTITLE && GestureDetector.this.baseChildView.getType() != MaterialTypeEnum.WORDART) {
                                    if (GestureDetector.this.baseChildView.getType() == MaterialTypeEnum.STICKER) {
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("label", "sticker");
                                        EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_common_rotate", params);
                                    }
                                } else {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("label", "subtitle");
                                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_common_rotate", params);
                                }
                            }

                            return false;
                        }
                    }
                });
                ivHorizontalReveral.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GestureDetector.this.controlView = GestureDetector.ControlView.HORIZONTAL_REVERAL;
                        Logger2.e(GestureDetector.this.TAG, ResourceUtil.getString(R.string.toolbar_edit_top2));
                        if (GestureDetector.this.gestureListener != null) {
                            GestureDetector.this.gestureListener.onXMirror();
                        }

                    }
                });
                ivVerticalReveral.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GestureDetector.this.controlView = GestureDetector.ControlView.VERTICAL_REVERAL;
                        Logger2.e(GestureDetector.this.TAG, ResourceUtil.getString(R.string.toolbar_edit_top3));
                        if (GestureDetector.this.gestureListener != null) {
                            GestureDetector.this.gestureListener.onYMirror();
                        }

                    }
                });
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GestureDetector.this.controlView = GestureDetector.ControlView.DELETE;
                        Logger2.e(GestureDetector.this.TAG, ResourceUtil.getString(R.string.delete));
                        // Reloads the child from the SubtitleView's current image view, so the
                        // delete acts on the child the view reports now and not on one touched
                        // earlier. Without a current child nothing happens.
                        GestureDetector.this.baseChildView = GestureDetector.this.mSubtitleView.getCurImageView();
                        if (GestureDetector.this.baseChildView == null) {
                            return;
                        }
                        // The delete is announced on the event bus and then to
                        // gestureDetectorListener. After that the mode goes back to NONE, so the
                        // next touch is a plain move.
                        EventbusEvents.StickerControlEvent stickerControlEvent = new EventbusEvents.StickerControlEvent();
                        stickerControlEvent.stickerId = GestureDetector.this.baseChildView.getStickerID();
                        stickerControlEvent.controlView = GestureDetector.ControlView.DELETE;
                        stickerControlEvent.materialType = GestureDetector.this.baseChildView.getType();
                        EventBusHelper.post(stickerControlEvent);
                        BaseSticker subtitleSticker = GestureDetector.this.baseChildView.getBaseSticker();
                        // subtitle stickers keep the control box visible
                        if (subtitleSticker == null || !(subtitleSticker instanceof XunfeiSubtitleSticker)) {
                            GestureDetector.this.controlActionView.setVisibility(View.GONE);
                        }

                        if (GestureDetector.this.gestureDetectorListener != null) {
                            GestureDetector.this.gestureDetectorListener.onDelete(GestureDetector.this.baseChildView.getStickerID(), GestureDetector.ControlView.DELETE, GestureDetector.this.baseChildView.getType());
                        }

                        GestureDetector.this.controlView = GestureDetector.ControlView.NONE;
                    }
                });
                Logger2.e("GestureDetector", " getActionDownContronView: " + this.controlView);
            }
        }
    }

    private void vibrate() {
    }

    /**
     * Entry point for every touch on a child. Picture-in-picture and progress items go to
     * onTouchEvent_PIP. For the rest, raw coordinates are reported first, then the event is
     * dispatched on its masked action. Nearly every branch returns true and consumes the event.
     */
    public boolean onTouchEvent(MotionEvent event, SubtitleView.BaseChildView childView, SubtitleView.ControlActionView controlActionView) {
        if (childView.getType() != MaterialTypeEnum.PIP_PIC && childView.getType() != MaterialTypeEnum.PIP_VIDEO && childView.getType() != MaterialTypeEnum.PROGRESS) {
            if (this.gestureListener != null) {
                this.gestureListener.setRawXY(event.getRawX(), event.getRawY());
            }

            this.controlActionView = controlActionView;
            // Button listeners are rewired only when the touched child changes, not on every
            // event.
            if (this.baseChildView != childView) {
                this.baseChildView = childView;
                this.setActionDownContronView();
            }

            // A third pointer cancels the gesture at once. moreThan2Fingers then blocks further
            // moves until the final up.
            if (event.getPointerCount() > 2) {
                this.moreThan2Fingers = true;
                if (this.gestureListener != null) {
                    this.gestureListener.onCancel();
                }
            }

            // Every event, including ignored ones, goes into the velocity tracker before dispatch,
            // so the velocity reported at up covers the whole gesture.
            this.vt.addMovement(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch in rotate mode drops the angle reference, so its first rotate
                    // move reports 0 instead of the angle gap left by the previous gesture.
                    if (this.controlView == GestureDetector.ControlView.ROTATE) {
                        this.oldTanDeg = 0.0F;
                    }

                    this.oldX = event.getX(0);
                    this.oldY = event.getY(0);
                    this.oldTimestamp = event.getDownTime();
                    this.downX = event.getX(0);
                    this.downY = event.getY(0);
                    if (this.gestureListener != null) {
                        this.gestureListener.onDown(this.oldX, this.oldY, this.oldTimestamp);
                    }

                    return true;
                case MotionEvent.ACTION_UP:
                    // If a third finger joined this gesture, the up only clears the flag; there is
                    // no onUp, and the mode and references stay as they were.
                    if (this.moreThan2Fingers) {
                        this.moreThan2Fingers = false;
                        return true;
                    }

                    this.controlView = GestureDetector.ControlView.NONE;
                    this.resetClipShapeStyle(false);
                    // A unit of 1000 gives velocities in pixels per second. onUp gets oldX and
                    // oldY, the last processed position, rather than the up event's own
                    // coordinates.
                    this.vt.computeCurrentVelocity(1000);
                    float yVelocity = this.vt.getYVelocity();
                    float xVelocity = this.vt.getXVelocity();
                    this.vt.clear();
                    if (this.gestureListener != null) {
                        this.gestureListener.onUp(this.oldX, this.oldY, this.oldTimestamp, xVelocity, yVelocity);
                    }

                    // Resets the angle and scale references so the next gesture starts from zero
                    // deltas.
                    this.oldTanDeg = 0.0F;
                    this.oldScaledX = 0.0F;
                    this.oldScaledY = 0.0F;
                    this.old2FingersDistance = 0.0F;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (this.moreThan2Fingers) {
                        return true;
                    } else {
                        long timestampDelta = event.getEventTime() - this.oldTimestamp;
                        this.oldTimestamp = event.getEventTime();
                        float newX;
                        float deltaX;
                        float deltaY;
                        // Dragging the rotate handle with one finger rotates and scales at the
                        // same time: first the angle change around the child, then the span and
                        // distance changes measured from the centre.
                        if (this.controlView == GestureDetector.ControlView.ROTATE && event.getPointerCount() == 1) {
                            newX = this.getRotatedDegEvents(event);
                            // While the child sits exactly on a multiple of 90 degrees, steps of
                            // at most one degree are dropped, so a snapped angle holds until a
                            // single move turns further. For example, at 90 a step of 0.6 is
                            // dropped and 1.5 is reported.
                            if (this.baseChildView.getRotateDeg() % 90.0F != 0.0F || !(Math.abs(newX) <= 1.0F)) {
                                this.gestureListener.onRotated(newX, timestampDelta);
                            }

                            // The flag is set true, then the X and Y helpers may clear it. They
                            // compare oldX and oldY with the current finger, which is why the
                            // reference is updated only after they run.
                            this.isScaleBig = true;
                            deltaX = this.getDeltaScaledXBetween1Events(event);
                            deltaY = this.getDeltaScaledYBetween1Events(event);
                            float deltaDistance = this.getScaledDistanceBetween1Events(event);
                            if (this.gestureListener != null) {
                                this.gestureListener.onScaled(this.isScaleBig, deltaX, deltaY, deltaDistance, timestampDelta);
                                Logger2.e("GestureDetector", "onScaled  isScaleBig: " + this.isScaleBig);
                            }

                            this.oldX = event.getX(0);
                            this.oldY = event.getY(0);
                            return true;
                        } else {
                            float newX2;
                            float newY2;
                            // With two fingers, scale and rotation are both taken from the pair,
                            // and the pan then follows their midpoint. A distance change of zero
                            // counts as growing.
                            if (event.getPointerCount() == 2) {
                                newX2 = this.getRotatedDegBetween2Events(event);
                                newY2 = this.getDeltaScaledXBetween2Events(event);
                                float deltaY2 = this.getDeltaScaledYBetween2Events(event);
                                float deltaDistance = this.getScaledDistanceBetween2Events(event);
                                if (deltaDistance >= 0.0F) {
                                    this.isScaleBig = true;
                                } else {
                                    this.isScaleBig = false;
                                }

                                if (this.gestureListener != null) {
                                    this.gestureListener.onScaled(this.isScaleBig, newY2, deltaY2, deltaDistance, timestampDelta);
                                    if (this.baseChildView.getRotateDeg() % 90.0F != 0.0F || !(Math.abs(newX2) <= 1.0F)) {
                                        this.gestureListener.onRotated(newX2, timestampDelta);
                                    }
                                }

                                newX2 = (event.getX(0) + event.getX(1)) / 2.0F;
                                newY2 = (event.getY(0) + event.getY(1)) / 2.0F;
                            } else {
                                // With one finger and no rotation, the event is a plain drag: the
                                // delta from the last position goes to onMoved.
                                newX2 = event.getX(0);
                                newY2 = event.getY(0);
                            }

                            deltaX = newX2 - this.oldX;
                            deltaY = newY2 - this.oldY;
                            this.oldX = newX2;
                            this.oldY = newY2;
                            if (this.gestureListener != null) {
                                this.gestureListener.onMoved(deltaX, deltaY, timestampDelta);
                            }

                            return true;
                        }
                    }
                // Cancel ends the mode and tells the listener, but leaves the velocity tracker and
                // scale references as they are.
                case MotionEvent.ACTION_CANCEL:
                    if (this.gestureListener != null) {
                        this.gestureListener.onCancel();
                    }

                    this.controlView = GestureDetector.ControlView.NONE;
                    return true;
                case MotionEvent.ACTION_OUTSIDE:
                default:
                    return true;
                // A second finger resets the angle and scale baselines and moves the move
                // reference to the midpoint. Fingers at (100,200) and (300,400) give (200,300), so
                // the first two-finger move does not jump.
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (this.moreThan2Fingers) {
                        return true;
                    } else {
                        this.oldTanDeg = 0.0F;
                        this.oldScaledX = 0.0F;
                        this.oldScaledY = 0.0F;
                        this.old2FingersDistance = 0.0F;
                        this.oldX = (event.getX(0) + event.getX(1)) / 2.0F;
                        this.oldY = (event.getY(0) + event.getY(1)) / 2.0F;
                        this.oldTimestamp = event.getEventTime();
                        return true;
                    }
                case MotionEvent.ACTION_POINTER_UP:
                    if (this.moreThan2Fingers) {
                        return true;
                    } else {
                        // The move reference switches to whichever of the first two fingers stays.
                        // Indices above 1 only occur with three or more pointers, which return
                        // earlier through the three-finger flag.
                        if (event.getActionIndex() == 0) {
                            this.oldX = event.getX(1);
                            this.oldY = event.getY(1);
                        } else if (event.getActionIndex() == 1) {
                            this.oldX = event.getX(0);
                            this.oldY = event.getY(0);
                        }

                        return true;
                    }
            }
        } else {
            return this.onTouchEvent_PIP(event, childView);
        }
    }

    /**
     * Touch path for picture-in-picture items. The mode chooses rotate-with-handle, dragging one
     * clip edge, a two-finger scale, or a one-finger move. Clip drags change the action box
     * margins directly and report all four through onClip. Unlike onTouchEvent, it does not rewire
     * the buttons when the child changes and does not track velocity.
     */
    public boolean onTouchEvent_PIP(MotionEvent event, SubtitleView.BaseChildView childView) {
        CourseLogger.i("wjw04", "GestureDetector-onTouchEvent_PIP-start-event.getAction())->" + event.getAction() + "-----------------------------------");
        if (this.baseChildView != childView) {
            this.baseChildView = childView;
        }

        if (this.gestureListenerPIP != null) {
            this.gestureListenerPIP.setRawXY(event.getRawX(), event.getRawY());
        }

        this.allPointerCount = event.getPointerCount();
        if (this.allPointerCount > 2) {
            this.moreThan2Fingers = true;
            if (this.gestureListenerPIP != null) {
                this.gestureListenerPIP.onCancel();
            }
        }

        // Pointer index taken from the action's index bits, the same value getActionIndex returns.
        int pointerIndex = (event.getAction() & 0xff00) >>> 8;
        CourseLogger.i("wjw04", "GestureDetector-onTouchEvent_PIP-oldX->" + this.oldX + "-oldY->" + this.oldY + "-allPointerCount->" + this.allPointerCount);
        // Hidden or force-hidden children do not consume the touch. The raw coordinates and the
        // three-finger flag have already been updated by this point.
        if (childView != null && (childView.getForceHideState() || childView.getVisibility() != View.VISIBLE)) {
            return false;
        } else {
            long timestampDelta;
            float newX;
            float newY;
            switch (event.getActionMasked()) {
                // The four edge handles are looked up on every down, so each drag uses the current
                // child's handles.
                case MotionEvent.ACTION_DOWN:
                    onScaledStart = false;
                    this.ivLeftResize = childView.findViewById(R.id.PIPCenterLeft);
                    this.ivTopResize = childView.findViewById(R.id.PIPCenterTop);
                    this.ivRightResize = childView.findViewById(R.id.PIPCenterRight);
                    this.ivBottomResize = childView.findViewById(R.id.PIPCenterBottom);
                    if (this.allPointerCount > 1) {
                        this.dealActionPointerDown(event);
                        break;
                    } else {
                        CourseLogger.i("wjw04", "GestureDetector-onTouchEvent_PIP-ACTION_DOWN-allPointerCount->" + this.allPointerCount);
                        // The action box is captured here and used by every clip branch for the
                        // rest of the gesture.
                        this.actionBoxHere = childView.getRlActionBox();
                        this.first_id = pointerIndex;
                        if (this.controlView == GestureDetector.ControlView.ROTATE) {
                            this.dealROTATE_down(event);
                        } else if (this.controlView == GestureDetector.ControlView.BOTTOM_RESIZE) {
                            // The bottom handle is the dragged edge and the top one the reference.
                            // margin_last is set after initClipData because that call writes the
                            // top margin into it.
                            this.initClipData(this.ivBottomResize, this.ivTopResize, event);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.actionBoxHere.getLayoutParams();
                            this.margin_last = layoutParams.bottomMargin;
                            // maxMargin keeps at least minClipSize between this edge and the
                            // opposite one, on the picture (the child less its handles' margin).
                            // For example, a 400 px picture with a top margin of 50 and
                            // minClipSize 100 allows a bottom margin of up to 250.
                            this.maxMargin = childView.getHeight() - childView.getMargin() - this.mSubtitleView.minClipSize - layoutParams.topMargin;
                            CourseLogger.i("wjw04", "GestureDetector-onTouchEvent_PIP-BOTTOM_RESIZE-resize_differ_last->" + this.resize_differ_last);
                        } else if (this.controlView == GestureDetector.ControlView.RIGHT_RESIZE) {
                            this.initClipData(this.ivRightResize, this.ivLeftResize, event);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.actionBoxHere.getLayoutParams();
                            this.margin_last = layoutParams.rightMargin;
                            // Same bound horizontally: a 500 px child with a 20 px handle margin,
                            // minClipSize 100 and a left margin of 80 allows a right margin up to
                            // 300.
                            this.maxMargin = childView.getWidth() - childView.getMargin() - this.mSubtitleView.minClipSize - layoutParams.leftMargin;
                        } else if (this.controlView == GestureDetector.ControlView.LEFT_RESIZE) {
                            this.initClipData(this.ivLeftResize, this.ivRightResize, event);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.actionBoxHere.getLayoutParams();
                            this.margin_last = layoutParams.leftMargin;
                            this.maxMargin = childView.getWidth() - childView.getMargin() - this.mSubtitleView.minClipSize - layoutParams.rightMargin;
                        } else if (this.controlView == GestureDetector.ControlView.TOP_RESIZE) {
                            this.initClipData(this.ivTopResize, this.ivBottomResize, event);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.actionBoxHere.getLayoutParams();
                            this.margin_last = layoutParams.topMargin;
                            this.maxMargin = childView.getHeight() - childView.getMargin() - this.mSubtitleView.minClipSize - layoutParams.bottomMargin;
                        }

                        // Every single-finger down sets the move reference and timestamp, whatever
                        // the mode.
                        this.oldX = event.getX(0);
                        this.oldY = event.getY(0);
                        this.oldTimestamp = event.getDownTime();
                        if (this.gestureListenerPIP != null) {
                            this.gestureListenerPIP.onDown(this.oldX, this.oldY, this.oldTimestamp);
                            break;
                        }
                        break;
                    }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    CourseLogger.i("wjw04", "GestureDetector-onTouchEvent_PIP-ACTION_UP-allPointerCount->" + this.allPointerCount);
                    this.onScaledStart = false;
                    if (this.moreThan2Fingers) {
                        this.moreThan2Fingers = false;
                        return true;
                    }

                    // A clip is recorded here because the mode is reset to NONE before the pivot
                    // is rebuilt.
                    boolean isChanged = false;
                    if (this.controlView == GestureDetector.ControlView.BOTTOM_RESIZE || this.controlView == GestureDetector.ControlView.TOP_RESIZE || this.controlView == GestureDetector.ControlView.LEFT_RESIZE || this.controlView == GestureDetector.ControlView.RIGHT_RESIZE) {
                        isChanged = true;
                    }

                    this.controlView = GestureDetector.ControlView.NONE;
                    if (this.gestureListenerPIP != null) {
                        // This path keeps no velocity tracker, so onUp always gets zero
                        // velocities.
                        this.gestureListenerPIP.onUp(this.oldX, this.oldY, this.oldTimestamp, 0.0F, 0.0F);
                    }

                    // After a clip, the pivot is moved to the new action box through
                    // dealROTATE_down, which also recomputes the margin fractions when
                    // rotate_scale_mark is set. The compensated translation is then copied onto
                    // the sticker.
                    if (isChanged) {
                        this.dealROTATE_down(event);
                        childView.getBaseSticker().setTranslateX(childView.getTranslateX());
                        childView.getBaseSticker().setTranslateY(childView.getTranslateY());
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    CourseLogger.i("wjw04", "GestureDetector-onTouchEvent_PIP-ACTION_MOVE->");
                    if (this.moreThan2Fingers) {
                        return true;
                    }

                    timestampDelta = event.getEventTime() - this.oldTimestamp;
                    this.oldTimestamp = event.getEventTime();
                    // The rotate handle is ignored while more than one finger is down. With
                    // rotate_scale_mark set, scale is reported before rotation, and 1.0 is passed
                    // as both axis deltas. The third onRotated argument is true in every call
                    // here.
                    if (this.controlView == GestureDetector.ControlView.ROTATE) {
                        if (this.allPointerCount > 1) {
                            return true;
                        }

                        CourseLogger.i("wjw04", "GestureDetector-onTouchEvent_PIP-ROTATE->");
                        newX = this.getRotatedDegEventsPIP(event);
                        if (this.rotate_scale_mark) {
                            if (this.gestureListenerPIP != null) {
                                newY = this.getScaledDistanceByRotateEvents(event, this.rotate_scale_down_x, this.rotate_scale_down_y);
                                this.gestureListenerPIP.onScaled(1.0F, 1.0F, newY, timestampDelta);
                                this.gestureListenerPIP.onRotated(newX, timestampDelta, true);
                            }
                        } else {
                            this.gestureListenerPIP.onRotated(newX, timestampDelta, true);
                        }

                        return true;
                    } else if (this.controlView == GestureDetector.ControlView.BOTTOM_RESIZE && this.allPointerCount == 1) {
                        CourseLogger.i("wjw04", "GestureDetector-onTouchEvent_PIP-BOTTOM_RESIZE-2->");
                        CourseLogger.i("wjw04", "GestureDetector-onTouchEvent_PIP-BOTTOM_RESIZE-event.getX()->" + event.getX() + "-event.getY()->" + event.getY());
                        // In the child's y-up frame, distance is the finger's travel up from the
                        // handle. At rotation 0, moving the bottom handle up 30 px adds 30 to the
                        // bottom margin, so the clip's bottom edge rises.
                        double[] clip_end_trans_res = this.clipTransMoveXY(event);
                        double distance = -(this.clip_start_trans_y - clip_end_trans_res[1]);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.actionBoxHere.getLayoutParams();
                        layoutParams.bottomMargin = (int) ((double) this.margin_last + distance);
                        // The upper limit is applied first and 0 last, so a negative maxMargin
                        // still gives a margin of 0.
                        if (layoutParams.bottomMargin > this.maxMargin) {
                            layoutParams.bottomMargin = this.maxMargin;
                        }

                        if (layoutParams.bottomMargin < 0) {
                            layoutParams.bottomMargin = 0;
                        }

                        this.actionBoxHere.setLayoutParams(layoutParams);
                        this.gestureListenerPIP.onClip((float) layoutParams.leftMargin, (float) layoutParams.topMargin, (float) layoutParams.rightMargin, (float) layoutParams.bottomMargin);
                        childView.applyBottomMargin(layoutParams);
                        return true;
                    } else if (this.controlView == GestureDetector.ControlView.TOP_RESIZE && this.allPointerCount == 1) {
                        CourseLogger.i("wjw04", "GestureDetector-onTouchEvent_PIP-TOP_RESIZE-->");
                        CourseLogger.i("wjw04", "GestureDetector-onTouchEvent_PIP-TOP_RESIZE-event.getX()->" + event.getX() + "-event.getY()->" + event.getY());
                        // For the top edge the sign is reversed: moving down 30 px at rotation 0
                        // gives distance 30 and a 30 px larger top margin. The margin is clamped
                        // to the range 0 to maxMargin in the same order.
                        double[] clip_end_trans_res = this.clipTransMoveXY(event);
                        double distance = this.clip_start_trans_y - clip_end_trans_res[1];
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.actionBoxHere.getLayoutParams();
                        layoutParams.topMargin = (int) ((double) this.margin_last + distance);
                        if (layoutParams.topMargin > this.maxMargin) {
                            layoutParams.topMargin = this.maxMargin;
                        }

                        if (layoutParams.topMargin < 0) {
                            layoutParams.topMargin = 0;
                        }

                        this.actionBoxHere.setLayoutParams(layoutParams);
                        this.gestureListenerPIP.onClip((float) layoutParams.leftMargin, (float) layoutParams.topMargin, (float) layoutParams.rightMargin, (float) layoutParams.bottomMargin);
                        childView.applyTopMargin(layoutParams);
                        return true;
                    } else if (this.controlView == GestureDetector.ControlView.RIGHT_RESIZE && this.allPointerCount == 1) {
                        CourseLogger.i("wjw04", "GestureDetector-onTouchEvent_PIP-RIGHT_RESIZE->");
                        // Travel to the left in the child's frame grows the right margin: at
                        // rotation 0, a 30 px move left adds 30.
                        double[] clip_end_trans_res = this.clipTransMoveXY(event);
                        double distance = this.clip_start_trans_x - clip_end_trans_res[0];
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.actionBoxHere.getLayoutParams();
                        layoutParams.rightMargin = (int) ((double) this.margin_last + distance);
                        if (layoutParams.rightMargin > this.maxMargin) {
                            layoutParams.rightMargin = this.maxMargin;
                        }

                        if (layoutParams.rightMargin < 0) {
                            layoutParams.rightMargin = 0;
                        }

                        this.actionBoxHere.setLayoutParams(layoutParams);
                        this.gestureListenerPIP.onClip((float) layoutParams.leftMargin, (float) layoutParams.topMargin, (float) layoutParams.rightMargin, (float) layoutParams.bottomMargin);
                        childView.applyRightMargin(layoutParams);
                        return true;
                    } else if (this.controlView == GestureDetector.ControlView.LEFT_RESIZE && this.allPointerCount == 1) {
                        // Travel to the right in the child's frame grows the left margin; the
                        // result is clamped like the other edges.
                        double[] clip_end_trans_res = this.clipTransMoveXY(event);
                        double distance = -(this.clip_start_trans_x - clip_end_trans_res[0]);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.actionBoxHere.getLayoutParams();
                        layoutParams.leftMargin = (int) ((double) this.margin_last + distance);
                        if (layoutParams.leftMargin > this.maxMargin) {
                            layoutParams.leftMargin = this.maxMargin;
                        }

                        if (layoutParams.leftMargin < 0) {
                            layoutParams.leftMargin = 0;
                        }

                        this.actionBoxHere.setLayoutParams(layoutParams);
                        this.gestureListenerPIP.onClip((float) layoutParams.leftMargin, (float) layoutParams.topMargin, (float) layoutParams.rightMargin, (float) layoutParams.bottomMargin);
                        childView.applyLeftMargin(layoutParams);
                        return true;
                    } else {
                        float deltaX;
                        float deltaY;
                        // Two-finger pinch. The first move of each pinch stores the clip margins
                        // as fractions of the picture size and the centre view's screen location;
                        // after that only the span and distance changes are reported.
                        if (this.allPointerCount == 2) {
                            CourseLogger.i("wjw04", "GestureDetector-onTouchEvent_PIP-放大缩小->");
                            if (!this.onScaledStart) {
                                this.onScaledStart = true;
                                newY = (float) childView.getIv().getWidth();
                                deltaY = (float) childView.getIv().getHeight();
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) childView.getRlActionBox().getLayoutParams();
                                childView.topMarginPercent = (float) layoutParams.topMargin / deltaY;
                                childView.bottomMarginPercent = (float) layoutParams.bottomMargin / deltaY;
                                childView.leftMarginPercent = (float) layoutParams.leftMargin / newY;
                                childView.rightMarginPercent = (float) layoutParams.rightMargin / newY;
                                childView.getPIPCenterShowView().getLocationOnScreen(childView.locationOnScreen);
                            }

                            deltaX = this.getDeltaScaledXBetween2Events(event);
                            deltaY = this.getDeltaScaledYBetween2Events(event);
                            newY = this.getScaledDistanceBetween2Events(event);
                            if (this.gestureListenerPIP != null) {
                                this.gestureListenerPIP.onScaled(deltaX, deltaY, newY, timestampDelta);
                            }

                            event.getX(0);
                            event.getX(1);
                            event.getY(0);
                            event.getY(1);
                            return true;
                        } else {
                            CourseLogger.i("wjw04", "GestureDetector-onTouchEvent_PIP-移动-oldX->" + this.oldX + "-oldY->" + this.oldY);
                            // After a pointer-up, dealActionPointerUp leaves oldX and oldY at the
                            // two-finger midpoint. This re-anchors them to the remaining finger,
                            // so its first move reports 0.
                            if (this.first_id == -2) {
                                this.first_id = pointerIndex;
                                this.oldX = event.getX(0);
                                this.oldY = event.getY(0);
                                CourseLogger.i("wjw04", "GestureDetector-onTouchEvent_PIP-移动-改-oldX->" + this.oldX + "-oldY->" + this.oldY);
                            }

                            newX = event.getX(0);
                            newY = event.getY(0);
                            deltaX = newX - this.oldX;
                            deltaY = newY - this.oldY;
                            this.oldX = newX;
                            this.oldY = newY;
                            if (this.gestureListenerPIP != null) {
                                this.gestureListenerPIP.onMoved(deltaX, deltaY, timestampDelta);
                            }

                            return true;
                        }
                    }
                // Values 4, 5 and 6 are ACTION_OUTSIDE, ACTION_POINTER_DOWN and ACTION_POINTER_UP.
                case 4:
                default:
                    return true;
                case 5:
                    CourseLogger.i("wjw04", "GestureDetector-onTouchEvent_PIP-ACTION_POINTER_DOWN->" + this.allPointerCount);
                    if (this.moreThan2Fingers) {
                        return true;
                    }

                    this.dealActionPointerDown(event);

                    return true;
                case 6:
                    CourseLogger.i("wjw04", "GestureDetector-onTouchEvent_PIP-ACTION_POINTER_UP-allPointerCount->" + this.allPointerCount);
                    // When the pinch drops back to one finger, the next two-finger scale must
                    // store the margin fractions again. The count still includes the leaving
                    // pointer, so two means one remains.
                    if (this.allPointerCount <= 2) {
                        this.onScaledStart = false;
                    }

                    if (this.moreThan2Fingers) {
                        return true;
                    }

                    this.dealActionPointerUp(event);

                    return true;
            }

            // Reached after a down or an up; the event is consumed.
            return true;
        }
    }

    /**
     * Also clears rotate_scale_mark; callers that want the rotate handle to scale must call
     * set_rotate_scale_mark afterwards.
     */
    public void setControlView(GestureDetector.ControlView controlView) {
        this.controlView = controlView;
        this.rotate_scale_mark = false;
    }

    public void setGestureDetectorListener(GestureDetector.GestureDetectorListener gestureDetectorListener) {
        this.gestureDetectorListener = gestureDetectorListener;
    }

    public void setGestureListener(GestureDetector.GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setGestureListenerPIP(GestureListenerPIP gestureListenerPIP) {
        this.gestureListenerPIP = gestureListenerPIP;
    }

    /**
     * pointView is created only on the first call and keeps that SubtitleView's context.
     */
    public void setSubtitleView(SubtitleView subtitleView) {
        this.mSubtitleView = subtitleView;
        if (this.pointView == null) {
            this.pointView = new View(this.mSubtitleView.getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1, 1);
            this.pointView.setLayoutParams(params);
        }

    }

    /**
     * Required before picture-in-picture rotation and clipping, which convert screen positions
     * into this view's coordinates.
     */
    public void setSubtitleViewTouchFull(SubtitleView.SubtitleViewTouchFull subtitleViewTouchFull) {
        this.mSubtitleViewTouchFull = subtitleViewTouchFull;
    }

    public void set_rotate_scale_mark(boolean rotate_scale_mark) {
        this.rotate_scale_mark = rotate_scale_mark;
    }

    /**
     * Receives a delete from the action box after it has been posted on the event bus.
     */
    public interface GestureDetectorListener {
        void onDelete(int stickerId, ControlView controlView, MaterialTypeEnum type);
    }

    /**
     * Callbacks of the ordinary path. The move, scale and rotate values are deltas since the
     * previous event, and timestampDelta is in milliseconds.
     */
    public interface GestureListener {
        void onEdit();

        void onXMirror();

        void onYMirror();

        void onDown(float x, float y, long timestamp);

        void onUp(float x, float y, long timestamp, float xVelocity, float yVelocity);

        void onRotated(float deltaDegree, long timestampDelta);

        void onScaled(boolean isScaleBig, float deltaX, float deltaY, float deltaDistance, long timestampDelta);

        void onMoved(float deltaX, float deltaY, long timestampDelta);

        void onCancel();

        void onClip(float left, float top, float right, float bottom);

        void onAbsorbRotated();

        void setRawXY(float x, float y);
    }

    /**
     * Callbacks of the picture-in-picture path. onClip receives the action box's four margins
     * after clamping.
     */
    public interface GestureListenerPIP {
        void onDown(float x, float y, long timestamp);

        void onDown(SubtitleView.BaseChildView baseChildView, float x, float y, long timestamp);

        void dealClipData(boolean isClipping, float left, float top, float right, float bottom);

        void onUp(float x, float y, long timestamp, float xVelocity, float yVelocity);

        void onMoved(float deltaX, float deltaY, long timestampDelta);

        void onCancel();

        void onRotated(float deltaDegree, long timestampDelta, boolean degBy180Events);

        void onClip(float left, float top, float right, float bottom);

        void onScaled(float deltaX, float deltaY, float deltaDistance, long timestampDelta);

        void setRawXY(float x, float y);
    }

    /**
     * Interaction modes. EDIT, ROTATE, DELETE and the two reversal modes come from the action-box
     * buttons; the resize modes come through setControlView. NONE is plain move and scale,
     * restored on up and cancel.
     */
    public enum ControlView {
        HORIZONTAL_REVERAL,
        VERTICAL_REVERAL,
        DELETE,
        ROTATE,
        BOTTOM_RESIZE,
        RIGHT_RESIZE,
        LEFT_RESIZE,
        TOP_RESIZE,
        EDIT,
        NONE
    }
}
