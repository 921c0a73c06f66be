/*
 * Shows the editor's saved projects in a RecyclerView, one row per entry in MainEditManager's
 * project list, each with a cover thumbnail, the project name and a "more" icon. Creating a holder
 * inflates the row and attaches a row click listener built around this adapter. Binding loads the
 * cover, sets the title, stores the position in the row's tag and attaches a new menu listener for
 * that position. The two listener fields are filled through the setters and held here, while the
 * click listener objects receive this adapter.
 */
package com.media.editor.homepage;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.mainedit.MyProjectItem;
import com.media.editor.mainedit.MainEditManager;
import com.media.editor.util.ImageLoader;

/**
 * Project data is never copied here. Every call reads MainEditManager's current list, so item count
 * and bound rows agree only if the adapter is notified after that list changes.
 */
public class MyProjectAdapter extends  RecyclerView.Adapter{
    private final String TAG = MyProjectAdapter.class.getSimpleName();
    OnItemClickListener itemClickListener;
    OnMenuClickListener menuClickListener;
    private int savedPosition;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnMenuClickListener{
        void onPrimaryMenuAction(int position);
        void onTertiaryMenuAction(int position);
        void onSecondaryMenuAction(int position);
    }

    /**
     * Starts as the constructor's context but is replaced by the RecyclerView's context each time
     * a holder is created; loadThumbnail reads it.
     */
    Context context;

    public MyProjectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProjectViewHolder((ProjectViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProjectViewHolder(parent, viewType);
    }

    public ProjectViewHolder createProjectViewHolder(ViewGroup parent, int viewType) {
        // Overwriting here means thumbnails load with the context of the view that hosts the list,
        // not whatever was passed to the constructor.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project, parent, false);
        view.setOnClickListener(new ProjectItemClickListener(this));
        ProjectViewHolder holder = new ProjectViewHolder(view);
        return holder;
    }

    public void bindProjectViewHolder(ProjectViewHolder holder, int position) {
        loadThumbnail(holder, position);
        // The position indexes the manager's list directly, so it must be below that list's size
        // at bind time; each element is cast to MyProjectItem.
        holder.titleText.setText(((MyProjectItem) MainEditManager.getInstance().getProjects().get(position)).name);
        // Holders are recycled, so the tag is rewritten on every bind and always holds the
        // position the row currently shows.
        holder.itemView.setTag(Integer.valueOf(position));
        // A fresh listener captures this bind's position, so a row's menu refers to the position
        // it had when last bound.
        holder.moreIcon.setOnClickListener(new ProjectMenuClickListener(this, position));
    }

    private void loadThumbnail(ProjectViewHolder holder, int position){
        // R.drawable.production_item_bg is passed as the default drawable for the cover.
        ImageLoader.loadCover(context, ((MyProjectItem) MainEditManager.getInstance().getProjects().get(position)).thumb, holder.thumbnail, R.drawable.production_item_bg);
    }

    @Override
    public int getItemCount() {
        return MainEditManager.getInstance().getProjects().size();
    }

    static class ProjectViewHolder extends RecyclerView.ViewHolder{
        public ImageView thumbnail;
        public TextView titleText;
        public ImageView moreIcon;

        public ProjectViewHolder(View view) {
            super(view);
            moreIcon = (ImageView) view.findViewById(R.id.iv_project_more);
            thumbnail = (ImageView) view.findViewById(R.id.project_item_bg);
            titleText = (TextView) view.findViewById(R.id.tv_project_title);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.menuClickListener = onMenuClickListener;
    }

}
