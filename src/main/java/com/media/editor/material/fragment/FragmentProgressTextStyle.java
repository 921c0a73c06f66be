/*
 * Builds a text style panel with a horizontal color strip and a size seek bar. initData reads the
 * color list from the font_color.json asset, parses it into a FontColorBean and wraps each color
 * string in a ColorBean. init then binds those beans to a ColorAdapter in a horizontal
 * RecyclerView. onViewCreated runs both, marks the color given earlier through setSelectedColor,
 * and sets up the seek bar from the value given through setProgress, so both setters take effect
 * only when called before the view is created. Color clicks and seek bar moves go to listener
 * objects that receive this fragment.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.adpter.ColorAdapter;
import com.media.editor.material.bean.FontColorBean;
import com.media.editor.material.bean.WordartBean;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.widget.SeekBarLayoutView;

import java.util.ArrayList;
import java.util.List;

public class FragmentProgressTextStyle extends Fragment {

    private Context mContext;
    private View rootView;
    private RecyclerView colorRecyclerView;
    private SeekBarLayoutView textSizeSeekBar;
    /**
     * Static, so the asset text is read once and shared by every instance; initData reads it again
     * only while it is null or empty.
     */
    private static String fontColorJson;
    private List<String> fontColors;
    List<WordartBean.ColorBean> colorList;
    ColorAdapter colorAdapter;
    /**
     * The seek bar runs from 0 to maxProgressValue minus minProgress and shows each position
     * shifted up by minProgress, so with these values it covers sizes 1 to 20.
     */
    int minProgress = 1;
    private int maxProgressValue = 20;
    private int seekBarProgress;
    private String selectedColor;//选中过的颜色，根据此颜色来选中recycleview颜色
    FragmentProgressStyle.StyleChangeListener styleChangeListener;
    private RelativeLayout rootLayout;

    private final Handler mHandler = new ColorHandlerCallback(this);


    public void setStyleChangeListener(FragmentProgressStyle.StyleChangeListener styleChangeListener) {
        this.styleChangeListener = styleChangeListener;
    }

    public void setProgressStyleFragment(FragmentProgressStyle progressStyleFragment) {
        this.progressStyleFragment = progressStyleFragment;
    }

    FragmentProgressStyle progressStyleFragment;


    /**
     * Holds the last non-empty selectedColor that was applied to the list; both onViewCreated and
     * applySelectedColor set it.
     */
    String selectedColorValue;

    private void init() {
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        layoutManager.setOrientation(RecyclerViewNoBugLinearLayoutManager.HORIZONTAL);
        colorRecyclerView.setLayoutManager(layoutManager);
        colorAdapter = new ColorAdapter(colorList);
        colorRecyclerView.setAdapter(colorAdapter);
        colorAdapter.setOnColorClickListener(new ColorClickListener(this));
    }

    private void initData() {
        if (TextUtils.isEmpty(fontColorJson))
            fontColorJson = ResourceUtil.readAssetText("font_color.json");
        // Any exception from parsing or list building is printed and swallowed, and a null parse
        // result is skipped; in both cases colorList and fontColors keep whatever they held
        // before.
        try {
            FontColorBean fontColorBean = JsonUtil.parseObject(fontColorJson, FontColorBean.class);
            if (fontColorBean != null) {
                fontColors = fontColorBean.getFontColors();
                // Each successful parse builds a new list, so selection flags set on earlier beans
                // are dropped.
                colorList = new ArrayList<>();
                for (int i = 0; i < fontColors.size(); i++) {
                    WordartBean.ColorBean colorBean = new WordartBean.ColorBean();
                    colorBean.setPrimaryColor(fontColors.get(i));
                    colorList.add(colorBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only resets the flags on the beans and does not notify the adapter, so callers must refresh
     * it themselves.
     */
    public void clearSelectedColors() {
        if (colorList != null) {
            for (WordartBean.ColorBean colorInfoBean : colorList) {
                colorInfoBean.setSelected(false);
            }
        }
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    /**
     * Walks the list until the first color equal to selectedColor ignoring case, so a value that
     * differs only in letter case still matches. On a match it clears every flag, marks that
     * entry, refreshes the list and scrolls to the entry. With no match, the loop clears each
     * entry's flag, so nothing stays selected.
     */
    private void applySelectedColor() {
        if (!TextUtils.isEmpty(selectedColor)) {
            selectedColorValue = selectedColor;
            for (int i = 0; i < colorList.size(); i++) {
                String imageUrl = colorList.get(i).getPrimaryColor();
                colorList.get(i).setSelected(false);
                if (selectedColor.equalsIgnoreCase(imageUrl)) {
                    clearSelectedColors();
                    colorList.get(i).setSelected(true);
                    colorAdapter.notifyDataSetChanged();
                    colorRecyclerView.scrollToPosition(i);
                    break;
                }
            }
        }
        // Refreshes once more even when nothing matched, so the cleared flags are drawn. The null
        // check covers a call made before init has built the adapter.
        if (colorAdapter == null) {
            return;
        }
        colorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_style_text_layout, container, false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.rootView = view;
        colorRecyclerView = view.findViewById(R.id.rvColor);

        textSizeSeekBar = view.findViewById(R.id.textSize_seekbar);
        textSizeSeekBar.setTitle("大小", 16, 13);
        textSizeSeekBar.setSeekBarEnable(true);
        // initData must run before init, because init hands colorList to the adapter.
        initData();
        init();// colorRecycler
        //默认选中选中过的
        if (!TextUtils.isEmpty(selectedColor)) {
            selectedColorValue = selectedColor;
            // Uses the same matching as applySelectedColor, but flags are cleared and the adapter
            // notified only when a match is found.
            for (int i = 0; i < colorList.size(); i++) {
                String colorVal = colorList.get(i).getPrimaryColor();
                if (selectedColor.equalsIgnoreCase(colorVal)) {
                    clearSelectedColors();
                    colorList.get(i).setSelected(true);
                    colorAdapter.notifyDataSetChanged();
                    colorRecyclerView.scrollToPosition(i);
                    break;
                }
            }
        }

        // Max is 20 - 1 = 19, so positions run from 0 to 19.
        textSizeSeekBar.setSeekBarMax(maxProgressValue - minProgress);
        // Shows the position plus minProgress: position 0 shows "1" and position 19 shows "20".
        textSizeSeekBar.setSeekProcessTransformToShowStr((SeekBarLayoutView.OnSeekBarProcessTransformToStr) progress -> String.valueOf(progress + minProgress));
        // Uses the value stored by setProgress, which is 0 if setProgress was never called.
        textSizeSeekBar.setSeekBarProgress2(seekBarProgress);
        textSizeSeekBar.setSeekBarListener(new SeekBarChangeListener(this));
    }



    /**
     * Stores the raw seek bar position, not the size that is shown; the value is applied only in
     * onViewCreated.
     */
    public void setProgress(int progress) {
        seekBarProgress = progress;
    }
}
