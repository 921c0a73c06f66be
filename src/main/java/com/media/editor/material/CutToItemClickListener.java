/*
 * Takes the position from the tapped view's TransitionViewHolder tag and ignores untagged views
 * and taps made before the adapter exists.
 */
package com.media.editor.material;

import android.view.View;

/**
 * A tapped transition is selected and scrolled to the middle of the list.
 */
final class CutToItemClickListener implements View.OnClickListener {
    final CutToFragment fragment;

    CutToItemClickListener(CutToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof CutToFragment.TransitionViewHolder)) {
            return;
        }
        int position = ((CutToFragment.TransitionViewHolder) tag).position;
        // A tap on the item already selected stops here, so selection and scrolling run only on a
        // change.
        if (fragment.adapter == null || position == fragment.adapter.select_index) {
            return;
        }
        fragment.selectTransition(position);
        fragment.moveToPosition(position, false);
    }
}
