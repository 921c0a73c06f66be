package com.media.editor.homepage.recommend;

import android.view.View;

/** The login button of the favourites' login page hands the tap to the page's login listener. */
class FavoriteLoginClickListener implements View.OnClickListener {
    final FavoritePageStateLayout layout;

    FavoriteLoginClickListener(FavoritePageStateLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.loginListener != null) {
            layout.loginListener.onLoginStateClick();
        }
    }
}
