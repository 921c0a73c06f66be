/*
 * Lists local audio beans and lets one row at a time be previewed through the shared PlayerState,
 * while MusicStateManager records which audio id is current. Binding styles each row in one of
 * three states: current and playing (highlighted text and an animated volume icon), current but
 * paused (highlighted text with the icon hidden), or not current. The adapter remembers the
 * current row's holder in playingHolder, so a tap on another row can reset that row before the new
 * one starts. When playback completes, both the remembered holder and the current id are cleared.
 */
package com.media.editor.material.audio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.audio.music.MusicStateManager;
import com.media.editor.player.PlayerState;

import java.util.List;

public class LocalAudioAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BaseAudioBean.AudioBean> audioList;
    /**
     * Holder of the row shown as current. It is set when a current bean is bound or a row is
     * tapped to play, and cleared on completion or by clearPlayingHolder.
     */
    AudioViewHolder playingHolder;
    String keyword;

    private static final String TAG = "LocalAudioAdapter";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AudioViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public LocalAudioAdapter(Context context, List<BaseAudioBean.AudioBean> audioList) {
        this.context = context;
        this.audioList = audioList;
    }

    public AudioViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.audio_local_item, parent, false);
        return new AudioViewHolder(view);
    }

    /**
     * Returns without binding when the list is null, the position is out of range, or the bean is
     * null, so such a holder keeps whatever it showed before.
     */
    public void bindViewHolder(final AudioViewHolder holder, int position) {

        if (null == audioList || position >= audioList.size())
            return;

        final BaseAudioBean.AudioBean audio = audioList.get(position);
        if (null == audio)
            return;

        // The row's look is rebuilt from shared state on every bind, so a scrolled-off current row
        // comes back in the right state and becomes playingHolder again.
        if (MusicStateManager.getInstance().isCurrent(audio.id)) {
            playingHolder = holder;
            if (PlayerState.getInstance().isPlaying()) {
                setPlayingStarted(holder);
            } else {
                setPlayingStopped(holder);
            }
        } else {
            setNotPlaying(holder);
        }

        holder.itemView.setOnClickListener(v -> {
            // Worked out once before any state changes, so both if blocks below act on the same
            // decision.
            final boolean stopping = PlayerState.getInstance().isPlaying() && MusicStateManager.getInstance().isCurrent(audio.id);
            if (stopping) {
                setPlayingStopped(holder);
                stopPlayer();
            } else {
                // The previously current row, if any, is reset first (setNotPlaying ignores null),
                // and then the tapped row becomes current and starts playing its displayed title.
                setNotPlaying(playingHolder);
                playingHolder = holder;
                setPlayingStarted(holder);
                search(holder.nameText.getText().toString());
            }
            // Stopping clears the current id; otherwise this bean becomes current, so later binds
            // and taps see it through isCurrent.
            if (stopping) {
                MusicStateManager.getInstance().clear();
            } else {
                MusicStateManager.getInstance().setCurrent(audio);
            }
        });

        holder.nameText.setText(audio.title);
        holder.durationText.setText(audio.durationformat);
    }

    @Override
    public int getItemCount() {
        return null == audioList ? 0 : audioList.size();
    }

    /**
     * Current but paused: the text stays highlighted, and the icon is hidden with its animation
     * stopped. Like the other two styling methods, it requires the icon's background to be an
     * AnimationDrawable, or the cast throws.
     */
    private void setPlayingStopped(AudioViewHolder holder) {
        if (holder == null) return;
        holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.default_blue));
        holder.volumeIcon.setVisibility(View.INVISIBLE);
        ((AnimationDrawable) holder.volumeIcon.getBackground()).stop();
        holder.durationText.setTextColor(ContextCompat.getColor(context, R.color.default_blue));
    }

    final void setPlayingStarted(AudioViewHolder holder) {
        if (holder == null) return;
        holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.default_blue));
        holder.volumeIcon.setVisibility(View.VISIBLE);
        ((AnimationDrawable) holder.volumeIcon.getBackground()).start();
        holder.durationText.setTextColor(ContextCompat.getColor(context, R.color.default_blue));
    }

    final void setNotPlaying(AudioViewHolder holder) {
        if (holder == null) return;
        holder.nameText.setTextColor(Color.parseColor("#D2D2D2"));
        holder.volumeIcon.setVisibility(View.INVISIBLE);
        ((AnimationDrawable) holder.volumeIcon.getBackground()).stop();
        holder.durationText.setTextColor(Color.parseColor("#666666"));
    }

    final void stopPlayer() {
        PlayerState.getInstance().stop();
    }

    /**
     * Resets the shared player, installs a completion handler that clears the current row and id,
     * and then plays the given keyword.
     */
    private void search(String keyword) {
        PlayerState.getInstance().reset()
                .setOnCompletionListener(mp -> {
                    this.playingHolder = null;
                    MusicStateManager.getInstance().clear();
                })
                .play(keyword);
    }

    /**
     * Unhighlights the remembered row and forgets it. Nothing happens when no row is remembered,
     * and MusicStateManager is left unchanged.
     */
    public void clearPlayingHolder() {
        if (playingHolder == null) {
            return;
        }
        setNotPlaying(playingHolder);
        playingHolder = null;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Shows the remembered row as paused and stops the player. The holder and the current id are
     * kept, so that row stays marked as current.
     */
    public void restorePlayback() {
        setPlayingStopped(playingHolder);
        stopPlayer();
    }

    /**
     * Looks up the name, volume icon and duration views once per inflated row.
     */
    static class AudioViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView volumeIcon;
        public TextView durationText;

        public AudioViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_audio_local_item_name);
            volumeIcon = (ImageView) itemView.findViewById(R.id.iv_audio_local_item_vol);
            durationText = (TextView) itemView.findViewById(R.id.tv_audio_local_item_dur);
        }
    }
}
