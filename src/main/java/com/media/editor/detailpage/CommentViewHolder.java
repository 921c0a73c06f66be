/*
 * Shows one top-level discussion comment, and flashes its row when the item is flagged for
 * highlight. Binding sets a faint black background and clears the flag. It then starts an 800 ms
 * animator whose CommentHighlightListener fades that background to transparent.
 */
package com.media.editor.detailpage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.util.ImageLoader;

/**
 * comment
 */

public class CommentViewHolder extends DiscussViewHolder {
    public ImageView avatarView;

    public TextView usernameView;

    public TextView contentView;

    public TextView createTimeView;
    public TextView debugView;

    public CommentViewHolder(View itemView, Context context) {
        super(itemView, context);

        this.avatarView = (ImageView) itemView.findViewById(R.id.comment_avatar);
        this.usernameView = (TextView) itemView.findViewById(R.id.comment_username);
        this.contentView = (TextView) itemView.findViewById(R.id.comment_content);
        this.createTimeView = (TextView) itemView.findViewById(R.id.comment_create_time);
        this.debugView = (TextView) itemView.findViewById(R.id.test_TextView);
    }

    /**
     * Items of any other class are ignored, and the views keep whatever an earlier bind put there.
     */
    @Override
    public void bind(DiscussItemBase itemData, int position) {
        if (!(itemData instanceof DiscussItemComment)) {
            return;
        }
        DiscussItemComment comment = (DiscussItemComment) itemData;
        boolean needHighLightShow = comment.isNeedHighLightShow();
        // 0x14000000 is black at alpha 20, the same value CommentHighlightListener starts from, so
        // the fade begins without a jump.
        itemView.setBackgroundColor(needHighLightShow ? 0x14000000 : 0x00000000);
        // The flag is cleared at once. A later rebind of the same item, such as after scrolling,
        // then paints the plain transparent background and starts no second animation.
        comment.setNeedHighLightShow(false);

        ImageLoader.loadUrlCentered(context, comment.getUserFace(), avatarView, R.drawable.avatar_small);
        usernameView.setText(comment.getUserName());
        contentView.setText(comment.message);
        createTimeView.setText(comment.getTimeInterval());
        // Labels the row with its id and pid strings.
        debugView.setText("id="+comment.id + ",pid="+comment.pid);

        if (needHighLightShow) {
            ValueAnimator valueAnimatorColor = ValueAnimator.ofFloat(0, 1);
            valueAnimatorColor.addUpdateListener(new CommentHighlightListener(this));
            valueAnimatorColor.setDuration(800);
            valueAnimatorColor.start();
        }
    }

}
