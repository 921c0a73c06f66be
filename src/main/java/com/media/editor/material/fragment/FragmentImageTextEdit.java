/*
 * Full-screen overlay for editing subtitle text that keeps the input row resting on the soft
 * keyboard. onViewCreated measures the screen and navigation bar. A global layout listener then
 * compares the window's visible frame with the screen height to decide whether the keyboard is
 * open and how tall it is. updateInputLayout turns that height into the input row's bottom margin.
 * A touch released while the keyboard is open hides it, back presses try to hide it, and the
 * fragment stays registered with Fragment_Edit for key events from onCreate to onDestroy.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.material.helper.BottomPanelHelper;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.util.KeyboardUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.SubtitleView;

public class FragmentImageTextEdit extends Fragment implements KeyEventListener, BackPressHandler, BottomPanelHelper.Listener {
    private final String TAG = "FragmentImageTextEdit";
    private SubtitleSticker subtitleSticker;
    private SubtitleView.BaseChildView baseChildView;
    private BaseSubtitleRelativeView subtitleRelativeView;
    private BottomPanelHelper inputBarHelper;
    private Context context;
    private SubtitleView subtitleView;
    private String editType;
    LinearLayout inputLayout;
    RelativeLayout rootLayout;
    RelativeLayout.LayoutParams inputLayoutParams;
    /**
     * Pixel sizes captured in onViewCreated. keyboardHeight is updated by the layout listener and
     * becomes the input row's bottom margin.
     */
    int screenHeight;
    int navigationBarHeight;
    int keyboardHeight;
    private int contentHeight = 0;//输入框以上内容的可用高度
    int inputBottomOffset = 0;// = screenHeight - navigationBarHeight - 44 - 48 - keyboardHeight
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Until it is cleared, updateInputLayout leaves the 48 dp tools bar out of inputBottomOffset.
     */
    private boolean isFirstLayout = true;

    final int maxInputWidth = ScreenUtil.dpToPx(120.0F);

    /**
     * editType goes into the arguments and is read back in onCreate, so it survives recreation.
     */
    public static FragmentImageTextEdit newInstance(String editType) {

        Bundle args = new Bundle();
        FragmentImageTextEdit fragment = new FragmentImageTextEdit();
        args.putString("editType", editType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            editType = (String) getArguments().get("editType");
        }
        // Registered here and removed in onDestroy, so key events keep reaching this fragment
        // across view recreation.
        Fragment_Edit.addOnKeyDownListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subtitle_imagetext_edit, container, false);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (isKeyboardShown) {
                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            getActivity().onBackPressed();
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        return view;
    }

    boolean isInputFocused = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Returning false lets the view's own touch handling run as well. A release while the
        // keyboard is up hides the keyboard.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isKeyboardShown) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            KeyboardUtil.hideKeyboard(getActivity());
                            break;
                        default:
                            break;
                    }
                }

                return false;
            }
        });
        rootLayout = (RelativeLayout) view;

        inputLayout = (LinearLayout) view.findViewById(R.id.llInput);
        inputLayoutParams = (RelativeLayout.LayoutParams) inputLayout.getLayoutParams();
        // ALWAYS_HIDDEN keeps the keyboard closed on entry, and ADJUST_PAN pans instead of
        // resizing. The input row is placed by its margin from the measured keyboard height.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        screenHeight = ScreenUtil.getScreenHeight(MediaApplication.getContext());
        navigationBarHeight = ScreenUtil.getNavigationBarHeight(MediaApplication.getContext());
        contentHeight = screenHeight - navigationBarHeight - ScreenUtil.dipConvertPx(MediaApplication.getContext(), 15 + 269);
        keyboardHeight = KeyboardUtil.getKeyboardHeight(MediaApplication.getContext());


        // A stored keyboard height above 100 px places the input at once, before any layout pass
        // reports one.
        if (keyboardHeight > 100) {
            updateInputLayout();
        }
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                rootLayout.getWindowVisibleDisplayFrame(r);
                int visivleHeight = r.bottom - r.top;
                if (isFirstLayout) {
                    isFirstLayout = false;
                }
                int fixedKeyboardHeight = 100;
                // A non-positive frame height is replaced by 5000, which lands in the closed
                // branch for any screen up to 5000 px.
                if (visivleHeight <= 0) {
                    //可能数据异常 ，按5000处理
                    visivleHeight = 5000;
                }
                // A visible height more than 100 px short of the screen means the keyboard is
                // open, and the difference is its height. For example, screen 2340 and visible
                // 1500 give keyboardHeight 840.
                if (visivleHeight + fixedKeyboardHeight < screenHeight) {

                    keyboardHeight = screenHeight - visivleHeight;
                    updateInputLayout();
                    isKeyboardShown = true;
                } else if (visivleHeight + ScreenUtil.dipConvertPx(MediaApplication.getContext(), 60) >= screenHeight) {
                    isKeyboardShown = false;
                    keyboardHeight = 0;
                    updateInputLayout();
                } else {
                    // offset is the gap left after 60 dp. Between -19 and 19 it counts as closed;
                    // otherwise as open, preferring KeyboardUtil's stored height when it is above
                    // 50. For example, at 1x density with screen 800: visible 730 gives offset 10
                    // (closed), while visible 710 gives offset 30 (open, height 90).
                    int offset = screenHeight - visivleHeight - ScreenUtil.dipConvertPx(MediaApplication.getContext(), 60);
                    if (offset > -20 && offset < 20) {
                        isFirstLayout = false;
                        keyboardHeight = 0;
                        updateInputLayout();
                    } else {
                        int keyboardHeightNow = KeyboardUtil.getKeyboardHeight(MediaApplication.getContext());
                        keyboardHeight = screenHeight - visivleHeight;
                        if (keyboardHeightNow > 50) {
                            keyboardHeight = keyboardHeightNow;

                        }
                        isKeyboardShown = true;
                        isFirstLayout = false;
                        updateInputLayout();
                    }

                }

            }
        };
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);


    }

    final void adjustTopOffset(int inputHeight) {
    }

    final void adjustBottomOffset(int keyboardHeight) {
    }

    /**
     * The bottom margin equals keyboardHeight, so the row sits directly on the keyboard. Layout
     * params are set again only when the margin changes, which avoids requesting a new layout that
     * would fire onGlobalLayout again. For example, screen 2340, nav 130, 44 dp = 132, 48 dp = 144
     * and keyboard 840 give an inputBottomOffset of 1094.
     */
    final void updateInputLayout() {
        int inputHeight = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 44);
        int toolsBarHeight = 48;
        toolsBarHeight = isFirstLayout ? 0 : ScreenUtil.dipConvertPx(MediaApplication.getContext(), toolsBarHeight);
        inputBottomOffset = screenHeight - navigationBarHeight - inputHeight - toolsBarHeight - keyboardHeight;
        adjustTopOffset(inputBottomOffset);
        adjustBottomOffset(keyboardHeight);
        if (inputLayoutParams.bottomMargin != keyboardHeight) {
            inputLayoutParams.bottomMargin = keyboardHeight;
            inputLayout.setLayoutParams(inputLayoutParams);
        }
    }

    @Override
    public void onDestroyView() {
        // Removed before super so that the listener no longer reads rootLayout after the view is
        // gone.
        if (rootLayout != null && globalLayoutListener != null) {
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        super.onDestroyView();
    }

    /**
     * The helper is attached to the given container and id and reports back through onShow and
     * onHide; show(false) is called right away.
     */
    public void setupInputBar(Fragment container, int containerId) {
        inputBarHelper = new BottomPanelHelper(container);
        inputBarHelper.setContainerId(containerId);
        inputBarHelper.setListener(this);
        inputBarHelper.show(false);
    }


    /** The input bar's panel shows and hides with the keyboard; the layout follows in onGlobalLayout. */
    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    public void bindSubtitleData(SubtitleView.BaseChildView baseChildView,
                                 SubtitleSticker subtitleSticker,
                                 SubtitleView subtitleView) {
        this.baseChildView = baseChildView;
        this.subtitleSticker = subtitleSticker;
        this.subtitleView = subtitleView;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Fragment_Edit.removeOnKeyDownListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    boolean isKeyboardShown = false;

    /**
     * Returns the result of hideKeyboard, so that result decides whether this fragment consumes
     * back.
     */
    @Override
    public boolean onBackPressed() {
        return KeyboardUtil.hideKeyboard(getActivity());
    }


    /**
     * Key events forwarded by Fragment_Edit are never consumed here, in either direction.
     */
    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        return false;
    }


}
