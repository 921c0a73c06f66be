/*
 * Runs a subtitle outline (text stroke) editing panel, with a color palette loaded from a JSON
 * asset and a thickness slider that goes from 0 to 10. The caller first calls bindStickerOutline
 * or setOutlineState to capture the child view, the sticker's outline color and size, and the
 * shadow settings. onViewCreated then builds the palette, preselects the stored color and seeds
 * the slider. Each palette pick or slider move goes through setOutlineColorAll or
 * setOutlineSizeAll into applyStrokeForFilmStyle. Its callback redraws the stroke layer of each
 * text view and writes the result back to the sticker. The shared fields strokeColor,
 * outlineWidth, shadowColor and shadowRadius carry the state between these steps.
 */
package com.media.editor.material.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import common.logger.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 字描边设置
 */
public class FragmentFontOutline extends FontEditBaseFragment {
    private final String TAG = "FragmentDialogFontOutline";
    SeekBarLayoutView seekBarView;
    private RelativeLayout colorLayout;
    private RecyclerView colorRecyclerView;
    private GridView colorGridView;

    private RelativeLayout titleLayout;
    private TextView titleView;

    private RelativeLayout containerLayout;
    List<WordartBean.ColorBean> colorBeans;
    ColorAdapter colorAdapter;
    private List<String> fontColors;
    private int defaultIndex = 0;
    SubtitleSticker subtitleSticker;
    /**
     * Upper bound for the slider and for stored sizes. Larger sticker sizes are clamped down to it
     * wherever a size is read.
     */
    private int maxOutlineSize = 10;
    View contentView;

    private SubtitleView.BaseChildView baseChildView;
    /**
     * Outline color and size as read from the sticker. A size of -1 means the sticker had no size
     * to read.
     */
    String outlineColor;
    float outlineSize;

    /**
     * Last stroke color actually applied. saveOutlineToSticker writes this value.
     */
    String strokeColor;

    /**
     * Last stroke width applied, in dp. It is multiplied by density to get paint pixels.
     */
    float outlineWidth;
    private float shadowRadius;
    /**
     * Shadow color for the projection layer, as "#" plus an alpha byte plus RGB. It is rebuilt
     * whenever the outline state is captured.
     */
    private String shadowColor = "#feffffff";

    int selectedIndex = -1;
    /**
     * Static cache, so the asset file is read at most once while the class stays loaded and is
     * shared by all instances.
     */
    private static String fontColorJson;
    private EditTitleBarHolder titleBarHelper;
    private boolean titleVisible = true;

    private float density = ScreenUtil.getDensity(MediaApplication.getContext());
    private SubtitleView subtitleView;
    /**
     * Set in setOutlineState. It decides whether edits go to every subtitle in idList or only to
     * the one content view.
     */
    boolean isXunfeiSticker = false;

    /**
     * Child index of the stroke layer inside a subtitle's RelativeLayout.
     */
    private int strokeLayerIndex = BaseSubtitleTextView.TextLayerEnum.LAYER_STROKE.layer;

    public FragmentFontOutline() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_font_outline_layout;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Must run before init(), because the adapter is built from the colorBeans list filled
        // here.
        initData();
        titleLayout = view.findViewById(R.id.rlTitle);
        titleView = view.findViewById(R.id.title);
        containerLayout = view.findViewById(R.id.rlContainer);
        colorLayout = view.findViewById(R.id.rlColor);
        colorRecyclerView = view.findViewById(R.id.rvColor);
        colorGridView = view.findViewById(R.id.gvColor);
        titleBarHelper = new EditTitleBarHolder(view);
        titleBarHelper.setTitle(ResourceUtil.getString(R.string.outline));
        seekBarView = view.findViewById(R.id.seekBarView);
        seekBarView.setLabel(ResourceUtil.getString(R.string.thickness), 16);
        seekBarView.setSeekBarMax(maxOutlineSize);

        if (!TextUtils.isEmpty(backgroundColor)) {
            containerLayout.setBackgroundColor(Color.parseColor(backgroundColor));
        }
        init();
        titleBarHelper.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleBarHelper.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialogEditListener() != null) {//使用了特效内容编辑模式
                    getDialogEditListener().cancelCallback();
                }
                dismiss();
            }
        });
        // Seeds the slider from the captured size. For example, 12.7 is clamped to 10, and 3.6
        // truncates to 3 for both outlineWidth and the progress. The no-size value -1 gives
        // progress 0.
        if (outlineSize >= 0) {
            if (outlineSize > maxOutlineSize) {
                outlineSize = maxOutlineSize;
            }
            outlineWidth = (int) outlineSize;
            seekBarView.setSeekBarProgress((int) outlineSize);
        } else {
            seekBarView.setSeekBarProgress(0);
        }
        int finSelectIndex = -1;
        // Palette colors are matched case-insensitively. The first match is marked selected and
        // scrolled into view.
        if (!TextUtils.isEmpty(outlineColor)) {
            strokeColor = outlineColor;
            for (int i = 0; i < colorBeans.size(); i++) {
                String color = colorBeans.get(i).getPrimaryColor();
                if (outlineColor.equalsIgnoreCase(color)) {
                    clearColorSelection();
                    colorBeans.get(i).setSelected(true);
                    colorAdapter.notifyDataSetChanged();
                    colorRecyclerView.scrollToPosition(i);
                    selectedIndex = i;
                    finSelectIndex = i;
                    break;
                }
            }
        }

        // With no palette match and no outline color on the sticker, the slider starts disabled. A
        // stored color that is not in the palette leaves the slider enabled.
        if (finSelectIndex < 0) {
            if (subtitleSticker != null && TextUtils.isEmpty(subtitleSticker.getFontOutlineColor())) {
                seekBarView.setSeekBarEnable(false);
            }
        }

        seekBarView.setSeekBarListener(new SeekBarLayoutView.SeekBarLayoutListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, float percent, int value) {
                // Every slider move is applied at once through setOutlineSizeAll, and through
                // applyStrokeWidth it is also saved to the sticker (the thickness is the bar's value).
                setOutlineSizeAll(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onEndTrackingTouch(SeekBar seekBar) {

            }
        });


        // containerHeight and backgroundColor come from the base fragment. They only override the
        // layout when they are set.
        if (containerHeight > 0) {
            ViewGroup.LayoutParams lp = containerLayout.getLayoutParams();
            lp.height = containerHeight;
            containerLayout.setLayoutParams(lp);
            containerLayout.requestLayout();
        }
        if (!titleVisible) {
            titleLayout.setVisibility(View.GONE);
        }
        // Voice editing only shifts margins: 36dp above the palette and 16dp below the slider.
        if (editStyle != null) {
            if (editStyle == SubtitleEditStyleEnum.VOICE_EDIT) {
                RelativeLayout.LayoutParams colorLayoutlp = (RelativeLayout.LayoutParams) colorLayout.getLayoutParams();
                colorLayoutlp.topMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 36.0F);
                colorLayout.setLayoutParams(colorLayoutlp);
                RelativeLayout.LayoutParams sbvlp = (RelativeLayout.LayoutParams) seekBarView.getLayoutParams();
                sbvlp.bottomMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 16.0F);
                seekBarView.setLayoutParams(sbvlp);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clicking confirm programmatically runs its listener, which notifies the edit listener
        // and dismisses.
        if (titleBarHelper != null && titleBarHelper.getConfirmView() != null) {
            titleBarHelper.getConfirmView().performClick();
        }
        // Reselects the child that init() deselected while this panel was open.
        if (subtitleView != null) {
            subtitleView.setChildSelected(baseChildView, true);
        }
    }

    public static FragmentFontOutline newInstance() {
        Bundle args = new Bundle();
        FragmentFontOutline fragment = new FragmentFontOutline();
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * Stores the sticker on this instance but passes the outline state to outlineEditFragment. A
     * null child or null fragment stops everything after the tracking event. A non-SubtitleSticker
     * stops before any state is set, and a null sticker passes a null color and size -1.
     */
    public void bindStickerOutline(FragmentFontOutline outlineEditFragment, SubtitleView.BaseChildView child, BaseSticker baseSticker, SubtitleView subtitleView) {
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_outline_click");
        if (child == null || outlineEditFragment == null) {
            return;
        }
        String color = null;
        float size = -1;
        if (baseSticker != null) {
            if (!(baseSticker instanceof SubtitleSticker)) {
                return;
            }
            subtitleSticker = (SubtitleSticker) baseSticker;
            try {
                color = ((SubtitleSticker) baseSticker).getFontOutlineColor();
                size = ((SubtitleSticker) baseSticker).getFontOutlineSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        outlineEditFragment.setOutlineState(child, color, size, subtitleView);
    }

    /**
     * Applies a sticker's stored outline straight onto a given view and sticker, with no panel
     * interaction, and marks the edit as unchanged.
     */
    public void applyViewOutline(BaseSubtitleRelativeView contentView, BaseSticker baseSticker) {
        if (contentView == null || baseSticker == null) {
            return;
        }
        isChanged = false;//未被编辑
        float size = -1f;
        String outlineColor = null;

        if (baseSticker != null) {
            subtitleSticker = (SubtitleSticker) baseSticker;
            try {
                outlineColor = ((SubtitleSticker) baseSticker).getFontOutlineColor();
                size = ((SubtitleSticker) baseSticker).getFontOutlineSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same clamp as the slider range: a stored 15 becomes 10.
        if (size > maxOutlineSize) {
            size = 10;
        }
        this.contentView = contentView;
        this.outlineSize = size;
        this.outlineColor = outlineColor;

        // The projection layer gets the same stroke width as the outline, so its shadow follows
        // the thickened glyphs.
        applyProjectionStroke(size, contentView);
        float projAlpha = FragmentDialogFontProjection.getShadowAlpha(contentView);
        float bgAlpha = FragmentDialogFontProjection.getTextFillAlpha(contentView);
        String shadowColor = FragmentDialogFontProjection.getShadowColor(contentView);
        shadowRadius = FragmentDialogFontProjection.getShadowWidth(contentView);

        // The shadow alpha is the product of the projection alpha and the fill alpha, scaled to
        // 0–255. For example, 0.5 × 1.0 × 255 = 127.5, which truncates to 127 before hex
        // conversion.
        float totalAlpha = projAlpha * bgAlpha;
        int alpha = (int) (totalAlpha * 255);
        String alphaStr = AlphaHexConverter.toHex(alpha);
        // Full opacity is never stored as FF and is capped at FE, matching the default shadowColor
        // prefix.
        if ("FF".equalsIgnoreCase(alphaStr)) {
            alphaStr = "FE";
        }
        if (!TextUtils.isEmpty(shadowColor)) {
            // substring(1) drops the source's leading "#", so the new alpha byte sits before the
            // color digits.
            this.shadowColor = "#" + alphaStr + shadowColor.substring(1);
        }

        if (!TextUtils.isEmpty(this.outlineColor)) {
            applyStrokeColor(this.outlineColor, contentView, subtitleSticker);
        }
        // A missing size (-1) is applied as 0, which hides the stroke layer.
        if (this.outlineSize >= 0) {
            applyStrokeWidth(this.outlineSize, contentView, subtitleSticker);
        } else {
            applyStrokeWidth(0, contentView, subtitleSticker);
        }
    }

    /**
     * Captures the target child, the sticker outline values and the shadow parameters. This needs
     * to happen before the view is created so that onViewCreated can preselect them. A null child
     * keeps the previous contentView.
     */
    public void setOutlineState(SubtitleView.BaseChildView child, String outlineColor, float size, SubtitleView subtitleView) {
        if (child != null) {
            BaseSticker baseSticker = child.getBaseSticker();
            if (baseSticker != null && baseSticker instanceof XunfeiSubtitleSticker) {
                isXunfeiSticker = true;
            } else {
                isXunfeiSticker = false;
            }
        } else {
            isXunfeiSticker = false;
        }

        if (size > maxOutlineSize) {
            size = 10;
        }

        this.baseChildView = child;
        if (baseChildView != null) {
            this.contentView = child.getViewContent();
        }
        this.subtitleView = subtitleView;
        this.outlineSize = size;
        this.outlineColor = outlineColor;
        View view = this.contentView;
        // In film edit mode the content view holds film child styles. The projection stroke is
        // applied per child through the callback. The shadow values are then read from the first
        // child of the first LinearLayout rather than from the container.
        if (BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(editType)) {
            final float finalSize = size;
            applyFilmChildStyle((BaseSubtitleRelativeView) this.contentView, new FilmEditStyleListener() {
                @Override
                public void onStyleTextChildComplete(BaseSubtitleRelativeView main) {
                    applyProjectionStroke(finalSize, main);
                }
            });
            LinearLayout layout = (LinearLayout) ((BaseSubtitleRelativeView) this.contentView).getChildAt(0);
            if (layout != null) {
                view = (BaseSubtitleRelativeView) layout.getChildAt(0);
            }
        } else {
            applyProjectionStroke(size, this.contentView);
        }

        float projAlpha = FragmentDialogFontProjection.getShadowAlpha(view);
        float bgAlpha = FragmentDialogFontProjection.getTextFillAlpha(view);
        String shadowColor = FragmentDialogFontProjection.getShadowColor(view);
        shadowRadius = FragmentDialogFontProjection.getShadowWidth(view);

        float totalAlpha = projAlpha * bgAlpha;
        int alpha = (int) (totalAlpha * 255);
        String alphaStr = AlphaHexConverter.toHex(alpha);
        if ("FF".equalsIgnoreCase(alphaStr)) {
            alphaStr = "FE";
        }
        if (!TextUtils.isEmpty(shadowColor)) {
            this.shadowColor = "#" + alphaStr + shadowColor.substring(1);
        }

    }

    /**
     * An empty color falls back to the stroke color already on the stroke layer. If that is also
     * empty, nothing changes. Otherwise the layer is made visible, recolored, and given the same
     * alpha as the fill layer, and the result is saved.
     */
    private void applyStrokeColor(String strokeColor, View view, SubtitleSticker subtitleSticker) {
        if (!isTextLayout(view)) {
            return;
        }
        RelativeLayout layout = (RelativeLayout) view;
        BaseSubtitleTextView tv = (BaseSubtitleTextView) layout.getChildAt(strokeLayerIndex);
        if (tv == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(strokeColor)) {
                strokeColor = tv.getStrokeColor();
                if (TextUtils.isEmpty(strokeColor)) {
                    return;
                }
            }
            if (tv.getVisibility() != View.VISIBLE) {
                tv.setVisibility(View.VISIBLE);
            }
            this.strokeColor = strokeColor;
            tv.setTextColor(Color.parseColor(this.strokeColor));
            tv.setStrokeColor(this.strokeColor);
            float textAlpha = getTextAlpha(view);
            tv.setAlpha(textAlpha);
            saveOutlineToSticker(subtitleSticker);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels through density. For example, size 3 at density 2.75 gives an 8.25px
     * stroke. Size 0 hides the stroke layer, and a positive size re-shows a hidden one.
     */
    private void applyStrokeWidth(float outlineSize, View view, SubtitleSticker subtitleSticker) {
        if (!isTextLayout(view)) {
            return;
        }
        if (outlineSize < 0) {
            outlineSize = 0;
        }
        RelativeLayout layout = (RelativeLayout) view;
        BaseSubtitleTextView tv = (BaseSubtitleTextView) layout.getChildAt(strokeLayerIndex);
        if (tv == null) {
            return;
        }
        TextPaint gpgPaint = tv.getPaint();
        gpgPaint.setAntiAlias(true);
        gpgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        gpgPaint.setStrokeWidth(outlineSize * ScreenUtil.getDensity(MediaApplication.getContext()));
        if (outlineSize == 0f) {
            tv.setVisibility(View.GONE);
        } else if (tv.getVisibility() == View.GONE) {
            tv.setVisibility(View.VISIBLE);
        }
        tv.invalidate();

        // The width is recorded before saving, so the sticker receives the clamped, non-negative
        // value.
        this.outlineWidth = outlineSize;
        tv.setStrokeWidth(outlineWidth);
        saveOutlineToSticker(subtitleSticker);

        // The projection layer gets the same stroke width. Its text is transparent unless
        // shadowRadius is 0, in which case the shadow color is drawn as solid text instead of a
        // blurred shadow.
        BaseSubtitleTextView sdyView = (BaseSubtitleTextView) layout.getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
        if (sdyView == null) {
            return;
        }
        final TextPaint gpgPaintSdy = sdyView.getPaint();
        gpgPaintSdy.setStyle(Paint.Style.FILL_AND_STROKE);
        gpgPaintSdy.setStrokeWidth(outlineSize * density);
        sdyView.setTextColor(Color.parseColor("#00FF0000"));
        if (shadowRadius == 0) {
            sdyView.setTextColor(Color.parseColor(shadowColor));
        }
        sdyView.invalidate();

        // The stroke view is switched to software rendering. The projection paint then gets a
        // centered shadow of shadowRadius dp in shadowColor.
        tv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        gpgPaintSdy.setShadowLayer(shadowRadius * density, 0.0f, 0.0f, Color.parseColor(shadowColor));

    }

    /**
     * True only when the view is a RelativeLayout whose child at strokeLayerIndex exists and is a
     * TextView. If there are too few children, getChildAt returns null and the instanceof check
     * fails.
     */
    private boolean isTextLayout(View view) {
        if (view == null) {
            return false;
        }
        if (!(view instanceof RelativeLayout)) {
            return false;
        }
        RelativeLayout layout = (RelativeLayout) view;
        if (layout.getChildCount() < strokeLayerIndex) {
            return false;
        }
        if (!(layout.getChildAt(strokeLayerIndex) instanceof TextView)) {
            return false;
        }

        return true;
    }

    /**
     * Reads the fill alpha of the main text layer, so the outline fades with the text. Falls back
     * to 1.0 when there is no such layer.
     */
    private float getTextAlpha(View view) {
        if (view != null) {
            if (view instanceof RelativeLayout) {
                RelativeLayout layout = (RelativeLayout) view;
                BaseSubtitleTextView tv = (BaseSubtitleTextView) layout.getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_TEXT.layer);
                if (tv != null) {
                    return tv.getFillAlpha();
                }
            }
        }
        return 1.0f;
    }

    /**
     * Unlike isTextLayout, this casts to RelativeLayout without checking. It always makes the
     * projection layer visible.
     */
    final void applyProjectionStroke(float size, View view) {
        if (view == null) {
            return;
        }
        RelativeLayout layout = (RelativeLayout) view;
        BaseSubtitleTextView sdyView = (BaseSubtitleTextView) layout.getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
        if (sdyView == null) {
            return;
        }
        sdyView.setVisibility(View.VISIBLE);
        final TextPaint gpgPaintSdy = sdyView.getPaint();
        gpgPaintSdy.setStyle(Paint.Style.FILL_AND_STROKE);
        gpgPaintSdy.setStrokeWidth(size * density);
        sdyView.invalidate();
    }

    /**
     * Writes the current width and, if set, the current color onto the sticker. A color call
     * therefore also saves whatever width was last applied.
     */
    private void saveOutlineToSticker(SubtitleSticker subtitleSticker) {
        if (subtitleSticker != null) {
            if (outlineWidth >= 0) {
                subtitleSticker.setFontOutlineSize(outlineWidth);
                if (!TextUtils.isEmpty(strokeColor)) {
                    subtitleSticker.setFontOutlineColor(strokeColor);
                }
            }
        }
    }

    /**
     * Reapplies both the current color and the current width to every target subtitle.
     */
    private void applyOutlineToAll() {
        applyStrokeForFilmStyle(subtitleView, idList, new FilmEditStyleListener() {
            @Override
            public void onStyleTextChildComplete(BaseSubtitleRelativeView main) {
                applyStrokeColor(strokeColor, main, subtitleSticker);
                applyStrokeWidth(outlineWidth, main, subtitleSticker);
            }
        });
    }

    /** A speech (Xunfei) subtitle's outline goes to each subtitle of ids; any other sticker's to its view. */
    @Override
    protected void applyStrokeForFilmStyle(SubtitleView subtitleView, List<Integer> ids, FilmEditStyleListener listener) {
        // A speech (Xunfei) sticker uses the base routine over ids. Any other sticker is styled
        // only if contentView is a BaseSubtitleRelativeView, and otherwise nothing happens.
        if (isXunfeiSticker) {
            super.applyStrokeForFilmStyle(subtitleView, ids, listener);
        } else if (contentView instanceof BaseSubtitleRelativeView) {
            applyFilmChildStyle((BaseSubtitleRelativeView) contentView, listener);
        }
    }

    /**
     * Slider path: applies the given dp width to each target view, and saves it through
     * applyStrokeWidth.
     */
    final void setOutlineSizeAll(final float size) {
        applyStrokeForFilmStyle(subtitleView, idList, new FilmEditStyleListener() {
            @Override
            public void onStyleTextChildComplete(BaseSubtitleRelativeView main) {
                applyStrokeWidth(size, main, subtitleSticker);
            }
        });
    }

    /**
     * Palette path: applies the color to each target view, and saves it through applyStrokeColor.
     */
    final void setOutlineColorAll(final String strokeColor) {
        applyStrokeForFilmStyle(subtitleView, idList, new FilmEditStyleListener() {
            @Override
            public void onStyleTextChildComplete(BaseSubtitleRelativeView main) {
                applyStrokeColor(strokeColor, main, subtitleSticker);
            }
        });
    }

    private void init() {
        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorRecyclerView.setLayoutManager(manager);
        colorAdapter = new ColorAdapter(colorBeans);
        colorRecyclerView.setAdapter(colorAdapter);
        colorAdapter.setOnItemActionListener(new ColorAdapter.OnItemActionListener() {
            @Override
            public void onItemSelect(int position, WordartBean.ColorBean colorBean) {
                // Picking the last palette entry disables the thickness slider, and any other pick
                // enables it. The picked color is applied immediately in either case.
                if (position == colorBeans.size() - 1) {
                    seekBarView.setSeekBarEnable(false);
                } else {
                    seekBarView.setSeekBarEnable(true);
                }
                setOutlineColorAll(colorBean.getPrimaryColor());
            }
        });
        // The child stays deselected while this panel is open. onDestroy selects it again.
        if (subtitleView != null) {
            subtitleView.setChildSelected(baseChildView, false);//取消选中
        }
    }


    private void initData() {
        // If parsing fails or returns null, colorBeans is left unset and the palette has no
        // entries to build from.
        if (TextUtils.isEmpty(fontColorJson)) {
            fontColorJson = ResourceUtil.readAssetText("font_color.json");
        }
        try {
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
     * Clears every palette flag. Callers must notify the adapter themselves.
     */
    public void clearColorSelection() {
        if (colorBeans != null) {
            for (WordartBean.ColorBean colorBean : colorBeans) {
                colorBean.setSelected(false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when shown again under the subtitle content editor does the panel resync with the
        // sticker.
        if ("FragmentSubtitleViewEdit".equals(callerTag)) {
            if (!hidden) {
                Logger2.e("mtest", "字描边 字幕内容编辑  设置选中态");
                refreshSelection();
            }
        }
    }

    /**
     * Rereads the sticker's outline and reselects the matching palette entry. Unlike
     * onViewCreated, it only moves the slider when a match is found.
     */
    private void refreshSelection() {
        if (subtitleSticker != null) {
            outlineColor = subtitleSticker.getFontOutlineColor();
            outlineSize = subtitleSticker.getFontOutlineSize();
        }

        int finSelectIndex = -1;
        if (!TextUtils.isEmpty(outlineColor)) {
            strokeColor = outlineColor;
            // Flags are cleared item by item up to the match. If nothing matches, every flag ends
            // up cleared. An empty color skips the loop and leaves the flags unchanged.
            for (int i = 0; i < colorBeans.size(); i++) {
                String color = colorBeans.get(i).getPrimaryColor();
                colorBeans.get(i).setSelected(false);
                if (outlineColor.equalsIgnoreCase(color)) {
                    clearColorSelection();
                    colorBeans.get(i).setSelected(true);
                    colorAdapter.notifyDataSetChanged();
                    colorRecyclerView.scrollToPosition(i);
                    finSelectIndex = i;
                    selectedIndex = i;
                    break;
                }
            }
        }

        // The size is handled as in onViewCreated: clamp to 10, truncate to an int, and use
        // progress 0 when it is negative.
        if (finSelectIndex >= 0) {
            if (outlineSize >= 0) {
                if (outlineSize > maxOutlineSize) {
                    outlineSize = maxOutlineSize;
                }
                outlineWidth = (int) outlineSize;
                seekBarView.setSeekBarProgress((int) outlineSize);
            } else {
                seekBarView.setSeekBarProgress(0);
            }
        } else {
            // With no match, only the list is redrawn so that the cleared flags show. This is
            // skipped if the adapter was never built.
            if (colorAdapter == null) {
                return;
            }
            colorAdapter.notifyDataSetChanged();
        }

    }
}
