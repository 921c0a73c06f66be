/*
 * Changes the playback speed of one clip, either by picking a speed mark on a seekbar or by
 * choosing a target length in seconds from which the speed is worked out. setClip must run before
 * the view is created. It stores the clip index and listener, then computes the clip's length at
 * 1x and the shortest and longest lengths that the 4x and 1/4x limits allow; onViewCreated uses
 * these to enable the duration buttons. The seekbar callback, the duration buttons and the
 * custom-length dialog all write the shared speed field, and confirm pushes it to EditorController
 * and then notifies the listener. When a speed config update is reported, playback restarts from
 * the beginning.
 */
package com.media.editor.material.speed;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.base.BaseDialogFragment;
import com.media.editor.base.CenterDialog;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.material.audio.AudioCheckboxView;
import com.media.editor.util.utils;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.CustomSeekbar;
import com.media.editor.view.SeekbarResponseListener;
import com.qihoo.vue.internal.data.ConfigUpdateVideoType;
import com.qihoo.vue.internal.data.ConfigsCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
  做速度的滤镜
 */

public class SpeedDialogFragment extends BaseDialogFragment implements View.OnClickListener, SeekbarResponseListener, ConfigsCallback {
    public static final String TAG = "SpeedDialogFragment";
    private static final String ARG_DATA = "data";
    private CustomSeekbar seekbar;
    private SpeedUpdateListener callback;
    private TextView speed10sView;
    private TextView speed15sView;
    private TextView speed17sView;
    private View customView;
    private View cancelView;
    private View confirmView;
    private int clipIndex = -1;
    private double speed = 1;
    SpeedBean speedBean;
    long maxDuration = 0;
    long minDuration = 0;
    private long originalDuration = 0;
    private List<String> speedLabels = new ArrayList<>();
    /**
     * Seekbar marks in ascending order. A mark's index is what onSeekbarSpeedChanged receives, and
     * each pair of neighbouring marks forms a segment for setSpeedState.
     */
    private double[] speedValues ={0.25, 0.5, 1, 2, 4};
    private String[] speedLabelTexts ={"1/4x","1/2x","1x","2x","4x"};
    /**
     * Preset target lengths in seconds for the three duration buttons, in the same order that
     * onClick and onViewCreated use.
     */
    private int[] customDurations = {10, 15, 17};


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.time_speed_10s) {
            applyDurationSpeed(customDurations[0]);
        } else if (id == R.id.time_speed_15s) {
            applyDurationSpeed(customDurations[1]);
        } else if (id == R.id.time_speed_17s) {
            applyDurationSpeed(customDurations[2]);
        } else if (id == R.id.time_speed_custom) {
            showCustomDialog();
        } else if (id == R.id.tvCancel) {
            onCancelSpeed();
            dismiss();
        } else if (id == R.id.tvConfirm) {
            confirmSpeed();
            dismiss();
        }
    }

    /**
     * Speed is the clip's 1x length in seconds divided by the target length, rounded to two
     * places. For example, 20 s of source and a 15 s target give 1.33, which falls in the 1x to 2x
     * segment (index 2) at scale 33. Because the upper bound is strict, a speed of exactly 4 or
     * below 1/4 finds no segment, so speed changes but the seekbar does not.
     */
    void applyDurationSpeed(int duration) {
        MediaData theClip = editor_context.getInstance().getClip(clipIndex);
        if (theClip != null) {
            speed = utils.roundDoubleHalfUp(theClip.getVaildDuration() * theClip.dbSpeed / 1000.0 / duration, 2);
            for (int i = 0; i < speedValues.length - 1; i++) {
                if (speed >= speedValues[i] && speed < speedValues[i+1]) {
                    int scale = (int) ((speed - speedValues[i]) * 100 / (speedValues[i+1] - speedValues[i]));
                    seekbar.setSpeedState(speed, duration, i, scale);
                    break;
                }
            }
        }
    }

    /**
     * Starts the seekbar at the clip's stored speed and its current length in seconds. Unlike
     * applyDurationSpeed the upper bound is inclusive, so 4x lands in the last segment at scale
     * 100, and 2x lands in segment 2 at scale 100.
     */
    private void loadCurrentSpeed() {
        MediaData theClip = editor_context.getInstance().getClip(clipIndex);
        if (theClip != null) {
            speed = theClip.dbSpeed;
            long duration = theClip.getVaildDuration() / 1000;
            for (int i = 0; i < speedValues.length - 1; i++) {
                if (speed >= speedValues[i] && speed <= speedValues[i+1]) {
                    int scale = (int) ((speed - speedValues[i]) * 100 / (speedValues[i+1] - speedValues[i]));
                    seekbar.setSpeedState(speed, duration, i, scale);
                    break;
                }
            }
        }
    }

    /**
     * Neither outside touches nor back close this dialog, so it ends only through its two buttons.
     * The confirm listener gets the input field and the same range text.
     */
    private void showCustomDialog() {
        String tips = "请设置视频变速时长，范围" + minDuration + "-" + maxDuration + "秒";
        View contentView = getLayoutInflater().inflate(R.layout.dialog_speed_custom, null);
        Dialog dialog = new CenterDialog(getContext(), contentView, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        EditText editText = contentView.findViewById(R.id.edit_str);
        TextView warningText = contentView.findViewById(R.id.title_str);
        warningText.setText(tips);
        contentView.findViewById(R.id.cancel).setOnClickListener(new CustomSpeedDialog(this, dialog));
        contentView.findViewById(R.id.sure).setOnClickListener(new CustomSpeedConfirmListener(this, dialog, editText, tips));
        dialog.show();
    }

    @Override
    public void onVideoUpdateType(ConfigUpdateVideoType type) {
        // Only speed updates restart playback, seeking to 0 so the new speed plays from the start.
        if (type == ConfigUpdateVideoType.enumConfigSpeed) {
            PlayerLayoutControler.getInstance().seekTo(0L);
            PlayerLayoutControler.getInstance().dealStartPlay();
        }
    }

    @Override
    public void onVideoStoped() {
    }

    @Override
    public void onSeekbarSpeedChanged(int speed) {
        // The argument is a mark index, not a speed, and anything outside the five marks is
        // ignored.
        if (speed < 0  || speed >= speedValues.length) {
            return;
        }
        this.speed = speedValues[speed];
        // The shown length comes from the 1x length: for example, 20 s at index 1 (1/2x) gives 40
        // s. Scale 0 puts the thumb exactly on the mark.
        long duration = (long) (originalDuration / this.speed);
        seekbar.setSpeedState(this.speed, duration, speed, 0);
    }


    @Override
    public void onVideoUpdated() {
    }

    public static SpeedDialogFragment newInstance(SpeedBean value) {
        Bundle b = new Bundle();
        b.putSerializable(ARG_DATA, value);
        SpeedDialogFragment dialog = new SpeedDialogFragment();
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            speedBean = (SpeedBean) getArguments().getSerializable(ARG_DATA);
        }

        for (int i = 0; i < speedLabelTexts.length; i++) {
            speedLabels.add(speedLabelTexts[i]);
        }
        seekbar = view.findViewById(R.id.sb_volume_dialog);
        seekbar.setLabels(speedLabels);
        // Shows 1x first, and loadCurrentSpeed then replaces it when the clip index resolves to a
        // clip.
        seekbar.setSpeedState(speedValues[2], originalDuration, 2, 0); //默认选中1X
        seekbar.setResponseOnTouch(this);
        //初始化速度
        loadCurrentSpeed();

        AudioCheckboxView rePlayView = view.findViewById(R.id.cb_replay);
        rePlayView.checkBox.setOnCheckedChangeListener(new ReplayCheckedListener(this));

        speed10sView = view.findViewById(R.id.time_speed_10s);
        speed10sView.setOnClickListener(this);
        speed10sView.setText(customDurations[0] + "s");
        speed15sView = view.findViewById(R.id.time_speed_15s);
        speed15sView.setOnClickListener(this);
        speed15sView.setText(customDurations[1] + "s");
        speed17sView = view.findViewById(R.id.time_speed_17s);
        speed17sView.setOnClickListener(this);
        speed17sView.setText(customDurations[2] + "s");
        customView = view.findViewById(R.id.time_speed_custom);
        customView.setOnClickListener(this);
        cancelView = view.findViewById(R.id.tvCancel);
        cancelView.setOnClickListener(this);
        confirmView = view.findViewById(R.id.tvConfirm);
        confirmView.setOnClickListener(this);
        for (int i = 0; i < customDurations.length; ++i) {
            // A preset is offered only inside the reachable range. For example, a 4 s clip gives 2
            // to 16 s, so the 17 s button is disabled.
            boolean enable = customDurations[i] >= minDuration && customDurations[i] <= maxDuration;
            if (i == 0) {
                speed10sView.setEnabled(enable);
            } else if (i == 1) {
                speed15sView.setEnabled(enable);
            } else if (i == 2) {
                speed17sView.setEnabled(enable);
            }
        }
        // Both bounds stay 0 when setClip found no clip, which disables custom entry.
        customView.setEnabled(minDuration > 0 && maxDuration > minDuration);
    }

    /**
     * callback is set only by setClip, so confirming needs setClip to have been called with a
     * listener first.
     */
    private void confirmSpeed() {
        EditorController.getInstance().updateSpeed(clipIndex, speed);
        callback.onSpeedUpdated(0, 0, false);
    }

    public void setClip(int index, SpeedUpdateListener listener) {
        callback = listener;
        clipIndex = index;
        MediaData mediaData = editor_context.getInstance().getClip(clipIndex);
        if (mediaData != null) {
            // Valid duration times the current speed gives the source length at 1x, which is then
            // cut to whole seconds.
            originalDuration = (long) (mediaData.getVaildDuration() * mediaData.dbSpeed);
            originalDuration = originalDuration / 1000;
            speed = mediaData.dbSpeed;
            // Dividing by the slowest speed gives the longest length and dividing by the fastest
            // gives the shortest: 20 s yields 80 s and 5 s.
            maxDuration = (long) (originalDuration / speedValues[0]);
            minDuration = (long) (originalDuration / speedValues[speedValues.length - 1]);
            // The shortest allowed target is raised to 2 s even when 4x would give less.
            if (minDuration < 2) {
                minDuration = 2;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.speed_dialog_fragment;
    }

    private void onCancelSpeed() {
    }

    /**
     * Serializable so newInstance can put it in the arguments Bundle.
     */
    public static class SpeedBean implements Serializable {
        public double dbSpeed;      //变速倍数
        public boolean bRePlay;     //是否正倒播
        public long tTarget;        //目标时长
    }

    //更新播放器的数据
    public interface SpeedUpdateListener {
        void onSpeedUpdated(long duration, double effectValue, boolean cancel);
    }
}
