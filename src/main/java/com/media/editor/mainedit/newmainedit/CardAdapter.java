/*
 * Shows a row of tool cards, each an image with a title. Every card gets the same pixel width,
 * which is worked out once from the screen size when the adapter is built. setItems stores the
 * list and refreshes all rows. bindItem fills a card and attaches a MainEditItemClickListener,
 * which reads this adapter's listener and context fields. A click goes to the registered
 * ToolSelectListener when one is set, and otherwise to CreationShortcutDispatcher.
 */
package com.media.editor.mainedit.newmainedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.mainedit.newmainedit.model.ToolItem;
import com.media.editor.splash.AuthorityActivity;
import com.media.editor.util.ScreenUtil;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter {

    /**
     * Card width in pixels. It is fixed after construction, so a later change of screen size or
     * theme variant is not picked up by this instance.
     */
    private float itemWidth;
    private List<ToolItem> items;
    Context context;
    AuthorityActivity.ToolSelectListener listener;

    public CardAdapter(Context context){
        this.context = context;

        // Card width is the screen width minus 30dp of total padding, divided by 4 for theme
        // variant "A" and by 4.6 otherwise, so part of a fifth card shows. Example at 1080px and
        // 3x density: the padding is 90px, so (1080-90)/4 = 247.5 and (1080-90)/4.6 is about
        // 215.2. Both are truncated when bound.
        int pad = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 30f);

        int w = ScreenUtil.getScreenWidth(MediaApplication.getContext());
        if("A".equals(MainActivity.homeThemeVariant)){
            itemWidth = 1f * (w - pad) / 4f;
        } else {
            itemWidth = 1f * (w - pad) / 4.6f;
        }
    }

    class MainEditHolder extends RecyclerView.ViewHolder {

        private ImageView bgImage;
        private TextView titleText;

        public MainEditHolder(View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.item_bg);
            titleText = itemView.findViewById(R.id.item_text);
        }
    }

    /**
     * Only the width of the inflated layout params is overwritten; the height stays as the layout
     * file sets it.
     */
    private void setItemWidth(MainEditHolder holder) {
        ViewGroup.LayoutParams llp = holder.itemView.getLayoutParams();
        llp.width = (int)itemWidth;
        holder.itemView.setLayoutParams(llp);
    }

    @NonNull
    public MainEditHolder createItemView(@NonNull ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_main_edit, parent, false);
        return new MainEditHolder(view);
    }

    public void bindItem(@NonNull MainEditHolder holder, int position) {
        ToolItem item = items.get(position);
        setItemWidth(holder);
        if(null != item) {
            holder.titleText.setText(item.getTitle());
            holder.bgImage.setImageResource(item.getImageRes());
        }
        // The listener holds the item itself rather than the position, so a click reports the
        // item's type even if the list shifts.
        holder.itemView.setOnClickListener(new MainEditItemClickListener(this, item));
    }

    public void setListener(AuthorityActivity.ToolSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list by reference and rebinds every row. Later edits to that list show
     * only after another notify call.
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
        bindItem((MainEditHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is passed in as createItemView's position argument but is not used, because
        // there is only one card layout.
        return createItemView(parent, viewType);
    }

    /**
     * Hands the raw position to the dispatcher as its shortcut code, whereas a click passes the
     * item's type.
     */
    public void openItem(int position) {
        CreationShortcutDispatcher.getInstance().dispatchShortcut(position, context);
    }
}
