/*
 * Shows one template page of a vertical pager, with cover, author, title and a preview video, and
 * runs its "make the same" flow. setData(activity, pager, data, index) must come before the view
 * is created, because onViewCreated reads templateData at once. startPlay builds a fresh player,
 * registers it with the pager fragment and gets its events back through VideoPlayBack into the
 * CallBack methods here. The start button either opens a reward dialog or calls loadZipFile, which
 * downloads, MD5-checks and unzips the package. startMake then reads it through
 * TemplateFileConverter and opens a picker whose choice returns through OnAddResList.
 */
package com.media.editor.video.template;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.dratalia.videoplayer.videomanage.player.RatioImageView;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.StatKeys;
import com.media.editor.bodyseg.BodySegment;
import com.media.editor.bodyseg.BodySegmentThread;
import com.media.editor.fragment.AddResListener;
import com.media.editor.fragment.Fragment_SelectItems;
import com.media.editor.fragment.Fragment_SelectRes;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.MediaResFragment;
import com.media.editor.helper.ClickGuard;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.helper.IncentiveCreditHelper;
import com.media.editor.helper.LottieHelper;
import com.media.editor.helper.UiMessages;
import com.media.editor.homepage.FragmentMy;
import com.media.editor.homepage.bean.AdTemplatedownloadRewardBean;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.bean.CommonData;
import com.media.editor.material.helper.TemplateVpItemHelper;
import com.media.editor.scan.MediaBean;
import com.media.editor.scan.MediaScanCache;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.DeviceInfo2;
import com.media.editor.util.EventLogger;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.IncentiveVideoChannelTypeEnum;
import com.media.editor.util.Md5Util;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.util.ZipOperate;
import com.media.editor.video.template.draft.DraftTemplateData;
import com.qihoo.videocloud.QHVCPlayer;
import com.qihoo.videocloud.view.QHVCTextureView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives picker results through AddResListener.OnAddResList and player events through
 * VideoPlayBack.CallBack; startMake and startPlay register this instance as the listener for each.
 */
public class TemplateVpFragmentItem extends Fragment implements AddResListener ,VideoPlayBack.CallBack{

    /**
     * Full-screen loading layout, inflated on the first showLoading and reused after that;
     * getParent() tells whether it is already attached.
     */
    private View loadingView;
    /**
     * Bound to the main looper so download callbacks can post UI updates;
     * setFileDownloadHelperNull drops every pending post with removeCallbacksAndMessages(null).
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    private MainActivity mMainActivity;

    /**
     * Parent pager fragment: it receives the player in startPlay, is asked needReplay when
     * resuming, and handles going back through dealBack.
     */
    TemplateVpFragment mVerticalVpFragment;

    Context mContext;
    // 数据
    TemplateData templateData;

    /**
     * Position of this page, forwarded to rootView.setIndex in onViewCreated and returned by
     * getIndex.
     */
    private int index;

    public boolean firstIn = false;

    /**
     * One converter per page: startMake fills it with readFile, the picker result is handed to it,
     * and it is passed on to the draft data and the face-change fragment.
     */
    TemplateFileConverter mTemplateFileConverter = new TemplateFileConverter();


    /**
     * Start button; its text doubles as the download progress readout. It is disabled while a
     * download runs and enabled again by startMake, the error callback, dialogCancel or
     * setFileDownloadHelperNull.
     */
    TextView startMakeText;
    private ImageView headImage;
    private TextView nickText;

    private TextView titleText;

    /**
     * Replaced by a new instance on each startPlay; until the first call it is null, which makes
     * dealPausePlay do nothing.
     */
    private QHVCPlayer mQhvcPlayer;
    private QHVCTextureView mPlayView;

    /**
     * Listener object registered for every player event in startPlay; it calls back into this
     * fragment as its CallBack.
     */
    private VideoPlayBack mVideoPlayBack;

    private TextView videoNumText;

    /**
     * Percentage overlay built in initVideoLoading and added to or removed from rootView on
     * demand, so at most one copy is attached.
     */
    LoadingPerView mLoadingPerView;

    /**
     * Layout root cast from the inflated view; it hosts the loading overlays and carries this
     * fragment as its tag.
     */
    private TemplateItemRelative rootView;

    private ImageView playImage;
    private ImageView colseImageView;
    private RatioImageView ratioImageView;
    private SeekBar seekBar;
    /**
     * Set to null by setFileDownloadHelperNull; the posted download runnables check for null, so
     * they do nothing after that.
     */
    FileDownloadHelper fileDownloadHelper;//资源下载工具类

    private LottieAnimationView lottieV;

    /**
     * Decides whether the reward channel is available and shows the reward dialog on the start
     * click.
     */
    IncentiveCreditHelper incentiveCreditShowHelper;

    private TemplateVpItemHelper templateVpFragmentItemHelper;

    /**
     * Held so the loading dialog's cancel can stop the request; it is set to null after a cancel.
     */
    BodySegmentThread mBodySegThread;// 人像分割

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    CommonBottomDialog commonBottomDialogUtil;

    private View authorLayout;

    private boolean isWatermarkVideoCloudOpen;

    public static boolean isUnlockForTemplate = false;
    /**
     * Static, so shared by all pages; the start click writes the current template's id here before
     * the fast-click check, so even a throttled click updates it.
     */
    public static String templateId = "";
    /**
     * Created lazily by showJuheDialog and reused afterwards.
     */
    private JuheDialog mJuheDialog;

    /**
     * Adds the percentage overlay unless rootView already contains it, then sets its value to -1.
     */
    private void addVideoLoading() {
        if (rootView.indexOfChild(mLoadingPerView) == -1) {
            rootView.addView(mLoadingPerView);
        }
        mLoadingPerView.setLoadingPer(-1);
    }

    /**
     * True when this page paused playback itself; the no-argument dealPausePlay uses it to choose
     * between resuming and pausing.
     */
    boolean pauseMark = false;

    /**
     * Toggle: resumes (or replays) if this page paused earlier, otherwise pauses a playing video.
     */
    final void dealPausePlay() {
        dealPausePlay(false);
    }

    /**
     * Sends the single chosen picture to body segmentation and, on success, feeds the cut-out into
     * the converter in place of the original.
     */
    private void deal_AddRes_bodySeg(List<MediaBean> selectedItems, List<MediaBean> cutlist) {
        // The extension check ignores case: "IMG.JPG" becomes "img.jpg" and passes, while a
        // ".heic" or video file shows a toast and stops.
        String path = selectedItems.get(0).path;
        path = path.toLowerCase();
        if (!path.endsWith(".png") && !path.endsWith(".jpg") && !path.endsWith(".jpeg")) {
            ToastUtil.showToast("请选择图片");
            return;
        }
        // Cancelling the loading dialog cancels the running request and clears mBodySegThread, so
        // a second cancel does nothing.
        EditorHelper.getInstance().showLoadingDialog(getActivity(), new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mBodySegThread != null) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_ai_bodySeparate_request_cancel");
                    mBodySegThread.cancelRequest();
                    mBodySegThread = null;
                }
            }
        }, "正在请求数据...");
        // The thread works on the first selection's original path; the callback later rewrites
        // that same MediaBean, which cutlist shares with selectedItems.
        mBodySegThread = new BodySegmentThread(selectedItems.get(0).path, new BodySegmentThread.Callback() {

            @Override
            public void backResult(BodySegment bodySegment) {
                // A null result means the request failed: the dialog is closed, a toast is shown
                // and the converter is not fed.
                EditorHelper.getInstance().dismissLoadingDialog();
                if(bodySegment == null){
                    ToastUtil.showToast("请求数据错误...");
                    return;
                }
                // Rewrites the first entry with the segmented file; the size comes from
                // resultBitmap only when one exists, and mediaData is updated as well so both path
                // fields agree.
                try {
                    MediaBean mediaBean = cutlist.get(0);
                    mediaBean.path = bodySegment.resultPath;
                    if(null != bodySegment.resultBitmap){
                        mediaBean.width = bodySegment.resultBitmap.getWidth();
                        mediaBean.height = bodySegment.resultBitmap.getHeight();
                    }
                    if(mediaBean.mediaData != null){
                        mediaBean.mediaData.path = bodySegment.resultPath;
                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Runs even if the rewrite above threw, passing the segmentation result along with
                // the list.
                mTemplateFileConverter.setSelResList(cutlist, bodySegment, getActivity());
            }
        });
        mBodySegThread.start();
    }

    /**
     * Builds a scrolling dialog that stacks, top to bottom, whichever of the source, result and
     * mask bitmaps are non-null, each on a gray background.
     */
    private void deal_baidubce_result(BodySegment bodySegment) {
        Context context = getContext();
        final Dialog dlg = new Dialog(context);
        ScrollView scrollView = new ScrollView(context);
        dlg.setContentView(scrollView);
        LinearLayout binfo = new LinearLayout(context);
        binfo.setOrientation(LinearLayout.VERTICAL);
        binfo.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        scrollView.addView(binfo);
        if(null != bodySegment.sourceBitmap){
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundColor(Color.GRAY);
            imageView.setImageBitmap(bodySegment.sourceBitmap);
            binfo.addView(imageView);
        }
        if(null != bodySegment.resultBitmap){
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundColor(Color.GRAY);
            imageView.setImageBitmap(bodySegment.resultBitmap);
            binfo.addView(imageView);
        }

        if(null != bodySegment.maskBitmap){
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundColor(Color.GRAY);
            imageView.setImageBitmap(bodySegment.maskBitmap);
            binfo.addView(imageView);
        }

        // Tapping outside closes it; the window is placed at x 0, y 40 and the change applied
        // through onWindowAttributesChanged before show.
        dlg.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        params.x = 0;
        params.y = 40;
        dlg.onWindowAttributesChanged(params);
        dlg.show();
        System.out.println("210816p-post-99->");
    }

    /**
     * Picker callback registered in startMake. It counts images and videos for a statistics event,
     * then hands the selection to the converter in the way the template type needs.
     */
    @Override
    public void OnAddResList(List<MediaBean> selectedItems, ArrayList<MediaResFragment.ResourceItem> cutlistForSplit) {

        // A new list, so the picker's list itself is not changed; the MediaBean objects inside are
        // shared with it.
        List<MediaBean> cutlist = new ArrayList<>();
        cutlist.addAll(selectedItems);
        int videoCount = 0;
        int imageCount = 0;
        // Items that are neither image nor video fall into neither count; for example 2 images and
        // 1 video give ext "1" and ext2 "2".
        for(MediaBean bean : cutlist){
            if(bean.isImage()){
                imageCount++;
            }else if(bean.isVideo()){
                videoCount++;
            }
        }
        HashMap<String,String> eventParams = new HashMap<>();
        eventParams.put("action",""+templateData.getId());
        eventParams.put("attr",""+templateData.templatetype);
        eventParams.put("ext",""+videoCount);
        eventParams.put("ext2",""+imageCount);
        EventLogger.logEvent(getActivity(),"qhme_template_clips_import",eventParams);

        // Type 4 goes to the split import, type 5 to the frame import, type 12 to the draft
        // template screen, and any other type to setSelResList; a type 1 body-segmentation
        // template with exactly one item chosen first goes through deal_AddRes_bodySeg.
        if(templateData.templatetype==4){
            mTemplateFileConverter.setSelResListBySplit(cutlist , getActivity());
        }else if(templateData.templatetype==5){
            mTemplateFileConverter.setSelResListByFrame(cutlist, getActivity());
        }
        else if(templateData.templatetype==12){
            // Type 12 hands the converter, its folder and the original selection to
            // editor_context.toTemplate instead of converting here.
            DraftTemplateData nextStepData = new DraftTemplateData();
            nextStepData.mTemplateFileConverter = mTemplateFileConverter;
            nextStepData.folderPath = mTemplateFileConverter.getDir();
            nextStepData.reslist.clear();
            nextStepData.reslist.addAll(selectedItems);

            CourseLogger.i("-210927p-TemplateVpFragmentItem-TO_TEMPLATE-01-time->"+System.currentTimeMillis());
            editor_context.getInstance().toTemplate("","" , nextStepData);
            CourseLogger.i("-210927p-TemplateVpFragmentItem-TO_TEMPLATE-02-time->"+System.currentTimeMillis());
        } else{
            // 如果只选择了1个
            if (templateData.templatetype == 1 && mTemplateFileConverter.isBodySeg() && selectedItems.size() == 1) {
                deal_AddRes_bodySeg(selectedItems, cutlist);
            }else{
                // All remaining cases import the copied list directly.
                mTemplateFileConverter.setSelResList(cutlist, getActivity());
            }
        }

    }

    /**
     * Shows the cover again and resets the seek bar; the player is left as it is.
     */
    public void clearPlay(){
        ratioImageView.setVisibility(View.VISIBLE);
        seekBar.setProgress(0);
    }

    /**
     * 处理暂停播放
     */
    public void dealPausePlay(boolean play) {
        // Passing true only pauses a playing video. Passing false toggles: if this page paused
        // earlier it resumes, or restarts when the pager asks for a replay; otherwise it pauses a
        // playing video. Before each pause an open preview timing is reported and cleared.
        if(mQhvcPlayer == null) {
            return ;
        }
            if(play){
                if(mQhvcPlayer.isPlaying()){
                    // Zero means no preview timing is open, so nothing is reported, but the pause
                    // still happens.
                    if(StatKeys.clickIntoVideoPlayMillis != 0) {
                        HashMap<String, String> paramsMap = new HashMap<>();
                        // Integer division by 1000 truncates: 2500 ms elapsed is reported as "2".
                        paramsMap.put("duration", "" + (System.currentTimeMillis() - StatKeys.clickIntoVideoPlayMillis) / 1000);
                        if (templateData != null) {
                            paramsMap.put("cid", "" + (templateData==null?"":templateData.id));
                            paramsMap.put("rc", "" + (templateData==null?"":templateData.title));
                            paramsMap.put("t", "" + (templateData==null?"":templateData.duration / 1000));
                        }
                        if(!MediaApplication.isStatDisabled()) {
                            EventTracker.onEvent(mContext, "qhme_vlog_preview_play_duration", paramsMap);
                        }
                        BaseHttp.sendEventRequest("qhme_vlog_preview_play_duration","",
                                (templateData==null?"":("" + templateData.id)),
                                "" + (System.currentTimeMillis() - StatKeys.clickIntoVideoPlayMillis) / 1000
                                ,(templateData==null?"":(""+templateData.title))
                                ,(templateData==null?"":(""+(templateData.duration / 1000)))
                                ,new BaseHttp.Callback() {

                            @Override
                            public void onSuccess(String result) {

                            }

                            @Override
                            public void onError(Throwable ex) {

                            }
                        });
                        // Cleared so the same interval is not reported again by a later pause or
                        // play.
                        StatKeys.clickIntoVideoPlayMillis = 0;
                    }
                    mQhvcPlayer.pause();
                    pauseMark = true;
                    setPlayImageVisible(true);
                }
            }else{
                // Resuming applies only when this page set pauseMark; a video paused by some other
                // path is left alone.
                if (pauseMark) {

                    // A replay builds a whole new player in startPlay rather than resuming the old
                    // one.
                    if(mVerticalVpFragment.needReplay()){
                        // 需要重新播放时重新打开视频
                        startPlay();
                        pauseMark = false;
                        setPlayImageVisible(false);
                        return;
                    }

                    // Resuming needs the player in the paused state; otherwise pauseMark stays set
                    // and nothing changes. A new timing starts only if none is open.
                    if (mQhvcPlayer.isPaused()) {
                        if (StatKeys.clickIntoVideoPlayMillis == 0) {
                            StatKeys.clickIntoVideoPlayMillis = System.currentTimeMillis();
                        }

                        mQhvcPlayer.start();

                        pauseMark = false;
                        setPlayImageVisible(false);
                    }

                }else{
                    // Not paused by this page, so the toggle pauses the video if it is playing.
                    if(mQhvcPlayer.isPlaying()){
                        if(StatKeys.clickIntoVideoPlayMillis != 0) {
                            HashMap<String, String> paramsMap = new HashMap<>();
                            paramsMap.put("duration", "" + (System.currentTimeMillis() - StatKeys.clickIntoVideoPlayMillis) / 1000);
                            if (templateData != null) {
                                paramsMap.put("cid", "" + (templateData==null?"":templateData.id));
                                paramsMap.put("rc", "" + (templateData==null?"":templateData.title));
                                paramsMap.put("t", "" + (templateData==null?"":templateData.duration / 1000));
                            }
                            if(!MediaApplication.isStatDisabled()) {
                                EventTracker.onEvent(mContext, "qhme_vlog_preview_play_duration", paramsMap);
                            }
                            BaseHttp.sendEventRequest("qhme_vlog_preview_play_duration","",
                                    (templateData==null?"":("" + templateData.id)),
                                    "" + (System.currentTimeMillis() - StatKeys.clickIntoVideoPlayMillis) / 1000
                                    ,(templateData==null?"":(""+templateData.title))
                                    ,(templateData==null?"":(""+(templateData.duration / 1000)))
                                    ,new BaseHttp.Callback() {

                                        @Override
                                        public void onSuccess(String result) {

                                        }

                                        @Override
                                        public void onError(Throwable ex) {

                                        }
                                    });
                            StatKeys.clickIntoVideoPlayMillis = 0;
                        }
                        mQhvcPlayer.pause();
                        pauseMark = true;
                        setPlayImageVisible(true);
                    }
                }
            }
    }

    /**
     * Fetches the template package unless it is already unpacked, then calls startMake. The button
     * stays disabled for the whole download and shows its progress.
     */
    final void loadZipFile() {

        startMakeText.setEnabled(false);

        // The unpack folder is named by the package's MD5, so an existing folder is taken as a
        // finished earlier download and used without any network check.
        String toDirPath = MaterialPaths.ftp + templateData.filemd5 + File.separator;


        if (FileUtil.isDirExists(toDirPath)) {
            startMake();
            return;
        }
        fileDownloadHelper = new FileDownloadHelper();

        final String ftppath = templateData.file;

        String downLoadFileFullName = MaterialPaths.ftp + templateData.filemd5 + ".zip";

        // Offline: the button is enabled again and the user told, with no download attempted.
        if(!NetworkUtil.isConnected(MediaApplication.getContext())){
            startMakeText.setEnabled(true);
            UiMessages.showNetDisconnectIfOffline(getActivity());
            return;
        }

        // Starts the readout at 0% before the first progress callback arrives.
        startMakeText.setText(ResourceUtil.getString(R.string.downloading) + "0%");
        final String filePath = downLoadFileFullName;
        final String dirpath = toDirPath;

        // Start of the download clock; seg_times in both the success and failure events is
        // measured from here.
        final long down_start_time = System.currentTimeMillis();
        fileDownloadHelper.downloadFile(getActivity(), ftppath, downLoadFileFullName, true, new FileDownloadHelper.FileDownloadListener() {
            @Override
            public void completed() {
                // The page may already be detached when the callback arrives; then nothing is
                // checked or unpacked.
                if (getContext() == null) {
                    return;
                }
                Log.d("tmpl_dl16", "download completed");

                // Extraction only runs after the MD5 matches; if extraction fails, the partial
                // folder is removed and startMake does not run.
                boolean md5ok = Md5Util.checkMd5(filePath, templateData.filemd5);
                boolean unzipOk = md5ok;
                if (md5ok) {
                    try {
                        unzipOk = ZipOperate.uncompressZip(filePath, dirpath, "<ZIP_PASSWORD>") == 0;
                    }catch (Exception ex){
                        ex.printStackTrace();
                        unzipOk = false;
                    }
                    if (!unzipOk) {
                        deleteDirQuietly(new File(dirpath));
                    }
                }
                // True only if both the MD5 check and the unzip succeeded.
                final boolean checkok = unzipOk;
                HashMap<String, String> eventParams= new HashMap<>();
                eventParams.put("action",""+templateData.getId());
                eventParams.put("attr",""+templateData.templatetype);
                eventParams.put("ext2","success");
                eventParams.put("ext3","");
                long seg_times = System.currentTimeMillis()- down_start_time;
                eventParams.put("seg_times",String.valueOf(seg_times));
                EventLogger.logEvent(getActivity(),"qhme_template_use_download",eventParams);
                // The outcome is applied on the main thread; if the helper was cleared or
                // cancelled in the meantime, the result is dropped.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fileDownloadHelper != null) {
                            if (fileDownloadHelper.isCancel()) {
                                return;
                            }

                            if (checkok) {
                                startMake();
                            } else {
                                ToastUtil.showToast(ResourceUtil.getString(R.string.file_check_fail_please_check_net));
                            }
                        }
                    }
                });
            }

            @Override
            public void pending(long soFarBytes, long totalBytes) {

            }

            @Override
            public void progress(long soFarBytes, long totalBytes, int per) {
                // Progress is ignored once the page is detached; otherwise the percentage is
                // posted to the button text.
                if (getContext() == null) {
                    return;
                }
                Log.d("tmpl_dl16", "download progress : " + per);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fileDownloadHelper != null) {
                            if (fileDownloadHelper.isCancel()) {
                                return;
                            }
                            // For example, per 42 shows the downloading label followed by "42%".
                            startMakeText.setText(ResourceUtil.getString(R.string.downloading) + per + "%");
                        }
                    }
                });

            }

            @Override
            public void paused(long soFarBytes, long totalBytes) {

            }

            @Override
            public void error(Throwable throwable) {
                // The failure event is best effort; any exception while building it is swallowed
                // so the button is still restored below.
                try {
                    HashMap<String, String> eventParams = new HashMap<>();
                    eventParams.put("action", "" + templateData.getId());
                    eventParams.put("attr", "" + templateData.templatetype);
                    eventParams.put("ext2", "fail");
                    eventParams.put("ext3", throwable.getMessage());
                    long seg_times = System.currentTimeMillis() - down_start_time;
                    eventParams.put("seg_times", String.valueOf(seg_times));
                    EventLogger.logEvent(getActivity(), "qhme_template_use_download", eventParams);
                } catch (Exception ex) {
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The network-error toast is skipped while the helper is waiting for
                            // the user to confirm a download without Wi-Fi.
                            if(!fileDownloadHelper.isWaitingWifiConfirm()){
                                ToastUtil.showToast(ResourceUtil.getString(R.string.download_error_check_net));
                            }
                            // Restores the button label and enables it again so the user can
                            // retry.
                            if (startMakeText != null) {
                                startMakeText.setAllCaps(true);
                                if (templateData != null) {
                                    startMakeText.setText(ResourceUtil.getString(R.string.make_the_same));
                                }
                                startMakeText.setEnabled(true);
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void warn() {

            }

            @Override
            public void dialogCancel() {
                // The user declined the download prompt, so the button is enabled again.
                startMakeText.setEnabled(true);

            }

            @Override
            public void dialogSure() {
                // The user confirmed the download prompt, so the readout restarts at 0%.
                startMakeText.setText(ResourceUtil.getString(R.string.downloading) + "0%");

            }
        });


    }


    /**
     * Reads the unpacked template and opens the next step for its type. Types 2 and 3 skip the
     * picker; the others clear the shared selection caches and open a Fragment_Select that reports
     * back through OnAddResList. An unsupported template only shows an update prompt.
     */
    final void startMake() {

        if (templateData != null) {
            // The title is stored in the shared CommonData.videoTitle for later screens.
            CommonData.videoTitle = templateData.title;
        }

        mTemplateFileConverter.readFile(getActivity(), templateData);

        // isSupprot decides whether this build can handle the template just read.
        if (mTemplateFileConverter.isSupprot()) {

            templateVpFragmentItemHelper.loadTemplate(getActivity(), ""+templateData.getId(), System.currentTimeMillis());

            // The button leaves the downloading state as soon as the template is read.
            startMakeText.setText(ResourceUtil.getString(R.string.make_the_same));
            startMakeText.setEnabled(true);
            // Type 2 goes to the face-change flow and returns before the picker setup.
            if (templateData.templatetype == 2) {
                startChangeFace(mTemplateFileConverter);
                templateVpFragmentItemHelper.loadTemplate(getActivity(), ""+templateData.getId(), System.currentTimeMillis());
                return;
            }
            // Type 3 needs no media choice: playback is paused and the converter gets a null list
            // directly.
            if(templateData.templatetype == 3){
                dealPausePlay(true);

                mTemplateFileConverter.setSelResList(null, getActivity());

                return;
            }

            // Clears static selection state left from an earlier pick so the new picker starts
            // empty.
            Fragment_SelectRes.mediaItemMap.clear();
            Fragment_SelectRes.setSelectedItems(null);

            MediaScanCache.clear();

            Fragment_Select fragment_select;
            // Type 5 asks for one item (minimum and maximum both 1), with a duration of 3000 ms, a
            // ratio of 0.5625 and a prompt text.
            if (templateData.templatetype == 5) {
                fragment_select = Fragment_Select.newInstance(true, 4, 1, 1, false);
                fragment_select.setTemplateType(templateData==null?0:templateData.templatetype);
                fragment_select.setDuration(3000L);
                fragment_select.setRatio(Fragment_SelectItems.WhRatio.Big, 0.5625f,"请添加横版视频");
            }else if(templateData.templatetype == 12){
                // Type 12 takes its count range from the converter and allows multiple selection.
                fragment_select = Fragment_Select.newInstance(true, 3, mTemplateFileConverter.getMinCount(), mTemplateFileConverter.getMaxResCount(), false);
                fragment_select.setMultiSelect();
            }
            else {
                // Other types take their count range from the template; a type 1 body-segmentation
                // template gets a multi-select picker in segmentation mode.
                int minCount = mTemplateFileConverter.getMinCount();
                int maxCount = mTemplateFileConverter.getMaxResCount();

                if (templateData.templatetype == 1 && mTemplateFileConverter.isBodySeg()) {
                    fragment_select = Fragment_Select.newInstance(true, 3, minCount, maxCount, false);
                    fragment_select.setMultiSelect();
                    fragment_select.setBodySegment(true);
                } else {
                    fragment_select = Fragment_Select.newInstance(true, 1, minCount, maxCount, false);
                }

                fragment_select.setTemplateType(templateData==null?0:templateData.templatetype);
            }

            HashMap<String, String> itemData = new HashMap<>();
            itemData.put("action", "" + templateData.getId());
            itemData.put("attr", "" + templateData.templatetype);
            EventLogger.logEvent(getActivity(),"qhme_template_clips_show", itemData);

            // This page receives the selection, so OnAddResList runs on it later.
            fragment_select.setAddResListener(this);
            FragmentNavigator.open(fragment_select, 0, 0, 0, 0);
            // The preview is paused and the pager's player closed once the picker is opened.
            dealPausePlay(true);
            mVerticalVpFragment.playerClose();
        }else{
            ToastUtil.showToast(ResourceUtil.getString(R.string.please_update_version));
        }
    }

    public TemplateData getTemplateData(){
        return templateData;
    }

    /**
     * Removes a file or a folder tree depth first; failed deletes are ignored, and listFiles
     * returns null for a plain file, which ends the recursion there.
     */
    private static void deleteDirQuietly(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirQuietly(child);
            }
        }
        file.delete();
    }

    /**
     * Detaches the percentage overlay if attached; calling it when the overlay is not attached
     * does nothing.
     */
    private void removeVideoLoading() {
        if (rootView.indexOfChild(mLoadingPerView) != -1) {
            rootView.removeView(mLoadingPerView);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space in the layout.
     */
    private void setPlayImageVisible(final boolean visible) {
        if (visible) {
            playImage.setVisibility(View.VISIBLE);
        } else {
            playImage.setVisibility(View.INVISIBLE);
        }
    }

    private long videoStartDownloadTime = 0;//视频开始缓冲时间(统计缓冲用的)

    /**
     * Makes sure the overlay is attached before showing the value.
     */
    private void setVideoLoadingPer(int per) {
        addVideoLoading();
        mLoadingPerView.setLoadingPer(per);
    }

    public int getIndex() {
        return index;
    }

    /**
     * Logs that this template's detail page is shown; attr is "swipe" when isCurrent is true and
     * "template" otherwise.
     */
    public void dotSelected(boolean isCurrent){
        HashMap<String, String> eventParams= new HashMap<>();
        eventParams.put("action",""+templateData.getId());
        eventParams.put("attr",isCurrent?"swipe":"template");
        EventLogger.logEvent(getActivity(),"qhme_template_detail_show", eventParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the root must be a TemplateItemRelative because
        // onViewCreated casts it.
        View view = inflater.inflate(R.layout.fragment_videovertical_template_item, container, false);
        return view;
    }

    /**
     * Inflates the loading layout once and adds it to rootView only when it has no parent, so
     * repeated calls do not stack copies.
     */
    private void showLoading() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        if (loadingView == null) {
            loadingView = inflater.inflate(R.layout.video_loading, null);
        }
        if (loadingView.getParent() == null) {
            rootView.addView(loadingView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        }
    }

    /**
     * removeView does nothing if the view is not a child.
     */
    private void dismissLoading() {
        rootView.removeView(loadingView);
    }

    /**
     * Binds views and click handlers, then fills them through setData(); templateData must already
     * be set. The start button's handler chooses between the reward dialog and loadZipFile.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created here so startMake can record the template load through it.
        templateVpFragmentItemHelper = new TemplateVpItemHelper();

        initVideoLoading();

        rootView = (TemplateItemRelative)view;
        rootView.setIndex(index);

        // The fragment is stored as the view's tag so code holding the view can reach this page.
        rootView.setTag(this);

        // An empty listener still makes the root clickable, so taps on empty areas stop here
        // rather than reaching views behind it.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mContext = rootView.getContext();

        titleText = view.findViewById(R.id.title);
        videoNumText = view.findViewById(R.id.video_num);
        colseImageView = view.findViewById(R.id.colse);
        startMakeText = view.findViewById(R.id.start_make);
        seekBar = view.findViewById(R.id.line_seekbar);
        mPlayView = view.findViewById(R.id.playView);
        ratioImageView = view.findViewById(R.id.view_tracker);
        playImage = view.findViewById(R.id.play_image);
        authorLayout = view.findViewById(R.id.layout_author);
        headImage = authorLayout.findViewById(R.id.head);
        lottieV = authorLayout.findViewById(R.id.lottieV);
        nickText = view.findViewById(R.id.nick);

        // The reward error flag is reset whenever a page view is created, so the reward path is
        // tried again.
        PreferenceUtil.put(MediaApplication.getContext(), "KEY_JUHE_TEMPLE_EEROR", false);

        // Rounded background with a 24 dp radius on every corner, filled with 0xFFFF4140.
        float r = ViewUtil.dip2px(getContext(), 24.0f);
        float[] outerRadii = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rr = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable sd = new ShapeDrawable(rr);
        sd.getPaint().setColor(0xFFFF4140);
        startMakeText.setBackground(sd);

        startMakeText.setText(ResourceUtil.getString(R.string.make_the_same));

        incentiveCreditShowHelper = new IncentiveCreditHelper();

        // Logs a close event for types 1 to 5, then asks the pager to go back.
        colseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(templateData!=null) {
                    if (!MediaApplication.isStatDisabled()) {
                        if (templateData.templatetype == 1) {
                            EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_preview_close_count");
                        } else if (templateData.templatetype == 2) {
                            EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_face_preview_close_count");
                        } else if (templateData.templatetype == 3) {
                            EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_wide_preview_close_count");
                        } else if (templateData.templatetype == 4) {
                            EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_split_preview_close_count");
                        } else if (templateData.templatetype == 5) {
                            EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_frame_preview_close_count");
                        }
                    }
                }
                mVerticalVpFragment.dealBack();
            }
        });

        // Order matters here: context check, template id record, fast-click guard, install-day
        // event, then the reward check, which either shows the reward dialog and returns or lets
        // the download start.
        startMakeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mContext == null){
                    return;
                }

                if(templateData != null) {
                    templateId = "" + templateData.getId();
                }

                if (ClickGuard.isFastClick()) {
                    return;
                }

                CourseLogger.info("tmpl02","TemplateVpFragmentItem-startChangeFace-99->" + "KEY_JUHE_TEMPLE_ERROR ："+!((boolean) PreferenceUtil.get(MediaApplication.getContext(), "KEY_JUHE_TEMPLE_EEROR", false)));

                CourseLogger.info("tmpl02","TemplateVpFragmentItem-startChangeFace-99->" + "isFirstInstallDay ："+ !TimeFormatUtil.isFirstInstallDay());
                // The new-user event fires once: the KEY_JUHE_TEMPLE_FIRST flag is cleared on the
                // install day as it is sent.
                if (TimeFormatUtil.isFirstInstallDay() && (boolean) PreferenceUtil.get(MediaApplication.getContext(), "KEY_JUHE_TEMPLE_FIRST", false)) {
                    PreferenceUtil.put(MediaApplication.getContext(), "KEY_JUHE_TEMPLE_FIRST", false);
                    HashMap<String, String> pairsJ = new HashMap<>();
                    pairsJ.put("devID",DeviceInfo2.getDeviceId1(MediaApplication.getContext()));
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_template_newuser", pairsJ);
                }

                // The reward dialog is shown only if the template channel is available, no reward
                // error is recorded, it is not the install day, and rewards are not hidden.
                boolean isRewardFree = incentiveCreditShowHelper.isIncentiveChannelAvailable(IncentiveVideoChannelTypeEnum.TEMPLATE)&&
                        !((boolean) PreferenceUtil.get(MediaApplication.getContext(), "KEY_JUHE_TEMPLE_EEROR", false)) &&
                        !TimeFormatUtil.isFirstInstallDay();
                if(ViewUtil.isRewardHidden()){
                    isRewardFree = false;
                }

                if (isRewardFree) {
                    // Default texts, replaced by cloud config values where those are present and
                    // non-empty.
                    String juhe_dialog_1 = ResourceUtil.getString(R.string.juhe_dialog_3_1);

                    String juhe_dialog_content = ResourceUtil.getString(R.string.no_limit_use_template_24_hours_1);
                    String red_content = ResourceUtil.getString(R.string.no_limit_use_template_24_hours_1_red);
                    String juhe_dialog_3 = "";

                    AdTemplatedownloadRewardBean adTemplatedownloadRewardBean = CloudConfig.getAdTemplatedownloadRewardBean();
                    if(adTemplatedownloadRewardBean !=null){
                        AdTemplatedownloadRewardBean.MapBean mapBean = adTemplatedownloadRewardBean.getMap();
                        if (mapBean != null) {
                            if (mapBean.getTitle() != null) {
                                String title = mapBean.getTitle().getShow();
                                if (!TextUtils.isEmpty(title)) {
                                    juhe_dialog_1 = title;
                                }
                            }
                            if (mapBean.getDesc() != null) {
                               String desc = mapBean.getDesc().getShow();
                               String redStr = mapBean.getDesc().getRed();
                               if(!TextUtils.isEmpty(desc)){
                                   juhe_dialog_content = desc;
                               }
                               // The red part is taken from the config even when empty or null;
                               // the check below then leaves nothing highlighted.
                               red_content = redStr;
                            }
                            juhe_dialog_3 = mapBean.getButton();
                            if(TextUtils.isEmpty(juhe_dialog_3)){
                                juhe_dialog_3 = "";
                            }
                        }
                    }

                    // Marks the first occurrence of the red text. For example, content "Free for
                    // 24 hours" with red "24 hours" gives start 9 and end 17; if red is empty or
                    // not found, both stay 0 and the span covers nothing.
                    int startIndex = 0;
                    int endIndex = 0;
                    if(!TextUtils.isEmpty(red_content)){
                        if(juhe_dialog_content.contains(red_content)){
                            startIndex = juhe_dialog_content.indexOf(red_content);
                            endIndex = startIndex + red_content.length();
                        }
                    }
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(juhe_dialog_content);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#fa323c"));
                    spannableStringBuilder.setSpan(span, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    // On this path the download does not start here; the dialog takes over.
                    incentiveCreditShowHelper.showJuheDialog(getActivity(), IncentiveVideoChannelTypeEnum.TEMPLATE, juhe_dialog_1,
                            spannableStringBuilder, juhe_dialog_3 , false);
                    return;
                }

                // Normal path: usage statistics are sent, then loadZipFile fetches or reuses the
                // package.
                HashMap<String, String> itemData = new HashMap<>();
                itemData.put("action", String.valueOf(templateData.getId()));
                itemData.put("attr", String.valueOf(templateData.templatetype));
                itemData.put("ext", "detail");
                EventLogger.logEvent(getActivity(), "qhme_template_use_click", itemData);
                if(templateData!=null) {
                    if (!MediaApplication.isStatDisabled()) {
                        HashMap<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("cid", "" + templateData.getId());
                        paramsMap.put("rc", templateData.title);
                        paramsMap.put("t", "" + templateData.duration / 1000);
                        EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_begin_edit_count", paramsMap);
                        if (templateData.templatetype == 1) {
                            EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_preview_begin_edit_count", paramsMap);
                        } else if (templateData.templatetype == 2) {
                            EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_face_preview_begin_edit_count", paramsMap);
                        } else if (templateData.templatetype == 3) {
                            EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_wide_preview_begin_edit_count", paramsMap);
                        } else if (templateData.templatetype == 4) {
                            EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_split_preview_begin_edit_count", paramsMap);
                        } else if (templateData.templatetype == 5) {
                            EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_frame_preview_begin_edit_count", paramsMap);
                        }
                    }

                    // Sent even when statistics are disabled locally; only the EventTracker calls
                    // above check that switch.
                    BaseHttp.sendEventRequest("qhme_vlog_begin_edit_count", "", "" + templateData.getId(), ""
                            , templateData.title
                            , "" + templateData.duration/1000
                            , new BaseHttp.Callback() {

                                @Override
                                public void onSuccess(String result) {

                                }

                                @Override
                                public void onError(Throwable ex) {

                                }
                            });
                }

                loadZipFile();
            }
        });

        // Opens the author's profile only when the template has a non-empty qid.
        authorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到个人主页
                if(templateData != null && !TextUtils.isEmpty(templateData.qid)) {
                    FragmentNavigator.open(FragmentMy.newInstance(templateData.qid, templateData.username), 0, 0, 0, 0);
                    if(!MediaApplication.isStatDisabled()) {
                        HashMap<String, String> itemData = new HashMap<>();
                        itemData.put("type", "2");
                        EventTracker.onEvent(mContext, "qhme_personal_video_list_show",itemData);
                    }
                }
            }
        });

        // Fills the views from templateData now that all of them are bound.
        setData();
    }

    /**
     * Builds the overlay with match-parent layout params; addVideoLoading attaches it later.
     */
    private void initVideoLoading(){
        mLoadingPerView = new LoadingPerView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mLoadingPerView.setLayoutParams(layoutParams);
    }


    /**
     * Loads cover and avatar, shows the Lottie badge when userv is 1, sets the texts and sizes the
     * cover to screen width with the template's aspect ratio. Image loading errors are caught so
     * the texts are still set.
     */
    private void setData(){
        try {
            Picasso.with(mContext).load(templateData.getCover()).into(ratioImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ImageLoader.display(mContext,templateData.getUserlogo(), headImage,R.drawable.avatar_small);
            if (templateData.userv == 1) {
                LottieHelper.setupLottieAnimation(lottieV);
            } else {
                lottieV.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        nickText.setText(templateData.getUsername());
        titleText.setText(templateData.getTitle());
        videoNumText.setText(templateData.getDetailnote());

        // Float division: 1080 by 1920 gives 0.5625; a zero height gives Infinity or NaN instead
        // of throwing.
        float ratio = (float)(templateData.getWidth())/templateData.getHeight();

        rootView.setRatioImageView(ratioImageView, ratio);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)ratioImageView.getLayoutParams();

        // The cover is stretched to the full screen width; the ratio passed above goes to
        // rootView.
        int width = ScreenUtil.getScreenWidth(getContext());
        layoutParams.width = width;

        ratioImageView.cP(false);
        ratioImageView.Ov();
        ratioImageView.requestLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page pauses a playing preview and reports any open timing.
        dealPausePlay(true);
    }

    @Override
    public void recycle() {
        // Stops any download and restores the button through setFileDownloadHelperNull.
        setFileDownloadHelperNull();
    }

    /**
     * Cancels a running download, drops every queued main-thread post and clears the helper, so
     * queued progress or completion runnables never run and later ones find a null helper.
     */
    public void setFileDownloadHelperNull(){
        removeVideoLoading();
        if(fileDownloadHelper!=null) {
            fileDownloadHelper.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        fileDownloadHelper = null;
        startMakeText.setText(ResourceUtil.getString(R.string.make_the_same));
        startMakeText.setEnabled(true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // 数据
    public void setData(MainActivity activity, TemplateVpFragment mVerticalVpFragment, TemplateData templateData, int index) {
        // Has to be called before the view is created, because onViewCreated reads templateData
        // straight away.
        mMainActivity = activity;
        this.mVerticalVpFragment = mVerticalVpFragment;
        this.templateData = templateData;
        this.index = index;
    }

    /**
     * Closes the pager, then opens the face-change screen with this template and converter.
     */
    private void startChangeFace(TemplateFileConverter mTemplateFileConverter) {
        CourseLogger.info("tmpl02","TemplateVpFragmentItem-startChangeFace-01->");
        TemplateChangeFace cameraFrontFragment = new TemplateChangeFace();
        cameraFrontFragment.setData(templateData, mTemplateFileConverter);
        mVerticalVpFragment.dealBack();
        FragmentNavigator.open(cameraFrontFragment, 0, 0, 0, 0);
        CourseLogger.info("tmpl02","TemplateVpFragmentItem-startChangeFace-99->");
    }

    /**
     * Starts the preview. On mobile data with the Wi-Fi requirement on, it asks first; confirming
     * turns the requirement off and calls startPlay again. Each call creates a new player, gives
     * it to the pager and starts async preparation with the overlay shown.
     */
    public void startPlay(){

        if(getActivity() != null){
            // The prompt appears only when the Wi-Fi requirement is on, a network is up and it is
            // not Wi-Fi; offline play goes ahead and shows a toast later.
            if(NeedWifiInstance.getInstance().isNeedWifi()) {
                if (NetworkUtil.isConnected(MediaApplication.getContext())) {
                    if (!NetworkUtil.isWifiConnected(MediaApplication.getContext())) {
                        commonBottomDialogUtil = new CommonBottomDialog(getActivity(), false)
                                .setTitle(ResourceUtil.getString(R.string.prompt), true)
                                .setMessage(ResourceUtil.getString(R.string.whether_watch_video_nowifi))
                                .setNegativeButton(new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View v) {
                                                           commonBottomDialogUtil.dismiss();
                                                       }
                                                   }, ResourceUtil.getString(R.string.cancel)
                                        , "")
                                .setPositiveButton(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          // Turned off before the recursive call so the prompt
                                                          // does not appear again.
                                                          NeedWifiInstance.getInstance().setNeedWifi(false);

                                                          startPlay();

                                                          commonBottomDialogUtil.dismiss();
                                                      }
                                                  }, ResourceUtil.getString(R.string.confirm)
                                        , "#0079FF");
                        commonBottomDialogUtil.showDialog();

                        return;
                    }
                }
            }
        }

        // Per-type play counts for types 1 to 5, then a general play count sent both locally and
        // to the server.
        if (templateData != null) {

            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("id",""+templateData.getId());
            if(!MediaApplication.isStatDisabled()) {
                if (templateData.templatetype == 1) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_normal_preview_play_count", eventParams);
                } else if (templateData.templatetype == 2) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_face_preview_play_count", eventParams);
                } else if (templateData.templatetype == 3) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_wide_preview_play_count", eventParams);
                } else if (templateData.templatetype == 4) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_split_preview_play_count", eventParams);
                } else if (templateData.templatetype == 5) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_frame_preview_play_count", eventParams);
                }
            }
            try{
                // The map is reused with new keys for the general event.
                eventParams.clear();
                eventParams.put("cid", "" + templateData.getId());
                eventParams.put("rc", "" + templateData.title) ;
                eventParams.put("t", templateData.duration / 1000 + "");

            }catch(Exception ex){
                ex.printStackTrace();
            }

            if(!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_preview_play_count", eventParams);
            }
            BaseHttp.sendEventRequest("qhme_vlog_preview_play_count", ""
                    ,"" + templateData.id,"",templateData.title,""+templateData.duration/1000
                    ,new BaseHttp.Callback() {

                        @Override
                        public void onSuccess(String result) {

                        }

                        @Override
                        public void onError(Throwable ex) {

                        }
                    });
        }

        // Without a context no player is built, though the play statistics above are already sent.
        if (getContext() == null) {
            return;
        }

        // The page no longer counts as paused by itself, and the play icon is hidden.
        pauseMark = false;
        setPlayImageVisible(false);
        mPlayView.setVisibility(View.VISIBLE);
        // The earlier player is not released here; the pager receives the new one in playerStart.
        mQhvcPlayer = new QHVCPlayer(getContext());
        mPlayView.onPlay();
        mPlayView.setPlayer(mQhvcPlayer);
        mQhvcPlayer.setDisplay(mPlayView);

        mVideoPlayBack = new VideoPlayBack(getActivity(), mQhvcPlayer, mPlayView, this);


        // The pager learns which template is current before it takes the player.
        mVerticalVpFragment.setCurrentTemp(templateData);
        mVerticalVpFragment.playerStart(this,mQhvcPlayer, mPlayView, mVideoPlayBack);


        try {
            String video_url = this.templateData.getVideo();
            CourseLogger.info("tmpl02","TemplateVpFragmentItem-startPlay-video_url->"+ video_url);

            // With no video URL the method returns before listeners are set or preparation starts.
            if(video_url == null || TextUtils.isEmpty(video_url)){
                return;
            }

            Map<String, Object> options = new HashMap<>();
            // Option key for unmuted playback.
            options.put("com.qihoo.videocloud.QHVCPlayer.mute", false);
            mQhvcPlayer.setDataSource(1, video_url, "<BUSINESS_ID>", options);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Every player event goes to mVideoPlayBack, which forwards it to this page's callbacks.
        mQhvcPlayer.setOnPreparedListener(mVideoPlayBack);
        mQhvcPlayer.setOnErrorListener(mVideoPlayBack);
        mQhvcPlayer.setOnInfoListener(mVideoPlayBack);
        mQhvcPlayer.setOnVideoSizeChangedListener(mVideoPlayBack);
        mQhvcPlayer.setOnCompletionListener(mVideoPlayBack);
        mQhvcPlayer.setOnProgressChangeListener(mVideoPlayBack);
        mQhvcPlayer.setOnBufferingEventListener(mVideoPlayBack);
        mQhvcPlayer.prepareAsync();

        // The overlay stays until info event 2012 or the end of buffering removes it.
        addVideoLoading();

        if (!ViewUtil.isNetworkConnected(getContext())) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.net_error));
        }
        // StatKeys.clickIntoVideoPlayMillis is a static shared by all items: zero means no preview timing
        // is open. If one is still open when a new play starts, its elapsed seconds are reported
        // first and the clock restarts, for example 95000 ms elapsed reports "95".
        if(StatKeys.clickIntoVideoPlayMillis==0) {
            StatKeys.clickIntoVideoPlayMillis = System.currentTimeMillis();
        }
        else
        {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("duration", "" + (System.currentTimeMillis() - StatKeys.clickIntoVideoPlayMillis) / 1000);
            if (templateData != null) {
                paramsMap.put("cid", "" + (templateData==null?"":templateData.id));
                paramsMap.put("rc", "" + (templateData==null?"":templateData.title));
                paramsMap.put("t", "" + (templateData==null?"":templateData.duration / 1000));
            }
            if(!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(mContext, "qhme_vlog_preview_play_duration", paramsMap);
            }

            BaseHttp.sendEventRequest("qhme_vlog_preview_play_duration","",
                    (templateData==null?"":("" + templateData.id)),
                    "" + (System.currentTimeMillis() - StatKeys.clickIntoVideoPlayMillis) / 1000
                    ,(templateData==null?"":(""+templateData.title))
                    ,(templateData==null?"":(""+(templateData.duration / 1000)))
                    ,new BaseHttp.Callback() {

                        @Override
                        public void onSuccess(String result) {

                        }

                        @Override
                        public void onError(Throwable ex) {

                        }
                    });
            StatKeys.clickIntoVideoPlayMillis = System.currentTimeMillis();
        }
    }

    /**
     * When the page becomes visible again, playback is toggled and the bottom tab refreshed; the
     * activity must be a MainActivity for the cast.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            try {
                // Errors here are caught so the tab refresh still runs.
                dealPausePlay();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            ((MainActivity)getActivity()).refreshBottomTab();
        }
    }

    /**
     * Shows the overlay on each buffering start but records the start time only once per template,
     * since videoDownloadedStat lives on the data object.
     */
    @Override
    public void onBufferingStart(int handle) {
        addVideoLoading();

        if(templateData.videoDownloadedStat){
            return;
        }

        videoStartDownloadTime = System.currentTimeMillis();

        templateData.videoDownloadedStat = true;
    }

    @Override
    public void onBufferingStop(int handle) {
        // The overlay is hidden when buffering ends.
        removeVideoLoading();
    }

    @Override
    public void onBufferingProgress(int handle, int progress) {
        // Buffering percentage shown on the overlay, attaching it if needed.
        setVideoLoadingPer(progress);
    }

    /**
     * Info code 2012 is the player event that hides the cover image and the loading overlay; the
     * download-time event fires only if onBufferingStart set videoDownloadedStat earlier, so
     * seg_times is measured from videoStartDownloadTime.
     */
    @Override
    public void onInfo(int handle, int what, int extra) {
        if (what==2012) {
            ratioImageView.setVisibility(View.INVISIBLE);
            removeVideoLoading();

            if(templateData.videoDownloadedStat){
                HashMap<String, String> eventParams= new HashMap<>();
                eventParams.put("action",""+templateData.getId());
                long seg_times = System.currentTimeMillis()- videoStartDownloadTime;
                eventParams.put("seg_times",""+ seg_times);
                eventParams.put("ext2","success");
                eventParams.put("ext3","");
                EventLogger.logEvent(mContext,"qhme_template_detail_download",eventParams);
            }
        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onSeekComplete(int handle) {

    }

    /**
     * A failure event is logged only when buffering had started; ext3 joins the codes, e.g. handle
     * 1, what -10000, extra 0 gives "1_-10000_0".
     */
    @Override
    public void onError(int handle, int what, int extra) {
        if (templateData.videoDownloadedStat) {
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("action", templateData.getId() + "");
            long seg_times = System.currentTimeMillis() - videoStartDownloadTime;
            eventParams.put("seg_times", "" + seg_times);
            eventParams.put("ext2", "fail");
            eventParams.put("ext3", "" + handle + "_" + what + "_" + extra);
            EventLogger.logEvent(mContext, "qhme_template_detail_download", eventParams);

        }
    }



    /**
     * Adds template id, title and length in seconds to the given map, changing the caller's map,
     * and sends the elapsed preview time to the server. A null map or missing template sends
     * nothing.
     */
    @Override
    public void onCompletionWithHashMap(HashMap<String, String> hashMap) {

        if(hashMap == null){
            return;
        }

        if(templateData == null){
            return;
        }

        hashMap.put("cid", "" + templateData.id);
        hashMap.put("rc", "" + templateData.title);
        hashMap.put("t", templateData.duration / 1000 + "");

        // The duration sent here runs from StatKeys.clickIntoVideoPlayMillis, which is not reset
        // afterwards, so a later pause or play may report the same interval again.
        BaseHttp.sendEventRequest("qhme_vlog_preview_play_duration",""+templateData.id,""
                ,"" + (System.currentTimeMillis() - StatKeys.clickIntoVideoPlayMillis) / 1000
                ,templateData.title
                ,""+(templateData.duration / 1000)
                ,new BaseHttp.Callback() {

                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onError(Throwable ex) {

                    }
                });
    }

    /**
     * Percentage of the video played, e.g. 4500 of 15000 gives 30. A zero duration makes the float
     * division give NaN or Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
     */
    @Override
    public void onProgressChange(int handle, int vDuration, int playProgress) {
        seekBar.setProgress((int) ((float) playProgress / (float) vDuration * 100));
    }

    /**
     * Creates the dialog once, shows it only if it is not already showing, and logs a show event
     * on every call.
     */
    public void showJuheDialog() {
        if (mJuheDialog==null) {
            mJuheDialog = new JuheDialog(mContext);
        }
        if (!mJuheDialog.isShowing()) {
            mJuheDialog.show();
        }
        if(!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_Juhe_dialog_show");
        }
    }
}
