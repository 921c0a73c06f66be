/*
 * Fragment for renaming a project. Its title bar has a cancel icon and a confirm icon that starts
 * out disabled. A text watcher that holds both the fragment and the title bar reacts to edits of
 * the name field, and the bar's clicks go to a listener that holds this fragment. Focus setup is
 * posted to the input so it runs after the view is attached. The RenameListener set by the caller
 * is stored in listener, and the soft keyboard is hidden in onDestroy.
 */
package com.media.editor.homepage;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.login.TitleBar;
import com.media.editor.util.KeyboardUtil;

public class Fragment_Rename extends BaseFragment {
    EditText nameInput;
    RenameListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rename, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameInput = (EditText) view.findViewById(R.id.rename_et);
        TitleBar titleBar = new TitleBar(view);
        titleBar.setTitle("修改项目名称");
        titleBar.setLeftIcon(R.drawable.bar_cancel);
        // The confirm icon starts in its disabled look, matching the disabled state set on the
        // next line.
        titleBar.setRightIcon(R.drawable.bar_confirm_unenable);
        // Confirm stays disabled until something re-enables it; the watcher below has the title
        // bar for that purpose.
        titleBar.setRightEnabled(false);
        titleBar.setOnBarClickListener(new RenameBarClickListener(this));

        nameInput.addTextChangedListener(new RenameTextWatcher(this, titleBar));

        // Posting defers the focus task until the input is attached to the window, where a focus
        // or keyboard request can take effect.
        nameInput.post(new RenameFocusTask(this));
    }

    public interface RenameListener {
        void onRename(String name);
    }

    public void setOnRenameListener(RenameListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard that was opened for nameInput so it does not stay up after the
        // fragment is gone.
        KeyboardUtil.hideSoftInput(nameInput);
    }
}
