/*
 * Caches the cover, name and count views of one album row so binding does not repeat findViewById
 * lookups; AlbumAdapter fills them through the getters.
 */
package com.media.editor.selectResoure.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;

public class AlbumViewHolder extends RecyclerView.ViewHolder {
    private TextView nameTextView;
    private TextView countTextView;
    private ImageView coverImageView;

    /**
     * The views are resolved once here; if the inflated layout lacks one of these ids, the
     * matching getter returns null.
     */
    public AlbumViewHolder(View itemView) {
        super(itemView);

        coverImageView = itemView.findViewById(R.id.coverImageView);
        nameTextView = itemView.findViewById(R.id.nameTextView);
        countTextView = itemView.findViewById(R.id.countTextView);

    }

    public TextView getNameTextView() {
        return nameTextView;
    }

    public TextView getCountTextView() {
        return countTextView;
    }

    public ImageView getCoverImageView() {
        return coverImageView;
    }


}
