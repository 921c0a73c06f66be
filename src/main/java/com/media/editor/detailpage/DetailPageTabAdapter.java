/*
 * Backs a two-tab detail page, with the video page at position 0 and the comment page at position
 * 1. getItem builds each fragment on first request and caches it, so later calls and the getters
 * return the same instance. Tab 1's title switches to commentTitle once setCommentCount or a
 * caller has set it.
 */
package com.media.editor.detailpage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.text.TextUtils;

public class DetailPageTabAdapter extends FragmentPagerAdapter {
    private static final int PAGE_COUNT = 2;
    /**
     * Default titles, indexed by position; index 1 is replaced by commentTitle when that is
     * non-empty.
     */
    private String[] titles = {"视频", "评论"};
    private Fragment host;

    private DetailVideoFragment videoFragment;
    private DetailCommentFragment commentFragment;

    /**
     * Public and writable from outside. A null or empty value makes tab 1 fall back to its default
     * title.
     */
    public String commentTitle;

    public DetailPageTabAdapter(Fragment host, FragmentManager fm) {
        super(fm);
        this.host = host;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                // Returns the cached instance, so the host fragment is bound only when the video
                // page is first created.
                if (null != videoFragment) {
                    return videoFragment;
                }
                fragment = videoFragment = DetailVideoFragment.newInstance(host);
                break;
            case 1:
                if (null != commentFragment) {
                    return commentFragment;
                }
                DetailCommentFragment.newInstance();
                commentFragment = DetailCommentFragment.newInstance();
                fragment = commentFragment;
                break;
            default:
                // Any position other than 0 or 1 returns null.
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 1) {
            if (!TextUtils.isEmpty(commentTitle)) {
                return commentTitle;
            }
        }
        // A position outside 0..1 throws ArrayIndexOutOfBoundsException here.
        return titles[position];
    }

    /**
     * @return 详情页的视频fragment
     */
    public DetailVideoFragment getVideoFragment() {
        // Null until getItem(0) has run.
        return videoFragment;
    }

    /**
     * @return 详情页的评论fragment
     */
    public DetailCommentFragment getCommentFragment() {
        return commentFragment;
    }

    public void setCommentCount(String count) {
        // Example: a count of "12" makes the comment label followed by 12 in full-width
        // parentheses. The pager shows it only once it asks for the titles again.
        commentTitle = String.format("评论（%s）", count);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
