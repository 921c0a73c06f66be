/*
 * Click handler for the entrance image. It opens CreditCheatManager with HomeEntranceHelper's
 * context, which is read at click time.
 */
package com.media.editor.homepage.credit;

import android.view.View;

/**
     * 首页入口监听
     */
    class EntranceClickListener implements View.OnClickListener {

        final HomeEntranceHelper homeEntrance;

        EntranceClickListener(HomeEntranceHelper homeEntranceHelper) {
            homeEntrance = homeEntranceHelper;
        }

        @Override
        public void onClick(View v) {
            CreditCheatManager.getInstance().open(homeEntrance.context);
        }
    }
