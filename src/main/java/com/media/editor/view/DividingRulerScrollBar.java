/*
 * Shows a horizontally scrolling ruler whose value is read at a fixed center indicator and which
 * snaps to every fifth tick while dragged. The scroll view holds a LinearLayout with one empty
 * child. layoutContent sets that child's width to the view width plus slideRangePx, so the scroll
 * range equals the slide range. onDraw paints the ticks and the indicator in scrolled content
 * coordinates. onTouchEvent wraps the normal scrolling with snap handling before and after the
 * superclass. onScrollChanged turns the scroll position into a value for the ValueListener.
 */
package com.media.editor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;

/**
 * 水平滚动条
 */
public class DividingRulerScrollBar extends HorizontalScrollView{
    /**
     * Receives the indicator's distance from the first tick divided by scrollUnit, not minValue or
     * maxValue directly.
     */
    public interface ValueListener{
        public void onPositionChanged(float position);
    }

    private ValueListener listener;

    private int contentHeight; //水平滑动条的高度
    private int halfWidth;  //指  View 的一半宽
    /**
     * -3 never equals a measured size, so the first onMeasure always lays out the content.
     */
    private int w_last = -3,h_last = -3;
    private int num_line=0;

    private Vibrator vibrator;          //震动
    private boolean vibrated = false;   //震动状态标记

    private float slideRangePx;  //可滑动范围的像素数
    private float maxRange = 5;  //计算所用的最大值
    float maxValue; //对外的真实最大值
    float minValue; //对外的真实最小值
    private float smallTickTop;  ///小刻度上边距 距离
    private float smallTickBottom;//小刻度下边距 距离
    private float bigTickTop;  ///大刻度上边距 距离
    private float bigTickBottom;//大刻度下边距 距离

    //三种画笔
    private Paint centerPaint = new Paint();
    private Paint tickPaint = new Paint();
    private Paint indicatorPaint = new Paint();
    private float markPosition;  //磁铁效果刻度线位置
    private float unitDp;
    private float unit5Width;  //每5单位宽度
    private float lineWidth; //画笔 尺寸
    private float bigTickLength; //大刻度线 高度
    private float smallTickLength; //小刻度线高度
    private float scrollUnit; //移动 刻度线 间隔
    private float startOffset;
    private LinearLayout.LayoutParams contentParams;//水平滚动条 参数
    private View container; //视图




    /**
     * While this is true, touches inside touchOutStart..touchOutEnd hold the scroll at
     * targetScroll.
     */
    boolean inMarkScope = false; //是否处于刻度线吸附范围内
    /**
     * Stops the same mark from snapping twice. It is cleared, together with markActive, once the
     * indicator leaves scopeLow..scopeHigh.
     */
    private int lastMarkIndex  = -1;  //上次吸附的刻度线序号
    private boolean markActive = false; //是否已存在设值

    private float touchOutStart,touchOutEnd; //吸附时触摸 x 的可容忍范围
    private float scopeHigh,scopeLow ; //吸附范围上下界
    private float touchX; //吸附时的触摸 x 位置
    private float targetScroll; //吸附时的目标 scrollX

    private float inScopeRange; //刻度线 吸附效果范围大小
    private float markTolerance; //吸附  可容忍 值

    public DividingRulerScrollBar(Context context) {
        super(context);
        init(context);
    }

    public DividingRulerScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Ticks are 10dp apart. unit5Width is the 50dp between big ticks, which is also the snap
        // spacing. scrollUnit is the 500dp that equals one unit of reported position.
        unitDp = ViewUtil.dip2px(context, 10);
        unit5Width = unitDp*5;
        scrollUnit= unitDp*50;
        lineWidth =ViewUtil.dip2px(context, 1);
        bigTickLength = ViewUtil.dip2px(context, 11);
        smallTickLength = ViewUtil.dip2px(context, 7);

        // The empty child only gives the scroll view a width to scroll across; layoutContent sets
        // that width.
        LinearLayout parent = new LinearLayout(context);
        parent.setHorizontalGravity(Gravity.NO_GRAVITY);
        container = new View(context);
        contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(contentParams);
        container.setBackgroundColor(Color.argb(0x3, 0,255,0));
        parent.addView(container);
        this.addView(parent, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        centerPaint.setColor(Color.WHITE);
        centerPaint.setStrokeWidth(lineWidth);
        centerPaint.setAntiAlias(true);

        tickPaint.setColor(0x66ffffff);
        tickPaint.setStrokeWidth(lineWidth);
        tickPaint.setAntiAlias(true);

        indicatorPaint.setColor(0xff0087ff);
        indicatorPaint.setStrokeWidth(lineWidth);
        indicatorPaint.setAntiAlias(true);

        vibrator=(Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        inScopeRange = ViewUtil.dip2px(context, 4);
        markTolerance = ViewUtil.dip2px(context, 5);
        // With these defaults the ruler runs from 0.2 to 5 on a scale of 5.
        setSlideRange(0.2f, 5, 5);
    }



    /**
     * Runs before the superclass handles the event, and does nothing when no snap is held. If the
     * finger is still within markTolerance of where the snap began, the scroll is reset to
     * targetScroll, which undoes small drags. Once the finger leaves that window, the hold and the
     * vibration flag are released.
     */
    public void handleTouchStart(MotionEvent event) {
        //判断是否还在此刻度线范围内
        float x_event = event.getX();
        CourseLogger.i("devlog", "DividingRulerScrollBar-dealTouchEventStart-targetScopeMark->" + inMarkScope);
        CourseLogger.i("devlog", "DividingRulerScrollBar-dealTouchEventStart-x_event->" + x_event);
        CourseLogger.i("devlog", "DividingRulerScrollBar-dealTouchEventStart-targetOutEventStart->" + touchOutStart);
        CourseLogger.i("devlog", "DividingRulerScrollBar-dealTouchEventStart-targetOutEventEnd->" + touchOutEnd);
        if(inMarkScope){
            if(x_event>=touchOutStart&&x_event<=touchOutEnd){
                CourseLogger.i("devlog", "DividingRulerScrollBar-dealTouchEventStart-1->");
                scrollTo((int) targetScroll, 0);
                if(!vibrated){
                    vibrated=true;
                    vibrator.vibrate(40);
                }
            }else{
                CourseLogger.i("devlog", "DividingRulerScrollBar-dealTouchEventStart-2->");
                inMarkScope =false;
                vibrated = false;
            }
        }
    }

    /**
     * Runs after the superclass has scrolled. Moves and the final up look for a snap, up and
     * cancel then drop any hold, and down is ignored.
     */
    public void handleTouchEnd(MotionEvent event) {
        float x_event = event.getX();

        if(event.getAction()== MotionEvent.ACTION_DOWN){
        }else if(event.getAction()==MotionEvent.ACTION_MOVE){
            CourseLogger.i("devlog", "DividingRulerScrollBar-dealTouchEventEnd-targetScopeMark->" + inMarkScope);
            handleTouchMove(event);
        }else if(event.getAction()== MotionEvent.ACTION_UP){
            //抬起事件
            handleTouchMove(event);
            inMarkScope = false;
        }else if(event.getAction()== MotionEvent.ACTION_CANCEL){
            //取消动作， 比如滑出边界后抬起事件
            inMarkScope = false;
        }
    }

    /**
     * When a hold is active it acts like handleTouchStart. Otherwise x_start is the indicator's
     * distance from the first tick, and a snap happens if that lies within inScopeRange of the big
     * tick below or above. At density 3, unit5Width is 150px and inScopeRange 12px. So x_start 305
     * snaps to mark 2 at 300, x_start 440 snaps to mark 3 at 450, and x_start 380 does not snap.
     */
    public void handleTouchMove(MotionEvent event) {
        //判断是否还在此刻度线范围内
        float x_event = event.getX();
        if (inMarkScope) {
            if (x_event >= touchOutStart && x_event <= touchOutEnd) {
                CourseLogger.i("devlog", "DividingRulerScrollBar-dealTouchEventStart-1->");
                scrollTo((int) targetScroll, 0);
                if (!vibrated) {
                    vibrated = true;
                    vibrator.vibrate(40);
                }
            } else {
                CourseLogger.i("devlog", "DividingRulerScrollBar-dealTouchEventStart-2->");
                inMarkScope = false;
                vibrated = false;
            }
        }else{
            //向下取整
            float x_start = (getScrollX()+ halfWidth -startOffset);
            int target_int = (int) (x_start / unit5Width);
            CourseLogger.i("devlog", "DividingRulerScrollBar-dealTouchEventEnd-target_int->" + target_int + "-x_start->" + x_start);
            CourseLogger.i("devlog", "DividingRulerScrollBar-dealTouchEventEnd-(target_int*unit_5_width_px)->" + (target_int * unit5Width));
            CourseLogger.i("devlog", "DividingRulerScrollBar-dealTouchEventEnd-(target_int*unit_5_width_px + target_in_scope_f)->" + (target_int * unit5Width + inScopeRange));
            CourseLogger.i("devlog", "DividingRulerScrollBar-dealTouchEventEnd-(target_int*unit_5_width_px - target_in_scope_f)->" + (target_int * unit5Width - inScopeRange));

            // Leaving the markTolerance band around the last mark re-arms that mark so it can snap
            // again.
            if (markActive && !(x_start >= scopeLow && x_start <= scopeHigh)) {
                markActive = false;
                lastMarkIndex = -1;
            }
            boolean in_mark;
            if (x_start >= (target_int * unit5Width - inScopeRange)
                    && x_start <= (target_int * unit5Width + inScopeRange)) {
                // The mark just snapped to is skipped, so staying near it does not keep pulling
                // the ruler back.
                if(lastMarkIndex ==target_int){
                    in_mark = false;
                }else {
                    markPosition = target_int * unit5Width;
                    lastMarkIndex =target_int;
                    in_mark = true;
                    markActive = true;
                }
            } else if (x_start >= ((target_int + 1) * unit5Width - inScopeRange)
                    && x_start <= ((target_int + 1) * unit5Width + inScopeRange)) {
                int target_int_next = target_int + 1;
                if(lastMarkIndex ==target_int_next){
                    in_mark = false;
                }else {
                    markPosition = target_int_next * unit5Width;
                    lastMarkIndex =target_int_next;
                    in_mark = true;
                    markActive = true;
                }
            } else {
                in_mark = false;
            }
            CourseLogger.i("devlog", "DividingRulerScrollBar-dealTouchEventEnd-in_mark->" + in_mark);
            //计算 磁铁吸附效果值
            if (in_mark) {
                //开启 吸附 磁铁效果
                scopeLow = markPosition - markTolerance;
                scopeHigh = markPosition + markTolerance;
                // startOffset + markPosition is the mark's content x; subtracting halfWidth gives
                // the scrollX that puts the mark under the centered indicator.
                targetScroll = markPosition + startOffset - halfWidth;
                touchX = x_event;
                //触摸 x 位置左右5dp的范围
                touchOutStart = touchX - markTolerance;
                touchOutEnd = touchX + markTolerance;
                inMarkScope = true;
                // The vibration and smooth scroll run only while vibrated is false. That flag is
                // cleared only when the finger leaves a held window, so a later snap without such
                // an exit sets the hold silently.
                if (!vibrated) {
                    vibrated = true;
                    vibrator.vibrate(40);
                    smoothScrollTo((int) targetScroll, 0);
                }
            }
        }
    }

    /**
     * 设置可拖动的范围
     * @param minValue
     * @param maxValue
     * @param maxRangeParam
     */
    public void setSlideRange(float minValue, float maxValue, float maxRangeParam){
        this.minValue =minValue;
        this.maxValue = maxValue;
        if(this.maxValue >maxRangeParam){
            this.maxValue =maxRangeParam;
        }
        this.maxRange = maxRangeParam;
        slideRangePx = (scrollUnit)*(this.maxValue/this.maxRange)
                - (scrollUnit)*(this.minValue/this.maxRange);
        // Resetting w_last makes the next onMeasure recompute contentParams.width and startOffset
        // with the new slideRangePx.
        w_last = -3;
        requestLayout();
        num_line = (int) (this.maxValue/0.1f)+1;
        CourseLogger.i("devlog", "DividingRulerScrollBar-setSlideRange-slideRangePx->" + slideRangePx);
    }

    /**
     * Centers both tick lengths vertically; for example, h 150px with 33px big ticks spans 58.5 to
     * 91.5. halfWidth is the indicator's offset from the scroll position.
     */
    protected void countChildSizes(float w, float h) {
        CourseLogger.i("devlog", "DividingRulerScrollBar-countChildSize-w->"+w+"-h->" + h);
        //计算尺寸
        bigTickTop = (h - bigTickLength)/2;
        bigTickBottom = h - bigTickTop;
        smallTickTop = (h - smallTickLength)/2;
        smallTickBottom = h - smallTickTop;
        contentHeight = (int) h;
        halfWidth = (int) (w/2);
        CourseLogger.i("devlog", "DividingRulerScrollBar-countChildSize-paramsContent.width->" + contentParams.width);
    }

    /**
     * startOffset puts tick 0 so that at scroll 0 the indicator sits minValue/0.1 ticks to its
     * right; minValue 0.2 gives w/2 − 20dp. The child holds this params object, so the width of w
     * + slideRangePx takes effect when super.onMeasure measures it. scrollX then runs from 0 to
     * slideRangePx.
     */
    protected void layoutContent(float w, float h){
        CourseLogger.i("devlog", "DividingRulerScrollBar-countChildSize-w->"+w+"-h->" + h);
        startOffset = (w/2) -(minValue/0.1f)*unitDp;
        contentParams.width = (int) (w+slideRangePx);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //开始绘制
        float offset = startOffset;
        // Draws a fixed 51 ticks from startOffset, which is 50 gaps of unitDp or one scrollUnit;
        // every fifth tick is a tall white one.
        for (int i = 0; i < 51; i++) {
            if(i%5==0){
                //绘制大刻度线
                canvas.drawLine(offset, bigTickTop, offset,
                        bigTickBottom, centerPaint);
            }else {
                //绘制小刻度线
                canvas.drawLine(offset, smallTickTop, offset,
                        smallTickBottom, tickPaint);
            }
            offset += unitDp;
        }
        // In content coordinates scrollX + halfWidth is always the view's center, so the indicator
        // stays still while the ticks move.
        float indicatorX = getScrollX() + halfWidth;  //指针 位置
        canvas.drawLine(indicatorX,0,indicatorX,contentHeight, indicatorPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Layout is redone only when the width changes or setSlideRange has reset w_last; a change
        // of height alone keeps the old content width.
        if(w_last != measuredWidth) {
            w_last = measuredWidth;
            h_last = measuredHeight;
            layoutContent(measuredWidth, measuredHeight);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l,t, oldl, oldt);
        CourseLogger.i("devlog", "DividingRulerScrollBar-onScrollChanged-l->"+l+"-oldl->"+oldl);
        // The value is the indicator's distance from the first tick in scrollUnits. With the
        // defaults, scroll 0 reports 20dp / 500dp = 0.04 and the end of the range reports 500dp /
        // 500dp = 1.0, i.e. minValue and maxValue divided by 5.
        float currentValue = (getScrollX() + halfWidth -startOffset);
        float value = currentValue/scrollUnit;
        if(listener!=null){
            listener.onPositionChanged(value);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        countChildSizes(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A disabled ruler neither scrolls nor snaps, and it leaves the event unhandled.
        if (!isEnabled()) {
            return false;
        }
        float x_event = ev.getX();
        // handleTouchStart applies any hold before the superclass scrolls. handleTouchEnd then
        // checks the new position and applies the hold again on moves; the superclass result is
        // returned.
        handleTouchStart(ev);
        boolean supperResult = super.onTouchEvent(ev);
        handleTouchEnd(ev);
        return supperResult;
    }

    @Override public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * Registers the receiver of onScrollChanged positions; null is allowed and then nothing is
     * reported.
     */
    public void setOnSeekBarChangeListener(ValueListener listener) {
        this.listener = listener;
    }
}
