/*
 * Edits a cover picture. PicEditView shows and transforms the image, while a SubtitleView layer
 * holds stickers and text managed by a StickerHelper of kind "stikcer_kind_cover". A
 * FragmentCoverEditContainer is shown as a child fragment in funContainer and receives this
 * fragment and the helper. EventBus registration lasts from onAttach to onDetach and lets a guide
 * overlay be shown. The navigator binding and key listener set up in onViewCreated are undone in
 * onDestroy, which also reports onEditClosed. setCoverBitmap stores the result as a PNG and
 * publishes it as the title cover and project thumbnail.
 */
package com.media.editor.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.MediaNotifier;
import com.media.editor.helper.GuideHelper;
import com.media.editor.helper.ImageTipHelper;
import com.media.editor.material.fragment.FragmentCoverEditContainer;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.TitleMediaController;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.view.PicEditView;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.SurfaceViewReferenceLine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment_CoverEdit extends BaseFragment implements Fragment_PicEdit.PicEditListener, Fragment_PicEditNew.PicEditNewListener, EditorCallback, KeyEventListener {
    private final String TAG = Fragment_CoverEdit.class.getSimpleName();
    Bitmap editBitmap;
    com.media.editor.util.CommonBottomDialog bitmapHolder;
    ProgressDialog progressDialog;

    /**
     * setEditBitmap stores the same reference in both fields; no pixel copy is made.
     */
    Bitmap editBitmapCopy;
    PicEditView picEditView;
    SubtitleView subtitleView;
    private Fragment_PicEdit picEditFragment;
    private FragmentCoverEditContainer editContainer;
    RelativeLayout picEditParent;
    private com.media.editor.view.OverlayView overlayView;
    private RelativeLayout rlTitle;
    TextView finishText;
    private TextView back_btn;


    private FrameLayout funContainer;
    private int funContainerId;
    com.media.editor.material.helper.StickerHelper stickerHelper;
    com.media.editor.material.listener.MaterialItem pickerListener;
    private RelativeLayout outerLayout;
    boolean coverEdited;
    private boolean isReady;
    private Context mContext;
    int offsetX, offsetY;
    private FrameLayout flContainer;
    ImageTipHelper tipHelper;

    public void SetSelectCoverListener(CoverEditListener coverEditListener) {
        this.coverEditListener = coverEditListener;
    }

    public interface CoverEditListener {
        void onCoverBitmap(Bitmap coverBitmap);
        void onEditClosed();
    }
    /**
     * Told onEditClosed in onDestroy; stays null unless SetSelectCoverListener has been called.
     */
    CoverEditListener coverEditListener;
    private com.media.editor.material.helper.StickerHelper.StickerListener stickerListener;
    private SurfaceViewReferenceLine referenceLine;
    private int lastWidth;
    private int lastHeight;
    private Rect clipRect;
    private Bitmap sourceBitmap;
    private com.media.editor.pop.subpop.SubPopHelper subPopHelper;

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * A pop listener in which only setBgColor does any work; every other callback is an empty
     * body.
     */
    private class CoverEditPopListener extends OnEditPopListener {

        @Override
        public View getPopView(Object tag) {
            return null;
        }

        @Override
        public void setBgColor(String color) {
            // The exact lowercase string "#ff0000" switches the picture to a blurred background.
            // Any other string, including other spellings of the same colour, goes to setBackColor
            // as a colour.
            if ("#ff0000".equals(color)) {
                picEditView.useBlurBackground();
            } else {
                picEditView.setBackColor(color);
            }
        }

        @Override
        public void onRotateHorizontal(int tag) {
        }

        @Override
        public void onRotateVertical(int tag) {
        }

        @Override
        public void onMirrorHorizontal(int tag) {
        }

        @Override
        public void onMirrorVertical(int tag) {
        }

        @Override
        public void onRotateLeft90(int tag) {
        }

        @Override
        public void onRotateRight90(int tag) {
        }

        @Override
        public void onMoreClick(View anchorView, int tag) {
        }

        @Override
        public void onColorPicked(int... rgb) {

        }

        @Override
        public void onSplitClick() {

        }

        @Override
        public void onDeleteClick() {

        }

        @Override
        public void onCopyClick() {

        }

        @Override
        public void onSpeedClick() {

        }

        @Override
        public void onVolumeClick() {

        }

        @Override
        public void onFilterClick() {

        }

        @Override
        public void onCropClick() {

        }

        @Override
        public void onRotateClick() {

        }

        @Override
        public void onMirrorClick() {

        }

        @Override
        public void onReverseClick() {

        }

        @Override
        public void onFreezeClick() {

        }

        @Override
        public void onAnimationClick() {

        }

        @Override
        public void onTransitionClick() {

        }

        @Override
        public void onTextClick() {

        }

        @Override
        public void onStickerClick() {

        }

        @Override
        public void onMusicClick() {

        }

        @Override
        public void onRecordClick() {

        }

        @Override
        public void onSoundEffectClick() {

        }

        @Override
        public void onCanvasClick() {

        }

        @Override
        public void onBackgroundClick() {

        }

        @Override
        public void onAdjustClick() {

        }

        @Override
        public void onBeautyClick() {

        }

        @Override
        public void onMaskClick() {

        }

        @Override
        public void onChromaKeyClick() {

        }

        @Override
        public void onPipClick() {

        }

        @Override
        public void onReplaceClick() {

        }

        @Override
        public void onExtractAudioClick() {

        }

        @Override
        public void onSortClick() {

        }

        @Override
        public void onVoiceChangeClick() {

        }

        @Override
        public void onFadeClick() {

        }

        @Override
        public void onDurationClick() {

        }

        @Override
        public void onOpacityClick() {

        }

        @Override
        public void onBlendClick() {

        }

        @Override
        public void onFontClick() {

        }

        @Override
        public void onStyleClick() {

        }

        @Override
        public void onBubbleClick() {

        }

        @Override
        public void onTextAnimationClick() {

        }

        @Override
        public void onAlignClick() {

        }

        @Override
        public void onEditTextClick() {

        }

        @Override
        public void onDoneClick() {

        }

        @Override
        public void onCancelClick() {

        }

        @Override
        public void onUndoClick() {

        }

        @Override
        public void onRedoClick() {

        }

        @Override
        public void onPlayClick() {

        }

        @Override
        public void onPauseClick() {

        }

        @Override
        public void onSettingsClick() {

        }

        @Override
        public void onResetClick() {

        }

        @Override
        public void onApplyAllClick() {

        }

        @Override
        public void onFitClick() {

        }

        @Override
        public void onFillClick() {

        }

        @Override
        public void onBlurClick() {

        }

        @Override
        public void onColorClick() {

        }

        @Override
        public void onImageClick() {

        }

        @Override
        public void onRatioClick() {

        }

        @Override
        public void onCloseClick() {

        }

        /**
         * The value-change callbacks below are empty as well, so sliders routed here have no
         * effect.
         */
        @Override
        public void onMediaChanged(MediaData mediaData) {

        }

        @Override
        public void onOpacityChanged(float px, int position) {

        }

        @Override
        public void onSpeedChanged(float px, int position) {

        }

        @Override
        public void onVolumeChanged(float px, int position) {

        }

        @Override
        public void onBlurChanged(float px, int position) {

        }

        @Override
        public void onBrightnessChanged(float px, int position) {

        }

        @Override
        public void onContrastChanged(float px, int position) {

        }

        @Override
        public void onPopBarChanged(Class editPopBar) {

        }
    }

    /**
     * Empty; calling it leaves the picture as it is.
     */
    public void resetPicEdit() {

    }

    @Override
    public void onEditFinish(Bitmap bitmap, Rect rect) {
    }

    @Override
    public void onClipConfirmed() {
    }

    @Override
    public void pausePlayback() {
        // Pauses the single shared player, which also stops playback for any other screen using
        // it.
        PlayerLayoutControler.getInstance().pause();
    }

    /**
     * The picture-edit buttons (Fragment_PicEditNew): fit, turn left and the two flips.
     */
    @Override
    public void onFitScreen() {

        picEditView.fitFull();
        picEditView.invalidate();
    }

    @Override
    public void onTurnLeft() {
        // Each transform is followed by invalidate() to request a redraw, so the change shows on
        // screen right away.
        picEditView.rotateLeft();
        picEditView.invalidate();
    }

    @Override
    public void onHorizontalFlip() {
        picEditView.flipHorizontal();
        picEditView.invalidate();
    }

    @Override
    public void onVerticalFlip() {
        picEditView.flipVertical();
        picEditView.invalidate();
    }

    /**
     * Closes the child container first and then unbinds from FragmentNavigator; onDestroy unbinds
     * again as well.
     */
    public void finish() {
        if (editContainer != null) {
            editContainer.dismiss();
        }
        FragmentNavigator.unbind(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with unregister in onDetach, so guide events arrive only while the fragment is
        // attached.
        EventBusHelper.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cover_edit, container, false);
    }

    @Override
    public void onDestroy() {

        // Teardown order: stop key delivery, unbind navigation, tell the listener, clear this
        // helper's subtitle stickers and destroy the helper, and only then call super.onDestroy.
        Fragment_Edit.removeOnKeyDownListener(this);
        FragmentNavigator.unbind(this);
        if (coverEditListener != null)
            coverEditListener.onEditClosed();

        stickerHelper.removeAllSubtitleStickers();
        stickerHelper.destroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ShowGuideEvent showGuideEvent) {
        if (showGuideEvent == null)
            return;
        if (showGuideEvent.show) {

            if (outerLayout == null)
                return;
            GuideHelper helper = GuideHelper.getInstance();
            if (!helper.shouldShowGuide()) {
                return;
            }
            if (tipHelper == null) {
                tipHelper = new ImageTipHelper();

                int statusBarHeight = ScreenUtil.getStatusBarHeight(MediaApplication.getContext());
                int titleHeight = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 240.0F);
                int screenHeight = ScreenUtil.getScreenHeight(MediaApplication.getContext());
                int viewHeight = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 56.0F);
                // The margin centres a 56 dp view in the screen space below the status bar and a
                // 240 dp band. At density 3 with a 2340 px screen and a 72 px status bar: space =
                // 2340−720−72 = 1548, and margin = 774−84 = 690 px, using integer division.
                int space = screenHeight - titleHeight - statusBarHeight;
                int centerViewLayoutMarginTop = space / 2 - viewHeight / 2;

                tipHelper.setImageTip(R.drawable.videoedit_guide_slide2, outerLayout, ImageTipHelper.PositionEnum.CENTER, outerLayout
                        , 190, 57
                );
                // The animation takes the margin worked out above as its top offset.
                tipHelper.setLottieConfig(true, "guide_gesture_motion.json", 284, 56, centerViewLayoutMarginTop);
                // No dimming layer, so the editor stays fully visible behind the guide.
                tipHelper.setNeedDim(false);
                tipHelper.show(new ImageTipDismissListener(this));
            }


        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        // Only the base class reacts; nothing here is rebuilt when visibility changes.
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rlTitle = view.findViewById(R.id.title_layout);
        back_btn = view.findViewById(R.id.back_btn);
        finishText = view.findViewById(R.id.finish_tv);


        funContainer = view.findViewById(R.id.funContainer);
        this.flContainer = view.findViewById(R.id.flContainer);
        back_btn.setOnClickListener(new CoverEditBackClickListener(this));
        finishText.setOnClickListener(new CoverAdjustClickListener(this));

        picEditParent = view.findViewById(R.id.rlPicEditParent);

        picEditView = (PicEditView) view.findViewById(R.id.picEditView);

        // The listener fires on each global layout pass of the tree, not once, so its handler sees
        // every later size change of the picture area.
        picEditParent.getViewTreeObserver().addOnGlobalLayoutListener(new CoverLayoutListener(this));
        outerLayout = view.findViewById(R.id.rlOuter);
        referenceLine = view.findViewById(R.id.referenceLine);
        subtitleView = view.findViewById(R.id.subtitleView);
        subtitleView.setSurfaceViewReferenceLine(referenceLine);
        // The layers take touches here (off, the view swallows every touch): the text tab drags
        // them, and on the picture tab the touches they decline reach the picture beneath.
        subtitleView.setTouchEventRecieveMark(true);
        stickerHelper = new com.media.editor.material.helper.StickerHelper(this);
        // The kind is set before the view is attached; removeCoverStickers and the stickers
        // created through this helper use the same string.
        stickerHelper.setKind("stikcer_kind_cover");

        stickerHelper.setContainerId(R.id.flContainer);
        stickerHelper.attachView(view);
        // At view creation, every sticker of the cover kind already in the shared
        // StickerController is removed, so the edit starts with no cover stickers.
        removeCoverStickers();

        pickerListener = new CoverProducerCallback(this);
        stickerHelper.setStickerListener(stickerListener);

        // The container gets this fragment and the sticker helper before it is shown. Showing it
        // through the child fragment manager ties its lifetime to this fragment.
        editContainer = FragmentCoverEditContainer.newInstance();
        editContainer.setCoverEdit(this);
        editContainer.setStickerHelper(stickerHelper);
        editContainer.setOnFragmentCreatedListener(new CoverContainerListener(this));
        editContainer.show(getChildFragmentManager(), "FragmentCoverEditContainer", R.id.funContainer);
        FragmentNavigator.bind(this, view, 0, 0, 0, 0);
        Fragment_Edit.addOnKeyDownListener(this);
    }

    /**
     * Only entries whose kind exactly equals "stikcer_kind_cover" are removed; null or empty kinds
     * are skipped, and an empty or null map means nothing is done.
     */
    private void removeCoverStickers() {
        Map<Integer, BaseSticker> stickerMap = StickerController.getInstance().getStickerMap();
        if (stickerMap != null && stickerMap.size() > 0) {
            Iterator entries = stickerMap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                int id = (int) entry.getKey();
                String kind = ((BaseSticker) entry.getValue()).getKind();
                if (!TextUtils.isEmpty(kind) && kind.equals("stikcer_kind_cover")) {
                    StickerController.getInstance().removeSticker(id);
                }
            }
        }
    }

    @Override
    public void setContext(Context context) {
        // Stored only; this class keeps no other use of it.
        mContext = context;
    }


    /**
     * The file name comes from FlowLogToFile's file name plus "_cover.png", in the "cover" cache
     * directory. Any earlier file is deleted, then the bitmap is written as PNG. Title cover and
     * project thumbnail are updated only after the stream is closed; if writing fails, the error
     * is printed and neither is updated.
     */
    public void setCoverBitmap(Bitmap bitmap) {
        String localSavePath = FileUtil.getCacheDir("cover") + File.separator + FlowLogToFile.getInstance().getFileName() + "_cover.png";


        File cover = new File(localSavePath);
        if (cover.exists()) {
            cover.delete();
        }

        try {
            FileOutputStream stream = new FileOutputStream(cover);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.flush();
            stream.close();
            TitleMediaController.getInstance().setCover(cover.toString());
            MediaNotifier.scanFile(cover.getAbsolutePath());
            VideoSettingController.getInstance().setProjectThumb(cover.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setEditBitmap(Bitmap editBitmap) {
        // Both fields point to the same bitmap, so a change to one shows through the other.
        this.editBitmap = editBitmap;
        this.editBitmapCopy = editBitmap;
    }


}
