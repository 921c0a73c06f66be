/*
 * Page-state view for the fans lists that fills the empty-state title and subtitle according to
 * the list type. The hosting fragment passes its type through setType before the empty view is
 * needed; until then the type stays 1.
 */
package com.media.editor.homepage.my;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.util.ResourceUtil;

public class MyFollowOrFansPageStateLayout extends PageStateLayout {

    public static final int TYPE_NOTIFY = 1;
    public static final int TYPE_FANS = 2;

    /**
     * Defaults to type 1 until setType is called.
     */
    private int type = TYPE_NOTIFY;

    public MyFollowOrFansPageStateLayout(Context context) {
        super(context);
    }

    public MyFollowOrFansPageStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFollowOrFansPageStateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ViewGroup getEmptyLayout() {
        ViewGroup emptyLayout = super.getEmptyLayout();
        // Texts are filled only when the configured empty layout is the fans/follow empty layout.
        // Type 1 gets the no_notify texts and type 2 the no_fans texts; any other type leaves the
        // layout's own text.
        if (emptyLayoutId == R.layout.layout_fragment_my_flow_or_fans_empty) {
            TextView tvEmptyTitle = emptyLayout.findViewById(R.id.tvEmptyTitle);
            TextView tvEmptySubTitle = emptyLayout.findViewById(R.id.tvEmptySubTitle);
            if (type == TYPE_NOTIFY) {
                tvEmptyTitle.setText(ResourceUtil.getString(R.string.no_notify));
                tvEmptySubTitle.setText(ResourceUtil.getString(R.string.no_notify_message));

            } else if (type == TYPE_FANS) {
                tvEmptyTitle.setText(ResourceUtil.getString(R.string.no_fans));
                tvEmptySubTitle.setText(ResourceUtil.getString(R.string.no_fans_message));
            }
        }
        return emptyLayout;
    }

    public void setType(int type) {
        this.type = type;
    }
}
