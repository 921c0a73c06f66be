/*
 * Provides a crop screen that returns the cropped file to a caller instead of uploading it. If a
 * positive width and height were set beforehand, the layout is adapted after layout passes by a
 * CropLayoutChangeListener. Otherwise it falls back to the same square sizing as FragmentCrop. The
 * confirm button saves the image view into the pictures directory and hands the path to the
 * RatioResultListener before removing itself.
 */
package com.media.editor.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.media.editor.R;
import com.media.editor.util.PathUtil;
import com.media.editor.util.ScreenUtil;

import java.io.File;

public class FragmentCropRadio extends BaseFragmentCrop {

    RatioResultListener ratioListener;


    /**
     * Both values stay 0 unless setWidth and setHeight are called before onViewCreated, and any
     * non-positive value selects the square layout.
     */
    int width;
    int height;

    private void initView(View view) {
        if(width>0&&height>0){
            // The sizing is deferred to a layout-change listener on crop_fl_parent because the
            // parent's measured size is only known after layout.
            view.findViewById(R.id.crop_fl_parent).addOnLayoutChangeListener(new CropLayoutChangeListener(this, view));
        }else{
            // This layout places cropLayout in a ConstraintLayout, unlike fragment_crop, so the
            // cast type differs. The height equals the screen width, giving a square.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cropLayout.getLayoutParams();
            layoutParams.height = getContext().getResources().getDisplayMetrics().widthPixels;
            cropLayout.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            // The image is screen width minus 6 dp on both axes, for example 1062 px on a 1080 px
            // screen at density 3.
            imageLayoutParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels - 6*(getContext().getResources().getDisplayMetrics().density));
            imageLayoutParams.height = (int) (getContext().getResources().getDisplayMetrics().widthPixels -6*(getContext().getResources().getDisplayMetrics().density));
            imageView.setLayoutParams(imageLayoutParams);
        }
    }

    public BaseFragmentCrop setRatioListener(RatioResultListener ratioListener) {
        this.ratioListener = ratioListener;
        return this;
    }


    @Override
    protected String getAvatarDir() {
        // The directory comes from PathUtil for type 3 and is created if missing.
        String getPath = PathUtil.getDir(getContext(), PathUtil.DIR_PICTURES);
        File file = new File(getPath);
        if(!file.exists())
            file.mkdirs();
        return getPath;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sure_btn:
                if (null != getActivity()) {
                    // The path is passed on even if null. Without a ratioListener the fragment is
                    // not removed, so the screen stays open.
                    String avatarPath = saveViewAsImage(imageView);
                    if(null!=ratioListener){
                        ratioListener.onPathSelected(avatarPath);
                        removeFragment(this);
                    }
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crop_ratio, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int statusBarHeight = ScreenUtil.getStatusBarHeight(view.getContext());
        // Top padding equal to the status bar height keeps the content below the status bar.
        view.setPadding(0,statusBarHeight,0,0);
        initView(view);
    }

    public interface RatioResultListener{
        void onPathSelected(String path);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
