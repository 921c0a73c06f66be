/*
 * Calls share(1) on the detail fragment for each click on the share view.
 */
package com.media.editor.detailpage;

import android.view.View;

//分享点击
class ShareClickListener implements View.OnClickListener {
    final DetailFragment detailFragment;

    ShareClickListener(DetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View view) {
        detailFragment.share(1);
    }
}
