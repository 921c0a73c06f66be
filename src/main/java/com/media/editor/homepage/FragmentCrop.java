/*
 * Provides a square crop screen for avatar images on top of BaseFragmentCrop. The crop area is
 * sized to the screen width, and this class supplies the cache directory the cropped bitmap is
 * saved into. Pressing the confirm button saves the image view to a file, shows a progress dialog
 * and uploads the file through LoginManager with an AvatarUploadCallback. The commit listener set
 * by the caller is kept in commitListener for that flow.
 */
package com.media.editor.homepage;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EditorHelper;
import com.media.editor.login.LoginManager;

import java.io.File;

public class FragmentCrop extends BaseFragmentCrop {


    /**
     * Builds the path Android/data/<package>/cache/avatar/ on external storage, with a trailing
     * separator, and creates the directory if it is absent.
     */
    private String getAvatarCachePath(){
        String  cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android/data/" + MediaApplication.getContext().getPackageName()
                + "/cache/avatar/";
        File file = new File(cacheDir);
        if(!file.exists())
            file.mkdirs();
        return cacheDir;
    }

    CommitListener commitListener;


    private void initView(View view) {
        // The cast requires cropLayout to sit in a LinearLayout in fragment_crop. Its height is
        // set to the screen width, which makes the crop area square.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cropLayout.getLayoutParams();
        layoutParams.height = getContext().getResources().getDisplayMetrics().widthPixels;
        cropLayout.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // The image is 6 dp smaller than the screen width on each axis; for example, 1080 px at
        // density 3 gives 1080 - 18 = 1062 px.
        imageLayoutParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels - 6*(getContext().getResources().getDisplayMetrics().density));
        imageLayoutParams.height = (int) (getContext().getResources().getDisplayMetrics().widthPixels -6*(getContext().getResources().getDisplayMetrics().density));
        imageView.setLayoutParams(imageLayoutParams);
    }

    /**
     * Returns the base type so setFilePath can be chained straight after it.
     */
    public BaseFragmentCrop setCommitListener(CommitListener commitListener) {
        this.commitListener = commitListener;
        return this;
    }

    @Override
    protected String getAvatarDir() {
        return getAvatarCachePath();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sure_btn:
                if (null != getActivity()) {
                    // saveViewAsImage writes into getAvatarDir(); a null path means nothing was
                    // saved, and then no dialog or upload happens.
                    String avatarPath = saveViewAsImage(imageView);
                    if(null!=avatarPath){
                        EditorHelper.getInstance().showDialogInChildThread(
                                getActivity());
                        LoginManager.getInstance().uploadAvatar(getContext(), avatarPath, new AvatarUploadCallback(this));
                    }
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crop, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public interface CommitListener{

        void onCommit();
    }

}
