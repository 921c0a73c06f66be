/*
 * Shows a chroma color-picker screen: the source image as a backdrop, a shrunk pick image, and a
 * draggable cursor whose ring shows the sampled color. onViewCreated needs sourceBitmap and
 * pickBitmap set beforehand, or it dismisses with a message. It then wires helper listeners and
 * runnables that each receive this fragment. A sampled color flows from pickColorAt through
 * applyPickedColor into updatePickerColor. That method pushes it to the cursor, the preview swatch
 * and the RGB label, and PickerHandler can trigger the same refresh.
 */
package com.media.editor.colorpicker;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseEditFragment;
import com.media.editor.helper.UiMessages;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.widget.SeekBarLayoutView;

import common.logger.Logger2;

import java.lang.ref.WeakReference;

public class ColorPickerDialogFragment extends BaseEditFragment {

    private static final String TAG = "ColorPickerDialogFragment";
    public Bitmap pickBitmap;
    private int padding = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 16.0F);
    Bitmap sourceBitmap;
    /**
     * Starts as DEFAULT_COLOR until setPickedColor or a pick replaces it.
     */
    public int pickedColor = DEFAULT_COLOR;
    public static final int DEFAULT_COLOR = 0xF0FFFFFF;
    int pivotX;
    int pivotY;
    int offsetX;
    int offsetY;
    OnColorPickedListener listener;
    public ColorPickerCursorView cursorView;
    public ImageView colorPreview;
    public TextView colorText;

    private LinearLayout resetLayout ;
    SeekBarLayoutView seekBarLayout ;

    /**
     * Created in onViewCreated, so it is bound to the Looper of the thread running that callback.
     */
    PickerHandler handler;
    boolean ready = false;

    private int bottomInset;
    /**
     * Splits the ARGB int with shifts and 0xFF masks: 0x80FF4020 gives alpha 128, r 255, g 64, b
     * 32. The preview's background must be a GradientDrawable for the cast below.
     */
    private void updatePickerColor() {

        int r = (pickedColor >> 16) & 0xFF;
        int g = (pickedColor >> 8) & 0xFF;
        int b = pickedColor & 0xFF;

        cursorView.alpha = (pickedColor >> 24) & 0xFF;
        cursorView.red = r;
        cursorView.green = g;
        cursorView.blue = b;
        cursorView.invalidate();

        if (colorPreview != null) {
            GradientDrawable background = (GradientDrawable) colorPreview.getBackground();
            background.setColor(pickedColor);
        }
        if (colorText != null) {
            String color = "R:" + r + "   G:" + g + "   B:" + b;
            colorText.setText(color);
        }
    }

    /**
     * A color of 0 is ignored, so the cursor keeps its previous color when a sample comes back as
     * 0.
     */
    private void applyPickedColor() {
        if (pickedColor == 0) {
            return;
        }

        cursorView.alpha = (pickedColor >> 24) & 0xFF;
        cursorView.red = (pickedColor >> 16) & 0xFF;
        cursorView.green = (pickedColor >> 8) & 0xFF;
        cursorView.blue = pickedColor & 0xFF;
        cursorView.invalidate();

        updatePickerColor();
    }

    /**
     * 设置重置按钮是否可以使用
     * */
    final void setResetEnabled( boolean enable ) {
        // resetLayout is null until onViewCreated finds it, so earlier calls do nothing.
        if( resetLayout == null ) {
            return ;
        }

        // The disabled state is shown at 30% opacity as well as by refusing clicks.
        if( enable ) {
            resetLayout.setAlpha(1F);
            resetLayout.setEnabled(enable);
        } else {
            resetLayout.setAlpha(0.3F);
            resetLayout.setEnabled(enable);
        }
    }

    /**
     * 设置 item 原始图片
     */
    public void setSourceBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
    }

    /**
     * 设置 被取色的图片
     */
    public void setPickBitmap(Bitmap bitmap) {
        this.pickBitmap = bitmap;
    }

    /**
     * 颜色选择监听事件
     */
    public void setListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the value stored by setContainerId, kept in bottomInset.
     */
    @Override
    public int getContainerId() {
        return bottomInset;
    }

    /**
     * 根据图片获取一个点的颜色
     */
    public void pickColorAt(int x, int y) {
        // x and y are in pickBitmap's pixels; after onViewCreated these are the shrunk copy's
        // pixels, not those of the bitmap first passed in.
        pickedColor = ColorPicker.getPixelSafe(pickBitmap, x, y);
        Logger2.f( TAG , "x,y (" + x + "," + y + ")" ) ;
        Logger2.f( TAG , "pickerColor " + pickedColor ) ;
        applyPickedColor();
    }

    /**
     * 按宽度缩放图片
     */
    public Bitmap scaleToWidth(Bitmap bitmap, int dstWidth) {
        // One factor on both axes keeps the aspect ratio: a 1080×1920 bitmap scaled to width 540
        // uses 0.5 and comes back 540×960, filtered.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float factor = (float) dstWidth / width;
        Matrix matrix = new Matrix();
        matrix.postScale(factor, factor);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * 按高度缩放图片
     */
    public Bitmap scaleToHeight(Bitmap bitmap, int dstHeight) {
        // Same as scaleToWidth, with the factor taken from the height instead.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float factor = (float) dstHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(factor, factor);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_color_picker;
    }

    @Override
    public void setContainerId(int bottomInset) {
        this.bottomInset = bottomInset;
    }

    /**
     * Only stores the color; nothing is redrawn until applyPickedColor or updatePickerColor runs.
     */
    public void setPickedColor(int color) {
        pickedColor = color;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        this.useDefaultSetup = false;
        // The root is given the full screen height and pinned to the bottom before
        // super.onViewCreated runs.
        FrameLayout.LayoutParams espe = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels);
        espe.gravity = Gravity.BOTTOM;
        view.setLayoutParams(espe);
        super.onViewCreated(view, savedInstanceState);


        ready = false;
        // Without either bitmap the fragment closes and shows an error instead of building the
        // picker.
        if (sourceBitmap == null || pickBitmap == null) {
            dismiss();
            UiMessages.showMessage( getActivity(), ResourceUtil.getStringResource(R.string.select_pic_error));
            return;
        }

        handler = new PickerHandler(this);

        final ImageView backgroundImage = view.findViewById(R.id.iv_color_picker_background);
        final ImageView pipImage = view.findViewById(R.id.iv_color_picker_pip);
        final GreenGLView glView = view.findViewById(R.id.gl_color_picker_pip);
        final View imageContainer = view.findViewById(R.id.v_image_container);
        colorPreview = view.findViewById(R.id.v_color_picker_color);
        colorText = view.findViewById(R.id.tv_color_picker_color);

        seekBarLayout = view.findViewById(R.id.seek_layout) ;

        // 主动指定图片容器的高度
        int height = ScreenUtil.getPickerAreaSize( getContext());
        // A non-positive size leaves the container's inflated height unchanged.
        if( height > 0 ) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams() ;
            lp.height = height ;
            imageContainer.setLayoutParams(lp);
        }


        cursorView = view.findViewById(R.id.colorPickerCursorView);

        // 显示底部的原始图片
        backgroundImage.setImageBitmap(sourceBitmap );

        int pw = sourceBitmap.getWidth();
        int ph = sourceBitmap.getHeight();
        int w = pickBitmap.getWidth();
        int h = pickBitmap.getHeight();

        double scale =  0.8 ;
        // Fits the source aspect into a height×height square, then takes 80%. With height 1000 and
        // a 1920×1080 source, ph = 1080*1000/1920 = 562 and pw = 1000, giving 800×449 after
        // scaling.
        if( pw > ph ) {
            ph = ph * height / pw;
            pw = height ;

        } else if( pw < ph){
            pw = pw * height / ph;
            ph = height ;
        } else {
            pw = height ;
            ph = height ;
        }
        pw = (int) (pw * scale);
        ph = (int) (ph * scale);


        // 如果被拾色的图片要粗，则缩小
        if (w > pw) {
            // pickBitmap is only ever shrunk. A too-wide bitmap is fit to pw first, then to ph if
            // it is still too tall, and the else branch does the reverse. A bitmap already inside
            // pw×ph is kept as is.
            pickBitmap = scaleToWidth(pickBitmap, pw);
            if (pickBitmap.getHeight() > ph) {
                pickBitmap = scaleToHeight(pickBitmap, ph);
            }

        } else if (h > ph) {
            pickBitmap = scaleToHeight(pickBitmap, ph);
            if (pickBitmap.getWidth() > pw) {
                pickBitmap = scaleToWidth(pickBitmap, pw);
            }
        }

        // Posted, so it runs from the view's message queue after the current pass, once the views
        // have been laid out.
        backgroundImage.post(new ApplyBitmapRunnable(this, backgroundImage, glView));
        // 展示被拾色的图片
        pipImage.setImageBitmap(pickBitmap);
        pipImage.post(new CenterPickerRunnable(this, pipImage));
        // cursorView 的触摸事件
        cursorView.setOnTouchListener(new PickerDragListener(this, glView));


        EditTitleBarHolder holder = new EditTitleBarHolder(view);
        holder.setTitle(com.media.editor.util.ResourceUtil.getStringResource(R.string.features_chroma));
        holder.getCancelView().setOnClickListener(new DismissClickListener(this));
        holder.getConfirmView().setOnClickListener(new ConfirmClickListener(this));


        CheckBox wipe = view.findViewById(R.id.cb_xsbj);
        resetLayout = view.findViewById(R.id.reset_layout);

        seekBarLayout.setTitle(ResourceUtil.getStringResource(R.string.cutout_accuracy), 16);
        seekBarLayout.setSeekBarMax(100);
        // The accuracy slider spans 0 to 100 and starts at its maximum.
        seekBarLayout.setSeekBarProgress(100);


        wipe.setOnCheckedChangeListener( new WipeCheckListener( this, glView)) ;

        resetLayout.setOnClickListener( new ClearColorClickListener(this , glView)) ;

        setResetEnabled( true) ;



    }

    /**
     * Holds the fragment only weakly, so a pending message does not keep it reachable. A message
     * whose fragment has been collected is dropped.
     */
    static class PickerHandler extends Handler {

        public static final int MSG_UPDATE = 1;
        private WeakReference<ColorPickerDialogFragment> fragmentRef;

        public PickerHandler(ColorPickerDialogFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ColorPickerDialogFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (msg.what == MSG_UPDATE){
                fragment.updatePickerColor() ;
            }
        }
    }


    public interface OnColorPickedListener {

        /**
         * Receives the chosen color as an ARGB int.
         */
        void onColorPicked(int color);
    }
}
