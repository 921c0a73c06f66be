/*
 * Builds a plain dialog from the asset copy layout that touches outside the window cannot close,
 * then sizes it to 60% of the screen width and moves it down from the top edge by 30% of the
 * screen height.
 */
package com.media.editor.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.ScreenUtil;

public class AssetCopyDialog extends DialogFragment {
    private Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.MyDialog);
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_asset_copy, null);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        int[] size = ScreenUtil.getScreenSize(MediaApplication.getContext());
        // Sizing is skipped unless the screen size lookup returns exactly two positive values, so
        // on failure the window keeps its style's default size and position.
        if (size != null && size.length == 2 && size[0] > 0 && size[1] > 0) {
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
            p.width = (int) (size[0] * 0.6);    // 宽度设置为屏幕的0.6
            // With Gravity.TOP, y is measured down from the top edge; a 1080x1920 screen gives
            // width 648 and y 576.
            p.y = (int) (size[1] * 0.3);
            p.gravity = Gravity.TOP;
            dialogWindow.setAttributes(p);     //设置生效
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;

    }
}
