/*
 * Closes the next-step guide when its view is tapped; the dismissal then runs the fragment's
 * onDismiss, which clears its guide flag.
 */
package com.media.editor.scan.guide;

import android.view.View;

class NextDismissListener implements View.OnClickListener{

    final ScanGuideNextFragment fragment;

    NextDismissListener(ScanGuideNextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
