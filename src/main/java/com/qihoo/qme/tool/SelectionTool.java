/*
 * Tracks the selected element id and a list of selected ids, and turns the id into a timeline clip
 * adapter for other tools.
 */
package com.qihoo.qme.tool;

import android.text.TextUtils;

import com.qihoo.qme.timeline.Clip2;
import com.qihoo.qme.timeline.ElementFinder;
import com.qihoo.qmev3.debug.QmeDebugHelper;

import java.util.LinkedList;
import java.util.List;

public class SelectionTool extends BaseTool {

    /**
     * Static, so every SelectionTool instance shares it; showMessage is the only setter here.
     */
    private static String selectedId;
    private List<String> selectedIds = new LinkedList<>();

    public SelectionTool(ToolRegistry registry) {
        super(registry);
        setId("tool.selection");
    }

    @Override
    public Clip2 getUiTarget() {
        // Builds a new adapter on each call; a null or empty id gives null.
        return !TextUtils.isEmpty(selectedId) ? ElementFinder.createAdapter(engine(), selectedId) : null;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public void addSelected(final String selectedVoiceId) {
        // Keeps the list free of duplicates, and removeSelected does nothing for an id that is
        // absent.
        if (selectedIds.contains(selectedVoiceId)) {
            return;
        }
        selectedIds.add(selectedVoiceId);
    }

    @Override
    public void showMessage(String selectedId) {
        QmeDebugHelper.assertMainThread();
        SelectionTool.selectedId = selectedId;
    }

    public void removeSelected(final String selectedVoiceId) {
        if (!selectedIds.contains(selectedVoiceId)) {
            return;
        }
        selectedIds.remove(selectedVoiceId);
    }

    public void refresh() {
        // Nothing
    }
}
