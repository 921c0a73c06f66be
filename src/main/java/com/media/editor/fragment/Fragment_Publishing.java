/*
 * Shows publishing progress. It plays back the exported video from VideoSettingController's output
 * path, lists each target platform with its name and icon, and uploads the video with the cover
 * image URL. setContext and setPublishData must be called before the view is created, because
 * onViewCreated reads mContext and platformList. A successful upload starts startUpload, whose
 * per-platform callbacks mark the matching PublishPlatformData entry SUCCESS or ERROR by platform
 * id. onDestroy clears the list, drops pending handler tasks and closes the player.
 */
package com.media.editor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.media.editor.R;
import com.media.editor.publish.PublishPlatformData;
import com.media.editor.upload.UploadUrlHelper;
import com.media.editor.upload.bo.UploadConfig;
import com.media.editor.util.DrawableUtils;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.VideoSettingController;
import com.qihoo.livecloud.view.LiveCloudPlayView;
import com.qihoo.videocloud.IQHVCPlayer;
import com.qihoo.videocloud.QHVCPlayer;
import com.solradex.wukongtv.data.UserDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_Publishing extends BaseFragment implements KeyEventListener, FragmentSelector.FragmentSelectorCallback {
    Context mContext;
    /**
     * The caller's entries are appended here by setPublishData; status updates find an entry by
     * platform id.
     */
    List<PublishPlatformData> platformList = new ArrayList<>();
    Map<Integer, String> platformNames = new HashMap<>();
    /**
     * Bound to the looper of the thread that creates the fragment; it carries the upload success
     * update and the close task, and onDestroy empties it.
     */
    Handler mHandler = new Handler();
    private String imageUrl;

    private LiveCloudPlayView playView;
    private TextView cancelButton;

    /**
     * Preview player; it is null before startPlayback and after playerClose.
     */
    QHVCPlayer mQhvcPlayer;

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        // The back key removes the fragment on key down but still reports the key as unconsumed.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            FragmentNavigator.remove(this);
        }
        return false;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void pausePlayer() {
        PlayerLayoutControler.getInstance().pause();
    }

    public void setPublishData(List<PublishPlatformData> platformList, String imageUrl) {
        // Appends rather than replaces, so a second call lists every platform again.
        this.platformList.addAll(platformList);
        this.imageUrl = imageUrl;
    }

    /**
     * Linear search by platform id that stops at the first match; a null or empty platform, or an
     * id not in the list, changes nothing.
     */
    private void updatePlatformState(String platform, PublishPlatformData.PublishState state) {
        if(TextUtils.isEmpty(platform)) return;
        for (PublishPlatformData datum : platformList) {
            if(platform.equals(datum.getPlatformId())){
                datum.setState(state);
                break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publishing, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        FragmentNavigator.remove(this);
        platformList.clear();
        // The null token removes every pending callback, including a posted status update or
        // playerCloseTask that has not yet run.
        mHandler.removeCallbacksAndMessages(null);
        playerClose();
        super.onDestroy();
    }

    /**
     * duration is passed to queryVideoStatus unchanged; the upload listener below passes 0.
     */
    public void startUpload(int duration) {
        UploadUrlHelper.getInstance(mContext).queryVideoStatus(new UploadUrlHelper.QueryAndUploadCallback() {
            @Override
            public void onYouth(String platform) {
                updatePlatformState(platform, PublishPlatformData.PublishState.ERROR);
            }

            @Override
            public void onSuccess(final String platform, final String url) {
                // The success result is applied through mHandler, so the list is updated on the
                // handler's thread; a null or empty url still counts as ERROR for that platform.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(url)) {
                            updatePlatformState(platform, PublishPlatformData.PublishState.ERROR);
                        } else {
                            updatePlatformState(platform, PublishPlatformData.PublishState.SUCCESS);
                        }
                    }
                });

            }

            @Override
            public void onFailed(String platform) {
                updatePlatformState(platform, PublishPlatformData.PublishState.ERROR);
            }

            @Override
            public void onUploadProgress(int progress) {
            }
        }, duration);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        playView = (LiveCloudPlayView)view.findViewById(R.id.playView);
        cancelButton = view.findViewById(R.id.tvCancelPublish);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentNavigator.remove(Fragment_Publishing.this);
            }
        });

        // The same output path feeds both the preview player and the upload.
        String outputFilePath = VideoSettingController.getInstance().getOutputFilePath();
        startPlayback(outputFilePath);

        ArrayList<UploadConfig> configs = new ArrayList<>();

        // Both this and the row loop read platformList: fillUploadConfigs skips entries whose name
        // is null, while the row loop skips only null entries.
        fillUploadConfigs(configs);
        LinearLayout uploadPlatformLayout = view.findViewById(R.id.publishing_container);
        // Cleared first so that a recreated view doesn't stack duplicate rows.
        uploadPlatformLayout.removeAllViews();
        if (platformList != null) {
            for (PublishPlatformData data : platformList) {
                if (data == null) continue;

                View layout = LayoutInflater.from(uploadPlatformLayout.getContext()).inflate(R.layout.item_publishing_platform, uploadPlatformLayout, false);

                TextView tvItemPlatform = layout.findViewById(R.id.tv_item_platform_name);
                tvItemPlatform.setText(data.name);
                DrawableUtils.setCompoundDrawable(uploadPlatformLayout.getContext(), data.resId, tvItemPlatform);
                uploadPlatformLayout.addView(layout);
            }
        }

        // A non-empty url starts the status queries with duration 0; an empty url or a failure
        // does nothing here, so the platform entries keep their state.
        UploadUrlHelper.getInstance(mContext).uploadVideo(configs, outputFilePath, imageUrl, UserDataManager.Q, UserDataManager.T, 0, "", new UploadUrlHelper.OnUploadListener() {
            @Override
            public void onSuccess(String url) {
                if (TextUtils.isEmpty(url)) {
                    //上传失败
                } else {
                    startUpload(0);
                }
            }

            @Override
            public void onFailed(String error) {
                //上传失败
            }
        });


        //计算 播放器界面高度  宽度为屏幕宽
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if(manager != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(outMetrics);
            //视频框高度
            int videoH = outMetrics.widthPixels;
            // Makes the preview square by setting its height to the screen width in pixels; for
            // example, a 1080-pixel-wide screen gives a 1080-pixel-high player. The cast requires
            // playView to sit in a LinearLayout.
            LinearLayout.LayoutParams playviewLp = (LinearLayout.LayoutParams) playView.getLayoutParams();
            playviewLp.height = videoH;
            playView.setLayoutParams(playviewLp);

        }

        FragmentNavigator.bindView(this, view, 0, 0 ,0, 0);
    }

    private void fillUploadConfigs(List<UploadConfig> configs) {
        if (platformList == null) return;

        for (PublishPlatformData datum : platformList) {
            if (datum.getName() == null) continue;

            // Each config is keyed by platform id, which is also stored as ch; the platform url
            // becomes type, and the title is reused as the description.
            UploadConfig config = new UploadConfig(datum.getPlatformId());
            config.type = datum.getUrl();
            config.title = datum.getTitle();
            config.tag = ResourceUtil.getStringResource(R.string.life);
            config.desc = config.title;
            config.ch = datum.getPlatformId();
            configs.add(config);
        }
    }

    /**
     * Posted by schedulePlayerClose so the close runs on the handler's thread; onDestroy drops it
     * if it is still pending.
     */
    private Runnable playerCloseTask = new Runnable() {
        @Override
        public void run() {
            playerClose();
        }
    };

    private void schedulePlayerClose() {
        mHandler.post(playerCloseTask);
    }

    /**
     * 开播放
     */
    private void startPlayback(String url) {
        // The order is: bind the display, set the source, attach the listeners, then prepareAsync
        // last.
        mQhvcPlayer = new QHVCPlayer(mContext);

        mQhvcPlayer.setDisplay(playView);

        playView.setVisibility(View.VISIBLE);
        // A failure in setDataSource is only logged, and prepareAsync below still runs.
        try {
            Map<String, Object> extra = new HashMap<String, Object>();
            extra.put("com.qihoo.videocloud.QHVCPlayer.mute", false);//设置mute为false，开启声音
            mQhvcPlayer.setDataSource(1, url, "kjj", extra);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mQhvcPlayer.setOnPreparedListener(new IQHVCPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
            }
        });

        mQhvcPlayer.setOnCompletionListener(new IQHVCPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(int handle) {
            }
        });

        mQhvcPlayer.prepareAsync();
    }

    /**
     * 关闭播放
     */
    private void playerClose() {
        // The null check means only the first of several calls (onDestroy, playerCloseTask) stops
        // rendering, stops and releases the player, and clears the field.
        if (mQhvcPlayer != null) {
            playView.stopRender();
            mQhvcPlayer.stop();
            mQhvcPlayer.release();
            mQhvcPlayer = null;
        }
    }

    @Override
    public void setContext(Context context) {
        this.mContext = context;
    }
}
