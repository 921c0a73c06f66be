/*
 * A RecyclerView adapter that lists music rows, with optional header and footer rows chosen by
 * missing URLs or paths. Tapping a row's content toggles its preview, expands that row and
 * collapses the row previously playing. The adapter tracks that row in playingBean and matches
 * rows by title. Each bean keeps a back-reference to its bound holder so other rows' clicks can
 * animate it. Sliding a row's waveform picks a start offset that is stored on the bean in pixels.
 * The offset is converted to time, and when scrolling stops the preview restarts from it through
 * the listener.
 */
package com.media.editor.material.audio.music_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.audio.music.MusicManager;
import com.media.editor.material.audio.music_new.animation.MusicItemViewUtil;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.FileUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TextAutoSizer;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.view.ChildSlideHorizontalScrollView;
import com.media.editor.view.OnSlideScrollListener;
import com.media.editor.view.frameslide.MusicAudioView;
import com.media.editor.vip.VipManager;
import com.media.editor.widget.SlowScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：音乐列表适配器
 */
public class MusicSelector extends RecyclerView.Adapter {

    private Context context;
    //数据源
    private List<MusicSingleBean> musicList = new ArrayList<>();
    /**
     * Set by the latest addMusicList call and shared by all rows; it switches thumbnails, the
     * header/footer rules in getItemViewType and the file check in isLocalReady.
     */
    private boolean localMode;
    /**
     * Typed as the nested MusicSelector.MusicSelectListener, which shadows the package-level
     * interface of the same name inside this class.
     */
    MusicSelectListener listener;

    public MusicSelector(Context context) {
        this.context = context;
    }

    /**
     * Shared by all holders and refreshed on every bind, so the toggler sees each row's position
     * and its VIP check flag.
     */
    private MusicItemViewUtil.ItemToggler<MusicViewHolder> holders = new MusicItemViewUtil.ItemToggler<>();
    /**
     * The row last tapped; it stays set after pausing and is compared with other rows by title,
     * not by id.
     */
    public MusicSingleBean playingBean;

    //创建ViewHolder
    public MusicViewHolder createHolder(ViewGroup parent, int viewType) {
        // Only item rows get their views looked up; header and footer holders are built with
        // normal=false, so their view fields stay null.
        if (viewType == viewTypeItem) {
            ViewGroup item = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_music, parent, false);
            MusicViewHolder viewHolder = new MusicViewHolder(item, true);
            return viewHolder;
        } else if (viewType == view_header) {
            ViewGroup header = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_music_header, parent, false);
            MusicViewHolder viewHolder = new MusicViewHolder(header, false);
            return viewHolder;
        } else {
            // Any type other than item or header, including view_footer (1), gets the footer
            // layout.
            ViewGroup footer = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_music_footer, parent, false);
            MusicViewHolder viewHolder = new MusicViewHolder(footer, false);
            return viewHolder;
        }
    }

    public MusicSelector setListener(MusicSelectListener listener) {
        this.listener = listener;
        return this;
    }

    //绑定ViewHolder内容
    public void bindHolder(MusicViewHolder holder, int position) {
        MusicSingleBean bean = null;
        // Out-of-range positions leave bean null, and bind then returns at once.
        if (musicList != null && musicList.size() > position && position >= 0) {
            bean = musicList.get(position);
        }
        // Header and footer rows get no binding at all.
        if (this.getItemViewType(position) == viewTypeItem) {
            holder.bind(position, bean);
        }

    }

    public List<MusicSingleBean> getMusicList() {
        return musicList;
    }

    /**
     * The field is replaced by a new list, so a list obtained earlier from getMusicList is no
     * longer the one the adapter shows; no change notification is sent here.
     */
    public void clearList() {
        if (musicList != null) {
            musicList.clear();
        }
        musicList = new ArrayList<>();
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    /**
     * Appends rather than replaces; a null list returns early and leaves localMode unchanged.
     */
    public MusicSelector addMusicList(List<MusicSingleBean> beans, boolean local) {
        if (beans == null) {
            return this;
        }
        if (musicList == null) {
            musicList = new ArrayList<>();
        }
        musicList.addAll(beans);
        this.localMode = local;
        notifyDataSetChanged();
        return this;
    }

    //监听器
    public interface MusicSelectListener {
        /** A use button: the file is fetched if needed, then onUse gets the bean. */
        void onDownload(MusicSingleBean bean);

        /**
         * Every call in this adapter passes isPlay as true, whether the bean was just set to
         * playing or to pause; the receiver must read bean.state.
         */
        void onPreview(MusicSingleBean bean, boolean isPlay);

        /** The bean's file is ready: apply it. */
        void onUse(MusicSingleBean bean);

        /**
         * Fired only by a long press on a row's content area.
         */
        void onItemChanged(MusicSingleBean musicSingleBean);
    }

    // 所有条目共用的加载动画
    private TranslateAnimation slideAnimation;
    /**
     * Time of the last scroll report, used to allow at most one report per second.
     */
    private long lastReportTime = 0;
    /**
     * Set when a tap picks a song other than the playing one, and cleared once a scroll report for
     * it is sent.
     */
    private boolean pendingReport = false;
    /**
     * Shared by all rows so the edge-of-range toasts appear at most once every 2000 ms.
     */
    private long lastToastTime = 0;

    //ViewHolder
    public class MusicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, MusicItemViewUtil.ItemViewProvider, OnSlideScrollListener, MusicAudioView.WaveStateListener, SlowScrollView.ScrollStateListener {
        public ImageView thumbImage;
        private ImageView thumbCover;
        private ConstraintLayout contentLayout;
        private RelativeLayout startLayout;
        public ImageView playStateIcon;
        public TextView useButton;
        public TextView useAllButton;
        private TextView nameText;
        private TextView authorDurationText;
        private TextView startTimeText;
        private RelativeLayout coverLayout;
        public ImageView textOverCover;
        private RelativeLayout loadingLayout;
        private ImageView loadingAnim;
        private ChildSlideHorizontalScrollView slideScrollView;
        public MusicAudioView audioView;
        public MusicSingleBean bean;
        private FrameLayout thumbLayout;
        public ConstraintLayout nameArea;
        private ImageView vip_tag;

        /**
         * The cover and loading areas take half the screen width so the waveform starts
         * mid-screen. The waveform is 540 dp plus one screen wide, which gives exactly 540 dp of
         * scroll range. That range maps to the track's whole duration in onSlideScrollChanged.
         */
        public MusicViewHolder(ViewGroup itemView, boolean normal) {
            super(itemView);
            if (normal) {
                contentLayout = itemView.findViewById(R.id.music_content);
                startLayout = itemView.findViewById(R.id.start_layout);
                coverLayout = itemView.findViewById(R.id.cover_rl);
                loadingLayout = itemView.findViewById(R.id.music_loading_layout);
                thumbImage = itemView.findViewById(R.id.music_thumb);
                thumbCover = itemView.findViewById(R.id.thumb_cover);
                playStateIcon = itemView.findViewById(R.id.play_state);
                useButton = itemView.findViewById(R.id.music_use);
                useAllButton = itemView.findViewById(R.id.music_use_all);
                TextAutoSizer.fitText(useButton, ResourceUtil.getStringResource(R.string.use) , 44);
                nameText = itemView.findViewById(R.id.music_name);
                authorDurationText = itemView.findViewById(R.id.music_author_duration);
                startTimeText = itemView.findViewById(R.id.start_time);
                textOverCover = itemView.findViewById(R.id.text_over_cover);
                loadingAnim = itemView.findViewById(R.id.loading_anim);
                slideScrollView = itemView.findViewById(R.id.slide_scroll_view);
                audioView = itemView.findViewById(R.id.music_audio_view);
                thumbLayout = itemView.findViewById(R.id.thumb_layout);
                nameArea = itemView.findViewById(R.id.music_name_area);
                vip_tag = itemView.findViewById(R.id.vip_tag);
                //更改封面的长度为半屏，波形图在中间
                RelativeLayout.LayoutParams coverLp = (RelativeLayout.LayoutParams) coverLayout.getLayoutParams();
                coverLp.width = ScreenUtil.getScreenWidth(context) / 2;
                coverLayout.setLayoutParams(coverLp);
                RelativeLayout.LayoutParams loadingLp = (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();
                loadingLp.width = ScreenUtil.getScreenWidth(context) / 2;
                loadingLayout.setLayoutParams(loadingLp);
                LinearLayout.LayoutParams audioViewLp = (LinearLayout.LayoutParams) audioView.getLayoutParams();
                // Example: a 1080 px screen at density 3 makes 540 dp 1620 px, so the wave view is
                // 2700 px and can scroll 0 to 1620 px.
                audioViewLp.width = DensityUtil.dip2px(context, 540) + ScreenUtil.getScreenWidth(context);
                audioView.setLayoutParams(audioViewLp);
            }
        }

        public void bind(int position, MusicSingleBean bean) {
            if (bean == null)
                return;
            // Run before this.bean changes, with the VIP flag computed from the new bean.
            holders.refreshItem(this, position, needsVipCheck(bean));
            // Back-reference used by clicks on other rows to collapse or animate this one; a
            // recycled holder overwrites it for whichever bean it binds next.
            bean.mainViewHolder = this;
            this.bean = bean;
            this.bean.position = position;
            // Local files always show the default icon and only the duration; online rows show the
            // loaded thumbnail, or the same icon when the thumb is empty. They show "author ·
            // duration" only when both are non-null.
            if (localMode) {
                thumbImage.setImageResource(R.drawable.videoedit_function_main_music_native);
                thumbCover.setVisibility(View.GONE);
                if (this.bean.getDurationformat() != null) {
                    authorDurationText.setText(this.bean.getDurationformat());
                }
            } else {
                if (this.bean.getThumb() != null && !this.bean.getThumb().isEmpty()) {
                    Glide.with(context).load(this.bean.getThumb()).apply(new RequestOptions().transform(new CenterCrop())).
                            into(thumbImage);
                } else {
                    thumbImage.setImageResource(R.drawable.videoedit_function_main_music_native);
                }
                thumbCover.setVisibility(View.GONE);
                if (this.bean.getAuthor() != null && this.bean.getDurationformat() != null) {
                    authorDurationText.setText(this.bean.getAuthor() + " · " + this.bean.getDurationformat());
                }
            }

            if (this.bean.getTitle() != null) {
                nameText.setText(this.bean.getTitle());
            }
            contentLayout.setOnClickListener(this);
            contentLayout.setOnLongClickListener(this);
            audioView.setListener(this);
            useButton.setOnClickListener(this);
            useAllButton.setOnClickListener(this);
            // startTime is a scroll offset in pixels, so this restores the row's chosen start
            // without animation.
            slideScrollView.scrollTo(this.bean.startTime, 0);
            slideScrollView.setOnSlideScrollListener(this);
            slideScrollView.setScrollViewStateChange(this);
            VipManager.getInstance().updateViewVisibility(vip_tag, this.bean.getVip());
            // The start area is both hidden and made transparent so a later show animation starts
            // from alpha 0.
            if (!this.bean.isOpen) {
                startLayout.setVisibility(View.GONE);
                startLayout.setAlpha(0f);
            } else {
                startLayout.setVisibility(View.VISIBLE);
                startLayout.setAlpha(1f);
            }
            // A row counts as the playing one when its title equals playingBean's title; only that
            // row is expanded, and it shows loading while playing.
            if (playingBean != null) {
                if (playingBean.getTitle().equals(this.bean.getTitle())) {
                    MusicItemViewUtil.showItem(this, this.getItemView(), false, needsVipCheck(this.bean));
                    if (playingBean.state == PlayState.playing) {
                        MusicItemViewUtil.startLoading(this);
                    } else {
                        MusicItemViewUtil.stopLoading(this);
                    }
                } else {
                    MusicItemViewUtil.hideItem(this, this.getItemView(), false);
                    MusicItemViewUtil.stopLoading(this);
                }
            } else {
                MusicItemViewUtil.hideItem(this, this.getItemView(), false);
                MusicItemViewUtil.stopLoading(this);
            }

        }

        @Override
        public View getItemView() {
            // The expandable start area is the view that MusicItemViewUtil shows and hides.
            return this.startLayout;
        }

        @Override
        public void onWaveLoadStart() {
            loadingLayout.setVisibility(View.VISIBLE);
            // One animation instance is built lazily and shared by every row. It slides from 0 to
            // half the screen width in 1000 ms and restarts forever until the view clears it.
            if (slideAnimation == null) {
                slideAnimation = new TranslateAnimation(0, ScreenUtil.getScreenWidth(context) / 2, 0, 0);
                slideAnimation.setRepeatCount(Animation.INFINITE);
                slideAnimation.setDuration(1000);
                slideAnimation.setRepeatMode(Animation.RESTART);
            }
            loadingAnim.startAnimation(slideAnimation);
        }

        @Override
        public void onWaveLoadEnd() {
            loadingLayout.setVisibility(View.INVISIBLE);
            loadingAnim.clearAnimation();
        }

        @Override
        public void onClick(View v) {
            // Uses the bean with its current startTime; the listener fetches the file if needed.
            if (v.getId() == R.id.music_use) {//使用当前裁剪音乐
                if (listener != null) {
                    listener.onDownload(bean);
                }
            } else if (v.getId() == R.id.music_use_all) {//使用全部
                if (listener != null) {
                    // Resets the start offset to 0 before the request so the whole track is used;
                    // without a listener the offset is left as is.
                    bean.startTime = 0;
                    listener.onDownload(bean);
                }
            } else if (v.getId() == R.id.music_content) {
                if (bean == null) {
                    return;
                }
                // A row can preview only if its file is already local or the network is up;
                // isLocalReady may also set the bean's file path as a side effect.
                boolean filterThis = isLocalReady(bean) || NetworkUtil.isConnected(context);
                if (!filterThis) {
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.net_error_desc));
                    return;
                }
                // Flips the state; any state other than pause becomes pause.
                if (bean.state == PlayState.pause) {
                    bean.state = PlayState.playing;
                } else {
                    bean.state = PlayState.pause;
                }
                if (listener != null) {
                    // Case 1, nothing played yet: expand this row and load its waveform, and mark
                    // the choice for a scroll report.
                    if (playingBean == null) {
                        pendingReport = true;
                        if (bean.mainViewHolder != null) {
                            MusicItemViewUtil.showItem(bean.mainViewHolder, bean.mainViewHolder.getItemView(), true, needsVipCheck(bean));
                        }
                        audioView.setData(bean);
                    } else {
                        // Case 2, another title: collapse the old row, expand this one and load
                        // the new waveform. Case 3, same title: only the loading indicator
                        // changes, and the waveform reloads only on resume.
                        pendingReport = !this.bean.getTitle().equals(playingBean.getTitle());
                        if (pendingReport) {
                            if (playingBean.mainViewHolder != null) {
                                MusicItemViewUtil.hideItem(playingBean.mainViewHolder, playingBean.mainViewHolder.getItemView(), true);
                                MusicItemViewUtil.showItem(bean.mainViewHolder, bean.mainViewHolder.getItemView(), true, needsVipCheck(bean));
                            }
                            audioView.setData(bean);
                        } else {
                            if (bean.state == PlayState.pause) {
                                MusicItemViewUtil.stopLoading(playingBean.mainViewHolder);
                            } else if (bean.state == PlayState.playing) {
                                MusicItemViewUtil.startLoading(playingBean.mainViewHolder);
                                audioView.setData(playingBean);
                            }
                        }
                    }
                    // Called once the rows have been updated, so the listener sees the bean's new
                    // state.
                    listener.onPreview(bean, true);
                }
                // On a repeat tap of the playing row, playingBean is the same bean, so the next
                // assignment sets isOpen back to false.
                bean.isOpen = true;
                if (playingBean != null) {
                    playingBean.isOpen = false;
                    if (!playingBean.getTitle().equals(this.bean.getTitle())) {
                        playingBean.state = PlayState.pause;
                    }
                    // Rows outside the visible range are rebound so they show collapsed when
                    // scrolled back into view; visible rows were already animated above.
                    if (playingBean.position < visibleFirst || playingBean.position > visibleLast) {
                        notifyItemChanged(playingBean.position);
                    }
                }
                // Set only after the old row has been handled, since every step above compares
                // against the previous playingBean.
                playingBean = this.bean;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Always returns true so a long press is consumed and no click follows.
            if (v == contentLayout && listener != null) {
                listener.onItemChanged(bean);
            }
            return true;
        }

        @Override
        public void onPointerDown(MotionEvent event) {

        }

        @Override
        public void onPointerMove(MotionEvent event) {

        }

        @Override
        public void onPointerUp(MotionEvent event) {
            int action = event.getAction();
        }

        @Override
        public void onScrollChanged(SlowScrollView.ScrollType scrollState) {
            // Only the end of a scroll acts: the playing bean resumes from its new offset, even if
            // it was paused, and the preview restarts.
            if (scrollState == SlowScrollView.ScrollType.IDLE) {
                if (listener != null) {
                    if (playingBean == null) {
                        return;
                    }
                    if (playingBean.state == PlayState.pause) {
                        playingBean.state = PlayState.playing;
                    }
                    MusicItemViewUtil.startLoading(playingBean.mainViewHolder);
                    listener.onPreview(playingBean, true);
                    // Reports once per newly chosen song, at most once per second; "from" is split
                    // when a maximum duration is set, otherwise edit.
                    if (pendingReport && System.currentTimeMillis() - lastReportTime > 1000) {
                        if (!MediaApplication.isStatDisabled()) {
                            HashMap<String, String> params = new HashMap<String, String>();
                            if (maxDuration > 0) {
                                params.put("from", "split");
                            } else {
                                params.put("from", "edit");
                            }
                            EventTracker.onEvent(context, "qhme_video_music_slide_scroll", params);
                        }
                        lastReportTime = System.currentTimeMillis();
                        pendingReport = false;
                    }
                }
            }
        }

        @Override
        public void onSlideScrollChanged(int l, int t, int oldl) {
            try {
                // getDuration is parsed as whole seconds and turned into milliseconds; a null
                // playingBean or a non-numeric duration ends in the catch below.
                long totalDuration = Integer.parseInt(playingBean.getDuration()) * 1000;
                double percentage = l / (double) (DensityUtil.dip2px(context, 540));
                // Example: a 60000 ms track with maxDuration unset needs 3000 ms, so
                // keepPercentage is 0.95. With 540 dp = 1620 px, any offset from 1539 px on snaps
                // back.
                double keepPercentage = 1.0 - getDurationOrDefault() / (double) totalDuration;
                // Past the limit the view scrolls back to the last accepted start, which stays
                // unchanged.
                if (percentage >= keepPercentage) {
                    slideScrollView.smoothScrollTo(playingBean.startTime, 0);
                    // If the required length exceeds the track, keepPercentage is negative, so
                    // every move snaps back and shows the too-short message.
                    if (maxDuration > 0 && maxDuration > totalDuration) {
                        if (lastToastTime == 0 || System.currentTimeMillis() - lastToastTime >= 2000) {
                            lastToastTime = System.currentTimeMillis();
                            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.music_too_short_cannot_drag));
                        }
                    } else {
                        if (lastToastTime == 0 || System.currentTimeMillis() - lastToastTime >= 2000) {
                            lastToastTime = System.currentTimeMillis();
                            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.slide_to_the_end));
                        }
                    }
                    return;
                }
                // Only accepted offsets are stored, in pixels, on the playing bean, not
                // necessarily on this row's bean.
                playingBean.startTime = l;
                if (l <= 0) {
                    startTimeText.setText("00:00");
                } else {
                    // Example: l = 810 of 1620 px on a 60000 ms track gives 30000 ms, which is not
                    // over 60000, so the one-decimal format is used.
                    long start = (long) (l / (double) DensityUtil.dip2px(context, 540) * totalDuration);
                    if (start > 60 * 1000) {
                        startTimeText.setText(TimeFormatUtil.formatSeconds((int) start));
                    } else {
                        startTimeText.setText(TimeFormatUtil.formatSecondsOneDecimal(start));
                    }
                }
            } catch (Exception e) {
                // Parse errors and a null playingBean are only logged, and the scroll position is
                // left as is.
                e.printStackTrace();
            }
        }
    }

    /**
     * With no maximum set, a 3000 ms selection is required, which keeps the start at least that
     * far from the end.
     */
    private long getDurationOrDefault() {
        if (maxDuration <= 0) {
            return 3000;
        }
        return maxDuration;
    }
    /**
     * -1 means no maximum; any value at or below 0 falls back to the 3000 ms default.
     */
    private long maxDuration = -1;

    /**
     * In local mode every bean counts as ready. Otherwise a cached file named by the bean's id
     * with .mp3 in the music directory must exist, and its path is then written to the bean.
     */
    private boolean isLocalReady(MusicSingleBean music) {
        if (music == null) {
            return false;
        }
        if (localMode) {
            return true;
        } else {
            String tempDir = MusicManager.getInstance().getMusicDir(context);
            if (FileUtil.isFileExist(tempDir + music.getId() + ".mp3")) {
                music.setFilePath(tempDir + music.getId() + ".mp3");
                return true;
            }
        }
        return false;
    }

    /**
     * Visible rows as last set by the caller, defaulting to 0–3; used only to decide which
     * collapsed rows need notifyItemChanged.
     */
    private int visibleFirst = 0;
    private int visibleLast = 3;

    public void setVisibleRange(int first, int last) {
        visibleFirst = first;
        visibleLast = last;
    }

    @Override
    public int getItemCount() {
        // Header and footer rows are list entries too, so they are included in this count.
        return musicList == null ? 0 : musicList.size();
    }

    /**
     * Row types: 1 footer, 2 normal item, 3 header.
     */
    private int view_footer = 1;
    private int viewTypeItem = 2;
    private int view_header = 3;

    @Override
    public int getItemViewType(int position) {
        try {
            // Online lists: the last entry with an empty URL is a footer. Local lists: the last
            // entry with an empty path is a footer and the first such entry is a header. The
            // footer check wins when one entry is both.
            if (!localMode) {
                if (position == getItemCount() - 1) {
                    if (musicList != null && (musicList.get(position).getUrl() == null || musicList.get(position).getUrl().isEmpty())) {
                        return view_footer;
                    }
                }
            } else {
                if (position == getItemCount() - 1) {
                    if (musicList != null && (musicList.get(position).getFilePath() == null || musicList.get(position).getFilePath().isEmpty())) {
                        return view_footer;
                    }
                }
                if (position == 0) {
                    if (musicList != null && (musicList.get(position).getFilePath() == null || musicList.get(position).getFilePath().isEmpty())) {
                        return view_header;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null entry, falls back to the normal item type.
            e.printStackTrace();
        }
        return viewTypeItem;
    }

    /**
     * Defaults to on; when off, no row needs the VIP check.
     */
    private boolean filterEnabled = true;

    public void setFilterEnabled(boolean enabled) {
        filterEnabled = enabled;
    }

    /**
     * Only beans with mtype 1 are checked, and only while the filter is on. In VIP mode such a
     * bean is checked only if already downloaded; outside VIP mode it always is.
     */
    private boolean needsVipCheck(MusicSingleBean musicSingleBean) {
        if (this.vipMode) {
            if (!this.filterEnabled || musicSingleBean.getMtype() != 1) {
                return false;
            }
            if (MusicDownloader.isDownloaded(MediaApplication.getContext(), musicSingleBean)) {
                return true;
            }
            return false;
        } else {
            if (!this.filterEnabled || musicSingleBean.getMtype() != 1) {
                return false;
            }
            return true;
        }
    }

    /**
     * False until set, so the non-VIP rule in needsVipCheck applies by default.
     */
    private boolean vipMode;

    public void setVipMode(boolean vipMode) {
        this.vipMode = vipMode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns a MusicViewHolder for every view type.
        bindHolder((MusicViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
