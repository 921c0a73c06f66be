/*
 * Runs the packaging screen shown between editing and composing: a preview player plus three
 * switchable panels for watermark, title and cover. onViewCreated sets things up in order: it
 * builds the preview in rlPrePlay through initView, then createChildViewImpl adds the watermark
 * panel and records it in mCurSubFragment, which SetCover, SetHead and SetPicture later swap. Most
 * state is shared through singletons such as PlayerLayoutControler, editor_context,
 * TitleMediaController and VideoSettingController, and through static setters on
 * Fragment_packaging_water_mark. Going forward runs doNext, which settles the cover and then
 * doCompose opens the compose screen. Going back runs doBack, which clears watermark, credits and
 * title media and removes the preview.
 */
package com.media.editor.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.StatKeys;
import com.media.editor.dialog.DialogManager;
import com.media.editor.dialog.OnDialogEventListener;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.AuxHelper;
import com.media.editor.helper.ClickLockHelper;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.MediaNotifier;
import com.media.editor.helper.EditStatsReporter;
import com.media.editor.helper.WatermarkConfigHelper;
import com.media.editor.homepage.credit.CreditWaterMarkHelper;
import com.media.editor.mainedit.MainEditManager;
import com.media.editor.material.bean.CommonData;
import com.media.editor.publish.FragmentCompose;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.ProjectInfo;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.TitleMediaController;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.template.draft.TemplateFromDraftHelper;
import com.media.editor.video.template.packaging.Fragment_Packaging_Template;
import com.media.editor.video.template.packaging.Fragment_Packaging_Template_Export;
import com.media.editor.view.AnimButton;
import com.media.editor.view.CoverSelectView;
import com.qihoo.qme.biz.Scene;
import com.qihoo.qme.biz.SceneManager;
import com.qihoo.qmev3.debug.QmeDebugHelper;
import com.media.editor.eventbus.EventBusHelper;
import common.logger.Logger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses change behaviour through isNormalMode, setPlayerBgColor, createChildViewImpl,
 * nextBtnClickImpl, backBtnStatImpl and popComposeFragment, and Fragment_Packaging_Template
 * instances take a separate branch in onHiddenChanged.
 */
public class Fragment_Packaging extends Fragment implements OnDialogEventListener ,KeyEventListener{
    protected TextView back_btn;
    protected AnimButton next_btn;
    /**
     * nextBtnClickImpl clears this flag, so further taps do nothing until something sets it back
     * to true; nothing in this class sets it back.
     */
    protected boolean isCanClick = true;
    protected Fragment_packaging_title mHeadFragment;
    protected Fragment_packaging_water_mark mPictureFragment;
    protected Fragment_packaging_cover mCoverFragment;
    /**
     * The child panel currently shown in fragment_head_container; the Set* methods compare against
     * it to skip redundant switches and hide it before showing another panel.
     */
    protected Fragment mCurSubFragment;
    protected ViewGroup rootView;
    protected List<MediaData> mResList;
    private final String TAG = "Fragment_Packaging";
    /**
     * Bound to the main looper, so the delayed runnables posted here (1000 ms after Next, 2000 ms
     * cover timeout) run on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public Context mContext;
    protected RelativeLayout rlPrePlay;
    protected ProgressDialog preProgressDialog;
    public PlayerLayoutControler plController;
    /**
     * Passed to the watermark panel's attachHost and, inverted, as the second argument of
     * DialogManager.show.
     */
    protected boolean isFragmentPackagingTemplate=false;
    boolean test_mark = false;
    /**
     * Must be called on the main thread; the assert enforces this before the shared wait UI is
     * shown.
     */
    private void beginWait() {
        QmeDebugHelper.assertMainThread();
        EditorHelper.getInstance().showWait(getActivity());
    }
    /**
     * Stickers are built from the subtitle view before the compose fragment opens, after project
     * credits are refreshed, so the compose step sees the final overlays. The stat event is sent
     * only when fromNext is true and stats are enabled.
     */
    final void doCompose(boolean fromNext) {
        editor_context.getInstance().check_point(TAG, "CREATE STICKER BEGIN...");
        VideoSettingController.getInstance().updateProjectCredits();
        plController.getSubtitleView().createStickers(getActivity());
        editor_context.getInstance().check_point(TAG, "CREATE STICKER END.");

        if (fromNext){
            if (!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(mContext, "qhme_fragment_packaging_btn_continue");
            }
        }

        // The compose fragment is pushed first and the export dialog is dismissed after it.
        popComposeFragment();
        DialogManager.getInstance().dismissDialog();
    }

    final void endWait() {
        QmeDebugHelper.assertMainThread();
        EditorHelper.getInstance().hideWait();
    }

    /**
     * 是否有某类型的素材
     *
     * @param boo 结果
     */
    private void hasVideoMaterial(boolean boo) {
        CourseLogger.i("wjw02","SimpleEditActivity--hasVideoMaterial--hasVideoMaterial-->"+boo);
        // Guards the call made before initView has looked up the container.
        if (rlPrePlay == null) {
            return;
        }
        // True makes the preview container visible; false uses GONE, so the container also takes
        // no layout space.
        if (boo) {
            rlPrePlay.setVisibility(View.VISIBLE);
        } else {
            rlPrePlay.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the shared player view to rlPrePlay, resets the seek bar to 0 and the right label
     * to the duration, sets the play index to -1, hides both AI subtitle views, and prepares a
     * preview from index -1. It then locks subtitle editing, installs this screen's preview
     * listener and switches the scene to EXPORT. The start argument is not read, and afterCompose
     * only picks the checkpoint text.
     */
    private void initPreviewView(boolean start, boolean afterCompose) {
        QmeDebugHelper.assertMainThread();
        beginWait();

        plController = PlayerLayoutControler.getInstance();
        // Hook runs before the player view is attached, so a subclass can colour it first.
        setPlayerBgColor();
        // Android's addView throws if the child already has a parent, which is why the hide path
        // and removePreviewView empty rlPrePlay before the view can be attached again here.
        rlPrePlay.addView(plController.getView());

        // The duration is cast to int for the end-time label.
        plController.setRightTime((int) plController.getDuration());
        plController.setSeekBarProgress(0);
        plController.setCurrentPlayIndex(-1);
        plController.getRecordAiSubtitleImageView().setVisibility(View.GONE);
        plController.getRecordAiSubtitleView().setVisibility(View.GONE);
        plController.dealStartPause();
        plController.previewPrepare(-1);

        endWait();
        if (afterCompose) {
            editor_context.getInstance().check_point(TAG, "after Compose, back to fragment");
        } else {
            editor_context.getInstance().check_point(TAG, "ENTER EXPORT");
        }

        this.plController.setSubtitleViewEditable(false);
        PlayerLayoutControler.getInstance().setOnPreviewListener(new PackagingPreviewListener(this));
        (SceneManager.getInstance()).setScene(Scene.EXPORT);
    }

    private void initView(View vv) {
        // Takes the clip list at view creation; it is not refreshed here later.
        mResList = EditorController.getInstance().getClipList();
        rlPrePlay = vv.findViewById(R.id.rl_pre_layout);

        initPreviewView(true, false);
    }

    /**
     * Called when the fragment is unhidden and on every resume after the first, both of which
     * follow a removal of the player view.
     */
    private void resetPreviewView() {
        initPreviewView(true, true);
    }

    private void saveThumb() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_packaging, container, false);
    }

    @Override
    public void onDestroy() {
        // Unregisters from the event bus first, so no PausePlayEvent reaches a fragment whose
        // player is being released.
        EventBusHelper.unregister(this);
        if (plController != null) {
            plController.hideLoading();
        }

        FragmentNavigator.detach(this);
        MainEditManager.getInstance().release(getContext());
        // A pending title in CommonData is saved and passed to the editor context, then reset to
        // empty so a later session does not pick it up again.
        if (!TextUtils.isEmpty(CommonData.videoTitle)) {
            MediaNotifier.putString("videoTitle", CommonData.videoTitle);
            editor_context.getInstance().setVideoTitle(CommonData.videoTitle);
            CommonData.videoTitle = "";
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; it only pauses if the player is currently playing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.PausePlayEvent event) {
        if (event != null) {
            if (plController != null && plController.isPlaying()) {
                plController.pause();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The watermark panel is told about every hidden change, before the template branch and
        // the base handling run.
        if (mPictureFragment != null) {
            mPictureFragment.onHiddenChanged(hidden);
        }

        // Template fragments use onHiddenChanged_template, which skips the sticker and cover-seek
        // handling below.
        if (this instanceof Fragment_Packaging_Template){
            onHiddenChanged_template(hidden);
            return;
        }

        super.onHiddenChanged(hidden);

        if (!hidden) {
            // The preview is rebuilt, sticker positions are cleared, and any seek time left by the
            // cover panel is applied once. For example, a stored non-zero time is sought to and
            // then cleared, so the next unhide does not seek again.
            resetPreviewView();
            StickerController.getInstance().ClearStickerPosition();
            if (mCoverFragment != null && mCoverFragment.getSeekTime() != 0) {
                PlayerLayoutControler.getInstance().seekTo(mCoverFragment.getSeekTime());
                mCoverFragment.clearSeekTime();
            }
            // Play controls stay hidden while the cover panel is the current one; otherwise they
            // are shown only in normal mode.
            if (mCoverFragment != mCurSubFragment) {
                if (isNormalMode()){
                    showPlayControlLayout();
                }
            } else {
                plController.hidePlayControlLayout();
            }
        } else {
            // When hidden, playback pauses and the player view is detached so it can be attached
            // again on the next unhide.
            plController.pause();

            rlPrePlay.removeAllViews();
            plController.hidePlayControlLayout();

        }
    }
    /**
     * Template version of the hidden change: on show it also makes the preview container visible
     * before rebuilding; on hide it does the same pause, detach and control hiding as the base
     * path.
     */
    public void onHiddenChanged_template(boolean hidden) {
        super.onHiddenChanged(hidden);
        CourseLogger.i("wjw02","Fragment_SplitScreen-onHiddenChanged-hidden->"+hidden);
        if (!hidden) {
            hasVideoMaterial(true);
            resetPreviewView();
        } else {
            plController.pause();

            rlPrePlay.removeAllViews();
            plController.hidePlayControlLayout();
        }
    }

    /**
     * Hook that the base returns true for; when false, several methods do not show play controls.
     */
    protected boolean isNormalMode(){
        return true;
    }
    /**
     * The subtitle view gets the position shifted back by the title clip's duration plus 250. For
     * example, absPosition 5000 with a 2000 title gives 2750. The watermark gets the raw position,
     * and any exception is only printed.
     */
    protected void onPreviewUpdateProgressImpl(int clip , long absPosition) {
        try {
            plController.getSubtitleView().updatePosition(absPosition - TitleMediaController.getInstance().getDuration() - 250);

            if (mPictureFragment != null) {
                Fragment_packaging_water_mark.setSeekPosition(absPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook with no behaviour in the base class.
     */
    protected void setPlayerBgColor() {

    }


    /**
     * Writes the bitmap to the "cover" cache directory under the flow log file name plus
     * "_cover.png", replacing any earlier file. It then points the title media, the saved cover
     * path and the project thumbnail at it. PNG is lossless, so the quality value of 90 has no
     * effect. On an IO failure only a stack trace is printed and none of the three setters run.
     */
    public void setCoverBitmap(Bitmap bitmap) {
        File cover = new File(FileUtil.getCacheDir("cover") + File.separator + FlowLogToFile.getInstance().getFileName() + "_cover.png");
        if (cover.exists()) {
            cover.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(cover);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            TitleMediaController.getInstance().setCover(cover.toString());
            MediaNotifier.saveCoverPath(cover.getAbsolutePath());
            VideoSettingController.getInstance().setProjectThumb(cover.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses an existing image file as the cover without copying it; a missing file is ignored.
     * Unlike the Bitmap overload, it does not set the project thumbnail.
     */
    public void setCoverBitmap(String path) {
        File file = new File(path);
        if (file.exists()) {
            try {
                TitleMediaController.getInstance().setCover(file.toString());
                MediaNotifier.saveCoverPath(file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing if the cover panel is already current. Otherwise it hides the current panel and
     * creates the cover panel on first use under its tag, or shows the existing one.
     * commitAllowingStateLoss lets this run after state is saved, at the cost of the change being
     * lost on restore.
     */
    public void SetCover() {
        if (mCurSubFragment instanceof Fragment_packaging_cover) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (mCurSubFragment != null) {
            fragmentTransaction.hide(mCurSubFragment);
        }
        if (mCoverFragment == null) {
            mCoverFragment = new Fragment_packaging_cover();
            mCoverFragment.setPackagingHost(this);
            if (mCurSubFragment != null && mHeadFragment != null) {
                mHeadFragment.setPackagingHost(this);
            }
            fragmentTransaction.add(R.id.fragment_head_container, mCoverFragment, "Fragment_packaging_cover");
        } else {
            fragmentTransaction.show(mCoverFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        mCurSubFragment = mCoverFragment;
        CourseLogger.i("wjw02","Fragment_Packaging-SetCover-99->");

    }

    /**
     * Shows play controls in every mode, unlike SetPicture. It hides mCurSubFragment without a
     * null check, so it relies on createChildViewImpl having already set a current panel.
     */
    public void SetHead() {
        showPlayControlLayout();
        if (mCurSubFragment instanceof Fragment_packaging_title) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(mCurSubFragment);
        if (mHeadFragment == null) {
            mHeadFragment = new Fragment_packaging_title();
            mHeadFragment.setPackagingHost(this);
            fragmentTransaction.add(R.id.fragment_head_container, mHeadFragment, "Fragment_packaging_title");
        } else {
            fragmentTransaction.show(mHeadFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        mCurSubFragment = mHeadFragment;
    }

    /**
     * Switches to the watermark panel, creating it lazily.
     */
    public void SetPicture() {
        if (isNormalMode()){
            showPlayControlLayout();
        }
        if (mCurSubFragment instanceof Fragment_packaging_water_mark) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(mCurSubFragment);
        if (mPictureFragment == null) {
            mPictureFragment = new Fragment_packaging_water_mark();
            mPictureFragment.attachHost(mContext,this,isFragmentPackagingTemplate);


            if (mCurSubFragment != null && mHeadFragment != null) {
                mHeadFragment.setPackagingHost(this);
            }

            // getClass().equals matches only the exact Fragment_Packaging_Template_Export class,
            // not its subclasses. When that class is used in draft-to-template mode, the
            // transaction is never committed, but mCurSubFragment is still set below.
            if (!(TemplateFromDraftHelper.DraftToTemplateMark && getClass().equals(Fragment_Packaging_Template_Export.class))) {
                fragmentTransaction.add(R.id.fragment_head_container, mPictureFragment, "Fragment_packaging_water_mark");
                fragmentTransaction.commitAllowingStateLoss();
            }


        } else {
            if (!(TemplateFromDraftHelper.DraftToTemplateMark && getClass().equals(Fragment_Packaging_Template_Export.class))) {
                fragmentTransaction.show(mPictureFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
        mCurSubFragment = mPictureFragment;
    }

    /**
     * On a fresh start it creates the watermark panel. On restore it gets the panel the
     * FragmentManager kept under its tag and attaches it to this new host. In both cases the panel
     * becomes current and the picture tab is checked.
     */
    protected void createChildViewImpl(View vv , RadioGroup rgTemp, Bundle savedInstanceState) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        CourseLogger.i("wjw02","Fragment_Packaging-onViewCreated-mHeadFragment->"+mHeadFragment);

        if (savedInstanceState == null) {
            mPictureFragment = new Fragment_packaging_water_mark();
            mPictureFragment.attachHost(mContext,this,isFragmentPackagingTemplate);


            if (!(TemplateFromDraftHelper.DraftToTemplateMark && getClass().equals(Fragment_Packaging_Template_Export.class))) {
                fragmentTransaction.add(R.id.fragment_head_container, mPictureFragment, "Fragment_packaging_water_mark");
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else {

            // Restore assumes a panel was added under this tag earlier; a null result would fail
            // on the next line.
            mPictureFragment = (Fragment_packaging_water_mark) fragmentManager.findFragmentByTag("Fragment_packaging_water_mark");
            mPictureFragment.attachHost(mContext,this,isFragmentPackagingTemplate);


            if (!(TemplateFromDraftHelper.DraftToTemplateMark && getClass().equals(Fragment_Packaging_Template_Export.class))) {
                if (mCurSubFragment != null) {
                    fragmentTransaction.hide(mCurSubFragment);
                }
                fragmentTransaction.show(mPictureFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
        mCurSubFragment = mPictureFragment;

        // This check runs before onViewCreated installs the tab listener. The later check with the
        // same id is ignored by RadioGroup, because that id is already checked, so the listener
        // does not fire for the first tab.
        rgTemp.check(R.id.rb_picture);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers for bus events, then stops the shared player and rewinds the player and the
        // watermark position to 0 before the preview is built.
        EventBusHelper.register(this);
        PlayerLayoutControler.getInstance().pause();
        PlayerLayoutControler.getInstance().seekTo(0);
        Fragment_packaging_water_mark.setSeekPosition(0);
        rootView = (ViewGroup) view;
        rootView.setOnTouchListener(new PackagingRootTouchListener(this));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.findViewById(R.id.title_layout).getLayoutParams();
        // Pushes the title bar down by the status bar height so it sits below the status bar.
        layoutParams.topMargin = ScreenUtil.getStatusBarHeight(getContext());
        // The title-bar click listener is installed only in debug mode.
        if (ViewUtil.isDebugMode(MediaApplication.getContext())) {
            view.findViewById(R.id.title_layout).setOnClickListener(new PackagingTitleClickListener(this));
        }
        back_btn = view.findViewById(R.id.back_btn);
        next_btn = view.findViewById(R.id.next_btn);
        back_btn.setOnClickListener(new PackagingBackClickListener(this));
        next_btn.setOnClickListener(new PackagingNextClickListener(this));
        // Makes this fragment the DialogManager callback, which doBack later clears.
        DialogManager.getInstance().setCallback(this);

        // The preview must exist before the child panels are created, since they work with the
        // player.
        initView(view);

        final RadioGroup rgTemp = view.findViewById(R.id.rg_packaging_bottom);

        createChildViewImpl(view,rgTemp,savedInstanceState);
        rgTemp.setOnCheckedChangeListener(new PackagingTabChangeListener(this));
        rgTemp.check(R.id.rb_picture);


        // Registers this fragment and its view with FragmentNavigator; onDestroy and doBack detach
        // it again.
        FragmentNavigator.attach(this, view, 0, 0, 0, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Also turns clicks back on through ClickLockHelper, which hideLoading does every time it
        // is called.
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        CourseLogger.i("wjw02","Fragment_SplitScreen-onResume-01->");
        hasVideoMaterial(true);
        // The first resume skips the rebuild because onViewCreated has just built the preview;
        // later resumes rebuild it.
        if (!bFirstResume){
            resetPreviewView();
        }
        bFirstResume =false;
    }
    boolean bFirstResume = true;
    /**
     * Copies the watermark states and the title position into the StatKeys fields named here, then
     * sends both reports. Fields for a panel that was never created keep their old values.
     */
    public void qhStatEvent() {
        if (mPictureFragment != null) {
            StatKeys.composeWidth = mPictureFragment.getPictureWatermarkState();
            StatKeys.composeHeight = mPictureFragment.getTextWatermarkState();
        }

        if (mHeadFragment != null) {
            StatKeys.composeBitrate = mHeadFragment.getCurrentPosition();
        }

        EditStatsReporter.getInstance().reportWatermarkEvent();
        EditStatsReporter.getInstance().reportEditOption();
    }
    /**
     * Shows the export dialog, locks further clicks and runs the follow-up runnable 1000 ms later.
     */
    protected void nextBtnClickImpl(){
        if (isCanClick) {
            editor_context.getInstance().check_point(TAG, "BEGIN EXPORT SETTING...");
            DialogManager.getInstance().show(getActivity(),!isFragmentPackagingTemplate);
            isCanClick = false;
            mHandler.postDelayed(new PackagingNextDelayRunnable(this), 1000);
        }

    }
    /**
     * inext and fromNext only shape the log text. The method stops if AuxHelper refuses the click,
     * and otherwise always calls doBack with false.
     */
    protected void dealBack(String inext, boolean fromNext) {
        editor_context.getInstance().check_point(TAG, "dealBack " + (fromNext?"NEXT to "+inext:"BACK TO EDIT..."));
        final AuxHelper uu = AuxHelper.getInstance();
        if (!uu.isClickAllowed()) {
            return;
        }
        showPlayControlLayout();
        doBack(false);
    }

    /**
     * Clears the dialog callback first so dialog events no longer reach this screen. It then drops
     * the watermark, credits and title media, releases the preview and detaches from the
     * navigator. The fromNext argument is not read.
     */
    protected void doBack(boolean fromNext) {
        editor_context.getInstance().check_point(TAG, "package back begin...");
        DialogManager.getInstance().clearCallback();
        if (isNormalMode()){
            showPlayControlLayout();
        }
        editor_context.getInstance().clearWatermark();
        editor_context.getInstance().clearProjectCredits();

        TitleMediaController.getInstance().clearAllMedia();

        removePreviewView();
        FragmentNavigator.detach(this);

        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(mContext, "qhme_fragment_packaging_btn_back");
        }

        editor_context.getInstance().check_point(TAG, "package back end.");
    }

    /**
     * The null checks let this run before initView or after the preview is gone. The player is
     * reset and its foreground shown before its view is removed.
     */
    public void removePreviewView() {
        if (plController != null) {
            plController.showForeground();
            plController.resetPlayer();
        }
        if (rlPrePlay != null) {
            rlPrePlay.removeAllViews();
        }
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }





    /**
     * The cloud sign selects the path: 1 uses the credit rules, 2 uses oldUpdateWater, and any
     * other value does nothing. With sign 1 and the credit watermark enabled, the watermark is
     * cleared only if it has not been removed. With it disabled, the watermark path is emptied and
     * the player is refreshed from position 0.
     */
    public void updateWater() {
        if (CloudConfig.getWatermarkCreditSign() == 1) {
            boolean flags = CreditWaterMarkHelper.isWaterMarkEnabled();
            if (flags) {
                boolean markStatus = CreditWaterMarkHelper.isWaterMarkRemoved();
                if (!markStatus) {
                    VideoSettingController.getInstance().clearWatermark();
                }
            } else {
                Fragment_packaging_water_mark.setWatermarkPath("");
                Fragment_packaging_water_mark.setSeekPosition(0);
                Fragment_packaging_water_mark.refreshPlayerWatermark();
            }
        } else if (CloudConfig.getWatermarkCreditSign() == 2) {
            oldUpdateWater();
        }
    }
    /**
     * If the mark is reported removed, the configured watermark path is applied and the player
     * refreshed from 0, but only for a non-empty path. Otherwise the context watermark is cleared.
     * Exceptions are only logged.
     */
    protected void oldUpdateWater() {
        boolean markStatus = CreditWaterMarkHelper.isWaterMarkRemoved();
        CourseLogger.i("wjw02","Fragment_Packaging-updateWater-markStatus->"+markStatus);
        if (markStatus) {
            try {
                String watermark = WatermarkConfigHelper.getInstance().getWatermarkPath(getContext());
                if (!TextUtils.isEmpty(watermark)) {
                    Fragment_packaging_water_mark.setWatermarkPath(watermark);
                    Fragment_packaging_water_mark.setSeekPosition(0);
                    Fragment_packaging_water_mark.refreshPlayerWatermark();
                }
            } catch (Exception e) {
                Logger2.e("Kevin", "waterImage error:" + e);
                CourseLogger.i("wjw02","Fragment_Packaging-updateWater-Exception->"+e.getMessage());
            }
        } else {
            editor_context.getInstance().clearWatermark();
        }
    }

    /**
     * After the cover editor closed: with update the preview shows position (ms) again.
     */
    public void updateVideoDelay(boolean update, long position) {
        // Does nothing when update is false or before the preview exists.
        if (update && plController != null) {
            plController.seekTo(position);
        }
    }

    /**
     * Shows or hides the preview's play controls.
     */
    public void setIconVisibility(boolean visible) {
        if (visible) {
            showPlayControlLayout();
        } else if (plController != null) {
            plController.hidePlayControlLayout();
        }
    }

    private void showPlayControlLayout() {
        if (plController != null) {
            plController.showPlayControlLayout();
        }
    }
    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returns true for every key.
        Logger2.e(Fragment_Edit.class.getName(), "OnKeyDown  return true");
        return true;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent keyEvent) {
        Logger2.e(Fragment_Edit.class.getName(), "OnKeyUp");
        // Back runs doBack and returns false. All other keys return true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The subclass stat hook runs before doBack; doBack ignores its true argument.
            backBtnStatImpl();
            doBack(true);
            return false;
        }
        Logger2.e(Fragment_Edit.class.getName(), "OnKeyUp return true");
        return true;
    }
    protected void backBtnStatImpl(){

    }

    @Override
    public void doNext(boolean fromNext) {
        // The output path is cleared before the click gate, so it is empty even when the click is
        // refused.
        VideoSettingController.getInstance().setOutputFilePath("");
        AuxHelper uu = AuxHelper.getInstance();
        if (!uu.isClickAllowed()) {
            return;
        }
        if (isNormalMode()){
            showPlayControlLayout();
        }
        qhStatEvent();
        // Stops the player's current session before the compose step begins.
        editor_context.getInstance().getPlayer().sayBye(true);
        bSuc = false;

        ProjectInfo info = editor_context.getInstance().getProjectInfo();
        // A cover file that already exists on the project is used as is. Otherwise a frame is
        // requested only if the cover panel has a selected time other than -1 and no cover path is
        // saved yet.
        if (!TextUtils.isEmpty(info.getCoverPath()) && new File(info.getCoverPath()).exists()) {
            TitleMediaController.getInstance().setCover(info.getCoverPath());
            VideoSettingController.getInstance().setProjectThumb(info.getCoverPath());
            doCompose(fromNext);
        } else {
            if (mCoverFragment != null && mCoverFragment.getSelectedCoverTime() != -1 && TextUtils.isEmpty(MediaNotifier.getCoverPath())) {
                beginWait();
                // Both the frame callback and the 2000 ms timeout carry fromNext, so the export
                // can continue from either one.
                CoverSelectView.requestVideoFrame(-1, -1, new PackagingCoverCallback(this,fromNext), null, mCoverFragment.getSelectedCoverTime());
                mHandler.postDelayed(new PackagingCoverTimeoutRunnable(this,fromNext), 2000);
            } else {
                doCompose(fromNext);
            }
        }


    }
    /**
     * Hook that opens the compose screen with the "fragment_edit" source; subclasses may replace
     * it.
     */
    protected void popComposeFragment(){
        BaseFragment.showFragmentWithContext(mContext, FragmentCompose.newInstance("fragment_edit", 0, ""));
    }
    /**
     * Cleared by doNext before the cover is settled.
     */
    boolean bSuc = false;

    /**
     * Dismisses and drops any earlier dialog first, ignoring errors, so only one dialog is
     * referenced at a time.
     */
    public void showLoading() {
        if (preProgressDialog != null) {
            try {
                preProgressDialog.dismiss();
                preProgressDialog = null;
            } catch (Exception e) {

            }
        }
        preProgressDialog = EditorHelper.createDialog(getActivity());
    }

    /**
     * Clicks are re-enabled even when no dialog is showing.
     */
    public void hideLoading() {
        ClickLockHelper.getInstance().setClickable(true);
        if (preProgressDialog != null) {
            preProgressDialog.dismiss();
            preProgressDialog = null;
        }
    }
}
