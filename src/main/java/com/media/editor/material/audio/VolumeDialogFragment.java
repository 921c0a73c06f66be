/*
 * Shows a dialog that edits the volume and the fade-in and fade-out flags of one editor item. The
 * item may be a MediaData clip, a BaseAudioBean or a PIPVideoSticker, and it is passed in through
 * setTarget. onViewCreated copies the item's current values into the volume, easeIn and easeOut
 * fields through loadTargetValues, then shows them on the seek bar, the percentage label and two
 * checkboxes. Each apply method writes into the item and sends the change through the singleton
 * for its type: EditorController, MaterialManager or editor_context. hasChanges compares the
 * item's present values with the loaded fields, and applyToTarget writes those fields back into
 * the item.
 */
package com.media.editor.material.audio;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.base.BaseDialogFragment;
import com.media.editor.helper.EventTracker;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.StickerGuideBuilder;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.PIPVideoSticker;

import java.util.HashMap;

public class VolumeDialogFragment extends BaseDialogFragment{
    private static final String DATA_KEY = "data";
    public static final String TAG = "VolumeDialogFragment";

    TextView volumeText;
    SeekBar volumeSeekBar;
    VolumeWaveView waveView;
    Runnable dismissCallback;
    /**
     * When this is non-null, the wave view gets this data and its player frame callback runs once
     * on open; when it is null, the wave view is hidden.
     */
    public VolumeWaveView.InflexionBean inflexionBean;
    /**
     * Width used by the estimate in updateLabelPosition when the seek bar has not yet been laid
     * out.
     */
    private int waveWidth;
    private int savedVolume = -1;

    @Override
    public int getLayoutId() {
        return R.layout.volume_dialog_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

            volumeText = v.findViewById(R.id.tv_volume_dialog);
            volumeSeekBar = (SeekBar) v.findViewById(R.id.sb_volume_dialog);

            volumeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // volume starts at -1 to mean "not set", so the bar and label are only filled in here if a
        // caller assigned volume before the view was created.
        if (this.volume != -1) {
            volumeSeekBar.setProgress(this.volume);
            volumeText.setText(formatPercent(this.volume));
        }

            AudioCheckboxView easeInView = v.findViewById(R.id.cb_ease_in);
            AudioCheckboxView easeOutView = v.findViewById(R.id.cb_ease_out);
            // The listeners are attached before the values are loaded, so the setProgress and
            // setChecked calls below reach them whenever they change a widget's state.
            easeInView.checkBox.setOnCheckedChangeListener(new EaseInListener(this));
            easeOutView.checkBox.setOnCheckedChangeListener(new EaseOutListener(this));
            // Overwrites volume, easeIn and easeOut with the target's values; with a null target
            // the fields keep whatever they held.
            loadTargetValues();
            volumeSeekBar.setProgress(volume);
            volumeText.setText(formatPercent(volume));
            easeInView.checkBox.setChecked(easeIn);
            easeOutView.checkBox.setChecked(easeOut);

        new StickerGuideBuilder(v).setCenterText("音量").setConfirmText("确定").setApplyListener(new ConfirmListener(this));

        waveView = (VolumeWaveView) v.findViewById(R.id.inflexion_out);

        if (inflexionBean != null){
            waveView.setData(inflexionBean);
            inflexionBean.getSetPlayerChange().onFrameChanged(waveView);
            setCanceledOnTouchOutside(false);
            PlayerLayoutControler.getInstance().setPlayImageViewState(false);
        }else{
            waveView.setVisibility(View.GONE);
        }


        trackVolumeClick();
        volumeSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));

            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setOnDismissListener(new DismissListener(this));

    }

    /**
     * Only stores the runnable; this method does not run it.
     */
    public void setDismissCallback(Runnable r) {
        dismissCallback = r;
    }

    // Centers the percentage label above the seek bar thumb.
    final void updateLabelPosition() {
        // The label width is the measured text plus the left and right padding, so subtracting
        // half of it below centres the whole padded label.
        String labelText = volumeText.getText().toString();
        float labelWidth = volumeText.getPaint().measureText(labelText) +
                volumeText.getPaddingLeft() + volumeText.getPaddingRight();

        Rect thumbBounds = volumeSeekBar.getThumb().getBounds();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) volumeText.getLayoutParams();
        // A width of zero or less means the bar has not been laid out yet, so the thumb centre is
        // estimated from waveWidth and progress/max. For example, left 0, paddingLeft 20, thumb
        // 40, waveWidth 440, progress 50, max 100 and label width 60 give 0+20+20+400*0.5-30 =
        // 210.
        if (volumeSeekBar.getWidth() <= 0) {
            int padding = thumbBounds.width() / 2;
            params.leftMargin = (int) (volumeSeekBar.getLeft() + volumeSeekBar.getPaddingLeft() + padding +
                    (waveWidth - thumbBounds.width()) * ((float) volumeSeekBar.getProgress() / volumeSeekBar.getMax()) -
                    labelWidth / 2);
        }
        else {
            // Once the bar is laid out, the thumb's drawn bounds give its real position. For
            // example, a bar at screen x 16, thumb left 100, thumb width 40 and label width 60
            // give 16+100+20-30 = 106.
            int[] lr = new int[2];
            volumeSeekBar.getLocationOnScreen(lr);
            params.leftMargin = (int) (lr[0] + thumbBounds.left + thumbBounds.width() / 2 - labelWidth / 2);
        }
        volumeText.setLayoutParams(params);
    }

    /**
     * Reports a type code for the target: 1 for MediaData, 2 for BaseAudioBean, 3 for
     * PIPVideoSticker, and -1 for anything else, including null, because instanceof is false for
     * null.
     */
    private void trackVolumeClick(){
        HashMap<String, String> eventParam = new HashMap<>();
        int type;
        if(target instanceof MediaData){
            type = 1;
        }else if(target instanceof BaseAudioBean){
            type = 2;
        }else if(target instanceof PIPVideoSticker){
            type = 3;
        }else{
            type = -1;
        }
        eventParam.put("type", "" + type);
        EventTracker.onEvent(getContext(), "qhme_video_edit_volume_click", eventParam);
    }

    /**
     * Reads the values from the target itself, not from the dialog's fields, so it reports what
     * the item holds at the moment of the call. The locals shadow the fields of the same names,
     * and the type codes are the same as in trackVolumeClick.
     */
    final void trackVolumeAdjust(){
        HashMap<String, String> eventParam = new HashMap<>();
        int type = -1;
        int volume = -1;
        boolean easeIn = false;
        boolean easeOut = false;
        if(target instanceof MediaData){
            type = 1;
            MediaData mediaData = (MediaData) target;
            volume = mediaData.volume;
            easeIn = mediaData.bVolumeEaseIn;
            easeOut = mediaData.bVolumeEaseOut;
        }else if(target instanceof BaseAudioBean){
            type = 2;
            BaseAudioBean baseAudioBean = (BaseAudioBean) target;
            volume = baseAudioBean.getVolume();
            easeIn = baseAudioBean.getEaseIn();
            easeOut = baseAudioBean.getEaseOut();
        }else if(target instanceof PIPVideoSticker){
            type = 3;
            PIPVideoSticker pipVideoSticker = (PIPVideoSticker) target;
            volume = pipVideoSticker.getVolume();
            easeIn = pipVideoSticker.bVolumeEaseIn;
            easeOut = pipVideoSticker.bVolumeEaseOut;
        }
        eventParam.put("type", "" + type);
        eventParam.put("value", "" + volume);
        eventParam.put("easeIn", "" + easeIn);
        eventParam.put("easeOut", "" + easeOut);

        EventTracker.onEvent(getContext(), "qhme_video_edit_volume_adjust", eventParam);
    }

    /**
     * Appends a percent sign to the raw seek bar value, so 75 becomes "75%".
     */
    static String formatPercent(int which) {
        return which + "%";
    }

    /**
     * The item being edited. Each method below dispatches on its runtime type, and a null or
     * unhandled type makes the apply and load methods do nothing.
     */
    private Object target;
    public void setTarget(Object target) {
        this.target = target;
    }

    /**
     * Writes only the volume and at once sends the item to its type's update call, so the change
     * takes effect while the dialog is still open. applyEaseIn and applyEaseOut follow the same
     * pattern for one flag each.
     */
    void applyVolume(int volume) {
        if (target == null) {
            return;
        }

        if (target instanceof MediaData) {
            MediaData cp = (MediaData) target;
            cp.volume = volume;
            EditorController.getInstance().updateClipVolumeInfo(cp);
        }
        else if (target instanceof BaseAudioBean) {
            BaseAudioBean audio = (BaseAudioBean) target;
            audio.setVolume(volume);
            MaterialManager.getInstance().updateAudioInflexion(audio);
        }
        else if (target instanceof PIPVideoSticker) {
            PIPVideoSticker sticker = (PIPVideoSticker) target;
            sticker.setVolume(volume);
            editor_context.getInstance().updatePipSticker(sticker, false);
        }
    }

    void applyEaseIn(boolean easeIn) {
        if (target == null) {
            return;
        }

        if (target instanceof MediaData) {
            MediaData cp = (MediaData) target;
            cp.bVolumeEaseIn = easeIn;
            EditorController.getInstance().updateClipVolumeInfo(cp);
        }
        else if (target instanceof BaseAudioBean) {
            BaseAudioBean audio = (BaseAudioBean) target;
            audio.setEaseIn(easeIn);
            MaterialManager.getInstance().updateAudioInflexion(audio);
        }
        else if (target instanceof PIPVideoSticker) {
            PIPVideoSticker sticker = (PIPVideoSticker) target;
            sticker.bVolumeEaseIn = easeIn;
            editor_context.getInstance().updatePipSticker(sticker, false);
        }
    }

    void applyEaseOut(boolean easeOut) {
        if (target == null) {
            return;
        }

        if (target instanceof MediaData) {
            MediaData cp = (MediaData) target;
            cp.bVolumeEaseOut = easeOut;
            EditorController.getInstance().updateClipVolumeInfo(cp);
        }
        else if (target instanceof BaseAudioBean) {
            BaseAudioBean audio = (BaseAudioBean) target;
            audio.setEaseOut(easeOut);
            MaterialManager.getInstance().updateAudioInflexion(audio);
        }
        else if (target instanceof PIPVideoSticker) {
            PIPVideoSticker sticker = (PIPVideoSticker) target;
            sticker.bVolumeEaseOut = easeOut;
            editor_context.getInstance().updatePipSticker(sticker, false);
        }
    }

    boolean easeIn = false;
    boolean easeOut = false;
    /**
     * Copies the target's current values into the fields; hasChanges later compares the target
     * against this copy.
     */
    private void loadTargetValues() {
        if (target == null) {
            return;
        }

        if (target instanceof MediaData) {
            MediaData cp = (MediaData) target;
            volume = cp.volume;
            easeIn = cp.bVolumeEaseIn;
            easeOut = cp.bVolumeEaseOut;
        }
        else if (target instanceof BaseAudioBean) {
            BaseAudioBean audio = (BaseAudioBean) target;
            volume = audio.getVolume();
            easeIn = audio.getEaseIn();
            easeOut = audio.getEaseOut();
        }
        else if (target instanceof PIPVideoSticker) {
            PIPVideoSticker sticker = (PIPVideoSticker) target;
            volume = sticker.getVolume();
            easeIn = sticker.bVolumeEaseIn;
            easeOut = sticker.bVolumeEaseOut;
        }
    }

    /**
     * Writes all three fields into the target and then makes one update call for its type, after
     * every value is set.
     */
    final void applyToTarget() {
        if (target == null) {
            return;
        }

        if (target instanceof MediaData) {
            MediaData cp = (MediaData) target;
            cp.volume = volume;
            cp.bVolumeEaseIn = easeIn;
            cp.bVolumeEaseOut = easeOut;
            EditorController.getInstance().updateClipVolumeInfo(cp);
        }
        else if (target instanceof BaseAudioBean) {
            BaseAudioBean audio = (BaseAudioBean) target;
            audio.setEaseOut(easeOut);
            audio.setEaseIn(easeIn);
            audio.setVolume(volume);
            MaterialManager.getInstance().updateAudioInflexion(audio);
        }
        else if (target instanceof PIPVideoSticker) {
            PIPVideoSticker sticker = (PIPVideoSticker) target;
            sticker.bVolumeEaseOut = easeOut;
            sticker.bVolumeEaseIn = easeIn;
            sticker.setVolume(volume);
            editor_context.getInstance().updatePipSticker(sticker, false);
        }
    }

    /**
     * Returns true if the target's volume, easeIn or easeOut differs from the matching field. For
     * example, a field holding 100 while the target holds 80 gives true. A target of any other
     * type is compared as 0, false, false.
     */
    final boolean hasChanges() {
        if (target == null) {
            return false;
        }

        int volume = 0;
        boolean easeIn = false;
        boolean easeOut = false;

        if (target instanceof MediaData) {
            MediaData cp = (MediaData) target;
            volume = cp.volume;
            easeIn = cp.bVolumeEaseIn;
            easeOut = cp.bVolumeEaseOut;
        }
        else if (target instanceof BaseAudioBean) {
            BaseAudioBean audio = (BaseAudioBean) target;
            volume = audio.getVolume();
            easeIn = audio.getEaseIn();
            easeOut = audio.getEaseOut();

        }
        else if (target instanceof PIPVideoSticker) {
            PIPVideoSticker sticker = (PIPVideoSticker) target;
            volume = sticker.getVolume();
            easeIn = sticker.bVolumeEaseIn;
            easeOut = sticker.bVolumeEaseOut;

        }

        boolean hasChanges = false;
        if (volume != this.volume) {
            hasChanges = true;
        }
        if (easeIn != this.easeIn) {
            hasChanges = true;
        }
        if (easeOut != this.easeOut) {
            hasChanges = true;
        }

        return hasChanges;
    }

    /**
     * Public so that a caller can set it before the view exists; -1 means not set.
     */
    public int volume = -1;

}
