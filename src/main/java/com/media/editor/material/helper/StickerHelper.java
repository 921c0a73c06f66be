/*
 * Coordinates sticker, subtitle and picture-in-picture stickers across a SubtitleView,
 * StickerController, the pop stack and two material panels. attachView must run after
 * setParentSize, setContainerId and setKind. It builds both panels from containerId and kind, then
 * binds the view with the stored parent size and creates the pop listeners. Callbacks from the
 * panels and selection callbacks from the view set or read the shared currentSticker, and several
 * of them then show or hide the pop for its type through updateStickerPops. Font events arrive
 * over EventBus, which the constructor registers for and destroy unregisters.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.dialog.SubtitleInputDialog;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.bean.MaterialCompoundStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.bean.StickerBean;
import com.media.editor.material.bean.SubtitleOperateStyleEnum;
import com.media.editor.material.fragment.FragmentStickerClassify;
import com.media.editor.material.fragment.FragmentSubtitleClassify;
import com.media.editor.material.fragment.FragmentSubtitleEdit;
import com.media.editor.material.fragment.FragmentSubtitleViewEdit;
import com.media.editor.pop.BasePop;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.subpop.PIPKeyframePop;
import com.media.editor.pop.subpop.StickerDeletePop;
import com.media.editor.pop.subpop.StickerTextEditPop;
import com.media.editor.pop.subpop.StickerTextEmbedPop;
import com.media.editor.video.GestureDetector;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ChartletSticker;
import com.media.editor.video.data.PIPPICSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.SubtitleView;

import common.logger.Logger2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 贴纸管理类
 */
public class StickerHelper implements EditListener {

    /**
     * Receives panel visibility changes per material type; setStickerListener stores it.
     */
    public interface StickerListener {
        void onMaterialVisibilityChanged(MaterialTypeEnum materialTypeEnum, boolean visible);
    }

    /** Told the index of a sticker once it has been added. */
    public interface StickerAddCallback {
        void onStickerAdded(int index);
    }

    private final String TAG = "StickerEncapsulationHelper";

    /**
     * Fragment handed to both panel helpers, and by SubtitleViewCallback to the subtitle view edit
     * fragment as the place it binds into.
     */
    Fragment hostFragment;

    StickerListener stickerListener;



    /**
     * The sticker being edited. Preview, duplicate and SubtitleViewCallback selection or removal
     * code sets it, and the pop, confirm and font-event code reads it, several of them casting it
     * to SubtitleSticker.
     */
    BaseSticker currentSticker;

    /**
     * Panel most recently opened by enterSubtitleAddMode or enterStickerAddMode.
     */
    BaseMaterialHelper currentContainer;

    /**
     * 贴纸素材分类管理类
     */
    private PageStateHelper stickerContainer;
    private FragmentStickerClassify stickerClassifyFragment;


    /**
     * Page helper for the subtitle panel, built in setupFragments and used by enterSubtitleAddMode
     * and releaseFragments.
     */
    SubtitleHelper subtitleContainer;

    FragmentSubtitleClassify subtitleClassifyFragment;

    private SubtitleInputDialog subtitleInputDialog;

    FragmentSubtitleEdit subtitleEditFragment;

    FragmentSubtitleViewEdit subtitleViewEditFragment;

    /**
     * Index that SubtitleViewCallback passes to FragmentSubtitleViewEdit.bindToContainer; set
     * through setEditIndex.
     */
    int editIndex;

    /**
     * Registration happens here rather than in attachView, so onEventSubtile can be delivered as
     * soon as the helper exists; destroy undoes it.
     */
    public StickerHelper(Fragment fragment) {
        hostFragment = fragment;
        EventBusHelper.register(this);
    }


    /**
     * 控制View操作,有删除,添加,放大缩小,移动等的回调
     */
    void handleControlAction(int index, GestureDetector.ControlView controlView, MaterialTypeEnum materialTypeEnum) {
        // Only DELETE is handled. For stickers, subtitles and picture-in-picture pictures it
        // removes the current sticker; other types and other actions do nothing.
        if (controlView == GestureDetector.ControlView.DELETE) {
            if (materialTypeEnum == MaterialTypeEnum.STICKER) {
                deleteCurrentSticker();
            } else if (materialTypeEnum == MaterialTypeEnum.SUBTITLE) {
                deleteCurrentSticker();
            } else if (materialTypeEnum == MaterialTypeEnum.PIP_PIC) {
                deleteCurrentSticker();
            } else if (materialTypeEnum == MaterialTypeEnum.PIP_VIDEO) {
            }
        }
    }

    private void setupFragments() {
        // Both panels are bound to the same containerId and given kind, so both must be set before
        // this runs. The subtitle panel opens in select mode with its property section disabled,
        // and each panel reports visibility back through a callback that wraps this helper.
        subtitleContainer = (SubtitleHelper) new SubtitleHelper(hostFragment).bindContainer(containerId);
        subtitleClassifyFragment = new FragmentSubtitleClassify();
        subtitleClassifyFragment.setSubtitleDataHelper(subtitleContainer);
        subtitleClassifyFragment.setMaterialListener(this);
        subtitleClassifyFragment.setMaterialKey(kind);
        subtitleClassifyFragment.setSelectMode(true);
        subtitleClassifyFragment.setPropertyEnabled(false);
        subtitleContainer.setRootFragment(subtitleClassifyFragment);
        subtitleContainer.setVisibilityCallback(new SubtitleClassifyCallback(this));
        stickerContainer = (PageStateHelper) new PageStateHelper(hostFragment).bindContainer(containerId);
        stickerClassifyFragment = new FragmentStickerClassify();
        stickerClassifyFragment.setPageStateHelper(stickerContainer);
        stickerClassifyFragment.setStickerListener(this);
        stickerClassifyFragment.setStickerCategory(kind);
        stickerContainer.setRootFragment(stickerClassifyFragment);
        stickerContainer.setVisibilityCallback(new StickerClassifyCallback(this));
    }


    private void dismissAllPops() {
        List<BasePop> list = PopManager.getInstance().getPopStack();
        if (list == null || list.size() <= 0) {
            return;
        }
        // Dismisses from the top of the stack down; the loop ends only if each dismiss removes its
        // pop from this same list.
        while (list.size() > 0) {
            list.get(list.size() - 1).dismiss();
        }
    }

    /**
     * 选中当前的Sticker
     */
    private void updateSelectedSticker() {
        // A picture sticker is only selected in the view. A subtitle is also selected; a MODIFY
        // operate style is cleared when the subtitle panel is not visible to the user, and then
        // the text edit pop is shown.
        if (currentSticker instanceof ChartletSticker || currentSticker instanceof PIPPICSticker) {
            mSubtitleView.selectSticker(currentSticker);
            BasePop pop = PopManager.getInstance().peek();

            if (pop instanceof PIPKeyframePop) {

            }
        } else if (currentSticker instanceof SubtitleSticker) {
            mSubtitleView.selectSticker(currentSticker);
            if (subtitleClassifyFragment != null
                    && !subtitleClassifyFragment.isUserVisible()
                    && FragmentSubtitleClassify.operateStyle == SubtitleOperateStyleEnum.MODIFY) {
                FragmentSubtitleClassify.operateStyle = null;
            }
            showSubtitleEditPop();
        }
    }

    /*--------------------------------------- 通用控制部分显示/隐藏 --------------------------------------------------------*/
    private StickerTextEmbedPop subtitleEditPop;

    private void showSubtitleEditPop() {
        // One StickerTextEmbedPop is reused: the first call builds it with the current subtitle's
        // edit type and textEditPopListener, and later calls only refresh its items.
        // currentSticker must be a SubtitleSticker, and bindSubtitleView must already have run so
        // the listener is set.
        if (subtitleEditPop != null) {
            subtitleEditPop.updateItems(((SubtitleSticker) currentSticker).getEditType(), false);
            subtitleEditPop.show();
        } else {
            subtitleEditPop = new StickerTextEmbedPop(MediaApplication.getContext(), ((SubtitleSticker) currentSticker).getEditType(), false);
            subtitleEditPop.setListener(textEditPopListener);
            subtitleEditPop.show();
        }
    }

    private void deleteCurrentSticker() {
        // The view child is removed first, then the controller entry by the sticker's index. With
        // no current sticker only the view is cleared and an error is logged. Pops are hidden in
        // both cases.
        mSubtitleView.removeCurrentView();
        if (currentSticker != null) {
            StickerController.getInstance().removeSticker(currentSticker.getIndex());
        } else {
            Logger2.e(Fragment_Edit.class.getName(), " deleteSticker mSticker is null " + currentSticker);
        }
        updateStickerPops(View.GONE);
    }


    /*--------------------------------------- 贴纸编辑部分显示/隐藏 --------------------------------------------------------*/

    SubtitleView mSubtitleView;
    private double parentWidth;
    private double parentHeight;

    private void bindSubtitleView(View layout) {
        // The layout must contain the subtitleView id. The parent size is copied here, truncated
        // to int, so it must be set beforehand. clearAllViews drops children left from earlier
        // use, and the pop listeners are created here, so no pop may be built before this.
        mSubtitleView = layout.findViewById(R.id.subtitleView);
        mSubtitleView.editEnabled = true; //预览界面可以编辑//剪辑针对单独字幕不用编辑
        mSubtitleView.isEnabled = false;
        mSubtitleView.setParentWidth((int) parentWidth);
        mSubtitleView.setParentHeight((int) parentHeight);
        mSubtitleView.setSubtitleviewInterFace(new SubtitleViewCallback(this));
        mSubtitleView.setControlActioViewListener(new SubtitleDeleteListener(this));
        mSubtitleView.clearAllViews();
        textEditPopListener = new StickerTextEditCallback(this);
        popListener = new StickerPopCallback(this);
    }

    /**
     * visibility is a View visibility: View.GONE hides the sticker pops, any other value, such as
     * View.VISIBLE, shows the pop for currentSticker's type.
     */
    final void updateStickerPops(int visibility) {
        if (visibility == View.GONE) {
            // Hiding dismisses a keyframe or text edit pop only when it is on top of the stack,
            // plus the reused subtitle pop.
            BasePop pop = PopManager.getInstance().peek();
            if (pop != null && pop instanceof PIPKeyframePop || pop instanceof StickerTextEditPop) {
                pop.dismiss();
            }
            if (subtitleEditPop != null) {
                subtitleEditPop.dismiss();
            }
        } else {
            // Showing first clears the whole pop stack. A chartlet then gets a new
            // StickerDeletePop wired to popListener, a subtitle gets the reused text pop, and a
            // picture-in-picture picture gets none.
            dismissAllPops();
            if (currentSticker instanceof ChartletSticker) {
                BasePop pop = PopManager.getInstance().peek();
                if (pop != null && pop instanceof StickerDeletePop) {
                    return;
                }
                new StickerDeletePop(MediaApplication.getContext()).setDeleteListener(popListener);
            } else if (currentSticker instanceof SubtitleSticker) {
                showSubtitleEditPop();
            }
        }
    }

    /*--------------------------------------- 字幕部分控制状态机  --------------------------------------------------------*/
    private StickerTextEditPop.EditListener textEditPopListener;
    /**
     * Created in bindSubtitleView; the delete pop receives this and the subtitle pop receives
     * textEditPopListener.
     */
    private StickerDeletePop.DeleteCallback popListener;


    /**
     * fragment生命周期结束时，释放当前容器中所有fragment
     */
    public void releaseFragments() {
        // The sticker panel is released before the subtitle panel. Any Throwable from either is
        // swallowed, so a failure in the first skips the second.
        try {
            if (stickerContainer != null) {
                stickerContainer.releaseContainer();
            }
            if (subtitleContainer != null) {
                subtitleContainer.releaseContainer();
            }
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void onMaterialDeleted(MaterialTypeEnum materialType, int index, MaterialCompoundStatus materialStatus, boolean channelModifyType) {
        // For a subtitle CHANGE, the selected child's rotation, scale and translation are copied
        // into the SubtitleView's fields, and then the child and the sticker at index are removed.
        // A NaN or non-positive scale is reset to 1 first, so 0 is stored as 1. A sticker CANCEL
        // refreshes the view and hides pops; other statuses do nothing.
        if (materialType == MaterialTypeEnum.SUBTITLE) {
            switch (materialStatus) {
                case CHANGE:
                    SubtitleView.BaseChildView selectedView = mSubtitleView.getChildView(mSubtitleView.getCurrentViewIndex());
                    if (selectedView == null) {
                        return;
                    }
                    mSubtitleView.pendingScale = selectedView.getRotateDeg();
                    if (Float.isNaN(selectedView.getScaleFactor()) || selectedView.getScaleFactor() <= 0) {
                        Logger2.e(Fragment_Edit.class.getName(), " subtitleImageView.getScaleFactor() is NaN");
                        selectedView.setScaleFactor(1f);
                    }
                    mSubtitleView.scaleFactor = selectedView.getScaleFactor();
                    mSubtitleView.translateX = selectedView.getTranslateX();
                    mSubtitleView.translateY = selectedView.getTranslateY();
                    mSubtitleView.removeCurrentView();
                    StickerController.getInstance().removeSticker(index);
                    break;
                default:

                    break;
            }
        } else if (materialType == MaterialTypeEnum.STICKER) {
            switch (materialStatus) {
                case CANCEL: {
                    mSubtitleView.refreshCurrentView();
                    updateStickerPops(View.GONE);
                }
                break;
            }
        }
    }

    @Override
    public void onMaterialCancel(MaterialTypeEnum materialType, MaterialCompoundStatus materialStatus) {
        // A subtitle DELETE removes the current child, and its sticker by the child's sticker id,
        // only when that child is selected; the view is refreshed either way. A sticker CANCEL
        // only refreshes the view.
        if (materialType == MaterialTypeEnum.SUBTITLE) {
            switch (materialStatus) {
                case DELETE: {
                    SubtitleView.BaseChildView child = mSubtitleView.getChildView(mSubtitleView.getCurrentViewIndex());
                    if (child != null && child.isSelected()) {
                        mSubtitleView.removeCurrentView();
                        StickerController.getInstance().removeSticker(child.getStickerID());
                    }
                    mSubtitleView.refreshCurrentView();
                }
                break;
            }
        } else if (materialType == MaterialTypeEnum.STICKER) {
            switch (materialStatus) {
                case CANCEL:
                    mSubtitleView.refreshCurrentView();
                    break;
            }
        }
    }


    @Override
    public void onStickerConfirm(MaterialTypeEnum materialType, MaterialCompoundStatus materialStatus, StickerBean sticker) {
        // On a sticker CONFIRM, the current view child's rotation, scale and translation, plus the
        // chosen bean's id, are copied onto currentSticker, and then the sticker panel is
        // confirmed. With no view or no current child nothing happens.
        if (materialType == MaterialTypeEnum.STICKER) {
            switch (materialStatus) {
                case CONFIRM: {
                    if (mSubtitleView != null) {
                        SubtitleView.BaseChildView child = mSubtitleView.getChildView(mSubtitleView.getCurrentViewIndex());
                        if (child != null) {
                            float rotateDeg = child.getRotateDeg();
                            float scaleFactor = child.getScaleFactor();
                            float tx = child.getTranslateX();
                            float ty = child.getTranslateY();
                            if (currentSticker != null) {
                                currentSticker.setMaterialId(sticker.getId());
                                currentSticker.setScaleFactor(scaleFactor);
                                currentSticker.setRotateDeg(rotateDeg);
                                currentSticker.setTranslateX(tx);
                                currentSticker.setTranslateY(ty);
                            }
                            if (stickerClassifyFragment != null) {
                                stickerClassifyFragment.confirm();
                            }
                        }
                    }

                }
                break;
            }
        }
    }

    @Override
    public void onMaterialCompound(MaterialTypeEnum materialType, BaseSticker sticker, MaterialCompoundStatus materialStatus) {
        // Compound events are handled as status changes in current mode.
        onMaterialStatusChanged(materialType, sticker, materialStatus, true);
    }

    @Override
    public void onMaterialStatusChanged(MaterialTypeEnum materialType, BaseSticker sticker, MaterialCompoundStatus status, boolean isCurrentMode) {
        // Each handled case makes the given sticker current and previews it. A new subtitle is
        // previewed without applying state, a modified subtitle has its stored state reapplied,
        // and a sticker PREVIEW is used only when the sticker is non-null. Every call, whatever
        // the type or status, ends by showing pops for currentSticker.
        if (materialType == MaterialTypeEnum.SUBTITLE) {
            switch (status) {
                case PREVIEW_CONFIRM:
                    currentSticker = sticker;
                    mSubtitleView.showPreview(currentSticker, false);
                    if (subtitleClassifyFragment != null) {
                    }
                    Log.d("mtest", "add sticker: " + currentSticker.getIndex());
                    break;
                case PREVIEW_CONFIRM_MODIFY:
                    currentSticker = sticker;
                    mSubtitleView.showPreview(currentSticker, true);
                    mSubtitleView.applyStickerState(currentSticker);
                    break;
            }
        } else if (materialType == MaterialTypeEnum.STICKER) {
            switch (status) {
                case PREVIEW:
                    if (sticker != null) {
                        currentSticker = sticker;
                        mSubtitleView.showPreview(currentSticker, true);
                    }
                    break;
            }
        }

        updateStickerPops(View.VISIBLE);
    }


    public void setStickerListener(StickerListener listener) {
        this.stickerListener = listener;
    }

    public void enterSubtitleAddMode() {
        // Sets the subtitle panel to ADD, clears the view's selection and opens the panel;
        // attachView must have run first.
        if (subtitleClassifyFragment != null)
            subtitleClassifyFragment.setOperateStyle(SubtitleOperateStyleEnum.ADD);
        mSubtitleView.deselectCurrentView();
        subtitleContainer.showContainer();
        currentContainer = subtitleContainer;
        //当进入字幕添加时候，Controler 需要暂停播放
        PlayerLayoutControler.getInstance().pause();
    }

    public void enterStickerAddMode() {
        // Works like subtitle add mode but sets no operate style and keeps playback running;
        // attachView must have run first.
        mSubtitleView.deselectCurrentView();
        stickerContainer.showContainer();
        currentContainer = stickerContainer;
    }

    public void removeAllSubtitleStickers() {
        // Removes from StickerController every id that has a child in the view map, logging the
        // kind of each one still found. This method does not itself remove the view children.
        if (mSubtitleView != null && mSubtitleView.getImageViewMap() != null) {
            Set<Integer> keySet = mSubtitleView.getImageViewMap().keySet();
            for (Integer itemId : keySet) {
                if (StickerController.getInstance().getSticker(itemId) != null) {
                    String kind = StickerController.getInstance().getSticker(itemId).getKind();
                    Logger2.e(StickerHelper.class.getName(), " id: " + itemId + "  kind: " + kind);
                }
                StickerController.getInstance().removeSticker(itemId.intValue());
                Log.d("mtest", "remove sticker: " + itemId);
            }
        }
    }

    @Override
    public void onMaterialStatus(MaterialTypeEnum materialType, MaterialCompoundStatus materialStatus) {
        // OPERATE_CANCEL hides pops for both types; UNSELECT on a subtitle unselects the current
        // view child.
        if (materialType == MaterialTypeEnum.STICKER) {
            switch (materialStatus) {
                case OPERATE_CANCEL:
                    updateStickerPops(View.GONE);
                    break;
            }
        } else if (materialType == MaterialTypeEnum.SUBTITLE) {
            switch (materialStatus) {
                case OPERATE_CANCEL:
                    updateStickerPops(View.GONE);
                    break;
                case UNSELECT:

                    if (mSubtitleView != null) {
                        mSubtitleView.unselectCurrentView();
                    }
                    break;
            }
        }
    }

    public void duplicateSticker(BaseSticker sticker) {
        // Start and end times are read before cloning and written onto the copy, so it spans the
        // same range. Only subtitle, chartlet and picture-in-picture picture stickers are copied.
        // The copy is shown, selected, made current, added to the controller and has its state
        // applied, in that order; a null clone stops right after unselecting.
        if (sticker == null) {
            return;
        }
        long startTime = sticker.getStartTime();
        long endTime = sticker.getEndTime();
        boolean canDuplicate = false;
        if (sticker instanceof SubtitleSticker) {
            sticker = sticker.clone();
            canDuplicate = true;
        } else if (sticker instanceof ChartletSticker) {
            sticker = ((ChartletSticker) sticker).clone();
            canDuplicate = true;
        } else if (sticker instanceof PIPPICSticker) {
            sticker = ((PIPPICSticker) sticker).clone();
            canDuplicate = true;
        }
        if (canDuplicate) {
            mSubtitleView.unselectCurrentView();
            if (sticker == null) return;
            sticker.setStartTime(startTime);
            sticker.setEndTime(endTime);
            mSubtitleView.showSticker(sticker);
            mSubtitleView.selectSticker(sticker);
            currentSticker = sticker;
            StickerController.getInstance().addSticker(sticker);
            mSubtitleView.applyStickerState(sticker);
        }
    }

    public void setParentSize(int width, int height) {
        this.parentWidth = width;
        this.parentHeight = height;
    }

    public void destroy() {
        EventBusHelper.unregister(this);
    }

    @Override
    public void onStickerChanged(String text) {
        // The text argument is not read. The current sticker is pushed to the controller and its
        // state is reapplied to the view.
        StickerController.getInstance().updateSticker(currentSticker, false);
        mSubtitleView.applyStickerState(currentSticker);
        if (currentSticker instanceof SubtitleSticker
                && !TextUtils.isEmpty(currentSticker.getText())) {
            if (subtitleClassifyFragment != null) {
                boolean forAdd = FragmentSubtitleClassify.operateStyle == SubtitleOperateStyleEnum.ADD;
            }
        }
    }

    public LinkedHashMap<Integer, SubtitleView.BaseChildView> getImageViewMap() {
        // Null until attachView has bound the view.
        if (mSubtitleView != null) {
            return mSubtitleView.getImageViewMap();
        }
        return null;
    }

    public void attachView(View view) {
        // Panels are built before the view is bound, so containerId and kind must already be set.
        setupFragments();
        bindSubtitleView(view);
    }

    /**
     * Material key handed to both classify panels in setupFragments; changing it afterwards does
     * not reach panels already built.
     */
    private String kind = "";

    /**
     * The layout the sticker and subtitle panels open in; set before attachView.
     */
    private int containerId = R.id.flContainer;

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSubtile(EventbusEvents.FontProjectionEvent event) {
        // Expects currentSticker to be a SubtitleSticker. Only the first matching group applies
        // per event, checked in the order font, color, outline, projection. Alphas outside 0 to 1
        // and negative widths are skipped, so a color with alpha 1.5 sets only the color. The
        // sticker is then pushed to StickerController.
        if (event == null) {
            return;
        }
        SubtitleSticker sSticker = (SubtitleSticker) currentSticker;
        if (!TextUtils.isEmpty(event.fontPath)) {
            sSticker.setFontId(event.id);
            sSticker.setFontTypefacePath(event.fontPath);
        } else if (!TextUtils.isEmpty(event.fontColor)) {
            sSticker.setFontColor(event.fontColor);
            if (event.fontAlpha >= 0 && event.fontAlpha <= 1) {
                sSticker.setFontAlpha(event.fontAlpha);
            }
        } else if (event.fontOutlineSize >= 0) {
            sSticker.setFontOutlineSize(event.fontOutlineSize);
            if (!TextUtils.isEmpty(event.fontOutlineColor)) {
                sSticker.setFontOutlineColor(event.fontOutlineColor);
            }
        } else if (!TextUtils.isEmpty(event.fontProjectionColor)) {
            sSticker.setFontProjectionColor(event.fontProjectionColor);
            if (event.fontProjectionAlpha >= 0 && event.fontProjectionAlpha <= 1) {
                sSticker.setFontProjectionAlpha(event.fontProjectionAlpha);
            }
            if (event.fontProjectionWidth >= 0) {
                sSticker.setFontProjectionWidth(event.fontProjectionWidth);
            }
        }
        StickerController.getInstance().updateSticker(currentSticker, false);
    }

    public void setEditIndex(int editIndex) {
        this.editIndex = editIndex;
    }
}
