/*
 * Shows the comment list of one video and an input bar for writing comments and replies to
 * comments or replies. newInstance stores the request values as arguments, onCreate reads them,
 * and onViewCreated builds the views. onResume starts loadComments while the list is empty; it
 * loads either a page or, first, one comment chosen through readExtras. Tapping an item turns the
 * input into reply mode by setting replyMode and replyTarget, and sendComment checks login and
 * length, hands the text to a text check, and submitReport later posts it. Three maps keyed by
 * target id, with 0 for a plain comment, hold reply drafts, texts being sent and texts whose send
 * failed.
 */
package com.media.editor.detailpage;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.commonui.BaseRecyclerAdapter;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.SmartRefreshHelper;
import com.media.editor.http.BaseHttp;
import com.media.editor.login.LoginManager;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.util.utils;
import com.media.editor.util.MathUtil;
import com.solradex.wukongtv.account.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Comment list of a video, with an input bar for sending comments and replies.
 */

public class DetailCommentFragment extends Fragment implements BaseRecyclerAdapter.OnItemClickListener {

	/**
	 * Passed to LoginManager.setTag before the login dialog opens in checkLoginBeforeSend.
	 */
	final static String TAG = CommentReplyDialog.class.getSimpleName();
	CommentPageStateLayout pageStateLayout;
	private RecyclerView recyclerView;
	private com.scwang.smartrefresh.layout.a.h refreshLayout;
	private SmartRefreshHelper refreshHelper;
	DiscussListAdapter adapter;
	private RelativeLayout topLayout;
	private TextView commentCountView;
	private ImageView closeButton;
	/**
	 * Pixel height of the system navigation bar, read in onAttach and never negative.
	 */
	int navigationBarHeight;

	private RelativeLayout bottomSendBar;
	private RelativeLayout bottomSendContentLayout;
	TextView bottomSendTextView;
	View bottomSendWriteIcon;

	/**
	 * The flow bar holds the real EditText and is shown while typing; the bottom bar only mirrors
	 * its text, which setInputVisible copies over when the flow bar hides.
	 */
	private RelativeLayout flowSendBar;			// parent for flowing
	private RelativeLayout flowSendContentLayout;
	private RelativeLayout rootView;
	View flowSendWriteIcon;
	TextView flowSendActionView;
	EditText inputEditText;

	/**
	 * Holds one of the MODE_* values; MODE_COMMENT has the same value as TYPE_SEND.
	 */
	int replyMode = MODE_COMMENT;
	/**
	 * Null in plain comment mode; set by onItemClick and cleared by resetReplyTarget.
	 */
	DiscussItemCommentAndReplyCommon replyTarget;	// item being replied to

	OnReplyListener listener;
	private HashMap<Long, String> pendingReplyTexts;	// unsent reply drafts, key target id
	private HashMap<Long, String> cachedTexts; 					// texts of failed sends, key target id
	/**
	 * Texts whose send is in flight, keyed like the other two maps; updateDraftCache drops an
	 * entry on success and moves it into cachedTexts on failure.
	 */
	private HashMap<Long, String> sendingTexts;

	// request params
	private String videoId;
	private String videoUrl;
	private String videoQid;
	private boolean showTopBar = true;

	/**
	 * TYPE_SEND equals MODE_COMMENT, so the TYPE_SEND branch in submitReport is the one that
	 * handles a plain comment.
	 */
	public static final int TYPE_SEND = 1;
	public static final int MODE_COMMENT = 1;
	public static final int MODE_REPLY_COMMENT = 2;
	public static final int MODE_REPLY_REPLY = 3;

	/**
	 * Compared with DiscussItemBase.itemType and with the adapter's view types when walking or
	 * clicking the list.
	 */
	public static final int ITEM_TYPE_HEADER 		= 0;
	public static final int ITEM_TYPE_COMMENT 		= 1;
	public static final int ITEM_TYPE_REPLY 		= 2;
	public static final int ITEM_TYPE_OPERATE 		= 3;
	public static final int ITEM_TYPE_EXTRA 		= 4;

	public static final String VID = "vid";
	public static final String VIDEO_QID = "video_qid";
	public static final String VURL = "vurl";
	public static final String SHOW_TOP = "showTop";
	public static final String COME_FROM = "comeFrom";
	private Context mContext;

	boolean inputVisible = false;
	private int comeFrom = -1;
	public static final String EXT_PID = "extPid";
	public static final String EXT_CID = "extCid";
	/**
	 * -1 means no target comment; readExtras can set them, and loadComments treats any value of 0
	 * or less as none.
	 */
	private long extPid = -1, extCid = -1;
	/**
	 * When true, loadComments loads the plain page even if extPid or extCid is set.
	 */
	boolean forceReload = false;
	/**
	 * Page numbers start at 1; loadMore raises page only when isLoadMore is true, and loadComments
	 * resets isLoadMore to false.
	 */
	int page = 1;
	int pageSize = 10;
	/**
	 * Largest number of replies asked for by loadSubComments.
	 */
	private int replySize = 300;
	protected boolean hasMore = false;
	/**
	 * loadComments sets isLoading and returns at once while it is already true, so two list
	 * requests never overlap from there.
	 */
	protected boolean isLoading, isLoadMore = false;

	/**
	 * The values go into the argument bundle rather than fields, so onCreate can read them back
	 * when the framework re-creates the fragment.
	 */
	public static DetailCommentFragment newInstance(String videoId,
													String videoUrl,
													String videoQid,
													boolean showTop, int comeFrom) {
		DetailCommentFragment fragment = new DetailCommentFragment();
		Bundle args = new Bundle();
		args.putString(VID, videoId);
		args.putString(VIDEO_QID, videoQid);
		args.putString(VURL, videoUrl);
		args.putBoolean(SHOW_TOP, showTop);
		args.putInt(COME_FROM, comeFrom);
		fragment.setArguments(args);

		return fragment;
	}

	public interface OnReplyListener {
		void onCommentClick();
	}

	public void setOnReplyListener(OnReplyListener listener) {
		this.listener = listener;
	}


	/**
	 * Looks up the platform dimension "navigation_bar_height" in the android package and clamps a
	 * negative size to 0.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// get navi bar height
		Resources resources = context.getResources();
		int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		navigationBarHeight = resources.getDimensionPixelSize(id);
		if (navigationBarHeight < 0) navigationBarHeight = 0;
	}

	/**
	 * Without arguments the defaults stay: showTopBar true and comeFrom -1. With a bundle missing
	 * the SHOW_TOP key, getBoolean returns false and the top bar is hidden. The draft maps are
	 * created here, before onCreateView clears pendingReplyTexts.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			videoId = bundle.getString(VID);
			videoQid = bundle.getString(VIDEO_QID);
			videoUrl = bundle.getString(VURL);
			showTopBar = bundle.getBoolean(SHOW_TOP);
			comeFrom = bundle.getInt(COME_FROM, -1);
		}

		// init draft record
		pendingReplyTexts = new HashMap<>();
		sendingTexts = new HashMap<>();
		cachedTexts = new HashMap<>();

		if (!MediaApplication.isEventReportDisabled()) {
			HashMap<String, String> map = new HashMap<>();
			map.put("videoId ", videoId);
			map.put("comeFrom", getComeFromName(comeFrom));
			EventTracker.onEvent(MediaApplication.getContext() ,"qhme_goto_comment", map);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = (RelativeLayout) inflater.inflate(R.layout.comment_list_fragment, container, false);
		// Reply drafts are dropped each time the view is rebuilt, while cachedTexts and
		// sendingTexts keep their entries.
		pendingReplyTexts.clear();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Bundle.getLong returns 0 for a missing key, which loadComments treats like -1. The values
	 * only take effect if this runs before the next loadComments.
	 */
	public void readExtras(Bundle bundle) {
		if (bundle != null) {
			extPid = bundle.getLong(EXT_PID);
			extCid = bundle.getLong(EXT_CID);
		}
	}

	/**
	 * The adapter is created in onViewCreated, which runs before onResume. Loading only when the
	 * list is empty keeps a resumed fragment from reloading a list it already shows.
	 */
	@Override public void onResume() {
		super.onResume();
		if (adapter.getData().isEmpty()) {
			loadComments();
		}
	}

	/**
	 * Maps the comeFrom codes 0 to 4 to labels sent with tracking events; any other code,
	 * including the default -1, gives an empty string.
	 */
	public static String getComeFromName(int comeFrom) {
		switch (comeFrom) {
		case 1: return "发现详情";
		case 0: return "发现页面";
		case 2: return "教程页面";
		case 3: return "观看历史页面";
		case 4: return "视频详情页";
		default: return "";
		}
	}

	/**
	 * First tracks one event per mode, unless event reports are disabled. Then, when videoId,
	 * videoQid and item are all present, it sends an activity report. For a comment, item must be
	 * a DiscussItemComment and the reported uid is videoQid. For either reply mode, item must be a
	 * DiscussItemReply and uid is the target's uid with isReply true. A null target in a reply
	 * mode leaves pid, id and uid empty and isReply false.
	 */
	public void reportSendSuccess(int typeSend, DiscussItemCommentAndReplyCommon target, DiscussItemCommentAndReplyCommon item) {
		HashMap<String, String> map = new HashMap<>();
		map.put("videoId ", videoId);
		map.put("comeFrom", getComeFromName(comeFrom));
		switch (typeSend) {
		case MODE_COMMENT:
			if(!MediaApplication.isEventReportDisabled()){
				EventTracker.onEvent(MediaApplication.getContext() ,"qhme_send_comment_success", map);
			}
			break;

		case MODE_REPLY_COMMENT:
			if(!MediaApplication.isEventReportDisabled()){
				EventTracker.onEvent(MediaApplication.getContext() ,"qhme_reply_comment_success", map);
			}
			break;

		case MODE_REPLY_REPLY:
			if(!MediaApplication.isEventReportDisabled()){
				EventTracker.onEvent(MediaApplication.getContext() ,"qhme_reply_reply_success", map);
			}
			break;
		}

		// send activity report
		if (!TextUtils.isEmpty(videoId)
			&& !TextUtils.isEmpty(videoQid)
			&& item != null) {
			String pid = "", id = "", uid = "";
			boolean isReply = false;
			String message = item.message;

			switch (typeSend) {
			case MODE_COMMENT:
				pid = ((DiscussItemComment)item).pid;
				id = ((DiscussItemComment)item).id;
				uid = videoQid;
				break;

			case MODE_REPLY_COMMENT:
				if (target != null) {
					isReply = true;
					pid = ((DiscussItemReply)item).pid;
					id = ((DiscussItemReply)item).id;
					uid = target.uid;
				}
				break;

			case MODE_REPLY_REPLY:
				if (target != null) {
					isReply = true;
					pid = ((DiscussItemReply)item).pid;
					id = ((DiscussItemReply)item).id;
					uid = target.uid;
				}
				break;

			default:
				break;
			}

			BaseHttp.reportCommentActivity(videoId, pid, id, uid, isReply, message, new EmptyCommentCallback(this));
		}
	}

	/**
	 * The order matters: initRecyclerView creates the adapter that onResume and loadComments read,
	 * initBottomBar and initFlowBar create the views setInputVisible touches, and mContext is used
	 * by checkLoginBeforeSend.
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mContext = view.getContext();

		initPageState(view);
		initTopBar(view);
		initRefresh(view);
		initRecyclerView(view);
		initBottomBar(view);
		initFlowBar(view);
	}

	/**
	 * Sends the text to BaseHttp.checkText; the callback carries the text, mode and target along
	 * with this fragment.
	 */
	public void fetchUserInfo(String input, int type, DiscussItemCommentAndReplyCommon target) {
		BaseHttp.checkText(input, new CommentPostCallback(this, input, type, target));
	}

	/**
	 * load the current page, or first the comment given by extPid / extCid
	 */
	final void loadComments() {
		if (isLoading) return;
		isLoading = true;
		isLoadMore = false;

		if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(videoUrl)) {
			pageStateLayout.showError();
			return;
		}

		if (adapter.getData().isEmpty()) {
			pageStateLayout.showLoading();
		}

		if ((extCid <= 0 && extPid <= 0) || forceReload) {
			loadCommentPage();
		} else {
			loadExtraThenRun(extCid, extPid, new LoadCommentsTask(this));
		}
	}

	/**
	 * load the comment with extPid (or extCid if there is none), then run task
	 *
	 * @param extCid
	 * @param extPid
	 * @param task LoadCommentsTask
	 */
	private void loadExtraThenRun(long extCid, long extPid, final Runnable task) {
		// extPid wins when positive: extPid 7 with extCid 9 requests id 7, and extPid -1 with
		// extCid 9 requests 9. The callback gets both ids and the task to run afterwards.
		long id = extPid > 0 ? extPid : extCid;
		CommentApi.listCommentsByIds(videoUrl, String.valueOf(videoId), "" + id, new CommentListCallback(this, extPid, extCid, task));
	}

	/**
	 * load the current page
	 */
	final void loadCommentPage() {
		// The requested page number is captured for the callback, because page can change before
		// the response arrives.
		final int targetPage = page;

		CommentApi.listComments(videoUrl, String.valueOf(videoId), page, pageSize, new CommentListController(this, targetPage));
	}

	/** The count the header shows: the server's, plus the comments posted here since. */
	int commentCount;

	/**
	 * The header text is the count formatted by MathUtil.formatCount followed by a string
	 * resource. The same count is posted on the event bus together with the video id.
	 */
	final void updateCommentCount(int count) {
		commentCount = count;
		String hint = MathUtil.formatCount("" + count) + ResourceUtil.getStringResource(R.string.comment_number);
		commentCountView.setText(hint);
		
		// send comment count event
		EventbusEvents.CommentCountEvent e = new EventbusEvents.CommentCountEvent();
		e.videoId = videoId;
		e.count = count;
		EventBusHelper.post(e);
	}

	/**
	 * While a request runs it only shows a wait toast. When nothing more is left it shows the
	 * no-more toast.
	 */
	protected void loadMore() {
		if (isLoading) {
			ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.loading_please_wait));
		} else if (hasMore) {
			if (isLoadMore) {
				page++;
			}
			loadComments();
		} else {
			ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.no_more2));
		}
	}

	/**
	 * Works from the adapter's view type and the item at that position, and does nothing when
	 * there is no item.
	 */
	@Override
	public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
		int itemViewType = adapter.getItemViewType(position);
		DiscussItemBase item = (DiscussItemBase) adapter.getItemAt(position);
		if (item == null) return;

		// input open for a reply: only hide the keyboard
		if (inputVisible && replyMode != 1) {
			ViewUtil.hideKeyboard(inputEditText);
			return;
		}

		switch (itemViewType) {
		case ITEM_TYPE_COMMENT:
			if (item instanceof DiscussItemComment) {
				// Tapping one's own comment, where the uid equals the signed-in user's qid, does
				// nothing.
				if (TextUtils.equals(((DiscussItemComment)item).uid, UserManager.getInstance(MediaApplication.getContext()).getQid())) return;
				// Saves the draft for the previous reply target before replyTarget is replaced.
				saveDraft();

				replyMode = MODE_REPLY_COMMENT;
				replyTarget = (DiscussItemCommentAndReplyCommon) item;
				// resetInput first puts any failed plain comment text into the input; a pending or
				// failed draft for this target then replaces it. Long.parseLong needs a numeric
				// id.
				resetInput();

				DiscussItemComment curComment = (DiscussItemComment) replyTarget;
				if (curComment.user_info != null) {
					String nick = TextUtils.isEmpty(curComment.user_info.nick_name) ? curComment.user_info.user_name : curComment.user_info.nick_name;
					long pid = Long.parseLong(curComment.id);

					inputEditText.setHint(ResourceUtil.getStringResource(R.string.reply_) + nick);
					if (!restorePendingDraft(pid)) restoreCachedDraft(pid);
				}
			}
			if(!MediaApplication.isEventReportDisabled()){
				HashMap<String, String> map = new HashMap<>();
				map.put("videoId ", videoId);
				map.put("comeFrom", getComeFromName(comeFrom));
				EventTracker.onEvent(MediaApplication.getContext() ,"qhme_click_comment", map);
			}
			break;

		case ITEM_TYPE_REPLY:
			if (item instanceof DiscussItemReply) {
				if (TextUtils.equals(((DiscussItemReply)item).uid, UserManager.getInstance(MediaApplication.getContext()).getQid())) return;
				saveDraft();

				replyMode = MODE_REPLY_REPLY;
				replyTarget = (DiscussItemCommentAndReplyCommon) item;
				resetInput();

				DiscussItemReply curComment = (DiscussItemReply) replyTarget;
				if (curComment.user_info != null) {
					String nick = TextUtils.isEmpty(curComment.user_info.nick_name) ? curComment.user_info.user_name : curComment.user_info.nick_name;
					long pid = Long.parseLong(curComment.id);

					inputEditText.setHint(ResourceUtil.getStringResource(R.string.reply_) + nick);
					if (!restorePendingDraft(pid)) restoreCachedDraft(pid);
				}
			}
			if(!MediaApplication.isEventReportDisabled()){
				HashMap<String, String> map = new HashMap<>();
				map.put("videoId ", videoId);
				map.put("comeFrom", getComeFromName(comeFrom));
				EventTracker.onEvent(MediaApplication.getContext() ,"qhme_click_reply", map);
			}
			break;

		case ITEM_TYPE_OPERATE:
			if (!(item instanceof DiscussItemOperate)) return;

			DiscussItemOperate op = (DiscussItemOperate) item;
			DiscussItemComment parent = op.getDiscussItemComment();

			// States 1 and 3 expand and state 4 collapses; any other state, such as 2 set by
			// loadSubComments, ignores the tap.
			if (op.state == 1 || op.state == 3) {
				expandSubComments(position, parent);
			}
			else if (op.state == 4) {
				collapseSubComments(position, parent);
			}
			break;
		}
	}

	/**
	 *
	 * @param position    current op position in list
	 * @param parent	  parent comment
	 */
	private void expandSubComments(int position, DiscussItemComment parent) {
		// load sub comment list directly
		appendReplies(parent, parent.sub_comment);
	}

	/**
	 * insert sub comment list into data array, or show a load error
	 * @param parent
	 * @param replies
	 */
	void appendReplies(DiscussItemComment parent, List<DiscussItemReply> replies) {
		// insert after comment "b" and before other comment "next"
		// first find comment b and next, and find reply p immediately following comment b
		List<DiscussItemBase> data = adapter.getData();
		int rootPos = -1;

		int size = data.size();
		for (int i = 0; i < size; i++) {
			DiscussItemBase curItem = data.get(i);
			if (curItem.itemType == ITEM_TYPE_COMMENT
				&& curItem instanceof DiscussItemComment
				&& TextUtils.equals(((DiscussItemComment)curItem).id, parent.id)
				) {
				rootPos = i;
				break;
			}
		}

		if (rootPos < 0) return;

		// find where to insert
		int nextPos = size;
		boolean beforeOperate = false;
		if (rootPos < size - 1) {
			nextPos = -1;
			for (int i = rootPos + 1; i < size; i++) {
				DiscussItemBase curItem = data.get(i);
				if (curItem.itemType == ITEM_TYPE_OPERATE) {
					nextPos = i;
					beforeOperate = true;
					break;
				} else if (curItem.itemType == ITEM_TYPE_COMMENT) {
					nextPos = i;
					break;
				}
			}
		}

		// insert there and update operate item
		if (replies != null && !replies.isEmpty()) {
			if (beforeOperate) {
				// update operate item to collapse state
				DiscussItemBase dib = data.get(nextPos);
				if (dib.itemType == ITEM_TYPE_OPERATE && dib instanceof DiscussItemOperate) {
					((DiscussItemOperate)dib).state = 4;
					adapter.notifyItemChangedAt(nextPos);
				}
			}
			if (!replies.isEmpty()) {
				// insert comment list and update display
				data.addAll(nextPos, replies);
				adapter.notifyItemsInserted(nextPos, replies.size());
			}
		} else {
			if (beforeOperate) {
				// update operate item to load failed state
				DiscussItemBase dib = data.get(nextPos);
				if (dib.itemType == ITEM_TYPE_OPERATE && dib instanceof DiscussItemOperate) {
					((DiscussItemOperate)dib).state = 3;
					adapter.notifyItemChangedAt(nextPos);
				}
			}

			ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.load_error_retry));
		}

	}

	/**
	 * put a newly sent reply right after the comment it belongs to
	 */
	void insertReply(int mode, DiscussItemBase target, DiscussItemReply reply) {
		if (!(target instanceof DiscussItemCommentAndReplyCommon)) return;

		String commentId;
		if (mode == MODE_REPLY_COMMENT) {
			commentId = ((DiscussItemCommentAndReplyCommon) target).id;
		} else if (mode == MODE_REPLY_REPLY) {
			commentId = ((DiscussItemCommentAndReplyCommon) target).pid;
		} else {
			commentId = "";
		}
		if (TextUtils.isEmpty(commentId) || adapter.getData().isEmpty()) return;

		List<DiscussItemBase> data = adapter.getData();
		int rootPos = -1;
		int size = data.size();
		for (int i = 0; i < size; i++) {
			DiscussItemBase curItem = data.get(i);
			if (curItem.itemType == ITEM_TYPE_COMMENT
				&& curItem instanceof DiscussItemCommentAndReplyCommon
				&& TextUtils.equals(((DiscussItemCommentAndReplyCommon)curItem).id, commentId)) {
				rootPos = i;
				break;
			}
		}

		if (rootPos < 0) return;

		int insertPos = rootPos + 1;
		DiscussItemBase next = (DiscussItemBase) adapter.getItemAt(insertPos);
		// The two adds use the same index, so the extra item ends up after the reply. Example with
		// the comment at 3: the extra goes to 4, then the reply takes 4 and pushes the extra to 5.
		// When getItemAt gives null, only the reply is inserted.
		if (next != null && next.itemType != ITEM_TYPE_REPLY) {
			// no reply follows the comment yet: add an extra item after the reply as well
			data.add(insertPos, new DiscussItemExtra());
			data.add(insertPos, reply);
			adapter.notifyItemsInserted(insertPos, 2);
			return;
		}
		data.add(insertPos, reply);
		adapter.notifyItemInsertedAt(insertPos);
	}

	/**
	 * Walks back from the operate item to the previous comment and collects the replies in
	 * between. The walk goes backwards, so the last reply collected is the one right under the
	 * comment, and dropping it from the list keeps that reply. Example: [C, R1, R2, R3, OP] at
	 * position 4 collects R3, R2, R1, keeps R1, removes R2 and R3, and reports 2 items removed
	 * from index 2. Nothing changes when no reply lies between them.
	 */
	private void collapseSubComments(int position, DiscussItemComment parent) {
		// remove replies and change op text
		if (position <= 0 || parent == null) return;

		ArrayList<DiscussItemReply> replyToRemove = new ArrayList();
		List<DiscussItemBase> data = adapter.getData();
		int pos = -1;
		for (int i = position - 1; i >= 0; i--) {
			DiscussItemBase dib = data.get(i);
			// find previous comment item and break
			if (dib.itemType == ITEM_TYPE_COMMENT) {
				pos = i;
				break;
			}
			if (dib.itemType == ITEM_TYPE_REPLY) {
				replyToRemove.add((DiscussItemReply) data.get(i));
			}
		}
		// keep the first reply under the comment
		if (pos >= 0 && !replyToRemove.isEmpty()) {
			replyToRemove.remove(replyToRemove.size() - 1);

			// update op text
			DiscussItemBase dib = data.get(position);
			if (dib.itemType == ITEM_TYPE_OPERATE && dib instanceof DiscussItemOperate) {
				((DiscussItemOperate)dib).state = 1;
				adapter.notifyItemChangedAt(position);
			}

			// remove the other replies
			if (!replyToRemove.isEmpty()) {
				data.removeAll(replyToRemove);
				adapter.notifyItemsRemoved(pos + 1 + 1, replyToRemove.size());
			}
		}
	}

	/**
	 * show input bar with the restored comment draft and focus it
	 */
	final void resetInput() {
		setInputVisible(true);
		restoreCachedDraft(0L);
		focusInputDelayed();
	}

	/**
	 * Each draft is restored once: it is removed from the map as soon as it goes into the input.
	 */
	private boolean restorePendingDraft(long pid) {
		// restore draft for reply
		String draft = pendingReplyTexts.get(pid);
		if (!TextUtils.isEmpty(draft)) {
			inputEditText.setText(draft);
			pendingReplyTexts.remove(pid);
			return true;
		}
		return false;
	}

	/**
	 * Same as restorePendingDraft but for texts whose send failed; key 0 holds a failed plain
	 * comment.
	 */
	private boolean restoreCachedDraft(long pid) {
		// restore text of a failed send
		String draft = cachedTexts.get(pid);
		if (!TextUtils.isEmpty(draft)) {
			inputEditText.setText(draft);
			cachedTexts.remove(pid);
			return true;
		}
		return false;
	}

	private void hideInputBar() {
		setInputVisible(false);
		ViewUtil.hideKeyboard(inputEditText);
	}

	/**
	 * show light input bar
	 */
	final void showInputBar() {
		if (!inputVisible) {
			inputVisible = true;
			setInputVisible(true);
		}
	}

	/**
	 * hide light input bar
	 */
	final void hideInputBarState() {
		if (inputVisible) {
			inputVisible = false;
			setInputVisible(false);
		}
	}

	/**
	 * Posts ShowKeyboardTask on the EditText to run 100 ms later instead of running it at once.
	 */
	private void focusInputDelayed() {
		inputEditText.postDelayed(new ShowKeyboardTask(this), 100);
	}

	/**
	 * Showing the bar focuses the EditText and puts the cursor after the last character. Hiding it
	 * copies the text into the bottom bar, and an empty text also ends reply mode.
	 */
	private void setInputVisible(boolean visible) {
		if (visible) {
			flowSendBar.setVisibility(View.VISIBLE);
			inputEditText.requestFocus();
			inputEditText.setSelection(inputEditText.getText().length());
		} else {
			flowSendBar.setVisibility(View.GONE);
			// record draft text
			CharSequence cs = inputEditText.getText();
			bottomSendTextView.setText(cs);
			if (TextUtils.isEmpty(cs)) resetReplyTarget();
		}
	}

	/**
	 * back to plain comment mode
	 */
	private void resetReplyTarget() {
		replyMode = MODE_COMMENT;
		replyTarget = null;
		inputEditText.setHint(ResourceUtil.getStringResource(R.string.i_say));
	}

	/**
	 * save draft in pendingReplyTexts  with reply item as key
	 */
	private void saveDraft() {
		if (replyMode != MODE_COMMENT) {
			String input = inputEditText.getText().toString();
			if (!TextUtils.isEmpty(input)) {
				if (replyTarget instanceof DiscussItemCommentAndReplyCommon) {
					long pid = Long.parseLong(replyTarget.id);
					pendingReplyTexts.put(pid, input);
				}
			}
			inputEditText.setText("");
			bottomSendTextView.setText("");
		}
	}

	/**
	 * show reply list under comment at position
	 * set to loading state
	 */
	private void loadSubComments(final int position, DiscussItemComment parent) {
		if (parent == null) return;

		// mark operate item as loading
		DiscussItemBase dib = (DiscussItemBase) adapter.getData().get(position);
		if (dib.itemType == ITEM_TYPE_OPERATE && dib instanceof DiscussItemOperate) {
			((DiscussItemOperate)dib).state = 2;
			adapter.notifyItemChangedAt(position);
		}

		CommentApi.listReplies(videoUrl, videoId, parent.id, replySize, new CommentReplyCallback(this, parent));
	}

	/**
	 * A plain comment goes to postComment. For a reply to a comment, pid is the comment's id and
	 * rid is "0"; for a reply to a reply, pid is the reply's pid and rid its id. If the target's
	 * class does not match the mode, both stay empty. A non-comment target ends the call with
	 * nothing sent.
	 */
	public void submitReport(String input, int type, DiscussItemCommentAndReplyCommon target) {
		if (type == TYPE_SEND) {
			CommentApi.postComment(videoUrl, videoId, input, new CommentCreateCallback(this, type, target));
		} else if (type == MODE_REPLY_COMMENT || type == MODE_REPLY_REPLY) {
			if (!(target instanceof DiscussItemCommentAndReplyCommon)) return;

			String pid = "";
			String rid = "";
			if (type == MODE_REPLY_COMMENT && target instanceof DiscussItemComment) {
				pid = ((DiscussItemComment) target).id;
				rid = "0";
			} else if (type == MODE_REPLY_REPLY && target instanceof DiscussItemReply) {
				pid = ((DiscussItemReply)target).pid;
				rid = ((DiscussItemReply)target).id;
			}

			// post reply
			CommentApi.postReply(videoUrl, videoId, pid, rid, input, new ReplyCreateCallback(this, type, target));
		}
	}

	/**
	 * check login and phone binding before sending
	 *
	 * @param mode
	 * @param target
	 * @return true if the comment may be sent now
	 */
	boolean checkLoginBeforeSend(int mode, DiscussItemCommentAndReplyCommon target) {

		if (!UserManager.getInstance(mContext).isLoggedIn()) {
			// 没有登录，弹出登录对话框，登录成功后重试
			LoginRetryCallback loginRetryCallback = new LoginRetryCallback(this, mode, target);
			UserManager.getInstance(mContext).addListener(loginRetryCallback);
			if(getActivity() != null) {
				LoginManager.setTag(DetailCommentFragment.TAG);
                LoginManager.getInstance().showLoginDialog(getActivity());
            }
		} else {
			LoginManager.getInstance().reportBindPrompt(ResourceUtil.getStringResource(R.string.layout_fragment_notify));

			if (!CloudConfig.isNowaterNotifyDisabled(mContext)) {
                return true;
            }
			LoginManager.getInstance().refreshLogin(getActivity(), ResourceUtil.getStringResource(R.string.you_could_comment_after_band_phone));
		}
		return false;
	}

	/**
	 * The trimmed text must be 2 to 500 characters long; for example "  a " trims to "a", length
	 * 1, and only shows the length toast. The sent text is recorded under the target id for reply
	 * modes, or 0 otherwise, before the input is cleared, so a failed send can bring it back.
	 */
	void sendComment(int typeSend, DiscussItemCommentAndReplyCommon target) {
		if (!checkLoginBeforeSend(typeSend, target)) {
			return;
		}

		String input = inputEditText.getText().toString().trim();
		if (TextUtils.isEmpty(input) || input.trim().length() < 2 || input.trim().length() > 500) {
			ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.input_length_must_between_2_500));
		} else {
			fetchUserInfo(input, replyMode, target);

			ViewUtil.hideKeyboard(inputEditText);

			// keep the text until the send result arrives
			rememberSentText((typeSend == MODE_REPLY_COMMENT || typeSend == MODE_REPLY_REPLY) && target != null ? Long.parseLong(target.id) : 0L, input);

			resetReplyTarget();
			bottomSendTextView.setText("");
			inputEditText.setText("");
		}
	}

	/**
	 *
	 * @param targetId	   id of the replied item, 0 for a comment
	 * @param input    sent text
	 */
	private void rememberSentText(long targetId, String input) {
		// update draft cache
		sendingTexts.put(targetId, input);
		cachedTexts.remove(targetId);
	}

	/**
	 * drop the sent text on success, keep it for restoring into the input on failure
	 */
	void updateDraftCache(boolean success, int mode, DiscussItemBase target) {
		long targetId;
		if ((mode == MODE_REPLY_COMMENT || mode == MODE_REPLY_REPLY) && target instanceof DiscussItemCommentAndReplyCommon) {
			targetId = Long.parseLong(((DiscussItemCommentAndReplyCommon) target).id);
		} else {
			targetId = 0L;
		}
		if (success) {
			sendingTexts.remove(targetId);
		} else {
			String input = sendingTexts.get(targetId);
			sendingTexts.remove(targetId);
			cachedTexts.put(targetId, input);
		}
	}

	/**
	 * The top bar, with the count and close button, is hidden when showTop was false.
	 */
	private void initTopBar(View view) {
		topLayout = (RelativeLayout) view.findViewById(R.id.top_layout);
		commentCountView = (TextView) topLayout.findViewById(R.id.num);
		closeButton = (ImageView) topLayout.findViewById(R.id.close);
		closeButton.setOnClickListener(new FragmentClickListener(this));
		if (!showTopBar) {
			topLayout.setVisibility(View.GONE);
		}
	}

	private void initBottomBar(View view) {
		bottomSendBar = (RelativeLayout) view.findViewById(R.id.layout_bottom_send_bar);
		bottomSendContentLayout = (RelativeLayout) bottomSendBar.findViewById(R.id.bottom_send_content_layout);
		bottomSendTextView = (TextView) bottomSendContentLayout.findViewById(R.id.bottom_send_textView);
		bottomSendWriteIcon = bottomSendContentLayout.findViewById(R.id.bottom_send_write_icon);
		bottomSendTextView.setOnClickListener(new SubmitClickListener(this));
	}

	/**
	 * The send action starts disabled and at 30% opacity. The text watcher gets a 36 dp height and
	 * a 6 dp corner size in pixels, and a global layout listener on the EditText is added as well.
	 */
	private void initFlowBar(View view) {
		flowSendBar = (RelativeLayout) view.findViewById(R.id.layout_flow_send_bar);
		flowSendContentLayout = (RelativeLayout) flowSendBar.findViewById(R.id.flow_send_content_layout);
		flowSendWriteIcon = flowSendContentLayout.findViewById(R.id.flow_send_write_icon);
		flowSendActionView = (TextView) flowSendContentLayout.findViewById(R.id.flow_send_action_textView);
		inputEditText = (EditText) flowSendContentLayout.findViewById(R.id.flow_send_editText);
		flowSendActionView.setAlpha(0.3f);
		flowSendActionView.setEnabled(false);
		flowSendActionView.setOnClickListener(new ReplySendClickListener(this));

		int corner = ViewUtil.dip2px(MediaApplication.getContext(), 6);
		int maxHeight = ViewUtil.dip2px(MediaApplication.getContext(), 36);
		inputEditText.addTextChangedListener(new CommentInputWatcher(this, maxHeight, corner));
		inputEditText.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
	}

	/**
	 * All item animations are shortened to 50 ms, and a touch listener on the list is attached.
	 */
	private void initRecyclerView(View view) {
		recyclerView = (RecyclerView) view.findViewById(R.id.commentRecyclerView);
		RecyclerView.LayoutManager lager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(lager);
		adapter = new DiscussListAdapter(getActivity());
		adapter.setRecyclerView(recyclerView);
		adapter.setOnItemClickListener(this);
		recyclerView.setAdapter(adapter);

		RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
		if (animator != null) {
			animator.setAddDuration(50);
			animator.setRemoveDuration(50);
			animator.setChangeDuration(50);
			animator.setMoveDuration(50);
		}

		recyclerView.setOnTouchListener(new TouchHideKeyboardListener(this));
	}

	/**
	 * Wires click and state change listeners on the page state layout, which loadComments switches
	 * to loading or error.
	 */
	private void initPageState(View view) {
		pageStateLayout = (CommentPageStateLayout) view.findViewById(R.id.pageStateLayout);
		pageStateLayout.setOnStatePageClickListener(new PageStateClickListener(this));
		pageStateLayout.setOnPageStateChangeListener(new PageStateEnabledListener(this));
	}

	private void initRefresh(View view) {
		refreshLayout = (com.scwang.smartrefresh.layout.a.h) view.findViewById(R.id.refreshLayout);
		refreshHelper = new SmartRefreshHelper(getContext(), refreshLayout);
		refreshHelper.setRefreshListener(new FragmentRefreshListener(this));
	}
}
