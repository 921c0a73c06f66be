/*
 * Opens a project draft when a row in the project list is tapped. It ignores repeated taps through
 * two click guards and skips positions past the end of the filtered list. It then logs the click,
 * prepares editor state and hands the project's file path and name to VideoSettingController.
 * Finally it makes sure the sticker directory exists and, for lists that are not local-only, that
 * an empty ".backups" file sits next to the project.
 */
package com.media.editor.homepage;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MainActivity;
import com.media.editor.dialog.DialogManager;
import com.media.editor.helper.AuxHelper;
import com.media.editor.helper.ClickGuard;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.mainedit.MainEditManager;
import com.media.editor.material.helper.PageStateHelper;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.util.EventLogger;
import com.media.editor.util.TimeRecord;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.VideoSettingController;

import java.io.File;
import java.util.HashMap;

public class ProjectOpenClickListener implements ProjectListAdapter.OnItemClickListener {

    private Fragment fragment;

    /**
     * These flags are fixed here and must match the flags given to the adapter's setFilter,
     * because the same position indexes the list fetched with these flags.
     */
    public ProjectOpenClickListener(Fragment fragment, boolean isLocalOnly, boolean isShowHidden) {
        this.fragment = fragment;
        this.isLocalOnly = isLocalOnly;
        this.isShowHidden = isShowHidden;
    }
    private boolean isLocalOnly;
    private boolean isShowHidden = false;

    @Override
    public void onItemClick(View view, int position) {
        // This runs before the click guards, so it also happens on fast clicks that are ignored.
        DialogManager.getInstance().setShowAbTest(true);
        if (ClickGuard.isFastClick()) {
            return;
        }
        try {
            EventLogger.logEventWithContext(fragment.getContext(), "qhme_draft_open_click");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!AuxHelper.getInstance().isIntervalElapsed(500L)) {
            return;
        }
        // Positions at or beyond the list size return early. For example, position 5 with 5 drafts
        // opens nothing.
        if (MainEditManager.getInstance().getProjectList(isLocalOnly, isShowHidden).size() <= position) {
            return;
        }
        MainActivity.isShareFromEdit = true;
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("ID", position + "");
        EventTracker.onEvent(fragment.getContext(), "qhme_draft_item_click", args);
        HashMap<String, String> map = new HashMap<>();
        map.put("from", "3");
        if (!isLocalOnly) {
            EditorHelper.getInstance().prepare(fragment.getActivity());
        }
        FlowLogToFile.getInstance().enterFromDraft();
        TimeRecord.lastTime = System.currentTimeMillis();
        PlayerLayoutControler.getInstance().reset(true);
        // The flag is set just before fileToList and checked right after it, so the remaining
        // steps run only if it is still true once that call returns.
        Fragment_MyProject.showAdFlag = true;
        String absolutePath = MainEditManager.getInstance().getProjectList(isLocalOnly, isShowHidden).get(position).file.getAbsolutePath();
        String filePath = MainEditManager.getInstance().getProjectName(position, isLocalOnly, isShowHidden);
        VideoSettingController.getInstance().fileToList(absolutePath, filePath);
        if (!Fragment_MyProject.showAdFlag) {
            return;
        }
        File file = MainEditManager.getInstance().getProjectList(isLocalOnly, isShowHidden).get(position).file;
        PageStateHelper.ensureStickerDir(file.getAbsolutePath());
        try {
            // For lists that are not local-only, an empty marker file named with the project path
            // plus ".backups" is created if it is missing. Any failure is only printed.
            if (!isLocalOnly) {
                String fileBackups = file.getAbsolutePath() + ".backups";
                File fb = new File(fileBackups);
                if (!fb.exists()) {
                    fb.createNewFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CourseLogger.info("dbg02", "trackbg-Fragment_MyProject-getProjectList-Click-path->"
                    + file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
