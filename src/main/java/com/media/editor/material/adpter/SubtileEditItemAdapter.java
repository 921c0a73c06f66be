/*
 * Binds one editable text row per SubtitleEditBean, showing a line-numbered hint, a character
 * count against the bean's limit, and coloured spans that mark text past that limit. Each bind
 * detaches the holder's old TextWatcher, fills the field, then attaches a new
 * SubtileEditTextWatcher that holds this adapter, the holder, the bean and the span builder.
 * Because of that order, the setText done here is not seen by any watcher. A max of -1 means no
 * limit: the counters are hidden and no spans are applied. The list is kept by reference, so
 * changes made to its beans are visible to whoever passed it in.
 */
package com.media.editor.material.adpter;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.SubtitleEditBean;
import com.media.editor.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 字幕编辑界面适配器
 */
public class SubtileEditItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    int editStart;
    int editBefore;
    int editCount;
    private final String tag = "SubtileEditItemAdapter";

    private List<SubtitleEditBean> subtitleList ;
    public SubtileEditItemAdapter(List<SubtitleEditBean> list) {
        // A null list becomes an empty one, so getItemCount and the bind code never see null.
        this.subtitleList = list == null ? new ArrayList<>() : list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MediaApplication.getContext()).inflate(R.layout.item_list_subtitle_edit, parent, false);
        NormalViewHolder vh = new NormalViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Positions outside the list leave the holder as it was.
        if (subtitleList.size() <= 0 || subtitleList.size() <= position) {
            return;
        }

        // A recycled holder still carries the watcher of the bean it showed before, and removing
        // that watcher first keeps the setText below from reaching the earlier bean.
        SubtitleEditBean item = subtitleList.get(position);
        ((NormalViewHolder) holder).editText.removeTextChangedListener(((NormalViewHolder) holder).textWatcher);

        // A single row gets a plain "enter text" prompt. With several rows, the prompt names the
        // line, so position 0 reads as line 一 and position 2 as line 三.
        if (subtitleList.size() == 1) {
            ((NormalViewHolder) holder).hintView.setText("请输入文字");
        } else {
            ((NormalViewHolder) holder).hintView.setText("请输入第" + toChineseNumeral(position) + "行文字");
        }

        // Null or empty content is stored back as "" on the bean, so the length calls below never
        // meet null.
        if (TextUtils.isEmpty(item.getContent())) {
            item.setContent("");
        }

        SpannableStringBuilder spannableString =
                new SpannableStringBuilder(item.getContent());

        // When the text is over the limit, the part from index max to the end turns red (#FF5A5A).
        // For example, with a max of 5 and 8 characters, characters 5 to 7 are red. Text within
        // the limit is all grey.
        if (item.getMaxNum() != -1) {
            if (item.getContent().length() >= 1) {
                if (item.getContent().length() > item.getMaxNum()) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EDEDED")), 0, item.getMaxNum() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A5A")), item.getMaxNum(), item.getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // The grey span covers the whole text.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EDEDED")), 0, item.getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((NormalViewHolder) holder).editText.setText(spannableString);
            } else {
                ((NormalViewHolder) holder).editText.setText(item.getContent());
            }

        } else {
            ((NormalViewHolder) holder).editText.setText(item.getContent());
        }

        ((NormalViewHolder) holder).editText.setSelection(item.getContent().length());
        ((NormalViewHolder) holder).maxNumView.setText("" + item.getMaxNum());
        ((NormalViewHolder) holder).numView.setText("" + item.getContent().length());
        // A max of -1 hides the count, the limit and the symbol views together.
        if (item.getMaxNum() == -1) {
            ((NormalViewHolder) holder).maxNumView.setVisibility(View.GONE);
            ((NormalViewHolder) holder).numView.setVisibility(View.GONE);
            ((NormalViewHolder) holder).symbolView.setVisibility(View.GONE);
        } else {
            ((NormalViewHolder) holder).maxNumView.setVisibility(View.VISIBLE);
            ((NormalViewHolder) holder).numView.setVisibility(View.VISIBLE);
            ((NormalViewHolder) holder).symbolView.setVisibility(View.VISIBLE);
        }

        // The counter colour follows the text and is red only when a limit exists and is exceeded.
        if (item.getMaxNum() != -1 && item.getContent().length() > item.getMaxNum()) {
            ((NormalViewHolder) holder).numView.setTextColor(Color.parseColor("#FF5A5A"));
        } else {
            ((NormalViewHolder) holder).numView.setTextColor(Color.parseColor("#EDEDED"));
        }


        // A row flagged as editing raises the soft keyboard each time it is bound.
        if (item.isEditing()) {
            KeyboardUtil.showSoftKeyboard();
        }


        ((NormalViewHolder) holder).textWatcher = new SubtileEditTextWatcher(this, holder, item, spannableString);
        ((NormalViewHolder) holder).editText.addTextChangedListener(((NormalViewHolder) holder).textWatcher);

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return subtitleList.size();
    }

     public class NormalViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public EditText editText;
        public TextView hintView;
        public TextView numView;
        public TextView maxNumView;
        public TextView symbolView;
        /**
         * Keeps the watcher attached by the last bind, so the next bind of this holder can detach
         * it.
         */
        public TextWatcher textWatcher;

        public NormalViewHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.rl);
            hintView = (TextView) view.findViewById(R.id.tvHint);
            maxNumView = (TextView) view.findViewById(R.id.tvNumMax);
            numView = (TextView) view.findViewById(R.id.tvNum);
            symbolView =(TextView) view.findViewById(R.id.tvSymbol);
            editText = (EditText) view.findViewById(R.id.et);
        }
    }

    /**
     * Maps a zero-based row index to a one-based Chinese numeral, so 0 gives 一 and 6 gives 七,
     * while any index of 7 or more, or any negative index, gives 八.
     */
    private String toChineseNumeral(int num){
        switch (num){
            case 0: return "一";
            case 1: return "二";
            case 2: return "三";
            case 3: return "四";
            case 4: return "五";
            case 5: return "六";
            case 6: return "七";
            default: return "八";
        }
    }

}
