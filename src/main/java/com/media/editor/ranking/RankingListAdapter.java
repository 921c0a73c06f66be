/*
 * Binds ranking entries to rows built in code. The list is held by reference, so a caller that
 * replaces or changes it through setDataList or getDataList must notify the adapter itself. The
 * final position is always drawn as a footer label rather than a row. A follow tap reports the
 * row's current adapter position and its entry to the listener.
 */
package com.media.editor.ranking;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;

import java.util.List;

/**
 * Rows of the race ranking: rank, avatar, nickname, heat and a follow button. The last entry is
 * the end-of-list footer the fragment appends.
 */
public class RankingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TYPE_ITEM marks ranking rows and TYPE_FOOTER marks the last position. onCreateViewHolder and
     * onBindViewHolder both branch on which one applies.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /** A tap on a row's follow button. */
    public interface OnItemClickListener {
        void onItemClick(int position, RankingBean.ListBean item);
    }

    private final Context context;
    /**
     * Held by reference, not copied. It may be null, in which case the list shows nothing.
     */
    private List<RankingBean.ListBean> dataList;
    private OnItemClickListener itemClickListener;

    public RankingListAdapter(Context context) {
        this.context = context;
    }

    public List<RankingBean.ListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<RankingBean.ListBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no footer is shown either.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The final position becomes the footer whatever entry it holds. With five entries,
        // positions 0 to 3 are rows and 4 is the footer; with a single entry, that entry is the
        // footer alone.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * Shared builder for every label in this adapter: white text of the given size in sp,
     * vertically centred.
     */
    private TextView text(float sp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = text(12);
            footer.setGravity(Gravity.CENTER);
            footer.setAlpha(0.4f);
            footer.setText(ResourceUtil.getStringResource(R.string.slide_to_the_end));
            // 16dp of padding above and below the footer label.
            int pad = ScreenUtil.dipConvertPx(context, 16);
            footer.setPadding(0, pad, 0, pad);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return new ItemHolder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footers get a fixed label when they are created, so only ranking rows need binding, and
        // the footer position's entry is never read.
        if (!(holder instanceof ItemHolder)) {
            return;
        }
        ItemHolder item = (ItemHolder) holder;
        RankingBean.ListBean bean = dataList.get(position);
        item.rank.setText(String.valueOf(bean.getRank()));
        ImageLoader.loadUrlCropped(context, bean.getAvatar(), item.avatar);
        // An empty or missing nickname shows as blank text.
        item.nickname.setText(TextUtils.isEmpty(bean.getNickname()) ? "" : bean.getNickname());
        item.hot.setText(String.valueOf(bean.getHot()));
        // A follow value of 1 shows the followed label; any other value shows the label for
        // following.
        item.follow.setText(bean.getFollow() == 1 ? "已关注" : "关注");
        item.follow.setOnClickListener(v -> {
            // Reads the position at tap time rather than the bound position, because rows can move
            // after binding. NO_POSITION means the row is no longer in the adapter, so the tap is
            // dropped.
            int at = holder.getAdapterPosition();
            if (itemClickListener != null && at != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(at, dataList.get(at));
            }
        });
    }

    /**
     * One ranking row: a fixed-width rank column, a square avatar, a nickname that takes the
     * remaining width, then heat and the follow label.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        final TextView rank;
        final ImageView avatar;
        final TextView nickname;
        final TextView hot;
        final TextView follow;

        ItemHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            // pad is 12dp, and the vertical padding is half of it. side, 40dp, is both the rank
            // column's width and the avatar's square size.
            int pad = ScreenUtil.dipConvertPx(context, 12);
            int side = ScreenUtil.dipConvertPx(context, 40);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rank = text(16);
            row.addView(rank, new LinearLayout.LayoutParams(side, ViewGroup.LayoutParams.WRAP_CONTENT));
            avatar = new ImageView(context);
            row.addView(avatar, new LinearLayout.LayoutParams(side, side));
            nickname = text(14);
            nickname.setPadding(pad, 0, pad, 0);
            // Width 0 with weight 1 lets the nickname fill whatever space the other views leave,
            // which pushes heat and follow to the right edge.
            row.addView(nickname, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            hot = text(14);
            hot.setPadding(0, 0, pad, 0);
            row.addView(hot);
            follow = text(14);
            row.addView(follow);
        }
    }
}
