/*
 * Shows an image inside a letterboxed grid whose aspect ratio comes from VideoSettingController's
 * resolution, and lets the user drag, pinch-zoom, rotate and flip it. One Matrix, mMatrix, maps
 * bitmap pixels to view pixels. The fit methods, rotations, flips and onTouch all edit it, and
 * onDraw reads it after clampTranslation pulls it back toward the grid. A fitWidth of -1 marks the
 * transform as unfitted, so the next getBitmapRect or getBitmapRectEx call runs resetFit first.
 * When blur mode is on, a blurred copy from createBlurBackground replaces the drawn image and
 * stands in for it when the fit methods measure sizes.
 */
package com.media.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.media.editor.helper.BitmapBlur;
import com.media.editor.video.VideoSettingController;
import common.logger.Logger2;

public class PicEditView extends View implements View.OnTouchListener {

	private final String TAG = "PicEditView";
	private Context mContext;
	private Bitmap bitmap; // image being edited
	private String bgColor; // background color used for set color
	private Rect srcRect; // rect of source image
	private Paint paint;
	/**
	 * Touch position at ACTION_DOWN; each drag move translates by the total offset from this
	 * point, not from the previous move.
	 */
	private PointF downPoint = new PointF();
	/**
	 * While -1, getBitmapRect and getBitmapRectEx run resetFit first; the fit methods set dirty
	 * only when it was already something other than -1.
	 */
	private int fitWidth = -1; // width when drawing image with fit
	private PointF midPoint; // mid point when scale
	private int rotation; // rotation of image
	private boolean zooming; // zooming state
	private boolean gestureActive; // gesture active, touch must down first
	private boolean blurBackground; // show blur background
	private boolean gridHidden; // hide the grid
	/**
	 * Rotations and flips also set it; hasChanges reports it only while the grid is shown.
	 */
	private boolean dirty; // image fitted or dragged or zoomed
	private Bitmap blurBitmap; // blur background
	private float startSpan; // two finger's span at zooming start
	private Matrix mMatrix = new Matrix();
	private Matrix initialMatrix = new Matrix();
	/**
	 * Copy of mMatrix taken when a gesture starts; every move rebuilds mMatrix from it, so moves
	 * do not compound.
	 */
	private Matrix gestureStartMatrix = new Matrix();
	/**
	 * Applied to every canvas this view draws on, adding bitmap filtering so scaled images are
	 * smoothed.
	 */
	private PaintFlagsDrawFilter drawFilter;

	public PicEditView(Context context) {
		super(context);
		this.mContext = context;
		init(null, 0);
	}

	public PicEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init(attrs, 0);
	}

	public PicEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init(attrs, defStyle);
	}

	/**
	 * Midpoint of the first two pointers, e.g. (0,0) and (30,40) give (15,20); callers must make
	 * sure two pointers exist.
	 */
	private PointF midPoint(MotionEvent event) {
		float x = event.getX(1) + event.getX(0);
		float y = event.getY(1) + event.getY(0);
		return new PointF(x / 2, y / 2);
	}

	private void init(AttributeSet attrs, int defStyle) {
		paint = new Paint(); // paint
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.LEFT);
		setOnTouchListener(this);
		// Kept as a string; Color.parseColor throws IllegalArgumentException at draw time if it is
		// not a recognized color.
		bgColor = VideoSettingController.getInstance().getBgColor();
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG);
	}

	/**
	 * Distance between the first two pointers, truncated to whole pixels: (0,0) and (30,40) give
	 * 50.
	 */
	long spacing(MotionEvent event) {
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return (long) Math.sqrt(x * x + y * y);
	}

	/**
	 * The copied matrix is also saved as initialMatrix so restoreInitialMatrix can return to it;
	 * dirty, blur state and the bitmap are not copied.
	 */
	public void copyStateFrom(PicEditView other) {
		mMatrix.set(other.mMatrix);
		initialMatrix.set(other.mMatrix);
		fitWidth = other.fitWidth;
		rotation = other.rotation;
		this.invalidate();
	}

	/**
	 * A null srcRect makes a later createBlurBackground take a fresh grid snapshot. Resetting
	 * fitWidth to -1 makes fitToGrid size the image from its natural dimensions and keeps this fit
	 * from counting as a change.
	 */
	public void setSourceBitmap(Bitmap bm, Rect srcRect) {
		this.srcRect = srcRect;
		this.bitmap = bm;
		fitWidth = -1;
		fitToGrid();
		if (blurBackground)
			createBlurBackground();
		invalidate();
	}

	public boolean hasChanges() {
		if (gridHidden)
			return false;
		else
			return dirty;
	}

	/**
	 * Draws the whole image, or the blur bitmap in blur mode, stretched into a bitmap of the
	 * image's own pixel size; mMatrix, rotation and flips are not applied. Returns null for a
	 * missing or recycled image.
	 */
	public Bitmap renderToBitmap() {

		if (bitmap == null || bitmap.isRecycled())
			return null;
		Rect rcGrid = new Rect();
		rcGrid.right = bitmap.getWidth();
		rcGrid.bottom = bitmap.getHeight();
		Logger2.e(TAG, " rcGrid.width(): " + rcGrid.width()
				+ " rcGrid.height(): " + rcGrid.height());
		// create new bitmap
		Bitmap result = Bitmap.createBitmap(rcGrid.width(), rcGrid.height(),
				Bitmap.Config.ARGB_8888);
		if (result == null)
			return null;

		Canvas canvas = new Canvas(result);
		canvas.setDrawFilter(drawFilter);

		// fill color if grid hidden
		if (gridHidden && !blurBackground) {
			int clr = Color.parseColor(bgColor);
			canvas.save();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(clr);
			canvas.drawRect(rcGrid, paint);
			canvas.restore();
		}
		// handle blur
		if (blurBackground && blurBitmap != null && blurBitmap.isRecycled() == false)
			canvas.drawBitmap(blurBitmap, null, rcGrid, paint);
		else
			canvas.drawBitmap(bitmap, null, rcGrid, paint);

		return result;
	}

	/**
	 * create blur background bitmap
	 */
	void createBlurBackground() {

		// Without a source rect, the image is replaced by a grid-sized snapshot of the current
		// view (black outside the image), and srcRect receives the image's visible area in grid
		// coordinates. If the grid is empty, the snapshot is null and the method stops with bitmap
		// left null.
		if (srcRect == null) {
			srcRect = new Rect();
			bitmap = renderGridBitmap(srcRect);
		}
		if (bitmap == null)
			return;
		Rect rcGrid = new Rect();
		rcGrid.right = bitmap.getWidth();
		rcGrid.bottom = bitmap.getHeight();
		final Bitmap result = Bitmap.createBitmap(rcGrid.width(),
				rcGrid.height(), Bitmap.Config.ARGB_8888);
		if (result == null)
			return;
		Canvas c = new Canvas(result);
		// Downsamples the visible area to one twentieth per side, e.g. 1080x607 to 54x30, then
		// stretches it back over the full result so the blur works on coarse pixels. A side under
		// 20 pixels gives a zero size, which Bitmap.createBitmap rejects with an exception.
		final Bitmap outputBitmap = Bitmap.createBitmap(rcGrid.width() / 20,
				rcGrid.height() / 20, Bitmap.Config.ARGB_8888);
		Canvas ca = new Canvas(outputBitmap);
		Rect rc = new Rect(rcGrid);
		rc.right = rc.right - rc.left;
		rc.bottom = rc.bottom - rc.top;
		rc.left = 0;
		rc.top = 0;
		Rect rcDest = new Rect();
		rcDest.right = outputBitmap.getWidth();
		rcDest.bottom = outputBitmap.getHeight();
		ca.drawBitmap(bitmap, srcRect, rcDest, null);
		c.drawBitmap(outputBitmap, null, rc, null);
		// The blur is applied before the sharp visible area is drawn back at its own position, so
		// only the surroundings stay blurred.
		BitmapBlur.blur(mContext, 25, result);
		c.drawBitmap(bitmap, srcRect, srcRect, null);
		blurBitmap = result;
	}

	public void useBlurBackground() {
		blurBackground = true; // blur background
		// The next getBitmapRect call, in onDraw, then runs resetFit, which resets the matrix and
		// clears rotation.
		fitWidth = -1;
		createBlurBackground();
		invalidate();
	}

	/** implement auto-fit */
	public void scaleToFit() {
		if (bitmap == null || bitmap.isRecycled())
			return;
		// In blur mode the blur bitmap stands in for the image while sizes are measured; the real
		// image is restored at the end.
		Bitmap savedBitmap = bitmap;
		if (blurBackground) {
			if (blurBitmap != null && blurBitmap.isRecycled() == false)
				bitmap = blurBitmap;
		}
		Rect r = getBitmapCenterRect(); // bitmap area(default size)
		Rect gridRect = getGridRect();
		int bitmapHeight = r.height();
		// scale from default size to `bitmapHeight`
		if (this.fitWidth != -1)
			dirty = true;
		this.fitWidth = r.width();
		// Scales about the view origin by the fitted height over the current height, e.g. 300/600
		// halves the image, but unlike fitToGrid it does not recenter.
		double scale1 = ((double) bitmapHeight) / ((double) getBitmapRectEx().height());
		mMatrix.postScale((float) scale1, (float) scale1);
		bitmap = savedBitmap;
	}

	/** implement auto-fit */
	public void fitToGrid() {
		if (bitmap == null || bitmap.isRecycled())
			return;
		Bitmap savedBitmap = bitmap;
		if (blurBackground) {
			if (blurBitmap != null && blurBitmap.isRecycled() == false)
				bitmap = blurBitmap;
		}
		// Once a fit exists, the target comes from the displayed rect, so rotation and flips are
		// kept and the image is only rescaled.
		Rect r = getBitmapCenterRect(); // bitmap area(default size)
		Rect gridRect = getGridRect();
		int bitmapHeight = r.height();
		// scale from default size to `bitmapHeight`
		if (this.fitWidth != -1)
			dirty = true;
		this.fitWidth = r.width();
		double scale1 = ((double) bitmapHeight) / ((double) getBitmapRectEx().height());
		mMatrix.postScale((float) scale1, (float) scale1);
		// move to center
		r = getBitmapRectEx();
		// Centers the scaled image by moving its rect center onto the grid center.
		int dx = gridRect.centerX() - r.centerX();
		int dy = gridRect.centerY() - r.centerY();
		mMatrix.postTranslate(dx, dy);
		bitmap = savedBitmap;
	}

	/** mimic user transform to fit **/
	public void resetFit() {
		if (bitmap == null || bitmap.isRecycled())
			return;
		Bitmap savedBitmap = bitmap;
		if (blurBackground) {
			if (blurBitmap != null && blurBitmap.isRecycled() == false)
				bitmap = blurBitmap;
		}
		Rect r = getBitmapCenterRect(); // bitmap area(default size)
		Rect gridRect = getGridRect();
		int bitmapHeight = r.height();
		// scale from default size to `bitmapHeight`
		if (this.fitWidth != -1)
			dirty = true;
		this.fitWidth = r.width();
		// Rebuilds the matrix from scratch: scale from bitmap pixels, then translate so the fitted
		// size is centered. E.g. a 1000x500 image in a 600x600 grid at (0,0): r is 600x300, the
		// scale is 300/500 = 0.6, and the translation is (0,150).
		int dx = gridRect.centerX() - fitWidth / 2;
		int dy = gridRect.centerY() - bitmapHeight / 2;
		double scale1 = ((double) bitmapHeight) / ((double) bitmap.getHeight());
		// reset
		mMatrix.reset();
		mMatrix.setTranslate(dx, dy);
		mMatrix.preScale((float) scale1, (float) scale1);
		// The matrix no longer holds a rotation, so the flip methods must see 0 again.
		rotation = 0;
		bitmap = savedBitmap;
	}

	public void rotateRight() {
		if (bitmap == null || bitmap.isRecycled())
			return;
		dirty = true;
		// rotation stays in 0, 90, 180 and 270, so the flip methods can test for 90 and 270.
		rotation += 90;
		if (rotation >= 360)
			rotation = 0;
		// preRotate acts in bitmap coordinates, turning the image about its own center before the
		// existing scale and translation.
		mMatrix.preRotate(90f, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	public void rotateLeft() {
		if (bitmap == null || bitmap.isRecycled())
			return;
		dirty = true;
		rotation -= 90;
		if (rotation < 0)
			rotation += 360;
		mMatrix.preRotate(-90f, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	public void flipHorizontal() {
		if (bitmap == null || bitmap.isRecycled())
			return;
		dirty = true;
		// At 90 or 270 degrees the bitmap's vertical axis lies horizontally on screen, so
		// mirroring that axis in bitmap space flips the image left to right as seen.
		if (rotation == 90 || rotation == 270)
			mMatrix.preScale(1, -1, bitmap.getWidth() / 2,
					bitmap.getHeight() / 2);
		else
			mMatrix.preScale(-1, 1, bitmap.getWidth() / 2,
					bitmap.getHeight() / 2);
	}

	public void flipVertical() {
		if (bitmap == null || bitmap.isRecycled())
			return;
		dirty = true;
		if (rotation == 90 || rotation == 270)
			mMatrix.preScale(-1, 1, bitmap.getWidth() / 2,
					bitmap.getHeight() / 2);
		else
			mMatrix.preScale(1, -1, bitmap.getWidth() / 2,
					bitmap.getHeight() / 2);
	}

	/** implement full fit */
	public void fitFull() {
		if (bitmap == null || bitmap.isRecycled())
			return;
		// Scales the current image to cover the whole grid, then centers it. Unlike the other
		// fits, it does not set dirty or measure the blur bitmap.
		Rect r = getBitmapFullRect(); // bitmap area(full size)
		Rect gridRect = getGridRect();
		int bitmapHeight = r.height();
		// scale from default size to `bitmapHeight`
		this.fitWidth = r.width();
		double scale1 = ((double) bitmapHeight) / ((double) getBitmapRectEx().height());
		mMatrix.postScale((float) scale1, (float) scale1);
		// move to center
		r = getBitmapRectEx();
		int dx = gridRect.centerX() - r.centerX();
		int dy = gridRect.centerY() - r.centerY();
		mMatrix.postTranslate(dx, dy);
	}

	// clamp translation
	void clampTranslation() {
		// Moves the image so that, on each axis, at least 100 view pixels of it reach into the
		// grid. E.g. with grid top 656, an image top of 300 and a height of 300, its bottom at 600
		// is above 756, so it moves down 156.
		Rect gridRect = getGridRect();
		Rect rcImage = getBitmapRectEx();
		float x, y;
		y = rcImage.top;
		x = rcImage.left;
		if ((rcImage.height() + y) < (gridRect.top + 100))
			y = gridRect.top + 100 - rcImage.height();
		if ((rcImage.width() + x) < (gridRect.left + 100))
			x = gridRect.left + 100 - rcImage.width();
		if (y > (gridRect.bottom - 100))
			y = gridRect.bottom - 100;
		if (x > (gridRect.right - 100))
			x = gridRect.right - 100;
		mMatrix.postTranslate(x - rcImage.left, y - rcImage.top);
	}

	/**
	 * Like renderToBitmap, but the output is the image size times scale, truncated: 1000x500 at
	 * 0.5 gives 500x250.
	 */
	public Bitmap exportScaled(float scale) {
		// get bitmap from image view
		if (bitmap == null || bitmap.isRecycled())
			return null;

		Rect rcGrid = new Rect();
		rcGrid.right = (int) (bitmap.getWidth() * scale);
		rcGrid.bottom = (int) (bitmap.getHeight() * scale);
		Logger2.e(TAG, " rcGrid.width(): " + rcGrid.width()
				+ " rcGrid.height(): " + rcGrid.height());
		// create new bitmap
		Bitmap result = Bitmap.createBitmap(rcGrid.width(), rcGrid.height(),
				Bitmap.Config.ARGB_8888);
		if (result == null)
			return null;

		Canvas canvas = new Canvas(result);
		canvas.setDrawFilter(drawFilter);

		// Runs resetFit here if no fit exists yet.
		Rect rcDraw = getBitmapRect();
		// fill color if grid hidden
		if (gridHidden && !blurBackground) {
			int clr = Color.parseColor(bgColor);
			canvas.save();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(clr);
			canvas.drawRect(rcGrid, paint);
			canvas.restore();
		}

		// handle blur
		if (blurBackground && blurBitmap != null && blurBitmap.isRecycled() == false)
			canvas.drawBitmap(blurBitmap, null, rcGrid, paint);
		else
			canvas.drawBitmap(bitmap, null, rcGrid, paint);

		return result;
	}

	// size of the bitmap scaled to fit inside the grid
	Rect getBitmapCenterRect() {
		// get default drawing rect
		Rect drawRect;
		// Before a fit exists, the image's natural size is fitted; after that, its displayed rect,
		// which reflects rotation.
		if (fitWidth != -1)
			drawRect = this.getBitmapRectEx();
		else {
			drawRect = new Rect();
			drawRect.right = bitmap.getWidth();
			drawRect.bottom = bitmap.getHeight();
		}
		double widthDraw = drawRect.width();
		double heightDraw = drawRect.height();
		Rect gridRect = this.getGridRect();
		int gridWidth = gridRect.width();
		int gridHeight = gridRect.height();
		double widthView = (double) gridWidth;
		double heightView = (double) gridHeight;
		Rect rcImage = new Rect();

		// Aspect-fit, where the wider of image and grid decides which side matches. E.g. 1000x500
		// in 600x600: 2 >= 1, so the height becomes 600*500/1000 = 300, giving 600x300.
		if ((widthDraw / heightDraw) >= (widthView / heightView))
			heightView = (widthView * drawRect.height()) / drawRect.width();
		else
			widthView = (heightView * drawRect.width()) / drawRect.height();
		rcImage.right = (int) widthView;
		rcImage.bottom = (int) heightView;
		return rcImage;
	}
	
	// size of the bitmap scaled to cover the whole grid
	Rect getBitmapFullRect() {
		// get default drawing rect
		Rect drawRect = this.getBitmapRectEx();
		double widthDraw = drawRect.width();
		double heightDraw = drawRect.height();
		Rect gridRect = this.getGridRect();
		int gridWidth = gridRect.width();
		int gridHeight = gridRect.height();
		double widthView = (double) gridWidth;
		double heightView = (double) gridHeight;
		Rect rcImage = new Rect();

		// The reversed test gives a cover fit. For 1000x500 in 600x600, 2 <= 1 is false, so the
		// width becomes 600*1000/500 = 1200, giving 1200x600.
		if ((widthDraw/heightDraw) <= (widthView / heightView))
			heightView = (widthView * drawRect.height()) / drawRect.width();
		else
			widthView = (heightView * drawRect.width()) / drawRect.height();

		rcImage.right = (int) widthView;
		rcImage.bottom = (int) heightView;
		return rcImage;
	}

	// get bitmap's display size, placed at the origin
	Rect getBitmapRect() {
		RectF pts = new RectF();
		// Reading the size before any fit resets the transform through resetFit, so this call can
		// change mMatrix and rotation.
		if (fitWidth == -1)
			resetFit();
		pts.set(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
		mMatrix.mapRect(pts);
		Rect rcImage = new Rect();
		rcImage.right = (int) pts.width();
		rcImage.bottom = (int) pts.height();

		return rcImage;
	}

	// get bitmap's display rect in view coordinates
	Rect getBitmapRectEx() {
		RectF pts = new RectF();
		if (fitWidth == -1)
			resetFit();
		// Bounds of the transformed image, so width and height swap after a 90 degree turn; values
		// are truncated toward zero.
		pts.set(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
		mMatrix.mapRect(pts);
		Rect rcImage = new Rect();
		rcImage.left = (int) pts.left;
		rcImage.top = (int) pts.top;
		rcImage.right = rcImage.left + (int) pts.width();
		rcImage.bottom = rcImage.top + (int) pts.height();

		return rcImage;
	}

	public Rect getGridRect() {
		float height = getHeight();
		float width = getWidth();
		Rect rcGrid = new Rect();
		float h = VideoSettingController.getInstance().getResolutionHeight();
		float w = VideoSettingController.getInstance().getResolutionWidth();
		// Letterboxes the target resolution into the view. E.g. 1280x720 in a 1080x1920 view: 1.78
		// >= 0.56, so the grid is 1080 wide and 607 high, with its top at 656. A height of 0 makes
		// the right side NaN or infinite, so the test is false and the grid has zero width.
		if ((w / h) >= (width / height)) {
			float gridHeight = (h * width) / w; // display height
			rcGrid.right = (int) width;
			rcGrid.top = (int) (height / 2 - gridHeight / 2);
			rcGrid.bottom = rcGrid.top + (int) gridHeight;
		} else {
			float gridWidth = (w * height) / h; // display width
			rcGrid.left = (int) (width / 2 - gridWidth / 2);
			rcGrid.right = rcGrid.left + (int) gridWidth;
			rcGrid.bottom = (int) height;
		}
		// An empty grid drops any fit, so the fit is recomputed once the view has a size.
		if (rcGrid.width() == 0 || rcGrid.height() == 0)
			fitWidth = -1;
		// With the grid hidden, it moves to the top of the view and keeps its height.
		if (gridHidden) {
			rcGrid.bottom = rcGrid.bottom - rcGrid.top;
			rcGrid.top = 0;
		}
		return rcGrid;
	}

	public void setGridHidden(boolean hidden) {
		gridHidden = hidden;
		invalidate();
	}

	/**
	 * The parameter shadows the field. Only a false argument restores the matrix saved by
	 * copyStateFrom; rotation and fitWidth are left unchanged.
	 */
	public void restoreInitialMatrix(boolean dirty) {
		if (dirty == false)
			mMatrix.set(initialMatrix);
	}

	/**
	 * Renders the grid area of the current view into a black, grid-sized bitmap and writes where
	 * the image appears into srcRect. E.g. grid (0,656)-(1080,1263) and image (100,500)-(900,1000)
	 * give srcRect (100,0)-(900,344). Returns null for an empty grid.
	 */
	public Bitmap renderGridBitmap(Rect srcRect) {
		Rect rcGrid = getGridRect();
		if (rcGrid != null && rcGrid.width() > 0 && rcGrid.height() > 0) {
			Bitmap result = Bitmap.createBitmap(rcGrid.width(),
					rcGrid.height(), Bitmap.Config.ARGB_8888);
			result.eraseColor(Color.BLACK);
			Canvas canvas = new Canvas(result);
			Matrix saveMatrix = new Matrix();
			saveMatrix.set(mMatrix);
			RectF pts = new RectF();
			pts.set(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
			mMatrix.mapRect(pts);
			// Shifting by the grid origin puts the grid's top-left corner at the bitmap's (0,0).
			saveMatrix.postTranslate(-rcGrid.left, -rcGrid.top);
			canvas.drawBitmap(bitmap, saveMatrix, paint);
			// calculate source rect
			Rect rcDst = new Rect(); // view(image.left, image.top)
			rcDst.left = (int) pts.left;
			rcDst.right = (int) pts.right;
			rcDst.top = (int) pts.top;
			rcDst.bottom = (int) pts.bottom;
			srcRect.setIntersect(rcDst, rcGrid);
			srcRect.left -= rcGrid.left;
			srcRect.right -= rcGrid.left;
			srcRect.top -= rcGrid.top;
			srcRect.bottom -= rcGrid.top;
			return result;
		}
		return null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Rect rcGrid = getGridRect();
		int viewHeight = getHeight();
		int viewWidth = getWidth();

		if (bitmap == null || bitmap.isRecycled())
			return;
		canvas.setDrawFilter(drawFilter);
		// get drawing rectangle for image within grid
		Rect drawRect = getBitmapRect();
		int drawHeight = drawRect.height();
		int drawWidth = drawRect.width();
		// keep the image partly inside the grid
		clampTranslation();
		// fill color if grid hidden
		if (gridHidden && !blurBackground) {
			int clr = Color.parseColor(bgColor);
			canvas.save();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(clr);
			canvas.drawRect(rcGrid, paint);
			canvas.restore();
		}
		// handle blur
		if (blurBackground && blurBitmap != null && blurBitmap.isRecycled() == false)
			canvas.drawBitmap(blurBitmap, null, rcGrid, paint);
		else
			canvas.drawBitmap(bitmap, mMatrix, paint);
		// draw white rect around grid
		if (!gridHidden) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.rgb(255, 255, 255));
			paint.setStrokeWidth(6);
			canvas.drawRect(rcGrid, paint);
			// draw guide line
			paint.setStrokeWidth(2);
			// Guide lines at thirds: a grid 600 wide starting at x=0 gets lines at 200 and 400,
			// since 600 is not below right.
			for (int x = rcGrid.left + rcGrid.width() / 3; x < rcGrid.right; x += rcGrid.width() / 3)
				canvas.drawLine(x, rcGrid.top, x, rcGrid.bottom, paint);
			for (int y = rcGrid.top + rcGrid.height() / 3; y < rcGrid.bottom; y += rcGrid.height() / 3)
				canvas.drawLine(rcGrid.left, y, rcGrid.right, y, paint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// fitToGrid scales relative to the current transform, so an existing fit adapts to the new
		// grid size; before any fit, the image is fitted from its natural size.
		fitToGrid();
		// refresh
		invalidate();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// With the grid hidden, no gestures are handled and touches pass on.
		if (gridHidden)
			return false;

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			gestureStartMatrix.set(mMatrix);
			gestureActive = true;
			downPoint.set(event.getX(), event.getY());
			invalidate();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() >= 2) {
				startSpan = spacing(event);
				// A span of 10 pixels or less starts no zoom, and the gesture stays a drag.
				if (startSpan > 10f) {
					midPoint = midPoint(event);
					zooming = true;
					gestureActive = true;
					// Restarting from the current matrix keeps any drag made before the second
					// finger came down.
					gestureStartMatrix.set(mMatrix);
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Ending a pinch stops the gesture; the finger still down does not drag until the next
			// ACTION_DOWN.
			if (zooming) {
				gestureActive = false;
				zooming = false;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			if (gestureActive) {
				float x = event.getX();
				float y = event.getY();
				if (!zooming) { // dragging
					dirty = true;
					float dx = x - downPoint.x;
					float dy = y - downPoint.y;
					// Rebuilt from the start matrix on each move, so the offset is the total since
					// ACTION_DOWN.
					mMatrix.set(gestureStartMatrix);
					mMatrix.postTranslate(dx, dy);
				} else {
					if (event.getPointerCount() >= 2) {
						float newDist = spacing(event);
						if (newDist > 10f) {
							dirty = true;
							// Scale is relative to the span at zoom start: a change from 100 to
							// 150 pixels gives 1.5.
							float xscale = newDist / startSpan;
							mMatrix.set(gestureStartMatrix);
							mMatrix.postScale(xscale, xscale, midPoint.x,
									midPoint.y);
							RectF pts = new RectF();
							pts.set(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
							mMatrix.mapRect(pts);
							// Zoom stays between 1/6 and 6 times the bitmap's pixel width,
							// measured on the mapped bounds. E.g. a ratio of 8 gives 6/8 = 0.75,
							// which brings it back to 6.
							float ratio = pts.width() / bitmap.getWidth();
							if (ratio > 6f) {
								ratio = 6f / ratio;
								mMatrix.postScale(ratio, ratio, midPoint.x,
										midPoint.y);
							}
							if (ratio < (1f / 6f)) {
								ratio = (1f / 6f) / ratio;
								mMatrix.postScale(ratio, ratio, midPoint.x,
										midPoint.y);
							}
						}
					}
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			gestureActive = false;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			gestureActive = false;
			invalidate();
			break;
		}
		// Returning true claims the rest of the event stream; without an image the result is
		// false, so touches pass on.
		if (bitmap == null || bitmap.isRecycled())
			gestureActive = false;
		return gestureActive;
	}

	/**
	 * Switching to a solid color frees the blur bitmap and leaves blur mode; fitWidth -1 makes the
	 * next draw refit through resetFit.
	 */
	public void setBackColor(String value) {
		if (blurBitmap != null && blurBitmap.isRecycled() == false)
			blurBitmap.recycle();
		blurBitmap = null;
		bgColor = value;
		fitWidth = -1;
		blurBackground = false;
		invalidate();
	}

	public void setEditBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// fitWidth is kept, so fitToGrid refits from the current transform and marks the view
		// dirty if a fit existed; the null srcRect makes blur take a fresh snapshot.
		this.srcRect = null;
		fitToGrid();
		invalidate();
	}
}
