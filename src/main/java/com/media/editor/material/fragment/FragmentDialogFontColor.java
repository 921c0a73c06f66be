/*
 * A dialog fragment for picking a subtitle's font color from a palette read from a JSON asset, and
 * its text transparency with a seek bar. Changes are previewed on the layered text views of the
 * bound subtitle. One of the bind methods must run before onViewCreated, since the view setup
 * reads the color, alpha and shadow values it stores in fields. In the preview the top child of a
 * RelativeLayout is the fill text, the one below it follows the same alpha, and the third from the
 * top is the shadow. On destroy the chosen color and alpha are written back to the sticker if
 * isChanged is set, and an update is then sent to the subtitles in idList.
 */
package com.media.editor.material.fragment;

import android.graphics.Color;
import android.os.Bundle;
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
import com.media.editor.material.color.AlphaHexConverter;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.helper.FocusLevelSeekHelper;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.material.view.BaseSubtitleTextView;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;

import java.util.ArrayList;
import java.util.List;

public class FragmentDialogFontColor extends FontEditBaseDialogFragment {
    private final String TAG = "FragmentDialogFontColor";
    private RelativeLayout titleLayout;
    private RecyclerView colorList;
    private GridView colorGrid;
    private SeekBar seekBar;
    private RelativeLayout containerLayout;

    private boolean showTitle = true;
    private EditTitleBarHolder titleBar;
    private FocusLevelSeekHelper transparencyBar;
    ColorAdapter colorAdapter;
    List<WordartBean.ColorBean> colorBeans;
    String fontColor;// font color of the sticker when it was bound
    String selectedColor;// color currently applied
    /**
     * A value outside 0..1, such as the -1 default the bind methods use when nothing was read,
     * makes onViewCreated start the seek bar at 100.
     */
    float stickerAlpha;// font alpha of the sticker when it was bound
    /**
     * Set by setAlphaProgress, and scaled into the shadow alpha by applyShadow; saveToSticker
     * writes it back only when it lies in 0..1.
     */
    float currentAlpha;
    View contentView;
    private SubtitleView subtitleView;
    SubtitleSticker subtitleSticker;
    private SubtitleView.BaseChildView baseChildView;

    /**
     * Outline and shadow parameters of the bound sticker.
     */
    private float outlineSize;
    private String outlineColor;
    private float shadowAlpha;
    private float shadowRadius;
    private String shadowColor;
    private float projectionX;
    private float projectionY;
    /**
     * Set by bindFontParams: true only when the child view's sticker is an XunfeiSubtitleSticker.
     */
    boolean xunfeiSticker = false;
    /**
     * Static, so the asset text read once is shared by every instance of this dialog in the
     * process.
     */
    private static String fontColorJson;
    private List<String> fontColors;
    /**
     * Alpha is progress / (progressMax - progressMin), so progress 40 gives 0.4.
     */
    int progressMin = 0; // lower bound of the transparency seek bar
    int progressMax = 100;// upper bound of the transparency seek bar
    private final int stepSize = 1;
    private int baseOffset = 0;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_font_color_layout;
    }

    /**
     * Applies the color to the top text layer; an empty color falls back to the layer's fill color.
     */
    void applyFontColor(String color, View showView) {
        // Returns without change unless showView is a non-empty RelativeLayout whose first child
        // is a TextView.
        if (!isColorTextView(showView)) {
            return;
        }
        RelativeLayout relativeLayout = (RelativeLayout) showView;
        BaseSubtitleTextView subtitleTextView = (BaseSubtitleTextView) relativeLayout.getChildAt(relativeLayout.getChildCount() - 1);

        try {
            // If both the argument and the layer's fill color are empty, nothing is applied and
            // selectedColor keeps its earlier value.
            if (TextUtils.isEmpty(color)) {
                color = subtitleTextView.getFillColor();
                if (TextUtils.isEmpty(color)) {
                    return;
                }
            }
            // Color.parseColor throws on a malformed string, and because selectedColor is assigned
            // after the parse, a bad color never becomes the selection.
            subtitleTextView.setTextColor(Color.parseColor(color));
            this.selectedColor = color;
            // selectedColor is the value saveToSticker later writes into the sticker.
            subtitleTextView.setFillColor(selectedColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static FragmentDialogFontColor newInstance() {

        // The arguments bundle stays empty; all state comes from the bind methods and
        // setShowTitle.
        Bundle args = new Bundle();
        FragmentDialogFontColor fragment = new FragmentDialogFontColor();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (!keepEditState)
            Fragment_Edit.setControlsVisible(false);
        // The player's progress bars are hidden while this dialog is shown.
        PlayerLayoutControler.getInstance().setPlayerProgressBarsState(false);
        // initData must run before init, because init builds the adapter from the colorBeans list
        // that initData fills.
        initData();
        titleLayout = view.findViewById(R.id.rlTitle);
        seekBar = view.findViewById(R.id.seekBar);
        colorList = view.findViewById(R.id.rvColor);
        colorGrid = view.findViewById(R.id.gvColor);
        containerLayout = view.findViewById(R.id.rlContainer);
        titleBar = new EditTitleBarHolder(view);
        titleBar.setTitle(ResourceUtil.getStringResource(R.string.color));
        transparencyBar = new FocusLevelSeekHelper(view);
        transparencyBar.setTransparencyText(ResourceUtil.getStringResource(R.string.transparency));
        init();
        setEditing(true);
        titleBar.getCancelView().setOnClickListener(new FontColorDialogCancelClick(this));
        titleBar.getConfirmView().setOnClickListener(new FontColorDialogConfirmClick(this));
        // Seeds the seek bar from the bound alpha: 0.5 gives progress (int)(0.5 * 100) = 50.
        if (stickerAlpha >= 0 && stickerAlpha <= 1) {
            currentAlpha = stickerAlpha;
            int progress = (int) (stickerAlpha * (progressMax - progressMin));
            seekBar.setProgress(progress);
        } else {
            // An unknown or out-of-range alpha starts fully opaque.
            seekBar.setProgress(100);
        }
        transparencyBar.applyProgress(seekBar.getProgress());// show the initial transparency
        // Also sets currentAlpha from the seek bar, so with a default alpha of -1 currentAlpha
        // becomes 1.0.
        setAlphaProgress(seekBar.getProgress(), contentView);
        selectedColor();// mark the initial color in the list
        transparencyBar.setSeekBarOnChangeListener(new SlideHintListener(this));
        // With the title hidden, the container is aligned to the parent's top so it takes the
        // title bar's space.
        if (!showTitle) {
            titleLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
            param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            containerLayout.setLayoutParams(param);
        }

    }

    @Override
    public void onDestroy() {
        // Order: restore the subtitle control view, notify the dismiss listener, save into the
        // sticker if changed, then dispatch the group update, which runs whether or not anything
        // changed.
        super.onDestroy();
        if (subtitleView != null) {
            // Paired with the false call in init.
            subtitleView.updateControlView(baseChildView, true);
        }
        if (getOnDismissListener() !=null){
            getOnDismissListener().onDismiss(this.getDialog());
        }
        if (isChanged) {
            saveToSticker();// write the chosen values back to the sticker
        }
        dispatchSubtitleUpdate();
    }

    private void saveToSticker() {
        // An empty selectedColor or an alpha outside 0..1 leaves the sticker's existing value
        // untouched.
        if (subtitleSticker != null) {
            if (!TextUtils.isEmpty(selectedColor)) {
                subtitleSticker.setFontColor(selectedColor);
            }
            if (currentAlpha >= 0 && currentAlpha <= 1) {
                subtitleSticker.setFontAlpha(currentAlpha);
            }
        }
    }

    private void dispatchSubtitleUpdate() {
        // Hands idList to the inherited applyToSticker with a runnable that rebuilds the subtitle
        // effect source and refreshes the subtitles without the flag set.
        applyToSticker(subtitleView, idList,new Runnable() {
            @Override
            public void run() {
                subtitleView.updateSubtitleFxSource();
                subtitleView.refreshSubtitles(false);
            }
        });
    }

    private boolean isColorTextView(View showView) {
        // True only for a RelativeLayout with at least one child whose first child is a TextView;
        // the callers rely on this before casting children to BaseSubtitleTextView.
        if (showView == null) return false;
        if (!(showView instanceof RelativeLayout)) {
            return false;
        }
        RelativeLayout relativeLayout = (RelativeLayout) showView;
        if (relativeLayout.getChildCount() <= 0) {
            return false;
        }
        View childView = relativeLayout.getChildAt(0);
        if (!(childView instanceof TextView)) {
            return false;
        }
        return true;
    }

    /**
     * Copies the current alpha to the second text layer from the top.
     */
    private void applyAlphaToChild(View showView) {
        if (showView == null) return;
        RelativeLayout relativeLayout = (RelativeLayout) showView;
        // getChildAt returns null for an out-of-range index, so with fewer than two children
        // nothing is changed.
        BaseSubtitleTextView subtitleTextView = (BaseSubtitleTextView) relativeLayout.getChildAt(relativeLayout.getChildCount() - 2);
        if (subtitleTextView != null) {
            subtitleTextView.setAlpha(currentAlpha);
        }
    }

    /**
     * Redraws the shadow layer with its color scaled by the current alpha and the shadow alpha.
     */
    private void applyShadow(View showView) {
        if (showView == null) return;
        RelativeLayout relativeLayout = (RelativeLayout) showView;
        // Third layer from the top; with fewer than three children getChildAt returns null and the
        // method returns.
        BaseSubtitleTextView subtitleTextView = (BaseSubtitleTextView) relativeLayout.getChildAt(relativeLayout.getChildCount() - 3);
        if (subtitleTextView == null) return;
        float shadowSize = shadowRadius;
        float offsetX = subtitleTextView.getOffsetX();
        float offsetY = subtitleTextView.getOffsetY();
        // A shadow alpha outside 0..1, such as the -1 default, gives a shadow alpha of 0, which
        // makes the shadow fully transparent.
        float realAlpha = 0;
        if (shadowAlpha >= 0 && shadowAlpha <= 1) {
            realAlpha = shadowAlpha;
        }
        // Local variable that hides the field of the same name. Example: currentAlpha 0.5 and
        // shadowAlpha 0.8 give (int)(0.5 * 0.8 * 255) = 102, converted to hex.
        String shadowAlpha = AlphaHexConverter.toHexString((int) (currentAlpha*realAlpha*255));
        // A full alpha is capped at FE.
        if ("FF".equalsIgnoreCase(shadowAlpha) ) {
            shadowAlpha = "FE";
        }
        String color = shadowColor;
        try {
            if (!TextUtils.isEmpty(color)) {
                // Replaces the part after the first character with the new alpha in front of the
                // stored digits. For example, "#000000" with alpha "66" becomes "#66000000". This
                // assumes shadowColor starts with '#'.
                color = "#" + shadowAlpha + color.substring(1);
                // The layer's own text is made transparent, so only its shadow shows.
                subtitleTextView.setTextColor(Color.parseColor("#00FFFFFF"));
                // Android removes the shadow layer when the radius is 0, so the layer's text
                // itself is drawn in the alpha-scaled shadow color instead.
                if (shadowSize == 0) {
                    subtitleTextView.setTextColor(Color.parseColor(color));
                    subtitleTextView.setShadowLayer(0, offsetX,offsetY, Color.parseColor(shadowColor));
                } else {
                    // With a radius, the text stays transparent and a blurred shadow in the scaled
                    // color is drawn at the layer's offsets.
                    subtitleTextView.setShadowLayer(shadowSize, offsetX, offsetY, Color.parseColor(color));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales a progress value to 0..255 for the given maximum; values outside 0..255 give 0.
     */
    private int scaleProgress(int progress,int maxProgress) {
        // Example: progress 50 with maxProgress 100 gives (int)(2.55 * 50) = 127.
        if (progress < 0 || progress > 255) return 0;
        return (int) (255f / maxProgress * progress);
    }

    /**
     * Applies a font color to the edited subtitle and to each subtitle of the group.
     *
     * @param color color string such as #RRGGBB
     */
    final void setFontColorAll(final String color) {
        // Previews on the bound content view first, then passes the color to the inherited
        // applyToSticker for the subtitles in idList.
        applyFontColor(color, contentView);
        applyToSticker(subtitleView, idList, new ScheduleRefreshRunnable(this,color));
    }

    /**
     * Sets the text alpha from a progress value and updates the layers below it.
     *
     * @param progress value in 0..100
     */
    final void setAlphaProgress(int progress,View showView) {
        // Only 0..100 is accepted, matching the default progressMin and progressMax.
        if (progress < 0 || progress > 100) {
            return;
        }
        if (!isColorTextView(showView)) {
            return;
        }
        RelativeLayout relativeLayout = (RelativeLayout) showView;
        BaseSubtitleTextView subtitleTextView = (BaseSubtitleTextView) relativeLayout.getChildAt(relativeLayout.getChildCount() - 1);
        float alphaValue;
        try {
            // Progress 40 gives 0.4. setFillAlpha stores it with the fill layer as well as the
            // view alpha.
            alphaValue = progress*1f / (progressMax - progressMin);
            subtitleTextView.setAlpha(alphaValue);
            currentAlpha = alphaValue;
            subtitleTextView.setFillAlpha(currentAlpha);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The second layer takes currentAlpha directly, while the shadow multiplies it by the
        // bound shadow alpha.
        applyAlphaToChild(showView);
        applyShadow(showView);
    }

    /**
     * Sets up the horizontal color list.
     */
    private void init() {
        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorList.setLayoutManager(manager);
        // The adapter shares the colorBeans list, so the selected flags set in selectedColor and
        // clearSelection show after a notify.
        colorAdapter = new ColorAdapter(colorBeans);
        colorList.setAdapter(colorAdapter);
        colorAdapter.setOnColorSelectListener(new FrameSlideListener(this));
        // Paired with the true call in onDestroy.
        if (subtitleView != null) {
            subtitleView.updateControlView(baseChildView,false);
        }
    }

    /**
     * Loads the font color palette from font_color.json.
     */
    private void initData() {
        // The asset is read only while the static cache is empty.
        if (TextUtils.isEmpty(fontColorJson)) {
            fontColorJson = ResourceUtil.readAssetText("font_color.json");
        }
        try {
            // If parsing fails or the bean lacks colors, the exception is only printed and
            // colorBeans may stay null. Otherwise each palette string becomes a ColorBean with
            // only its primary color set.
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
     * Applies the alpha progress to each subtitle of the group.
     *
     * @param progress seek bar progress
     */
    final void setShadowSize(final int progress) {
        // The progress is passed to the inherited applyToSticker for the subtitles in idList,
        // wrapped in a ShadowSizeRunnable.
        applyToSticker(subtitleView, idList,new ShadowSizeRunnable(this,progress));
    }

    public void bindSticker(FragmentDialogFontColor fragment, SubtitleView.BaseChildView baseChildView, BaseSticker baseSticker , SubtitleView subtitleView) {
        // The event is sent before the null checks, so it fires even when no binding happens.
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_color_click");
        // Returns without binding when baseChildView or fragment is null, or when the sticker is
        // not a SubtitleSticker. A null sticker still binds the defaults: null color, -1 for
        // alpha, sizes and projection alpha, and 0 for the offsets.
        if (baseChildView == null || fragment == null) return;
        String fontColor = null, fontOutlineColor = "", fontProjectionColor= "";
        float fontAlpha = -1, fontOutlineSize = -1, fontProjectionAlpha = -1 , fontProjectionWidth = -1, fontProjectionX = 0, fontProjectionY = 0;
        if (baseSticker != null) {
            if (!(baseSticker instanceof SubtitleSticker)) return;
            // The sticker is stored on this instance, while the values read from it go to fragment
            // through bindFontParams.
            subtitleSticker = (SubtitleSticker) baseSticker;
            // A getter that throws leaves its value and all later ones at their defaults.
            try {
                fontColor = ((SubtitleSticker) baseSticker).getFontColor();
                fontAlpha = ((SubtitleSticker) baseSticker).getFontAlpha();
                fontOutlineSize = ((SubtitleSticker) baseSticker).getFontOutlineSize();
                fontOutlineColor = ((SubtitleSticker) baseSticker).getFontOutlineColor();
                fontProjectionAlpha = ((SubtitleSticker) baseSticker).getFontProjectionAlpha();
                fontProjectionWidth = ((SubtitleSticker) baseSticker).getFontProjectionWidth();
                fontProjectionColor = ((SubtitleSticker) baseSticker).getFontProjectionColor();
                fontProjectionX = ((SubtitleSticker) baseSticker).getFontProjectionX();
                fontProjectionY = ((SubtitleSticker) baseSticker).getFontProjectionY();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fragment.bindFontParams(baseChildView, subtitleView, fontColor, fontAlpha, fontOutlineSize, fontOutlineColor,
                fontProjectionAlpha, fontProjectionWidth, fontProjectionColor, fontProjectionX, fontProjectionY);
    }

    public void bindSubtitleView(BaseSubtitleRelativeView baseChildView, BaseSticker baseSticker) {
        if (baseChildView == null || baseSticker == null) return;
        // Clears the inherited change flag so a fresh binding is not saved on destroy unless
        // edited again.
        isChanged = false;
        String fontColor = null, fontOutlineColor = "", fontShadowColor= "";
        float  fontAlpha = -1, fontOutlineSize = -1, fontShadowAlpha = -1 , fontShadowRadius = -1, fontShadowX = 0, fontShadowY = 0;
        if(baseSticker != null) {
            // The cast is outside the try, so a sticker that is not a SubtitleSticker throws here.
            subtitleSticker = (SubtitleSticker) baseSticker;
            try {
                fontColor = ((SubtitleSticker) baseSticker).getFontColor();
                fontAlpha = ((SubtitleSticker) baseSticker).getFontAlpha();
                fontOutlineSize = ((SubtitleSticker) baseSticker).getFontOutlineSize();
                fontOutlineColor = ((SubtitleSticker) baseSticker).getFontOutlineColor();
                fontShadowAlpha = ((SubtitleSticker) baseSticker).getFontProjectionAlpha();
                fontShadowRadius = ((SubtitleSticker) baseSticker).getFontProjectionWidth();
                fontShadowColor = ((SubtitleSticker) baseSticker).getFontProjectionColor();
                fontShadowX = ((SubtitleSticker) baseSticker).getFontProjectionX();
                fontShadowY = ((SubtitleSticker) baseSticker).getFontProjectionY();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Unlike bindFontParams, subtitleView and baseChildView keep their earlier values.
        contentView = baseChildView;
        this.fontColor = fontColor;
        stickerAlpha = fontAlpha;
        outlineSize = fontOutlineSize;
        outlineColor = fontOutlineColor;
        shadowAlpha = fontShadowAlpha;
        shadowRadius = fontShadowRadius;
        shadowColor = fontShadowColor;
        projectionX = fontShadowX;
        projectionY = fontShadowY;

        // Unlike bindFontParams, the bound color and alpha are previewed right away, and
        // applyFontColor also sets selectedColor.
        if (!TextUtils.isEmpty(fontColor)) {
            applyFontColor(fontColor,contentView);
        }

        if (stickerAlpha >= 0 && stickerAlpha <= 1) {
            // Example: alpha 0.75 gives progress 75, which setAlphaProgress turns back into 0.75.
            setAlphaProgress((int) (stickerAlpha *(progressMax - progressMin)),contentView);
        }

    }

    public void bindFontParams(SubtitleView.BaseChildView baseChildView,SubtitleView subtitleView, String fontColor, float stickerAlpha, float outlineSize,
                               String outlineColor, float shadowAlpha, float shadowRadius, String shadowColor,
                               float projectionX, float projectionY) {
        this.baseChildView = baseChildView;
        // contentView keeps its earlier value when baseChildView is null.
        if (baseChildView != null) {
            contentView = baseChildView.getViewContent();
        }
        if (baseChildView != null) {
            BaseSticker baseSticker = baseChildView.getBaseSticker();
            if (baseSticker !=null && baseSticker instanceof XunfeiSubtitleSticker) {
                xunfeiSticker = true;
            } else {
                xunfeiSticker = false;
            }
        } else {
            xunfeiSticker = false;
        }
        // Only stores the values; nothing is drawn until onViewCreated applies them.
        this.subtitleView = subtitleView;
        this.fontColor = fontColor;
        this.stickerAlpha = stickerAlpha;
        this.outlineSize = outlineSize;
        this.outlineColor = outlineColor;
        this.shadowAlpha = shadowAlpha;
        this.shadowRadius = shadowRadius;
        this.shadowColor = shadowColor;
        this.projectionX = projectionX;
        this.projectionY = projectionY;
    }

    /**
     * Marks the sticker's initial font color as selected in the list.
     */
    private void selectedColor() {
        if (!TextUtils.isEmpty(fontColor)) {
            // selectedColor is seeded with the bound color even when the palette has no match, so
            // saveToSticker writes it back unchanged.
            selectedColor = fontColor;
            for (int i = 0; i < colorBeans.size(); i++) {
                String color = colorBeans.get(i).getPrimaryColor();
                // Case-insensitive match; only the first matching entry is marked and scrolled to,
                // and without a match the earlier flags stay as they were.
                if (fontColor.equalsIgnoreCase(color)) {
                    clearSelection();
                    colorBeans.get(i).setSelected(true);
                    colorAdapter.notifyDataSetChanged();
                    colorList.scrollToPosition(i);
                    break;
                }
            }
        }
    }

    /**
     * Null-safe, and it does not notify the adapter; selectedColor notifies after setting the new
     * flag.
     */
    public void clearSelection() {
        if (colorBeans != null) {
            for (WordartBean.ColorBean colorBean : colorBeans) {
                colorBean.setSelected(false);

            }
        }
    }

    /**
     * Takes effect only if called before onViewCreated, which is the only place that reads the
     * flag.
     */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
