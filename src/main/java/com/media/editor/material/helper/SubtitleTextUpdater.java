/*
 * Keeps a subtitle's preview views, its SubtitleSticker and an edit box in step while the user
 * types. Callers first bind the views with the bind, set and init methods; the edit box then gets
 * a length filter and a ClearableTextWatcher built with this instance. filterText and
 * filterEditable send text through filterTextForEdit to applyTextToView, which picks its work by
 * the bound view's edit type (normal, word art or film). That method wraps and measures text per
 * layer, resizes the layer views, writes the text into the sticker, sets textChanged and posts a
 * StickerSizeEvent, which onMessageEvent receives to resize currentView and its parent. finishEdit
 * unregisters from the bus, pushes the final size to the SubtitleView, refreshes the layout if the
 * text changed, and posts an EditFinishedEvent.
 */
package com.media.editor.material.helper;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.material.color.SubtitleMeasureUtil;
import com.media.editor.material.fragment.FragmentSubtitleViewEdit;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.material.view.BaseSubtitleTextView;
import com.media.editor.material.view.ClearableEditText;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.SubtitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 处理字幕文字变化逻辑，供不同的Fragment类使用
 * 负责监听EditTextView变化，实时读取TextView内容，更新SubtitleTextView的内容；宽高更新逻辑；字幕变化通知逻辑
 */
public class SubtitleTextUpdater {
    /**
     * Set only when applyTextToView writes text into the sticker that differs from what it held;
     * notifySubtitleChanged reads it to decide whether to refresh the layout and update the
     * sticker.
     */
    private boolean textChanged = false;
    /**
     * Outer view set by setParentView; when its type is FILM, applyTextToView treats the edit as a
     * two-row film subtitle and uses this view's height as the sticker height.
     */
    private BaseSubtitleRelativeView parentView;
    /**
     * Assigned only in updateLengthLimit, from the TextView's LengthFilter, or -1 when there is
     * none; updateCountView and applySpannableText do nothing while it is not positive.
     */
    private int maxLength;

    private BaseSubtitleTextView textView;
    private BaseSubtitleRelativeView currentView;
    private int normalLineWidth = -1;
    ClearableEditText editText;
    private TextView confirmButton;
    private SubtitleSticker sticker;

    /**
     * Inputs to the cursor arithmetic in restoreSelection; they are the text lengths around the
     * edit being made.
     */
    int beforeLength, afterLength;
    private View bgView;
    private RelativeLayout countLayout;
    private TextView maxCountView;
    private TextView countView;
    /**
     * One builder reused by applySpannableText and cleared on each call, so no new builder is made
     * per keystroke.
     */
    private SpannableStringBuilder spannableText;

    /**
     * Film row being edited: 0 is the top row, which applyTextToView cuts to maxLength, and 1 is
     * the second row.
     */
    private int childIndex;

    /**
     * 将宽高设置给输入框控件，并把宽度设置到外层父控件
     */
    private void resizeView(final BaseSubtitleRelativeView diyView, int scrollWidth, int scrollHeight) {
        // Called from onMessageEvent with the posted sticker size; a width or height of zero or
        // less leaves that dimension unchanged.
        if (diyView == null) {
            return;
        }
        try {
            // diyView's params are changed in place; the layout pass is requested on the parent
            // further down.
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) diyView
                    .getLayoutParams();
            if (scrollWidth > 0) {
                p.width = (scrollWidth);
            }
            if (scrollHeight > 0) {
                p.height = (scrollHeight);
            }

            // Casts assume diyView sits directly in a RelativeLayout; a wrong parent type or
            // missing parent throws, and the catch below only prints the trace.
            RelativeLayout parentView = (RelativeLayout) diyView.getParent();

            //resize parent view
            ViewGroup.LayoutParams lp = parentView.getLayoutParams();
            // Only the width is copied to the parent, so the parent keeps its own height.
            if (scrollWidth > 0) {
                lp.width = (scrollWidth);
            }
            parentView.setLayoutParams(lp);
            parentView.requestLayout();
            parentView.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * InputFilter that caps the edit box at maxLength chars and never keeps half of a surrogate
     * pair; with showToast it shows the limit message whenever an insertion is rejected outright.
     */
    public static class LengthLimitFilter implements InputFilter {

        private final int maxLength;
        private boolean showToast = false;

        public LengthLimitFilter(int maxLength, boolean showToast) {
            this.maxLength = maxLength;
            this.showToast = showToast;
        }


        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left once the replaced range is removed. Example: maxLength 10, dest length 8,
            // replacing 2 chars gives 10 - (8 - 2) = 4.
            int keep = maxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                if (showToast) {
                    ToastUtil.show(ResourceUtil.getString(R.string.reach_text_limit));
                }
                // Returning an empty string rejects the whole insertion.
                return "";
            } else if (keep >= end - start) {
                // Under the InputFilter contract, null accepts the source as it is.
                return null; // keep original
            } else {
                // Turns the count of chars that fit into an end index within source.
                keep += start;
                // A high surrogate as the last kept char is dropped so an emoji is not split.
                // Example: maxLength 5, dest length 4, inserting a 2-char emoji at start 0 gives
                // keep 1, the char at 0 is a high surrogate, keep becomes 0 == start, and the
                // insertion is rejected.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        if (showToast) {
                            ToastUtil.show(ResourceUtil.getString(R.string.reach_text_limit));
                        }
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }

        public int getMax() {
            return maxLength;
        }
    }

    /**
     * 将文字设置给除最后一个以外的子控件，并更新它们及父控件的宽高
     */
    void applyTextToSegments(String text, RelativeLayout segmentView) {
        // Film views use the single padding and other types the double padding, added to both
        // measured width and height.
        int padding = WordartCreate2Helper.doublePadding;
        if (BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(
                ((BaseSubtitleRelativeView) segmentView).getType())) {
            padding = WordartCreate2Helper.padding;
        }
        int width = 0;
        int height = 0;
        // The last child is skipped; it is the one watchLastChild listens to.
        for (int i = 0; i < segmentView.getChildCount() - 1; ++i) {
            final BaseSubtitleTextView child = (BaseSubtitleTextView) segmentView.getChildAt(i);
            child.setText(text);
            child.setContent(text);
            String lineText = SubtitleMeasureUtil.wrapText(child, child.getLineFeedWidth(), child.getLines(), text);
            width = SubtitleMeasureUtil.measureWidth(child, child.getLineFeedWidth(), child.getMinEms(), lineText);
            // Height comes from the child's line count and line-feed width, not from the text
            // passed in.
            height = SubtitleMeasureUtil.measureHeight(child, child.getLineFeedWidth(), child.getLines(), 0, 0);
            width += padding;
            height += padding;
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) child.getLayoutParams();
            p.width = width;
            p.height = height;
            child.setLayoutParams(p);
        }

        // The parent takes the size of the last child handled in the loop; with fewer than two
        // children the loop never runs and the parent is set to 0 by 0.
        ViewGroup.LayoutParams lp = segmentView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        segmentView.setLayoutParams(lp);
    }

    /**
     * 艺术字投影层为单行时，返回输入框的最大字数，否则返回-1
     */
    private int getAutoMaxLength() {
        // Returns 50 only for a bound word-art view whose projection layer is single-line; every
        // other case gives -1, which bindEditText treats as no limit.
        if (currentView != null && textView != null && BaseSubtitleRelativeView.EditTypeEnum.WORDART.getType().equals(currentView.getType())) {
            if (currentView.getChildCount() > 0) {
                // The projection layer is found by the index stored in the layer enum.
                BaseSubtitleTextView projectionLayer = (BaseSubtitleTextView) currentView.getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
                if (projectionLayer.getLines() == 1) {
                    return 50;
                }
            }
        }
        return -1;
    }

    /**
     * Kept in a field so applySpannableText can attach the same watcher again after detaching it.
     */
    ClearableEditText.ClearableTextWatcher textWatcher;

    /**
     * 创建输入框监听器
     */
    private ClearableEditText.ClearableTextWatcher createTextWatcher() {
        // Each call replaces the stored watcher with a new one bound to this instance.
        textWatcher = new ClearableTextWatcher(this);
        return textWatcher;
    }

    private void postEditFinished() {
        EventBusHelper.post(new EventbusEvents.EditFinishedEvent());
    }

    /**
     * 定制整个字幕对应的View的宽高
     */
    private void resizeAllChildrenToText(String text, RelativeLayout parent) {
        // Like applyTextToSegments, but it sets every child, always uses the double padding, and
        // the parent ends up with the last child's size.
        int width = 0;
        int height = 0;
        for (int i = 0; i < parent.getChildCount(); ++i) {
            final BaseSubtitleTextView child = (BaseSubtitleTextView) parent.getChildAt(i);
            child.setText(text);
            child.setContent(text);
            String lineText = SubtitleMeasureUtil.wrapText(child, child.getLineFeedWidth(), child.getLines(), text);
            width = SubtitleMeasureUtil.measureWidth(child, child.getLineFeedWidth(), child.getMinEms(), lineText);
            height = SubtitleMeasureUtil.measureHeight(child, child.getLineFeedWidth(), child.getLines(), 0, 0);
            width += WordartCreate2Helper.doublePadding;
            height += WordartCreate2Helper.doublePadding;
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) child.getLayoutParams();
            p.width = width;
            p.height = height;
            child.setLayoutParams(p);
        }

        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        lp.width = width;
        lp.height = height;
        parent.setLayoutParams(lp);
    }

    /**
     * 将倒数第一个child的换行宽度作为最大宽度设置给所有child
     *
     */
    private void applyMaxWidth(RelativeLayout parent) {
        // Needs at least three children; the last child's line-feed width is taken as dip,
        // converted to pixels, and set as max width on all children, the last one included.
        if (parent == null) {
            return;
        }
        final int childCount = parent.getChildCount();
        if (childCount < 3) {
            return;
        }
        final BaseSubtitleTextView lastChild =
                (BaseSubtitleTextView) parent.getChildAt(childCount - 1);
        final int lineFeedWidth = lastChild.getLineFeedWidth();
        // A line-feed width of zero or less means no limit, so the max widths are left alone.
        if (lineFeedWidth <= 0) {
            return;
        }
        final int maxWidth = ScreenUtil.dipConvertPx(MediaApplication.getContext(), lineFeedWidth);
        for (int i = 0; i < parent.getChildCount(); ++i) {
            BaseSubtitleTextView textView = (BaseSubtitleTextView) parent.getChildAt(i);
            textView.setMaxWidth(maxWidth);
        }
    }

    final String filterEditable(Editable s) {
        return filterText(s.toString());
    }

    /**
     * 根据文本长度刷新字数显示
     */
    final void updateCountView(String text) {
        // Needs a bound count view and a positive maxLength. The value shown is half the
        // countLength result, by integer division, so a length of 9 shows 4.
        if (countView != null && maxLength > 0) {
            final int length = SubtitleMeasureUtil.countLength(text);
            countView.setText((length / 2) + "");
            if (maxLength == -1 || length <= maxLength) {
                countView.setTextColor(Color.parseColor("#EDEDED"));
            } else {
                countView.setTextColor(Color.parseColor("#FF5A5A"));
            }
            countView.setTextColor(Color.parseColor("#EDEDED"));
        }
    }

    /**
     * 恢复光标位置
     */
    private void restoreSelection(String text) {
        // Puts the cursor back after the filtered text has been written into the edit box with
        // applySpannableText.
        if (text == null) {
            return;
        }
        if (spannableText == null || editText == null) {
            return;
        }
        final int lengthBefore = text.length();

        //处理原有位置的前后关系,保证光标改变位置在变短后仍然可用
        int selValue;
        // Equal lengths put the cursor at the end of the text.
        if (afterLength == beforeLength) {
            selValue = text.toString().length();
        } else if (lengthBefore > beforeLength) {
            // Text longer than beforeLength moves the cursor forward by the growth. Example:
            // beforeLength 5, afterLength 3, text length 7 gives 7 - 5 + 3 = 5.
            selValue = lengthBefore - beforeLength + afterLength;
        } else {
            // Shorter text pulls the cursor back by the shrink. Example: beforeLength 5,
            // afterLength 3, text length 4 gives 3 - (5 - 4) = 2.
            selValue = afterLength - (beforeLength - lengthBefore);
        }

        final int filterLength = text.toString().length();
        // Must come before setSelection, because rewriting the edit box text resets its selection.
        applySpannableText(text.toString());
        if (maxLength != -1 && filterLength > maxLength) {
            // Either branch clamps a position outside the span builder's length to 0 before
            // setting it.
            if (selValue < 0 || selValue > spannableText.length()) {
                selValue = 0;
            }
            editText.setSelection(selValue);
        } else {
            if (selValue < 0 || selValue > spannableText.length()) {
                selValue = 0;
            }
            editText.setSelection(selValue);
        }
    }

    public String filterTextForEdit(String text, int from) {
        // Without a bound view and text view, the text passes through unchanged.
        if(currentView == null || textView == null) {
            return text;
        }

        // Normal subtitles go straight to applyTextToView with currentView as the target.
        if (BaseSubtitleRelativeView.EditTypeEnum.NORMAL.getType().equals(currentView.getType())) {
            return filterNormalText(text);
        }else if (BaseSubtitleRelativeView.EditTypeEnum.WORDART.getType().equals(currentView.getType())
                || BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(currentView.getType())) {

            if (currentView == null) {
                return text;
            }

            // Word art and film need at least three layer children; with fewer, the text is
            // returned untouched.
            final int childCount = currentView.getChildCount();
            if (childCount < 3) {
                return text;
            }

            if(BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(currentView.getType())) {
                // On a film subtitle, a visible confirm button is disabled and dimmed while the
                // text is empty, and enabled with full white otherwise.
                if(confirmButton != null && confirmButton.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(text)) {
                        confirmButton.setEnabled(false);
                        confirmButton.setTextColor(Color.parseColor("#33ffffff"));
                    } else {
                        confirmButton.setEnabled(true);
                        confirmButton.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            }

            // from == 1 on film edits the second row: applyTextToView finds the target itself, and
            // the caller gets the raw text back rather than the wrapped one.
            if(from == 1 && BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(currentView.getType())) {
                applyTextToView(text, null, 1);
                return text;
            }
            text = filterNormalText(text);
        }
        return text;
    }

    /**
     * 应用文本内容，并更新控件宽高
     *
     */
    public String applyTextToView(String text, BaseSubtitleRelativeView targetView, int from) {
        // from 0 needs an explicit target; from 1 lets the film branch find the second row itself.
        if( (from == 0 && targetView == null) || textView == null) {
            return text;
        }

        // The branch is chosen by currentView's type, while padding and the later else-if are
        // chosen by targetView's type.
        if (BaseSubtitleRelativeView.EditTypeEnum.WORDART.getType().equals(currentView.getType())
                || BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(currentView.getType())) {
            int parentHeight = -1;

            // Starts at the bound film row and becomes 1 when from == 1 picks the second row.
            int textViewIndex = childIndex;
            boolean isFilm = false;

            if(parentView != null && BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(parentView.getType())) {
                if (from == 1) {
                    // Film layout: the parent's first child is a LinearLayout holding the two row
                    // views, and child 1 is the second row.
                    LinearLayout startView = (LinearLayout)parentView.getChildAt(0);
                    if (startView != null) {
                        targetView = (BaseSubtitleRelativeView)startView.getChildAt(1);
                        if (targetView == null) {
                            return "";
                        }
                        textViewIndex = 1;
                    }
                }
                // A positive film parent height later replaces the measured height in the size
                // event.
                parentHeight = parentView.getHeight();
                isFilm = true;
            }

            // If an exception is thrown before any layer is handled, the original text is what
            // gets returned.
            String lastText = text;
            try {
                int padding = WordartCreate2Helper.doublePadding;
                if (BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(targetView.getType())) {
                    padding = WordartCreate2Helper.padding;
                }

                int width = 0;
                int height = 0;
                // Starts at child 1, so child 0 is never measured; width and height end as those
                // of the last layer.
                for (int i = 1; i < targetView.getChildCount(); ++i) {
                    final BaseSubtitleTextView child = (BaseSubtitleTextView) targetView.getChildAt(i);

                    String text0 = text;
                    // Only the top film row is cut to maxLength before wrapping.
                    if (isFilm && textViewIndex == 0) {
                        text0 = SubtitleMeasureUtil.truncate(text, maxLength);
                    }

                    text0 = SubtitleMeasureUtil.wrapText(child, child.getLineFeedWidth(), child.getLines(), text0);
                    child.setText(text0);
                    // The view shows the wrapped text, while its content holds the unwrapped
                    // input.
                    child.setContent(text);
                    lastText = text0;

                    // Only the text layer writes back into the sticker. For film, the row's entry
                    // in textList is replaced and the sticker's main text is set from row 0.
                    if (sticker != null
                            && i == BaseSubtitleTextView.TextLayerEnum.LAYER_TEXT.layer) {
                        if (parentView != null && BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(parentView.getType())) {
                            final String textValue = sticker.textList.get(textViewIndex);
                            if (textValue != null && !textValue.equals(text)) {
                                sticker.textList.set(textViewIndex, text);
                                sticker.setText(sticker.textList.get(0));
                                textChanged = true;
                            }
                        }else {
                            String textValue = sticker.getText();
                            if (textValue != null && !textValue.equals(text)) {
                                sticker.setText(text);
                                textChanged = true;
                            }
                        }
                    }

                    int textWidth = SubtitleMeasureUtil.measureWidth(child, child.getLineFeedWidth(), child.getMinEms(), text0);
                    height = SubtitleMeasureUtil.measureHeight(child, child.getLineFeedWidth(), child.getLines(), 0, 0);
                    width = textWidth + padding;
                    height += padding;
                    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) child.getLayoutParams();
                    p.width = width;
                    p.height = height;
                    child.setLayoutParams(p);
                }

                final int screenWidth = ScreenUtil.getScreenWidth(MediaApplication.getContext());
                ScreenUtil.getScreenHeight(MediaApplication.getContext());
                // 背景的最大宽度
                final int maxBgWidth = screenWidth + 600;
                final Drawable drawable = targetView.getBackground();
                // A layer wider than the cap gets its background bounds centred on the cap.
                // Example: screen 1080 gives a cap of 1680; width 2000 gives bounds 160 to 1840.
                if (drawable != null && width > maxBgWidth) {
                    drawable.setBounds((width - maxBgWidth) / 2, 0,
                            (width + maxBgWidth) / 2, height);
                }

                // 电影字幕取上下两行文字中较宽的一个
                int eventWidth;
                // Film reports the wider of the two rows' text layers. The edited row uses the
                // width just computed, and the other row uses its current laid-out width; any
                // failure reports 0.
                if (isFilm) {
                    try {
                        LinearLayout rowLayout = (LinearLayout) parentView.getChildAt(0);
                        int firstWidth = ((BaseSubtitleRelativeView) rowLayout.getChildAt(0))
                                .getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_TEXT.layer)
                                .getWidth();
                        eventWidth = ((BaseSubtitleRelativeView) rowLayout.getChildAt(1))
                                .getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_TEXT.layer)
                                .getWidth();
                        if (textViewIndex == 0) {
                            firstWidth = width;
                        } else if (textViewIndex == 1) {
                            eventWidth = width;
                        }
                        if (firstWidth > eventWidth) {
                            eventWidth = firstWidth;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        eventWidth = 0;
                    }
                } else {
                    eventWidth = width;
                }

                // The target view takes the last layer's measured size.
                ViewGroup.LayoutParams lp = targetView.getLayoutParams();
                lp.width = width;
                lp.height = height;
                targetView.setLayoutParams(lp);

                /* 通知给SubtitleView，修改对应Sticker的宽高 */
                EventbusEvents.StickerSizeEvent event0 =
                        new EventbusEvents.StickerSizeEvent();
                event0.width = eventWidth;
                event0.height = parentHeight <= 0 ? height : parentHeight;
                event0.fromTouch = false;
                // The sticker's stored size is updated too; without a sticker the event keeps its
                // default stickerId.
                if (sticker != null) {
                    sticker.setWidth(event0.width);
                    sticker.setHeight(event0.height);
                    event0.stickerId = sticker.getIndex();
                }
                // If init registered this instance, the event also comes back to onMessageEvent,
                // which resizes currentView and its parent.
                EventBusHelper.post(event0);

                if (BaseSubtitleRelativeView.EditTypeEnum.WORDART.getType().equals(targetView.getType())
                        && bgView != null) {
                    if (width < maxBgWidth) {
                        lp = bgView.getLayoutParams();
                        lp.width = width;
                        lp.height = height;
                        bgView.setLayoutParams(lp);
                    } else { //毛玻璃的宽不能超过固定值
                        lp = bgView.getLayoutParams();
                        lp.width = maxBgWidth;
                        lp.height = height;
                        bgView.setLayoutParams(lp);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // The caller gets the wrapped text of the last layer handled.
            text = lastText;
        }else if (BaseSubtitleRelativeView.EditTypeEnum.NORMAL.getType().equals(targetView.getType()) && textView != null) {
            // Normal text is cut to maxLength, wrapped to the text view's line-feed width and line
            // count, then shown.
            final String filterText = SubtitleMeasureUtil.truncate(text, maxLength);
            text = SubtitleMeasureUtil.wrapText(textView, textView.getLineFeedWidth(), textView.getLines(), filterText);
            textView.setText(text);
            if(sticker != null) {
                // The sticker field written depends on the selected layer id: 0 to 5 map to text
                // through text6, and any other id leaves the sticker alone.
                final int selectedLayerId = FragmentSubtitleViewEdit.selectedLayerId;
                if(selectedLayerId == 0) {
                    String textValue = sticker.getText();
                    if (textValue != null && !textValue.equals(text)) {
                        sticker.setText(text);
                        textChanged = true;
                    }
                }else if(selectedLayerId == 1) {
                    String textValue = sticker.getText2();
                    if (textValue != null && !textValue.equals(text)) {
                        sticker.setText2(text);
                        textChanged = true;
                    }
                }else if(selectedLayerId == 2) {
                    String textValue = sticker.getText3();
                    if (textValue != null && !textValue.equals(text)) {
                        sticker.setText3(text);
                        textChanged = true;
                    }
                }else if(selectedLayerId == 3) {
                    String textValue = sticker.getText4();
                    if (textValue != null && !textValue.equals(text)) {
                        sticker.setText4(text);
                        textChanged = true;
                    }
                }
                else if(selectedLayerId == 4) {
                    String textValue = sticker.getText5();
                    if (textValue != null && !textValue.equals(text)) {
                        sticker.setText5(text);
                        textChanged = true;
                    }
                }
                else if(selectedLayerId == 5) {
                    String textValue = sticker.getText6();
                    if (textValue != null && !textValue.equals(text)) {
                        sticker.setText6(text);
                        textChanged = true;
                    }
                }
            }
        }

        return text;
    }

    //edittext的文本逻辑处理
    public String filterNormalText(String text) {
        return applyTextToView(text, currentView, 0);
    }

    // //////////////////////////////////////// 对外方法 START ////////////////////////////////////////

    public void bindCountViews(RelativeLayout countLayout, TextView countView, TextView maxCountView) {
        // Count views must be bound before updateLengthLimit, updateCountView or
        // applySpannableText will do anything.
        this.countLayout = countLayout;
        this.maxCountView = maxCountView;
        this.countView = countView;
    }

    public void bindEditViews(BaseSubtitleRelativeView currentView, BaseSubtitleTextView textView, SubtitleSticker sticker) {
        // currentView must not be null, since its type is read at once.
        this.currentView = currentView;
        this.textView = textView;
        this.sticker = sticker;
        if(BaseSubtitleRelativeView.EditTypeEnum.NORMAL.getType().equals(currentView.getType()) && textView != null) {
            normalLineWidth = textView.getLineFeedWidth();
        }
    }

    public void bindEditText(ClearableEditText editText, Integer maxLength, TextView confirmButton) {
        // A null maxLength falls back to getAutoMaxLength with no toast. An explicit value turns
        // the toast on. Limits of zero or less install no filter; a positive limit replaces any
        // filters already on the box.
        this.editText = editText;
        this.confirmButton = confirmButton;
        if(editText != null) {
            int maxLen = getAutoMaxLength();
            boolean showToast = false;
            if (maxLength != null) {
                maxLen = maxLength;
                showToast = true;
            }
            if(maxLen > 0) {
                this.editText.setFilters(new InputFilter[]{new LengthLimitFilter(maxLen, showToast)}); // 自动处理超出范围的情况，拒绝编辑

            }
            // Must run after the filter is set; it also stores the watcher that applySpannableText
            // reattaches.
            this.editText.setTextWatcher(createTextWatcher());
        }
    }

    /**
     * 根据子控件的文字重新计算艺术字的宽高并通知；普通文字重新设置文字
     * @param stickerId
     */
    public void resizeWordArt(int stickerId) {
        // Word art is measured again from the text its layers already show, from layer 1 up. Each
        // layer gets only a new width, and the whole view gets the last layer's size, which is
        // posted with the given sticker id.
        if (currentView != null && textView != null) {
            if (BaseSubtitleRelativeView.EditTypeEnum.WORDART.getType().equals(currentView.getType())) {
                try {

                    int padding = WordartCreate2Helper.doublePadding;
                    if (BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(currentView.getType())) {
                        padding = WordartCreate2Helper.padding;
                    }

                    int width = 0;
                    int height = 0;
                    for (int i = 1; i < currentView.getChildCount(); ++i) {
                        final BaseSubtitleTextView child = (BaseSubtitleTextView) currentView.getChildAt(i);
                        String text = child.getText().toString();
                        int textWidth = SubtitleMeasureUtil.measureWidth(child, child.getLineFeedWidth(), child.getMinEms(), text);
                        height = SubtitleMeasureUtil.measureHeight(child, child.getLineFeedWidth(), child.getLines(), 0, 0);
                        width = textWidth + padding;
                        height += padding;
                        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) child.getLayoutParams();
                        p.width = width;
                        child.setLayoutParams(p);

                    }


                    ViewGroup.LayoutParams lp = currentView.getLayoutParams();
                    lp.width = width;
                    lp.height = height;
                    currentView.setLayoutParams(lp);

                    EventbusEvents.StickerSizeEvent event =
                            new EventbusEvents.StickerSizeEvent();
                    event.width = width;
                    event.height = height;
                    event.stickerId = stickerId;
                    event.fromTouch = false;
                    EventBusHelper.post(event);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }else  if (BaseSubtitleRelativeView.EditTypeEnum.NORMAL.getType().equals(currentView.getType())) {
                // Normal subtitles just set each child's text to what it already holds, so the
                // views redraw and any text watchers run.
                final int childCount = currentView.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    final BaseSubtitleTextView child = (BaseSubtitleTextView) currentView.getChildAt(i);
                    String text = child.getText().toString();
                    child.setText(text);
                }
            }
        }
    }

    public void notifySubtitleChanged(SubtitleView subtitleView, int stickerId) {
        // The size goes straight to the given SubtitleView instead of over the bus; a set parent
        // view supplies the height.
        if (currentView != null && subtitleView != null) {
            int width = currentView.getLayoutParams().width;
            int height = currentView.getLayoutParams().height;
            if(parentView != null) {
                height = parentView.getHeight();
            }
            EventbusEvents.StickerSizeEvent event =
                    new EventbusEvents.StickerSizeEvent();
            event.width = width;
            event.height = height;
            event.stickerId = stickerId;
            subtitleView.onMessageEvent(event);
        }
        // Only changed text triggers the layout refresh and the sticker update through
        // StickerController.
        if(textChanged) {
            editor_context.getInstance().refreshLayout();
            if (sticker != null) {
                StickerController.getInstance().updateStickerNoSave(sticker, false);
            }
        }
    }

    public void unregisterEventBus() {
        EventBusHelper.unregister(this);
    }

    public void setChildrenEnabledExceptLast(RelativeLayout layerLayout) {
        // Needs at least three children; every child but the last is disabled.
        if (layerLayout == null) {
            return;
        }
        final int childCount = layerLayout.getChildCount();
        if (childCount < 3) {
            return;
        }
        for (int i = 0; i < childCount; ++i) {
            final BaseSubtitleTextView child = (BaseSubtitleTextView) layerLayout.getChildAt(i);
            if (child != null) {
                child.setEnabled(false);
                if(i == childCount - 1) {
                    child.setEnabled(true);
                }
            }
        }
    }

    public void setParentView(BaseSubtitleRelativeView parentView) {
        this.parentView = parentView;
    }

    /**
     * 设置最大宽度，并监听最后一个子控件的文字变化
     */
    public void watchLastChild(RelativeLayout parent) {
        // Same three-child rule as applyMaxWidth. The listener gets the parent so the layout can
        // be redone when the last child's text changes.
        if (parent == null) {
            return;
        }
        final int childCount = parent.getChildCount();
        if (childCount < 3) {
            return;
        }
        applyMaxWidth(parent);
        BaseSubtitleTextView lastChild =
                (BaseSubtitleTextView) parent.getChildAt(childCount - 1);
        if (lastChild == null) {
            return;
        }
        lastChild.addTextChangedListener(new LayoutTextWatcher(this, parent));
    }

    public void finishEdit(SubtitleView subtitleView) {
        // Unregistering first stops later StickerSizeEvents from resizing views during teardown;
        // -1 is passed as the sticker id.
        unregisterEventBus();
        notifySubtitleChanged(subtitleView, -1);
        postEditFinished();
    }

    public void setBgView(View bgView) {
        this.bgView = bgView;
    }

    public void init() {
        // Must be called for onMessageEvent to receive size events; unregisterEventBus undoes it.
        EventBusHelper.register(this);
    }

    public void updateLengthLimit(String text) {
        // Needs all count views and the text view bound.
        if(countLayout == null || maxCountView == null || countView == null || textView == null) {
            return;
        }

        int max = -1;
        InputFilter[] filters = textView.getFilters();
        // 从 textInput View获取最大字数
        if (filters != null && filters.length == 1 && filters[0] instanceof InputFilter.LengthFilter) {
            InputFilter.LengthFilter lengthFilter = (InputFilter.LengthFilter) filters[0];
            max = lengthFilter.getMax();
        }

        int length = 0;
        if (TextUtils.isEmpty(text)) {
            length = 0;
        } else {
            length = SubtitleMeasureUtil.countLength(text);
        }

        if(max <= 0) {
            countLayout.setVisibility(View.GONE);
        }else {
            countLayout.setVisibility(View.VISIBLE);
        }
        // One unit over the limit still counts as normal. Example: max 20 keeps length 21 in the
        // normal colour and turns 22 red.
        if (max == -1 || length <= (max + 1)) {
            countView.setTextColor(Color.parseColor("#EDEDED"));
        } else {
            countView.setTextColor(Color.parseColor("#FF5A5A"));
        }
        // Both counts are shown halved, matching updateCountView.
        countView.setText((length / 2) + "");
        maxCountView.setText((max / 2) + "");
        // Setting maxLength here turns on the counter and colouring that depend on a positive
        // limit.
        maxLength = max;
    }

    /**
     * 根据maxLength，刷新编辑框的颜色，（字符串中已超过maxLength的字符的颜色）
     * @param text
     */
    public void applySpannableText(String text) {
        // Does nothing until a count view, a positive maxLength and the edit box are all present.
        if(countView == null || maxLength <= 0 || editText == null) {
            return;
        }
        // The watcher is detached so that setText below does not call it again; the stored watcher
        // is attached at the end.
        editText.clearTextWatcher();

        if(spannableText == null) {
            spannableText = new SpannableStringBuilder();
        }else {
            spannableText.clear();
        }
        spannableText.append(text);
        int len = text.length();
        // Empty text is set as a plain string without spans.
        if (maxLength == -1 || len < 1) {
            editText.setText(text);
        } else {
            if (len > maxLength) {
                // The normal colour covers [0, maxLength - 1) and red covers [maxLength, len).
                // Example: maxLength 10 and len 14 give indices 0 to 8 normal and 10 to 13 red.
                spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#EDEDED")), 0, maxLength - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A5A")), maxLength, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#EDEDED")), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            editText.setText(spannableText);
        }
        editText.setTextWatcher(textWatcher);
    }

    public String filterText(String text) {
        // Entry point for edit-box text; from 0 means currentView is the target.
        return filterTextForEdit(text, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventbusEvents.StickerSizeEvent event) {
        if(event == null) {
            return;
        }
        resizeView(currentView, event.width, event.height);
    }

    public void setChildIndex(int index) {
        // Picks which film row applyTextToView writes to and which row's width it replaces.
        this.childIndex = index;
    }

    // //////////////////////////////////////// 对外方法 END ////////////////////////////////////////

}
