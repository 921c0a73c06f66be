/*
 * Lists publish-platform entries from a list the caller supplies, each row showing an icon, a name
 * and content text. The adapter keeps the caller's list reference and getItemCount reads its size,
 * so changes to that list must be followed by an adapter notification. Every bind also attaches a
 * click listener built from this adapter and the row's position.
 */
package com.media.editor.homepage.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.homepage.bean.PublishPlatformItem;

import java.util.List;

public class MySettingPublishPlatformAdapter extends  RecyclerView.Adapter {

    private List<PublishPlatformItem> items;
    OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public MySettingPublishPlatformAdapter(List<PublishPlatformItem> items){
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the parent's context.
        View view = LayoutInflater.from(MediaApplication.getAppContext()).inflate(R.layout.item_list_my_setting, parent, false);
        return new ViewHolder(view);
    }

    public void bindItemViewHolder(ViewHolder holder, int position) {
        // The holder records the position it was last bound to.
        holder.position = position;
        // Binding skips the row contents when the position is past the list's end, for example
        // position 3 in a list of 3. The holder then keeps whatever it showed before recycling but
        // still gets a listener. Because getItemCount is the list size, this only happens if the
        // list shrank without a notification.
        if (items.size() > 0 && items.size() > position){
            holder.icon.setImageResource(items.get(position).getIconResId());
            holder.titleText.setText(items.get(position).getName());
            holder.contentText.setText(items.get(position).getContent());
        }
        // A new listener per bind captures this position.
        holder.row.setOnClickListener(new PublishPlatformClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView icon;
        public TextView titleText;
        public TextView contentText;
        public RelativeLayout row;
        public int position;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.ivMark);
            titleText = (TextView) itemView.findViewById(R.id.tvName);
            contentText = (TextView) itemView.findViewById(R.id.tvContent);
            row = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }
}
