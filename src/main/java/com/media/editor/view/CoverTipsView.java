/*
 * Renders a preview card for the video cover. It requests a frame of the first clip once, at
 * construction. After that frame arrives, each draw builds the picture in an offscreen bitmap: a
 * background, a small tilted card and a large framed copy of the frame. The result goes through
 * BitmapBlur and is copied onto the view. onDraw picks the landscape, portrait or square routine
 * from the shape of the output resolution, and the three routines share the cached decoration
 * bitmaps, the one Paint and the draw filter. Nothing is drawn until onCoverReady has stored a
 * frame that is not recycled.
 */
package com.media.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.media.editor.R;
import com.media.editor.helper.BitmapBlur;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.VideoSettingController;

/**
 * Receives the cover frame as a CoverSelectView.CoverCallback. The decoration bitmap fields below
 * are decoded from drawables on demand and shared by all three layout routines.
 */
public class CoverTipsView extends View implements CoverSelectView.CoverCallback{
    /**
     * Overlay drawn on top of the frame in the large card; its width and height also set that
     * card's size.
     */
    private Bitmap tipsBitmap;
    private Context mContext;
    private Paint paint;
    /**
     * Video frame delivered to onCoverReady; null until then, and onDraw draws nothing while it is
     * null or recycled.
     */
    private Bitmap frameBitmap;
    /**
     * Its pixels are never drawn; only its width and height are used, as the x and y offset of the
     * tilted small card.
     */
    private Bitmap picSmallBitmap;//小框
    /**
     * Its pixels are never drawn; only its width and height are used, as the top-left corner of
     * the large card.
     */
    private Bitmap picLargeBitmap;//大框
    /**
     * Border drawn centred over the large card; the border's own size, not the card's, sets the
     * rect it is drawn into.
     */
    private Bitmap borderLargeBitmap;
    private Bitmap backgroundBitmap;//背景图
    /**
     * Border of the small card; its size fixes the small card bitmap's width and the area the
     * frame is fitted into.
     */
    private Bitmap borderSmallBitmap;

    private final String TAG = "CoverTipsView";
    public CoverTipsView(Context context) {
        super(context);
        init(context, null, 0);

    }

    public CoverTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CoverTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }
    /**
     * Adds anti-aliasing and bitmap filtering to every draw on a canvas it is set on, here the
     * view canvas and the small card canvas.
     */
    private PaintFlagsDrawFilter drawFilter;
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // 设置抗锯齿开启
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        mContext = context;

        // Expects the editor's clip list to hold at least one clip. The request uses the first
        // clip's frame size and time 0, with this view passed for both following parameters; the
        // result comes back through onCoverReady or onError.
        MediaData mediaData = EditorController.getInstance().getClipList().get(0);
        CoverSelectView.requestVideoFrame(mediaData.frame_width, mediaData.frame_height, this, this, 0L);

    }

    @Override
    public void onCoverReady(Bitmap bitmap) {
        // Storing the frame and invalidating makes onDraw run again, this time past its early
        // return.
        frameBitmap = bitmap;
        invalidate();
    }

    /**
     * Composes the landscape layout. Each call allocates a full-view ARGB bitmap as the offscreen
     * target; if none comes back, the layers go straight to the view canvas and the blur step is
     * skipped.
     */
    void drawLandscape(Canvas oldCanvas){
        int width = getWidth();
        int height = getHeight();
        Bitmap bitmapDst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = null;
        if (bitmapDst == null) {
            canvas = oldCanvas;
        } else {

            canvas = new Canvas(bitmapDst);
        }
        // Decoration bitmaps are decoded once and reused across draws; a field that is null or
        // recycled is decoded again.
        if(backgroundBitmap==null||backgroundBitmap.isRecycled()){
            backgroundBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pic1);
        }
        if(borderLargeBitmap==null||borderLargeBitmap.isRecycled()){
            borderLargeBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tips1_border_l);
        }
        if(borderSmallBitmap==null||borderSmallBitmap.isRecycled()){
            borderSmallBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tips1_border_s);
        }
        if(tipsBitmap==null||tipsBitmap.isRecycled()){
            tipsBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tips_16_9);
        }
        if(picLargeBitmap==null||picLargeBitmap.isRecycled()){
            picLargeBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pic_1_l);
        }
        if(picSmallBitmap==null||picSmallBitmap.isRecycled()){
            picSmallBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pic_1_s);
        }

        Rect dst = new Rect();
        dst.right = width;
        dst.bottom = height;
        // A null source rect with dst covering the view stretches the whole background to the view
        // size, whatever its aspect.
        canvas.drawBitmap(backgroundBitmap, null, dst, paint);

        //小框
        final Rect startSmall = new Rect();
        startSmall.right = tipsBitmap.getWidth()/2;
        startSmall.bottom = tipsBitmap.getHeight()/2;

        paint.setTextSize(28);
        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float mTextHeight = fontMetrics.bottom - fontMetrics.top;
        float mTextHeightCap = mTextHeight / 3;
        String mText = ResourceUtil.getStringResource(R.string.default1);
        Rect bound=new Rect();
        paint.getTextBounds(mText, 0, mText.length(), bound);

        // The small card canvas is as wide as the small border and taller by twice the label's
        // text height, which leaves room for the caption under the border. For example, a 300×200
        // border and a 30 px label give a 300×260 bitmap.
        Bitmap aniBitmap = Bitmap.createBitmap(borderSmallBitmap.getWidth(), borderSmallBitmap.getHeight()+Math.abs(bound.height()*2), Bitmap.Config.ARGB_8888);
        Canvas aniCanvas = new Canvas(aniBitmap);
        aniCanvas.setDrawFilter(drawFilter);
        aniCanvas.save();

        paint.setColor(Color.rgb(0x6a, 0x7d, 0xff));
        // 设置样式为填充
        paint.setStyle(Paint.Style.FILL);
        // The card rect spans the small border's size, starting from 0,0.
        startSmall.right = startSmall.left + borderSmallBitmap.getWidth();
        startSmall.bottom = startSmall.top + borderSmallBitmap.getHeight();

        // Shrinking by 4 px on every side keeps the frame inside the border's edge. For example, a
        // 300×200 border gives the frame 4,4 to 296,196, and the frame is stretched into that area
        // without keeping its aspect.
        startSmall.left = startSmall.left + 4;
        startSmall.right = startSmall.right - 4;
        startSmall.top = startSmall.top + 4;
        startSmall.bottom = startSmall.bottom - 4;

        aniCanvas.drawBitmap(frameBitmap, null, startSmall, paint);


        // Growing back by 4 px restores the full rect, so the border drawn after the frame covers
        // the frame's edges.
        startSmall.left = startSmall.left - 4;
        startSmall.right = startSmall.right + 4;
        startSmall.top = startSmall.top - 4;
        startSmall.bottom = startSmall.bottom + 4;

        aniCanvas.drawBitmap(borderSmallBitmap, null, startSmall, paint);

        paint.setColor(Color.rgb(0x1c, 0x35, 0xa0));
        // The caption baseline sits below the border by a third of the font's full line height
        // plus 14 px. For example, a line height of 33 and a 200 px border give y = 200 + 11 + 14
        // = 225.
        int y = (int) (borderSmallBitmap.getHeight() + mTextHeightCap + 14.0F);
        aniCanvas.drawText(mText, 4.0F,y,paint);

        // bound is reused: from here on it holds the time label's bounds, which also place the
        // second time label on the large card.
        paint.getTextBounds("04:00", 0, 5, bound);

        paint.setColor(Color.rgb(0xff, 0xff, 0xff));

        // The time label is right-aligned 8 px inside the border. Its baseline is at borderHeight
        // + lineHeight/3 − labelHeight − 2, for example 200 + 11 − 20 − 2 = 189, so it sits over
        // the lower right of the frame.
        aniCanvas.drawText("04:00", borderSmallBitmap.getWidth()-Math.abs(bound.width())-8, borderSmallBitmap.getHeight()+mTextHeightCap-bound.height()-2.0F,paint);

        aniCanvas.restore();


        //小框
        startSmall.right = aniBitmap.getWidth();
        startSmall.bottom = aniBitmap.getHeight();


        Matrix rotateMatrix = new Matrix();

        rotateMatrix.reset();
        // The card is rotated 8 degrees counter-clockwise about its top-left corner, and that
        // corner is then moved to (picSmall width, picSmall height) on the offscreen canvas.
        rotateMatrix.preRotate(-8);
        rotateMatrix.postTranslate(picSmallBitmap.getWidth(),picSmallBitmap.getHeight());

        canvas.drawBitmap(aniBitmap,rotateMatrix,paint);

        // The card bitmap is rebuilt on every draw, so it is freed as soon as it has been drawn.
        aniBitmap.recycle();

        //大图
        final Rect startLarge = new Rect();


        // The large card's top-left corner is the picLarge bitmap's size, and its size is the
        // overlay's. The frame is stretched to fill it, and the overlay is drawn over it in the
        // same rect.
        startLarge.left = picLargeBitmap.getWidth();
        startLarge.right = startLarge.left+tipsBitmap.getWidth();
        startLarge.top = picLargeBitmap.getHeight();
        startLarge.bottom = startLarge.top + tipsBitmap.getHeight();


        canvas.drawBitmap(frameBitmap, null, startLarge, paint);
        canvas.drawBitmap(tipsBitmap, null, startLarge, paint);


        // Recentres the rect on the large border: the border's extra width and height are split
        // evenly on both sides, then the rect moves 2 px down. For example, a 200×100 card at
        // 50,40 with a 220×130 border becomes 40,27 to 260,157.
        startLarge.left = startLarge.left - (borderLargeBitmap.getWidth()-startLarge.width())/2;
        startLarge.right = startLarge.left + borderLargeBitmap.getWidth();
        startLarge.top = startLarge.top - (borderLargeBitmap.getHeight()-startLarge.height())/2;
        startLarge.top = startLarge.top + 2;
        startLarge.bottom = startLarge.top + borderLargeBitmap.getHeight();

        canvas.drawBitmap(borderLargeBitmap, null, startLarge, paint);
        // Drawn with the white colour and the time label bounds left over from the small card. It
        // is right-aligned 20 px inside the border and uses a 16 px lift where the small card uses
        // 2.
        canvas.drawText("04:00", startLarge.right-Math.abs(bound.width())-20,startLarge.bottom+mTextHeightCap-bound.height()-16.0F,paint);


        if (bitmapDst != null) {
            // The whole offscreen picture goes through BitmapBlur before it is copied onto the
            // view. Its bitmap is then freed, since a new one is made on each draw.
            BitmapBlur.blur(mContext, 1, bitmapDst);
            Rect blurDst = new Rect();
            blurDst.right = width;
            blurDst.bottom = height;

            oldCanvas.drawBitmap(bitmapDst, null, blurDst, paint);
            bitmapDst.recycle();
        }

    }

    /**
     * Same steps as drawLandscape, using the portrait drawables. The one layout difference: the
     * large card's frame and overlay are drawn inset by 2 px left, right and top and 4 px at the
     * bottom, and the rect is grown back before the border is centred on it.
     */
    void drawPortrait(Canvas oldCanvas){
        int width = getWidth();
        int height = getHeight();
        Bitmap bitmapDst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = null;
        if (bitmapDst == null) {
            canvas = oldCanvas;
        } else {

            canvas = new Canvas(bitmapDst);
        }

        // These fields are shared with drawLandscape and drawSquare; a drawable is decoded here
        // only when its field is null or recycled.
        if(backgroundBitmap==null||backgroundBitmap.isRecycled()){
            backgroundBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pic2);
        }
        if(borderLargeBitmap==null||borderLargeBitmap.isRecycled()){
            borderLargeBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tips2_border_l);
        }
        if(borderSmallBitmap==null||borderSmallBitmap.isRecycled()){
            borderSmallBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tips2_border_s);
        }
        if(tipsBitmap==null||tipsBitmap.isRecycled()){
            tipsBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tips_9_16);
        }
        if(picLargeBitmap==null||picLargeBitmap.isRecycled()){
            picLargeBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pic_2_l);
        }
        if(picSmallBitmap==null||picSmallBitmap.isRecycled()){
            picSmallBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pic_2_s);
        }

        Rect dst = new Rect();
        dst.right = width;
        dst.bottom = height;
        canvas.drawBitmap(backgroundBitmap, null, dst, paint);

        //小框
        final Rect startSmall = new Rect();
        startSmall.right = tipsBitmap.getWidth()/2;
        startSmall.bottom = tipsBitmap.getHeight()/2;

        paint.setTextSize(28);
        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float mTextHeight = fontMetrics.bottom - fontMetrics.top;
        float mTextHeightCap = mTextHeight / 3;
        String mText = ResourceUtil.getStringResource(R.string.default1);
        Rect bound=new Rect();
        paint.getTextBounds(mText, 0, mText.length(), bound);

        // The small card is sized as in drawLandscape: the border's size plus twice the label's
        // height.
        Bitmap aniBitmap = Bitmap.createBitmap(borderSmallBitmap.getWidth(), borderSmallBitmap.getHeight()+Math.abs(bound.height()*2), Bitmap.Config.ARGB_8888);
        Canvas aniCanvas = new Canvas(aniBitmap);
        aniCanvas.setDrawFilter(drawFilter);
        aniCanvas.save();

        paint.setColor(Color.rgb(0x6a, 0x7d, 0xff));
        // 设置样式为填充
        paint.setStyle(Paint.Style.FILL);
        startSmall.right = startSmall.left + borderSmallBitmap.getWidth();
        startSmall.bottom = startSmall.top + borderSmallBitmap.getHeight();

        startSmall.left = startSmall.left + 4;
        startSmall.right = startSmall.right - 4;
        startSmall.top = startSmall.top + 4;
        startSmall.bottom = startSmall.bottom - 4;

        aniCanvas.drawBitmap(frameBitmap, null, startSmall, paint);


        startSmall.left = startSmall.left - 4;
        startSmall.right = startSmall.right + 4;
        startSmall.top = startSmall.top - 4;
        startSmall.bottom = startSmall.bottom + 4;

        aniCanvas.drawBitmap(borderSmallBitmap, null, startSmall, paint);

        paint.setColor(Color.rgb(0x1c, 0x35, 0xa0));
        int y = (int) (borderSmallBitmap.getHeight() + mTextHeightCap + 14.0F);
        aniCanvas.drawText(mText, 4.0F,y,paint);

        paint.getTextBounds("04:00", 0, 5, bound);

        paint.setColor(Color.rgb(0xff, 0xff, 0xff));

        aniCanvas.drawText("04:00", borderSmallBitmap.getWidth()-Math.abs(bound.width())-8, borderSmallBitmap.getHeight()+mTextHeightCap-bound.height()-2.0F,paint);

        aniCanvas.restore();


        //小框
        startSmall.right = aniBitmap.getWidth();
        startSmall.bottom = aniBitmap.getHeight();


        Matrix rotateMatrix = new Matrix();

        rotateMatrix.reset();
        rotateMatrix.preRotate(-8);
        // The same 8-degree counter-clockwise tilt is used, offset by this layout's picSmall size.
        rotateMatrix.postTranslate(picSmallBitmap.getWidth(),picSmallBitmap.getHeight());

        canvas.drawBitmap(aniBitmap,rotateMatrix,paint);

        aniBitmap.recycle();

        //大图
        final Rect startLarge = new Rect();


        startLarge.left = picLargeBitmap.getWidth();
        startLarge.right = startLarge.left+tipsBitmap.getWidth();
        startLarge.top = picLargeBitmap.getHeight();
        startLarge.bottom = startLarge.top + tipsBitmap.getHeight();
        // Inset of 2 px on the left, right and top and 4 px at the bottom. For example, a card
        // from 50,40 to 250,140 draws the frame and overlay into 52,42 to 248,136.
        startLarge.left = startLarge.left+2;
        startLarge.right = startLarge.right-2;
        startLarge.top = startLarge.top+2;
        startLarge.bottom = startLarge.bottom-4;

        canvas.drawBitmap(frameBitmap, null, startLarge, paint);
        canvas.drawBitmap(tipsBitmap, null, startLarge, paint);


        // Undoing the inset before centring places the border exactly as it would be placed with
        // no inset.
        startLarge.left = startLarge.left-2;
        startLarge.right = startLarge.right+2;
        startLarge.top = startLarge.top-2;
        startLarge.bottom = startLarge.bottom+4;

        startLarge.left = startLarge.left - (borderLargeBitmap.getWidth()-startLarge.width())/2;
        startLarge.right = startLarge.left + borderLargeBitmap.getWidth();
        startLarge.top = startLarge.top - (borderLargeBitmap.getHeight()-startLarge.height())/2;
        startLarge.top = startLarge.top + 2;
        startLarge.bottom = startLarge.top + borderLargeBitmap.getHeight();

        canvas.drawBitmap(borderLargeBitmap, null, startLarge, paint);
        canvas.drawText("04:00", startLarge.right-Math.abs(bound.width())-20,startLarge.bottom+mTextHeightCap-bound.height()-16.0F,paint);


        if (bitmapDst != null) {
            // As in drawLandscape, the offscreen result is blurred, copied onto the view and
            // freed.
            BitmapBlur.blur(mContext, 1, bitmapDst);
            Rect blurDst = new Rect();
            blurDst.right = width;
            blurDst.bottom = height;

            oldCanvas.drawBitmap(bitmapDst, null, blurDst, paint);
            bitmapDst.recycle();
        }

    }

    /**
     * Variant for square output: the same as drawPortrait step for step, apart from the drawables
     * it decodes.
     */
    void drawSquare(Canvas oldCanvas){
        int width = getWidth();
        int height = getHeight();
        Bitmap bitmapDst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = null;
        if (bitmapDst == null) {
            canvas = oldCanvas;
        } else {

            canvas = new Canvas(bitmapDst);
        }

        if(backgroundBitmap==null||backgroundBitmap.isRecycled()){
            backgroundBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pic3);
        }
        if(borderLargeBitmap==null||borderLargeBitmap.isRecycled()){
            borderLargeBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tips3_border_l);
        }
        if(borderSmallBitmap==null||borderSmallBitmap.isRecycled()){
            borderSmallBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tips3_border_s);
        }
        if(tipsBitmap==null||tipsBitmap.isRecycled()){
            tipsBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tips_1_1);
        }
        if(picLargeBitmap==null||picLargeBitmap.isRecycled()){
            picLargeBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pic_3_l);
        }
        if(picSmallBitmap==null||picSmallBitmap.isRecycled()){
            picSmallBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pic_3_s);
        }

        Rect dst = new Rect();
        dst.right = width;
        dst.bottom = height;
        canvas.drawBitmap(backgroundBitmap, null, dst, paint);

        //小框
        final Rect startSmall = new Rect();
        startSmall.right = tipsBitmap.getWidth()/2;
        startSmall.bottom = tipsBitmap.getHeight()/2;

        paint.setTextSize(28);
        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float mTextHeight = fontMetrics.bottom - fontMetrics.top;
        float mTextHeightCap = mTextHeight / 3;
        String mText = ResourceUtil.getStringResource(R.string.default1);
        Rect bound=new Rect();
        paint.getTextBounds(mText, 0, mText.length(), bound);

        Bitmap aniBitmap = Bitmap.createBitmap(borderSmallBitmap.getWidth(), borderSmallBitmap.getHeight()+Math.abs(bound.height()*2), Bitmap.Config.ARGB_8888);
        Canvas aniCanvas = new Canvas(aniBitmap);
        aniCanvas.setDrawFilter(drawFilter);
        aniCanvas.save();

        paint.setColor(Color.rgb(0x6a, 0x7d, 0xff));
        // 设置样式为填充
        paint.setStyle(Paint.Style.FILL);
        startSmall.right = startSmall.left + borderSmallBitmap.getWidth();
        startSmall.bottom = startSmall.top + borderSmallBitmap.getHeight();

        startSmall.left = startSmall.left + 4;
        startSmall.right = startSmall.right - 4;
        startSmall.top = startSmall.top + 4;
        startSmall.bottom = startSmall.bottom - 4;

        aniCanvas.drawBitmap(frameBitmap, null, startSmall, paint);


        startSmall.left = startSmall.left - 4;
        startSmall.right = startSmall.right + 4;
        startSmall.top = startSmall.top - 4;
        startSmall.bottom = startSmall.bottom + 4;

        aniCanvas.drawBitmap(borderSmallBitmap, null, startSmall, paint);

        paint.setColor(Color.rgb(0x1c, 0x35, 0xa0));
        int y = (int) (borderSmallBitmap.getHeight() + mTextHeightCap + 14.0F);
        aniCanvas.drawText(mText, 4.0F,y,paint);

        paint.getTextBounds("04:00", 0, 5, bound);

        paint.setColor(Color.rgb(0xff, 0xff, 0xff));

        aniCanvas.drawText("04:00", borderSmallBitmap.getWidth()-Math.abs(bound.width())-8, borderSmallBitmap.getHeight()+mTextHeightCap-bound.height()-2.0F,paint);

        aniCanvas.restore();


        //小框
        startSmall.right = aniBitmap.getWidth();
        startSmall.bottom = aniBitmap.getHeight();


        Matrix rotateMatrix = new Matrix();

        rotateMatrix.reset();
        rotateMatrix.preRotate(-8);
        rotateMatrix.postTranslate(picSmallBitmap.getWidth(),picSmallBitmap.getHeight());

        canvas.drawBitmap(aniBitmap,rotateMatrix,paint);

        aniBitmap.recycle();

        //大图
        final Rect startLarge = new Rect();


        startLarge.left = picLargeBitmap.getWidth();
        startLarge.right = startLarge.left+tipsBitmap.getWidth();
        startLarge.top = picLargeBitmap.getHeight();
        startLarge.bottom = startLarge.top + tipsBitmap.getHeight();

        // The same 2/2/2/4 px inset as in drawPortrait; it is undone below before the border is
        // centred.
        startLarge.left = startLarge.left+2;
        startLarge.right = startLarge.right-2;
        startLarge.top = startLarge.top+2;
        startLarge.bottom = startLarge.bottom-4;

        canvas.drawBitmap(frameBitmap, null, startLarge, paint);
        canvas.drawBitmap(tipsBitmap, null, startLarge, paint);



        startLarge.left = startLarge.left-2;
        startLarge.right = startLarge.right+2;
        startLarge.top = startLarge.top-2;
        startLarge.bottom = startLarge.bottom+4;

        startLarge.left = startLarge.left - (borderLargeBitmap.getWidth()-startLarge.width())/2;
        startLarge.right = startLarge.left + borderLargeBitmap.getWidth();
        startLarge.top = startLarge.top - (borderLargeBitmap.getHeight()-startLarge.height())/2;
        startLarge.top = startLarge.top + 2;
        startLarge.bottom = startLarge.top + borderLargeBitmap.getHeight();

        canvas.drawBitmap(borderLargeBitmap, null, startLarge, paint);
        canvas.drawText("04:00", startLarge.right-Math.abs(bound.width())-20,startLarge.bottom+mTextHeightCap-bound.height()-16.0F,paint);



        // Blurred, copied onto the view and freed, as in the other two layouts.
        if (bitmapDst != null) {
            BitmapBlur.blur(mContext, 1, bitmapDst);
            Rect blurDst = new Rect();
            blurDst.right = width;
            blurDst.bottom = height;

            oldCanvas.drawBitmap(bitmapDst, null, blurDst, paint);
            bitmapDst.recycle();
        }

    }

    @Override
    public void onError() {
    }
    /**
     * 0 is landscape, 1 portrait and 2 square; the value is recomputed on every draw.
     */
    private int layoutMode;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frameBitmap == null||frameBitmap.isRecycled())
            return;
        // Applies the anti-alias and filter flags to draws onto the view canvas, including the
        // final copy of the offscreen bitmap.
        canvas.setDrawFilter(drawFilter);
        // The layout follows the configured output resolution, not the frame size. For example,
        // 1920×1080 gives landscape, 1080×1920 portrait and 1080×1080 square.
        int videoW = VideoSettingController.getInstance().getResolutionWidth();
        int videoH = VideoSettingController.getInstance().getResolutionHeight();
        if (videoW > videoH) {
            layoutMode = 0;
        } else if (videoW < videoH) {
            layoutMode = 1;
        } else {
            layoutMode = 2;
        }
        switch(layoutMode){
            case 0:

                drawLandscape(canvas);
                break;
            case 1:

                drawPortrait(canvas);
                break;
            case 2:

                drawSquare(canvas);
                break;
        }

    }

}
