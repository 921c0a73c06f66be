package com.media.editor.homepage.my;

/**
 * One user of the follow or fans list. follow is the relation the list shows (e.g. 0 not
 * followed, 2 following each other).
 */
public class MyFollowOrFanItem {
    public String qid;
    public String userName;
    public String imageUrl;
    public int follow;
}
