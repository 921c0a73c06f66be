/*
 * Forwards each click on the like view to DetailFragment.onLikeClick, whichever view was clicked.
 */
package com.media.editor.detailpage;

import android.view.View;

//喜欢按钮点击
class LikeClickListener implements View.OnClickListener {
    final DetailFragment detailFragment;

    LikeClickListener(DetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View view) {
        detailFragment.onLikeClick();
    }
}
