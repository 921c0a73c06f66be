package com.media.editor.material.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen of the picture-in-picture materials: pages chosen by tab (official list, categories...).
 */
public class PipActivity extends FragmentActivity {
    /** The pages, in tab order. */
    final List<Fragment> fragments = new ArrayList<>();
    private int selectedTab = -1;

    /** Shows the page of tab index and hides the others. */
    void selectTab(int index) {
        if (index < 0 || index >= fragments.size() || index == selectedTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment page = fragments.get(i);
            if (i == index) {
                if (page.isAdded()) {
                    transaction.show(page);
                } else {
                    transaction.add(android.R.id.content, page);
                }
            } else if (page.isAdded()) {
                transaction.hide(page);
            }
        }
        transaction.commitAllowingStateLoss();
        selectedTab = index;
    }
}
