/*
 * Shows each condition line as one TextView. The text is the bullet symbol followed by the
 * content, with the content range start..end coloured blue and bolded. Because the text is the
 * symbol plus the content, the bean's offsets are shifted by the symbol length before the spans
 * are set. Row taps are reported by adapter position to an optional listener.
 */
package com.media.editor.homepage.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.homepage.bean.AccountDeleteStateBean;

import java.util.List;

/**
 * The condition lines of the account deletion page: each line is its bullet and text, with the
 * range start..end of the text in bold blue.
 */
public class AccountDeleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the tapped row's position as it is at click time.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<AccountDeleteStateBean> items;
    private OnItemClickListener itemClickListener;

    public AccountDeleteAdapter(List<AccountDeleteStateBean> items) {
        this.items = items;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setTextColor(Color.parseColor("#333333"));
        // RecyclerView.LayoutParams are set so each row fills the list width and wraps its text
        // height.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AccountDeleteStateBean bean = items.get(position);
        // A null symbol counts as empty, so the offsets are not shifted.
        String symbol = bean.getSymbol() == null ? "" : bean.getSymbol();
        SpannableStringBuilder text = new SpannableStringBuilder(symbol).append(bean.getContent());
        // Offsets are relative to the content. For example, symbol "• " (length 2) with start 3
        // and end 7 gives spans over 5..9 of the combined text.
        int start = symbol.length() + bean.getStart();
        int end = symbol.length() + bean.getEnd();
        // Spans are skipped unless the range is non-empty and inside the text. This covers a
        // negative start, start at or past end, and an end beyond the content, any of which would
        // make setSpan throw.
        if (bean.getStart() >= 0 && start < end && end <= text.length()) {
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#4574a9")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        ((TextView) holder.itemView).setText(text);
        // The position is read when the row is tapped rather than captured at bind time, so it
        // follows moves. It can be NO_POSITION (-1) if the row is being removed.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as no rows.
        return items == null ? 0 : items.size();
    }
}
