package com.media.editor.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.media.editor.fragment.Fragment_Record;
import com.media.editor.material.bean.SubtitleBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Caption line over the camera and the preview: it shows the recognised speech while recording
 * and the recorded subtitles when playing back, and keeps the subtitle images already loaded. The
 * capture frame is told the caption's height (0 when it is empty).
 */
public class RecordSubtitleView extends FrameLayout {
    /** Told the height of the caption, 0 when there is none. */
    public interface NotifyCaptureHeightListener {
        void notifyCaptureHeight(float height);
    }

    private static NotifyCaptureHeightListener captureHeightListener;

    private final TextView textView;
    private final Map<String, Bitmap> bitmaps = new HashMap<>();
    private Fragment_Record fragment;
    private RecordSubtitleStickerNew sticker;

    public RecordSubtitleView(Context context) {
        this(context, null);
    }

    public RecordSubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setShadowLayer(2, 1, 1, Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
    }

    public static void setNotifyCaptureHeightListener(NotifyCaptureHeightListener listener) {
        captureHeightListener = listener;
    }

    public void bindFragment(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    /** Shows a recognised subtitle; it is made visible when show is set. */
    public void addSticker(RecordSubtitleStickerNew sticker, boolean show, Object unused) {
        this.sticker = sticker;
        setText(sticker == null ? null : sticker.strText);
        if (show) {
            setVisibility(VISIBLE);
        }
    }

    /** Shows text recognised so far, before the sentence is finished. */
    public void showPartialText(String text) {
        setText(text);
    }

    /** Text colour and font of the caption from a subtitle style. */
    void applyStyle(SubtitleBean bean) {
        if (bean == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(bean.getFontColor())) {
                textView.setTextColor(Color.parseColor(bean.getFontColor()));
            }
        } catch (IllegalArgumentException e) {
            textView.setTextColor(Color.WHITE);
        }
        String font = bean.getFontTypefacePath();
        if (!TextUtils.isEmpty(font) && new java.io.File(font).exists()) {
            textView.setTypeface(Typeface.createFromFile(font));
        }
    }

    public Bitmap getBitmap(String path) {
        return bitmaps.get(path);
    }

    public void putBitmap(String path, Bitmap bitmap) {
        if (path != null && bitmap != null) {
            bitmaps.put(path, bitmap);
        }
    }

    private void setText(String text) {
        textView.setText(text == null ? "" : text);
        textView.post(new Runnable() {
            @Override
            public void run() {
                if (captureHeightListener != null) {
                    captureHeightListener.notifyCaptureHeight(
                            TextUtils.isEmpty(textView.getText()) ? 0 : textView.getHeight());
                }
            }
        });
    }
}
