package com.media.editor.homepage.my;

/**
 * A user's public profile as the user page API returns it; userv "1" marks a verified creator.
 */
public class UserMainPageInfo {
    public String qid;
    public String user_name;
    public String user_image;
    public String userv;
}
