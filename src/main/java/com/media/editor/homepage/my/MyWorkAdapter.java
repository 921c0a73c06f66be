/*
 * Recycler adapter for the user's works list. Each row shows a title, a cover and an action image,
 * and the action depends on whether the video file already exists in the output folder. If it
 * exists, a play icon opens the local file in PlayerActivity. If not, a download icon starts a
 * download whose progress shows on the row's wheel. The download, play and cancel handling lives
 * in this package's listener classes, which read this adapter's package fields mContext, mActivity
 * and mFileDir.
 */
package com.media.editor.homepage.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.homepage.VideoListBean;
import com.media.editor.http.HttpClientHelper;
import com.media.editor.player.PlayerActivity;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.constants.VideoConfig;
import com.media.editor.view.ProgressWheel;
import com.umeng.socialize.UMShareListener;

import java.io.File;
import java.util.List;

/**
 * 我的作品适配类
 */
public class MyWorkAdapter extends RecyclerView.Adapter {
    private final String TAG = "MyProductionAdapter";
    private Fragment_WorkOrLike fragment;
    private List<VideoListBean> mList;
    /**
     * Used to load images and start PlayerActivity. It may be null, and then mFileDir and
     * mActivity stay null too.
     */
    Context mContext;
    /**
     * Output folder where videos are looked for and saved by download; it is set only when the
     * context is non-null.
     */
    String  mFileDir;
    /**
     * Set only when the context is an Activity; DownloadClickListener passes it to
     * downloadWithWifiTip.
     */
    Activity mActivity;
    private boolean loading = false;
    private CommonBottomDialog helper;
    private UMShareListener shareListener = new ShareResultListener(this);
    public MyWorkAdapter(Context context ,Fragment_WorkOrLike pf , List<VideoListBean> list){
        this.fragment = pf;
        this.mList = list;
        mContext = context;
        if (mContext != null) {
            mFileDir = VideoConfig.getVideoOutputDir();
            if (mContext instanceof Activity ) {
                mActivity = (Activity) mContext;
            }
        }
    }

    /**
     * Reports progress in percent, the saved file path on completion, or a failure, as
     * FileDownloadCallback sends them.
     */
    interface DownloadCallback {
        void onProgress(int current);

        void onComplete(String savePath);

        void onFailure();
    }

    /**
     * Saves url as videoname inside mFileDir through HttpClientHelper, routing progress to
     * callback through FileDownloadCallback.
     */
    private void downloadVideo(String url, String videoname , final DownloadCallback callback) {
        HttpClientHelper.downloadFile(url, mFileDir, videoname, new FileDownloadCallback(this, callback, videoname));
    }

    /**
     * Returns the gray icon for a known platform key, or 0 for any other key. Calling equals on
     * the literal also makes a null key return 0.
     */
    private int getPlatformGrayIcon(String platform){
        if("ugc".equals(platform)){
            return R.drawable.ugc_gray ;
        }
        if("toutiao".equals(platform)){
            return R.drawable.toutiao_gray ;
        }
        if("youku".equals(platform)){
            return R.drawable.youku_gray ;
        }
        if("iqiyi".equals(platform)){
            return R.drawable.iqiyi_gray ;
        }
        if("penguin".equals(platform)){
            return R.drawable.penguin_gray ;
        }
        if("baijiahao".equals(platform)){
            return R.drawable.baijia_gray ;
        }
        if("uc".equals(platform)){
            return R.drawable.uc_gray ;
        }
        return 0 ;
    }

    /**
     * Uses the same keys as getPlatformGrayIcon but returns the bordered icon, or 0.
     */
    private int getPlatformBorderIcon(String platform){
        if("ugc".equals(platform)){
            return R.drawable.ugc_border ;
        }
        if("toutiao".equals(platform)){
            return R.drawable.toutiao_border ;
        }
        if("youku".equals(platform)){
            return R.drawable.youku_border ;
        }
        if("iqiyi".equals(platform)){
            return R.drawable.iqiyi_border ;
        }
        if("penguin".equals(platform)){
            return R.drawable.penguin_border ;
        }
        if("baijiahao".equals(platform)){
            return R.drawable.baijia_border ;
        }
        if("uc".equals(platform)){
            return R.drawable.uc_border ;
        }
        return 0 ;
    }

    /**
     * Views of one work row; actionImage and progressWheel swap visibility while a download runs.
     */
    static class WorkViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout coverContainer ;
        public ImageView coverImage;
        public ImageView actionImage;
        public TextView titleTextView;
        public ProgressWheel progressWheel;
        public WorkViewHolder(View itemView) {
            super(itemView);
            actionImage = (ImageView) itemView.findViewById(R.id.item_production_action);
            progressWheel = (ProgressWheel) itemView.findViewById(R.id.item_production_pw);
            titleTextView = (TextView) itemView.findViewById(R.id.item_production_title);
            coverImage = (ImageView) itemView.findViewById(R.id.item_production_bg) ;
            coverContainer = (RelativeLayout)itemView.findViewById(R.id.cover_rl) ;
        }
    }

    public WorkViewHolder createWorkViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_work_media, parent, false);
        return new WorkViewHolder(view);
    }

    /**
     * A missing list, an out-of-range position or a null item skips binding and leaves the holder
     * as it was.
     */
    public void bindWorkItem(WorkViewHolder workViewHolder , final int pos) {
        if (mList == null || pos >= mList.size() || mList.get(pos) == null) {
            return;
        }
        final VideoListBean bean = mList.get(pos);
        workViewHolder.titleTextView.setText(bean.v_title);
        // An empty thumbnail URL shows the default cover directly instead of going through the
        // loader.
        if (TextUtils.isEmpty(bean.v_thumb_url)) {
            workViewHolder.coverImage.setImageResource(R.drawable.production_item_bg);
        } else {
            ImageLoader.loadBitmapUrl(mContext, bean.v_thumb_url, workViewHolder.coverImage, R.drawable.production_item_bg);
        }
        // The local file name comes from the item's uni value, so uni 42 gives mFileDir/QV_42.mp4.
        // Whether that file exists decides the action icon.
        final String videoPath  = mFileDir + File.separator + "QV_" + bean.uni + ".mp4";
        if (new File(videoPath).exists()) {
            workViewHolder.actionImage.setImageResource(R.drawable.play);
            // Both branches replace the click listener, so a recycled holder does not keep another
            // row's action.
            workViewHolder.actionImage.setOnClickListener(new PlayClickListener(this, videoPath, pos));
        } else {
            workViewHolder.actionImage.setImageResource(R.drawable.production_download);
            workViewHolder.actionImage.setOnClickListener(new DownloadClickListener(this, workViewHolder, bean, videoPath));
        }
    }

    /**
     * Checks the file again, since it may be gone after binding. If it is missing, a toast is
     * shown and every row is rebound so it shows the download icon again.
     */
    final void playVideo(String videoPath) {
        if (TextUtils.isEmpty(videoPath) || !(new File(videoPath).exists())) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.video_not_exist_download_again));
            notifyDataSetChanged();
        } else {
            Intent intent = PlayerActivity.createIntent(mContext, videoPath);
            mContext.startActivity(intent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWorkViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWorkItem((WorkViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }
}
