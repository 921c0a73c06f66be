/*
 * Runs a panel that edits the background of a subtitle sticker: a color chosen from a list (a
 * "none" entry first, then colors read from an asset JSON), plus an alpha slider and a
 * corner-radius slider, each from 0 to 100. setData passes the sticker's values through
 * bindBackground, which stores them twice: once as the snapshot (colorBefore, alphaBefore,
 * radiusBefore) and once as the current values (backgroundColor, alpha, backgroundRadius). setData
 * must run before onViewCreated, which reads the snapshot to select a color and to post tasks that
 * set the sliders. The applyBackground* methods draw on the background child of the content
 * RelativeLayout and write the current values back through saveToSticker. restoreBackground writes
 * the snapshot back, and refreshSelection reloads the snapshot from the sticker when the panel is
 * shown again.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.drawing.RoundBackgroundDrawable;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.adpter.ColorAdapter;
import com.media.editor.material.bean.FontColorBean;
import com.media.editor.material.bean.SubtitleEditStyleEnum;
import com.media.editor.material.bean.WordartBean;
import com.media.editor.material.helper.BackgroundHelper;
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

import common.MainThreadHandler;
import common.logger.Logger2;

import java.util.ArrayList;
import java.util.List;

public class FragmentFontBackground extends FontEditBaseFragment{

    private final String TAG = "FragmentFontBackground";

    private RelativeLayout    titleLayout;
    private TextView          titleView;

    private RelativeLayout                  containerLayout;
    private RelativeLayout                  colorLayout;
    SeekBarLayoutView                       alphaSeekBar;
    SeekBarLayoutView                       radiusSeekBar;
    private RecyclerView                    colorRecyclerView;
    private EditTitleBarHolder              titleBarHelper;
    /**
     * Static, so the asset is read only the first time the cache is empty, and later instances
     * reuse the same text.
     */
    private static String  fontColorJson = null;
    private List<String>                    fontColors;
    private SubtitleView.BaseChildView      baseChildView;
    private SubtitleView subtitleView;

    /**
     * Marks the "no background" entry at index 0 of colorList. The apply methods compare against
     * it with equals, which is case-sensitive, while the selection loops match with
     * equalsIgnoreCase.
     */
    public static String noColorValue = "none";

    /**
     * Index 0 holds the none entry, followed by the asset colors in file order. It stays
     * unassigned if initData gets no parsed bean.
     */
    List<WordartBean.ColorBean>                  colorList     ;
    ColorAdapter                                 colorAdapter;

    SubtitleSticker sticker;

    /**
     * Snapshot taken by bindBackground (alpha as a percent, 0-100) or by refreshSelection from the
     * sticker. It sets the starting slider values and is what restoreBackground reapplies.
     */
    String colorBefore;
    int alphaBefore;
    int radiusBefore;

    /**
     * Current values, changed by the apply methods and copied into the sticker by saveToSticker.
     * alpha is a percent, not a 0-255 byte.
     */
    String backgroundColor;
    int backgroundRadius;
    int alpha;
    /**
     * Index of the child inside the content RelativeLayout that draws the background.
     */
    int backgroundLayer;

    private int  minAlpha=0;
    int maxAlpha=100;
    private int minRadius=0, maxRadius = 100;
    /**
     * -1 means no list entry matched the snapshot color, and 0 means the none entry is selected.
     */
    int selectedColorPos;
    View contentView;
    private boolean titleVisible = true;
    private float density = ScreenUtil.getDensity(MediaApplication.getContext());
    boolean isXunfeiSticker = false;//  是否为讯飞生成的字幕贴纸

    /**
     * Starts at full alpha (100 percent) with no color selected.
     */
    public FragmentFontBackground() {
        selectedColorPos = -1;
        backgroundLayer = BaseSubtitleTextView.TextLayerEnum.LAYER_BACKGROUND.layer;
        alpha = 100;
    }

    public static FragmentFontBackground newInstance() {
        Bundle args = new Bundle();
        FragmentFontBackground fragment = new FragmentFontBackground();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs the same selection as onViewCreated, but first reloads the snapshot from the sticker.
     * When nothing matches, it falls back to selecting index 0 and disables both sliders.
     */
    private void refreshSelection() {

        selectedColorPos = -1;

        boolean isColorSelected = false;
        if(sticker != null) {
            colorBefore = sticker.backgroundColor;
            // The cast truncates, so a stored 0.5 becomes 50.
            alphaBefore = (int) (sticker.backgroundAlpha * 100);
            radiusBefore =sticker.backgroundRadius;
        }
        // The first case-insensitive match wins, so "#ffffff" selects a "#FFFFFF" entry.
        if(!TextUtils.isEmpty(colorBefore)){
            for (int i = 0;i < colorList.size();i++){
                String color = colorList.get(i).getPrimaryColor();
                if(colorBefore.equalsIgnoreCase(color)){
                    isColorSelected = true;
                    clearColorSelection();
                    colorList.get(i).setSelected(true);
                    colorAdapter.notifyDataSetChanged();
                    colorRecyclerView.scrollToPosition(i);
                    selectedColorPos = i;
                    break;
                }
            }
        }

        // Also covers an empty snapshot color, which leaves the position at -1.
        if(selectedColorPos == -1){
            clearColorSelection();
            if(colorList != null && colorList.size() > 0) {
                colorList.get(0).setSelected(true);
                alphaSeekBar.setSeekBarEnable(false);//不可调整
                radiusSeekBar.setSeekBarEnable(false);//不可调整
            }
            colorAdapter.notifyDataSetChanged();
        }

        // Checks the current backgroundColor, not the reloaded snapshot, and enables the sliders
        // only when a list entry also matched.
        if(!TextUtils.isEmpty(backgroundColor) && !noColorValue.equals(backgroundColor)
                && isColorSelected) {
            alphaSeekBar.setSeekBarEnable(true);//可调整
            radiusSeekBar.setSeekBarEnable(true);//可调整
        }

        Logger2.e("mtest","  背景 fontAlphaBefore: " + alphaBefore + "  isColorSelected: " + isColorSelected +
                " curColorSelectedPos: " + selectedColorPos);

        // Index 0 is the none entry, so its slider goes back to zero. The work is posted to the
        // main thread, so it runs after the current pass.
        if(selectedColorPos == 0 || !isColorSelected || alphaBefore < 0){
            MainThreadHandler.post(new ClearAlphaSeekBarTask(this));

        } else{
            Logger2.e("mtest","  背景  fontAlphaBefore: " + alphaBefore);
            MainThreadHandler.post(new RestoreAlphaSeekBarTask(this));
        }

        Logger2.e("mtest","  背景 fontRadiusBefore: " + radiusBefore + "  isColorSelected: " + isColorSelected);
        if(selectedColorPos == 0 || !isColorSelected || radiusBefore < 0){
            MainThreadHandler.post(new ZeroRadiusSeekBarTask(this));

        } else{
            MainThreadHandler.post(new ReapplyRadiusSeekBarTask(this));
            Logger2.e("mtest","  背景  fontRadiusBefore: " + radiusBefore);
        }

        // Enables the sliders whenever the sticker still has a color and the current color is not
        // "none", even if no list entry matched. It then posts the sticker's own alpha ratio and
        // radius to the sliders.
        final SubtitleSticker oldSticker = sticker;
        if(oldSticker != null && !TextUtils.isEmpty(oldSticker.backgroundColor) && !noColorValue.equals(backgroundColor)){
            alphaSeekBar.setSeekBarEnable(true);
            radiusSeekBar.setSeekBarEnable(true);

            final float backgroundAlpha = oldSticker.backgroundAlpha;
            final int backgroundRadius =  oldSticker.backgroundRadius;
            MainThreadHandler.post(new SyncBackgroundSeekBarsTask(this, backgroundAlpha, backgroundRadius));
        }
    }

    /**
     * Hands the progress to applyToSticker from the base class for every id in idList, wrapped in
     * an applier object. The next four helpers follow the same pattern.
     */
    final void applyRadiusProgress(int progress) {
        applyToSticker(this.subtitleView, idList, new BackgroundRadiusStickerApplier(this, progress));
    }

    final void applyAlphaProgress(int progress) {
        applyToSticker(this.subtitleView, idList, new BackgroundAlphaStickerApplier(this, progress));
    }

    final void applyColor(String color) {
        applyToSticker(this.subtitleView, idList, new BackgroundColorStickerApplier(this, color));
    }

    private void applyCurrentBackground() {
        applyToSticker(this.subtitleView, idList, new BackgroundStickerApplier(this));
    }

    /**
     * Used by restoreBackground for Xunfei stickers. ratio is on the 0-1 scale, for example 0.4
     * for 40 percent.
     */
    private void applyAlphaProgressTo(BaseSubtitleRelativeView target, float ratio) {
        applyToSticker(this.subtitleView, idList, new SubtitleLineSpacingApplier(this, target, ratio));
    }

    /**
     * Returns 1f when the view is not a RelativeLayout or has no child at the text layer index.
     */
    private float getTextFillAlpha(View viewContent) {
        if (viewContent != null && viewContent instanceof RelativeLayout) {
            BaseSubtitleTextView textView = (BaseSubtitleTextView) ((RelativeLayout) viewContent).getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_TEXT.layer);
            if (textView != null) {
                return textView.getFillAlpha();
            }
        }

        return 1f;
    }

    /**
     * The click event is recorded before any checks, so it is logged even when nothing gets bound.
     * The sticker is stored on this instance, while the values are bound on the fragment argument.
     */
    public void setData(FragmentFontBackground fragment, SubtitleView.BaseChildView baseChildView,
                        BaseSticker sticker, SubtitleView subtitleView){

        EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_background_click");

        if(baseChildView == null || fragment == null){
            return;
        }

        // These defaults are used when sticker is null, so bindBackground captures a null color,
        // full alpha and radius 0.
        String color = null;
        float alpha = 1f;
        int radius = 0;

        if(sticker != null) {
            // Any other sticker type returns without binding anything.
            if (!(sticker instanceof SubtitleSticker)) {
                return;
            }
            this.sticker = (SubtitleSticker) sticker;
            try {
                color = ((SubtitleSticker)sticker).backgroundColor;
                alpha = ((SubtitleSticker)sticker).backgroundAlpha;
                radius = ((SubtitleSticker)sticker).backgroundRadius;
                Logger2.e("mtest","背景  setData bg_color: " + color + "  bg_alpha: " + alpha +
                        "  radius: " + radius);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        fragment.bindBackground(baseChildView, color, alpha, radius, subtitleView);
    }

    /**
     * Puts the background back to the values captured when the panel opened, and clears
     * isChanged.
     */
    public void restoreBackground(BaseSubtitleRelativeView contentView, BaseSticker sticker) {
        // The inner null check always holds here, and the cast assumes a SubtitleSticker.
        if (contentView != null && sticker != null) {
            isChanged = false;
            if (sticker != null) {
                this.sticker = (SubtitleSticker) sticker;
            }
            this.contentView = contentView;
            // Converts the percent back to a ratio, for example 40 becomes 0.4f.
            float newAlpha = alphaBefore * 1.0F / 100.0F;
            Logger2.e("mtest", "背景 restore  fontColorBefore: " + colorBefore + "  fontRadiusBefore: " + radiusBefore
                    + "  newAlpha: " + newAlpha);
            // Xunfei stickers go through the applier path; the others get the snapshot written
            // directly on the background child by BackgroundHelper.
            if (isXunfeiSticker) {
                applyAlphaProgressTo(contentView, newAlpha);
            } else {
                BaseSubtitleTextView backgroundLayerView = (BaseSubtitleTextView) contentView.getChildAt(backgroundLayer);
                if (backgroundLayerView == null) {
                    return;
                }
                BackgroundHelper.applyBackgroundLayer(backgroundLayerView, colorBefore, radiusBefore, newAlpha);
            }
        }
    }

    /**
     * The Xunfei flag comes from the sticker of baseChildView, not from the sticker passed to
     * setData.
     */
    private void bindBackground(SubtitleView.BaseChildView baseChildView,
                                String color,
                                float backgroundAlpha,
                                int backgroundRadius, SubtitleView subtitleView) {

        BaseSticker baseSticker = baseChildView != null ? baseChildView.getBaseSticker() : null;
        isXunfeiSticker = baseSticker != null && baseSticker instanceof XunfeiSubtitleSticker;

        this.baseChildView = baseChildView;
        if(this.baseChildView != null) {
            contentView = this.baseChildView.getViewContent();
        }

        this.subtitleView = subtitleView;

        // Clamps the ratio to [0,1] and the radius below to [0,100], the same range as the
        // sliders.
        if(backgroundAlpha < 0){
            backgroundAlpha = 0;
        }else if(backgroundAlpha > 1){
            backgroundAlpha = 1;
        }

        if(backgroundRadius < 0){
            backgroundRadius = 0;
        }else if(backgroundRadius > 100){
            backgroundRadius = 100;
        }

        // Truncating cast, so 0.755 becomes 75.
        int alpha = (int) (backgroundAlpha * 100);

        // Snapshot and current values start equal, so nothing differs until a slider or a color
        // changes them.
        this.colorBefore = color;
        this.alphaBefore = alpha;
        this.radiusBefore = backgroundRadius;

        backgroundColor = color;
        this.alpha = alpha;
        this.backgroundRadius = backgroundRadius;
    }

    /**
     * Needs colorList from initData and the view from onViewCreated. Passing false to
     * updateControlView here is paired with passing true in onDestroy.
     */
    private void init(){

        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorRecyclerView.setLayoutManager(linearLayoutManager);

        colorAdapter = new ColorAdapter(colorList);
        colorAdapter.setSelectable(true);
        colorRecyclerView.setAdapter(colorAdapter);

        colorAdapter.setOnColorSelectListener(new BackgroundColorSelectListener(this));

        if(this.subtitleView != null){
            this.subtitleView.updateControlView(baseChildView, false);
        }
    }

    /**
     * Reads the asset only while the static cache is empty. The none entry is added before the
     * asset colors so that it always sits at index 0.
     */
    private void initData() {
        if (TextUtils.isEmpty(fontColorJson)) {
            String json = "font_color.json";//从asset中读取
            fontColorJson = ResourceUtil.readAssetFile(json);
        }
        try {
            FontColorBean fontColorBean = JsonUtil.parseObject(fontColorJson, FontColorBean.class);
            if (fontColorBean != null) {
                fontColors = fontColorBean.getFontColors();
                colorList = new ArrayList<>();

                WordartBean.ColorBean noneColor = new WordartBean.ColorBean();
                noneColor.setPrimaryColor(noColorValue);
                colorList.add(noneColor);

                for (int i = 0; i < fontColors.size(); i++) {
                    WordartBean.ColorBean color = new WordartBean.ColorBean();
                    color.setPrimaryColor(fontColors.get(i));
                    colorList.add(color);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For an empty or "none" color, the drawable is removed and only the color is written to the
     * layer and the sticker; the backgroundColor field is left as it was. Any other color updates
     * the field and saves all three values.
     */
    void applyBackgroundColor(String color,View contentView, SubtitleSticker oldSticker){
        if (!isBackgroundLayerValid(contentView)) {
            return;
        }

        BaseSubtitleTextView backgroundLayerView = (BaseSubtitleTextView) ((RelativeLayout) contentView).getChildAt(backgroundLayer);
        if (backgroundLayerView == null) {
            return;
        }

        try {
            if (TextUtils.isEmpty(color) || noColorValue.equals(color)) {
                backgroundLayerView.setBackground(null);
                backgroundLayerView.backgroundColor = (color);
                if(oldSticker != null){
                    oldSticker.backgroundColor = color;
                }
            } else {
                backgroundColor = color;
                backgroundLayerView.backgroundColor = (color);
                saveToSticker(oldSticker);
                if (backgroundLayerView.getBackground() != null && backgroundLayerView.getBackground() instanceof RoundBackgroundDrawable) {
                    ((RoundBackgroundDrawable) backgroundLayerView.getBackground()).updateColor(Color.parseColor(backgroundColor), true);
                } else {
                    // A new drawable starts at byte alpha 255 and radius 0.
                    backgroundLayerView.setBackground(new RoundBackgroundDrawable(Color.parseColor(backgroundColor), 255, 0,true));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the percent alpha to a ratio, so 75 is stored as 0.75f.
     */
    private void saveToSticker(SubtitleSticker oldSticker) {
        if (oldSticker == null) {
            return;
        }
        oldSticker.backgroundColor = backgroundColor;
        oldSticker.backgroundAlpha = alpha * 1.0F / 100.0F;
        oldSticker.backgroundRadius = backgroundRadius;
    }

    //将0-100的透明度转换为0-255的int类型
    private int percentToByte(int alpha){
        // Maps 100 to 255 and 50 to 127, since the cast truncates 127.5.
        return (int) (alpha * 2.55F);
    }

    /**
     * Clamps progress to 0-100. It does nothing when there is no color, because the none case
     * removes the drawable. The radius is stored only after the drawable is updated.
     */
    final void applyBackgroundRadius(int progress,  View contentView, SubtitleSticker oldSticker) {
        if (!isBackgroundLayerValid(contentView)) {
            return;
        }

        if(progress < 0){
            progress = 0;
        }else if(progress > 100){
            progress = 100;
        }

        if(TextUtils.isEmpty(backgroundColor) || noColorValue.equals(backgroundColor)){
            return;
        }

        BaseSubtitleTextView backgroundLayerView = (BaseSubtitleTextView) ((RelativeLayout) contentView).getChildAt(backgroundLayer);
        if (backgroundLayerView == null) {
            return;
        }

        // A layer with no drawable is left alone instead of getting a new one here.
        if(backgroundLayerView.getBackground() == null){
            return;
        }

        // Parsed because a new drawable may need it. That branch also uses the current alpha
        // percent converted to a byte.
        int backgroundColor = Color.parseColor(this.backgroundColor);

        int backgroundAlpha = percentToByte(alpha);
        if (backgroundLayerView.getBackground() != null && backgroundLayerView.getBackground() instanceof RoundBackgroundDrawable) {
            ((RoundBackgroundDrawable) backgroundLayerView.getBackground()).updateCornerRadius(progress, true);
        } else {
            backgroundLayerView.setBackground(new RoundBackgroundDrawable(backgroundColor, backgroundAlpha, progress,true));
        }

        this.backgroundRadius = progress;
        saveToSticker(oldSticker);
    }

    /**
     * Converts the 0-100 progress to a byte and sets it on whatever drawable the layer has, but
     * stores the percent, so 40 is kept as 40 and the drawable gets 102.
     */
    void applyBackgroundAlpha(@IntRange(from = 0L, to = 100L) int progress, View contentView,
                                      SubtitleSticker oldSticker) {
        //progress 当前值 0-100
        if (!isBackgroundLayerValid(contentView)) {
            return;
        }

        int alpha = percentToByte(progress);
        // Guards against values outside the annotated range, for example 120 would give 306, which
        // is clamped to 255.
        if (alpha < 0) {
            alpha = 0;
        }else if(alpha > 255){
            alpha = 255;
        }

        BaseSubtitleTextView backgroundLayerView = (BaseSubtitleTextView) ((RelativeLayout) contentView).getChildAt(backgroundLayer);
        if (backgroundLayerView == null) {
            return;
        }

        if( backgroundLayerView.getBackground() == null){
            return;
        }
        backgroundLayerView.getBackground().setAlpha(alpha);
        this.alpha = progress;
        saveToSticker(oldSticker);
    }

    /**
     * Accepts only a RelativeLayout whose child at backgroundLayer is a TextView, which is what
     * the callers then cast to BaseSubtitleTextView.
     */
    private boolean isBackgroundLayerValid(View contentView) {
        //在不同的视图层之间，子View添加的顺序与显示和事件分发是相反的。
        // 子View的添加顺序决定着它的位置。后添加child会在之前的child的上层显示
        if (contentView == null) {
            return false;
        }

        if (!(contentView instanceof RelativeLayout)) {
            return false;
        }

        if (((RelativeLayout) contentView).getChildCount() < backgroundLayer) {
            return false;
        }

        if (!(((RelativeLayout) contentView).getChildAt(backgroundLayer) instanceof TextView)) {
            return false;
        }

        return true;
    }

    /**
     * Clears the flags only; callers must notify the adapter themselves.
     */
    public void clearColorSelection(){
        if (colorList != null) {
            for (WordartBean.ColorBean c : colorList) {
                c.setSelected(false);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_font_background_layout;
    }

    /**
     * Read only in onViewCreated, so it must be called before the view is created.
     */
    public void setTitleVisible(boolean visible){
        this.titleVisible = visible;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Resyncs only when the panel is shown again and was opened with this caller tag.
        if("FragmentSubtitleViewEdit".equals(callerTag) && !hidden){
            Logger2.e("mtest","背景 字幕内容编辑  设置选中态");
            refreshSelection();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clicking confirm during destroy runs the save listener, so leaving the panel keeps the
        // edits rather than discarding them.
        if(titleBarHelper != null && titleBarHelper.getConfirmView() != null){
            titleBarHelper.getConfirmView().performClick();
        }

        if(subtitleView != null){
            subtitleView.updateControlView(baseChildView, true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // initData must run before init and before the selection loop, because both read
        // colorList.
        initData();
        titleLayout = view.findViewById(R.id.rlTitle);
        titleView = view.findViewById(R.id.title);
        containerLayout = view.findViewById(R.id.rlContainer);
        colorLayout = view.findViewById(R.id.rlColor);
        colorRecyclerView = view.findViewById(R.id.rvColor);
        titleBarHelper = new EditTitleBarHolder(view);
        titleBarHelper.setTitle(ResourceUtil.getString(R.string.outline));

        alphaSeekBar = view.findViewById(R.id.seekBarAlpha);
        alphaSeekBar.setLabel(ResourceUtil.getString(R.string.transparency), 16);
        // Both sliders use 100 as their maximum, the same range as the clamping in bindBackground
        // and applyBackgroundRadius.
        alphaSeekBar.setSeekBarMax(maxAlpha);
        alphaSeekBar.setSignTvBottomMargin(20);

        radiusSeekBar = view.findViewById(R.id.seekBarRadius);
        radiusSeekBar.setLabel(ResourceUtil.getString(R.string.corner_radius), 16);
        radiusSeekBar.setSeekBarMax(maxRadius);
        radiusSeekBar.setSignTvBottomMargin(20);

        if(!TextUtils.isEmpty(panelBgColor)){
            containerLayout.setBackgroundColor(Color.parseColor(panelBgColor));
        }

        // Creates colorAdapter, which the selection loop below notifies.
        init();

        // The cancel button gets a listener of its own, so a press does not commit the edits.
        titleBarHelper.getCancelView().setOnClickListener(new NoopClickListener(this));

        titleBarHelper.getConfirmView().setOnClickListener(new BackgroundSaveClickListener(this));

        //默认滑块位于0,不响应
        alphaSeekBar.setSeekBarProgress(0);
        radiusSeekBar.setSeekBarProgress(0);

        alphaSeekBar.setSeekBarEnable(false);//不可调整
        radiusSeekBar.setSeekBarEnable(false);//不可调整

        // With an empty snapshot, the none entry is selected without calling the adapter's select
        // callback. A color that matches no entry leaves the position at -1 with nothing selected.
        boolean isColorSelected = false;
        if(!TextUtils.isEmpty(colorBefore)){
            for (int i = 0;i < colorList.size();i++){
                String color = colorList.get(i).getPrimaryColor();
                if(colorBefore.equalsIgnoreCase(color)){
                    isColorSelected = true;
                    clearColorSelection();
                    colorList.get(i).setSelected(true);
                    colorAdapter.notifyDataSetChanged();
                    colorRecyclerView.scrollToPosition(i);
                    selectedColorPos = i;
                    break;
                }
            }
        }else{//默认选中第一个色值-其实是无, 但此处不调用点击回调
            colorList.get(0).setSelected(true);
            colorAdapter.notifyDataSetChanged();
            selectedColorPos = 0;
        }

        if(!TextUtils.isEmpty(backgroundColor) && !noColorValue.equals(backgroundColor)
                && isColorSelected) {
            alphaSeekBar.setSeekBarEnable(true);//可调整
            radiusSeekBar.setSeekBarEnable(true);//可调整
        }

        Logger2.e("mtest","  背景 fontAlphaBefore: " + alphaBefore + "  isColorSelected: " + isColorSelected +
                " curColorSelectedPos: " + selectedColorPos);
        // A zero position, no match, or a negative snapshot resets the slider. These tasks are
        // posted, so they run after this method returns.
        if(selectedColorPos == 0 || !isColorSelected || alphaBefore < 0){
            MainThreadHandler.post(new ZeroAlphaSeekBarTask(this));
        } else{
            Logger2.e("mtest","  背景  fontAlphaBefore: " + alphaBefore);
            MainThreadHandler.post(new ReapplyAlphaSeekBarTask(this));
        }

        Logger2.e("mtest","  背景 fontRadiusBefore: " + radiusBefore + "  isColorSelected: " + isColorSelected);
        if(selectedColorPos == 0 || !isColorSelected || radiusBefore < 0){
            MainThreadHandler.post(new ClearRadiusSeekBarTask(this));
        } else{
            MainThreadHandler.post(new RestoreRadiusSeekBarTask(this));
            Logger2.e("mtest","  背景  fontRadiusBefore: " + radiusBefore);
        }

        // Same override as in refreshSelection: the sticker's own alpha ratio and radius are
        // posted to the sliders whenever it has a color.
        final SubtitleSticker oldSticker = sticker;
        if(oldSticker != null && !TextUtils.isEmpty(oldSticker.backgroundColor) && !noColorValue.equals(backgroundColor)){
            alphaSeekBar.setSeekBarEnable(true);
            radiusSeekBar.setSeekBarEnable(true);

            final float backgroundAlpha = oldSticker.backgroundAlpha;
            final int backgroundRadius =  oldSticker.backgroundRadius;
            MainThreadHandler.post(new SyncFontSeekBarsTask(this, backgroundAlpha, backgroundRadius));
        }

        // The listeners are attached only after the initial progress and posted tasks are set up.
        alphaSeekBar.setSeekBarListener(new BackgroundAlphaSeekListener(this));
        radiusSeekBar.setSeekBarListener(new BackgroundRadiusSeekListener(this));

        // Applied only for a positive height; otherwise the layout's own height is kept.
        if(containerHeight > 0){
            ViewGroup.LayoutParams params = containerLayout.getLayoutParams();
            params.height = containerHeight;
            containerLayout.setLayoutParams(params);
            containerLayout.requestLayout();
        }

        if(!titleVisible){
            titleLayout.setVisibility(View.GONE);
        }

        // In voice editing, the radius slider is made INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if(editStyle != null && editStyle == SubtitleEditStyleEnum.VOICE_EDIT){//录音页贴纸编辑
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) colorLayout.getLayoutParams();
            layoutParams.topMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 36);
            colorLayout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams alphaParams = (RelativeLayout.LayoutParams) alphaSeekBar.getLayoutParams();
            alphaParams.bottomMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 16);
            alphaSeekBar.setLayoutParams(alphaParams);

            radiusSeekBar.setVisibility(View.INVISIBLE);
        }
    }

}
