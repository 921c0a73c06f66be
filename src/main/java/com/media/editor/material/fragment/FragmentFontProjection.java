/*
 * Drives a shadow (projection) panel for subtitle text: a palette of colours read from an asset, a
 * transparency slider on a 0..100 scale and a feather slider on 0..10. All three act on the
 * projection text layer of the edited subtitle view and are written back to its SubtitleSticker. A
 * caller first hands over the target view and stored sticker values through setupProjection
 * (usually via bindStickerProjection) or bindStickerToView. onViewCreated then builds the palette,
 * selects the stored colour and fills the sliders. Palette taps and slider moves update the shared
 * fields shadowColor, alphaProgress and shadowWidth, build an alpha-prefixed colour scaled by the
 * text's fill alpha, draw it as a text shadow and push the same values into the sticker; for an
 * XunfeiSubtitleSticker, palette and transparency changes go to every view in idList instead of
 * one container.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.adpter.ColorAdapter;
import com.media.editor.material.bean.FontColorBean;
import com.media.editor.material.bean.SubtitleEditStyleEnum;
import com.media.editor.material.bean.WordartBean;
import com.media.editor.material.color.AlphaHexConverter;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.material.view.BaseSubtitleTextView;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;
import com.media.editor.widget.SeekBarLayoutView;
import common.MainThreadHandler;
import common.logger.Logger2;

import java.util.ArrayList;
import java.util.List;

public class FragmentFontProjection extends FontEditBaseFragment {
    private final String TAG = "FragmentDialogFontProjection";
    /**
     * Palette JSON held in a static field, so the asset is read only while this is empty and every
     * later instance reuses it.
     */
    private static String fontColorJson;
    /**
     * Projection values taken from the sticker: colour string, alpha on 0..1 and feather width;
     * the bind methods use null and -1 as "not set", and the range checks later turn those into
     * zero slider positions.
     */
    String fontProjectionColor;
    float fontProjectionAlpha;
    /**
     * Transparency on the slider scale rangeMin..rangeMax; dividing by that span gives the 0..1
     * alpha stored on the sticker, e.g. 40 becomes 0.4.
     */
    int alphaProgress;
    /**
     * Feather width in slider units (0..featherMax), turned into a blur radius in pixels by
     * multiplying with density or through dpToPx.
     */
    float shadowWidth;
    float featherWidth;
    View contentView;
    private SubtitleSticker subtitleSticker;
    String defaultColor;
    private TextView labelView;
    private RelativeLayout titleLayout;
    private RelativeLayout colorLayout;
    private RecyclerView colorRecycler;
    private RelativeLayout containerLayout;
    ColorAdapter colorAdapter;
    private GridView colorGrid;
    private List<String> fontColors;
    private TextView valueLabel;
    private EditTitleBarHolder titleBar;
    SeekBarLayoutView featherSeekBar;
    SeekBarLayoutView transparencySeekBar;
    /**
     * Palette entries built by initData, one per colour of the JSON in order; the click and
     * selection code clears all flags before setting one, so at most one entry is selected.
     */
    List<WordartBean.ColorBean> colorBeans;
    /**
     * Chosen shadow colour; its first character is dropped when the alpha hex is prepended. Empty
     * means no shadow yet, which disables the sliders and makes the first palette tap start at
     * full alpha.
     */
    String shadowColor;
    /**
     * Bounds of the transparency slider; every alpha conversion divides by rangeMax - rangeMin, so
     * the two must stay distinct.
     */
    static int rangeMin = 0;
    static int rangeMax = 100;
    /**
     * Feather slider maximum; stored widths above it are clamped to it when the slider is filled.
     */
    private int featherMax = 10;
    /**
     * Both set by setupProjection; a null subtitleView turns the select-state and grey-type calls
     * into no-ops.
     */
    private SubtitleView.BaseChildView baseChildView;
    private SubtitleView subtitleView;
    private String alphaHex = "FF";
    private boolean titleVisible = true;
    /**
     * Read once when the fragment is constructed; applyShadowWidthToView multiplies the feather
     * width by it to get pixels.
     */
    private float density = ScreenUtil.getDensity(MediaApplication.getContext());
    /**
     * Set by setupProjection from the bound child's sticker type; decides whether edits go to
     * contentView alone or to the idList views, hides the feather slider and picks the confirm
     * handler's grey-type call.
     */
    boolean isXunfeiSticker=false;

    /**
     * Records colour and slider alpha, then redraws each target view at the current shadowWidth. A
     * colour change therefore keeps the feather, and an alpha change keeps the colour. The sticker
     * is updated inside applyShadowWidthToView.
     */
    final void applyShadowStyle(final String color, final int alpha) {
        // kept as the shadow's colour and transparency (the sticker and the next pick read them)
        shadowColor = color;
        alphaProgress = alpha;
        applyDecorator(subtitleView, idList, new BaseSubtitleTextView.DecoratorMethod() {
            @Override
            public void method(View view) {
                String outlineColor = buildShadowColor(color, alpha, view);
                applyShadowWidthToView(outlineColor, (int) FragmentFontProjection.this.shadowWidth, view);
            }
        });
    }

    /**
     * Runs method on the edited subtitle's view, or, for a recognised-speech subtitle, on the view
     * of each subtitle of ids.
     */
    private void applyDecorator(SubtitleView view, List<Integer> ids, final BaseSubtitleTextView.DecoratorMethod method) {
        if (!isXunfeiSticker) {
            if (contentView != null) {
                method.method(contentView);
            }
            return;
        }
        // Each sticker view visited by the inherited applyToSticker gets the same decorator; the
        // listener accepts every sticker and has nothing to do when the batch ends.
        applyToSticker(view, ids, new StickerActionListener() {
            @Override
            public boolean isSelectable() {
                return true;
            }

            @Override
            public void visit(View stickerView, XunfeiSubtitleSticker sticker) {
                method.method(stickerView);
            }

            @Override
            public void onBatchFinished() {
            }
        });
    }

    /**
     * Builds the ARGB colour string for the shadow. The slider value is clamped to 0..100, scaled
     * to 0..255 and multiplied by the text layer's fill alpha, so the shadow fades with the text:
     * 50 at fill alpha 1.0 gives (int)127.5 = 127, and at fill alpha 0.5 it gives 63. An empty
     * colour falls back to "#ffffff".
     */
    private String buildShadowColor(String color, int alpha, View view) {
        int validAlpha = alpha;
        if (validAlpha < rangeMin) {
            validAlpha = rangeMin;
        }
        if (validAlpha > rangeMax) {
            validAlpha = rangeMax;
        }
        int alphaHexValue = (int) (255f / (rangeMax - rangeMin) * validAlpha * getTextAlpha(view));
        String hex = AlphaHexConverter.toHex(alphaHexValue);
        // An alpha of FF is lowered to FE, so the shadow colour never carries the fully opaque
        // byte; 100 at full fill alpha yields 255 and lands here.
        if ("FF".equalsIgnoreCase(hex)) {
            hex = "FE";
        }

        String baseColor = TextUtils.isEmpty(color) ? "#ffffff" : color;
        // Concatenates '#', the alpha hex and the colour from its second character, so the colour
        // is expected to start with '#'.
        return "#" + hex + baseColor.substring(1);
    }

    /**
     * Draws a full shadow state on one view and records it: alpha on the 0..100 scale, width in
     * dp, and a colour that falls back to the one already stored on the projection layer.
     * Out-of-range alpha, or an empty colour with nothing stored on the layer, returns before
     * anything changes. Unlike applyShadowWidthToView it also saves alphaProgress;
     * bindStickerToView uses this path.
     */
    private void applyShadowToView(int alpha, float width, String color, View view) {
        if (!isValidTextView(view)) {
            return;
        }
        if (width < 0) {
            width = 0;
        }
        RelativeLayout childView = (RelativeLayout) view;
        BaseSubtitleTextView textView = (BaseSubtitleTextView) childView.getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
        if (alpha < rangeMin || alpha > rangeMax) {
            return;
        }

        // Same scaling as buildShadowColor but without clamping, since out-of-range alpha has
        // already returned.
        int alphaValue = (int) (255f / (rangeMax - rangeMin) * alpha * getTextAlpha(view));
        String hex = AlphaHexConverter.toHex(alphaValue);
        try {
            if ("FF".equalsIgnoreCase(hex)) {
                hex = "FE";
            }
            String outlineColor = "";
            if (TextUtils.isEmpty(color)) {
                // An empty colour means "keep the layer's colour", so the stored RGB is reused
                // with the new alpha.
                shadowColor = textView.getShadowColorRGB();
                if(TextUtils.isEmpty(shadowColor))
                    return;

                outlineColor = "#" + hex + shadowColor.substring(1);
            } else {
                shadowColor = color;
                outlineColor = "#" + hex + shadowColor.substring(1);
            }

            float featherValue = Float.valueOf(width);
            if (featherValue > 10)
                featherValue = 10;
            // Widths above 10 are capped first; e.g. width 4 becomes a blur radius of 4 dp
            // converted to pixels.
            float featherWidth = ScreenUtil.dpToPx(MediaApplication.getContext(), featherValue);
            // The projection glyphs are made transparent so only the blur shows; with zero feather
            // the glyphs themselves take the shadow colour, and a radius of 0 removes the paint's
            // shadow layer, leaving a hard copy of the text.
            textView.setTextColor(Color.parseColor("#00FFFFFF"));
            if(featherWidth==0){
                textView.setTextColor(Color.parseColor(outlineColor));
                textView.setShadowLayer(0f, 0f, 0f, Color.parseColor(outlineColor));
            }else {
                textView.setShadowLayer(featherWidth, 0f, 0f, Color.parseColor(outlineColor));
            }


            // Reached only when drawing did not throw; the layer keeps colour, width and 0..1
            // alpha so the static getters below can read them back.
            shadowWidth=width;
            alphaProgress=alpha;
            textView.setShadowColorRGB(shadowColor);
            textView.setShadowWidth((int)shadowWidth);
            textView.setShadowAlpha(alphaProgress * 1.0f / (rangeMax - rangeMin));

            pushShadowToSticker();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes shadowColor, alphaProgress / 100 and shadowWidth into the bound sticker. Nothing is
     * written without a sticker or with an empty colour; an alpha outside 0..1 or a negative width
     * is skipped while the colour is still stored.
     */
    private void pushShadowToSticker() {
        if (subtitleSticker != null) {
            float alpha = (alphaProgress * 1.0f / (rangeMax - rangeMin));
            if (!TextUtils.isEmpty(shadowColor)) {
                subtitleSticker.setFontProjectionColor(shadowColor);
                if (alpha >= 0 && alpha <= 1) {
                    subtitleSticker.setFontProjectionAlpha(alpha);
                }
                if (shadowWidth >= 0) {
                    subtitleSticker.setFontProjectionWidth(shadowWidth);
                }
            }
        }
    }

    /**
     * Redraws each target from the stored colour, alpha and width, taking defaultColor when no
     * colour is set yet; the result also reaches the sticker through applyShadowWidthToView.
     */
    private void refreshShadowPreview() {
        applyDecorator(subtitleView, idList, new BaseSubtitleTextView.DecoratorMethod() {
            @Override
            public void method(View view) {
                if (TextUtils.isEmpty(shadowColor)) {
                    shadowColor = defaultColor;
                }
                String outlineColor = buildShadowColor(shadowColor, alphaProgress, view);
                applyShadowWidthToView(outlineColor, (int) shadowWidth, view);
            }
        });
    }

    /**
     * Reloads colour, alpha and feather from the sticker and mirrors them on the palette and
     * sliders, with the same rules onViewCreated uses at start. Only a case-insensitive palette
     * match enables the sliders: a stored alpha 0.35 and width 12 become progress 35 and 10 after
     * clamping to featherMax. An empty or unmatched colour disables both sliders at 0.
     */
    private void syncControlsWithSticker() {
        if (subtitleSticker != null) {
            fontProjectionColor = subtitleSticker.getFontProjectionColor();
            fontProjectionAlpha = subtitleSticker.getFontProjectionAlpha();
            featherWidth = subtitleSticker.getFontProjectionWidth();
        }
        int selectedIndex = -1;
        if (!TextUtils.isEmpty(fontProjectionColor)) {
            shadowColor = fontProjectionColor;
            for (int i = 0; i < colorBeans.size(); i++) {
                String color = colorBeans.get(i).getPrimaryColor();
                // Flags are cleared as the scan passes, and clearColorSelection clears the rest
                // once a match is found.
                colorBeans.get(i).setSelected(false);
                if (fontProjectionColor.equalsIgnoreCase(color)) {
                    clearColorSelection();
                    colorBeans.get(i).setSelected(true);
                    selectedIndex = i;
                    colorAdapter.notifyDataSetChanged();
                    colorRecycler.scrollToPosition(i);
                    break;
                }
            }
        } else {
            clearColorSelection();
            colorAdapter.notifyDataSetChanged();
        }
        if (selectedIndex == -1) {
            transparencySeekBar.setSeekBarEnable(false);
            transparencySeekBar.setSeekBarProgress(0);
            featherSeekBar.setSeekBarEnable(false);
            featherSeekBar.setSeekBarProgress(0);
        } else {
            transparencySeekBar.setSeekBarEnable(true);
            featherSeekBar.setSeekBarEnable(true);
            if (fontProjectionAlpha >= 0 && fontProjectionAlpha <= 1) {
                int seekBarProgress = (int) (fontProjectionAlpha * (rangeMax - rangeMin));
                transparencySeekBar.setSeekBarProgress(seekBarProgress);
            } else {
                transparencySeekBar.setSeekBarProgress(0);
            }
            if (featherWidth >= 0) {
                if (featherWidth > featherMax) {
                    featherWidth = featherMax;
                }
                featherSeekBar.setSeekBarProgress((int) featherWidth);
            } else {
                featherSeekBar.setSeekBarProgress(0);
            }
        }
    }

    /**
     * Creates the fragment with an empty argument bundle; the state it works on arrives later
     * through setupProjection or bindStickerToView.
     */
    public static FragmentFontProjection newInstance() {
        Bundle args = new Bundle();
        FragmentFontProjection fragment = new FragmentFontProjection();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置投影宽度
     */
    final void applyShadowWidthToView(String outlineColor, int width, View v) {
        // Draws an already built ARGB colour as the projection with a blur radius of width times
        // density, e.g. width 4 at density 3 gives 12 px. It records the width and the layer's
        // shadow fields from the stored shadowColor and alphaProgress, not from the alpha inside
        // outlineColor, then pushes them to the sticker. Views failing isValidTextView are ignored
        // and a negative width counts as 0.
        if (!isValidTextView(v)) {
            return;
        }
        if (width < 0) {
            width = 0;
        }
        if (v instanceof RelativeLayout) {
            RelativeLayout relativeLayout = (RelativeLayout) v;
            BaseSubtitleTextView textView = (BaseSubtitleTextView) relativeLayout.getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
            try {
                textView.setTextColor(Color.parseColor("#00FFFFFF"));
                //关闭硬件加速
                textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // Zero width draws solid glyphs in the shadow colour and clears the paint's shadow
                // layer instead of blurring.
                if(width==0){
                    textView.setTextColor(Color.parseColor(outlineColor));
                    textView.setShadowLayer(0f, 0f, 0f, Color.parseColor(outlineColor));
                }else {
                    textView.setShadowLayer(width*density, 0f, 0f, Color.parseColor(outlineColor));
                }
                shadowWidth = width;
                textView.setShadowColorRGB(shadowColor);
                textView.setShadowWidth((int) shadowWidth);
                textView.setShadowAlpha(alphaProgress * 1.0f / (rangeMax - rangeMin));

                pushShadowToSticker();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts only a RelativeLayout whose child at the projection layer index is a TextView; when
     * the child count equals that index getChildAt returns null, which the instanceof test
     * rejects.
     */
    private boolean isValidTextView(View v) {
        if (v == null) {
            return false;
        }
        if (!(v instanceof RelativeLayout)) {
            return false;
        }
        RelativeLayout relativeLayout = (RelativeLayout) v;
        if (relativeLayout.getChildCount() < BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer) {
            return false;
        }
        if (!(relativeLayout.getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer) instanceof TextView)) {
            return false;
        }
        return true;
    }
    /**
     * Fill alpha of the text layer, used to scale the shadow alpha; 1.0 when the view is null, not
     * a RelativeLayout, or has no text layer child.
     */
    public static float getTextAlpha(View v) {
        float result = 1.0f;
        if(v == null || !(v instanceof RelativeLayout)){
            return result;
        }
        BaseSubtitleTextView textView = (BaseSubtitleTextView) ((RelativeLayout)v).getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_TEXT.layer);
        if (textView != null) {
             result = textView.getFillAlpha();
        }
        return result;
    }

    /**
     * Shadow alpha stored on the projection layer, 1.0 when it cannot be read.
     */
    public static float getShadowAlpha(View v) {
        float result = 1.0f;
        if(v == null || !(v instanceof RelativeLayout)){
            return result;
        }
        BaseSubtitleTextView textView = (BaseSubtitleTextView) ((RelativeLayout)v).getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
        if (textView != null) {
            result = textView.getShadowAlpha();
        }
        return result;
    }

    /**
     * Stored RGB colour of the projection layer, "#FFFFFF" for a null or non-RelativeLayout view.
     */
    public static String getShadowColor(View v) {
        String result = "#FFFFFF";
        if(v == null || !(v instanceof RelativeLayout)){
            return result;
        }
        BaseSubtitleTextView textView = (BaseSubtitleTextView) ((RelativeLayout)v).getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
        if (textView != null) {
            result = textView.getShadowColorRGB();
        }
        return result;
    }

    /**
     * Stored shadow width; the defaults differ: 1.0 for a null or non-RelativeLayout view but 0
     * when the projection child is absent.
     */
    public static float getShadowWidth(View v) {
        float result = 1.0f;
        if(v == null || !(v instanceof RelativeLayout)){
            return result;
        }
        BaseSubtitleTextView textView = (BaseSubtitleTextView) ((RelativeLayout)v).getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
        if (textView != null) {
            result =  textView.getShadowWidth();
        }else {
            result = 0;
        }
        return result;
    }

    /**
     * Binds the horizontal palette list to colorBeans, so initData must have run first. While the
     * panel is open the bound child is marked unselected in the subtitle view; onDestroy sets it
     * back.
     */
    private void init() {
        // 颜色列表
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        layoutManager.setOrientation(RecyclerViewNoBugLinearLayoutManager.HORIZONTAL);
        colorRecycler.setLayoutManager(layoutManager);
        colorAdapter = new ColorAdapter(colorBeans);
        colorRecycler.setAdapter(colorAdapter);
        
        colorAdapter.setOnItemClickListener(new ColorAdapter.IOnItemClickListener() {
            @Override
            public void itemClick(int resType, int position) {
                // A palette tap keeps the current alpha and width and changes only the color. The
                // first pick, with no shadow yet, takes full alpha and enables the sliders.
                clearColorSelection();
                colorBeans.get(position).setSelected(true);
                colorAdapter.notifyDataSetChanged();
                final String primaryColor = colorBeans.get(position).getPrimaryColor();
                final int alpha = TextUtils.isEmpty(shadowColor) ? rangeMax : alphaProgress;
                transparencySeekBar.setSeekBarEnable(true);
                featherSeekBar.setSeekBarEnable(true);
                applyShadowStyle(primaryColor, alpha);
                // The slider is moved after the redraw so it shows the alpha that was just
                // applied.
                transparencySeekBar.setSeekBarProgress(alpha);
            }
        });
        if (subtitleView != null)
            subtitleView.updateChildSelectState(baseChildView,false);
    }

    /**
     * Reads the palette JSON from the assets only when the static cache is empty, then turns each
     * colour string into an unselected ColorBean in list order; parse errors are caught and
     * printed.
     */
    private void initData() {
        if(TextUtils.isEmpty(fontColorJson)){
            fontColorJson = ResourceUtil.readAssetText("font_color.json");
        }
        FontColorBean fontColorBean = null;
        try {
            fontColorBean = JsonUtil.parseObject(fontColorJson, FontColorBean.class);
            if (fontColorBean != null) {
                fontColors = fontColorBean.getFontColors();
                colorBeans = new ArrayList<>();
                for (int i = 0; i < fontColors.size(); i++) {
                    WordartBean.ColorBean colorBean = new WordartBean.ColorBean();
                    colorBean.setPrimaryColor(fontColors.get(i));
                    colorBeans.add(colorBean);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a 0..100 value to a hex alpha byte and caches it in alphaHex: 50 gives 127 = "7f", 100
     * gives 255 = "ff", which becomes "FE". Integer.toHexString does not pad, so values below 7
     * yield one digit; input outside the range returns an empty string.
     */
    private String toAlphaHex(int value) {
        if (value >= rangeMin && value <= rangeMax) {
            alphaHex = Integer.toHexString((int) (255f / (rangeMax - rangeMin) * value));
            if ("FF".equalsIgnoreCase(alphaHex)) {
                alphaHex = "FE";
            }
            return alphaHex;
        }
        return "";
    }

    /**
     * Opens the panel for a subtitle child: logs the click event, then, for a SubtitleSticker,
     * reads its projection colour, alpha, width and outline size and hands them to
     * fragmentProjection.setupProjection. Values that cannot be read keep the sentinels null and
     * -1. A null child or fragment, or a sticker of another type, stops before setup; a null
     * sticker still goes on with the sentinels.
     */
    public void bindStickerProjection(FragmentFontProjection fragmentProjection, SubtitleView.BaseChildView baseChildView, BaseSticker baseSticker,SubtitleView subtitleView){
        EventTracker.onEvent(MediaApplication.getContext(),"qhme_subtitle_shadow_click");
        if(baseChildView==null||fragmentProjection==null)
            return;
        float fontProjectionAlpha = -1f;
        float fontProjectionWidth = -1f;
        float fontOutlineWidth = -1f;
        String fontProjectionColor = null;
        if (baseSticker != null) {
            if(!(baseSticker instanceof SubtitleSticker)){
                return;
            }
            subtitleSticker = (SubtitleSticker) baseSticker;
            try {
                fontProjectionColor = ((SubtitleSticker) baseSticker).getFontProjectionColor();
                fontProjectionAlpha = ((SubtitleSticker) baseSticker).getFontProjectionAlpha();
                fontProjectionWidth = ((SubtitleSticker) baseSticker).getFontProjectionWidth();
                fontOutlineWidth = ((SubtitleSticker) baseSticker).getFontOutlineSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //恢复之前的透明、颜色、羽化宽度参数
        fragmentProjection.setupProjection(baseChildView, fontProjectionColor, fontProjectionAlpha, fontProjectionWidth, fontOutlineWidth, subtitleView);
    }
    /**
     * Binds a sticker to a container without touching the palette or the sliders. Resetting
     * isChanged makes the transparency release handler ignore earlier feather changes.
     */
    public void bindStickerToView(BaseSubtitleRelativeView textContainer, BaseSticker baseSticker){
        isChanged = false;
        float fontProjectionAlpha = -1f;
        float fontProjectionWidth = -1f;
        float fontOutlineWidth = -1f;
        String fontProjectionColor = null;
        if (baseSticker != null) {
            subtitleSticker = (SubtitleSticker) baseSticker;
            try {
            fontProjectionColor = ((SubtitleSticker) baseSticker).getFontProjectionColor();
            fontProjectionAlpha = ((SubtitleSticker) baseSticker).getFontProjectionAlpha();
            fontProjectionWidth = ((SubtitleSticker) baseSticker).getFontProjectionWidth();
            fontOutlineWidth = ((SubtitleSticker) baseSticker).getFontOutlineSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // contentView also becomes the target of later slider changes, since applyDecorator uses
        // it for edits that are not XunfeiSubtitleSticker ones.
        contentView = textContainer;

        this.fontProjectionColor = fontProjectionColor;
        this.fontProjectionAlpha = fontProjectionAlpha;
        this.featherWidth = fontProjectionWidth;

        if(contentView!=null) {
            RelativeLayout relativeLayout = (RelativeLayout) contentView;
            BaseSubtitleTextView textView = (BaseSubtitleTextView) relativeLayout.getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
            if (textView != null) {
                TextPaint textPaint = textView.getPaint();
                textPaint.setAntiAlias(true);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                // Outline size times density gives the stroke width in pixels, e.g. 2 at density 3
                // is 6 px.
                textPaint.setStrokeWidth(fontOutlineWidth * ScreenUtil.getDensity(MediaApplication.getContext()));
                textView.invalidate();
            }
        }
        // With these defaults (white, alpha 0, feather 0) the condition below always holds. For a
        // valid container and a bound sticker, applyShadowToView then pushes them back, so a
        // sticker without a projection colour gets "#ffffff" at alpha 0.
        if (TextUtils.isEmpty(this.fontProjectionColor)) {
            this.fontProjectionColor = "#ffffff";
        }
        if (this.fontProjectionAlpha < 0 || this.fontProjectionAlpha > 1) {
            this.fontProjectionAlpha = 0;
        }
        if (featherWidth < 0) {
            featherWidth = 0;
        }

        if (!TextUtils.isEmpty(this.fontProjectionColor) && (this.fontProjectionAlpha >= 0 && this.fontProjectionAlpha <= 1)) {
            // Example: alpha 0.6 and width 3 call applyShadowToView(60, 3, colour, contentView).
            applyShadowToView((int) (this.fontProjectionAlpha * (rangeMax - rangeMin)), featherWidth, this.fontProjectionColor, contentView);
        }
    }

    /**
     * Records the target for later edits: whether the child's sticker is an XunfeiSubtitleSticker,
     * the child, the subtitle view, its content view and the stored colour, alpha and feather.
     * onViewCreated reads these to pick the palette entry, fill the sliders and hide the feather
     * slider, so they show there only if this runs before the view is created. The projection
     * layer also gets an anti-aliased fill-and-stroke paint with the outline width in pixels.
     */
    public void setupProjection(SubtitleView.BaseChildView baseChildView, String fontProjectionColor, float fontProjectionAlpha, float featherWidth, float fontOutlineWidth,SubtitleView subtitleView) {
        //判断是否是讯飞识别的文本
        if(baseChildView!=null){
            BaseSticker baseSticker = baseChildView.getBaseSticker();
            if(baseSticker!=null&&baseSticker instanceof XunfeiSubtitleSticker){
                isXunfeiSticker=true;
            }else {
                isXunfeiSticker=false;
            }
        }else {
            isXunfeiSticker=false;
        }
        this.baseChildView = baseChildView;
        this.subtitleView = subtitleView;
        contentView = baseChildView.getViewContent();
        this.fontProjectionColor= fontProjectionColor;
        this.fontProjectionAlpha = fontProjectionAlpha;
        this.featherWidth = featherWidth;
        if(contentView!=null) {
            RelativeLayout relativeLayout = (RelativeLayout) contentView;
            BaseSubtitleTextView textView = (BaseSubtitleTextView) relativeLayout.getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
            if (textView != null) {
                TextPaint textPaint = textView.getPaint();
                //设置抗锯齿
                textPaint.setAntiAlias(true);
                //设置描边的画笔宽度
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                textPaint.setStrokeWidth(fontOutlineWidth * ScreenUtil.getDensity(MediaApplication.getContext()));
                textView.invalidate();
            }
        }
    }

    public FragmentFontProjection() {
    }

    /**
     * Clears every palette flag without notifying the adapter; callers call notifyDataSetChanged
     * themselves.
     */
    public void clearColorSelection() {
        if (colorBeans != null) {
            for (WordartBean.ColorBean colorBean : colorBeans) {
                colorBean.setSelected(false);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_font_projection_layout;
    }
    /**
     * Read in onViewCreated, so it must be called before the view exists to hide the title row.
     */
    public void setTitleVisible(boolean titleVisible){
        this.titleVisible = titleVisible;
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the fragment always runs the confirm handler; its manager, stopped with the
        // page that holds it, has nothing left to pop.
        titleBar.getConfirmView().performClick();
        // Gives the child back the selected state that init removed.
        if (subtitleView != null)
            subtitleView.updateChildSelectState(baseChildView,true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again under the subtitle-content editor, the palette and sliders are refilled from
        // the sticker so they match its current values.
        if ("FragmentSubtitleViewEdit".equals(callerTag) && !hidden) {
            Logger2.e("mtest","字投影 字幕内容编辑  设置选中态");
            syncControlsWithSticker();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Builds the panel in a fixed order: palette data, views and sliders, then init, which needs
     * colorBeans and colorRecycler. Next come the cancel and confirm handlers, the initial
     * selection from fontProjectionColor, the slider listeners, and finally layout changes for
     * containerHeight, titleVisible and VOICE_EDIT.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initData();
        titleLayout = view.findViewById(R.id.rlTitle);
        colorLayout = view.findViewById(R.id.rlColor);
        colorRecycler = view.findViewById(R.id.rvColor);
        colorGrid = view.findViewById(R.id.gvColor);
        containerLayout = view.findViewById(R.id.rlContainer);
        titleBar = new EditTitleBarHolder(view);
        titleBar.setTitle(ResourceUtil.getStringResource(R.string.shadow));
        transparencySeekBar = (SeekBarLayoutView) view.findViewById(R.id.seekBarTransparency);
        transparencySeekBar.setLabel(ResourceUtil.getStringResource(R.string.transparency), 16);
        featherSeekBar = (SeekBarLayoutView) view.findViewById(R.id.seekBarFeather);
        featherSeekBar.setLabel(ResourceUtil.getStringResource(R.string.feather), 16);
        featherSeekBar.setSeekBarMax(featherMax);
        // XunfeiSubtitleSticker edits get no feather control; isXunfeiSticker is known here only
        // if setupProjection ran first.
        if(isXunfeiSticker){
            featherSeekBar.setVisibility(View.GONE);
        }
        //判断外部是否设置背景色
        if(!TextUtils.isEmpty(backgroundColor))
            containerLayout.setBackgroundColor(Color.parseColor(backgroundColor));
        init();
        // Cancel only pops the panel; changes already drawn and pushed to the sticker stay as they
        // are.
        titleBar.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        titleBar.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击确定按钮
                if(!isXunfeiSticker) {
                    if(subtitleView!=null){//更改其他非灰色文本的灰色类型
                        subtitleView.changeTexColorIfGrayType(subtitleSticker);
                    }
                } else {
                    if(subtitleView!=null){//更改其他非灰色文本的灰色类型
                        subtitleView.changeXunfeiTextColorIfGrayType(subtitleSticker);
                    }
                }
                // popBackStack is skipped once the state is saved, where FragmentManager would
                // throw; onDestroy also clicks this button, so this guard runs there too.
                if (!getFragmentManager().isStateSaved()) {
                    getFragmentManager().popBackStack();
                }
            }
        });

        // Same selection rules as syncControlsWithSticker; flags of entries before a match are
        // cleared by clearColorSelection when the match is found.
        int selectedIndex = -1;
        if (!TextUtils.isEmpty(fontProjectionColor)) {
            shadowColor = fontProjectionColor;
            for (int i = 0; i < colorBeans.size(); i++) {
                String color = colorBeans.get(i).getPrimaryColor();
                if (fontProjectionColor.equalsIgnoreCase(color)) {
                    clearColorSelection();
                    colorBeans.get(i).setSelected(true);
                    selectedIndex = i;
                    colorAdapter.notifyDataSetChanged();
                    colorRecycler.scrollToPosition(i);
                    break;
                }
            }
        } else {
            clearColorSelection();
            colorAdapter.notifyDataSetChanged();
        }
        // 透明度滑条和羽化滑条状态
        if(selectedIndex == -1) {
                transparencySeekBar.setSeekBarEnable(false);
                // Enabling takes effect at once, while the progress values are queued through
                // MainThreadHandler instead of being set during view creation.
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        transparencySeekBar.setSeekBarProgress(0);
                    }
                });
                featherSeekBar.setSeekBarEnable(false);
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        featherSeekBar.setSeekBarProgress(0);
                    }
                });
        }else {
                transparencySeekBar.setSeekBarEnable(true);
                featherSeekBar.setSeekBarEnable(true);
                if(fontProjectionAlpha >= 0 && fontProjectionAlpha <= 1) {
                    // Example: a stored alpha of 0.35 gives progress 35; a sentinel of -1 falls to
                    // the else branch and shows 0.
                    final int seekBarProgress = (int)(fontProjectionAlpha * (rangeMax - rangeMin));
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            transparencySeekBar.setSeekBarProgress(seekBarProgress);
                        }
                    });
                }else {
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            transparencySeekBar.setSeekBarProgress(0);
                        }
                    });
                }
                if(featherWidth >= 0) {
                    if(featherWidth >featherMax) {
                        featherWidth = featherMax;
                    }
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            featherSeekBar.setSeekBarProgress((int)featherWidth);
                        }
                    });
                }else {
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            featherSeekBar.setSeekBarProgress(0);
                        }
                    });
                }
        }

        transparencySeekBar.setSeekBarListener(new SeekBarLayoutView.IOnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                // Dragging transparency keeps the colour and width and redraws all targets with
                // the new alpha.
                applyShadowStyle(shadowColor, progress);
            }

            @Override
            public void onStartTrackingTouch() {

            }

            @Override
            public void onStopTrackingTouch() {

            }
        });
        // This acts only if the feather slider was moved since the last bindStickerToView, because
        // only the feather listener sets isChanged.
        transparencySeekBar.setOnProgressChangedEnd(new SeekBarLayoutView.IOnProgressChangedEnd() {
            @Override
            public void progressChangedEnd(int endProgress) {//拖动结束时触发
                if(isChanged&&subtitleView!=null&&subtitleSticker!=null){//更改其他非灰色文本的灰色类型
                    subtitleView.changeTexColorIfGrayType(subtitleSticker);
                }
            }
        });
        featherSeekBar.setSeekBarListener(new SeekBarLayoutView.IOnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                // Marks that feather moved, which arms the transparency release handler until the
                // next bindStickerToView.
                isChanged = true;
                // An empty shadowColor is passed on without an alpha prefix; otherwise the current
                // alpha is rebuilt with contentView's fill alpha. Only contentView is redrawn
                // here, never the idList views.
                String outlineColor = TextUtils.isEmpty(shadowColor) ? shadowColor : buildShadowColor(shadowColor, alphaProgress, contentView);
                applyShadowWidthToView(outlineColor, progress, contentView);
            }

            @Override
            public void onStartTrackingTouch() {

            }

            @Override
            public void onStopTrackingTouch() {

            }
        });
        // containerHeight applies only when positive. Otherwise the layout's own height stays.
        if(containerHeight>0){
            ViewGroup.LayoutParams params = containerLayout.getLayoutParams();
            params.height = containerHeight;//设置容器的高
            containerLayout.setLayoutParams(params);
            containerLayout.requestLayout();//告知父类刷新
        }
        if(!titleVisible){
           titleLayout.setVisibility(View.GONE);
        }
        // Voice-edit layout: the palette moves 36 dp down, the transparency slider gets a 16 dp
        // bottom margin and the feather slider is hidden.
        if(editStyle!=null&&editStyle==SubtitleEditStyleEnum.VOICE_EDIT){
            RelativeLayout.LayoutParams colorParams = (RelativeLayout.LayoutParams)colorLayout.getLayoutParams();
            colorParams.topMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(),36.0f);
            colorLayout.setLayoutParams(colorParams);
            RelativeLayout.LayoutParams seekBarParams = (RelativeLayout.LayoutParams)transparencySeekBar.getLayoutParams();
            seekBarParams.bottomMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(),16.0f);
            transparencySeekBar.setLayoutParams(seekBarParams);
            featherSeekBar.setVisibility(View.GONE);
        }

    }
}
