package com.media.editor.view;

import android.view.View;

/** The guide's skip button: closes the guide. */
class RecordClock implements View.OnClickListener {
    final GuideView view;

    RecordClock(GuideView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}
