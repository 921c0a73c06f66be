/*
 * Drives the edit page's title bar: each clip handler reads the clip selected in the frame strip
 * through getSpliteIndex, changes that clip's MediaData (rotation, mirroring, scale, beauty) and
 * then refreshes the strip or the player. The next button must pass the click guard, a 500 ms gap
 * since lastNextTime, and a check that every clip file exists. Only then does it open the
 * packaging page, either at once or later through NavTitleEditBarAction if showConfirmIfNeeded
 * shows a prompt. openPackaging pauses playback, clears the subtitle selection, marks the editor
 * as exporting and shows Fragment_Packaging.
 */
package com.media.editor.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.media.editor.Course.CourseActivity;
import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.AuxHelper;
import com.media.editor.mainedit.MainEditManager;
import com.media.editor.material.beauty.BeautyDialogFragment;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.PlayerScaleMoveViewHelper;
import com.media.editor.view.NavTitleBarBase;

import common.logger.Logger2;

import java.util.List;

/**
 * NavTitleEditBar 标题栏
 */
class NavTitleEditBar extends NavTitleBarBase {

    /**
     * The context of this layout is cast to an Activity so that onHelpClick can start the
     * tutorial.
     */
    final RelativeLayout navBar;
    /**
     * Set again by each openPackaging call, and next ignores presses that come less than 500 ms
     * later. Because it starts at construction time, a press within 500 ms of building the bar is
     * ignored as well.
     */
    long lastNextTime = System.currentTimeMillis();
    /**
     * The edit fragment whose views and state every handler here reads and changes; the scale
     * callbacks reach it through this field.
     */
    final Fragment_Edit editor;

    /**
     * 构造标题栏
     */
    NavTitleEditBar(Fragment_Edit editor, final View view, final RelativeLayout right, RelativeLayout navBar) {
        super(view, right);
        this.editor = editor;
        this.navBar = navBar;
    }

    /**
     * 点击“下一步”，进入封装页面
     */
    final void openPackaging() {
        // Stamped first, so the 500 ms guard in next counts from here, whether this method is
        // reached directly or through the confirm prompt.
        lastNextTime = System.currentTimeMillis();
        Logger2.e("Kevin", "current state is " + PlayerLayoutControler.getInstance().getCurState());
        editor.saveThumb();
        editor.qhStatEvent();
        EventTracker.onEvent(editor.getContext(), "qhme_fragment_edit_btn_continue");
        editor_context.getInstance().check_point(Fragment_Edit.TAG,"edit next begin...");
        // Selection is cleared only when the subtitle view exists: the key-frame listener gets
        // null to drop its selection box, and the frame strip, if present, gets an empty range.
        if (this.editor.mSubtitleView != null) {
            if (this.editor.keyFramePopListener != null) {
                this.editor.keyFramePopListener.onPopChanged(null);//清除选择框
            }
            this.editor.mSubtitleView.hideControlViews();
            if (this.editor.frameSlideFragment != null) {
                this.editor.frameSlideFragment.setSelectRange(-1, -1);//设置一个无效值
            }
        }
        // Playback is paused and the preview surface is removed before the packaging page is
        // shown.
        if (this.editor.plController != null) {
            this.editor.plController.dealStartPause();
            this.editor.plController.removeSufaceView();
        }
        this.editor.isExporting = true;
        if (this.editor.mSubtitleView != null) {
            this.editor.mSubtitleView.onExitEdit();
        }
        // plController may be absent, so it is checked here as it is above.
        if (this.editor.plController != null) {
            this.editor.plController.setOldState(true);
        }
        // The new page gets the editor's mContext before FragmentNavigator shows it with all four
        // arguments set to 0. The main edit manager is updated only after that.
        final Fragment_Packaging fragment = new Fragment_Packaging();
        fragment.setContext(this.editor.mContext);
        FragmentNavigator.showFragment(fragment, 0, 0, 0, 0);
        MainEditManager.getInstance().update();
        editor_context.getInstance().check_point(Fragment_Edit.TAG,"edit next end.");
    }

    /**
     * 右转
     */
    @Override
    public void onHuazhiClick() {
        CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--rotate_right-01->");
        // The index must fall within the frame strip's clip list, and the clip is then taken from
        // EditorController's list at the same index. A null entry ends the handler.
        int id = editor.getSpliteIndex();
        CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--rotate_right-mSlide.getSpliteIndex()->" + id);
        if (id >= 0 && id < Fragment_FrameSlide.getClipInfos().size()) {
            MediaData mMediaData = EditorController.getInstance().getClipList().get(id);
            if (mMediaData == null) return;
            // Adds 90 degrees and folds the result back into range: 270 + 90 = 360, then (360 +
            // 360) % 360 = 0.
            mMediaData.mAngle += 90f;
            mMediaData.mAngle = (mMediaData.mAngle + 360) % 360;
            // The new angle is passed to the editor context before the frame strip is refreshed.
            editor_context.getInstance().updateAngle(mMediaData);
            CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--rotate_right-last-mMediaData->" + mMediaData);
            editor.frameSlideFragment.refresh();
        }
    }

    /**
     * 帮助打开教程
     */
    @Override
    public void onHelpClick() {
        CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--help->");
        // The context of navBar must be an Activity, or this cast throws ClassCastException.
        CourseActivity.start((Activity) navBar.getContext());
    }

    @Override
    public void onEditSettingsClick() {
        // Clears flagJ and scrolls to index 0; onProfessionalClick does the same with flagK and
        // index 1.
        editor.flagJ = false;
        editor.scrollToIndex(0);
    }

    /**
     * 打开美颜对话框
     */
    @Override
    public void onMoreClick() {
        final int id = editor.getSpliteIndex();
        CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--beauty-index->" + id);
        // Playback is paused before the beauty dialog opens for the selected clip index in the
        // fragment's child fragment manager.
        PlayerLayoutControler.getInstance().pause();
        final BeautyDialogFragment fragment = BeautyDialogFragment.newInstance();
        fragment.setClipIndex(id);
        fragment.show(editor.getChildFragmentManager(), "BeautyDialogFragment");
        // The event is recorded only when statistics are not disabled in MediaApplication.
        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(this.editor.mContext, "qhme_video_edit_common_beauty");
        }
    }

    @Override
    public void onProfessionalClick() {
        editor.flagK = false;
        editor.scrollToIndex(1);
    }

    /**
     * 开始缩放
     */
    @Override
    public void onScaleClick() {
        int index = editor.getSpliteIndex();
        CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--scale-mSlide.getSpliteIndex()->" + index);
        if (index >= 0 && index < Fragment_FrameSlide.getClipInfos().size()) {
            MediaData mMediaData = EditorController.getInstance().getClipList().get(index);
            CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--scale-mMediaData->" + mMediaData);
            if (mMediaData == null) return;
            // The scale helper is created once and then reused, so its start and end callbacks are
            // fixed at that first creation. The OK callback, by contrast, is set again on every
            // call.
            if (editor.moveViewHelper == null)
                editor.moveViewHelper = new PlayerScaleMoveViewHelper(new ScaleStartCallback(this), new ScaleEndCallback(this));
            editor.moveViewHelper.dealScale(editor.previewContainer2, mMediaData);
            editor.moveViewHelper.setOKRunable(new ScaleOkCallback(this));
            // While scaling, the top toolbar is hidden and full touch on the subtitle view is
            // turned off; ScaleEndCallback turns both back on.
            setTopToolbarVisible(false);
            editor.mSubtitleView.setSubtitleViewTouchFullTouchMark(false);
            if (!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(this.editor.mContext, "qhme_video_edit_common_scale");
            }
        }
    }

    public void cannelScale() {
        // Cancels through dismissScale(false) and records the cancel event; sureScale instead
        // passes true and then commits the scale.
        CourseLogger.i("wjw02", "Fragment_Edit--cannelScale--01->");
        editor.dismissScale(false);
        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(this.editor.mContext, "qhme_video_edit_common_scale_cancle");
        }
    }

    /**
     * 垂直镜像
     */
    @Override
    public void onVerticalMirrorClick() {
        int id = editor.getSpliteIndex();
        CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--verticallyMirror-mSlide.getSpliteIndex()->" + id);
        if (id >= 0 && id < Fragment_FrameSlide.getClipInfos().size()) {
            MediaData mMediaData = EditorController.getInstance().getClipList().get(id);
            if (mMediaData == null) return;
            {
                // The mirror is changed in place on the MediaData, then the editor context is
                // told, and then the player is paused and refreshed.
                mMediaData.setMirrorByPortait();
                editor_context.getInstance().updateMirror(mMediaData);
                PlayerLayoutControler.getInstance().pause();
                PlayerLayoutControler.getInstance().refresh();
                if (!MediaApplication.isStatDisabled()) {
                    EventTracker.onEvent(editor.mContext, "qhme_video_edit_common_v_flip_sel");
                }
            }
            CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--verticallyMirror-mMediaData->" + mMediaData);
            editor.frameSlideFragment.refresh();
        }
    }

    /**
     * 水平镜像
     */
    @Override
    public void onHorizontalMirrorClick() {
        int id = editor.getSpliteIndex();
        CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--horizontallyMirror-mSlide.getSpliteIndex()->" + id);
        if (id >= 0 && id < Fragment_FrameSlide.getClipInfos().size()) {
            MediaData mMediaData = EditorController.getInstance().getClipList().get(id);
            if (mMediaData == null) return;
            {
                // Same steps as the vertical mirror, with the horizontal setter and its own
                // tracking event.
                mMediaData.setMirrorByHorizontal();
                editor_context.getInstance().updateMirror(mMediaData);
                PlayerLayoutControler.getInstance().pause();
                PlayerLayoutControler.getInstance().refresh();
                if (!MediaApplication.isStatDisabled()) {
                    EventTracker.onEvent(editor.mContext, "qhme_video_edit_common_h_flip_sel");
                }
            }
            CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--horizontallyMirror-mMediaData->" + mMediaData);
            editor.frameSlideFragment.refresh();
        }
    }

    @Override
    public void back() {
        // Back from the title bar goes to the editor's own onBackClick.
        editor.onBackClick();
    }

    public void sureScale() {
        CourseLogger.i("wjw02", "Fragment_Edit--sureScale--01->");
        // The scale UI is dismissed with true first, and only then is the scale committed in the
        // editor context.
        editor.dismissScale(true);
        editor_context.getInstance().commitScale();
    }

    /**
     * 左转
     */
    @Override
    public void rotate() {
        int id = editor.getSpliteIndex();
        CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--rotate-mSlide.getSpliteIndex()->" + id);
        if (id >= 0 && id < Fragment_FrameSlide.getClipInfos().size()) {
            MediaData mMediaData = EditorController.getInstance().getClipList().get(id);
            if (mMediaData == null) return;
            // Subtracts 90 and folds back into range: 0 - 90 = -90, then (-90 + 360) % 360 = 270.
            mMediaData.mAngle -= 90f;
            mMediaData.mAngle = (mMediaData.mAngle + 360) % 360;
            editor_context.getInstance().updateAngle(mMediaData);
            CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--rotate-last-mMediaData->" + mMediaData);
            editor.frameSlideFragment.refresh();
        }
    }

    /**
     * 检测“下一步”事件
     */
    @Override
    public void next() {
        // Presses are refused within the click guard interval, or while the frame strip refuses to
        // let the page be left.
        if (!AuxHelper.getInstance().isClickAllowed())
            return;
        if (!editor.frameSlideFragment.checkOperable(true))
            return;

        //点击间隔要大于500ms
        if ((System.currentTimeMillis() - this.lastNextTime) < 500) {
            return;
        }


        // Paths are checked in list order, and only the first missing file is reported.
        final List<MediaData> clips = EditorController.getInstance().getClipList();

        // 列表中有文件不存在时提示并返回
        for (int i = 0; i < clips.size(); i++) {
            if (!FileUtil.isFileExist(clips.get(i).path)) {
                String noExistString = "";
                // With one clip, a plain message is shown. With several clips, the 1-based
                // position is placed between two strings, so index 2 is shown as position 3.
                if (clips.size() == 1) {
                    noExistString = ResourceUtil.getString(R.string.file_not_exist);
                } else {
                    noExistString = ResourceUtil.getString(R.string.the) + (i+1) + ResourceUtil.getString(R.string.segment_file_not_exist);
                }
                ToastUtil.show(noExistString);
                return;
            }
        }

        // 未被拦截时直接进入封装页面，否则由回调进入
        if(!editor.showConfirmIfNeeded(ResourceUtil.getString(R.string.operation_lead_subtitle_transfer_fail_hint),new NavTitleEditBarAction(this))){
            this.openPackaging();
        }


    }

}
