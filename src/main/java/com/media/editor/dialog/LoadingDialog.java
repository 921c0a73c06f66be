/*
 * Full-width loading dialog that keeps its own showing flag. show() sets the flag before handing
 * off to DialogFragment, and onDismiss() clears it. A cancel, which the setup here blocks for
 * touches outside, is forwarded to the optional CancelListener.
 */
package com.media.editor.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.media.editor.R;
import com.media.editor.util.ScreenUtils;

public class LoadingDialog
  extends DialogFragment
{
  private CancelListener cancelListener;
  /**
   * Set only by show(FragmentManager, String) and cleared in onDismiss().
   */
  private boolean showing;
  
  public static LoadingDialog newInstance()
  {
    return new LoadingDialog();
  }
  
  public boolean isShowing()
  {
    return this.showing;
  }
  
  /**
   * Runs the base cancel handling, then calls the listener if one is set; a null listener is
   * skipped.
   */
  public void onCancel(DialogInterface dialog)
  {
    super.onCancel(dialog);
    if (this.cancelListener != null) {
      this.cancelListener.onCancel();
    }
  }
  
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_loading, null);
    Dialog dialog = new Dialog(getActivity(), R.style.dialog);
    int screenWidth = ScreenUtils.getScreenWidth();
    int screenHeight = ScreenUtils.getScreenHeight();
    // The content view gets the full screen size. The window itself matches the parent width and
    // wraps its height, and its decor padding is removed so it reaches both edges.
    dialog.setContentView(view, new ViewGroup.LayoutParams(screenWidth, screenHeight));
    dialog.setCanceledOnTouchOutside(false);
    Window window = dialog.getWindow();
    window.setGravity(Gravity.CENTER);
    window.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(layoutParams);
    return dialog;
  }
  
  public void onDismiss(DialogInterface dialog)
  {
    super.onDismiss(dialog);
    this.showing = false;
  }
  
  public void setOnDialogCancelListener(CancelListener listener)
  {
    this.cancelListener = listener;
  }
  
  public void show(FragmentManager manager, String tag)
  {
    this.showing = true;
    super.show(manager, tag);
  }
  
  public static abstract interface CancelListener
  {
    public abstract void onCancel();
  }
}
