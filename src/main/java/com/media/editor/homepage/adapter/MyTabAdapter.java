/*
 * Pager adapter that maps positions 0 to 3 onto the projects, productions, PC messages and
 * watch-history fragments, passing the tab titles to its superclass. It tracks the fragment the
 * pager last made primary through a weak reference, so getCurrentFragment never keeps a fragment
 * alive. It also builds custom tab views with centred titles.
 */
package com.media.editor.homepage.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.homepage.FragmentMyWatchHistory_old;
import com.media.editor.homepage.Fragment_MyProduction;
import com.media.editor.homepage.Fragment_MyProject;
import com.media.editor.material.MaterialBaseTabAdapter;
import com.media.editor.pc.Fragment_PCMsg;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyTabAdapter extends MaterialBaseTabAdapter {
    private List<String> titles;
    private WeakReference<Fragment> fragmentRef;

    public MyTabAdapter(FragmentManager fm, List<String> titles) {
        super(fm, titles);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment instance; any position outside 0 to 3 yields null.
        switch (position) {
            case 0:
                return Fragment_MyProject.newInstance();
            case 1:
                return Fragment_MyProduction.newInstance();
            case 2:
                return new Fragment_PCMsg();
            case 3:
                return new FragmentMyWatchHistory_old();
            default:
                return null;
        }
    }

    /**
     * Returns null before the pager has set a primary item, or once the referenced fragment has
     * been garbage-collected.
     */
    public Fragment getCurrentFragment() {
        if (fragmentRef != null) {
            return fragmentRef.get();
        }

        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // A null or non-Fragment primary item clears the reference, so getCurrentFragment returns
        // null.
        if (object != null && object instanceof Fragment) {
            fragmentRef = new WeakReference<>((Fragment) object);
        } else {
            fragmentRef = null;
        }
    }

    public View createTabView(Context context, int position) {
        // Inflated without a parent; the cast below requires tvTitle to sit inside a
        // RelativeLayout in my_tab_item.
        View view = LayoutInflater.from(context).inflate(R.layout.my_tab_item, null);
        TextView tabTextView = (TextView) view.findViewById(R.id.tvTitle);
        // The position must be a valid index into titles.
        tabTextView.setText(titles.get(position));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabTextView.getLayoutParams();
        // The centring rule only takes effect once the modified params are set back on the view.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tabTextView.setLayoutParams(layoutParams);
        return view;
    }
}
