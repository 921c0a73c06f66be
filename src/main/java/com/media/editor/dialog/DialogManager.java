/*
 * Builds the export and recording quality pickers, works out candidate resolutions and bitrates
 * from the edited clips, and passes the chosen pair to VideoSettingController and the export
 * listener. One shared instance holds all the intermediate state. show() records the context and
 * export flag, resets the size fields with clear() and reads the source clips. It then either
 * computes preset sizes for the quality list or, on capable devices with 1080-level clips, opens
 * the resolution list with super, publish and custom rows. A confirmed choice ends in
 * reportExportStart, which logs the export and calls notifyNext to hand width, height and bitrate
 * to MediaNotifier before the listener's doNext. Choices gated by VIP status go through
 * checkVipAndExport and exportAfterVipCheck, which may register this object on the event bus and
 * post an ExportQualityEvent; onEvent then applies the settings for that event's type and
 * unregisters.
 */
package com.media.editor.dialog;

import static com.media.editor.util.ResourceUtil.getStringResource;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.abtest.CommonAbTestUtils;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.DeviceLevelManager;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.MediaNotifier;
import com.media.editor.homepage.FragmentVideoQuality;
import com.media.editor.homepage.PopupQualityAdapter;
import com.media.editor.homepage.QualityAdapter;
import com.media.editor.homepage.QualityItem;
import com.media.editor.homepage.QualityListAdapter;
import com.media.editor.http.BaseHttp;
import com.media.editor.mediarecorder.MediaFileStore;
import com.media.editor.mediarecorder.RecordStateCallback;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.util.BottomActionDialog;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ListDialog;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.SelectListDialog;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.VideoSettingController;
import com.media.editor.vip.VipFeatureCollector;
import com.media.editor.vip.VipFeatureDialog;
import com.media.editor.vip.VipListOverSeaBean;
import com.media.editor.vip.VipManager;
import com.qihoo.qme_glue.QhMediaInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every field below belongs to the one instance returned by getInstance, so a dialog opened later
 * reuses and overwrites the values left by an earlier one unless clear() resets them.
 */
public class DialogManager {

    /**
     * May be null. notifyNext checks it before calling doNext, and clearCallback sets it back to
     * null.
     */
    private OnDialogEventListener callback;
    // 音频预留码率
    final int audioBitsReserve = 0x00033333;
    Context mContext;
    QualityAdapter qualityAdapter;
    ListDialog bottomDialog;
    ListDialog actionSheetDialog;
    private QualityListAdapter qualityListAdapter;
    private FragmentVideoQuality qualityDialog;
    //0 发布视频分辨率长宽确认
    int publishWidth = 0;
    /**
     * Written only by analyzeClips, from the resolution tier and the preview aspect; clear() sets
     * both to 0. They are read for the publish row, for export type 0 and for the super-row test
     * in showQualityDialog.
     */
    int publishHeight = 0;
    // 00 max video bit 发布视频在分辨率长宽确认 的情况下，最大码率计算
    long maxVideoBitSize = 0;
    // 00 min video bit
    private long minVideoBitSize = 0;
    // 1.自定义码率分辨率
    int customWidth = 0;
    /**
     * Set by onCustomClick (seeded from the publish size), setCustomHeight, setCustomBitSize and
     * prepareCustom. A positive customWidth together with a positive customBitSize makes
     * showResolutionDialog preselect the custom row.
     */
    int customHeight = 0;
    long customBitSize = 0;
    // 自定义导出的额外码率
    private long customExtraBitSize = 0;
    //2.1 普通
    int normalHeight = 0;
    int normalWidth = 0;
    //2.2 高清
    int highHeight = 0;
    int highWidth = 0;
    //2.3 超清
    int superHeightDefault = 0;
    int superWidthDefault = 0;

    //定义一些中间量
    private boolean has1080Clip;//是否包含1080P的素材
    private boolean isShortVideo;//是否是短视频，发布出来的视频的时长是否短于10s

    /**
     * 10485760. It is used as a bitrate in export type 0 and getSizeText10M, as a bitrate
     * threshold in analyzeClips, and as a byte count in export type 8.
     */
    long sizeLimit10M = 10 * 1024 * 1024;
    private long sizeLimit15M = 15 * 1024 * 1024;
    /**
     * 1048576. Five of these (5242880) is the 720-level bitrate threshold in analyzeClips and the
     * fixed rate used by computeHighResolution.
     */
    private long bitRateUnit = 1024 * 1024;//码率基数
    SelectListDialog popupDialog;
    PopupQualityAdapter popupAdapter;
    /**
     * setRecorder switches this on. clear() leaves it unchanged, so it keeps its value across
     * later show() calls.
     */
    boolean fromRecorder = false;//是来自于录制的，录制的需求是隐去文字描述
    ListDialog exportDialog;
    BottomActionDialog saveDraftDialog;
    private static boolean test_mark;
    RecordStateCallback recorder;
    /**
     * Recomputed from the varargs flag at the start of each show(); resetExport turns it off. It
     * decides the export-only row layout and the preselection in both dialogs.
     */
    private boolean isExport = false;

    /**
     * Every path that fixes a final size runs through here. It logs the shorter side as "action"
     * and the total duration as "ext2", then forwards the values with isQDAS set to true. For
     * example, 1280x720 logs action "720".
     */
    final void reportExportStart(int width, int height, int bitSize) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("action", "" + Math.min(width, height));
        datas.put("ext2", "" + PlayerLayoutControler.getInstance().getTotalDuration());
        EventLogger.putEventType(datas, Fragment_Edit.exportMode);
        EventLogger.logEvent(mContext, "qhme_video_export_start", datas);
        notifyNext(true, width, height, bitSize);
    }

    int superWidth;
    /**
     * Written only by computeSuperResolution (the locals in computeHighResolution shadow these
     * names), and read by applyBitRate. applyBitRate therefore depends on showResolutionDialog
     * having run computeSuperResolution first.
     */
    int superHeight;

    /**
     * Stays at -1 until readSourceInfo stores the largest clip bitrate. getVideoBitRateLimit maps
     * any value of 0 or below to the 2M default.
     */
    private long videoBitRate = -1;//素材里面最大的码率
    private long shortSide = -1;//第一个素材的短边
    int videoWidth = -1;
    int videoHeight = -1;

    /**
     * onCustomOk clears this after showing the A/B-test offer once. setShowAbTest can turn it back
     * on.
     */
    boolean showAbTest = true;

    /**
     * Builds the preset quality list (high, normal, an optional super row, the original source
     * size in export mode, and an optional under-10 MB row) for one of three dialog variants. The
     * recorder gets a popup, the A/B-test or overseas build gets an action sheet with a select
     * listener, and all other cases get a bottom dialog with confirm and cancel buttons. Each
     * listener gets this manager, the six sizes and two rates: the capped source rate and the rate
     * that fits 10 MB.
     */
    private void showQualityDialog(final Context context, final int normalWidth, final int normalHeight, final int highWidth, final int highHeight, final int superWidth, final int superHeight) {
        //UI
        if (mContext == null) return;
        if(fromRecorder){
            popupDialog = new SelectListDialog(mContext);
            popupAdapter = new PopupQualityAdapter(mContext);
        }else {
            if(CloudConfig.isExportAbtest() || MediaApplication.isOverseas()) {
                actionSheetDialog = new ListDialog((Activity) mContext, true, false);
                qualityListAdapter = new QualityListAdapter(mContext);
            }else {
                bottomDialog = new ListDialog(mContext, true, false);
                qualityAdapter = new QualityAdapter(mContext);
            }
        }

        List<QualityItem> qualitys = new ArrayList<>();

        // Rounds the clip length up to whole seconds for the size estimates. For example, 10500 ms
        // gives tmpD 10.5 and a truncated 10, so duration becomes 11; exactly 10000 ms stays 10.
        float tmpD = (float)PlayerLayoutControler.getInstance().getDuration() / 1000;
        long duration = PlayerLayoutControler.getInstance().getDuration() / 1000;
        if(tmpD > duration){
            duration += 1;
        }

        long currentSetCode = 0;
        // get current selected video quality code
       if(MediaApplication.isOverseas()) {
           currentSetCode = 0;
       } else {
           currentSetCode = MediaFileStore.getResolution(mContext)[0];
       }
        // The capped source rate from getVideoBitRateLimit gives the original row's size estimate
        // and is also passed to the listeners as bitRateLimit.
        long ori180Code = getVideoBitRateLimit();
        String ori180 = estimateSize(ori180Code, duration);
        int bitRateLimit = (int) ori180Code;

        //先添加 原画质
        QualityItem _orQuality = new QualityItem(getStringResource(R.string.original_video_quality) + " " + videoWidth + "x" + videoHeight,"",fromRecorder?"":(getStringResource(R.string.file_size_about)+ " "
                +  ori180 + "M"),!fromRecorder || currentSetCode == videoWidth, videoWidth, videoHeight );
        //计算视频大小
        long tmpVal = 4404019;
        // Size in MB is rate times seconds divided by 8 bits and twice by 1024, shown to two
        // decimals. The original row built above is not in the list yet; only the export branch
        // below inserts it at the top.
        float tmpF = tmpVal * duration / 8f / 1024 / 1024;
        DecimalFormat df0 = new DecimalFormat("0.00");
        String highSize = df0.format(tmpF);
        String highQuality  = ResourceUtil.getStringResource(R.string.high_video_quality) + " " + highWidth + "x" + highHeight ;
        String des = fromRecorder?"":(MediaApplication.isOverseas() ? (getStringResource(R.string.file_size_about) + " ") : (getStringResource(R.string.fit_publish_douyin) + getStringResource(R.string.file_size_about)) )+highSize+"M";
        // Outside recorder mode the high row is never highlighted. In recorder mode it is
        // highlighted only when the stored width equals highWidth.
        QualityItem highQ = new QualityItem(highQuality, "",des, fromRecorder && (currentSetCode == highWidth), highWidth, highHeight );
        qualitys.add(highQ);
        // 修改普清的说明字段
        String optimized = "";
        // In export mode the normal row's description starts with the fast-export label.
        if (isExport){
            optimized = getStringResource(R.string.export_fast);
        }
        // get video file size value
        tmpVal = 2306867;
        float normalBytes = tmpVal * duration / 8f;
        tmpF = normalBytes / 1024 / 1024;
        df0 = new DecimalFormat("0.00");
        String normalSize = df0.format(tmpF);
        des = fromRecorder?"":optimized + getStringResource(R.string.file_size_about)+normalSize+"M";

        // Add normal quality
        QualityItem normalQ = new QualityItem(getStringResource(R.string.normal_video_quality) + " " + normalWidth + "x" + normalHeight, "", des, (fromRecorder && currentSetCode != normalWidth) ? false : true, normalWidth, normalHeight );
        // This flag is true in every case except recorder mode with a stored width other than
        // normalWidth.
        qualitys.add(normalQ);

        //如果当前手机等级为1，且最小宽度大于720，则添加超清
        if(DeviceLevelManager.getInstance().getDeviceLevel()==1 && Math.min(publishWidth,publishHeight)>720) {
            //超清
            optimized = "";
            // When reached from show(), the super row appears only on a level-1 device whose clips
            // reached a 1080 side, on the recorder path. On other paths publishWidth and
            // publishHeight are 0 from clear(), or analyzeClips capped the short side at 720, so
            // the check against 720 fails.
            if (isExport){
                if (MediaApplication.isOverseas()){
                    optimized = ResourceUtil.getStringResource(R.string.original_video_quality) + " ";
                }else {
                    optimized = getStringResource(R.string.better_video_quality_);
                }
            }
            tmpVal = 5452595;
            tmpF = tmpVal * duration / 8f / 1024 / 1024;
            df0 = new DecimalFormat("0.00");
            String superSize = df0.format(tmpF);
            des = fromRecorder?"":optimized + getStringResource(R.string.file_size_about)+superSize+"M";

            QualityItem superQ = new QualityItem(getStringResource(R.string.super_video_quality) + superWidth + "x" + superHeight, "", des, (fromRecorder && currentSetCode == superWidth) ? true : false, superWidth, superHeight );
            // In export mode without the super row, the list is reshaped by the source short side.
            // At 1080 or more it stays high, normal. From 720 to 1079 the original row goes on
            // top. From 480 to 719 the original row goes on top, the high row is removed and the
            // normal row takes the high size. Below 480 only the original row is left. The
            // original row is the only highlighted one.
            qualitys.add(superQ);
        } else if (isExport) {
            //只是导出数据
            for (QualityItem _quaY:qualitys) {
                _quaY.highlighted = false;
            }
            _orQuality.highlighted = true;
            if (shortSide >= 1080) {
                //不添加
            }else if((shortSide <1080) && (shortSide >= 720)){

                if ((videoWidth == highWidth)  && (videoHeight == highHeight)){
                    // When the source already matches the high preset, the title drops the
                    // dimensions so the two rows do not show the same size twice.
                    _orQuality.title = ResourceUtil.getStringResource(R.string.original_video_quality) + " ";
                }
                _orQuality.description = ResourceUtil.getStringResource(R.string.better_video_quality) + _orQuality.description;
                qualitys.add(0, _orQuality);
            } else if ((shortSide <720) && (shortSide>=480)){
                if ((videoWidth == normalWidth)  && (videoHeight == normalHeight)){
                    _orQuality.title = ResourceUtil.getStringResource(R.string.original_video_quality) + " ";
                }
                _orQuality.description = _orQuality.description ;
                qualitys.add(0, _orQuality);
                // 移除高清
                qualitys.remove(highQ);
                // 修改标清描述
                normalQ.description = ResourceUtil.getStringResource(R.string.file_size_about) + highSize + "M";

            } else if (shortSide < 480){
                qualitys.clear();
                _orQuality.description = _orQuality.description ;
                qualitys.add(0, _orQuality);
            }
        }
//      选定状态
        if (isExport) {
            // 默认第一个被选中
            if (fromRecorder) {
                // In export mode the first row starts selected, in both the recorder popup and the
                // bottom dialog. The action-sheet variant gets no preset selection here.
                for(int i=0;i<qualitys.size();i++){
                    if (i == 0) {
                        QualityItem _cU = qualitys.get(i);
                        _cU.setSelected(true);
                   }else {
                        QualityItem _cU = qualitys.get(i);
                        _cU.setSelected(false);
                    }
               }
                popupAdapter.setSelectedPosition(0);
            } else if(!CloudConfig.isExportAbtest() && !MediaApplication.isOverseas()){
                for (int i = 0; i < qualitys.size(); i++) {
                    if (i == 0) {
                        QualityItem _cU = qualitys.get(i);
                        _cU.setSelected(true);
                    }else {
                        QualityItem _cU = qualitys.get(i);
                        _cU.setSelected(false);
                    }

                }
                qualityAdapter.setSelectedPosition(0);
            }
        } else {
            // Outside export mode, the recorder popup selects the row whose width matches the
            // stored recording width, or the last row if the stored array does not hold exactly
            // two values. No row is selected when no width matches. The bottom dialog selects the
            // last row.
            for(QualityItem item:qualitys){
                item.setSelected(false);
            }
            if(fromRecorder){
                int[] qualityArray = MediaFileStore.getResolution(context);
                if(qualityArray.length == 2) {
                    for(int i=0;i<qualitys.size();i++){
                        if(qualitys.get(i).width == MediaFileStore.getResolution(context)[0]){
                            qualitys.get(i).setSelected(true);
                            popupAdapter.setSelectedPosition(i);
                            break;
                        }
                    }
                }else {
                    qualitys.get(qualitys.size() - 1).setSelected(true);
                    popupAdapter.setSelectedPosition(qualitys.size()-1);
                }
            }else if(!CloudConfig.isExportAbtest() && !MediaApplication.isOverseas()){
                qualitys.get(qualitys.size()-1).setSelected(true);
                qualityAdapter.setSelectedPosition(qualitys.size()-1);
            }
        }

        // The bits per second that fill 10 MB over the clip: for 20 s, 83886080 / 20 = 4194304,
        // and the audio reserve is then taken off. A duration of 0 makes the float division
        // infinite, and the int cast then gives Integer.MAX_VALUE.
        float tmpQuality = (float) 10 * 1024 * 1024 * 8 / (duration);//10M大小对应的码率
        int bitRate_videos = (int) (tmpQuality - audioBitsReserve);
        CourseLogger.i("wjw02", "190708p-SelectVideoQuality-createBitRateDialog-time->" + duration + "-size_10_m->10485760-size_gaoqing_b->" + normalBytes + "-BitRate_gaoqing->2097152-BitRate_chaoqing->4194304-BitRate_chaoqing_c->5242880-BitRate_limit->" + bitRate_videos);
        // The under-10 MB row is offered only for clips of 60 s or less whose normal-quality
        // estimate already exceeds 10 MB. It carries no size, so its listener relies on
        // bitRate_videos.
        if (duration <= 60 && normalBytes > 10 * 1024 * 1024) {
            CourseLogger.i("wjw02", "Fragment_Packaging-createBitRateDialog-BitRate_limit->" + bitRate_videos);
            String des1 = fromRecorder||MediaApplication.isOverseas()?"":getStringResource(R.string.wx_upper_limit_size);
            QualityItem custom = new QualityItem(getStringResource(R.string.export_less_than_10M), "", des1);
            qualitys.add(custom);
            if(!MediaApplication.isOverseas())
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_compose_dlg_publish_wx_show");
        }

        // The adapter and listeners are attached before showDialog, so the first selection already
        // reaches the right listener. The recorder popup also gets a dismiss listener bound to
        // this manager.
        if(fromRecorder) {
            popupAdapter.setData(qualitys);
            if(popupDialog == null){
                popupDialog = new SelectListDialog(context);
            }
            popupDialog.setAdapter(popupAdapter);
            popupAdapter.setOnItemClickListener(new RecorderQualityClickListener(this, normalWidth, normalHeight, highWidth, highHeight, superWidth, superHeight, bitRateLimit, bitRate_videos));
            popupDialog.getDialog().setOnDismissListener(new PopupDismissListener(this));
            popupDialog.resetLayout();
            popupDialog.showDialog();
        }else {
            if (CloudConfig.isExportAbtest() || MediaApplication.isOverseas()) {
                qualityListAdapter.setData(qualitys);
                qualityListAdapter.setOnSelectListener(new QualitySelectListener(this, normalWidth, normalHeight, highWidth, highHeight, superWidth, superHeight, bitRateLimit, bitRate_videos));
                actionSheetDialog.setAdapter(qualityListAdapter);
                actionSheetDialog.resetLayout();
                actionSheetDialog.showDialog();

                if (mContext != null)
                    EventTracker.onEvent(mContext, "qhme_select_quality_new_show");
            }else {
                qualityAdapter.setData(qualitys);
                bottomDialog.setAdapter(qualityAdapter);
                bottomDialog.setSureButton(new QualityConfirmListener(this, normalWidth, normalHeight, highWidth, highHeight, superWidth, superHeight, bitRateLimit, bitRate_videos), getStringResource(R.string.export), "")
                        .setCancelButton(new QualityTitleClickListener(this));
                bottomDialog.setTitle(getStringResource(R.string.select_video_quality), "", 0);
                bottomDialog.resetLayout();
                bottomDialog.showDialog();
            }
        }
    }

    /**
     * MediaNotifier receives the size and bitrate before the listener's doNext is called.
     */
    private void notifyNext(boolean isQDAS, int width, int height, int bitSize) {
        try {
            Log.e("wjw02", "190708p-SelectVideoQuality-doNext-yuanhuazhiP->" + shortSide + "-bitrate_videos->" + videoBitRate + "-bitsize->" + bitSize + "-isQDAS->" + isQDAS + "-width->" + width + "-height->" + height);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MediaNotifier.setVideoHeight(height);
        MediaNotifier.setVideoWidth(width);
        MediaNotifier.setMaxVideoBitSize(bitSize);
        if (callback != null) {
            callback.doNext(isQDAS);
        }
    }


    /**
     * 应用设置码率
     *
     */
    final void applyBitRate(long bitsize) {
        // Uses the fields set by computeSuperResolution. Only onEvent type 1 calls it, passing the
        // capped source rate.
        VideoSettingController.getInstance().setBitRate((int) bitsize);
        VideoSettingController.getInstance().setResolution(superWidth, superHeight);

        reportExportStart(superWidth, superHeight, (int) bitsize);
        HashMap<String, String> debugMap = new HashMap<>();
        debugMap.put("label", "recommend2");
        debugMap.put("ratio", superWidth + "_" + superHeight);
        debugMap.put("bitsize", "" + bitsize);
        debugMap.put("level", "" + DeviceLevelManager.getInstance().getDeviceLevel());
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_compose_dlg_ok", debugMap);
    }


    /**
     * Created on the first getInstance call.
     */
    private static DialogManager instance;

    private DialogManager() {
    }

    /**
     * Locks on the class only while the instance is still null, so later calls return without
     * synchronizing.
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fills the normal, high and super-default presets with short sides of 480, 720 and 1080. The
     * long side follows the aspect ratio and is rounded down to an even number. In the editor, an
     * aspect above 1 makes the height the short side; for example, 16:9 gives normal 852x480 (853
     * made even). In the recorder, the screen's width-to-height ratio is used and the width is
     * always the short side; for example, 720x1280 gives normal 480x852.
     */
    private void computeDefaultResolutions() {

        /**
         * 标清短边480,高清短边720,超清短边1080,长边按预览比例计算并取偶数
         * 如果长宽比大于1，则认为高度是短边
         * 否则，认为宽度是短边
         */
        if(!fromRecorder) {
            if (Fragment_SimpleEdit.previewAspect > 1) {//高度较短
                normalHeight = 480;
                normalWidth = (int) (Fragment_SimpleEdit.previewAspect * normalHeight);
                highHeight = 720;
                highWidth = (int) (Fragment_SimpleEdit.previewAspect * highHeight);
                superHeightDefault = 1080;
                superWidthDefault = (int) (Fragment_SimpleEdit.previewAspect * superHeightDefault);

                if (normalWidth % 2 == 1) {
                    normalWidth -= 1;
                }
                if (highWidth % 2 == 1) {
                    highWidth -= 1;
                }
                if (superWidthDefault % 2 == 1) {
                    superWidthDefault -= 1;
                }
            } else {
                normalWidth = 480;
                normalHeight = (int) (normalWidth / Fragment_SimpleEdit.previewAspect);
                highWidth = 720;
                highHeight = (int) (highWidth / Fragment_SimpleEdit.previewAspect);
                superWidthDefault = 1080;
                superHeightDefault = (int) (superWidthDefault / Fragment_SimpleEdit.previewAspect);

                if (normalHeight % 2 == 1) {
                    normalHeight -= 1;
                }
                if (highHeight % 2 == 1) {
                    highHeight -= 1;
                }
                if (superHeightDefault % 2 == 1) {
                    superHeightDefault -= 1;
                }
            }
        }else {
            DisplayMetrics dm = MediaApplication.getContext().getResources().getDisplayMetrics();  // 获取屏幕宽度
            float preViewAspectRecorder = dm.widthPixels / (float) (dm.heightPixels);
            normalWidth = 480;
            normalHeight = (int) (normalWidth / preViewAspectRecorder);
            highWidth = 720;
            highHeight = (int) (highWidth / preViewAspectRecorder);
            superWidthDefault = 1080;
            superHeightDefault = (int) (superWidthDefault / preViewAspectRecorder);
            if (normalHeight % 2 == 1) {
                normalHeight -= 1;
            }
            if (highHeight % 2 == 1) {
                highHeight -= 1;
            }
            if (superHeightDefault % 2 == 1) {
                superHeightDefault -= 1;
            }
        }


    }

    /**
     * Takes the largest bitrate of all clips, and the frame size from the first clip in the normal
     * style only. A 90 or 270 rotation swaps width and height. The longer side is kept, and the
     * other side is rebuilt from the preview aspect and made even. For example, 1920x1080 on a
     * 16:9 preview stays 1920x1080 with short side 1080.
     */
    private void readSourceInfo() {
        long max_bit_rate = 0;//得到视频码率
        boolean isFirst = false;
        for (MediaData md : EditorController.getInstance().getClipList()) {
            int width, height;
            QhMediaInfo qInfo = new QhMediaInfo(md.path);
            long tmpBitRate = qInfo.getBit_rate();
            if (max_bit_rate < tmpBitRate) {
                max_bit_rate = tmpBitRate;
            }
            if (!isFirst && md.mediaStyle == MediaStyle.normal) {//在第一个素材
                //有些视频存在旋转角度，读出的分辨率默认没有旋转
                if (qInfo.getDirect() == 90 || qInfo.getDirect() == 270) {
                    width = qInfo.getHeight();
                    height = qInfo.getWidth();
                } else {
                    width = qInfo.getWidth();
                    height = qInfo.getHeight();
                }
                this.shortSide = width;
                if (shortSide < height) {
                    shortSide = height;
                    width = (int) (height * Fragment_SimpleEdit.previewAspect);
                } else {
                    height = (int) (width / Fragment_SimpleEdit.previewAspect);
                }

                if (height % 2 == 1) {
                    height = height - 1;
                }
                if (width % 2 == 1) {
                    width = width - 1;
                }
                //短边
                if (width > height) {
                    shortSide = height;
                } else {
                    shortSide = width;
                }

                videoWidth = width;
                videoHeight = height;
                shortSide = Math.min(videoWidth, videoHeight);
                isFirst = true;
            }
        }
        // With no clip in the normal style, the preview size, made even, stands in for the source
        // size.
        if (!isFirst) {
            videoWidth = (int) Fragment_SimpleEdit.previewWidth;
            videoHeight = (int) Fragment_SimpleEdit.previewHeight ;
            if (videoWidth % 2 == 1) {
                videoWidth = videoWidth - 1;
            }
            if (videoHeight % 2 == 1) {
                videoHeight = videoHeight - 1;
            }
            shortSide = Math.min(videoWidth, videoHeight);
        }
        videoBitRate = max_bit_rate;
    }

    /**
     * Returns true when any clip's side along the preview's short axis (rotation taken into
     * account) is 1080 or more. It also sets has1080Clip (both sides at least 1080 with at least
     * 10M bitrate), the publish size and the bitrate tier. maxVideoBitSize is not reset here, so
     * without a preceding clear() it keeps any larger earlier value.
     */
    private boolean analyzeClips() {
        boolean result = false;
        has1080Clip = false;
        isShortVideo = false;
        int maxQuality = 0;//最高的质量
        int tmpWidth, bitsize, levelDefault = 720;
        boolean is720 = false;
        long allDuration = PlayerLayoutControler.getInstance().getDuration();
        /*************初始化*************/
        for (MediaData md : EditorController.getInstance().getClipList()) {
            //有些视频存在旋转角度，读出的分辨率默认没有旋转
            if(Fragment_SimpleEdit.previewAspect > 1) {
                // A direction that is a multiple of 180 keeps the stored frame orientation; any
                // other direction swaps which stored side lies along the short axis.
                if (md.getDirect() % 180 == 0) {
                    tmpWidth = md.frame_height;
                } else {
                    tmpWidth = md.frame_width;
                }
            } else {
                if (md.getDirect() % 180 == 0) {
                    tmpWidth = md.frame_width;
                } else {
                    tmpWidth = md.frame_height;
                }
            }
            if (maxQuality < tmpWidth) {
                maxQuality = tmpWidth;
            }

            QhMediaInfo qInfo = new QhMediaInfo(md.path);
            bitsize = qInfo.getBit_rate();

            if(maxVideoBitSize<bitsize){
                maxVideoBitSize = bitsize;
            }
            if (md.frame_width >= 1080 && md.frame_height >= 1080) {//至少有一个素材是1080
                if (bitsize >= sizeLimit10M && !has1080Clip) {//10M
                    has1080Clip = true;
                }
            }
            // is720 needs both sides of at least 720 and at least 5M bitrate. It only feeds
            // isShortVideo.
            if (md.frame_width >= 720 && md.frame_height >= 720) {//至少有一个素材是720以上的高清视频
                if (bitsize >= 5 * bitRateUnit && !is720) {//5M
                    is720 = true;
                }
            }
        }
        if (maxQuality >= 1080) {
            result = true;
        }

        /*************终态最终决定*************/
        if (maxQuality <= 480) {
            levelDefault = 480;
        } else if (maxQuality <= 720) {
            levelDefault = 720;
        } else if (maxQuality >= 1080) {
            levelDefault = 1080;
        }

        if(Fragment_SimpleEdit.previewAspect>1) {
            publishHeight = levelDefault;//高度小
            publishWidth = (int) (Fragment_SimpleEdit.previewAspect * publishHeight);
            if (publishWidth % 2 == 1) {
                publishWidth = publishWidth - 1;
            }
            if (publishHeight % 2 == 1) {
                publishHeight = publishHeight - 1;
            }
        }else{
            publishWidth = levelDefault;//宽度小
            publishHeight = (int) (publishWidth / Fragment_SimpleEdit.previewAspect);
            if (publishWidth % 2 == 1) {
                publishWidth = publishWidth - 1;
            }
            if (publishHeight % 2 == 1) {
                publishHeight = publishHeight - 1;
            }
        }

        // Rounds the top clip bitrate up to 2.5M, 5M, 10M or 15M (in units of 1048576). For
        // example, 3000000 is above 2621440 and at most 5242880, so it becomes 5242880; anything
        // above 10M becomes 15M, even above that.
        if (maxVideoBitSize <= (2.5*1024*1024)) {
            maxVideoBitSize = (long)(2.5 * 1024 * 1024);
        } else if (maxVideoBitSize <= 5 * 1024 * 1024) {
            maxVideoBitSize = 5 * 1024 * 1024;//5M
        } else if (maxVideoBitSize <= 10 * 1024 * 1024) {
            maxVideoBitSize = 10 * 1024 * 1024;//10M
        } else {
            maxVideoBitSize = 15 * 1024 * 1024;//15M
        }

        // allDuration is in milliseconds, so this means 10 s or less.
        if(allDuration<=10000&&is720){
            isShortVideo = true;
        }
        CourseLogger.i("wjw02","SelectVideoQuality-initMaxRateBit-mMaxVideoBitSize->"+maxVideoBitSize);
        return result;
    }

    /**
     * The first time custom is opened in a session, the publish size and tier bitrate seed the
     * custom values. Because the seed sets customWidth and customBitSize, showResolutionDialog
     * later preselects the custom row.
     */
    final void onCustomClick() {
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_compose_dlg_custom_clk");
        if (customBitSize == 0 && customWidth == 0) {//尚未自定义分辨率和码率
            customWidth = publishWidth;
            customHeight = publishHeight;
            customBitSize = maxVideoBitSize;
            customExtraBitSize = minVideoBitSize;
        }
        qualityDialog = new FragmentVideoQuality();
        FragmentNavigator.show(qualityDialog, 0, 0, 0, 0);
        exportDialog.dismiss();
    }


    /**
     * Short side 1080, long side by aspect and capped at 2000, then both made even. For example,
     * aspect 2.0 gives 2160, capped to 2000x1000; aspect 0.5 gives a height of 2160, capped to
     * 1000x2000. Only the final assignment writes the shared fields.
     */
    private void computeSuperResolution() {
        float previewAspect = Fragment_SimpleEdit.previewAspect;

        int superWidth = 0;

        int superHeight = 0;

        if (previewAspect > 1) {//高度较短
            superWidth = (int) (previewAspect * 1080);
            if (superWidth > 2000) {
                superWidth = 2000;
                superHeight = (int) (superWidth / previewAspect);
            } else {
                superHeight = 1080;
            }
            if (superWidth % 2 == 1) {
                superWidth = superWidth - 1;
            }
            if (superHeight % 2 == 1) {
                superHeight = superHeight - 1;
            }
        } else {
            superHeight = (int) (1080 / previewAspect);
            if (superHeight > 2000) {
                superHeight = 2000;
                superWidth = (int) (previewAspect * superHeight);
            } else {
                superWidth = 1080;
            }
            if (superWidth % 2 == 1) {
                superWidth = superWidth - 1;
            }
            if (superHeight % 2 == 1) {
                superHeight = superHeight - 1;

            }
        }


        this.superWidth = superWidth;
        this.superHeight = superHeight;

    }

    /**
     * Same layout as computeSuperResolution with a 720 short side, but the result goes straight to
     * VideoSettingController at 5 * bitRateUnit and is reported as a finished export; the shared
     * superWidth and superHeight fields are left unchanged.
     */
    private void computeHighResolution() {
        float previewAspect = Fragment_SimpleEdit.previewAspect;

        int superWidth = 0;

        int superHeight = 0;

        if (previewAspect > 1) {//高度较短
            superWidth = (int) (previewAspect * 720);
            if (superWidth > 2000) {
                superWidth = 2000;
                superHeight = (int) (superWidth / previewAspect);
            } else {
                superHeight = 720;
            }
            if (superWidth % 2 == 1) {
                superWidth = superWidth - 1;
            }
            if (superHeight % 2 == 1) {
                superHeight = superHeight - 1;
            }
        } else {
            superHeight = (int) (720 / previewAspect);
            if (superHeight > 2000) {
                superHeight = 2000;
                superWidth = (int) (previewAspect * superHeight);
            } else {
                superWidth = 720;
            }
            if (superWidth % 2 == 1) {
                superWidth = superWidth - 1;
            }
            if (superHeight % 2 == 1) {
                superHeight = superHeight - 1;
            }
        }

        // The cast applies to bitRateUnit before the multiplication, giving 5242880.
        VideoSettingController.getInstance().setBitRate((int) bitRateUnit * 5);
        VideoSettingController.getInstance().setResolution(superWidth, superHeight);

        reportExportStart(superWidth, superHeight, (int) bitRateUnit * 5);
        HashMap<String, String> debugMap = new HashMap<>();
        debugMap.put("label", "public_wx");
        debugMap.put("ratio", superWidth + "_" + superHeight);
        debugMap.put("bitsize", "" + bitRateUnit * 5);
        debugMap.put("level", "" + DeviceLevelManager.getInstance().getDeviceLevel());
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_compose_dlg_ok", debugMap);

    }

    /**
     * Shows the custom choice once both its bitrate and short side are positive. For example,
     * 5242880 at side 720 gives the resolution label, "720", the rate label and "5.0M". Otherwise
     * the generic custom label is shown.
     */
    private String customLabel() {
        int sideCustom = getResolutionSide(true);
        if (customBitSize > 0 && sideCustom > 0) {
            double bitSize = customBitSize / 1024.0 / 1024.0;
            DecimalFormat df0 = new DecimalFormat("0.0");
            String mbit = df0.format(bitSize);
            return getStringResource(R.string.resolution) + sideCustom + getStringResource(R.string.p_rate) + mbit + "M";
        }
        return getStringResource(R.string.custom_resolution_rate);
    }

    /**
     * Offline, it shows a toast and stops. Online, it shows the progress dialog and requests the
     * VIP feature config; mContext has to be an Activity for the cast.
     */
    final void checkNetworkAndLoad() {
        if (!ViewUtil.isNetworkConnected(MediaApplication.getContext())) {
            ToastUtil.showShortToast(getStringResource(R.string.maybe_net_disconnect));
            return;
        }
        EditorHelper.getInstance().showDialogInChildThread((Activity) DialogManager.this.mContext);
        BaseHttp.getVipFuncConfig(new VipFuncConfigCallback(this));
    }

    /**
     * Lists the super row first, the publish row when a 1080 clip was found during export, and the
     * custom row last; the A/B-test or overseas sheet also lists original, high and normal. The
     * bottom-dialog variant gets its confirm listener with the capped source rate. The sheet is
     * shown before its rows are filled at the end of the method.
     */
    private void showResolutionDialog(final Context context) {
        if (context == null) {
            return;
        }
        if(!CloudConfig.isExportAbtest() && !MediaApplication.isOverseas()) {
            exportDialog = new ListDialog(context, true, false);
            qualityAdapter = new QualityAdapter(context);
            // 选定质量监听
            qualityAdapter.setOnItemClickListener(new ResolutionItemClickListener(this));
        }else{
            actionSheetDialog = new ListDialog((Activity) mContext, true, false);
            qualityListAdapter = new QualityListAdapter(mContext);
            qualityListAdapter.setOnSelectListener(new ResolutionSelectListener(this));
            actionSheetDialog.setAdapter(qualityListAdapter);
            actionSheetDialog.showDialog();

            if(mContext != null)
                EventTracker.onEvent(mContext, "qhme_select_quality_new_show");
        }

        List<QualityItem> qualitys = new ArrayList<>();

        // 支持15M码率的那一档
        computeSuperResolution();

        String star = "";
        if(isExport){
            star = getStringResource(R.string.better_quality_size_about);
        }

        long videoBitRateLimit = getVideoBitRateLimit();

        float tmpD = (float)PlayerLayoutControler.getInstance().getDuration() / 1000;
        long duration = PlayerLayoutControler.getInstance().getDuration() / 1000;
        if(tmpD > duration){
            duration += 1;
        }

        String size = estimateSize(videoBitRateLimit, duration);
        String videoQulity = getStringResource(R.string.super_video_quality);//"【超清】
        // The label says recommended instead of super when neither side is exactly 1080, which
        // happens when the long side was capped or one side was rounded down to an even number.
        // For example, aspect 2.0 gives 2000x1000.
        if (superWidth != 1080 && superHeight !=  1080 ){
            videoQulity = getStringResource(R.string.better_quality) + " "; //"【推荐】
        }

        if (!MediaApplication.isOverseas()) {
            int currentSetCode = MediaFileStore.getResolution(mContext)[0];
        }

        if(CloudConfig.isExportAbtest() || MediaApplication.isOverseas()) {
            QualityItem original = new QualityItem(getStringResource(R.string.original_video_quality), "", "", false, videoWidth, videoHeight);
            qualitys.add(original);
        }

        // Highlighted unless the build is overseas, a 1080 clip was found and the dialog is for
        // export.
        QualityItem superItem = new QualityItem(videoQulity + superWidth + "x" + superHeight, "", star + size + "M", !MediaApplication.isOverseas() || !has1080Clip || !isExport, superWidth, superHeight);
        qualitys.add(superItem);

        if(CloudConfig.isExportAbtest() || MediaApplication.isOverseas()) {
            QualityItem customH = new QualityItem(getStringResource(R.string.high_video_quality), "", "", false, highWidth, highHeight);
            qualitys.add(customH);
        }
        if(CloudConfig.isExportAbtest() || MediaApplication.isOverseas()) {
            QualityItem customH = new QualityItem(getStringResource(R.string.normal_video_quality), "", "", false, normalWidth, normalHeight);
            qualitys.add(customH);
        }

        if (has1080Clip && isExport) {
            String publishDes = getStringResource(R.string.fit_publish_douyin_kuaishou);
            String publishSubtitle = getStringResource(R.string.fit_publish_douyin_kuaishou_2);
            QualityItem custom = new QualityItem(getStringResource(R.string.publish) + " " + publishWidth + "x" + publishHeight, MediaApplication.isOverseas()?"":publishSubtitle, (MediaApplication.isOverseas()?"":publishDes) + getStringResource(R.string.file_size_about) + getSizeText10M(), true, publishWidth, publishHeight);
            qualitys.add(custom);
            if (!CloudConfig.isExportAbtest() && !MediaApplication.isOverseas()) {
                qualityAdapter.setSelectedPosition(1);
            }

            try {
                if(!MediaApplication.isOverseas())
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_compose_dlg_publish_show");//发布
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //add custom SIze
        QualityItem customp = new QualityItem(getStringResource(R.string.custom), "", getStringResource(R.string.custom_resolution_rate));
        qualitys.add(customp);

        if(!CloudConfig.isExportAbtest() && !MediaApplication.isOverseas()) {
            qualityAdapter.setData(qualitys);
            exportDialog.setAdapter(qualityAdapter);
            exportDialog.setSureButton(new ResolutionConfirmListener(this, videoBitRateLimit), getStringResource(R.string.export), "");
        }

        if(!CloudConfig.isExportAbtest() && !MediaApplication.isOverseas()) {
            for (int i = 0; i < qualitys.size(); i++) {
                // Finds the custom row by its title and replaces its description with the current
                // custom size and rate.
                if (qualitys.get(i).title.contains(getStringResource(R.string.custom))) {
                    qualitys.get(i).description = customLabel();
                    qualityAdapter.notifyItemChanged(i);
                }
            }
        }

        for (QualityItem _cU : qualitys) {
            _cU.setSelected(false);
        }
        //select
        boolean isCustom = false;
        // Custom values survive onCustomCancel, which reopens this dialog without clear(), so the
        // last (custom) row stays selected after coming back from the custom screen.
        if (customWidth > 0 && customBitSize > 0) {
            isCustom = true;//自定义
        }
        if(!CloudConfig.isExportAbtest() && !MediaApplication.isOverseas()) {

            if (isCustom) {
                qualitys.get(qualitys.size() - 1).setSelected(true);
                qualityAdapter.setSelectedPosition(qualitys.size() - 1);
            } else {
                qualitys.get(0).setSelected(true);
                qualityAdapter.setSelectedPosition(0);
            }

            qualityAdapter.notifyDataSetChanged();
            exportDialog.resetLayout();
            exportDialog.setCancelButton(new ResolutionTitleClickListener(this));
            exportDialog.showDialog();
        }
        if(CloudConfig.isExportAbtest() || MediaApplication.isOverseas())
            qualityListAdapter.setData(qualitys);

    }


    /**
     * Resets only the publish, custom, preset and analysis fields. The source size, bitrate, super
     * size, export flag, recorder flag and callback keep their values.
     */
    private void clear() {
        publishWidth = 0;
        publishHeight = 0;
        maxVideoBitSize = 0;
        minVideoBitSize = 0;
        customWidth = 0;
        customHeight = 0;
        customBitSize = 0;
        customExtraBitSize = 0;
        normalHeight = 0;
        normalWidth = 0;
        highHeight = 0;
        highWidth = 0;
        superHeightDefault = 0;
        superWidthDefault = 0;
        has1080Clip = false;
        isShortVideo = false;
    }

    VipFeatureDialog vipDialog;

    /**
     * Overseas builds with a free trial available get a trial button and a purchase button. All
     * other cases get one button that re-runs checkVipAndExport with the same quality index. The
     * collected feature map is logged only when it is not null.
     */
    final void showVipDialog(final int _index) {
        vipDialog = new VipFeatureDialog((Activity) mContext).setContent(getStringResource(R.string.vip_feature_use_dialog_des_compose)).setupRecycler();
        if(MediaApplication.isOverseas()){
            if(CloudConfig.isGooglePlayTryAvailable()){//海外且优惠可用
                vipDialog.setFirstButton(getStringResource(R.string.try_free), new TryFreeClickListener(this));
                vipDialog.setSecondButton(getStringResource(R.string.purchase_vip), new PurchaseVipClickListener(this, _index), true);
            }else{
                vipDialog.setFirstButton(ResourceUtil.getStringResource(R.string.become_vip_dialog), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkVipAndExport(_index);
                    }
                });
                vipDialog.setSecondButton("", null, false);
            }
        }else {
            vipDialog.setFirstButton(ResourceUtil.getStringResource(R.string.become_vip_dialog), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkVipAndExport(_index);
                }
            });
            vipDialog.setSecondButton("", null, false);
        }

        if(mContext != null) {
            HashMap<String, String> autoDialogDatas = VipFeatureCollector.getInstance().toMap();
            if(autoDialogDatas != null)
                EventTracker.onEvent(mContext, "qhme_export_vip_feature_dialog_show", autoDialogDatas);
        }

        vipDialog.showDialog();
    }

    VipListOverSeaBean.ListBean selectedItem = null;
    /**
     * 优先用是否VIP的状态，然后查询已有的VIP满足条件来查询
     *
     */
    final void checkVipAndExport(final int index) {

        if ( mContext instanceof Activity) EditorHelper.getInstance().showDialogInChildThread((Activity) mContext);

        if(!NetworkUtil.isConnected(MediaApplication.getContext())){
            exportAfterVipCheck(index);
            EditorHelper.getInstance().hideDialogInChildThread();
            return;
        }
        BaseHttp.getVipList(new VipListCallback(this, index));

    }

    /**
     * Exports with quality type index when the account is VIP or the project uses no VIP feature;
     * otherwise the VIP offer is shown and the export waits for its ExportQualityEvent.
     */
    final void exportAfterVipCheck(final int index) {
        if(!VipManager.getInstance().isVip()){
            VipManager.getInstance().checkVipFeatures();
            if(VipFeatureCollector.getInstance().hasAnyFeature()){
                if(VipFeatureCollector.getInstance().isBasicOnly()){
                    // Registered before the event goes to VipManager, so this manager is
                    // subscribed when that event is posted.
                    EventBusHelper.register(DialogManager.this);
                    EventbusEvents.ExportQualityEvent event = new EventbusEvents.ExportQualityEvent();
                    event.exportType = index;
                    VipManager.getInstance().showVipDialog(event, "export_quality");
                } else {
                    showVipDialog(index);
                }
            }else {
                // No VIP feature is in use, so skipVipCheck lets onEvent export even for a non-VIP
                // account.
                EventBusHelper.register(DialogManager.this);
                EventbusEvents.ExportQualityEvent event = new EventbusEvents.ExportQualityEvent();
                event.exportType = index;
                event.skipVipCheck = true;
                EventBusHelper.post(event);
            }
        } else {
            // For a VIP, the event carries no skip flag; onEvent checks isVip again before
            // applying the settings.
            EventBusHelper.register(DialogManager.this);
            EventbusEvents.ExportQualityEvent event = new EventbusEvents.ExportQualityEvent();
            event.exportType = index;
            EventBusHelper.post(event);
        }
    }


    /**
     * Returns this so calls can be chained. Setting a recorder also switches every later dialog to
     * the recorder layout.
     */
    public DialogManager setRecorder(RecordStateCallback recorder) {
        this.recorder = recorder;
        fromRecorder = true;
        return this;
    }

    /**
     * Save and don't-save only run their Runnable when it is not null and do not dismiss here; the
     * cancel button dismisses the dialog.
     */
    public void showSaveDraftDialog(Context context, final Runnable saveDraft, final Runnable onlyBack) {
        saveDraftDialog = new BottomActionDialog(context,true ,false)
                .setTitle(getStringResource(R.string.whether_or_not_save_draft))
                .setButton1(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (saveDraft != null) {
                            saveDraft.run();
                        }
                    }
                }, getStringResource(R.string.save),"")
                .setButton2(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onlyBack != null) {
                            onlyBack.run();
                        }
                    }
                }, getStringResource(R.string.donot_save),"")
                .setCancelButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveDraftDialog.dismiss();
                    }
                }, getStringResource(R.string.cancel),"");
        saveDraftDialog.showDialog();

    }


    /**
     * isExport is true only when the first vararg is true; no argument or a null array counts as
     * false. Devices of level 1, or level 2 with the cloud flag at 1, have their clips analysed.
     * Only those with a clip side of 1080 or more, outside recorder mode, get the resolution
     * dialog; all others get the preset quality dialog.
     */
    public void show(Context context, boolean... isExport) {

        this.isExport = false;
        if (isExport != null && isExport.length > 0 && isExport[0]) {
            this.isExport = true;
        }
        mContext = context;
        clear();
        boolean division = false;
        int deviceLevel = DeviceLevelManager.getInstance().getDeviceLevel();
        if (deviceLevel == 1 ||
                (deviceLevel == 2 && CloudConfig.getLevel2Out1080p() == 1)) {
            division = true;
        }
        // Runs before either dialog path, because both read videoWidth, videoHeight and shortSide,
        // and the size estimates read videoBitRate.
        readSourceInfo();
        VipFeatureCollector.getInstance().clear(false);

        if (!division) {
            computeDefaultResolutions();
            showQualityDialog(context, normalWidth, normalHeight, highWidth, highHeight, superWidthDefault, superHeightDefault);
        } else {
            boolean has1080 = analyzeClips();
            if (!has1080||fromRecorder) {
                computeDefaultResolutions();
                showQualityDialog(context, normalWidth, normalHeight, highWidth, highHeight, superWidthDefault, superHeightDefault);
            } else {
                computeDefaultResolutions();
                showResolutionDialog(context);
            }
        }
    }

    public void setCallback(OnDialogEventListener callback) {
        this.callback = callback;
    }

    public void setCustomBitSize(long customBitSize) {
        this.customBitSize = customBitSize;
    }

    public void clearCallback() {
        this.callback = null;
    }

    public void resetExport() {
        this.isExport = false;
    }

    public void dismissDialog() {
        if (qualityDialog != null) {
            FragmentNavigator.remove(qualityDialog);
        }
    }

    /**
     * Skips the dialogs and exports at a custom size straight away. The short side is 1080 only on
     * a level-1 device with the template cloud flag at 1 and a 1080 clip, otherwise 720; for
     * example, 16:9 at 720 gives 1280x720. The bitrate is at least 5M. It calls notifyNext with
     * isQDAS false and logs no export event.
     */
    public void prepareCustom() {
        boolean has1080 = analyzeClips();
        int resolutionHeighDefault;
        int deviceLevel = DeviceLevelManager.getInstance().getDeviceLevel();
        if (deviceLevel == 1 && CloudConfig.getTemplateLevel1Support1080p() == 1 && has1080) {
            resolutionHeighDefault = 1080;
        } else {
            resolutionHeighDefault = 720;
        }

        if(Fragment_SimpleEdit.previewAspect>1) {//高度较短
            customHeight = resolutionHeighDefault;
            customWidth = (int) (Fragment_SimpleEdit.previewAspect * customHeight);
            if (customWidth % 2 == 1) {
                customWidth -= 1;
            }
        }else{
            customWidth = resolutionHeighDefault;
            customHeight = (int) (customWidth / Fragment_SimpleEdit.previewAspect);
            if (customHeight % 2 == 1) {
                customHeight -= 1;
            }
        }

        if(maxVideoBitSize <= 5 * 1024 * 1024){
            maxVideoBitSize = 5 * 1024 * 1024;
        }

        VideoSettingController.getInstance().setBitRate((int) maxVideoBitSize);
        VideoSettingController.getInstance().setResolution(customWidth, customHeight);
        notifyNext(false, customWidth, customHeight, (int) maxVideoBitSize);

    }

    /**
     * clear() runs first, so analyzeClips starts maxVideoBitSize from 0 and the tier depends only
     * on the current clips. The publish size is then exported without a dialog.
     */
    public void exportAuto() {
        clear();
        analyzeClips();
        VideoSettingController.getInstance().setBitRate((int) maxVideoBitSize);
        VideoSettingController.getInstance().setResolution(publishWidth, publishHeight);
        notifyNext(false, publishWidth, publishHeight, (int) maxVideoBitSize);
    }

    /**
     * Source rates of 2M or more are kept up to a 15M cap. Lower positive rates are multiplied by
     * 2.5. A rate of zero or less, including the initial -1, gives 2M. For example, 8000000 stays
     * 8000000, 20000000 becomes 15728640 and 1000000 becomes 2500000.
     */
    public long getVideoBitRateLimit(){
        long reVal = 0;
        if(videoBitRate>=(2*1024*1024)){//码率在2M以上时以素材码率为准，最大15M
            if (videoBitRate<=sizeLimit15M) {
                reVal = videoBitRate;
            } else {
                reVal = sizeLimit15M;
            }
        }else{//视频码率小于2M
            if(videoBitRate>0) {//系统无码率返回，需要兼容
                reVal = (long) ((float) videoBitRate * 2.5f);
            }
            else {
                reVal = 2 * 1024 * 1024;
            }
        }

        return reVal;
    }

    /**
     * Overseas, a non-VIP using VIP features gets the VIP dialog with index 3, and a non-VIP in
     * the A/B target group gets the offer once; both return before the analytics event. Otherwise
     * the custom values are applied at once. Other builds go through checkVipAndExport(3), and
     * onEvent type 3 applies them.
     */
    public void onCustomOk() {
        if(MediaApplication.isOverseas()) {
            if(!VipManager.getInstance().isVip()) {
                VipManager.getInstance().checkVipFeatures();
                if(VipFeatureCollector.getInstance().hasAnyFeature()) {
                    showVipDialog(3);
                    return;
                } else {
                    if(CommonAbTestUtils.currentGroup.equals(CommonAbTestUtils.targetGroup) && showAbTest) {
                        VipManager.getInstance().checkVipAndShow("ABtest");
                        showAbTest = false;
                        return;
                    }
                }
            }
            VideoSettingController.getInstance().setBitRate((int) customBitSize);
            VideoSettingController.getInstance().setResolution(customWidth, customHeight);
            reportExportStart(customWidth, customHeight, (int) customBitSize);
        }else {
            checkVipAndExport(3);
        }

        HashMap<String, String> debugMap = new HashMap<>();
        debugMap.put("ratio", customWidth + "_" + customHeight);
        debugMap.put("bitsize", "" + customBitSize);
        debugMap.put("level", "" + DeviceLevelManager.getInstance().getDeviceLevel());
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_compose_dlg_custom_ok", debugMap);

    }
    /**
     * Treats sizeLimit10M as a bitrate over the rounded-up duration; for example, 30 s gives
     * 10485760 * 30 / 8 / 1048576 = 37.5, shown as "37.50M".
     */
    public String getSizeText10M(){
        float tmpD = (float)PlayerLayoutControler.getInstance().getDuration() / 1000;
        long duration = PlayerLayoutControler.getInstance().getDuration() / 1000;
        if(tmpD > duration){
            duration += 1;
        }

        float tmpVal = sizeLimit10M * duration / 8f / 1024 / 1024;
        DecimalFormat df0 = new DecimalFormat("0.00");
        return df0.format(tmpVal) + "M";
    }

    /**
     * Same as getSizeText10M at 5 * bitRateUnit; 30 s gives "18.75M".
     */
    public  String getSizeText5M(){
        float tmpD = (float)PlayerLayoutControler.getInstance().getDuration() / 1000;
        long duration = PlayerLayoutControler.getInstance().getDuration() / 1000;
        if(tmpD > duration){
            duration += 1;
        }

        float tmpVal = 5*bitRateUnit * duration / 8f / 1024 / 1024;
        DecimalFormat df0 = new DecimalFormat("0.00");
        return df0.format(tmpVal) + "M";
    }

    /**
     * Removes the custom fragment and reopens the resolution list. Custom values are not cleared,
     * so the list shows and preselects them.
     */
    public void onCustomCancel() {
        if (qualityDialog != null) {
            FragmentNavigator.remove(qualityDialog);
        }
        showResolutionDialog(mContext);
        if(!MediaApplication.isOverseas())
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_compose_dlg_custom_cancle");

    }

    /**
     * 确认码率弹框的视频大小
     *
     * @param isMax 最大码率(否则自定义码率)
     */
    public String getEstimatedSize(boolean isMax){
        float tmpD = (float)PlayerLayoutControler.getInstance().getDuration() / 1000;
        long duration = PlayerLayoutControler.getInstance().getDuration() / 1000;
        if(tmpD > duration){
            duration += 1;
        }

        // For example, maxVideoBitSize 5242880 with no extra over 10 s gives 5242880 * 10 / 8 /
        // 1048576 = 6.25, shown as "6.25M".
        float tmpVal = 0;
        if(isMax){
            tmpVal = (maxVideoBitSize+minVideoBitSize) * duration / 8f / 1024 / 1024;

        }else{
            tmpVal = (customBitSize+customExtraBitSize) * duration / 8f / 1024 / 1024;
        }
        DecimalFormat df0 = new DecimalFormat("0.00");
        return df0.format(tmpVal) + "M";
    }

    public DialogManager setShowAbTest(boolean showAbTest) {
        this.showAbTest = showAbTest;
        return this;
    }

    /**
     * No rounding or defaulting: a value that was never set returns 0.
     */
    public long getBitSize(boolean isCus){
        return isCus?customBitSize:maxVideoBitSize;
    }

    /**
     * 返回自定义或发布分辨率的短边
     *
     * @param isCus 是否为自定义分辨率
     */
    public int getResolutionSide(boolean isCus) {
        // The same aspect rule used elsewhere: above 1 the height is the short side, otherwise the
        // width.
        if (isCus) {
            if (Fragment_SimpleEdit.previewAspect > 1) {
                return customHeight;
            } else {
                return customWidth;
            }
        } else {
            if (Fragment_SimpleEdit.previewAspect > 1) {
                return publishHeight;
            } else {
                return publishWidth;
            }
        }
    }

    /**
     * @param bitrate 视频码率，计算时加上音频预留码率
     * @param duration 时长 7s 为7
     * @return 大小
     */
    public String estimateSize(long bitrate, long duration) {
        // The sum is multiplied by the whole seconds as a long, turned into bytes by dividing by
        // 8, then into MB.
        float tmpVal = (bitrate + audioBitsReserve) * duration / 8f / 1024 / 1024;
        DecimalFormat df0 = new DecimalFormat("0.00");
        return df0.format(tmpVal);
    }

    /**
     * The argument is the short side. With an aspect above 1 it becomes the height and the width
     * follows the aspect; otherwise it becomes the width. For example, 0.5625 and 720 give
     * 720x1280. Only the derived side is made even.
     */
    public void setCustomHeight(int height) {
        if(Fragment_SimpleEdit.previewAspect>1) {//高度较短
            customHeight = height;
            customWidth = (int) (Fragment_SimpleEdit.previewAspect * customHeight);
            if (customWidth % 2 == 1) {
                customWidth -= 1;
            }
        }else{
            customWidth = height;
            customHeight = (int) (height / Fragment_SimpleEdit.previewAspect);
            if (customHeight % 2 == 1) {
                customHeight -= 1;
            }
        }
    }

    /**
     * Runs on the main thread. It only receives events while registered; checkVipAndExport
     * registers right before posting, and this handler unregisters after any non-null event. For
     * types 0 to 2 a non-VIP without skipVipCheck gets the dialog again in export mode. Types 3 to
     * 8 do nothing in that case. Types 4 to 8 only report the export start and leave
     * VideoSettingController untouched: the sheet's listener that picked the row has set the size
     * and bitrate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ExportQualityEvent event) {
        if (event != null) {
        switch (event.exportType) {
            case 0:
                // Export type 0 is the publish size at the 10M rate.
                if (VipManager.getInstance().isVip() || event.skipVipCheck) {
                    long bitsize = sizeLimit10M;
                    VideoSettingController.getInstance().setBitRate((int) bitsize);
                    VideoSettingController.getInstance().setResolution(publishWidth, publishHeight);
                    reportExportStart(publishWidth, publishHeight, (int) bitsize);
                }else{
                    show(mContext, true);
                }
                break;
            case 1:
                if (VipManager.getInstance().isVip() || event.skipVipCheck) {
                    // Depends on computeSuperResolution having filled superWidth and superHeight.
                    applyBitRate(getVideoBitRateLimit());
                }else{
                    show(mContext, true);
                }
                break;
            case 2:
            if (VipManager.getInstance().isVip() || event.skipVipCheck) {
                VideoSettingController.getInstance().setBitRate((int) customBitSize);
                VideoSettingController.getInstance().setResolution(customWidth, customHeight);
                reportExportStart(customWidth, customHeight, (int) customBitSize);
            }else{
                show(mContext, true);
            }
                break;
            // Types 3 and onward do nothing for a non-VIP without skipVipCheck, and do not reopen
            // the dialog.
            case 3:
                if (VipManager.getInstance().isVip() || event.skipVipCheck) {
                    VideoSettingController.getInstance().setBitRate((int) customBitSize);
                    VideoSettingController.getInstance().setResolution(customWidth, customHeight);
                    reportExportStart(customWidth, customHeight, (int) customBitSize);
                }
                break;
            case 4:
                if (VipManager.getInstance().isVip() || event.skipVipCheck) {
                    reportExportStart(normalWidth, normalHeight, (2 * 1024 * 1024));
                }
                break;
            case 5:
                if (VipManager.getInstance().isVip() || event.skipVipCheck) {
                    reportExportStart(highWidth, highHeight, (4 * 1024 * 1024));
                }
                break;
            case 6:
                if (VipManager.getInstance().isVip() || event.skipVipCheck) {
                    reportExportStart(superWidthDefault, superHeightDefault, 5 * 1024 * 1024);
                }
                break;
            case 7:
                if (VipManager.getInstance().isVip() || event.skipVipCheck) {
                    reportExportStart(videoWidth, videoHeight, (int) getVideoBitRateLimit());
                }
                break;
            case 8:
                if (VipManager.getInstance().isVip() || event.skipVipCheck) {
                    long bitsize;
                    float tmpD = (float) PlayerLayoutControler.getInstance().getDuration() / 1000;
                    long duration = PlayerLayoutControler.getInstance().getDuration() / 1000;
                    if (tmpD > duration) {
                        duration += 1;
                    }
                    // The rate that fits 10 MB over the rounded-up duration, minus the audio
                    // reserve; for example, 20 s gives 4194304 before the reserve is taken off. A
                    // duration of 0 makes the float division infinite, and the int cast then gives
                    // Integer.MAX_VALUE.
                    bitsize = (int) (sizeLimit10M * 8f / duration - audioBitsReserve);
                    reportExportStart(normalWidth, normalHeight, (int) bitsize);
                }
                break;
            default:
                break;
        }
        // Runs for every non-null event, including the types that only reopen the dialog.
        EventBusHelper.unregister(DialogManager.this);
    }
    }

}
