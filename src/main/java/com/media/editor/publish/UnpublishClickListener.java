package com.media.editor.publish;

import android.view.View;

/** Goes on to the publish page without publishing to any platform. */
class UnpublishClickListener implements View.OnClickListener {
    final Fragment_Platform_List fragment;

    UnpublishClickListener(Fragment_Platform_List fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openPublishPage(false);
    }
}
