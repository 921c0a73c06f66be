/*
 * Hosts one course category list in a full-screen fragment whose view is a plain white frame. On
 * first creation, the category passed to newInstance is read back from the arguments, and a
 * category item fragment is added into that frame. The frame gets a generated id that is saved
 * with the instance state. After recreation, the child fragment manager therefore finds its
 * restored child's container under the same id, and the child is added only when there is no saved
 * state.
 */
package com.media.editor.maincutsame;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.media.editor.fragment.BaseFragment;
import com.media.editor.homepage.bean.PlayCourseCategoryBean;
import com.media.editor.homepage.recommend.FragmentPlayCourseCategoryItem;

/**
 * A full page with the courses of one category (opened from a course shortcut); back closes it.
 */
public class FragmentCollectionCategory extends BaseFragment {

    private static final String KEY_CATEGORY = "PlayCourseCategoryBean";
    private static final String KEY_ROOT_ID = "root_view_id";

    /**
     * NO_ID until the first view is created; after that it is kept for the life of the instance
     * and carried across state saves.
     */
    private int rootId = View.NO_ID;

    public static FragmentCollectionCategory newInstance(PlayCourseCategoryBean category) {
        FragmentCollectionCategory fragment = new FragmentCollectionCategory();
        Bundle args = new Bundle();
        args.putSerializable(KEY_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        if (rootId == View.NO_ID && savedInstanceState != null) {
            rootId = savedInstanceState.getInt(KEY_ROOT_ID, View.NO_ID);
        }
        if (rootId == View.NO_ID) {
            // generateViewId returns an id that cannot clash with the ids aapt assigns to layout
            // views.
            rootId = View.generateViewId();
        }
        root.setId(rootId);
        root.setBackgroundColor(Color.WHITE);
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_ROOT_ID, rootId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null && getArguments() != null) {
            PlayCourseCategoryBean category = (PlayCourseCategoryBean) getArguments().getSerializable(KEY_CATEGORY);
            // The category is passed on as is, with 0 and -1 as the item fragment's other two
            // arguments; commitAllowingStateLoss lets the add go through even if state was already
            // saved.
            getChildFragmentManager().beginTransaction()
                    .add(view.getId(), FragmentPlayCourseCategoryItem.newInstance(category, 0, -1))
                    .commitAllowingStateLoss();
        }
    }
}
