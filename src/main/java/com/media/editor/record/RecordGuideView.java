/*
 * An overlay that darkens the screen except for a rounded hole over one control, and shows one of
 * two hint layouts chosen by mode. setMode picks the layout and triggers a redraw. onDraw
 * recalculates the hole from the current size on each draw and cuts it out of the mask.
 * onInterceptTouchEvent makes the view clickable only when a touch starts inside the hole, so
 * onClick fires only for those taps. onClick then acts according to mode and dismisses the bound
 * fragment.
 */
package com.media.editor.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.media.editor.R;
import com.media.editor.fragment.Fragment_Record;
import com.media.editor.helper.GuidePrefs;
import com.media.editor.util.DensityUtil;

public class RecordGuideView extends RelativeLayout implements View.OnClickListener {

    private View type1View, type2View;
    private Fragment_Record recordFragment;
    private RecordGuideFragment guideFragment;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 0 shows type1View with a small square hole near the lower left; any other value uses the
     * wide bottom strip in getHoleRect.
     */
    private int mode = 0;

    /**
     * Recalculated on every onDraw and read by onInterceptTouchEvent. Until the first draw it is
     * empty, so no touch lands inside it.
     */
    private Rect holeRect = new Rect(0, 0, 0, 0);

    public RecordGuideView(Context context) {
        super(context);
        init(context);
    }

    public RecordGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the layout as its children, so both hint views
        // are found here.
        View view = inflate(context, R.layout.record_guide_view, this);
        type1View = view.findViewById(R.id.type1);
        type2View = view.findViewById(R.id.type2);
    }

    public void bind(Fragment_Record recordFragment, RecordGuideFragment guideFragment) {
        this.recordFragment = recordFragment;
        this.guideFragment = guideFragment;
    }

    /**
     * Fills holeRect from the view size in dp. Example at density 1 on a 1080×1920 view: mode 1
     * gives left 10, top 1780, right 1070, bottom 1908; any other mode gives a 60-dp square with
     * left 48, top 1822, right 108, bottom 1882.
     */
    void getHoleRect(){
        if(mode == 1) {
            holeRect.left = DensityUtil.dip2px(getContext(), 10);
            holeRect.bottom = getHeight() - DensityUtil.dip2px(getContext(), 12);
            holeRect.top = holeRect.bottom - DensityUtil.dip2px(getContext(), 128);
            holeRect.right = getWidth() - DensityUtil.dip2px(getContext(), 10);
        }else{
            holeRect.left = DensityUtil.dip2px(getContext(), 48);
            holeRect.bottom = getHeight() - DensityUtil.dip2px(getContext(), 38);
            holeRect.top = holeRect.bottom - DensityUtil.dip2px(getContext(), 60);
            holeRect.right = holeRect.left + DensityUtil.dip2px(getContext(), 60);
        }
    }

    public void setMode(int mode){
        // Both hints are hidden first, so at most one is visible; a mode other than 0 or 1 shows
        // neither.
        setVisibility(VISIBLE);
        this.mode = mode;
        type1View.setVisibility(GONE);
        type2View.setVisibility(GONE);
        if(mode==0){
            type1View.setVisibility(VISIBLE);
        }else if(mode==1){
            type2View.setVisibility(VISIBLE);
        }
        // Forces onDraw to run again, so the hole moves to match the new mode.
        invalidate();
    }

    @Override
    public void onClick(View view) {
        // Mode 0 asks the record screen to open subtitle selection; mode 1 stores the guide as
        // disabled in GuidePrefs. The fragment is dismissed in every mode, so bind must have been
        // called before this runs.
        if(mode==0){
            if(recordFragment != null){
                recordFragment.openSubtitleSelection();
            }

        }else if(mode==1){
            GuidePrefs.setGuideEnabled(getContext(),false);
        }
        guideFragment.dismiss();
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //遮罩绘制
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        paint.setColor(Color.parseColor("#cc000000"));
        paint.setAntiAlias(true);
        //使用填充模式
        paint.setStyle(Paint.Style.FILL);

        // Covers the full view with the dark mask before the hole is cut.
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);

        getHoleRect();

        if (holeRect != null) {
            // CLEAR sets the pixels under the rounded rect to transparent, which opens the hole.
            // The mode is reset afterwards so the next draw's mask fill paints normally.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            //绘制圆角矩形框
            canvas.drawRoundRect(holeRect.left, holeRect.top, holeRect.right, holeRect.bottom, DensityUtil.dip2px(getContext(), 3), DensityUtil.dip2px(getContext(), 3), paint);
            //用完及时清除Xfermode
            paint.setXfermode(null);
        }

        // Composites the masked layer back onto the view's canvas.
        canvas.restoreToCount(count);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isDown = true;
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if(action != MotionEvent.ACTION_DOWN)
            isDown = false;

        // Only a down event inside the hole makes the view clickable. When no child takes the
        // down, the later events of that gesture go straight to this view's touch handling without
        // coming back here, so the setting made on the down decides the click.
        if (isDown && holeRect.contains((int) event.getX(), (int) event.getY()))
            setClickable(true);
        else
            setClickable(false);
        // Interception itself is left to RelativeLayout; this method only changes clickability.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

    }
}
