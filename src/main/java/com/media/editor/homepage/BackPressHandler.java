package com.media.editor.homepage;

/**
 * A page that handles the back key itself. MainActivity asks the top page first; true means the
 * page consumed the back press.
 */
public interface BackPressHandler {
    boolean onBackPressed();
}
