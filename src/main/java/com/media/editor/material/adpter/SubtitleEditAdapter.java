/*
 * Binds a list of SubtitleEditBean rows to editable text lines, each with a hint, the text and a
 * count against an optional maximum length. onBindViewHolder restores the bean's content and
 * colours any characters past the maximum red. It then attaches a fresh SubtitleEditTextWatcher,
 * which keeps the bean, the counter and the colouring in step as the user types. The watcher
 * writes the selectionStart and beforeLength fields on this adapter before each change and reads
 * them after it to place the cursor.
 */
package com.media.editor.material.adpter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.SubtitleEditBean;
import com.media.editor.util.KeyboardUtil;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 字幕编辑器Adapter
 *
 */

public class SubtitleEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "SubtileEditItemAdapter";
    private List<SubtitleEditBean> dataList;

    public SubtitleEditAdapter(List<SubtitleEditBean> dataList) {
        // A null list is replaced by an empty one, so dataList is never null afterwards.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Leaves the holder untouched when the position is past the end of the list.
        if (dataList.size() > 0 && dataList.size() > position) {
            final SubtitleEditBean bean = dataList.get(position);
            // Holders are reused, so the watcher from the previous bind is detached first;
            // otherwise the setText calls below would fire it and write this row's text into the
            // old bean.
            if (((EditViewHolder) holder).textWatcher != null) {
                ((EditViewHolder) holder).editText.removeTextChangedListener(((EditViewHolder) holder).textWatcher);
                ((EditViewHolder) holder).textWatcher = null;
            }
            //  只有一行编辑行时显示输入提示，含有多行时显示行号
            if (dataList.size() == 1) {
                ((EditViewHolder) holder).hintView.setText(ResourceUtil.getStringResource(R.string.input_text_hint));
            } else {
                ((EditViewHolder) holder).hintView.setText(ResourceUtil.getStringResource(R.string.input_line) + chineseNumber(position) + ResourceUtil.getStringResource(R.string.num_line));
            }
            // TextUtils.isEmpty is true for null, so null content becomes "" and the length checks
            // below cannot fail on it.
            if (TextUtils.isEmpty(bean.getContent())) {
                bean.setContent("");
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(bean.getContent());
            // 如果含有超出字数限制的部分,给该部分文字添加红色显示
            if (bean.getMaxNum() != -1 && bean.getContent().length() >= 1) {
                if (bean.getContent().length() > bean.getMaxNum()) {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#EDEDED")), 0, bean.getMaxNum() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Red covers everything from index maxNum to the end; for example, maxNum 5
                    // and an 8-character text gives red on indices 5 to 7.
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A5A")), bean.getMaxNum(), bean.getContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#EDEDED")), 0, bean.getContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((EditViewHolder) holder).editText.setText(builder);
            } else {
                ((EditViewHolder) holder).editText.setText(bean.getContent());
            }
            ((EditViewHolder) holder).editText.setSelection(bean.getContent().length());
            ((EditViewHolder) holder).maxNumView.setText(bean.getMaxNum() + "");
            ((EditViewHolder) holder).numView.setText(bean.getContent().length() + "");
            // 如果maxNum等于-1表示不进行文字个数限制
            if (bean.getMaxNum() == -1) {
                ((EditViewHolder) holder).maxNumView.setVisibility(View.GONE);
                ((EditViewHolder) holder).numView.setVisibility(View.GONE);
                ((EditViewHolder) holder).symbolView.setVisibility(View.GONE);
            } else {
                ((EditViewHolder) holder).maxNumView.setVisibility(View.VISIBLE);
                ((EditViewHolder) holder).numView.setVisibility(View.VISIBLE);
                ((EditViewHolder) holder).symbolView.setVisibility(View.VISIBLE);
            }
            // The counter turns red only when a limit exists and the text is longer than it; a
            // text exactly at the limit stays grey.
            if (bean.getMaxNum() != -1 && bean.getContent().length() > bean.getMaxNum()) {
                ((EditViewHolder) holder).numView.setTextColor(Color.parseColor("#FF5A5A"));
            } else {
                ((EditViewHolder) holder).numView.setTextColor(Color.parseColor("#EDEDED"));
            }
            // 如果当前为正在编辑,调用显示软键盘方法
            if (bean.isEditing()) {
                // Runs on every bind of a bean flagged as editing, so rebinding that row shows the
                // keyboard again.
                KeyboardUtil.showKeyboard();
            }
            // 输入文字变换监听
            ((EditViewHolder) holder).textWatcher = new SubtitleEditTextWatcher(this, holder, bean, builder);
            ((EditViewHolder) holder).editText.addTextChangedListener(((EditViewHolder) holder).textWatcher);
        }
    }

    /**
     * Cursor position and text length captured by a watcher's beforeTextChanged and read by its
     * afterTextChanged. They live on the adapter, so every row's watcher shares them.
     */
    int selectionStart;
    int beforeLength;
    int unusedCount;

    /**
     * Maps a zero-based row position to the Chinese numeral one higher for the hint label; for
     * example, position 2 gives 三. Every position from 7 up gives 八.
     */
    private String chineseNumber(final int pos) {
        String cnNum;
        switch (pos) {
            case 0:
                cnNum = "一";
                break;
            case 1:
                cnNum = "二";
                break;
            case 2:
                cnNum = "三";
                break;
            case 3:
                cnNum = "四";
                break;
            case 4:
                cnNum = "五";
                break;
            case 5:
                cnNum = "六";
                break;
            case 6:
                cnNum = "七";
                break;
            default:
                cnNum = "八";
                break;
        }
        return cnNum;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; RecyclerView attaches it
        // itself.
        View view = LayoutInflater.from(MediaApplication.getContext()).inflate(R.layout.item_list_subtitle_edit, parent, false);
        return new EditViewHolder(view);
    }

    public class EditViewHolder extends RecyclerView.ViewHolder {

        public TextView maxNumView;
        public TextView numView;
        public TextView symbolView;
        public EditText editText;
        public RelativeLayout rootLayout;
        public TextView hintView;
        /**
         * The watcher currently attached to editText, kept so the next bind of this holder can
         * detach it.
         */
        private TextWatcher textWatcher;

        /**
         * 文字编辑器Holder
         *
         * @param itemView
         */
        public EditViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl);
            hintView = (TextView) itemView.findViewById(R.id.tvHint);
            maxNumView = (TextView) itemView.findViewById(R.id.tvNumMax);
            numView = (TextView) itemView.findViewById(R.id.tvNum);
            symbolView = (TextView) itemView.findViewById(R.id.tvSymbol);
            editText = (EditText) itemView.findViewById(R.id.et);
        }
    }

}
