/*
 * RecyclerView adapter that lists the editor's project drafts. It reads every count and item fresh
 * from MainEditManager's project list, filtered by two flags. Binding fills in the thumbnail,
 * title and clip summary, stores the position in view tags and wires up the row listeners. Row
 * taps, delete taps and the more-menu buttons all report positions through the two listener
 * interfaces that the hosting screen sets.
 */
package com.media.editor.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.mainedit.MainEditManager;
import com.media.editor.mainedit.MyProjectItem;
import com.media.editor.util.BottomActionDialog;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.TimeFormatUtil;

public class ProjectListAdapter extends RecyclerView.Adapter {

    private final String TAG = ProjectListAdapter.class.getSimpleName();

    /**
     * Used for image loading and dialogs, and replaced by the parent's context each time a view
     * holder is created.
     */
    Context mContext;

    /**
     * Holds the most recently opened more-menu dialog. Its button listeners dismiss this field, so
     * only the latest dialog is reachable here.
     */
    BottomActionDialog popupDialog;
    private boolean isLocalOnly = false;
    private boolean isShowHidden = false;

    private int pendingIndex;

    /**
     * Only stores the flags and does not notify the RecyclerView, so rows reflect the newly
     * filtered list only after the caller triggers a refresh.
     */
    public void setFilter(boolean isLocalOnly, boolean isShowHidden) {
        this.isLocalOnly = isLocalOnly;
        this.isShowHidden = isShowHidden;
    }

    public ProjectListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The placeholder drawable depends on MainActivity.homeThemeVariant: the _w one is used when
     * it equals "A", and the _b one otherwise.
     */
    private void loadThumb(ProjectViewHolder holder, int position) {
        if ("A".equals(MainActivity.homeThemeVariant)) {
            ImageLoader.loadUrlThumb(mContext, MainEditManager.getInstance().getProjectList(isLocalOnly, isShowHidden).get(position).thumb, holder.thumbView, R.drawable.list_comment_default_bg_w, false);
        } else {
            ImageLoader.loadUrlThumb(mContext, MainEditManager.getInstance().getProjectList(isLocalOnly, isShowHidden).get(position).thumb, holder.thumbView, R.drawable.list_comment_default_bg_b, false);
        }
    }

    public void bindProjectItem(ProjectViewHolder holder, int position) {
        loadThumb(holder, position);
        holder.titleView.setText(MainEditManager.getInstance().getProjectList(isLocalOnly, isShowHidden).get(position).name);
        // The position is stored on both the row and the delete button because the row handler and
        // the single shared delete handler read it back from the view tag at click time.
        holder.itemView.setTag(position);
        holder.deleteButton.setTag(position);
        holder.deleteButton.setOnClickListener(deleteClickListener);
        MyProjectItem item = MainEditManager.getInstance().getProjectList(isLocalOnly, isShowHidden).get(position);
        // A draft with a clip count of zero or less hides both the time line and the clip line.
        // Otherwise the clip line reads, for example, 3 followed by the fragment string, then " |
        // " and the formatted duration.
        if (item.clipsCount <= 0) {
            holder.updateTimeView.setVisibility(View.GONE);
            holder.clipCountView.setVisibility(View.GONE);
        } else {
            holder.updateTimeView.setVisibility(View.VISIBLE);
            holder.clipCountView.setVisibility(View.VISIBLE);
            String updateTime = ViewUtil.formatDate(item.lastTime, "yyyy-MM-dd - HH:mm");
            holder.updateTimeView.setText(ResourceUtil.getStringResource(R.string.update_at) + updateTime);
            String duration = TimeFormatUtil.formatMillis(item.lDuring);
            String clipInfo = item.clipsCount + ResourceUtil.getStringResource(R.string.fragment) + " | " + duration;
            holder.clipCountView.setText(clipInfo);
        }

        // A new menu listener is created on each bind and captures this position, so the menu acts
        // on the row as it was when last bound.
        holder.moreButton.setOnClickListener(new MoreMenuClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // Each call fetches the filtered list again, so the count follows the current filter
        // flags.
        return MainEditManager.getInstance().getProjectList(isLocalOnly, isShowHidden).size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProjectItem((ProjectViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProjectViewHolder(parent, viewType);
    }

    /**
     * A single instance serves every row because the position comes from the button's tag.
     */
    private View.OnClickListener deleteClickListener = new DeleteClickListener2(this);

    public interface OnMenuActionListener {
        void delete(int index);

        void onRename(int index);

        void onCopy(int index);
    }

    OnItemClickListener itemClickListener;

    OnMenuActionListener menuActionListener;

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Inflates item_project without attaching it to the parent. The row click handler is set here
     * once per holder, since it reads the position from the tag when clicked.
     */
    public ProjectViewHolder createProjectViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_project, parent, false);
        view.setOnClickListener(new ProjectItemClickListener(this));
        return new ProjectViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public void setOnMenuClickListener(OnMenuActionListener listener) {
        this.menuActionListener = listener;
    }

    static class ProjectViewHolder extends RecyclerView.ViewHolder {

        public ImageView moreButton;
        public ImageView deleteButton;
        public ImageView thumbView;
        public TextView titleView;

        public TextView clipCountView;

        public TextView updateTimeView;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            moreButton = itemView.findViewById(R.id.iv_project_more);
            thumbView = itemView.findViewById(R.id.project_item_bg);
            titleView = itemView.findViewById(R.id.tv_project_title);
            deleteButton = itemView.findViewById(R.id.iv_project_delete);
            updateTimeView = itemView.findViewById(R.id.update_time);
            clipCountView = itemView.findViewById(R.id.cut_num);
        }
    }
}
