/*
 * Text-entry screen for a watermark, reusing the subtitle input layout. The field is filled with
 * text given through setWatermarkText, or the app name when there is none, and a
 * MaxByteLengthWatcher built with 20 limits further edits. applyWatermarkText hands text to a
 * static setter on Fragment_packaging_water_mark. setContext must be called before onResume,
 * because the delayed keyboard uses that context.
 */
package com.media.editor.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.media.editor.util.MaxByteLengthWatcher;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.data.SubtitleSticker;

/**
 * 水印Text输入
 */
public class Fragment_Water_Input extends Fragment {

    private Context mContext;
    private String text;
    private boolean textChanged;
    EditText etSubtitle;
    private SubtitleSticker subtitleSticker;
    private TextView limitTextView;
    private int color;

    /**
     * Static call, so the text goes to shared state on Fragment_packaging_water_mark rather than
     * to a particular instance.
     */
    final void applyWatermarkText(String text) {
        Fragment_packaging_water_mark.setWatermarkPath(text);
    }



    private void initData() {
    }


    /**
     * Needs mContext to be an Activity with a focused view, since the window token is taken from
     * the focused view.
     */
    public void hideKeyboard() {
        InputMethodManager imm =(InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * After 800 ms on a Handler for the calling thread's looper, it toggles the soft keyboard with
     * SHOW_FORCED.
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

    /**
     * Must be called before onViewCreated for the text to fill the field.
     */
    public void setWatermarkText(String inputText) {
        this.text = inputText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Same layout as the subtitle input, which supplies the title_subtitle_input, tvLimit and
        // etSubtitle ids used below.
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
        // Consumes every touch so touches do not reach views beneath this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        initData();
        RelativeLayout titleSubtitleInput = view.findViewById(R.id.title_subtitle_input);
        WatermarkTitleBar watermarkTitleBar = new WatermarkTitleBar(this, titleSubtitleInput);
        watermarkTitleBar.setTitle(ResourceUtil.getStringResource(R.string.input_text_watermark));


        limitTextView = view.findViewById(R.id.tvLimit);
        limitTextView.setText(ResourceUtil.getStringResource(R.string.input_maximum_20_text));

        etSubtitle = view.findViewById(R.id.etSubtitle);
        etSubtitle.setHint(ResourceUtil.getStringResource(R.string.input_watermark));

        // A null or empty text falls back to the app name.
        if (!TextUtils.isEmpty(text)) {
            etSubtitle.setText(text);
        } else {
            etSubtitle.setText(ResourceUtil.getStringResource(R.string.app_name));
        }
        etSubtitle.requestFocus();

        // Added after setText, so the initial text is not passed through the watcher.
        etSubtitle.addTextChangedListener(new MaxByteLengthWatcher(20, etSubtitle));
    }


    public void setContext(Context mContext) {
        this.mContext = mContext;
    }
}
