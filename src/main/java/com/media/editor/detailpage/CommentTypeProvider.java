/*
 * Maps each CommentData to a view type and a layout. The type always comes from the item's own
 * getType, and only the comment and title types have a layout.
 */
package com.media.editor.detailpage;

import com.media.editor.R;
import com.media.editor.widget.ItemTypeSupport;

public class CommentTypeProvider implements ItemTypeSupport {
	public static final int TYPE_COMMENT = 0;
	public static final int TYPE_TITLE = 1;
	public static final int TYPE_REPLY = 2;
	public static final int TYPE_OPERATE = 3;
	public static final int TYPE_LINE = 4;
	public static final int TYPE_EXTRA = 5;
	public static final int TYPE_FOOT = 6;

	public static final int VIEW_TYPE_COUNT = 2;

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	/**
	 * Any type other than comment or title returns 0 as the layout id.
	 */
	public int resolveLayoutId(int type, CommentData commentData) {
		int result = 0;
		type = resolveItemType(type, commentData);
		switch (type) {
			case TYPE_COMMENT:
				result = R.layout.layout_discuss_comment_item;
				break;
			case TYPE_TITLE:
				result = R.layout.comment_list_title_item;
				break;
		}
		return result;
	}

	/**
	 * The incoming type argument is ignored; only the item decides.
	 */
	public int resolveItemType(int type, CommentData commentData) {
		return commentData.getType();
	}

	/**
	 * Both overrides cast item to CommentData, so any other item class throws ClassCastException.
	 */
	@Override
	public int getItemType(int type, Object item) {
		return resolveItemType(type, (CommentData) item);
	}

	@Override
	public int getLayoutId(int type, Object item) {
		return resolveLayoutId(type, (CommentData) item);
	}
}
