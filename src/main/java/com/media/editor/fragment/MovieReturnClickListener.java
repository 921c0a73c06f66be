package com.media.editor.fragment;

import android.view.View;

/**
 * The return button of the movie list: closes the page.
 */
class MovieReturnClickListener implements View.OnClickListener {
    final Fragment_SelectMovieTitle fragment;

    MovieReturnClickListener(Fragment_SelectMovieTitle fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentNavigator.release(fragment);
    }
}
