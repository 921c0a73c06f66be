/*
 * Banner pager adapter that tags each page view with the position it was created for and reports
 * that tag back from getItemPosition. On a data-set change the pager therefore keeps each page at
 * its recorded index instead of using the base adapter's default answer.
 */
package com.media.editor.homepage;

import android.view.View;
import android.view.ViewGroup;

public class ClipBannerAdapter extends BannerPageAdapter {

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if(item!=null && item instanceof View){
            ((View)item).setTag(position);
        }
        return item;
    }

    @Override
    public int getItemPosition(Object object) {
        if(object!=null && object instanceof View){
            Object tag = ((View)object).getTag();
            if(tag!=null && tag instanceof Integer){
                // A page created at position 2 reports 2. Views without an Integer tag fall back
                // to the base class.
                return (int)tag;
            }
        }
        return super.getItemPosition(object);
    }
}
