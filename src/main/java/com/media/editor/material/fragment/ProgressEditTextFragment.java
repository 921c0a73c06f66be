/*
 * Bottom input panel that edits one string, caps its length and keeps a spacer view as tall as the
 * soft keyboard. Callers set the text and position with setEditData, then show it with show or
 * showFromFragment. onViewCreated fills the field, opens the keyboard after a short delay and
 * switches the window to resize mode. A global-layout listener measures the gap between rootView's
 * bottom and the window root and, past a 120 dp threshold, takes it as the keyboard height for the
 * spacer. Confirm reports trimmed text to TextEditListener only when it changed, then dismisses.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.material.helper.BottomPanelHelper;
import com.media.editor.util.KeyboardUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TextAutoSizer;
import common.MainThreadHandler;

public class ProgressEditTextFragment extends Fragment implements KeyEventListener {

    private Context context;
    String text;
    TextEditListener progressListener;

    int maxLength = 10;
    int position;
    BottomPanelHelper fragmentHelper;

    /**
     * Threshold in pixels, from 120 dp, that the gap below rootView must exceed before the layout
     * listener treats it as an open keyboard.
     */
    final int minHeight = ScreenUtil.dpToPx(120);
    View rootView;
    EditText inputText;

    boolean keyboardOpen = false;
    boolean softInputLocked = false;
    private TextView confirmButton;

    boolean isFirst;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    boolean keyboardVisible;

    int lastKeyboardHeight;
    int keyboardHeight;
    private int screenHeight;
    private int estimatedKeyboardHeight = 0;

    /**
     * Called with the stored height at creation and with each measured height from the layout
     * listener. It saves the height only when both keyboardHeight and lastKeyboardHeight are
     * positive, but always passes it on to the spacer.
     */
    final void onKeyboardHeightKnown() {
        if (keyboardHeight > 0) {
            if (lastKeyboardHeight > 0)
                com.media.editor.util.KeyboardUtil.saveKeyboardHeight(MediaApplication.getContext(), keyboardHeight);
        }
        applyKeyboardHeight(keyboardHeight);
    }

    public static ProgressEditTextFragment newInstance() {
        Bundle bundle = new Bundle();
        ProgressEditTextFragment fontEditTextBottomFragment = new ProgressEditTextFragment();
        fontEditTextBottomFragment.setArguments(bundle);
        return fontEditTextBottomFragment;
    }

    /**
     * Unregisters the layout listener first so no further measurements arrive while the panel
     * leaves. fragmentHelper must exist, meaning the panel was shown with showFromFragment. With
     * the keyboard up, removal waits 400 ms after the hide request.
     */
    final void close() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        if (com.media.editor.util.KeyboardUtil.isSoftInputShown(getActivity())) {
            Log.d("mtest", "关闭软键盘");

            KeyboardUtil.hideSoftInput(inputText);
            MainThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragmentHelper.removeFragment();
                }
            }, 400);
        } else {
            fragmentHelper.removeFragment();
        }
    }


    /**
     * Needs bottomView from onViewCreated. It sets the spacer's height in pixels to the keyboard
     * height; zero or negative heights leave the spacer unchanged.
     */
    private void applyKeyboardHeight(final int height) {

        if (height > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomView.getLayoutParams();
            layoutParams.height = height;
            CourseLogger.info("dev100", "******ProgressEditTextFragment-rootHeightAfterKeyShow->" + height);
            bottomView.setLayoutParams(layoutParams);
        }

    }

    /**
     * Reports every key code as handled.
     */
    @Override
    public boolean OnKeyDown(int i, KeyEvent keyEvent) {
        return true;
    }

    @Override
    public boolean OnKeyUp(int i, KeyEvent keyEvent) {
        return true;
    }


    public interface TextEditListener {

        void onTextEdited(int position, String oldText, String newText);
    }

    /**
     * Must run before the view is created. onViewCreated calls text.length() and the confirm
     * handler calls text.equals, so text must not be null.
     */
    public void setEditData(int position, String text) {
        this.position = position;
        this.text = text;
    }

    public Fragment_Edit editFragment;

    /**
     * This path leaves fragmentManager null, so dismiss() returns at once; close() removes the
     * panel through the same helper.
     */
    public void showFromFragment(Fragment baseFragment, int containerId) {
        fragmentHelper = new BottomPanelHelper(baseFragment);
        fragmentHelper.setContainerId(containerId);
        fragmentHelper.setFragment(this);
        fragmentHelper.show(false);
    }

    private FragmentManager fragmentManager;

    /**
     * A null manager is ignored. A fragment that is already added is shown again instead of being
     * added twice. commitAllowingStateLoss does not throw when the host state is already saved.
     */
    public void show(FragmentManager fragmentManager, String TAG, int containerId) {
        if (fragmentManager == null) return;
        this.fragmentManager = fragmentManager;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        if (isAdded()) {
            fragmentTransaction.show(this);
        } else {
            fragmentTransaction.add(containerId, this, TAG);
        }
        fragmentTransaction.commitAllowingStateLoss();
        if (editFragment != null)
            editFragment.animatePreviewPanel(false);

    }

    /**
     * Acts only after show() has stored a manager. The remove and hide are committed only while
     * the fragment is added, but editFragment, if set, is told to animate its preview panel back
     * either way.
     */
    public void dismiss() {
        if (fragmentManager == null) return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        fragmentTransaction.remove(this);
        if (isAdded()) {
            fragmentTransaction.hide(this);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (editFragment != null)
            editFragment.animatePreviewPanel(true);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private View bottomView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_progress_input_container, container, false);
        // The container returns true for every touch, so taps on the panel never reach views
        // underneath it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });


        return view;
    }


    /**
     * Needs rootView, so the view must have been created. It puts the window back to ADJUST_PAN
     * after the ADJUST_RESIZE set in onViewCreated.
     */
    @Override
    public void onDestroy() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDestroy();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (keyboardVisible) {
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view.findViewById(R.id.rootView);
        bottomView = view.findViewById(R.id.bottom_view);
        inputText = view.findViewById(R.id.etInput);
        inputText.setText(text);
        inputText.setSelection(text.length());

        // The watcher is attached after setText, so preset text longer than maxLength is only cut
        // at the next change.
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Deletes from index maxLength to the end. Example: with maxLength 10, a paste
                // that leaves 14 characters loses characters 10 to 13. The deletion fires the
                // watcher again at length 10, where delete(10, 10) changes nothing, so it stops.
                if ((charSequence.length()) >= maxLength) {
                    inputText.getText().delete(maxLength, charSequence.length());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(inputText);
            }
        }, 100);


        confirmButton = view.findViewById(R.id.btnInput);
        TextAutoSizer.fitText(confirmButton, ResourceUtil.getStringResource(R.string.complete), 44);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchanged text closes without a callback. Changed text needs progressListener to
                // be set, or the call throws.
                String newText = inputText.getText().toString().trim();
                if (!text.equals(newText)) {
                    progressListener.onTextEdited(position, text, newText);
                }
                dismiss();

            }
        });
        // ADJUST_RESIZE shrinks the window when the keyboard appears, and that is the gap the
        // layout listener measures.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 获取屏幕高度
        screenHeight = ScreenUtil.getScreenHeight(MediaApplication.getContext());
        // 计算键盘大致高度，不是真实高度 单位为像素px
        estimatedKeyboardHeight = screenHeight - ScreenUtil.dipConvertPx(MediaApplication.getContext(), 284);
        // The saved height is applied at once only when it is above 100 px; otherwise the spacer
        // waits for the listener's first measurement.
        keyboardHeight = com.media.editor.util.KeyboardUtil.getKeyboardHeight(MediaApplication.getContext());

        if (keyboardHeight > 100) {
            onKeyboardHeightKnown();
        }

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 计算屏幕可见高度
                int r = rootView.getBottom();
                int rootViewHeight = rootView.getRootView().getHeight();
                // Example: a 2340 px window root with rootView ending at 1500 gives 840. At 3x
                // density minHeight is 360 px, so this counts as an open keyboard 840 px tall.
                int heightDiff = rootViewHeight - r;
                // 高度差超过阈值视为键盘弹起
                if (heightDiff > minHeight) {
                    keyboardOpen = true;

                    keyboardHeight = rootViewHeight - r;
                    onKeyboardHeightKnown();

                } else {
                    // A gap at or below minHeight only clears the flag; the spacer keeps its last
                    // height.
                    keyboardOpen = false;
                }

            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    }

    /**
     * Takes effect on the next text change; existing text is not shortened here.
     */
    public void setMaxLength(int length) {
        this.maxLength = length;
    }

    public void setFragment_Edit(Fragment_Edit fragment_edit) {
        editFragment = fragment_edit;
    }

    public void setOnProgressEditTextListener(TextEditListener textListener) {
        progressListener = textListener;
    }
}
