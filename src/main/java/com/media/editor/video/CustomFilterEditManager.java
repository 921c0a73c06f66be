package com.media.editor.video;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter ranges of the timeline while the filter panel edits them, and the selected one.
 */
public class CustomFilterEditManager {
    private static final CustomFilterEditManager instance = new CustomFilterEditManager();

    private final List<EffectsBean> edit_temp_all_filterrangetimelinebeen = new ArrayList<>();

    /**
     * Index of the selected main filter range; -1 while none is selected.
     */
    public int editable_now_positionMainFilter = -1;

    /**
     * The filter being edited.
     */
    public EffectsBean temp_ysEffectsBean = new EffectsBean();

    public static CustomFilterEditManager getInstance() {
        return instance;
    }

    public List<EffectsBean> getEdit_temp_all_filterrangetimelinebeen() {
        return edit_temp_all_filterrangetimelinebeen;
    }

    /**
     * Gives the range at position the filter state; with isTemp the range keeps its own.
     */
    public void applyFilterPoint(int position, String stateInformation, boolean isTemp) {
        if (!isTemp && position < edit_temp_all_filterrangetimelinebeen.size()) {
            edit_temp_all_filterrangetimelinebeen.get(position).stateInformation = stateInformation;
        }
    }

    /**
     * A filter with its settings.
     */
    public static class EffectsBean {
        String stateInformation;

        public String getStateInformation() {
            return stateInformation;
        }
    }
}
