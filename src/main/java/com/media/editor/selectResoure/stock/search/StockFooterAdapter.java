/*
 * Recycler adapter that also acts as an adapter delegate, rendering ordinary items through
 * BaseRecyclerAdapter and a footer for view type -100. The footer spans every column of a
 * staggered grid and switches from its progress view to an end marker once setNoMoreData(true) has
 * been called. clearData resets that flag for a new search, and the footer's feedback view opens
 * the feedback page through FooterClickListener.
 */
package com.media.editor.selectResoure.stock.search;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.media.editor.R;
import com.media.editor.selectResoure.recyclerview.BaseRecyclerAdapter;
import com.media.editor.selectResoure.recyclerview.BaseRecyclerViewHolder;
import com.media.editor.selectResoure.recyclerview.delegate.AdapterDelegate;
import com.media.editor.selectResoure.recyclerview.delegate.DelegateItem;

public class StockFooterAdapter extends BaseRecyclerAdapter implements AdapterDelegate<DelegateItem> {
    public StockFooterAdapter(Context context) {
        super(context);
    }

    /**
     * One listener instance is shared by every footer holder this adapter creates.
     */
    private View.OnClickListener footClickListener = new FooterClickListener(this);

    public class FooterViewHolder extends BaseRecyclerViewHolder {
        View rootView;
        LinearLayout feedbackView;
        View refreshProgress;
        public int position;
        View endFooter;
        TextView autoLinkText;

        public FooterViewHolder(View v) {
            super(v);
            rootView = v;
            this.refreshProgress = rootView.findViewById(R.id.RefreshProgress);
            this.endFooter = rootView.findViewById(R.id.EndFooter);
            this.autoLinkText = (TextView) rootView.findViewById(R.id.auto_link_tv);
            // Underline and anti-aliasing are set once on the text view's own Paint when the
            // holder is created, not on each bind.
            this.autoLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            this.autoLinkText.getPaint().setAntiAlias(true);
            this.feedbackView = (LinearLayout) rootView.findViewById(R.id.feedback);
            this.feedbackView.setOnClickListener(footClickListener);
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == -100) {
            View v = inflater.inflate(R.layout.layout_res_stock_select_item_foot, parent, false);
            return new FooterViewHolder(v);
        } else {
            return super.onCreateHolder(parent, viewType);
        }
    }


    @Override
    public void onBindHolder(BaseRecyclerViewHolder holder, int position) {
        // The view type and the holder class are both checked, so a footer position bound with
        // another holder type falls back to the base binding.
        if (getItemViewType(position) == -100 && (holder instanceof FooterViewHolder)) {
            FooterViewHolder h = (FooterViewHolder) holder;
            ViewGroup.LayoutParams params = h.itemView.getLayoutParams();
            // Full span makes the footer fill a whole row in a staggered grid; params from other
            // layout managers are left unchanged.
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) h.itemView.getLayoutParams();
                lp.setFullSpan(true);
            }
            // The footer views change only when the flag is set; otherwise they keep their current
            // visibility.
            if (allDataMark) {
                h.refreshProgress.setVisibility(View.GONE);
                h.endFooter.setVisibility(View.VISIBLE);
            }

        } else {
            super.onBindHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero items without consulting the base count.
        if (mList == null || mList.size() == 0) {
            return 0;
        }
        return super.getItemCount();
    }

    /**
     * Both delegate entry points forward to the adapter's own create and bind methods, so
     * behaviour is the same through either path.
     */
    @Override
    public RecyclerView.ViewHolder delegateCreate(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void delegateBind(RecyclerView.ViewHolder holder, int position) {
        onBindHolder((BaseRecyclerViewHolder) holder, position);
    }

    private boolean allDataMark;

    public void setNoMoreData(boolean noMoreData) {
        this.allDataMark = noMoreData;
    }

    public boolean hasNoMoreData() {
        return allDataMark;
    }

    @Override
    public void clearData() {
        super.clearData();
        allDataMark = false;
    }

}
