/*
 * Plays the preview full screen by borrowing the shared PlayerLayoutControler view. onViewCreated
 * moves that singleton's view into rl_pre_layout, makes its subtitles read-only, and registers
 * touch and preview listeners built around this fragment. onPreviewUpdateProgressImpl converts the
 * playback position into the subtitle view's time.
 */
package com.media.editor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.R;
import com.media.editor.material.helper.SubtitleStickerHelper;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.TitleMediaController;

/**
 * Description: 充满全屏的播放页面，不含控制按钮和字幕编辑逻辑
 */
public class Fragment_FullScreenPlay extends Fragment {

    boolean bFirstTime = true;
    private ViewGroup rootView;

    private RelativeLayout rlPrePlay;

    private SubtitleStickerHelper mSubtitleHelper;

    private PlayerLayoutControler plController;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_full_screen_player, container,false);
    }

    protected void onPreviewUpdateProgressImpl(int fps, long posInMS) {

        try{
            // The position is shifted back by TitleMediaController's duration plus 250 ms. For
            // example, posInMS 5000 with a duration of 2000 gives 2750. Any exception, such as a
            // missing subtitle view, is printed and swallowed, so progress updates keep arriving.
            plController.getSubtitleView().updatePlayTime(posInMS - TitleMediaController.getInstance().getDuration() - 250);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setOnTouchListener(new FullScreenTouchListener(this));
        plController = PlayerLayoutControler.getInstance();

        rlPrePlay = view.findViewById(R.id.rl_pre_layout);

        rootView = (ViewGroup)view;
        // Android's addView throws if the view already has a parent. This line therefore relies on
        // the singleton's view being detached at this point.
        rlPrePlay.addView(plController.getView());
        plController.setSubtitleViewEditable(false);

        PlayerLayoutControler.getInstance().setOnPreviewListener(new FullScreenPreviewListener(this));

    }

}
