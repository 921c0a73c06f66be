package com.media.editor.homepage;

/**
 * The "my projects" page: the draft list of FragmentMyProjectDraft with hidden drafts left out.
 */
public class Fragment_MyProject extends FragmentMyProjectDraft {
    /**
     * Set when projects changed elsewhere; the list reloads on its next resume.
     */
    public static boolean needRefresh = false;

    /**
     * Set by ProjectOpenClickListener before a draft is loaded; the steps after loading run only
     * while it is still set.
     */
    public static boolean showAdFlag = false;

    public static Fragment_MyProject newInstance() {
        return newInstance(false);
    }

    public static Fragment_MyProject newInstance(boolean isLocalOnly) {
        Fragment_MyProject fragment = new Fragment_MyProject();
        fragment.setArguments(args(isLocalOnly, false));
        return fragment;
    }
}
