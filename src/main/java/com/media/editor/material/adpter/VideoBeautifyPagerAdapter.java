/*
 * Supplies the two pages of the video beautify dialog, taking both fragments from the dialog
 * fragment given to setBeautifyFragment, and builds custom tab views that show only each tab's
 * title. setBeautifyFragment must run before pages are requested.
 */
package com.media.editor.material.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.media.editor.R;
import com.media.editor.material.FragmentListPagerAdapter;
import com.media.editor.material.fragment.FragmentDialogVideoBeautify;

import java.util.List;

public class VideoBeautifyPagerAdapter extends FragmentListPagerAdapter {

    private FragmentDialogVideoBeautify beautifyFragment;

    private List<String> tabTitles;

    public VideoBeautifyPagerAdapter(FragmentManager fragmentManager, List<String> tabTitles) {
        super(fragmentManager, tabTitles);
        this.tabTitles = tabTitles;
    }

    public View getTabView(Context context, int position) {
        // Inflated without a parent, so the root's XML layout params are not applied; the caller
        // attaches the view to a tab.
        View tabItem = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        TextView titleView = (TextView) tabItem.findViewById(R.id.tvTitle);
        // position must lie within the titles passed to the constructor; the icon view is then
        // hidden, so the tab shows text only.
        titleView.setText(this.tabTitles.get(position));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        ((ImageView) tabItem.findViewById(R.id.iv)).setVisibility(View.GONE);
        return tabItem;
    }

    public void setBeautifyFragment(FragmentDialogVideoBeautify fragmentDialogVideoBeautify) {
        this.beautifyFragment = fragmentDialogVideoBeautify;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the dialog's getLutFragment page and position 1 its getFrameAdjustFragment
        // page.
        if (position == 0) {
            return this.beautifyFragment.getLutFragment();
        }
        if (position == 1) {
            return this.beautifyFragment.getFrameAdjustFragment();
        }
        // Any other position yields null.
        return null;
    }
}
