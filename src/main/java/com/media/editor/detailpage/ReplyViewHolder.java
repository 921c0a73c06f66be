/*
 * Shows one reply under a comment, on a container with a faint black tint. When the reply is
 * flagged for highlight, binding darkens the tint and clears the flag. It then starts an 800 ms
 * animator that ReplyHighlightListener uses to fade the tint back to its resting level. The body
 * text comes from the reply's spannable string.
 */
package com.media.editor.detailpage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.util.ImageLoader;

/**
 * reply
 */

public class ReplyViewHolder extends DiscussViewHolder {
    public RelativeLayout replyContainer;

    public ImageView avatarView;

    public TextView usernameView;

    public TextView contentView;

    public TextView createTimeView;
    public TextView debugView;

    public ReplyViewHolder(View itemView, Context context) {
        super(itemView, context);

        // Both bind and the highlight listener recolor this container, not itemView.
        replyContainer = (RelativeLayout) itemView.findViewById(R.id.replayContainer);
        avatarView = (ImageView) itemView.findViewById(R.id.comment_avatar);
        usernameView = (TextView) itemView.findViewById(R.id.comment_username);
        contentView = (TextView) itemView.findViewById(R.id.comment_content);
        createTimeView = (TextView) itemView.findViewById(R.id.comment_create_time);
        debugView = (TextView) itemView.findViewById(R.id.test_TextView);
    }

    /**
     * Other item classes are ignored, and the views keep whatever an earlier bind put there.
     */
    @Override
    public void bind(DiscussItemBase itemData, int position) {
        if (!(itemData instanceof DiscussItemReply)) {
            return;
        }
        DiscussItemReply reply = (DiscussItemReply) itemData;
        boolean needHighLightShow = reply.isNeedHighLightShow();
        // 0x14000000 is alpha 20 and 0x08000000 is alpha 8. These are the start and end values of
        // ReplyHighlightListener, so the fade has no jump at either end.
        replyContainer.setBackgroundColor(needHighLightShow ? 0x14000000 : 0x08000000);
        // Cleared at once, so a later rebind after scrolling shows the resting tint and does not
        // animate again.
        reply.setNeedHighLightShow(false);

        ImageLoader.loadUrlCentered(context, reply.getUserFace(), avatarView, R.drawable.avatar_small);
        usernameView.setText(reply.getUserName());
        contentView.setText(reply.getSpannableString());
        createTimeView.setText(reply.getTimeInterval());
        // Labels the row with its id and pid strings.
        debugView.setText("id="+reply.id + ",pid="+reply.pid);

        if (needHighLightShow) {
            ValueAnimator valueAnimatorColor = ValueAnimator.ofFloat(0, 1);
            valueAnimatorColor.addUpdateListener(new ReplyHighlightListener(this));
            valueAnimatorColor.setDuration(800);
            valueAnimatorColor.start();
        }
    }
}
