/*
 * Lets the user mark points on an audio clip, driven by an InflexionBean passed in the fragment
 * arguments. onViewCreated restores the bean, hands it to the AudioWaveLinearLayout, starts the
 * audio edit and gives the bean's frame-change listener the wave layout. saveAndDismiss undoes
 * this: it finishes the edit, passes null to that listener and cancels the layout. Opening the
 * screen also reports an event carrying the touch type, unless event reporting is disabled.
 */
package com.media.editor.material.audio;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseEditFragment;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.PlayerLayoutControler;

import java.util.HashMap;
import java.util.List;

public class AudioMarkDialogFragment extends BaseEditFragment {
    public static final String TAG = "AudioMarkDialogFragment";
    /**
     * Null until onViewCreated reads it from the arguments, and stays null if the arguments hold
     * no bean.
     */
    AudioWaveLinearLayout.InflexionBean inflexionBean = null;
    private static final String DATA_KEY = "data";
    private int tabIndex;
    private EditTitleBarHolder titleBar;
    AudioWaveLinearLayout waveLayout = null;
    AudioMarkCallback callback;
    /**
     * Reported as the event's type field, so setTouchType must be called before the view is
     * created for its value to be sent.
     */
    int touchType = 0;

    public static AudioMarkDialogFragment newInstance(AudioWaveLinearLayout.InflexionBean e) {
        Bundle bundle = new Bundle();
        // Stored in the arguments, so the bean must be Serializable and comes back when the system
        // recreates the fragment.
        bundle.putSerializable(DATA_KEY, e);
        AudioMarkDialogFragment fragment = new AudioMarkDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    final void saveAndDismiss() {
        // Requires inflexionBean to be non-null, as its audio object is read before any of the
        // checks below.
        editor_context.getInstance().finishAudioEdit(inflexionBean.getAudioObject());
        dismiss();
        if (waveLayout != null) {
            // lottiePlayState is a static flag on AudioWaveLinearLayout, so clearing it affects
            // every wave layout, not just this one.
            AudioWaveLinearLayout.lottiePlayState = false;
        }
        if (inflexionBean != null) {
            // Passes null where onViewCreated passed the wave layout, so the listener no longer
            // refers to this screen's view.
            inflexionBean.getSetPlayerChange().onFrameChanged(null);
        }

        if (waveLayout != null) {
            waveLayout.dealCancel();
        }
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        saveAndDismiss();
        dismiss();
        if (waveLayout != null) {
            AudioWaveLinearLayout.lottiePlayState = false;
        }
        return true;
    }

    public void setCallback(AudioMarkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setContainerId(int index) {
        this.tabIndex = index;
    }

    @Override
    public int getContainerId() {
        return tabIndex;
    }

    @Override
    public int getLayoutId() {
        return R.layout.audio_mark_dialog_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PlayerLayoutControler.getInstance().setOldState(true);

        inflexionBean = (AudioWaveLinearLayout.InflexionBean) getArguments().getSerializable(DATA_KEY);
        waveLayout = view.findViewById(R.id.inflexion_out);
        // Without a bean, the wave layout gets no data and no audio edit is started.
        if (inflexionBean != null) {
            waveLayout.setData(inflexionBean);
            editor_context.getInstance().startAudioEdit(inflexionBean.getAudioObject());
            inflexionBean.getSetPlayerChange().onFrameChanged(waveLayout);
            PlayerLayoutControler.getInstance().setPlayImageViewState(false);
        }
        ImageView imageView = view.findViewById(R.id.tv_audio_mark);
        imageView.setOnClickListener(new AudioMarkClickListener(this));
        titleBar = new EditTitleBarHolder(view);
        titleBar.setTitle(ResourceUtil.getString(R.string.touch_point));
        titleBar.getCancelView().setOnClickListener(new AudioMarkCancelListener(this));
        titleBar.getConfirmView().setOnClickListener(new AudioMarkConfirmListener(this));

        if(!MediaApplication.isEventReportDisabled()) {
            HashMap<String, String> hs = new HashMap<>();
            // For example, touchType 2 is sent as the string "2".
            hs.put("type", "" + touchType);
            EventTracker.onEvent(getContext(),"qhme_video_edit_touching_click", hs);
        }
    }

    public void setTouchType(int type){
        this.touchType = type;
    }

    /**
     * Implemented by callers that want the positions of the middle marks as a list of longs.
     */
    public interface AudioMarkCallback {
        void onMarksChanged(List<Long> middleMarks);
    }
}
