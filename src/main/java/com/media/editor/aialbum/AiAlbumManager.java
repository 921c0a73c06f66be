/*
 * Holds the app-side state of the AI album and drives the album service. release binds
 * AiAlbumService through an AiAlbumServiceConnection, which on connection registers an
 * AiAlbumRemoteCallback and sends mediaAiBeans. The service then calls back through that callback
 * to add titles and beans here, and asks isEditingFragmentShown whether the scan should sleep.
 * Albums are TimelineSnapPoint items, one per distinct title, each collecting the beans sent with
 * that title. The fileReady and scanFinished flags are set by the callback and by ModelDownloader,
 * and getFileMD5 lets ModelDownloader check the model file against the cloud checksum.
 */
package com.media.editor.aialbum;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.fragment.Fragment_CoverEdit;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.Fragment_Packaging;
import com.media.editor.fragment.Fragment_PicEdit;
import com.media.editor.fragment.Fragment_Record;
import com.media.editor.material.audio.music_new.Fragment_Music;
import com.media.editor.material.audio.sound.SoundDialogFragment;
import com.media.editor.material.fragment.FragmentPIP;
import com.media.editor.material.fragment.FragmentPIPMaterialList;
import com.media.editor.material.fragment.FragmentSubtitleViewEdit;
import com.media.editor.material.fragment.FragmentVideoBeautify;
import com.media.editor.publish.FragmentCompose;
import com.media.editor.scan.MediaAIBean;
import com.media.editor.scan.MediaBean;
import com.media.editor.simpleEdit.Fragment_MultiJoint;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.simpleEdit.Fragment_SplitScreen;
import com.media.editor.util.CloudConfig;
import com.media.editor.video.template.TemplateChangeFace;
import com.media.editor.video.template.TemplateResShowFragmentRecycler;
import com.media.editor.video.template.packaging.Fragment_Packaging_Template;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * ai相册管理器
 */
public class AiAlbumManager {
    /**
     * Fixed at construction from external storage and the package name, so MediaApplication's
     * context must exist before the first getInstance.
     */
    public  final String albumDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+ MediaApplication.getContext().getPackageName()+"/files/keyfiles/aialbum";
    private MainActivity activity;
    private static AiAlbumManager instance = null;

    /**
     * Lazily builds the shared instance; the inner null check under the class lock stops two
     * threads that both saw null from each creating one.
     */
    public static AiAlbumManager getInstance() {
        if (instance == null) {
            synchronized (AiAlbumManager.class) {
                if (instance == null) {
                    instance = new AiAlbumManager();
                }
            }
        }
        return instance;
    }


    /**
     * One TimelineSnapPoint per distinct title, in first-seen order; titles mirrors it only to
     * reject duplicates.
     */
    private List<TimelineSnapPoint> albumItems = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Media sent to the album service on each connection; onDownloadComplete rebinds only when
     * this list is non-empty.
     */
    public ArrayList<MediaAIBean> mediaAiBeans = new ArrayList<>();
    public boolean aiEnabled = true;
    private boolean fileReady = false;
    /**
     * Assigned only in AiAlbumServiceConnection.onServiceConnected; onServiceDisconnected leaves
     * it set.
     */
    com.media.editor.scan.IAiAlbumService remoteService;

    /**
     * Created with this manager, so the connection and the callbacks it registers update the same
     * albumItems and read the same mediaAiBeans.
     */
    ServiceConnection serviceConnection = new AiAlbumServiceConnection(this);

    /**
     * Answers the service's sleep query: true when there is no activity, false when no fragment is
     * current, and true only when the current fragment is one of the editing, recording, template,
     * composing or material screens listed.
     */
    final boolean isEditingFragmentShown() {
        if (getActivity() == null) {
            return true;
        }
        Fragment fragment = getActivity().getCurrentFragment();
        if (fragment == null) return false;
        if (fragment instanceof Fragment_Edit ||
                fragment instanceof Fragment_Packaging_Template ||
                fragment instanceof TemplateChangeFace ||
                fragment instanceof FragmentCompose ||
                fragment instanceof Fragment_MultiJoint ||
                fragment instanceof FragmentVideoBeautify ||
                fragment instanceof Fragment_SplitScreen ||
                fragment instanceof Fragment_Music ||
                fragment instanceof SoundDialogFragment ||
                fragment instanceof FragmentPIPMaterialList ||
                fragment instanceof FragmentPIP ||
                fragment instanceof FragmentSubtitleViewEdit ||
                fragment instanceof Fragment_Packaging ||
                fragment instanceof Fragment_CoverEdit ||
                fragment instanceof Fragment_PicEdit ||
                fragment instanceof Fragment_SimpleEdit ||
                fragment instanceof Fragment_Record ||
                fragment instanceof TemplateResShowFragmentRecycler) {
            return true;
        }
        return false;
    }


    /**
     * A duplicate title returns false and changes nothing; a new title opens an album item whose
     * path comes from this bean, which must not be null.
     */
    public boolean addAlbumTitle(String title, MediaBean bean) {
        if (titles.contains(title)) {
            return false;
        }
        titles.add(title);
        albumItems.add(new TimelineSnapPoint().setTitle(title).setPath(bean.path));
        return true;
    }
    public List<TimelineSnapPoint> getAlbumItems() {
        return albumItems;
    }


    public boolean isFileReady() {
        return fileReady;
    }

    /**
     * Called once the scan has collected mediaAiBeans and once the model is there: binds the album
     * service (once), whose connection hands it those media; a connected service is handed them
     * again.
     */
    public void release() {
        if (activity != null && remoteService == null) {
            activity.bindService(new Intent(activity, com.media.editor.scan.AiAlbumService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        } else if (activity != null) {
            // Replaying onServiceConnected with the held binder registers a fresh callback and
            // resends all of mediaAiBeans, on the main thread where real connection callbacks also
            // arrive.
            activity.runOnUiThread(() -> serviceConnection.onServiceConnected(null, remoteService.asBinder()));
        }
    }

    /** True while the album scan service is connected. */
    public boolean isActive() {
        return remoteService != null;
    }

    /**
     * Reads CloudConfig on each call; nothing is cached.
     */
    public boolean isModuleReady() {
        // status 1 means the AI module file is available
        return CloudConfig.getAiModuleFileStatus() == 1;
    }

    public  MainActivity getActivity() {
        return activity;
    }


    /**
     * Creates the folder and its parents when absent and returns the path even if mkdirs fails.
     */
    public String getAlbumDir(){
        File dir = new File(albumDir);
        if(!dir.exists()){
            dir.mkdirs();
        }
        return albumDir;
    }

    private boolean scanFinished = false;
    public boolean isScanFinished() {
        return scanFinished;
    }


    /**
     * Adds the bean to the first item with this title that lacks it, then stops; it always returns
     * true, including for a null title or one never added through addAlbumTitle.
     */
    public boolean addAiAlbumBean(String title, MediaBean bean) {
        if (title == null) {
            return true;
        }
        for (int i = 0; i < albumItems.size(); i++) {
            if (albumItems.get(i).title == null) {
                continue;
            }
            if (albumItems.get(i).title.equals(title) && !albumItems.get(i).beans.contains(bean)) {
                albumItems.get(i).beans.add(bean);
                break;
            }
        }
        return true;
    }

    public void setFileReady(boolean fileReady){
        this.fileReady = fileReady;
    }

    public void setScanFinished(boolean scanFinished) {
        this.scanFinished = scanFinished;
    }

    public static final String MODEL_FILE_NAME = "scene.tflite";

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }


    /**
     * 获取指定文件的md5
     * @param file 指定文件
     * @return md5
     */
    public String getFileMD5(File file) {
        // Returns null when the path is not a regular file or any step throws; otherwise the file
        // is hashed 1024 bytes at a time.
        if (file.isFile() && file.exists()) {
            byte[] buffer = new byte[1024];
            int len;
            MessageDigest digest;
            FileInputStream in;
            try {
                digest = MessageDigest.getInstance("MD5");
                in =new FileInputStream(file);
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Leading zeros are kept, e.g. a digest starting 0x0f gives "0f...". ModelDownloader
            // compares this string to the cloud MD5 as is.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            return String.format("%032x", bigInt);
        }
        return null;
    }
}
