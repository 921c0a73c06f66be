package com.media.editor.detailpage;

import android.text.SpannableString;

/**
 * A reply to a comment.
 */
public class DiscussItemReply extends DiscussItemCommentAndReplyCommon {
    public DiscussItemReply() {
        itemType = 2;
    }

    /**
     * The reply text as shown in its row.
     */
    public SpannableString getSpannableString() {
        return new SpannableString(message == null ? "" : message);
    }
}
