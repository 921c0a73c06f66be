/*
 * Lets the user pick a cover frame from the video whose path arrives as the "path" argument.
 * prepareCoverClip turns that video into a one-clip project in cover mode, and initPreviewView
 * moves the shared player view into rl_pre_edit and starts preview behind a loading indicator. The
 * indicator is hidden once the deferred task chain or onMltPrepared finishes. onPause tears the
 * preview down, while onResume and onHiddenChanged(false) build it again, and onDestroy clears the
 * editor controller. saveCoverBitmap writes a chosen bitmap under the cover directory and reports
 * the file path through CoverSaveListener.
 */
package com.media.editor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.frames.FrameSize;
import com.media.editor.helper.MediaNotifier;
import com.media.editor.helper.FrameSizeHelper;
import com.media.editor.scan.MediaBean;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.FileUtil;
import com.media.editor.util.MediaBeanUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerFilterPreviewView;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.VideoSettingController;
import com.media.editor.view.CoverSelectViewByPath;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.SurfaceOutRelative;
import com.qihoo.qme.biz.Scene;
import com.qihoo.qme.biz.SceneManager;
import com.qihoo.qme_glue.QhMediaInfo;
import com.qihoo.qmev3.deferred.DeferredTask;
import com.qihoo.qmev3.deferred.Schedule;
import com.qihoo.qmev3.debug.QmeDebugHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FragmentCoverSelect extends Fragment implements OnPreviewListener {
    private PlayerLayoutControler plController;
    private RelativeLayout rlPre;
    private final String TAG = FragmentCoverSelect.class.getSimpleName();
    /**
     * Set in onCreate from the "path" argument that newInstance stores, and used both for the
     * frame strip and for the clip loaded into the editor.
     */
    private String videoPath;
    private View view;
    private RelativeLayout rlTitle;
    private Context context;
    ImageView backgroundImage;
    CoverSelectViewByPath coverSelectView;
    ImageView coverImage;
    public PlayerFilterPreviewView filterPreview;
    private SurfaceOutRelative rl_pre_edit;
    Bitmap coverBitmap;
    /**
     * Built in onAttach as the external cache directory plus "cover".
     */
    String coverDir;
    boolean isWaiting = false;
    /**
     * Called only after saveCoverBitmap has written and closed the file, so the path it gets
     * always names a complete file.
     */
    public CoverSaveListener coverListener;
    /**
     * Hands a CoverSaveTask, built on this fragment, to the common handler so the work runs
     * through that handler.
     */
    final void postUiTask() {
        common.MainThreadHandler.run(new CoverSaveTask(this) );
    }

    /**
     * Runs from onDestroy: it empties the shared EditorController, then resets the player and
     * detaches the preview, then drops the surface view. The two check_point calls mark where the
     * teardown starts and ends.
     */
    private void back() {
        editor_context.getInstance().check_point(FragmentCoverSelect.class.getSimpleName(), "edit onBack begin...");
        EditorController.getInstance().clearAll();
        removePreviewView();
        if(plController!=null){
            plController.removeSufaceView();
        }
        editor_context.getInstance().check_point(FragmentCoverSelect.class.getSimpleName(), "edit onBack end!!!");
    }

    /**
     * Shows the loading indicator on the host activity; endWait or onPreviewPreparedImpl hides it
     * again.
     */
    private void beginWait() {
        QmeDebugHelper.trace();
        com.media.editor.helper.EditorHelper.getInstance().showLoading(getActivity());
    }

    /**
     * The cancel and confirm listeners receive this fragment, so their handlers can act on its
     * state.
     */
    private void setupTitleBar() {
        com.media.editor.material.helper.EditTitleBarHolder titleBar = new com.media.editor.material.helper.EditTitleBarHolder(rlTitle);
        titleBar.setTitle(ResourceUtil.getString(R.string.select_cover));
        titleBar.getCancelView().setOnClickListener(new CoverBackClickListener(this));
        titleBar.getConfirmView().setOnClickListener(new CoverSureClickListener(this));
    }

    final void endWait() {
        QmeDebugHelper.trace();
        com.media.editor.helper.EditorHelper.getInstance().hideLoading();
    }


    /**
     * The path goes in under the "path" key, which onCreate reads back; a null path is stored as
     * given.
     */
    public static FragmentCoverSelect newInstance(String coverSelectPath) {
        Bundle arguments = new Bundle();
        arguments.putString("path", coverSelectPath);
        FragmentCoverSelect fragment = new FragmentCoverSelect();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * If no MediaBean can be built for the path, it returns before the editor mode or clip list is
     * touched, and preview then runs on whatever the shared controllers already hold.
     */
    private void prepareCoverClip(String path) {
        MediaBean mediaBean = MediaBeanUtil.getMediaBean(path);
        if (mediaBean == null)
            return;


        // Index 1 matches selectItem.selectIndex below, so the bean and its resource item agree on
        // a single selected clip.
        mediaBean.setSelectIndex(1);

        try{
            FrameSize frameSize = new FrameSize();

            QhMediaInfo mi = new QhMediaInfo(mediaBean.path);
            // 旋转90/270度的视频交换宽高
            if(mi.getDirect() == 90 || mi.getDirect() ==270){
                frameSize.width =mediaBean.height;
                frameSize.height = mediaBean.width;
            }else{
                frameSize.width = mediaBean.width;
                frameSize.height = mediaBean.height;
            }

            frameSize.iconResId = R.drawable.setting_scale_lans_selector;
            FrameSizeHelper.setFrameSize(frameSize);
        }catch (Exception e){
            e.printStackTrace();
        }

        ArrayList<MediaBean> selectMedias = new ArrayList<>();
        selectMedias.add(mediaBean);
        ArrayList<MediaResFragment.ResourceItem> selectedItems = new ArrayList<>();
        MediaResFragment.ResourceItem selectItem = new MediaResFragment.ResourceItem();
        selectItem.selected = true;
        selectItem.mediaBean = mediaBean;
        selectItem.selectIndex = 1;
        selectedItems.add(selectItem);
        Fragment_Sort editPreview = new Fragment_Sort();
        editPreview.setContext(context);
        // Cover mode is turned on and edit mode off before loadMedias, so the clip is loaded while
        // the editor context is already in cover mode.
        editor_context.getInstance().setCoverMode(true);
        editor_context.getInstance().setEditMode(false);
        editPreview.loadMedias(selectMedias, selectedItems, true, false);
    }

    /**
     * Safe to call more than once, because onViewCreated and onResume both call it on first show;
     * the player layout is a single shared view that is moved here each time.
     */
    private void initPreviewView() {
        QmeDebugHelper.trace();
        editor_context.getInstance().check_point(FragmentCoverSelect.class.getSimpleName(), "initPreviewView....");
        this.plController = PlayerLayoutControler.getInstance();
        View player_preview_layout = plController.getView();
        try {
            // Android throws if a view that still has a parent is added again, so the shared
            // layout is first detached from wherever it was last shown.
            if (player_preview_layout.getParent() != null) {
                ((ViewGroup) player_preview_layout.getParent()).removeView(player_preview_layout);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        this.rl_pre_edit.addView(player_preview_layout);
        plController.setSurfaceView(VideoSettingController.getInstance().getResolutionWidth(), VideoSettingController.getInstance().getResolutionHeight());
        plController.setRightTime((int) plController.getDuration());
        plController.setSeekBarProgress(0);

        plController.setCurrentPlayIndex(-1);

        // The loading indicator goes up before previewPrepare(-1), and it is only hidden by the
        // deferred chain or by onMltPrepared.
        beginWait();
        plController.previewPrepare(-1);

        // Preparation runs on the QME task schedule and then returns to the UI thread through
        // CoverEndWaitCallback.
        DeferredTask.create(Schedule.QME_TASK, new CoverDeferredCallback(this))
                .then(Schedule.UI, new CoverEndWaitCallback(this)).start(null);

        // Registering this fragment routes onMltPrepared here, which starts or pauses playback and
        // hides the loader.
        plController.setOnPreviewListener(this);
        plController.setSubtitleViewEditable(true);
        plController.setPlayerBgColor(0xff0c0c0d);/*初始化背景色*/
        plController.showPlayControlLayout();
        plController.play(0);

        filterPreview = player_preview_layout.findViewById(R.id.rlFilterPreview);
        SceneManager.getInstance().setScene(Scene.EDITING);

        updateRightTime(0);

        // Fragment_SimpleEdit's static preview fields are overwritten with the current output
        // resolution, so other screens reading them see the cover-select values.
        Fragment_SimpleEdit.previewWidth = VideoSettingController.getInstance().getResolutionWidth();

        Fragment_SimpleEdit.previewHeight = VideoSettingController.getInstance().getResolutionHeight();
        Fragment_SimpleEdit.previewAspect = Fragment_SimpleEdit.previewWidth / Fragment_SimpleEdit.previewHeight;

        SubtitleView subtitleView = plController.getSubtitleView();
        if (subtitleView != null) {
            subtitleView.setVisibility(View.GONE);
        }

        // The controls shown at the play step are hidden again, so the cover screen ends with them
        // hidden; onDestroy shows them again.
        PlayerLayoutControler.getInstance().hidePlayControlLayout();

    }

    /**
     * selectIndex only serves as a bound: with at least selectIndex+1 clips and selectIndex ≥ 0,
     * the right-hand time is set to the whole preview duration. The call with 0 therefore needs at
     * least one clip.
     */
    private void updateRightTime(int selectIndex) {

        List<MediaData> mediaClips = EditorController.getInstance().getClipList();
        if (mediaClips != null && mediaClips.size() > selectIndex) {
            if (selectIndex < 0)
                return;
            plController.setRightTime((int) plController.getDuration());
        }
    }

    private void onPreviewPreparedImpl() {
        com.media.editor.helper.EditorHelper.getInstance().hideLoading();
    }

    /**
     * Both null checks matter: plController stays null until initPreviewView has run, and
     * rl_pre_edit stays null until onViewCreated. Emptying the container lets the shared player
     * view be attached somewhere else.
     */
    private void removePreviewView() {
        QmeDebugHelper.trace();

        if (plController != null) {
            plController.showForeground();
            plController.resetPlayer();
        }
        if (rl_pre_edit != null) {
            rl_pre_edit.removeAllViews();
        }

    }

    public void setCoverListener(CoverSaveListener coverListener) {
        this.coverListener = coverListener;
    }

    public interface CoverSaveListener{
        void onCoverSaved(String coverPath);
    }
    /**
     * Creates the directory, deletes any earlier file of the same name, then writes the bitmap
     * compressed as PNG. If opening or writing throws, the error is printed and the listener is
     * not called.
     */
    public void saveCoverBitmap(Bitmap coverBitmap,String coverPath){

        FileUtil.createDir(coverPath);
        String thumbFile = coverPath + File.separator + "thumb_" + FlowLogToFile.getInstance().getFileContent() + ".jpg";
        File cover = new File(thumbFile);
        if (cover.exists()) {
            cover.delete();
        }

        try {
            FileOutputStream stream = new FileOutputStream(cover);
            coverBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            MediaNotifier.scanFile(cover.getAbsolutePath());
            Log.d("mtest", " setCoverBitmap: " + cover.getAbsolutePath());

            if(coverListener!=null){
                coverListener.onCoverSaved(cover.getAbsolutePath());
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // getContext() is already set at this point because super.onAttach has run.
        coverDir = getContext().getExternalCacheDir().getAbsolutePath()+File.separator+"cover";

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            videoPath = getArguments().getString("path");
            common.logger.Logger2.e(getClass().getName()," videoPath :" + videoPath);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cover_select, container, false);
        // A clickable root consumes the touches it receives, so taps do not reach views stacked
        // beneath this fragment.
        if (view != null)
            view.setClickable(true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the hidePlayControlLayout from initPreviewView before the shared player is reset
        // for other screens.
        PlayerLayoutControler.getInstance().showPlayControlLayout();
        back();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no Context once detached; prepareCoverClip passes this
        // field to Fragment_Sort.
        context = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible rebuilds the preview; hiding leaves it in place.
        if (!hidden) {
            //显示
            initPreviewView();
        }

    }

    @Override
    public void onMltPrepared() {
        // The player's start/pause handling runs first, and then the loading indicator is removed.
        PlayerLayoutControler.getInstance().dealStartPause();
        onPreviewPreparedImpl();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared player is reset and detached here, and onResume attaches it again.
        removePreviewView();

    }

    @Override
    public void onPreviewError(int errorCode) {

    }

    @Override
    public void onPreviewPaused() {

    }

    @Override
    public void onPreviewPrepared(String s) {

    }

    @Override
    public void onPreviewStarted() {

    }

    @Override
    public void onPreviewStoped() {

    }

    @Override
    public void onPreviewUpdateProgress(int progress, long position) {

    }

    @Override
    public void onResume() {
        super.onResume();
        initPreviewView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        coverImage = view.findViewById(R.id.ivCover);
        coverSelectView = view.findViewById(R.id.coverSelectView);
        rlTitle = view.findViewById(R.id.rlTitle);
        rlPre = view.findViewById(R.id.rlPre);
        backgroundImage = view.findViewById(R.id.ivBg);
        rl_pre_edit = view.findViewById(R.id.rl_pre_edit);
        // The frame-selection setup runs 280 ms after the view exists, on the main-thread handler.
        common.MainThreadHandler.postDelayed(new CoverSelectDelayedTask(this) , 280L);
        // Thumbnail size for the frame strip, 60 dp converted to pixels (180 px at density 3).
        int wh = DensityUtil.dip2px( MediaApplication.getContext(), 60.0F);
        coverSelectView.setVideo(videoPath, wh, new CoverFrameListener(this) );

        setupTitleBar();
        // The clip must be loaded before initPreviewView prepares playback.
        prepareCoverClip(videoPath);
        initPreviewView();

        // plController is set by initPreviewView, so these calls have to come after it.
        PlayerLayoutControler.getInstance().manualCountSize();
        plController.refresh();

    }

}
