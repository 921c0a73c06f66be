/*
 * Binds album entries from the base adapter's data into list rows that show a name, an item count
 * and a cover image. The base class calls onCreateItemHolder and onBindItemHolder, which hand off
 * to createAlbumViewHolder and bindAlbum. Each row inflates the album list item layout, and
 * AlbumViewHolder looks up its three views once.
 */
package com.media.editor.selectResoure.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.commonui.BaseRecyclerAdapter;
import com.media.editor.selectResoure.entity.Album;
import com.media.editor.util.ImageLoader;

public class AlbumAdapter extends BaseRecyclerAdapter {
    public AlbumAdapter(Context context) {
        super(context);
    }

    /**
     * A null item at pos leaves the holder untouched, so a recycled row keeps whatever text and
     * cover it showed before.
     */
    public void bindAlbum(AlbumViewHolder holder, int pos) {
        Album bean = (Album) getItemAt(pos);
        if (bean == null) {
            return;
        }

        holder.getNameTextView().setText(bean.getDisplayName());
        holder.getCountTextView().setText(bean.getCount() + "");
        // The cover path is loaded with default_cover as the placeholder image.
        ImageLoader.loadUrlWithPlaceholder(mContext, bean.getCoverPath(), holder.getCoverImageView(), R.drawable.default_cover);
    }

    public AlbumViewHolder createAlbumViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_album_list_item, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        bindAlbum((AlbumViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return createAlbumViewHolder(parent, viewType);
    }
}
