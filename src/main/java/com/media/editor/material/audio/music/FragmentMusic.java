/*
 * Fits FragmentAudio to music: the request url is an empty string and the pager and tab layout ids
 * are 0. Beans come from MusicManager for the given time, and the data-loaded and release hooks do
 * nothing. musicId and the choice listener are only stored here.
 */
package com.media.editor.material.audio.music;

import com.media.editor.R;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.audio.ChoiceAddListener;
import com.media.editor.material.audio.FragmentAudio;

/**
 * Music variant of FragmentAudio on the R.layout.music layout, which starts on the local audio
 * list.
 */
public class FragmentMusic extends FragmentAudio {

    /** One callback for both choice bar buttons. */
    public interface ChoiceBarClick extends ChoiceBarListener {
        /**
         * Implementers supply only this method; the two defaults below forward both confirm and
         * cancel to it, so the two buttons act the same.
         */
        void onChoiceBarClick();

        @Override
        default void onConfirm() {
            onChoiceBarClick();
        }

        @Override
        default void onCancel() {
            onChoiceBarClick();
        }
    }
    long musicId;
    ChoiceAddListener choiceAddListener;

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public void setOnChoiceBarClick(ChoiceAddListener listener) {
        this.choiceAddListener = listener;
    }

    @Override
    public String getRequestUrl() {
        return "";
    }

    @Override
    public int getViewPagerId() {
        return 0;
    }

    @Override
    public int getTabLayoutId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.music;
    }

    @Override
    public BaseAudioBean getAudioBean(long curTime) {
        // A new bean on each call, built from this fragment's context and curTime, with null as
        // the last argument.
        return MusicManager.getInstance().createMusicBean(getContext(), curTime, null);
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onReleaseExtra() {
    }
}
