/*
 * Keeps the app's loading dialogs in one process-wide instance. The main waiting dialog,
 * mProgressDialog, is driven by messages to mHandler, a handler on a background looper thread
 * started by init or by showDialogInChildThread; message 0 shows the dialog and 1 hides it.
 * childDialog follows the same scheme through childHandler. The cancel, pip and loading dialogs
 * are instead created once on the calling thread and then shown or dismissed directly. Many show
 * and hide names simply forward to the two child-thread methods.
 */
package com.media.editor.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.media.editor.Course.CourseLogger;
import com.media.editor.R;
import com.media.editor.widget.CustomLoadingDialog;
import com.media.editor.widget.CustomProgressDialog;

/**
 * 用来统一规范App各个页面loading dialog的显示与消失
 */
public class EditorHelper {
    private static final String TAG = "ProgressDialogHelper";
    /**
     * Shared with ChildDialogHandler and DialogMessageHandler, which create, show and dismiss it
     * on their looper thread.
     */
    ProgressDialog mProgressDialog;
    private Thread dialogThread;
    /**
     * Set from the looper thread when its task runs. While it is null, the next show or init
     * starts a new thread; once set it stays, so later calls only send messages.
     */
    Handler mHandler;
    private Activity activity;
    private ProgressDialog cancelDialog;
    /**
     * Paired with childHandler and managed by BadlogicDialogHandler, apart from mProgressDialog.
     */
    ProgressDialog childDialog;
    com.badlogic.utils.b_2 childHandler;
    private ProgressDialog loadingDialog;
    private ProgressDialog pipDialog;

    @Nullable
    public static ProgressDialog createDialog(Context context) {
        if (context != null && context instanceof Activity) {
            ProgressDialog progressDialog = new CustomProgressDialog(context, R.style.CustomDialog);
            progressDialog.show();
            return progressDialog;
        }
        return null;
    }

    public static ProgressDialog createLoadingDialog(Context context) {
        if (context != null && context instanceof Activity) {
            ProgressDialog progressDialog = new CustomLoadingDialog(context, R.style.CustomDialog);
            progressDialog.show();
            return progressDialog;
        }
        return null;
    }

    @Nullable
    public static ProgressDialog createSizedDialog(Context context) {
        if (context != null && context instanceof Activity) {
            //高度=1/2 屏幕高 - 状态栏  - 进度条框高度
            int asspcT = 30;
            int viewH = com.media.editor.util.ScreenUtil.getScreenHeight(context) / 2 - 54 - asspcT;
            ProgressDialog progressDialog = new CustomProgressDialog(context, R.style.CustomDialog, viewH);
            progressDialog.show();
            return progressDialog;
        }
        return null;
    }

    /**
     * Double-checked locking; because instance is volatile, other threads see a fully built
     * object.
     */
    public static EditorHelper getInstance() {
        if (null == instance) {
            synchronized (EditorHelper.class) {
                if (null == instance) {
                    instance = new EditorHelper();
                }
            }
        }
        return instance;
    }

    private static volatile EditorHelper instance;

    /**
     * A null activity is ignored. Without a handler, a new looper thread is started to create one;
     * with a handler, message 0 asks it to show or create the dialog.
     */
    public void showDialogInChildThread(Activity activity) {
        CourseLogger.i("trace02", TAG + "--showDialogInChildThread--mHandler->" + mHandler + "-activity->" + activity);
        if (activity == null) {
            return;
        }
        if (mHandler == null) {
            new Thread(new ChildThreadDialogTask(this, activity)).start();
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Same scheme as showDialogInChildThread, applied to childDialog and childHandler.
     */
    public void showChildHandlerDialog(Activity activity) {
        CourseLogger.i("210927q-" + TAG + "--showDialogInChildThread--mHandler->" + mHandler + "-activity->" + activity);
        if (activity == null) {
            return;
        }
        if (childHandler == null) {
            new Thread(new BadlogicDialogTask(this, activity)).start();
        } else {
            childHandler.sendEmptyMessage(0);
        }
    }

    /**
     * The pip dialog is built once from the first activity given and reused by later calls
     * whatever activity they pass. A non-Activity context leaves it null, and nothing shows.
     */
    public void showPipDialog(Activity activity) {
        CourseLogger.i("trace02", TAG + "-showDialogFor_PIP_dig-01->");
        if (pipDialog == null) {
            pipDialog = createDialog(activity);
        }
        if (pipDialog != null && !pipDialog.isShowing()) {
            pipDialog.show();
        }
    }

    public void showCancelDialog(Activity activity, DialogInterface.OnCancelListener listener) {
        showCancelDialog(activity, listener, "");
    }

    /**
     * Listener and cancelability are fixed when the dialog is first built. With a listener, the
     * dialog can be cancelled and calls it; without one, it cannot be cancelled. Listeners passed
     * in later calls are ignored, and dig_str is only logged.
     */
    public void showCancelDialog(Activity activity, DialogInterface.OnCancelListener listener, String dig_str) {
        CourseLogger.i("trace02", "191127d-" + TAG + "-showDialogFor_cannel-mar_str->" + dig_str);
        if (cancelDialog == null) {
            cancelDialog = createDialog(activity);
            if (cancelDialog != null) {
                boolean clickCancelEnable = listener != null;
                cancelDialog.setCancelable(clickCancelEnable);
                if (listener != null) {
                    cancelDialog.setOnCancelListener(listener);
                }
            }
        }
        if (cancelDialog != null && !cancelDialog.isShowing()) {
            cancelDialog.show();
        }
    }

    /**
     * Does nothing before a handler exists; message 1 asks the handler to dismiss the dialog.
     */
    public void hideDialogInChildThread() {
        CourseLogger.i("trace02", TAG + "--hideDialogInChildThread--mHandler->" + mHandler);
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1);
        }
    }

    public void hideChildHandlerDialog() {
        CourseLogger.i("210927q-" + TAG + "-hideDialogInChildThread_b--mHandler->" + childHandler);
        if (childHandler != null) {
            childHandler.sendEmptyMessage(1);
        }
    }

    public void dismissPipDialog() {
        CourseLogger.i("trace02", TAG + "-dismissDialogFor_PIP_dig-01->");
        if (pipDialog != null && pipDialog.isShowing()) {
            pipDialog.dismiss();
        }
    }

    public void dismissCancelDialog() {
        dismissCancelDialogWithMessage("");
    }


    /**
     * dig_str is only logged; the dialog object is kept for reuse.
     */
    public void dismissCancelDialogWithMessage(String dig_str) {
        CourseLogger.i("trace02", "191127d-" + TAG + "-dismissDialogFor_cannel-mar_str->" + dig_str);
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Cancel rules are set once, as in showCancelDialog. The title is updated on every call, so
     * the message can change between shows.
     */
    public void showLoadingDialog(Activity activity, DialogInterface.OnCancelListener listener, String message) {
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(activity);
            if (loadingDialog != null) {
                boolean clickCancelEnable = listener != null;
                loadingDialog.setCancelable(clickCancelEnable);
                if (listener != null) {
                    loadingDialog.setOnCancelListener(listener);
                }
            }
        }
        if (loadingDialog != null) {
            loadingDialog.setTitle(message);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Stores the activity, then starts a DialogHandlerThread looper thread only if no handler
     * exists yet.
     */
    public void init(Activity activity) {
        this.activity = activity;
        CourseLogger.i("trace02", TAG + "--init--mHandler->" + mHandler + "-activity->" + activity);
        if (mHandler == null) {
            new Thread(new DialogHandlerThread(this, activity)).start();
        }
    }

    /**
     * Other names callers use: the show forms put up the waiting dialog (showDialogInChildThread)
     * around an editor change, the hide forms take it down (hideDialogInChildThread).
     */
    public void showLoading(Activity activity) {
        showDialogInChildThread(activity);
    }

    public void showWaiting(Activity activity) {
        showDialogInChildThread(activity);
    }

    public void showWait(Activity activity) {
        showDialogInChildThread(activity);
    }

    public void showDialog(Activity activity) {
        showDialogInChildThread(activity);
    }

    public void beginChange(Activity activity) {
        showDialogInChildThread(activity);
    }

    public void prepare(Activity activity) {
        showDialogInChildThread(activity);
    }

    /**
     * Shows the waiting dialog for the given activity; no activity is stored here.
     */
    public void setActivity(Activity activity) {
        showDialogInChildThread(activity);
    }

    public void hideLoading() {
        hideDialogInChildThread();
    }

    /**
     * The activity argument is not used.
     */
    public void hideLoading(Activity activity) {
        hideDialogInChildThread();
    }

    public void dismissLoading() {
        hideDialogInChildThread();
    }

    public void hideWaiting() {
        hideDialogInChildThread();
    }

    public void hideWait() {
        hideDialogInChildThread();
    }

    public void hideDialog() {
        hideDialogInChildThread();
    }

    public void endChange() {
        hideDialogInChildThread();
    }

    public void finish() {
        hideDialogInChildThread();
    }

    public void refresh() {
        hideDialogInChildThread();
    }

    /**
     * A frame template's preview needs no further loading: the waiting dialog comes down.
     */
    public void initFrameTemplate() {
        hideDialogInChildThread();
    }

    public void bindActivity(Activity activity) {
        init(activity);
    }

    public void attachActivity(Activity activity) {
        init(activity);
    }

    /**
     * Delegates to KeyboardUtil; it does not touch any dialog.
     */
    public void hideKeyboard(Activity activity) {
        com.media.editor.util.KeyboardUtil.hideSoftInput(activity);
    }

}
