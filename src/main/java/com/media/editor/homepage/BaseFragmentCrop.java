/*
 * Base screen for cropping a picture. The caller sets filePath through setFilePath before the view
 * is created. onViewCreated then reads the file's EXIF orientation, decodes the file, rotates the
 * bitmap upright and shows it in imageView with a PhotoViewAttacher for pinch zoom.
 * saveViewAsImage writes the on-screen area of a given view to a PNG under the subclass's
 * getAvatarDir(). Cancel removes the fragment; other clicks are left to subclasses.
 */
package com.media.editor.homepage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.template.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BaseFragmentCrop extends BaseFragment implements View.OnClickListener {
    protected PhotoViewAttacher mAttacher;

    protected ImageView imageView;
    protected View cropLayout;
    protected TextView cancelButton;
    protected TextView sureButton;
    /**
     * 要裁剪的图片的地址
     */
    protected String filePath;
    protected Bitmap bitmap;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected static final String TAG = "FragmentCrop";


    private void initView(View v) {
        imageView = (ImageView) v.findViewById(R.id.edit_pic);
        cropLayout = v.findViewById(R.id.crop_fl);
        cancelButton = v.findViewById(R.id.cancel_btn);
        cancelButton.setText(ResourceUtil.getStringResource(R.string.cancel));
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setOnClickListener(this);
        sureButton = v.findViewById(R.id.sure_btn);
        sureButton.setText(ResourceUtil.getStringResource(R.string.select));
        sureButton.setTextColor(Color.WHITE);
        sureButton.setOnClickListener(this);
    }

    /**
     * The result is joined directly to the file name, so it has to end with a path separator.
     */
    protected abstract String getAvatarDir();

    /**
     * Captures the whole window's drawing cache and cuts out the rectangle at the view's screen
     * position and size. It returns the written PNG path, or null if the file can't be opened or
     * the crop is out of range. The cache is released in the finally block on every path.
     */
    public String saveViewAsImage(View view) {
        // The millisecond timestamp gives a new file name for each save, for example
        // "avatar_1700000000000.png".
        String fileFullPath = getAvatarDir() + "avatar_" + System.currentTimeMillis() + ".png";
        View dView = getActivity().getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap screeenBitmap = dView.getDrawingCache();
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        try {
            // Throws IllegalArgumentException when the view has zero width or height, or when its
            // rectangle extends past the captured bitmap; the catch below turns that into null.
            Bitmap bitmap = Bitmap.createBitmap(screeenBitmap, location[0], location[1], view.getWidth(), view.getHeight());
            FileOutputStream fos = new FileOutputStream(fileFullPath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "生成预览图片失败：" + e);
            return null;
        } catch (IllegalArgumentException illegal) {
            Log.e(TAG, "width is <= 0, or height is <= 0");
            return null;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        } finally {
            dView.destroyDrawingCache();
        }
        return fileFullPath;
    }

    /**
     * Returns a rotated copy and recycles the source, so callers must use only the returned bitmap
     * afterwards.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        Bitmap result = null;
        try {
            // With filter set to true the rotated pixels are interpolated. The bitmap grows to fit
            // the rotated bounds, so 90 or 270 degrees swaps width and height.
            result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }

        // If memory ran out, the original unrotated bitmap is returned instead.
        if(result == null) {
            result = source;
        }
        // The source is recycled only when a new bitmap was actually produced. If createBitmap
        // hands back the same instance, for example at angle 0, the source stays usable.
        if(source != result) {
            source.recycle();
        }

        return result;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. Mirrored orientations, a missing tag and
     * unreadable files all give 0.
     */
    public static int getExifRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // We only recognize a subset of orientation tag values.
            switch(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the cancel button is handled here; the select button's click reaches this method
        // but does nothing.
        if (id == R.id.cancel_btn) {
            // 取消时，移除当前Fragment
            if (getActivity() != null) {
                removeFragment(this);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // With no usable file the view still gets a PhotoViewAttacher, but no bitmap is shown.
        if (filePath != null && !filePath.isEmpty() && new File(filePath).exists()) {
            // The rotation is read from the file itself, because the decoded Bitmap carries no
            // EXIF data.
            int rotation = getExifRotation(filePath);
            bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap == null) {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.select_pic_error));
                removeFragment(this);
                return;
            }
            if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.select_pic_error));
                removeFragment(this);
                return;
            }
            // The reference is replaced because rotateBitmap may recycle the decoded bitmap.
            bitmap = rotateBitmap(rotation, bitmap);
            imageView.setImageBitmap(bitmap);
        }
        mAttacher = new PhotoViewAttacher(imageView);
        // Zoom is limited to between 1x and 10x. With CENTER_CROP the image always fills the view.
        mAttacher.setMaximumScale(10f);
        mAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mAttacher.setMinimumScale(1f);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
