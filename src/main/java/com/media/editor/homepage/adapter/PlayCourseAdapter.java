/*
 * Shows a list of course beans in a RecyclerView, each card sized to a third of the screen width.
 * Every position except the last is bound as a card with a cover, a hot count or official tag, an
 * avatar and a nickname. The last position is bound as a footer, and its hint text is visible only
 * while showFooter is set. onCreateViewHolder inflates a layout for the view type and looks up
 * only that type's views, and onBindViewHolder hands the holder to bindItem. Card clicks reach
 * itemClickCallback through an ItemClickListener, and onAttachedToRecyclerView installs a span
 * lookup so the footer fills a whole grid row.
 */
package com.media.editor.homepage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.PlayCourseBean;
import com.media.editor.material.view.CustomRoundAngleImageView;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;
import com.media.editor.view.CircleImageView;

import java.util.List;

public class PlayCourseAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ITEM = 0;
    /**
     * Package-private so PlayCourseSpanSizeLookup can compare against it when it gives the footer
     * a full row.
     */
    static final int TYPE_FOOTER = 1;
    private List<PlayCourseBean.ListBean> dataList;
    private boolean showFooter = false;//是否显示footer文字提示
    private boolean showOfficialTag = false;//是否显示官方标志
    private float itemWidth;
    private float itemHeight;
    /**
     * Built once per adapter from the application context and used for every inflation in
     * createItemViewHolder.
     */
    private LayoutInflater mLayoutInflater = LayoutInflater.from(MediaApplication.getContext());
    /**
     * ItemClickListener reads this at click time, so a callback set after binding still receives
     * clicks; while it is null, clicks are ignored.
     */
    ItemClickCallback itemClickCallback;

    public PlayCourseAdapter(List<PlayCourseBean.ListBean> dataList) {
        this.dataList = dataList;
        // Width is a third of the screen minus a 4dp gap, and height keeps a 119:161 ratio; for
        // example, a 1080px screen with a 12px gap gives (1080 - 12) / 3 = 356 wide and about
        // 481.6 high.
        int gap = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 4.0f);
        itemWidth = (ScreenUtil.getScreenWidth(MediaApplication.getContext()) - gap) * 1.0f / 3;
        itemHeight = itemWidth * 161f / 119f;
    }

    private void setItemSize(ItemViewHolder holder) {
        // Casts the params, so picLayout must sit in a RelativeLayout; the float sizes are
        // truncated, so 481.6 becomes 481.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.picLayout.getLayoutParams();
        params.width = (int) itemWidth;
        params.height = (int) itemHeight;
        holder.picLayout.setLayoutParams(params);
    }

    /**
     * Counts below 10000 are shown as they are, counts up to 990000 in units of 10000 with one
     * decimal and a trailing W, and anything higher as 99W+.
     */
    private String formatPlayCount(int playCount) {
        String strPlayCount;
        if (playCount < 10000) {
            strPlayCount = playCount + "";
        } else if (playCount >= 10000 && playCount <= 990000) {
            // The decimal separator follows the default locale; 25000 gives 2.5W, 30000 gives 3.0
            // and loses its last two characters to become 3W, and 989999 rounds to 99.0 and
            // becomes 99W.
            strPlayCount = String.format("%.1f", playCount * 1.0f / 10000);
            char endChar = strPlayCount.charAt(strPlayCount.length() - 1);
            if (endChar == '0' && strPlayCount.length() > 2) {
                //去点0的尾巴,xx.0改成xx
                strPlayCount = strPlayCount.substring(0, strPlayCount.length() - 2);
            }
            strPlayCount = strPlayCount + "W";
        } else if (playCount > 990000) {
            strPlayCount = "99W+";
        } else {
            strPlayCount = playCount + "";
        }
        return strPlayCount;
    }

    /**
     * Skips a null holder, a negative position, or a position past the end of dataList, so an
     * out-of-range position is never read from the list.
     */
    public void bindItem(ItemViewHolder holder, int position) {
        if (null != holder && position >= 0) {
            if (null != dataList && dataList.size() != 0 && dataList.size() > position) {
                int type = getItemViewType(position);
                if (type == TYPE_ITEM) {
                    // Size is applied again on every bind because holders are reused.
                    setItemSize(holder);

                    PlayCourseBean.ListBean itemBean = dataList.get(position);

                    ImageLoader.loadUrlSimple(MediaApplication.getContext(), itemBean.getThumb(), holder.coverImage, 0);
                    // Both views get an explicit visibility on every bind, so a recycled holder
                    // that showed the official tag at position 0 does not keep it at other
                    // positions.
                    if (showOfficialTag && position == 0) {
                        //显示官方开课视频的官方标签
                        holder.hotLayout.setVisibility(View.GONE);
                        holder.officialTagImage.setVisibility(View.VISIBLE);
                    } else {
                        //显示热力值
                        holder.hotLayout.setVisibility(View.VISIBLE);
                        holder.officialTagImage.setVisibility(View.GONE);
                    }
                    com.dratalia.videoplayer.utils.i.d(holder.hotText);
                    // A negative hot value hides the hot row even where the branch above showed
                    // it; otherwise the row keeps that visibility, so at position 0 with the
                    // official tag the text is set but stays hidden.
                    int hotNum = itemBean.hot;
                    //需要显示热度
                    if (hotNum < 0) {
                        holder.hotLayout.setVisibility(View.GONE);
                    } else {
                        // If formatting throws, the bean's preformatted hot_format text is shown
                        // instead.
                        try {
                            holder.hotText.setText(formatPlayCount(hotNum));
                        } catch (Exception e) {
                            holder.hotText.setText(itemBean.hot_format);
                        }
                    }

                    ImageLoader.loadUrlSimple(MediaApplication.getContext(), itemBean.getAvatar(), holder.headImage, 0);
                    holder.nicknameText.setText(itemBean.getNickname());

                    // A new listener on each bind captures this position, so a click reports the
                    // position the holder was last bound to.
                    holder.itemLayout.setOnClickListener(new ItemClickListener(this, position));
                } else {
                    // Footer holders only have footerText filled in; INVISIBLE keeps the footer's
                    // space while the hint is off.
                    holder.footerText.setVisibility(showFooter ? View.VISIBLE : View.INVISIBLE);
                }
            }

        }
    }


    public void setItemClickCallback(ItemClickCallback callback) {
        this.itemClickCallback = callback;
    }

    public List<PlayCourseBean.ListBean> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        if (null != dataList) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so the last bean in dataList is never drawn as a
        // card; with a single bean, position 0 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void setShowOfficialTag(boolean showOfficialTag) {
        this.showOfficialTag = showOfficialTag;
    }

    public interface ItemClickCallback {
        void onItemClick(int position);
    }

    public void setShowFooter(boolean show) {
        showFooter = show;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the span lookup; any other layout manager is left
        // unchanged.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            //适配GridLayoutManager,对底部item做独占一行的处理
            gridLayoutManager.setSpanSizeLookup(new PlayCourseSpanSizeLookup(this, gridLayoutManager));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder always returns an ItemViewHolder.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int type) {
        // Any view type other than the footer falls back to this card layout.
        int layoutId = R.layout.item_play_course_product;
        View itemView;
        if (type == TYPE_ITEM) {
            layoutId = R.layout.item_play_course_product;
            //普通的item
            itemView = mLayoutInflater.inflate(layoutId, parent, false);
        } else if (type == TYPE_FOOTER) {
            //footer
            layoutId = R.layout.item_recycler_course_product_footer;
            itemView = mLayoutInflater.inflate(layoutId, parent, false);
        } else {
            //普通的item
            itemView = mLayoutInflater.inflate(layoutId, parent, false);
        }

        // Only the inflated type's views are looked up and the other type's fields stay null, so
        // bindItem must branch on the same view type.
        ItemViewHolder viewHolder = new ItemViewHolder(itemView);
        if (type == TYPE_ITEM) {
            viewHolder.itemLayout = itemView.findViewById(R.id.rlItem);
            viewHolder.picLayout = itemView.findViewById(R.id.rlPic);
            viewHolder.coverImage = itemView.findViewById(R.id.iv);
            viewHolder.lottieV = itemView.findViewById(R.id.lottieV);
            viewHolder.playCountText = itemView.findViewById(R.id.tvPlayCount);
            viewHolder.headImage = itemView.findViewById(R.id.ivHead);
            viewHolder.nicknameText = itemView.findViewById(R.id.tvNickName);

            viewHolder.favoriteTagImage = itemView.findViewById(R.id.iv_favoriteTag);
            viewHolder.hotLayout = itemView.findViewById(R.id.rlHot);
            viewHolder.hotText = itemView.findViewById(R.id.tvHot);
            viewHolder.officialTagImage = itemView.findViewById(R.id.ivOfficalCourseTag);
        } else if (type == TYPE_FOOTER) {
            viewHolder.footerText = itemView.findViewById(R.id.tvFooter);
        }

        return viewHolder;
    }

    /**
     * As an inner class, each holder keeps a reference to its adapter; its fields are filled by
     * createItemViewHolder, not by the constructor.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout, picLayout, hotLayout;
        public CustomRoundAngleImageView coverImage;
        public LottieAnimationView lottieV;
        public TextView playCountText, footerText, nicknameText, hotText;
        public CircleImageView headImage;
        public ImageView favoriteTagImage, officialTagImage;

        public ItemViewHolder(View v) {
            super(v);
        }
    }
}
