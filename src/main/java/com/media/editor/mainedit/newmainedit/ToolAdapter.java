/*
 * Shows a compact grid-style row of tools, each a text label with its icon drawn above the text.
 * Every item gets a width worked out once from the screen size when the adapter is built. bindItem
 * sets the label and icon and attaches a MainEditGridItemClickListener. That listener reads this
 * adapter's listener and context fields to pick between the registered ToolSelectListener and
 * CreationShortcutDispatcher.
 */
package com.media.editor.mainedit.newmainedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.mainedit.newmainedit.model.ToolItem;
import com.media.editor.splash.AuthorityActivity;
import com.media.editor.util.ScreenUtil;

import java.util.List;

public class ToolAdapter extends RecyclerView.Adapter {

    /**
     * Item width in pixels, fixed once the constructor has run.
     */
    private float itemWidth;
    private List<ToolItem> items;
    Context context;
    AuthorityActivity.ToolSelectListener listener;

    public ToolAdapter(Context context){
        this.context = context;
        int pad = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 12f);

        // The usable width is the screen width minus five 12dp gaps and another 2dp, split into
        // 4.5 columns so half an item hints at scrolling. Example at 1080px and 3x density: 1080 -
        // 5*36 - 6 = 894, and 894 / 4.5 = 198.67, truncated to 198 when bound.
        int w = ScreenUtil.getScreenWidth(MediaApplication.getContext()) - pad * 5 - ScreenUtil.dipConvertPx(MediaApplication.getContext(), 2f);
        itemWidth = 1f * w / 4.5f;
    }

    class MainEditGridHolder extends RecyclerView.ViewHolder {

        private TextView titleText;

        public MainEditGridHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textview);
        }
    }

    private void setItemWidth(MainEditGridHolder holder) {
        ViewGroup.LayoutParams llp = holder.itemView.getLayoutParams();
        llp.width = (int)itemWidth;
        holder.itemView.setLayoutParams(llp);
    }

    @NonNull
    public MainEditGridHolder createItemView(@NonNull ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_main_edit2, parent, false);
        return new MainEditGridHolder(view);
    }

    public void bindItem(@NonNull MainEditGridHolder holder, int position) {
        ToolItem item = items.get(position);
        setItemWidth(holder);
        if(null != item) {
            holder.titleText.setText(item.getTitle());

            // Uses the item's image resource as the top compound drawable, so the icon sits above
            // the text inside a single TextView.
            holder.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,item.getImageRes(), 0, 0);
        }
        // The listener holds the item, not the position, so the reported type stays tied to this
        // entry.
        holder.itemView.setOnClickListener(new MainEditGridItemClickListener(this, item));
    }

    public void setListener(AuthorityActivity.ToolSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list by reference and refreshes every row.
     */
    public void setItems(List<ToolItem> ites){
        items = ites;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == items ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((MainEditGridHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is passed in as createItemView's position argument but is ignored, because
        // there is only one layout.
        return createItemView(parent, viewType);
    }

    public void openItem(int position) {
        // Sends the position itself to the dispatcher as the shortcut code.
        CreationShortcutDispatcher.getInstance().dispatchShortcut(position, context);
    }
}
