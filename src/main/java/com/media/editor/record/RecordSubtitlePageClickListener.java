package com.media.editor.record;

import android.view.View;

import com.media.editor.commonui.PageStateLayout;

/**
 * A tap on the error page loads the subtitle styles again.
 */
class RecordSubtitlePageClickListener implements PageStateLayout.OnStatePageClickListener {
    final RecordSubtitleSelDialog dialog;

    RecordSubtitlePageClickListener(RecordSubtitleSelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorClickListener(View view) {
        dialog.initLoading();
        dialog.initData();
    }
}
