/*
 * RecyclerView adapter that shows MainEditManager's draft projects as fixed-width cards. Two flags
 * decide the item count and view types: limited caps the list at five drafts, and when both
 * limited and footerEnabled are set, a more footer with view type 2 is appended as the last item.
 * Draft items bind from the project at the same position and report taps through their position
 * tag; the footer opens the drafts page through DraftMoreClickListener.
 */
package com.media.editor.mainedit.newmainedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.mainedit.MyProjectItem;
import com.media.editor.mainedit.MainEditManager;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿适配器
 */
public class DraftListAdapter extends RecyclerView.Adapter {
    private final String TAG = DraftListAdapter.class.getSimpleName();
    private int cachedCount;
    private float itemWidth;
    Context mContext;

    /**
     * 是否脏数据
     */
    private boolean dirty = false;

    private boolean limited = false;

    private boolean footerEnabled = false;

    public DraftListAdapter(Context context) {
        this.mContext = context;
        // For example, a 1080px screen at density 3 gives 180px of padding, so each item is (1080
        // - 180) / 3.5, about 257px wide, which fits three and a half cards across.
        int padding = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 60.0F);
        itemWidth = (1f * ScreenUtil.getScreenWidth(MediaApplication.getContext())
                - padding) / (3.5f);
    }

    public interface OnDraftItemClickListener {
        void onDraftItemClick(View view, int postion);
    }

    /**
     * This field is package-private so DraftItemClickListener can read it, and it may be null.
     */
    OnDraftItemClickListener itemClickListener;

    public void setOnItemClickListener(OnDraftItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Replaces the inflated layout's width with itemWidth, truncated to an int.
     */
    private void applyItemWidth(DraftViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = (int) itemWidth;
        holder.itemView.setLayoutParams(layoutParams);
    }

    private void loadThumbnail(DraftViewHolder holder, int position) {
        // The placeholder drawable depends on whether the theme variant is A; the thumbnail comes
        // from the project at the same position.
        if ("A".equals(MainActivity.homeThemeVariant)) {
            ImageLoader.loadUrlThumb(mContext, MainEditManager.getInstance().getProjectList().get(position).thumb, holder.thumbView, R.drawable.list_comment_default_bg_w, false);
        } else {
            ImageLoader.loadUrlThumb(mContext, MainEditManager.getInstance().getProjectList().get(position).thumb, holder.thumbView, R.drawable.list_comment_default_bg_b, false);
        }

    }

    public DraftViewHolder createDraftViewHolder(ViewGroup parent, int viewType) {
        // Keeps mContext matched to the parent's context, which is the context
        // DraftMoreClickListener passes on to openDraftMore.
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_draft, parent, false);
        // View type 2 gets its own layout and click listener, so the footer is never tagged with a
        // position.
        if (viewType == 2) {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_draft_more, parent, false);
            footerView.setOnClickListener(new DraftMoreClickListener(this));
            return new DraftViewHolder(footerView);
        } else {
            itemView.setOnClickListener(new DraftItemClickListener(this));
        }
        return new DraftViewHolder(itemView);
    }

    public void bindDraftItem(DraftViewHolder holder, int position) {
        // This skips only the footer. For example, with limited and footer on and 8 drafts there
        // are 6 items, and position 5 is left unbound; without both flags, every position is bound
        // as a draft.
        if (!(limited && footerEnabled) || position != getItemCount() - 1) {
            //设置每个item宽度
            applyItemWidth(holder);

            //设置img
            loadThumbnail(holder, position);
            String updateTime = ViewUtil.formatTime(MainEditManager.getInstance().getProjectList().get(position).lastTime);
            holder.titleView.setText(ResourceUtil.getStringResource(R.string.update_at) + updateTime);
            // The tag is refreshed on every bind, so a recycled view reports its current position
            // when tapped.
            holder.itemView.setTag(position);
            MyProjectItem itemBean = MainEditManager.getInstance().getProjectList().get(position);
        }
    }

    static class DraftViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public TextView titleView;

        public DraftViewHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.project_item_bg);
            titleView = (TextView) itemView.findViewById(R.id.tv_project_title);
        }
    }

    public boolean isLimited() {
        return limited;
    }

    public boolean isFooterEnabled() {
        return footerEnabled;
    }

    public void markDirty() {
        this.dirty = true;
    }

    /**
     * Changing limited or footerEnabled changes getItemCount, so callers must notify the adapter
     * after setting either one.
     */
    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }

    @Override
    public int getItemCount() {
        // A null project list gives an empty adapter.
        if (MainEditManager.getInstance().getProjectList() == null) {
            return 0;
        }
        if (!limited || MainEditManager.getInstance().getProjectList() == null || MainEditManager.getInstance().getProjectList().size() <= 5) {
            // The footer counts only when limited is set. For example, with limited and footer on
            // and 3 drafts the count is 4, while without limited the count is always the plain
            // list size.
            return limited && footerEnabled ? MainEditManager.getInstance().getProjectList().size() + 1 : MainEditManager.getInstance().getProjectList().size();
        } else {
            // This branch is reached only when limited is set and there are more than five drafts.
            List limitedList = new ArrayList<>();
            // Copies the first five drafts, so the count here is 5, or 6 with the footer.
            for (int i=0;i<5;i++) {
                limitedList.add(MainEditManager.getInstance().getProjectList().get(i));
            }
            return footerEnabled ? limitedList.size() + 1 : limitedList.size();

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same count as getItemCount, so whenever both flags are set the footer is the
        // final position.
        if (limited && footerEnabled && position == getItemCount() - 1) {
            return 2;
        }
        // RecyclerView.Adapter's default type is 0, which covers every draft position.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDraftItem((DraftViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDraftViewHolder(parent, viewType);
    }
}
