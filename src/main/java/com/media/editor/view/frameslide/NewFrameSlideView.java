package com.media.editor.view.frameslide;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.ClipInfo;
import com.media.editor.fragment.ClipLayout;
import com.media.editor.fragment.Fragment_Edit_RootViewRelate;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.helper.ReversePlayHelper;
import com.media.editor.record.RecordSubtitleStickerNew;
import com.media.editor.scan.MediaScanner;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.OnSlideScrollListener;
import com.media.editor.view.SlideHorizontalScrollView;
import com.qihoo.qme_glue.QhMediaInfo;
import com.qihoo.vue.configs.QhEffectFilter;
import com.qihoo.vue.configs.QhElement;
import com.qihoo.vue.configs.QhTransitionClip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewFrameSlideView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, OnSlideScrollListener {

	/**
	 * Step in milliseconds used by computeSnapTime: the playhead offset into a clip is rounded to
	 * the nearest multiple of 40.
	 */
	public static final long FRAME_STEP_MS = 40L;

	/**
	 * Static and so shared by every instance; onSlideScrollChanged sets it to the visible width
	 * and init copies the controller's value when it is still 0. Most x positions in this class
	 * treat screenWidth / 2 as the playhead line at which the strip's content starts.
	 */
	public static int screenWidth;

	private static int lastSeekState;

	/**
	 * What codes for messages sent to mHandler. Of those this class posts, MSG_END_DRAG goes out
	 * 50 ms after a touch ends, MSG_HIDE_TRANSITION carries the playhead time from the start of a
	 * reorder in obj, MSG_SELECT_TAIL carries 1 or 0 in arg2, and MSG_SWAP_CLIP tags the swap
	 * animation.
	 */
	public static final int MSG_UPDATE_TIME = 1000;
	public static final int MSG_CLEAR_TOUCH = 1001;

	private static long lastFrameTime;

	/**
	 * animMode set by animateFadeIn: every clip at or after animClipIndex is shifted right by
	 * animProgress - animTarget.
	 */
	public static final int MODE_SHIFT_RIGHT_104 = 104;

	public static final int MSG_REFRESH = 1003;
	public static final int MSG_SCROLL_STOP = 1004;
	public static final int MSG_ADD_CLIP = 1005;
	public static final int MSG_END_DRAG = 1007;
	public static final int MSG_SHOW_TRANSITION = 1010;
	public static final int MSG_HIDE_TRANSITION = 1011;
	public static final int MSG_SWAP_CLIP = 1012;
	public static final int MSG_TRIM_DONE = 1013;
	public static final int MSG_SELECT_TAIL = 1014;
	public static final int MSG_SELECT_COVER = 1015;
	public static final int MSG_ADD_TAIL = 1016;

	/**
	 * One paint shared by most draw helpers; each helper sets its own colour, style and text size
	 * before drawing, so the order of helpers in onDraw does not leak settings between them.
	 */
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density = getContext().getResources().getDisplayMetrics().density;

	/**
	 * Values for animMode. 100 and 101 push the clips after animClipIndex by a pixel amount, 102
	 * and 103 slide two neighbouring clips past each other by a percentage, 105 and 106 are
	 * reorder animations running from 0 to 100, and 107 drives both the swap of two reorder slots
	 * and the easing applied through getTrimOffset.
	 */
	private final int MODE_EXPAND_100 = 100;
	private final int MODE_COLLAPSE_101 = 101;
	private final int MODE_SHIFT_LEFT_102 = 102;
	private final int MODE_SHIFT_RIGHT_103 = 103;
	private final int MODE_MOVE_105 = 105;
	private final int MODE_MOVE_106 = 106;
	private final int MODE_SCROLL_107 = 107;

	/**
	 * Replaced by a new Path at the start of every onDraw; drawDurationLabel adds its rounded
	 * label background to it and then draws it.
	 */
	private Path pathBuffer;
	/**
	 * Horizontal scroll of the enclosing scroll view in pixels, set by onSlideScrollChanged and
	 * centerDraggedItem. Content between scrollOffset and scrollOffset + screenWidth is on screen,
	 * so the draw helpers skip thumbnails outside that range.
	 */
	int scrollOffset;
	MovieFrameListener movieFrameListener;
	private Paint joinPaint;
	boolean isAutoScrolling;
	/**
	 * Created by startAutoScroll only while null and stopped and cleared by finishDrag, so at most
	 * one auto-scroll thread runs at a time.
	 */
	AutoDragThread autoScrollThread;
	SlideHorizontalScrollView scrollView;
	/**
	 * Rebuilt on every drawSilenceButton call and read by isInSilenceButton, so the tap target
	 * always matches where the button was last drawn; it stays null until the first such draw.
	 */
	private Rect silenceRect;
	/**
	 * Created lazily by drawAddTailButton; while it is null isTouchOnAddTail reports no hit.
	 */
	private RectF addTailRect;
	private Paint tailPaint;
	private Paint bgPaint;
	/**
	 * Set through setImageAudioStyle. When true the clip row moves up to 39 dp, trim edges cannot
	 * be grabbed, and the toolbar and tail animations, the add button and the silence and cover
	 * buttons are all skipped.
	 */
	boolean isImageAudioStyle;
	/**
	 * True from a second pointer going down until onPointerUp. While true, onDraw only tiles
	 * tileBitmap, handleDrag refuses moves, and onClick and onLongClick ignore the gesture.
	 */
	private boolean isPinchZooming;
	Fragment_FrameSlide fragment;
	/**
	 * Pointer spacing when the pinch began; drawTileBmp uses pinchCurDistance - pinchBaseDistance
	 * to slide the tiles as the fingers spread.
	 */
	private long pinchBaseDistance;
	/**
	 * Holds a pointer distance, not a time: the reference spacing for the zoom ratio in
	 * onPointerMove. It is moved to the current spacing whenever the scale is clamped and set to 1
	 * when the pinch ends.
	 */
	private long pinchStartTime;
	private long pinchCurDistance;
	/**
	 * Thumbnail under the playhead, captured in onPointerDown and repeated across the strip by
	 * drawTileBmp while the pinch lasts.
	 */
	private Bitmap tileBitmap;
	/**
	 * Raised while onPointerMove asks the fragment to scroll back to pinchStartSeek, so
	 * onSlideScrollChanged does not report that scroll as a user seek.
	 */
	private boolean isNotifyingScroll;
	long needSeekTime;
	/**
	 * Created in init with the clipSize of that moment; getClipBitmap and drawDragHighlightBar use
	 * it without a null check.
	 */
	private FrameBitmapLoader thumbnailLoader;
	private boolean isTailShown;
	/**
	 * Trim edge flags, set on ACTION_DOWN when hitTestEdge finds the left (0) or right (1) edge of
	 * the selected clip, and cleared by finishTrim and clearTrimState.
	 */
	boolean isTrimLeft;
	boolean isTrimRight;
	private boolean isCoverEdit;
	/**
	 * Added to clipTop or clipHeightSmall in every vertical position computed here, so changing it
	 * moves the whole row and its hit areas together.
	 */
	float toolbarOffset;
	float[] tmpFloats;
	private boolean showTransfer;
	private boolean isHeadPressed;
	private boolean isTailPressed;
	/**
	 * Start pixel of the clip that startTrim scrolled towards, or -1. When the scroll reaches it,
	 * onSlideScrollChanged adds one QhElement.FPS to the reported seek time once and resets it to
	 * -1.
	 */
	private int pendingSeekClip;
	/**
	 * True from beginDrag on a long press until endDrag. While set, onDraw draws only the reorder
	 * preview, and scroll changes are not reported as seeks.
	 */
	boolean isDragging;
	FrameIndex dragPosition;
	/**
	 * Set by animateSwapClips; while true handleDragOrder starts no further swap, so the slots
	 * change one at a time.
	 */
	boolean isSwapping;
	/**
	 * Scroll position saved on touch down for a left trim and on every touch up;
	 * restoreScrollOffset adds a delta to it.
	 */
	private int scrollOffsetBackup;
	/**
	 * Bottom of the touch band. onTouchEvent passes events to the superclass (and so on to click
	 * and long-click handling) only when the down point lies between clipHeightSmall +
	 * toolbarOffset and bottomY.
	 */
	int bottomY;
	/**
	 * When true, drawClips draws no transition icons and onClick skips the transition hit test.
	 */
	private boolean imageTextToVideo;

	/**
	 * Thumbnail row geometry in pixels: the row starts 74 dp below the view top and each thumbnail
	 * is a 60 dp square; with density 3 that is 222 px and 180 px.
	 */
	int clipHeightSmall = (int) (74 * density);
	public int clipTop = (int) (74 * density);
	int clipSize = (int) (60 * density);

	/**
	 * Coordinates of the last ACTION_DOWN. onClick and onLongClick receive no coordinates, so they
	 * hit-test with these values.
	 */
	float touchX = 0;
	float touchY = 0;
	/**
	 * True when the down point hit a trim edge; onClick then ignores the gesture so releasing a
	 * trim does not count as a tap.
	 */
	boolean isDragIntent = false;
	float autoDragX = 0;
	float autoScrollY = 0;
	/**
	 * X of the down point, then of the latest move; comparing the new x with it tells onTouchEvent
	 * whether the finger is heading outward before auto-scroll starts.
	 */
	private float lastDownX = 0;
	/**
	 * True when the down point hit a trim edge. It routes moves to handleDrag and makes
	 * handleInterceptTouchEvent stop the parent scroll view from intercepting.
	 */
	boolean isTouchOnClip = false;
	/**
	 * Time anchor given to adjustClipEdge: sourceEnd for a left trim and timelinePosition for a
	 * right trim, both set by startTrim.
	 */
	private long trimBaseTime = 0;
	/**
	 * Animation state: animProgress runs from 0 towards animTarget. In modes 102, 103, 105 and 106
	 * the range is a percentage from 0 to 100; in modes 100, 101, 104 and 107 the values are pixel
	 * offsets.
	 */
	float animProgress = 0;
	float animTarget = 0;
	/**
	 * Gates every animation offset: applyTransitionOffset, applyClipAnimOffset and getTrimOffset
	 * do nothing while it is false, and getClipBitmap passes isAnimating() to the loader.
	 */
	boolean isAnimating2 = false;
	private int animClipIndex = 0;
	int animMode = 0;
	private float pinchScale = 1.0f;
	/**
	 * Trim-editing state of the selected clip, set by startTrim. It is separate from
	 * dataController's selected index: it enables edge hit tests, the selection frame, the
	 * duration label and the canvas shift by trimOffset.
	 */
	public boolean isClipSelected = false;
	/** Cleared by the editor once the last clip is deleted. */
	public boolean hasClips = true;
	/**
	 * Frame counts from dataController.getFrameCount(), refreshed when a pinch starts, while it
	 * moves and when it ends.
	 */
	private int pinchSnapValue = 0;
	private int lastPinchValue = 0;
	private Rect clipBounds = new Rect();
	private boolean isTouchOnTail = false;
	private long pinchStartSeek = 0;
	private long dragBaseX = 0;
	/**
	 * Index of the clip being reordered or animated by animateMoveItem, separate from
	 * dataController's selected index.
	 */
	int selectedIndex = -1;
	/**
	 * dragOffsetX shifts the whole compact reorder row and is set by centerDraggedItem; dragDeltaX
	 * and dragDeltaY are the finger's offset from the down point, and beginDrag starts dragDeltaY
	 * at -40 so the held clip rises above the row.
	 */
	private int dragOffsetX = 0;
	private int dragDeltaX = 0;
	private int dragDeltaY = 0;
	/**
	 * Playhead time when the reorder began, sent back in the MSG_HIDE_TRANSITION message from
	 * endDrag.
	 */
	private long dragSeekTime = 0;
	boolean isReordering = false;
	/**
	 * Reorder slots: swapFromIndex is the slot the dragged clip now occupies, swapPrevIndex the
	 * slot it held before the last swap, and swapTargetClip the original index of the clip
	 * displaced by that swap, which getClipRect animates.
	 */
	int swapFromIndex = -1;
	private int swapPrevIndex = -1;
	int swapTargetClip = -1;
	@SuppressLint("UseSparseArrays")
	Map<Integer, Integer> clipOrderMap = new HashMap<Integer, Integer>();
	boolean isLongPressed = false;
	/** True for about 20 ms after a reorder was committed. */
	boolean sortChanged;
	/**
	 * Extra pixels added to the finger offset during a left trim; clampTrimOffset keeps trimOffset
	 * + trimExtraOffset within the same range as trimOffset alone.
	 */
	int trimExtraOffset = 0;
	/**
	 * Time the last pinch ended; onClick ignores taps within 500 ms of it so lifting the fingers
	 * does not select a clip.
	 */
	private long lastTouchUpTime = 0;
	private int frameSlideMode = Fragment_FrameSlide.MODE_VIDEO;
	/**
	 * Set when a programmatic scroll starts. onSlideScrollChanged hides the clip edit panel only
	 * once 1000 ms have passed, the same length as the animated scrolls started here.
	 */
	private long lastScrollTime = 0;
	/**
	 * Scaled by setAutoDragSpeed from 0 at the inner edge of the auto-scroll zone to 20 at the
	 * view edge.
	 */
	int autoDragSpeed = 0;
	/**
	 * Drop-target highlight: setDropHighlight sets the x to 0 and the clip index, and
	 * drawDragHighlight draws only when the x is not negative and the clip index matches.
	 */
	int dropHighlightX = -1;
	int dropHighlightIndex = -1;
	@SuppressLint("HandlerLeak")
	Handler mHandler = new FrameSlideHandler(this);
	int highlightStep = 10;
	int highlightBase = 20;
	/**
	 * Fixed at construction as 4 * highlightBase = 80; later changes to highlightBase do not
	 * change it.
	 */
	private int highlightMax = highlightBase * 4;
	/**
	 * Holds the rectangle of the cover button drawn by drawCoverButton, which isInCoverButton
	 * hit-tests with padding.
	 */
	private RectF tailRectF = new RectF();
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The first setFrameStyle call in video mode does the initial layout instead of expanding the
	 * toolbar.
	 */
	private boolean isFirstLayout = true;
	private boolean isOpen = false;
	/**
	 * Upper bound passed to dataController.withTotalWidth on every touch down: 10,000,000 for
	 * image clips and the media duration for video clips; other files keep the previous value.
	 */
	private long maxClipDuration = 0;
	/**
	 * One flag per clip in clip-list order, true when its volume is 0, rebuilt by
	 * updateSilenceState.
	 */
	List<Boolean> silenceStates = new ArrayList<Boolean>();
	boolean isAllSilence = false;
	/** Set while the fragment (re)loads the clips. */
	boolean isLoading;
	/**
	 * Starts equal to isAllSilence (false); updateSilenceState shows a toast only when the state
	 * differs from this copy, then updates it.
	 */
	boolean lastAllSilence = isAllSilence;
	public TimelineView dataController;

	/**
	 * Each constructor loads the shared bitmaps through BitmapUtils, creates the TimelineView with
	 * its duration cache and computes the mute-all state from the current clip list; init must
	 * still be called before drawing.
	 */
	public NewFrameSlideView(Context context) {
		super(context);
		lastSeekState = 0;
		BitmapUtils.loadResources(context);
		dataController = new TimelineView(context);
		dataController.enableDurationCache();
		updateSilenceState(false);
		initTextPaint();
	}

	public NewFrameSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor preview no controller is created, and onDraw returns before using
		// it.
		if (!isInEditMode()) {
			lastSeekState = 0;
			BitmapUtils.loadResources(context);
			dataController = new TimelineView(context);
			dataController.enableDurationCache();
		}
		updateSilenceState(false);
		initTextPaint();
	}

	public NewFrameSlideView(Context context, AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		lastSeekState = 0;
		BitmapUtils.loadResources(context);
		dataController = new TimelineView(context);
		dataController.enableDurationCache();
		updateSilenceState(false);
		initTextPaint();
	}

	private void drawSelectionBorder(Canvas c) {
		List<Integer> tp = new ArrayList<Integer>();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(242, 242, 242));
		paint.setStrokeWidth(6);
		int interval = getContext().getResources().getDimensionPixelSize(R.dimen.transfer_field_margin);
		for (int i = 0; i < dataController.getClipInfos().size(); i++) {
			Rect rcClip = dataController.getClipRect(i, (int) (clipTop + toolbarOffset));
			if (rcClip == null) {
				continue;
			}
			applyClipAnimOffset(i, rcClip);
			if (!isClipSelected && i != dataController.getClipInfos().size() - 1 && dataController.getClipInfos().size() > 1
					&& dataController.getClipInfos().get(i).coverTime - dataController.getClipInfos().get(i).frameTime >= 500L) {
				tp.add(rcClip.right - interval / 2);
			}
		}
		// Draws the white selection frame for the selected clip only when transitions are shown
		// and a clip is selected for trimming; the first loop above applies animation offsets to
		// each clip rectangle but draws nothing.
		if (showTransfer && dataController.getSelectedIndex() != -1) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.rgb(242, 242, 242));
			paint.setStrokeWidth(6);

			Rect rcClip = dataController.getClipRect(dataController.getSelectedIndex(), (int) (clipTop + toolbarOffset));
			if (rcClip == null) {
				return;
			}
			applyClipAnimOffset(dataController.getSelectedIndex(), rcClip);

			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.rgb(242, 242, 242));

			if (isClipSelected) {
				List<MediaData> mediaList = EditorController.getInstance().getClipList();
				if (null != mediaList && mediaList.size() > dataController.getSelectedIndex() && dataController.getSelectedIndex() >= 0) {
					MediaData md = mediaList.get(dataController.getSelectedIndex());
					if (null != md) {
						// The frame covers the full thumbnail band from clipHeightSmall, whatever
						// top getClipRect returned. Normal clips get the frame widened by
						// leftInset on each side so the handles sit outside the thumbnails; tail
						// clips and the image-audio style use the narrower music patch.
						rcClip.top = (int) (clipHeightSmall + toolbarOffset);
						rcClip.bottom = (int) (clipHeightSmall + toolbarOffset + clipSize);
						if (md.mediaStyle != MediaStyle.tail && !isImageAudioStyle) {
							rcClip.left -= BitmapUtils.leftInset;
							rcClip.right += BitmapUtils.leftInset;
							BitmapUtils.videoOverlayPatch.draw(c, rcClip);
						} else {
							BitmapUtils.musicCutFramePatch.draw(c, rcClip);
						}
					}
				}
			}
		}
	}

	/**
	 * Places the mute-all button by the first clip: its right edge sits 104 dp (32 + 72) left of
	 * that clip, its top 11 dp below the clip top, and the icon shows the current isAllSilence
	 * state. With density 3 and the first clip at x 540, the icon ends at x 228.
	 */
	private void drawSilenceButton(final Canvas c) {
		if (dataController.getClipLayouts().size() == 0) {
			return;
		}
		Rect rcFirstImage = dataController.getClipRect(dataController.getClipLayouts().get(0).clipIndex, (int) (clipTop + toolbarOffset));

		silenceRect = new Rect();
		silenceRect.right = (int) (rcFirstImage.left - 32 * density - 72 * density);
		silenceRect.left = silenceRect.right - BitmapUtils.videoMuteOn.getWidth();
		silenceRect.top = (int) (rcFirstImage.top + 11 * density);
		silenceRect.bottom = silenceRect.top + BitmapUtils.videoMuteOn.getHeight();

		if (isAllSilence) {
			c.drawBitmap(BitmapUtils.videoMuteOn, null, silenceRect, paint);
		} else {
			c.drawBitmap(BitmapUtils.videoMuteOff, null, silenceRect, paint);
		}

		String text = ResourceUtil.getStringResource(isAllSilence ? R.string.open_voice : R.string.all_silence);

		Rect textRect = new Rect();
		paint.setTextSize(12 * density);
		paint.setColor(Color.WHITE);

		paint.getTextBounds(text, 0, text.length(), textRect);

		// textRect.top is negative (space above the baseline), so subtracting it puts the top of
		// the glyphs 4 dp below the icon and centres the label under it.
		c.drawText(text, silenceRect.left + silenceRect.width() / 2 - textRect.width() / 2, silenceRect.bottom + 4 * density - textRect.top, paint);
	}

	/**
	 * Draws the cover button as a 60 dp box ending 10 dp before the first clip, the same height as
	 * the clip, filled with the undo manager's cover bitmap when there is one, then a dark
	 * overlay, a border and two lines of label text.
	 */
	private void drawCoverButton(final Canvas c) {
		if (dataController.getClipLayouts().size() == 0) {
			return;
		}
		Rect rcFirstImage = dataController.getClipRect(dataController.getClipLayouts().get(0).clipIndex, (int) (clipTop + toolbarOffset));

		tailRectF.setEmpty();
		tailRectF.right = (int) (rcFirstImage.left - 10 * density);
		tailRectF.left = (int) (tailRectF.right - 60 * density);
		tailRectF.top = rcFirstImage.top;
		tailRectF.bottom = rcFirstImage.bottom;
		Bitmap bitmap = editor_context.getInstance().getUndoManager().getCoverBitmap();
		if (bitmap != null) {
			Rect srcSur;
			// Takes the centred square of the cover bitmap: for 1280 x 720 the source is x 280 to
			// 1000 across the full height; for a portrait bitmap the square is taken from the
			// vertical centre.
			if (bitmap.getWidth() > bitmap.getHeight()) {
				srcSur = new Rect(bitmap.getWidth() / 2 - bitmap.getHeight() / 2, 0, bitmap.getWidth() / 2 + bitmap.getHeight() / 2, bitmap.getHeight());
			} else {
				srcSur = new Rect(0, bitmap.getHeight() / 2 - bitmap.getWidth() / 2, bitmap.getWidth(), bitmap.getHeight() / 2 + bitmap.getWidth() / 2);
			}
			c.drawBitmap(bitmap, srcSur, tailRectF, textPaint);
			textPaint.setColor(Color.parseColor("#88000000"));
			c.drawRect(tailRectF, textPaint);
			BitmapUtils.clipBoundPatch.draw(c, tailRectF);
		}

		String text = "设置";
		Rect textRect = new Rect();
		textPaint.setColor(Color.parseColor("#ffffff"));

		textPaint.getTextBounds(text, 0, text.length(), textRect);
		// Both label lines are centred using the first line's measured width, one 4 dp above and
		// one 8 dp below the box centre.
		c.drawText(text, tailRectF.left + tailRectF.width() / 2 - textRect.width() / 2, tailRectF.centerY() - 4 * density, textPaint);
		c.drawText("封面", tailRectF.left + tailRectF.width() / 2 - textRect.width() / 2, tailRectF.centerY() + 8 * density, textPaint);
	}

	/**
	 * When the last clip is a tail clip, puts the credits badge in its top-right corner, 4 dp from
	 * the top and right, 38 dp wide and 16 dp high; the badge is skipped when the clip is too
	 * narrow to hold it.
	 */
	private void drawTailIcon(Canvas c) {
		List<MediaData> mediaList = EditorController.getInstance().getClipList();
		if (null != mediaList && mediaList.size() >= 1 && mediaList.get(mediaList.size() - 1).mediaStyle == MediaStyle.tail) {
			Rect rcSrc = dataController.getClipRect(mediaList.size() - 1, (int) (clipTop + toolbarOffset));
			Rect rcImage = new Rect();
			if (rcSrc == null) {
				return;
			}
			rcImage.left = (int) (rcSrc.right - 42 * density);
			rcImage.right = (int) (rcSrc.right - 4 * density);
			rcImage.top = (int) (rcSrc.top + 4 * density);
			rcImage.bottom = (int) (rcSrc.top + 20 * density);
			if (rcImage.left >= rcSrc.left && rcImage.right <= rcSrc.right) {
				c.drawBitmap(BitmapUtils.thumbnailCredits, null, rcImage, paint);
			}
		}
	}

	/**
	 * Unless the last clip is a tail clip, draws a 120 dp rounded box 4 dp right of the last clip
	 * with an add icon and label, and keeps its rectangle in addTailRect for isTouchOnAddTail.
	 */
	private void drawAddTailButton(final Canvas c) {
		List<MediaData> mediaList = EditorController.getInstance().getClipList();
		if (null != mediaList && mediaList.size() > 1) {
			MediaData md = mediaList.get(mediaList.size() - 1);
			if (null != md && md.mediaStyle == MediaStyle.tail) {
				return;
			}
		}
		Rect rcLast = dataController.getClipRect(mediaList.size() - 1, (int) (clipTop + toolbarOffset));
		if (rcLast == null) {
			return;
		}
		if (addTailRect == null) {
			addTailRect = new RectF();
		}
		addTailRect.top = rcLast.top;
		addTailRect.bottom = rcLast.bottom;
		addTailRect.left = (int) (rcLast.right + 4 * density);
		addTailRect.right = (int) (addTailRect.left + 120 * density);

		if (tailPaint == null) {
			tailPaint = new Paint();
			tailPaint.setAntiAlias(true);
		}

		tailPaint.setColor(Color.parseColor("#222222"));
		c.drawRoundRect(addTailRect, 4 * density, 4 * density, tailPaint);

		Rect rcImage = new Rect();
		rcImage.left = (int) (addTailRect.left + 4 * density + 16 * density);
		rcImage.right = (int) (rcImage.left + 24 * density);
		rcImage.top = (int) (addTailRect.top + 18 * density);
		rcImage.bottom = (int) (rcImage.top + 24 * density);
		c.drawBitmap(BitmapUtils.creditsAdd, null, rcImage, tailPaint);

		tailPaint.setColor(Color.WHITE);
		String text = ResourceUtil.getStringResource(R.string.add_tail);
		Rect textRect = new Rect();
		tailPaint.setTextSize(12 * density);
		tailPaint.getTextBounds(text, 0, text.length(), textRect);
		c.drawText(text, rcImage.right, (rcLast.bottom - rcLast.top) / 2 - 6 * density + addTailRect.top - textRect.top, tailPaint);
	}

	/**
	 * Draws the strip while a reorder drag is active. During the MODE_MOVE_105 intro animation,
	 * thumbnails fly from their timeline positions into one square per clip; afterwards each slot
	 * is drawn as a single square from clipOrderMap, with the dragged clip under the finger.
	 */
	private void drawTransitionPreview(final Canvas c) {
		int szClip = clipSize;

		if (null == dragPosition) {
			return;
		}

		ClipSegment item = dataController.getItem(dragPosition.startIndex, dragPosition.endIndex);
		if (null == item) {
			return;
		}

		// Each thumbnail moves from its own centre towards a target centre by (target - own) *
		// animProgress / 100; at progress 50 a frame 200 px left of its target is drawn 100 px
		// left of it. The dragged clip's frames gather on the touched frame, earlier clips on
		// rcPrev and later clips on rcNext.
		if (isAnimating2) {
			if (animMode == MODE_MOVE_105) {
				Rect rcTouch = dataController.getItemRect(dragPosition, (int) (clipTop + toolbarOffset));
				if (rcTouch == null) {
					return;
				}

				// A partial last frame can be narrower than a thumbnail; the touched rectangle is
				// widened to a full square centred on the finger.
				if (rcTouch.width() != szClip) {
					rcTouch.left = (int) touchX - szClip / 2;
					rcTouch.right = (int) touchX + szClip / 2;
				}

				ClipInfo ci = dataController.getClipInfo(selectedIndex);
				int segment = dataController.getSegmentCountSafe(selectedIndex);
				int cropY = item.endIndex;
				Rect rcPrev = new Rect(rcTouch);
				Rect rcNext = new Rect(rcTouch);
				FrameIndex frm = new FrameIndex();
				frm.startIndex = dragPosition.startIndex;
				// Walks the dragged clip's frames below the touched one up to index cropY - 2;
				// rcPrev ends as the last rectangle drawn and is then moved one square left to
				// become the first slot for the previous clip.
				for (int i = 0; i < cropY - 1; i++) {
					frm.endIndex = i;
					Rect rcItem = dataController.getItemRect(frm, (int) (clipTop + toolbarOffset));
					if (rcItem != null && rcTouch != null) {
						float dis = (rcTouch.centerX() - rcItem.centerX()) * animProgress / 100.0F;
						rcItem.left = (int) (rcItem.left + dis);
						rcItem.right = (int) (rcItem.right + dis);
						// Draws only thumbnails that overlap the visible range scrollOffset to
						// scrollOffset + screenWidth.
						if (rcItem.left <= scrollOffset + screenWidth && rcItem.right >= scrollOffset) {
							Bitmap bmp = getClipBitmap(frm, ci, false);
							if ((bmp == null || bmp.isRecycled()) && ci.coverBitmap != null && !ci.coverBitmap.isRecycled()) {
								bmp = ci.coverBitmap;
							}
							if (bmp != null && !bmp.isRecycled()) {
								c.drawBitmap(bmp, null, rcItem, paint);
							}
						}
						rcPrev = rcItem;
					}
				}
				rcPrev.left = rcPrev.left - szClip;
				rcPrev.right = rcPrev.right - szClip;

				for (int i = cropY + 1; i < segment; i++) {
					frm.endIndex = i;
					Rect rcItem = dataController.getItemRect(frm, (int) (clipTop + toolbarOffset));
					if (rcItem != null) {
						float dis = (rcTouch.centerX() - rcItem.centerX()) * animProgress / 100.0F;
						rcItem.left = (int) (rcItem.left + dis);
						rcItem.right = (int) (rcItem.right + dis);
						if (rcItem.left <= scrollOffset + screenWidth && rcItem.right >= scrollOffset) {
							Bitmap bmp = getClipBitmap(frm, ci, false);
							if ((bmp == null || bmp.isRecycled()) && ci.coverBitmap != null && !ci.coverBitmap.isRecycled()) {
								bmp = ci.coverBitmap;
							}
							if (bmp != null && !bmp.isRecycled()) {
								c.drawBitmap(bmp, null, rcItem, paint);
							}
						}
						rcNext = rcItem;
					}
				}
				rcNext.left = rcNext.left + szClip;
				rcNext.right = rcNext.right + szClip;

				// Draw Selected Clip
				Bitmap selectedBmp = getClipBitmap(dragPosition, ci, false);
				if ((selectedBmp == null || selectedBmp.isRecycled()) && ci.coverBitmap != null && !ci.coverBitmap.isRecycled()) {
					selectedBmp = ci.coverBitmap;
				}
				if (selectedBmp != null && !selectedBmp.isRecycled()) {
					c.drawBitmap(selectedBmp, null, rcTouch, paint);
				}

				// Every frame of an earlier clip moves to the same rcPrev slot, and the slot steps
				// one square further left for each clip, so clip selectedIndex - 2 ends two
				// squares left of the dragged clip.
				for (int i = selectedIndex - 1; i >= 0; i--) {
					frm.startIndex = i;
					ClipInfo prevInfo = dataController.getClipInfo(i);
					int lenFrm = dataController.getSegmentCountSafe(i);
					for (int j = 0; j < lenFrm; j++) {
						frm.endIndex = j;
						Rect rcItem = dataController.getItemRect(frm, (int) (clipTop + toolbarOffset));
						if (rcItem != null) {
							float dis = (rcPrev.centerX() - rcItem.centerX()) * animProgress / 100.0F;
							rcItem.left = (int) (rcItem.left + dis);
							rcItem.right = (int) (rcItem.right + dis);
							if (rcItem.left <= scrollOffset + screenWidth && rcItem.right >= scrollOffset) {
								Bitmap bmp = getClipBitmap(frm, prevInfo, false);
								if ((bmp == null || bmp.isRecycled()) && prevInfo.coverBitmap != null && !prevInfo.coverBitmap.isRecycled()) {
									bmp = prevInfo.coverBitmap;
								}
								if (bmp != null && !bmp.isRecycled()) {
									c.drawBitmap(bmp, null, rcItem, paint);
								}
							}
						}
					}
					rcPrev.left = rcPrev.left - szClip;
					rcPrev.right = rcPrev.right - szClip;
				}

				// Draw Next Clips
				for (int i = selectedIndex + 1; i < dataController.getClipInfos().size(); i++) {
					ClipInfo nextInfo = dataController.getClipInfo(i);
					int lenFrm = dataController.getSegmentCountSafe(i);
					frm.startIndex = i;
					for (int j = lenFrm - 1; j >= 0; j--) {
						frm.endIndex = j;
						Rect rcItem = dataController.getItemRect(frm, (int) (clipTop + toolbarOffset));
						float dis = (rcNext.centerX() - rcItem.centerX()) * animProgress / 100.0F;
						rcItem.left = (int) (rcItem.left + dis);
						rcItem.right = (int) (rcItem.right + dis);
						if (rcItem.left <= scrollOffset + screenWidth && rcItem.right >= scrollOffset) {
							Bitmap bmp = getClipBitmap(frm, nextInfo, false);
							if ((bmp == null || bmp.isRecycled()) && nextInfo.coverBitmap != null && !nextInfo.coverBitmap.isRecycled()) {
								bmp = nextInfo.coverBitmap;
							}
							c.drawBitmap(bmp, null, rcItem, paint);
						}
					}
					rcNext.left = rcNext.left + szClip;
					rcNext.right = rcNext.right + szClip;
				}
			}
		} else {
			// Static reorder layout: slot i shows the first frame of clip clipOrderMap.get(i) at
			// getClipRect's square. Slots without an entry (a trailing tail clip) are skipped, and
			// the slot at swapFromIndex is left empty because that clip is drawn under the finger.
			FrameIndex item2 = new FrameIndex();
			for (int i = 0; i < dataController.getClipInfos().size(); i++) {
				if (clipOrderMap.get(i) == null) {
					continue;
				}
				int num = clipOrderMap.get(i);
				Rect rcItem = getClipRect(i, num);

				ClipInfo ci2 = dataController.getClipInfo(num);

				item2.startIndex = num;
				item2.endIndex = 0;
				Bitmap bmp = getClipBitmap(item2, ci2, true);

				if ((bmp == null || bmp.isRecycled()) && ci2.coverBitmap != null && !ci2.coverBitmap.isRecycled()) {
					bmp = BitmapUtils.viewBackground;
				}
				if (i != swapFromIndex && bmp != null) {
					c.drawBitmap(bmp, null, rcItem, paint);
				}
			}

			Rect rcTouch = getDragRect();

			ClipInfo ci2 = dataController.getClipInfo(selectedIndex);
			item2.startIndex = selectedIndex;
			item2.endIndex = 0;
			Bitmap bmp = getClipBitmap(item2, ci2, true);

			if ((bmp == null || bmp.isRecycled()) && ci2.coverBitmap != null && !ci2.coverBitmap.isRecycled()) {
				bmp = BitmapUtils.viewBackground;
			}
			// Draw Selected Clip
			if (rcTouch != null && bmp != null) {
				c.drawBitmap(bmp, null, rcTouch, paint);
			}
		}
	}

	/**
	 * Only while the right edge is being trimmed, writes time as minutes and seconds on a
	 * background patch centred on timeToX(time) above the clip row, and draws a 6 dp white tick
	 * just above the row.
	 */
	private void drawTimeLabel(final Canvas canvas, final int yTop, long time) {
		long xPos = dataController.timeToX(time);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.FILL);
		Rect rect = new Rect();
		p.setTextSize(11 * density);
		if (isTrimRight) {
			String szTime = TimeFormatUtil.formatMinSec((int) time);
			p.getTextBounds(szTime, 0, szTime.length(), rect);
			p.setColor(Color.BLACK);
			int xText = (int) (xPos - rect.width() / 2);
			int yText = (int) (clipTop + toolbarOffset - 28.5 * density - rect.height() / 2 - rect.top - 2 * density);
			Rect ddd = new Rect((int) (xPos - rect.width() / 2 - 12 * density), (int) (clipTop + toolbarOffset - 45.5 * density - 2 * density), (int) (xPos + rect.width() / 2 + 12 * density),
					(int) (clipTop + toolbarOffset - 5.5 * density - 2 * density));

			BitmapUtils.dragTimeBgPatch.draw(canvas, ddd);

			canvas.drawText(szTime, xText, yText, p);

			p.setStrokeWidth(2 * density);
			p.setColor(Color.WHITE);
			canvas.drawLine(xPos, yTop + clipTop + toolbarOffset - 10 * density, xPos, yTop + clipTop + toolbarOffset - 4 * density, p);
		}
	}

	/**
	 * For the clip at cropY, draws a bar for every AI subtitle sticker with non-empty text, and
	 * for every id in mlstXunfeiSubtilteIds that StickerController's map holds as a
	 * XunfeiSubtitleSticker; ids missing from the map are skipped.
	 */
	private void drawSubtitles(final Canvas canvas, int cropY, final Rect rect) {
		MediaData md = null;
		List<MediaData> mediaList = EditorController.getInstance().getClipList();
		if (null != mediaList && mediaList.size() > cropY) {
			md = mediaList.get(cropY);
		}
		if (md != null && md.mlstAISubtilte != null) {
			for (int i = 0; i < md.mlstAISubtilte.size(); i++) {
				RecordSubtitleStickerNew sticker = md.mlstAISubtilte.get(i);
				if (sticker != null && !TextUtils.isEmpty(sticker.strText)) {
					drawSubtitleBar(canvas, md, rect, sticker.lStartTimeInClip, sticker.lEndTimeInClip, sticker.bSel, true);
				}
			}
		}
		if (md != null && md.mlstXunfeiSubtilteIds != null) {
			for (int i = 0; i < md.mlstXunfeiSubtilteIds.size(); i++) {
				Map<Integer, BaseSticker> maps = StickerController.getInstance().getStickerMap();
				int subtitleId = md.mlstXunfeiSubtilteIds.get(i);
				if (maps.containsKey(subtitleId)) {
					BaseSticker sMap = maps.get(subtitleId);
					if (sMap != null && sMap instanceof XunfeiSubtitleSticker) {
						XunfeiSubtitleSticker xunfei = (XunfeiSubtitleSticker) sMap;
						drawSubtitleBar(canvas, md, rect, xunfei.lStartTimeInClip, xunfei.lEndTimeInClip, sMap.isSelected(), xunfei.isMusic);
					}
				}
			}
		}
	}

	/**
	 * Lays small status icons left to right along the clip bottom, starting 3 dp in from the left
	 * and 4 dp above the bottom with 1 dp between icons. Order: reverse, filter, adjust, video
	 * animation, voice change, mute, scale, pan-and-zoom, speed. Tail clips get no badges.
	 */
	private void drawClipBadges(final Canvas canvas, int cropY, final Rect rect, final boolean paintCover) {
		List<MediaData> mediaList = EditorController.getInstance().getClipList();
		if (null != mediaList && mediaList.size() > cropY) {
			MediaData md = mediaList.get(cropY);
			if (md.mediaStyle != MediaStyle.tail) {
				Rect rc = new Rect(rect);
				rc.left = (int) (rc.left + 3 * density);
				rc.right = rc.left;
				rc.bottom = (int) (rc.bottom - 4 * density);
				rc.top = rc.bottom - BitmapUtils.thumbnailFilter.getHeight();
				if (ReversePlayHelper.isReversed(cropY) && rc.right < rect.right) {
					rc.left = (int) (rc.right + 1 * density);
					rc.right = rc.left + BitmapUtils.thumbnailFilter.getWidth();
					// An icon is drawn only if its right edge stays inside the clip; for most
					// badges the slot is still reserved when the icon does not fit.
					if (rc.right < rect.right) {
						canvas.drawBitmap(BitmapUtils.thumbnailReverse, null, rc, paint);
					}
				}
				// Filter and adjust badges use the clip's own setting when its per-clip flag is
				// set, otherwise the project-wide setting.
				boolean isFilter = (md.qhlut.is_CurVideo ? (md.isExistLut()) : EditorController.getInstance().isExistLutGlobal());
				if (isFilter && rc.right < rect.right) {
					rc.left = (int) (rc.right + 1 * density);
					rc.right = rc.left + BitmapUtils.thumbnailFilter.getWidth();
					if (rc.right < rect.right) {
						canvas.drawBitmap(BitmapUtils.thumbnailFilter, null, rc, paint);
					}
				}
				boolean isAdjust = (md.mLayerAdjust.bCurLayerAdjust ? (md.isExistLayerAdjust()) : EditorController
						.getInstance().isExistLayerAdjustGlobal());
				if (isAdjust && rc.right < rect.right) {
					rc.left = (int) (rc.right + 1 * density);
					rc.right = rc.left + BitmapUtils.thumbnailQuality.getWidth();
					if (rc.right < rect.right) {
						canvas.drawBitmap(BitmapUtils.thumbnailQuality, null, rc, paint);
					}
				}
				if (md.qhVideoAnimFilter != null && !TextUtils.isEmpty(md.qhVideoAnimFilter.filterPath)) {
					rc.left = (int) (rc.right + 1 * density);
					rc.right = rc.left + BitmapUtils.thumbnailVideoAnim.getWidth();
					if (rc.right < rect.right) {
						canvas.drawBitmap(BitmapUtils.thumbnailVideoAnim, null, rc, paint);
					}
				}
				if (md.inflexionType > 0 && md.pitchshift != 1.0F && md.volume > 0) {
					rc.left = (int) (rc.right + 1 * density);
					rc.right = rc.left + BitmapUtils.thumbnailChange.getWidth();
					if (rc.right < rect.right) {
						canvas.drawBitmap(BitmapUtils.thumbnailChange, null, rc, paint);
					}
				}
				if (md.volume == 0) {
					rc.left = (int) (rc.right + 1 * density);
					rc.right = rc.left + BitmapUtils.thumbnailMute.getWidth();
					if (rc.right < rect.right) {
						canvas.drawBitmap(BitmapUtils.thumbnailMute, null, rc, paint);
					}
				}
				if (md.scale_h != 1.0F || md.scale_w != 1.0F) {
					rc.left = (int) (rc.right + 1 * density);
					rc.right = rc.left + BitmapUtils.thumbnailScale.getWidth();
					if (rc.right < rect.right) {
						canvas.drawBitmap(BitmapUtils.thumbnailScale, null, rc, paint);
					}
				}
				if (md.focusType > -1 && rc.right < rect.right) {
					rc.left = (int) (rc.right + 1 * density);
					rc.right = rc.left + BitmapUtils.thumbnailKenburns.getWidth();
					canvas.drawBitmap(BitmapUtils.thumbnailKenburns, null, rc, paint);
				}
				if (md.dbSpeed != 1.0) {
					rc.left = (int) (rc.right + 1 * density);
					rc.right = rc.left + BitmapUtils.thumbnailSpeed.getWidth();

					// For the selected clip (paintCover) the speed badge also needs 30 dp free at
					// the right, where the duration label sits.
					if (!paintCover && (rc.right < rect.right) || paintCover && (rc.right < rect.right - 30 * density)) {
						canvas.drawBitmap(BitmapUtils.thumbnailSpeed, null, rc, paint);
						paint.setTextSize(10 * density);
						paint.setColor(Color.parseColor("#0c0c0d"));

						// The speed is written with two decimals and centred in the badge: 1.5
						// becomes "1.50x".
						String text = String.format("%.2fx", md.dbSpeed);
						Rect rcSpeedDst = new Rect();
						if (text != null && text.length() != 0) {
							paint.getTextBounds(text, 0, text.length(), rcSpeedDst);
							int deltaX = (rc.width() - rcSpeedDst.width()) / 2;
							int deltaY = rc.top + (rc.height() - rcSpeedDst.height()) / 2 - rcSpeedDst.top;
							canvas.drawText(text, rc.left + deltaX, deltaY, paint);
						}
					}
				}
			}
		}
	}

	/**
	 * Normal clips draw each thumbnail segment through drawFrame, looked up by keys 0 to size - 1;
	 * interlude clips fill their whole rectangle with md.bgColor; any other style draws nothing.
	 */
	private void drawFrames(final Canvas canvas, int cropY, final TreeMap<Integer, ClipSegment> item) {
		if (item != null) {
			MediaData md = null;

			List<MediaData> mediaList = EditorController.getInstance().getClipList();
			if (null != mediaList && mediaList.size() > cropY) {
				md = mediaList.get(cropY);
			}
			if (md != null) {
				if (md.mediaStyle == MediaStyle.normal) {
					FrameIndex itemIndex;
					for (int i = 0; i < item.size(); i++) {
						itemIndex = new FrameIndex();
						itemIndex.endIndex = i;
						itemIndex.startIndex = cropY;
						drawFrame(canvas, item.get(i), itemIndex, md);
					}
				} else if (md.mediaStyle == MediaStyle.interlude) {
					Rect rc = dataController.getClipRect(cropY, (int) (clipTop + toolbarOffset));
					if (bgPaint == null) {
						bgPaint = new Paint();
					}
					bgPaint.setColor(Color.parseColor(md.bgColor));
					canvas.drawRect(rc, bgPaint);
				}
			}
		}
	}

	/**
	 * Draws each effect as a 2 dp strip along the clip bottom after clamping its times into the
	 * clip's range [frameTime, coverTime]. With frameTime 1000, coverTime 2000 and an effect from
	 * 500 to 3000, the strip covers toPixels(0) to toPixels(1000) from the clip's left edge.
	 */
	private void drawEffects(final Canvas canvas, final ClipInfo ci, final Rect rcOrigin) {
		if (ci == null || ci.mlstEffect == null) {
			return;
		}
		for (int i = 0; i < ci.mlstEffect.size(); i++) {
			QhEffectFilter effect = ci.mlstEffect.get(i);
			if (effect == null) {
				continue;
			}
			paint.setColor(effect.color);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			if (rcOrigin != null) {
				Rect deu = new Rect(rcOrigin);
				long t1 = effect.beginTime;
				long t2 = effect.endTime;
				if (t1 < ci.frameTime) {
					t1 = ci.frameTime;
				}
				if (t1 >= ci.coverTime) {
					t1 = ci.coverTime;
				}
				if (t2 < ci.frameTime) {
					t2 = ci.frameTime;
				}
				if (t2 >= ci.coverTime) {
					t2 = ci.coverTime;
				}
				deu.left = rcOrigin.left + (int) (dataController.toPixels(t1 - ci.frameTime));
				deu.right = rcOrigin.left + (int) (dataController.toPixels(t2 - ci.frameTime));
				deu.top = (int) (deu.bottom - 2 * density);
				if (deu.width() > 0) {
					canvas.drawRect(deu, paint);
				}
			}
		}
	}

	/**
	 * Draws the selected clip's duration in a small dark rounded box, then the time tick at the
	 * clip's end. Durations of a minute or more use minutes and seconds, shorter ones seconds with
	 * two decimals, and an "s" is appended in both cases.
	 */
	private void drawDurationLabel(final Canvas canvas, final ClipInfo cs, final Rect rect, final int offset, final boolean paintCover) {
		if (!paintCover) {
			return;
		}
		Rect durationRect = new Rect(rect);

		int dd = offset;

		paint.setTextSize(10 * density);
		paint.setColor(Color.rgb(0xFF, 0xFF, 0xFF));

		long duration = cs.coverTime - cs.frameTime;
		String szDuration;
		if (duration >= 60000) {
			szDuration = TimeFormatUtil.formatMinSec(duration);
		} else {
			szDuration = TimeFormatUtil.formatSecondsTwoDecimal(duration);
		}
		String endTime = "s";
		szDuration = szDuration + endTime;

		if (paintCover) {
			dd = 0;
		}
		if (isTrimLeft && paintCover) {
			durationRect.left = (int) (durationRect.left + ((cs.cropY == 0) ? 0 * density : (0 * density + dd / 2)));
		} else {
			durationRect.right = (int) (durationRect.right
					- ((cs.cropY == dataController.getClipLayouts().size() - 1) ? 0 * density : (0 * density + dd / 2)));

			if (paintCover) {
				// Subtracting trimOffset offsets the shift onDraw applies to the canvas while a
				// clip is selected.
				durationRect.right = durationRect.right - dataController.trimOffset;
			}
		}

		Rect textRect = new Rect();

		if (szDuration != null && szDuration.length() != 0) {
			paint.getTextBounds(szDuration, 0, szDuration.length(), textRect);

			// The box is drawn only when the text is narrower than the clip. Its side padding is
			// half the spare width capped at 4 dp, it is 14 dp tall starting 4 dp below the clip
			// top, and it hugs the left edge during a left trim, otherwise the right edge.
			if (textRect.width() < durationRect.width()) {
				int margin = (durationRect.width() - textRect.width()) / 2;

				margin = (int) Math.min(4 * density, margin);

				durationRect.top = (int) (durationRect.top + 4 * density);

				if (isTrimLeft && paintCover) {
					durationRect.right = (int) Math.min(durationRect.left + textRect.width() + margin * 2 + 4 * density, durationRect.right + 4 * density);
					durationRect.left = durationRect.right - textRect.width() - margin * 2;
				} else {
					durationRect.left = (int) Math.max(durationRect.right - textRect.width() - margin * 2 - 4 * density, durationRect.left - 4 * density);
					durationRect.right = durationRect.left + textRect.width() + margin * 2;
				}

				durationRect.bottom = (int) (durationRect.top + 14 * density);

				paint.setColor(Color.parseColor("#4D000000"));
				paint.setAntiAlias(true);
				paint.setStyle(Paint.Style.FILL);

				pathBuffer.addRoundRect(new RectF(durationRect), 2 * density, 2 * density, Path.Direction.CW);
				canvas.drawPath(pathBuffer, paint);

				paint.setTextSize(10 * density);
				paint.setColor(Color.rgb(0xFF, 0xFF, 0xFF));
				paint.clearShadowLayer();
				int y = durationRect.top + (durationRect.height() - textRect.height()) / 2 - textRect.top;
				canvas.drawText(szDuration, durationRect.left + margin, y, paint);
			}
		}

		// The tick marks the selected clip's end on the timeline: its start time plus coverTime -
		// frameTime, so a clip starting at 5000 and spanning 1000 to 4000 gets a tick at 8000.
		int cropY = dataController.getSelectedIndex();
		long offsetTime = dataController.getClipStartTime(cropY);
		ClipInfo cur = dataController.getClipInfo(cropY);
		long trimI = 0;
		if (cur != null) {
			trimI = (cur.coverTime - cur.frameTime + offsetTime);
		}
		drawTimeLabel(canvas, 0, trimI);
	}

	/**
	 * Clamps a subtitle's in-clip times into [md.beginTime, md.endTime] and converts their offsets
	 * from beginTime into pixels from the clip's left edge. The bar is 12 dp tall starting 4 dp
	 * below the clip top; the music or title icon is drawn only when the bar is wider than the
	 * icon plus 4 dp.
	 */
	private void drawSubtitleBar(final Canvas canvas, MediaData md, final Rect rect, long startTime, long endTime, final boolean selected, final boolean isMusic) {
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		if (rect != null) {
			Rect deu = new Rect(rect);

			long t1 = startTime;
			long t2 = endTime;
			if (t1 < md.beginTime) {
				t1 = md.beginTime;
			}
			if (t1 >= md.endTime) {
				t1 = md.endTime;
			}
			if (t2 < md.beginTime) {
				t2 = md.beginTime;
			}
			if (t2 >= md.endTime) {
				t2 = md.endTime;
			}
			deu.top = (int) (deu.top + 4 * density);
			deu.left = rect.left + (int) (dataController.toPixels(t1 - md.beginTime));
			deu.right = rect.left + (int) (dataController.toPixels(t2 - md.beginTime));
			deu.bottom = (int) (deu.top + 12 * density);
			if (deu.width() > 0) {
				if (selected) {
					BitmapUtils.ksubtitleBgOnPatch.draw(canvas, deu);
				} else {
					BitmapUtils.ksubtitleBgPatch.draw(canvas, deu);
				}

				if (isMusic) {
					if (deu.width() > BitmapUtils.thumbnailKsubtitle.getWidth() + 4 * density) {
						canvas.drawBitmap(BitmapUtils.thumbnailKsubtitle, deu.left + 2 * density, deu.top + 3 * density, paint);
					}
				} else if (deu.width() > BitmapUtils.thumbnailOnlyTitle.getWidth() + 4 * density) {
					canvas.drawBitmap(BitmapUtils.thumbnailOnlyTitle, deu.left + 2 * density, deu.top + 3 * density, paint);
				}
			}
		}
	}

	/**
	 * Draws one thumbnail: looks up its rectangle and bitmap, applies the running animation's
	 * offset, skips it when off screen, then draws a centred square crop of the bitmap with the
	 * clip's mirroring and rotation.
	 */
	private void drawFrame(final Canvas canvas, final ClipSegment item, final FrameIndex itemIndex, MediaData md) {
		Rect rcCrop = new Rect(0, 0, 0, 0);
		Rect rcItem = dataController.getItemRect(itemIndex, (int) (clipTop + toolbarOffset));
		if (rcItem == null) {
			return;
		}
		ClipInfo ci = dataController.getClipInfo(item.startIndex);

		Bitmap bmp = getClipBitmap(itemIndex, ci, true);
		if ((bmp == null || bmp.isRecycled()) && ci.coverBitmap != null && !ci.coverBitmap.isRecycled()) {
			bmp = ci.coverBitmap;
		}

		applyTransitionOffset(ci, rcItem);

		// The visible window is widened by half a screen on the left, and both limits are shifted
		// by trimOffset - getTrimOffset() so they match the shifted canvas.
		if (rcItem.right < scrollOffset - (screenWidth / 2) - (dataController.trimOffset - getTrimOffset())) {
			return;
		}
		if (rcItem.left > scrollOffset + screenWidth - (dataController.trimOffset - getTrimOffset())) {
			return;
		}

		if (bmp != null && !bmp.isRecycled()) {
			rcCrop.right = bmp.getWidth();
			rcCrop.bottom = bmp.getHeight();

			// A zero-width rectangle is widened to one dp so a very short clip still shows a
			// sliver.
			if (rcItem.left == rcItem.right) {
				rcItem.right = (int) (rcItem.left + density);
			}
			clipBounds.left = rcItem.left;
			clipBounds.right = rcItem.right;
			clipBounds.top = rcItem.top;
			clipBounds.bottom = rcItem.bottom;
			canvas.save();
			// A full thumbnail gets the centred square of the bitmap: 1920 x 1080 gives source x
			// 420 to 1500. A partial thumbnail is clipped to its own width and the full-height
			// square is drawn from its left edge, so the frame is cut off rather than squeezed.
			if (rcItem.width() == rcItem.height()) {
				if (rcCrop.width() > rcCrop.height()) {
					// Center crop.
					rcCrop.left = rcCrop.centerX() - rcCrop.height() / 2;
					rcCrop.right = rcCrop.left + rcCrop.height();
				} else {
					rcCrop.top = rcCrop.centerY() - rcCrop.width() / 2;
					rcCrop.bottom = rcCrop.top + rcCrop.width();
				}
			} else {
				canvas.clipRect(rcItem.left, rcItem.top, rcItem.right, rcItem.bottom);
				rcItem.right = rcItem.left + rcItem.height();
				if (rcCrop.width() > rcCrop.height()) {
					// Center crop.
					rcCrop.left = rcCrop.centerX() - rcCrop.height() / 2;
					rcCrop.right = rcCrop.left + rcCrop.height();
				} else {
					rcCrop.top = rcCrop.centerY() - rcCrop.width() / 2;
					rcCrop.bottom = rcCrop.top + rcCrop.width();
				}
			}

			if (md != null) {
				// Mirroring and rotation act around the thumbnail centre inside their own save and
				// restore, so the transform never reaches the next thumbnail.
				canvas.save();
				if (md.isHorizontalMirror()) {
					canvas.scale(-1, 1, rcItem.left + rcItem.width() / 2, rcItem.top + rcItem.height() / 2);
				}
				if (md.isPortaitMirror()) {
					canvas.scale(1, -1, rcItem.left + rcItem.width() / 2, rcItem.top + rcItem.height() / 2);
				}
				if (md.mAngle > 0) {
					canvas.rotate(md.mAngle, rcItem.left + rcItem.width() / 2, rcItem.top + rcItem.height() / 2);
				}
				canvas.drawBitmap(bmp, rcCrop, rcItem, paint);
				canvas.restore();
			} else {
				canvas.drawBitmap(bmp, rcCrop, rcItem, paint);
			}

			canvas.restore();
		}
	}

	/**
	 * Draws nothing when the last clip is a tail clip. Otherwise, when timeToPixel() exceeds the
	 * pixel width of getClipDuration() by more than 40 dp, draws the overflow patch from 5 dp past
	 * that width up to timeToPixel(), both measured from the screen centre where the strip starts.
	 */
	private void drawHeadMarker(Canvas c, final boolean sub) {
		long x = dataController.timeToPixel();

		List<MediaData> mediaList = EditorController.getInstance().getClipList();
		if (null != mediaList && mediaList.size() >= 1 && mediaList.get(mediaList.size() - 1).mediaStyle == MediaStyle.tail) {
			return;
		}

		long clip1Length = dataController.toPixels(dataController.getClipDuration());

		if (x - clip1Length > 40 * density) {
			Rect rcClip = dataController.getClipRect(0, (int) (clipTop + toolbarOffset));
			if (rcClip != null) {
				rcClip.left = (int) (clip1Length + 5 * density + screenWidth / 2);
				rcClip.right = (int) (x + screenWidth / 2);
			} else {
				rcClip = new Rect(0, (int) (clipTop + toolbarOffset), 0, (int) (clipTop + toolbarOffset + clipSize));
				rcClip.left = screenWidth / 2;
				rcClip.right = (int) (x + screenWidth / 2);
			}

			BitmapUtils.videoFrameExceedPatch.draw(c, rcClip);
		}
	}

	/**
	 * Shifts one thumbnail rectangle for the running animation, choosing clips by ClipInfo.cropY.
	 * Modes 104 and 100 move later clips by animProgress - animTarget, which falls to zero as the
	 * animation ends; mode 101 moves them by animTarget - animProgress.
	 */
	private void applyTransitionOffset(ClipInfo ci, Rect rcItem) {
		if (!isAnimating2) {
			return;
		}
		if (MODE_SHIFT_RIGHT_104 == animMode) {
			if (ci != null && ci.cropY >= animClipIndex) {
				rcItem.left = (int) (rcItem.left + (animProgress - animTarget));
				rcItem.right = (int) (rcItem.right + (animProgress - animTarget));
			}
		} else if (animMode == MODE_EXPAND_100) {
			if (ci != null && ci.cropY > animClipIndex) {
				rcItem.left = (int) (rcItem.left + (animProgress - animTarget));
				rcItem.right = (int) (rcItem.right + (animProgress - animTarget));
			}
		} else if (MODE_COLLAPSE_101 == animMode) {
			if (ci != null && ci.cropY >= animClipIndex) {
				rcItem.left = (int) (rcItem.left + (animTarget - animProgress));
				rcItem.right = (int) (rcItem.right + (animTarget - animProgress));
			}
		} else if (MODE_SHIFT_LEFT_102 == animMode) {
			// Modes 102 and 103 slide two neighbours past each other: each is displaced by the
			// remaining (100 - animProgress) percent of the other's width and nudged up or down by
			// 40 px. With a 300 px neighbour at progress 25, the shift is 225 px.
			if (ci != null) {
				if (ci.cropY == animClipIndex) {
					rcItem.top = rcItem.top - 40;
					rcItem.bottom = rcItem.bottom - 40;
					int w = dataController.getClipLength(animClipIndex - 1);
					rcItem.left = (int) (rcItem.left - ((100 - animProgress) * w) / 100);
					rcItem.right = (int) (rcItem.right - ((100 - animProgress) * w) / 100);
				} else if (ci.cropY == animClipIndex - 1) {
					int w = dataController.getClipLength(animClipIndex);
					rcItem.left = (int) (rcItem.left + ((100 - animProgress) * w) / 100);
					rcItem.right = (int) (rcItem.right + ((100 - animProgress) * w) / 100);
					rcItem.top = rcItem.top + 40;
					rcItem.bottom = rcItem.bottom + 20;
				}
			}
		} else if (MODE_SHIFT_RIGHT_103 == animMode && ci != null) {
			if (ci.cropY == animClipIndex + 1) {
				rcItem.top = rcItem.top - 40;
				int w = dataController.getClipLength(animClipIndex);
				rcItem.left = (int) (rcItem.left - ((100 - animProgress) * w) / 100);
				rcItem.right = (int) (rcItem.right - ((100 - animProgress) * w) / 100);
			} else if (ci.cropY == animClipIndex) {
				int w = dataController.getClipLength(animClipIndex + 1);
				rcItem.left = (int) (rcItem.left + ((100 - animProgress) * w) / 100);
				rcItem.right = (int) (rcItem.right + ((100 - animProgress) * w) / 100);
				rcItem.top = rcItem.top + 40;
				rcItem.bottom = rcItem.bottom + 20;
			}
		}
	}

	/**
	 * Stops auto-scroll. If auto-scroll was running, touchX is rebased by trimOffset so the next
	 * move computes its offset from the scrolled position.
	 */
	final void finishDrag() {
		if (autoScrollThread != null) {
			autoScrollThread.stopDragging();
		}
		if (isAutoScrolling) {
			if (isTrimRight) {
				touchX = touchX - dataController.trimOffset;
			} else if (isTrimLeft) {
				touchX = (lastDownX - dataController.trimOffset);
			}
		}
		isAutoScrolling = false;
		autoScrollThread = null;
	}

	/**
	 * Darkens the drop-target clip and slides the join icon in from its left edge. While
	 * dropHighlightX is below the icon width only the icon's right part is drawn: with x 10 and a
	 * 40 px icon, source x 30 to 40 is drawn 10 px into the clip; at x 0 nothing shows.
	 */
	private void drawDragHighlight(final Canvas canvas, final ClipInfo ci, final Rect rcClip) {
		if (rcClip == null || dropHighlightX < 0 || ci.cropY != dropHighlightIndex) {
			return;
		}
		paint.setColor(Color.parseColor("#33000000"));
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(rcClip, paint);
		Rect sur = new Rect(rcClip);
		int dropIndicatorExtra = BitmapUtils.connectIcon.getWidth();
		// highlightStep becomes the clip width / highlightMax, e.g. 3 for a 240 px clip, or 10
		// scaled down by the icon-to-clip width ratio when the icon is at least as wide as the
		// clip.
		if (dropIndicatorExtra >= rcClip.width()) {
			highlightStep = 10;
			highlightStep = (int) (highlightStep * 1F / ((1F * dropIndicatorExtra) / rcClip.width()));
		} else {
			highlightStep = (int) (rcClip.width() * 1F / highlightMax);
		}
		sur.left += Math.min(dropHighlightX, rcClip.right);
		sur.right = Math.min(sur.left + dropIndicatorExtra, rcClip.right);
		paint.setColor(Color.parseColor("#000000"));

		Rect src = new Rect(0, 0, dropIndicatorExtra, BitmapUtils.connectIcon.getHeight());

		if (dropHighlightX < dropIndicatorExtra) {
			src.left = dropIndicatorExtra - dropHighlightX;
			src.right = dropIndicatorExtra;
			sur.right = Math.min(sur.left + src.width(), rcClip.right);
		} else if (sur.left + dropIndicatorExtra > sur.right) {
			src.left = 0;
			src.right = sur.width();
		}

		canvas.drawBitmap(BitmapUtils.connectIcon, src, sur, paint);
	}

	/**
	 * Draws every clip in layout order. Each clip's drawing is clipped so that neighbours show a
	 * gap or a slanted join, then come its frames, subtitle bars, border, transition icons, join
	 * lines and badges. rcPrev carries the previous clip's rectangle for the joint checks.
	 */
	private void drawClips(final Canvas c, boolean drawInfo) {
		Rect rcPrev = new Rect();
		int interval = getContext().getResources().getDimensionPixelSize(R.dimen.transfer_field_margin);
		int margin = drawInfo ? getContext().getResources().getDimensionPixelSize(R.dimen.transfer_field_margin_small) : interval;
		int joinLinesDrawn = 0;
		for (int i = 0; i < dataController.getClipLayouts().size(); i++) {
			ClipLayout cl = dataController.getClipLayouts().get(i);
			if (cl == null) {
				continue;
			}

			int seekClipIndex = dataController.getSelectedIndex();

			Rect rc = dataController.getClipRect(cl.clipIndex, (int) (clipTop + toolbarOffset));

			// During a left trim the selected clip shows its whole source through
			// drawDragHighlightBar plus the duration label, clipped to its current rectangle,
			// instead of the normal path.
			if (rc != null && isClipSelected && isTrimLeft && i == seekClipIndex) {
				c.save();
				c.clipRect(rc);
				drawDragHighlightBar(c, clipSize, screenWidth);
				drawDurationLabel(c, cl.mClipInfo, rc, 0, true);
				c.restore();
				rcPrev = rc;
			} else {
				Rect rcClip = new Rect(rc);
				Rect deu = new Rect(rc);
				c.save();
				// A positive seekPosition cuts the clip's left edge on a slant: offset is half its
				// pixel width capped at 511, bw the slant length from computeBadgeWidth, and the
				// triangle below the slant gets its own frames before the rest of the clip is
				// clipped to the right of edgeX.
				if (cl.mClipInfo.seekPosition > 0L) {
					if (i != seekClipIndex + 1 && i != seekClipIndex) {
						int bw = computeBadgeWidth(cl.mClipInfo.seekPosition, rc.height(), margin);
						int offset = Math.min((int) dataController.toPixels(cl.mClipInfo.seekPosition) / 2, 511);
						int center = (rc.left + rcPrev.right) / 2;

						final Path p = new Path();
						p.reset();
						int edgeX = center + offset + bw / 2;
						p.moveTo(edgeX, rc.top);
						p.lineTo(edgeX, rc.bottom);
						p.lineTo(center - offset + bw / 2, rc.bottom);
						p.lineTo(edgeX, rc.top);
						c.save();
						// Canvas.clipPath returns false when the resulting clip is empty; the code
						// then falls back to a straight edge bw / 2 into the clip.
						if (c.clipPath(p)) {
							drawFrames(c, i, cl.segments);
							c.restore();
							rcClip.left = edgeX;
							c.clipRect(rcClip);
						} else {
							c.restore();
							rcClip.left = rc.left + bw / 2;
							deu.left = rcClip.left;
							c.clipRect(rcClip);
						}
					} else if (i == seekClipIndex + 1) {
						rcClip.left = (int) (rc.left + dataController.toPixels(cl.mClipInfo.seekPosition));
						rcClip.right = rc.right - margin / 2;
						c.clipRect(rcClip);
					}
				} else if (i != 0 && i != seekClipIndex) {
					rcClip.left = rc.left + margin / 2;
					deu.left = rcClip.left;
					c.clipRect(rcClip);
				}

				// A positive trimEnd slants the right edge the same way the left edge is slanted
				// above.
				if (cl.mClipInfo.trimEnd > 0L && i != seekClipIndex) {
					int offset = (int) dataController.toPixels(cl.mClipInfo.trimEnd) / 2;
					int bw = computeBadgeWidth(cl.mClipInfo.trimEnd, rc.height(), margin);
					int center = rc.right - offset;
					offset = Math.min(offset, 511);
					final Path p = new Path();
					p.reset();
					int edgeX = center - offset - bw / 2;
					p.moveTo(edgeX, rc.top);
					p.lineTo(center + offset - bw / 2, rc.top);
					p.lineTo(edgeX, rc.bottom);
					p.lineTo(edgeX, rc.top);
					c.save();
					if (c.clipPath(p)) {
						drawFrames(c, i, cl.segments);
						c.restore();
						rcClip.right = edgeX;
						c.clipRect(rcClip);
					} else {
						c.restore();
						rcClip.right = rc.right - bw / 2;
						deu.right = rcClip.right;
						c.clipRect(rcClip);
					}
				} else if (i != dataController.getClipLayouts().size() - 1 && i != seekClipIndex) {
					rcClip.right = rc.right - margin / 2;
					deu.right = rcClip.right;
					c.clipRect(rcClip);
				}

				drawFrames(c, i, cl.segments);

				if (!drawInfo || frameSlideMode == Fragment_FrameSlide.MODE_SUBTITLE) {
					drawDragHighlight(c, cl.mClipInfo, rc);
				}

				drawSubtitles(c, i, rc);

				// The selected clip gets no border because the selection frame is drawn over it
				// instead.
				if (seekClipIndex != i) {
					BitmapUtils.clipBoundPatch.draw(c, deu);
				}
				c.restore();

				if (!imageTextToVideo && !isCoverEdit) {
					// Transition icons go at each joint except before the first clip and on either
					// side of the selected clip. If the clips touch exactly, the plain icon sits
					// on the seam; if they overlap, the active icon sits midway through the
					// overlap. Sticker mode shrinks the icon to 32 dp and music mode to 20 dp.
					if ((seekClipIndex == -1 || i != seekClipIndex && i - 1 != seekClipIndex) && i != 0) {
						int bw = BitmapUtils.videoTransition.getWidth();
						if (frameSlideMode == Fragment_FrameSlide.MODE_STICKER) {
							bw = (int) (32 * density);
						} else if (frameSlideMode == Fragment_FrameSlide.MODE_MUSIC) {
							bw = (int) (20 * density);
						}
						Rect clipSur = new Rect(0, 0, BitmapUtils.videoTransition.getWidth(), BitmapUtils.videoTransition.getHeight());
						if (rcPrev.right + 1 == rc.left) {
							Rect rcDst = new Rect(rc.left - bw / 2, rc.top + (rc.height() - bw) / 2, rc.left + bw / 2, rc.top + (rc.height() - bw) / 2 + bw);
							c.drawBitmap(BitmapUtils.videoTransition, clipSur, rcDst, paint);

							if (AudioEditFlags.guideFlowStarted && AudioEditFlags.getInstance().isAddTransferGuideNeeded()) {
								// Guide events carry the icon centre in screen coordinates, i.e.
								// content x minus the scroll view's scroll.
								float centerX = scrollView.getScrollX();
								float showAtX = rcDst.left + rcDst.width() / 2 - centerX;
								boolean isExtra = AudioEditFlags.extraGuideShown;
								EventbusEvents.TransitionAddEvent evt = new EventbusEvents.TransitionAddEvent();
								evt.posX = showAtX;
								EventBusHelper.post(evt);
							}

							boolean changePositionGuideNeeded = AudioEditFlags.getInstance().isChangePositionGuideNeeded();
							if (AudioEditFlags.progressTipsPending && AudioEditFlags.addTransferPending && AudioEditFlags.changePositionPending && changePositionGuideNeeded) {
								// Show tips that would tell user to
								// change the position of clips.
								float scrollX = scrollView.getScrollX();
								float pos = rcDst.left + rcDst.width() / 2 - scrollX;
								Log.d("mtest", "scrollX : " + scrollX + " rcDst.left: " + (rcDst.left) + "  rcDst.width: " + rcDst.width() + " pos: " + pos);
								int screenWidth = ScreenUtil.getScreenWidth(MediaApplication.getContext());
								// Moves the hint away from the screen edges: an icon off the right
								// of the screen uses three quarters of the width; otherwise the
								// icon position is averaged towards the centre. With a 1080 px
								// screen, scroll 0 and the icon at 700, the hint goes to (700 +
								// 540) / 2 = 620. The result is never below 81 dp.
								if (scrollX == 0) {
									if (pos > screenWidth) {
										pos = screenWidth * 3f / 4;
									} else {
										pos = (rcDst.left + screenWidth / 2) / 2;
									}
								} else if (scrollX < screenWidth / 2) {
									if (pos > screenWidth) {
										pos = screenWidth * 3f / 4;
									} else {
										pos = (pos + (screenWidth / 2 - scrollX)) / 2;
									}
								} else {
									if (pos > screenWidth) {
										pos = screenWidth * 3 / 4;
									} else {
										pos = (pos + screenWidth / 2) / 2;
										if (Math.abs(pos - screenWidth / 2) < 100) {
											pos = screenWidth / 4;
										}
									}
								}

								float defaultOffset = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 81.0F);

								if (pos < defaultOffset) {
									pos = defaultOffset;
								}
								EventbusEvents.ChangeOrderEvent evt = new EventbusEvents.ChangeOrderEvent();
								evt.posX = pos;
								EventBusHelper.post(evt);
							}
						} else if (rcPrev.right + 1 > rc.left) {
							Rect rcDst = new Rect((rc.left + rcPrev.right) / 2 - bw / 2, rc.top + (rc.height() - bw) / 2, (rc.left + rcPrev.right) / 2 + bw / 2,
									rc.top + (rc.height() - bw) / 2 + bw);
							c.drawBitmap(BitmapUtils.videoTransitionOn, clipSur, rcDst, paint);
						}
					}

					// In video mode with a trimmed clip, joints that fall inside the selection
					// frame get the transition sign, and the first such joint per frame also gets
					// the slanted join lines.
					if (frameSlideMode == Fragment_FrameSlide.MODE_VIDEO && isClipSelected) {
						Rect rcSeek = dataController.getClipRect(dataController.getSelectedIndex(), (int) (clipTop + toolbarOffset));
						if (rcSeek != null) {
							rcSeek.left -= BitmapUtils.leftInset;
							rcSeek.right += BitmapUtils.leftInset;
							rcSeek.top = (int) (clipHeightSmall + toolbarOffset);
							rcSeek.bottom = (int) (clipHeightSmall + toolbarOffset + clipSize);

							Rect bt = new Rect(0, 0, BitmapUtils.videoTransitionSign.getWidth(), BitmapUtils.videoTransitionSign.getHeight());
							if (rcPrev.right + 1 > rc.left) {
								Rect rcDst = new Rect((int) ((rc.left + rcPrev.right) / 2 - 16 * density / 2), (int) (rc.top + 10 * density), (int) ((rc.left + rcPrev.right) / 2 + 16 * density / 2),
										(int) (rc.top + rc.height() - 10 * density));

								if (rcDst.left > rcSeek.left + BitmapUtils.leftInset && rcDst.right < rcSeek.right - BitmapUtils.leftInset) {
									if (joinLinesDrawn == 0) {
										drawJoinLines(c, rcSeek);
										joinLinesDrawn++;
									}
									c.drawBitmap(BitmapUtils.videoTransitionSign, bt, rcDst, paint);
								}
							}
						}
					}
				}
				if (frameSlideMode == Fragment_FrameSlide.MODE_VIDEO) {
					drawClipBadges(c, i, rcClip, i == seekClipIndex);
				}
				rcPrev = rc;
			}
		}
		// The selected clip's duration label is drawn after the loop so no later clip paints over
		// it; tail clips get none.
		if (frameSlideMode == Fragment_FrameSlide.MODE_VIDEO && isClipSelected && dataController.getSelectedIndex() != -1) {
			Rect rc = dataController.getClipRect(dataController.getSelectedIndex(), (int) (clipTop + toolbarOffset));
			if (rc != null) {
				List<MediaData> mediaList = EditorController.getInstance().getClipList();
				if (null != mediaList && mediaList.size() > dataController.getSelectedIndex() && dataController.getSelectedIndex() >= 0
						&& mediaList.get(dataController.getSelectedIndex()).mediaStyle != MediaStyle.tail) {
					drawDurationLabel(c, dataController.getClipLayouts().get(dataController.getSelectedIndex()).mClipInfo, rc, margin, true);
				}
			}
		}
		drawTailIcon(c);
	}

	/**
	 * Sets every clip's volume to 0 when mute-all is on, otherwise back to its silenceVolume, and
	 * asks EditorController to apply each one; an exception on one clip is printed and the loop
	 * goes on.
	 */
	private void applySilenceToClips() {
		List<MediaData> clipList = EditorController.getInstance().getClipList();
		for (int i = 0; i < clipList.size(); i++) {
			try {
				if (isAllSilence) {
					clipList.get(i).volume = 0;
					EditorController.getInstance().updateClipVolume(i);
				} else {
					clipList.get(i).volume = clipList.get(i).silenceVolume;
					EditorController.getInstance().updateClipVolume(i);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Lifts the held clip 40 px above the row and stores the playhead time so endDrag can send it
	 * back.
	 */
	private void beginDrag() {
		isDragging = true;
		dragDeltaY = -40;
		dragDeltaX = 0;
		dragSeekTime = dataController.getPlayheadTime();
		invalidate();
	}

	/**
	 * Square for the dragged clip in the compact reorder row: start at the screen centre plus
	 * dragOffsetX and the finger's dragDeltaX, step one clipSize per index up to selectedIndex,
	 * then move vertically by dragDeltaY kept inside the view. With 180 px squares and index 2,
	 * left is centre + 360 plus the offsets.
	 */
	private Rect getDragRect() {
		int height = getHeight();
		int szClip = clipSize;

		Rect rcClip = new Rect(screenWidth / 2, (int) (clipTop + toolbarOffset), screenWidth / 2 + szClip, (int) (clipTop + toolbarOffset + szClip));
		rcClip.left += (dragOffsetX + dragDeltaX);
		rcClip.right += (dragOffsetX + dragDeltaX);

		for (int i = 0; i < dataController.getClipInfos().size(); i++) {
			if (i == selectedIndex) {
				rcClip.top += dragDeltaY;
				rcClip.bottom += dragDeltaY;
				if (rcClip.top < 0) {
					rcClip.top = 0;
					rcClip.bottom = rcClip.top + szClip;
				}
				if (rcClip.bottom > height) {
					rcClip.bottom = height;
					rcClip.top = rcClip.bottom - szClip;
				}
				return rcClip;
			}
			rcClip.left += szClip;
			rcClip.right += szClip;
		}
		return rcClip;
	}

	/**
	 * Scrolls so the compact row puts the dragged clip where its touched frame was. If the clip's
	 * square would land right of the frame, the view scrolls by the difference; otherwise the
	 * scroll stays 0 and the row is shifted by dragOffsetX. With 180 px squares, index 3 and the
	 * frame 300 px right of centre, the scroll becomes 240.
	 */
	final void centerDraggedItem() {
		int w = clipSize;
		Rect rcTouch = dataController.getItemRect(dragPosition, 0);

		if (rcTouch.width() != w) {
			rcTouch.left = rcTouch.centerX() - w / 2;
			rcTouch.right = rcTouch.left + w;
		}
		int newScroll;
		int itemScroll = rcTouch.left - scrollOffset - screenWidth / 2;
		touchX = touchX - scrollOffset;
		if (selectedIndex * w > itemScroll) {
			newScroll = selectedIndex * w - itemScroll;
			touchX = touchX + newScroll;
			dragOffsetX = 0;
		} else {
			dragOffsetX = itemScroll - selectedIndex * w;
			newScroll = 0;
		}
		// The compact row is one square per clip plus two extra squares wide.
		int width = w * 2 + dataController.getClipInfos().size() * w;
		if (fragment != null) {
			fragment.resizeSlides(width);
			fragment.scrollAllViews(newScroll);
		}
		scrollOffset = newScroll;
		dataController.setPlayhead(scrollOffset);

		isAnimating2 = false;
		invalidate();
	}

	/**
	 * Marks an undo point, lets the parent scroll again, clears the drag flags, posts
	 * MSG_HIDE_TRANSITION with the start time, stops auto-scroll and shows the fragment's slides
	 * again.
	 */
	private void endDrag() {
		Fragment_Edit_RootViewRelate.setThisUndoRedoMark();
		scrollView.requestDisallowInterceptTouchEvent(false);
		isDragging = false;
		isAnimating2 = false;
		isReordering = false;
		notifyFragmentScroll();
		Message msg = new Message();
		msg.obj = dragSeekTime;
		msg.what = MSG_HIDE_TRANSITION;
		mHandler.sendMessage(msg);
		finishDrag();
		if (fragment != null) {
			fragment.setSlidesHidden(false);
		}
	}

	private boolean isTouchOnAddTail() {
		List<MediaData> mediaList = EditorController.getInstance().getClipList();
		if (null != mediaList && mediaList.size() >= 1 && mediaList.get(mediaList.size() - 1).mediaStyle == MediaStyle.tail) {
			return false;
		}
		return addTailRect != null && touchX > addTailRect.left && touchX < addTailRect.right && touchY > addTailRect.top && touchY < addTailRect.bottom;
	}

	/**
	 * Only during MODE_SCROLL_107 does this return animProgress, so trimOffset - getTrimOffset()
	 * moves from trimOffset towards trimOffset - animTarget as the scroll-back runs.
	 */
	private int getTrimOffset() {
		if (!isAnimating2) {
			return 0;
		}
		if (MODE_SCROLL_107 == animMode) {
			return (int) (animProgress);
		}
		return 0;
	}

	/**
	 * Keeps the left-trim pixel offset inside the source range: a positive offset is capped at
	 * toPixels(trimStart - clipEnd) and a negative one at -toPixels(clipEnd - frameTime); if the
	 * cap is 300 px, an offset of 420 becomes 300. trimExtraOffset is then cut so the sum obeys
	 * the same limits.
	 */
	final void clampTrimOffset() {
		ClipInfo ci = dataController.getClipInfos().get(dataController.getSelectedIndex());
		if (ci != null) {
			long trimStart = dataController.toPixels(ci.clipEnd - ci.frameTime);
			if (dataController.trimOffset > 0) {
				trimStart = dataController.toPixels(ci.trimStart - ci.clipEnd);
				dataController.trimOffset = Math.min(dataController.trimOffset, (int) trimStart);
			} else if (dataController.trimOffset < 0) {
				dataController.trimOffset = Math.max(dataController.trimOffset, (int) -trimStart);
			}
			if (dataController.trimOffset + trimExtraOffset > 0) {
				long maxEnd = dataController.toPixels(ci.trimStart - ci.clipEnd);
				trimExtraOffset = Math.min(dataController.trimOffset + trimExtraOffset, (int) maxEnd) - dataController.trimOffset;
			} else if (dataController.trimOffset + trimExtraOffset < 0) {
				trimExtraOffset = Math.max(dataController.trimOffset + trimExtraOffset, (int) -trimStart) - dataController.trimOffset;
			}
		}
		invalidate();
	}

	/**
	 * Drawn only in video mode outside the image-audio style, 4 dp left of the controller's
	 * rectangle. When not pressed, it is hidden while a clip is selected or a pinch runs.
	 */
	private void drawAddButton(Canvas c, boolean pressed) {
		if (frameSlideMode == Fragment_FrameSlide.MODE_VIDEO && !isImageAudioStyle) {
			Rect rcAdd = dataController.getAddButtonRect((int) (clipTop + toolbarOffset), getWidth(), clipSize, frameSlideMode != Fragment_FrameSlide.MODE_VIDEO);
			rcAdd.left = (int) (rcAdd.left - 4 * density);
			rcAdd.right = (int) (rcAdd.right - 4 * density);
			if (pressed) {
				c.drawBitmap(frameSlideMode == Fragment_FrameSlide.MODE_VIDEO ? BitmapUtils.videoAddIcon1 : BitmapUtils.videoAddIcon2, null, rcAdd, paint);
			} else if (!isClipSelected && !isPinchZooming) {
				if (isHeadPressed) {
					c.drawBitmap(BitmapUtils.videoAddIcon1, null, rcAdd, paint);
				} else {
					c.drawBitmap(BitmapUtils.videoAddIcon1, null, rcAdd, paint);
				}
			}
		}
	}

	/**
	 * Length of the slanted join edge: the horizontal run is scaledWidth / height times the pixel
	 * width of duration. With scaledWidth 30, height 180 and 360 px, the run is 60 and the result
	 * sqrt(60² + 30²) = 67. A zero height or duration gives scaledWidth.
	 */
	private int computeBadgeWidth(long duration, int height, int scaledWidth) {
		// Hypotenuse of the slanted edge: a^2 + b^2 = c^2
		if (height != 0 && duration != 0L) {
			return (int) Math.sqrt(Math.pow((int) ((float) scaledWidth / height * (int) dataController.toPixels(duration)), 2.0D) + Math.pow(scaledWidth, 2.0D));
		}
		return scaledWidth;
	}

	/**
	 * Index-based twin of applyTransitionOffset used for clip rectangles such as the selection
	 * frame; only mode 104 looks up the ClipInfo, the other modes compare the index directly.
	 */
	private void applyClipAnimOffset(int cropY, Rect rc) {
		if (!isAnimating2) {
			return;
		}

		if (MODE_SHIFT_RIGHT_104 == animMode) {
			ClipInfo ci = dataController.getClipInfo(cropY);
			if (ci != null && ci.cropY >= animClipIndex) {
				rc.left = (int) (rc.left + (animProgress - animTarget));
				rc.right = (int) (rc.right + (animProgress - animTarget));
			}
		} else if (animMode == MODE_EXPAND_100) {
			if (cropY > animClipIndex) {
				rc.left = (int) (rc.left + (animProgress - animTarget));
				rc.right = (int) (rc.right + (animProgress - animTarget));
			}
		} else if (animMode == MODE_COLLAPSE_101) {
			if (cropY >= animClipIndex) {
				rc.left = (int) (rc.left + (animTarget - animProgress));
				rc.right = (int) (rc.right + (animTarget - animProgress));
			}
		} else if (MODE_SHIFT_LEFT_102 == animMode) {
			if (cropY == animClipIndex) {
				rc.top = rc.top - 40;
				rc.bottom = rc.bottom - 20;
				int w = dataController.getClipLength(animClipIndex - 1);
				rc.left = (int) (rc.left - ((100 - animProgress) * w) / 100);
				rc.right = (int) (rc.right - ((100 - animProgress) * w) / 100);
			} else if (cropY == animClipIndex - 1) {
				int w = dataController.getClipLength(animClipIndex);
				rc.left = (int) (rc.left + ((100 - animProgress) * w) / 100);
				rc.right = (int) (rc.right + ((100 - animProgress) * w) / 100);
				rc.top = rc.top + 40;
				rc.bottom = rc.bottom + 20;
			}
		} else if (MODE_SHIFT_RIGHT_103 == animMode) {
			if (cropY == animClipIndex + 1) {
				rc.top = rc.top - 40;
				rc.bottom = rc.bottom - 20;
				int width = dataController.getClipLength(animClipIndex);
				rc.left = (int) (rc.left - ((100 - animProgress) * width) / 100);
				rc.right = (int) (rc.right - ((100 - animProgress) * width) / 100);
			} else if (cropY == animClipIndex) {
				int width = dataController.getClipLength(animClipIndex + 1);
				rc.left = (int) (rc.left + ((100 - animProgress) * width) / 100);
				rc.right = (int) (rc.right + ((100 - animProgress) * width) / 100);
				rc.top = rc.top + 40;
				rc.bottom = rc.bottom + 20;
			}
		}
	}

	/**
	 * Returns whether the move counted as a drag, which onTouchEvent needs before it starts
	 * auto-scroll. A trim passes the offset to adjustClipEdge with the side and its time anchor, a
	 * reorder goes to handleDragOrder, and pinching or idle returns false.
	 */
	final boolean handleDrag(int offset, final int y) {
		if (isPinchZooming) {
			return false;
		}
		if (isClipSelected && (isTrimRight || isTrimLeft)) {
			boolean handled = dataController.adjustClipEdge(offset, trimBaseTime, isTrimLeft);
			notifyFragmentScroll();
			invalidate();
			return handled;
		}
		if (isDragging) {
			return handleDragOrder(offset, y);
		}
		return false;
	}

	/**
	 * Returns 0 for the left trim handle, 1 for the right and -1 for none. The band runs from
	 * clipHeightSmall + toolbarOffset to bottomY, and each handle reaches rightInset outside the
	 * clip and leftInset inside. With the clip at 400 to 700, leftInset 30 and rightInset 40, the
	 * left handle covers 360 to 430.
	 */
	private int hitTestEdge(int x, int y) {
		if (!isClipSelected) {
			return -1;
		}
		if (dataController.getSelectedIndex() == -1) {
			return -1;
		}
		List<MediaData> mediaList = EditorController.getInstance().getClipList();
		if (null != mediaList && mediaList.size() > dataController.getSelectedIndex() && dataController.getSelectedIndex() >= 0
				&& mediaList.get(dataController.getSelectedIndex()).mediaStyle == MediaStyle.tail) {
			return -1;
		}
		Rect rc = dataController.getClipRect(dataController.getSelectedIndex(), (int) (clipTop + toolbarOffset));
		if (rc == null) {
			return -1;
		}
		rc.top = (int) (clipHeightSmall + toolbarOffset);
		rc.bottom = bottomY;

		// A clip narrower than rightInset is split at its centre so both handles stay reachable.
		if (rc.width() < BitmapUtils.rightInset * 1F) {
			if (y >= rc.top && y <= rc.bottom && x >= rc.left - BitmapUtils.rightInset * 1F && x <= rc.centerX()) {
				return 0;
			}
			if (y >= rc.top && y <= rc.bottom && x <= rc.right + BitmapUtils.rightInset * 1F && x >= rc.centerX()) {
				return 1;
			}
		} else {
			if (y >= rc.top && y <= rc.bottom && x >= rc.left - BitmapUtils.rightInset * 1F && x <= rc.left + BitmapUtils.leftInset * 1F) {
				return 0;
			}
			if (y >= rc.top && y <= rc.bottom && x <= rc.right + BitmapUtils.rightInset * 1F && x >= rc.right - BitmapUtils.leftInset * 1F) {
				return 1;
			}
		}
		return -1;
	}

	/**
	 * Square of reorder slot dragIndex. If the swap animation is running and originalIndex is the
	 * clip just displaced, the square starts one clipSize away (animTarget) and reaches its slot
	 * as animProgress reaches animTarget; swapPrevIndex < swapFromIndex picks the side.
	 */
	private Rect getClipRect(int dragIndex, int originalIndex) {
		int szClip = clipSize;
		Rect rcClip = new Rect(screenWidth / 2 + dragOffsetX, (int) (clipTop + toolbarOffset), screenWidth / 2 + szClip + dragOffsetX, (int) (clipTop + toolbarOffset + szClip));
		for (int i = 0; i < dataController.getClipInfos().size(); i++) {
			if (i == dragIndex) {
				if (isSwapping && originalIndex == swapTargetClip) {
					if (swapPrevIndex < swapFromIndex) {
						rcClip.left = (int) (rcClip.left - (animProgress - animTarget));
						rcClip.right = (int) (rcClip.right - (animProgress - animTarget));
					} else {
						rcClip.left = (int) (rcClip.left + (animProgress - animTarget));
						rcClip.right = (int) (rcClip.right + (animProgress - animTarget));
					}
				}
				return rcClip;
			}
			rcClip.left += szClip;
			rcClip.right += szClip;
		}
		return rcClip;
	}

	final boolean handleDragOrder(int offset, final int y) {
		// Calls with -1 for both values only redraw with the previous finger offset.
		if (offset != -1 || y != -1) {
			dragDeltaY = y;
			dragDeltaX = offset;
		}
		invalidate();

		Rect rcDrag = getDragRect();

		// A trailing tail clip is left out, so nothing can be dropped past it.
		int numClips = dataController.getClipInfos().size();
		List<MediaData> mediaList = EditorController.getInstance().getClipList();
		if (null != mediaList && mediaList.size() >= 1) {
			MediaData md = mediaList.get(mediaList.size() - 1);
			if (null != md && md.mediaStyle == MediaStyle.tail) {
				numClips = dataController.getClipInfos().size() - 1;
			}
		}

		boolean hasOrderChanged = false;
		for (int i = 0; i < numClips; i++) {
			if (i == swapFromIndex) {
				continue;
			}
			Rect rcTarget = getClipRect(i, -1);
			// A swap happens when the dragged square's right edge passes a neighbour's centre
			// while its left edge is still left of that neighbour (moving right), or the mirror
			// case below; at most one swap per call and none while a swap animation runs. With
			// slot 1 at 720 to 900, the right edge must pass 810.
			if (rcTarget != null && rcDrag.right > rcTarget.centerX() && rcDrag.left < rcTarget.left && !hasOrderChanged && !isSwapping) {
				int dragTarget = i;

				// A jump of two or more slots is reduced to the adjacent slot so the order changes
				// one step at a time.
				if (Math.abs(dragTarget - swapFromIndex) >= 2) {
					dragTarget = (dragTarget > swapFromIndex ? (swapFromIndex + 1) : (swapFromIndex - 1));
				}
				int num2 = clipOrderMap.get(dragTarget);
				int num1 = clipOrderMap.get(swapFromIndex);

				clipOrderMap.put(swapFromIndex, num2);
				clipOrderMap.put(dragTarget, num1);

				swapPrevIndex = swapFromIndex;
				swapFromIndex = dragTarget;
				swapTargetClip = num2;
				animateSwapClips(swapFromIndex, dragTarget);
				hasOrderChanged = true;
			}

			if (rcTarget != null && rcDrag.left < rcTarget.centerX() && rcDrag.right > rcTarget.right && !hasOrderChanged && !isSwapping) {
				int dragTarget = i;

				if (Math.abs(dragTarget - swapFromIndex) >= 2) {
					dragTarget = (dragTarget > swapFromIndex ? (swapFromIndex + 1) : (swapFromIndex - 1));
				}

				Integer fromValue = clipOrderMap != null ? clipOrderMap.get(swapFromIndex) : null;
				if (clipOrderMap != null && clipOrderMap.get(dragTarget) != null) {
					int num2 = clipOrderMap.get(dragTarget);
					clipOrderMap.put(swapFromIndex, num2);
					swapTargetClip = num2;
				}

				if (clipOrderMap != null && fromValue != null) {
					clipOrderMap.put(dragTarget, fromValue);
				}

				swapPrevIndex = swapFromIndex;
				swapFromIndex = dragTarget;
				animateSwapClips(swapFromIndex, dragTarget);
				hasOrderChanged = true;
			}

			// Returns false when the square has left the row past the first or last slot, so
			// onTouchEvent starts no auto-scroll there.
			if (rcTarget != null && selectedIndex == 0 && i == 1 && rcDrag.right < rcTarget.left) {
				return false;
			}

			if (rcTarget != null && selectedIndex == dataController.getClipInfos().size() - 1 && i == dataController.getClipInfos().size() - 2
					&& rcDrag.left > rcTarget.right) {
				return false;
			}
			if (rcTarget != null && i != selectedIndex) {
				if (i == 0 && rcDrag.right < rcTarget.left) {
					return false;
				}
				if (i == dataController.getClipInfos().size() - 1 && rcDrag.left > rcTarget.right) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Uses the band height bottomY - clipHeightSmall - toolbarOffset and no 4 dp shift, so the tap
	 * area can differ from the drawn icon.
	 */
	private boolean isInAddButton(int x, int y) {
		Rect rcAdd = dataController.getAddButtonRect((int) (clipTop + toolbarOffset), getWidth(), (int) (bottomY - clipHeightSmall - toolbarOffset), frameSlideMode != Fragment_FrameSlide.MODE_VIDEO);
		return x >= rcAdd.left && x <= rcAdd.right && y >= rcAdd.top && y <= rcAdd.bottom;
	}

	/**
	 * Hit-tests the stored touchX and touchY, padded 16 dp on both sides, 8 dp above and 24 dp
	 * below so the label under the icon also counts.
	 */
	private boolean isInSilenceButton(int x, int y) {
		return silenceRect != null && touchX > silenceRect.left - 16 * density && touchX < silenceRect.right + 16 * density
				&& touchY > silenceRect.top - 8 * density && touchY < silenceRect.bottom + 24 * density;
	}

	private boolean isInCoverButton(int x, int y) {
		return tailRectF != null && touchX > tailRectF.left - 16 * density && touchX < tailRectF.right + 16 * density
				&& touchY > tailRectF.top - 8 * density && touchY < tailRectF.bottom + 24 * density;
	}

	/**
	 * Each joint has a hot band of the hot-area dimension's width, centred on the clip's left edge
	 * or on the middle of an overlap, and as tall as a thumbnail. A hit returns the right-hand
	 * clip's index when both clips last at least 500 ms; otherwise a toast explains and -1 is
	 * returned.
	 */
	private int findTransitionIndex(int x, int y) {
		Rect rcPrev = new Rect();
		rcPrev.left = -1;
		int interval = getContext().getResources().getDimensionPixelSize(R.dimen.transfer_field_margin_hot_area);
		for (int i = 0; i < dataController.getClipInfos().size(); i++) {
			Rect rc = dataController.getClipRect(i, (int) (clipTop + toolbarOffset));
			if (rc == null) {
				continue;
			}
			if (i != 0 && dataController.getClipInfos().size() > 1) {
				// Do a line hit-test
				int height = clipSize;
				int left = rc.left - interval / 2;
				if (rcPrev.right > rc.left) {
					left = (rcPrev.right + rc.left) / 2 - interval / 2;
				}
				Rect rcHit = new Rect();
				rcHit.left = left;
				rcHit.right = rcHit.left + interval;
				rcHit.top = (int) (rcHit.top + (clipTop + toolbarOffset));
				rcHit.bottom = rcHit.top + height;
				if (rcHit.left < x && rcHit.right > x && rcHit.top < y && rcHit.bottom > y) {
					if (dataController.getClipInfos().get(i).coverTime - dataController.getClipInfos().get(i).frameTime >= 500L && dataController.getClipInfos()
							.get(i - 1).coverTime - dataController.getClipInfos().get(i - 1).frameTime >= 500L) {
						return i;
					}
					ToastUtil.showLongToast(ResourceUtil.getStringResource(R.string.too_short_to_add_transition));
					return -1;
				}
			}
			rcPrev = rc;
		}
		return -1;
	}

	/**
	 * Narrows the given rectangle by leftInset (changing the caller's rectangle) and joins the
	 * selection frame to the neighbours: a light line from the frame's bottom-left to the previous
	 * clip's right edge at the top with the triangle above it shaded, and the mirror shape towards
	 * the next clip.
	 */
	private void drawJoinLines(final Canvas canvas, Rect rect) {
		rect.left = rect.left + BitmapUtils.leftInset;
		rect.right = rect.right - BitmapUtils.leftInset;
		Rect rcPrev = null;
		Rect rcNext = null;
		if (dataController.getSelectedIndex() != 0) {
			rcPrev = dataController.getClipRect(dataController.getSelectedIndex() - 1, (int) (clipTop + toolbarOffset));
		}
		if (dataController.getSelectedIndex() != dataController.getClipLayouts().size() - 1) {
			rcNext = dataController.getClipRect(dataController.getSelectedIndex() + 1, (int) (clipTop + toolbarOffset));
		}

		if (joinPaint == null) {
			joinPaint = new Paint();
			joinPaint.setStrokeWidth(density);
			joinPaint.setAntiAlias(true);
		}
		if (rcPrev != null && rcPrev.right <= rect.right) {
			joinPaint.setColor(Color.parseColor("#4DFFFFFF"));
			canvas.drawLine(rect.left, rect.bottom, rcPrev.right, rect.top, joinPaint);

			joinPaint.setColor(Color.parseColor("#66000000"));
			Path p = new Path();
			p.moveTo(rect.left, rect.bottom);
			p.lineTo(rcPrev.right, rect.top);
			p.lineTo(rect.left, rect.top);
			p.lineTo(rect.left, rect.bottom);
			canvas.drawPath(p, joinPaint);
		}

		if (rcNext != null && rcNext.left >= rect.left) {
			joinPaint.setColor(Color.parseColor("#4DFFFFFF"));
			canvas.drawLine(rcNext.left, rect.bottom, rect.right, rect.top, joinPaint);

			joinPaint.setColor(Color.parseColor("#66000000"));
			Path p = new Path();
			p.moveTo(rcNext.left, rect.bottom);
			p.lineTo(rect.right, rect.top);
			p.lineTo(rect.right, rect.bottom);
			p.lineTo(rect.left, rect.bottom);
			canvas.drawPath(p, joinPaint);
		}
	}

	/**
	 * A true argument scrolls left; a thread is started only when none is running.
	 */
	private void startAutoScroll(final boolean autoDragLeft) {
		if (autoScrollThread == null) {
			autoScrollThread = new AutoDragThread(mHandler).setDirection(autoDragLeft);
			autoScrollThread.start();
		}
	}

	public void setFragment(Fragment_FrameSlide fragment) {
		this.fragment = fragment;
	}

	/**
	 * Horizontal spacing of the first two pointers only; vertical movement does not change the
	 * zoom.
	 */
	long getPointerDistance(MotionEvent event) {
		return Math.abs((int) event.getX(0) - (int) event.getX(1));
	}

	/**
	 * Sorts touches before the children see them. On down it records the point, resets trim state,
	 * refreshes maxClipDuration and decides between add button, mute button, trim edge or plain
	 * touch; on up it ends any drag and schedules MSG_END_DRAG. The returned value always comes
	 * from the superclass; handled only decides whether the parent may intercept.
	 */
	public boolean handleInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		boolean handled;
		if (action != MotionEvent.ACTION_DOWN) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				scrollOffsetBackup = scrollOffset;
				if (isDragging) {
					endDrag();
					handled = false;
				} else if (isHeadPressed) {
					isHeadPressed = false;
					invalidate();
					handled = false;
				} else if (!isTailPressed) {
					isTouchOnClip = false;
					finishDrag();
					mHandler.removeMessages(MSG_END_DRAG);
					mHandler.sendEmptyMessageDelayed(MSG_END_DRAG, 50L);
					handled = true;
				} else {
					isTailPressed = false;
					invalidate();
					handled = false;
				}
			} else {
				handled = false;
			}
		} else {
			touchX = event.getX();
			touchY = event.getY();
			lastDownX = event.getX();
			pendingSeekClip = -1;
			isTrimLeft = false;
			isTrimRight = false;
			isTouchOnClip = false;
			try {
				ClipInfo ci = dataController.getClipInfos().get(dataController.getSelectedIndex());
				if (ci != null) {
					if (MediaScanner.isImageFile(ci.coverPath)) {
						// Image clips get a large cap of 10,000,000 so trimming is not bounded by
						// a source length.
						maxClipDuration = 10000000L;
					} else if (MediaScanner.isVideoFile(ci.coverPath)) {
						maxClipDuration = new QhMediaInfo(dataController.getClipInfos().get(dataController.getSelectedIndex()).coverPath).getDuration();
					}
				}
				dataController.withTotalWidth(maxClipDuration);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!isClipSelected && isInAddButton((int) touchX, (int) touchY)) {
				isHeadPressed = true;
				invalidate();
				handled = false;
			} else if (isClipSelected || !isInSilenceButton((int) touchX, (int) touchY)) {
				if (isClipSelected) {
					int edge = hitTestEdge((int) touchX, (int) touchY);
					if (edge != -1) {
						isTouchOnClip = true;
						isDragIntent = true;
						isTrimLeft = edge == 0 && !isImageAudioStyle;
						isTrimRight = edge != 0 && !isImageAudioStyle;
						if (isTrimLeft) {
							// A left trim is anchored to sourceEnd and a right trim to
							// timelinePosition, the values startTrim copied from frameTime and
							// coverTime.
							trimBaseTime = dataController.getClipInfos().get(dataController.getSelectedIndex()).sourceEnd;
							scrollOffsetBackup = scrollOffset;
						} else {
							trimBaseTime = dataController.getClipInfos().get(dataController.getSelectedIndex()).timelinePosition;
						}
					} else {
						isDragIntent = false;
						isTouchOnClip = false;
					}
				} else {
					isTouchOnClip = false;
					isDragIntent = false;
				}
				if (movieFrameListener != null) {
					movieFrameListener.onTimelineTouched();
				}
				handled = true;
			} else {
				isTailPressed = true;
				invalidate();
				handled = false;
			}
		}
		if (handled) {
			if (isTouchOnClip) {
				scrollView.requestDisallowInterceptTouchEvent(true);
			} else {
				scrollView.requestDisallowInterceptTouchEvent(false);
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	public void SetMovieFrameListener(MovieFrameListener listener) {
		movieFrameListener = listener;
	}

	/**
	 * Starts MODE_MOVE_106 from 0 to 100 for the given clip and frame.
	 */
	public void animateMoveItem(int clipIndex, FrameIndex item, int speed) {
		isAnimating2 = true;
		dragPosition = item;
		selectedIndex = clipIndex;
		animMode = MODE_MOVE_106;
		animProgress = 0;
		animTarget = 100;
		startAnimation(new SlideProgressAnimation(speed, 100, mHandler));
	}

	public void setScrollView(SlideHorizontalScrollView scrollView) {
		this.scrollView = scrollView;
	}

	/**
	 * Enters reorder mode: every clip except a trailing tail clip starts in its own slot, and the
	 * MODE_MOVE_105 animation from 0 to 100 gathers the thumbnails into the compact row.
	 */
	public void startReorder(FrameIndex item) {
		isReordering = true;
		isAnimating2 = true;
		dragPosition = item;
		swapFromIndex = item.startIndex;
		swapPrevIndex = swapFromIndex;
		selectedIndex = item.startIndex;
		isTrimRight = false;
		isTrimLeft = false;
		clipOrderMap.clear();
		for (int i = 0; i < dataController.getClipInfos().size(); i++) {
			if (i == dataController.getClipInfos().size() - 1 && EditorController.getInstance().getClipList() != null && EditorController.getInstance().getClipList().size() > i) {
				MediaData md = EditorController.getInstance().getClipList().get(i);
				if (null != md && md.mediaStyle == MediaStyle.tail) {
					continue;
				}
			}
			clipOrderMap.put(i, i);
		}
		animMode = MODE_MOVE_105;
		animProgress = 0;
		animTarget = 100;
		startAnimation(new SlideProgressAnimation(100, 100, mHandler));
	}

	/**
	 * Lays out the clips again and resizes the fragment's slides to the new width.
	 */
	public void updateClips(TreeMap<Integer, ClipInfo> tmp, List<QhTransitionClip> transitions) {
		dataController.layoutClips(this, tmp, true);
		notifyFragmentScroll();
	}

	public void notifyFragmentScroll() {
		if (fragment != null) {
			fragment.resizeSlides((int) dataController.timeToPixel());
		}
	}

	/**
	 * Starts MODE_COLLAPSE_101 so clips from cropY onward start width pixels away and move back to
	 * their places.
	 */
	public void animateScaleClip(int cropY, int speed, int width) {
		isAnimating2 = true;
		animClipIndex = cropY;
		animMode = MODE_COLLAPSE_101;
		animProgress = 0;
		animTarget = width;
		startAnimation(new SlideProgressAnimation(speed, width, mHandler));
	}

	/**
	 * Non-video modes drop the trim selection and the selected index and move the row to its small
	 * top; music, progress and subtitle modes also collapse the toolbar and hide the tail, and
	 * sticker mode shows the tail. The first switch to video mode lays the clips out with 60 dp
	 * thumbnails; later ones expand the toolbar when it is closed.
	 */
	public void setFrameStyle(int style, boolean isAudio) {
		this.frameSlideMode = style;
		if (style != Fragment_FrameSlide.MODE_VIDEO) {
			if (style != Fragment_FrameSlide.MODE_MUSIC && style != Fragment_FrameSlide.MODE_PROGRESS && style != Fragment_FrameSlide.MODE_SUBTITLE) {
				if (style == Fragment_FrameSlide.MODE_STICKER) {
					showTailAnim();
					isTailShown = true;
				}
			} else {
				if (isTailShown) {
					hideTailAnim();
					isTailShown = false;
				}
				collapseToolbar();
				isOpen = false;
			}
			clipTop = clipHeightSmall;
			isClipSelected = false;
			dataController.setSelectedIndex(-1);
		} else {
			if (isFirstLayout) {
				clipSize = (int) (60 * density);
				dataController.setTrackHeight(clipSize);
				bottomY = clipHeightSmall + clipSize;
				dataController.layoutClips(this, dataController.getClipInfos(), true);
				invalidate();
				isFirstLayout = false;
			} else if (!isOpen) {
				expandToolbar();
			}
			if (isTailShown) {
				hideTailAnim();
				isTailShown = false;
			}
			isOpen = true;
		}
	}

	public boolean isAnimating() {
		return isAnimating2;
	}

	public void sendLockMessage() {
		Message msg = new Message();
		msg.what = MSG_SELECT_TAIL;
		msg.arg2 = 1;
		mHandler.sendMessage(msg);
	}

	/**
	 * Selects the first clip, when there is one, and notifies the listener.
	 */
	public void clearSelection() {
		if (dataController == null) {
			return;
		}
		if (dataController.getClipInfos().size() <= 0) {
			return;
		}
		dataController.setSelectedIndex(0);
		invalidate();
		if (movieFrameListener != null) {
			movieFrameListener.notifyClipSelected(0);
		}
	}

	public void clearTrimState() {
		isTrimLeft = false;
		isTrimRight = false;
		isTouchOnClip = false;
		isClipSelected = false;
		invalidate();
	}

	/**
	 * Flipped clips always show their cover bitmap. Otherwise the loader is asked for the segment
	 * with the time span one thumbnail covers (pixelsToTime(clipSize)); a null or recycled result
	 * is replaced by BitmapUtils.viewBackground.
	 */
	public Bitmap getClipBitmap(FrameIndex item, ClipInfo ci, boolean cache) {
		Bitmap b;
		if (item != null) {
			if (ci != null && ci.isFlipped && ci.coverBitmap != null && !ci.coverBitmap.isRecycled()) {
				b = ci.coverBitmap;
			} else {
				int w = (int) (dataController.pixelsToTime(clipSize));
				b = thumbnailLoader.requestSlideFrame(dataController.getItem(item.startIndex, item.endIndex), w, isAnimating(), cache);
			}
		} else {
			b = null;
		}
		return b == null || b.isRecycled() ? BitmapUtils.viewBackground : b;
	}

	/**
	 * During a left trim, draws the selected clip's whole source as a row of thumbnails starting
	 * at the source start. The row is shifted left by toPixels(clipEnd - frameTime) and by the
	 * trim offsets, and clipped from the screen centre to the last clip's right edge, so the
	 * trimmed-away part shows as the finger drags.
	 */
	public void drawDragHighlightBar(Canvas c, final int frameWidth, final int viewWidth) {
		ClipInfo ci = dataController.getClipInfo(dataController.getSelectedIndex());
		if (ci == null) {
			return;
		}
		Rect rc = dataController.getClipRect(dataController.getClipInfos().size() - 1, (int) (clipTop + toolbarOffset));
		if (rc == null) {
			return;
		}

		Rect rcClip = new Rect();
		rcClip.left = screenWidth / 2;
		rcClip.right = rc.right;
		rcClip.top = rc.top;
		rcClip.bottom = rc.bottom;

		c.save();
		c.clipRect(rcClip);
		FrameIndex num = dataController.newItem(dataController.getSelectedIndex());
		int numTag = dataController.getSegmentCount(dataController.getSelectedIndex());
		Rect itemRect = dataController.getItemRect(num, (int) (clipTop + toolbarOffset));
		long seekOffset = -dataController.toPixels(ci.clipEnd - ci.frameTime) - (dataController.trimOffset + trimExtraOffset - getTrimOffset());
		itemRect.left = (int) (itemRect.left + seekOffset);
		itemRect.right = (int) (itemRect.right + seekOffset);

		// Each source thumbnail is frameWidth wide and cropped the same way as in drawFrame;
		// missing or recycled bitmaps leave their slot empty.
		for (int i = 0; i < numTag; i++) {
			Bitmap bmp = thumbnailLoader.loadClipFrame(i, ci, frameWidth);
			if (bmp == null || bmp.isRecycled()) {
				continue;
			}

			Rect rcCrop = new Rect(0, 0, 0, 0);
			rcCrop.right = bmp.getWidth();
			rcCrop.bottom = bmp.getHeight();

			clipBounds.left = itemRect.left;
			clipBounds.right = itemRect.right;
			clipBounds.top = itemRect.top;
			clipBounds.bottom = itemRect.bottom;
			c.save();
			if (itemRect.width() == itemRect.height()) {
				if (rcCrop.width() > rcCrop.height()) {
					rcCrop.left = rcCrop.centerX() - rcCrop.height() / 2;
					rcCrop.right = rcCrop.left + rcCrop.height();
				} else {
					rcCrop.top = rcCrop.centerY() - rcCrop.width() / 2;
					rcCrop.bottom = rcCrop.top + rcCrop.width();
				}
			} else {
				c.clipRect(itemRect.left, itemRect.top, itemRect.right, itemRect.bottom);
				itemRect.right = itemRect.left + itemRect.height();
				if (rcCrop.width() > rcCrop.height()) {
					rcCrop.left = rcCrop.centerX() - rcCrop.height() / 2;
					rcCrop.right = rcCrop.left + rcCrop.height();
				} else {
					rcCrop.top = rcCrop.centerY() - rcCrop.width() / 2;
					rcCrop.bottom = rcCrop.top + rcCrop.width();
				}
			}
			c.drawBitmap(bmp, rcCrop, itemRect, paint);
			c.restore();

			itemRect.left = itemRect.left + frameWidth;
			itemRect.right = itemRect.right + frameWidth;
		}
		c.restore();
	}

	/**
	 * Drops the clip selection and lays the strip out again from its own clips (none when the
	 * project is empty); a tap on a sticker track resets the strip this way and keeps its clips.
	 */
	public void clearFrames() {
		dataController.setSelectedIndex(-1);
		dataController.layoutClips(this, dataController.getClipInfos(), true);
	}

	public void setLoadingState(boolean loading) {
		isLoading = loading;
	}

	public void refreshClips(TreeMap<Integer, ClipInfo> tmp) {
		dataController.layoutClips(this, tmp, true);
	}

	/**
	 * Resets the timebase and resizes the fragment's slides only when the reset reports a nonzero
	 * change count.
	 */
	public void resetScrollIfNeeded() {
		if (dataController.timebase != null) {
			dataController.timebase.Reset();
			if (dataController.timebase.getChangeCount() != 0) {
				notifyFragmentScroll();
			}
		}
	}

	public void notifyTotalTime() {
		if (fragment != null) {
			fragment.resizeSlides((int) dataController.frameToTime(dataController.getTotalTime()));
		}
	}

	/**
	 * Starts trimming the selected clip. It copies frameTime into sourceEnd and clipEnd and
	 * coverTime into timelinePosition and trimStart as the baselines the trim works from, then
	 * scrolls for 1000 ms to the clip's start or end when the playhead is outside it; the start
	 * case records pendingSeekClip so the seek lands one frame inside.
	 */
	public void startTrim() {
		int selectedIndex = dataController.getSelectedIndex();
		ClipInfo ci = dataController.getClipInfo(selectedIndex);
		if (ci != null) {
			ci.sourceEnd = ci.frameTime;
			ci.timelinePosition = ci.coverTime;
			ci.clipEnd = ci.frameTime;
			ci.trimStart = ci.coverTime;
			isClipSelected = true;

			long seekTime = dataController.getPlayheadTime();
			long start = dataController.getClipStartTime(selectedIndex);
			long end = start + ci.coverTime - ci.frameTime;

			if (seekTime < start) {
				if (scrollView != null && dataController != null && dataController.getClipLayouts() != null && dataController.getClipLayouts().get(selectedIndex) != null) {
					pendingSeekClip = dataController.getClipLayouts().get(selectedIndex).startPixel;
					scrollView.scrollToAnimated(pendingSeekClip, 0, 1000);
				}
			} else if (seekTime >= end) {
				if (scrollView != null && dataController != null && dataController.getClipLayouts() != null && dataController.getClipLayouts().get(selectedIndex) != null) {
					scrollView.scrollToAnimated(dataController.getClipLayouts().get(selectedIndex).endPixel, 0, 1000);
				}
			}

			lastScrollTime = System.currentTimeMillis();
			invalidate();
		}
	}

	/**
	 * Animates the toolbar band from 32 dp to 60 dp over 250 ms; collapseToolbar runs the same
	 * range backwards, and the tail animations run between 0 and 34 dp.
	 */
	public void expandToolbar() {
		if (isImageAudioStyle) {
			return;
		}
		ValueAnimator animator = ValueAnimator.ofFloat(32 * density, 60 * density);
		animator.addUpdateListener(new SlideAnimatorListener(this));
		animator.setDuration(250);
		animator.start();
	}

	public void collapseToolbar() {
		if (isImageAudioStyle) {
			return;
		}
		ValueAnimator animator = ValueAnimator.ofFloat(60 * density, 32 * density);
		animator.addUpdateListener(new NewFrameSlideScrollListener(this));
		animator.setDuration(250);
		animator.start();
	}

	public void showTailAnim() {
		if (isImageAudioStyle) {
			return;
		}
		ValueAnimator animator = ValueAnimator.ofFloat(0, 34 * density);
		animator.addUpdateListener(new NewFrameSlideBounceListener(this));
		animator.setDuration(250);
		animator.start();
	}

	public void hideTailAnim() {
		if (isImageAudioStyle) {
			return;
		}
		ValueAnimator animator = ValueAnimator.ofFloat(34 * density, 0);
		animator.addUpdateListener(new NewFrameSlideFlingListener(this));
		animator.setDuration(250);
		animator.start();
	}

	public void clearSelectionAndNotify() {
		if (movieFrameListener != null) {
			movieFrameListener.notifyClipSelected(-1);
		}
		isClipSelected = false;
		dataController.setSelectedIndex(-1);
		invalidate();
	}

	/**
	 * Bold 10 dp white text, used by the cover button.
	 */
	public void initTextPaint() {
		textPaint.setTextSize(10 * density);
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		textPaint.setFilterBitmap(true);
		textPaint.setDither(true);
	}

	/**
	 * Fills the strip with repeated copies of tileBitmap during a pinch. The right half tiles from
	 * the screen centre rightwards and the left half leftwards, each clipped to the span of the
	 * clips. The phase moves with (pinchCurDistance - pinchBaseDistance) % w: with 180 px tiles
	 * and 250 px of spread, the tiles shift by 70 px.
	 */
	public void drawTileBmp(Canvas c, int w) {
		if (tileBitmap == null || tileBitmap.isRecycled()) {
			return;
		}

		Rect rcFirst = dataController.getClipSegmentRect(0, (int) (clipTop + toolbarOffset));
		Rect rcLast = dataController.getClipSegmentRect(dataController.getClipInfos().size() - 1, (int) (clipTop + toolbarOffset));
		Rect rcBmp = new Rect(rcFirst);

		rcBmp.left = scrollOffset + screenWidth / 2 - w / 2;
		rcBmp.right = rcBmp.left + w;

		rcBmp.left = (int) (scrollOffset + screenWidth / 2 - w + (pinchCurDistance - pinchBaseDistance) % w);
		rcBmp.right = rcBmp.left + w;

		Rect rcCrop = new Rect(rcBmp);
		c.save();
		rcCrop.left = screenWidth / 2 + scrollOffset;
		rcCrop.right = scrollOffset + screenWidth;
		if (rcCrop.left < rcFirst.left) {
			rcCrop.left = rcFirst.left;
		}
		if (rcCrop.right > rcLast.right) {
			rcCrop.right = rcLast.right;
		}

		c.clipRect(rcCrop);

		while (rcBmp.left <= scrollOffset + screenWidth) {
			c.drawBitmap(tileBitmap, null, rcBmp, paint);
			rcBmp.left = rcBmp.left + w;
			rcBmp.right = rcBmp.right + w;
		}

		rcBmp.right = (int) (scrollOffset + screenWidth / 2 + w - (pinchCurDistance - pinchBaseDistance) % w);
		rcBmp.left = rcBmp.right - w;

		rcCrop.left = scrollOffset;
		rcCrop.right = scrollOffset + screenWidth / 2;
		if (rcCrop.left < rcFirst.left) {
			rcCrop.left = rcFirst.left;
		}
		if (rcCrop.right > rcLast.right) {
			rcCrop.right = rcLast.right;
		}

		c.restore();
		c.save();
		c.clipRect(rcCrop);
		while (rcBmp.right >= scrollOffset) {
			c.drawBitmap(tileBitmap, null, rcBmp, paint);
			rcBmp.left = rcBmp.left - w;
			rcBmp.right = rcBmp.right - w;
		}
		c.restore();
	}

	public void setClipsWithZoom(TreeMap<Integer, ClipInfo> clipInfos) {
		// a second a thumbnail wide from the first layout on (onDraw sets it only after the layout)
		dataController.timebase.setFrameHeight(clipSize);
		// Projects longer than 28 s get the timebase set to half the total across the screen
		// width, so 40,000 ms of clips passes 20,000.
		if (clipInfos != null && clipInfos.size() > 0) {
			long total = 0;
			for (int i = 0; i < clipInfos.size(); i++) {
				total += clipInfos.get(i).coverTime - clipInfos.get(i).frameTime;
			}
			if (total > 28000) {
				getDataController().timebase.configure(total / 2, screenWidth, -1);
			}
		}
		dataController.layoutClips(this, clipInfos, true);
	}

	/**
	 * Starts MODE_EXPAND_100 so clips after cropY start shifted left by that clip's width and
	 * slide to their places.
	 */
	public void animateSelectClip(int cropY, final int speed) {
		isAnimating2 = true;
		animClipIndex = cropY;
		animMode = MODE_EXPAND_100;
		Rect rcClip = dataController.getClipRect(cropY, (int) (clipTop + toolbarOffset));
		animProgress = 0;
		if (rcClip != null) {
			animTarget = rcClip.width();
			startAnimation(new SlideProgressAnimation(speed, rcClip.width(), mHandler));
		}
	}

	public void onClipIndexChanged(int fromIndex, int toIndex) {
	}

	/**
	 * Animates the displaced slot over one clipSize, tagged MSG_SWAP_CLIP; isSwapping blocks
	 * further swaps while it runs.
	 */
	public void animateSwapClips(int fromIdx, int toIdx) {
		animMode = MODE_SCROLL_107;
		animProgress = 0;
		isSwapping = true;
		animTarget = clipSize;
		startAnimation(new SlideProgressAnimation(200, (int) animTarget, mHandler).setMessageWhat(MSG_SWAP_CLIP));
	}

	public void animateShiftLeft(int cropY, int speed) {
		isAnimating2 = true;
		animClipIndex = cropY;
		animMode = MODE_SHIFT_LEFT_102;
		animProgress = 0;
		startAnimation(new SlideProgressAnimation(speed, 100, mHandler));
	}

	public void animateShiftRight(int cropY, int speed) {
		isAnimating2 = true;
		animClipIndex = cropY;
		animMode = MODE_SHIFT_RIGHT_103;
		animProgress = 0;
		startAnimation(new SlideProgressAnimation(speed, 100, mHandler));
	}

	/**
	 * With animTarget -10, clips at or after cropY are shifted right by animProgress + 10 px.
	 */
	public void animateFadeIn(int cropY, int speed) {
		isAnimating2 = true;
		animClipIndex = cropY;
		animProgress = 0;
		animTarget = -10;
		animMode = MODE_SHIFT_RIGHT_104;
		startAnimation(new SlideProgressAnimation(60, 20, mHandler));
	}

	public TimelineView getDataController() {
		return dataController;
	}

	public int getSelectedClipIdex() {
		if (dataController == null) {
			return -1;
		}
		return dataController.getSelectedIndex();
	}

	/**
	 * Must run before the first draw: creates the thumbnail loader with the current clipSize and
	 * takes screenWidth from the controller when it is still 0.
	 */
	public void init(Context context) {
		thumbnailLoader = new FrameBitmapLoader(this, dataController, clipSize, false);
		if (screenWidth == 0) {
			screenWidth = dataController.getScreenWidth();
		}
	}

	/**
	 * Mute-all becomes true when every clip has volume 0 and false when none has; a mix, or an
	 * empty clip list, leaves it unchanged. A toast is shown only when showTips is set and the
	 * state differs from lastAllSilence.
	 */
	public void updateSilenceState(boolean showTips) {
		List<MediaData> clipList = EditorController.getInstance().getClipList();
		silenceStates.clear();
		for (MediaData md : clipList) {
			if (md.volume == 0) {
				silenceStates.add(true);
			} else {
				silenceStates.add(false);
			}
		}
		if (!silenceStates.contains(true) || !silenceStates.contains(false)) {
			if (silenceStates.contains(true)) {
				isAllSilence = true;
				if (lastAllSilence != isAllSilence) {
					if (showTips) {
						ToastUtil.showShortToast(
								isAllSilence ? ResourceUtil.getStringResource(R.string.video_silence) : ResourceUtil.getStringResource(R.string.canceled_all_silence));
					}
					lastAllSilence = isAllSilence;
				}
			} else if (silenceStates.contains(false)) {
				isAllSilence = false;
				if (lastAllSilence != isAllSilence) {
					if (showTips) {
						ToastUtil.showShortToast(
								isAllSilence ? ResourceUtil.getStringResource(R.string.video_silence) : ResourceUtil.getStringResource(R.string.canceled_all_silence));
					}
					lastAllSilence = isAllSilence;
				}
			}
		}
	}

	public void setShowTransfer(boolean show) {
		showTransfer = show;
		invalidate();
	}

	public void onTransferChanged(boolean has) {
		invalidate();
	}

	/**
	 * Commits a trim: sourceEnd and timelinePosition become the clip's new frameTime and coverTime
	 * and its baselines, and the fragment gets the new times. Then the scroll is corrected: a left
	 * trim whose start is still visible animates back and returns before the offsets are reset, a
	 * right trim past the end scrolls to the clip end, and otherwise the view scrolls by
	 * -trimOffset to undo the shift.
	 */
	public void finishTrim(boolean clearSelection) {
		boolean wasTrimLeft = isTrimLeft;
		boolean wasTrimRight = isTrimRight;
		isTrimLeft = false;
		isTrimRight = false;
		isTouchOnClip = false;
		if (clearSelection) {
			isClipSelected = false;
		}
		ClipInfo ci = dataController.getClipInfo(dataController.getSelectedIndex());
		if (ci == null) {
			return;
		}
		ci.clipEnd = ci.sourceEnd;
		ci.trimStart = ci.timelinePosition;
		ci.frameTime = ci.sourceEnd;
		ci.coverTime = ci.timelinePosition;
		notifyFragmentScroll();
		if (fragment != null) {
			fragment.onTrimChanged(dataController.getSelectedIndex(), ci.frameTime, ci.coverTime);
		}
		ClipLayout layout = dataController.getClipLayouts().get(dataController.getSelectedIndex());
		if (layout != null) {
			int target = -1;
			if (wasTrimLeft) {
				int startX = layout.startPixel;
				if (dataController.trimOffset + startX >= scrollOffset) {
					needSeekTime = dataController.getClipStartTime(layout.clipIndex);
					animateScrollBack(startX);
					return;
				}
			} else if (wasTrimRight) {
				int endX = layout.endPixel;
				if (dataController.trimOffset + endX <= scrollOffset) {
					target = endX;
				}
			}
			if (target >= 0) {
				if (wasTrimRight) {
					scrollView.scrollToAnimated(target, 0, 1000);
					lastScrollTime = System.currentTimeMillis();
				} else {
					scrollView.scrollTo(target, 0);
				}
			} else {
				scrollView.scrollBy(-dataController.trimOffset, 0);
			}
		}
		dataController.trimOffset = 0;
		trimExtraOffset = 0;
		invalidate();
	}

	/**
	 * Rounds the playhead's offset into clip cropY to the nearest 40 ms: 1234 leaves 34, which is
	 * at least 20, so the result is 1240; 1215 gives 1200.
	 */
	public long computeSnapTime(int cropY) {
		long timeTmp = dataController.getPlayheadTime() - dataController.getClipStartTime(cropY);
		long offset = timeTmp % FRAME_STEP_MS;
		timeTmp = timeTmp - offset;
		if (offset >= 20) {
			timeTmp = timeTmp + FRAME_STEP_MS;
		}
		return timeTmp;
	}

	/**
	 * Posts MSG_SELECT_TAIL with arg2 0 and starts the drop highlight on clipIndex at x 0.
	 */
	public void setDropHighlight(int clipIndex) {
		Message msg = new Message();
		msg.what = MSG_SELECT_TAIL;
		msg.arg2 = 0;
		mHandler.sendMessage(msg);

		dropHighlightX = 0;
		dropHighlightIndex = clipIndex;
		invalidate();
	}

	@Override
	public void onClick(View v) {
		if (isCoverEdit) {
			return;
		}
		if (frameSlideMode != Fragment_FrameSlide.MODE_VIDEO) {
			if (fragment != null) {
				fragment.setEditMode(Fragment_FrameSlide.MODE_VIDEO);
			}
			invalidate();
			return;
		}

		if (isDragIntent || isLongPressed || isPinchZooming) {
			return;
		}

		if (isClipSelected) {
			Rect rc = dataController.getClipRect(dataController.getSelectedIndex(), (int) (clipTop + toolbarOffset));
			if (rc != null && (int) touchX > rc.left && touchX < rc.right
					&& (int) touchY > rc.top && (int) touchY < rc.bottom) {
				clearSelectionAndNotify();
				return;
			}
		}

		if (!isClipSelected && isInAddButton((int) touchX, (int) touchY)) {
			mHandler.sendEmptyMessage(MSG_ADD_CLIP);
			EventTracker.onEvent(getContext(), "qhme_video_edit_add_btn");
			return;
		}
		if (!isClipSelected && isInSilenceButton((int) touchX, (int) touchY)) {
			// Toggles mute-all, writes it to every clip, then recomputes the state from the
			// volumes and toasts if it changed.
			isAllSilence = !isAllSilence;
			applySilenceToClips();
			if (isAllSilence) {
				if (getContext() != null) {
					EventTracker.onEvent(getContext(), "qhme_video_music_silence");
				}
			} else if (getContext() != null) {
				EventTracker.onEvent(getContext(), "qhme_video_music_unsilence");
			}
			updateSilenceState(true);
			invalidate();
			return;
		}
		if (!isClipSelected && isInCoverButton((int) touchX, (int) touchY)) {
			if (fragment != null) {
				fragment.openCoverEdit();
			}
			return;
		}
		if (!isClipSelected && isTouchOnAddTail()) {
			mHandler.sendEmptyMessage(MSG_ADD_TAIL);
			return;
		}

		if (!showTransfer) {
			return;
		}
		if (!imageTextToVideo) {
			int transIdx = findTransitionIndex((int) touchX, (int) touchY);
			if (transIdx >= 0) {
				if (fragment != null) {
					fragment.applyClipTrim(transIdx);
					EventTracker.onEvent(getContext(), "qhme_video_edit_transfer_click");
				}
				EventBusHelper.post(new EventbusEvents.AddTransferEvent());
				return;
			}
		}

		// Any current mode other than 1 is switched to video mode instead of selecting a clip.
		if (fragment != null && fragment.getCurrentMode() != 1) {
			fragment.setEditMode(Fragment_FrameSlide.MODE_VIDEO);
			invalidate();
			return;
		}

		if (System.currentTimeMillis() - lastTouchUpTime < 500) {
			return;
		}
		clearSelectionAndNotify();
		dataController.setSelectedIndex(-1);
		for (int i = 0; i < dataController.getClipInfos().size(); i++) {
			Rect rc = dataController.getClipRect(i, (int) (clipTop + toolbarOffset));
			// Clips narrower than 2 dp get 20 px of extra tap margin on each side so they can
			// still be hit.
			int tapAreaExtra = (rc != null && rc.width() < 2 * density) ? 20 : 0;
			if (rc == null || (int) touchX <= rc.left - tapAreaExtra || !(touchX < rc.right + tapAreaExtra) || (int) touchY <= rc.top || (int) touchY >= rc.bottom) {
				continue;
			}

			dataController.setSelectedIndex(i);
			invalidate();
			if (movieFrameListener != null) {
				movieFrameListener.notifyClipSelected(i);
			}
			break;
		}
		// extraGuideShown follows whether the tap selected a clip.
		if (dataController.getSelectedIndex() == -1) {
			AudioEditFlags.extraGuideShown = false;
		} else {
			AudioEditFlags.extraGuideShown = true;
		}
		if (dataController.getSelectedIndex() == -1 && movieFrameListener != null) {
			movieFrameListener.notifyClipSelected(dataController.getSelectedIndex());
			invalidate();
		}
	}

	@SuppressLint("DefaultLocale")
	@Override
	protected void onDraw(Canvas canvas) {
		long tp = System.currentTimeMillis();
		if (fragment != null) {
			fragment.setRecordingFlag(isAllSilence);
		}
		pathBuffer = new Path();
		if (isInEditMode()) {
			return;
		}
		if (frameSlideMode != Fragment_FrameSlide.MODE_VIDEO) {
			paint.setColor(Color.rgb(26, 26, 26));
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			drawClips(canvas, true);
			if (dataController.getClipInfos() == null || dataController.getClipInfos().isEmpty()) {
				drawAddButton(canvas, true);
			}
			drawHeadMarker(canvas, true);
			return;
		}
		if (isDragging) {
			drawTransitionPreview(canvas);
			return;
		}

		int szClip = clipSize;
		dataController.timebase.setFrameHeight(szClip);
		paint.setColor(Color.rgb(26, 26, 26));
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		try {
			// Nothing is drawn when there are no stickers, clips, audio or picture-in-picture
			// stickers, or when reading those lists throws.
			if (StickerController.getInstance().getStickerMap().size() == 0
					&& EditorController.getInstance().getClipList().size() < 1
					&& MaterialManager.getInstance().getAudioList().size() == 0
					&& MaterialManager.getInstance().getPipStickerList().size() == 0) {
				return;
			}
		} catch (Exception e) {
			return;
		}
		TreeMap<Integer, ClipInfo> clipInfos = dataController.getClipInfos();
		if (clipInfos != null && !dataController.getClipInfos().isEmpty()) {
			if (Fragment_FrameSlide.isCreatingView) {
				paint.setTextSize(30);
			} else {
				paint.setTextSize(24);
			}

			Rect bounds = new Rect();

			paint.setColor(Color.rgb(102, 102, 102));
			Paint.FontMetrics fm = paint.getFontMetrics();
			float bottom = fm.bottom;
			float top = fm.top;
			if (isCoverEdit) {
				canvas.save();
				if (isClipSelected) {
					// While a clip is trimmed, everything is shifted by trimOffset -
					// getTrimOffset() so the other clips follow the dragged edge.
					canvas.translate(dataController.trimOffset - getTrimOffset(), 0);
				}
				drawClips(canvas, false);
				canvas.restore();
				return;
			}
			if (isPinchZooming) {
				drawTileBmp(canvas, szClip);
				return;
			}

			canvas.save();
			if (isClipSelected) {
				canvas.translate(dataController.trimOffset - getTrimOffset(), 0);
			}
			drawClips(canvas, false);
			drawHeadMarker(canvas, false);
			if (frameSlideMode == Fragment_FrameSlide.MODE_VIDEO && !isImageAudioStyle) {
				drawSilenceButton(canvas);
				drawCoverButton(canvas);
			}
			drawSelectionBorder(canvas);
			drawAddButton(canvas, false);
			canvas.restore();
			return;
		}
		// With no clips, the trim and pinch states are cleared so the next clips do not start in
		// them.
		isClipSelected = false;
		isPinchZooming = false;
		drawAddButton(canvas, true);
		drawHeadMarker(canvas, frameSlideMode != Fragment_FrameSlide.MODE_VIDEO);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			return handleInterceptTouchEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (isCoverEdit) {
			return false;
		}
		getWidth();
		getHeight();
		if (frameSlideMode != Fragment_FrameSlide.MODE_VIDEO) {
			return false;
		}
		if (!isTouchOnClip && !isPinchZooming && dataController.getClipInfos().size() > 1) {
			FrameIndex item = dataController.findItemAt((int) touchX, (int) touchY, (int) (clipTop + toolbarOffset));
			if (item == null) {
				return false;
			}
			if (item.startIndex == EditorController.getInstance().getClipList().size() - 1) {
				MediaData md = EditorController.getInstance().getClipList().get(item.startIndex);
				if (md != null && md.mediaStyle == MediaStyle.tail) {
					return false;
				}
			}
			beginDrag();
			if (item != null) {
				startReorder(item);
			}
			if (fragment != null) {
				fragment.setSlidesHidden(true);
			}
			EventBusHelper.post(new EventbusEvents.DragStartEvent());
			scrollView.requestDisallowInterceptTouchEvent(true);
		}
		return false;
	}

	@Override
	public void onPointerDown(MotionEvent event) {
		if (!isDragging && !isPinchZooming && event.getPointerCount() >= 2) {
			isPinchZooming = true;
			isTouchOnClip = false;
			isDragIntent = false;
			pinchStartTime = getPointerDistance(event);
			pinchBaseDistance = pinchStartTime;
			ClipInfo ci = dataController.getClipAtPlayhead();
			tileBitmap = getClipBitmap(dataController.findItemContainingPlayhead(), ci, false);
			pinchStartSeek = dataController.getPlayheadTime();
			notifyTotalTime();
		}
	}

	@Override
	public void onPointerMove(MotionEvent event) {
		if (isPinchZooming && event.getPointerCount() >= 2) {
			long prevDistance = pinchCurDistance;
			long prevScale = dataController.updateScale();
			pinchCurDistance = getPointerDistance(event);
			long baseDistance = pinchStartTime;
			if (baseDistance != 0L) {
				// Scale is (current + ratio) / base, where ratio is the relative change in
				// spacing: base 400 and current 500 give ratio 0.25 and scale about 1.25. Zooming
				// out is applied only while the timeline is wider than half the screen.
				float ratio = (pinchCurDistance - baseDistance) * 100.0F / baseDistance / 100.0F;
				pinchScale = (pinchCurDistance + ratio) / baseDistance;
				float oldScale = pinchScale;
				if (ratio > 0.0F || (ratio < 0.0F && dataController.toPixels(dataController.computeDuration(false)) > screenWidth / 2)) {
					pinchScale = dataController.timebase.clampScale(pinchScale);
					// When the scale is clamped, the baseline moves to the current spacing so
					// further spreading starts from the limit.
					if (oldScale != pinchScale) {
						pinchStartTime = pinchCurDistance;
					}
					pinchSnapValue = dataController.getFrameCount();
					if (lastPinchValue != pinchSnapValue) {
						lastPinchValue = pinchSnapValue;
					}
					isNotifyingScroll = true;
					if (fragment != null) {
						fragment.scrollToTime(pinchStartSeek);
					}
					isNotifyingScroll = false;
				}
			}
			// If the timeline width did not change, the spacing is rolled back so the tiles stop
			// sliding; otherwise the listener hears that zooming is under way.
			if (dataController.computeTimelineWidth(false) == prevScale) {
				pinchCurDistance = prevDistance;
			} else {
				movieFrameListener.onZoomChanged(true);
			}
			invalidate();
		}
	}

	@Override
	public void onPointerUp(MotionEvent event) {
		if (isPinchZooming) {
			lastTouchUpTime = System.currentTimeMillis();
			isPinchZooming = false;
			pinchStartTime = 1L;
			scrollView.requestDisallowInterceptTouchEvent(false);
			pinchSnapValue = dataController.getFrameCount();
			notifyFragmentScroll();
			lastPinchValue = pinchSnapValue;
			dataController.refreshLayout(true);
			if (fragment != null) {
				fragment.scrollToTime(pinchStartSeek);
			}
			movieFrameListener.onZoomChanged(false);
			invalidate();
		}
	}

	@Override
	public void onSlideScrollChanged(int scrollX, int viewWidth, int oldScrollX) {
		scrollOffset = scrollX;
		dataController.setPlayhead(scrollOffset);
		NewFrameSlideView.screenWidth = viewWidth;
		dataController.setScreenWidth(NewFrameSlideView.screenWidth);
		invalidate();
		if (movieFrameListener != null && !isNotifyingScroll && !isDragging) {
			long time = dataController.getPlayheadTime();
			if (pendingSeekClip >= 0 && pendingSeekClip <= scrollX) {
				time = (long) (time + QhElement.FPS);
				pendingSeekClip = -1;
			}
			movieFrameListener.onSeek(time);
		}
		if (!isPinchZooming && !isTrimLeft && !isTrimRight && dataController.getSelectedIndex() >= 0
				&& System.currentTimeMillis() - lastScrollTime >= 1000L && !isAutoScrolling) {
			fragment.setClipEditVisible(false);
		}
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		// Masking drops the pointer-index bits, so secondary-pointer events compare equal to the
		// ACTION_POINTER_* constants.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_MOVE) {
			if (!isPinchZooming) {
				if (movieFrameListener != null && !isDragging) {
					movieFrameListener.onTimelineTouched();
				}
				if (isTouchOnClip || isDragging && !isAnimating2) {
					// In a left trim the offset is the finger's displacement from the down point,
					// clamped before handleDrag uses it.
					if (isClipSelected && isTrimLeft && !isAutoScrolling) {
						dataController.trimOffset = (int) (event.getX() - touchX);
						clampTrimOffset();
					}
					boolean dragged;
					if (!isAutoScrolling) {
						dragged = handleDrag((int) (event.getX() - touchX + trimExtraOffset), (int) (event.getY() - touchY));
					} else {
						dragged = false;
					}
					invalidate();
					// Near either edge, start scrolling the timeline automatically.
					if (event.getX() + screenWidth / 8 > scrollOffset + screenWidth) {
						if (!isAutoScrolling && event.getX() > lastDownX) {
							autoDragX = event.getX();
							autoScrollY = event.getY();
							if (dragged) {
								if (isTrimRight) {
									startAutoScroll(false);
								} else if (isTrimLeft) {
									startAutoScroll(false);
								} else if (isSwapping) {
									startAutoScroll(false);
								}
							}
						} else if (isAutoScrolling) {
							setAutoDragSpeed(screenWidth / 8 - (scrollOffset + screenWidth - event.getX()));
						}
					} else if (event.getX() - screenWidth / 8 <= scrollOffset) {
						if (!isAutoScrolling && event.getX() < lastDownX) {
							autoDragX = event.getX();
							autoScrollY = event.getY();
							if (dragged) {
								if (isTrimRight) {
									startAutoScroll(true);
								} else if (isTrimLeft) {
									startAutoScroll(true);
								} else if (isSwapping) {
									startAutoScroll(true);
								}
							}
						} else if (isAutoScrolling) {
							setAutoDragSpeed(scrollOffset + screenWidth / 8 - event.getX());
						}
					} else {
						lastDownX = event.getX();
						finishDrag();
					}
				}
				lastDownX = event.getX();
			}
		} else if (action == MotionEvent.ACTION_POINTER_DOWN) {
			// A second finger during a trim is refused so a pinch cannot start then.
			if (!isTrimLeft && !isTrimRight) {
				lastPinchValue = dataController.getFrameCount();
				pinchSnapValue = lastPinchValue;
				onPointerDown(event);
			} else {
				return false;
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (isDragging) {
				endDrag();
			} else if (isHeadPressed) {
				isHeadPressed = false;
				invalidate();
			} else if (isTailPressed) {
				isTailPressed = false;
				invalidate();
			} else if (!isPinchZooming) {
				// A release on a trim handle, or after a trim began, saves the edit state and
				// commits the trim while keeping the selection.
				if ((hitTestEdge((int) event.getX(), (int) event.getY()) != -1 || isTouchOnClip || (isDragging && !isAnimating2)) && !isDragging) {
					editor_context.getInstance().saveEditState();
					finishTrim(false);
				}
				isTouchOnClip = false;
				mHandler.removeMessages(MSG_END_DRAG);
				mHandler.sendEmptyMessageDelayed(MSG_END_DRAG, 50L);
				finishDrag();
			}
		}
		// Only a down point inside the thumbnail band passes events on, so taps above or below the
		// row trigger no click or long click.
		float downY = touchY;
		if (!(downY < clipHeightSmall + toolbarOffset) && !(downY > bottomY)) {
			return super.onTouchEvent(event);
		}
		return false;
	}

	/**
	 * Maps depth into the auto-scroll zone to 0 to 20: with a 1080 px view the zone is 135 px, and
	 * a finger 55 px deep gives (int)(55 / 135 * 20) = 8.
	 */
	public void setAutoDragSpeed(float speed) {
		autoDragSpeed = (int) (speed / (screenWidth / 8) * 20);
	}

	public void setCoverEdit(boolean isEdit) {
		isCoverEdit = isEdit;
		if (dataController != null) {
			dataController.setCoverEdit(isEdit);
		}
	}

	/**
	 * The image-audio style moves the row to 39 dp from the top; otherwise it is 74 dp.
	 */
	public void setImageAudioStyle(boolean imageAudioStyle) {
		isImageAudioStyle = imageAudioStyle;
		if (imageAudioStyle) {
			clipHeightSmall = (int) (39 * density);
			clipTop = (int) (39 * density);
		} else {
			clipHeightSmall = (int) (74 * density);
			clipTop = (int) (74 * density);
		}
	}

	public void setImageTextToVideo(boolean imageTextToVideo) {
		this.imageTextToVideo = imageTextToVideo;
	}

	public void setNeedSeekTime(long needSeekTime2) {
		needSeekTime = needSeekTime2;
	}

	/**
	 * Out-of-range indices are ignored without changing the selection.
	 */
	public void setSelectedClip(int selected) {
		if (dataController == null) {
			return;
		}
		if (dataController.getClipInfos().size() <= 0) {
			return;
		}
		if (selected >= 0 && selected < dataController.getClipInfos().size()) {
			dataController.setSelectedIndex(selected);
			invalidate();
			if (movieFrameListener != null) {
				movieFrameListener.notifyClipSelected(selected);
			}
		}
	}

	/**
	 * Only a true argument moves the row and its bottom to the top used by the current style;
	 * false just redraws.
	 */
	public void setTopSelectMusic(boolean isUp) {
		if (isUp) {
			if (isImageAudioStyle) {
				bottomY = (int) (39 * density + clipSize);
				clipTop = (int) (39 * density);
			} else {
				bottomY = (int) (74 * density + clipSize);
				clipTop = (int) (74 * density);
			}
		}
		invalidate();
	}

	/**
	 * Sets the scroll offset relative to the backup saved at the last touch down or up.
	 */
	public void restoreScrollOffset(int scrollOffset2) {
		scrollOffset = scrollOffsetBackup + scrollOffset2;
	}

	/**
	 * The easing target is trimOffset - (scrollOffset - newScrollOffset). With trimOffset 200,
	 * scrollOffset 1000 and 900 requested, it is 100, and the canvas shift trimOffset -
	 * getTrimOffset() falls from 200 to 100.
	 */
	public void animateScrollBack(int newScrollOffset) {
		isAnimating2 = true;
		animProgress = 0;
		animTarget = dataController.trimOffset - (scrollOffset - newScrollOffset);
		animMode = MODE_SCROLL_107;
		startAnimation(new SlideProgressAnimation(500, (int) animTarget, mHandler));
	}
}
