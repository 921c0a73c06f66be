/*
 * Text-entry screen for a subtitle sticker. The caller hands in the sticker and a Context.
 * onViewCreated fills the EditText from the sticker's current text and caps its length from the
 * measured glyph width. renderSubtitle sends typed text to SubtitleTextViewHelper, and its success
 * callback copies the rendered bitmap, size, text and scale factor back onto the same sticker,
 * then posts a SubtitleUpdatedEvent. The helper is created in onCreateView, so measuring and
 * rendering need the view to exist. The back key removes the fragment and hides the keyboard.
 */
package com.media.editor.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.helper.SubtitleTextViewHelper;
import com.media.editor.material.listener.SubtitleListener;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.SubtitleSticker;

import common.logger.Logger2;

import java.io.File;

/**
 * 字幕Text输入
 */
public class Fragment_Subtitle_Input extends Fragment implements KeyEventListener, SubtitleListener {

    /**
     * Supplied through setContext rather than taken from the host. It is used for system services
     * and cast to Activity in hideKeyboard, so it must be set before onResume runs.
     */
    private Context mContext;
    /**
     * Last text passed to renderSubtitle. It is held here and written to the sticker only when the
     * helper reports success.
     */
    String text;
    EditText etSubtitle;
    private SubtitleSticker subtitleSticker;
    //输入框字数限制
    private int textLimit;


    private int currentIndex;

    /**
     * Created in onCreateView; both applyInputLengthLimit and renderSubtitle depend on it.
     */
    private SubtitleTextViewHelper subtitleTextViewHelper;


    /**
     * Caps the field to roughly how many glyphs fit across the player surface. Example: surface
     * 1080 px, glyph width 20 and scaledDensity 3 give 1080 / 20 / 3 = 18, minus 3 leaves 15
     * characters. When either width is 0 (no sticker, no style file, or surface not sized yet),
     * the cap is 30. Any filters already on the field are replaced.
     */
    private void applyInputLengthLimit() {
        int screenWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        float textWidth = measureSubtitleWidth();
        float scaledDensity = subtitleTextViewHelper.getScaledDensity();
        int maxCharacters = (screenWidth > 0 && textWidth > 0)
                ? (int) (screenWidth / textWidth / scaledDensity) - 3 : 30;
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(maxCharacters)};
        etSubtitle.setFilters(filters);
    }

    /**
     * Loads the sticker's JSON style file into the helper as a side effect and returns font size
     * times scale. It returns 0 when there is no sticker or the JSON path is empty or absent on
     * disk, which makes the caller use its fallback cap.
     */
    private float measureSubtitleWidth() {
        if (subtitleSticker == null) {
            return 0;
        }
        String jsonPropertyPath = subtitleSticker.getTextJsonPropertyPath();
        String bgFilePath = this.subtitleSticker.getPath();
        if (TextUtils.isEmpty(jsonPropertyPath) || !new File(jsonPropertyPath).exists()) {
            return 0;
        }
        subtitleTextViewHelper.loadSubtitleConfig(jsonPropertyPath, bgFilePath);
        return subtitleTextViewHelper.getFontSize() * subtitleTextViewHelper.getScale();
    }

    /**
     * Builds a SubtitleBean from the sticker's style JSON and background paths and asks the helper
     * to render inputText at a fixed argument of 1. The outcome arrives through subtitleTVSuccess
     * or subtitleTVFail, because this fragment registers itself as the helper's listener. Nothing
     * happens without a sticker.
     */
    final void renderSubtitle(String inputText) {
        if (subtitleSticker == null) {
            return;
        }
        String bgFilePath = this.subtitleSticker.getPath();
        String jsonPropertyPath = subtitleSticker.getTextJsonPropertyPath();
        SubtitleBean subtitleBean = new SubtitleBean();
        // Stored before rendering so subtitleTVSuccess can write this same text onto the sticker.
        text = inputText;
        subtitleBean.setJsonFilePath(jsonPropertyPath);
        subtitleBean.setBgFilePath(bgFilePath);

        subtitleTextViewHelper.generate(mContext, inputText, subtitleBean, 1);
        subtitleTextViewHelper.setListener(this);

    }



    private void initData() {
    }

    /**
     * Key-down is always consumed; the back key is acted on only in OnKeyUp.
     */
    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        Logger2.e(Fragment_Subtitle_Input.class.getName(), "OnKeyDown  return true");

        return true;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        Logger2.e(Fragment_Subtitle_Input.class.getName(), "OnKeyUp  return false");
        // Back removes this fragment from FragmentNavigator and closes the keyboard. The method
        // still returns false for every key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            FragmentNavigator.remove(this);
            hideKeyboard();
        }
        return false;
    }

    /**
     * The sticker must be a SubtitleSticker, or the cast throws ClassCastException. It must be set
     * before onViewCreated for the prefill and length cap to use it.
     */
    public void setSticker(BaseSticker sticker) {
        this.subtitleSticker = (SubtitleSticker) sticker;
    }

    public void hideKeyboard() {
        // The window token comes from the focused view, so nothing is done when no view has focus.
        if (((Activity) mContext).getCurrentFocus() != null) {
            InputMethodManager imm =(InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Posts to a Handler on the calling thread's looper. After 800 ms it toggles the soft keyboard
     * with SHOW_FORCED, which runs after the focus request made in onViewCreated.
     */
    public void showKeyboardDelayed(Context mContext) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        },800);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        subtitleTextViewHelper = new SubtitleTextViewHelper();
        View layout = inflater.inflate(R.layout.fragment_subtitle_input, container, false);
        return layout;
    }

    @Override
    public void onDestroy() {
        FragmentNavigator.remove(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();


        showKeyboardDelayed(mContext);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Consumes every touch on the root view so touches do not pass through to views underneath
        // this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        initData();
        RelativeLayout titleSubtitleInput = view.findViewById(R.id.title_subtitle_input);
        TitleBarController titleBarController = new TitleBarController(this, titleSubtitleInput);
        titleBarController.setTitle(ResourceUtil.getStringResource(R.string.dialog_subtitle_input));



        TextView tvLimit = view.findViewById(R.id.tvLimit);

        etSubtitle = view.findViewById(R.id.etSubtitle);

        if (subtitleSticker != null) {
            String text=subtitleSticker.getText();
            // Only real text is copied in. Text ending with the click_input placeholder string is
            // left out, so the field starts empty.
            if (!TextUtils.isEmpty(text)&&!text.endsWith(ResourceUtil.getStringResource(R.string.click_input))) {
                etSubtitle.setText(text);
            }
        }
        etSubtitle.requestFocus();
        // Runs after the view lookups because it sets filters on etSubtitle.
        applyInputLengthLimit();
    }


    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void subtitleTVFail(String error) {

    }

    @Override
    public void subtitleTVSuccess(String id, String bg, Bitmap bitmap, float scalefactor , BaseSubtitleRelativeView baseSubtitleRelativeView,SubtitleBean bean) {
        subtitleSticker.setWidth(bitmap.getWidth());
        subtitleSticker.setHeight(bitmap.getHeight());
        subtitleSticker.setBitmap(bitmap);
        subtitleSticker.setText(text);
        subtitleSticker.setScaleFactor(scalefactor);
        EventBusHelper.post(new EventbusEvents.SubtitleUpdatedEvent());


    }
}
