/*
 * A subtitle text color page: the user picks a fill color from a preset palette and sets text
 * opacity with a seek bar, and each change is previewed on the subtitle's layered child view and
 * written into its SubtitleSticker. setStyle or updateFromSticker stores the target view and the
 * sticker's style before the view exists. onViewCreated then builds the palette (initData,
 * initViews), moves the seek bar to the stored alpha and marks the matching color. Listener
 * classes call back through the static bridges or applyAlphaProgress/applyColorText. The alpha and
 * selectedColor fields are shared: applyAlpha and applyColor set them, and applyStickerStyle and
 * the stroke and shadow layers read them.
 */
package com.media.editor.material.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.media.editor.xunfei.fragment.FragmentDialogXFSubtitleModify;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.List;

public class FragmentFontColor extends FontEditBaseFragment {

    /**
     * 底部颜色布局
     */
    private RelativeLayout colorLayout;
    /**
     * 颜色列表
     */
    private RecyclerView colorRecycler;
    /**
     * 颜色列表布局
     */
    private GridView colorGridView;
    /**
     * 根布局
     */
    private RelativeLayout containerLayout;
    /**
     * 内容
     */
    View viewContent;
    /**
     * 透明度
     */
    float alpha;
    /**
     * 贴纸中的文字透明度
     */
    float fontAlpha;
    /**
     * The seek bar range: progress divided by (maxAlpha - minAlpha) gives the view alpha, so
     * progress 40 becomes 0.4 and alpha 0.4 maps back to 40.
     */
    int minAlpha = 0;
    int maxAlpha = 100;
    /**
     * 文字颜色
     */
    String fontColor;
    /**
     * 轮廓大小
     */
    private float outlineSize;
    private String outlineColor;
    /**
     * shadowAlpha, projectionWidth and shadowColor are read by applyShadow when the projection
     * layer is redrawn.
     */
    private float shadowAlpha;
    private float projectionWidth;
    private String shadowColor;
    private float projectionX;
    private float projectionY;
    /**
     * The sticker being edited, set by updateFromSticker or bindSticker; refreshSelection re-reads
     * its color and alpha each time the page is shown again.
     */
    SubtitleSticker subtitleSticker;
    /**
     * 是否显示标题
     */
    private boolean titleVisible = true;
    /**
     * 是否科大讯飞字幕
     */
    boolean isXunfei = false;
    private final String TAG = "FragmentDialogFontColor";

    /**
     * 默认渲染层
     */
    private int textLayer = BaseSubtitleTextView.TextLayerEnum.LAYER_TEXT.layer;

    /**
     * The Bundle is empty; all editing state arrives later through setStyle, updateFromSticker or
     * bindSticker rather than through arguments.
     */
    public static FragmentFontColor newInstance() {
        Bundle args = new Bundle();
        FragmentFontColor fragment = new FragmentFontColor();
        fragment.setArguments(args);
        return fragment;
    }

    private RelativeLayout titleLayout;
    private EditTitleBarHolder titleBarHolder;
    SeekBarLayoutView seekBarLayout;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_font_color_layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-syncs the palette and seek bar with the sticker when the page becomes visible, but
        // only after onViewCreated has created seekBarLayout and initViews has created
        // colorAdapter.
        if (isVisibleToUser) {
            if (colorAdapter != null && seekBarLayout != null) {
                refreshSelection();
            }
        }
    }

    /**
     * 设置标题是否可见
     *
     * @param visible
     */
    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the fragment clicks confirm, so pending changes are committed whenever it is
        // destroyed. It is skipped when onViewCreated never created titleBarHolder.
        if (titleBarHolder != null) {
            titleBarHolder.getConfirmView().performClick();
        }
        // Restores the child's edit state, reversing the false that initViews set while this page
        // was open.
        if (subtitleView != null) {
            subtitleView.setChildEditState(baseChildView, true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when opened from the subtitle content editor does showing the page again re-read
        // the sticker's color and alpha and refresh the highlight.
        if ("FragmentSubtitleViewEdit".equals(callerTag)) {
            if (!hidden) {
                Logger2.e("mtest", "字颜色 字幕内容编辑  设置选中态");
                refreshSelection();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initData has to run before initViews, because the adapter is built over the colorBeans
        // list that initData fills.
        initData();
        titleLayout = view.findViewById(R.id.rlTitle);
        seekBarLayout = view.findViewById(R.id.seekBarView);
        colorLayout = view.findViewById(R.id.rlColor);
        colorRecycler = view.findViewById(R.id.rvColor);
        colorGridView = view.findViewById(R.id.gvColor);
        containerLayout = view.findViewById(R.id.rlContainer);
        titleBarHolder = new EditTitleBarHolder(view);
        titleBarHolder.setTitle(ResourceUtil.getString(R.string.color));
        seekBarLayout.setLabel(ResourceUtil.getString(R.string.transparency), 16);
        // Voice editing uses its own spacing: 16dp below the seek bar and 36dp above the color
        // row, converted to pixels.
        if (editStyle != null && editStyle == SubtitleEditStyleEnum.VOICE_EDIT) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) seekBarLayout.getLayoutParams();
            lp.bottomMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 16);
            seekBarLayout.setLayoutParams(lp);
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) colorLayout.getLayoutParams();
            lp1.topMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 36);
            colorLayout.setLayoutParams(lp1);

        }
        // A custom background is applied only when backgroundColor is non-empty.
        if (!TextUtils.isEmpty(backgroundColor)) {
            containerLayout.setBackgroundColor(Color.parseColor(backgroundColor));
        }
        initViews();
        // Cancel gets the preset listener and confirm gets the alpha listener; onDestroy clicks
        // confirm, so the confirm listener also runs whenever the page is destroyed.
        titleBarHolder.getCancelView().setOnClickListener(new FontColorPresetClickListener(this));
        titleBarHolder.getConfirmView().setOnClickListener(new FontColorAlphaClickListener(this));
        // A stored alpha in 0..1 becomes progress by truncation, for example 0.355 * 100 = 35.5
        // becomes 35. The -1 default used when no sticker was read falls to the else branch, which
        // shows full opacity (100).
        if (fontAlpha >= 0 && fontAlpha <= 1) {
            alpha = fontAlpha;
            int progress = (int) (fontAlpha * (maxAlpha - minAlpha));
            seekBarLayout.setSeekBarProgress(progress);
        } else {
            seekBarLayout.setSeekBarProgress(100);
        }
        // Pushes the starting progress through applyAlpha, so the preview, the stroke and shadow
        // layers and the sticker all start from the same opacity.
        applyAlpha(seekBarLayout.getSeekBarProgress(), viewContent, subtitleSticker);
        // Highlights the first palette entry whose color matches case-insensitively and scrolls to
        // it. A color missing from the palette still becomes selectedColor but leaves nothing
        // highlighted.
        if (!TextUtils.isEmpty(fontColor)) {//设置是否选中
            selectedColor = fontColor;
            for (int i = 0; i < colorBeans.size(); i++) {
                String primaryColor = colorBeans.get(i).getPrimaryColor();
                if (fontColor.equalsIgnoreCase(primaryColor)) {
                    clearSelection();
                    colorBeans.get(i).setSelected(true);
                    colorAdapter.notifyDataSetChanged();
                    colorRecycler.scrollToPosition(i);
                    break;
                }
            }
        }
        // The listener is attached only after the starting progress was set, so that initial
        // setting never reaches it.
        seekBarLayout.setSeekBarListener(new FontColorSeekListener(this));
        // A positive containerHeight overrides the layout's own height.
        if (containerHeight > 0) {
            //设置高度
            ViewGroup.LayoutParams params = containerLayout.getLayoutParams();
            params.height = containerHeight;
            containerLayout.setLayoutParams(params);
            containerLayout.requestLayout();
        }
        // titleVisible is read only here, so setTitleVisible must be called before the view is
        // created.
        if (!titleVisible) {
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 读取贴纸样式并设置到 fragment
     *
     * @param baseChildView
     * @param baseSticker
     */
    public void updateFromSticker(FragmentFontColor fragment, SubtitleView.BaseChildView baseChildView, BaseSticker baseSticker, SubtitleView subtitleView) {
        // The event is logged before the null checks, so it is recorded even when the method
        // returns early.
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_color_click");
        if (baseChildView == null || fragment == null) {
            return;
        }
        // The defaults (-1 alphas and sizes, empty colors, zero offsets) stand for "not read"; for
        // example, alpha -1 makes onViewCreated show full opacity.
        String fontColor = null;
        float alpha = -1;
        float outlineSize = -1;
        String outlineColor = "";
        float shadowAlpha = -1;
        float shadowWidth = -1;
        String shadowColor = "";
        float shadowOffsetX = 0;
        float shadowOffsetY = 0;
        // With no sticker, the defaults go to setStyle unchanged; any sticker that is not a
        // SubtitleSticker ends the method without calling setStyle.
        if (baseSticker != null) {
            if (baseSticker instanceof SubtitleSticker) {
                subtitleSticker = (SubtitleSticker) baseSticker;
                // If a getter throws, the values read before it are kept and the rest stay at
                // their defaults.
                try {
                    fontColor = ((SubtitleSticker) baseSticker).getFontColor();
                    alpha = ((SubtitleSticker) baseSticker).getFontAlpha();
                    outlineSize = ((SubtitleSticker) baseSticker).getFontOutlineSize();
                    outlineColor = ((SubtitleSticker) baseSticker).getFontOutlineColor();
                    shadowAlpha = ((SubtitleSticker) baseSticker).getFontProjectionAlpha();
                    shadowWidth = ((SubtitleSticker) baseSticker).getFontProjectionWidth();
                    shadowColor = ((SubtitleSticker) baseSticker).getFontProjectionColor();
                    shadowOffsetX = ((SubtitleSticker) baseSticker).getFontProjectionX();
                    shadowOffsetY = ((SubtitleSticker) baseSticker).getFontProjectionY();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return;
            }
        }
        // The sticker reference is stored on this instance, while the style values go to the
        // fragment that was passed in.
        fragment.setStyle(baseChildView, subtitleView, fontColor
                , alpha
                , outlineSize
                , outlineColor
                , shadowAlpha
                , shadowWidth
                , shadowColor
                , shadowOffsetX
                , shadowOffsetY);
    }

    /**
     * 更改预览的样式
     *
     * @param baseChildView
     * @param baseSticker
     */
    public void bindSticker(BaseSubtitleRelativeView baseChildView, BaseSticker baseSticker) {
        // Unlike setStyle, this applies the sticker's color and alpha to the preview right away
        // instead of waiting for onViewCreated.
        if (baseChildView == null || baseSticker == null) {
            return;
        }
        isChanged = false;
        //文字颜色
        String fontColor = null;
        //透明度
        float alpha = -1;
        //轮廓大小
        float outlineSize = -1;
        //轮廓颜色
        String outlineColor = "";
        //阴影透明度
        float shadowAlpha = -1;
        //阴影宽度
        float shadowWidth = -1;
        //阴影偏移量Y
        float shadowOffsetY = 0;
        //阴影偏移量X
        float shadowOffsetX = 0;
        //阴影颜色
        String shadowColor = "";
        if (baseSticker != null) {
            // The cast sits outside the try, so callers must pass a SubtitleSticker.
            subtitleSticker = (SubtitleSticker) baseSticker;
            try {
                fontColor = ((SubtitleSticker) baseSticker).getFontColor();
                alpha = ((SubtitleSticker) baseSticker).getFontAlpha();
                outlineSize = ((SubtitleSticker) baseSticker).getFontOutlineSize();
                outlineColor = ((SubtitleSticker) baseSticker).getFontOutlineColor();
                shadowAlpha = ((SubtitleSticker) baseSticker).getFontProjectionAlpha();
                shadowWidth = ((SubtitleSticker) baseSticker).getFontProjectionWidth();
                shadowColor = ((SubtitleSticker) baseSticker).getFontProjectionColor();
                shadowOffsetX = ((SubtitleSticker) baseSticker).getFontProjectionX();
                shadowOffsetY = ((SubtitleSticker) baseSticker).getFontProjectionY();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.viewContent = baseChildView;
        this.fontColor = fontColor;
        this.fontAlpha = alpha;
        this.outlineSize = outlineSize;
        this.outlineColor = outlineColor;
        this.shadowAlpha = shadowAlpha;
        this.projectionWidth = shadowWidth;
        this.shadowColor = shadowColor;
        this.projectionX = shadowOffsetX;
        this.projectionY = shadowOffsetY;
        // Clearing selectedColor stops applyStickerStyle from writing the previous sticker's color
        // into this one when this sticker has no color to apply.
        selectedColor = null;
        if (!TextUtils.isEmpty(fontColor)) {
            applyColor(this.fontColor, this.viewContent, subtitleSticker);
        }
        // Alpha is turned into progress and back, for example 0.5 gives 50 and applyAlpha gives
        // 0.5 again.
        if (alpha >= 0 && alpha <= 1) {
            applyAlpha((int) (alpha * (maxAlpha - minAlpha)), this.viewContent, subtitleSticker);
        }
    }

    // region Changer
    private SubtitleView subtitleView;
    private SubtitleView.BaseChildView baseChildView;

    /**
     * 设置样式参数
     *
     * @param childView
     */
    public void setStyle(SubtitleView.BaseChildView childView, SubtitleView subtitleView, String fontColor
            , float alpha
            , float outlineSize
            , String outlineColor
            , float shadowAlpha
            , float shadowWidth
            , String shadowColor
            , float shadowOffsetX
            , float shadowOffsetY) {
        // Only stores state; no view is touched, so onViewCreated or a later apply call must read
        // these values.
        this.baseChildView = childView;
        if (childView != null) {
            this.viewContent = childView.getViewContent();
        }
        // The Xunfei flag follows the child's own sticker type and is false when there is no child
        // or no sticker.
        if (childView != null) {
            BaseSticker sticker = childView.getBaseSticker();
            if (sticker != null && sticker instanceof XunfeiSubtitleSticker) {
                isXunfei = true;
            } else {
                isXunfei = false;
            }
        } else {
            isXunfei = false;
        }
        this.subtitleView = subtitleView;
        this.fontColor = fontColor;
        this.fontAlpha = alpha;
        this.outlineSize = outlineSize;
        this.outlineColor = outlineColor;
        this.shadowAlpha = shadowAlpha;
        this.projectionWidth = shadowWidth;
        this.shadowColor = shadowColor;
        this.projectionX = shadowOffsetX;
        this.projectionY = shadowOffsetY;
    }

    /**
     * 应用
     *
     * @param alpha
     * @param childView
     */
    /** Applies alpha progress to view for fragment; used by the page's listeners. */
    static void applyFontAlpha(FragmentFontColor fragment, int alpha, View childView, SubtitleSticker sticker) {
        // These static bridges let the listener classes in this package reach the private
        // applyAlpha and applyColor methods.
        fragment.applyAlpha(alpha, childView, sticker);
    }

    /** Applies color to view for fragment; used by the page's listeners. */
    static void applyFontColor(FragmentFontColor fragment, String color, View childView, SubtitleSticker sticker) {
        fragment.applyColor(color, childView, sticker);
    }

    private void applyAlpha(int alpha, View childView, SubtitleSticker sticker) {
        // Progress outside 0..100, or a view without a text layer at textLayer, leaves everything
        // unchanged.
        if (alpha < 0 || alpha > 100 || !isValidTextView(childView)) {
            return;
        }
        BaseSubtitleTextView subtitleTextView = (BaseSubtitleTextView) ((RelativeLayout) childView).getChildAt(textLayer);
        try {
            // Progress 40 gives 0.4, which becomes the text layer's view alpha and fill alpha and
            // is kept in this.alpha for the sticker, stroke and shadow.
            float v = alpha * 1f;
            float newAlpha = v / (maxAlpha - minAlpha);
            subtitleTextView.setAlpha(newAlpha);
            this.alpha = newAlpha;
            subtitleTextView.setFillAlpha(this.alpha);
            // Also writes selectedColor into the sticker when one is set, not only the alpha.
            applyStickerStyle(sticker);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stroke and shadow are updated even if the try failed, using whatever this.alpha then
        // holds.
        applyStrokeAlpha(childView);
        applyShadow(childView);
    }

    /**
     * 应用
     *
     * @param sticker
     */
    private void applyStickerStyle(SubtitleSticker sticker) {
        // The Xunfei modification flag is raised only when a color is written; an alpha-only
        // change leaves it untouched.
        if (sticker != null) {
            if (!TextUtils.isEmpty(selectedColor)) {
                sticker.setFontColor(selectedColor);
                FragmentDialogXFSubtitleModify.isSubtitleModified = true;
            }
            if (alpha >= 0 && alpha <= 1) {
                sticker.setFontAlpha(alpha);
            }
        }
    }

    /**
     * 执行重置任务
     */
    private void applyReset() {
        // Runs ResetFontColorTask through applyToSticker for the ids in idList.
        applyToSticker(subtitleView, idList, new ResetFontColorTask(this));
    }

    private void initViews() {
        // The palette is a single horizontal row.
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorRecycler.setLayoutManager(linearLayoutManager);
        colorAdapter = new ColorAdapter(colorBeans);
        colorRecycler.setAdapter(colorAdapter);
        colorAdapter.setOnColorSelectListener(new FontColorSelectListener(this));
        // The child's edit state is switched off while this page is open; onDestroy switches it
        // back on.
        if (subtitleView != null) {
            subtitleView.setChildEditState(baseChildView, false);
        }
    }

    /**
     * 应用轮廓透明度
     *
     * @param childView
     */
    private void applyStrokeAlpha(View childView) {
        if (childView == null) {
            return;
        }
        // Assumes childView is a RelativeLayout; on the applyAlpha path, isValidTextView has
        // already checked this.
        BaseSubtitleTextView baseSubtitleTextView = (BaseSubtitleTextView) ((RelativeLayout) childView).getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_STROKE.layer);
        if (baseSubtitleTextView != null) {
            baseSubtitleTextView.setAlpha(alpha);
        }
    }

    /**
     * 应用阴影
     *
     * @param childView
     */
    private void applyShadow(View childView) {
        BaseSubtitleTextView baseSubtitleTextView = null;
        if (childView == null) {
            return;
        }
        baseSubtitleTextView = (BaseSubtitleTextView) ((RelativeLayout) childView).getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
        if (baseSubtitleTextView == null) {
            return;
        }
        // dx is the shadow blur radius taken from projectionWidth; the two offsets come from the
        // projection layer view itself, not from projectionX/Y.
        float dx = projectionWidth;
        float dy = baseSubtitleTextView.getOffsetX();
        float dy1 = baseSubtitleTextView.getOffsetY();

        //阴影透明度
        float alphaTemp = shadowAlpha;
        // A shadow alpha outside 0..1 counts as 0, which makes the shadow fully transparent.
        if (alphaTemp >= 0 && alphaTemp <= 1) {
        } else {
            alphaTemp = 0;
        }
        // Text and shadow opacity are multiplied; for example alpha 0.8 and shadow 0.5 give
        // (int)(0.4 * 255) = 102 before hex conversion.
        String fillAlpha = AlphaHexConverter.alphaToHex((int) (alpha * alphaTemp * 255));
        // A fully opaque result "FF" is written as "FE" instead.
        if ("FF".equalsIgnoreCase(fillAlpha)) {
            fillAlpha = "FE";
        }
        String color = shadowColor;
        String defColor = baseSubtitleTextView.getShadowColorRGB();
        // A seven-character RGB color stored on the layer takes priority over the sticker's
        // shadowColor.
        if (!TextUtils.isEmpty(defColor) && defColor.length() == 7) {
            color = defColor;
        }
        try {
            if (!TextUtils.isEmpty(color)) {
                // color.substring(1) drops the leading '#', so color must be in "#RRGGBB" form for
                // the alpha prefix to produce a valid ARGB string.
                String colorWithAlpha = "#" + fillAlpha + color.substring(1);
                baseSubtitleTextView.setTextColor(Color.parseColor("#00FFFFFF"));
                // With zero radius the layer's own text is drawn in the alpha-tinted shadow color
                // and the shadow layer has no blur; otherwise the text stays transparent and only
                // the blurred shadow, carrying the alpha, is visible.
                if (dx == 0) {
                    baseSubtitleTextView.setTextColor(Color.parseColor(colorWithAlpha));
                    baseSubtitleTextView.setShadowLayer(0, dy, dy1, Color.parseColor(color));
                } else {
                    baseSubtitleTextView.setShadowLayer(dx, dy, dy1, Color.parseColor(colorWithAlpha));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Values outside 0..255 give 0; otherwise the value is scaled by 255/alpha, for example value
     * 51 with alpha 102 gives 127.
     */
    private int scaleValue(int value, int alpha) {
        if (value >= 0 && value <= 255) {
        } else {
            return 0;
        }
        return (int) (255f / alpha * value);
    }

    /**
     * 更改透明度
     *
     * @param alpha
     */
    final void applyAlphaProgress(int alpha) {
        // Runs FontColorStickerApplier with the progress value for every id in idList via
        // applyToSticker.
        applyToSticker(subtitleView, idList, new FontColorStickerApplier(this, alpha));
    }

    /**
     * 更改字体颜色
     *
     * @param color
     */
    final void applyColorText(String color) {
        // Runs ApplyFontColorTextTask with the color for every id in idList via applyToSticker.
        applyToSticker(subtitleView, idList, new ApplyFontColorTextTask(this, color));
    }

    /**
     * 更改预览的样式
     *
     * @param childView
     * @param colorBean
     */
    private void applyColor(String colorBean, View childView, SubtitleSticker sticker) {
        if (!isValidTextView(childView)) {
            return;
        }
        BaseSubtitleTextView subtitleTextView = (BaseSubtitleTextView) ((RelativeLayout) childView).getChildAt(textLayer);
        try {
            // An empty color falls back to the layer's current fill color; if that is also empty,
            // nothing changes.
            if (TextUtils.isEmpty(colorBean)) {
                colorBean = subtitleTextView.getFillColor();
                if (TextUtils.isEmpty(colorBean)) {
                    return;
                }
            }
            subtitleTextView.setTextColor(Color.parseColor(colorBean));
            // Kept in selectedColor so that later applyAlpha calls write this same color into the
            // sticker as well.
            selectedColor = colorBean;
            subtitleTextView.setFillColor(selectedColor);
            applyStickerStyle(sticker);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预设颜色
     */
    List<WordartBean.ColorBean> colorBeans;
    /**
     * The color last applied or matched; applyStickerStyle writes it into the sticker whenever it
     * is non-empty.
     */
    String selectedColor;
    private List<String> fontColors;

    private void initData() {
        // The asset is read only while the static cache is empty, so every later instance reuses
        // the same JSON text.
        if (TextUtils.isEmpty(fontColorJson)) {
            fontColorJson = ResourceUtil.readAssetText("font_color.json");
        }
        try {
            // Each color string becomes an unselected ColorBean in the original order; parse
            // exceptions are only printed.
            FontColorBean fontColorBean = JsonUtil.parseObject(fontColorJson, FontColorBean.class);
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
     * Static, so the palette text is shared by all instances for as long as the class stays
     * loaded.
     */
    private static String fontColorJson;
    private int initialValue = 0;
    ColorAdapter colorAdapter;

    /**
     * 设置选中态
     */
    private void refreshSelection() {
        // position stays -1 unless a palette entry matches the sticker's color.
        int position = -1;
        if (subtitleSticker != null) {
            fontColor = subtitleSticker.getFontColor();
            fontAlpha = subtitleSticker.getFontAlpha();
        }
        if (!TextUtils.isEmpty(fontColor)) {
            selectedColor = fontColor;
            // Entries are unselected one by one until the first match, and clearSelection then
            // clears the rest before that match is marked.
            for (int i = 0; i < colorBeans.size(); i++) {
                String primaryColor = colorBeans.get(i).getPrimaryColor();
                colorBeans.get(i).setSelected(false);
                if (fontColor.equalsIgnoreCase(primaryColor)) {
                    clearSelection();
                    colorBeans.get(i).setSelected(true);
                    colorAdapter.notifyDataSetChanged();
                    colorRecycler.scrollToPosition(i);
                    position = i;
                    break;
                }
            }
        }
        // The seek bar moves only when the color matched a palette entry; otherwise the adapter is
        // just refreshed, without a null check on seekBarLayout.
        if (position >= 0) {
            if (fontAlpha >= 0 && fontAlpha <= 1) {
                alpha = fontAlpha;
                int progress = (int) (fontAlpha * (maxAlpha - minAlpha));
                seekBarLayout.setSeekBarProgress(progress);
            } else {
                seekBarLayout.setSeekBarProgress(100);
            }
        } else {
            if (colorAdapter == null) {
                return;
            }
            colorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 清理所有的选中项
     */
    public void clearSelection() {
        // A null palette is ignored.
        if (colorBeans != null) {
            for (WordartBean.ColorBean colorBean : colorBeans) {
                colorBean.setSelected(false);
            }
        }
    }

    /**
     * applyAlpha and applyColor cast the child at textLayer to BaseSubtitleTextView only after
     * this check confirms that it exists and is a TextView.
     */
    private boolean isValidTextView(View childView) {
        if (childView == null) {
            return false;
        }
        if (!(childView instanceof RelativeLayout)) {
            return false;
        }

        if (((RelativeLayout) childView).getChildCount() <= textLayer) {
            return false;
        }
        if (!(((RelativeLayout) childView).getChildAt(textLayer) instanceof TextView)) {
            return false;
        }
        return true;
    }


    // endregion

}
