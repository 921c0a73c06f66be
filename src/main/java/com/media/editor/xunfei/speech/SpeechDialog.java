/*
 * Shows SpeechManager's voices as a single-choice list with the current index checked. A tap
 * stores the new index in SpeechManager, then calls the listener, then closes the dialog, so the
 * listener already sees the new choice.
 */
package com.media.editor.xunfei.speech;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/**
 * Lists the voices text can be read with; picking one makes it the voice SpeechManager uses and
 * tells the listener.
 */
public class SpeechDialog {

    /** Told the index of the voice picked. */
    public interface VoiceListener {
        void onVoiceSelected(int index);
    }

    private final Context context;
    private VoiceListener listener;

    public SpeechDialog(Context context) {
        this.context = context;
    }

    public void setListener(VoiceListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the same field as setListener but returns this, so it can be chained before showDialog.
     */
    public SpeechDialog setResultListener(VoiceListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        List<SpeechVoiceItems.VoiceItem> items = SpeechManager.getInstance().getVoiceItems();
        // Titles are copied in list order, so the tapped position is also the index into the voice
        // list.
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).title;
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(titles, SpeechManager.getInstance().getSelectIndex(), (dialog, which) -> {
                    SpeechManager.getInstance().setSelectIndex(which);
                    if (listener != null) {
                        listener.onVoiceSelected(which);
                    }
                    dialog.dismiss();
                })
                .show();
    }
}
