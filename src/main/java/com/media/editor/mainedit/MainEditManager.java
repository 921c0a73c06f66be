/*
 * Keeps one shared list of saved projects, read from the current project folder and, unless only
 * local ones are asked for, from an older folder too. loadProjects walks the folders, readProject
 * parses each project file's JSON into a MyProjectItem with name, cover, clip count and summed
 * clip duration, and the result is sorted newest first. Only the default view (both flags false)
 * is cached; update re-reads it and posts reloadDrafts to the listeners still alive, while release
 * just drops the cache.
 */
package com.media.editor.mainedit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.media.editor.material.MaterialPaths;
import com.media.editor.scan.MediaBean;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.video.VideoSettingController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The saved projects (drafts). A project is a project file of FlowLogToFile ("&lt;name&gt;.txt" in
 * its folder, holding the editor's JSON); projects saved without a preview end in ".nv" and are
 * hidden unless asked for. The lists are newest first and are re-read by {@link #update()},
 * which also tells the listeners.
 */
public class MainEditManager {

    private static final String PROJECT_SUFFIX = ".txt";

    private static MainEditManager instance;

    /**
     * Listeners are held weakly, so registering does not keep a screen alive; cleared references
     * are pruned in update.
     */
    private final List<WeakReference<DraftChangeListener>> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cache of the default list only; null until first asked for or after release.
     */
    private List<MyProjectItem> projects;

    public static synchronized MainEditManager getInstance() {
        if (instance == null) {
            instance = new MainEditManager();
        }
        return instance;
    }

    public List<MyProjectItem> getProjectList() {
        return getProjectList(false, false);
    }

    /**
     * @param localOnly  only the projects of the current project folder, not the older one
     * @param showHidden also the projects saved without a preview
     */
    public List<MyProjectItem> getProjectList(boolean localOnly, boolean showHidden) {
        // Only the default combination uses the cache; any other flag combination reads the
        // folders again on each call.
        if (!localOnly && !showHidden) {
            if (projects == null) {
                projects = loadProjects(false, false);
            }
            return projects;
        }
        return loadProjects(localOnly, showHidden);
    }

    public List<MyProjectItem> getProjects() {
        return getProjectList();
    }

    public List<MyProjectItem> getProjects(boolean localOnly, boolean showHidden) {
        return getProjectList(localOnly, showHidden);
    }

    /** The project's name: its file name without the suffix. */
    public String getProjectName(int position, boolean localOnly, boolean showHidden) {
        List<MyProjectItem> list = getProjectList(localOnly, showHidden);
        // An out-of-range position gives an empty name instead of an exception.
        if (position < 0 || position >= list.size()) {
            return "";
        }
        return list.get(position).name;
    }

    /** The projects as picker items (type 2) of the draft tab. */
    public List<MediaBean> getDraftList() {
        List<MediaBean> drafts = new ArrayList<>();
        for (MyProjectItem item : getProjectList()) {
            // Each draft becomes a type 2 item with the project file's path, cover, summed
            // duration, file size in bytes and name.
            MediaBean bean = new MediaBean(2, item.file.getAbsolutePath(), item.thumb, item.lDuring,
                    item.file.length(), item.name);
            bean.lastModified = item.lastTime;
            drafts.add(bean);
        }
        return drafts;
    }

    public List<MediaBean> getDrafts() {
        return getDraftList();
    }

    public void addListener(DraftChangeListener listener) {
        for (WeakReference<DraftChangeListener> ref : listeners) {
            // Compared by identity, so adding the same listener twice keeps one entry.
            if (ref.get() == listener) {
                return;
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    /** Re-reads the projects and tells the listeners (on the main thread). */
    public void update() {
        // The folders are read on the calling thread; only the listener calls are posted to the
        // main looper.
        projects = loadProjects(false, false);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Iterates a copy so that dead references can be removed from the real list during
                // the loop.
                for (WeakReference<DraftChangeListener> ref : new ArrayList<>(listeners)) {
                    DraftChangeListener listener = ref.get();
                    if (listener == null) {
                        listeners.remove(ref);
                    } else {
                        listener.reloadDrafts();
                    }
                }
            }
        });
    }

    public void refresh(Context context) {
        update();
    }

    /** Saves the project being edited as a draft. */
    public void saveDraft(Context context) {
        // The editor's current project is written to its file first, so the re-read below already
        // includes it.
        VideoSettingController.getInstance().listToFile();
        update();
    }

    /** Drops the cached list; it is read again when next asked for. */
    public void release(Context context) {
        projects = null;
    }

    private List<MyProjectItem> loadProjects(boolean localOnly, boolean showHidden) {
        List<MyProjectItem> list = new ArrayList<>();
        addProjects(list, MaterialPaths.getNewDirPath(FlowLogToFile.FLOW_LOG_DIR), showHidden);
        if (!localOnly) {
            String older = FlowLogToFile.flowLogPrimaryDir;
            // File.equals compares paths, so when the older folder is the current one its projects
            // are not added twice.
            if (older != null && !new File(older).equals(new File(MaterialPaths.getNewDirPath(FlowLogToFile.FLOW_LOG_DIR)))) {
                addProjects(list, older, showHidden);
            }
        }
        Collections.sort(list, new Comparator<MyProjectItem>() {
            @Override
            public int compare(MyProjectItem a, MyProjectItem b) {
                // Arguments are swapped for descending order: lastTime 2000 sorts before 1000.
                return Long.compare(b.lastTime, a.lastTime);
            }
        });
        return list;
    }

    private void addProjects(List<MyProjectItem> list, String dir, boolean showHidden) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        File[] files = new File(dir).listFiles();
        // listFiles gives null for a missing folder or one that cannot be listed; that folder then
        // adds nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String fileName = file.getName();
            // A hidden project's name is the project suffix followed by NV_SUFFIX, for example
            // "a.txt" plus NV_SUFFIX.
            boolean hidden = fileName.endsWith(PROJECT_SUFFIX + FlowLogToFile.NV_SUFFIX);
            // Folders and other files are skipped; hidden projects pass only when showHidden is
            // true.
            if (!file.isFile() || !(fileName.endsWith(PROJECT_SUFFIX) || (showHidden && hidden))) {
                continue;
            }
            MyProjectItem item = readProject(file);
            if (item != null) {
                list.add(item);
            }
        }
    }

    /** Null for an empty or unreadable project file. */
    private MyProjectItem readProject(File file) {
        try {
            StringBuilder text = new StringBuilder();
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    text.append(line);
                }
            } finally {
                reader.close();
            }
            // An empty file is not a project and yields null.
            if (text.length() == 0) {
                return null;
            }
            JSONObject root = new JSONObject(text.toString());
            JSONArray clips = root.optJSONArray("playlist");
            MyProjectItem item = new MyProjectItem();
            item.file = file;
            String fileName = file.getName();
            // The name is the text before the first ".txt", so "trip.txt" becomes "trip".
            item.name = fileName.substring(0, fileName.indexOf(PROJECT_SUFFIX));
            item.thumb = root.optString("projectThumb2", "");
            item.lastTime = file.lastModified();
            item.clipsCount = clips == null ? 0 : clips.length();
            for (int i = 0; i < item.clipsCount; i++) {
                JSONObject clip = clips.getJSONObject(i);
                // Negative spans count as zero: begin 3000 and end 1000 add nothing to the total.
                item.lDuring += Math.max(0, clip.optLong("end_time") - clip.optLong("begin_time"));
            }
            return item;
        } catch (Exception e) {
            return null;
        }
    }
}
