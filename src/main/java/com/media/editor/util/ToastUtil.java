/*
 * Shows short messages as a centered Toast built from a custom layout. Every public entry point
 * ends in showImgToast, which inflates a fresh view for each call and cancels the toast from the
 * previous call, so only the latest message stays visible. Static fields keep the last toast and
 * view until clear() drops them.
 */
package com.media.editor.util;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.engine.logger.R;
import com.media.editor.AppContext;

public class ToastUtil {

	private static Toast currentToast;
	private static Toast toastInstance;
	@SuppressLint("StaticFieldLeak")
	private static ViewGroup toastView;
	@SuppressLint("StaticFieldLeak")
	private static TextView toastTextView;

	private ToastUtil() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static void showToast(String msg, int duration) {
		// Any duration value is passed to Toast.setDuration, usually LENGTH_SHORT or LENGTH_LONG.
		showImgToast(msg, duration);
	}




	private static void showImgToast(String msg , int duration) {


		// Any failure while building or showing the toast is only printed, and no message appears.
		try {
			Toast imgToast = new Toast(AppContext.getApplication().getApplicationContext());
			imgToast.setDuration(duration);
			imgToast.setDuration(duration);

			imgToast.setGravity(Gravity.CENTER, 0, 0);
			LayoutInflater inflater = LayoutInflater.from(AppContext.getApplication().getApplicationContext());
			toastView = (ViewGroup) inflater.inflate(R.layout.toast_layout, null);
			if (toastView.getParent() != null && toastView.getParent() instanceof WindowManager) {
				((WindowManager) toastView.getParent()).removeView(toastView);
			}
			toastTextView = (TextView) toastView.findViewById(R.id.txt_toast);
			if(toastTextView!=null){
				toastTextView.setText(msg);
			}
			if(toastView !=null){
				imgToast.setView(toastView);
			}


			// Cancelling the earlier toast stops messages from queuing one after another.
			if(currentToast !=null){
				currentToast.cancel();
			}
			currentToast=imgToast;
			imgToast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Only drops the static references; a toast already on screen is left to finish.
	 */
	public static void clear(){
		currentToast=null;
		toastInstance=null;
		toastView=null;
		toastTextView=null;
	}
	public static void showShortToast(String msg) {
		showImgToast(msg, Toast.LENGTH_SHORT);
	}

	public static void showLongToast(String msg) {
		showImgToast(msg, Toast.LENGTH_LONG);
	}

	/** Other names callers use for the calls above. */
	public static void show(String msg) {
		showShortToast(msg);
	}

	/**
	 * The context argument is unused, and the application context is used instead.
	 */
	public static void show(android.content.Context context, String msg, int duration) {
		showImgToast(msg, duration);
	}

	public static void showToast(String msg) {
		showShortToast(msg);
	}

	public static void showPositiveToast(String msg) {
		showShortToast(msg);
	}

	/**
	 * Positive and warning messages look the same as a plain short toast.
	 */
	public static void showWarningToast(String msg) {
		showShortToast(msg);
	}
}
