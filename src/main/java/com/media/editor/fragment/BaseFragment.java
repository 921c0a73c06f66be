/*
 * Base for fragments that are shown and removed through FragmentNavigator. The static helpers put
 * a context on a fragment and then ask FragmentNavigator to add, replace or remove it.
 * showMediaFragment wraps one media file in a MediaBean and shows it in a Fragment_Sort. Each
 * instance keeps three flags: a view-ready flag, which onViewCreated sets and onDestroy clears; a
 * recycled flag; and an interactive flag. After its view is created, a fragment attaches that view
 * to the navigator. When it is destroyed, it removes itself from the navigator. getContext returns
 * the stored context, or the application context when none has been stored.
 */
package com.media.editor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.scan.MediaBean;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ImageLoader;
import com.qihoo.qme_glue.QhMediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment{
    /**
     * Set by setContext before the fragment is shown, or by onAttach; getContext uses
     * MediaApplication's context while this is still null.
     */
    private Context mContext;
    /**
     * True only from onViewCreated until onDestroy; isExist reports it.
     */
    private boolean viewReady = false;

    private boolean recycled = false;//是否已回收

    private boolean interactive = true;


    @Override
    @Nullable
    public abstract View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);


    /**
     * 显示一个Fragment
     * @param context
     * @param fragment
     */
    public static void showFragmentWithContext(Context context, BaseFragment fragment){
        // The context is stored before the fragment is added, so getContext returns it even before
        // onAttach has run.
        fragment.setContext(context);
        FragmentNavigator.addFragment(fragment,
                0,0,0,0);
    }
        /**
         * Returns without showing anything if the file is missing or no thumbnail can be produced;
         * otherwise shows a Fragment_Sort holding a single MediaBean for the file.
         */
        public static void showMediaFragment(Context context, String filePath){
        final File file = new File(filePath);
        if(!file.exists()) return;


        String videoName = FileUtil.getFileName(file);
        // Example: when getFileName returns clip, the thumbnail path becomes the app's external
        // Download/thumbs folder followed by /clip, and the next lines add .png to it.
        String thumbFilePathBase = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS+File.separator+"thumbs").getAbsolutePath() + File.separator +videoName;
        String extension = ".png";
        String thumbFilePath = thumbFilePathBase + extension;
        // Both the thumbnail path and the source path are passed; a null result stops the method
        // before any fragment is built.
        File thumbFile = ImageLoader.probeMediaFile(thumbFilePath, filePath);
        if(thumbFile == null) return;
        // The bitmap is decoded from the computed thumbnail path, not from the returned File
        // object.
        Bitmap bitmap = BitmapFactory.decodeFile(thumbFilePath);
        QhMediaInfo mediaInfo = new QhMediaInfo(filePath);
        long duration = mediaInfo.getDuration();
        long size = file.length();
        String displayName = videoName;

        Fragment fragment = null;
        Fragment_Sort fragmentSort = null;
            fragmentSort = new Fragment_Sort();
            fragmentSort.setContext(context);
            List<MediaBean> mediaList = new ArrayList<>();
            MediaBean mediaBean = new MediaBean();
            mediaBean.type = 0;
            mediaBean.path = filePath;
            mediaBean.thumbPath = thumbFilePath;
            mediaBean.thumbImage = bitmap;
            mediaBean.duration = duration;
            mediaBean.size = size;
            mediaBean.displayName = displayName;
            mediaList.add(mediaBean);
            fragmentSort.setMediaList(mediaList,null);

            fragment = fragmentSort;

            FragmentNavigator.addFragment(fragment,
                    0,0,0,0);


    }

    public static void replaceFragmentWithContext(Context context, BaseFragment fragment){
        fragment.setContext(context);
        FragmentNavigator.replaceFragment(fragment,
                0,0,0,0);
    }

    public static void removeFragment(Fragment fragment){
        FragmentNavigator.removeFragment(fragment);
    }

    /**
     * 显示一个Fragment
     * @param fragment
     */
    public void showFragment(BaseFragment fragment){
        fragment.setContext(mContext);
        FragmentNavigator.addFragment(fragment,
                0,0,0,0);
    }

    public boolean isRecycled() {
        return recycled;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }

    /**
     * 获取上下文，为空时使用MediaApplication中的上下文
     * @return
     */
    @NonNull
    @Override
    public Context getContext() {
        Context context = mContext;
        // Because of this fallback, callers that are annotated NonNull still get a context before
        // attach and after onDetach.
        return context == null ? MediaApplication.getContext() : context;
    }

    public boolean isExist() {
        return viewReady;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroy() {
        // The ready flag is cleared before the navigator removal, so isExist already reports false
        // while this fragment is being removed.
        viewReady = false;
        FragmentNavigator.removeFragment(this);
        super.onDestroy();
    }


    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        viewReady = true;
        if (view != null) {
            // A clickable root consumes touches, so they do not reach views lying under this
            // fragment.
            view.setClickable(true);
        }
        super.onViewCreated(view,savedInstanceState);
        // The view is handed to the navigator only after super.onViewCreated has run.
        FragmentNavigator.attachView(this,view,
                0, 0, 0,0);
    }

    public void setContext(Context context) {
        mContext = context;
    }
}
