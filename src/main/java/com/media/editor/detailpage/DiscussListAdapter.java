/*
 * Turns a page of DiscussItemComment objects into a flat RecyclerView row list, and binds each row
 * to a holder chosen by the row's item type. buildItems lays out each comment as the comment, its
 * first reply, either an expand/collapse operate row or an extra row, and a separator line. It can
 * add a footer and put a highlighted comment block on top. setHighlight must run before buildItems
 * for the highlighted comment to be lifted out of the normal flow and placed first. setHighlight
 * also flags which row animates when it is bound.
 */
package com.media.editor.detailpage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.commonui.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DiscussListAdapter extends BaseRecyclerAdapter {

    private RecyclerView recyclerView;
    /**
     * buildItems drops any comment with the same id as this one from the normal flow.
     */
    private DiscussItemComment highlightComment; // 需要高亮显示的评论
    /**
     * -1 means no id; setHighlight treats only values above 0 as set.
     */
    private long commentId = -1;
    private long replyId = -1;

    public DiscussListAdapter(Context context) {
        super(context);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * A reply is highlighted only when both ids are positive and the comment has replies;
     * otherwise the comment itself is flagged. highlightComment must not be null.
     */
    public void setHighlight(DiscussItemComment highlightComment, long commentId, long replyId) {
        this.highlightComment = highlightComment;
        this.commentId = commentId;
        this.replyId = replyId;
        boolean highlightReply = this.replyId > 0 && this.commentId > 0;
        if (highlightReply && highlightComment.sub_comment != null && !highlightComment.sub_comment.isEmpty()) {
            DiscussItemCommentAndReplyCommon.ItemComparator comparator = new DiscussItemCommentAndReplyCommon.ItemComparator();
            // The comparator is given the reply id as its first id. The check below flags the
            // reply only if it really ends up at index 0, comparing as strings; for example,
            // replyId 57 is checked against id "57".
            comparator.setFirstId(replyId + "");
            Collections.sort(highlightComment.sub_comment, comparator);
            DiscussItemReply reply = highlightComment.sub_comment.get(0);
            if (TextUtils.equals(reply.id, replyId + "")) {
                reply.setNeedHighLightShow(true);
            }
        } else {
            // Also reached when replyId is positive but the comment has no replies, so the comment
            // is flagged instead.
            highlightComment.setNeedHighLightShow(true);
        }
    }

    /**
     * Adds the rows of a further page after the current ones.
     */
    public void appendData(List list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // For example, with 10 rows and 4 new ones, start is 10 and rows 10 to 13 are reported as
        // inserted.
        int start = getData().size();
        getData().addAll(list);
        notifyItemsInserted(start, list.size());
    }

    public void clearHighlight() {
        // Resets to the same sentinels the fields start with. Later buildItems calls then keep
        // every comment in its normal place.
        this.highlightComment = null;
        this.commentId = -1;
        this.replyId = -1;
    }


    /**
     * Returns null, not an empty list, for null or empty input. Each comment with replies loses
     * its first reply from sub_comment, because that reply becomes its own row. Calling this twice
     * on the same objects therefore shows a different reply the second time.
     */
    public List<DiscussItemBase> buildItems(List<DiscussItemComment> comments, boolean isEnd, boolean isLoadHighlight) {
        if (comments == null || comments.isEmpty()) {
            return null;
        }

        // Sorts the caller's list in place.
        Collections.sort(comments, new DiscussItemCommentAndReplyCommon.ItemComparator());

        List<DiscussItemBase> itemList = new ArrayList<>();
        DiscussItemCommentAndReplyCommon.ItemComparator comparator = new DiscussItemCommentAndReplyCommon.ItemComparator();
        int len = comments.size();
        for (int i = 0; i < len; i++) {
            DiscussItemComment comment = comments.get(i);
            if (highlightComment != null && TextUtils.equals(comment.id, highlightComment.id)) {
                // The highlighted comment is inserted at the top further down when isLoadHighlight
                // is set. With isLoadHighlight false it does not appear at all.
                continue; // 去除高亮评论
            }
            itemList.add(comment);
            if (comment.sub_comment != null && !comment.sub_comment.isEmpty()) {
                Collections.sort(comment.sub_comment, comparator);
                // For example, three replies give comment, reply, operate row and line, with two
                // replies left in sub_comment. One reply gives comment, reply, extra row and line.
                // No replies gives comment and line.
                DiscussItemReply reply = comment.sub_comment.remove(0);
                itemList.add(reply);
                if (comment.sub_comment.size() > 0) { // 插入展开/收起
                    DiscussItemOperate operate = new DiscussItemOperate();
                    itemList.add(operate);
                    // The operate row keeps a reference to the comment whose remaining replies it
                    // stands for.
                    operate.setDiscussItemComment(comment);
                } else { // 插入Extra
                    DiscussItemExtra extra = new DiscussItemExtra();
                    itemList.add(extra);
                }
            }
            itemList.add(new DiscussItemLine());
        }

        if (!isEnd) {
            // A footer row follows the last line only when isEnd is false.
            itemList.add(new DiscussItemFoot());
        }


        // The highlight block is built like a normal comment, but its replies are not sorted here.
        // It relies on the order setHighlight left, so a targeted reply sorted to index 0 becomes
        // the visible reply.
        if (isLoadHighlight && highlightComment != null) {
            List<DiscussItemBase> highlightList = new ArrayList<>();
            highlightList.add(highlightComment);
            if (highlightComment.sub_comment != null && !highlightComment.sub_comment.isEmpty()) {
                DiscussItemReply reply = highlightComment.sub_comment.remove(0);
                highlightList.add(reply);
                if (highlightComment.sub_comment.size() > 0) { // 插入展开/收起
                    DiscussItemOperate operate = new DiscussItemOperate();
                    highlightList.add(operate);
                    operate.setDiscussItemComment(highlightComment);
                } else { // 插入Extra
                    DiscussItemExtra extra = new DiscussItemExtra();
                    highlightList.add(extra);
                }
            }
            highlightList.add(new DiscussItemLine());
            // Inserting at index 0 keeps any footer last.
            itemList.addAll(0, highlightList);
        }

        return itemList;
    }

    /**
     * The type numbers are the values getItemType returns on the row items. Type 0, and any value
     * outside 1 to 6, leave the holder null.
     */
    public DiscussViewHolder createDiscussViewHolder(ViewGroup viewGroup, int type) {
        DiscussViewHolder holder = null;
        View v;
        switch (type) {
            case 0:
                break;
            case 1:
                v = inflater.inflate(R.layout.layout_discuss_comment_item, viewGroup, false);
                holder = new CommentViewHolder(v, mContext);
                break;
            case 2:
                v = inflater.inflate(R.layout.layout_discuss_reply_item, viewGroup, false);
                holder = new ReplyViewHolder(v, mContext);
                break;
            case 3:
                v = inflater.inflate(R.layout.layout_discuss_operate_item, viewGroup, false);
                holder = new OperateViewHolder(v, mContext);
                break;
            case 4:
                v = inflater.inflate(R.layout.layout_discuss_line_item, viewGroup, false);
                holder = new LineViewHolder(v, mContext);
                break;
            case 5:
                v = inflater.inflate(R.layout.layout_discuss_extra_item, viewGroup, false);
                holder = new ExtraViewHolder(v, mContext);
                break;
            case 6:
                v = inflater.inflate(R.layout.layout_discuss_foot_item, viewGroup, false);
                holder = new FootViewHolder(v, mContext);
                break;
            default:
                break;
        }

        return holder;
    }

    public void bindDiscussViewHolder(DiscussViewHolder holder, int position) {
        // The getItemAt result is cast to DiscussItemBase, so every row in the data must be one.
        holder.bind((DiscussItemBase)getItemAt(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item reports type 0.
        Object itemObject = getItemAt(position);
        if(itemObject != null){
            return ((DiscussItemBase) itemObject).getItemType();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int type) {
        return createDiscussViewHolder(viewGroup, type);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindDiscussViewHolder((DiscussViewHolder) viewHolder, position);
    }

}
