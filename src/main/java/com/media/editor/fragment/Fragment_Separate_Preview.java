/*
 * Prepares and plays the reference video for a separate recording. prepareVideo derives three
 * local paths under segments/separate/ from the item's name and URL suffix, stops if any of them
 * resolves outside that directory, and stores them on jsScreenInfo. An existing local file is
 * played through LocalPlayTask; otherwise a loading dialog is shown and, when the network is
 * connected, the file is downloaded to that path. On info events the effect view is resized to the
 * screen width, and user seek-bar moves set its volume.
 */
package com.media.editor.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.dialog.LoadingDialog;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.helper.UiMessages;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.NetworkUtil;
import com.qihoo.render.view.VideoEffectView;

import java.io.File;
import java.io.IOException;

public class Fragment_Separate_Preview extends BaseFragment implements  MediaPlayer.OnCompletionListener,MediaPlayer.OnInfoListener,View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener{

    VideoEffectView effectView;

    JsScreenInfo jsScreenInfo;
    ImageView backupImage;
    private static final String TAG = "Fragment_Separate_Preview";

    private Handler mUIHandler;

    private String segmentDir;
    LoadingDialog loadingDialog;

    private void prepareVideo(final JsScreenInfo item) {
        effectView.setOnPreparedListener(new SeparatePreparedListener(this));
        FileDownloadHelper fileDownloadHelper = new FileDownloadHelper();
        // segmentDir ends with a separator, so names are appended directly, e.g. name clip gives
        // clip, clip_combine and clip_combine_final, each followed by the URL's suffix.
        String filePath = segmentDir +item.name+FileUtil.getFileSuffix(item.url);
        String combinePath = segmentDir +item.name+"_combine"+FileUtil.getFileSuffix(item.url);
        String combinePathFinal = segmentDir +item.name+"_combine_final"+FileUtil.getFileSuffix(item.url);
        if (!isInsideSegmentDir(filePath) || !isInsideSegmentDir(combinePath) || !isInsideSegmentDir(combinePathFinal)) {
            return;
        }
        // jsScreenInfo is updated only after all three paths pass the directory check.
        this.jsScreenInfo.filePath = filePath;
        this.jsScreenInfo.fileCombinePath = combinePath;
        this.jsScreenInfo.fileCombinePathFinal = combinePathFinal;
        if(FileUtil.fileExists(this.jsScreenInfo.filePath)){
            getActivity().runOnUiThread(new LocalPlayTask(this));
        }else {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show(getChildFragmentManager(), "loadingDialog");
            }
            if(!NetworkUtil.isConnected(MediaApplication.getContext())){
                UiMessages.showNetDisconnectIfOffline(getActivity());
                return;
            }

            fileDownloadHelper.downloadFile(getActivity(), item.url, filePath, true, new DownloadCallback(this));
        }
    }

    /**
     * Canonical paths resolve .. segments and links, so a name such as ../x is rejected. The
     * trailing separator keeps a sibling such as separate2 from passing the prefix test, and a
     * failed resolution counts as outside.
     */
    private boolean isInsideSegmentDir(String path) {
        try {
            String base = new File(segmentDir).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public void setScreenInfo(JsScreenInfo jsScreenInfo) {
        this.jsScreenInfo = jsScreenInfo;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_separate_preview, container, false);
    }

    @Override
    public void onDestroy() {
        FragmentNavigator.removeFragment(this);
        effectView.stopPlayback();
        super.onDestroy();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Fills the screen width and keeps the video's aspect ratio, e.g. a 1280 by 720 video on a
        // 1080-pixel-wide screen gets height 720 / 1280 * 1080 = 607. Returning false reports the
        // info as not handled.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int scrWidth = displayMetrics.widthPixels;
        int scrHeight = (int)(effectView.getVideoHeight() * 1.0f/effectView.getVideoWidth() * scrWidth);
        effectView.getLayoutParams().width = scrWidth;
        effectView.getLayoutParams().height = scrHeight;
        effectView.requestLayout();
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (effectView.isPlaying()) {
            effectView.pause();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags change volume; progress is divided by 100, so 50 gives 0.5.
        if (fromUser) {
            effectView.setVideoVolume(progress / 100.0f);
            effectView.applyVolume();
        }
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUIHandler = new Handler(Looper.getMainLooper());
        effectView = (VideoEffectView) view.findViewById(R.id.effect_view);
        effectView.setOnTouchListener(this);
        effectView.setOnInfoListener(this);
        effectView.setOnCompletionListener(this);
        view.findViewById(R.id.btn_back).setOnClickListener(new BackClickListener2(this));
        view.findViewById(R.id.do_record).setOnClickListener(new DoRecordClickListener(this));
        backupImage =(ImageView) view.findViewById(R.id.img_backup);
        loadingDialog = LoadingDialog.newInstance();
        loadingDialog.setOnDialogCancelListener(new LoadingCancelListener(this));
        // segmentDir and loadingDialog are both set before prepareVideo below, which reads them.
        segmentDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/segments/separate/";
        File saveDir = new File(segmentDir);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        // Preparation happens only when setScreenInfo was called before the view was created; the
        // item's thumbnail is loaded into backupImage.
        if(jsScreenInfo!=null) {
            prepareVideo(jsScreenInfo);
            ImageLoader.loadUrl(getContext(),jsScreenInfo.thumb,backupImage);

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
