/*
 * Dialog for choosing background music, with two tabs: a web page built with ids from
 * AudioIds.collect, and a local music picker (FragmentMusic). Opening it pauses the editor player,
 * and dismissing it resumes the player and destroys the web fragment. Picking audio in the local
 * tab passes the bean to the listener and closes the dialog. A RadioGroup switches tabs by
 * replacing the content of one container, and the web tab is added first with its button checked.
 */
package com.media.editor.material.audio;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.media.editor.R;
import com.media.editor.base.BaseDialogFragment;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.audio.music.FragmentMusic;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.immersive.ImmersiveUtil;
import com.media.editor.view.immersive.ImmersiveView;
import com.media.editor.widget.WebViewFragment;

/**
 * 背景音乐弹出对话框
 */
public class MusicDialogFragment extends BaseDialogFragment {
    public final static String TAG = "MusicDialogFragment";
    OnAudioSelectedListener listener;
    /**
     * Handed to FragmentMusic during onViewCreated, so setAudioId must be called before the view
     * is created for it to take effect. It defaults to 0.
     */
    private long audioId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.music_dialog_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Set before the base onViewCreated runs, so the flag is already in place during that
        // call.
        super.isCutOut = true;
        super.onViewCreated(view, savedInstanceState);
        applyEditorState(Fragment_Edit.getEditorState());

        Window window = getDialog().getWindow();
        if (ImmersiveUtil.isSupported()) {
            ((ImmersiveView) (view.findViewById(R.id.immersive_view))).setWindow(window);
        }
        // Playback is paused while the dialog is open, and the dismiss listener below resumes it.
        PlayerLayoutControler.getInstance()
                .pause();
        WebViewFragment webViewFragment = WebViewFragment.createWithTitle("https://music.example/activity/audio_h5/index.html?ids="
                + AudioIds.collect(getContext()), "");
        webViewFragment.barColor = "#242424";
        webViewFragment.titleTextColor = "#EDEDED";
        webViewFragment.topBarLeftIcon = R.drawable.arrow_left;

        webViewFragment.setOnBlankClickListener(new WebViewFragment.OnBlankClickListener() {
            @Override
            public void onClick(View view) {
                MusicDialogFragment.this.dismiss();
            }
        });

        // Runs on every dismissal, whether from a blank click, a chosen audio, or a cancel, so the
        // player is always resumed.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PlayerLayoutControler.getInstance()
                        .resume();
                webViewFragment.onDestroy();
            }
        });
        FragmentMusic fragmentMusic = new FragmentMusic();
        fragmentMusic.setAudioId(audioId);
        // Dismisses even when no listener is set, in which case the chosen audio is dropped.
        fragmentMusic.setOnChoiceBarClick(new ChoiceAddListener() {
            @Override
            public void addAudio(BaseAudioBean.AudioBean audioBean) {
                if (listener != null) {
                    listener.onAudioSelected(audioBean);
                }
                dismiss();
            }
        });
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.add(R.id.fl_music_dialog, webViewFragment);
        ft.commit();

        RadioButton rbMusicDialogH5 = view.findViewById(R.id.rb_music_dialog_h5);
        // Checked before the change listener is attached, so this call starts no second
        // transaction. The web tab was already added just above.
        rbMusicDialogH5.setChecked(true);
        RadioGroup rgMusicDialog = view.findViewById(R.id.rg_music_dialog);
        rgMusicDialog.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both fragments are created once per view creation and reused, so switching back
                // to a tab re-attaches the same instance.
                FragmentTransaction transaction = fm.beginTransaction();
                if (checkedId == R.id.rb_music_dialog_h5) {
                    transaction.replace(R.id.fl_music_dialog, webViewFragment);
                } else if (checkedId == R.id.rb_music_dialog_local) {
                    transaction.replace(R.id.fl_music_dialog, fragmentMusic);
                }
                transaction.commit();
            }
        });
    }

    /**
     * The listener is read only when audio is picked, so it can be set at any time before that.
     */
    public void setListener(OnAudioSelectedListener listener) {
        this.listener = listener;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public interface OnAudioSelectedListener {
        void onAudioSelected(BaseAudioBean.AudioBean audioBean);
    }
}
