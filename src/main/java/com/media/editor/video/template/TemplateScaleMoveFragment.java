/*
 * Shows a full-screen editor where the user pans and zooms a preview bitmap inside a frame with
 * the preview's aspect ratio, then writes the chosen centre and scale back into a
 * TemplateScaleMoveDataUnit. setData must run before the view is created: onViewCreated shows
 * preBmp, and the first global layout reads mDataUnit to restore the saved placement.
 * dealInitPreSizePos computes the fit and cut scales, which the fit, cut and confirm handlers
 * later read. Confirming converts the image matrix into centre ratios and a scale relative to the
 * fitted size, then pushes them to the editor through a chain of deferred steps that ends by
 * closing the screen. Two nested views shade everything outside the editable area and size a child
 * to a fixed aspect ratio.
 */
package com.media.editor.video.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.R;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EditorHelper;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.template.photoview.PhotoViewAttacher;
import com.qihoo.qmev3.debug.QmeDebugHelper;
import com.qihoo.qmev3.deferred.Deferred;
import com.qihoo.qmev3.deferred.DeferredCallback;
import com.qihoo.qmev3.deferred.Schedule;

public class TemplateScaleMoveFragment extends Fragment implements KeyEventListener {

    public static final String TAG = "TemplateScaleMoveFragment";
    private ViewGroup rootView;
    private Context mContext;
    /**
     * per_fit is the bitmap-to-view scale at which the whole bitmap fits inside editImage, and
     * per_cut is the scale at which it covers editImage. Both stay 0 until the first layout runs
     * dealInitPreSizePos, so the fit, cut and confirm handlers depend on that layout having
     * happened.
     */
    private float per_fit;
    private float per_cut;

    private float rotation;

    ImageView editImage;
    private ImageView frontImage;
    private Bitmap preBmp;
    private PhotoViewAttacher mAttacher;

    TemplateScaleMoveDataUnit mDataUnit;

    /**
     * Stores the inputs that onViewCreated and dealInitPreSizePos read later, so it must be called
     * before the fragment's view is created.
     */
    public void setData(TemplateScaleMoveDataUnit mDataUnit, Bitmap preBmp, float rotation) {
        this.mDataUnit = mDataUnit;
        this.preBmp = preBmp;
        this.rotation = rotation;
        // Taking the remainder, adding 360 and taking the remainder again maps any angle into [0,
        // 360). For example, -90 becomes -90, then 270, then 270, and 450 becomes 90, then 450,
        // then 90.
        this.rotation %= 360.0f;
        this.rotation += 360.0f;
        this.rotation %= 360.0f;


        CourseLogger.i("tplscale", TAG+"-setData- " + "curMediaData.centreX_Per->" + mDataUnit.centreX_Per + "- curMediaData.centreY_Per->" + mDataUnit.centreY_Per + "- curMediaData.scale_w->" + mDataUnit.scale_w + "- curMediaData.scale_h->" + mDataUnit.scale_h + "- curMediaData.scale_type->" + mDataUnit.scale_type + "- Fragment_SimpleEdit.previewWidth->" + Fragment_SimpleEdit.previewWidth + "- Fragment_SimpleEdit.previewHeight->" + Fragment_SimpleEdit.previewHeight);
        CourseLogger.i("tplscale", TAG+"-setData-" + "curMediaData.frame_width_show->" + mDataUnit.frame_width_show + "-curMediaData.frame_height_show->" + mDataUnit.frame_height_show + "-curMediaData.frame_width->" + mDataUnit.frame_width + "-curMediaData.frame_height->" + mDataUnit.frame_height + "-rotation->" + this.rotation);

        if (this.rotation != 0.0f && this.rotation != 90.0f
                && (this.rotation > 180.0f ? true : this.rotation == 180.0f ? false : true)) {

        }
        this.rotation = 0.0f;
    }


    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        // Any key-up, whatever its keyCode, closes the screen and reports the event as consumed.
        dealBack();
        return true;
    }

    public void dealBack() {
        // Skipped when the fragment is no longer attached, so a late callback such as the last
        // step of the confirm chain then does nothing.
        if (getActivity() != null) {
            FragmentNavigator.removeFragment(this);
        }
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_template_scale, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        CourseLogger.i("tplscale", TAG+"-onHiddenChanged-" + "hidden->" + hidden);

    }


    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onPause() {
        CourseLogger.i("tplscale", TAG+"-onPause->");
        super.onPause();
    }

    @Override
    public void onResume() {
        CourseLogger.i("tplscale", TAG+"-onResume->");
        super.onResume();
    }

    @Override
    public void onStop() {
        CourseLogger.i("tplscale", TAG+"-onStop->");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int statusBarHeight = ScreenUtil.getStatusBarHeight(view.getContext());
        // Top padding equal to the status bar height keeps the title bar below the status bar.
        view.setPadding(0, statusBarHeight, 0, 0);
        rootView = (ViewGroup) view;
        // swallow clicks so they don't reach the views below
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mContext = view.getContext();
        TextView mTitle = rootView.findViewById(R.id.edit_tvTitle);
        mTitle.setText(ResourceUtil.getString(R.string.choose_video_area));
        editImage = (ImageView) rootView.findViewById(R.id.edit_pic);
        frontImage = (ImageView) rootView.findViewById(R.id.front_pic);
        // preBmp must already have been supplied through setData at this point.
        editImage.setImageBitmap(preBmp);
        ChangeFaceOutRelative scaleFrame = rootView.findViewById(R.id.edit_out);
        PreImageOutFrame parentFrame = rootView.findViewById(R.id.edit_parent);
        scaleFrame.setImagePer(frontImage, parentFrame, Fragment_SimpleEdit.previewAspect);
        ShadowView mShadowView = rootView.findViewById(R.id.shadow_view);
        // The shadow overlay leaves a hole over frontImage's on-screen bounds and shades the rest.
        mShadowView.setTargetView(frontImage);
        rootView.findViewById(R.id.edit_ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealBack();
            }
        });
        rootView.findViewById(R.id.edit_ivConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dealSure();
            }
        });
        rootView.findViewById(R.id.scale_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealScaleFit();
            }
        });
        rootView.findViewById(R.id.scale_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealScaleCut();
            }
        });


        mAttacher = new PhotoViewAttacher(editImage, null);
        // Zoom limits given to the attacher: a maximum of 10 and a minimum of 1.
        mAttacher.setMaximumScale(10);
        mAttacher.setMinimumScale(1.0f);

        // Placement needs editImage's real size, which is 0 before the first layout, so the
        // restore waits for the first global layout.
        editImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean hasMeasured = false;

            @Override
            public void onGlobalLayout() {
                // The flag together with removing the listener makes the restore run once, so
                // later layout passes cannot reset the user's placement.
                if (!hasMeasured) {
                    hasMeasured = true;
                    dealInitPreSizePos(mDataUnit.centreX_Per, mDataUnit.centreY_Per, mDataUnit.scale_w);
                    ViewUtil.removeOnGlobalLayoutListener(editImage.getViewTreeObserver(), this);
                }
            }
        });

    }

    /**
     * Places the preview image from the given centre ratios and scale.
     *
     * @param x_centre_per horizontal centre as a ratio of the view width
     * @param y_centre_per vertical centre as a ratio of the view height
     * @param per_now      scale relative to the fitted size
     */
    final void dealInitPreSizePos(float x_centre_per, float y_centre_per, float per_now) {
        // Compares the bitmap's aspect with the preview's. A relatively wider bitmap fits by width
        // and covers by height; a taller one does the reverse. For example, a 200x100 bitmap
        // (aspect 2) with previewAspect 1 in a 300x300 view gives per_fit 300/200 = 1.5 and
        // per_cut 300/100 = 3.
        float Wtar_Hsrc_per = ((float) preBmp.getWidth()) / preBmp.getHeight();
        // With equal aspects both scales come from the width, so fit and cover coincide.
        if (Wtar_Hsrc_per == Fragment_SimpleEdit.previewAspect) {
            per_fit = ((float) editImage.getWidth()) / preBmp.getWidth();
            per_cut = per_fit;
        } else if (Wtar_Hsrc_per > Fragment_SimpleEdit.previewAspect) {
            per_fit = ((float) editImage.getWidth()) / preBmp.getWidth();
            per_cut = ((float) editImage.getHeight()) / preBmp.getHeight();
        } else {
            per_fit = ((float) editImage.getHeight()) / preBmp.getHeight();
            per_cut = ((float) editImage.getWidth()) / preBmp.getWidth();
        }
        // per_real is used only in the log below.
        float per_real = per_now * per_fit;
        // The centre ratios become pixel positions. The left and top offsets place a box of the
        // view's size, scaled by per_now, around that centre. For example, centre ratio 0.5, width
        // 300 and per_now 2 give x_centre 150 and x_left 150 - 300 = -150.
        float x_centre = x_centre_per * editImage.getWidth();
        float y_centre = y_centre_per * editImage.getHeight();
        float x_left = x_centre - per_now * editImage.getWidth() / 2;
        float y_top = y_centre - per_now * editImage.getHeight() / 2;
        // Sets the scale on the image matrix, then passes the same scale and then the offset to
        // the attacher, in that order.
        editImage.getImageMatrix().setScale(per_now, per_now);
        mAttacher.onScale(per_now, 0, 0);
        mAttacher.onDrag(x_left, y_top);

        CourseLogger.i("tplscale", TAG+"-test-" + "dealInitPreSizePos-" + "editImage.getWidth()->" + editImage.getWidth() + "-editImage.getHeight()->" + editImage.getHeight() + "-x_centre->" + x_centre + "-y_centre->" + y_centre + "-(editImage.getHeight() * per_real)->" + editImage.getHeight() * per_real
                + "-" + "curMediaData.scale_w->" + per_now + "-" + "x_left->" + x_left + "-" + "y_top->" + y_top + "-per_now->" + per_now + "-per_real->" + per_real);
    }

    /**
     * Shows the editor's waiting indicator over the activity; endWait hides it in the last step of
     * dealSure's chain.
     */
    private void beginWait() {
        QmeDebugHelper.trace();
        EditorHelper.getInstance().showWaiting(getActivity());
    }

    final void endWait() {
        QmeDebugHelper.trace();
        EditorHelper.getInstance().hideWaiting();
    }

    /**
     * Tapping the title logs matrix entries 0 to 5, which are Matrix's MSCALE_X, MSKEW_X,
     * MTRANS_X, MSKEW_Y, MSCALE_Y and MTRANS_Y. Tapping the top hint logs the data unit fields and
     * the view's transforms.
     */
    private void test_set() {
        rootView.findViewById(R.id.edit_tvTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float[] values = new float[9];
                editImage.getImageMatrix().getValues(values);
                CourseLogger.i("tplscale", TAG+"-test值" + "scaleX->" + values[0] + "- Rotx->" + values[1] + "- relaPreX->" + values[2] + "- Roty->" + values[3] + "- scaleY->" + values[4] + "- relaPreY->" + values[5]
                );
            }
        });

        rootView.findViewById(R.id.topHint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseLogger.i("tplscale", TAG+"-setData- " + "curMediaData.centreX_Per->" + mDataUnit.centreX_Per + "- curMediaData.centreY_Per->" + mDataUnit.centreY_Per + "- curMediaData.scale_w->" + mDataUnit.scale_w + "- curMediaData.scale_h->" + mDataUnit.scale_h + "- curMediaData.scale_type->" + mDataUnit.scale_type + "- Fragment_SimpleEdit.previewWidth->" + Fragment_SimpleEdit.previewWidth + "- Fragment_SimpleEdit.previewHeight->" + Fragment_SimpleEdit.previewHeight);
                CourseLogger.i("tplscale", TAG+"-setData-" + "curMediaData.frame_width_show->" + mDataUnit.frame_width_show + "-curMediaData.frame_height_show->" + mDataUnit.frame_height_show + "-curMediaData.frame_width->" + mDataUnit.frame_width + "-curMediaData.frame_height->" + mDataUnit.frame_height
                        );
                CourseLogger.i("tplscale", TAG+"------------------------------>" );
                CourseLogger.i("tplscale", TAG+"-test-" + "editImage.getScaleX()->" + editImage.getScaleX() + "-editImage.getScaleY()->" + editImage.getScaleY() + "-editImage.getTranslationX()->" + editImage.getTranslationX() + "-editImage.getTranslationY()->" + editImage.getTranslationY()
                        + "-editImage.getMatrix().toString()->" + editImage.getMatrix().toString()
                        + "-editImage.getImageMatrix().toString()->" + editImage.getImageMatrix().toString()

                );
            }
        });
    }

    /**
     * Fit button: passes per_fit, then a zero drag, to the attacher.
     */
    final void dealScaleFit() {
        CourseLogger.i("tplscale", TAG+"-dealScaleFit-" + "per_fit->" + per_fit);
        mAttacher.setScaleFinal(per_fit, 0, 0);
        mAttacher.setDragFinal(0, 0);
    }

    final void dealScaleCut() {
        float[] values = new float[9];
        Matrix currentMatrix = new Matrix();
        currentMatrix.set(editImage.getImageMatrix());
        currentMatrix.getValues(values);
        // per_scale is the factor that takes the current matrix scale to per_cut. For example, a
        // current scale of 1.5 and per_cut 3 give 2.
        float per_now = values[Matrix.MSCALE_X];
        float per_scale = per_cut / per_now;
        CourseLogger.i("tplscale", TAG+"-dealScaleCut-" + "per_cut->" + per_cut + "-values[0]->" + values[0] + "-per_fit->" + per_fit + "-per->" + per_scale);
        mAttacher.onScale(per_scale, 0, 0);

        mAttacher.setDragFinal(0, 0);
        float Wtar_Hsrc_per = ((float) preBmp.getWidth()) / preBmp.getHeight();
        // per_default is the larger aspect divided by the smaller one. That equals per_cut /
        // per_fit when editImage has the preview's aspect. For example, bitmap aspect 2 over
        // previewAspect 1 gives 2, matching 3 / 1.5 above; equal aspects give 1.
        float per_default = Wtar_Hsrc_per == Fragment_SimpleEdit.previewAspect ? 1.0f : (Wtar_Hsrc_per > Fragment_SimpleEdit.previewAspect ? Wtar_Hsrc_per / Fragment_SimpleEdit.previewAspect : (Fragment_SimpleEdit.previewAspect / Wtar_Hsrc_per));
        // Re-centres at 0.5, 0.5 with that scale. This also recomputes per_fit and per_cut from
        // editImage's current size.
        dealInitPreSizePos(0.5f, 0.5f, per_default);


    }


    final void dealSure() {
        float[] values = new float[9];
        Matrix currentMatrix = new Matrix();
        currentMatrix.set(editImage.getImageMatrix());
        currentMatrix.getValues(values);
        // The scale is stored relative to per_fit, the same unit dealInitPreSizePos takes as
        // per_now, so reopening restores it. For example, a matrix scale of 3 with per_fit 1.5
        // stores 2.
        float per_now = values[Matrix.MSCALE_X];
        float per_scale = per_now / per_fit;
        float x_tran = values[Matrix.MTRANS_X];
        float y_tran = values[Matrix.MTRANS_Y];
        // The bitmap's centre is the translation plus half the scaled bitmap size, then divided by
        // the view size. For example, a 200x100 bitmap at scale 3 with translation (-150, 0) in a
        // 300x300 view has its centre at (150, 150), giving ratios 0.5 and 0.5.
        float x_center = x_tran + per_now * preBmp.getWidth() / 2;
        float y_center = y_tran + per_now * preBmp.getHeight() / 2;
        float x_centre_per = x_center / editImage.getWidth();
        float y_centre_per = y_center / editImage.getHeight();
        // The same value goes to both axes because only MSCALE_X is read, treating the scale as
        // uniform.
        mDataUnit.scale_w = per_scale;
        mDataUnit.scale_h = per_scale;

        mDataUnit.centreX_Per = x_centre_per;

        mDataUnit.centreY_Per = y_centre_per;
        CourseLogger.i("tplscale", TAG+"-dealSureLeave-" + "curMediaData.centreX_Per->" + mDataUnit.centreX_Per + "-curMediaData.centreY_Per->" + mDataUnit.centreY_Per + "-scale_per->" + per_scale);
        // The waiting indicator appears before the chain starts and is hidden only in its final UI
        // step.
        beginWait();
        // Three steps run in order. The first fills the data unit and pushes media data and
        // picture-in-picture sticker updates to the editor. The second refreshes the editor on the
        // QME task schedule. The third, on the UI schedule, hides the waiting indicator and closes
        // the screen.
        Deferred.begin(Schedule.CURRENT, new DeferredCallback<Void>() {
            @Override
            public void run(Void aVoid) {
                mDataUnit.fillData();
                // Either reference may be null; only the non-null ones are sent to the editor.
                if (mDataUnit.mediaData != null) {
                    editor_context.getInstance().updateMediaData(mDataUnit.mediaData);
                }
                if (mDataUnit.pIPVideoSticker != null) {
                    editor_context.getInstance().updatePipSticker(mDataUnit.pIPVideoSticker);
                }
                Deferred.current().resolve(null);
            }
        }).then(Schedule.QME_TASK, new DeferredCallback<Void>() {
            @Override
            public void run(Void aVoid) {
                editor_context.getInstance().refresh();
                Deferred.current().complete(null);
            }
        }).done(Schedule.UI, new DeferredCallback<Void>() {
            @Override
            public void run(Void aVoid) {
                endWait();
                dealBack();
            }
        }).start(null);
    }

    /**
     * Overlay that paints a translucent layer over its whole area except the rectangle covered by
     * targetView. With no target set, nothing extra is drawn.
     */
    public static class ShadowView extends View {
        View targetView;
        Paint mPaintCirlcle;

        public ShadowView(Context context) {
            super(context);
            init();
        }

        public ShadowView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
            mPaintCirlcle = new Paint();
            mPaintCirlcle.setAntiAlias(true);
            // 0x7F000000 is black at alpha 127, about half opacity. The XOR transfer mode combines
            // it with the pixels already drawn.
            mPaintCirlcle.setColor(0x7F000000);
            PorterDuffXfermode xor = new PorterDuffXfermode(PorterDuff.Mode.XOR);
            mPaintCirlcle.setXfermode(xor);
        }

        Rect mRect = new Rect();
        Path allPath = new Path();
        Path insertPath = new Path();
        Rect topRect = new Rect();
        Rect bottomRect = new Rect();
        Rect leftRect = new Rect();
        Rect rightRect = new Rect();

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            onDraw_clip(canvas);
            if (targetView == null)
                return;

            int[] location_targetView = new int[2];
            targetView.getLocationOnScreen(location_targetView);
            int[] location_this = new int[2];
            this.getLocationOnScreen(location_this);
            // Subtracting the two screen positions gives the target's origin in this view's
            // coordinates. For example, a target at (40, 300) and this view at (0, 100) give (40,
            // 200).
            int offsetX = location_targetView[0] - location_this[0];
            int offsetY = location_targetView[1] - location_this[1];
            mRect.set(offsetX, offsetY, offsetX + targetView.getWidth(), offsetY + targetView.getHeight());
            allPath.reset();
            allPath.addRect(0, 0, this.getWidth(), this.getHeight(), Path.Direction.CCW);
            insertPath.reset();
            insertPath.addRect(mRect.left, mRect.top, mRect.right, mRect.bottom, Path.Direction.CCW);
            // XOR of the full-view rectangle with the target rectangle leaves only the area
            // outside the target when the target lies inside this view. Any part of the target
            // that lies outside this view is kept and filled as well.
            allPath.op(insertPath, Path.Op.XOR);
            canvas.save();
            canvas.drawPath(allPath, mPaintCirlcle);
            canvas.restore();
        }

        /**
         * Draws the same cut-out overlay as onDraw_clip, computed the same way.
         */
        protected void onDraw_around(Canvas canvas) {
            if (targetView == null)
                return;

            int[] location_targetView = new int[2];
            targetView.getLocationOnScreen(location_targetView);
            int[] location_this = new int[2];
            this.getLocationOnScreen(location_this);
            int offsetX = location_targetView[0] - location_this[0];
            int offsetY = location_targetView[1] - location_this[1];
            mRect.set(offsetX, offsetY, offsetX + targetView.getWidth(), offsetY + targetView.getHeight());
            allPath.reset();
            allPath.addRect(0, 0, this.getWidth(), this.getHeight(), Path.Direction.CCW);
            insertPath.reset();
            insertPath.addRect(mRect.left, mRect.top, mRect.right, mRect.bottom, Path.Direction.CCW);
            allPath.op(insertPath, Path.Op.XOR);
            canvas.save();
            canvas.drawPath(allPath, mPaintCirlcle);
            canvas.restore();
        }

        protected void onDraw_clip(Canvas canvas) {
            if (targetView == null)
                return;
            int[] location_targetView = new int[2];
            targetView.getLocationOnScreen(location_targetView);
            int[] location_this = new int[2];
            this.getLocationOnScreen(location_this);
            int offsetX = location_targetView[0] - location_this[0];
            int offsetY = location_targetView[1] - location_this[1];
            mRect.set(offsetX, offsetY, offsetX + targetView.getWidth(), offsetY + targetView.getHeight());
            allPath.reset();
            allPath.addRect(0, 0, this.getWidth(), this.getHeight(), Path.Direction.CCW);
            insertPath.reset();
            insertPath.addRect(mRect.left, mRect.top, mRect.right, mRect.bottom, Path.Direction.CCW);
            allPath.op(insertPath, Path.Op.XOR);
            canvas.save();
            canvas.drawPath(allPath, mPaintCirlcle);
            canvas.restore();
        }

        /**
         * Only stores the reference; the overlay follows the new target when onDraw next runs.
         */
        public void setTargetView(View targetView) {
            this.targetView = targetView;
        }
    }

    /**
     * Frame that sizes one given child to the largest box with a fixed width-to-height ratio that
     * fits inside the frame's measured size.
     */
    public static class PreImageOutFrame extends FrameLayout {

        private View needVew_a;

        public PreImageOutFrame(@NonNull Context context) {
            super(context);
            init();
        }

        public PreImageOutFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
        }

        private float per_wh_show;

        protected void countChildSize(int w, int h) {
            if (needVew_a == null) {
                return;
            }

            LayoutParams layoutParams = (LayoutParams) needVew_a.getLayoutParams();

            // Compares the wanted ratio with the frame's ratio. For example, w 1000, h 800 (ratio
            // 1.25) and a wanted ratio of 1.78 give width 1000 and height (int)(1000 / 1.78) =
            // 561. If h is 0, the float division gives infinity, the else branch runs, and the
            // child becomes 0 by 0.
            if (per_wh_show > (float) w / h) {
                layoutParams.width = w;
                layoutParams.height = (int) (w / per_wh_show);
            } else {
                layoutParams.height = h;
                layoutParams.width = (int) (h * per_wh_show);
            }
            CourseLogger.i("tplscale", "ScaleOutFrame-onSizeChanged-" + "w->" + w + "-h->" + h);
            CourseLogger.i("tplscale", "ScaleOutFrame-onSizeChanged-" + "width_show->" + layoutParams.width + "-height_show->" + layoutParams.height);
        }


        /**
         * -3 can never be a measured size, so the first onMeasure always sizes the child.
         */
        private int w_last = -3, h_last = -3;

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            // Recomputes only when the size changes. If setImagePer is called after a measure at
            // an unchanged size, the child keeps its old size until the frame's size changes.
            if (w_last != w || h_last != h) {
                w_last = w;
                h_last = h;
                countChildSize(w_last, h_last);
            }

            // The child's layout params are changed before super.onMeasure so that this same pass
            // measures the child at its new size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

        }

        /**
         * 图片强制保持原有比例，因此图片不一定完全填满空间
         */
        public void setImagePer(View needVew_a, float per_wh_show) {
            // Both values take effect at the next onMeasure whose size differs from the last one;
            // until then countChildSize does nothing while needVew_a is null.
            this.needVew_a = needVew_a;
            this.per_wh_show = per_wh_show;
        }
    }
}
