package com.media.editor.mainedit.cover;

import com.media.editor.fragment.Fragment_packaging_cover;

/**
 * The "video frame" part of the cover page: the packaging screen's cover picker (saved cover image,
 * or the frame strip when none is saved) hosted inside CoverEditNewFragment.
 */
public class CoverVideoFrameFragment extends Fragment_packaging_cover {

    /** Kept for the frame strip's scroll state; state changes need no action. */
    final CoverScrollListener scrollListener = new CoverScrollListener(this);

    /** Frame time chosen in the strip, or -1 when the strip was not moved. */
    public long getChosenFrameTime() {
        return getSelectedCoverTime();
    }
}
