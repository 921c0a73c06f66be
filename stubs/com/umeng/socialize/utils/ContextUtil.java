// Stand-in for the Umeng share SDK (com.umeng.socialize, an outside share SDK): the app's package name.
package com.umeng.socialize.utils;

import com.media.editor.MediaApplication;

public class ContextUtil {

    public static String getPackageName() {
        return MediaApplication.getContext().getPackageName();
    }
}
