package com.media.editor.material;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.MediaApplication;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.util.FileUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Base of the material panels' helpers. It hosts the panel's fragments in a container of the host
 * fragment (root, current and content fragment), tells a VisibilityListener when the panel shows
 * or hides, and downloads material files.
 */
public class BaseMaterialHelper {

    /** Told when the panel is shown or hidden. */
    public interface VisibilityListener {
        void onShow();

        void onHide();
    }

    /** Progress of a download started by downloadFile; done is true once the file is complete. */
    public interface ProgressCallback {
        void onProgress(long current, long total, boolean done);

        void onError(String msg);
    }

    /** Result of unpacking a material package. */
    public interface UnzipListener {
        void onUnzipSuccess(String unzipFilePath, ArrayList<String> unzipFileNames);

        void onUnzipFailed(String message);
    }

    /** Steps of a download started by download; onFinished gives the file and the folder to unpack it into. */
    public interface DownloadCallback {
        void onStart();

        void onProgress(int currentLength, int totalLength, int percent);

        void onFinished(String filePath, String unzipPath);

        void onError(String errorMsg);
    }

    /** Takes the path chosen to be cropped. */
    public interface CropCallback {
        void onCrop(String path);
    }

    protected Fragment fragment;
    protected Context mContext;
    protected int containerId;
    protected Fragment rootFragment;
    /** The fragment the switcher shows now. */
    public Fragment currentFragment;
    /** The fragment createFragment made for this panel. */
    protected Fragment contentFragment;
    protected VisibilityListener visibilityListener;
    /** Receives the path given to crop. */
    public CropCallback callback;

    public BaseMaterialHelper(Fragment fragment) {
        this.fragment = fragment;
        Context context = fragment != null ? fragment.getContext() : null;
        mContext = context != null ? context : MediaApplication.getContext();
    }

    public static boolean isFragmentAlive(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving()
                && isActivityAlive(fragment.getActivity());
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public Activity getActivity() {
        return fragment != null ? fragment.getActivity() : null;
    }

    public void onResume() {
    }

    public BaseMaterialHelper setContainerId(int containerId) {
        this.containerId = containerId;
        return this;
    }

    public BaseMaterialHelper bindContainer(int containerId) {
        return setContainerId(containerId);
    }

    public BaseMaterialHelper setVisibilityCallback(VisibilityListener listener) {
        this.visibilityListener = listener;
        return this;
    }

    /** Subclasses set contentFragment, then call this. */
    public BaseMaterialHelper createFragment() {
        currentFragment = contentFragment;
        return this;
    }

    public void setRootFragment(Fragment rootFragment) {
        this.rootFragment = rootFragment;
    }

    public void showRootFragment() {
        setCurrentFragment(rootFragment);
        showCurrentFragment();
    }

    /** Shows the root fragment in the container and tells the listener. */
    public void showContainer() {
        showRootFragment();
        if (visibilityListener != null) {
            visibilityListener.onShow();
        }
    }

    /** Removes the root fragment from the container. */
    public void releaseContainer() {
        remove(rootFragment);
        if (currentFragment == rootFragment) {
            currentFragment = null;
        }
    }

    public void setCurrentFragment(Fragment fragment) {
        this.currentFragment = fragment;
    }

    public void showCurrentFragment() {
        FragmentManager fm = getFragmentManager();
        if (fm == null || currentFragment == null || containerId == 0) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (currentFragment.isAdded()) {
            ft.show(currentFragment);
        } else {
            ft.add(containerId, currentFragment);
        }
        ft.commitAllowingStateLoss();
    }

    public void hideCurrentFragment() {
        FragmentManager fm = getFragmentManager();
        if (fm == null || currentFragment == null || !currentFragment.isAdded()) {
            return;
        }
        fm.beginTransaction().hide(currentFragment).commitAllowingStateLoss();
    }

    /** Shows the panel's content fragment and tells the listener. */
    public void show() {
        if (contentFragment != null) {
            currentFragment = contentFragment;
        }
        showCurrentFragment();
        if (visibilityListener != null) {
            visibilityListener.onShow();
        }
    }

    /** Hides the panel and tells the listener. */
    public void dismiss() {
        hideCurrentFragment();
        if (visibilityListener != null) {
            visibilityListener.onHide();
        }
    }

    /** Removes the panel's fragments from the container. */
    public void close() {
        remove(contentFragment);
        remove(rootFragment);
        if (currentFragment != null && currentFragment != contentFragment && currentFragment != rootFragment) {
            remove(currentFragment);
        }
        currentFragment = null;
    }

    /** Hands the chosen path to the crop callback. */
    public void crop(String path, CropCallback callback) {
        if (callback != null) {
            callback.onCrop(path);
        }
    }

    /** Downloads url to dir/fileName; progress and the result go to callback. */
    public void downloadFile(String url, String dir, String fileName, final ProgressCallback callback) {
        FileUtil.mkdirs(dir);
        final String filePath = new File(dir, fileName).getPath();
        new FileDownloadHelper().downloadFileNoWifiCheck(mContext, url, filePath, new FileDownloadHelper.FileDownloadListener() {
            @Override
            public void pending(long soFarBytes, long totalBytes) {
            }

            @Override
            public void progress(long soFarBytes, long totalBytes, int progress) {
                if (callback != null) {
                    callback.onProgress(soFarBytes, totalBytes, false);
                }
            }

            @Override
            public void paused(long soFarBytes, long totalBytes) {
            }

            @Override
            public void completed() {
                if (callback != null) {
                    long length = new File(filePath).length();
                    callback.onProgress(length, length, true);
                }
            }

            @Override
            public void error(Throwable e) {
                if (callback != null) {
                    callback.onError(e != null ? e.getMessage() : "download failed");
                }
            }

            @Override
            public void warn() {
            }

            @Override
            public void dialogSure() {
            }

            @Override
            public void dialogCancel() {
            }
        });
    }

    /**
     * Downloads url to dir/fileName. onFinished gets the file and the folder named after it (without
     * suffix) to unpack it into.
     */
    public void download(String url, final String dir, final String fileName, final DownloadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        downloadFile(url, dir, fileName, new ProgressCallback() {
            @Override
            public void onProgress(long current, long total, boolean done) {
                if (callback == null) {
                    return;
                }
                if (done) {
                    callback.onFinished(new File(dir, fileName).getPath(),
                            new File(dir, FileUtil.getFileNameWithoutSuffix(fileName)).getPath());
                } else {
                    int percent = total > 0 ? (int) (100L * current / total) : 0;
                    callback.onProgress((int) current, (int) total, percent);
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }

    private FragmentManager getFragmentManager() {
        if (fragment == null || !fragment.isAdded()) {
            return null;
        }
        return fragment.getChildFragmentManager();
    }

    private void remove(Fragment f) {
        FragmentManager fm = getFragmentManager();
        if (fm == null || f == null || !f.isAdded()) {
            return;
        }
        fm.beginTransaction().remove(f).commitAllowingStateLoss();
    }
}
