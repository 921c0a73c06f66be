/*
 * Forwards taps on the packaging page's next button to the fragment's nextBtnClickImpl; the
 * listener keeps no state of its own.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Next button: opens the export settings.
 */
class PackagingNextClickListener implements View.OnClickListener {
    final Fragment_Packaging fragment;

    PackagingNextClickListener(final Fragment_Packaging fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.nextBtnClickImpl();
    }
}
