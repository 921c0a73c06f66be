/*
 * An EditText that shows a tinted clear icon on the right while it has focus and holds text, and
 * empties the text when the icon is tapped. It is its own touch and focus listener, so the public
 * setters for those only store an outside listener, which gets events after its own handling. Text
 * changes go to a single ClearableTextWatcher. Before and after changes go through an added
 * listener, and onTextChanged through the overridden TextView hook. A lock makes later
 * setTextWatcher calls do nothing.
 */
package com.media.editor.material.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.ScreenUtil;

/**
 * Function: 自带清除icon的edittext
 */
public class ClearableEditText extends AppCompatEditText implements TextWatcher,
        View.OnFocusChangeListener, View.OnTouchListener {
    private Drawable clearIcon;
    /**
     * The one outside watcher; while it is null, changes are not forwarded.
     */
    private ClearableTextWatcher textWatcher;
    private View.OnFocusChangeListener focusChangeListener;
    private View.OnTouchListener mOnTouchListener;
    /**
     * Set by setTextWatcherFinal. Once true, setTextWatcher does nothing, and nothing here turns
     * it off.
     */
    boolean textWatcherLocked =false;

    public ClearableEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // The icon is 20dp square, and it is tinted with the hint color current at this point.
        int icon_size = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 20);
        Drawable drawableTmp =  ContextCompat.getDrawable(context, R.drawable.videoedit_function_main_subtitle_delete);
        drawableTmp= DrawableCompat.wrap(drawableTmp);
        DrawableCompat.setTint(drawableTmp,getCurrentHintTextColor());
        clearIcon= drawableTmp;
        clearIcon.setBounds(0, 0, icon_size, icon_size);
        setClearIconVisible(false);
        // super is called because this class's own setters only store an outside listener and
        // would never register this view.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        // onTextChanged already runs as the TextView hook, so the listener forwards only the
        // before and after callbacks.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ClearableEditText.this.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                ClearableEditText.this.afterTextChanged(editable);
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        clearIcon.setVisible(visible, false);
        // A null drawable removes the icon. Every call resets padding to 12dp left, 6dp right and
        // 0 top and bottom, overwriting padding set elsewhere.
        setCompoundDrawables(null,null, visible ? clearIcon : null, null);

        int paddingRight=ScreenUtil.dipConvertPx(MediaApplication.getContext(), 6);
        setPadding(paddingRight*2,0,paddingRight,0);
    }

    /**
     * Clears the watcher even when locked; the lock stays, so a later setTextWatcher is still
     * ignored.
     */
    public void clearTextWatcher() {
        if(textWatcher!=null){
            textWatcher=null;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (textWatcher != null && editable != null) {
            textWatcher.afterTextChanged(editable);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (textWatcher != null) {
            textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    public ClearableTextWatcher getTextWatcher() {
        return textWatcher;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // On gaining focus the icon shows only if there is text, on losing focus it always
            // hides, and both happen before the outside listener runs.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    final public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
        if (textWatcher != null) {
            textWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        // While the icon shows, touches within its width of the right padding edge are consumed
        // and never reach the outside listener. The text clears only on ACTION_UP.
        if (clearIcon.isVisible() && (x > (getWidth()-getPaddingRight()-clearIcon.getIntrinsicWidth()))) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                setText("");
            }
            return true;
        }
        // Touches away from the icon go to the outside listener; returning false lets the EditText
        // handle them as usual.
        if (mOnTouchListener != null && mOnTouchListener.onTouch(view, motionEvent)) {
            return true;
        }
        return false;
    }


    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        focusChangeListener = l;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        mOnTouchListener = l;
    }

    /**
     * Does nothing once setTextWatcherFinal has locked the watcher.
     */
    public void setTextWatcher(ClearableTextWatcher watcher) {
        if(textWatcherLocked){return;}
        textWatcher = watcher;
    }

    /**
     * 只设置一次 禁止重复设置
     */
    public void setTextWatcherFinal(ClearableTextWatcher watcher) {
        // Replaces the watcher and sets the lock even if it was already locked; only
        // setTextWatcher is blocked afterwards.
        textWatcher = watcher;
        textWatcherLocked=true;
    }



    public interface ClearableTextWatcher {
        void afterTextChanged(Editable editable);
        void beforeTextChanged(CharSequence s, int start, int count, int after);
        void onTextChanged(CharSequence s, int start, int before, int count);
    }


}
