/*
 * Draws a crop editor over the video preview: a "total" box where the whole media frame sits in
 * the player, and a "split" crop box moved by dragging handles or by pinching. Drags run through
 * dealSplitTouch, which moves the chosen split edges and shifts or enlarges the total box when an
 * edge passes it; pinches run through SplitScaleListener into applyScale. Both end in
 * updatePipData, which sets the layout params, writes both boxes onto the shared MediaData as
 * fractions of the play size, redraws the clipped preview and sets the fragment's dimmed state.
 * setSurfaceView must run before setData, whose initViews reads newButtonGroup and the play size.
 */
package com.media.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.audio.VideoEditFragment;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.MScaleGestureDetector;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.template.draft.TemplateFromDraftHelper;
import com.qihoo.qme_glue.view.QhDisplayMode;
import com.qihoo.vue.internal.utils.ConvertDataUtils;

import java.util.HashMap;

/**
 * 视频裁剪编辑视图：裁剪框的拖动、双指缩放，以及裁剪结果的预览与「MediaData」的更新
 */
public class VideoSplitEditFL extends FrameLayout {
    public static final boolean ENABLED = true;
    /**
     * Static, so every instance shares it; each construction overwrites it in init with 24dp in
     * pixels.
     */
    public static int handleSize;
    /**
     * Size of the play area in pixels, set by setSurfaceView and again by onSizeChanged; every
     * fraction written to MediaData is divided by playWidth or playHeight, so a zero here makes
     * those fractions infinite or NaN.
     */
    int playWidth;
    int playHeight;
    private int thickLineWidth;
    private int thinLineWidth;
    private int hairlineWidth;
    private int handleLength;
    /**
     * Smallest allowed distance, in pixels, between opposite split edges and between a split edge
     * and the far edge of the total box; init sets it to 30dp.
     */
    private int minSplitSize;
    private int mediaHeight;
    private int mediaWidth;
    VideoEditFragment editFragment;
    MediaData mMediaData;
    /**
     * Read by the pinch path: baseRect is the media box the new size is centred on and scaled
     * from, and limitRect is the area the scaled box must keep covering.
     */
    RectF baseRect = new RectF();
    RectF limitRect = new RectF();
    /**
     * 缩放
     **/
    float zoomLevel;
    // 缩放基准（播放区宽+高）
    private int targetScaleStandard;
    /**
     * True from onScaleBegin until onScaleEnd.
     */
    boolean scale_mark;
    /**
     * Width over height of the media frame and of the play area; when the media is relatively
     * wider it fills the player's width, otherwise its height.
     */
    private float mediaAspect;
    private float playAspect;
    MScaleGestureDetector mScaleDetector;
    /**
     * 布局
     **/
    private ConstraintLayout totalShowLayout;
    private RelativeLayout splitShowLayout;
    private FrameLayout.LayoutParams totalParams;
    private FrameLayout.LayoutParams splitParams;
    private View splitLineView;
    private FrameLayout.LayoutParams splitLineParams;
    View pointTotalLt;
    View pointTotalRb;
    /**
     * Edge bits that the handle tags combine, for example 1 | 2 = 3 for the top-left corner;
     * dealSplitTouch tests each bit to decide which edges a drag moves.
     */
    private final int splitLeftFlag = 1;// 左
    private final int splitTopFlag = 1 << 1;// 上
    private final int splitRightFlag = 1 << 2;// 右
    private final int splitBottomFlag = 1 << 3;// 下
    /**
     * Total box as first computed by computeTotalRect; checkScaleState compares the current boxes
     * against it.
     */
    private RectF initialTotalRect = new RectF();
    private View pointCc;
    /**
     * Scratch rectangles filled by syncSplitRect before it calls updatePipData.
     */
    private RectF totalRect = new RectF();
    private RectF splitRect = new RectF();
    /**
     * 边框线宽度
     **/
    private int lineOutset = 2;
    private RelativeLayout rootView;
    /**
     * Outer handle group taken from contentView in setSurfaceView; updateSplitLayout keeps it
     * lined up with the split box in rootView coordinates.
     */
    private ViewGroup newButtonGroup;
    private FrameLayout.LayoutParams newButtonParams;
    View pointLt;
    private View pointRt;
    View pointRb;
    private View pointLb;
    private View pointLc;
    private View pointRc;
    private View pointTc;
    private View pointBc;
    com.media.editor.video.PreSurfaceView previewView;
    /**
     * Four children of splitShowLayout picked in initViews by rotation; their screen positions
     * become the four clip corner points in updatePipData.
     */
    private View[] locationViews = new View[4];
    private Bitmap preBmp;
    private PreVideo preImage;
    private FrameLayout.LayoutParams preImageParams;
    /**
     * When false, dispatchTouchEvent drops every touch before it reaches children or listeners.
     */
    boolean splitVisible = true;
    private FrameLayout preParent;
    private String color;
    /**
     * Media rotation folded into 0..359 by initViewData; its quarter turns decide how edges and
     * sizes map between screen and media.
     */
    private int angle;

    /**
     * Gets a deepCopyTo of the data in setData so computeTotalRect can run the editor transform
     * update on it rather than on mMediaData.
     */
    private MediaData mediaDataCopy = new MediaData();

    /**
     * Each constructor calls init, which turns the fixed dp sizes into pixels for the current
     * display density.
     */
    public VideoSplitEditFL(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VideoSplitEditFL(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoSplitEditFL(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Static so it works on any sticker without a view: sets the four clip insets to 0 and the
     * clip centre to 0.5, 0.5, and the corner point, clip size and origin size fields to -100000.
     */
    public static void resetStickerClip(BaseSticker item) {
        //裁剪
        item.transform_clip_left = 0;
        item.transform_clip_top = 0;
        item.transform_clip_right = 0;
        item.transform_clip_bottom = 0;
        item.transform_clip_center_x = 0.5f;
        item.transform_clip_center_y = 0.5f;

        item.clipPointLeftTop_x = -100000.0F;
        item.clipPointLeftTop_y = -100000.0F;
        item.clipPointRightTop_x = -100000.0F;
        item.clipPointRightTop_y = -100000.0F;
        item.clipPointRightBottom_x = -100000.0F;
        item.clipPointRightBottom_y = -100000.0F;
        item.clipPointLeftBottom_x = -100000.0F;
        item.clipPointLeftBottom_y = -100000.0F;

        item.clipWidth = -100000.0F;
        item.clipHeight = -100000.0F;
        item.transform_clip_width_origin = -100000.0F;
        item.transform_clip_height_origin = -100000.0F;
    }

    /**
     * With RectF_Ori null, builds a box of the given size centred on baseRect; then moves it,
     * without resizing, so its edges do not leave limitRect uncovered. Only one edge per axis is
     * aligned: if the left edge lies inside the limit it is pulled out to it, and only otherwise
     * is the right edge checked. Example: limit 0..1000 and box 50..1150 gives offsetX -50 and a
     * box of 0..1100.
     */
    private void applyScale(float scaledWidth, float scaledHeight, RectF RectF_Ori) {
        RectF RectF_final = new RectF();
        if (RectF_Ori != null) {
            RectF_final.set(RectF_Ori);
        } else {
            RectF_final.left = baseRect.centerX() - scaledWidth / 2;
            RectF_final.right = baseRect.centerX() + scaledWidth / 2;

            RectF_final.top = baseRect.centerY() - scaledHeight / 2;
            RectF_final.bottom = baseRect.centerY() + scaledHeight / 2;
        }

        float offsetX = 0;
        float offsetY = 0;
        //左上
        if (RectF_final.left > limitRect.left) {
            offsetX = -(RectF_final.left - limitRect.left);
            RectF_final.offset(offsetX, 0);
        } else if (RectF_final.right < limitRect.right) {
            //右下
            offsetX = -(RectF_final.right - limitRect.right);
            RectF_final.offset(offsetX, 0);
        }

        // Vertical counterpart: a top edge below limitRect.top is pulled up to it; only otherwise
        // is a bottom edge above limitRect.bottom pushed down to it.
        if (RectF_final.top > limitRect.top) {
            offsetY = (limitRect.top - RectF_final.top);
            RectF_final.offset(0, offsetY);
        } else if (RectF_final.bottom < limitRect.bottom) {
            offsetY = (limitRect.bottom - RectF_final.bottom);
            RectF_final.offset(0, offsetY);
        }

        CourseLogger.i("split02",
                CourseLogger.debugEnabled ?
                        ("190527v-VideoSplitEditFL-dealScale" +
                                "\n-RectF_final.left->" + RectF_final.left +
                                "\n-RectF_final.top->" + RectF_final.top +
                                "\n-RectF_final.right->" + RectF_final.right +
                                "\n-RectF_final.bottom->" + RectF_final.bottom
                        ) : "");

        CourseLogger.i("split02",
                CourseLogger.debugEnabled ?
                        ("190527v-VideoSplitEditFL-dealScale" +
                                "\n-RectF_Split_ScaleMovedown.left->" + limitRect.left +
                                "\n-RectF_Split_ScaleMovedown.top->" + limitRect.top +
                                "\n-RectF_Split_ScaleMovedown.right->" + limitRect.right +
                                "\n-RectF_Split_ScaleMovedown.bottom->" + limitRect.bottom
                        ) : "");

        // limitRect is passed as the split box, so after a pinch the stored clip is the limit area
        // measured against the rescaled media box.
        updatePipData(RectF_final, limitRect);
    }

    private View.OnTouchListener createRootTouchListener() {
        return new RootTouchListener(this);
    }

    /**
     * Applies one drag step from the split box as it was, not as last drawn: x_differ and y_differ
     * are added to each edge whose bit is set in splitMark, then clamped. RectF_Total is changed
     * in place when an edge pushes past it. Edges are handled left, top, right, bottom, so the
     * right and bottom clamps see the already updated left_show and top_show. Results go to
     * splitParams as truncated ints and to updatePipData as floats.
     */
    final void dealSplitTouch(RectF RectF_Total, final RectF RectF_Split, final int splitMark, float x_differ, float y_differ) {
        float left_show = RectF_Split.left;
        float top_show = RectF_Split.top;
        float right_show = RectF_Split.right;
        float bottom_show = RectF_Split.bottom;
        CourseLogger.i("split02",
                "190527v-VideoSplitEditFL-dealSplitTouch-a" +
                        "\n-left_show->" + left_show +
                        "-top_show->" + top_show +
                        "-right_show->" + right_show +
                        "-bottom_show->" + bottom_show +
                        "-x_differ->" + x_differ +
                        "-y_differ->" + y_differ +
                        "\n-left_total->" + RectF_Total.left +
                        "-top_total->" + RectF_Total.top +
                        "-right_total->" + RectF_Total.right +
                        "-bottom_total->" + RectF_Total.bottom);

        if ((splitMark & splitLeftFlag) != 0) {
            CourseLogger.i("split02", "190527v-VideoSplitEditFL-dealSplitTouch-split_left");

            // A negative x_differ moves the left edge left; it is first kept at or right of the
            // view's left edge.
            left_show = RectF_Split.left + x_differ;

            if (left_show < 0) {
                left_show = 0;
            }

            // When the split edge passes the total box, the total box is shifted by the overshoot,
            // limited by the room between split.right and total.right so the media still covers
            // the split's right edge. Example: total 100..900, split 150..800, x_differ -80 gives
            // left_show 70, max_differ 30 and max_width 100, so the total moves to 70..870 and
            // left_show stays 70.
            if (left_show < RectF_Total.left) {
                //"split_left"超出“total-left”
                float max_differ = RectF_Total.left - left_show;
                float max_width = RectF_Total.right - RectF_Split.right;
                if (max_width > 0) {
                    if (max_differ > max_width) {
                        max_differ = max_width;
                    }
                    left_show = RectF_Total.left - max_differ;
                    RectF_Total.offset(-max_differ, 0);
                } else {
                    CourseLogger.i("split02", "190527v-VideoSplitEditFL-dealSplitTouch-split_left-21");

                    //整体框无法再平移，开始放大整体框
                    float width_last = RectF_Total.width();
                    RectF_Total.left = RectF_Total.left - max_differ;

                    float change_add = (RectF_Total.width() / width_last * RectF_Total.height() - RectF_Total.height());
                    RectF_Total.top = RectF_Total.top - change_add / 2;
                    RectF_Total.bottom = RectF_Total.bottom + change_add / 2;
                    left_show = RectF_Total.left + max_differ;
                }
            }
            if (left_show < 0) {
                left_show = 0;
            }
            if (left_show > RectF_Total.right - minSplitSize) {
                //"split_left"与"total-right"间距不能小于minSplitSize
                left_show = RectF_Total.right - minSplitSize;
            }
            if (left_show > right_show - minSplitSize) {
                //"split_left"与"split-right"间距不能小于minSplitSize
                left_show = right_show - minSplitSize;
            }
        }
        if ((splitMark & splitTopFlag) != 0) {
            CourseLogger.i("split02", "190527v-VideoSplitEditFL-dealSplitTouch-split_top");
            // Same steps as the left edge on the vertical axis, with the shift room taken between
            // split.bottom and total.bottom and the result also kept at or below 0 after the
            // shift.
            top_show = RectF_Split.top + y_differ;

            if (top_show < 0) {
                top_show = 0;
            }

            if (top_show < RectF_Total.top) {
                //"split_top"超出“total-top”
                float max_differ = RectF_Total.top - top_show;
                float max_height = RectF_Total.bottom - RectF_Split.bottom;
                if (max_height > 0) {
                    if (max_differ > max_height) {
                        max_differ = max_height;
                    }
                    top_show = RectF_Total.top - max_differ;
                    if (top_show < 0) {
                        top_show = 0;
                    }
                    RectF_Total.offset(0, -max_differ);
                } else {
                    CourseLogger.i("split02", "190527v-VideoSplitEditFL-dealSplitTouch-split_top-21");
                    //整体框无法再平移，开始放大整体框
                    float height_last = RectF_Total.height();
                    RectF_Total.top = RectF_Total.top - max_differ;
                    float change_add = (RectF_Total.height() / height_last * RectF_Total.width() - RectF_Total.width());
                    RectF_Total.left = RectF_Total.left - change_add / 2;
                    RectF_Total.right = RectF_Total.right + change_add / 2;
                    top_show = RectF_Total.top + max_differ;
                }
            }
            if (top_show < 0) {
                top_show = 0;
            }

            if (top_show > RectF_Total.bottom - minSplitSize) {
                //"split_top"与"total-bottom"间距不能小于minSplitSize
                top_show = RectF_Total.bottom - minSplitSize;
            }

            if (top_show > bottom_show - minSplitSize) {
                //"split_top"与"split-bottom"间距不能小于minSplitSize
                top_show = bottom_show - minSplitSize;
            }
        }

        if ((splitMark & splitRightFlag) != 0) {
            CourseLogger.i("split02", "190527v-VideoSplitEditFL-dealSplitTouch-split_right");
            // Right edge: first held within playWidth; when it passes total.right the total box
            // moves right by at most the gap between split.left and total.left.
            right_show = RectF_Split.right + x_differ;

            if (right_show > playWidth) {
                right_show = playWidth;
            }

            if (right_show > RectF_Total.right) {
                //"split_right"超出“total-right”
                float currentDiffer = right_show - RectF_Total.right;
                float maxDiffer = RectF_Split.left - RectF_Total.left;
                CourseLogger.i("split02",
                        "190527v-VideoSplitEditFL-dealSplitTouch-split_right-differ->" + currentDiffer +
                                "-max->" + maxDiffer);
                if (maxDiffer > 0) {
                    if (currentDiffer > maxDiffer) {
                        currentDiffer = maxDiffer;
                    }
                    right_show = RectF_Total.right + currentDiffer;
                    RectF_Total.offset(currentDiffer, 0);
                } else {
                    CourseLogger.i("split02", "190527v-VideoSplitEditFL-dealSplitTouch-split_right-21");
                    //整体框无法再平移，开始放大整体框
                    float width_last = RectF_Total.width();
                    // No gap left: the total grows rightward by the overshoot and its height by
                    // the same ratio, centred; right_show is then set to the new total.right plus
                    // currentDiffer.
                    RectF_Total.right = RectF_Total.right + currentDiffer;

                    float change_add = (RectF_Total.width() / width_last * RectF_Total.height() - RectF_Total.height());
                    RectF_Total.top = RectF_Total.top - change_add / 2;
                    RectF_Total.bottom = RectF_Total.bottom + change_add / 2;

                    right_show = RectF_Total.right + currentDiffer;
                }
            }
            if (right_show > playWidth) {
                right_show = playWidth;
            }
            if (right_show < RectF_Total.left + minSplitSize) {
                //"split_right"与"total-left"间距不能小于minSplitSize
                right_show = RectF_Total.left + minSplitSize;
            }

            if (right_show < left_show + minSplitSize) {
                //"split_right"与"split-left"间距不能小于minSplitSize
                right_show = left_show + minSplitSize;
            }
        }

        if ((splitMark & splitBottomFlag) != 0) {
            CourseLogger.i("split02", "190527v-VideoSplitEditFL-dealSplitTouch-split_bottom");
            // Bottom edge mirrors the right edge vertically. The test uses >=, so a bottom edge
            // exactly on total.bottom enters with currentDiffer 0, which leaves the total box
            // unchanged in either branch.
            bottom_show = RectF_Split.bottom + y_differ;

            if (bottom_show > playHeight) {
                bottom_show = playHeight;
            }

            if (bottom_show >= RectF_Total.bottom) {
                //"split_bottom"超出“total-bottom”
                float currentDiffer = bottom_show - RectF_Total.bottom;
                float maxDiffer = RectF_Split.top - RectF_Total.top;
                CourseLogger.i("split02",
                        "190527v-VideoSplitEditFL-dealSplitTouch-split_bottom-differ->" + currentDiffer +
                                "-max->" + maxDiffer);
                if (maxDiffer > 0) {
                    if (currentDiffer > maxDiffer) {
                        currentDiffer = maxDiffer;
                    }
                    bottom_show = RectF_Total.bottom + currentDiffer;
                    RectF_Total.offset(0, currentDiffer);
                } else {
                    CourseLogger.i("split02", "190527v-VideoSplitEditFL-dealSplitTouch-split_right-21");
                    //整体框无法再平移，开始放大整体框
                    float height_last = RectF_Total.height();
                    RectF_Total.bottom = RectF_Total.bottom + currentDiffer;

                    float change_add = (RectF_Total.height() / height_last * RectF_Total.width() - RectF_Total.width());
                    RectF_Total.left = RectF_Total.left - change_add / 2;
                    RectF_Total.right = RectF_Total.right + change_add / 2;
                    bottom_show = RectF_Total.bottom + currentDiffer;
                }
            }
            if (bottom_show > playHeight) {
                bottom_show = playHeight;
            }
            if (bottom_show < RectF_Total.top + minSplitSize) {
                bottom_show = RectF_Total.top + minSplitSize;
            }

            if (bottom_show < top_show + minSplitSize) {
                bottom_show = top_show + minSplitSize;
            }
        }
        CourseLogger.i("split02",
                "190527v-VideoSplitEditFL-dealSplitTouch-b" +
                        "\n-left_show->" + left_show +
                        "-top_show->" + top_show +
                        "-right_showht->" + right_show +
                        "-bottom_show->" + bottom_show +
                        "\n-width_play->" + playWidth +
                        "-height_media->" + mediaHeight);
        // Casts truncate toward zero, so the laid-out box can differ from the float rectangle by
        // under a pixel on each value.
        splitParams.leftMargin = (int) (left_show);
        splitParams.topMargin = (int) (top_show);
        splitParams.width = (int) (right_show - left_show);
        splitParams.height = (int) (bottom_show - top_show);

        // Moves the border and outer handles to the new splitParams before the rectangle is
        // stored.
        updateSplitLayout();
        RectF RectF_Split_temp = new RectF();
        RectF_Split_temp.left = left_show;
        RectF_Split_temp.top = top_show;
        RectF_Split_temp.right = right_show;
        RectF_Split_temp.bottom = bottom_show;
        updatePipData(RectF_Total, RectF_Split_temp);
    }

    private View.OnTouchListener createSplitTouchListener() {
        return new SplitTouchListener(this);
    }

    /**
     * MediaData counterpart of resetStickerClip with the same values; static so callers can reset
     * clip data without a view.
     */
    public static void resetMediaClip(MediaData item) {
        //裁剪
        item.transform_clip_left = 0;
        item.transform_clip_top = 0;
        item.transform_clip_right = 0;
        item.transform_clip_bottom = 0;
        item.transform_clip_center_x = 0.5f;
        item.transform_clip_center_y = 0.5f;

        item.clipPointLeftTop_x = -100000.0F;
        item.clipPointLeftTop_y = -100000.0F;
        item.clipPointRightTop_x = -100000.0F;
        item.clipPointRightTop_y = -100000.0F;
        item.clipPointRightBottom_x = -100000.0F;
        item.clipPointRightBottom_y = -100000.0F;
        item.clipPointLeftBottom_x = -100000.0F;
        item.clipPointLeftBottom_y = -100000.0F;

        item.clipWidth = -100000.0F;
        item.clipHeight = -100000.0F;
        item.transform_clip_width_origin = -100000.0F;
        item.transform_clip_height_origin = -100000.0F;
    }

    /**
     * Turns the two boxes, in this view's pixel coordinates, into the MediaData transform: scale
     * and centre from the total box, edge insets from the gaps between the boxes, corner points
     * from the location views, and clip and origin sizes from both. It then redraws the clipped
     * preview and updates the dimmed state, so it is the single exit of both drag and pinch.
     */
    private void updatePipData(RectF RectF_Total, RectF RectF_Split) {
        CourseLogger.i("split02",
                "190527v-VideoSplitEditFL-updatePipData-start-XXXXXXXXXXXXxXXXXX" +
                        "\n-angle->" + angle);
        // The total layout follows the rectangle with truncated values; the requestLayout only
        // takes effect on the next layout pass.
        totalParams.leftMargin = (int) (RectF_Total.left);
        totalParams.topMargin = (int) (RectF_Total.top);
        totalParams.width = (int) (RectF_Total.right - RectF_Total.left);
        totalParams.height = (int) (RectF_Total.bottom - RectF_Total.top);

        totalShowLayout.requestLayout();

        /**真实缩放比例**/
        float per_true;
        // Scale relative to the box that just fits the player. Example: media wider than the
        // player, playWidth 1080, total width 1620 at 0 degrees gives 1.5; at 90 or 270 the box's
        // height is used because it runs along the media's width on screen.
        if (mediaAspect > playAspect) {
            //充满宽度
            if (angle == 90 || angle == 270) {
                per_true = RectF_Total.height() / playWidth;
            } else {
                per_true = RectF_Total.width() / playWidth;
            }
        } else {
            //充满高度
            if (angle == 90 || angle == 270) {
                per_true = RectF_Total.width() / playHeight;
            } else {
                per_true = RectF_Total.height() / playHeight;
            }
        }
        CourseLogger.i("split02",
                CourseLogger.debugEnabled ?
                        ("190527v-VideoSplitEditFL-updatePipData"
                                + "\n-params_TotalShow.leftMargin->" + (totalParams).leftMargin
                                + "\n-params_TotalShow.topMargin->" + (totalParams).topMargin
                                + "\n-params_TotalShow.width->" + (totalParams).width
                                + "\n-params_TotalShow.height->" + (totalParams).height
                                + "\n-per_true->" + per_true
                        ) : "");
        // One factor for both axes, so the media keeps its aspect ratio.
        mMediaData.scale_h = per_true;
        mMediaData.scale_w = per_true;

        // Centre as a fraction of the play size, for example centreX 540 on playWidth 1080 gives
        // 0.5.
        mMediaData.centreX_Per = RectF_Total.centerX() / playWidth;
        mMediaData.centreY_Per = RectF_Total.centerY() / playHeight;

        CourseLogger.i("split02",
                "190527v-VideoSplitEditFL-updatePipData-rect"
                        + "-RectF_Split.left->" + RectF_Split.left
                        + "-RectF_Split.top->" + RectF_Split.top
                        + "-RectF_Split.right->" + RectF_Split.right
                        + "-RectF_Split.bottom->" + RectF_Split.bottom
                        + "\n-RectF_Total.left->" + RectF_Total.left
                        + "-RectF_Total.top->" + RectF_Total.top
                        + "-RectF_Total.right->" + RectF_Total.right
                        + "-RectF_Total.bottom->" + RectF_Total.bottom);

        /**split_update**/
        differs[0] = new DifferItem(Math.abs(RectF_Split.left - RectF_Total.left) / RectF_Total.width(), "l");
        // Each inset is the gap between a split edge and the matching total edge over the total's
        // size on that axis; for example a total width of 1000 with split.left 250 px inside gives
        // l = 0.25. Math.abs keeps every inset non-negative.
        differs[1] = new DifferItem(Math.abs(RectF_Split.top - RectF_Total.top) / RectF_Total.height(), "t");
        differs[2] = new DifferItem(Math.abs(RectF_Split.right - RectF_Total.right) / RectF_Total.width(), "r");
        differs[3] = new DifferItem(Math.abs(RectF_Split.bottom - RectF_Total.bottom) / RectF_Total.height(), "b");

        for (int i = 0; i < 4; i++) {
            CourseLogger.i("split02",
                    "190527v-VideoSplitEditFL-updatePipData"
                            + "-differ_temp[" + i + "].value->" + differs[i].value
                            + "-differ_temp[" + i + "].mark->" + differs[i].mark);
        }

        // 按旋转角度重新排列四边的裁剪比例
        int angle_temp = angle / 90;
        // Reorders the screen-edge insets into media-edge order by rotation: orderedDiffers[i]
        // takes differs[(i + angle / 90) % 4]. At 90 degrees left takes t, top takes r, right
        // takes b and bottom takes l; at 0 the order is unchanged.
        for (int i = 0; i < 4; i++) {
            int realIntOrder = (i + angle_temp) % 4;
            orderedDiffers[i] = differs[realIntOrder];
            CourseLogger.i("split02",
                    "190527v-VideoSplitEditFL-updatePipData"
                            + "-differ_true[" + i + "]->" + (realIntOrder));
        }

        // Screen positions minus this view's own screen position give positions inside the player.
        // getLocationOnScreen reports where the views were last laid out, not where the layout
        // params just set will place them.
        int[] xy_centre = new int[2];
        pointCc.getLocationOnScreen(xy_centre);
        int[] xy_playView = new int[2];
        getLocationOnScreen(xy_playView);
        int[] lt_show = new int[2];
        locationViews[0].getLocationOnScreen(lt_show);
        int[] rt_show = new int[2];
        locationViews[1].getLocationOnScreen(rt_show);
        int[] rb_show = new int[2];
        locationViews[2].getLocationOnScreen(rb_show);
        int[] lb_show = new int[2];
        locationViews[3].getLocationOnScreen(lb_show);

        CourseLogger.i("split02",
                "190527v-VideoSplitEditFL-dealSplitTouch-b"
                        + "\n-mMediaData.cc_show[0]->" + xy_centre[0]
                        + "\n-mMediaData.cc_show[1]->" + xy_centre[1]

                        + "\n-mMediaData.xy_playView[0]->" + xy_playView[0]
                        + "\n-mMediaData.xy_playView[1]->" + xy_playView[1]

                        + "\n-mMediaData.lt_show[0]->" + lt_show[0]
                        + "\n-mMediaData.lt_show[1]->" + lt_show[1]

                        + "\n-mMediaData.rb_show[0]->" + rb_show[0]
                        + "\n-mMediaData.rb_show[1]->" + rb_show[1]);

        // Centre and corner values are fractions of playWidth and playHeight measured from this
        // view's top-left corner.
        mMediaData.transform_clip_left = orderedDiffers[0].value;
        mMediaData.transform_clip_top = orderedDiffers[1].value;
        mMediaData.transform_clip_right = orderedDiffers[2].value;
        mMediaData.transform_clip_bottom = orderedDiffers[3].value;
        mMediaData.transform_clip_center_x = (float) (xy_centre[0] - xy_playView[0]) / playWidth;
        mMediaData.transform_clip_center_y = (float) (xy_centre[1] - xy_playView[1]) / playHeight;

        mMediaData.clipPointLeftTop_x = (float) (lt_show[0] - xy_playView[0]) / playWidth;
        mMediaData.clipPointLeftTop_y = (float) (lt_show[1] - xy_playView[1]) / playHeight;
        mMediaData.clipPointRightTop_x = (float) (rt_show[0] - xy_playView[0]) / playWidth;
        mMediaData.clipPointRightTop_y = (float) (rt_show[1] - xy_playView[1]) / playHeight;
        mMediaData.clipPointRightBottom_x = (float) (rb_show[0] - xy_playView[0]) / playWidth;
        mMediaData.clipPointRightBottom_y = (float) (rb_show[1] - xy_playView[1]) / playHeight;
        mMediaData.clipPointLeftBottom_x = (float) (lb_show[0] - xy_playView[0]) / playWidth;
        mMediaData.clipPointLeftBottom_y = (float) (lb_show[1] - xy_playView[1]) / playHeight;

        // Mirror bits 1 for horizontal and 2 for vertical are only logged here; applyPreClip and
        // PreVideo apply the mirroring.
        if ((mMediaData.mirrorDirection & 1) == 1) {
            //水平镜像
            CourseLogger.i("split02", "190527v-VideoSplitEditFL-updatePipData-mirror_horizontal-01-1");
        }
        if ((mMediaData.mirrorDirection & 2) == 2) {
            //垂直镜像
            CourseLogger.i("split02", "190527v-VideoSplitEditFL-updatePipData-mirror_portait-01");
        }
        // For even quarter turns the on-screen width is the media width; for odd ones the box's
        // height runs along the media width, so height is stored as clipWidth, still divided by
        // playWidth. Example: at 90 degrees a split 400 wide and 600 tall on playWidth 1000 gives
        // clipWidth 0.6.
        if ((angle / 90) % 2 == 0) {
            mMediaData.clipWidth = (RectF_Split.width()) / playWidth;
            mMediaData.clipHeight = (RectF_Split.height()) / playHeight;

            mMediaData.transform_clip_width_origin = (RectF_Total.width()) / playWidth;
            mMediaData.transform_clip_height_origin = (RectF_Total.height()) / playHeight;
        } else {
            mMediaData.clipWidth = (RectF_Split.height()) / playWidth;
            mMediaData.clipHeight = (RectF_Split.width()) / playHeight;

            mMediaData.transform_clip_width_origin = (RectF_Total.height()) / playWidth;
            mMediaData.transform_clip_height_origin = (RectF_Total.width()) / playHeight;
        }
        CourseLogger.i("split02",
                "190527v-VideoSplitEditFL-dealSplitTouch-b"
                        + "\n-mMediaData.transform_clip_left->" + mMediaData.transform_clip_left
                        + "\n-mMediaData.transform_clip_top->" + mMediaData.transform_clip_top
                        + "\n-mMediaData.transform_clip_right->" + mMediaData.transform_clip_right
                        + "\n-mMediaData.transform_clip_bottom->" + mMediaData.transform_clip_bottom
                        + "\n-mMediaData.transform_clip_center_x->" + mMediaData.transform_clip_center_x
                        + "\n-mMediaData.transform_clip_center_y->" + mMediaData.transform_clip_center_y
                        + "\n-mMediaData.clipPointLeftTop_x->" + mMediaData.clipPointLeftTop_x
                        + "\n-mMediaData.clipPointLeftTop_y->" + mMediaData.clipPointLeftTop_y
                        + "\n-mMediaData.clipPointRightTop_x->" + mMediaData.clipPointRightTop_x
                        + "\n-mMediaData.clipPointRightTop_y->" + mMediaData.clipPointRightTop_y
                        + "\n-mMediaData.clipPointRightBottom_x->" + mMediaData.clipPointRightBottom_x
                        + "\n-mMediaData.clipPointRightBottom_y->" + mMediaData.clipPointRightBottom_y
                        + "\n-mMediaData.clipPointLeftBottom_x->" + mMediaData.clipPointLeftBottom_x
                        + "\n-mMediaData.clipPointLeftBottom_y->" + mMediaData.clipPointLeftBottom_y
                        + "\n-mMediaData.clipWidth->" + mMediaData.clipWidth
                        + "\n-mMediaData.clipHeight->" + mMediaData.clipHeight
                        + "\n-mMediaData.transform_clip_width_origin->" + mMediaData.transform_clip_width_origin
                        + "\n-mMediaData.transform_clip_height_origin->" + mMediaData.transform_clip_height_origin);

        // applyPreClip reads the transform_clip values just written, so it has to come after them;
        // checkScaleState then compares the same rectangles with the starting box.
        applyPreClip();
        checkScaleState(RectF_Total, RectF_Split);
    }

    /**
     * Rebuilds both boxes from what is laid out: the total box from the screen positions of its
     * two corner markers relative to this view, and the split box by shrinking splitParams by
     * handleLength on every side. Example: with handleLength 72 px, a split at margin 0 and width
     * 1080 becomes margin 72 and width 936. It then stores both through updatePipData.
     */
    private void syncSplitRect() {
        int[] xy_root = new int[2];
        getLocationOnScreen(xy_root);
        int[] xy_random_total_lt = new int[2];
        pointTotalLt.getLocationOnScreen(xy_random_total_lt);
        int[] xy_random_total_rb = new int[2];
        pointTotalRb.getLocationOnScreen(xy_random_total_rb);
        //计算"totalRect"
        totalRect.left = xy_random_total_lt[0] - xy_root[0];
        totalRect.top = xy_random_total_lt[1] - xy_root[1];

        totalRect.right = xy_random_total_rb[0] - xy_root[0];
        totalRect.bottom = xy_random_total_rb[1] - xy_root[1];

        //计算"splitRect"
        splitParams.leftMargin = splitParams.leftMargin + handleLength;
        splitParams.topMargin = splitParams.topMargin + handleLength;
        splitParams.width = splitParams.width - handleLength * 2;
        splitParams.height = splitParams.height - handleLength * 2;

        splitRect.left = splitParams.leftMargin;
        splitRect.top = splitParams.topMargin;
        splitRect.right = splitRect.left + splitParams.width;
        splitRect.bottom = splitRect.top + splitParams.height;
        updateSplitLayout();
        updatePipData(totalRect, splitRect);
    }

    /**
     * ******************************************* \arr
     * 预览
     * ********************************************
     */
    private void applyPreClip() {
        // Shows only the clipped part of the preview: the stored media-edge insets are mapped to
        // screen edges by rotation, scaled by the total box size, and applied as padding on
        // preParent. The preview image keeps the full total size and is moved back by the left and
        // top padding, so the image stays put while the visible window shrinks.
        int preAngle = (int) mMediaData.mAngle;
        // Folds any angle into 0..359, for example -90 gives 270; angles other than 90, 180 and
        // 270 take the unrotated branch.
        preAngle = ((preAngle % 360) + 360) % 360;
        CourseLogger.i("split02",
                "190527v-VideoSplitEditFL-dealPreShowClip-" +
                        "\n-mMediaData.mirrorDirection->" + mMediaData.mirrorDirection +
                        "\n-angle->" + preAngle);

        int clip_top = 0;
        int clip_left = 0;
        int clip_right = 0;
        int clip_bottom = 0;

        if (preAngle == 90) {
            //顺时针旋转90,底部→左侧
            clip_left = (int) (mMediaData.transform_clip_bottom * totalParams.width);
            //左侧→顶部
            clip_top = (int) (mMediaData.transform_clip_left * totalParams.height);

            //顶部→右侧
            clip_right = (int) (mMediaData.transform_clip_top * totalParams.width);
            //右侧→底部
            clip_bottom = (int) (mMediaData.transform_clip_right * totalParams.height);
        } else if (preAngle == 180) {
            //顺时针旋转180,底部 →顶部
            clip_top = (int) (mMediaData.transform_clip_bottom * totalParams.height);
            clip_bottom = (int) (mMediaData.transform_clip_top * totalParams.height);

            //右侧 →左侧
            clip_left = (int) (mMediaData.transform_clip_right * totalParams.width);
            clip_right = (int) (mMediaData.transform_clip_left * totalParams.width);
        } else if (preAngle == 270) {
            //顺时针旋转270,顶部 →左侧
            clip_left = (int) (mMediaData.transform_clip_top * totalParams.width);
            clip_right = (int) (mMediaData.transform_clip_bottom * totalParams.width);

            //右侧 →顶部
            clip_top = (int) (mMediaData.transform_clip_right * totalParams.height);
            clip_bottom = (int) (mMediaData.transform_clip_left * totalParams.height);
        } else {
            //左侧 →左侧
            clip_left = (int) (mMediaData.transform_clip_left * totalParams.width);

            //顶部 →顶部
            clip_top = (int) (mMediaData.transform_clip_top * totalParams.height);

            //右侧 →右侧
            clip_right = (int) (mMediaData.transform_clip_right * totalParams.width);

            //底部 →底部
            clip_bottom = (int) (mMediaData.transform_clip_bottom * totalParams.height);
        }

        preParent.setPadding(clip_left, clip_top, clip_right, clip_bottom);

        CourseLogger.i("split02", "190527v-VideoSplitEditFL-dealPreShowClip-"
                + "-clip_top->" + clip_top + "-clip_left->" + clip_left);

        // The negative margins cancel the parent's padding, so the image's top-left corner stays
        // at the total box's corner.
        preImageParams.width = totalParams.width;
        preImageParams.height = totalParams.height;
        preImageParams.leftMargin = -clip_left;
        preImageParams.topMargin = -clip_top;

        // Sets the ImageView matrix scale from mirrorDirection; drawPreview builds its own matrix
        // from the same value when it draws.
        if (mMediaData.mirrorDirection == 1) {
            //水平镜像
            preImage.getImageMatrix().setScale(-1, 1);
        } else if (mMediaData.mirrorDirection == 2) {
            //垂直镜像
            preImage.getImageMatrix().setScale(1, -1);
        } else if (mMediaData.mirrorDirection == 3) {
            //水平垂直镜像
            preImage.getImageMatrix().setScale(-1, -1);
        } else {
            //无镜像
            preImage.getImageMatrix().setScale(1, 1);
        }

        // Padding and margins changed above only apply after a new layout pass, and invalidate
        // makes the bitmap redraw.
        preParent.requestLayout();
        preImage.invalidate();
        preImage.requestLayout();
    }

    /**
     * Places the border line lineOutset outside the split box on every side, and, once
     * setSurfaceView has supplied the outer handle group, moves that group into rootView
     * coordinates around the same box.
     */
    private void updateSplitLayout() {
        CourseLogger.w("split02", "190527v-VideoSplitEditFL-change_params_SplitShow-01-->");
        splitLineParams.leftMargin = splitParams.leftMargin - lineOutset;
        splitLineParams.topMargin = splitParams.topMargin - lineOutset;
        splitLineParams.width = splitParams.width + lineOutset * 2;
        splitLineParams.height = splitParams.height + lineOutset * 2;

        if (newButtonParams != null) {
            int[] xy_rootView = new int[2];
            rootView.getLocationOnScreen(xy_rootView);
            int[] xy_playView = new int[2];
            getLocationOnScreen(xy_playView);

            // Offset of this view inside rootView, found from both screen positions, since the
            // handle group is laid out in rootView's coordinates rather than this view's.
            int dindexX = xy_playView[0] - xy_rootView[0];
            int dindexY = xy_playView[1] - xy_rootView[1];
            CourseLogger.i("split02",
                    "190527v-VideoSplitEditFL-change_params_SplitShow-"
                            + "-xy_playView[0]->" + xy_playView[0]
                            + "-xy_playView[1]->" + xy_playView[1]

                            + "-xy_rootView[0]->" + xy_rootView[0]
                            + "-xy_rootView[1]->" + xy_rootView[1]);

            // The group reaches handleLength / 2 beyond the split box on every side. Example:
            // split topMargin 100, this view 40 px below rootView's top and handleLength 72 give
            // topMargin 100 + 40 - 36 = 104.
            newButtonParams.leftMargin = splitParams.leftMargin + dindexX - handleLength / 2;
            newButtonParams.topMargin = splitParams.topMargin + dindexY - handleLength / 2;
            newButtonParams.width = splitParams.width + handleLength;
            newButtonParams.height = splitParams.height + handleLength;
            newButtonGroup.requestLayout();
        }

        splitLineView.requestLayout();
        splitShowLayout.requestLayout();
    }

    /**
     * Finds where the media sits before any drag: runs the editor's clip or fit transform on
     * mediaDataCopy, sizes the total box the same way initViewData does, and stores it as
     * initialTotalRect. Any exception is printed and initialTotalRect keeps its earlier values,
     * all zero on the first call.
     */
    private void computeTotalRect() {
        /**总框**/
        try {
            if (mediaDataCopy.scale_type == QhDisplayMode.Clip) {
                editor_context.getInstance().updateClipTransform(mediaDataCopy, new boolean[]{true});
            } else {
                editor_context.getInstance().updateFitTransform(mediaDataCopy, new boolean[]{true});
            }

            MediaData RectF_Total = mediaDataCopy;
            // Adding 360 before the modulo folds -90 to 270; only values of at least -360 end up
            // in 0..359.
            int angle = (int) ((RectF_Total.mAngle + 360) % 360);
            boolean v_angle = (angle / 90) % 2 == 0;
            FrameLayout.LayoutParams LayoutParams_RectF_Total = new FrameLayout.LayoutParams(0, 0);
            if (v_angle) {
                // Example: 16:9 media in a 1080 x 1920 player has mediaAspect 1.78 above
                // playAspect 0.5625, so width = 1080 * scale_w and height = width / 1.78, about
                // 607 at scale 1.
                if (mediaAspect > playAspect) {
                    LayoutParams_RectF_Total.width = (int) (playWidth * RectF_Total.scale_w);
                    LayoutParams_RectF_Total.height = (int) (LayoutParams_RectF_Total.width / mediaAspect);
                } else {
                    LayoutParams_RectF_Total.height = (int) (playHeight * RectF_Total.scale_w);
                    LayoutParams_RectF_Total.width = (int) (LayoutParams_RectF_Total.height * mediaAspect);
                }

                int left_total = (int) (RectF_Total.centreX_Per * playWidth - LayoutParams_RectF_Total.width / 2);
                int top_total = (int) (RectF_Total.centreY_Per * playHeight - LayoutParams_RectF_Total.height / 2);
                LayoutParams_RectF_Total.leftMargin = left_total;
                LayoutParams_RectF_Total.topMargin = top_total;
            } else {
                if (mediaAspect > playAspect) {
                    LayoutParams_RectF_Total.width = (int) (playWidth * RectF_Total.scale_w);
                    LayoutParams_RectF_Total.height = (int) (LayoutParams_RectF_Total.width / mediaAspect);
                } else {
                    LayoutParams_RectF_Total.height = (int) (playHeight * RectF_Total.scale_w);
                    LayoutParams_RectF_Total.width = (int) (LayoutParams_RectF_Total.height * mediaAspect);
                }

                float random_total_centre_x = RectF_Total.centreX_Per * playWidth;
                float random_total_centre_y = RectF_Total.centreY_Per * playHeight;
                // For odd quarter turns the box is sized for the unrotated media and then has
                // width and height swapped around the same centre.
                int tem = LayoutParams_RectF_Total.width;
                LayoutParams_RectF_Total.width = LayoutParams_RectF_Total.height;
                LayoutParams_RectF_Total.height = tem;

                int left_total = (int) (random_total_centre_x - LayoutParams_RectF_Total.width / 2);
                int top_total = (int) (random_total_centre_y - LayoutParams_RectF_Total.height / 2);
                LayoutParams_RectF_Total.leftMargin = left_total;
                LayoutParams_RectF_Total.topMargin = top_total;
            }

            /**获取最初的「total」**/
            initialTotalRect.left = LayoutParams_RectF_Total.leftMargin;
            initialTotalRect.top = LayoutParams_RectF_Total.topMargin;
            initialTotalRect.right = initialTotalRect.left + LayoutParams_RectF_Total.width;
            initialTotalRect.bottom = initialTotalRect.top + LayoutParams_RectF_Total.height;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out the total and split boxes from mMediaData for a play area of the given size; with
     * no data it returns and leaves the layout params as they were. The split box equals the total
     * box while every clip value checked below is still at its default, otherwise it comes from
     * the stored clip centre and size; margins are then kept at or above 0 and sizes within the
     * play area.
     */
    private void initViewData(int width, int height) {
        if (mMediaData == null) {
            return;
        }
        float[] datas = new float[18];
        datas[0] = mMediaData.transform_clip_left;
        datas[1] = mMediaData.transform_clip_top;
        datas[2] = mMediaData.transform_clip_right;
        datas[3] = mMediaData.transform_clip_bottom;
        datas[4] = mMediaData.transform_clip_center_x;
        datas[5] = mMediaData.transform_clip_center_y;
        datas[6] = mMediaData.clipPointLeftTop_x;
        datas[7] = mMediaData.clipPointLeftTop_y;
        datas[8] = mMediaData.clipPointRightTop_x;
        datas[9] = mMediaData.clipPointRightTop_y;
        datas[10] = mMediaData.clipPointLeftBottom_x;
        datas[11] = mMediaData.clipPointLeftBottom_y;
        datas[12] = mMediaData.clipPointRightBottom_x;
        datas[13] = mMediaData.clipPointRightBottom_y;
        datas[14] = mMediaData.clipWidth;
        datas[15] = mMediaData.clipHeight;
        datas[16] = mMediaData.transform_clip_width_origin;
        datas[17] = mMediaData.transform_clip_height_origin;
        // Stays true only if each of datas[6] onward, up to the length of
        // ConvertDataUtils.transform_params, equals transform_params_clip_defaul; the four insets
        // and the clip centre are never checked.
        boolean defaul = true;
        for (int i = 6; i < datas.length; i++) {
            if (i >= ConvertDataUtils.transform_params.length) {
                break;
            }
            if (datas[i] != ConvertDataUtils.transform_params_clip_defaul) {
                defaul = false;
                break;
            }
        }

        mMediaData.getDirect();
        // The shown frame size sets mediaAspect, which decides below whether the media fills the
        // width or the height.
        mediaWidth = mMediaData.frame_width_show;
        mediaHeight = mMediaData.frame_height_show;
        mediaAspect = (float) (mediaWidth) / mediaHeight;
        playAspect = width / ((float) height);

        CourseLogger.i("split02",
                "190527v-VideoSplitEditFL-initViewData" +
                        "\n-width_play->" + width +
                        "\n-height_play->" + height +
                        "\n-per_wh_play->" + (playAspect) +
                        "\n-per_wh_media->" + (mediaAspect) +
                        "\n-defaul->" + defaul +
                        "\n-mMediaData->" + mMediaData +
                        "\n-mMediaData.video_width->" + mMediaData.video_width +
                        "\n-mMediaData.video_height->" + mMediaData.video_height +
                        "\n-mMediaData.frame_width->" + mMediaData.frame_width +
                        "\n-mMediaData.scale_w->" + mMediaData.scale_w +
                        "\n-mMediaData.centreX_Per->" + mMediaData.centreX_Per +
                        "\n-mMediaData.centreY_Per->" + mMediaData.centreY_Per +
                        "\n-mMediaData.mAngle->" + mMediaData.mAngle +
                        "\n-mMediaData.getDirect()->" + (mMediaData.getDirect()));

        // Also sets the angle field that updatePipData and initViews use later.
        angle = (int) ((mMediaData.mAngle + 360) % 360);
        boolean v_angle = (angle / 90) % 2 == 0;
        if (v_angle) {
            if (mediaAspect > playAspect) {
                totalParams.width = (int) (width * mMediaData.scale_w);
                totalParams.height = (int) (totalParams.width / mediaAspect);
            } else {
                totalParams.height = (int) (height * mMediaData.scale_w);
                totalParams.width = (int) (totalParams.height * mediaAspect);
            }

            totalParams.leftMargin = (int) (mMediaData.centreX_Per * width - totalParams.width / 2);
            totalParams.topMargin = (int) (mMediaData.centreY_Per * height - totalParams.height / 2);
        } else {
            if (mediaAspect > playAspect) {
                totalParams.width = (int) (width * mMediaData.scale_w);
                totalParams.height = (int) (totalParams.width / mediaAspect);
            } else {
                totalParams.height = (int) (height * mMediaData.scale_w);
                totalParams.width = (int) (totalParams.height * mediaAspect);
            }

            float random_total_centre_x = mMediaData.centreX_Per * width;
            float random_total_centre_y = mMediaData.centreY_Per * height;
            int tem = totalParams.width;
            totalParams.width = totalParams.height;
            totalParams.height = tem;
            totalParams.leftMargin = (int) (random_total_centre_x - totalParams.width / 2);
            totalParams.topMargin = (int) (random_total_centre_y - totalParams.height / 2);
        }

        if (defaul) {
            splitParams.leftMargin = totalParams.leftMargin;
            splitParams.topMargin = totalParams.topMargin;
            splitParams.width = totalParams.width;
            splitParams.height = totalParams.height;
        } else {
            // The clip centre and size are fractions of the play size, so they scale back to
            // pixels here. Example: centre 0.5 and clipWidth 0.6 on width 1000 give leftMargin 200
            // and width 600; odd quarter turns swap the two sizes.
            float random_split_centre_x = mMediaData.transform_clip_center_x * width;
            float random_split_centre_y = mMediaData.transform_clip_center_y * height;

            float clipWidthPx = mMediaData.clipWidth * width;
            float clipHeightPx = mMediaData.clipHeight * height;

            if (v_angle) {
                splitParams.leftMargin = (int) (random_split_centre_x - clipWidthPx / 2);
                splitParams.topMargin = (int) (random_split_centre_y - clipHeightPx / 2);
                splitParams.width = (int) (clipWidthPx);
                splitParams.height = (int) (clipHeightPx);
            } else {
                splitParams.leftMargin = (int) (random_split_centre_x - clipHeightPx / 2);
                splitParams.topMargin = (int) (random_split_centre_y - clipWidthPx / 2);
                splitParams.width = (int) (clipHeightPx);
                splitParams.height = (int) (clipWidthPx);
            }
        }

        // Only the left and top margins are clamped at 0 and the sizes capped at the play size; a
        // box can still reach past the right or bottom edge.
        if (splitParams.leftMargin < 0) {
            splitParams.leftMargin = 0;
        }
        if (splitParams.topMargin < 0) {
            splitParams.topMargin = 0;
        }
        if (splitParams.width > width) {
            splitParams.width = width;
        }
        if (splitParams.height > height) {
            splitParams.height = height;
        }
    }

    /**
     * Sets the fragment's dimmed state to true when nothing differs by more than 2 px from the
     * starting state. In Clip mode that means the split covers the whole player and the total box
     * is back at initialTotalRect; otherwise both the total and the split box must match
     * initialTotalRect. Exceptions are printed and leave the dimmed state unchanged.
     */
    public void checkScaleState(RectF RectF_Total, RectF RectF_Split) {
        try {
            boolean saveMark;
            if (mMediaData.scale_type == QhDisplayMode.Clip) {
                saveMark = Math.abs(RectF_Split.left) <= 2
                        && Math.abs(RectF_Split.top) <= 2
                        && Math.abs(RectF_Split.right - playWidth) <= 2
                        && Math.abs(RectF_Split.bottom - playHeight) <= 2
                        && Math.abs(initialTotalRect.left - RectF_Total.left) <= 2
                        && Math.abs(initialTotalRect.top - RectF_Total.top) <= 2
                        && Math.abs(initialTotalRect.right - RectF_Total.right) <= 2
                        && Math.abs(initialTotalRect.bottom - RectF_Total.bottom) <= 2;
            } else {
                saveMark =
                        Math.abs(initialTotalRect.left - RectF_Total.left) <= 2
                                && Math.abs(initialTotalRect.top - RectF_Total.top) <= 2
                                && Math.abs(initialTotalRect.right - RectF_Total.right) <= 2
                                && Math.abs(initialTotalRect.bottom - RectF_Total.bottom) <= 2
                                && Math.abs(initialTotalRect.left - RectF_Split.left) <= 2
                                && Math.abs(initialTotalRect.top - RectF_Split.top) <= 2
                                && Math.abs(initialTotalRect.right - RectF_Split.right) <= 2
                                && Math.abs(initialTotalRect.bottom - RectF_Split.bottom) <= 2;
            }

            CourseLogger.i("split02",
                    "EditVideoScaleFragment-EditVideoScaleFragment-checkScaleInOutState-savePosition->" + saveMark);
            if (editFragment != null) {
                editFragment.setDimmed(saveMark);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init(Context context) {
        // dip2px scales by display density; for example at density 3 minSplitSize becomes 90 px
        // and handleLength 72 px.
        handleSize = ViewUtil.dip2px(context, 24);

        minSplitSize = ViewUtil.dip2px(context, 30);

        thickLineWidth = ViewUtil.dip2px(context, 4);
        thinLineWidth = ViewUtil.dip2px(context, 2);
        hairlineWidth = ViewUtil.dip2px(context, 1);

        handleLength = ViewUtil.dip2px(context, 24);
        lineOutset = ViewUtil.dip2px(context, 2);
    }

    /**
     * Takes the play size from the preview's current size, which is 0 if it has not been laid out
     * yet, giving a NaN playAspect until onSizeChanged supplies a real size. The handle group
     * found here is needed by initViews and updateSplitLayout.
     */
    public void setSurfaceView(com.media.editor.video.PreSurfaceView PreSurfaceView, ViewGroup contentView, RelativeLayout rootView) {
        previewView = PreSurfaceView;
        playWidth = previewView.getWidth();
        playHeight = previewView.getHeight();
        playAspect = playWidth / (playHeight * 1.0f);
        newButtonGroup = contentView.findViewById(R.id.newButtonLayout);
        newButtonParams = (FrameLayout.LayoutParams) newButtonGroup.getLayoutParams();
        this.rootView = rootView;

        CourseLogger.i("split02",
                CourseLogger.debugEnabled ?
                        ("190527v-VideoSplitEditFL-setSurfaceView"
                                + "-width_play>" + playWidth
                                + "-height_play>" + playHeight
                                + "-per_wh_play>" + playAspect
                        ) : "");
    }

    /**
     * Clamps the split params to the play area; when all four values end within 4 px of the full
     * player, syncSplitRect shrinks the box by handleLength per side and stores the result. It
     * returns false on every path.
     */
    public boolean clampSplitRect() {
        if (splitParams.leftMargin < 0) {
            splitParams.leftMargin = 0;
        }
        if (splitParams.topMargin < 0) {
            splitParams.topMargin = 0;
        }
        if (splitParams.width > playWidth) {
            splitParams.width = playWidth;
        }
        if (splitParams.height > playHeight) {
            splitParams.height = playHeight;
        }

        if (Math.abs(splitParams.leftMargin) <= 4
                && Math.abs(splitParams.topMargin) <= 4
                && Math.abs(splitParams.width - playWidth) <= 4
                && Math.abs(splitParams.height - playHeight) <= 4) {
            //裁剪框接近满屏时，按定位点重新计算
            syncSplitRect();
        }
        return false;
    }

    /**
     * Clears the clip the same way resetMediaClip does, re-runs the editor's fit transform on
     * mMediaData and redraws the preview padding; scale_type and the box layouts are left as they
     * are.
     */
    public void resetClip() {
        //裁剪
        mMediaData.transform_clip_left = 0;
        mMediaData.transform_clip_top = 0;
        mMediaData.transform_clip_right = 0;
        mMediaData.transform_clip_bottom = 0;
        mMediaData.transform_clip_center_x = 0.5f;
        mMediaData.transform_clip_center_y = 0.5f;

        mMediaData.clipPointLeftTop_x = -100000.0F;
        mMediaData.clipPointLeftTop_y = -100000.0F;
        mMediaData.clipPointRightTop_x = -100000.0F;
        mMediaData.clipPointRightTop_y = -100000.0F;
        mMediaData.clipPointRightBottom_x = -100000.0F;
        mMediaData.clipPointRightBottom_y = -100000.0F;
        mMediaData.clipPointLeftBottom_x = -100000.0F;
        mMediaData.clipPointLeftBottom_y = -100000.0F;

        mMediaData.clipWidth = -100000.0F;
        mMediaData.clipHeight = -100000.0F;
        mMediaData.transform_clip_width_origin = -100000.0F;
        mMediaData.transform_clip_height_origin = -100000.0F;

        editor_context.getInstance().updateFitTransform(mMediaData, new boolean[]{true});
        applyPreClip();
    }

    /**
     * ******************************************* \arr
     * Action
     * ********************************************
     */
    public void toggleScaleType() {
        // Switches between Clip and Fit, tells the editor to apply the new mode to mMediaData and,
        // unless statistics are off, sends an event with type "0" for Clip or "1" for Fit. The
        // boxes are not relaid out here.
        if (mMediaData.scale_type != QhDisplayMode.Clip) {
            mMediaData.scale_type = QhDisplayMode.Clip;
            editor_context.getInstance().setClipMode(mMediaData);
            if (!MediaApplication.isStatDisabled()) {
                // 统计：点击裁剪时的缩放类型（裁剪/填充），埋点
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "0");
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_clip_scalingmode", map);
            }
        } else {
            mMediaData.scale_type = QhDisplayMode.Fit;
            editor_context.getInstance().setFitMode(mMediaData);
            if (!MediaApplication.isStatDisabled()) {
                // 统计：点击裁剪时的缩放类型（裁剪/填充），埋点
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "1");
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_clip_scalingmode", map);
            }
        }
    }

    /**
     * Same clip reset as resetClip but without re-running the fit transform, so only the preview
     * padding changes.
     */
    public void resetClipAndApply() {
        mMediaData.transform_clip_left = 0;
        mMediaData.transform_clip_top = 0;
        mMediaData.transform_clip_right = 0;
        mMediaData.transform_clip_bottom = 0;
        mMediaData.transform_clip_center_x = 0.5f;
        mMediaData.transform_clip_center_y = 0.5f;

        mMediaData.clipPointLeftTop_x = -100000.0F;
        mMediaData.clipPointLeftTop_y = -100000.0F;
        mMediaData.clipPointRightTop_x = -100000.0F;
        mMediaData.clipPointRightTop_y = -100000.0F;
        mMediaData.clipPointRightBottom_x = -100000.0F;
        mMediaData.clipPointRightBottom_y = -100000.0F;
        mMediaData.clipPointLeftBottom_x = -100000.0F;
        mMediaData.clipPointLeftBottom_y = -100000.0F;

        mMediaData.clipWidth = -100000.0F;
        mMediaData.clipHeight = -100000.0F;
        mMediaData.transform_clip_width_origin = -100000.0F;
        mMediaData.transform_clip_height_origin = -100000.0F;

        applyPreClip();
    }

    /**
     * ****************************************** \arr
     * View
     * *******************************************
     */
    protected void initViews() {
        {
            // An unparseable color is caught and leaves the background unchanged.
            try {
                setBackgroundColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }
            totalShowLayout = findViewById(R.id.VideoTotalShow);
            totalParams = ((FrameLayout.LayoutParams) totalShowLayout.getLayoutParams());

            splitShowLayout = findViewById(R.id.VideoSplitShow);
            splitParams = (FrameLayout.LayoutParams) splitShowLayout.getLayoutParams();

            splitLineView = findViewById(R.id.VideoSplitLineShow);
            splitLineParams = (FrameLayout.LayoutParams) splitLineView.getLayoutParams();

            pointLt = findViewById(R.id.point_lt);
            pointRt = findViewById(R.id.point_rt);
            pointRb = findViewById(R.id.point_rb);
            pointLb = findViewById(R.id.point_lb);

            pointLc = findViewById(R.id.point_lc);
            pointRc = findViewById(R.id.point_rc);
            pointTc = findViewById(R.id.point_tc);
            pointBc = findViewById(R.id.point_bc);
            pointCc = findViewById(R.id.point_cc);

            pointTotalLt = findViewById(R.id.point_total_lt);
            pointTotalRb = findViewById(R.id.point_total_rb);

            // The root listener handles touches that land outside the handles.
            this.setOnTouchListener(createRootTouchListener());
            preParent = findViewById(R.id.VideoPreParent);
            preImage = findViewById(R.id.VideoPreImage);
            preImageParams = (FrameLayout.LayoutParams) preImage.getLayoutParams();

            // The preview holds the same MediaData object, so later edits show up on its next
            // draw.
            preImage.setPreData(preBmp, mMediaData, totalShowLayout, preParent);
            CourseLogger.i("split02",
                    "190527v-VideoSplitEditFL-initViewData"
                            + "-preBmp->" + preBmp);

            // Tints the outer handles translucent red when ViewUtil asks for visible handle
            // backgrounds.
            if (ViewUtil.needsButtonBackground()) {
                for (int i = 0; i < newButtonGroup.getChildCount(); i++) {
                    newButtonGroup.getChildAt(i).setBackgroundColor(0x34FF0000);
                }
            }

            // Lays the boxes out from mMediaData and then the border and outer handles around the
            // split box.
            initViewData(playWidth, playHeight);
            updateSplitLayout();

            CourseLogger.i("split02",
                    CourseLogger.debugEnabled ?
                            ("190527v-VideoSplitEditFL-initViewData"
                                    + "\n-params_TotalShow.leftMargin->" + totalParams.leftMargin
                                    + "\n-params_TotalShow.topMargin->" + totalParams.topMargin
                                    + "\n-params_TotalShow.width->" + totalParams.width
                                    + "\n-params_TotalShow.height->" + totalParams.height
                            ) : "");
        }

        // Each handle's tag is its edge bits: corners combine two, for example click_rb gets 4 | 8
        // = 12 for right and bottom, and edge handles carry one bit.
        findViewById(R.id.click_lt).setTag(1 | 2);
        findViewById(R.id.click_rt).setTag(2 | 4);
        findViewById(R.id.click_rb).setTag(4 | 8);
        findViewById(R.id.click_lb).setTag(1 | 8);

        findViewById(R.id.click_lc).setTag(1);
        findViewById(R.id.click_tc).setTag(2);
        findViewById(R.id.click_rc).setTag(4);
        findViewById(R.id.click_bc).setTag(8);

        newButtonGroup.findViewById(R.id.click_lt_new).setTag(1 | 2);
        newButtonGroup.findViewById(R.id.click_rt_new).setTag(2 | 4);
        newButtonGroup.findViewById(R.id.click_rb_new).setTag(4 | 8);
        newButtonGroup.findViewById(R.id.click_lb_new).setTag(1 | 8);

        newButtonGroup.findViewById(R.id.click_lc_new).setTag(1);
        newButtonGroup.findViewById(R.id.click_tc_new).setTag(2);
        newButtonGroup.findViewById(R.id.click_rc_new).setTag(4);
        newButtonGroup.findViewById(R.id.click_bc_new).setTag(8);

        ViewUtil.ensureInit(getContext());
        /**（清除对比画面）裁剪、覆盖**/
        for (int i = 0; i < totalShowLayout.getChildCount(); i++) {
            // Every child of the total box except the preview parent loses its background and
            // becomes fully transparent, so only the clipped preview shows inside it.
            if (totalShowLayout.getChildAt(i).getId() != R.id.VideoPreParent) {
                totalShowLayout.getChildAt(i).setBackground(null);
                totalShowLayout.getChildAt(i).setAlpha(0);
            }
        }

        /**清除对比画面：裁剪框本身**/
        splitShowLayout.setBackground(null);

        /**对比画面：边框线**/
        for (int i = 0; i < totalShowLayout.getChildCount(); i++) {
            // This pass also strips the preview parent's background but leaves every alpha as set
            // above.
            totalShowLayout.getChildAt(i).setBackground(null);
        }

        int realMarkHandles = angle / 90;

        // Copies the tags of the first eight handles, which requires splitShowLayout to have at
        // least eight children. The index (i + 0) % 4 + dindex equals i for all eight, so each
        // handle gets its own tag back.
        Object handleTags[] = new Object[splitShowLayout.getChildCount()];

        for (int i = 0; i < 0 + 8; i++) {
            handleTags[i] = splitShowLayout.getChildAt(i).getTag();
        }

        int dindex = 0;
        for (int i = 0; i < 0 + 8; i++) {
            /**四边角->四边线**/
            if (i == 4) {
                dindex = 4;
            }
            int realIndex = (i + 0) % 4 + dindex;
            View handle = splitShowLayout.getChildAt(i);
            handle.setTag(handleTags[realIndex]);

            //模板模式下隐藏并禁用拖动手柄
            if (TemplateFromDraftHelper.DraftToTemplateMark) {
                handle.setAlpha(0);
                handle.setOnTouchListener(null);
            } else {
                handle.setOnTouchListener(createSplitTouchListener());
            }
        }

        Object handleTagsNew[] = new Object[newButtonGroup.getChildCount()];

        for (int i = 0; i < 0 + 8; i++) {
            handleTagsNew[i] = newButtonGroup.getChildAt(i).getTag();
        }

        int dindexNew = 0;
        // Each of the first eight outer handles gets handleTags[i], the saved tag of the matching
        // inner handle, and the same template-mode treatment.
        for (int i = 0; i < 0 + 8; i++) {
            /**四边角->四边线**/
            if (i == 4) {
                dindexNew = 4;
            }
            int realIndex = (i + 0) % 4 + dindexNew;
            View handle = newButtonGroup.getChildAt(i);
            handle.setTag(handleTags[realIndex]);

            //模板模式下隐藏并禁用拖动手柄
            if (TemplateFromDraftHelper.DraftToTemplateMark) {
                handle.setAlpha(0);
                handle.setOnTouchListener(null);
            } else {
                handle.setOnTouchListener(createSplitTouchListener());
            }
        }

        // 按旋转角度确定四个定位点
        int realMarkLines = angle / 90;
        // Children 8 to 11 are the corner markers, rotated by quarter turns: at 90 degrees
        // locationViews[0] is child 9. updatePipData reads them in order as left-top, right-top,
        // right-bottom and left-bottom.
        for (int i = 0 + 8; i < 4 + 8; i++) {
            int idnete_temp = i - 8;
            int realIndex = (idnete_temp + realMarkLines) % 4;
            locationViews[idnete_temp] = splitShowLayout.getChildAt(realIndex + 0 + 8);
            CourseLogger.i(CourseLogger.debugEnabled ?
                    ("190527v-VideoSplitEditFL-initViewData"
                            + "-locationView[" + idnete_temp + "]->" + (realIndex + 0 + 8)
                    ) : "");
        }
    }

    /**
     * Width and height are passed on to requestRelayout, which only requests a new layout.
     */
    protected void countChildSize(int width, int height) {
        requestRelayout(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only a real change of position or size realigns the border, the outer handles and the
        // preview padding.
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            CourseLogger.i("split02",
                    "190527v-VideoSplitEditFL-onLayout-changed->");
            updateSplitLayout();
            applyPreClip();
        }
    }

    /**
     * Starts at -3, which no measured size can equal, so the first measure always counts as a
     * change.
     */
    private int w_last = -3;
    private int h_last = -3;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A relayout is requested only when the measured size differs from the last one, so
        // repeated measures of the same size do not request more layouts.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        CourseLogger.i("split02",
                "VideoParentFrame--onMeasure--w->" + width +
                        "-h->" + height);
        if (w_last != width || h_last != height) {
            w_last = width;
            h_last = height;
            countChildSize(width, height);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The outer handle group lives outside this view, in contentView, so it has to be shown and
     * hidden alongside it.
     */
    public void setEditVisible(boolean flag) {
        if (flag) {
            setVisibility(View.VISIBLE);
            if (newButtonGroup != null) {
                newButtonGroup.setVisibility(View.VISIBLE);
            }
        } else {
            setVisibility(View.GONE);
            if (newButtonGroup != null) {
                newButtonGroup.setVisibility(View.GONE);
            }
        }
    }

    public ViewGroup get_newButtonLayout() {
        return newButtonGroup;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A new size replaces the play size and aspect and rebuilds the boxes from mMediaData
        // before the border, handles and preview padding are updated.
        super.onSizeChanged(w, h, oldw, oldh);
        CourseLogger.i("split02",
                "190527v-VideoSplitEditFL-onSizeChanged-w->" + w + "-h->" + h);
        this.playWidth = w;
        this.playHeight = h;
        playAspect = playWidth / (playHeight * 1.0f);
        initViewData(w, h);
        updateSplitLayout();
        applyPreClip();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false keeps the gesture from reaching any child or touch listener.
        if (!splitVisible) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Keeps the caller's MediaData, so every edit writes straight into it. The order matters: the
     * copy must exist before computeTotalRect, the views before layout, and both boxes before
     * checkScaleState compares them with initialTotalRect; applyPreClip comes last so the padding
     * uses the final layout.
     */
    public void setData(MediaData data) {
        mMediaData = data;
        mMediaData.deepCopyTo(mediaDataCopy, false, false);
        playAspect = playWidth / (playHeight * 1.0f);

        mScaleDetector = new MScaleGestureDetector(
                getContext(),
                new SplitScaleListener()
        );

        initViews();
        computeTotalRect();

        // Rebuilds both boxes from the layout params initViewData just set, so the first dimmed
        // state matches what is on screen.
        RectF totalTemp = new RectF();
        totalTemp.left = totalParams.leftMargin;
        totalTemp.top = totalParams.topMargin;
        totalTemp.right = totalTemp.left + totalParams.width;
        totalTemp.bottom = totalTemp.top + totalParams.height;

        RectF splitTemp = new RectF();
        splitTemp.left = splitParams.leftMargin;
        splitTemp.top = splitParams.topMargin;
        splitTemp.right = splitTemp.left + splitParams.width;
        splitTemp.bottom = splitTemp.top + splitParams.height;

        checkScaleState(totalTemp, splitTemp);

        applyPreClip();
    }

    public void setMediaBgColor(String newColor) {
        color = newColor;
        try {
            setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hiding sets the border line's alpha to 0 and, through splitVisible, blocks all touches on
     * this view.
     */
    public void setSplitShow(boolean show) {
        splitVisible = show;
        if (splitVisible) {
            splitLineView.setAlpha(1);
        } else {
            splitLineView.setAlpha(0);
        }
    }

    /**
     * preBmp and color are read here and used in initViews, so they reach the preview and
     * background only if this runs before setData.
     */
    public void setVideoEditFragment(VideoEditFragment fragment) {
        editFragment = fragment;
        preBmp = editFragment.getPreBmp();
        color = editFragment.getColor();
    }

    /**
     * *********************************************** \arr
     * 线条与线框
     * ************************************************
     */
    public static class LineView extends FrameLayout {
        /**
         * Whole-pixel sizes from dp; whitePaint draws the handles, with the shorter handle bars
         * thickLineWidth thick and handleLength long.
         */
        Paint whitePaint = new Paint();
        Paint shadowPaint = new Paint();
        final int hairlineWidth;
        final int thickLineWidth;
        final int thinLineWidth;
        final int handleLength;
        final int insetPx;

        public LineView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            hairlineWidth = ViewUtil.dip2px(context, 1);
            thickLineWidth = ViewUtil.dip2px(context, 4);
            thinLineWidth = ViewUtil.dip2px(context, 2);
            handleLength = ViewUtil.dip2px(context, 24);
            insetPx = ViewUtil.dip2px(context, 0.5f);
            whitePaint.setColor(0xffffffff);
            whitePaint.setStrokeWidth(hairlineWidth);

            shadowPaint.setColor(0x80ffffff);
            shadowPaint.setStrokeWidth(hairlineWidth);

            /**添加绘制LineView的decoration**/
            addView(new LineDecorView(this, context), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            /**内边距：留出粗线与细线的宽度差**/
            final int padding = (thickLineWidth - thinLineWidth) / 2 + insetPx;
            setPadding(padding, padding, padding, padding);
        }

        Rect handleRect = new Rect();

        /**绘制四角与四边中点的手柄**/
        protected void drawHandles(Canvas canvas) {
            // Draws twelve white bars: an L of two bars at each corner, one along each edge from
            // the corner, plus one centred bar on each edge. All use the view's current size, so
            // the handles follow the box as it is resized.
            final int width = getWidth();
            final int height = getHeight();
            handleRect.left = 0;
            handleRect.top = 0;
            handleRect.right = handleRect.left + handleLength;
            handleRect.bottom = handleRect.top + thickLineWidth;
            canvas.drawRect(handleRect.left, handleRect.top, handleRect.right, handleRect.bottom, whitePaint);

            handleRect.left = 0;
            handleRect.top = 0;
            handleRect.right = handleRect.left + thickLineWidth;
            handleRect.bottom = handleRect.top + handleLength;
            canvas.drawRect(handleRect.left, handleRect.top, handleRect.right, handleRect.bottom, whitePaint);

            handleRect.left = width - handleLength;
            handleRect.top = 0;
            handleRect.right = width;
            handleRect.bottom = 0 + thickLineWidth;
            canvas.drawRect(handleRect.left, handleRect.top, handleRect.right, handleRect.bottom, whitePaint);

            handleRect.left = width - thickLineWidth;
            handleRect.top = 0;
            handleRect.right = width;
            handleRect.bottom = handleRect.top + handleLength;
            canvas.drawRect(handleRect.left, handleRect.top, handleRect.right, handleRect.bottom, whitePaint);

            handleRect.left = width - handleLength;
            handleRect.top = height - thickLineWidth;
            handleRect.right = width;
            handleRect.bottom = height;
            canvas.drawRect(handleRect.left, handleRect.top, handleRect.right, handleRect.bottom, whitePaint);

            handleRect.left = width - thickLineWidth;
            handleRect.top = height - handleLength;
            handleRect.right = width;
            handleRect.bottom = height;
            canvas.drawRect(handleRect.left, handleRect.top, handleRect.right, handleRect.bottom, whitePaint);

            handleRect.left = 0;
            handleRect.top = height - thickLineWidth;
            handleRect.right = handleRect.left + handleLength;
            handleRect.bottom = height;
            canvas.drawRect(handleRect.left, handleRect.top, handleRect.right, handleRect.bottom, whitePaint);

            handleRect.left = 0;
            handleRect.top = height - handleLength;
            handleRect.right = handleRect.left + thickLineWidth;
            handleRect.bottom = height;
            canvas.drawRect(handleRect.left, handleRect.top, handleRect.right, handleRect.bottom, whitePaint);

            handleRect.left = 0;
            // Centred bars start half a handleLength before the middle, for example height 600 and
            // handleLength 72 give top 264.
            handleRect.top = height / 2 - handleLength / 2;
            handleRect.right = handleRect.left + thickLineWidth;
            handleRect.bottom = handleRect.top + handleLength;
            canvas.drawRect(handleRect.left, handleRect.top, handleRect.right, handleRect.bottom, whitePaint);

            handleRect.left = width / 2 - handleLength / 2;
            handleRect.top = 0;
            handleRect.right = handleRect.left + handleLength;
            handleRect.bottom = 0 + thickLineWidth;
            canvas.drawRect(handleRect.left, handleRect.top, handleRect.right, handleRect.bottom, whitePaint);

            handleRect.left = width - thickLineWidth;
            handleRect.top = height / 2 - handleLength / 2;
            handleRect.right = width;
            handleRect.bottom = handleRect.top + handleLength;
            canvas.drawRect(handleRect.left, handleRect.top, handleRect.right, handleRect.bottom, whitePaint);

            handleRect.left = width / 2 - handleLength / 2;
            handleRect.top = height - thickLineWidth;
            handleRect.right = handleRect.left + handleLength;
            handleRect.bottom = height;
            canvas.drawRect(handleRect.left, handleRect.top, handleRect.right, handleRect.bottom, whitePaint);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Drawing after the children puts the handles above them; in template mode they are
            // not drawn.
            super.dispatchDraw(canvas);
            if (!TemplateFromDraftHelper.DraftToTemplateMark) {
                drawHandles(canvas);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        }
    }//end:class LineView

    /**
     * One edge's inset as a fraction of the total box, with a letter naming the screen edge for
     * logging.
     */
    private class DifferItem {
        public DifferItem(float va, String mar) {
            value = va;
            mark = mar;
        }

        float value;
        String mark = "";
    }

    /**
     * Reused on every updatePipData call; orderedDiffers holds references to the same items in
     * rotated order.
     */
    private DifferItem differs[] = new DifferItem[4];
    private DifferItem orderedDiffers[] = new DifferItem[4];

    /**
     * *********************************************** \arr
     * Relayout
     * ************************************************
     */
    public void requestRelayout(int width, int height) {
        // The size arguments are not used; only a new layout pass is requested.
        requestLayout();
    }

    /**
     * 预览图片
     */
    public static class PreVideo extends AppCompatImageView {
        /**
         * ImageView that draws the preview bitmap itself, rotated and mirrored to match the
         * MediaData it shares with the editor.
         */
        private Bitmap preBmp;
        MediaData mMediaData;
        View totalShowView, preParentView;

        public PreVideo(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        Matrix drawMatrix = new Matrix();

        /**
         * Scales the bitmap uniformly so its width fills the view's width, or the view's height at
         * 90 or 270 degrees, mirrors with negative scale factors, rotates about the origin and
         * then translates the result back into the view. Example: 90 degrees with no mirror maps
         * (x, y) to (-y, x), so the image lies left of the origin and a shift by width_view brings
         * it back. Nothing is drawn without a bitmap.
         */
        protected void drawPreview(Canvas canvas) {
            if (preBmp == null) {
                return;
            }
            final float width_view = getWidth();
            final float height_view = getHeight();
            float width_bmp = (float) preBmp.getWidth();

            int preAngle = (int) mMediaData.mAngle;
            preAngle = ((preAngle % 360) + 360) % 360;
            float scaleV;
            if (preAngle == 90 || preAngle == 270) {
                scaleV = (height_view / width_bmp);
            } else {
                scaleV = (width_view / width_bmp);
            }
            drawMatrix.reset();

            if (mMediaData.mirrorDirection == 1) {
                //水平镜像
                drawMatrix.setScale(-scaleV, scaleV);
            } else if (mMediaData.mirrorDirection == 2) {
                //垂直镜像
                drawMatrix.setScale(scaleV, -scaleV);
            } else if (mMediaData.mirrorDirection == 3) {
                //水平垂直镜像
                drawMatrix.setScale(-scaleV, -scaleV);
            } else {
                //无镜像
                drawMatrix.setScale(scaleV, scaleV);
            }

            CourseLogger.i("split02",
                    "190527v-VideoSplitEditFL-PreVideo-dealDraw" +
                            "-width_view->" + width_view +
                            "-height_view->" + height_view +
                            "-angle->" + preAngle +
                            "-mirrorDirection->" + mMediaData.mirrorDirection +
                            "-width_bmp->" + width_bmp +
                            "-mVideoTotalShow.getWidth()->" + totalShowView.getWidth() +
                            "-+mVideoTotalShow.getHeight()->" + totalShowView.getHeight() +

                            "\n-VideoPreParentFl.getWidth()->" + preParentView.getWidth() +
                            "-+VideoPreParentFl.getHeight()->" + preParentView.getHeight());
            drawMatrix.postRotate(preAngle);
            // Each translate matches the quadrant the image ends up in. For example, at 90 degrees
            // a horizontal mirror makes both coordinates negative and needs a shift by both view
            // sizes, while a vertical mirror leaves both positive and needs none.
            if (preAngle == 90) {
                if (mMediaData.mirrorDirection == 1) {
                    //水平镜像
                    drawMatrix.postTranslate(width_view, height_view);
                } else if (mMediaData.mirrorDirection == 2) {
                    //垂直镜像
                } else if (mMediaData.mirrorDirection == 3) {
                    //水平垂直镜像
                    drawMatrix.postTranslate(0, height_view);
                } else {
                    //无镜像
                    drawMatrix.postTranslate(width_view, 0);
                }
            } else if (preAngle == 180) {
                if (mMediaData.mirrorDirection == 1) {
                    //水平镜像
                    drawMatrix.postTranslate(0, height_view);
                } else if (mMediaData.mirrorDirection == 2) {
                    //垂直镜像
                    drawMatrix.postTranslate(width_view, 0);
                } else if (mMediaData.mirrorDirection == 3) {
                    //水平垂直镜像
                } else {
                    //无镜像
                    drawMatrix.postTranslate(width_view, height_view);
                }
            } else if (preAngle == 270) {
                if (mMediaData.mirrorDirection == 1) {
                    //水平镜像
                } else if (mMediaData.mirrorDirection == 2) {
                    //垂直镜像
                    drawMatrix.postTranslate(width_view, height_view);
                } else if (mMediaData.mirrorDirection == 3) {
                    //水平垂直镜像
                    drawMatrix.postTranslate(width_view, 0);
                } else {
                    //无镜像
                    drawMatrix.postTranslate(0, height_view);
                }
            } else {
                if (mMediaData.mirrorDirection == 1) {
                    //水平镜像
                    drawMatrix.postTranslate(width_view, 0);
                } else if (mMediaData.mirrorDirection == 2) {
                    //垂直镜像
                    drawMatrix.postTranslate(0, height_view);
                } else if (mMediaData.mirrorDirection == 3) {
                    //水平垂直镜像
                    drawMatrix.postTranslate(width_view, height_view);
                } else {
                    //无镜像
                }
            }

            canvas.drawBitmap(preBmp, drawMatrix, null);
        }

        /**
         * Has to be called before the first draw that should show the preview; the views passed in
         * are only read for logging.
         */
        public void setPreData(Bitmap preBmp, MediaData mMediaData, View totalShowView, View preParentView) {
            this.preBmp = preBmp;
            this.mMediaData = mMediaData;
            this.totalShowView = totalShowView;
            this.preParentView = preParentView;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Any error while building the matrix or drawing is caught and printed, so a bad draw
            // leaves only what super.onDraw drew.
            super.onDraw(canvas);
            try {
                drawPreview(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pinch gesture: each onScale turns the span change since the gesture began into a factor on
     * baseRect and hands the new size to applyScale.
     */
    private class SplitScaleListener implements MScaleGestureDetector.OnScaleGestureListener {
        @Override
        public boolean onScale(MScaleGestureDetector detector) {
            CourseLogger.i("split02", "SplitSingleData-onScale-01->");
            scaleChange(detector.getCurrentSpan());
            return true;
        }

        /**
         * Span when the gesture began; every step compares against it, so the factor is not
         * compounded between steps.
         */
        private float lastSpan;

        @Override
        public boolean onScaleBegin(MScaleGestureDetector detector) {
            CourseLogger.i("split02", "SplitSingleData-onScaleBegin-01->");
            scale_mark = true;
            lastSpan = detector.getCurrentSpan();
            targetScaleStandard = playWidth + playHeight;
            return true;
        }

        private float lastMediaData_scale_w, width_last, height_last;

        /**
         * per = 1 + span change / (playWidth + playHeight) * 1.63. Example: a 1080 x 1920 player
         * gives 3000, and fingers spread by 300 px give 1.163. The factor is then raised so the
         * scaled box still covers limitRect on the axis that runs out first, and lowered so
         * zoomLevel * per stays at or under 6.
         */
        private void scaleChange(float scaleGestureDetectorCurrentSpan) {
            float spanDiffer = scaleGestureDetectorCurrentSpan - lastSpan;
            float zoom_speed = 1.63f;
            float per = 1 + spanDiffer / (targetScaleStandard) * zoom_speed;

            float width_limit = limitRect.width();
            float height_limit = limitRect.height();
            float per_limit_wh = width_limit / height_limit;
            float per_limit_wh_pip = baseRect.width() / baseRect.height();
            float width_temp = baseRect.width() * per;
            float height_temp = baseRect.height() * per;

            //当前「PIP」宽高比大于裁剪框的宽高比
            if (per_limit_wh_pip > per_limit_wh) {
                if (height_temp < height_limit) {
                    per = height_limit / baseRect.height();
                }
            } else {
                if (width_temp < width_limit) {
                    per = width_limit / baseRect.width();
                }
            }
            float maxPer = 6f;
            if (zoomLevel * per > maxPer) {
                per = maxPer / zoomLevel;
            }

            float width_final = baseRect.width() * per;
            float height_final = baseRect.height() * per;

            CourseLogger.i("split02",
                    CourseLogger.debugEnabled ?
                            (
                                    "190527v-VideoSplitEditFL-dealScale"
                                            + "\n-width_final->" + width_final
                                            + "\n-height_final->" + height_final
                                            + "\n-per->" + per
                            ) : "");
            // A null origin makes applyScale centre the new size on baseRect.
            applyScale(width_final, height_final, null);
        }

        @Override
        public void onScaleEnd(MScaleGestureDetector detector) {
            CourseLogger.i("split02", "SplitSingleData-onScaleEnd-01->");
            // Cleared whenever a gesture ends, whatever the last factor was.
            scale_mark = false;
        }
    }
}
