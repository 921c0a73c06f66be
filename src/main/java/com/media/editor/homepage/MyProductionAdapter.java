/*
 * RecyclerView adapter for published videos. Each row shows a title, a thumbnail, publish-status
 * icons for each platform, and an action button that plays the local copy if the file exists and
 * otherwise offers a download. bindHolder fills the row and calls bindPlatforms, which reads the
 * bean's channel list and publish JSON. Click listeners are created on every bind with this
 * adapter and the row's position, so they always match the current data. publish sends a publish
 * request through HttpClient, and the callback gets the caller's listener and the channel.
 */
package com.media.editor.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.http.HttpClient;
import com.media.editor.player.PlayerActivity;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.constants.VideoConfig;
import com.media.editor.view.ProgressWheel;
import com.umeng.socialize.UMShareListener;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProductionAdapter extends RecyclerView.Adapter {

    private final String logTag = "MyProductionAdapter";

    /**
     * The fragment is kept so that listeners built from this adapter can reach it.
     */
    Fragment_MyProduction fragment;
    Context context;
    Activity activity;
    List<VideoListBean> videos;
    /**
     * Resolved only when a context is given; if it stays null, the path built in bindHolder starts
     * with "null".
     */
    String videoDir;

    public MyProductionAdapter(Context context, Fragment_MyProduction fragment,
                               List<VideoListBean> videos) {
        this.fragment = fragment;
        this.videos = videos;
        this.context = context;

        if (this.context != null) {
            videoDir = VideoConfig.getVideoOutputDir();
            // activity is set only when the context really is an Activity, and stays null
            // otherwise.
            if (this.context instanceof Activity) {
                activity = (Activity) this.context;
            }
        }
    }

    static class ProductionHolder extends RecyclerView.ViewHolder {
        public ImageView actionButton;
        public ProgressWheel progressWheel;
        public TextView titleText;
        public ImageView thumbnail;
        public LinearLayout platformContainer;
        public ImageView shareButton ;
        public ImageView modifyButton ;

        public ProductionHolder(View view) {
            super(view);

            actionButton = (ImageView) view.findViewById(R.id.item_production_action);
            progressWheel = (ProgressWheel) view.findViewById(R.id.item_production_pw);
            titleText = (TextView) view.findViewById(R.id.item_production_title);
            thumbnail = (ImageView) view.findViewById(R.id.item_production_bg);
            platformContainer = (LinearLayout) view.findViewById(R.id.item_production_platform_container);
            shareButton = (ImageView) view.findViewById(R.id.item_production_share);
            modifyButton = (ImageView)view.findViewById(R.id.item_modify);
        }
    }

    /**
     * Callbacks for row actions that carry no argument, a position, or a path.
     */
    interface ProductionActionListener {
        void onAction();

        void onActionAt(int position);

        void onActionNamed(String path);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only factory used by onCreateViewHolder.
        bindHolder((MyProductionAdapter.ProductionHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ProductionHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_production, parent, false);
        return new ProductionHolder(view);
    }

    public void bindHolder(ProductionHolder holder, int position) {
        // The guard covers a null list, a stale position and a null entry; the recycled row then
        // keeps its previous content.
        if (videos == null || position >= videos.size()
                || videos.get(position) == null)
            return;

        holder.titleText.setText(videos.get(position).v_title);

        // A new layout listener holding this holder is registered on the thumbnail's tree observer
        // every time the row is bound.
        holder.thumbnail.getViewTreeObserver().addOnGlobalLayoutListener(
                new ThumbLayoutListener(this, holder));

        // An empty thumbnail URL shows the placeholder directly; otherwise the same drawable is
        // the loader's placeholder.
        if (TextUtils.isEmpty(videos.get(position).v_thumb_url)) {
            holder.thumbnail.setImageResource(R.drawable.production_item_bg);
        } else {
            ImageLoader.display(context, videos.get(position).v_thumb_url,
                    holder.thumbnail, R.drawable.production_item_bg);
        }

        bindPlatforms(holder, position);

        // For example, uni "abc123" gives videoDir + "/QV_abc123.mp4" (the separator depends on
        // the platform), and the file found there decides which button the row gets.
        String localVideoName = videos.get(position).uni + ".mp4";
        String localVideoPath = videoDir + File.separator + "QV_" + localVideoName;
        // If the file exists, the button plays that path; if not, it downloads, and the download
        // listener gets the holder so it can update this row.
        if (new File(localVideoPath).exists()) {
            holder.actionButton.setImageResource(R.drawable.play);
            holder.actionButton.setOnClickListener(new PlayClickListener(this, localVideoPath, position));
        } else {
            holder.actionButton.setImageResource(R.drawable.production_download);
            holder.actionButton.setOnClickListener(new DownloadClickListener(this, holder, position, localVideoPath));
        }
        // Share and modify listeners are rebuilt on each bind, so their position always matches
        // the row being shown.
        holder.shareButton.setOnClickListener(new ActionClickListener(this, position));
        holder.modifyButton.setOnClickListener(new ModifyClickListener(this, position));

    }

    /**
     * 绑定平台的发布状态
     */
    private void bindPlatforms(final ProductionHolder holder, final int position) {
        // The same guard as bindHolder, so this method is also safe to call on its own.
        if (holder == null || videos == null || position >= videos.size()) {
            return;
        }
        VideoListBean bean = videos.get(position);
        if (bean == null) {
            return;
        }

        // 清空原有的子View
        holder.platformContainer.removeAllViews();
        try {
            String publishData = bean.publish;
            // A malformed publish JSON (or a missing one, as a NullPointerException) throws here,
            // after the container is cleared, so the row shows no icons.
            JSONObject publishObj = new JSONObject(publishData);

            // 已分享的视频
            String compositeChannels = bean.ch;
            // ch is comma-separated. For example, "ugc,,youku" yields two icons, because the empty
            // segment is skipped.
            if (!TextUtils.isEmpty(compositeChannels)) {
                String[] channelItems = compositeChannels.split(",");
                for (String channel : channelItems) {
                    if (TextUtils.isEmpty(channel)) {
                        continue;
                    }

                    int bgRes = getPlatformBorder(channel);
                    // Channel names not in getPlatformBorder's table map to 0 and get no icon at
                    // all.
                    if (bgRes == 0) {
                        continue;
                    }

                    // 创建平台View，根据发布状态决定图标
                    View platformView = LayoutInflater.from(context).inflate(R.layout.item_platform_status, null);
                    // Each icon is a 27dp square converted to pixels for the current screen
                    // density.
                    int iconWidth = DensityUtil.dip2px(context, 27.0F);
                    int iconHeight = DensityUtil.dip2px(context, 27.0F);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(iconWidth, iconHeight);
                    platformView.setLayoutParams(lp);

                    ImageView statusView = (ImageView) platformView.findViewById(R.id.item_platform_icon);
                    ImageView processView = (ImageView) platformView.findViewById(R.id.item_platform_status);
                    // A known channel that is missing from the publish object is still added, with
                    // the icons the layout defines. Status "2" shows the coloured border icon with
                    // no overlay; "1" shows the grey icon with a processing overlay; any other
                    // value shows grey with a fail overlay.
                    if (publishObj.has(channel)) {
                        JSONObject chObj = publishObj.getJSONObject(channel);
                        if (chObj != null) {
                            // getString throws JSONException when v_status is absent; the catch
                            // below then stops the loop, and the icons already added stay in
                            // place.
                            String status = chObj.getString("v_status");
                            if ("2".equals(status)) {
                                processView.setVisibility(View.GONE);
                                statusView.setImageResource(getPlatformBorder(channel));
                            } else if ("1".equals(status)) {
                                processView.setVisibility(View.VISIBLE);
                                processView.setImageResource(R.drawable.platform_status_process);
                                statusView.setImageResource(getPlatformGray(channel));
                            } else {
                                processView.setVisibility(View.VISIBLE);
                                processView.setImageResource(R.drawable.platform_status_fail);
                                statusView.setImageResource(getPlatformGray(channel));
                            }
                        }
                    }
                    holder.platformContainer.addView(platformView);
                }
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    final void playVideo(String path) {
        // If the file is missing, a toast is shown and all rows are rebound, so any row whose file
        // has gone switches from play back to download.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastUtil.show(MediaApplication.getAppContext(), "视频文件不存在，请重新下载", 0);
            this.notifyDataSetChanged();
        } else {
            Intent intent = PlayerActivity.createIntent(context, path);
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    /**
     * One share-result listener per adapter, holding this adapter.
     */
    UMShareListener shareListener = new ShareResultListener(this);

    void publish(String uni, String ch, ProductionActionListener listener) {
        // The request carries the video's uni, the local output directory and the channel; the
        // callback also gets ch and the caller's listener to report the outcome.
        HttpClient.publish(uni, videoDir, ch, new PublishCallback(this, listener, ch));
    }

    /**
     * Maps seven channel names to their coloured border drawables ("baijiahao" uses the baijia
     * drawable). 0 means the channel is unknown, and bindPlatforms uses that to skip the channel.
     */
    private int getPlatformBorder(String channel) {
        if ("ugc".equals(channel)) {
            return R.drawable.ugc_border;
        } else if ("toutiao".equals(channel)) {
            return R.drawable.toutiao_border;
        } else if ("youku".equals(channel)) {
            return R.drawable.youku_border;
        } else if ("iqiyi".equals(channel)) {
            return R.drawable.iqiyi_border;
        } else if ("penguin".equals(channel)) {
            return R.drawable.penguin_border;
        } else if ("baijiahao".equals(channel)) {
            return R.drawable.baijia_border;
        } else if ("uc".equals(channel)) {
            return R.drawable.uc_border;
        } else {
            return 0;
        }
    }

    /**
     * The grey drawables for the same seven names. bindPlatforms calls this only after
     * getPlatformBorder returned non-zero, so it never gets 0 there.
     */
    private int getPlatformGray(String channel) {
        if ("ugc".equals(channel)) {
            return R.drawable.ugc_gray;
        } else if ("toutiao".equals(channel)) {
            return R.drawable.toutiao_gray;
        } else if ("youku".equals(channel)) {
            return R.drawable.youku_gray;
        } else if ("iqiyi".equals(channel)) {
            return R.drawable.iqiyi_gray;
        } else if ("penguin".equals(channel)) {
            return R.drawable.penguin_gray;
        } else if ("baijiahao".equals(channel)) {
            return R.drawable.baijia_gray;
        } else if ("uc".equals(channel)) {
            return R.drawable.uc_gray;
        } else {
            return 0;
        }
    }

}
