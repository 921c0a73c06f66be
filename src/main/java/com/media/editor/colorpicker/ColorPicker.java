/*
 * Binds a touch listener to a view and reports the color under the finger through
 * OnColorPickedListener, using static helpers that snapshot the view and read one pixel with
 * bounds checks. The touch position also sets saturation and value in an HSV array, but the
 * reported color comes from the captured pixel, not from that array. tintBitmap builds a bitmap
 * the size of fg by passing each pixel through filterPixel.
 */
package com.media.editor.colorpicker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 描述:监听颜色，可得到颜色值ColorInt
 */
public class ColorPicker {

    public interface OnColorPickedListener {
        /**
         * 点击选取的回调
         * @param color 颜色值的Int
         * @param colorString 颜色的 String ，格式为(#XXXXXX)
         */
        void onColorPicked(int color, String colorString);
    }

    OnColorPickedListener listener;
    View touchView;

    /**
     * Hue, saturation and value; this class writes only indexes 1 and 2.
     */
    private final float[] hsv = new float[3];

    /**
     * The output has fg's size and each pixel goes through filterPixel, which returns white, so
     * the result is all white.
     */
    public static Bitmap tintBitmap(Bitmap bg, Bitmap fg, int color){
        int width = fg.getWidth();
        int height = fg.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int k = 0; k < height; k++) {
            for (int i = 0; i < width; i++) {
                result.setPixel(i, k, filterPixel(fg.getPixel(i, k), color));
            }
        }

        return result;
    }

    final void onColorChanged(){
    }

    /**
     * @return the value
     */
    private float getValue() {
        return hsv[2];
    }



    /**
     * Returns null for a null or unmeasured view; otherwise draws the background, or plain white
     * when there is none, then the view into an RGB_565 bitmap, which carries no alpha.
     */
    public static Bitmap captureView(View view) {
        if(view==null) return null;
        Bitmap bmp = null;
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bmp);

            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            Drawable drawable = view.getBackground();
            if(drawable!=null) {
                drawable.draw(c);
            }else{
                c.drawColor(Color.WHITE);
            }
            view.draw(c);
        }
        return bmp;
    }

    /**
     * Returns 0 for a null bitmap or any point outside it, such as x equal to the width, which the
     * touch clamping can produce.
     */
    public static int getPixelSafe(Bitmap bmp,int x,int y){
        if(bmp==null) return 0;
        if(x>=bmp.getWidth()||y>=bmp.getHeight()||x<0||y<0){
            return  0;
        }

        return bmp.getPixel(x,y);
    }
    public static int filterPixel(int pixel,int color){
        // 任何像素都映射为白色
        return Color.WHITE;
    }
    /**
     * @param saturation the saturation to set
     */
    final void setSaturation(float saturation) {
        hsv[1] = saturation;
    }

    /**
     * @param value the value to set
     */
    final void setValue(float value) {
        hsv[2] = value;
    }

    /**
     * @return the color
     */
    private int getColor() {
        // Masks off the alpha byte, leaving 0xRRGGBB.
        return Color.HSVToColor(hsv) & 0xffffff;//忽略透明度
    }

    /**
     * 设置监听颜色的回调
     * @param listener 回调接口
     * @return this
     */
    public ColorPicker setOnColorPickedListener(OnColorPickedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置需要绑定的触发view
     * @param view 需要绑定的view
     * @return this
     */
    public ColorPicker bindTouchView(View view) {
        // A null view leaves any earlier binding in place.
        if (view == null) return this;
        this.touchView = view;
        touchView.setOnTouchListener(new ColorPickerTouchListener(this));
        return this;
    }

}
