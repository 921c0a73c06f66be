/*
 * Runs the editor for a subtitle's shadow (projection) layer: a colour strip built from a JSON
 * asset, a transparency seek bar read on a 0–100 scale, and a feather seek bar capped at 10. A
 * caller first passes the subtitle view and starting values through setupShadow or bindSticker.
 * Those methods store the colour, alpha and width, and set the projection layer's paint to
 * fill-and-stroke at the outline size. onViewCreated then seeds the controls from those fields.
 * applyShadow renders a chosen look onto the projection child of the subtitle's RelativeLayout and
 * records it in shadowColor, alphaProgress and shadowWidth. onDestroy writes those recorded values
 * to the SubtitleSticker when isChanged is set.
 */
package com.media.editor.material.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.adpter.ColorAdapter;
import com.media.editor.material.bean.FontColorBean;
import com.media.editor.material.bean.WordartBean;
import com.media.editor.material.color.AlphaHexConverter;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.helper.FocusLevelSeekHelper;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.material.view.BaseSubtitleTextView;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 字幕-投影编辑界面
 */
public class FragmentDialogFontProjection extends FontEditBaseDialogFragment {

    /**
     * Wraps the title bar; onViewCreated attaches the cancel and confirm listeners through it.
     */
    private EditTitleBarHolder titleHelper;
    private RelativeLayout titleLayout;
    private RelativeLayout containerLayout;

    /**
     * Horizontal colour strip bound to colorAdapter in init, and scrolled to the preselected
     * colour in onViewCreated.
     */
    private RecyclerView colorRecyclerView;
    private GridView colorGridView;

    private FocusLevelSeekHelper transparencyHelper;
    private TextView transparencyLabel;
    /**
     * Progress is read as percent opacity: progress / (maxAlpha - minAlpha) gives the 0–1 alpha
     * stored on the sticker.
     */
    SeekBar transparencySeekBar;

    private FocusLevelSeekHelper featherHelper;
    private TextView featherLabel;
    /**
     * Its max is set to featherMax, so feather progress runs 0..10.
     */
    SeekBar featherSeekBar;
    //字幕投影颜色
    private List<String> fontColors;
    // Text projection related
    View viewContent;
    /**
     * Starting values read from the sticker before the view exists; null or -1 means the sticker
     * supplied nothing.
     */
    String fontProjectionColor;
    float fontProjectionAlpha;
    float fontProjectionWidth;

    String shadowHex;
    /**
     * With minAlpha these define the 0..100 alpha scale behind every progress-to-alpha conversion
     * in this class; the fields are static and not final, so a change affects all instances.
     */
    static int maxAlpha = 100;
    static int minAlpha = 0;
    /**
     * Upper bound for the feather bar and for the width loaded from the sticker.
     */
    private int featherMax = 10;
    /**
     * Holds the last result of toHexAlpha.
     */
    private String hexAlpha = "FF";


    /**
     * isValidView rejects content layouts with fewer children than this.
     */
    private final int layerCount = 3;
    /**
     * Static cache of the colour asset text, so the asset is read only while this is empty and is
     * then shared by all instances.
     */
    private static String fontColorJson;
    /**
     * Pixels per dp, used by applyShadowLayer to scale the feather width.
     */
    private float density = ScreenUtil.getDensity(MediaApplication.getContext());

    public static FragmentDialogFontProjection newInstance() {

        Bundle args = new Bundle();
        FragmentDialogFontProjection fragment = new FragmentDialogFontProjection();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pending values that applyToSticker writes back: an RGB string whose leading character is
     * dropped when alpha hex is prefixed, a progress on the 0..100 scale, and a feather width in
     * dp.
     */
    String shadowColor;
    int alphaProgress;
    float shadowWidth;
    /**
     * Set by setupShadow; onDestroy hands baseChildView back to this view.
     */
    private SubtitleView subtitleView;
    private SubtitleView.BaseChildView baseChildView;

    @Override
    public void onDestroy() {
        // The order is: hand the control view back, tell the dialog listener, write pending edits
        // to the sticker, then refresh the subtitle. The sticker is written only when isChanged
        // is set.
        super.onDestroy();
        // Reverses the updateControlView(baseChildView, false) call made in init when the dialog
        // opened.
        if (subtitleView!=null){
            subtitleView.updateControlView(baseChildView, true);
        }
        if (getOnDismissListener() != null) {
            getOnDismissListener().onDismiss(getDialog());
        }
        if (isChanged) {
            applyToSticker();
        }
        // Runs even when nothing changed, so listeners in the base class are always notified on
        // close.
        dispatchChange();
    }

    private final String TAG = "FragmentDialogFontProjection";


    /**
     * Requires setupShadow or bindSticker to have run first, because the controls are seeded from
     * their fields. initData must come before init because init hands colorBeans to the adapter.
     * The seek bar listeners are attached only after the initial progress is set, so seeding does
     * not reach them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //初始底部按钮控制
        if (!keepEditState) {
            // Hides the editor's bottom controls unless the base class asks to keep the edit
            // state.
            Fragment_Edit.setControlsVisible(false);
        }
        PlayerLayoutControler.getInstance().setPlayerProgressBarsState(false);
        initData();

        titleLayout = view.findViewById(R.id.rlTitle);
        colorRecyclerView = view.findViewById(R.id.rvColor);
        colorGridView = view.findViewById(R.id.gvColor);
        containerLayout = view.findViewById(R.id.rlContainer);

        titleHelper = new EditTitleBarHolder(view);
        titleHelper.setTitle(ResourceUtil.getStringResource(R.string.shadow));

        ///透明度
        transparencyHelper = new FocusLevelSeekHelper(view.findViewById(R.id.llTransparency));
        transparencyHelper.setTransparencyText(ResourceUtil.getStringResource(R.string.transparency));
        transparencyLabel = transparencyHelper.getPercentLabel();
        transparencySeekBar = transparencyHelper.getSeekBar();
        //羽化
        featherHelper = new FocusLevelSeekHelper(view.findViewById(R.id.llFeather));
        featherHelper.setTransparencyText(ResourceUtil.getStringResource(R.string.feather));
        featherLabel = featherHelper.getPercentLabel();
        featherSeekBar = featherHelper.getSeekBar();
        featherSeekBar.setMax(featherMax);

        // Xunfei subtitle stickers get no feather control; setupShadow sets this flag from the
        // sticker type.
        if(isXunfeiSticker){
            view.findViewById(R.id.llFeather).setVisibility(View.GONE);
        }

        init();
        setEditing(true);

        titleHelper.getCancelView().setOnClickListener(new ProjectionConfirmClick(this));
        titleHelper.getConfirmView().setOnClickListener(new ProjectionShadowClick(this));
        //设置初始化值
        if (!TextUtils.isEmpty(fontProjectionColor)) {
            shadowColor = fontProjectionColor;
            for (int i = 0; i < colorBeans.size(); i++) {
                String color = colorBeans.get(i).getPrimaryColor();
                if (fontProjectionColor.equalsIgnoreCase(color)) {
                    clearColorSelection();
                    colorBeans.get(i).setSelected(true);
                    colorAdapter.notifyDataSetChanged();
                    colorRecyclerView.scrollToPosition(i);
                    break;
                }
            }
        }
        //透明度设置
        if (fontProjectionAlpha >= 0 && fontProjectionAlpha <= 1) {
            int progress = (int) (fontProjectionAlpha * (maxAlpha - minAlpha));
            transparencySeekBar.setProgress(progress);
            alphaProgress = progress;
        } else {
            transparencySeekBar.setProgress(0);
        }
        transparencyHelper.applyProgress(transparencySeekBar.getProgress());
        // 羽化
        if (fontProjectionWidth >= 0) {
            if (fontProjectionWidth > featherMax) {
                fontProjectionWidth = featherMax;
            }
            featherSeekBar.setProgress((int) fontProjectionWidth);
            shadowWidth = fontProjectionWidth;

        } else {
            featherSeekBar.setProgress(0);
        }
        featherHelper.applyProgress(featherSeekBar.getProgress());
        transparencyHelper.setSeekBarOnChangeListener(new ProjectionAlphaSeekListener(this));

        featherHelper.setSeekBarOnChangeListener(new ProjectionSizeSeekListener(this));
        // Without the title bar, the container is pinned to the top of its parent to take the
        // freed space.
        if (!showTitle) {
            titleLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            containerLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only has an effect when called before onViewCreated, which reads showTitle once.
     */
    public void setShowTitle(boolean show) {
        this.showTitle = show;
    }

    private boolean showTitle = true;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_font_projection_layout;
    }

    /**
     * Clears every selection flag; does nothing if colorBeans was never built.
     */
    public void clearColorSelection() {
        if (colorBeans != null) for (WordartBean.ColorBean color : colorBeans) color.setSelected(false);
    }

    boolean isXunfeiSticker = false;

    /**
     * Converts alphaProgress back to 0–1 (35 becomes 0.35) before storing it. Nothing is written
     * when shadowColor is empty, so alpha and width are never saved without a colour.
     */
    private void applyToSticker() {
        if (subtitleSticker != null) {
            float progressFloat = alphaProgress * 1.0F / (maxAlpha - minAlpha);
            if (!TextUtils.isEmpty(shadowColor)) {
                subtitleSticker.setFontProjectionColor(shadowColor);
                if (progressFloat <= 1 && progressFloat >= 0) {
                    subtitleSticker.setFontProjectionAlpha(progressFloat);
                }
                if (shadowWidth >= 0) {
                    subtitleSticker.setFontProjectionWidth(shadowWidth);
                }
            }
        }
    }

    /**
     * Set by onSubtitleShadowClick or bindSticker; applyToSticker writes to it.
     */
    private SubtitleSticker subtitleSticker;

    /**
     * Reads the sticker's shadow values and passes them to fragment.setupShadow; fragment may be a
     * different instance from the one whose subtitleSticker is set. A sticker that is not a
     * SubtitleSticker ends the call without setup. A null sticker passes the defaults (null
     * colour, -1 values). If a getter throws, the values not yet read keep their defaults.
     */
    public void onSubtitleShadowClick(FragmentDialogFontProjection fragment, SubtitleView.BaseChildView view, BaseSticker sticker,
                                      SubtitleView subtitleView) {
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_shadow_click");
        if (view == null || fragment == null) return;
        String fontProjectionColor = null;
        float fontProjectionAlpha = -1;
        float fontProjectionWidth = -1;
        float fontOutlineSize = -1;
        if (sticker != null) {
            if (!(sticker instanceof SubtitleSticker)) {
                return;
            }
            subtitleSticker = (SubtitleSticker) sticker;
            try {
                fontProjectionColor = subtitleSticker.getFontProjectionColor();
                fontProjectionAlpha = subtitleSticker.getFontProjectionAlpha();
                fontProjectionWidth = subtitleSticker.getFontProjectionWidth();
                fontOutlineSize = subtitleSticker.getFontOutlineSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //恢复初始化值
        fragment.setupShadow(view, fontProjectionColor, fontProjectionAlpha, fontProjectionWidth,
                fontOutlineSize, subtitleView);
    }

    /**
     * Loads a sticker and renders its shadow at once, without opening the dialog. The sticker must
     * be a SubtitleSticker, since the cast is unchecked. Missing values are normalised before
     * rendering: an empty colour becomes white, an alpha outside 0..1 becomes 0, and a negative
     * width becomes 0. Example: alpha 0.8 with width 3 renders progress 80 at 3 dp.
     */
    public void bindSticker(BaseSubtitleRelativeView view, BaseSticker sticker) {
        isChanged = false;
        String fontProjectionColor = null;
        float fontProjectionAlpha = -1;
        float fontProjectionWidth = -1;
        float fontOutlineSize = -1;
        if (sticker != null) {
            subtitleSticker = (SubtitleSticker) sticker;
            try {
                fontProjectionColor = subtitleSticker.getFontProjectionColor();
                fontProjectionAlpha = subtitleSticker.getFontProjectionAlpha();
                fontProjectionWidth = subtitleSticker.getFontProjectionWidth();
                fontOutlineSize = subtitleSticker.getFontOutlineSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        viewContent = view;
        this.fontProjectionColor = fontProjectionColor;
        this.fontProjectionAlpha = fontProjectionAlpha;
        this.fontProjectionWidth = fontProjectionWidth;
        if (viewContent != null) {
            // Strokes the projection glyphs at the text's outline size, so the shadow follows the
            // outlined shape; an outline of 2 at density 3 gives a 6 px stroke.
            BaseSubtitleTextView tvProjection = (BaseSubtitleTextView) ((RelativeLayout) viewContent).getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
            if (tvProjection != null) {
                TextPaint tp = tvProjection.getPaint(); //获取到textview的画笔对象
                tp.setAntiAlias(true);//设置描边
                tp.setStyle(Paint.Style.FILL_AND_STROKE);
                tp.setStrokeWidth(fontOutlineSize * ScreenUtil.getDensity(MediaApplication.getContext()));
                tvProjection.invalidate();
            }

        }
        if (TextUtils.isEmpty(this.fontProjectionColor)) {
            this.fontProjectionColor = "#ffffff";
        }
        if (this.fontProjectionAlpha < 0 || this.fontProjectionAlpha > 1) {
            this.fontProjectionAlpha = 0;
        }
        if (this.fontProjectionWidth < 0) {
            this.fontProjectionWidth = 0;
        }
        if (!TextUtils.isEmpty(this.fontProjectionColor) && this.fontProjectionAlpha >= 0 && this.fontProjectionAlpha <= 1) {
            int alphaProgress = (int) (this.fontProjectionAlpha * (maxAlpha - minAlpha));
            applyShadow(alphaProgress, this.fontProjectionWidth, this.fontProjectionColor, viewContent);
        }
    }

    //更新值
    public void setupShadow(SubtitleView.BaseChildView view, String fontProjectionColor, float fontProjectionAlpha,
                            float fontProjectionWidth, float fontOutlineSize, SubtitleView subtitleView) {
        if(view!=null){
            BaseSticker baseSticker = view.getBaseSticker();
            if (baseSticker != null && baseSticker instanceof XunfeiSubtitleSticker) {
                isXunfeiSticker = true;
            } else {
                isXunfeiSticker = false;
            }
        }else{
            isXunfeiSticker = false;
        }

        baseChildView = view;
        this.subtitleView = subtitleView;
        viewContent = view.getViewContent();
        this.fontProjectionColor = fontProjectionColor;
        this.fontProjectionAlpha = fontProjectionAlpha;
        this.fontProjectionWidth = fontProjectionWidth;
        if (viewContent != null) {
            BaseSubtitleTextView tvProjection = (BaseSubtitleTextView) ((RelativeLayout) viewContent).getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
            if (tvProjection != null) {
                TextPaint tp = tvProjection.getPaint(); //获取到textview的画笔对象
                tp.setAntiAlias(true);//设置描边
                tp.setStyle(Paint.Style.FILL_AND_STROKE);
                tp.setStrokeWidth(fontOutlineSize * ScreenUtil.getDensity(MediaApplication.getContext()));
                tvProjection.invalidate();
            }
        }
    }

    /**
     * One bean per asset colour, built in initData; selection flags drive the adapter's highlight.
     */
    List<WordartBean.ColorBean> colorBeans;
    ColorAdapter colorAdapter;

    /**
     * The updateControlView(false) call here is paired with the true call in onDestroy.
     */
    private void init() {
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        colorRecyclerView.setLayoutManager(layoutManager);
        colorAdapter = new ColorAdapter(colorBeans);
        colorRecyclerView.setAdapter(colorAdapter);
        colorAdapter.setOnColorSelectListener(new ProjectionColorSelectListener(this));
        if (subtitleView != null) {
            subtitleView.updateControlView(baseChildView, false);
        }
    }

    /**
     * If parsing fails or yields null, colorBeans is not rebuilt; an exception is printed, not
     * thrown.
     */
    private void initData() {
        if(TextUtils.isEmpty(fontColorJson)) {
            fontColorJson = ResourceUtil.readAssetText("font_color.json");
        }
        try {
            FontColorBean fontColorBean = JsonUtil.parseObject(fontColorJson, FontColorBean.class);
            if (fontColorBean == null) {
                return;
            }
            fontColors = fontColorBean.getFontColors();
            colorBeans = new ArrayList<>();
            for (int i = 0; i < fontColors.size(); i++) {
                WordartBean.ColorBean colorBean = new WordartBean.ColorBean();
                colorBean.setPrimaryColor(fontColors.get(i));
                colorBeans.add(colorBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the shadow on the projection layer. A progress outside 0..100 changes nothing,
     * unlike buildShadowColor, which clamps. The alpha byte is scaled by the text layer's fill
     * alpha, so the shadow fades with the text. An empty colorRgb falls back to the colour already
     * stored on the layer. If the layer has no stored colour either, nothing is drawn.
     */
    void applyShadow(int toProgress, float shadowWidth, String colorRgb, View viewContent) {
        if (!isValidView(viewContent)) return;
        if (shadowWidth < 0) {
            shadowWidth = 0;
        }

        BaseSubtitleTextView tvProjection = (BaseSubtitleTextView) ((RelativeLayout) viewContent).getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
        if (toProgress < minAlpha || toProgress > maxAlpha) return;
        float fontTextFillAlpha = getTextFillAlpha(viewContent);
        // Example: progress 50 with fill alpha 1 gives (int)(2.55 * 50) = 127, which
        // AlphaHexConverter turns into the alpha prefix.
        String shadowHex = AlphaHexConverter.toHex((int) (255 / (float) (maxAlpha - minAlpha) * toProgress * fontTextFillAlpha));
        //透明度 默认fe
        if ("FF".equalsIgnoreCase(shadowHex)) {
            shadowHex = "FE";
        }
        try {
            String colorNew = null;
            if (TextUtils.isEmpty(colorRgb)) {
                this.shadowColor = tvProjection.getShadowColorRGB();
                if (TextUtils.isEmpty(shadowColor))
                    return;
                // The colour's first character, its '#', is dropped, and the alpha is prefixed;
                // "#FF0000" at alpha 7F becomes "#7FFF0000".
                colorNew = "#" + shadowHex + shadowColor.substring(1);
            } else {
                colorNew = "#" + shadowHex + colorRgb.substring(1);
                this.shadowColor = colorRgb;
            }
            // Radius is capped at 10 dp, then converted to pixels.
            float radius = Float.valueOf(shadowWidth);
            if (radius > 10) {
                radius = 10;
            }
            float toPx = ScreenUtil.dip2px(MediaApplication.getContext(), radius);
            // The glyphs are made fully transparent so only the shadow colour shows, and a
            // software layer is set before the shadow layer is drawn.
            tvProjection.setTextColor(Color.parseColor("#00FFFFFF"));
            tvProjection.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // With zero radius, the glyphs themselves take the colour, giving a hard copy of the
            // text instead of a blur.
            if (toPx == 0) {
                tvProjection.setTextColor(Color.parseColor(colorNew));
                tvProjection.setShadowLayer(0, 0, 0, Color.parseColor(colorNew));
            } else {
                tvProjection.setShadowLayer(toPx, 0, 0, Color.parseColor(colorNew));
            }
            // The values are also stored on the layer view, where the static getters below read
            // them back.
            this.shadowWidth = shadowWidth;
            this.alphaProgress = toProgress;
            tvProjection.setShadowColorRGB(shadowColor);
            tvProjection.setShadowWidth((int) this.shadowWidth);
            tvProjection.setShadowAlpha(this.alphaProgress * 1.0F / (maxAlpha - minAlpha));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a RelativeLayout with at least layerCount children and a TextView at index
     * childCount - layerCount; with 4 children, index 1 is checked.
     */
    private boolean isValidView(View viewContent) {
        if (viewContent == null) return false;
        if (!(viewContent instanceof RelativeLayout)) return false;
        RelativeLayout viewGroup = (RelativeLayout) viewContent;
        if (viewGroup.getChildCount() < layerCount) return false;
        View lastLayerView = viewGroup.getChildAt(viewGroup.getChildCount() - layerCount);
        if (!(lastLayerView instanceof TextView)) return false;
        return true;
    }

    /**
     * Hands the colour and progress to the base class's sticker update through a callback, for the
     * stickers named by idList.
     */
    final void applyShadowColor(String color, int progress) {
        applyToSticker(subtitleView, idList, new TypefaceItemStickerCallback(this, color, progress));
    }

    /**
     * Like applyShadow, but rgb must already carry its alpha, and the int width is multiplied by
     * density directly without a 10 dp cap: width 4 at density 2.75 gives an 11 px radius. The
     * view records the fragment's current shadowColor and alphaProgress, not rgb.
     */
    final void applyShadowLayer(String rgb, int shadowWidth, View viewContent) {
        if (!isValidView(viewContent)) return;
        if (shadowWidth < 0) {
            shadowWidth = 0;
        }
        BaseSubtitleTextView tvShadow = (BaseSubtitleTextView) ((RelativeLayout) viewContent).getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
        try {
            tvShadow.setTextColor(Color.parseColor("#00FFFFFF"));
            tvShadow.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            if (shadowWidth == 0) {
                tvShadow.setTextColor(Color.parseColor(rgb));
                tvShadow.setShadowLayer(0, 0, 0, Color.parseColor(rgb));
            } else {
                tvShadow.setShadowLayer(shadowWidth * density, 0, 0, Color.parseColor(rgb));
            }
            this.shadowWidth = shadowWidth;
            tvShadow.setShadowColorRGB(shadowColor);
            tvShadow.setShadowWidth((int) this.shadowWidth);
            tvShadow.setShadowAlpha(alphaProgress * 1.0F / (maxAlpha - minAlpha));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 转为16进制的透明度，如0.1对应十六进制是19
     */
    private String toHexAlpha(int alpha) {
        if (alpha < minAlpha || alpha > maxAlpha) return "";
        //添加百分比透明
        hexAlpha = Integer.toHexString((int) (255 / (float) (maxAlpha - minAlpha) * alpha));
        //透明度 默认fe
        if ("FF".equalsIgnoreCase(hexAlpha)) {
            hexAlpha = "FE";
        }
        return hexAlpha;
    }

    /**
     * 按透明度进度生成带透明度的颜色值，进度超出范围时取边界值
     */
    String buildShadowColor(String colorRgb, int progress, View viewContent) {
        if (progress < minAlpha) {
            progress = minAlpha;
        }
        if (progress > maxAlpha) {
            progress = maxAlpha;
        }
        String alphaHex = AlphaHexConverter.toHex((int) (255 / (float) (maxAlpha - minAlpha) * progress * getTextFillAlpha(viewContent)));
        //透明度 默认fe
        return "#" + ("FF".equalsIgnoreCase(alphaHex) ? "FE" : alphaHex) + (TextUtils.isEmpty(colorRgb) ? "#ffffff" : colorRgb).substring(1);
    }

    /**
     * Passes a projection callback to the base class's sticker update for the stickers in idList;
     * onDestroy calls this on every close.
     */
    private void dispatchChange() {
        applyToSticker(subtitleView, idList, new ProjectionStickerCallback(this));
    }


    /**
     * 获取文字图层的填充透明度
     */
    public static float getTextFillAlpha(View viewContent) {
        if (viewContent == null) return 1;
        if ((viewContent instanceof RelativeLayout)) {
            BaseSubtitleTextView tvText = (BaseSubtitleTextView) ((RelativeLayout) viewContent).getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_TEXT.layer);
            if (tvText != null) {
                float fillAlpha = tvText.getFillAlpha();
                return fillAlpha;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * 获取阴影图层的透明度
     */
    public static float getShadowAlpha(View viewContent) {
        if (viewContent == null) return 1;
        if ((viewContent instanceof RelativeLayout)) {
            BaseSubtitleTextView tvText = (BaseSubtitleTextView) ((RelativeLayout) viewContent).getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
            if (tvText != null) {
                float imageAlpha = tvText.getShadowAlpha();
                return imageAlpha;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }


    /**
     * Falls back to white when the view or projection layer is missing.
     */
    public static String getShadowColor(View viewContent) {
        if (viewContent == null) return "#FFFFFF";
        if ((viewContent instanceof RelativeLayout)) {
            BaseSubtitleTextView tvText = (BaseSubtitleTextView) ((RelativeLayout) viewContent).getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
            if (tvText != null) {
                String shadowColor = tvText.getShadowColorRGB();
                return shadowColor;
            } else {
                return "#FFFFFF";
            }
        } else {
            return "#FFFFFF";
        }
    }


    /**
     * The fallbacks differ: 1 for a null or non-RelativeLayout view, but 0 when the projection
     * layer is missing.
     */
    public static float getShadowWidth(View viewContent) {
        if (viewContent == null) return 1;
        if ((viewContent instanceof RelativeLayout)) {
            BaseSubtitleTextView tvText = (BaseSubtitleTextView) ((RelativeLayout) viewContent).getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
            if (tvText != null) {
                float shadowWidth = tvText.getShadowWidth();
                return shadowWidth;
            } else {
                return 0;
            }
        } else {
            return 1;
        }
    }

}
