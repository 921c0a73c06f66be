package com.ak.torch.base.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts network views (GDT's container and click stub) into the host's ad root view, and marks the
 * root with the ad's source and key.
 */
public final class AkInsertViewUtil {
    private static final int TAG_SOURCE_ID = 0x7f0a0f01;
    private static final int TAG_AD_KEY = 0x7f0a0f02;

    private AkInsertViewUtil() {
    }

    /**
     * Marks the root view with the id of the network that filled it.
     */
    public static void insertSourceLogo(ViewGroup rootView, int sourceId) {
        rootView.setTag(TAG_SOURCE_ID, sourceId);
    }

    public static void setAdKey(ViewGroup rootView, String adKey) {
        rootView.setTag(TAG_AD_KEY, adKey);
    }

    /**
     * Puts a view into the root. A container takes over the root's current children, so the
     * network sees the host's views inside its own container.
     */
    public static void insertView(ViewGroup rootView, View view) {
        if (view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) view;
            while (rootView.getChildCount() > 0) {
                View child = rootView.getChildAt(0);
                rootView.removeViewAt(0);
                container.addView(child);
            }
            rootView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            rootView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Undoes insertView for a container that is bound again: its children go back to its parent
     * and the container leaves it.
     */
    public static void resetContainer(ViewGroup container) {
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(container);
        parent.removeView(container);
        while (container.getChildCount() > 0) {
            View child = container.getChildAt(0);
            container.removeViewAt(0);
            parent.addView(child, index++);
        }
    }

    /**
     * Where GDT puts its logo: the bottom right corner.
     */
    public static class GdtSdkLogoLayoutParams extends FrameLayout.LayoutParams {
        public GdtSdkLogoLayoutParams() {
            super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        }
    }
}
