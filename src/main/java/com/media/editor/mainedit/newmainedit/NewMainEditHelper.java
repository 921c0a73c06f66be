package com.media.editor.mainedit.newmainedit;

import android.content.Context;

/**
 * Runs the creation tools a course video's button names (click types 3 to 6, the same tools as
 * the creation home's entries "3" to "6").
 */
public class NewMainEditHelper {

    private static NewMainEditHelper instance;

    public static synchronized NewMainEditHelper getInstance() {
        if (instance == null) {
            instance = new NewMainEditHelper();
        }
        return instance;
    }

    /** 3 beautify, 4 splice, 5 screen recording, 6 split screen; other types do nothing. */
    public void handleClickType(int clickType, Context context) {
        CreationShortcutDispatcher dispatcher = CreationShortcutDispatcher.getInstance();
        switch (clickType) {
            case 3:
                dispatcher.openBeautyTab(context);
                break;
            case 4:
                dispatcher.openJointEditor(context);
                break;
            case 5:
                dispatcher.openScreenRecording(context);
                break;
            case 6:
                dispatcher.openSplitScreen(context);
                break;
            default:
                break;
        }
    }
}
