package com.media.editor.maincutsame;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.media.editor.MediaApplication;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.helper.EventTracker;

import java.util.HashMap;

/**
 * Base of the material store's pages: the loading indicator shown until a page's list arrives,
 * and the report of a page being shown.
 */
public abstract class MainMaterialBaseFragment extends BaseFragment implements IndexedFragment {

    /** The loading indicator over the page. */
    public View loadingView;
    /** Its frame animation; stopped and cleared once the list is shown. */
    public AnimationDrawable loadingAnimation;

    /** Puts the loading indicator on the page's root and starts it. */
    public void initView(View view) {
        if (loadingView == null && view instanceof ViewGroup) {
            LoadingView indicator = new LoadingView(view.getContext());
            ViewGroup root = (ViewGroup) view;
            if (root instanceof FrameLayout) {
                root.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            } else {
                root.addView(indicator);
            }
            loadingView = indicator;
        }
        showLoading();
    }

    public void showLoading() {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        if (loadingView instanceof ImageView) {
            Drawable drawable = ((ImageView) loadingView).getDrawable();
            if (drawable instanceof AnimationDrawable) {
                loadingAnimation = (AnimationDrawable) drawable;
                loadingAnimation.start();
            }
        }
    }

    /** The page became the shown one of the store. */
    public void onPageShown() {
        if (MediaApplication.isStatDisabled()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(getIndex()));
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_material_tab_show", map);
    }
}
