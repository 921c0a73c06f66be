/*
 * Shows the project's cover as either a stored image or a frame picker, and hands the chosen image
 * to Fragment_CoverEdit for editing. The cover lives in the "cover" cache folder as
 * "<FlowLogToFile file name>_cover.png". The static helpers read that file, copy into it, or
 * re-encode it in place. On view creation a decodable stored cover is shown. The change button
 * switches to the picker; the edit button, or a frame from the picker via onCoverReady, opens the
 * editor. The editor reports back through onCoverBitmap and onEditClosed, and onEditClosed tells
 * packagingHost 100 ms later to refresh its video.
 */
package com.media.editor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.R;
import com.media.editor.util.BitmapSaver;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.video.VideoSettingController;
import com.media.editor.view.CoverSelectView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class Fragment_packaging_cover extends Fragment implements Fragment_CoverEdit.CoverEditListener, CoverSelectView.CoverCallback {
    private Fragment_Packaging packagingHost;
    TextView notifyText;
    Fragment_CoverEdit coverEditFragment;
    /**
     * Handed out by getSeekTime and zeroed by clearSeekTime.
     */
    long lastPreviewTime;
    ImageView coverImage;
    CoverSelectView coverSelectView;
    TextView editButton;
    TextView changeButton;
    CommonBottomDialog bottomDialog;
    long lastShownTime;
    private Context context;

    long coverTime;
    /**
     * Serves as the message's what code, not as a duration; the delay itself is the 100 ms in
     * onEditClosed.
     */
    private static final int UPDATE_DELAY = 1000;
    /**
     * Handles UPDATE_DELAY by refreshing the host's video with (true, 0) and hiding its icon.
     * removeMessages drops any copies still queued, so several quick editor closes end in one host
     * update. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(msg -> {
        switch (msg.what) {
            case UPDATE_DELAY:
                if (packagingHost != null) {
                    packagingHost.updateVideoDelay(true, 0);
                    packagingHost.setIconVisibility(false);
                }
                this.mHandler.removeMessages(UPDATE_DELAY);
                break;
        }
        return false;
    });

    /**
     * Builds the same path that setCoverPath writes and the edit button reads, but returns it only
     * when the file exists, and an empty string otherwise.
     */
    public static String getCoverPath() {
        String cacheDir = FileUtil.getCacheDir("cover");

        String path = cacheDir + File.separator + FlowLogToFile.getInstance().getFileName() + "_cover.png";
        if (new File(path).exists()) {
            return path;
        }
        return "";
    }

    /**
     * Makes the image at path the project's cover: it is copied to the cover file that
     * getCoverPath reports.
     */
    public static void setCoverPath(String path) {
        // A missing source returns early and leaves any existing cover untouched.
        File from = new File(path);
        if (!from.exists()) {
            return;
        }
        File to = new File(FileUtil.getCacheDir("cover") + File.separator
                + FlowLogToFile.getInstance().getFileName() + "_cover.png");
        // Opening a FileOutputStream truncates the target, so an older cover is overwritten. The
        // copy runs in 8 KB chunks until read returns no more bytes.
        try (java.io.FileInputStream in = new java.io.FileInputStream(from);
             java.io.FileOutputStream out = new java.io.FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the file at path in place as a JPEG at quality 100, drawn over a black RGB_565
     * canvas the size of the output resolution. A missing file is a no-op.
     */
    public static void saveCoverAsJpeg(String path) {
        File toFile = new File(path);
        if (!toFile.exists()) {
            return;
        }
        Bitmap toBitmap = Bitmap.createBitmap(VideoSettingController.getInstance().getResolutionWidth(), VideoSettingController.getInstance().getResolutionHeight(), Bitmap.Config.RGB_565);
        toBitmap.eraseColor(Color.BLACK);
        Bitmap fromBitmap = BitmapFactory.decodeFile(path);
        // The factor is the reciprocal of BitmapSaver.getScaleRatio for the canvas and the image;
        // when it is exactly 1 the image is merged without scaling.
        float a = (float) (1.0 / BitmapSaver.getScaleRatio(toBitmap, fromBitmap));
        if (a != 1f) {
            fromBitmap = BitmapSaver.scaleBitmap(fromBitmap, (float) (1.0 / BitmapSaver.getScaleRatio
                    (toBitmap, fromBitmap)));
        }
        Bitmap bitmap = BitmapSaver.mergeBitmaps(toBitmap, fromBitmap);
        try {
            FileOutputStream fos = new FileOutputStream(toFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 把数据写入文件
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // All three bitmaps are recycled even when encoding throws, so none of them may be
            // used after this method returns.
            if (toBitmap != null) {
                toBitmap.recycle();
            }
            if (fromBitmap != null) {
                fromBitmap.recycle();
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_packaging_cover, container, false);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the detached fragment keeps no reference to the host.
        context = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        coverImage = view.findViewById(R.id.cover_img);
        coverSelectView = view.findViewById(R.id.cover_view);
        editButton = view.findViewById(R.id.editTextView);
        // setCompoundDrawables draws with the bounds already set, so both icons are given 12 dp
        // square bounds before being attached.
        Drawable drawableLeft = getResources().getDrawable(R.drawable.videoedit_function_speed_edit);
        int sz = ScreenUtil.dipConvertPx(getActivity(), 12);
        drawableLeft.setBounds(0, 0, sz, sz);
        editButton.setCompoundDrawables(drawableLeft, null, null, null);
        changeButton = (TextView) view.findViewById(R.id.changeTextView);
        Drawable drawable = getResources().getDrawable(R.drawable.videoedit_cover_chage);
        drawable.setBounds(0, 0, sz, sz);
        changeButton.setCompoundDrawables(drawable, null, null, null);
        notifyText = (TextView) view.findViewById(R.id.txt_notify);
        // Switches from the stored image to the frame picker and shows the edit button.
        // updateCoverSize runs only after the picker is made visible.
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coverImage.setVisibility(View.GONE);
                coverSelectView.setVisibility(View.VISIBLE);

                changeButton.setVisibility(View.GONE);
                notifyText.setVisibility(View.GONE);
                editButton.setVisibility(View.VISIBLE);
                coverSelectView.updateCoverSize();
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the stored cover from the path getCoverPath uses. A missing or undecodable
                // file does nothing, so the picker stays on screen.
                String path = FileUtil.getCacheDir("cover") + File.separator + FlowLogToFile.getInstance().getFileName() + "_cover.png";
                File toFile = new File(path);
                if (!toFile.exists())
                    return;
                Bitmap fromBitmap = BitmapFactory.decodeFile(path);
                if (fromBitmap == null) {
                    return;
                }
                // The picker is hidden while the editor is up; the edit result comes back through
                // onCoverBitmap and onEditClosed.
                coverSelectView.setVisibility(View.GONE);
                coverEditFragment = new Fragment_CoverEdit();
                coverEditFragment.setContext(getContext());
                coverEditFragment.setEditBitmap(fromBitmap);
                coverEditFragment.SetSelectCoverListener(Fragment_packaging_cover.this);
                FragmentNavigator.showFragment(coverEditFragment, 0, 0, 0, 0);
            }
        });

        // Restores a saved cover when the page is created. Any Throwable from decoding is dropped,
        // which leaves the views as the layout defines them.
        String path = FileUtil.getCacheDir("cover") + File.separator + FlowLogToFile.getInstance().getFileName() + "_cover.png";
        if (new File(path).exists()) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    onCoverBitmap(bitmap);
                }
            } catch (Throwable t) {

            }
        }

        CoverSelectView.allowFrameCache = true;
    }

    public void onCoverRemoved() {
    }

    @Override
    public void onCoverBitmap(Bitmap bitmap) {
        // INVISIBLE rather than GONE keeps the picker's space in the layout while the static image
        // covers it.
        coverSelectView.setVisibility(View.INVISIBLE);
        coverImage.setVisibility(View.VISIBLE);

        coverImage.setImageBitmap(bitmap);
        editButton.setVisibility(View.INVISIBLE);
        changeButton.setVisibility(View.VISIBLE);
        notifyText.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onCoverReady(Bitmap bitmap) {
        coverEditFragment = new Fragment_CoverEdit();
        coverEditFragment.setContext(getContext());
        coverEditFragment.setEditBitmap(bitmap);
        coverEditFragment.SetSelectCoverListener(this);
        FragmentNavigator.showFragment(coverEditFragment, 0, 0, 0, 0);
    }

    public void setPackagingHost(Fragment_Packaging packagingHost) {
        this.packagingHost = packagingHost;
    }

    /**
     * Returns the picker's time only if the picker was moved and picker mode is active (change
     * button not visible); otherwise -1. After onCoverBitmap has shown an image, for example, it
     * returns -1.
     */
    public long getSelectedCoverTime() {
        long t = -1;
        if (coverSelectView != null && coverSelectView.offsetChanged && changeButton.getVisibility() != View.VISIBLE)
            t = coverSelectView.getCurrentTime();
        return t;
    }

    @Override
    public void onEditClosed() {
        // Defers the host refresh by 100 ms through mHandler instead of running it inside the
        // editor's close call.
        mHandler.sendEmptyMessageDelayed(UPDATE_DELAY, 100);
    }

    /**
     * The position the cover page left the preview at; 0 when there is none to restore.
     */
    public long getSeekTime() {
        return lastPreviewTime;
    }

    public void clearSeekTime() {
        lastPreviewTime = 0;
    }

    public long getCoverTime() {
        return coverTime;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
