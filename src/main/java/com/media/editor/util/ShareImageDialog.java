/*
 * Builds a transparent, fixed-width dialog that loads a share picture and a code picture with
 * Glide, renders the combined layout into a PNG file and shows that file for sharing. bindData and
 * loadCodeImage start the two loads in either order; each listener sets its flag, and the one that
 * finishes second sends message 1 to handler, which calls captureView. captureView copies the
 * layout's drawing cache, saveBitmap writes it under a timestamped name, and onImageSaved scans
 * the file and posts ShowSharedImageRunnable to display it. On any failure the progress indicator
 * is hidden, the dialog is dismissed, the file is deleted and errorMsg is toasted. Tapping the ok
 * text passes the saved file to shareCallback.
 */
package com.media.editor.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.SharePlayDataBean;
import com.media.editor.video.constants.VideoConfig;

import java.io.File;
import java.io.FileOutputStream;

public class ShareImageDialog implements android.content.DialogInterface.OnDismissListener, View.OnClickListener {

    private Dialog dialog;
    private ImageView shareImg;
    private ImageView codeImg;
    private TextView okText;
    private LinearLayout picLayout;
    private LinearLayout.LayoutParams shareImgParams;
    private FrameLayout.LayoutParams qrImgParams;
    /**
     * Bound to the constructing thread's Looper; the listeners send message 1 here to start the
     * capture.
     */
    Handler handler;
    /**
     * Shared by the three failure toast runnables, which all show this same text.
     */
    String errorMsg;
    // Set when the share picture and the code picture have finished loading
    boolean picLoaded, codeLoaded;
    /**
     * Path of the most recently generated PNG; it is read when the file is deleted on failure and
     * when it is handed to shareCallback.
     */
    private String imagePath;
    Activity activity;
    ImageView qrCodeImg;
    LinearLayout qrCodeBottom;
    /**
     * Called with the generated file only when the ok text is tapped and that file still exists.
     */
    FileClickListener shareCallback;

    /**
     * Returns this so the setter can be chained after the constructor.
     */
    public ShareImageDialog setShareCallback(FileClickListener shareCallback) {
        this.shareCallback = shareCallback;
        return this;
    }

    private void initDialog(Activity activity){
        if(activity != null){
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The root is null, so the layout is inflated without parent layout params and
            // setContentView supplies them.
            View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_qr_code, null);
            dialog.setContentView(contentView);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setDialogWidth();

            okText = contentView.findViewById(R.id.ok_text);
            picLayout = contentView.findViewById(R.id.pic_layout);
            qrCodeBottom = contentView.findViewById(R.id.qr_code_bottom);
            qrCodeImg = contentView.findViewById(R.id.qr_code_img);
            shareImg = contentView.findViewById(R.id.share_img);
            codeImg = contentView.findViewById(R.id.code_img);
            okText.setOnClickListener(this);
            dialog.setOnDismissListener(this);
        }
    }

    private void setDialogWidth(){
        if(dialog != null){
            Window window = dialog.getWindow();
            WindowManager.LayoutParams windowParams= window.getAttributes();
            // Converts 247 dp to pixels; at a density of 3.0 this gives 741 px. It reads the
            // activity field, which the constructor assigns before calling initDialog.
            windowParams.width = (int) (247 * activity.getResources().getDisplayMetrics().density);
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowParams);
        }
    }

    /**
     * Deletes the generated PNG and logs a failure event; it is reached only from the failure
     * paths, and does nothing if no path was ever set.
     */
    private void cleanupTempImage() {
        if (imagePath != null && !imagePath.isEmpty()) {
            File tempFile = new File(imagePath);
            if (tempFile.exists()) {
                tempFile.delete();
            }

            if (activity != null && !MediaApplication.isStatisticsDisabled()) {
                EventTracker.onEvent(activity, "qhme_share_wx_circle_dopic_failed");
            }
        }
    }

    public interface FileClickListener{
        void onClick(File file);
    }

    /**
     * Both size strings must parse as integers and the width must be non-zero, or the exception
     * leaves bindData, because this call sits outside bindData's try block. For example, at a
     * density of 2.0 with 600x800 the share image is 430 px wide and 430*800/600 = 573 px high
     * after integer division, and the code image becomes 573 + 204 = 777 px high.
     */
    private void updateLayoutSizes(SharePlayDataBean.DetailBean detailBean) {
        if (detailBean != null && detailBean.friend_pic_width != null && detailBean.friend_pic_height != null) {
            // The params objects are fetched once and reused, so later calls adjust the same
            // instances.
            if (shareImgParams == null) {
                shareImgParams = (LinearLayout.LayoutParams) shareImg.getLayoutParams();
            }

            if (qrImgParams == null) {
                qrImgParams = (FrameLayout.LayoutParams) qrCodeImg.getLayoutParams();
            }

            int detailBeanWidth = Integer.parseInt(detailBean.friend_pic_width);
            int detailBeanHeight = Integer.parseInt(detailBean.friend_pic_height);
            shareImgParams.width = (int) (215 * activity.getResources().getDisplayMetrics().density);
            shareImgParams.height = shareImgParams.width * detailBeanHeight / detailBeanWidth;
            shareImg.setLayoutParams(shareImgParams);
            qrImgParams.height = (int) (shareImgParams.height + ( 102 * activity.getResources().getDisplayMetrics().density));
            qrCodeImg.setLayoutParams(qrImgParams);
        }
    }

    final void captureView(View view) {
        if (view == null) {
            return;
        }

        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            // The cache bitmap belongs to the view, so it is copied before the cache is switched
            // off.
            Bitmap source = view.getDrawingCache();
            Bitmap bitmap = null;

            if (source != null) {
                bitmap = Bitmap.createBitmap(source);
                view.setDrawingCacheEnabled(false);
            }

            if (bitmap != null) {
                saveBitmap(bitmap);
            }

        } catch (Exception e){
            // Every failure path hides the progress indicator that showDialog started, then
            // dismisses, cleans up and toasts on the main thread, because callers may not be on
            // it.
            e.printStackTrace();
            EditorHelper.getInstance().hideDialogInChildThread();
            dismissDialog();
            cleanupTempImage();
            new Handler(Looper.getMainLooper()).post(new DrawFailToast(this));
        }
    }

    /**
     * Runs right after saveBitmap writes the file; it does nothing unless the file exists.
     */
    private void onImageSaved(String filePath) {
        File file = new File(filePath);

        if (file.exists()) {
            try {
                long modifyTime = file.lastModified();
                MediaRecordUtil.scanImageFile(MediaApplication.getContext(), filePath, modifyTime);
            } catch (Exception e) {
                EditorHelper.getInstance().hideDialogInChildThread();
                dismissDialog();
                cleanupTempImage();
                new Handler(Looper.getMainLooper()).post(new ScanFailToast(this));
                return;
            }

            if (activity != null && !MediaApplication.isStatisticsDisabled()) {
                EventTracker.onEvent(activity, "qhme_share_wx_circle_dopic_success");
            }

            // The indicator is hidden before the display runnable is posted, so it is gone when
            // the generated image appears.
            EditorHelper.getInstance().hideDialogInChildThread();
            new Handler(Looper.getMainLooper()).post(new ShowSharedImageRunnable(this, file));
        }
    }

    public void saveBitmap(Bitmap bitmap) {
        // The millisecond timestamp gives each capture a new name, so the delete just below
        // applies only if a file with that exact name is already present.
        imagePath = VideoConfig.getImageOutputDir() + File.separator + "kjj_qrcode_" + System.currentTimeMillis() + ".png";
        File file = new File(imagePath);

        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 90 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            onImageSaved(imagePath);

        } catch (Exception e) {
            e.printStackTrace();
            EditorHelper.getInstance().hideDialogInChildThread();
            dismissDialog();
            cleanupTempImage();
            new Handler(Looper.getMainLooper()).post(new CompressFailToast(this));
        }
    }

    /**
     * Only the share picture is loaded here; the code picture comes from loadCodeImage, and
     * capture waits for both.
     */
    public void bindData(SharePlayDataBean.DetailBean detailBean){
        if(shareImg != null && activity != null){
            updateLayoutSizes(detailBean);

            if(detailBean != null && detailBean.friend_pic != null && !detailBean.friend_pic.isEmpty()){
                try {
                    // Glide.with rejects a destroyed activity, so the load is skipped in that
                    // case.
                    if (!activity.isDestroyed()) {
                        Glide.with(activity)
                            .load(detailBean.friend_pic)
                            .listener(new ShareImageLoadListener(this))
                            .into(shareImg);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    public LinearLayout getPicLayout(){
        if(picLayout != null){
            return picLayout;
        }
        return null;
    }

    public void dismissDialog(){
        if (this.dialog != null){
            this.dialog.dismiss();
        }
    }

    public void loadCodeImage(String code){
        if(codeImg != null && activity != null && code != null && !code.isEmpty()){
            if (!activity.isDestroyed()) {
                Glide.with(activity)
                    .load(code)
                    .listener(new QrCodeLoadListener(this))
                    .into(codeImg);
            }
        }
    }

    public ShareImageDialog(Activity activity){
        this.errorMsg = ResourceUtil.getStringResource(R.string.pic_generate_fail);
        this.picLoaded = false;
        this.codeLoaded = false;
        this.handler = new DialogMessageHandler(this);
        this.activity = activity;
        this.initDialog(activity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_text) {
            try {
                if (!MediaApplication.isStatisticsDisabled()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_share_wxcricle_continue");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The dialog is dismissed before the callback runs, so the callback can open its own
            // UI.
            dismissDialog();
            if (shareCallback != null && imagePath != null && !imagePath.isEmpty()){
                File file = new File(imagePath);
                if (file.exists()) {
                    shareCallback.onClick(file);
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    public void showDialog(Activity activity){
        // Also starts the progress indicator that the success or failure paths hide later.
        if (this.dialog != null && activity != null){
            this.dialog.show();
            EditorHelper.getInstance().showDialogInChildThread(activity);
        }
    }
}
