package com.media.editor.helper;

/**
 * Editing state shared across the editor screens.
 */
public class EditStateHolder {

    /** Set once media has been added to the project in this editing session. */
    public static boolean resAdded;
}
