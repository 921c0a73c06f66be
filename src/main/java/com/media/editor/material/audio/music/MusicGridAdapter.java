/*
 * Shows audio items as a grid of square cells, four per row, sized from the screen width that the
 * constructor reads once. Each bind fills in the title, duration, thumbnail and a download marker.
 * The item whose id matches MusicManager's current bean also gets a selection frame and a volume
 * animation, which runs only while PlayerHelper reports playing. Clicks go through a
 * MusicItemClickListener made at each bind, which looks up the adapter's onItemClickListener at
 * click time. The stopAnimations flag and the resume listener are checked again on every bind.
 */
package com.media.editor.material.audio.music;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.PlayerHelper;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.view.ProgressWheel;

import common.logger.Logger2;

import java.util.List;

public class MusicGridAdapter extends RecyclerView.Adapter {
    private static final String TAG="MusicGridAdapter";
    /**
     * Held by reference; a null list gives zero items.
     */
    private List<BaseAudioBean.AudioBean> audioList;
    private Context mContext;
    OnItemClickListener onItemClickListener;
    /**
     * Display width in pixels; it stays 0 when no WindowManager comes back, and then bindItem
     * keeps the layout's own sizes.
     */
    private int screenWidth;
    private OnAudioResumeListener resumeListener;
    public MusicViewHolder createMusicViewHolder(ViewGroup group, int p) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_music, group, false);
        return new MusicViewHolder(view);
    }

    public void bindItem(MusicViewHolder holder, int p) {

        // A position at or past the list size returns before touching the holder, so a recycled
        // holder keeps what an earlier bind gave it.
        if (p >= audioList.size()) {
            return;
        }
        if(screenWidth!=0){
            // Cells share the width left after 64 px of outer margin and three 24 px gaps. With
            // screenWidth 1080, (1080 - 64 - 72) / 4 = 236, so the root is 236 by 236 and the
            // select frame is 236 by 236 * 97 / 81 = 282 after integer division.
            int item_margin = 16 + 24 + 24;
            int item_spacing = 24;  //item间距 共3个间隔
            int item_width = (screenWidth - item_margin - item_spacing * 3) / 4;
            RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) holder.rootLayout.getLayoutParams();
            rootLayoutParams.width = item_width;
            rootLayoutParams.height = item_width;
            holder.rootLayout.setLayoutParams(rootLayoutParams);
            RelativeLayout.LayoutParams titleViewLayoutParams = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
            titleViewLayoutParams.width = item_width;
            holder.titleView.setLayoutParams(titleViewLayoutParams);
            RelativeLayout.LayoutParams selectViewLayoutParams = (RelativeLayout.LayoutParams) holder.selectView.getLayoutParams();
            selectViewLayoutParams.width = item_width;
            selectViewLayoutParams.height = item_width * 97 / 81;
            holder.selectView.setLayoutParams(selectViewLayoutParams);
        }

        BaseAudioBean.AudioBean audioBean = audioList.get(p);
        // A null entry stops here after sizing, leaving text, images and click listener as an
        // earlier bind set them.
        if (null == audioBean){
            return;
        }
        Logger2.f(TAG, "id "+audioBean.id);
        holder.titleView.setText(audioBean.title);
        holder.durationView.setText(TimeFormatUtil.formatSecondsString(audioBean.duration));

        if (TextUtils.isEmpty(audioBean.thumb)) {
            holder.bgImage.setImageResource(R.drawable.music_item_default);
        } else {
            ImageLoader.loadUrlSimple(mContext, audioBean.thumb, holder.bgImage, R.drawable.music_item_default);
        }
        // The action icon shows when MusicManager finds no file named after the title in the music
        // folder.
        if (MusicManager.getInstance().isDownloaded(mContext,audioBean)) {
            holder.actionIcon.setVisibility(View.GONE);
        } else {
            holder.actionIcon.setVisibility(View.VISIBLE);
        }
        if (MusicManager.getInstance().isCurrent(audioBean.id)) {
            holder.selectView.setVisibility(View.VISIBLE);
            // The volume icon's background must be an AnimationDrawable, or this cast throws.
            AnimationDrawable anim = (AnimationDrawable) holder.volumeIcon.getBackground();
            if (PlayerHelper.getInstance().isPlaying()) {
                holder.volumeIcon.setVisibility(View.VISIBLE);
                anim.start();
            } else {
                holder.volumeIcon.setVisibility(View.GONE);
                anim.stop();
            }
            // stopAnimations freezes the animation even while playing; the icon stays visible but
            // still.
            if (stopAnimations) {
                anim.stop();
            }
            // Fires on every bind of the current item, so it runs again on each rebind or scroll
            // back into view.
            if (resumeListener!=null) {
                resumeListener.onItemSelected(holder);
            }
        } else {
            holder.selectView.setVisibility(View.GONE);
            holder.volumeIcon.setVisibility(View.GONE);
            AnimationDrawable anim = (AnimationDrawable) holder.volumeIcon.getBackground();
            if (stopAnimations) {
                anim.stop();
            }
            // A recycled holder may still be running the animation of an item that was current
            // before, so it is stopped here.
            if (anim.isRunning()) {
                anim.stop();
            }
        }

        // A new listener at each bind ties the click to this holder and this bean.
        holder.itemView.setOnClickListener(new MusicItemClickListener(this,holder,audioBean));
    }

    public MusicGridAdapter(Context context, List<BaseAudioBean.AudioBean> audioList) {
        this.mContext = context;
        this.audioList = audioList;
        // If the service lookup or metrics read throws, the width comes from the application
        // context's metrics instead; a null WindowManager without an exception leaves the width at
        // 0.
        try {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            if (null != wm) {
                Display display = wm.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DisplayMetrics displayMetrics = MediaApplication.getContext().getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
        }
    }

    private boolean stopAnimations;

    /**
     * When true, each later bind stops the volume animation; cells bound before the call are
     * unaffected. Returns this for chaining.
     */
    public MusicGridAdapter setStopAnimations(boolean stopAnimations) {
        this.stopAnimations = stopAnimations;
        return this;
    }


    @Override
    public int getItemCount() {
        return audioList == null ? 0 : audioList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the slot, not the audio item.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((MusicViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return  createMusicViewHolder(parent,viewType);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public void setOnSelectAudioResumeListener(OnAudioResumeListener listener){//set listener
        this.resumeListener = listener;
    }
    public static class MusicViewHolder extends RecyclerView.ViewHolder {
        ImageView bgImage;
        ImageView volumeIcon;
        View selectView;
        TextView titleView;
        ImageView actionIcon;
        ProgressWheel progressWheel;
        RelativeLayout rootLayout;
        ImageView progressBg;
        TextView durationView;
        public MusicViewHolder(View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.item_music_bg);
            volumeIcon = itemView.findViewById(R.id.item_music_volume);
            selectView = itemView.findViewById(R.id.item_music_select);
            titleView = itemView.findViewById(R.id.item_music_title);
            actionIcon = itemView.findViewById(R.id.item_music_action);
            progressWheel = itemView.findViewById(R.id.item_music_pw);
            progressBg = itemView.findViewById(R.id.iv_item_music_pw_bg);
            rootLayout = itemView.findViewById(R.id.item_music_rl);
            durationView = itemView.findViewById(R.id.tv_item_music_duration);
        }
    }

    /**
     * Receives the holder and bean that MusicItemClickListener captured at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(MusicViewHolder holder, BaseAudioBean.AudioBean data);
    }
    public interface OnAudioResumeListener{//绑定当前选中的条目时调用
        void onItemSelected(final MusicViewHolder holder);
    }
}
