package com.media.editor.homepage.recommend;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Root view of a page of the vertical video pager: knows its page index; its tag is the page's
 * FullVideoFragmentItem.
 */
public class VLRelativeLayout extends RelativeLayout {
    private int index;

    public VLRelativeLayout(Context context) {
        super(context);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
