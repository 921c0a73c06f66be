package com.media.editor.fragment;

import android.view.View;

/**
 * The next button of the movie list: closes the page; the selection stays in the shared
 * selectedItems for the next step.
 */
class MovieNextClickListener implements View.OnClickListener {
    final Fragment_SelectMovieTitle fragment;

    MovieNextClickListener(Fragment_SelectMovieTitle fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentNavigator.release(fragment);
    }
}
