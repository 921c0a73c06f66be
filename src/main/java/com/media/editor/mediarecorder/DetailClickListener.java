/*
 * Click listener for the record detail screen that keeps a final reference to its detail fragment.
 */
package com.media.editor.mediarecorder;

import android.view.View;

class DetailClickListener implements android.view.View.OnClickListener {
    final Fragment_Media_Record_Detail detailFragment;

    DetailClickListener(Fragment_Media_Record_Detail detail) {
        detailFragment = detail;
    }

    @Override
    public void onClick(View view) {
    }
}
