/*
 * Lets the user edit the selected media one at a time before they go to the main editor, with a
 * shared player preview, a length selector in a child Fragment_SimpleAxis, rotate, scale, delete
 * and previous/next navigation. startEditing fills the static lists, index and callbacks, and it
 * must run before onViewCreated, which loads the first media into the simple EditorController and
 * builds the thumbnail row. Each navigation step or deletion changes curIndex, loads that bean's
 * MediaData into the editor and refreshes the buttons through refreshCurrentMedia and
 * updateControls. Finishing runs dealNext, which drops missing files, crops every clip and hands
 * the lists to resultCallback. Going back runs dealBack, which reports deleted beans to
 * cancelCallback. When opened with moreAdded, the editor's existing clips, stickers and audio are
 * saved on entry and put back on either exit.
 */
package com.media.editor.simpleEdit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.EditorCleanup;
import com.media.editor.Course.ViewUtil;
import com.media.editor.fragment.AddResListener;
import com.media.editor.fragment.Fragment_Sort;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.fragment.MediaResFragment;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.scan.MediaBean;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.PlayerScaleMoveViewHelper;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.SurfaceOutRelative;
import com.qihoo.qme.biz.Scene;
import com.qihoo.qme.biz.SceneManager;
import com.qihoo.qme_glue.view.QhDisplayMode;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives the buttons' clicks in onClick, the back key in OnKeyUp and the player's progress
 * callbacks through OnPreviewListener.
 */
public class Fragment_SimpleEdit extends Fragment implements View.OnClickListener, KeyEventListener, OnPreviewListener {
    private static final String TAG = Fragment_SimpleEdit.class.getName();
    /**
     * MediaData of the media on show. addMediaToEditor, refreshCurrentMedia and onViewCreated set
     * it, and the rotate, scale and axis code read it.
     */
    MediaData curMediaData;
    /**
     * Output resolution read in onViewCreated. rotateMedia restores this width and height, or
     * swaps them, depending on the new angle.
     */
    public int originWidth;
    public int originHeight;
    /**
     * Static, like mediaBeanList, curIndex and both callbacks, so startEditing can set them before
     * the view exists and every instance shares them. Entry i must describe the same media as
     * mediaBeanList entry i, so deletions and dealNext remove from both lists at the same index.
     */
    private static ArrayList<MediaResFragment.ResourceItem> resItemList;

    static List<MediaBean> mediaBeanList;
    /**
     * Beans removed in this session, later reported to cancelCallback by dealBack. A bean's
     * MediaBean_original is recorded in its place when it has one.
     */
    private List<MediaBean> deletedBeans = new ArrayList<>();

    private Fragment_Sort sortFragment;
    PlayerLayoutControler plController;
    private final boolean constructed = true;
    public static final boolean enabled = true;
    /**
     * The editing action the session was opened for (0 for none, 1 to 10 as Fragment_Edit's
     * pending actions); statistics report larger values as actionTypeMax.
     */
    public static int actionType = 0;
    public static final int actionTypeMax = 10;
    /**
     * Set from VideoSettingController in onViewCreated and setResolution. previewAspect is width
     * divided by height, so a zero height gives an infinite or NaN float.
     */
    public static float previewWidth = 0;
    public static float previewHeight = 0;
    public static float previewAspect = 0;
    public static boolean resolutionLocked = true;
    public static boolean pendingChange = false;
    /**
     * Black at alpha 178 of 255 (about 70% opacity), drawn over every thumbnail whose highlighted
     * flag is true.
     */
    private int frontBg = Color.argb(178, 0, 0, 0);
    /**
     * resultCallback receives the final beans and items from commitEdits. cancelCallback receives
     * deletedBeans from dealBack.
     */
    private static AddResListener resultCallback;
    private static AddResListener cancelCallback;
    Context mContext;
    /**
     * Refilled by buildThumbnails with one view per bean, in the same order as thumbContainer's
     * children.
     */
    private static ArrayList<ImageView> thumbViews = new ArrayList<ImageView>();
    Fragment_SimpleAxis axisFragment;
    private SurfaceOutRelative previewContainer;
    private ImageView previewBackground;
    private PlayerScaleMoveViewHelper scaleHelper;
    private RelativeLayout scaleContainer;
    private RelativeLayout rootLayout;
    LinearLayout thumbContainer;
    private TextView titleText;
    private TextView nextMediaView;
    private TextView backMediaView;
    private View timeAllView;
    private View time2sView;
    private View time1sView;
    private View time05sView;
    //底部Layout & 下一步
    private TextView nextText;
    private TextView backText;
    private ImageView scaleButton;
    private View timeLayout;
    private Handler mHandler;
    /**
     * Saved from the editor and context in onViewCreated. syncClipsToEditor writes these lists
     * back only when moreAdded is true.
     */
    private List<MediaData> editMediaDataList = new ArrayList<>();
    private List<PIPVideoSticker> pipStickers = new ArrayList<>();
    private List<BaseAudioBean> audioBeans = new ArrayList<>();
    /**
     * Index of the media on show in mediaBeanList, resItemList and thumbContainer. The navigation
     * methods keep it between 0 and size - 1.
     */
    static int curIndex;
    /**
     * True after onHiddenChanged(true). False after onResume or after being shown again.
     */
    private boolean mQuit;
    /**
     * From startEditing. When true, the background colour is left unchanged, rotation keeps the
     * resolution, and the saved clips are restored on exit.
     */
    private boolean moreAdded = false;
    private int thumbPadding = 0;
    private static long seekPosition = 0;
    CommonBottomDialog commonBottomDialogUtil;
    /**
     * True when the current media is the last one. The nextMedia button then finishes through
     * dealNext instead of advancing.
     */
    boolean lastItemMode = false;

    /**
     * The handler is bound to the main looper, so the progress messages sent from
     * onPreviewUpdateProgress are handled on the UI thread.
     */
    public Fragment_SimpleEdit() {
        mHandler = new EditHandler(this, Looper.getMainLooper());
    }

    /**
     * Loads the given path string into the view with Picasso, using the hosting activity as its
     * context.
     */
    private void setPic(ImageView ivCoverEdit, String bean) {
        CourseLogger.info("dev02", "SimpleEditActivity--setPic-path->" + bean);
        Picasso.with(Fragment_SimpleEdit.this.getActivity()).load(bean).into(ivCoverEdit);
    }

    /**
     * Each preset passes a length in milliseconds to the axis fragment, and -1 is passed for the
     * whole-clip option. These first four report a duration index of 0 to 3, while the 2 s, 1 s
     * and 0.5 s presets report nothing.
     */
    private void applyAllDuration() {
        axisFragment.setDuration(-1);
        reportDurationEvent(0);
    }

    private void applyDuration3s() {
        axisFragment.setDuration(3000);
        reportDurationEvent(1);
    }

    private void applyDuration10s() {
        axisFragment.setDuration(10000);
        reportDurationEvent(2);
    }

    private void applyDuration15s() {
        axisFragment.setDuration(3000 * 5);
        reportDurationEvent(3);
    }

    private void applyDuration2s() {
        axisFragment.setDuration(2000);
    }

    private void applyDuration1s() {
        axisFragment.setDuration(1000);
    }

    private void applyDuration05s() {
        axisFragment.setDuration(500);
    }

    /**
     * Finishes the session. It leaves simple-preview mode, releases the player, writes the crop of
     * every bean into the editor and its MediaData, then returns the lists to resultCallback.
     */
    private void commitEdits() {
        PlayerLayoutControler.getInstance().setJionSimple(false);
        removePreviewView();
        //释放预览View
        PlayerLayoutControler.getInstanceSimple().removeSufaceView();
        CourseLogger.info("dev02", "Fragment_SimpleEdit--dealNext--moreAddMark->" + moreAdded);
        for (int a = 0; a < this.mediaBeanList.size(); ++a) {
            MediaData md = mediaBeanList.get(a).mediaData;
            if (md != null) {
                // A type 2 clip is cropped only when it has a positive crop end. Every other type
                // is always cropped, and clip a in the editor is assumed to be bean a.
                if (md.type != 2 || md.endCropTime > 0) {
                    EditorController.getInstance().cropClip(a, md.beginCropTime, md.endCropTime);
                    md.beginTime = md.beginCropTime;
                    // The end time is left unchanged for a type 1 item whose endTimeOld is exactly
                    // 10000 * 1000 (10,000,000). Every other cropped item takes endCropTime as its
                    // end.
                    if (!(md.type == 1 && md.endTimeOld == 10000 * 1000))
                        md.endTime = md.endCropTime;
                }
            }
        }
        // Runs before the callback so the saved clips are back in the editor, but only when
        // moreAdded is set.
        syncClipsToEditor();
        for (int i = 0; i < mediaBeanList.size(); ++i) {
            // If resItemList is shorter than mediaBeanList, a toast is shown and the method
            // returns. By then the preview is already released, and neither resultCallback nor
            // unbind has run.
            if (resItemList.size() <= i) {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.sorry_select_bug_please_return));
                return;
            }
            // Copies each bean's current path into the resource item at the same index.
            resItemList.get(i).mediaBean.path = mediaBeanList.get(i).path;

        }

        // Hands back the beans and their items, then detaches this fragment through
        // FragmentNavigator.
        resultCallback.OnAddResList(mediaBeanList, resItemList);
        FragmentNavigator.unbind(this);
    }

    /**
     * Restores the editor state saved in onViewCreated, and returns early unless moreAdded is set.
     */
    private void syncClipsToEditor() {
        if (editMediaDataList == null || editMediaDataList.size() < 0 || !moreAdded)
            return;
        CourseLogger.info("dev02", "Fragment_SimpleEdit--dealNext--mResList_edit.size()->" + editMediaDataList.size());
        // clear followed by addAll replaces the simple editor's clip list in place. listToFile and
        // notifyClipChanged run afterwards so the stored settings and listeners pick up the
        // restored list.
        EditorController.getSimpleInstance().getClipList().clear();
        EditorController.getSimpleInstance().getClipList().addAll(editMediaDataList);
        editor_context.getInstance().addPipStickers(pipStickers);
        editor_context.getInstance().resetAudioBeans(audioBeans);
        VideoSettingController.getSimpleInstance().listToFile();
        EditorController.getSimpleInstance().notifyClipChanged();
    }

    /**
     * Opens the scale and move overlay on the current media. It does nothing when there is no
     * current MediaData or no subtitle view to attach to.
     */
    private void openScaleMode() {
        CourseLogger.info("dev02", "Fragment_SimpleEdit--dealScale--01->");
        if (curMediaData == null) return;
        if (plController == null || plController.getSubtitleView() == null)
            return;
        if (scaleHelper == null) {
            // Created on first use and kept, so OnKeyUp and onDestroy can dismiss the same helper
            // later.
            scaleHelper = new PlayerScaleMoveViewHelper(null, new ScaleCancelTask(this));
        }
        scaleHelper.dealScale(scaleContainer, curMediaData, true);
        plController.getSubtitleView().setSubtitleViewTouchFullTouchMark(false);
    }

    /**
     * Rotates the current media by one 90 degree step and keeps the angle inside 0 to 359.
     */
    private void rotateMedia() {
        if (curMediaData == null) {
            return;
        }
        CourseLogger.info("dev02", "Fragment_SimpleEdit-dealRotate-1-curMediaData.mAngle->" + curMediaData.mAngle);
        // Subtracting 90, adding 360 and taking the remainder wraps the angle: 0 becomes 270, 270
        // becomes 180, and 90 becomes 0.
        curMediaData.mAngle -= 90;
        curMediaData.mAngle += 360;
        curMediaData.mAngle = curMediaData.mAngle % 360;
        CourseLogger.info("dev02", "Fragment_SimpleEdit-dealRotate-2-curMediaData.mAngle->" + curMediaData.mAngle);
        // Only a single media opened without moreAdded changes the resolution. Otherwise only the
        // angle, the scale icon and the context's copy of the MediaData are updated.
        if (mediaBeanList.size() != 1 || moreAdded) {
        } else {
            // Even multiples of 90 use the original width and height. For example, 90 gives 90 /
            // 90 = 1, which is odd, so the width and height are swapped; 180 gives 2, so the
            // original is restored.
            if ((curMediaData.mAngle / 90) % 2 == 0) {
                setResolution(originWidth, originHeight);
            } else {
                setResolution(originHeight, originWidth);
            }
            // Re-adds the clip and notifies listeners so the player picks up the new angle and
            // resolution, then seeks and removes clip 0 from the main controller.
            if (!TextUtils.isEmpty(curMediaData.path))
                EditorController.getSimpleInstance().getClipList().add(curMediaData);
            VideoSettingController.getSimpleInstance().listToFile();
            EditorController.getSimpleInstance().notifyClipChanged();
            if (plController != null) {
                plController.needSeek(seekPosition);
                EditorController.getInstance().removeClip(0);
            }
            CourseLogger.info("dev02", "Fragment_SimpleEdit-dealRotate-3-curMediaData.mAngle->" + curMediaData.mAngle);
            if (EditorController.getInstance().getClipList().size() >= 1) {
                hasVideoMaterial(true);//预览可见
                axisFragment.loadMedia(curMediaData);
            }
            curMediaData.height_to_HuaFu = -1;
            curMediaData.width_to_HuaFu = -1;
        }
        // The scale icon is reset on both branches, including the one that keeps the resolution.
        scaleButton.setImageResource(R.drawable.top_scale_b);
        editor_context.getInstance().updateMediaData(curMediaData);
        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(mContext, "qhme_single_edit_rotate");
        }
    }

    /**
     * The dialog is built once and reused. Its positive button goes to DismissDialogClickListener
     * and its negative button to BottomDialogClickListener. The delete event is reported when the
     * dialog opens, whatever the user then picks.
     */
    private void confirmDeleteMedia() {
        CourseLogger.info("dev02", "SimpleEditActivity--dealDeleteMedia-01-curIndex->" + curIndex + "-mResItemList.size()->" + resItemList.size());
        if (commonBottomDialogUtil == null)
            commonBottomDialogUtil = new CommonBottomDialog(getContext())
                    .setMessage(ResourceUtil.getStringResource(R.string.makesure_exit_editor))
                    .setPositiveButton(new DismissDialogClickListener(this), ResourceUtil.getStringResource(R.string.exist), "#ff3B89DB")
                    .setNegativeButton(new BottomDialogClickListener(this), ResourceUtil.getStringResource(R.string.cancel), "");
        commonBottomDialogUtil.showDialog();
        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(mContext, "qhme_single_edit_delete");
        }
    }

    /**
     * With one item left, it removes that item and exits through dealBack. Otherwise it loads a
     * neighbouring media, removes the current one from both lists and the thumbnail row, and shows
     * the neighbour.
     */
    final void deleteCurrentMedia() {
        CourseLogger.info("dev02", "SimpleEditActivity--dealDeleteMediaDo-01-curIndex->" + curIndex + "-mResItemList.size()->" + resItemList.size());
        // The bounds check means an out-of-range curIndex removes nothing and skips dealBack.
        if (resItemList.size() <= 1) {
            if (mediaBeanList != null && curIndex >= 0 && curIndex < mediaBeanList.size()) {
                MediaBean mediaBean = mediaBeanList.remove(curIndex);
                if (mediaBean.MediaBean_original != null) {
                    deletedBeans.add(mediaBean.MediaBean_original);
                } else deletedBeans.add(mediaBean);
                dealBack();
            }
        } else {
            // The neighbour is the previous item, or the next item when the first one is deleted.
            // For example, deleting index 2 of 4 shows index 1, and deleting index 0 shows index
            // 1.
            int index = curIndex > 0 ? curIndex - 1 : curIndex + 1;

            List<MediaBean> beans = new ArrayList<>();
            ArrayList<MediaResFragment.ResourceItem> items = new ArrayList<>();

            // Clamps the neighbour index so it cannot pass the end of resItemList.
            if (index >= resItemList.size()) index = resItemList.size() - 1;
            MediaBean mediaBean = mediaBeanList.get(index);
            beans.add(mediaBean);
            items.add(resItemList.get(index));
            // The neighbour is loaded into the editor before the removals, while its index is
            // still valid.
            addMediaToEditor(mediaBean);
            if (plController != null) {
                plController.needSeek(seekPosition);
                EditorController.getSimpleInstance().removeClip(0);
            }
            MediaBean bean = mediaBeanList.remove(curIndex);
            if (bean.MediaBean_original != null) {
                deletedBeans.add(bean.MediaBean_original);
            } else deletedBeans.add(bean);
            // The same index is removed from the bean list, the item list and the thumbnail row so
            // all three stay aligned.
            resItemList.remove(curIndex);
            thumbContainer.removeViewAt(curIndex);

            if (resItemList.size() == 1) {
                backMediaView.setAlpha(0.3f);
                backMediaView.setEnabled(false);
                nextMediaView.setText(ResourceUtil.getStringResource(R.string.continue_btn));
                lastItemMode = true;
                nextMediaView.setEnabled(true);
            }
            // Removing an entry shifts the later indices, so the neighbour's new position is
            // looked up. Deleting index 0 of 3 moves the neighbour from 1 to 0, while deleting
            // index 2 leaves neighbour 1 at 1.
            curIndex = mediaBeanList.indexOf(mediaBean);
            refreshCurrentMedia();                                  // 按curIndex 重新更新UI
            titleText.setText(ResourceUtil.getStringResource(R.string.lens_select) + (curIndex + 1) + "/" + resItemList.size());  // 这里是处理删除
        }
    }

    /**
     * Does nothing when the first media is already shown. Otherwise it steps back one and reloads.
     */
    private void moveToPrevMedia() {
        CourseLogger.info("dev02", "SimpleEditActivity--dealBackMedia-01-curIndex->" + curIndex + "-mResItemList.size()->" + resItemList.size());
        if (curIndex == 0)
            return;

        --curIndex;
        refreshCurrentMedia();
    }

    /**
     * The event and check point are recorded before the bounds check, so they are also logged when
     * the last media is already shown.
     */
    private void moveToNextMedia() {
        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_single_edit_next_video");
        }
        editor_context.getInstance().check_point(TAG, "DO NEXT");
        CourseLogger.info("dev02", "SimpleEditActivity--dealNextMedia-01-curIndex->" + curIndex + "-mResItemList.size()->" + resItemList.size());
        if (curIndex >= resItemList.size() - 1) {
            return;
        }
        ++curIndex;
        refreshCurrentMedia();
    }

    /**
     * Shows the media at curIndex. Its MediaData is sent to the simple editor, the player seeks,
     * the axis fragment reloads it, and the controls are refreshed.
     */
    final void refreshCurrentMedia() {
        CourseLogger.info("dev02", "SimpleEditActivity--reSetCurMedia-01-curIndex->" + curIndex + "-mResItemList.size()->" + resItemList.size());
        List<MediaBean> beans = new ArrayList<>();
        MediaBean mediaBean = mediaBeanList.get(curIndex);
        // A bean already visited keeps its MediaData, so earlier rotation, crop and scale settings
        // are reused instead of rebuilt.
        if (mediaBean.mediaData != null) {
            curMediaData = mediaBean.mediaData;
            if (curMediaData != null && !TextUtils.isEmpty(curMediaData.path)) {
                EditorController.getSimpleInstance().getClipList().add(curMediaData);
            }
            VideoSettingController.getSimpleInstance().listToFile();
            EditorController.getSimpleInstance().notifyClipChanged();
        } else {
            // On a first visit, addMediaToEditor builds a new MediaData, which is stored on the
            // bean for later visits.
            beans.add(mediaBean);
            addMediaToEditor(mediaBean);
            mediaBean.mediaData = curMediaData;
        }
        updateScaleType();
        // Seeks to seekPosition, then removes clip 0 from the main EditorController, in the same
        // order used by rotateMedia and deleteCurrentMedia.
        if (plController != null) {
            plController.needSeek(seekPosition);
            EditorController.getInstance().removeClip(0);
        }
        // The preview is made visible and the axis reloaded only when the main controller still
        // holds at least one clip.
        if (EditorController.getInstance().getClipList().size() >= 1) {
            hasVideoMaterial(true);//预览可见
            axisFragment.loadMedia(curMediaData);
        }

        updateControls();
    }

    /**
     * Updates the scale icon, the previous/next buttons, the title counter, the thumbnail overlays
     * and which length presets are allowed, all from curIndex.
     */
    private void updateControls() {
        if (curMediaData != null) {
            // The icon is reset only for Fit or Clip. Any other display mode keeps the icon it
            // had.
            if (curMediaData.scale_type == QhDisplayMode.Fit ||
                    curMediaData.scale_type == QhDisplayMode.Clip) {
                scaleButton.setImageResource(R.drawable.top_scale_b);
            }
        }
        // This block runs only when the list does not hold exactly one item. The one-item layout
        // is set in onViewCreated and deleteCurrentMedia.
        if (resItemList.size() != 1) {
            if (curIndex <= 0) {
                backMediaView.setEnabled(false);
                backMediaView.setAlpha(0.3f);
            } else {
                backMediaView.setVisibility(View.VISIBLE);
                backMediaView.setEnabled(true);
                backMediaView.setAlpha(1f);
            }
            // On the last index the button reads "continue" and lastItemMode makes it finish
            // instead of advancing.
            if (curIndex >= resItemList.size() - 1) {
                nextMediaView.setEnabled(true);
                nextMediaView.setText(ResourceUtil.getStringResource(R.string.continue_btn));
                lastItemMode = true;
            } else {
                nextMediaView.setText(ResourceUtil.getStringResource(R.string.next_paragraph));
                lastItemMode = false;
                nextMediaView.setEnabled(true);
            }
            titleText.setText(ResourceUtil.getStringResource(R.string.lens_select) + (curIndex + 1) + "/" + resItemList.size());
        }

        // The current thumbnail is drawn without the dark overlay and all the others with it,
        // because true here means the overlay is drawn.
        for (int i = 0; i < thumbContainer.getChildCount(); i++) {
            SelectableThumbView thumbView = (SelectableThumbView) thumbContainer.getChildAt(i);
            if (i == curIndex) {
                thumbView.setHighlighted(false);
            } else {
                thumbView.setHighlighted(true);
            }
        }
        // Presets longer than the media are disabled. For example, a duration of 1500 enables all,
        // 1 s and 0.5 s but not 2 s, and a duration of 400 leaves only all.
        if (mediaBeanList != null && mediaBeanList.size() - 1 >= curIndex) {
            MediaBean mMediaBean = mediaBeanList.get(curIndex);
            CourseLogger.info("dev02", "Fragment_SimpleEdit--dealCurIndexChange--mMediaBean.width->" + mMediaBean.width + "-mMediaBean.height->" + mMediaBean.height);
            if (mMediaBean.duration >= 2000) {
                timeAllView.setEnabled(true);
                time2sView.setEnabled(true);
                time05sView.setEnabled(true);
                time1sView.setEnabled(true);
            } else if (mMediaBean.duration >= 1000) {
                timeAllView.setEnabled(true);
                time2sView.setEnabled(false);
                time1sView.setEnabled(true);
                time05sView.setEnabled(true);
            } else if (mMediaBean.duration >= 500) {
                timeAllView.setEnabled(true);
                time2sView.setEnabled(false);
                time1sView.setEnabled(false);
                time05sView.setEnabled(true);
            } else {
                timeAllView.setEnabled(true);
                time2sView.setEnabled(false);
                time05sView.setEnabled(false);
                time1sView.setEnabled(false);
            }
        }
    }

    /**
     * Rebuilds the thumbnail row with one clickable image per bean, with only the first thumbnail
     * drawn without the overlay, matching curIndex 0.
     */
    private void buildThumbnails() {
        thumbPadding = 0;
        thumbContainer.removeAllViews();
        // Each thumbnail is a 24 dp square. Every thumbnail after the first has a 17 dp left
        // margin.
        int sizeThumb = ViewUtil.dip2px(thumbContainer.getContext(), 24);
        int sizeThumbLeftSpacing = ViewUtil.dip2px(thumbContainer.getContext(), 17);
        thumbViews.clear();

        for (int index = 0; index < mediaBeanList.size(); index++) {
            SelectableThumbView imageView = new SelectableThumbView(thumbContainer.getContext());
            thumbViews.add(imageView);
            LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(sizeThumb, sizeThumb);
            if (index == 0) {
                imageView.setPadding(thumbPadding, thumbPadding, thumbPadding, thumbPadding);
                imageView.setHighlighted(false);
            } else {
                imageView.setPadding(thumbPadding, thumbPadding, thumbPadding, thumbPadding);
                imageViewParams.leftMargin = sizeThumbLeftSpacing;
                imageView.setHighlighted(true);
            }
            imageViewParams.gravity = Gravity.CENTER_VERTICAL;
            imageView.setLayoutParams(imageViewParams);
            thumbContainer.addView(imageView);
            // The default cover is shown until ImageLoader loads the item's path. Beans with no
            // matching resource item keep the default cover.
            imageView.setImageResource(R.drawable.default_cover);
            if (index >= 0 && index < resItemList.size()) {
                ImageLoader.loadUrlSafe(mContext, resItemList.get(index).mediaBean.path, imageView);
            }
            // Each listener gets this fragment and its own view, so a tap can find which thumbnail
            // was pressed.
            imageView.setOnClickListener(new ImageClickListener(this, imageView));
        }

        // INVISIBLE keeps the row's space in the layout while hiding a single thumbnail.
        if (mediaBeanList.size() == 1)
            thumbContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Switches the current media to Clip when its aspect ratio is close to the output's but not
     * equal, so a thin border is cropped instead of shown.
     */
    private void updateScaleType() {
        if (curMediaData == null) return;
        int ResolutionHeight = VideoSettingController.getSimpleInstance().getResolutionHeight();
        int ResolutionWidth = VideoSettingController.getSimpleInstance().getResolutionWidth();
        int frame_height = curMediaData.frame_height;
        int frame_width = curMediaData.frame_width;
        // Any zero size skips the check, which also avoids dividing by zero.
        if (ResolutionHeight != 0 && ResolutionWidth != 0 && frame_height != 0 && frame_width != 0) {
            float rate;
            float k1 = (float) ResolutionHeight / ResolutionWidth;
            float k2 = (float) frame_height / frame_width;
            // rate is the share of the output the frame would leave empty. Output 1080x1920 (k1 ≈
            // 1.778) and frame 1080x1800 (k2 ≈ 1.667) give (1920 - 1800) / 1920 = 0.0625.
            if (k1 > k2) {
                rate = (float) (ResolutionHeight - (int) (ResolutionWidth * k2)) / ResolutionHeight;
            } else if (k1 < k2) {
                rate = (float) (ResolutionWidth - (int) (ResolutionHeight / k2)) / ResolutionWidth;
            } else {
                rate = 0;
            }

            // 0.0625 is below 0.1, so that frame switches to Clip. An exact aspect match gives
            // rate 0 and keeps the current mode.
            if (Math.abs(rate) < 0.1 && rate != 0) {
                curMediaData.scale_type = QhDisplayMode.Clip;
                // Posted on a new main-looper handler rather than mHandler, so onDestroy's
                // removeCallbacksAndMessages does not cancel it.
                new Handler(Looper.getMainLooper()).postDelayed(new SaveMediaTask(this), 500);
            }
        }
    }

    /**
     * Leaves without crop or result. It restores the saved editor state, releases the preview,
     * reports deleted beans to cancelCallback and detaches.
     */
    private void dealBack() {
        syncClipsToEditor();
        PlayerLayoutControler.getInstance().setJionSimple(false);
        if (previewContainer != null) {
            previewContainer.removeAllViews();
            previewContainer.setVisibility(View.GONE);
        }
        PlayerLayoutControler.getInstanceSimple().removeSufaceView();

        FlowLogToFile.getInstance().releaseFile(false);
        if (cancelCallback != null) {
            cancelCallback.OnAddResList(deletedBeans, null);
        }
        FragmentNavigator.unbind(this);
    }

    /**
     * Drops beans whose files no longer exist, warns once if any were dropped, then finishes
     * through commitEdits.
     */
    private void dealNext() {
        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_single_edit_next_step");
        }
        boolean needToast = false;
        // a-- re-checks the index after a removal. With [A, missing B, C], B is removed at 1, a
        // returns to 0, and the next pass checks C at 1.
        for (int a = 0; a < this.mediaBeanList.size(); ++a) {
            String file = this.mediaBeanList.get(a).path;
            if (!FileUtil.fileExists(file)) {
                if (a < resItemList.size()) resItemList.remove(a);
                mediaBeanList.remove(a--);
                needToast = true;
            }
        }
        // The message differs depending on whether any media is left after the missing ones are
        // removed.
        if (needToast) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(mediaBeanList.size() > 0 ? R.string.file_had_not_exist :
                    R.string.file_had_not_exist_please_add_again));
        }
        commitEdits();
    }

    /**
     * Shows or hides the preview container, and does nothing once removePreviewView has cleared
     * it.
     */
    private void hasVideoMaterial(boolean hasVideoMaterial) {
        CourseLogger.info("dev02", "SimpleEditActivity--hasVideoMaterial--hasVideoMaterial-->" + hasVideoMaterial);
        if (previewContainer == null) return;
        if (hasVideoMaterial) {
            previewContainer.setVisibility(View.VISIBLE);
        } else {
            previewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the shared simple player view into the preview container and sizes it to the main
     * controller's resolution. It prepares the player from index -1, sets this fragment as its
     * listener and switches the scene.
     */
    private void initPreviewView() {
        CourseLogger.info("dev02", "SimpleEditActivity--initPreviewView--01-rlPrePlay->" + previewContainer);
        if (previewContainer == null) return;
        plController = PlayerLayoutControler.getInstanceSimple();
        View rootView = plController.getView();
        previewContainer.addView(rootView);
        rootView.requestLayout();
        plController.manualCountSize();
        // Uses the main VideoSettingController's resolution, the same one setResolution changes.
        plController.setSurfaceView(VideoSettingController.getInstance().getResolutionWidth(), VideoSettingController.getInstance().getResolutionHeight());
        plController.setRightTime((int) plController.getDuration());
        plController.setSeekBarProgress(0);
        plController.setCurrentPlayIndex(-1);
        plController.previewPrepare(-1);
        plController.setOnPreviewListener(this);
        plController.setSubtitleViewEditable(true);
        // A packed ARGB int, given to the player as its background colour.
        plController.setPlayerBgColor(-15987699);
        SceneManager.getInstance().setScene(Scene.SKETCH);
    }

    /**
     * Cleans up the engines and releases the player. It must run before a later initPreviewView
     * can attach the view again.
     */
    private void removePreviewView() {
        //当前所有引擎保持初始状态
        EditorCleanup.cleanup();
        //释放预览View
        if (plController != null) {
            plController.showForeground();
            plController.resetPlayer();
            // Both references are cleared, so later calls see no player and no container.
            // resetPreviewView finds the container again before initPreviewView.
            plController = null;
        }
        if (previewContainer != null) {
            previewContainer.removeAllViews();
            previewContainer = null;
        }
    }

    /**
     * removePreviewView sets previewContainer to null, so the container is looked up again from
     * the view before it is set up.
     */
    private void resetPreviewView() {
        if (previewContainer == null && getView() != null)
            previewContainer = getView().findViewById(R.id.rl_pre_edit);
        initPreviewView();
    }

    /// 重置按钮状态
    private void updateTimeSelection(int index) {
        timeAllView.setSelected(index == 0);
        time2sView.setSelected(index == 1);
        time1sView.setSelected(index == 2);
        time05sView.setSelected(index == 3);
    }

    /// 上报数据
    private void reportDurationEvent(int index) {
        if (!MediaApplication.isStatDisabled()) {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("duration", "" + index);
            EventTracker.onEvent(mContext, "qhme_single_edit_change_duration", eventMap);
        }
    }

    //根据视频分辨率设置画幅
    private void setResolution(int ResolutionWidth_, int ResolutionHeight_) {
        CourseLogger.info("dev02", "Fragment_SimpleEdit-setResolution-ResolutionWidth_->" + ResolutionWidth_ + "-ResolutionHeight_->" + ResolutionHeight_);
        VideoSettingController.getInstance().setResolution(ResolutionWidth_, ResolutionHeight_);
        VideoSettingController.getInstance().notifyResolution();
        Fragment_SimpleEdit.previewWidth = VideoSettingController.getInstance().getResolutionWidth();
        Fragment_SimpleEdit.previewHeight = VideoSettingController.getInstance().getResolutionHeight();
        Fragment_SimpleEdit.previewAspect = previewWidth / previewHeight;
        PlayerLayoutControler.getInstance().manualCountSize();
    }

    //告知播放控制器播放的文件信息
    public void addMediaToEditor(MediaBean item) {
        CourseLogger.info("dev02", "SimpleEditActivity--AddResList--01-->");
        MediaData md = new MediaData();
        curMediaData = md;
        // Types 0 and 2 are filled as video and type 1 as a picture. Any other type leaves the new
        // MediaData as constructed.
        if (item.type == 0 || item.type == 2) {
            Fragment_Sort.fillMediaData(md, item);
        } else if (item.type == 1) {
            Fragment_Sort.fillPictureMediaData(md, item);
        }
        // endTimeOld keeps the uncropped end for later comparisons. A type 1 item already marked
        // with 10000 * 1000 keeps that value.
        if (curMediaData.type != 1 || curMediaData.endTimeOld != 10000 * 1000) {
            curMediaData.endTimeOld = curMediaData.endTime;
        }
        if (!TextUtils.isEmpty(md.path)) {
            EditorController.getSimpleInstance().getClipList().add(md);
        }
        updateScaleType();
        VideoSettingController.getSimpleInstance().listToFile();
        EditorController.getSimpleInstance().notifyClipChanged();
    }

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        CourseLogger.info("dev02", "Fragment_SimpleEdit--OnKeyDown--01->");
        return true;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        CourseLogger.info("dev02", "Fragment_SimpleEdit--OnKeyUp--01->");
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (scaleHelper != null)
                if (scaleHelper.dismissScale(true))
                    return false;
            dealBack();
            return false;
        }
        return true;
    }

    /**
     * Must be called before the fragment's view is created, with non-empty lists of equal length,
     * because onViewCreated reads entry 0 of both. It resets curIndex and reports how many videos
     * and pictures were passed.
     */
    public void startEditing(Context context, List<MediaBean> resList, ArrayList<MediaResFragment.ResourceItem> resItems, AddResListener result, AddResListener cancel, boolean moreAdded) {
        resItemList = resItems;
        mediaBeanList = resList;
        curIndex = 0;
        resultCallback = result;
        cancelCallback = cancel;
        this.moreAdded = moreAdded;

        int videoCount = 0;
        int imageCount = 0;
        if (resItemList != null) {
            for (int i = 0; i < resItemList.size(); i++) {
                if (resItemList.get(i).isVideo)
                    videoCount++;
                else
                    imageCount++;
            }
        }
        if (!MediaApplication.isStatDisabled()) {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("video", "" + videoCount);
            eventMap.put("pic", "" + imageCount);
            EventTracker.onEvent(getContext(), "qhme_single_edit_clips_num", eventMap);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.time_all) {
            updateTimeSelection(0);
            applyAllDuration();
        } else if (id == R.id.time_2s) {
            updateTimeSelection(1);
            applyDuration2s();
        } else if (id == R.id.time_1s) {
            updateTimeSelection(2);
            applyDuration1s();
        } else if (id == R.id.time_0_5s) {
            updateTimeSelection(3);
            applyDuration05s();
        } else if (id == R.id.backMedia) {
            moveToPrevMedia();
        } else if (id == R.id.nextMedia) {  //下一段
            if (lastItemMode) {
                dealNext();
            } else {
                moveToNextMedia();
            }
        } else if (id == R.id.next) {
            dealNext();
        } else if (id == R.id.back) {  //返回  最左侧
            dealBack();
        } else if (id == R.id.scale) {
            openScaleMode();
        } else if (id == R.id.rotate) {
            rotateMedia();
        } else if (id == R.id.detele) {
            confirmDeleteMedia();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records a check point each time the layout is inflated.
        editor_context.getInstance().check_point(TAG, "ENTER SIMPLE");
        return inflater.inflate(R.layout.activity_simple_edit_d, container, false);
    }

    @Override
    public void onDestroy() {
        PlayerLayoutControler.isSimpleEditMark = false;

        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        if (scaleHelper != null)
            scaleHelper.dismissScale(true);
        FragmentNavigator.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        CourseLogger.info("dev02", "SimpleEditActivity--onHiddenChanged--hidden-->" + hidden);
        if (!hidden) {
            mQuit = false;
            hasVideoMaterial(true);
            PlayerLayoutControler.getInstanceSimple().needSeek(seekPosition);
            resetPreviewView();
        } else {
            removePreviewView();
            mQuit = true;
        }
    }

    @Override
    public void onMltPrepared() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPreviewError(int errorNo) {
    }

    @Override
    public void onPreviewPaused() {
        previewBackground.setVisibility(View.GONE);
    }

    @Override
    public void onPreviewPrepared(String path) {
        CourseLogger.info("dev02", "SimpleEditActivity--onPreviewPrepared--01->");
    }

    @Override
    public void onPreviewStarted() {

    }

    @Override
    public void onPreviewStoped() {

    }

    @Override
    public void onPreviewUpdateProgress(int index, long curTime) {
        if (PlayerLayoutControler.getInstanceSimple().isPlaying()) {
            Message msg = new Message();
            msg.obj = curTime;
            msg.what = 10001;
            mHandler.sendMessage(msg);
        }
        if (axisFragment != null && axisFragment.getCurrentSegment() != null) {
            if (curTime >= axisFragment.getCurrentSegment().endTime) {
                if (plController != null) {
                    plController.dealStartPause();
                    mHandler.post(new SeekStartTask(this));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CourseLogger.info("dev02", "SimpleEditActivity--onResume--01-->");
        mQuit = false;
        hasVideoMaterial(true);

        PlayerLayoutControler.getInstanceSimple().needSeek(seekPosition);
        resetPreviewView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mContext == null) {
            if (getActivity() != null) {
                mContext = getActivity();
            } else {
                getActivity().finish();
            }
        }
        // The background is set to black only for a fresh session. With moreAdded, the existing
        // project's colour is kept.
        if (!moreAdded)
            editor_context.getInstance().setBackgroundColor("#ff000000");
        PlayerLayoutControler.isSimpleEditMark = true; // 设置 Simple 可用开关 true
        PlayerLayoutControler.getInstance().showPlayControlLayout();

        rootLayout = view.findViewById(R.id.rootView);  //根布局
        scaleContainer = rootLayout;
        thumbContainer = view.findViewById(R.id.media_pre_content);   // 媒体片段
        titleText = view.findViewById(R.id.tilte);      //标题

        timeAllView = view.findViewById(R.id.time_all);
        timeAllView.setOnClickListener(this);
        time2sView = view.findViewById(R.id.time_2s);
        time2sView.setOnClickListener(this);
        time05sView = view.findViewById(R.id.time_0_5s);
        time05sView.setOnClickListener(this);
        time1sView = view.findViewById(R.id.time_1s);
        time1sView.setOnClickListener(this);
        timeLayout = view.findViewById(R.id.time_layout);
        backText = view.findViewById(R.id.back);
        backText.setOnClickListener(this);

        nextText = view.findViewById(R.id.next);
        nextText.setOnClickListener(this);
        backMediaView = view.findViewById(R.id.backMedia);
        nextMediaView = view.findViewById(R.id.nextMedia);
        backMediaView.setOnClickListener(this);
        nextMediaView.setOnClickListener(this);
        scaleButton = view.findViewById(R.id.scale);
        scaleButton.setOnClickListener(this);
        view.findViewById(R.id.rotate).setOnClickListener(this);
        view.findViewById(R.id.detele).setOnClickListener(this);

        previewContainer = view.findViewById(R.id.rl_pre_edit);
        previewBackground = view.findViewById(R.id.ivBgEdit);
        // Runs before the axis fragment is created, so axisFragment is still null if preview
        // callbacks arrive this early. onPreviewUpdateProgress checks for that.
        initPreviewView();

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        axisFragment = new Fragment_SimpleAxis();
        axisFragment.setContext(mContext);
        axisFragment.setCallback(this);
        transaction.replace(R.id.fragment_container, axisFragment);
        // commitAllowingStateLoss lets the child transaction go through even if the state has
        // already been saved.
        transaction.commitAllowingStateLoss();
        FragmentNavigator.bind(this, view, 0, 0, 0, 0);
        // Copies the clip references one by one into editMediaDataList, so the later clear on the
        // editor's list does not empty this copy.
        List<MediaData> list = EditorController.getSimpleInstance().getClipList();
        editMediaDataList.clear();
        for (int i = 0; i < list.size(); i++) {
            editMediaDataList.add(list.get(i));
        }
        pipStickers = editor_context.getInstance().takePipStickers();
        audioBeans = editor_context.getInstance().takeAudioList();
        FlowLogToFile.getInstance().enterFromSimpleEdit();
        curIndex = 0;
        sortFragment = new Fragment_Sort();
        sortFragment.setContext(getContext());
        List<MediaBean> beans = new ArrayList<>();
        ArrayList<MediaResFragment.ResourceItem> items = new ArrayList<>();
        // Reads entry 0 of both static lists, which startEditing must have filled.
        MediaBean mediaBean = mediaBeanList.get(curIndex);
        beans.add(mediaBean);
        items.add(resItemList.get(curIndex));

        // On a first creation curMediaData is null and the media is loaded through Fragment_Sort.
        // A recreated view reuses the existing data and only notifies property listeners.
        if (curMediaData == null) {
            curMediaData = sortFragment.loadResList(beans, items, true, moreAdded);
        } else {
            editor_context.getInstance().notifyPropertyChanged();
        }
        // A type 2 bean that already has MediaData uses it instead of the freshly loaded one.
        if (beans != null && !beans.isEmpty() && beans.get(0).type == 2) {
            if (beans.get(0).mediaData != null) curMediaData = beans.get(0).mediaData;
        }
        updateScaleType();

        // Storing the data on the bean lets refreshCurrentMedia reuse it on return.
        mediaBean.mediaData = curMediaData;
        axisFragment.loadMedia(curMediaData);

        previewWidth = VideoSettingController.getInstance().getResolutionWidth();
        previewHeight = VideoSettingController.getInstance().getResolutionHeight();
        previewAspect = previewWidth / previewHeight;
        // Captured after the first media is loaded, so rotateMedia can restore or swap this
        // resolution.
        originWidth = VideoSettingController.getInstance().getResolutionWidth();
        originHeight = VideoSettingController.getInstance().getResolutionHeight();

        // With one item, previous is disabled and next reads "continue" and finishes.
        // updateControls skips this case.
        if (resItemList.size() == 1) {
            backMediaView.setEnabled(false);
            backMediaView.setAlpha(0.3f);
            nextMediaView.setText(ResourceUtil.getStringResource(R.string.continue_btn));
            lastItemMode = true;
            nextMediaView.setEnabled(true);
            titleText.setText(ResourceUtil.getStringResource(R.string.lens_select) + "1/1");
        }

        buildThumbnails();   // 创建片段
        updateControls();
        // Enters simple-preview mode. commitEdits and dealBack clear this flag on exit.
        PlayerLayoutControler.getInstanceSimple().setJionSimple(true);
        EditorHelper.getInstance().hideDialogInChildThread();
        PlayerLayoutControler.getInstance().dealStartPause();
        if (ViewUtil.isApkDebugable(getContext())) {
            // Only debuggable builds make the title clickable.
            view.findViewById(R.id.tilte).setOnClickListener(new PreviewShowClickListener(this));
        }
    }

    /**
     * Thumbnail that paints the frontBg overlay over its image while highlighted is true.
     */
    class SelectableThumbView extends AppCompatImageView {
        private boolean highlighted = false;

        public SelectableThumbView(Context context) {
            super(context);
        }

        /**
         * Redraws only when the value changes.
         */
        public void setHighlighted(boolean value) {
            if (highlighted != value) {
                highlighted = value;
                invalidate();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The overlay is drawn after the image, so it darkens the whole thumbnail.
            if (highlighted) {
                canvas.drawColor(frontBg);
            }
        }

    }
}
