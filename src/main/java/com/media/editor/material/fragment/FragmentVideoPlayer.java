/*
 * Plays one local video file full screen, with a back button, a play button and a seek bar.
 * newInstance stores the path under "path", and onCreate reads it back. onCreateView inflates the
 * layout and creates a VideoPlayerHelper on the texture view. onViewCreated binds the listener
 * classes, which receive this fragment and use its fields, turns autoplay off, sets a seek range
 * of 0–1000 and loads the file. onPause pauses playback and shows the play icon; onDestroy
 * releases the helper.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.R;
import com.media.editor.material.helper.VideoPlayerHelper;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ScreenUtil;
import com.qihoo.videocloud.view.QHVCTextureView;

import common.logger.Logger2;

import java.io.File;

public class FragmentVideoPlayer extends Fragment {

    private final String TAG = "FragmentVideoPlayer";
    private Context context;
    private View view;

    String videoPath;
    private RelativeLayout backLayout;
    private QHVCTextureView playView;
    private RelativeLayout playLayout;
    TextView timeCurrentView;
    TextView timeDurationView;
    SeekBar seekBar;
    ImageView ivPlay;
    private Button playButton;
    VideoPlayerHelper videoHelper;
    /**
     * Shared with the listener classes along with duration and maxProgress; maxProgress matches
     * the seek bar's max of 1000.
     */
    int currentTime;
    int duration;
    int maxProgress = 1000;


    public FragmentVideoPlayer() {
        // Required empty public constructor
    }

    private void bindListeners() {
        backLayout.setOnClickListener(new VideoPlayerBackClickListener(this));

        videoHelper.setCallback(new PlayerStateListener(this));

        seekBar.setOnSeekBarChangeListener(new VideoPlayerSeekListener(this));

        playButton.setOnClickListener(new PlayClickListener(this));
    }




    /**
     * 加载视频
     */
    private void loadVideo(String videoPath) {
        if(videoHelper==null){
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        String type = FileUtil.getFileType(videoPath);
        if ("pic".equals(type)) {
            return;
        }

        if ("video".equals(type)) {
            if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists() && new File(videoPath).length() > 0) {
                try {
                    videoHelper.playUrl(videoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    public static FragmentVideoPlayer newInstance(String videoPath) {
        Bundle args = new Bundle();
        args.putString("path", videoPath);

        FragmentVideoPlayer fragment = new FragmentVideoPlayer();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoPath = getArguments().getString("path");
            Logger2.e(getClass().getName(), " videoPath :" + videoPath);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_player, container, false);
        if (view != null) {
            view.setClickable(true);
        }
        backLayout = (RelativeLayout) view.findViewById(R.id.rlBack);
        playView = (QHVCTextureView) view.findViewById(R.id.playView);
        timeCurrentView = (TextView) view.findViewById(R.id.tvTimeCurrent);
        timeDurationView = (TextView) view.findViewById(R.id.tvTimeDuration);
        seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        ivPlay = (ImageView) view.findViewById(R.id.ivPlay);
        playButton = (Button) view.findViewById(R.id.btnPlay);
        playLayout = (RelativeLayout) view.findViewById(R.id.play_layout);

        // If the view is created again, the previous helper is released before a new one is bound
        // to the new texture view.
        if (videoHelper != null) { videoHelper.release(); }
        videoHelper = new VideoPlayerHelper(playView);
        com.dratalia.videoplayer.utils.i.d(timeCurrentView);
        com.dratalia.videoplayer.utils.i.d(timeDurationView);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        videoHelper.release();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoHelper != null) {
            videoHelper.pause();
            ivPlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Listeners need the helper from onCreateView, so they are bound here. Both the play
        // layout and the back layout are pushed down by the status bar height so they sit below
        // it.
        super.onViewCreated(view, savedInstanceState);
        bindListeners();
        videoHelper.setAutoPlay(false);
        videoHelper.setScreenOnWhilePlaying(true);
        seekBar.setMax(1000);

        ivPlay.setVisibility(View.GONE);

        loadVideo(videoPath);

        ((RelativeLayout.LayoutParams)playLayout.getLayoutParams()).topMargin= ScreenUtil.getStatusBarHeight(getContext());
        ((RelativeLayout.LayoutParams)backLayout.getLayoutParams()).topMargin= ScreenUtil.getStatusBarHeight(getContext());
    }
}
