/*
 * Builds an editable wordart view from a layered template and keeps it in step with later style
 * changes. bindData copies a SubtitleBean's style overrides into fields, then buildLayers stacks a
 * background TextView and one BaseSubtitleTextView per template layer inside a
 * BaseSubtitleRelativeView: layer 0 draws the fill, layer 1 the outline and layer 2 the shadow.
 * Each layer records a measured size in layoutWidth and layoutHeight, which setupView copies into
 * the container. The helper holds the state of the view it last built, so bindData must run before
 * building. Later calls that resize the view, change its font or recolour it require that view's
 * child count to match the template's layer count; after remeasuring, some calls post a
 * StickerSizeEvent.
 */
package com.media.editor.material.helper;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.drawing.RoundBackgroundDrawable;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.bean.SubtitleEditTypeEnum;
import com.media.editor.material.bean.SubtitleTvMultiBean;
import com.media.editor.material.bean.WordartBean;
import com.media.editor.material.color.SubtitleLoader;
import com.media.editor.material.color.SubtitleMeasureUtil;
import com.media.editor.material.util.TypefaceLoader;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.material.view.BaseSubtitleTextView;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import common.logger.Logger2;

public class WordartCreate2Helper {

    private final String TAG = "WordartCreate2Helper";
    public final static float DEFAULT_SCALE = 0.9f;
    /**
     * Two 10dp borders in pixels, added to measured text width and height for non-FILM layers.
     */
    public final static int doublePadding = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 10) * 2;//边框宽度
    /**
     * One 10dp border, used in place of doublePadding when the edit type is FILM.
     */
    public final static int padding = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 10);
    protected SubtitleBean subtitleBean;
    protected SubtitleTvMultiBean tvMultiBean;
    /**
     * Colours that updatePrimaryColor substitutes for the layer fill names "primaryColor",
     * "highlightColor" and "shadowColor"; primaryColor also fills layer 0 when it has no fill
     * colour.
     */
    private String primaryColor = "#FFFFFF";
    private String shadowColor = "#000000";
    private String highlightColor = "#FFFFFF";

    /**
     * Final container size in pixels, set by calculateSize or updateWordartSize and read by
     * getWidth and the size events.
     */
    protected int width;
    protected int height;
    /**
     * Index into subtitleBean.textList and tvMultiBean's items. Nothing in this class assigns it,
     * so it stays 0 unless a subclass sets it.
     */
    protected int itemIndex;
    /**
     * Largest clamped shadow radius seen so far across built shadow layers.
     */
    protected float maxShadowWidth;
    /**
     * Written by every addLayerView call, so the last layer built, which is layer 0, decides the
     * value.
     */
    protected float layoutWidth;
    protected float layoutHeight;
    /**
     * -1 means unset. bindData fills it from the bean when the value is in 0..30; otherwise
     * buildLayers reads it from layer 1's stroke width. Shadow layers use it as their stroke size.
     */
    private float outlineSizeValue = -1;
    /**
     * -1 means unset. bindData fills it from the bean when in 0..1; otherwise buildLayers reads
     * layer 0's fill alpha, defaulting to 1. Outline and shadow layers multiply their alpha by it.
     */
    private float fillAlphaValue = -1;

    protected String fontTypefacePath;
    protected String fontColor;

    protected float fontAlpha;
    private float fontOutlineSize;
    private float fontProjectionWidth;
    private float fontOutlineX;
    private float fontOutlineY;
    private float fontProjectionY;
    private float fontProjectionX;
    private String fontOutlineColor;
    private String fontProjectionColor;
    private float fontProjectionAlpha;
    public float backgroundAlpha;
    public String backgroundColor;
    public int backgroundRadius;

    private int textSize;
    private int lines;
    private ArrayList<SubtitleTvMultiBean.LayersBean> layers ;
    /**
     * Pixels per dp, used to turn template sizes and offsets given in dp into pixels.
     */
    private float density = MediaApplication.getContext().getResources().getDisplayMetrics().density;
    int margin = ViewUtil.dip2px(MediaApplication.getContext(), 8);

    public WordartCreate2Helper() {

    }

    /**
     * Entry point: binds template and bean, then builds the view and attaches any sticker id.
     */
    public BaseSubtitleRelativeView createWordart(SubtitleTvMultiBean tvMultiBean,
                                                  final SubtitleBean subtitleBean) {
        bindData(tvMultiBean, subtitleBean);
        return buildViewWithSticker();
    }

    /**
     * A null tvMultiBean keeps the template from an earlier call, so the helper can be rebound
     * with only a new bean.
     */
    protected void bindData(SubtitleTvMultiBean tvMultiBean, final SubtitleBean subtitleBean) {
        if (tvMultiBean != null) {
            this.tvMultiBean = tvMultiBean;
        }
        this.subtitleBean = subtitleBean;
        if (subtitleBean != null) {
            fontTypefacePath = subtitleBean.getFontTypefacePath();
            fontColor = subtitleBean.getFontColor();
            fontAlpha = subtitleBean.getFontAlpha();
            fontOutlineSize = subtitleBean.getFontOutlineSize();
            fontOutlineColor = subtitleBean.getFontOutlineColor();
            fontOutlineX = subtitleBean.getFontOutlineX();
            fontOutlineY = subtitleBean.getFontOutlineY();
            fontProjectionAlpha = subtitleBean.getFontProjectionAlpha();
            fontProjectionWidth = subtitleBean.getFontProjectionWidth();
            fontProjectionColor = subtitleBean.getFontProjectionColor();
            fontProjectionX = subtitleBean.getFontProjectionX();
            fontProjectionY = subtitleBean.getFontProjectionY();
            backgroundColor = subtitleBean.backgroundColor;
            backgroundAlpha = subtitleBean.backgroundAlpha;
            backgroundRadius = subtitleBean.backgroundRadius;

            // If the bean has text but an empty textList, the text becomes entry 0 so applyLayer
            // can read it by itemIndex.
            String text =  subtitleBean.getText();
            if (subtitleBean.textList == null) {
                subtitleBean.textList = new ArrayList<String>();
            }
            if (!TextUtils.isEmpty(text)
                    && subtitleBean.textList.size() == 0) {
                subtitleBean.textList.add(text);
            }
            lines = subtitleBean.lines;
            String position = subtitleBean.position;
            // The range check already excludes -1. For example, fontAlpha 0.5 sets fillAlphaValue
            // to 0.5, while 1.5 leaves it at -1, so buildLayers falls back to layer 0's fill
            // alpha.
            if (fontAlpha != -1.0f && fontAlpha >= 0 && fontAlpha <= 1) {
                fillAlphaValue = fontAlpha;
            }
            if (fontOutlineSize != -1.0f && fontOutlineSize >= 0 && fontOutlineSize <= 30) {
                outlineSizeValue = fontOutlineSize;
            }
            // A position stored on the bean overrides the template's position.
            if (!TextUtils.isEmpty(position)) {
                this.tvMultiBean.setPoisition(position);
            }
            // For a recovered bean the position is then cleared again, even if the line above set
            // it.
            if (subtitleBean.isRecover()) {
                this.tvMultiBean.setPoisition("");
            }
        }
    }

    /**
     * Returns null when there is no template or the template has no layers; otherwise it builds
     * the layered view and sizes it.
     */
    private BaseSubtitleRelativeView buildSubtitleView() {
        if (tvMultiBean == null) {
            return null;
        }
        // getLayers is cast to ArrayList because buildLayers requires that type.
        layers = (ArrayList<SubtitleTvMultiBean.LayersBean>) tvMultiBean.getLayers();
        if (layers == null || layers.size() <= 0) {
            return null;
        }
        BaseSubtitleRelativeView relativeView = buildLayers(layers);
        setupView(relativeView);
        return relativeView;
    }

    protected BaseSubtitleRelativeView buildViewWithSticker() {
        BaseSubtitleRelativeView relativeView = buildSubtitleView();
        if (subtitleBean != null) {
            try {
                // A non-numeric sticker id makes Integer.valueOf throw. The exception is printed
                // and the view keeps no sticker id.
                if (!TextUtils.isEmpty(subtitleBean.getStickerId())) {
                    relativeView.setStickerId(Integer.valueOf(subtitleBean.getStickerId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return relativeView;
    }

    protected void setupView(final BaseSubtitleRelativeView relativeView) {

        // This must follow buildLayers, because calculateSize reads the layoutWidth and
        // layoutHeight values that addLayerView writes.
        calculateSize();
        relativeView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        relativeView.setGravity(Gravity.CENTER);
        relativeView.setTag(SubtitleEditTypeEnum.WORDART.getName());
        relativeView.setType(BaseSubtitleRelativeView.EditTypeEnum.WORDART.getType());
        relativeView.setJsonWidth(width);
        relativeView.setJsonHeight(height);
        relativeView.setPosition(tvMultiBean.getPoisition());
    }

    protected void calculateSize() {
        // The floats are truncated to ints. When the special line-feed width applied, both hold
        // WRAP_CONTENT (-2), so the container's LayoutParams wrap their content.
        width = (int) layoutWidth;
        height = (int) layoutHeight;
        Logger2.e(TAG, " calculateSize width: " + width + "  height: " + height);
    }

    public int getWidth() {
        return width;
    }

    /**
     * Adds the bottom-most child, a transparent-text view that exists only to paint the rounded
     * background behind the layers. It gets layer number size, so it matches none of the layer 0,
     * 1 or 2 branches.
     */
    protected TextView addBackgroundView (RelativeLayout view, SubtitleTvMultiBean.LayersBean  layersBean, int layerNum) {
        BaseSubtitleTextView textView = new BaseSubtitleTextView(MediaApplication.getContext());
        textView.setLayerNum(layerNum);
        view.addView(textView);

        // The text colour is fully transparent so any text set on this view stays invisible.
        textView.setTextColor(Color.parseColor("#00000000"));
        try {
            // No background is drawn when the colour is empty or "none". An unparsable colour
            // string is caught and also leaves the view without a background.
            if (!TextUtils.isEmpty(backgroundColor) &&
                    !"none".equals(backgroundColor)) {
                int backgroundColorInt = Color.parseColor(backgroundColor);
                // Alpha is scaled from 0..1 to 0..255 and truncated, so 0.5 becomes 127.
                int alpha = (int) (this.backgroundAlpha * 255.0F);
                textView.setBackground(new RoundBackgroundDrawable(backgroundColorInt, alpha, this.backgroundRadius ,true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 设置布局参数以填充整个父容器
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // RelativeLayout.addView has already given the child RelativeLayout.LayoutParams, so the
        // cast above works. Matching the parent makes the background cover the whole container.
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        textView.setLayoutParams(layoutParams);

        return textView;
    }
    /**
     * Works in two passes. The first pass resolves outlineSizeValue from layer 1 and
     * fillAlphaValue from layer 0 when bindData left them at -1. The second pass builds the views,
     * which read those values. Null entries are skipped in both passes, and an empty list returns
     * null.
     */
    protected BaseSubtitleRelativeView buildLayers(ArrayList<SubtitleTvMultiBean.LayersBean> layersBeen) {
        if (layersBeen != null && layersBeen.size() > 0) {
            BaseSubtitleRelativeView relativeLayout = new BaseSubtitleRelativeView(MediaApplication.getContext());
            for (int i = layersBeen.size() - 1; i >= 0; i--) {
                SubtitleTvMultiBean.LayersBean layersBean = layersBeen.get(i);
                if (layersBean != null) {
                  try {
                      if(i == 1) {
                          // An empty stroke width means no outline (0). A value Float.valueOf
                          // cannot parse throws into the empty catch and leaves -1.
                          if(outlineSizeValue == -1) {
                              if (TextUtils.isEmpty(layersBean.getStrokeWidth())) {
                                  outlineSizeValue = 0;
                              } else {
                                  outlineSizeValue = Float.valueOf(layersBean.getStrokeWidth());
                              }
                          }
                      } else if(i == 0) {
                          if(fillAlphaValue == -1) {
                              if (TextUtils.isEmpty(layersBean.getFillAlpha())) {
                                  // An empty fill alpha means fully opaque (1).
                                  fillAlphaValue = 1;
                              } else {
                                  fillAlphaValue = Float.valueOf(layersBean.getFillAlpha());
                              }
                          }
                      }
                  } catch (Exception e) {

                  }
                }

            }

            // The background is added first so that it is child 0 and draws underneath every
            // layer.
            addBackgroundView(relativeLayout, layersBeen.get(layersBeen.size() - 1), layersBeen.size());
            // Layers are added from the highest index down. With three layers the children are
            // background, shadow (2), outline (1) and fill (0), so the fill is drawn on top.
            for (int i = layersBeen.size() - 1; i >= 0; i--) {
                SubtitleTvMultiBean.LayersBean layersBean = layersBeen.get(i);
                if (layersBean != null) {
                    addLayerView(relativeLayout, layersBean, i);
                }
            }
            return relativeLayout;
        }
        return null;
    }

    /**
     * Applies text, size and typeface through applyLayer, then resolves each style value. The
     * template supplies the default and the bean's field overrides it when in range. The code then
     * configures fill, outline or shadow according to layerNum, and finally measures the view.
     * Resolved values are written back to subtitleBean so it reflects what is shown.
     */
    private TextView addLayerView(RelativeLayout view, SubtitleTvMultiBean.LayersBean layersBean, int layerNum) {
        if (layersBean == null) {
            return null;
        }
        BaseSubtitleTextView textView = new BaseSubtitleTextView(MediaApplication.getContext());
        textView.setLayerNum(layerNum);
        view.addView(textView);
        applyLayer(textView, layersBean);
        String fillColor = layersBean.getFillColor();
        String fillAlpha = layersBean.getFillAlpha();
        String strokeWidth = layersBean.getStrokeWidth();
        String strokeColor = layersBean.getStrokeColor();
        String strokeOffsetX = layersBean.getStrokeOffsetX();
        String strokeOffsetY = layersBean.getStrokeOffsetY();
        String offsetX = layersBean.getOffsetX();
        String offsetY = layersBean.getOffsetY();
        String shadowColor = layersBean.getShadowColor();
        String shadowRadius = layersBean.getShadowRadius();
        String shadowAlpha = layersBean.getShadowAlpha();
        String isIndependent = layersBean.getIsIndependent();
        //fillColor
        if (!TextUtils.isEmpty(fontColor)) {
            fillColor = fontColor;
        }
        if (fontAlpha >= 0.0f && fontAlpha <= 1.0f) {
            fillAlpha = "" + fontAlpha;
        }
        if (fontOutlineSize >= 0) {
            strokeWidth = "" + fontOutlineSize;
        }
        if (!TextUtils.isEmpty(fontOutlineColor)) {
            strokeColor = fontOutlineColor;
        }
        if (fontProjectionAlpha >= 0.0f && fontProjectionAlpha <= 1.0f) {
            shadowAlpha = "" + fontProjectionAlpha;
        }
        if (fontProjectionWidth >= 0) {
            shadowRadius = "" + fontProjectionWidth;
        }
        if (!TextUtils.isEmpty(fontProjectionColor)) {
            shadowColor = fontProjectionColor;
        }
        float shadowTextTop = fontProjectionX;
        float shadowTextLeft = fontProjectionY;
        if (layerNum == 0) {
            // With no fill colour, layer 0 falls back to primaryColor (white by default) and
            // records it on the bean.
            if (TextUtils.isEmpty(fillColor)) {
                textView.setTextColor(Color.parseColor(primaryColor));
                textView.setFillColor(primaryColor);
                if (subtitleBean != null) {
                    subtitleBean.setFontColor(primaryColor);
                }
            } else {
                // An unparsable colour is only logged. setFillColor and the bean still receive the
                // raw string.
                try {
                    textView.setTextColor(Color.parseColor(fillColor));
                } catch (Exception e) {
                    Log.d("mtest", "fillColor: " + fillColor);
                    e.printStackTrace();
                }
                textView.setFillColor(fillColor);
                if (subtitleBean != null) {
                    subtitleBean.setFontColor(fillColor);
                }
            }
           // A missing fill alpha becomes "1". It is applied as the view's alpha and stored as the
           // fill alpha on the view and the bean.
           if(TextUtils.isEmpty(fillAlpha)) {
               fillAlpha = "1";
           }
            if (!TextUtils.isEmpty(fillAlpha)) {
                try {
                    float alpha = Float.valueOf(fillAlpha);
                    textView.setAlpha(alpha);
                    textView.setFillAlpha(alpha);
                    if (subtitleBean != null) {
                        subtitleBean.setFontAlpha(alpha);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        //设置字体边框
        TextPaint mPaint = textView.getPaint();
        mPaint.setAntiAlias(true);
        if (layerNum == 1) {
            // An independent outline layer is drawn as a separate coloured copy of the text,
            // shifted by padding, rather than as a paint stroke.
            if(!TextUtils.isEmpty(isIndependent) && isIndependent.equals("true")){
                applyColorAndAlpha(textView, strokeColor, fillAlphaValue);
                applyOffset(textView, strokeOffsetX, strokeOffsetY);
            } else {
                if (!TextUtils.isEmpty(strokeWidth)) {
                    // FILL_AND_STROKE thickens the glyphs by the stroke width. That width is in dp
                    // scaled to pixels, so "2" at density 3 gives 6px.
                    mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    try {
                        float strokeSize = Float.valueOf(strokeWidth);
                        mPaint.setStrokeWidth(density * strokeSize);
                        textView.setStrokeWidth(strokeSize);
                        // A zero outline hides the layer with GONE. A non-zero value brings back a
                        // view that an earlier call hid.
                        if (strokeSize == 0) {
                            textView.setVisibility(View.GONE);
                        } else {
                            if (textView.getVisibility() == View.GONE) {
                                textView.setVisibility(View.VISIBLE);
                            }
                        }
                        if (subtitleBean != null) {
                            subtitleBean.setFontOutlineSize(strokeSize);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(strokeColor)) {
                        try {
                            textView.setTextColor(Color.parseColor(strokeColor));
                            textView.setStrokeColor(strokeColor);
                            // The outline uses the fill alpha, so it fades together with the fill.
                            textView.setAlpha(fillAlphaValue);
                            if (subtitleBean != null) {
                                subtitleBean.setFontOutlineColor(strokeColor);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Without a stroke width the outline layer stays in the layout but paints
                    // fully transparent text.
                    textView.setTextColor(Color.parseColor("#00FFFFFF"));
                }
            }
        }

        //设置阴影
        if (layerNum == 2) {
            // An independent shadow layer is a coloured, offset copy like the independent outline,
            // with no blur.
            if(!TextUtils.isEmpty(isIndependent) && isIndependent.equals("true")){
                applyColorAndAlpha(textView, shadowColor, fillAlphaValue);
                applyOffset(textView, offsetX, offsetY);
            }
            else {
                float shadowX = 0;
                float shadowY = 0;
                // Offsets are in dp and become top and left margins in pixels. For example,
                // offsetX "2" at density 3 gives leftMargin 6. They are stored on the bean only
                // when at least one is non-zero.
                if (!TextUtils.isEmpty(offsetX)) {
                    shadowX = Float.valueOf(offsetX);
                }
                if (!TextUtils.isEmpty(offsetY)) {
                    shadowY = Float.valueOf(offsetY);
                }

                if (shadowX != 0 || shadowY != 0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                    layoutParams.topMargin = (int) (shadowY * density);
                    layoutParams.leftMargin = (int) (shadowX * density);
                    textView.setLayoutParams(layoutParams);
                    if (subtitleBean != null) {
                        subtitleBean.setFontProjectionX(shadowX);
                        subtitleBean.setFontProjectionY(shadowY);
                    }
                }
                float shadowTextAlpha = 1;

                String shadowTextAlphaHex = "";
                if (!TextUtils.isEmpty(shadowAlpha)) {
                    try {
                        shadowTextAlpha = Float.valueOf(shadowAlpha);
                        // A shadow alpha outside 0..1 is reset to fully opaque.
                        if (shadowTextAlpha < 0.0f || shadowTextAlpha > 1.0f) {
                            shadowTextAlpha = 1.0f;
                        }
                        textView.setShadowAlpha(shadowTextAlpha);
                        if (subtitleBean != null) {
                            subtitleBean.setFontProjectionAlpha(shadowTextAlpha);
                        }
                        // ShadowLayer 颜色是 argb，得到值后，需要把 alpha 换算成 00 - FF 之间的 2 字符的 16 进制字符
                        shadowTextAlphaHex = Integer.toHexString((int) (fillAlphaValue * shadowTextAlpha * 255));
                        if ("FF".equalsIgnoreCase(shadowTextAlphaHex)) {
                            shadowTextAlphaHex = "FE";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The colour string is "#", then the alpha hex, then the colour without its
                // leading "#". For example, "7f" and "#336699" give "#7f336699". With no shadow
                // alpha the hex is empty, so the colour stays six digits and opaque.
                String shadowRgba = "#000000";
                if (!TextUtils.isEmpty(shadowColor)) {
                    shadowRgba = "#" + shadowTextAlphaHex + shadowColor.substring(1);
                    textView.setShadowColorRGB(shadowColor);
                    if (subtitleBean != null) {
                        subtitleBean.setFontProjectionColor(shadowColor);
                    }
                }

                try {
                    // A missing or unparsable radius counts as 0, and any radius above 10 is
                    // capped at 10.
                    if (TextUtils.isEmpty(shadowRadius)) {
                        shadowRadius = "0";
                    }
                    float shadowFloat = 0;
                    try {
                        shadowFloat = Float.valueOf(shadowRadius);
                    } catch (Exception e) {

                    }
                    if (shadowFloat > 10) {
                        shadowFloat = 10;
                    }

                    mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    // The shadow glyphs are stroked with the outline thickness, so the shadow has
                    // the same outline as the outlined text above it.
                    mPaint.setStrokeWidth(outlineSizeValue * density);
                    if (maxShadowWidth < shadowFloat) {
                        maxShadowWidth = shadowFloat;//设置最大阴影半径
                    }
                    if (subtitleBean != null) {
                        subtitleBean.setFontProjectionWidth(shadowFloat);
                    }
                    // The text itself is made transparent so only the blurred shadow layer is
                    // painted.
                    textView.setTextColor(Color.parseColor("#00FFFFFF"));
                    // Paint treats a shadow radius of 0 as removing the shadow layer. For a zero
                    // radius the text is therefore painted in the shadow colour itself, giving a
                    // hard, unblurred shadow.
                    if (shadowFloat == 0) {
                        textView.setTextColor(Color.parseColor(shadowRgba));
                        textView.setShadowLayer(0f, 0, 0, Color.parseColor(shadowRgba));
                    } else {
                        textView.setShadowLayer(density * shadowFloat, 0, 0, Color.parseColor(shadowRgba));
                    }
                    textView.setShadowWidth(shadowFloat);
                } catch (Exception e) {
                }
            }
        }
        // Outline and shadow strokes get round joins so thick strokes have no sharp corners.
        if (layerNum != 0) {
            mPaint.setStrokeJoin(Paint.Join.ROUND);
        }
        // FILM subtitles use a single 10dp border, other types two.
        int widthPadding = doublePadding;
        if(BaseSubtitleRelativeView.EditTypeEnum.FILM == subtitleBean.editTypeEnum) {
            widthPadding = padding;
        }
        // The width is the larger of the text's desired width and SubtitleMeasureUtil's measured
        // width, plus the padding. For example, desired 200px with 60px padding gives 260, and a
        // measured 280 raises it to 340. The height is the measured height plus the padding.
        layoutWidth = (int) Layout.getDesiredWidth(textView.getText(), textView.getPaint());
        layoutWidth += widthPadding;
        float maxLineWidth = textView.getLineFeedWidth();
        int width = SubtitleMeasureUtil.measureWidth(textView, (int) maxLineWidth, textView.getMinEms(), textView.getText().toString());
        int height = SubtitleMeasureUtil.measureHeight(textView, (int) maxLineWidth, textView.getLines(), 0, 0);
        layoutHeight = height + 0;
        layoutHeight += widthPadding;
        if(width > layoutWidth) {
            layoutWidth = width + widthPadding;
        }
        if(layoutHeight < height) {
            layoutHeight = height + widthPadding;
        }
        // This is the same line-feed width value that applyLayer checks. Here it makes the layer
        // wrap_content.
        if (maxLineWidth == -131415926) {// 特殊换行宽度：图层尺寸改为 wrap_content
            // calculateSize then copies -2 into the container's size as well, so the container
            // wraps too.
            layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Independent layers fill the container and centre their text; their offset comes from
        // padding. Other layers get the computed size and sit at the top-left, shifted only by any
        // shadow margins.
        if(!TextUtils.isEmpty(isIndependent) && isIndependent.equals("true")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.width = (int) layoutWidth;
            layoutParams.height = (int) layoutHeight;
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
        }
        return textView;
    }
    /**
     * Remeasures an existing WORDART or FILM container after an edit. Any other view or type
     * returns false and changes nothing.
     */
    private boolean updateWordartSize(RelativeLayout layout) {
        if(layout == null) {
            return false;
        } else  if(!(layout instanceof BaseSubtitleRelativeView)) {
            return false;
        }
        if(!BaseSubtitleRelativeView.EditTypeEnum.WORDART.getType().equals(((BaseSubtitleRelativeView) layout).getType())
                && !BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(((BaseSubtitleRelativeView) layout).getType())) {
            return false;
        }
        BaseSubtitleRelativeView baseSubtitleRelativeView = (BaseSubtitleRelativeView)layout;
        int curWidth = 0;
        int curHeight = 0;
        int maxLeftMargin = 0;
        int maxTopMargin = 0;
        // The loop starts at 1 to skip the background view, which buildLayers places at child 0.
        for (int i = 1; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if(child instanceof BaseSubtitleTextView) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
                int tempMaxLeftMargin = layoutParams.leftMargin;
                int tempMaxTopMargin = layoutParams.topMargin;
                if(maxLeftMargin < tempMaxLeftMargin) {
                    maxLeftMargin = tempMaxLeftMargin;
                }
                if(maxTopMargin < tempMaxTopMargin) {
                    maxTopMargin = tempMaxTopMargin;
                }
            }
            BaseSubtitleTextView curTextView = (BaseSubtitleTextView) child;
            int textWidth = SubtitleMeasureUtil.measureTextWidth(curTextView);
            int textHeight = SubtitleMeasureUtil.measureHeight(curTextView, curTextView.getLineFeedWidth(), curTextView.getLines(), 0, 0);
            int widthPadding;
            if(BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(baseSubtitleRelativeView.getType())) {
                widthPadding = padding;
            } else {
                widthPadding = doublePadding;
            }
            // Each layer is resized to its own text size plus padding. The values kept after the
            // loop come from the last child, which is layer 0 in the order buildLayers uses.
            curWidth = textWidth + widthPadding;
            curHeight = textHeight + widthPadding;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
            layoutParams.width = curWidth;
            layoutParams.height = curHeight;
            child.setLayoutParams(layoutParams);
        }

        // The result becomes the container size and the width and height that size events report.
        width = curWidth;
        height = curHeight;
        Logger2.e(TAG, " calculateSize width: " + width + "  height: " + height);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.width = curWidth ;
        layoutParams.height = curHeight ;
        layout.setLayoutParams(layoutParams);
        return true;
    }

    /**
     * An empty colour skips the alpha too. An unparsable colour is caught after setTextColor
     * fails, so the alpha is not applied either.
     */
    private void applyColorAndAlpha(TextView textView, String color, float alpha) {
        if (!TextUtils.isEmpty(color)) {
            try {
                textView.setTextColor(Color.parseColor(color));
                textView.setAlpha(alpha);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Font size in dp is chosen in this order: 11 for the special line-feed width, then the item's
     * font size for type 2 templates with items, then the template's subtitle height when
     * positive, then 28. Then it sets the typeface and line count, chooses the text, and sets it
     * wrapped to the line-feed width.
     */
    private void applyLayer(BaseSubtitleTextView textView, SubtitleTvMultiBean.LayersBean layersBean) {
        if (textView == null) {
            return;
        }
        if (layersBean.getLineFeedWidth() == -131415926) {// 特殊换行宽度使用小字号
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        } else if (tvMultiBean.type == 2 && tvMultiBean.getItems() != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tvMultiBean.getItems().get(itemIndex).getFontSize());
        } else if (tvMultiBean.getSubtitleHeight() > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tvMultiBean.getSubtitleHeight());
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28f);
        }
        applyTypeface(textView, fontTypefacePath);
        // A positive line count on the bean overrides the template's line count.
        if (lines > 0) {
            textView.setLines(lines);
        } else {
            textView.setLines(layersBean.getLines());
        }
        textView.setLineFeedWidth(layersBean.getLineFeedWidth());
        String text = null;
        if(subtitleBean.textList != null && subtitleBean.textList.size() > itemIndex) {
            text = subtitleBean.textList.get(itemIndex);
        }
        // Empty text on a bean that is not being recovered is replaced by the layer's art text, or
        // the click_input string when there is none. The replacement is written back to the bean's
        // text and its textList entry.
        if (TextUtils.isEmpty(text) && subtitleBean != null && !subtitleBean.isRecover()) {
            if (TextUtils.isEmpty(layersBean.getArtText())) {
                text = ResourceUtil.getString(R.string.click_input);//没有设置艺术字默认提示语为这个
            } else {
                text = layersBean.getArtText();
            }
            subtitleBean.setText(text);
            if(subtitleBean.textList.size() > itemIndex) {
                subtitleBean.textList.set(itemIndex,text);
            } else {
                subtitleBean.textList.add(text);
            }
        }
        if (subtitleBean != null) {
            subtitleBean.jsonArtText = layersBean.getArtText();
        }
        textView.setContent(text);
        float lineFeedWidth = textView.getLineFeedWidth();
        if(tvMultiBean.type == 2 && tvMultiBean.getItems()!=null && tvMultiBean.getItems().get(itemIndex) != null){
            // The item's maximum text length is applied only for the first item of a type 2
            // template.
            if(itemIndex == 0) {
                SubtitleLoader.setMaxTextLength(textView, tvMultiBean.getItems().get(itemIndex).getMaxTextLength());
            }
        }
        textView.setText(SubtitleMeasureUtil.wrapText(textView, (int) lineFeedWidth, textView.getLines(), text));
    }

    private void applyTypeface(BaseSubtitleTextView textView, String typefacePath) {
        // The font is loaded only if the path names an existing file. If the loader returns null,
        // the view keeps its previous typeface. An empty or missing path resets it to
        // Typeface.DEFAULT.
        if (!TextUtils.isEmpty(typefacePath) && new File(typefacePath).exists()) {
            Typeface typeface = TypefaceLoader.loadTypeface(typefacePath);
            if (typeface != null) {
                textView.setTypeface(typeface);
                textView.setTypefacePath(typefacePath);
            }
        } else {
            textView.setTypeface(Typeface.DEFAULT);
        }
    }
    /**
     * 图层偏移
     */
    private void applyOffset(BaseSubtitleTextView shadowTextView, String offsetX, String offsetY) {
        // Offsets are dp converted to pixel padding. For example, "1.5" at density 2 gives 3px.
        // When both are zero, neither the padding nor the stored offsets change.
        float shadowX = 0;
        float shadowY = 0;
        if (!TextUtils.isEmpty(offsetX)) {
            shadowX = Float.valueOf(offsetX);
        }
        if (!TextUtils.isEmpty(offsetY)) {
            shadowY = Float.valueOf(offsetY);
        }
        if (shadowX != 0 || shadowY != 0) {
            shadowTextView.setPadding((int) (shadowX * density), (int) (shadowY * density), 0, 0);
            shadowTextView.setOffsetX(shadowX);
            shadowTextView.setOffsetY(shadowY);
        }
    }

    /**
     * 修改文字大小
     */
    public void updateTextSize(RelativeLayout relativeLayout, WordartBean.StructureBean bean, int textSize) {
        // The field only keeps positive sizes. The children still receive the argument itself,
        // which TextView.setTextSize(float) reads as sp.
        if (textSize > 0) {
            this.textSize = textSize;
        }
        if(!isLayoutMatching(relativeLayout, bean)){
            return;
        }
        int childCount = relativeLayout.getChildCount();
        // Every child is resized, including the background. A child that is not a TextView is
        // caught and logged.
        for (int i = 0; i < childCount; i++) {
            try {
                TextView textView = (TextView) relativeLayout.getChildAt(i);
                textView.setTextSize(textSize);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.h("WordartCreate2Helper", "艺术字修改，提供的RelativeLayout子类型非TextView");
            }
        }
    }

    public void reapplyTypeface(RelativeLayout relativeLayout, WordartBean.StructureBean bean) {
        // Reapplies the stored font path to each child, for example after the views were
        // recreated. Children that are not BaseSubtitleTextView are caught and logged.
        if(!isLayoutMatching(relativeLayout, bean)){
            return;
        }
        int childCount = relativeLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            try {
                BaseSubtitleTextView textView = (BaseSubtitleTextView) relativeLayout.getChildAt(i);
                applyTypeface(textView, fontTypefacePath);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.h("WordartCreate2Helper", "艺术字修改，提供的RelativeLayout子类型非TextView");
            }
        }
    }

    /**
     * 修改文字字体
     */
    public void updateFontTypeface(RelativeLayout relativeLayout, WordartBean.StructureBean bean, String fontPath) {
        // An empty path keeps the previously set font, which is then reapplied to the children.
        if (!TextUtils.isEmpty(fontPath)) {
            fontTypefacePath = fontPath;
        }
        if(!isLayoutMatching(relativeLayout, bean)){
            return;
        }
        // 修改 RelativeLayout 所有的 TextView 的文字类型
        int childCount = relativeLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            try {
                BaseSubtitleTextView textView = (BaseSubtitleTextView) relativeLayout.getChildAt(i);
                applyTypeface(textView, fontTypefacePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up a field declared on Typeface by name, makes it accessible and writes value into
     * target. A missing field or an access failure is only printed.
     */
    private void setPrivateField(Object target, String fieldName, Object value) {
        try {
            Field field = Typeface.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(target, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改主色调
     */
    public void updatePrimaryColor(RelativeLayout relativeLayout, WordartBean.StructureBean bean, String colors) {
        // Only strings starting with "#" are accepted as the new primary colour. The field is
        // updated even when the layout check below fails.
        if (!TextUtils.isEmpty(colors) && colors.startsWith("#")) {
            primaryColor = colors;
        }
        if(!isLayoutMatching(relativeLayout, bean)){
            return;
        }
        List<WordartBean.StructureBean.LayersBean> layers = bean.getLayers();
        int childCount = relativeLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            try {
                TextView textView = (TextView) relativeLayout.getChildAt(i);
                // Each child's tag must be an Integer index into the bean's layers. A missing or
                // non-Integer tag throws, and the exception is caught and logged. Fill colour
                // names other than the three listed leave the child's colour unchanged.
                WordartBean.StructureBean.LayersBean layersBean = layers.get((Integer)textView.getTag());
                String fillColor = layersBean.getFillColor();
                if("primaryColor".equals(fillColor)) {
                    textView.setTextColor(Color.parseColor(primaryColor));
                } else if("highlightColor".equals(fillColor)) {
                    textView.setTextColor(Color.parseColor(highlightColor));
                } else if("shadowColor".equals(fillColor)) {
                    textView.setTextColor(Color.parseColor(shadowColor));
                }
                textView.requestLayout();
                textView.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.h("WordartCreate2Helper", "艺术字修改，提供的RelativeLayout子类型非TextView");
            }
        }
    }

    /**
     * 直接发布指定的尺寸事件
     */
    public void postStickerSize(int stickerId, int width, int height){
        // Posts the given size without measuring anything.
        EventbusEvents.StickerSizeEvent event = new EventbusEvents.StickerSizeEvent();
        event.width = width;
        event.height = height;
        event.stickerId = stickerId;
        EventBusHelper.post(event);
    }
    /**
     * 计算尺寸并发布尺寸事件
     */
    public void postStickerSizeDefault(RelativeLayout relativeLayout, int stickerId){
        // Same as postStickerSizeFlagged with the event enabled.
        postStickerSizeFlagged(relativeLayout, stickerId, true);
    }

    /**
     * 计算尺寸，flag 为 true 时发布尺寸事件
     */
    public void postStickerSizeFlagged(RelativeLayout relativeLayout, int stickerId, boolean flag){
        //获取json width height
        if(updateWordartSize(relativeLayout) && flag){
            // The layout is remeasured even when flag is false. The event is posted only when
            // remeasuring succeeded and flag is true, and it reports the width and height just
            // computed.
            EventbusEvents.StickerSizeEvent event = new EventbusEvents.StickerSizeEvent();
            event.width = this.width;
            event.height = this.height;
            event.stickerId = stickerId;
            EventBusHelper.post(event);
        }
    }

    /**
     * Unlike postStickerSizeFlagged, flag comes before stickerId here. The event is posted
     * whenever remeasuring succeeds, and flag only decides whether it carries stickerId or -1.
     */
    public void postStickerSizeWithFlag(RelativeLayout relativeLayout,boolean flag, int stickerId) {
        if(updateWordartSize(relativeLayout)) {
            EventbusEvents.StickerSizeEvent event = new EventbusEvents.StickerSizeEvent();
            event.width = this.width;
            event.height = this.height;
            if(flag) {
                event.stickerId = stickerId;
            } else {
                event.stickerId = -1;
            }
            EventBusHelper.post(event);
        }
    }
    /**
     * False for a null layout or bean, no template layers, or no children. Otherwise true only
     * when the layer count equals the child count.
     */
    private boolean isLayoutMatching(RelativeLayout relativeLayout, WordartBean.StructureBean bean) {
        if(relativeLayout == null || bean == null){
            return false;
        }
        List<WordartBean.StructureBean.LayersBean> layers = bean.getLayers();
        if(layers == null || layers.size() <= 0){
            return false;
        }
        int childCount = relativeLayout.getChildCount();
        if(childCount <= 0){
            return false;
        }
        return layers.size() == childCount;
    }
}
