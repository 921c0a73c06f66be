/*
 * Helpers around the system InputMethodManager: showing and hiding the soft keyboard for a view.
 * One helper also clears, through reflection, private manager fields that still reference views of
 * a given context.
 */
package com.media.editor.detailpage;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import common.logger.Logger2;

import java.lang.reflect.Field;

public class InputMethodHelper {

    /**
     * A null context returns at once.
     */
    public static void fixInputMethodLeak(Context context) {
        if (context == null) {
            return;
        }

        InputMethodManager imm = null;
        try {
            // The application context is used to reach the manager. A failure here is logged, and
            // the method then returns because imm stays null.
            imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }catch (Throwable e){
            Logger2.w(InputMethodHelper.class.getSimpleName(), "fixInputMethodManagerLeak.e = " + e.getMessage());
        }
        if (imm == null) {
            return;
        }

        // The field names are looked up on the manager's runtime class. A name missing on a
        // platform throws; the exception is caught and logged, and the loop moves on to the next
        // name.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        for (int i = 0; i < arr.length; ++i) {
            try{
                String param = arr[i];
                Field f = imm.getClass().getDeclaredField(param);
                if (f != null) {
                    if (!f.isAccessible()) {
                        f.setAccessible(true);
                    }
                    Object obj_get = f.get(imm);
                    //如果持有的View不为空,并且View.getContext = 目标context
                    if (obj_get != null && obj_get instanceof View) {
                        View v_get = (View) obj_get;
                        // Views are compared by identity, so a field is cleared only if its view's
                        // context is exactly this one. The first view belonging to another context
                        // stops the loop, and the fields after it are left untouched.
                        if (v_get.getContext() == context) { // 被InputMethodManager持有引用的context是想要目标销毁的
                            f.set(imm, null); // 置空，破坏掉path to gc节点
                        } else {
                            // 不是想要目标销毁的，不要处理,也就不用继续for循环了
                            break;
                        }
                    }
                }
            }catch(Throwable e){
                Logger2.w(InputMethodHelper.class.getSimpleName(), "fixInputMethodManagerLeak.e = "+e.getMessage());
            }
        }
    }

    public static void showSoftInput2(Context context, final View view) {
        if(context == null || view == null){
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    public static void hideSoftInput(Context context, View view) {
        if(context == null || view == null){
            return;
        }

        // The keyboard is hidden by the view's window token, so the view needs to be attached to a
        // window.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
