package com.media.editor.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.media.editor.MediaApplication;

/**
 * Showing and hiding the soft keyboard, telling whether it is up, and remembering its height.
 */
public class KeyboardUtil {

    private static final String PREFS = "keyboard";
    private static final String KEY_HEIGHT = "keyboard_height";

    /** Set when a screen has seen the keyboard come up, cleared when it is hidden here. */
    private static boolean keyboardShown;

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Brings up the keyboard for the focused input. */
    public static void showSoftKeyboard() {
        InputMethodManager imm = imm(MediaApplication.getContext());
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        keyboardShown = true;
    }

    public static void showKeyboard() {
        showSoftKeyboard();
    }

    public static void showSoftInput(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = imm(editText.getContext());
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        keyboardShown = true;
    }

    public static void onKeyboardShown() {
        keyboardShown = true;
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = imm(view.getContext());
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        keyboardShown = false;
    }

    public static void hideKeyboard(EditText editText) {
        hideSoftInput(editText);
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        hideSoftInput(focus != null ? focus : activity.getWindow().getDecorView());
    }

    /** Hides the keyboard when it is up; returns whether it was. */
    public static boolean hideKeyboard(Activity activity) {
        boolean shown = isKeyboardShown(activity);
        if (shown) {
            hideSoftInput(activity);
        }
        return shown;
    }

    /** Back press: hides an open keyboard and reports the press as handled. */
    public static boolean hideKeyboardOnBack(Activity activity) {
        return hideKeyboard(activity);
    }

    /** Whether the keyboard covers more than a quarter of the activity's window. */
    public static boolean isKeyboardShown(Activity activity) {
        if (activity == null) {
            return false;
        }
        View root = activity.getWindow().getDecorView();
        int height = root.getHeight();
        if (height == 0) {
            return keyboardShown;
        }
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        return height - visible.bottom > height / 4;
    }

    public static boolean isKeyboardShowing(Activity activity) {
        return isKeyboardShown(activity);
    }

    public static boolean isSoftInputShown(Activity activity) {
        return isKeyboardShown(activity);
    }

    public static void saveKeyboardHeight(Context context, int height) {
        if (height > 0) {
            prefs(context).edit().putInt(KEY_HEIGHT, height).apply();
        }
    }

    /** The last saved keyboard height, or 0 when none was seen yet. */
    public static int getKeyboardHeight(Context context) {
        return prefs(context).getInt(KEY_HEIGHT, 0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
