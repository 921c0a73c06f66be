/*
 * Runs an overlay that lets the user edit a mask on a picture-in-picture sticker. One of three
 * inflated RelativeLayouts (linear, mirror or radial) becomes the only child and the current mask
 * content. Touches on it move, rotate or pinch it, or widen its band. After each touch event,
 * updateToMlt turns the overlay's screen geometry into normalized anchor, angle and bandwidth
 * fields on the bound sticker and sends them to editor_context; showMaskState rebuilds the overlay
 * from those same fields. bindSubtitle has to run first, because showMaskState and the touch and
 * offset code read subtitleView, baseChildView and sticker. Screen-position arrays are shared
 * between methods and refreshed with getLocationOnScreen before use.
 */
package com.media.editor.view;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.uiInterface.PIPEditor;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.PIPVideoSticker;

public class MaskFrameLayout extends FrameLayout {
    /**
     * Pixel sizes that init converts from dp. The margins bound the handle band, the radius and
     * minimum height bound the line height during a pinch, and the ring values style the circle
     * background.
     */
    private int ringInset;
    private int minMargin;
    private int maxMargin;
    private int maxSize;
    private int minRadius;
    private int handleMinHeight;
    private int ringWidth;
    /**
     * Maps the band margin to the sticker bandwidth: bandwidth = (bottomMargin - minMargin) /
     * maxMargin * 0.2, and showMaskState inverts this. At a density of 2 (minMargin 20 px,
     * maxMargin 120 px), a margin of 80 gives 60 / 120 * 0.2 = 0.1, and 0.1 / 0.2 * 120 + 20 gives
     * 80 back.
     */
    private static final float BANDWIDTH_SCALE = 0.2F;
    /**
     * centre_point child of the current mask layout. Its screen position is the mask centre used
     * by the distance math, the drag clamp and updateToMlt.
     */
    View centerPointView;
    /**
     * line_out child of the current mask layout. For mirror and radial, its height carries the
     * line distance or radius and is changed by a two-finger pinch.
     */
    private View lineOutView;

    /**
     * The top handle's bottomMargin and the bottom handle's topMargin are always written together
     * with the same value, so the band stays the same on both sides of the centre line.
     */
    private View handleTopView;
    private RelativeLayout.LayoutParams handleTopParams;
    private View handleBottomView;
    private RelativeLayout.LayoutParams handleBottomParams;
    /**
     * Margins captured on ACTION_DOWN. Each handle move replaces them with the clamped result, so
     * the per-move distanceDiffer increments build on each other.
     */
    private float handleTopStartMargin;
    private float handleBottomStartMargin;

    /**
     * The layout that is currently attached and manipulated. It is set by the addMask methods and
     * cleared when showMaskState resets for none or rectangle.
     */
    private RelativeLayout maskContentView;

    /**
     * When false, the next dealTouchEvent removes layoutListener from centerPointView's observer.
     * When true, that one removal is skipped and the flag is reset.
     */
    private boolean skipNextLayout = false;

    // for linear
    private RelativeLayout linearLayout;
    //for mirror
    private RelativeLayout mirrorLayout;
    //for radial
    private RelativeLayout radialLayout;

    /**
     * The part of the mask being dragged. While currentTouch is null, dealLinearTouchEvent ignores
     * every event.
     */
    public enum MaskLinearTouch {top, bottom, center}

    private PIPEditor.MaskStyle maskStyle;

    /**
     * For mirror and radial, these hold the distance between the first two pointers, not an angle.
     * The start value moves forward on each move, so mirrorDiffer is a per-move change in pixels.
     */
    private float mirrorStartAngle;
    private float mirrorNowAngle;
    private float mirrorDiffer;
    /**
     * Marker views in the mirror layout. updateMirrorDistance measures the distance between their
     * screen positions.
     */
    private View topPointView;
    private View bottomPointView;

    private PointUpListener pointUpCallBack;

    /**
     * Reusable buffers for on-screen positions. xy_subtitleView is refreshed by showMaskState and
     * updateMirrorDistance, and the radial ACTION_DOWN branch and calcMaskOffset read it without
     * refreshing it.
     */
    private int[] xy_subtitleView = {0, 0};
    private int[] pipPosition = {0, 0};
    private int[] baseChildPosition = {0, 0};
    /**
     * Screen corners of the PIP, captured on ACTION_DOWN. A centre drag clamps the mask centre
     * inside the rectangle they span.
     */
    private int[] leftTopPosition = new int[2];
    private int[] rightBottomPosition = new int[2];
    private int[] selfPosition = new int[2];
    private int[] centerPosition = new int[2];

    MaskLinearTouch currentTouch = null;

    /**
     * Two-finger rotation state. rotateStep is the angle change since the previous move and is
     * what actually gets applied to the view; rotateDiffer is the total since the gesture started
     * and is only logged.
     */
    private float rotateStartAngle;
    private float rotateStartView;
    private float rotateNowAngle;
    private float rotateLastAngle;
    private float rotateDiffer;
    private float rotateStep;

    /**
     * Signed distances from the finger to the line through the mask centre at the mask's rotation.
     * distanceStart is moved forward on each move, so distanceDiffer is a per-move increment.
     */
    private float distanceStart;
    private float distanceNow;
    private float distanceDiffer;
    private float parallelDistance;//垂直距离标准
    /**
     * Values captured at press time for radial scaling. A pinch sets the radius to radiusStart
     * times the new line height divided by maskHeightBase.
     */
    private float maskHeightBase;
    private float radiusStart;

    /**
     * Raw screen coordinates for a centre drag. lastRaw moves on each move, so xDiffer and yDiffer
     * are per-move deltas.
     */
    private float downRawX;
    private float downRawY;
    private float currentRawX;
    private float currentRawY;
    private float lastRawX;
    private float lastRawY;
    private float xDiffer;
    private float yDiffer;
    private int[] topPointPosition = new int[2];
    private int[] bottomPointPosition = new int[2];
    /**
     * Set once the second finger lifts, so the next single-finger move sets a new baseline instead
     * of jumping.
     */
    private boolean pointerReleased = false;
    private boolean rotate_mark = false;
    /**
     * Right-angle snapping state. snapped means the rotation is currently held at a multiple of 90
     * degrees, snapping means snapping is armed, snapAccumulator collects finger rotation while
     * held, and snapTarget is the angle at which the last hold was released.
     */
    private boolean snapped = false;
    private boolean snapping = false;
    private float snapAccumulator = 0;
    private float snapTarget = 0;
    /**
     * Screen height plus status bar height. The mask layouts use a square side of eight times this
     * value, and a pinch caps the line height at this value.
     */
    private final int screenSizeBase;
    boolean flagLn = false;

    private float downRawXStart;
    private float downRawYStart;

    /**
     * touching is true from ACTION_DOWN to ACTION_UP and afterTouch is set at ACTION_UP. In the
     * shown code they only affect setTranslationX's logging.
     */
    boolean touching = false;
    boolean afterTouch = false;
    private BaseSticker sticker;
    private SubtitleView subtitleView;
    private SubtitleView.BaseChildView baseChildView;

    /**
     * Sets the baseline for a centre drag at the current raw point and zeroes the deltas, so the
     * following apply step moves nothing. It also ends any rotation mode.
     */
    private void recordDownPoint(MotionEvent event) {
        rotate_mark = false;
        downRawXStart = event.getRawX();
        downRawYStart = event.getRawY();
        downRawX = downRawXStart;
        downRawY = downRawYStart;
        lastRawX = downRawXStart;
        lastRawY = downRawYStart;
        yDiffer = 0;
        xDiffer = 0;
    }

    /**
     * Handles gestures for all three mask styles in two phases. The switch turns the event into
     * gesture state (press baselines, two-finger rotation and pinch, per-move deltas), then the
     * code after the switch applies that state: it rotates and resizes when two fingers are down,
     * otherwise it changes the handle margins or translates the centre. State carries over between
     * calls through fields, so events must arrive in order starting with ACTION_DOWN.
     */
    private void dealLinearTouchEvent(MotionEvent event) {
        if (currentTouch == null)
            return;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                CourseLogger.i("wjw04", "190823p-MaskFrameLayout-deal_linear_TouchEvent-ACTION_DOWN->");
                if (currentTouch == MaskLinearTouch.center) {
                    recordDownPoint(event);
                } else {
                    centerPointView.getLocationOnScreen(centerPosition);
                    // The y values are negated here and in the other ViewUtil calls, so the helper
                    // works with y pointing up while screen y points down.
                    distanceStart = (float) ViewUtil.distanceToLine(event.getRawX(), -event.getRawY(), centerPosition[0], -centerPosition[1], maskContentView.getRotation());
                    distanceDiffer = 0;
                    handleTopStartMargin = handleTopParams.bottomMargin;
                    handleBottomStartMargin = handleBottomParams.topMargin;
                }
                // a press only records the start state, nothing is moved yet
                return;
            case MotionEvent.ACTION_POINTER_DOWN:
                CourseLogger.e("wjw04", "190823p-MaskFrameLayout-deal_linear_TouchEvent-ACTION_POINTER_DOWN-PointerCount->" + event.getPointerCount());
                // A second finger switches to rotation. The starting angle comes from pointers 0
                // and 1 in view coordinates, and rotateStartView records the rotation the mask
                // already has.
                if (event.getPointerCount() > 1) {
                    snapped = false;
                    rotate_mark = true;
                    rotateStartAngle = (float) ViewUtil.calcAngle(
                            event.getX(0), event.getY(0),
                            event.getX(1), event.getY(1));
                    rotateLastAngle = rotateStartAngle;
                    rotateStartView = maskContentView.getRotation();
                    rotateDiffer = 0;

                    if (maskStyle == PIPEditor.MaskStyle.mirror || maskStyle == PIPEditor.MaskStyle.radial) {
                        // The pinch baseline is the distance between the two pointers. Later moves
                        // turn its change into a change of line height.
                        mirrorStartAngle = (float) ViewUtil.calcDistance(
                                event.getX(0), -event.getY(0),
                                event.getX(1), -event.getY(1));
                        mirrorDiffer = 0;
                    }

                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                CourseLogger.e("wjw04", "190823p-MaskFrameLayout-onTouchEvent-ACTION_POINTER_UP-PointerCount->" + event.getPointerCount());
                // getPointerCount still counts the finger being lifted, so a count of 2 or less
                // means at most one finger remains. Rotation stops, and pointerReleased makes the
                // next move set a new baseline.
                if (event.getPointerCount() <= 2) {
                    rotate_mark = false;
                    pointerReleased = true;
                    snapped = false;

                } else {

                    // With three or more fingers, rotation restarts between two fingers that stay
                    // down. For example, lifting index 1 leaves pointers 0 and 2 as the new pair.
                    // Both variables name fingers that remain.
                    int upIndex;
                    int neXtIndex;

                    // the two pointers that stay down after this one is lifted
                    if (event.getActionIndex() == 0) {
                        upIndex = 1;
                        neXtIndex = 2;
                    } else if (event.getActionIndex() == 1) {
                        upIndex = 0;
                        neXtIndex = 2;
                    } else {
                        upIndex = 0;
                        neXtIndex = 1;
                    }


                    rotate_mark = true;
                    rotateStartAngle = (float) ViewUtil.calcAngle(
                            event.getX(upIndex), event.getY(upIndex),
                            event.getX(neXtIndex), event.getY(neXtIndex));
                    rotateStartView = maskContentView.getRotation();
                    rotateLastAngle = rotateStartAngle;
                    rotateDiffer = 0;
                }

                break;
            case MotionEvent.ACTION_MOVE:

                if (rotate_mark) {
                    // The previous angle is passed as the reference, and rotateStep is the change
                    // since the last move. For example, angles of 10 then 13 give a step of 3 even
                    // though rotateDiffer may be larger.
                    rotateNowAngle = (float) ViewUtil.calcAngleContinuous(event.getX(0), event.getY(0), event.getX(1), event.getY(1), rotateLastAngle);
                    rotateDiffer = rotateNowAngle - rotateStartAngle;
                    rotateStep = rotateNowAngle - rotateLastAngle;
                    rotateLastAngle = rotateNowAngle;

                    if (maskStyle == PIPEditor.MaskStyle.mirror || maskStyle == PIPEditor.MaskStyle.radial) {
                        mirrorNowAngle = (float) ViewUtil.calcDistance(
                                event.getX(0), -event.getY(0),
                                event.getX(1), -event.getY(1));
                        // The baseline moves forward on each move, so the apply phase adds only
                        // the latest change in finger distance to the line height.
                        mirrorDiffer = mirrorNowAngle - mirrorStartAngle;
                        mirrorStartAngle = mirrorNowAngle;
                    }

                } else if (pointerReleased) {

                    //以便在旋转后继续拖动 skip first actionMove
                    pointerReleased = false;
                    // Without this new baseline, a centre drag would use a lastRaw point from
                    // before the rotation, and a handle drag would use an old distanceStart. The
                    // mask would jump by however far the finger travelled meanwhile.
                    if (currentTouch == MaskLinearTouch.center) {
                        recordDownPoint(event);
                    } else {
                        centerPointView.getLocationOnScreen(centerPosition);
                        distanceStart = (float) ViewUtil.distanceToLine(event.getRawX(), -event.getRawY(), centerPosition[0], -centerPosition[1], maskContentView.getRotation());
                        distanceDiffer = 0;
                    }

                } else {

                    if (currentTouch == MaskLinearTouch.center) {
                        currentRawX = event.getRawX();
                        currentRawY = event.getRawY();
                        xDiffer = currentRawX - lastRawX;
                        yDiffer = currentRawY - lastRawY;
                        lastRawX = currentRawX;
                        lastRawY = currentRawY;
                    } else {
                        // The distance to the line is measured again from the current centre. The
                        // bottom handle lies on the other side of the line, so its sign is
                        // flipped, and a drag away from the centre changes both handles the same
                        // way.
                        int[] xy = new int[2];
                        centerPointView.getLocationOnScreen(xy);

                        distanceNow = (float) ViewUtil.distanceToLine(event.getRawX(), -event.getRawY(), xy[0], -xy[1], maskContentView.getRotation());

                        if (currentTouch == MaskLinearTouch.bottom) {
                            distanceDiffer = distanceStart - distanceNow;
                        } else {
                            distanceDiffer = distanceNow - distanceStart;
                        }
                        distanceStart = distanceNow;

                        CourseLogger.e("wjw04", "190823p-MaskFrameLayout-onTouchEvent-distance_now->" + distanceNow + "-distance_differ->" + distanceDiffer);

                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                CourseLogger.e("wjw04", "190823p-MaskFrameLayout-onTouchEvent-ACTION_UP->");
                // Gesture state is cleared on lift or cancel, so a lift leaves no pending delta
                // for the apply phase below.
                rotate_mark = false;
                snapped = false;
                xDiffer = yDiffer = 0;
                break;
        }
        CourseLogger.i("wjw04", "190823p-MaskFrameLayout-deal_linear_TouchEvent-mMaskLinearTouch->" + currentTouch
                + "-x_differ->" + xDiffer
                + "-y_differ->" + yDiffer
                + "-rotate_mark->" + rotate_mark
                + "-rotate_start_view->" + rotateStartView
                + "-rotate_differ->" + rotateDiffer
                + "-distance_now->" + distanceNow
                + "-distance_differ->" + distanceDiffer
        );

        // Apply phase. Rotation wins over dragging. With two fingers down, handle and centre
        // changes are not applied.
        if (rotate_mark) {
            if (snapping) {
                // The cast truncates toward zero before the range is normalized. For example,
                // -90.7 becomes -90, then (-90 + 360) % 360 = 270, and 90.9 becomes 90 while 89.9
                // stays 89 and does not snap.
                int rotate_will = (int) maskContentView.getRotation() % 360;
                rotate_will = (rotate_will + 360) % 360;
                CourseLogger.i("wjw04", "190823p-MaskFrameLayout-deal_linear_TouchEvent-adsorb-rotate_will->" + rotate_will);

                boolean adsorb = rotate_will == 0
                        || rotate_will == 180
                        || rotate_will == 90
                        || rotate_will == 270;

                if (adsorb) {
                    // On first entry to a right angle, the mask jumps exactly onto it, the device
                    // vibrates once and the hold count starts at zero. While snapped stays true,
                    // this is not repeated.
                    if (!snapped) {
                        maskContentView.setRotation(rotate_will);
                        snapped = true;
                        snapAccumulator = 0;
                        ViewUtil.vibrate(50);
                    }

                    CourseLogger.i("wjw04", "190823p-MaskFrameLayout-deal_linear_TouchEvent-adsorb-rotate_will->" + rotate_will + "-rotate_start_view->" + rotateStartView + "-rotate_differ->" + rotateDiffer);

                    // Finger rotation keeps adding up while the mask is held. For example, steps
                    // of 1.5, 1.5 and 1.5 reach 4.5, which is more than 4, so the third step
                    // releases the hold and is applied. The release angle is stored so the mask
                    // does not snap straight back.
                    snapAccumulator += rotateStep;
                    if (Math.abs(snapAccumulator) > 4) {
                        snapped = false;
                        snapping = false;
                        snapTarget = maskContentView.getRotation() + rotateStep;
                    } else {//如果到达了角度吸附区域 先吸附 不移动
                        rotateStep = 0;
                    }
                }
            } else {
                // Snapping is armed again only when the next angle would be more than 4 degrees
                // from the last release angle. Starting from snapTarget 0, a rotation of 30 arms
                // it at once.
                if (Math.abs(snapTarget - (maskContentView.getRotation() + rotateStep)) > 4)
                    snapping = true;
            }

            // Rotation is always applied as an increment to the view's current angle. During a
            // snap hold, rotateStep has been zeroed, so the angle stays put.
            maskContentView.setRotation(maskContentView.getRotation() + rotateStep);

            if (maskStyle == PIPEditor.MaskStyle.mirror || maskStyle == PIPEditor.MaskStyle.radial) {
                // The pinch changes line_out's height by the change in finger distance. The height
                // is clamped below by minRadius (radial) or handleMinHeight (mirror) and above by
                // screenSizeBase, then cast to int.
                ViewGroup.LayoutParams layoutParams = lineOutView.getLayoutParams();
                float height = layoutParams.height + mirrorDiffer;

                if (maskStyle == PIPEditor.MaskStyle.radial) {
                    if (height < minRadius) {
                        height = minRadius;
                    }
                } else {
                    if (height < handleMinHeight) {
                        height = handleMinHeight;
                    }
                }

                if (height > screenSizeBase) {
                    height = screenSizeBase;
                }

                layoutParams.height = (int) height;
                lineOutView.requestLayout();

                if (maskStyle == PIPEditor.MaskStyle.mirror) {
                    updateMirrorDistance();
                } else if (maskStyle == PIPEditor.MaskStyle.radial) {
                    // The radius scales with the line height. For example, radiusStart 0.2,
                    // maskHeightBase 100 and a new height of 150 give a ratio of 1.5 and a radius
                    // of 0.3.
                    float ratio = height / maskHeightBase;
                    sticker.mask_radius_now = radiusStart * ratio;
                }
            }

        } else {
            if (currentTouch == null)
                return;

            if (currentTouch == MaskLinearTouch.top) {
                // The new margin is clamped to the range minMargin to minMargin + maxMargin. With
                // 20 and 120, a start of 130 plus a diff of 15 gives 145, which is cut to 140.
                // Both handles get the value, and the start is updated so the next increment
                // builds on the clamped value.
                float marginTemp = handleTopStartMargin + distanceDiffer;
                if (marginTemp > maxMargin + minMargin) {
                    marginTemp = maxMargin + minMargin;
                }
                if (marginTemp < minMargin) {
                    marginTemp = minMargin;
                }
                handleTopStartMargin = marginTemp;
                handleTopParams.bottomMargin = (int) marginTemp;
                handleBottomParams.topMargin = (int) marginTemp;
                handleTopView.requestLayout();
            } else if (currentTouch == MaskLinearTouch.bottom) {
                // Mirrors the top-handle branch. A bottom drag also rewrites the top handle's
                // bottomMargin, so the two margins stay equal.
                float marginTemp = handleBottomStartMargin + distanceDiffer;
                if (marginTemp > maxMargin + minMargin) {
                    marginTemp = maxMargin + minMargin;
                }
                if (marginTemp < minMargin) {
                    marginTemp = minMargin;
                }
                handleBottomStartMargin = marginTemp;
                handleBottomParams.topMargin = (int) marginTemp;
                handleTopParams.bottomMargin = (int) marginTemp;
                handleBottomView.requestLayout();
            } else if (currentTouch == MaskLinearTouch.center) {

                // The proposed centre is clamped into the PIP rectangle, rotated by the child's
                // angle, and the delta is replaced by the corrected amount. For example, centre x
                // 500 with xDiffer 30 that clamps to 510 gives an applied xDiffer of 10. A null
                // result leaves the delta as it was.
                float centerXTemp = centerPosition[0] + xDiffer;
                float centerYTemp = centerPosition[1] + yDiffer;

                double[] temp = ViewUtil.clampToRect(centerXTemp, -centerYTemp, leftTopPosition[0], -leftTopPosition[1],
                        rightBottomPosition[0], -rightBottomPosition[1], baseChildView.getRotateDeg());

                if (temp != null) {
                    float centerXTemp2 = (float) temp[0];
                    float centerYTemp2 = -(float) temp[1];

                    xDiffer = centerXTemp2 - centerXTemp;
                    yDiffer = centerYTemp2 - centerYTemp;
                }
                setTranslationX(maskContentView, maskContentView.getTranslationX() + xDiffer);
                setTranslationY(maskContentView, maskContentView.getTranslationY() + yDiffer);
            }
        }
    }

    public MaskFrameLayout(@NonNull Context context) {
        super(context);
        // screenSizeBase is final and set before init, because later layout sizes and height
        // limits depend on it.
        this.screenSizeBase = ScreenUtil.getScreenHeight(context) + ScreenUtil.getStatusBarHeight(context);
        init(context);
    }

    public MaskFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.screenSizeBase = ScreenUtil.getScreenHeight(context) + ScreenUtil.getStatusBarHeight(context);
        init(context);
    }

    /**
     * Converts fixed dp sizes to pixels for this context and installs MaskClickListener on the
     * frame itself.
     */
    private void init(@NonNull Context context) {
        handleMinHeight = ViewUtil.dip2px(context, 1);
        ringInset = ViewUtil.dip2px(context, 2);
        minRadius = ViewUtil.dip2px(context, 3);
        ringWidth = ViewUtil.dip2px(context, 6);
        minMargin = ViewUtil.dip2px(context, 10);
        maxMargin = ViewUtil.dip2px(context, 60);
        maxSize = ViewUtil.dip2px(context, 800);

        setOnClickListener(new MaskClickListener(this));
    }


    /**
     * These three checks return false for every sticker, including null.
     */
    public static boolean isAdjustable(BaseSticker b) {
        return false;
    }

    public static boolean isLocked(BaseSticker b) {
        return false;
    }

    public static boolean isHidden(BaseSticker b) {
        return false;
    }


    /**
     * Logs the value, with caller information when ViewUtil allows it, then sets the translation.
     * During a touch it clears afterTouch; outside one, a set that follows a touch logs the caller
     * once more.
     */
    private void setTranslationX(View view, float x) {
        if (ViewUtil.isLogCaller()) {
            CourseLogger.i("wjw02", "200513p-190823p-MaskFrameLayout-setTranslationX-from->" + ViewUtil.getCallerInfo() + "-value->" + x);
        } else {
            CourseLogger.i("wjw02", "200513p-190823p-MaskFrameLayout-setTranslationX-value->" + x);
        }

        if (touching) {
            afterTouch = false;
        } else {
            if (!touching && afterTouch) {
                CourseLogger.i("wjw02", "190823p-MaskFrameLayout-setTranslationX-from->" + ViewUtil.getCallerInfo() + "-value->" + x);
            }
        }
        view.setTranslationX(x);
    }

    private void setTranslationY(View view, float y) {
        CourseLogger.e("wjw02", "190823p-MaskFrameLayout-setTranslationY-value->" + y);
        view.setTranslationY(y);
    }

    /**
     * Moves targetView's centre onto the PIP centre view. Mask layouts use Gravity.CENTER, so with
     * zero translation their centre sits at this frame's centre. For example, a PIP centre at
     * screen x 540, this frame at x 0 and a width of 1080 give 540 - 0 - 540 = 0. getWidth() / 2
     * uses integer division.
     */
    private void initPosition(View targetView) {
        if (targetView == null || baseChildView == null) {
            return;
        }

        int[] xy_centerView = new int[2];
        baseChildView.getPIPCenterShowView().getLocationOnScreen(xy_centerView);
        getLocationOnScreen(selfPosition);

        // Both values come from screen coordinates, so this only gives the right result once this
        // frame and the PIP view are on screen.
        float hTranslationX = xy_centerView[0] - selfPosition[0] - this.getWidth() / 2;
        float hTranslationY = xy_centerView[1] - selfPosition[1] - this.getHeight() / 2;

        setTranslationX(targetView, hTranslationX);
        setTranslationY(targetView, hTranslationY);

        targetView.setRotation(baseChildView.getRotation());

        CourseLogger.i("wjw04", "190823p-MaskFrameLayout-initPosition-xy_centerView[0]->" + xy_centerView[0]
                + "-xy_self[0]->" + selfPosition[0] + "-targetView.getWidth()->" + targetView.getWidth()
                + "-targetView.getWidth()->" + targetView.getWidth() + "-targetView.getHeight()->" + targetView.getHeight()
                + "-this.getWidth()->" + this.getWidth() + "-this.getHeight()->" + this.getHeight()
                + "-hTranslationX->" + hTranslationX + "-hTranslationY->" + hTranslationY
                + "-baseChildView.getRotation()->" + baseChildView.getRotation()
        );
    }


    /**
     * Inflates the linear layout once; later calls do nothing. It gets a centred square side of
     * eight times screenSizeBase and touch listeners on the top, bottom and centre-line areas, and
     * is placed over the PIP centre before it is attached.
     */
    private void initLinearLayout(Context context) {
        if (linearLayout == null) {
            linearLayout = (RelativeLayout) View.inflate(context, R.layout.bottom_pip_mask_linear, null);
            linearLayout.findViewById(R.id.circle).setBackground(ViewUtil.createRingDrawable(0xfecc02, ringWidth, ringInset, 0xfffecc02));
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(screenSizeBase * 8, screenSizeBase * 8);
            flp.gravity = Gravity.CENTER;
            linearLayout.setLayoutParams(flp);
            linearLayout.findViewById(R.id.touch_top).setOnTouchListener(new MaskTopTouchListener(this));
            linearLayout.findViewById(R.id.touch_bottom).setOnTouchListener(new MaskBottomTouchListener(this));
            linearLayout.findViewById(R.id.line_out).setOnTouchListener(new MaskCenterTouchListener(this));

            if (ViewUtil.isDebugMode()) {
                linearLayout.findViewById(R.id.handle_top).setBackgroundColor(Color.argb(72, 0, 0, 255));
            }

            initPosition(linearLayout);
        }
    }

    /**
     * Same lazy construction for the mirror layout. It also keeps the two point views that
     * updateMirrorDistance measures, and installs its own listener classes.
     */
    private void initMirrorLayout(Context context) {
        if (mirrorLayout == null) {
            mirrorLayout = (RelativeLayout) View.inflate(context, R.layout.bottom_pip_mask_mirror, null);
            topPointView = mirrorLayout.findViewById(R.id.topPoint);
            bottomPointView = mirrorLayout.findViewById(R.id.bottomPoint);
            mirrorLayout.findViewById(R.id.circle).setBackground(ViewUtil.createRingDrawable(0xfecc02, ringWidth, ringInset, 0xfffecc02));
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(screenSizeBase * 8, screenSizeBase * 8);
            flp.gravity = Gravity.CENTER;
            mirrorLayout.setLayoutParams(flp);
            mirrorLayout.findViewById(R.id.touch_top).setOnTouchListener(new MaskTopTouchListenerB(this));
            mirrorLayout.findViewById(R.id.touch_bottom).setOnTouchListener(new MaskBottomTouchListenerB(this));
            mirrorLayout.findViewById(R.id.line_out).setOnTouchListener(new MaskCenterTouchListenerB(this));

            if (ViewUtil.isDebugMode()) {
                mirrorLayout.findViewById(R.id.handle_top).setBackgroundColor(Color.argb(72, 0, 0, 255));
            }

            initPosition(mirrorLayout);
        }
    }

    /**
     * Writes the overlay's current geometry into the sticker and sends it to editor_context. The
     * anchor is the mask centre's offset from the PIP view found by getViewLTOriginal, expressed
     * in the sticker's unrotated frame and divided by the PIP size. Theta is the mask rotation
     * relative to the sticker, and bandwidth comes from the handle margin. It returns early when
     * any needed view is null.
     */
    private void updateToMlt() {
        if (baseChildView == null
                || baseChildView.getLineOutView() == null
                || maskContentView == null
                || baseChildView.getRlViewOriginal() == null)
            return;

        View pipView = baseChildView.getRlViewOriginal();
        View lt = baseChildView.getViewLTOriginal();

        if (lt == null || pipView == null)
            return;

        int pipLeft, pipBottom;
        lt.getLocationOnScreen(pipPosition);
        pipLeft = pipPosition[0];
        pipBottom = pipPosition[1];

        getLocationOnScreen(selfPosition);

        // This reads centerPosition as its caller left it. dealTouchEvent refreshes it at the
        // start of every event, before calling here.
        int centerXm, centerYm;
        centerXm = centerPosition[0];
        centerYm = centerPosition[1];

        baseChildView.getLocationOnScreen(baseChildPosition);

        // The y values are negated for the helper's y-up frame and the result's y is flipped back.
        // Passing the negated sticker rotation removes the sticker's own rotation from the offset.
        double point[] = ViewUtil.toRotatedOffset(
                pipLeft, -pipBottom, centerXm, -centerYm, -sticker.getRotateDeg());

        point[1] = -point[1];

        CourseLogger.e("wjw04", "190823p-MaskFrameLsayout-updateToMlt"
                + "\n-differ_point[0]->" + point[0]
                + "-differ_point[1]->" + point[1]
                + "\n-pipView.getWidth()->" + pipView.getWidth() + "-pipView.getHeight()->" + pipView.getHeight()
                + "\n-xy_pip[0]->" + pipPosition[0] + "-xy_pip[1]->" + pipPosition[1]
                + "\n-xy_mask_centerView[0]->" + centerPosition[0] + "-xy_mask_centerView[1]->" + centerPosition[1]
                + "\n-baseChildView.getWidth()->" + baseChildView.getWidth() + "-baseChildView.getHeight()->" + baseChildView.getHeight()
                + "\n-baseChildView.getHalfMargin()->" + baseChildView.getHalfMargin() + "-baseChildView.getMargin()->" + baseChildView.getMargin()
        );

        float rect_whratio = (float) pipView.getWidth() / pipView.getHeight();
        sticker.mask_rect_whratio = rect_whratio;
        // The anchors are fractions of the PIP size. For example, an offset of (150, 100) on a 300
        // by 400 view gives 0.5 and 0.25. Theta is the inverse of getMaskRotation's wide-screen
        // case: a mask at 30 degrees on a sticker at 10 stores -20.
        sticker.mask_anchorx_now = (float) point[0] / pipView.getWidth();
        sticker.mask_anchory_now = (float) point[1] / pipView.getHeight();
        sticker.mask_theta_now = -(maskContentView.getRotation() - sticker.getRotateDeg());

        // Margins below minMargin count as zero bandwidth. A margin of 80 with minMargin 20 and
        // maxMargin 120 gives 60 / 120 = 0.5, which becomes 0.1 after BANDWIDTH_SCALE.
        float bandwidth = handleTopParams.bottomMargin - minMargin;
        if (bandwidth < 0) {
            bandwidth = 0;
        }
        bandwidth = bandwidth / maxMargin;
        sticker.mask_bandwidth_now = bandwidth * BANDWIDTH_SCALE;
        CourseLogger.i("wjw04", "200513p-MaskFrameLayout-updateToMlt"
                + "-baseSticker.mask_rect_whratio->" + sticker.mask_rect_whratio
                + "-xy_mask_centerView[0]->" + centerPosition[0] + "-xy_mask_centerView[1]->" + centerPosition[1]
                + "\n-maskContentView.getTranslationX()->" + maskContentView.getTranslationX()
                + "-maskContentView.getTranslationY()->" + maskContentView.getTranslationY()
                + "\n-baseSticker.mask_anchorx_now->" + sticker.mask_anchorx_now
                + "-baseSticker.mask_anchory_now->" + sticker.mask_anchory_now
                + "-baseSticker.mask_theta_now->" + sticker.mask_theta_now
                + "-baseSticker.mask_paralleldis_now->" + sticker.mask_paralleldis_now
                + "-baseSticker.mask_radius_now->" + sticker.mask_radius_now
        );

        editor_context.getInstance().updatePIPSticker((PIPVideoSticker) sticker, false, false);
    }

    /**
     * Always returns true, so this view keeps every event of the gesture. Each event refreshes
     * centerPosition first. ACTION_DOWN captures the mask style, PIP corners and current line
     * measure. The gesture is then handled and the sticker updated.
     */
    public boolean dealTouchEvent(MotionEvent event) {

        if (centerPointView == null || maskContentView == null) {
            return true;
        }

        if (skipNextLayout) {
            skipNextLayout = false;
        } else {
            ViewUtil.removeGlobalLayoutListener(centerPointView.getViewTreeObserver(), layoutListener);
        }

        centerPointView.getLocationOnScreen(centerPosition);

        // The mask style is read only on ACTION_DOWN. A style change on the sticker during a
        // gesture takes effect at the next press.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
            maskStyle = sticker.mask_style;
            baseChildView.getPIPLeftTop().getLocationOnScreen(leftTopPosition);
            baseChildView.getPIPRightBottom().getLocationOnScreen(rightBottomPosition);

            if (maskStyle == PIPEditor.MaskStyle.mirror) {
                updateMirrorDistance();
            } else if (maskStyle == PIPEditor.MaskStyle.radial) {
                // The radius point is line_out's height above the centre. Both points are
                // normalized to the subtitle size before measuring. For example, a centre at (600,
                // 800), a subtitle at (100, 200) sized 1000 by 1200 and a height of 240 give (0.5,
                // 0.5) and (0.5, 0.3), so the radius is 0.2.
                float radius_bottom_y = centerPosition[1] - lineOutView.getHeight() / 1;

                float radius_now_x = (centerPosition[0] - xy_subtitleView[0]) / (float) subtitleView.getWidth();
                float radius_now_y = (radius_bottom_y - xy_subtitleView[1]) / (float) subtitleView.getHeight();

                float centreOnTextY = (float) (centerPosition[1] - xy_subtitleView[1]) / subtitleView.getHeight();
                float centreOnTextX = (float) (centerPosition[0] - xy_subtitleView[0]) / subtitleView.getWidth();
                sticker.mask_radius_now = (float) ViewUtil.calcDistance(centreOnTextX, -centreOnTextY, radius_now_x, -radius_now_y);
                radiusStart = sticker.mask_radius_now;
                maskHeightBase = lineOutView.getHeight();
            }
        }

        // All three gesture styles share one handler. Other styles, such as none or rectangle,
        // skip gesture handling but still reach updateToMlt below.
        if (maskStyle == PIPEditor.MaskStyle.linear) {
            dealLinearTouchEvent(event);
        } else if (maskStyle == PIPEditor.MaskStyle.mirror) {
            dealLinearTouchEvent(event);
        } else if (maskStyle == PIPEditor.MaskStyle.radial) {
            dealLinearTouchEvent(event);
        }

        // On ACTION_UP the sticker is written only if a callback is set, and then the callback
        // runs. Every other action, including each move and ACTION_CANCEL, writes the sticker
        // state.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touching = false;
            afterTouch = true;
            if (pointUpCallBack != null) {
                updateToMlt();
                CourseLogger.e("wjw02", "200513p-MaskFrameLayout-ACTION_UP-01----------");
                pointUpCallBack.onPointUp();
            }
        } else {
            updateToMlt();
        }
        return true;
    }

    /**
     * Measures the distance between the two point views in units of subtitle height. Scaling x by
     * width / height turns x / width into x / height. For example, points 240 px apart on a
     * subtitle 1200 px tall give 0.2, and showMaskState turns that back into a line height of 240
     * px.
     */
    private void updateMirrorDistance() {
        topPointView.getLocationOnScreen(topPointPosition);
        bottomPointView.getLocationOnScreen(bottomPointPosition);

        subtitleView.getLocationOnScreen(xy_subtitleView);
        float x1 = (topPointPosition[0] - xy_subtitleView[0]) / (float) subtitleView.getWidth();
        float y1 = (topPointPosition[1] - xy_subtitleView[1]) / (float) subtitleView.getHeight();
        float x2 = (bottomPointPosition[0] - xy_subtitleView[0]) / (float) subtitleView.getWidth();
        float y2 = (bottomPointPosition[1] - xy_subtitleView[1]) / (float) subtitleView.getHeight();

        float sWhRatio = (float) subtitleView.getWidth() / subtitleView.getHeight();
        sticker.mask_paralleldis_now = (float) ViewUtil.calcDistance(x1 * sWhRatio, -y1, x2 * sWhRatio, -y2);
        parallelDistance = sticker.mask_paralleldis_now;

        maskHeightBase = lineOutView.getHeight();
    }

    /**
     * Divides every coordinate by the subtitle height directly. Apart from float rounding, this
     * gives the same value as updateMirrorDistance.
     */
    private void updateParallelDistance() {
        topPointView.getLocationOnScreen(topPointPosition);
        bottomPointView.getLocationOnScreen(bottomPointPosition);

        subtitleView.getLocationOnScreen(xy_subtitleView);
        float x1 = (topPointPosition[0] - xy_subtitleView[0]) / (float) subtitleView.getHeight();
        float y1 = (topPointPosition[1] - xy_subtitleView[1]) / (float) subtitleView.getHeight();
        float x2 = (bottomPointPosition[0] - xy_subtitleView[0]) / (float) subtitleView.getHeight();
        float y2 = (bottomPointPosition[1] - xy_subtitleView[1]) / (float) subtitleView.getHeight();

        sticker.mask_paralleldis_now = (float) ViewUtil.calcDistance(x1, -y1, x2, -y2);
        parallelDistance = sticker.mask_paralleldis_now;
        maskHeightBase = lineOutView.getHeight();
    }

    /**
     * Returns the translation that puts the mask centre at the sticker's stored anchor, using the
     * same centre-minus-half-size step as initPosition. Null input gives (0, 0). Below 460 dp
     * screen width, outside pad mode, the anchor is read relative to the subtitle view without
     * rotation. Otherwise it is scaled by originalView's size and rotated back to the screen
     * around xy_pip.
     */
    public float[] calcMaskOffset(int[] xy_self, int[] xy_pip, BaseSticker baseSticker, View originalView) {
        float[] remain = new float[2];

        if (baseSticker == null || originalView == null) {
            remain[0] = 0;
            remain[1] = 0;

            return remain;
        }

        int maxW = ViewUtil.getScreenWidthDp(MediaApplication.getContext());

        if (maxW < 460 && !MediaApplication.isPadMode()) {
            // xy_subtitleView must already be fresh; showMaskState refreshes it before calling
            // here.
            float initX = xy_subtitleView[0] - xy_self[0] + baseSticker.mask_anchorx_now * subtitleView.getWidth();
            float initY = xy_subtitleView[1] - xy_self[1] + baseSticker.mask_anchory_now * subtitleView.getHeight();

            float translationX = initX - getWidth() / 2;
            float translationY = initY - getHeight() / 2;

            remain[0] = translationX;
            remain[1] = translationY;
        } else {
            float initX = baseSticker.mask_anchorx_now * originalView.getWidth();
            float initY = baseSticker.mask_anchory_now * originalView.getHeight();

            // This undoes updateToMlt's rotation of the offset, with the same y negation on the
            // way in and out.
            double[] point = ViewUtil.fromRotatedOffset(
                    xy_pip[0], -xy_pip[1], initX, -initY, -baseSticker.getRotateDeg());

            point[1] = -point[1];

            float initXTemp = (float) (point[0] - xy_self[0]);
            float initYTemp = (float) (point[1] - xy_self[1]);

            remain[0] = initXTemp - getWidth() / 2;
            remain[1] = initYTemp - getHeight() / 2;
        }

        return remain;
    }

    public void logMaskState() {
        try {
            // Logging only. Any exception, such as one from maskContentView being null, is caught
            // and printed.
            CourseLogger.i("wjw02", "190823p-MaskFrameLayout-test_a-maskContentView.getWidth()->" + maskContentView.getWidth()
                    + "-maskContentView.getHeight()->" + maskContentView.getHeight()
                    + "-maskContentView.getRotation()->" + maskContentView.getRotation()
                    + "-maskContentView.getTranslationX()->" + maskContentView.getTranslationX()
                    + "-maskContentView.getTranslationY()->" + maskContentView.getTranslationY()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before showMaskState or any touch, since both read the subtitle view, the child
     * view and the sticker taken from it.
     */
    public void bindSubtitle(SubtitleView subtitleView, SubtitleView.BaseChildView baseChildView) {
        this.subtitleView = subtitleView;
        this.baseChildView = baseChildView;
        sticker = this.baseChildView.getBaseSticker();
    }

    public void clear() {
        // Only detaches the child. The cached layouts, maskContentView and the handle references
        // stay as they were.
        removeAllViews();
    }

    /**
     * Rebuilds the overlay from the sticker's stored mask fields. For none or rectangle, the
     * current layout is moved back over the PIP centre, every cached layout is dropped and fresh
     * ones are inflated without being attached. For the other styles, the matching layout is
     * attached and given the stored translation, rotation, band margin and line height.
     */
    public void showMaskState(Context context) {
        if (sticker == null) {
            return;
        }

        maskStyle = sticker.mask_style;

        // These position buffers feed calcMaskOffset below, so they must be refreshed before it is
        // called.
        subtitleView.getLocationOnScreen(xy_subtitleView);

        RelativeLayout pipView = baseChildView.getRlViewOriginal();
        View lt = baseChildView.getViewLTOriginal();

        lt.getLocationOnScreen(pipPosition);

        getLocationOnScreen(selfPosition);

        if (maskStyle == PIPEditor.MaskStyle.none || maskStyle == PIPEditor.MaskStyle.rectangle) {
            if (maskContentView != null) {
                initPosition(maskContentView);
            }
            // Dropping maskContentView means the next addMask call has no previous translation or
            // rotation to copy, and the newly inflated layouts start centred on the PIP.
            linearLayout = null;
            mirrorLayout = null;
            radialLayout = null;
            maskContentView = null;

            initLinearLayout(context);
            initMirrorLayout(context);
            initRadialLayout(context);
        } else {

            initLinearLayout(context);
            initMirrorLayout(context);
            initRadialLayout(context);

            if (maskStyle == PIPEditor.MaskStyle.linear) {
                addMaskLinear(context);

                float[] remain = calcMaskOffset(selfPosition, pipPosition, sticker, pipView);
                float initXTemp = remain[0];
                float initYTemp = remain[1];

                CourseLogger.i("wjw04", "190823p-MaskFrameLayout-showCurMaskState-mSubtitleView.getWidth()->" + subtitleView.getWidth()
                        + "-mSubtitleView.getHeight()->" + subtitleView.getHeight()
                        + "-this.getWidth()->" + this.getWidth() + "-this.getHeight()->" + this.getHeight()
                        + "-TranslationX->" + initXTemp + "-TranslationY->" + initYTemp
                );

                if (centerPointView != null) {

                    setTranslationX(maskContentView, initXTemp);
                    setTranslationY(maskContentView, initYTemp);

                    maskContentView.setRotation(getMaskRotation(sticker));

                    // Inverse of the bandwidth formula in updateToMlt. A stored 0.1 with maxMargin
                    // 120 and minMargin 20 gives 0.1 / 0.2 * 120 + 20 = 80.
                    float initMargin = sticker.mask_bandwidth_now / BANDWIDTH_SCALE * maxMargin + minMargin;
                    handleTopParams.bottomMargin = (int) (initMargin);
                    handleBottomParams.topMargin = (int) (initMargin);
                    handleTopView.requestLayout();
                    handleBottomView.requestLayout();

                    maskContentView.requestLayout();
                }
            } else if (maskStyle == PIPEditor.MaskStyle.mirror) {
                addMaskMirror(context);

                float[] remain = calcMaskOffset(selfPosition, pipPosition, sticker, pipView);
                float initXTemp = remain[0];
                float initYTemp = remain[1];

                CourseLogger.i("wjw04", "190823p-MaskFrameLayout-showCurMaskState-mSubtitleView.getWidth()->" + subtitleView.getWidth()
                        + "-mSubtitleView.getHeight()->" + subtitleView.getHeight()
                        + "-this.getWidth()->" + this.getWidth() + "-this.getHeight()->" + this.getHeight()
                        + "-TranslationX->" + initXTemp + "-TranslationY->" + initYTemp);

                {
                    setTranslationX(maskContentView, initXTemp);
                    setTranslationY(maskContentView, initYTemp);

                    maskContentView.setRotation(getMaskRotation(sticker));

                    float initMargin = sticker.mask_bandwidth_now / BANDWIDTH_SCALE * maxMargin + minMargin;
                    handleTopParams.bottomMargin = (int) (initMargin);
                    handleBottomParams.topMargin = (int) (initMargin);
                    handleTopView.requestLayout();
                    handleBottomView.requestLayout();
                    maskContentView.requestLayout();

                    // The stored distance is in units of subtitle height, so a value of 0.2 on a
                    // subtitle 1200 px tall gives a line height of 240 px.
                    float lo = subtitleView.getHeight() * sticker.mask_paralleldis_now;
                    lineOutView.getLayoutParams().height = (int) lo;
                    lineOutView.requestLayout();
                }
            } else if (maskStyle == PIPEditor.MaskStyle.radial) {
                addMaskRadial(context);

                float[] remain = calcMaskOffset(selfPosition, pipPosition, sticker, pipView);
                float initXTemp = remain[0];
                float initYTemp = remain[1];

                CourseLogger.i("wjw04", "190823p-MaskFrameLayout-showCurMaskState-mSubtitleView.getWidth()->" + subtitleView.getWidth()
                        + "-mSubtitleView.getHeight()->" + subtitleView.getHeight()
                        + "-this.getWidth()->" + this.getWidth() + "-this.getHeight()->" + this.getHeight()
                        + "-TranslationX->" + initXTemp + "-TranslationY->" + initYTemp);

                {
                    setTranslationX(maskContentView, initXTemp);
                    setTranslationY(maskContentView, initYTemp);

                    maskContentView.setRotation(getMaskRotation(sticker));

                    float initMargin = sticker.mask_bandwidth_now / BANDWIDTH_SCALE * maxMargin + minMargin;
                    handleTopParams.bottomMargin = (int) (initMargin);
                    handleBottomParams.topMargin = (int) (initMargin);
                    handleTopView.requestLayout();
                    handleBottomView.requestLayout();
                    maskContentView.requestLayout();

                    // The radius is stored in the same height-relative units, so multiplying by
                    // the subtitle height gives line_out's pixel height.
                    float lo = subtitleView.getHeight() * sticker.mask_radius_now;
                    lineOutView.getLayoutParams().height = (int) lo;
                    lineOutView.requestLayout();
                }
            }
        }
    }

    /**
     * Inverse of the stored theta. On wide screens and in pad mode the sticker rotation is added
     * back; narrow phone screens use theta alone, matching the unrotated anchor path in calcMaskOffset.
     */
    public float getMaskRotation(BaseSticker baseSticker) {
        if (baseSticker == null) return 0;

        // For example, with theta -20 and a sticker at 10 degrees, wide screens give 30 and narrow
        // screens give 20.
        if (ViewUtil.getScreenWidthDp(MediaApplication.getContext()) < 460 && !MediaApplication.isPadMode()) {
            return -baseSticker.mask_theta_now;
        } else {
            return -baseSticker.mask_theta_now + baseSticker.getRotateDeg();
        }
    }

    /**
     * Switches the overlay to the radial layout. The new centre and line views are picked first,
     * translation and rotation are copied from the previous layout so the mask keeps its place,
     * and the handle references are rebound. Then the layout replaces every child.
     */
    public void addMaskRadial(Context context) {
        initRadialLayout(context);

        centerPointView = radialLayout.findViewById(R.id.centre_point);
        lineOutView = radialLayout.findViewById(R.id.line_out);

        if (maskContentView != null) {
            setTranslationX(radialLayout, maskContentView.getTranslationX());
            setTranslationY(radialLayout, maskContentView.getTranslationY());
            radialLayout.setRotation(maskContentView.getRotation());
        }

        CourseLogger.i("wjw04", "190823p-MaskFrameLayout-add_mask_radial"
                + "-mask_radial_RL.getTranslationX()->" + radialLayout.getTranslationX()
                + "-mask_radial_RL.getTranslationY()->" + radialLayout.getTranslationY()
                + "-mask_radial_RL.getRotation()->" + radialLayout.getRotation());

        // The listener is removed from the new centre view's observer. attachLayoutListener can
        // register it again after the switch.
        ViewUtil.removeGlobalLayoutListener(centerPointView.getViewTreeObserver(), layoutListener);

        maskContentView = radialLayout;

        handleTopView = maskContentView.findViewById(R.id.handle_top);
        handleTopParams = (RelativeLayout.LayoutParams) handleTopView.getLayoutParams();
        handleBottomView = maskContentView.findViewById(R.id.handle_bottom);
        handleBottomParams = (RelativeLayout.LayoutParams) handleBottomView.getLayoutParams();

        removeAllViews();

        addView(maskContentView);
    }

    /**
     * Inflates the radial layout once. Unlike the other two, it sets no ring background, and its
     * centre line uses its own listener class.
     */
    public void initRadialLayout(Context context) {
        if (radialLayout == null) {
            radialLayout = (RelativeLayout) View.inflate(context, R.layout.bottom_pip_mask_radial, null);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(screenSizeBase * 8, screenSizeBase * 8);
            flp.gravity = Gravity.CENTER;
            radialLayout.setLayoutParams(flp);
            radialLayout.findViewById(R.id.touch_top).setOnTouchListener(new MaskTopTouchListenerC(this));
            radialLayout.findViewById(R.id.touch_bottom).setOnTouchListener(new MaskBottomTouchListenerC(this));
            radialLayout.findViewById(R.id.line_out).setOnTouchListener(new RadialLineTouchListener(this));

            if (ViewUtil.isDebugMode()) {
                radialLayout.findViewById(R.id.handle_top).setBackgroundColor(Color.argb(72, 0, 0, 255));
            }

            initPosition(radialLayout);
        }
    }


    /**
     * Same switch as addMaskRadial but for the mirror layout. The point views captured in
     * initMirrorLayout become the ones updateMirrorDistance measures.
     */
    public void addMaskMirror(Context context) {
        initMirrorLayout(context);

        centerPointView = mirrorLayout.findViewById(R.id.centre_point);
        lineOutView = mirrorLayout.findViewById(R.id.line_out);

        if (maskContentView != null) {
            setTranslationX(mirrorLayout, maskContentView.getTranslationX());
            setTranslationY(mirrorLayout, maskContentView.getTranslationY());
            mirrorLayout.setRotation(maskContentView.getRotation());
        }

        CourseLogger.i("wjw04", "190823p-MaskFrameLayout-add_mask_mirror"
                + "-mask_mirror_RL.getTranslationX()->" + mirrorLayout.getTranslationX()
                + "-mask_mirror_RL.getTranslationY()->" + mirrorLayout.getTranslationY()
                + "-mask_mirror_RL.getRotation()->" + mirrorLayout.getRotation());

        ViewUtil.removeGlobalLayoutListener(centerPointView.getViewTreeObserver(), layoutListener);

        maskContentView = mirrorLayout;

        handleTopView = maskContentView.findViewById(R.id.handle_top);
        handleTopParams = (RelativeLayout.LayoutParams) handleTopView.getLayoutParams();
        handleBottomView = maskContentView.findViewById(R.id.handle_bottom);
        handleBottomParams = (RelativeLayout.LayoutParams) handleBottomView.getLayoutParams();

        removeAllViews();

        addView(maskContentView);
    }

    /**
     * Same switch for the linear layout. The handle params rebound here are what the margin code
     * and updateToMlt read afterwards.
     */
    public void addMaskLinear(Context context) {
        initLinearLayout(context);
        centerPointView = linearLayout.findViewById(R.id.centre_point);
        lineOutView = linearLayout.findViewById(R.id.line_out);

        if (maskContentView != null) {
            setTranslationX(linearLayout, maskContentView.getTranslationX());
            setTranslationY(linearLayout, maskContentView.getTranslationY());
            linearLayout.setRotation(maskContentView.getRotation());
        }

        CourseLogger.i("wjw04", "190823p-MaskFrameLayout-add_mask_linear"
                + "-mask_linear_RL.getTranslationX()->" + linearLayout.getTranslationX()
                + "-mask_linear_RL.getTranslationY()->" + linearLayout.getTranslationY()
                + "-mask_linear_RL.getRotation()->" + linearLayout.getRotation());

        ViewUtil.removeGlobalLayoutListener(centerPointView.getViewTreeObserver(), layoutListener);

        maskContentView = linearLayout;

        handleTopView = maskContentView.findViewById(R.id.handle_top);
        handleTopParams = (RelativeLayout.LayoutParams) handleTopView.getLayoutParams();
        handleBottomView = maskContentView.findViewById(R.id.handle_bottom);
        handleBottomParams = (RelativeLayout.LayoutParams) handleBottomView.getLayoutParams();

        removeAllViews();

        addView(maskContentView);
    }

    /**
     * Requires an attached mask. It replays a synthetic gesture through nudgeMaskTop, then swaps
     * any previous listener for a new FirstLayoutListener on the centre view's observer. The next
     * real touch removes it, because skipNextLayout has just been cleared.
     */
    public void attachLayoutListener() {
        skipNextLayout = false;
        if (centerPointView != null && maskContentView != null) {
            nudgeMaskTop();
            ViewUtil.removeGlobalLayoutListener(centerPointView.getViewTreeObserver(), layoutListener);
            layoutListener = new FirstLayoutListener(this);
            centerPointView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * The one global layout listener held by this view. dealTouchEvent, the addMask methods and
     * attachLayoutListener remove it before it is replaced or the view is switched.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An exception is printed and the event still reported as handled, so this view goes on
        // receiving the rest of the gesture.
        try {
            return dealTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Called by dealTouchEvent once a lift has written the final mask state to the sticker.
     */
    public interface PointUpListener {
        void onPointUp();
    }

    /**
     * A null callback is allowed. In that case ACTION_UP neither writes the sticker nor notifies
     * anyone.
     */
    public void setPointUpCallBack(PointUpListener callBack) {
        this.pointUpCallBack = callBack;
    }

    /**
     * Sends a synthetic down/move/up sequence on the top handle so the current mask state is applied again.
     */
    public void nudgeMaskTop() {

        try {

            long downTime = SystemClock.uptimeMillis();
            long eventTime = SystemClock.uptimeMillis() + 50;
            long eventTime2 = SystemClock.uptimeMillis() + 100;

            // All three events use the same point, x = 32 times screenSizeBase and y = 0. The move
            // therefore measures the same distance as the press, distanceDiffer is 0, and the
            // current band margin is rewritten unchanged.
            float x = screenSizeBase * 8 * 4;
            float y = 0f;

            // Set before dispatch, so when the events reach dealLinearTouchEvent they count as a
            // top-handle drag. The value remains after the call.
            currentTouch = MaskLinearTouch.top;

            MotionEvent touchDown = MotionEvent.obtain(
                    downTime, downTime,
                    MotionEvent.ACTION_DOWN,
                    x,
                    y,
                    0
            );

            MotionEvent touchMove = MotionEvent.obtain(
                    downTime, eventTime,
                    MotionEvent.ACTION_MOVE,
                    x,
                    y,
                    0
            );

            MotionEvent touchEnd = MotionEvent.obtain(
                    downTime, eventTime2,
                    MotionEvent.ACTION_UP,
                    x,
                    y,
                    0
            );

            // Dispatched in order down, move, up. The up makes dealTouchEvent write the sticker
            // and run the callback, if one is set.
            dispatchTouchEvent(touchDown);
            dispatchTouchEvent(touchMove);
            dispatchTouchEvent(touchEnd);

            CourseLogger.i("wjw04", "190823p-MaskFrameLayout-showCurMaskState-maskContentView.getTranslationX()->" + maskContentView.getTranslationX()
                    + "-maskContentView.getTranslationY()->" + maskContentView.getTranslationY()
                    + "-maskContentView.getRotation()->" + maskContentView.getRotation()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
