package com.media.editor.mainedit;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.media.editor.maincutsame.search.MainTemplateSearchFragment;

/**
 * The template grid of one category, a page of the template home. It loads when first shown
 * ({@link #lazyLoad}); its view's tag is the page so the home can find it.
 */
public class MainTemplateRVFragment extends MainTemplateSearchFragment {

    /** When the template home was opened, for the load timing. */
    public static long mStartTime;

    private int index;
    private boolean loaded;

    public static MainTemplateRVFragment newInstance(String category, int index) {
        MainTemplateRVFragment fragment = new MainTemplateRVFragment();
        fragment.setCategory(category);
        fragment.index = index;
        fragment.autoLoad = false;
        return fragment;
    }

    /** The page's position in the home's pager. */
    public int getIndex() {
        return index;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        loaded = true;
        super.onViewCreated(view, savedInstanceState);
        view.setTag(this);
    }

    /** Loads the first page if the grid has none yet. */
    public void lazyLoad() {
        if (getView() != null && getAdapterItemCount() == 0) {
            getTempListList();
        }
    }

    /** Flings the grid with the speed the outer layout caught. */
    public void fling(int velocityX, int velocityY) {
        if (getRecyclerView() != null) {
            getRecyclerView().fling(velocityX, velocityY);
        }
    }
}
