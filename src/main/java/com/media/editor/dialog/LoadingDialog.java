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

/**
 * Full-width loading dialog that keeps its own showing flag.
 */
public class LoadingDialog
  extends DialogFragment
{
  private CancelListener cancelListener;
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
   * The cancel listener fires only on a cancel such as the back key, since outside touches are
   * disabled. A plain dismiss does not call it.
   */
  public void onCancel(DialogInterface paramDialogInterface)
  {
    super.onCancel(paramDialogInterface);
    if (this.cancelListener != null) {
      this.cancelListener.onCancel();
    }
  }
  
  @NonNull
  public Dialog onCreateDialog(Bundle paramBundle)
  {
    View localView = getActivity().getLayoutInflater().inflate(R.layout.dialog_loading, null);
    Dialog localDialog = new Dialog(getActivity(), R.style.dialog);
    int i = ScreenUtils.getScreenWidth();
    int j = ScreenUtils.getScreenHeight();
    localDialog.setContentView(localView, new ViewGroup.LayoutParams(i, j));
    localDialog.setCanceledOnTouchOutside(false);
    Window localWindow = localDialog.getWindow();
    localWindow.setGravity(Gravity.CENTER);
    localWindow.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    localWindow.setAttributes(localLayoutParams);
    return localDialog;
  }
  
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    super.onDismiss(paramDialogInterface);
    // Cleared on every dismissal, whether or not it was cancelled.
    this.showing = false;
  }
  
  public void setOnDialogCancelListener(CancelListener paramCancelListener)
  {
    this.cancelListener = paramCancelListener;
  }
  
  public void show(FragmentManager paramFragmentManager, String paramString)
  {
    // Set before super.show, so isShowing reports true as soon as show is called, before the
    // transaction actually displays the dialog.
    this.showing = true;
    super.show(paramFragmentManager, paramString);
  }
  
  public static abstract interface CancelListener
  {
    public abstract void onCancel();
  }
}
