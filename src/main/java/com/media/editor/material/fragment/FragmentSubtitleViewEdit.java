/*
 * Runs a full-screen text editor for one subtitle sticker: the sticker's content view is lifted
 * out of the preview into this fragment's container, an input field is bound to the chosen text
 * layer or row through SubtitleTextUpdater, and style panels for typeface, color, outline,
 * projection, art style and background are swapped into a bottom container by BottomPanelHelper.
 * init() snapshots the sticker into backupSticker. onDestroy hands the content view back and
 * either restores that snapshot or clears the sticker selection. Layout heights come from screen,
 * navigation-bar and keyboard heights, and a global layout listener watches for the keyboard.
 * setTargets must run before the view is created, because setupViews and init read the child view
 * and sticker it stores.
 */
package com.media.editor.material.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.MemoryFile;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.UiMessages;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.material.adpter.FontDialogPagerAdapter;
import com.media.editor.material.bean.SubtitleEditTypeEnum;
import com.media.editor.material.color.DrawableUtil;
import com.media.editor.material.helper.BottomPanelHelper;
import com.media.editor.material.helper.SubtitleTextUpdater;
import com.media.editor.material.helper.XfTranslateHelper;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.material.view.BaseSubtitleTextView;
import com.media.editor.material.view.ClearableEditText;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.util.KeyboardUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TextAutoSizer;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.ImageTextSubtitleSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.SubtitleOptionBar;
import com.media.editor.view.SubtitleView;
import com.media.editor.xunfei.speech.SpeechManager;

import common.MainThreadHandler;
import com.media.editor.eventbus.EventBusHelper;

import java.io.IOException;
import java.util.Vector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as a key listener with Fragment_Edit in onCreate and removed in onDestroy. Also
 * answers back presses through BackPressHandler.
 */
public class FragmentSubtitleViewEdit extends Fragment implements KeyEventListener, BackPressHandler {
    /**
     * Bundle key under which newInstance stores the edit type; onCreate reads it back.
     */
    private static final String KEY_EDIT_TYPE = "editType";

    /**
     * Sticker being edited. Panels and the input helper change it live, and restore() copies
     * backupSticker back into it unless clearOnDestroy is set.
     */
    SubtitleSticker sticker;
    private View bottomView;
    FrameLayout bottomContainer;
    RelativeLayout containerLayout;
    private Context context;
    RelativeLayout editBar;
    TextView dashedTextView;
    /**
     * Set through setPreviewBitmap before the view exists. When non-null, onViewCreated runs
     * BlurBitmapTask on the main thread.
     */
    Bitmap previewBitmap;
    private View view;
    private RelativeLayout viewContainer;
    ClearableEditText inputEdit;
    private TextView confirmButton;
    TextView confirmText;
    private TextView cancelButton;
    private TextView translateView;
    private TextView cancelText;
    private RelativeLayout lineLayout;
    private LinearLayout inputLayout;
    Fragment_Edit editFragment;
    /**
     * Content view taken from baseChildView and reparented into viewContainer while editing.
     * detachEditView hands it back to baseChildView in onDestroy.
     */
    BaseSubtitleRelativeView currentView;
    /**
     * Text layer whose text is loaded into inputEdit. refreshEditTarget picks it according to the
     * content view's edit type.
     */
    BaseSubtitleTextView currentTextView;
    boolean imageTextToVideo;
    ImageView bgImage;
    /**
     * Pixel heights filled in onViewCreated. updateLayoutHeights subtracts them to size the editor
     * area.
     */
    int screenHeight;
    int navigationBarHeight;
    int keyboardHeight;
    RelativeLayout rootLayout;
    private RelativeLayout hintLayout;
    /**
     * Added in onViewCreated. It is removed either by checkKeyboardHidden once the keyboard is
     * detected or in onDestroy.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private SubtitleView subtitleView;
    SubtitleView.BaseChildView baseChildView;
    /**
     * Height last requested for containerLayout by updateLayoutHeights; it may be zero or
     * negative, in which case animateEditorHeight ignores it.
     */
    int editorHeight;
    /**
     * Swaps style panels in and out of bottomContainer. closePanelSwitcher, by contrast, holds
     * this fragment itself in the host's container.
     */
    private BottomPanelHelper bottomPanelSwitcher;
    private FragmentFontProjection projectionFragment;
    private FragmentFontOutline outlineFragment;
    private FragmentFontColor colorFragment;
    private FragmentFontArtStyleMain artStyleFragment;
    private FragmentFontTypefaceMain typefaceFragment;
    private FragmentFontBackground backgroundFragment;
    /**
     * Created by bindToContainer. close() and OnKeyUp remove this fragment through it, so
     * bindToContainer must have run before either is used.
     */
    BottomPanelHelper closePanelSwitcher;
    XfTranslateHelper keyboardHelper;
    SubtitleTextUpdater inputHelper;
    SubtitleOptionBar editBarView;
    private FontDialogPagerAdapter styleAdapter;
    private ViewPager viewPager;
    PageStateLayout pageStateLayout;
    private TextView maxNumView;
    private TextView numView;
    /**
     * Pulse animator on the selected layer's dashed background. Only the most recently started one
     * is kept here.
     */
    private ValueAnimator dashAnimator;
    private int reservedFlag;
    /**
     * Pixel sizes converted from 10, 5 and 1 dp with the application context when the fragment is
     * constructed.
     */
    int paddingPx = ViewUtil.dip2px(MediaApplication.getContext(), 10.0f);
    int smallPaddingPx = ViewUtil.dip2px(MediaApplication.getContext(), 5.0f);
    int marginPx = ViewUtil.dip2px(MediaApplication.getContext(), 1.0f);
    private final String TAG = "FragmentSubtitleViewEdit";
    /**
     * A gap larger than this between the root height and the visible window frame counts as an
     * open keyboard.
     */
    final int keyboardThreshold = ScreenUtil.dpToPx(120.0f);
    /**
     * Static, so every instance shares it. -1 means no layer is chosen; onDestroy resets it to -1.
     * In NORMAL views it holds the view id of the selected text layer.
     */
    public static int selectedLayerId = -1;
    /**
     * True between onAttach and onDetach; static, so it reflects the last instance attached or
     * detached.
     */
    public static boolean attached;
    boolean initialized = false;
    /**
     * Selects a style panel in getCurrentFontFragment: 1 typeface, 3 color, 4 outline, 6
     * projection, and anything else gives no panel. enterTextMode moves it from 0 to 1.
     */
    int editMode = 0;
    /**
     * Row index within a FILM view. -1 means no explicit choice; the highlight and input binding
     * then treat it as row 0.
     */
    private int selectedIndex = -1;
    SubtitleEditCallback listener;
    /**
     * True when editType is empty or names SUBTITLE. In that case the option bar is hidden and the
     * 48 dp bar height is not subtracted from the editor area.
     */
    boolean isSubtitleType = true;
    private String editType;
    boolean keyboardShown = false;
    /**
     * Set by init. onResume posts ClearFirstFlagTask 100 ms later while it is still true.
     */
    boolean isFirst = true;
    /**
     * Screen height minus navigation bar minus 284 dp, in pixels, computed in onViewCreated.
     */
    int maxEditorHeight = 0;
    /**
     * When true, onDestroy clears the sticker controller selection instead of restoring the
     * snapshot (non image-text stickers only).
     */
    boolean clearOnDestroy = false;
    /**
     * Snapshot written by save() during init and read by restore() and applyStyleToView on
     * destroy.
     */
    private SubtitleSticker backupSticker = new SubtitleSticker();
    /**
     * Sticker text captured in setTargets. generateAudio synthesizes speech from this value rather
     * than from the live input.
     */
    String originalText;

    /**
     * While the keyboard is shown, the method only hides it and posts CloseKeyboardTask to run 400
     * ms later, then returns without removing the fragment. When no keyboard is shown, it removes
     * this fragment from the host container at once.
     */
    final void close() {
        if (KeyboardUtil.isKeyboardShown(getActivity())) {
            Log.d("mtest", "关闭软键盘");
            KeyboardUtil.hideKeyboard(this.inputEdit);
            MainThreadHandler.postDelayed(new CloseKeyboardTask(this), 400L);
            return;
        }
        this.closePanelSwitcher.removeFragment();
    }

    /**
     * Relies on SOFT_INPUT_ADJUST_RESIZE shrinking the visible frame. Example: root height 2000 px
     * and visible frame 1300 px give a gap of 700, which exceeds a threshold of 360 px (120 dp at
     * 3x), so the result is true.
     */
    final boolean isKeyboardVisible() {
        Rect rect = new Rect();
        this.rootLayout.getWindowVisibleDisplayFrame(rect);
        int i = rect.bottom - rect.top;
        return this.rootLayout.getHeight() - i > this.keyboardThreshold;
    }

    /**
     * Does nothing unless context, currentView and baseChildView are all set. The panel is created
     * once, reused on later calls, bound to the current child view and sticker, and then shown.
     */
    final void showTypefaceFragment() {
        if (this.context != null) {
            if (this.currentView != null) {
                if (this.typefaceFragment == null) {
                    this.typefaceFragment = FragmentFontTypefaceMain.newInstance();
                    this.typefaceFragment.setTitleVisible(false);
                }
                if (this.baseChildView != null) {
                    this.typefaceFragment.onTypefaceClick(this.typefaceFragment, this.baseChildView, this.sticker, this.subtitleView);
                    this.typefaceFragment.setHeight(192);
                    this.typefaceFragment.setBgColor("#1a1a1a");
                    this.typefaceFragment.setEditType(this.currentView.getType());
                    Fragment fragment = this.bottomPanelSwitcher.getFragment();
                    // The previous panel is hidden only when a different fragment occupies the
                    // container. Reopening the same panel skips the hide.
                    if (!(fragment == null || fragment == this.typefaceFragment)) {
                        this.bottomPanelSwitcher.hide(false);
                    }
                    this.bottomPanelSwitcher.setFragment(this.typefaceFragment);
                    this.bottomPanelSwitcher.show(false);
                }
            }
        }
    }

    /**
     * currentView must already be set, because its type is read here without a check. Otherwise
     * this follows the same lazy-create, bind, hide-other and show sequence as the typeface panel.
     */
    final void showColorFragment() {
        if (this.colorFragment == null) {
            this.colorFragment = FragmentFontColor.newInstance();
            this.colorFragment.setTitleVisible(false);
        }
        this.colorFragment.updateFromSticker(this.colorFragment, this.baseChildView, this.sticker, this.subtitleView);
        this.colorFragment.setHeight(192);
        this.colorFragment.setBgColor("#1a1a1a");
        this.colorFragment.setCallerTag(TAG);
        this.colorFragment.setEditType(this.currentView.getType());
        this.colorFragment.setEditing(true);
        Fragment fragment = this.bottomPanelSwitcher.getFragment();
        // Any other panel already in the container is hidden before this one takes its place.
        if (!(fragment == null || fragment == this.colorFragment)) {
            this.bottomPanelSwitcher.hide(false);
        }
        this.bottomPanelSwitcher.setFragment(this.colorFragment);
        this.bottomPanelSwitcher.show(false);
    }

    /**
     * Binds the outline panel to the current child view and sticker. It shares the bottom
     * container with the other panels, so only one panel is visible at a time.
     */
    final void showOutlineFragment() {
        if (this.outlineFragment == null) {
            this.outlineFragment = FragmentFontOutline.newInstance();
            this.outlineFragment.setTitleVisible(false);
        }
        this.outlineFragment.bindStickerOutline(this.outlineFragment, this.baseChildView, this.sticker, this.subtitleView);
        this.outlineFragment.setHeight(192);
        this.outlineFragment.setBgColor("#1a1a1a");
        this.outlineFragment.setCallerTag(TAG);
        this.outlineFragment.setEditType(this.currentView.getType());
        this.outlineFragment.setEditing(true);
        Fragment fragment = this.bottomPanelSwitcher.getFragment();
        if (!(fragment == null || fragment == this.outlineFragment)) {
            this.bottomPanelSwitcher.hide(false);
        }
        this.bottomPanelSwitcher.setFragment(this.outlineFragment);
        this.bottomPanelSwitcher.show(false);
    }

    /**
     * Binds the projection (shadow) panel to the current child view and sticker. Like the outline
     * panel, it needs currentView for the edit type.
     */
    final void showProjectionFragment() {
        if (this.projectionFragment == null) {
            this.projectionFragment = FragmentFontProjection.newInstance();
            this.projectionFragment.setTitleVisible(false);
        }
        this.projectionFragment.bindStickerProjection(this.projectionFragment, this.baseChildView, this.sticker, this.subtitleView);
        this.projectionFragment.setHeight(192);
        this.projectionFragment.setBgColor("#1a1a1a");
        this.projectionFragment.setCallerTag(TAG);
        this.projectionFragment.setEditType(this.currentView.getType());
        this.projectionFragment.setEditing(true);
        Fragment fragment = this.bottomPanelSwitcher.getFragment();
        if (!(fragment == null || fragment == this.projectionFragment)) {
            this.bottomPanelSwitcher.hide(false);
        }
        this.bottomPanelSwitcher.setFragment(this.projectionFragment);
        this.bottomPanelSwitcher.show(false);
    }

    /**
     * The panel is created even when baseChildView is null, but it is bound and shown only when
     * baseChildView is present.
     */
    final void showArtStyleFragment() {
        if (this.artStyleFragment == null) {
            this.artStyleFragment = FragmentFontArtStyleMain.newInstance();
            this.artStyleFragment.setTitleVisible(false);
        }
        if (this.baseChildView != null) {
            this.artStyleFragment.onStyleClick(this.artStyleFragment, this.baseChildView, this.sticker, this.subtitleView);
            this.artStyleFragment.setHeight(192);
            this.artStyleFragment.setBgColor("#1a1a1a");
            this.artStyleFragment.setEditType(this.currentView.getType());
            this.artStyleFragment.setEditing(true);
            Fragment fragment = this.bottomPanelSwitcher.getFragment();
            if (!(fragment == null || fragment == this.artStyleFragment)) {
                this.bottomPanelSwitcher.hide(false);
            }
            this.bottomPanelSwitcher.setFragment(this.artStyleFragment);
            this.bottomPanelSwitcher.show(false);
        }
    }

    /**
     * Binds the background panel to the current sticker and shows it in the shared bottom
     * container.
     */
    final void showBackgroundFragment() {
        if (this.backgroundFragment == null) {
            this.backgroundFragment = FragmentFontBackground.newInstance();
            this.backgroundFragment.setTitleVisible(false);
        }
        this.backgroundFragment.setData(this.backgroundFragment, this.baseChildView, this.sticker, this.subtitleView);
        this.backgroundFragment.setHeight(192);
        this.backgroundFragment.setBgColor("#1a1a1a");
        this.backgroundFragment.setCallerTag(TAG);
        this.backgroundFragment.setEditType(this.currentView.getType());
        this.backgroundFragment.setEditing(true);
        Fragment fragment = this.bottomPanelSwitcher.getFragment();
        if (!(fragment == null || fragment == this.backgroundFragment)) {
            this.bottomPanelSwitcher.hide(false);
        }
        this.bottomPanelSwitcher.setFragment(this.backgroundFragment);
        this.bottomPanelSwitcher.show(false);
    }

    // Once the soft keyboard is up, stop watching layout changes.
    final boolean checkKeyboardHidden() {
        // Returns the visibility so the calling layout listener can react to it.
        boolean isKeyboardVisible = isKeyboardVisible();
        if (isKeyboardVisible) {
            this.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
            // Because the listener was removed just above, this is reported only on the first
            // detection.
            KeyboardUtil.onKeyboardShown();
        }
        return isKeyboardVisible;
    }

    /**
     * Must run before any show* method, since those read bottomPanelSwitcher. PanelHideListener is
     * notified when a panel hides.
     */
    private void initBottomSwitcher() {
        this.bottomPanelSwitcher = new BottomPanelHelper(this).setContainerId(R.id.bottomContainer);
        this.bottomPanelSwitcher.setListener(new PanelHideListener(this));
    }

    private void checkViewType() {
        View view = this.view;
        if (view != null && !(view instanceof RelativeLayout)) {
        }
    }

    /**
     * Requires the views looked up in onViewCreated. Each listener receives this fragment and acts
     * on it.
     */
    private void bindClickListeners() {
        this.cancelText.setOnClickListener(new DismissClickListener(this));
        this.confirmText.setOnClickListener(new ConfirmClickListener(this));
        this.confirmButton.setOnClickListener(new PerformClickListener(this));
        this.translateView.setOnClickListener(new TranslateClickListener(this));
        this.inputEdit.setOnClickListener(new ResetTabClickListener(this));
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Reapplies backupSticker's typeface, color, projection, outline and background to the given
     * view. Panel fragments are created here only so their apply helpers can be used. The
     * art-style panel is not created; only its styleChanged flag is reset if it already exists.
     */
    private void applyStyleToView(BaseSubtitleRelativeView baseSubtitleRelativeView) {
        if (this.typefaceFragment == null) {
            this.typefaceFragment = FragmentFontTypefaceMain.newInstance();
        }
        this.typefaceFragment.applyTypeface(baseSubtitleRelativeView, this.backupSticker.getFontTypefacePath(), this.backupSticker.getFontId());
        if (this.colorFragment == null) {
            this.colorFragment = FragmentFontColor.newInstance();
        }
        this.colorFragment.bindSticker(baseSubtitleRelativeView, this.backupSticker);
        if (this.projectionFragment == null) {
            this.projectionFragment = FragmentFontProjection.newInstance();
        }
        this.projectionFragment.bindStickerToView(baseSubtitleRelativeView, this.backupSticker);
        if (this.outlineFragment == null) {
            this.outlineFragment = FragmentFontOutline.newInstance();
        }
        this.outlineFragment.applyViewOutline(baseSubtitleRelativeView, this.backupSticker);
        if (this.artStyleFragment != null) {
            this.artStyleFragment.styleChanged = false;
        }
        if (this.backgroundFragment == null) {
            this.backgroundFragment = FragmentFontBackground.newInstance();
        }
        this.backgroundFragment.restoreBackground(baseSubtitleRelativeView, this.backupSticker);
    }

    private void setupViews() {
        attachEditView();
    }

    /**
     * A fresh SubtitleTextUpdater is created on each call. The content view is removed from its
     * parent in the preview, and that parent is cast to RelativeLayout. For image-text stickers, a
     * white 12 dp text view with a dashed border and the sticker's text is shown in viewContainer
     * in place of the content view.
     */
    private void attachEditView() {
        this.inputHelper = new SubtitleTextUpdater();
        this.inputHelper.init();
        if (this.baseChildView != null) {
            this.currentView = (BaseSubtitleRelativeView) this.baseChildView.getViewContent();
            if (this.currentView != null) {
                ((RelativeLayout) this.currentView.getParent()).removeView(this.currentView);
                if (this.sticker instanceof ImageTextSubtitleSticker) {
                    this.dashedTextView = new TextView(this.context);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    int margin = this.marginPx;
                    layoutParams.rightMargin = margin;
                    layoutParams.leftMargin = margin;
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    this.dashedTextView.setTextColor(Color.WHITE);
                    this.dashedTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                    this.dashedTextView.setText(this.sticker.getText());
                    this.dashedTextView.setGravity(Gravity.CENTER);
                    int padding = this.paddingPx;
                    this.dashedTextView.setPadding(padding, padding, padding, padding);
                    this.dashedTextView.setBackground(MediaApplication.getContext().getResources().getDrawable(R.drawable.shape_dash_line_subtitle_editing));
                    this.viewContainer.addView(this.dashedTextView);
                } else {
                    this.viewContainer.addView(this.currentView);
                }
                // Centers the content view inside viewContainer. refreshEditTarget then runs and
                // binds the input to a layer.
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) this.currentView.getLayoutParams();
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.currentView.setLayoutParams(contentParams);
                refreshEditTarget();
                // For FILM views, the helper also receives the whole content view as its parent.
                if (BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(this.currentView.getType())) {
                    this.inputHelper.setParentView(this.currentView);
                }
            }
            if (this.subtitleView != null) {
                // onDestroyView makes the control view visible again.
                this.subtitleView.getControlActionView().setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * For non-FILM views, the method first makes selectedLayerId name an enabled layer. Example:
     * children with ids 0, 1, 2 where id 0 is disabled and nothing is selected; id 0 is skipped
     * and selectedLayerId becomes 1. It then picks currentTextView by type: NORMAL uses the
     * selected id, WORDART uses the child at the projection-layer index, and FILM uses that layer
     * inside the chosen row. Finally it loads that layer's text into the input and binds the
     * helper.
     */
    private void refreshEditTarget() {
        if (selectedLayerId == -1) {
            if (!BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(this.currentView.getType())) {
                int i = 0;
                while (true) {
                    if (i >= this.currentView.getChildCount()) {
                        break;
                    }
                    int id = this.currentView.getChildAt(i).getId();
                    BaseSubtitleTextView baseSubtitleTextView = (BaseSubtitleTextView) this.currentView.findViewById(id);
                    if (baseSubtitleTextView != null && baseSubtitleTextView.isEnabled()) {
                        selectedLayerId = id;
                        break;
                    }
                    i++;
                }
            }
        } else if (!BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(this.currentView.getType())) {
            // A layer that was selected earlier but is now disabled gives way to the first enabled
            // child. An id that resolves to nothing keeps the current selection.
            BaseSubtitleTextView selectedLayer = (BaseSubtitleTextView) this.currentView.findViewById(selectedLayerId);
            if (selectedLayer != null && !selectedLayer.isEnabled()) {
                int i2 = 0;
                while (true) {
                    if (i2 >= this.currentView.getChildCount()) {
                        break;
                    }
                    int childId = this.currentView.getChildAt(i2).getId();
                    BaseSubtitleTextView candidateLayer = (BaseSubtitleTextView) this.currentView.findViewById(childId);
                    if (candidateLayer != null && candidateLayer.isEnabled()) {
                        selectedLayerId = childId;
                        break;
                    }
                    i2++;
                }
            }
        }
        if (BaseSubtitleRelativeView.EditTypeEnum.NORMAL.getType().equals(this.currentView.getType())) {
            this.currentTextView = (BaseSubtitleTextView) this.currentView.findViewById(selectedLayerId);
            if (this.sticker != null) {
                int layerId = selectedLayerId;
                if (layerId == 0) {
                    this.sticker.getText();
                } else if (layerId == 1) {
                    this.sticker.getText2();
                } else if (layerId == 2) {
                    this.sticker.getText3();
                } else if (layerId == 3) {
                    this.sticker.getText4();
                } else if (layerId == 4) {
                    this.sticker.getText5();
                } else if (layerId == 5) {
                    this.sticker.getText6();
                }
            }
        } else if (BaseSubtitleRelativeView.EditTypeEnum.WORDART.getType().equals(this.currentView.getType())) {
            this.currentTextView = (BaseSubtitleTextView) this.currentView.getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
            if (this.sticker != null) {
                this.sticker.getText();
            }
        } else if (BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(this.currentView.getType())) {
            // With no row chosen, row 0 is edited and the translate button is shown.
            if (this.selectedIndex == -1) {
                LinearLayout rowContainer = (LinearLayout) this.currentView.getChildAt(0);
                if (rowContainer != null) {
                    this.currentTextView = (BaseSubtitleTextView) ((BaseSubtitleRelativeView) rowContainer.getChildAt(0)).getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
                    this.translateView.setVisibility(View.VISIBLE);
                }
            } else {
                LinearLayout rowContainer = (LinearLayout) this.currentView.getChildAt(0);
                if (rowContainer != null) {
                    this.currentTextView = (BaseSubtitleTextView) ((BaseSubtitleRelativeView) rowContainer.getChildAt(this.selectedIndex)).getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
                    int rowIndex = this.selectedIndex;
                    // Row 0 shows the translate button and row 1 hides it. Any other index leaves
                    // its visibility unchanged.
                    if (rowIndex == 0) {
                        this.translateView.setVisibility(View.VISIBLE);
                    } else if (rowIndex == 1) {
                        this.translateView.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (this.currentTextView != null) {
            // The watcher is cleared before the layer's text is loaded, so a watcher from an
            // earlier binding does not see this load.
            this.inputEdit.setTextWatcher(null);
            String currentText = this.currentTextView.getText().toString();
            this.inputEdit.setText(currentText);
            // Puts the cursor at the end of the loaded text, or at 0 when the text is empty.
            this.inputEdit.setSelection(TextUtils.isEmpty(currentText) ? 0 : currentText.length());
            Integer maxLength = null;
            // Tail titles get a fixed input length limit.
            if (this.baseChildView != null && this.baseChildView.getBaseSticker() != null && MediaStyle.tail == this.baseChildView.getBaseSticker().mediaStyle) {
                maxLength = Integer.valueOf(14);
            }
            if (BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(this.currentView.getType())) {
                LinearLayout rowContainer = (LinearLayout) this.currentView.getChildAt(0);
                if (rowContainer != null) {
                    int rowIndex = this.selectedIndex;
                    // An unset row index (-1) falls back to row 0, matching the highlighted row in
                    // updateChildEditing.
                    if (rowIndex == -1) {
                        rowIndex = 0;
                    }
                    BaseSubtitleRelativeView baseSubtitleRelativeView = (BaseSubtitleRelativeView) rowContainer.getChildAt(rowIndex);
                    // Image-text stickers are bound without a sticker object, both here and in the
                    // non-FILM branch below.
                    if (this.sticker instanceof ImageTextSubtitleSticker) {
                        this.inputHelper.bindEditViews(baseSubtitleRelativeView, this.currentTextView, (SubtitleSticker) null);
                    } else {
                        this.inputHelper.bindEditViews(baseSubtitleRelativeView, this.currentTextView, this.sticker);
                    }
                    this.inputHelper.setChildIndex(rowIndex);
                }
            } else if (this.sticker instanceof ImageTextSubtitleSticker) {
                this.inputHelper.bindEditViews(this.currentView, this.currentTextView, (SubtitleSticker) null);
            } else {
                this.inputHelper.bindEditViews(this.currentView, this.currentTextView, this.sticker);
            }
            this.inputHelper.bindEditText(this.inputEdit, maxLength, this.translateView);
            this.inputHelper.setBgView(this.lineLayout);
            this.inputHelper.bindCountViews(this.hintLayout, this.numView, this.maxNumView);
            // Counter and limit state are computed from the text just loaded, before the user
            // types.
            this.inputHelper.updateLengthLimit(currentText);
            if (this.sticker instanceof ImageTextSubtitleSticker) {
                CourseLogger.infoDefault("-210506p-FragmentSubtitleViewEdit-setViewToInputEdit-ImageTextSubtitleSticker-yes->");
            } else {
                CourseLogger.infoDefault("-210506p-FragmentSubtitleViewEdit-setViewToInputEdit-ImageTextSubtitleSticker-no->");
                // Receives the sticker index, or -1 when there is no sticker.
                this.inputHelper.resizeWordArt(this.sticker != null ? this.sticker.getIndex() : -1);
            }
        }
    }

    /**
     * Returns the content view from viewContainer to baseChildView. It is skipped when either is
     * missing, and the view is removed from its current parent first.
     */
    private void detachEditView() {
        if (!(this.baseChildView == null || this.currentView == null)) {
            if (this.currentView.getParent() != null) {
                ((RelativeLayout) this.currentView.getParent()).removeView(this.currentView);
            }
            this.baseChildView.setView(this.currentView);
        }
    }

    /**
     * editorHeight = screen − navigation bar − 44 dp − (48 dp unless subtitle type) − keyboard.
     * Example for a subtitle at 3x density: 2340 − 120 − 132 − 900 = 1188 px. The bottom container
     * is sized separately and always to 210 dp.
     */
    final void updateLayoutHeights() {
        int dipConvertPx = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 44.0f);
        this.editorHeight = this.screenHeight - this.navigationBarHeight;
        this.editorHeight -= dipConvertPx;
        this.editorHeight -= !this.isSubtitleType ? ScreenUtil.dipConvertPx(MediaApplication.getContext(), 48.0f) : 0;
        this.editorHeight -= this.keyboardHeight;
        animateEditorHeight(this.editorHeight);
        setBottomHeight(this.keyboardHeight);
    }

    /**
     * Runs after setupViews, because save() copies only when currentView is set. The snapshot is
     * therefore taken before the user edits anything, which lets restore() undo the session.
     */
    private void init() {
        this.inputEdit.setFocusable(true);
        this.inputEdit.setFocusableInTouchMode(true);
        this.inputEdit.requestFocus();
        this.bottomContainer.setVisibility(View.GONE);
        this.isFirst = true;
        updateChildEditing(true);
        save();
        this.keyboardHelper = new XfTranslateHelper();
        this.keyboardHelper.setCallback(new TranslateResultListener(this));
    }

    private void initData() {
        checkViewType();
    }

    /**
     * The edit type travels in the arguments bundle so onCreate can read it.
     */
    public static FragmentSubtitleViewEdit newInstance(String editType) {
        Bundle bundle = new Bundle();
        FragmentSubtitleViewEdit fragmentSubtitleView = new FragmentSubtitleViewEdit();
        bundle.putString(KEY_EDIT_TYPE, editType);
        fragmentSubtitleView.setArguments(bundle);
        return fragmentSubtitleView;
    }

    /**
     * Any running pulse is cancelled first, so only one view animates. On entry the selected layer
     * or row pulses and the other enabled ones get a static dashed border. On exit both the
     * background and the layer type are cleared.
     */
    private void updateChildEditing(boolean editing) {
        if (this.currentView != null) {
            if (this.dashAnimator != null) {
                this.dashAnimator.removeAllUpdateListeners();
                this.dashAnimator.cancel();
            }
            if (BaseSubtitleRelativeView.EditTypeEnum.NORMAL.getType().equals(this.currentView.getType())) {
                int childCount = this.currentView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    BaseSubtitleTextView baseSubtitleTextView = (BaseSubtitleTextView) this.currentView.getChildAt(i);
                    if (baseSubtitleTextView != null && baseSubtitleTextView.isEnabled()) {
                        if (editing) {
                            int id = baseSubtitleTextView.getId();
                            // A child with NO_ID never counts as the selected layer.
                            if (selectedLayerId != id || id == View.NO_ID) {
                                baseSubtitleTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                baseSubtitleTextView.setBackground(MediaApplication.getContext().getResources().getDrawable(R.drawable.shape_dash_line_subtitle_edit));
                            } else {
                                setViewEditing(baseSubtitleTextView, editing);
                            }
                        } else {
                            baseSubtitleTextView.setBackground(null);
                            baseSubtitleTextView.setLayerType(View.LAYER_TYPE_NONE, null);
                        }
                    }
                }
            } else if (BaseSubtitleRelativeView.EditTypeEnum.WORDART.getType().equals(this.currentView.getType())) {
                int width = this.currentView.getWidth();
                int height = this.currentView.getHeight();
                // The outline layout follows the content size but is capped at 1800 px wide.
                // Example: a 2000 × 300 view gives 1800 × 300, while a 1200 × 300 view gives 1200
                // × 300.
                if (width < 1800) {
                    ViewGroup.LayoutParams layoutParams = this.lineLayout.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    this.lineLayout.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = this.lineLayout.getLayoutParams();
                    layoutParams.width = 1800;
                    layoutParams.height = height;
                    this.lineLayout.setLayoutParams(layoutParams);
                }
                setViewEditing(this.lineLayout, editing);
            } else if (BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(this.currentView.getType())) {
                LinearLayout rowContainer = (LinearLayout) this.currentView.getChildAt(0);
                if (rowContainer != null) {
                    for (int i2 = 0; i2 < rowContainer.getChildCount(); i2++) {
                        // An unset index (-1) highlights row 0; every other row gets a static
                        // dashed border.
                        int rowIndex = this.selectedIndex;
                        if (rowIndex == -1) {
                            rowIndex = 0;
                        }
                        BaseSubtitleRelativeView baseSubtitleRelativeView = (BaseSubtitleRelativeView) rowContainer.getChildAt(i2);
                        if (editing) {
                            if (i2 == rowIndex) {
                                setViewEditing(baseSubtitleRelativeView, editing);
                            } else {
                                baseSubtitleRelativeView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                baseSubtitleRelativeView.setBackground(MediaApplication.getContext().getResources().getDrawable(R.drawable.shape_dash_line_subtitle_edit));
                            }
                        } else {
                            baseSubtitleRelativeView.setBackground(null);
                            baseSubtitleRelativeView.setLayerType(View.LAYER_TYPE_NONE, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * In-memory PCM buffer created on the first non-empty chunk, with a capacity of 1920000 bytes.
     */
    MemoryFile pcmFile;
    Vector<byte[]> audioChunks = new Vector<>();
    /**
     * Write offset into pcmFile, equal to the total number of bytes written so far.
     */
    public volatile long mTotalSize = 0;

    /**
     * Shows a progress dialog and starts the speech engine before synthesis. An empty output path
     * returns false right away. A non-zero result from synthesizeToUri shows an error message.
     * Both paths return false.
     */
    final boolean generateAudio() {
        EditorHelper.getInstance().showDialogInChildThread(getActivity());
        SpeechManager.getInstance().init(getContext(), new SpeechInitListener(this));
        String outputPath = SpeechManager.getInstance().getOutputPath(System.currentTimeMillis(), 0);
        if (outputPath.isEmpty()) {
            return false;
        } else {
            if (this.editFragment != null && this.editFragment.isImageTextToVideo()) {
                EventTracker.onEvent(getContext(), "qhme_videoGenerator_text_apply");
            }
            if (SpeechManager.getInstance().synthesizeToUri(this.originalText, outputPath, new SpeechSynthesisListener(this, outputPath)) != 0) {
                UiMessages.showMessage(getActivity(), "生成音频失败");
            }
            return false;
        }
    }

    // Appends synthesized PCM data to an in-memory buffer.
    final void writePcm(byte[] chunk) throws IOException {
        // Null or empty chunks are ignored. Example: two 3200-byte chunks are written at offsets 0
        // and 3200, leaving mTotalSize at 6400.
        if (chunk != null && chunk.length != 0) {
            if (this.pcmFile == null) {
                Log.e("MscSpeechLog_", "ffffffffff");
                String pcmPath = Environment.getExternalStorageDirectory() + "/1.pcm";
                this.pcmFile = new MemoryFile(pcmPath, 1920000);
                // Purging is turned off so the system keeps this memory while data is still being
                // appended.
                this.pcmFile.allowPurging(false);
            }
            this.pcmFile.writeBytes(chunk, 0, (int) this.mTotalSize, chunk.length);
            this.mTotalSize += (long) chunk.length;
        }
    }

    /**
     * Maps editMode to its panel. Example: 4 returns the outline panel, while 0, 2 and 5 return
     * null.
     */
    private Fragment getCurrentFontFragment() {
        int i = this.editMode;
        if (i != 0) {
            if (i == 1) {
                return this.typefaceFragment;
            }
            if (i == 3) {
                return this.colorFragment;
            }
            if (i != 4) {
                return i != 6 ? null : this.projectionFragment;
            }
            return this.outlineFragment;
        }
        return null;
    }

    /**
     * Applies only to image-text stickers. They get a final text watcher and a 1495-character
     * length filter, and the outline layout is hidden.
     */
    private void setupTextWatcher() {
        if (this.sticker instanceof ImageTextSubtitleSticker) {
            InputTextWatcher inputTextWatcher = new InputTextWatcher(this);
            this.inputEdit.setTextWatcherFinal(inputTextWatcher);
            this.inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1495)});
            this.lineLayout.setVisibility(View.GONE);
        }
    }

    public void setPreviewBitmap(Bitmap bitmap) {
        this.previewBitmap = bitmap;
    }

    /**
     * The sticker must be non-null, since its text is read here to fill originalText.
     */
    public void setTargets(Fragment_Edit fragment_Edit, SubtitleView.BaseChildView baseChildView2, SubtitleSticker subtitleSticker, SubtitleView subtitleView2) {
        this.editFragment = fragment_Edit;
        this.baseChildView = baseChildView2;
        this.sticker = subtitleSticker;
        this.originalText = subtitleSticker.getText();
        this.subtitleView = subtitleView2;
    }

    public void setListener(SubtitleEditCallback subtitleEditCallback) {
        this.listener = subtitleEditCallback;
    }

    /**
     * Changes state only when the mode is 0, and always returns false.
     */
    public boolean enterTextMode() {
        if (this.editMode == 0) {
            this.editMode = 1;
            this.editBarView.highlightPosition(1);
        }
        return false;
    }

    /**
     * Creates a panel helper on the host fragment, places this fragment in the container with id
     * i, and shows it. close() and OnKeyUp later remove it through the same helper.
     */
    public void bindToContainer(Fragment fragment, int i) {
        this.closePanelSwitcher = new BottomPanelHelper(fragment);
        this.closePanelSwitcher.setContainerId(i);
        this.closePanelSwitcher.setFragment(this);
        this.closePanelSwitcher.show(false);
    }

    /**
     * Registers with EventBus so onMessageChildSelectedEvent receives row selections; onDetach
     * unregisters.
     */
    @Override
    public void onAttach(Context context2) {
        super.onAttach(context2);
        this.context = context2;
        EventBusHelper.register(this);
        attached = true;
    }

    /**
     * Returns true while the keyboard is shown and false otherwise. It takes no further action
     * itself.
     */
    @Override
    public boolean onBackPressed() {
        return KeyboardUtil.isKeyboardShown(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.editType = (String) getArguments().get(KEY_EDIT_TYPE);
        }
        // Paired with removeOnKeyDownListener in onDestroy.
        Fragment_Edit.addOnKeyDownListener(this);
    }

    /**
     * Playback is paused while the editor is open. View.setOnTouchListener keeps only one
     * listener, so PreviewTouchListener, set in onViewCreated, replaces this one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData();
        View view = inflater.inflate(R.layout.fragment_subtitle_view_edit, container, false);
        view.setOnTouchListener(new EditViewTouchListener(this));
        if (PlayerLayoutControler.getInstance().isPlaying()) {
            PlayerLayoutControler.getInstance().dealStartPause();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        view.setOnTouchListener(new PreviewTouchListener(this));
        this.rootLayout = (RelativeLayout) view.findViewById(R.id.rlRootView);
        this.containerLayout = (RelativeLayout) view.findViewById(R.id.rlContainer);
        this.bottomContainer = (FrameLayout) view.findViewById(R.id.bottomContainer);
        this.editBar = (RelativeLayout) view.findViewById(R.id.llEditBar);
        this.bgImage = (ImageView) view.findViewById(R.id.ivBg);
        this.cancelText = (TextView) view.findViewById(R.id.tvCancel);
        this.confirmText = (TextView) view.findViewById(R.id.tvConfirm);
        this.bottomView = view.findViewById(R.id.viewBottom);
        this.viewContainer = (RelativeLayout) view.findViewById(R.id.rlView);
        this.lineLayout = (RelativeLayout) view.findViewById(R.id.rlViewLine);
        this.inputLayout = (LinearLayout) view.findViewById(R.id.llInput);
        this.inputEdit = (ClearableEditText) view.findViewById(R.id.etInput);
        this.confirmButton = (TextView) view.findViewById(R.id.btnInput);
        TextAutoSizer.fitText(this.confirmButton, ResourceUtil.getStringResource(R.string.complete), 44);
        this.translateView = (TextView) view.findViewById(R.id.tvTranslate);
        TextAutoSizer.fitText(this.translateView, ResourceUtil.getStringResource(R.string.chinese_translate_en), 44);
        this.translateView.setBackground(DrawableUtil.createRoundRect(4.0f, "#f2ab30"));
        this.pageStateLayout = (PageStateLayout) view.findViewById(R.id.pageStateLayout);
        this.hintLayout = (RelativeLayout) view.findViewById(R.id.rlHint);
        this.maxNumView = (TextView) view.findViewById(R.id.tvNumMax);
        this.numView = (TextView) view.findViewById(R.id.tvNum);
        this.cancelButton = (TextView) view.findViewById(R.id.btnCancel);
        ((ViewGroup.MarginLayoutParams) this.cancelButton.getLayoutParams()).topMargin = ScreenUtil.getStatusBarHeight(getContext());
        TextAutoSizer.fitText(this.cancelButton, ResourceUtil.getStringResource(R.string.cancel), 60);
        this.editBar.setBackgroundColor(Color.parseColor("#1a1a1a"));
        if (this.previewBitmap != null) {
            MainThreadHandler.run(new BlurBitmapTask(this));
        }
        this.editBarView = new SubtitleOptionBar(MediaApplication.getContext(), this.editBar, this.editType);
        this.editBarView.setListener(new SubtitleLayoutCallback(this));
        this.editBarView.showView();
        // A non-empty type other than SUBTITLE keeps the option bar visible and reserves its
        // height in updateLayoutHeights.
        if (!TextUtils.isEmpty(this.editType) && !this.editType.equals(SubtitleEditTypeEnum.SUBTITLE.getName())) {
            this.isSubtitleType = false;
        } else {
            this.isSubtitleType = true;
            this.editBar.setVisibility(View.GONE);
        }
        // Order matters: setupViews sets currentView, which the bottom switcher, init()'s save()
        // and the highlight all depend on.
        setupViews();
        initBottomSwitcher();
        // Resizing is what makes the visible frame shrink for isKeyboardVisible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.screenHeight = ScreenUtil.getScreenHeight(MediaApplication.getContext());
        this.navigationBarHeight = ScreenUtil.getNavigationBarHeight(MediaApplication.getContext());
        this.maxEditorHeight = this.screenHeight - this.navigationBarHeight - ScreenUtil.dipConvertPx(MediaApplication.getContext(), 284.0f);
        this.keyboardHeight = KeyboardUtil.getKeyboardHeight(MediaApplication.getContext());
        // Only a stored keyboard height above 100 px sizes the layout in advance; otherwise the
        // layout waits for the layout listener.
        if (this.keyboardHeight > 100) {
            updateLayoutHeights();
        }
        this.layoutListener = new SoftKeyboardLayoutListener(this);
        this.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        // init focuses the input and takes the snapshot. Listeners and the watcher are attached
        // only after that.
        init();
        bindClickListeners();
        setupTextWatcher();
    }

    /**
     * The content view is returned to the preview first, so finishEdit and restore() act on a view
     * that is back in place. The shared layer selection is reset for the next editor.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Fragment_Edit.removeOnKeyDownListener(this);
        detachEditView();
        if (!(this.sticker instanceof ImageTextSubtitleSticker)) {
            this.inputHelper.finishEdit(this.subtitleView);
        }
        selectedLayerId = -1;
        this.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        // Editing controls reappear only when the sticker container fragment is not attached.
        if (!FragmentSubtitleStickerContainer.attached) {
            Fragment_Edit.setControlsVisible(true);
        }
        if (!(this.sticker instanceof ImageTextSubtitleSticker)) {
            // Either clears the controller's sticker selection or rolls the sticker back to the
            // snapshot taken in init.
            if (this.clearOnDestroy) {
                StickerController.getInstance().updateSticker(null, false);
            } else {
                restore();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.subtitleView != null) {
            this.subtitleView.getControlActionView().setVisibility(View.VISIBLE);
        }
        // Removes dashed backgrounds and software layers from every layer or row.
        updateChildEditing(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
        EventBusHelper.unregister(this);
        attached = false;
    }

    /**
     * When a position is given, or the old and new indices are equal, a non-negative position that
     * differs from selectedIndex is adopted. Example: pos 1 with selectedIndex 0 sets it to 1.
     * When pos is -1 and the indices differ, the target is refreshed without changing
     * selectedIndex. The highlight is redrawn before the input is rebound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageChildSelectedEvent(EventbusEvents.SubtitleSelectEvent2 subtitleSelectEvent) {
        if (subtitleSelectEvent != null) {
            boolean changed = false;
            if (subtitleSelectEvent.pos != -1 || subtitleSelectEvent.newIndex == subtitleSelectEvent.oldIndex) {
                int pos = subtitleSelectEvent.pos;
                if (pos >= 0 && this.selectedIndex != pos) {
                    this.selectedIndex = subtitleSelectEvent.pos;
                    changed = true;
                }
            } else {
                changed = true;
            }
            if (changed) {
                updateChildEditing(true);
                refreshEditTarget();
            }
        }
    }

    /**
     * Consumes every key-down while this listener is registered.
     */
    @Override
    public boolean OnKeyDown(int i, KeyEvent keyEvent) {
        return true;
    }

    /**
     * Any key-up, whatever its code, removes this fragment. The exception is a tail-style sticker
     * with empty input, which shows a toast and keeps the editor open. Always returns true.
     */
    @Override
    public boolean OnKeyUp(int i, KeyEvent keyEvent) {
        if (this.baseChildView != null && this.baseChildView.getBaseSticker() != null && MediaStyle.tail == this.baseChildView.getBaseSticker().mediaStyle && this.inputEdit.getText().toString().length() <= 0) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.tail_title_wont_empty));
            return true;
        }
        this.closePanelSwitcher.removeFragment();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared 100 ms after the first resume, through ClearFirstFlagTask.
        if (this.isFirst) {
            MainThreadHandler.postDelayed(new ClearFirstFlagTask(this), 100);
        }
    }

    public void setImageTextToVideo(boolean imageTextToVideo) {
        this.imageTextToVideo = imageTextToVideo;
    }

    // Marks the view as being edited with a pulsing dashed background.
    private void setViewEditing(View view, boolean editing) {
        if (view != null) {
            if (editing) {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                view.setBackground(MediaApplication.getContext().getResources().getDrawable(R.drawable.shape_dash_line_subtitle_editing));
                Drawable background = view.getBackground();
                // Alpha runs 0 to 255 over 1000 ms, then reverses, without end, so one full pulse
                // lasts 2 s. The field is overwritten, so only the last animator
                // started can be cancelled.
                this.dashAnimator = ValueAnimator.ofInt(0, 255);
                this.dashAnimator.setDuration(1000);
                this.dashAnimator.setRepeatCount(ValueAnimator.INFINITE);
                this.dashAnimator.setRepeatMode(ValueAnimator.REVERSE);
                this.dashAnimator.setInterpolator(new LinearInterpolator());
                this.dashAnimator.addUpdateListener(new AlphaAnimatorUpdateListener(this, background));
                this.dashAnimator.start();
            } else {
                view.setBackground(null);
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }

    /**
     * onResult reports whether the edit was confirmed, along with a text value and an extra
     * string.
     */
    public interface SubtitleEditCallback {
        void onResult(boolean confirmed, String text, String extra);
    }

    /**
     * Targets of zero or less are ignored, as is a target equal to the current height. The target
     * is stored in the params immediately, then HeightAnimatorUpdateListener steps through values
     * over 100 ms. Example: 1500 → 1188 px.
     */
    final void animateEditorHeight(int targetHeight) {
        if (targetHeight > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.containerLayout.getLayoutParams();
            int currentHeight = layoutParams.height;
            if (currentHeight != targetHeight) {
                layoutParams.height = targetHeight;
                ValueAnimator heightAnimator = ValueAnimator.ofInt(currentHeight, targetHeight);
                heightAnimator.setDuration(100);
                heightAnimator.setInterpolator(new LinearInterpolator());
                heightAnimator.addUpdateListener(new HeightAnimatorUpdateListener(this, layoutParams));
                heightAnimator.start();
            }
        }
    }

    /**
     * The argument only gates the call: any value of 0 or more sets the container to 210 dp.
     */
    final void setBottomHeight(int keyboardHeight) {
        if (keyboardHeight >= 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.bottomContainer.getLayoutParams();
            layoutParams.height = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 210.0f);
            this.bottomContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * NORMAL views restore six text fields and look up children by ids 0 to 5. Example: with three
     * children, ids 0, 1 and 2 get text, text2 and text3. WORDART and FILM views restore the text,
     * reapply style from the snapshot and copy it back into the sticker.
     */
    private void restore() {
        if (this.currentView != null) {
            if (BaseSubtitleRelativeView.EditTypeEnum.NORMAL.getType().equals(this.currentView.getType())) {
                if (this.sticker != null) {
                    this.sticker.setText(this.backupSticker.getText());
                    this.sticker.setText2(this.backupSticker.getText2());
                    this.sticker.setText3(this.backupSticker.getText3());
                    this.sticker.setText4(this.backupSticker.getText4());
                    this.sticker.setText5(this.backupSticker.getText5());
                    this.sticker.setText6(this.backupSticker.getText6());
                }
                int childCount = this.currentView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    // Assumes child ids run from 0 upward, matching the text fields they receive.
                    BaseSubtitleTextView baseSubtitleTextView = (BaseSubtitleTextView) this.currentView.findViewById(i);
                    if (i == 0) {
                        baseSubtitleTextView.setText(this.backupSticker.getText());
                    } else if (i == 1) {
                        baseSubtitleTextView.setText(this.backupSticker.getText2());
                    } else if (i == 2) {
                        baseSubtitleTextView.setText(this.backupSticker.getText3());
                    } else if (i == 3) {
                        baseSubtitleTextView.setText(this.backupSticker.getText4());
                    } else if (i == 4) {
                        baseSubtitleTextView.setText(this.backupSticker.getText5());
                    } else if (i == 5) {
                        baseSubtitleTextView.setText(this.backupSticker.getText6());
                    }
                }
            } else if (BaseSubtitleRelativeView.EditTypeEnum.WORDART.getType().equals(this.currentView.getType()) || BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(this.currentView.getType())) {
                if (BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(this.currentView.getType())) {
                    if (!(this.sticker == null || this.sticker.textList == null)) {
                        this.sticker.textList.clear();
                        this.sticker.textList.addAll(this.backupSticker.textList);
                        this.sticker.setText(this.backupSticker.textList.get(0));
                    }
                } else if (this.sticker != null) {
                    this.sticker.setText(this.backupSticker.getText());
                }
                if (BaseSubtitleRelativeView.EditTypeEnum.FILM.getName().equals(this.sticker.getEditType())) {
                    if (this.inputHelper != null) {
                        // Entry 0 is the main text and entry 1 is the translated row. With fewer
                        // than two entries, get throws and both updates are skipped.
                        try {
                            String firstText = this.backupSticker.textList.get(0);
                            String translatedText = this.backupSticker.textList.get(1);
                            this.inputHelper.filterNormalText(firstText);
                            this.inputHelper.applyTextToView(translatedText, (BaseSubtitleRelativeView) null, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    LinearLayout rowContainer = (LinearLayout) this.currentView.getChildAt(0);
                    if (rowContainer != null) {
                        BaseSubtitleRelativeView firstRow = (BaseSubtitleRelativeView) rowContainer.getChildAt(0);
                        BaseSubtitleRelativeView secondRow = (BaseSubtitleRelativeView) rowContainer.getChildAt(1);
                        applyStyleToView(firstRow);
                        applyStyleToView(secondRow);
                        // Example: rows 600 and 720 px wide and 80 and 60 px high pass a width of
                        // 720 and a height of 140 to updateSticker.
                        int totalHeight = 0 + firstRow.getLayoutParams().height + secondRow.getLayoutParams().height;
                        ViewGroup.LayoutParams firstParams = firstRow.getLayoutParams();
                        ViewGroup.LayoutParams widerParams = secondRow.getLayoutParams();
                        if (firstParams.width > widerParams.width) {
                            widerParams = firstParams;
                        }
                        this.typefaceFragment.updateSticker(this.backupSticker, widerParams.width, totalHeight);
                    }
                } else {
                    if (this.inputHelper != null) {
                        this.inputHelper.filterNormalText(this.backupSticker.getText());
                    }
                    applyStyleToView(this.currentView);
                }
                // Copies the backup's style fields back into the live sticker after the views have
                // been updated.
                copyStickerProps(this.backupSticker, this.sticker);
            }
        }
    }

    /**
     * Copies the live sticker into backupSticker. It needs currentView set, otherwise nothing is
     * copied.
     */
    private void save() {
        copyStickerProps(this.sticker, this.backupSticker);
    }

    /**
     * Copies from the first sticker into the second. NORMAL views copy only the six text fields.
     * WORDART views, or stickers whose edit type names FILM, copy text and style. Each style group
     * has its own try block, so a failure in one still lets the later groups copy.
     */
    private void copyStickerProps(SubtitleSticker subtitleSticker, SubtitleSticker subtitleSticker2) {
        if (this.currentView != null) {
            if (BaseSubtitleRelativeView.EditTypeEnum.NORMAL.getType().equals(this.currentView.getType())) {
                if (subtitleSticker != null) {
                    subtitleSticker2.setText(subtitleSticker.getText());
                    subtitleSticker2.setText2(subtitleSticker.getText2());
                    subtitleSticker2.setText3(subtitleSticker.getText3());
                    subtitleSticker2.setText4(subtitleSticker.getText4());
                    subtitleSticker2.setText5(subtitleSticker.getText5());
                    subtitleSticker2.setText6(subtitleSticker.getText6());
                }
            } else if ((BaseSubtitleRelativeView.EditTypeEnum.WORDART.getType().equals(this.currentView.getType()) || BaseSubtitleRelativeView.EditTypeEnum.FILM.getName().equals(subtitleSticker.getEditType())) && subtitleSticker != null) {
                // FILM stickers replace the whole text list, and the first entry becomes the main
                // text.
                if (BaseSubtitleRelativeView.EditTypeEnum.FILM.getName().equals(subtitleSticker.getEditType())) {
                    if (!(subtitleSticker == null || subtitleSticker.textList == null)) {
                        subtitleSticker2.textList.clear();
                        subtitleSticker2.textList.addAll(subtitleSticker.textList);
                        subtitleSticker2.setText(subtitleSticker.textList.get(0));
                    }
                } else {
                    subtitleSticker2.setText(subtitleSticker.getText());
                }
                try {
                    String fontTypefacePath = subtitleSticker.getFontTypefacePath();
                    String fontId = subtitleSticker.getFontId();
                    subtitleSticker2.setFontTypefacePath(fontTypefacePath);
                    subtitleSticker2.setFontId(fontId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String fontColor = subtitleSticker.getFontColor();
                    float fontAlpha = subtitleSticker.getFontAlpha();
                    float fontOutlineSize = subtitleSticker.getFontOutlineSize();
                    String fontOutlineColor = subtitleSticker.getFontOutlineColor();
                    float fontProjectionAlpha = subtitleSticker.getFontProjectionAlpha();
                    float fontProjectionWidth = subtitleSticker.getFontProjectionWidth();
                    String fontProjectionColor = subtitleSticker.getFontProjectionColor();
                    float fontProjectionX = subtitleSticker.getFontProjectionX();
                    float fontProjectionY = subtitleSticker.getFontProjectionY();
                    float backgroundAlpha = subtitleSticker.backgroundAlpha;
                    float backgroundRadius = subtitleSticker.backgroundRadius;
                    String backgroundColor = subtitleSticker.backgroundColor;
                    subtitleSticker2.setFontColor(fontColor);
                    subtitleSticker2.setFontAlpha(fontAlpha);
                    subtitleSticker2.setFontOutlineSize(fontOutlineSize);
                    subtitleSticker2.setFontOutlineColor(fontOutlineColor);
                    subtitleSticker2.setFontProjectionAlpha(fontProjectionAlpha);
                    subtitleSticker2.setFontProjectionWidth(fontProjectionWidth);
                    subtitleSticker2.setFontProjectionColor(fontProjectionColor);
                    subtitleSticker2.setFontProjectionX(fontProjectionX);
                    subtitleSticker2.setFontProjectionY(fontProjectionY);
                    subtitleSticker2.backgroundColor = backgroundColor;
                    // The radius is stored as an int in the destination.
                    subtitleSticker2.backgroundRadius = (int) backgroundRadius;
                    subtitleSticker2.backgroundAlpha = backgroundAlpha;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    // Outline and projection values are copied again here, so they still transfer
                    // if the larger block above threw before reaching them.
                    float fontOutlineSize2 = subtitleSticker.getFontOutlineSize();
                    float fontProjectionAlpha2 = subtitleSticker.getFontProjectionAlpha();
                    float fontProjectionWidth2 = subtitleSticker.getFontProjectionWidth();
                    String fontProjectionColor2 = subtitleSticker.getFontProjectionColor();
                    subtitleSticker2.setFontOutlineSize(fontOutlineSize2);
                    subtitleSticker2.setFontProjectionAlpha(fontProjectionAlpha2);
                    subtitleSticker2.setFontProjectionWidth(fontProjectionWidth2);
                    subtitleSticker2.setFontProjectionColor(fontProjectionColor2);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                try {
                    float fontOutlineSize3 = subtitleSticker.getFontOutlineSize();
                    String fontOutlineColor2 = subtitleSticker.getFontOutlineColor();
                    subtitleSticker2.setFontOutlineSize(fontOutlineSize3);
                    subtitleSticker2.setFontOutlineColor(fontOutlineColor2);
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        }
    }
}
