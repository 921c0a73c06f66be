package com.solradex.wukongtv.module.input;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the widgets of a module view inside its layout by type, in layout order.
 */
public class ViewFinder {

    /** The index-th descendant of the given type (0 = first), or null. */
    public static <T extends View> T find(View root, Class<T> type, int index) {
        List<T> found = new ArrayList<T>();
        collect(root, type, found);
        return index < found.size() ? found.get(index) : null;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (view == null) {
            return;
        }
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, out);
            }
        }
    }
}
