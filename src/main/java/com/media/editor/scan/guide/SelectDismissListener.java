/*
 * Closes the select-step guide when its view is tapped; the dismissal then runs the fragment's
 * onDismiss, which clears its guide flag.
 */
package com.media.editor.scan.guide;

import android.view.View;

class SelectDismissListener implements View.OnClickListener{
    final ScanGuideSelectFragment fragment;

    SelectDismissListener(ScanGuideSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
