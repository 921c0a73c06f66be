/*
 * Ties a page's inputs to its actions and focus. bind(View, ...) puts one shared text watcher on
 * every input and recomputes the button's enabled state from allFilled. bindEditorAction sets one
 * editor-action listener on each input, which runs the task for the chosen keyboard action or an
 * Enter key press. The remaining helpers show and hide a delete button, move focus or the cursor,
 * and open the keyboard; most other public methods only forward to these.
 */
package com.qihoo360.accounts.ui.tools;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo360.accounts.ui.widget.InputField;

/**
 * Ties a page's inputs to its actions: a button is enabled only while every shown input holds
 * text, and the keyboard's action key (Enter, Done, Go) on an input runs the page's task. The
 * many method names the pages use are these two ties and a few focus helpers.
 */
public class ViewBinder {

    /** A page action run from the keyboard. */
    public interface Executable {
        void execute();
    }

    /**
     * A null input, or one without an EditText, is skipped, and an empty array counts as filled.
     * For two inputs with the second hidden, only the first one's text decides.
     */
    private static boolean allFilled(InputField[] inputs) {
        for (InputField input : inputs) {
            EditText edit = input == null ? null : input.getInputView();
            // The emptiness test reads the field's getInputValue, not the EditText's raw text, and
            // an input that is not on screen never blocks the button.
            if (edit != null && edit.isShown() && TextUtils.isEmpty(input.getInputValue())) {
                return false;
            }
        }
        return true;
    }

    /** The button is enabled while every shown input holds text. */
    public static void bind(final View button, final InputField... inputs) {
        if (button == null) {
            return;
        }
        // One watcher is shared by all inputs, so an edit in any of them re-checks every input.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                button.setEnabled(allFilled(inputs));
            }
        };
        for (InputField input : inputs) {
            EditText edit = input == null ? null : input.getInputView();
            if (edit != null) {
                edit.addTextChangedListener(watcher);
            }
        }
        // The state is set once at binding and afterwards only on text changes, so showing or
        // hiding an input later takes effect at the next edit.
        button.setEnabled(allFilled(inputs));
    }

    public static void bindButton(View button, InputField... inputs) {
        bind(button, inputs);
    }

    public static void bindButtonEnabled(View button, InputField... inputs) {
        bind(button, inputs);
    }

    public static void bindButtonEnable(View button, InputField... inputs) {
        bind(button, inputs);
    }

    public static void bindButtonState(View button, InputField... inputs) {
        bind(button, inputs);
    }

    public static void bindButtonToInputs(View button, InputField... inputs) {
        bind(button, inputs);
    }

    public static void bindButtonInputs(View button, InputField... inputs) {
        bind(button, inputs);
    }

    public static void bindTrigger(View button, InputField... inputs) {
        bind(button, inputs);
    }

    /** The keyboard action with this id (any action key when 0) on an input runs the task. */
    public static void bindEditorAction(final int actionId, final Executable task, InputField... inputs) {
        TextView.OnEditorActionListener listener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent event) {
                // A hardware Enter arrives as a down and an up event; only the down counts, so one
                // press runs the task once.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                // With actionId 0, any real action id passes and IME_NULL does not. With a given
                // id such as EditorInfo.IME_ACTION_DONE, Done runs the task, Go does not, and
                // Enter always does. Returning true consumes the action.
                if ((actionId == 0 && id != EditorInfo.IME_NULL) || (actionId != 0 && id == actionId) || enter) {
                    task.execute();
                    return true;
                }
                return false;
            }
        };
        for (InputField input : inputs) {
            EditText edit = input == null ? null : input.getInputView();
            if (edit != null) {
                // This is a setter, so it replaces any editor-action listener the field had
                // before.
                edit.setOnEditorActionListener(listener);
            }
        }
    }

    /** The keyboard's action key on any of the inputs runs the task. */
    public static void bind(Context context, Executable task, InputField... inputs) {
        // Action id 0 means any keyboard action key or Enter triggers the task.
        bindEditorAction(0, task, inputs);
    }

    public static void bindAction(Context context, Executable task, InputField... inputs) {
        bind(context, task, inputs);
    }

    public static void bindEnterAction(Context context, Executable task, InputField... inputs) {
        bind(context, task, inputs);
    }

    public static void bindEnterKey(Context context, Executable task, InputField... inputs) {
        bind(context, task, inputs);
    }

    public static void bindDoneAction(Context context, Executable task, InputField... inputs) {
        bind(context, task, inputs);
    }

    public static void bindTrigger(Context context, Executable task, InputField... inputs) {
        bind(context, task, inputs);
    }

    /** The delete button shows while the field holds text and clears it. */
    public static void bindDeleteButton(Context context, final EditText edit, final View deleteButton) {
        if (edit == null || deleteButton == null) {
            return;
        }
        // Visibility is set from the current text first, so a field that already holds text shows
        // the button at once.
        deleteButton.setVisibility(edit.length() > 0 ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher below, which then hides the button.
                edit.setText("");
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                deleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** Moves the focus into the field. */
    public static void requestFocus(View view) {
        // The view is enabled before the focus request, so a view the page left disabled is usable
        // once focused.
        if (view != null) {
            view.setEnabled(true);
            view.requestFocus();
        }
    }

    public static void activate(View view) {
        requestFocus(view);
    }

    public static void enable(View view) {
        requestFocus(view);
    }

    public static void focusInput(View view) {
        requestFocus(view);
    }

    public static void focusView(View view) {
        requestFocus(view);
    }

    public static void show(View view) {
        requestFocus(view);
    }

    public static void moveCursorToEnd(EditText edit) {
        if (edit != null) {
            // Placing the selection at the text length puts the cursor after the last character;
            // for "abc" that is position 3.
            edit.setSelection(edit.length());
        }
    }

    /** Focuses the field and opens the keyboard on it. */
    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Focus comes first because the input method is shown for the focused view.
        requestFocus(view);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(Context context, View view) {
        showKeyboard(context, view);
    }

    public static void bindInputView(Context context, View view) {
        showKeyboard(context, view);
    }
}
