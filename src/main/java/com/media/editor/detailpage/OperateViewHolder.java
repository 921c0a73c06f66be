/*
 * Shows the expand/collapse control under a comment's first reply, switching its state layout to
 * match the operate item's state value.
 */
package com.media.editor.detailpage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.editor.R;

/**
 * operate
 */

public class OperateViewHolder extends DiscussViewHolder {
    public ReplyOperatePageStateLayout stateLayout;

    public TextView operateText;
    public ImageView operateIcon;

    public OperateViewHolder(View itemView, Context context) {
        super(itemView,context);

        stateLayout = (ReplyOperatePageStateLayout) itemView.findViewById(R.id.pageStateLayout);
        operateText = (TextView) itemView.findViewById(R.id.tv_reply_operate);
        operateIcon = (ImageView) itemView.findViewById(R.id.iv_reply_operate);
    }

    @Override
    public void bind(DiscussItemBase itemData, int position) {
        if (!(itemData instanceof DiscussItemOperate)) {
            return;
        }
        DiscussItemOperate operate = (DiscussItemOperate) itemData;
        // States 1 to 4 select shrink, loading, expand and release, in that order. Any other value
        // leaves the layout as the previous bind left it, which shows because holders are reused.
        switch (operate.state) {
            case 1:
                stateLayout.showShrink();
                break;
            case 2:
                stateLayout.showLoading();
                break;
            case 3:
                stateLayout.showExpand();
                break;
            case 4:
                stateLayout.showRelease();
                break;
        }
    }
}
