/*
 * A TextView that holds the style settings of one text layer of a template subtitle. It stores
 * content, layout limits, offsets between layers, font path, fill, stroke, shadow and background
 * values, and the size from the JSON node. The class only stores and returns these values and does
 * no drawing with them. TextLayerEnum numbers the layers, and DecoratorMethod is a callback that
 * gets a view.
 */
package com.media.editor.material.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Function: 指定字幕 处理view
 */
public class BaseSubtitleTextView extends AppCompatTextView {
    private String content;

    private int layerNum;//图层
    private int lineFeedWidth;//进行换行的宽度
    private int maxNum;//限制字数
    private int showPos; //文字显示位置
    private float offsetX;//图层间相对偏移量
    private float offsetY;//图层间相对偏移量
    private int lines;//显示行数
    //文字属性
    private String typefacePath;//字体路径
    /**
     * Background fields are public and read directly, while the other style fields go through
     * getters.
     */
    public String backgroundColor;//背景色
    public int backgroundAlpha;//背景色透明度
    public int backgroundRadius;//背景圆角
    private String fillColor;//字体填充色
    /**
     * Fill alpha, stroke width, shadow width and shadow alpha start at -1 until a setter assigns
     * them. The int fields start at 0 and the String fields at null.
     */
    private float fillAlpha = -1.0f;//字体填充色透明度
    private String strokeColor;//描边颜色
    private float strokeWidth = -1.0f;//描边宽度
    private String shadowColorRGB;//阴影颜色
    private float shadowWidth = -1.0f;//阴影宽度
    private float shadowAlpha = -1.0f;//阴影透明度
    /**
     * The width and height from the JSON node, kept apart from the view's measured size.
     */
    private int jsonWidth;
    private int jsonHeight;

    public BaseSubtitleTextView(Context context) {
        super(context);
    }

    public BaseSubtitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSubtitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Exposes the protected setMeasuredDimension so a caller can set this view's measured size;
     * the next measure pass of the view replaces it.
     */
    public void setMeasuredSize(int width, int height){
        setMeasuredDimension(width, height);
    }

    public String getContent() {
        return content;
    }

    public float getFillAlpha() {
        return fillAlpha;
    }

    public String getFillColor() {
        return fillColor;
    }

    public int getJsonHeight() {
        return jsonHeight;
    }

    public int getJsonWidth() {
        return jsonWidth;
    }

    public int getLayerNum() {
        return layerNum;
    }

    public int getLineFeedWidth() {
        return lineFeedWidth;
    }

    public int getLines() {
        return lines;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public String getShadowColorRGB() {
        return shadowColorRGB;
    }

    public float getShadowWidth() {
        return shadowWidth;
    }

    public int getShowPos() {
        return showPos;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public String getTypefacePath() {
        return typefacePath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFillAlpha(float fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public void setJsonHeight(int jsonHeight) {
        this.jsonHeight = jsonHeight;
    }

    public void setJsonWidth(int jsonWidth) {
        this.jsonWidth = jsonWidth;
    }

    public void setLayerNum(int layerNum) {
        this.layerNum = layerNum;
    }

    public void setLineFeedWidth(int lineFeedWidth) {
        this.lineFeedWidth = lineFeedWidth;
    }

    /**
     * Overrides TextView.setLines but only stores the count, and never calls super, so the number
     * of lines the TextView shows is not changed here.
     */
    @Override
    public void setLines(int lines) {
        this.lines = lines;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setShadowAlpha(float shadowAlpha) {
        this.shadowAlpha = shadowAlpha;
    }

    public void setShadowColorRGB(String shadowColorRGB) {
        this.shadowColorRGB = shadowColorRGB;
    }

    public void setShadowWidth(float shadowWidth) {
        this.shadowWidth = shadowWidth;
    }

    public void setShowPos(int showPos) {
        this.showPos = showPos;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setTypefacePath(String typefacePath) {
        this.typefacePath = typefacePath;
    }
    /**
     * layer is a stacking number from 0 for the background up to 3 for the text.
     */
    public enum TextLayerEnum {
        LAYER_TEXT (3, "第一层文字"),
        LAYER_STROKE (2, "第二层描边"),
        LAYER_PROJECTION (1, "投影层"),
        LAYER_BACKGROUND (0, "投影层");

        private TextLayerEnum(int layer, String name) {
            this.layer = layer;
            this.name = name;
        }

        public int layer;
        public String name;

    }

    /** A change made to one subtitle's view (a style page applies it to each subtitle it edits). */
    public interface DecoratorMethod {
        void method(View view);
    }
}
