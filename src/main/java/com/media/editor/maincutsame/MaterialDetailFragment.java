/*
 * Builds a store item's page in code, without a layout file: a white vertical column with the
 * title, a 160dp cover loaded by Glide, the list of entries filling the remaining height and a
 * 48dp confirm button at the bottom. Subclasses supply the title, the cover address, the entries
 * and the use action, and the page reads each of them once while creating its view. Pressing the
 * button runs useItem and then removes this fragment through the navigator, so the page closes
 * after the item is used.
 */
package com.media.editor.maincutsame;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;

import java.util.List;

/**
 * The page of one store item (a sticker pack, music collection, sound pack, effect or filter):
 * its cover and title, the entries it holds, and a button that uses it in a new video.
 */
public abstract class MaterialDetailFragment extends BaseFragment {

    /** The page's title and the list of entries. */
    protected TextView titleView;
    protected RecyclerView listView;

    protected abstract String getItemTitle();

    protected abstract String getItemThumb();

    /** The entries shown under the cover (may be empty). */
    protected abstract List<String> getEntries();

    /** Keeps the item for the editor and starts a video with it. */
    protected abstract void useItem();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.content.Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = ScreenUtil.dipConvertPx(context, 12);
        // The top padding adds the status bar height so the title is not drawn underneath the
        // status bar.
        root.setPadding(padding, ScreenUtil.getStatusBarHeight(context) + padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        titleView.setText(getItemTitle());
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(getItemThumb()).into(cover);
        root.addView(cover, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dipConvertPx(context, 160)));
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        // Entries are read once here and the adapter keeps this list, so later changes to what
        // getEntries returns are not shown; getItemCount calls size on it, so it has to be
        // non-null.
        final List<String> entries = getEntries();
        listView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView line = new TextView(parent.getContext());
                line.setPadding(0, padding(parent), 0, padding(parent));
                line.setTextColor(Color.DKGRAY);
                return new RecyclerView.ViewHolder(line) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(entries.get(position));
            }

            @Override
            public int getItemCount() {
                return entries.size();
            }
        });
        // Height 0 with weight 1 gives the list whatever height is left after the title, the cover
        // and the button.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView use = new TextView(context);
        use.setGravity(Gravity.CENTER);
        use.setTextColor(Color.WHITE);
        use.setBackgroundColor(Color.parseColor("#fa323c"));
        use.setText(ResourceUtil.getStringResource(R.string.ensure));
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useItem();
                FragmentNavigator.removeFragment(MaterialDetailFragment.this);
            }
        });
        root.addView(use, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dipConvertPx(context, 48)));
        return root;
    }

    /**
     * Vertical padding of each entry line: 8dp converted to pixels for the parent's display.
     */
    private static int padding(View view) {
        return ScreenUtil.dipConvertPx(view.getContext(), 8);
    }
}
