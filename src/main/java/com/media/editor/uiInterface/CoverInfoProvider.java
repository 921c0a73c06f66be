package com.media.editor.uiInterface;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor's undo manager: undo and redo stacks of project snapshots (project JSON), the names
 * of the recorded tasks, and the project cover chosen during editing.
 */
public class CoverInfoProvider {
    private final List<String> undoStack = new ArrayList<>();
    private final List<String> redoStack = new ArrayList<>();
    private final List<String> tasks = new ArrayList<>();
    private String coverPath;
    private String coverKey;
    private Bitmap coverData;
    private boolean canUndo;
    private boolean canRedo;

    /** Records a snapshot; an equal snapshot on top is not stored twice. A new step drops the redo steps. */
    void push(String json) {
        if (!undoStack.isEmpty() && undoStack.get(undoStack.size() - 1).equals(json)) {
            return;
        }
        undoStack.add(json);
        redoStack.clear();
    }

    /** The snapshot before the current one, or null when there is none. */
    String undo() {
        if (undoStack.size() < 2) {
            return null;
        }
        redoStack.add(undoStack.remove(undoStack.size() - 1));
        return undoStack.get(undoStack.size() - 1);
    }

    String redo() {
        if (redoStack.isEmpty()) {
            return null;
        }
        String json = redoStack.remove(redoStack.size() - 1);
        undoStack.add(json);
        return json;
    }

    boolean canUndo() {
        return undoStack.size() > 1;
    }

    boolean canRedo() {
        return !redoStack.isEmpty();
    }

    int redoSize() {
        return redoStack.size();
    }

    void dropRedo() {
        redoStack.clear();
    }

    void setState(boolean canUndo, boolean canRedo) {
        this.canUndo = canUndo;
        this.canRedo = canRedo;
    }

    void clear() {
        undoStack.clear();
        redoStack.clear();
        tasks.clear();
        coverPath = null;
        coverKey = null;
        coverData = null;
    }

    /** Names the step recorded next (e.g. "2_" + crop result). */
    public void addTask(String name) {
        tasks.add(name);
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    String getCoverPath() {
        return coverPath;
    }

    public void setCoverKey(String coverKey) {
        this.coverKey = coverKey;
    }

    public void setCoverData(Bitmap coverData) {
        this.coverData = coverData;
    }

    /** The cover bitmap: the one set, else decoded from the cover file. */
    public Bitmap getCoverBitmap() {
        if (coverData == null && !TextUtils.isEmpty(coverPath) && new File(coverPath).exists()) {
            coverData = BitmapFactory.decodeFile(coverPath);
        }
        return coverData;
    }
}
