/*
 * Edits the outline (stroke) of a subtitle sticker from a dialog: a seek bar sets the stroke width
 * from 0 to 10, and a horizontal list of swatches, read from a bundled JSON asset, sets its color.
 * Before the dialog is shown, showForSticker with setOutlineState, or bindStickerView, must run to
 * record the target view, the sticker's stored width and color, and a shadow-based color.
 * onViewCreated then reads those fields to set the seek bar and mark the matching swatch. Previews
 * are drawn on the subtitle's child text views. On destroy the width and color are written back to
 * the sticker when isChanged is set, and the change is passed on through applyToSticker.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.adpter.ColorAdapter;
import com.media.editor.material.bean.FontColorBean;
import com.media.editor.material.bean.WordartBean;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.helper.FocusLevelSeekHelper;
import com.media.editor.material.color.AlphaHexConverter;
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

public class FragmentDialogFontOutline extends FontEditBaseDialogFragment {
    private final String TAG = FragmentDialogFontOutline.class.getSimpleName();
    private RelativeLayout titleLayout, containerLayout;
    private RecyclerView colorRecycler;
    private GridView colorGrid;
    List<WordartBean.ColorBean> colorBeans;
    private SeekBar seekBar;
    private int minSize = 0;
    /**
     * Upper bound for the outline width and also the seek bar maximum, so one progress step equals
     * one width unit before density scaling.
     */
    private int maxOutlineSize = 10;
    private final int defaultOutlineSize = 2;
    /**
     * outlineWidth is the last width applied to the view and later saved to the sticker;
     * outlineSize is the width read from the sticker, and it is -1 when none was read.
     */
    float outlineWidth, outlineSize;
    private EditTitleBarHolder titleBar;
    private FocusLevelSeekHelper thicknessPanel;

    private TextView titleView;
    SubtitleSticker subtitleSticker;
    ColorAdapter colorAdapter;
    private SubtitleView.BaseChildView baseChildView;
    private SubtitleView subtitleView;
    View contentView;
    /**
     * ARGB color in the form "#AARRGGBB", used for the shadow layer and for the shadow text. It is
     * rebuilt from the shadow color when one exists, otherwise this default stays.
     */
    private String outlineColorHex = "#feffffff";
    /**
     * Position of the swatch that matches the sticker's stored color, or -1 when no swatch
     * matched.
     */
    int selectedIndex = -1;
    private boolean titleVisible = true;
    /**
     * outlineColor holds the color last applied to the view and saved to the sticker;
     * selectedColor holds the color read from the sticker at bind time.
     */
    String outlineColor;
    String selectedColor;
    /**
     * Shadow blur read from the subtitle view; zero means the shadow text is painted in
     * outlineColorHex instead of as a blurred shadow.
     */
    private float shadowRadius;
    private float density = ScreenUtil.getDensity(MediaApplication.getContext());
    /**
     * Static, so the asset is read once and shared by later instances while the cached text is
     * non-empty.
     */
    private static String fontColorJson;
    private List<String> fontColors;
    boolean isXunfeiSticker = false;

    /**
     * Logs the click, then stops on a null child view or dialog, or on a sticker that is not a
     * SubtitleSticker. A null sticker still passes through with color null and size -1. The
     * sticker is kept on this instance, while the state goes to the given dialog.
     */
    public void showForSticker(FragmentDialogFontOutline dialog, SubtitleView.BaseChildView baseChildView, BaseSticker mSticker, SubtitleView subtitleView) {
        EventTracker.onEvent(MediaApplication.getContext(),"qhme_subtitle_outline_click");
        if (baseChildView == null || dialog == null) {
            return;
        }

        String strokeColor = null;
        float strokeSize = -1;
        if (mSticker != null) {
            if (!(mSticker instanceof SubtitleSticker)) {
                return;
            }
            subtitleSticker = (SubtitleSticker) mSticker;
            // If either getter throws, the defaults of null color and -1 size remain.
            try {
                strokeColor = ((SubtitleSticker) mSticker).getFontOutlineColor();
                strokeSize = ((SubtitleSticker) mSticker).getFontOutlineSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog.setOutlineState(baseChildView, strokeColor, strokeSize, subtitleView);
    }

    /**
     * Uses child 0 of the content view, shows it and sets its stroke in pixels as width × density;
     * for example, width 2 at density 3 gives 6 px.
     */
    private void previewOutlineWidth(float width, View contentView) {
        if (contentView != null) {
            RelativeLayout rl = (RelativeLayout) contentView;
            BaseSubtitleTextView btstv = (BaseSubtitleTextView) rl.getChildAt(0);
            if (btstv != null) {
                btstv.setVisibility(View.VISIBLE);
                TextPaint paint = btstv.getPaint();
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeWidth(width * density);
                btstv.invalidate();
            }
        }
    }

    /**
     * Works like setOutlineState but takes the edit view directly, resets isChanged, and at once
     * applies the stored color and size. A negative size, meaning no stroke was read, is applied
     * as 0, which hides the stroke child.
     */
    public void bindStickerView(BaseSubtitleRelativeView baseEditView, BaseSticker mSticker) {
        if (baseEditView != null && mSticker != null) {
            isChanged = false;
            String strokeColor = null;
            float strokeSize = -1;
            if (mSticker != null) {
                subtitleSticker = (SubtitleSticker) mSticker;
                try {
                    strokeColor = ((SubtitleSticker) mSticker).getFontOutlineColor();
                    strokeSize = ((SubtitleSticker) mSticker).getFontOutlineSize();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Caps the stored size, so 14 becomes 10.
            if (strokeSize > maxOutlineSize) {
                strokeSize = 10;
            }
            this.contentView = baseEditView;
            this.outlineSize = strokeSize;
            this.selectedColor = strokeColor;
            previewOutlineWidth(strokeSize, baseEditView);
            // 描边色透明度 = 文字填充透明度 × 投影透明度
            float textFillAlpha = FragmentDialogFontProjection.getTextFillAlpha(baseEditView);
            float shadowAlpha = FragmentDialogFontProjection.getShadowAlpha(baseEditView);
            String shadowColor = FragmentDialogFontProjection.getShadowColor(baseEditView);
            shadowRadius = FragmentDialogFontProjection.getShadowWidth(baseEditView);
            // The cast truncates, so fill alpha 0.5 times shadow alpha 0.6 gives 76.5 × ... that
            // is 0.3 × 255 = 76.5, which becomes 76.
            String alphaHex = AlphaHexConverter.alphaToHex((int) (textFillAlpha * shadowAlpha * 255));
            // 完全不透明时改用 FE
            if ("FF".equalsIgnoreCase(alphaHex)) {
                alphaHex = "FE";
            }
            if (!TextUtils.isEmpty(shadowColor)) {
                // substring(1) drops the shadow color's leading '#', so the alpha hex lands in
                // front of its RGB digits; the shadow color is expected to be "#RRGGBB".
                outlineColorHex = "#" + alphaHex + shadowColor.substring(1);
            }
            if (!TextUtils.isEmpty(selectedColor)) {
                applyOutlineColor(selectedColor, baseEditView);
            }
            if (outlineSize >= 0) {
                applyOutlineSize(outlineSize, baseEditView);
            } else {
                applyOutlineSize(0, baseEditView);
            }
        }
    }

    /**
     * Records the target view and the stored values but previews only the width; color and size
     * are drawn later by the listeners or on bind. isXunfeiSticker becomes true only when the
     * child's sticker is a XunfeiSubtitleSticker.
     */
    public void setOutlineState(SubtitleView.BaseChildView baseChildView,String strokeColor, float strokeSize, SubtitleView subtitleView) {

        if (baseChildView != null) {
            BaseSticker sticker = baseChildView.getBaseSticker();
            if(sticker != null && sticker instanceof XunfeiSubtitleSticker){
                isXunfeiSticker = true;
            }else{
                isXunfeiSticker = false;
            }
        }else{
            isXunfeiSticker = false;
        }
        if(strokeSize > maxOutlineSize){
            strokeSize = 10;
        }

        this.baseChildView = baseChildView;
        if (this.baseChildView != null) {
            // With a null child view, contentView keeps whatever an earlier call stored.
            contentView = baseChildView.getViewContent();
        }
        this.subtitleView = subtitleView;
        this.outlineSize = strokeSize;
        this.selectedColor = strokeColor;
        previewOutlineWidth(strokeSize, contentView);
        // 描边色透明度 = 文字填充透明度 × 投影透明度
        float textFillAlpha = FragmentDialogFontProjection.getTextFillAlpha(contentView);
        float shadowAlpha = FragmentDialogFontProjection.getShadowAlpha(contentView);
        String shadowColor = FragmentDialogFontProjection.getShadowColor(contentView);
        shadowRadius = FragmentDialogFontProjection.getShadowWidth(contentView);
        // For example, fill alpha 1.0 and shadow alpha 1.0 give 255, which is the fully opaque
        // case replaced below.
        int fillAlpha = (int) (textFillAlpha * shadowAlpha * 255);
        String alphaHex = AlphaHexConverter.alphaToHex(fillAlpha);
        // 完全不透明时改用 FE
        if ("FF".equalsIgnoreCase(alphaHex)) {
            alphaHex = "FE";
        }
        if (!TextUtils.isEmpty(shadowColor)) {
            outlineColorHex = "#" + alphaHex + shadowColor.substring(1);
        }
    }

    /**
     * Requires a RelativeLayout with at least two children whose second-to-last child is a
     * TextView, because the stroke text is read from that slot.
     */
    private boolean isValidTextLayout(View contentView) {
        if (contentView == null) {
            return false;
        }
        if (!(contentView instanceof RelativeLayout)) {
            return false;
        }
        RelativeLayout viewgroup = (RelativeLayout) contentView;
        int childCount = viewgroup.getChildCount();
        if (childCount < 2) {
            return false;
        }
        View viewText = viewgroup.getChildAt(childCount - 2);
        if (!(viewText instanceof TextView)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the fill alpha of the last child, the fill text, so the stroke fades with it; it
     * falls back to 1.0 when there is no such view.
     */
    private float getFillAlpha(View contentView) {
        if (contentView == null || !(contentView instanceof RelativeLayout)) {
            return 1.0f;
        }
        RelativeLayout viewgroup = (RelativeLayout) contentView;
        BaseSubtitleTextView btvs = (BaseSubtitleTextView) viewgroup.getChildAt(viewgroup.getChildCount() - 1);
        if (btvs != null) {
            return btvs.getFillAlpha();
        }
        return 1.0f;
    }

    /**
     * Negative widths are clamped to 0. A width of 0 hides the stroke child, and any other width
     * shows it again. The paint gets width × density pixels, while the view stores the unscaled
     * width.
     */
    void applyOutlineSize(float width, View contentView) {
        if (!isValidTextLayout(contentView)) {
            return;
        }

        if (width < 0) {
            width = 0;
        }

        RelativeLayout viewgroup = (RelativeLayout) contentView;
        // 倒数第二个子 View 为描边文字
        BaseSubtitleTextView btvs = (BaseSubtitleTextView) viewgroup.getChildAt(viewgroup.getChildCount() - 2);
        if (btvs == null) {
            return;
        }

        TextPaint paint = btvs.getPaint();
        paint.setAntiAlias(true);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(ScreenUtil.getDensity(MediaApplication.getContext()) * width);
        if (width == 0) {
            btvs.setVisibility(View.GONE);
        } else if (btvs.getVisibility() == View.GONE) {
            btvs.setVisibility(View.VISIBLE);
        }
        btvs.invalidate();

        // The unscaled width is kept here so applyOutlineToSticker can save it.
        outlineWidth = width;
        btvs.setStrokeWidth(outlineWidth);
        // 倒数第三个子 View 为投影文字
        BaseSubtitleTextView btvs2 = (BaseSubtitleTextView) viewgroup.getChildAt(viewgroup.getChildCount() - 3);
        // With exactly two children, the index is -1, and ViewGroup.getChildAt then returns null,
        // so the method stops here.
        if (btvs2 == null) {
            return;
        }
        paint = btvs2.getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(width);
        // The shadow text is first made fully transparent so that only its shadow layer shows. It
        // is painted solid in outlineColorHex only when there is no blur radius.
        btvs2.setTextColor(Color.parseColor("#00FF0000"));
        if (shadowRadius == 0.0f) {
            btvs2.setTextColor(Color.parseColor(outlineColorHex));
        }
        btvs2.invalidate();

        btvs.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // paint now belongs to the shadow child. With radius 0, Paint.setShadowLayer removes the
        // shadow layer, so the solid color set above is what is seen.
        paint.setShadowLayer(shadowRadius * density, 0f, 0f, Color.parseColor(outlineColorHex));
    }

    /**
     * An empty color falls back to the color stored on the stroke child; if that is empty too,
     * nothing changes. Color.parseColor throws on a malformed string, and the catch only prints
     * it.
     */
    void applyOutlineColor(String color, View contentView) {
        if (!isValidTextLayout(contentView)) {
            return;
        }
        RelativeLayout viewgroup = (RelativeLayout) contentView;
        BaseSubtitleTextView btvs = (BaseSubtitleTextView) viewgroup.getChildAt(viewgroup.getChildCount() - 2);
        if (btvs == null) {
            return;
        }

        try {
            if (TextUtils.isEmpty(color)) {
                color = btvs.getStrokeColor();
                if (TextUtils.isEmpty(color)) {
                    return;
                }
            }
            outlineColor = color;
            btvs.setTextColor(Color.parseColor(outlineColor));
            btvs.setStrokeColor(outlineColor);
            btvs.setAlpha(getFillAlpha(contentView));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unselects every swatch so the caller can mark exactly one afterwards.
     */
    public void clearSelection() {
        if(colorBeans != null){
            for (WordartBean.ColorBean bean : colorBeans) {
                bean.setSelected(false);
            }
        }
    }

    /**
     * Saves the width whenever it is non-negative, but saves the color only when one was set, so
     * an empty outlineColor leaves the sticker's color as it was.
     */
    private void applyOutlineToSticker() {
        if (subtitleSticker != null) {
            if (outlineWidth >= 0) {
                subtitleSticker.setFontOutlineSize(outlineWidth);
                if (!TextUtils.isEmpty(outlineColor)) {
                    subtitleSticker.setFontOutlineColor(outlineColor);
                }
            }
        }
    }

    /**
     * Passes the group's ids and a listener bound to this fragment to the base class, so the other
     * subtitles in the group receive the change.
     */
    private void commitOutlineChange() {
        applyToSticker(subtitleView, idList, new FontOutlineStickerListener(this));
    }

    /**
     * Arguments stay empty; the dialog's state comes from setOutlineState or bindStickerView
     * instead.
     */
    public static FragmentDialogFontOutline newInstance() {
        Bundle args = new Bundle();
        FragmentDialogFontOutline fragment = new FragmentDialogFontOutline();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_font_outline_layout;
    }

    /**
     * It is read only in onViewCreated, so it must be set before the view is created.
     */
    public void setTitleVisible(boolean flag) {
        this.titleVisible = flag;
    }

    /**
     * Order matters here: the control view is restored, listeners are told of the dismiss, the
     * sticker is updated only when isChanged is set, and then the change is committed in every
     * case.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subtitleView != null) {
            subtitleView.updateControlView(baseChildView, true);
        }
        if (getOnDismissListener() != null) {
            getOnDismissListener().onDismiss(getDialog());
        }
        if (isChanged) {
            applyOutlineToSticker();
        }
        commitOutlineChange();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (!keepEditState) {
            Fragment_Edit.setControlsVisible(false);
        }
        PlayerLayoutControler.getInstance().setPlayerProgressBarsState(false);
        // initData must run before init, because init builds the adapter from colorBeans.
        initData();
        titleLayout = (RelativeLayout) view.findViewById(R.id.rlTitle);
        titleView = (TextView) view.findViewById(R.id.title);
        containerLayout = (RelativeLayout) view.findViewById(R.id.rlContainer);
        colorRecycler = (RecyclerView) view.findViewById(R.id.rvColor);
        colorGrid = (GridView) view.findViewById(R.id.gvColor);
        titleBar = new EditTitleBarHolder(view);
        titleBar.setTitle(ResourceUtil.getStringResource(R.string.outline));

        thicknessPanel = new FocusLevelSeekHelper(view);
        thicknessPanel.setTransparencyText(ResourceUtil.getStringResource(R.string.thickness));
        seekBar = thicknessPanel.getSeekBar();
        seekBar.setMax(maxOutlineSize);

        init();
        setEditing(true);
        titleBar.getCancelView().setOnClickListener(new ExpandUpdateListener(this));
        titleBar.getConfirmView().setOnClickListener(new ShrinkUpdateListener(this));

        // The width is capped and then truncated to whole steps, so 3.7 gives progress 3 and
        // outlineWidth 3, while -1 gives progress 0.
        if (outlineSize >= 0) {
            if (outlineSize > maxOutlineSize) {
                outlineSize = maxOutlineSize;
            }

            int progress = (int) outlineSize;
            outlineWidth = progress;
            seekBar.setProgress(progress);
        } else {
            seekBar.setProgress(0);
        }
        thicknessPanel.applyProgress(seekBar.getProgress());

        // The match ignores case, and the first match is selected and scrolled into view. With no
        // match, selectedIndex stays -1, but outlineColor still takes the stored color.
        if (TextUtils.isEmpty(selectedColor) == false) {
            outlineColor = selectedColor;
            for (int i = 0; i < colorBeans.size(); i++) {
                String hex = colorBeans.get(i).getPrimaryColor();
                if (selectedColor.equalsIgnoreCase(hex)) {
                    clearSelection();
                    colorBeans.get(i).setSelected(true);
                    colorAdapter.notifyDataSetChanged();
                    colorRecycler.scrollToPosition(i);
                    selectedIndex = i;
                    break;
                }
            }
        }

        // The listener is attached only after the initial progress is set, so the setProgress
        // above does not reach it.
        thicknessPanel.setSeekBarOnChangeListener(new SlideUpdateListener(this));
        // 隐藏标题栏时，内容区置顶
        if (!titleVisible) {
            titleLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            containerLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Width changes are shown on the edited subtitle and on each subtitle of the group.
     */
    final void setOutlineSize(float width) {
        applyOutlineSize(width, contentView);
        applyToSticker(subtitleView, idList, new ResetUpdateListener(this, width));
    }

    /**
     * Color changes are shown on the edited subtitle and on each subtitle of the group.
     */
    final void setOutlineColor(String color) {
        applyOutlineColor(color, contentView);
        applyToSticker(subtitleView, idList, new SlideResources(this, color));
    }

    /**
     * The colorBeans list is shown as a horizontal strip. The updateControlView call with false
     * here pairs with the call using true in onDestroy.
     */
    private void init() {
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorRecycler.setLayoutManager(layoutManager);
        colorAdapter = new ColorAdapter(colorBeans);
        colorRecycler.setAdapter(colorAdapter);
        colorAdapter.setOnColorSelectListener(new SlideDownUpdateListener(this));
        if (subtitleView != null) {
            subtitleView.updateControlView(baseChildView, false);
        }
    }

    /**
     * Builds one unselected ColorBean per color string in the JSON. If parsing fails, the
     * exception is printed and colorBeans is left unassigned.
     */
    private void initData() {
        if (TextUtils.isEmpty(fontColorJson)) {
            fontColorJson = ResourceUtil.readAssetText("font_color.json");
        }
        try {
            FontColorBean root = JsonUtil.parseObject(fontColorJson, FontColorBean.class);
            if (root != null) {
                fontColors = root.getFontColors();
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
}
