package com.media.editor.fragment;

import android.view.View;

/**
 * A click on a cell of the movie list (thumbnail, info or select mark): selects the cell's video,
 * or unselects it when it is selected. The cell is found through the ItemHolder in the view tag.
 */
class MovieItemClickListener implements View.OnClickListener {
    final Fragment_SelectMovieTitle fragment;

    MovieItemClickListener(Fragment_SelectMovieTitle fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!(view.getTag() instanceof Fragment_SelectMovieTitle.VideoGridAdapter.ItemHolder)) {
            return;
        }
        Fragment_SelectMovieTitle.VideoGridAdapter.ItemHolder holder =
                (Fragment_SelectMovieTitle.VideoGridAdapter.ItemHolder) view.getTag();
        if (fragment.isSelected(holder.today, holder.itemPosition)) {
            fragment.removeSelected(holder.today, holder.itemPosition);
        } else {
            Fragment_SelectMovieTitle.SelectedItem item = fragment.new SelectedItem();
            item.today = holder.today;
            item.position = holder.itemPosition;
            fragment.addSelectedItem(item);
        }
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
