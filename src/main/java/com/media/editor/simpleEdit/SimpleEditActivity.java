/*
 * Hosts the basic editor screen and keeps its inputs in static fields. startWithRecords turns
 * record items into media beans and resource items, and startEditing stores them together with a
 * callback and a source flag. Back is handled as a key pair: onKeyDown arms exitOnBack, and
 * onKeyUp finishes the activity while it is armed. The remaining lifecycle methods call super, and
 * onResume also writes a log line.
 */
package com.media.editor.simpleEdit;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.media.editor.Course.CourseLogger;
import com.media.editor.R;
import com.media.editor.fragment.AddResListener;
import com.media.editor.fragment.MediaResFragment;
import com.media.editor.record.RecordItem;
import com.media.editor.scan.MediaBean;

import java.util.ArrayList;
import java.util.List;

//基础编辑 页面

public class SimpleEditActivity extends AppCompatActivity {
    /**
     * Set by startEditing from its shouldKeepSource argument.
     */
    static boolean keepSource;

    /**
     * Each startEditing call overwrites these four fields and resets curIndex to 0, so a later
     * call replaces the earlier inputs.
     */
    private static List<MediaBean> mediaList = null;
    private static ArrayList<MediaResFragment.ResourceItem> clipList = null;
    private static int curIndex = 0;
    private static AddResListener callback;

    /**
     * The video preview in front of the editor, if one is open; the picker marks it as left by back.
     */
    public static VideoPreview openPreview;

    /**
     * Whether the editor shows its preview again when it comes back to the front.
     */
    public static boolean sNeedReshowPreview = true;

    /**
     * Whether a video preview is showing.
     */
    public static boolean isVideoPreviewVisible;

    /**
     * An open video preview; records whether it was left through a back press.
     */
    public static class VideoPreview {
        boolean triggerBack;

        public void setTriggerBack(boolean triggerBack) {
            this.triggerBack = triggerBack;
        }
    }

    /**
     * A null or empty list returns without touching the static state. Otherwise each record
     * becomes a media bean whose first argument is 0, paired with a selected resource item indexed
     * by its list position.
     */
    public static void startWithRecords(Context context, List<RecordItem> list, AddResListener addResListener) {
        if (list != null) {
            if (list.size() > 0) {
                List<MediaBean> mediaBeans = new ArrayList<>();
                ArrayList<MediaResFragment.ResourceItem> resourceItems = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    RecordItem parcelableRecord = list.get(i);
                    MediaBean mediaBean = new MediaBean(0, parcelableRecord.strPath, parcelableRecord.strThumberPath, parcelableRecord.lTime, parcelableRecord.size, parcelableRecord.strFileName);
                    MediaResFragment.ResourceItem resourceItem=new MediaResFragment.ResourceItem();
                    resourceItem.selected = true;
                    resourceItem.index = i;
                    resourceItem.mediaBean = mediaBean;
                    resourceItem.thumbnail = null;
                    mediaBeans.add(mediaBean);
                    resourceItems.add(resourceItem);
                }
                // Passes null as the second listener and false for keepSource.
                startEditing(context, mediaBeans, resourceItems, addResListener, null, false);
            }
        }
    }

    /**
     * Stores both lists by reference, along with the first listener and the source flag.
     */
    public static void startEditing(Context context, List<MediaBean> mediaBeans, ArrayList<MediaResFragment.ResourceItem> resourceItems, AddResListener addResListener, AddResListener addResListener2, boolean shouldKeepSource) {
        clipList = resourceItems;
        mediaList = mediaBeans;
        curIndex = 0;
        callback = addResListener;
        keepSource=shouldKeepSource;
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The value read in the non-landscape branch is never used.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            int orientation = getResources().getConfiguration().orientation;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main2);
        final FrameLayout frameLayout=(FrameLayout)findViewById(R.id.rootFrameLayout);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts true, is set true on back down and false on every key up. A back up finishes only
     * while it is true, so the sequence back down, other key up, back up does not finish.
     */
    private boolean exitOnBack = true;

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returning true for back consumes the down event so the default back handling does not
        // run.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        this.exitOnBack = true;
        return true;
    }

    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!this.exitOnBack) {
                return super.onKeyUp(keyCode, keyEvent);
            }
            // The flag is cleared before finish, so a repeated back up falls through to super.
            this.exitOnBack = false;
            finish();
            return super.onKeyUp(keyCode, keyEvent);
        }
        this.exitOnBack = false;
        return super.onKeyUp(keyCode, keyEvent);
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        String LOG_TAG ="edt02";
        CourseLogger.i(LOG_TAG, "SimpleEditActivity--onResume--01->");
    }

    public void onStop() {
        super.onStop();
    }
}
