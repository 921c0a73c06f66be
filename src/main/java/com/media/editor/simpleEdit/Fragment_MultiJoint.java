/*
 * Runs a screen for joining several media clips: a horizontal strip of clip thumbnails with add,
 * delete and drag controls, a preview player, a seek bar with elapsed time, and a button pair that
 * switches between playing one clip and playing the whole sequence. The static parallel lists
 * mediaList and templateInfos hold the clips; the adapter draws them, and OnAddResList either
 * replaces them or inserts new picks at insertIndex. Playback requests go through playFromIndex to
 * playSegments, which hands copies of the lists to a Fragment_Sort loader. Player progress comes
 * back through onPreviewUpdateProgress and updateProgress, which work out the current clip and
 * move a progress line inside its thumbnail. onViewCreated builds the views, the player and the
 * strip; pausing or hiding tears the preview down, resuming or showing rebuilds it, and onDestroy
 * resets the shared editor state.
 */
package com.media.editor.simpleEdit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.Course.EditorCleanup;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.dialog.DialogManager;
import com.media.editor.dialog.OnDialogEventListener;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.AddResListener;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.Fragment_Sort;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.fragment.MediaResFragment;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.IncentiveCreditHelper;
import com.media.editor.homepage.credit.CreditWaterMarkHelper;
import com.media.editor.login.LoginManager;
import com.media.editor.material.fragment.FragmentVideoBeautify;
import com.media.editor.material.helper.MediaTagHelper;
import com.media.editor.publish.FragmentCompose;
import com.media.editor.scan.MediaBean;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.AppConfigUtil;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.IncentiveVideoChannelTypeEnum;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.VideoSettingController;
import com.media.editor.view.SurfaceOutRelative;
import com.qihoo.qme.biz.Scene;
import com.qihoo.qme.biz.SceneManager;
import com.qihoo.qmev3.debug.QmeDebugHelper;
import com.qihoo.qmev3.deferred.Deferred;
import com.qihoo.qmev3.deferred.Schedule;
import com.solradex.wukongtv.event.WKTVLoginEvents;
import com.solradex.wukongtv.account.UserManager;

import com.media.editor.eventbus.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the player's preview listener once initPreviewView registers it, as the dialog callback
 * that receives doNext, as the receiver of picked media in OnAddResList, and as the key listener
 * that turns the back key into dealBack.
 */
public class Fragment_MultiJoint extends Fragment implements OnDialogEventListener, AddResListener, KeyEventListener, OnPreviewListener {
    private static final String TAG = Fragment_MultiJoint.class.getName();
    Context mContext;
    ImageView pausePlayButton;
    TextView totalPlayButton;
    FrameLayout.LayoutParams totalPlayParams;
    //播控进度映射动画
    private ValueAnimator progressAnimator;
    RecyclerView recyclerView;
    private ImageView previewBgImage;
    private SurfaceOutRelative previewContainer;
    /**
     * Zero-based index into mediaList of the clip being played or highlighted; its adapter
     * position is one higher because position 0 is the empty head item.
     */
    int currentIndex;
    /**
     * Pixel offset of the progress line inside the current thumbnail, computed as singlePercent
     * times itemWidthBase.
     */
    int leftPerItem;
    LinearLayoutManager linearLayoutManager;
    MultiJointAdapter adapter;
    /**
     * Width of 80 + 48 dp that moveToPositionNext treats as one item when it centres a position in
     * the strip.
     */
    private int templateRVItemWidth;
    public int resolutionWidth;
    public int resolutionHeight;
    /**
     * Share from 0 to 1 of the current clip already played in whole-sequence mode; it is set to 0
     * in single-clip mode.
     */
    private float singlePercent;
    /**
     * Length of the loaded sequence used to scale the seek bar; playSegments sets it to 0, and
     * while it is 0 updateProgress pins the bar to 0 instead of dividing.
     */
    long totalDuration;
    private TextView leftTimeText;
    TextView rightTimeText;
    private ProgressBar progressBar;
    /**
     * Parallel to mediaList, index for index; OnAddResList always changes both lists together so
     * the same index refers to the same clip. Being static, both lists are shared by every
     * instance of this fragment.
     */
    static ArrayList<MediaResFragment.ResourceItem> templateInfos = new ArrayList<>();
    /**
     * 拿到的每条媒体数据
     */
    static List<MediaBean> mediaList = new ArrayList<>();

    private SeekBar seekbar;
    private Fragment_Sort sortFragment;
    /**
     * 当前要播放的数据
     */
    private MediaData curMediaData;
    private boolean mQuit;
    /**
     * Position handed to the player's needSeek each time the preview is rebuilt in restorePreview
     * or onHiddenChanged.
     */
    private static long seekPosition = 0;
    /**
     * Width of 78 dp over which the progress line travels inside one thumbnail.
     */
    private float itemWidthBase;
    /**
     * Left margin of 83 dp that the play-all button takes when it is dimmed and moved aside for
     * the pause button.
     */
    private float playButtonOffset;
    /**
     * Bound to the main looper; while the player is playing it receives message 10001 carrying the
     * progress value. releaseOnBack and onDestroy drop all of its pending messages.
     */
    Handler mHandler = new MultiJointHandler(this, Looper.getMainLooper());
    /**
     * The one layout listener that moveToPosition leaves pending; each new call removes the
     * previous one first, so at most one is registered.
     */
    ViewTreeObserver.OnGlobalLayoutListener curOnGlobalLayoutListener;
    /**
     * Together with firstIndex, the range of adapter positions that updateCurrentItemProgress
     * accepts before it searches the child views.
     */
    int lastIndex;
    int firstIndex;
    /**
     * Difference between the normal and the compact item width, set in the adapter constructor.
     */
    int itemWidthDelta;

    /**
     * Lays out the strip as position 0 for a head spacer, positions 1 to n for the clips
     * (mediaList index position - 1), and position n + 1 for the add button; with 3 clips there
     * are 5 items. Item widths depend on the drag state and the play state of the fragment.
     */
    class MultiJointAdapter extends RecyclerView.Adapter {
        /**
         * Reference to the enclosing fragment, for the helper listeners that are built with this
         * adapter.
         */
        final Fragment_MultiJoint fragment = Fragment_MultiJoint.this;
        /**
         * Container of the trailing add item, captured by bindItem whenever it is bound outside a
         * drag.
         */
        private View addView;
        /**
         * Holder bound at currentPosition while drag mode or dragging is on.
         */
        ItemViewHolder currentHolder;
        public int currentPosition;
        int dragStartIndex;
        int dragEndIndex;
        private int dragOffsetStart;
        private int dragOffsetEnd;
        /**
         * Drag mode flag read by bindItem: clips shrink to the compact width, the head takes
         * dragHeadWidth and the add item becomes invisible.
         */
        private boolean drag_mark = false;
        /**
         * Widths that bindItem gives the head item and the add item while drag mode is on.
         */
        int dragHeadWidth;
        int dragAddWidth;

        /**
         * Stores the drag mode flag and updates the add item's visibility; the item's position
         * comes from the ItemViewHolder that bindItem puts in the container's tag. Any exception
         * from reading the tag is caught and printed.
         */
        public void setDrag_mark(boolean drag_mark) {
            CourseLogger.i("trace02", "TemplateResShowFragmentRecycler-setDrag_mark-drag_mark_->" + drag_mark);
            this.drag_mark = drag_mark;
            try {
                if (addView != null) {
                    int position = ((ItemViewHolder) addView.getTag()).position;
                    if (position == mediaList.size()) {
                        if (this.drag_mark) {
                            addView.setVisibility(View.INVISIBLE);
                        } else {
                            addView.setVisibility(View.VISIBLE);
                        }
                    }
                    addView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * One holder class serves all three view types, and only the fields for its own type are
         * filled in, so head and add holders keep the clip-only fields null. This is why
         * setLineMargin and setItemGravity check their layout params first.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public String path;
            public int position;
            FrameLayout itemContainer;
            ImageView addButton;
            FrameLayout itemInLayout;
            FrameLayout.LayoutParams containerParams;
            ImageView preImage;
            View previewShadow;
            ImageView deleteButton;
            View lineLayout;
            View lineView;
            View lineShadow;


            int viewType;
            TextView durationText;
            FrameLayout.LayoutParams addParams;
            FrameLayout.LayoutParams lineParams;

            /**
             * Moves the progress line sideways by setting its left margin and asking for a new
             * layout; it does nothing on holders that have no line.
             */
            public void setLineMargin(int margin) {
                if (lineParams != null) {
                    lineParams.leftMargin = margin;
                    lineView.requestLayout();
                }
            }

            /**
             * Changes only the gravity of the inner layout; no layout is requested here, so the
             * change shows on the next layout pass, such as the one that follows bindItem.
             */
            public void setItemGravity(int gravity) {
                if (containerParams != null) {
                    containerParams.gravity = gravity;
                }
            }

            public ItemViewHolder(View itemView, int viewtype) {
                super(itemView);
                this.viewType = viewtype;
                // The head is a bare FrameLayout with zero-size params; bindItem then sets its
                // width to 0, or to dragHeadWidth while dragging.
                if (viewType == VIEW_TYPE_HEAD) {
                    itemContainer = (FrameLayout) itemView;
                    itemContainer.setBackground(null);
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(0, 0);
                    itemContainer.setLayoutParams(layoutParams);
                } else if (viewType == VIEW_TYPE_ADD) {
                    itemContainer = (FrameLayout) itemView;
                    addButton = (ImageView) itemView.findViewById(R.id.add);
                    addButton.setOnClickListener(addOnClickListener);
                } else {
                    // A clip item holds a thumbnail, a selection shadow, a delete button, a
                    // progress line with its backing, its own add button and a duration label.
                    itemContainer = (FrameLayout) itemView;
                    itemInLayout = (FrameLayout) itemView.findViewById(R.id.item_in_layout);
                    preImage = (ImageView) itemView.findViewById(R.id.preImage);
                    previewShadow = itemView.findViewById(R.id.preImageShadow);
                    deleteButton = (ImageView) itemView.findViewById(R.id.detele);
                    lineView = itemView.findViewById(R.id.line);
                    lineParams = (FrameLayout.LayoutParams) lineView.getLayoutParams();
                    lineLayout = itemView.findViewById(R.id.line_layout);
                    lineShadow = itemView.findViewById(R.id.line_shadow);
                    addButton = (ImageView) itemView.findViewById(R.id.add);
                    durationText = (TextView) itemView.findViewById(R.id.time);
                    addParams = (FrameLayout.LayoutParams) addButton.getLayoutParams();
                    containerParams = (FrameLayout.LayoutParams) itemInLayout.getLayoutParams();

                    // Backgrounds are built in code: a white stroked outline for the selection
                    // shadow, a white rounded bar for the progress line, and a black rounded
                    // backing at 0x66 alpha behind the line.
                    Drawable previewShadowBg = ViewUtil.getStrokeDrawable(0, ViewUtil.dip2px(mContext, 4), ViewUtil.dip2px(mContext, 2),
                            0xFFFFFFFF);
                    previewShadow.setBackground(previewShadowBg);
                    Drawable lineBg = ViewUtil.getCornerDrawable(0xFFFFFFFF, ViewUtil.dip2px(mContext, 1));
                    lineView.setBackground(lineBg);
                    Drawable lineShadowBg = ViewUtil.getCornerDrawable(0x66000000, ViewUtil.dip2px(mContext, 4));
                    lineShadow.setBackground(lineShadowBg);

                    // The per-clip add button and the trailing add item share one listener
                    // instance.
                    addButton.setOnClickListener(addOnClickListener);
                    deleteButton.setOnClickListener(deleteClickListener);
                    // A long press on the thumbnail goes to the drag listener and a tap goes to
                    // the select listener.
                    preImage.setOnLongClickListener(mOnLongClickListener);
                    preImage.setOnClickListener(previewClickListener);
                }
            }
        }

        /**
         * Java runs field initializers before a constructor body, so normalItemWidth (124 dp) and
         * compactItemWidth (80 dp) are already set here and the delta is 44 dp. mContext must be
         * set before the adapter is built, because these initializers read it.
         */
        public MultiJointAdapter() {
            itemWidthDelta = normalItemWidth - compactItemWidth;
            nearItemWidth = ViewUtil.dip2px(mContext, 80);
            templateRVItemWidth = ViewUtil.dip2px(mContext, 80 + 48);
            itemWidthBase = ViewUtil.dip2px(mContext, 78);
        }

        /**
         * The inflater and the dp widths below are resolved once, from mContext, when the adapter
         * is built.
         */
        private LayoutInflater mLiLayoutInflater = LayoutInflater.from(mContext);
        private int addButtonWidth = ViewUtil.dip2px(mContext, 44);
        int normalItemWidth = ViewUtil.dip2px(mContext, 124);
        int compactItemWidth = ViewUtil.dip2px(mContext, 80);
        private int nearItemWidth;
        private View.OnClickListener deleteClickListener = new ItemDeleteClickListener(this);

        /**
         * View type codes returned by getItemViewType and tested by the holder constructor and by
         * updateCurrentItemProgress.
         */
        int VIEW_TYPE_HEAD = 0;
        public int VIEW_TYPE_ITEM = 1;
        int VIEW_TYPE_ADD = 2;

        /**
         * Drag state read by bindItem: the item at draggedIndex takes draggedItemWidth, and items
         * after it collapse to zero width.
         */
        int draggedItemWidth;
        int draggedIndex;
        boolean isDragging = false;
        private View.OnLongClickListener mOnLongClickListener = new ItemDragLongClickListener(this);

        private View.OnClickListener addOnClickListener = new AddResClickListener(this);

        private View.OnClickListener previewClickListener = new ItemSelectClickListener(this);


        /**
         * The head uses a FrameLayout created in code, while the add item and the clips inflate
         * their own layouts without attaching them, so that RecyclerView adds them itself.
         */
        public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
            ItemViewHolder itemViewHolder = null;
            if (viewType == VIEW_TYPE_HEAD) {
                itemViewHolder = new ItemViewHolder(new FrameLayout(mContext), viewType);
            } else if (viewType == VIEW_TYPE_ADD) {
                itemViewHolder = new ItemViewHolder(mLiLayoutInflater.inflate(R.layout.fragment_multijoint_rv_item_last, parent, false), viewType);
            } else {
                itemViewHolder = new ItemViewHolder(mLiLayoutInflater.inflate(R.layout.fragment_multijoint_rv_item, parent, false), viewType);
            }
            return itemViewHolder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        /**
         * The first position is always the head and the last is always the add item; with no clips
         * the count is 2, so position 0 is the head and position 1 is the add button.
         */
        @Override
        public int getItemViewType(int position) {
            int type;
            if (position == 0) {
                type = VIEW_TYPE_HEAD;
            } else if (position < getItemCount() - 1) {
                type = VIEW_TYPE_ITEM;
            } else {
                type = VIEW_TYPE_ADD;
            }
            return type;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder finalHolder = (ItemViewHolder) holder;
            bindItem(finalHolder, position);

        }

        /**
         * Stores the position and puts the holder in the container's tag, where setDrag_mark and
         * updateCurrentItemProgress read it back. The rest picks width, gravity and visible parts
         * from the item's place, the drag state and playState.
         */
        public void bindItem(ItemViewHolder finalHolder, int position) {
            MediaBean mediaBean;
            CourseLogger.i("trace02", "Fragment_SplitScreen-onBindViewHolder-position->" + position);
            finalHolder.position = position;
            finalHolder.itemContainer.setTag(finalHolder);
            // The non-short-circuit | evaluates both flags but gives the same result as ||.
            if (drag_mark | isDragging) {
                if (currentPosition == position) {
                    currentHolder = finalHolder;
                }
            } else {
                // Holders are recycled, so a container hidden during an earlier drag is made
                // visible again.
                if (finalHolder.itemContainer.getVisibility() != View.VISIBLE) {
                    finalHolder.itemContainer.setVisibility(View.VISIBLE);
                }
            }
            int num = mediaList.size();
            // The head is a zero-width spacer except in drag mode, where it reserves
            // dragHeadWidth.
            if (position <= 0) {
                if (drag_mark | isDragging) {
                    finalHolder.itemContainer.getLayoutParams().width = dragHeadWidth;
                } else {
                    finalHolder.itemContainer.getLayoutParams().width = 0;
                }
            } else {
                // A position greater than the clip count can only be the trailing add item, at n +
                // 1.
                if (position > num) {
                    // While dragging, the add item stays invisible; it takes the dragged width if
                    // it is the drop target, and collapses if it lies after the target.
                    if (isDragging) {
                        if (position == draggedIndex) {
                            finalHolder.itemContainer.getLayoutParams().width = draggedItemWidth;
                        } else if (position > draggedIndex) {
                            finalHolder.itemContainer.getLayoutParams().width = 0;
                        }
                        finalHolder.itemContainer.setVisibility(View.INVISIBLE);
                    } else {
                        // Outside a drag the add item is remembered for setDrag_mark and shown at
                        // 44 dp, or made invisible at dragAddWidth in drag mode.
                        addView = finalHolder.itemContainer;
                        finalHolder.itemContainer.getLayoutParams().width = addButtonWidth;
                        if (drag_mark) {
                            finalHolder.itemContainer.getLayoutParams().width = dragAddWidth;
                            finalHolder.itemContainer.setVisibility(View.INVISIBLE);
                        } else {
                            finalHolder.itemContainer.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Adapter position 1 maps to mediaList index 0 because of the head item.
                    int curIndex = position - 1;
                    mediaBean = mediaList.get(curIndex);
                    finalHolder.path = mediaBean.path;
                    // Example with draggedIndex 3 and currentPosition 1: position 3 gets
                    // draggedItemWidth aligned left, positions 4 and after collapse to 0, position
                    // 2 keeps the normal width, and position 1 becomes compact and aligned right.
                    if (isDragging) {
                        if (position == draggedIndex) {
                            finalHolder.itemContainer.getLayoutParams().width = draggedItemWidth;
                            finalHolder.setItemGravity( Gravity.LEFT | Gravity.TOP);
                        } else if (position > draggedIndex) {
                            finalHolder.itemContainer.getLayoutParams().width = 0;
                        } else if (position < draggedIndex && position > currentPosition) {
                            finalHolder.itemContainer.getLayoutParams().width = normalItemWidth;
                        } else {
                            finalHolder.setItemGravity( Gravity.RIGHT | Gravity.TOP);
                            finalHolder.itemContainer.getLayoutParams().width = compactItemWidth;

                        }
                    } else {
                        finalHolder.setItemGravity( Gravity.RIGHT | Gravity.TOP);
                        if (drag_mark) {
                            finalHolder.itemContainer.getLayoutParams().width = compactItemWidth;
                        } else {
                            finalHolder.itemContainer.getLayoutParams().width = normalItemWidth;
                        }
                    }
                    // Every part is reset to visible and the line to margin 0, because a recycled
                    // holder may still show the state of another clip.
                    finalHolder.preImage.setVisibility(View.VISIBLE);
                    finalHolder.previewShadow.setVisibility(View.VISIBLE);
                    finalHolder.deleteButton.setVisibility(View.VISIBLE);
                    finalHolder.durationText.setVisibility(View.VISIBLE);
                    finalHolder.itemContainer.setVisibility(View.VISIBLE);
                    finalHolder.setLineMargin(0);
                    // During drag mode or dragging, the progress line and the selection shadow are
                    // hidden.
                    if (drag_mark | isDragging) {
                        finalHolder.lineLayout.setVisibility(View.GONE);
                        finalHolder.previewShadow.setVisibility(View.GONE);
                    } else {
                        // When paused, the shadow is hidden and only the current clip shows its
                        // line, placed at leftPerItem.
                        if (playState == PlayState.pause) {
                            finalHolder.previewShadow.setVisibility(View.GONE);
                            if (currentIndex == curIndex) {
                                finalHolder.setLineMargin(0);
                                finalHolder.lineView.setVisibility(View.VISIBLE);
                                finalHolder.setLineMargin(leftPerItem);
                            } else {
                                finalHolder.lineView.setVisibility(View.GONE);
                            }
                        } else {
                            // In single-clip play the current clip is marked by the shadow instead
                            // of a line.
                            if (playState == PlayState.single) {
                                finalHolder.lineLayout.setVisibility(View.GONE);
                                if (currentIndex == curIndex) {
                                    finalHolder.previewShadow.setVisibility(View.VISIBLE);
                                } else {
                                    finalHolder.previewShadow.setVisibility(View.GONE);
                                }
                            } else if (playState == PlayState.total) {
                                finalHolder.previewShadow.setVisibility(View.GONE);
                                finalHolder.lineLayout.setVisibility(View.VISIBLE);
                                if (currentIndex == curIndex) {
                                    finalHolder.setLineMargin(0);
                                    finalHolder.lineView.setVisibility(View.VISIBLE);
                                    finalHolder.setLineMargin(leftPerItem);
                                } else {
                                    finalHolder.lineView.setVisibility(View.GONE);
                                }
                            }

                        }
                    }

                    // Loads the thumbnail from the clip path and formats its duration with
                    // TimeFormatUtil.
                    ImageLoader.load(mContext, mediaBean.path, finalHolder.preImage);
                    finalHolder.durationText.setText(TimeFormatUtil.format(Long.valueOf(mediaBean.duration)));
                }
            }
        }

        /**
         * The two extra items are the empty head and the add button.
         */
        @Override
        public int getItemCount() {
            return mediaList.size() + 1 + 1;//加空位和+按钮
        }


    }

    /**
     * Player controller for the preview; removePreviewView sets it to null, so several methods
     * fetch getInstanceSimple again before they use it.
     */
    PlayerLayoutControler plController;
    CommonBottomDialog commonBottomDialogUtil;

    /**
     * init means the picks replace the whole list; add means they are inserted at insertIndex.
     */
    public enum ResAddType {
        init, add,
    }

    /**
     * total plays the whole sequence and single plays one clip; bindItem and
     * updateProgressPosition decide what to draw from this value.
     */
    public enum PlayState {
        total, single, pause
    }

    boolean addEnabled = true;
    ResAddType resAddType = ResAddType.init;
    /**
     * -1 means no insert target; in add mode OnAddResList ignores the picks while it is negative.
     */
    int insertIndex = -1;
    ItemTouchHelper mItemTouchHelper;
    int pendingIndex = -1;

    /**
     * Guards startSinglePlayback; once it is set, later calls do nothing while it stays true.
     */
    private boolean addRequested = false;

    PlayState playState = PlayState.single;

    com.badlogic.utils.b_2 taskHolder = new com.badlogic.utils.b_2(true);

    CreditWaterMarkHelper creditWaterMarkHelper;

    /**
     * Callback that updateLoginWatermark passes to requestExchange on the credit watermark helper.
     */
    CreditWaterMarkHelper.CreditInfoCallback creditInfo = new CreditInfoListener(this);
    IncentiveCreditHelper incentiveCreditShowHelper;

    /**
     * Lets a caller supply the context before the view exists; onViewCreated replaces it with the
     * view's context.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Sets up the horizontal strip; the adapter reads mContext and the sizes when it is built, and
     * the ItemTouchHelper drives drag reordering through ItemDragCallback.
     */
    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MultiJointAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ItemScrollListener(this));
        mItemTouchHelper = new ItemTouchHelper(new ItemDragCallback(this));
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onPreviewPrepared(String id) {
    }

    boolean firstTime = true;

    Runnable refreshRunnable = new RefreshRunnable(this);
    boolean playing = false;
    /**
     * Set when a smooth scroll of the strip is started from code, so the scroll listeners can tell
     * it from a scroll by the user.
     */
    boolean templateRVMove = false;
    int previewProgress = 0;


    @Override
    public void onPreviewStarted() {
        CourseLogger.i("trace02", "Fragment_SplitScreen-onPreviewStarted-playState->" + playing);
    }

    /**
     * Progress counter cleared whenever the preview stops or pauses.
     */
    @Override
    public void onPreviewStoped() {
        previewProgress = 0;
    }


    /**
     * The catch also covers the case where previewBgImage has not yet been looked up.
     */
    @Override
    public void onPreviewPaused() {
        try {
            previewProgress = 0;
            previewBgImage.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMltPrepared() {

    }

    @Override
    public void onPreviewError(int errCode) {

    }

    /**
     * Hides the loading overlay that beginWait showed.
     */
    final void onPreviewPreparedImpl() {
        EditorHelper.getInstance().hideLoading();
    }

    /**
     * While the player is playing, the progress is also posted to the main-thread handler as
     * message 10001; the seek bar, the time text and the progress line are updated directly in
     * every case.
     */
    @Override
    public void onPreviewUpdateProgress(int index, long localProgress) {
        if (PlayerLayoutControler.getInstanceSimple().isPlaying()) {
            Message msg1 = new Message();
            msg1.obj = localProgress;
            msg1.what = 10001;
            mHandler.sendMessage(msg1);
        }
        updateProgress(index, localProgress);
    }

    /**
     * showTotal true shows the play-all button at margin 0 with full alpha and hides the pause
     * button; false shows the pause button and dims the play-all button to 0.3 at margin
     * playButtonOffset. The animated path puts the button in the opposite end state, then moves
     * margin and alpha over 350 ms, for example from alpha 0.3 and 83 dp to alpha 1 and 0 when
     * showTotal is true; AnimatorEndListener applies the final values.
     */
    private void animatePlayToggle(boolean showTotal, boolean animated) {
        // A running toggle animation is cancelled first so that two animators do not write the
        // same properties.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        float endPausePlayAlpha = 1f;

        if (!animated) {
            if (showTotal) {
                pausePlayButton.setVisibility(View.GONE);
                totalPlayButton.setVisibility(View.VISIBLE);
                totalPlayButton.setAlpha(1f);
                totalPlayParams.leftMargin = 0;
                totalPlayButton.requestLayout();
            } else {
                pausePlayButton.setVisibility(View.VISIBLE);
                totalPlayButton.setVisibility(View.GONE);
                totalPlayButton.setAlpha(0.3f);
                totalPlayParams.leftMargin = (int) playButtonOffset;
                totalPlayButton.requestLayout();
            }
        } else {
            if (progressAnimator != null && progressAnimator.isRunning()) {
                progressAnimator.cancel();
                progressAnimator = null;
            }
            float endTransationX = 0;
            float endTotalAlhpa;
            if (showTotal) {
                // Already fully shown, so there is nothing to animate.
                if (totalPlayButton.getAlpha() == 1 && totalPlayParams.leftMargin == 0) {
                    return;
                }
                totalPlayButton.setAlpha(0.3f);
                totalPlayParams.leftMargin = (int) playButtonOffset;
                endPausePlayAlpha = 0;
                endTotalAlhpa = 1;
            } else {
                endTransationX = playButtonOffset;
                totalPlayButton.setAlpha(1f);
                totalPlayParams.leftMargin = 0;
                endTotalAlhpa = 0.3f;
            }
            float curTotalAlhpa = totalPlayButton.getAlpha();
            pausePlayButton.getAlpha();
            float curTransationX = totalPlayParams.leftMargin;
            // Both buttons stay visible while they cross-fade.
            pausePlayButton.setVisibility(View.VISIBLE);
            totalPlayButton.setVisibility(View.VISIBLE);
            progressAnimator = ValueAnimator.ofFloat(0, 1f);
            progressAnimator.addUpdateListener(new AnimatorUpdateListener(this, curTransationX, endTransationX, curTotalAlhpa, endTotalAlhpa));

            progressAnimator.addListener(new AnimatorEndListener(this, endPausePlayAlpha, endTransationX));

            progressAnimator.setDuration(350);
            progressAnimator.start();
        }
    }

    /**
     * The loader gets new list objects filled from the ones given, so later changes to the static
     * lists do not change what is being loaded; the items themselves are shared, not copied.
     * totalDuration is set to 0 so the seek bar stays at 0 until a new length is known.
     */
    private void playSegments(ArrayList<MediaResFragment.ResourceItem> infos, List<MediaBean> mediaList, boolean single) {
        totalDuration = 0;
        List<MediaBean> mediaListNew = new ArrayList<>();
        ArrayList<MediaResFragment.ResourceItem> infosNew = new ArrayList<>();
        mediaListNew.clear();
        infosNew.clear();
        mediaListNew.addAll(mediaList);
        infosNew.addAll(infos);
        sortFragment.loadSegments(mediaListNew, infosNew, false, false, new AddResultListener(this, single));
    }

    /**
     * true animates toward the play-all button and false toward the pause button.
     */
    final void setTotalPlayState(boolean toPlay) {
        animatePlayToggle(toPlay, true);
    }

    /**
     * The seek bar max is 2000, so the bar holds thousandths-times-two of the total; for example
     * progress 3000 out of 12000 gives 500. The time text shows localProgress in the same units as
     * totalDuration.
     */
    public void updateProgress(int index, long localProgress) {
        if (totalDuration == 0) {
            seekbar.setProgress(0);
        } else {
            seekbar.setProgress((int) (localProgress * 2000f / totalDuration));
        }
        leftTimeText.setText(TimeFormatUtil.format(Long.valueOf(localProgress)));
        updateProgressPosition(localProgress);
    }

    //根据总进度计算当前片段及片段内的进度
    private void updateProgressPosition(long localProgress) {
        // Single-clip play has no position inside the sequence, so the line offset is cleared.
        if (playState == PlayState.single) {
            singlePercent = 0;
            leftPerItem = 0;
            return;
        }
        long progress = localProgress;
        int index = 0;
        float singlePer = 0;
        // Example with durations 4000 and 6000 and progress 5000: 5000 is more than 4000, so 4000
        // is subtracted; 1000 fits in 6000, giving index 1 and share 1000/6000 ≈ 0.167. If
        // progress is past the last clip, index and share stay 0.
        for (int i = 0; i < mediaList.size(); i++) {
            MediaBean media = mediaList.get(i);
            if (progress <= media.duration) {
                index = i;
                singlePer = (float) progress / (float) media.duration;
                break;
            } else {
                progress = progress - media.duration;
            }
        }

        boolean dataChanged = false;
        // When the clip changes, the strip scrolls to adapter position index + 1 and every item is
        // bound again so that the highlight moves.
        if (currentIndex != index) {
            dataChanged = true;
            moveToPosition(index + 1, false);
        }
        currentIndex = index;
        singlePercent = singlePer;
        leftPerItem = (int) (singlePercent * itemWidthBase);
        CourseLogger.i("trace02", "Fragment_SplitScreen-dealSinglePer-curMediaIndex->"
                + currentIndex + "-left_single_per_item->" + leftPerItem + "-singlePer->" + singlePercent);
        if (dataChanged) {
            adapter.notifyDataSetChanged();
        }
        // Within the same clip only the line of the visible holder moves, without rebinding the
        // list.
        updateCurrentItemProgress();

    }

    /**
     * Turns currentIndex into an adapter position, and only when that position is in the visible
     * range does it search the child views, using the holder stored in each child's tag.
     */
    private void updateCurrentItemProgress() {
        int curMediaIndex = currentIndex + 1;
        if (curMediaIndex >= firstIndex && curMediaIndex <= lastIndex) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                MultiJointAdapter.ItemViewHolder vh = (MultiJointAdapter.ItemViewHolder) recyclerView.getChildAt(i).getTag();
                if (vh.viewType == adapter.VIEW_TYPE_ITEM && vh.position == curMediaIndex) {
                    vh.setLineMargin(leftPerItem);
                }

            }
        }
    }

    /**
     * Rebuilds the preview that onPause removed and refreshes the shared player.
     */
    @Override
    public void onResume() {
        super.onResume();
        CourseLogger.i("trace02", "Fragment_SplitScreen-onResume-01->");
        restorePreview();
        PlayerLayoutControler.getInstance().refresh();
    }

    @Override
    public void onPause() {
        CourseLogger.i("trace02", "Fragment_SplitScreen-onPause-01->");
        super.onPause();
        removePreviewView();
        // Marks the fragment as inactive until restorePreview or onHiddenChanged clears the flag.
        mQuit = true;
    }

    /**
     * Runs the same steps as onHiddenChanged when the fragment becomes visible: shows the
     * container, seeks to seekPosition and rebuilds the player view.
     */
    private void restorePreview() {
        mQuit = false;
        hasVideoMaterial(true);
        PlayerLayoutControler.getInstanceSimple().needSeek(seekPosition);
        resetPreviewView();
    }

    /**
     * Resets the shared player and detaches its view; plController is set to null so later users
     * fetch it again.
     */
    private void removePreviewView() {
        EditorCleanup.clear();
        if (plController != null) {
            plController.showForeground();
            plController.resetPlayer();
            plController = null;
        }
        if (previewContainer != null) {
            previewContainer.removeAllViews();
        }
    }

    private void resetPreviewView() {
        initPreviewView();
        onPreviewPreparedImpl();
    }

    /**
     * Adds the shared player view to this screen's container, sizes its surface to the current
     * output resolution and resets its time, progress and clip index. It then shows the loading
     * overlay, prepares the preview and starts a Schedule.QME_TASK job followed by a Schedule.UI
     * step. Nothing happens if the container has not been looked up yet.
     */
    private void initPreviewView() {
        CourseLogger.i("trace02", "Fragment_SplitScreen-initPreviewView-01-rlPrePlay->" + previewContainer);

        if (previewContainer == null) {
            return;
        }
        plController = PlayerLayoutControler.getInstanceSimple();
        View playerLayout = plController.getView();

        previewContainer.addView(playerLayout);

        playerLayout.requestLayout();

        plController.manualCountSize();
        plController.setSurfaceView(VideoSettingController.getInstance().getResolutionWidth(), VideoSettingController.getInstance().getResolutionHeight());
        plController.setRightTime((int) plController.getDuration());
        plController.setSeekBarProgress(0);
        plController.setCurrentPlayIndex(-1);
        beginWait();
        plController.previewPrepare(-1);
        Deferred.run(Schedule.QME_TASK,new PreviewQmeTaskListener(this)).then(Schedule.UI,new PreviewUiTaskListener(this)).start(null);
        plController.setOnPreviewListener(this);

        plController.setSubtitleViewEditable(true);
        plController.setPlayerBgColor(0xFF0C0C0D);
        SceneManager.getInstance().setScene(Scene.SKETCH);
    }

    /**
     * Sends the resolution to VideoSettingController and copies the result into
     * Fragment_SimpleEdit's static preview size fields before the player size is worked out again.
     */
    private void setResolution(int width, int height) {
        CourseLogger.i("trace02", "Fragment_SimpleEdit-setResolution-ResolutionWidth_->"
                + width + "-ResolutionHeight_->" + height);
        VideoSettingController.getInstance().setResolution(width, height);
        VideoSettingController.getInstance().notifyResolution();
        Fragment_SimpleEdit.previewWidth = VideoSettingController.getInstance().getResolutionWidth();
        Fragment_SimpleEdit.previewHeight = VideoSettingController.getInstance().getResolutionHeight();
        Fragment_SimpleEdit.previewAspect = Fragment_SimpleEdit.previewWidth / Fragment_SimpleEdit.previewHeight;
        PlayerLayoutControler.getInstance().manualCountSize();
    }

    /**
     * Shows the play-all button, marks playback as stopped and asks the controller to pause,
     * fetching the controller if it is null.
     */
    public void pausePlayback() {
        setTotalPlayState(false);
        playing = false;
        if (plController == null) {
            plController = PlayerLayoutControler.getInstanceSimple();
        }
        plController.dealStartPause();
    }

    /**
     * The key is only written to the log; nothing starts when plController is null.
     */
    public void startPlayLogged(String key) {
        CourseLogger.i("210907p-Fragment_MultiJoint-dealStartPlay-playState->" + playing + "-from->" + key);
        if (plController != null) {
            plController.dealStartPlay();

        }
    }

    /**
     * Plays the clip at currentIndex on its own, at most once while addRequested stays set.
     */
    private void startSinglePlayback() {
        if (!addRequested) {
            addRequested = true;
            playing = true;
            playFromIndex(true, currentIndex);
        }
    }

    /**
     * The picker is told to insert first for the initial import, or when clips are added to an
     * empty list. Only the success runnable is stored, and OnAddResList runs it after the lists
     * change.
     */
    public void dealAddRes(Runnable success, Runnable cancelled) {
        boolean needInsertFirst = resAddType == ResAddType.init;
        boolean insertInFirst = resAddType == ResAddType.add && mediaList.size() <= 0;
        needInsertFirst = needInsertFirst || insertInFirst;
        this.addResCallback = success;
        Fragment_Select fragment_clip = Fragment_Select.newInstance(true, 2, 1, 8, needInsertFirst);
        fragment_clip.setAddResListener(this);
        fragment_clip.setFromType(13);
        FragmentNavigator.open(fragment_clip, 0, 0, 0, 0);
        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(getContext(), "qhme_splicing_import_show");
        }
    }

    private Runnable addResCallback;

    /**
     * In init mode the picks replace both static lists and single play starts once sortFragment
     * exists. In add mode they are inserted from last to first at the same index, which keeps the
     * chosen order: picks A, B, C at index 2 end up as A, B, C starting at index 2. The first new
     * clip then becomes current, plays alone and is scrolled into view at once. mediaBeans and
     * infos_new must have the same size.
     */
    @Override
    public void OnAddResList(List<MediaBean> mediaBeans, ArrayList<MediaResFragment.ResourceItem> infos_new) {
        if (resAddType == ResAddType.init) {
            templateInfos.clear();
            mediaList.clear();
            templateInfos.addAll(infos_new);
            mediaList.addAll(mediaBeans);
            if (sortFragment != null) {
                startSinglePlayback();
            }
        } else if (resAddType == ResAddType.add) {
            if (insertIndex < 0) {
                return;
            }

            for (int i = mediaBeans.size() - 1; i >= 0; i--) {
                templateInfos.add(insertIndex, infos_new.get(i));
                mediaList.add(insertIndex, mediaBeans.get(i));
            }

            if (insertIndex >= 0) {
                currentIndex = insertIndex;
                playing = true;
                animatePlayToggle(true, false);
                playFromIndex(true, insertIndex);
                moveToPosition(insertIndex + 1, true);//跳转到首次添加资源后的资源。
            }
        }
        // The strip is rebound before the success callback runs, so the callback sees the new
        // items.
        refreshAdapter();
        if (addResCallback != null) {
            addResCallback.run();
        }
    }


    final void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Detaches the preview, removes the player surface, releases the flow log file, removes this
     * fragment and drops pending handler messages.
     */
    final void releaseOnBack() {
        CourseLogger.i("trace02", "Fragment_SplitScreen-dealBack--01->");

        PlayerLayoutControler.getInstance().setJionSimple(false);
        if (previewContainer != null) {
            previewContainer.removeAllViews();
            previewContainer.setVisibility(View.GONE);
        }
        PlayerLayoutControler.getInstanceSimple().removeSufaceView();

        FlowLogToFile.getInstance().releaseFile(true);
        FragmentNavigator.remove(this);
        mHandler.removeCallbacksAndMessages(null);
        MediaTagHelper.clearPlayCourseTag();

    }

    /**
     * Watermark removal view; which view it is depends on the cloud sign read in onViewCreated,
     * and it stays null when the sign is neither 1 nor 2.
     */
    View login_dis_water;
    /**
     * Set from the incentive helper; the login event handlers act only while it is false.
     */
    boolean isWatermarkVideoCloudOpen;
    /**
     * While true, dealBack asks the user to confirm losing the credit instead of showing the exit
     * dialog; ComposeFinishedEvent clears it.
     */
    boolean isRemoveWaterMarkSuc = false;
    private boolean isLoginRemoveWatermark = false;

    /**
     * Takes a cover from the first clip at 60 ms, or at duration - 1 ms for shorter clips: a 40 ms
     * clip gives 39 ms, passed as 39000 µs because getFrameAtTime uses microseconds. If reading
     * fails, for example when the list is empty, the cover is null. Then the compose screen opens,
     * the dialog closes and an event with the total duration and the clip count is tracked.
     */
    @Override
    public void doNext(boolean needSaveToAlbum) {
        VideoSettingController.getInstance().setOutputFilePath("");
        FragmentCompose fragmentCompose = FragmentCompose.newInstance(FragmentCompose.DEFAULT_FROM, FragmentCompose.DEFAULT_TYPE, "");
        long posi;
        Bitmap bmp = null;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(mediaList.get(0).path);
            posi = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            long tempPosi = 60;
            if (tempPosi <= posi) {
                posi = tempPosi;
            } else {
                posi = posi - 1;
            }
            bmp = mmr.getFrameAtTime(posi * 1000);
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragmentCompose.setCover(FragmentVideoBeautify.FromTypeEnum.VIDEO_JOINT, bmp);
        BaseFragment.showFragmentWithContext(mContext, fragmentCompose);
        DialogManager.getInstance().dismissDialog();
        if (editor_context.getInstance().getClipList() != null){
            if (!MediaApplication.isStatDisabled()){
                HashMap<String, String> map = new HashMap<>();
                map.put("duration", editor_context.getInstance().getTotalDuration() + "");
                map.put("count", editor_context.getInstance().getClipList().size() + "");
                EventTracker.onEvent(getContext(), "qhme_splicing_compose", map);
            }
        }
    }

    /**
     * Acts only when the player is actually playing; it pauses and shows the play-all button
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.PausePlayEvent event) {
        if (event != null && plController != null && plController.isPlaying()) {
            plController.pause();
            playing = false;
            setTotalPlayState(true);
        }
    }

    boolean isClickWatermark = false;

    /**
     * With canShow false this returns at once. isShow requires the cloud flag, a logged-in user,
     * the notify not being disabled, a complete profile and the view not yet visible. In credit
     * mode the view is shown when the flag is on and an exchange is requested when isShow holds;
     * otherwise isShow hides the view and clears the watermark.
     */
    void updateLoginWatermark(View login_dis_water, boolean canShow) {
        if (!canShow) {
            return;
        }
        try {
            boolean isShow = CloudConfig.isLoginNowaterNotify(getContext())
                    && UserManager.getInstance(getContext()).isLogin()
                    && !CloudConfig.isNowaterNotifyDisabled(mContext)
                    && !LoginManager.getInstance().isProfileIncomplete(mContext)
                    && login_dis_water.getVisibility() != View.VISIBLE;
            if (isWatermarkCreditSignUse) {
                if (CloudConfig.isLoginNowaterNotify(getContext())) {
                    login_dis_water.setVisibility(View.VISIBLE);
                }

                if (isShow && creditWaterMarkHelper != null) {
                    creditWaterMarkHelper.requestExchange(creditInfo);
                }

            } else {
                if (isShow) {
                    login_dis_water.setVisibility(View.GONE);
                    resetWatermarkDelayed();
                } else if (CloudConfig.isLoginNowaterNotify(getContext())) {
                    login_dis_water.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the watermark from the editor context at once, then runs DelayedClearRunnable on the
     * main thread 200 ms later.
     */
    final void resetWatermarkDelayed() {
        editor_context.getInstance().clearWatermark();
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedClearRunnable(this), 200L);
    }

    /**
     * After login, if the user tapped remove watermark before logging in while in credit mode, the
     * tap is replayed; otherwise the view is hidden and the watermark state is checked again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.LoginStateChangedEvent event) {
        if (event != null) {
            if (isWatermarkVideoCloudOpen == false && CloudConfig.isLoginNowaterNotify(getContext()) && UserManager.getInstance(getContext()).isLogin()) {
                if (!CloudConfig.isNowaterNotifyDisabled(getActivity()) && !LoginManager.getInstance().isProfileIncomplete(getActivity())) {
                    if (isLoginRemoveWatermark && isWatermarkCreditSignUse) {
                        isLoginRemoveWatermark = false;
                        if (login_dis_water != null) {
                            login_dis_water.performClick();
                        }
                    } else if (login_dis_water != null) {
                        login_dis_water.setVisibility(View.GONE);
                        updateLoginWatermark(login_dis_water, true);
                    }
                }
            }
        }
    }

    /**
     * Same handling as LoginStateChangedEvent, triggered by the account library's login success
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WKTVLoginEvents.LoginSuccessEvent event) {
        if (event != null) {
            if (isWatermarkVideoCloudOpen == false && CloudConfig.isLoginNowaterNotify(getContext()) && UserManager.getInstance(getContext()).isLogin()) {
                if (!CloudConfig.isNowaterNotifyDisabled(getActivity()) && !LoginManager.getInstance().isProfileIncomplete(getActivity())) {
                    if (isLoginRemoveWatermark && isWatermarkCreditSignUse) {
                        isLoginRemoveWatermark = false;
                        if (login_dis_water != null) {
                            login_dis_water.performClick();
                        }
                    } else if (login_dis_water != null) {
                        login_dis_water.setVisibility(View.GONE);
                        updateLoginWatermark(login_dis_water, true);
                    }
                }
            }
        }
    }

    /**
     * After a compose finishes, back navigation shows the normal exit dialog again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ComposeFinishedEvent event) {
        if (event == null) {
            return;
        }
        isRemoveWaterMarkSuc = false;
    }

    /**
     * 是否用积分抵用
     */
    private boolean isWatermarkCreditSignUse = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = R.layout.fragment_multi_joint;
        View view = inflater.inflate(layoutId, container, false);
        return view;
    }

    /**
     * Order matters here: mContext is set before initRecyclerView because the adapter reads it
     * when built, previewContainer is looked up before initPreviewView, and the seek bar max of
     * 2000 matches the scaling in updateProgress. The root view is padded by the status bar
     * height.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int statusBarHeight = ScreenUtil.getStatusBarHeight(view.getContext());
        View rootView = view.findViewById(R.id.rootView);
        rootView.setPadding(0, statusBarHeight, 0, 0);
        View top_statusbar = view.findViewById(R.id.top_statusbar);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) top_statusbar.getLayoutParams();
        marginLayoutParams.height = ScreenUtil.getStatusBarHeight(view.getContext());
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers only run while
        // the fragment exists.
        EventBusHelper.register(this);

        mContext = view.getContext();
        view.setOnClickListener(new RootClickListener(this));
        // OnAddResList starts single play only after this loader exists.
        sortFragment = new Fragment_Sort();
        sortFragment.setContext(getContext());
        PlayerLayoutControler.isSimpleEditMark = true;
        PlayerLayoutControler.getInstance().showPlayControlLayout();
        previewContainer = view.findViewById(R.id.rl_pre_edit);
        previewBgImage = view.findViewById(R.id.ivBgEdit);
        recyclerView = view.findViewById(R.id.rv);
        view.findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        int radius = ViewUtil.dip2px(getContext(), 4);
        Drawable buttonBgDrawable = ViewUtil.getCornerDrawable(0xFFFA323C, radius);

        view.findViewById(R.id.next).setBackground(buttonBgDrawable);
        view.findViewById(R.id.next).setOnClickListener(new NextClickListener(this));
        seekbar = view.findViewById(R.id.media_seekbar);
        leftTimeText = view.findViewById(R.id.tv_left_time);
        rightTimeText = view.findViewById(R.id.tv_right_time);
        totalPlayButton = view.findViewById(R.id.total_play);
        pausePlayButton = view.findViewById(R.id.pause_play);
        totalPlayButton.setOnClickListener(new PlayClickListener(this));
        pausePlayButton.setOnClickListener(new PauseClickListener(this));
        // The screen starts with the play-all button visible and the pause button hidden.
        totalPlayButton.setVisibility(View.VISIBLE);

        Drawable playText = ViewUtil.getCornerDrawable(0xFF1F1F1F, ViewUtil.dip2px(mContext, 2));

        totalPlayButton.setBackground(playText);
        playButtonOffset = ViewUtil.dip2px(mContext, 83);
        Drawable totalPlayDrawable = ViewUtil.getDrawable(mContext.getResources(), R.drawable.home_function_splicing_play);
        totalPlayDrawable.setBounds(0, 0, ViewUtil.dip2px(mContext, 17), ViewUtil.dip2px(mContext, 17));
        totalPlayButton.setCompoundDrawablePadding(ViewUtil.dip2px(mContext, 2));
        totalPlayButton.setCompoundDrawables(totalPlayDrawable, null, null, null);
        totalPlayParams = (FrameLayout.LayoutParams) totalPlayButton.getLayoutParams();
        pausePlayButton.setBackground(ViewUtil.getCornerDrawable(0xFF1F1F1F, ViewUtil.dip2px(mContext, 2)));
        pausePlayButton.setImageResource(R.drawable.home_function_splicing_stop);
        pausePlayButton.setVisibility(View.GONE);
        seekbar.setMax(2000);

        initPreviewView();
        FragmentNavigator.attach(this, view, 0, 0, 0, 0);

        Fragment_SimpleEdit.previewWidth = VideoSettingController.getInstance().getResolutionWidth();
        Fragment_SimpleEdit.previewHeight = VideoSettingController.getInstance().getResolutionHeight();
        Fragment_SimpleEdit.previewAspect = Fragment_SimpleEdit.previewWidth / Fragment_SimpleEdit.previewHeight;
        resolutionWidth = VideoSettingController.getInstance().getResolutionWidth();
        resolutionHeight = VideoSettingController.getInstance().getResolutionHeight();
        // Playback starts from the first clip.
        currentIndex = 0;
        if (plController == null) {
            plController = PlayerLayoutControler.getInstanceSimple();
        }
        plController.refresh();
        plController.getPlayerBarController().setMultiJointState();

        initRecyclerView();
        DialogManager.getInstance().setCallback(this);
        PlayerLayoutControler.getInstanceSimple().setJionSimple(true);
        EditorHelper.getInstance().hideLoading();
        PlayerLayoutControler.getInstance().dealStartPause();

        EditorHelper.getInstance().hideLoading();


        FlowLogToFile.getInstance().createNewFileLog("", "novisible");

        new Fragment_Edit().saveThumb();
        // Tries to play the first clip alone; with an empty list playFromIndex returns without
        // starting anything.
        startSinglePlayback();

        // The title and hint click handlers are only attached in debuggable builds.
        if (ViewUtil.isApkDebugable(getContext())) {
            view.findViewById(R.id.title_edit).setOnClickListener(new DebugEditClickListener(this));
            view.findViewById(R.id.title).setOnClickListener(new DebugTitleClickListener(this));
            view.findViewById(R.id.hint).setOnClickListener(new DebugHintClickListener(this));
        }
        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(getContext(), "qhme_splicing_show");
        }
        progressBar = view.findViewById(R.id.progressBar);

        incentiveCreditShowHelper = new IncentiveCreditHelper();
        isWatermarkVideoCloudOpen = incentiveCreditShowHelper.checkIncentiveAvailable(IncentiveVideoChannelTypeEnum.WATERMARK);

        // Sign 1 uses the credit exchange view, and sign 2 uses the login view with its own click
        // handler; any other value leaves login_dis_water null and the credit flag at its default
        // of true.
        if (CloudConfig.getWatermarkCreditSign() == 1) {
            isWatermarkCreditSignUse = true;

            login_dis_water = view.findViewById(R.id.rlWatermarkRemove);
            creditWaterMarkHelper = new CreditWaterMarkHelper(this, (RelativeLayout) login_dis_water, progressBar);

            creditWaterMarkHelper.setProfileListener(new MultiJointWatermarkCallback(this));

            creditWaterMarkHelper.requestProfileInfo();
        } else if (CloudConfig.getWatermarkCreditSign() == 2) {
            isWatermarkCreditSignUse = false;

            login_dis_water = view.findViewById(R.id.login_dis_water);
            login_dis_water.setOnClickListener(new MultiJointWatermarkClickListener(this));
        }

        //开关控制才展示视频去水印视图
        if (login_dis_water != null && CloudConfig.isLoginNowaterNotify(getContext())) {
            login_dis_water.setVisibility(View.VISIBLE);
            updateLoginWatermark(login_dis_water, false);
        } else if (login_dis_water != null) {
            login_dis_water.setVisibility(View.GONE);
        }
        // Edit mode 2 is set for this screen and set back to -1 in onDestroy.
        AppConfigUtil.setEditMode(MediaApplication.getContext(), 2);

    }

    /**
     * For a logged-in user it shows the phone binding dialog when the notify is disabled, or the
     * avatar prompt and a toast when the profile is incomplete, and otherwise hides the view and
     * applies the watermark update. For a logged-out user it records the intent and opens login,
     * and the login event handlers finish the job.
     */
    final void clickRemoveWatermark() {
        try {
            boolean isOldVersion = MediaApplication.isStatDisabled();
            if (!isOldVersion) {
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "1");
                EventTracker.onEvent(getContext(), "qhme_delete_watermark", params);
            }

            LoginManager.setLoginSource(TAG, true);
            if (UserManager.getInstance(getContext()).isLogin()) {
                if (CloudConfig.isNowaterNotifyDisabled(mContext)) {
                    LoginManager.getInstance().showBindDialog(getActivity(), ResourceUtil.getString(R.string.you_could_remove_watermark_after_band_phone));
                } else if (LoginManager.getInstance().isProfileIncomplete(mContext)) {
                    LoginManager.getInstance().showChangeAvatar(getActivity(), ResourceUtil.getString(R.string.view_watermark_remove));
                    ToastUtil.show(ResourceUtil.getString(R.string.complete_person_date_privilege_watermark));
                } else {
                    login_dis_water.setVisibility(View.GONE);
                    updateLoginWatermark(login_dis_water, true);
                }
            } else {
                isLoginRemoveWatermark = true;
                LoginManager.getInstance().login(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Clears the shared editor context and its flags, drops pending messages, deletes the flow log
     * file and unregisters from EventBus before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        editor_context.getInstance().setUIUpdateCallback(null);
        taskHolder.setAbandon(true);
        PlayerLayoutControler.isSimpleEditMark = false;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        FragmentNavigator.remove(this);
        if (FlowLogToFile.getInstance().getFile() != null) {
            FileUtil.delete(FlowLogToFile.getInstance().getFile().getPath());
        }
        EventBusHelper.unregister(this);
        editor_context.getInstance().clearAll();
        AppConfigUtil.setEditMode(MediaApplication.getContext(), -1);
        editor_context.getInstance().setJointEdit(false);
        editor_context.getInstance().setSimpleEdit(false);
        editor_context.getInstance().setTemplateId("");
        editor_context.getInstance().setTemplatePath("");
        editor_context.getInstance().resetEditState();

        super.onDestroy();
    }

    /**
     * Counterpart of beginWait: hides the loading overlay.
     */
    final void endWait() {
        QmeDebugHelper.trace();
        EditorHelper.getInstance().hideLoading();
    }

    /**
     * On becoming visible it rebuilds the preview as restorePreview does, then, in credit mode
     * with the watermark not yet removed, shows the view and asks for profile info again; the
     * early returns skip only that watermark part. On hiding it tears the preview down.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        CourseLogger.i("trace02", "Fragment_SplitScreen-onHiddenChanged-hidden->" + hidden);
        if (!hidden) {
            mQuit = false;
            hasVideoMaterial(true);
            PlayerLayoutControler.getInstanceSimple().needSeek(seekPosition);
            resetPreviewView();
            if (isRemoveWaterMarkSuc == false && isWatermarkCreditSignUse == true) {
                if (CloudConfig.isLoginNowaterNotify(getContext())) {
                    if (login_dis_water == null) {
                        return;
                    }
                    if (creditWaterMarkHelper == null) {
                        return;
                    }
                    isClickWatermark = false;
                    login_dis_water.setVisibility(View.VISIBLE);
                    creditWaterMarkHelper.requestProfileInfo();
                }
            }
        } else {
            removePreviewView();
            mQuit = true;
        }
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        CourseLogger.i("trace02", "Fragment_SplitScreen-OnKeyUp--01->");
        // The back key goes to dealBack and returns false; every other key returns true.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dealBack();
            return false;
        }
        return true;
    }

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        CourseLogger.i("trace02", "Fragment_SplitScreen--OnKeyDown--01->");
        return true;
    }

    /**
     * Shows the preview container for true and hides it for false; it does nothing before the
     * container is looked up.
     */
    private void hasVideoMaterial(boolean paramBoolean) {
        CourseLogger.i("trace02", "SimpleEditActivity--hasVideoMaterial--" +
                "hasVideoMaterial-->" + paramBoolean);
        if (previewContainer == null) {
            return;
        }
        if (paramBoolean) {
            previewContainer.setVisibility(View.VISIBLE);
        } else {
            previewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Three cases: a target at or before the first visible item scrolls left by (width -
     * itemWidth) / 2; a target after the last scrolls right by the same amount; a visible target
     * is centred. Example: width 1080, item 384, child left 600 gives 540 - (600 + 192) = -252, so
     * scrollBy(252) moves the child's centre to 540. Child index position - firstItem assumes the
     * children are in adapter order.
     */
    final void moveToPositionNext(int position, boolean immediate) {
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            int childLeft = (recyclerView.getWidth() - templateRVItemWidth) / 2;
            if (immediate) {
                recyclerView.scrollBy(-childLeft, 0);
            } else {
                recyclerView.smoothScrollBy(-childLeft, 0);
            }
        } else if (position <= lastItem) {
            int left = recyclerView.getChildAt(position - firstItem).getLeft();
            int childLeft = (templateRVItemWidth / 2) + left;
            childLeft = (recyclerView.getWidth() / 2) - childLeft;
            if (immediate) {
                recyclerView.scrollBy(-childLeft, 0);
            } else {
                recyclerView.smoothScrollBy(-childLeft, 0);
            }
        } else {
            int childLeft = (recyclerView.getWidth() - templateRVItemWidth) / 2;
            if (immediate) {
                recyclerView.scrollBy(childLeft, 0);
            } else {
                templateRVMove = true;
                ScrollEndRunnable runnable = new ScrollEndRunnable(this);
                recyclerView.addOnScrollListener(runnable);
                // For the smooth scroll off the right edge, ScrollEndRunnable is added as a scroll
                // listener so it can react when the scroll ends.
                recyclerView.smoothScrollBy(childLeft, 0);
            }
        }
    }

    /**
     * scrollToPosition gets the target laid out first; the fine positioning then happens in
     * LayoutChangeListener on the next global layout, and any earlier listener is removed so only
     * the latest request applies.
     */
    final void moveToPosition(int position, boolean immediate) {
        if (!immediate) {
            templateRVMove = true;
        }
        recyclerView.scrollToPosition(position);
        if (curOnGlobalLayoutListener != null) {
            ViewUtil.removeOnGlobalLayoutListener(recyclerView.getViewTreeObserver(), curOnGlobalLayoutListener);
            curOnGlobalLayoutListener = null;
        }
        curOnGlobalLayoutListener = new LayoutChangeListener(this, position, immediate);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(curOnGlobalLayoutListener);
    }

    /**
     * Single play clamps an index past the end to the last clip, returns without changing state
     * when the list is empty, and loads one-element lists with that clip's media and info.
     * Otherwise the full static lists are loaded in whole-sequence mode.
     */
    final void playFromIndex(boolean single, int index) {
        if (single) {
            if (index >= mediaList.size()) {
                if (mediaList.size() == 0) {
                    return;
                }
                index = mediaList.size() - 1;
            }
            playState = PlayState.single;

            List<MediaBean> mediaListNew = new ArrayList<>();
            ArrayList<MediaResFragment.ResourceItem> infosNew = new ArrayList<>();
            mediaListNew.add(mediaList.get(index));
            infosNew.add(templateInfos.get(index));
            playSegments(infosNew, mediaListNew, single);
        } else {
            playState = PlayState.total;
            playSegments(templateInfos, mediaList, single);
        }
    }

    /**
     * Restarts the whole sequence from the first clip: the line offset is reset, the pause button
     * is shown and the strip is bound again for the total play visuals.
     */
    final void restartTotalPlayback() {
        if (plController != null) {
            plController.needNoStart();
        }
        leftPerItem = 0;
        setTotalPlayState(false);
        playing = true;
        playFromIndex(false, 0);
        if (plController == null) {
            plController = PlayerLayoutControler.getInstanceSimple();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Works only in whole-sequence mode; it swaps the buttons, flips playing, and pauses or
     * resumes through the controller.
     */
    final void togglePlayPause() {
        if (playState == PlayState.total) {
            if (playing) {
                setTotalPlayState(true);
                playing = false;
                if (plController == null) {
                    plController = PlayerLayoutControler.getInstanceSimple();
                }

                plController.dealStartPause();
            } else {
                setTotalPlayState(false);
                playing = true;
                if (plController == null) {
                    plController = PlayerLayoutControler.getInstanceSimple();
                }
                startPlayLogged("pauseOrStartPlay");
            }
        }
    }

    /**
     * Pauses, loads the whole sequence and shows the dialog whose callback, set in onViewCreated,
     * is doNext.
     */
    final void dealNext() {
        CourseLogger.i("trace02", "Fragment_SplitScreen-dealNext--01->");
        pausePlayback();
        playFromIndex(false, 0);
        DialogManager.getInstance().show(getActivity());
    }

    /**
     * After a credit-based watermark removal, leaving asks for confirmation through the credit
     * helper instead; otherwise the exit dialog is built on first use and reused.
     */
    final void dealBack() {
        if (isRemoveWaterMarkSuc) {
            if (creditWaterMarkHelper != null) {
                creditWaterMarkHelper.confirmCreditLoss(this, new CreditRefreshCallback(this));
            }
            return;
        }
        if (commonBottomDialogUtil == null) {
            commonBottomDialogUtil = new CommonBottomDialog(getContext())
                    .setTitle(ResourceUtil.getString(R.string.makesure_exit_editor))
                    .setConfirm(new ExitConfirmListener(this), ResourceUtil.getString(R.string.exist), "#ff3B89DB")
                    .setCancel(new ExitCancelListener(this), ResourceUtil.getString(R.string.cancel), "");
        }
        commonBottomDialogUtil.showDialog();
        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(getContext(), "qhme_splicing_back");
        }
    }

    /**
     * Shows the loading overlay over the activity; endWait and onPreviewPreparedImpl hide it.
     */
    private void beginWait() {
        QmeDebugHelper.trace();
        EditorHelper.getInstance().showLoading(getActivity());
    }

}
