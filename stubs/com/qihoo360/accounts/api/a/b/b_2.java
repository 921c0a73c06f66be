/*
 * Stand-in for the 360 accounts API's login result (minified name b_2): the session cookies q and
 * t, the qid, the avatar (iMJ), username (iMG), nickname (iMH), bound mobile (iMN), the login
 * platform (iMM) and, through btz().bth(), whether the avatar is still the default one ("1") or
 * the user's own ("0").
 */
package com.qihoo360.accounts.api.a.b;

public class b_2 {

    /** Facts about the avatar. */
    public static class HeadInfo {
        private final boolean defaultAvatar;

        public HeadInfo(boolean defaultAvatar) {
            this.defaultAvatar = defaultAvatar;
        }

        /** "1" for the default avatar, "0" for the user's own. */
        public String bth() {
            return defaultAvatar ? "1" : "0";
        }
    }

    public String q;
    public String t;
    public String qid;
    public String iMJ;
    public String iMG;
    public String iMH;
    public String iMN;
    public String iMM;

    public HeadInfo btz() {
        return new HeadInfo(iMJ == null || iMJ.length() == 0);
    }
}
