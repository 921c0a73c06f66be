/*
 * Subtitle text view that paints a three-part background image behind its text: a start cap, a
 * middle piece that is stretched or tiled, and an end cap. setData stores the sizes and then takes
 * one of two paths. If the image file exists, the cutter splits it and BitmapCutCallback calls
 * refreshSize. Otherwise TextLayoutListener sizes the view after the next layout.
 * updateLayoutWidth derives the three draw rectangles from the height and the text width and sets
 * the layout params and padding. Text changes also resize the parent container, and a touch-down
 * updates the shared selected layer id.
 */
package com.media.editor.material.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.material.color.SubtitleMeasureUtil;
import com.media.editor.material.color.SubtitlePicCutter;
import com.media.editor.material.fragment.FragmentSubtitleViewEdit;
import com.media.editor.material.helper.MultiSubtitleHelper;
import com.media.editor.util.ResourceUtil;

import common.logger.Logger2;

import java.io.File;

public class TensileTileBgEditText extends BaseSubtitleTextView{

    /**
     * 样式类型  拉伸和平铺
     */
    public enum Type {
        TENSILE,TILE
    }

    /**
     * 本类的背景在父view文字绘制之前绘制
     */
    public interface DrawDoneListener{
        /**
         * 绘制完成回调
         */
        void onDrawDone(String tag);
    }

    private SubtitlePicCutter mSubtitlePicCutter;
    private int paddingTop,paddingBottom;
    private int bgHeight;
    private Type type;
    private final String TAG ="CreateLayoutByJson";
    private int set_width;
    private int set_height;
    private int height;
    private Paint paint;
    private boolean dataReady;//数据准备完成
    private String path;

    /**
     * Cut background pieces set by BitmapCutCallback; they stay null until a cut succeeds, and
     * onDraw skips any that are null.
     */
    Bitmap startBmp = null;
    Bitmap endBmp = null;
    Bitmap middleBmp = null;
    /**
     * Destination rectangles for the start, middle and end pieces, laid side by side by
     * updateLayoutWidth.
     */
    private RectF leftRect,centerRect,rectFRight;
    private float density;
    private String tag;

    /**
     * Cap widths as given to setData, in the background image's own scale; package-visible so
     * TextLayoutListener can use them.
     */
    int paddingLeft,paddingRight;

    public TensileTileBgEditText(Context context) {
        super(context);
        // Display density, used only for the 3 dp of extra width added in updateLayoutWidth.
        this.density = MediaApplication.getContext().getResources().getDisplayMetrics().density;
        init();
    }

    public TensileTileBgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.density = MediaApplication.getContext().getResources().getDisplayMetrics().density;
        init();
    }

    public TensileTileBgEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.density = MediaApplication.getContext().getResources().getDisplayMetrics().density;
        init();
    }

    //单行时取背景高度，多行时取测量高度（测量为0时取当前高度）
    final void refreshSize() {
        int w = getHeight();
        int h = SubtitleMeasureUtil.measureTextHeight(this,getLineFeedWidth() , getLines(), paddingTop, paddingBottom);
        if (h != 0) {
            w = h;
        }
        int line = getLines();
        if (line < 2) {
            w = bgHeight;
        }

        // updateLayoutWidth must run first so leftRect and rectFRight hold widths for the new
        // height before they become the horizontal padding.
        updateLayoutWidth(w);
        setHeight(w);
        setPadding((int) leftRect.width(),  paddingTop, (int) rectFRight.width(),  paddingBottom);


        // The parent is resized only when both bounds from MultiSubtitleHelper are positive.
        int[] data = MultiSubtitleHelper.getParentChildBounds(this);
        if (data != null && data[0] > 0 && data[1] > 0) {
            setParentSize(data[0], data[1]);//通知父容器更改大小
        }

        // Set only after sizing completes; setData clears it again for new data.
        dataReady = true;
    }

    final void setParentSize(int x, int y) {
        // Assumes the parent is a ViewGroup; if the view is not attached, nothing is changed.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }

        ViewGroup.LayoutParams lp = parent.getLayoutParams();

        lp.width = x;
        lp.height = y;
        parent.setLayoutParams(lp);
    }


    /**
     * 平铺图片
     */
    private Bitmap tileBitmap(int width,Bitmap bitmap){
        if(width<=0||bitmap ==null) return null;

        // Ceiling division: a width of 250 with a 100-pixel bitmap gives 3 copies, and the third
        // is clipped at x = 250.
        int tileCount = width%bitmap.getWidth()>0?width/bitmap.getWidth() +1:width/bitmap.getWidth();

        // The strip keeps the source height and is a new bitmap on every call.
        Bitmap numBmp= Bitmap.createBitmap( width, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(numBmp);
        for(int i=0;i<tileCount;i++){
            canvas.drawBitmap(bitmap, bitmap.getWidth()*i, 0, null);
        }
        return numBmp;
    }

    private void init(){
        paint = new Paint();
        mSubtitlePicCutter = new SubtitlePicCutter();
        leftRect = new RectF();
        centerRect = new RectF();
        rectFRight = new RectF();

        // A newly created view shows the click-to-input prompt as its text.
        setText(ResourceUtil.getString(R.string.click_input));
    }

    final int updateLayoutWidth(int h) {
        // Returns 0 for a zero height or missing layout params; otherwise it returns the new
        // layout width.
        if (h == 0) {
            return 0;
        }
       int  width = SubtitleMeasureUtil.measureTextWidth(this,getLineFeedWidth() , getMinEms(), getText().toString());
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            return 0;
        }

        if(h==0){
            h = getHeight();
        }
        if(leftRect.width() == 0 || h != height) {
            // Cap width scales with the height. For example, a 40×80 start bitmap at h = 120 gives
            // 40*120/80 = 60. Without a bitmap, paddingLeft is scaled by h/bgHeight, or used as-is
            // when bgHeight is 0, with integer division in both cases.
            int w = (null != startBmp ?startBmp.getWidth() * h /startBmp.getHeight(): (bgHeight > 0 ? paddingLeft * h / bgHeight : paddingLeft));
            leftRect.set(0  , 0, w, h);
        }
        // The middle spans exactly the measured text width, starting where the left cap ends.
        centerRect.set(leftRect.right, 0, leftRect.right + width, h);
        int w = (null != endBmp ?endBmp.getWidth() * h /endBmp.getHeight():(bgHeight>0?paddingRight *h/ bgHeight:paddingRight));
        rectFRight.set(centerRect.right ,0,centerRect.right+w,h);

        // Text width plus both caps plus 3 dp. For example, text 200, caps 60 and 60, and density
        // 2 give 326.
        lp.width = (int) (width + leftRect.width() + rectFRight.width() + 3 * density);
        lp.height = h;
        setLayoutParams(lp);

        // Each side's padding is replaced only when its cap has width, so the text sits between
        // the caps; a zero-width cap leaves the existing padding.
        if (leftRect.width() > 0) {
            setPadding((int) leftRect.width(), this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom());
        }

        if (rectFRight.width() > 0) {
            setPadding(this.getPaddingLeft(), this.getPaddingTop(), (int) rectFRight.width(), this.getPaddingBottom());
        }
        return lp.width;
    }
    public void setData(Type type,int bgHeight,String filePath,int w,int h,int left,int right,int top,int bottom,int minEms, String tag){
        Logger2.e(TAG," setData ");
        // Marked not ready until the new background has been sized.
        dataReady =false;

        this.type = type;
        this.bgHeight = bgHeight;
        set_width =w;
        set_height = h;
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        path = filePath;
        this.tag = tag;

        setMinEms(minEms);

        // With an existing file, the image is cut using paddingLeft and paddingRight, and sizing
        // waits for BitmapCutCallback; otherwise sizing waits for the next global layout, where
        // TextLayoutListener runs once.
        if(!TextUtils.isEmpty(path)&&new File(path).exists()) {
            mSubtitlePicCutter.cutPicture(path,paddingLeft, paddingRight, new BitmapCutCallback(this, path));
        }else{
            final ViewTreeObserver observer = getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new TextLayoutListener(this, top, bottom, tag));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Logger2.e(TAG, "onDraw height :" + getHeight()+" startBmp: "+startBmp);

        // The background pieces are drawn before super.onDraw so the text lands on top of them.
        if(startBmp!=null) {
            canvas.drawBitmap(startBmp, null, leftRect, null);
        }
        if(middleBmp!=null&&!middleBmp.isRecycled()) {
            if(type == Type.TENSILE) {
                canvas.drawBitmap(middleBmp, null, centerRect, null);
            }else if(type == Type.TILE){
                // Strip width = middle height × center width ÷ center height, so each tile keeps
                // its aspect ratio once the strip is scaled into centerRect. For example, a
                // 20-high middle and a 300×60 center give a 100-wide strip.
                int cellWidth = (int) (middleBmp.getHeight()*centerRect.width()/centerRect.height());
                // A new strip bitmap is built on every draw.
                Bitmap tileBmp = tileBitmap(cellWidth, middleBmp);
                if(tileBmp!=null) {
                    canvas.drawBitmap(tileBmp, null, centerRect, null);
                }
            }
        }
        if(endBmp!=null) {
            canvas.drawBitmap(endBmp,null,rectFRight,null);
            Logger2.e(TAG, " onDraw  rectFRight.width(): "+rectFRight.width()+"  rectFRight.height(): "+rectFRight.height());
        }
        super.onDraw(canvas);

        // The listener is notified only when at least one background piece exists.
        if((startBmp != null || middleBmp != null || endBmp != null) && drawDoneListener!=null){
            drawDoneListener.onDrawDone(tag);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        Logger2.e(TAG, " onTextChanged :" + getText().toString());

        //如果当前长度变化了，在重新绘制之前应该调整parent的大小
        int h = SubtitleMeasureUtil.measureTextHeight(this,getLineFeedWidth(), getLines(), paddingTop, paddingBottom);
        if (h != 0) {//只有测量高度不为0才能进行下一步
            // After resizing to the measured height, a valid parent bound also resizes the parent
            // and posts a size event marked as coming from a text change.
            updateLayoutWidth(h);
            //通知父容器更改大小
            int[] data = MultiSubtitleHelper.getParentChildBounds(this);
            if (data != null && data[0] > 0 && data[1] > 0) {
                setParentSize(data[0], data[1]);

                EventbusEvents.SubtitleSizeChangedEvent event = new EventbusEvents.SubtitleSizeChangedEvent();
                event.width = data[0];
                event.height = data[1];
                event.fromTextChange = true;
                EventBusHelper.post(event);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            // −1 means no layer is selected, so the first selection posts no event; later touches
            // post both the old and the new id, even when they are equal.
            if(FragmentSubtitleViewEdit.selectedLayerId == -1){
                FragmentSubtitleViewEdit.selectedLayerId = getId();
            }else{
                int oldId = FragmentSubtitleViewEdit.selectedLayerId;
                FragmentSubtitleViewEdit.selectedLayerId = getId();

                EventbusEvents.SubtitleLayerSelectEvent lse = new EventbusEvents.SubtitleLayerSelectEvent();
                lse.newLayerId = FragmentSubtitleViewEdit.selectedLayerId;
                lse.oldLayerId = oldId;
                EventBusHelper.post(lse);
            }
        }
        // Returning false leaves the touch unconsumed, so the view receives no further events of
        // this gesture.
        return false;
    }

    /**
     * Package-visible so that TextLayoutListener can also notify it.
     */
    DrawDoneListener drawDoneListener;

    public void setDrawDoneInf(DrawDoneListener drawDoneInf){
        this.drawDoneListener = drawDoneInf;
    }


    public void setMinWidthTextLength(int minEms){
        setMinEms( minEms );
    }
}
