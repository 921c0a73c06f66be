/*
 * Renders each received message as a row with a title, a thumbnail, a delete button and an action
 * button. The action button either plays the local copy or downloads it. A message's local file
 * path comes from its id inside VideoConfig's output directory, so whether that file exists
 * decides the action on each bind. Downloads run through FileDownloader with PCMsgDownloadListener
 * as listener. Click listener classes call back into startDownload and playVideo. mList is the
 * list passed in by the fragment, and both the fragment and DeleteResponseCallback change it.
 */
package com.media.editor.pc;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.media.editor.R;
import com.media.editor.Course.CourseLogger;
import com.media.editor.StatKeys;
import com.media.editor.player.PlayerActivity;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.constants.VideoConfig;
import com.media.editor.view.ProgressWheel;

import java.io.File;
import java.util.List;

public class PCMsgAdapter extends RecyclerView.Adapter {
    Fragment_PCMsg fragment;
    Context mContext;
    List<PCMsgData> mList;
    private String mFileDir;

    public PCMsgAdapter(Fragment_PCMsg fragment,Context mContext, List<PCMsgData> list) {
        this.fragment =fragment;
        this.mContext = mContext;
        this.mList = list;
        // Read once here, so every row's file path uses the directory as it was when the adapter
        // was built.
        mFileDir = VideoConfig.getVideoOutputDir();
    }


    /**
     * Replaces the action button with the progress wheel and starts a forced re-download of
     * originUrl into filePath. If the holder, URL or path is missing, it returns without doing
     * anything. needToast is also used as the Wi-Fi-required flag.
     */
    void startDownload(final PCMsgViewHolder pHolder, final String originUrl, final String filePath, final boolean needToast, final int aPosition) {
        if(pHolder == null || TextUtils.isEmpty(originUrl) || TextUtils.isEmpty(filePath)) {
            return;
        }
        pHolder.errorText.setVisibility(View.GONE);
        pHolder.actionButton.setVisibility(View.INVISIBLE);
        pHolder.progressWheel.setVisibility(View.VISIBLE);

        final BaseDownloadTask task = FileDownloader.getImpl().create(originUrl);
        task.setPath(filePath)
                .setWifiRequired(needToast)
                .setForceReDownload(true)
                .setListener(new PCMsgDownloadListener(this, needToast, pHolder ,  originUrl , filePath , aPosition)
                ).start();

        // 取消下载
        pHolder.progressWheel.setOnClickListener(new CancelDownloadClickListener(this, task, filePath, pHolder));
    }

    /**
     * Opens PlayerActivity for a local file. If the file no longer exists, it shows a toast and
     * rebinds all rows, so each action button switches back to download.
     */
    void playVideo(String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            ToastUtil.show(ResourceUtil.getString(R.string.video_not_exist_download_again));
            notifyDataSetChanged();
            return;
        }
        Intent intent = PlayerActivity.createIntent(mContext, filePath);
        mContext.startActivity(intent);
    }

    /**
     * bindItemView checks this flag to show a disabled placeholder row for an empty list; every
     * getItemCount call sets it back to false.
     */
    private boolean emptyMarkEnabled = false;

    @Override
    public int getItemCount() {
        emptyMarkEnabled = false;
        return mList != null ? mList.size() : 0;
    }

    /**
     * Binds one row. Each bind resets alpha, enabled state and visibility, because a recycled
     * holder may still show the in-progress or disabled look of an earlier row.
     */
    public void bindItemView(final PCMsgViewHolder holder, final int position) {

        CourseLogger.i("wjw02","PCMsgAdapter-onBindViewHolder-position->"+position);

        if (emptyMarkEnabled && (mList == null || mList.size() == 0)) {
            CourseLogger.i("wjw02","PCMsgAdapter-onBindViewHolder-emptyMark-do->");
            holder.rootView.setVisibility(View.VISIBLE);
            holder.rootView.setAlpha(StatKeys.composeFrameRate);
            holder.deleteButton.setEnabled(false);
            holder.actionButton.setEnabled(false);
            return;
        }
        // A position beyond the list end, which can happen after a deletion shrinks the list,
        // leaves the holder unchanged.
        if (mList == null || position >= mList.size() || mList.get(position) == null) {
            return;
        }

        final PCMsgData data = mList.get(position);
        if(data == null){
            return ;
        }
        holder.titleText.setText(data.title);
        holder.rootView.setAlpha(1);
        holder.deleteButton.setEnabled(true);
        holder.actionButton.setEnabled(true);
        holder.progressWheel.setVisibility(View.GONE);
        holder.errorText.setVisibility(View.GONE);
        holder.actionButton.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(data.thumb_url)) {
            holder.thumbImage.setImageResource(R.drawable.production_item_bg);
        } else {
            ImageLoader.loadImage(mContext, data.thumb_url, holder.thumbImage, R.drawable.production_item_bg);
        }

        // For example, id abc gives the output directory plus QV_abc.mp4. A download writes to
        // this same path, so a finished download shows the play icon on the next bind.
        final String fileName = data.id + ".mp4";
        final String filePath = mFileDir + File.separator + "QV_" + fileName;
        if(new File(filePath).exists()){
            holder.actionButton.setImageResource(R.drawable.play);
            holder.actionButton.setOnClickListener(new PlayFileClickListener(this, filePath));
        }else{
            holder.actionButton.setImageResource(R.drawable.production_download);
            holder.actionButton.setOnClickListener(new DownloadClickListener(this, holder,
                    data, filePath, position));
        }
        // The delete listener keeps this bind's position, and DeleteResponseCallback later removes
        // the row at that index.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, data ,  position ));
    }

    public PCMsgAdapter.PCMsgViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pc_msg, parent, false);
        return new PCMsgAdapter.PCMsgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((PCMsgViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Looks up the row's views once when the holder is created, so binds do not repeat
     * findViewById.
     */
    static class PCMsgViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView actionButton;
        public ImageView deleteButton;
        public TextView titleText;
        public ImageView thumbImage;
        public ProgressWheel progressWheel;
        public TextView errorText;

        public PCMsgViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            actionButton = (ImageView) itemView.findViewById(R.id.iv_item_pc_msg_action);
            progressWheel = (ProgressWheel) itemView.findViewById(R.id.pw_item_pc_msg);
            titleText = (TextView) itemView.findViewById(R.id.tv_item_pc_msg_title);
            thumbImage = (ImageView) itemView.findViewById(R.id.iv_item_pc_msg_bg);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_item_pc_msg_delete);
            errorText = (TextView) itemView.findViewById(R.id.tv_item_pc_msg_error);
        }
    }
}
