/*
 * Fills the progress-bar page of the progress style panel with two horizontal color pickers and a
 * width slider. initData builds both color lists from font_color.json. onViewCreated then wires
 * each picker and the slider, preselecting the colors and slider position that the setters stored
 * beforehand. Every tap or slider move goes straight to the StyleChangeListener, and this class
 * keeps only the selection flags it draws.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.adpter.ColorAdapter;
import com.media.editor.material.bean.FontColorBean;
import com.media.editor.material.bean.WordartBean;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.EventLogger;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.widget.SeekBarLayoutView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FragmentProgressItemStyle extends Fragment {

    private Context mContext;
    private View rootView;
    private RelativeLayout containerLayout;

    /**
     * Receives every change made on this page: slider moves as onProgressSizeChanged, taps on the
     * first list as onBgColorChanged, and taps on the second list as onProgressColorChanged.
     */
    FragmentProgressStyle.StyleChangeListener styleListener;

    public void setStyleListener(FragmentProgressStyle.StyleChangeListener listener) {
        this.styleListener = listener;
    }

    private final Handler mHandler = new MyHandle(this);

    private RecyclerView textColorRecycler, progressColorRecycler;

    private SeekBarLayoutView textSizeSeekBar;
    ColorAdapter textColorAdapter,progressColorAdapter;
    List<String> fontColors;
    /**
     * The two lists hold separate ColorBean objects built from the same fontColors strings, so a
     * selection flag set in one list never shows in the other.
     */
    List<WordartBean.ColorBean> textColorList;
    List<WordartBean.ColorBean> progressColorList;
    FragmentProgressStyle parentFragment;


    /**
     * selectedColor and progressColor are read only in onViewCreated to preselect entries. The
     * setters must therefore run before the view is created, as StylePagerAdapter does, and a
     * later call changes nothing until the view is created again.
     */
    private String selectedColor;
    private String progressColor;
    public void setParentFragment(FragmentProgressStyle fragment) {
        this.parentFragment = fragment;
    }


    /**
     * Only resets the flags. Callers notify the adapter afterwards so the change is drawn.
     */
    public void clearTextColorSelection() {
        if (textColorList != null) {
            for (WordartBean.ColorBean colorBean : textColorList) {
                colorBean.setSelected(false);
            }
        }
    }

    public void clearProgressColorSelection() {
        if (progressColorList != null) {
            for (WordartBean.ColorBean colorBean : progressColorList) {
                colorBean.setSelected(false);
            }
        }
    }

    public void setSelectedColor(String color) {
        this.selectedColor = color;
    }

    public void setProgressColor(String color) {
        this.progressColor = color;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_style_item_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rootView = view;
        textColorRecycler = view.findViewById(R.id.rvColor);

        textSizeSeekBar = (SeekBarLayoutView) view.findViewById(R.id.textSize_seekbar);
        textSizeSeekBar.setTitle("宽度", 20, 10);
        textSizeSeekBar.setSeekBarEnable(true);
        // The order matters: initData must fill the color lists before the setup methods build
        // adapters from them.
        initData();
        setupTextColorList();
        setupProgressColorList(view);
        setupSeekBar();
    }



    /**
     * Used as the raw slider position, not the shown value: setupSeekBar applies it directly,
     * while the slider shows and reports the position plus 10.
     */
    private int progressSize;


    public void setProgressSize(int progressSize) {
        this.progressSize = progressSize;
    }



    private void setupSeekBar() {

        // With the transform below, position 0 shows 10 and position 31 shows 41.
        textSizeSeekBar.setSeekBarMax(31);
        textSizeSeekBar.setSeekProcessTransformToShowStr(new SeekBarLayoutView.OnSeekBarProcessTransformToStr() {
            @Override
            public String onProcessTransformToStr(int progress) {
                return (progress + 10) + "";
            }
        });

        // The start position is applied before the listener is registered, so it is not reported
        // through that listener.
        textSizeSeekBar.setSeekBarProgress2(progressSize);
        textSizeSeekBar.setSeekBarListener(new SeekBarLayoutView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so any progress change after registration is reported.
                // For example, position 5 sends 15.
                int newSize = progress + 10;

                if (styleListener != null) {
                    styleListener.onProgressSizeChanged(newSize);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });



    }

    /**
     * Needs textColorList to be filled by initData, which onViewCreated calls first.
     */
    private void setupTextColorList() {
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        textColorRecycler.setLayoutManager(layoutManager);

        textColorAdapter = new ColorAdapter(textColorList);
        textColorRecycler.setAdapter(textColorAdapter);

        textColorAdapter.setOnItemClickListener(new ColorAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(String color) {
                // All flags are cleared, then every entry whose color matches while ignoring case
                // is marked, so duplicate entries would both show as selected. The adapter then
                // redraws, the event is logged and the listener is told.
                clearTextColorSelection();
                for (int i = 0; i < textColorList.size(); i++) {
                    WordartBean.ColorBean colorBean = textColorList.get(i);
                    if (colorBean.getPrimaryColor().equalsIgnoreCase(color)) {
                        colorBean.setSelected(true);
                    }
                }
                textColorAdapter.notifyDataSetChanged();


                EventLogger.logEventByName("qhme_video_progressStyle_bg_color_set");

                if (styleListener != null) {
                    styleListener.onBgColorChanged(color);
                }

            }
        });



        // Preselection stops at the first case-insensitive match and scrolls the list so that
        // entry is visible. An empty selectedColor, or one with no match, leaves nothing selected.
        if (!TextUtils.isEmpty(selectedColor)) {
            for (int i = 0; i < textColorList.size(); i++) {
                String primaryColor = textColorList.get(i).getPrimaryColor();
                if (selectedColor.equalsIgnoreCase(primaryColor)) {
                    clearTextColorSelection();
                    textColorList.get(i).setSelected(true);
                    textColorAdapter.notifyDataSetChanged();
                    textColorRecycler.scrollToPosition(i);
                    break;
                }
            }
        }
    }


    /**
     * Follows the same flow as the first list, but for R.id.progress_Color_list. It reports
     * through onProgressColorChanged and is preselected from progressColor.
     */
    private void setupProgressColorList(View view) {
        progressColorRecycler = view.findViewById(R.id.progress_Color_list);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        progressColorRecycler.setLayoutManager(layoutManager);

        progressColorAdapter = new ColorAdapter(progressColorList);
        progressColorRecycler.setAdapter(progressColorAdapter);

        progressColorAdapter.setOnItemClickListener(new ColorAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(String color) {
                clearProgressColorSelection();
                for (int i = 0; i < progressColorList.size(); i++) {
                    WordartBean.ColorBean colorBean = progressColorList.get(i);
                    if (colorBean.getPrimaryColor().equalsIgnoreCase(color)) {
                        colorBean.setSelected(true);
                    }
                }
                progressColorAdapter.notifyDataSetChanged();


                EventLogger.logEventByName("qhme_video_progressStyle_bar_color_set");

                if (styleListener != null) {
                    styleListener.onProgressColorChanged(color);
                }
            }
        });



        if (!TextUtils.isEmpty(progressColor)) {
            for (int i = 0; i < progressColorList.size(); i++) {
                String primaryColor = progressColorList.get(i).getPrimaryColor();
                if (progressColor.equalsIgnoreCase(primaryColor)) {
                    clearProgressColorSelection();
                    progressColorList.get(i).setSelected(true);
                    progressColorAdapter.notifyDataSetChanged();
                    progressColorRecycler.scrollToPosition(i);
                    break;
                }
            }
        }
    }


    /**
     * Static, so the asset is read once per process and shared by every instance.
     * TextUtils.isEmpty also treats an empty read as missing, so the asset is read again the next
     * time.
     */
    private static String cachedFontJson;

    private void initData() {
        if (TextUtils.isEmpty(cachedFontJson)) {
            cachedFontJson = ResourceUtil.readAssetText("font_color.json");
        }

        try {
            // A parse failure is caught and printed, and a null result skips building. In both
            // cases the color lists keep their previous value, which is null for a fresh fragment.
            FontColorBean fontColorBean = JsonUtil.parseObject(cachedFontJson, FontColorBean.class);
            if (fontColorBean != null) {
                fontColors = fontColorBean.getFontColors();
                textColorList = new ArrayList<>();
                for (int i = 0; i < fontColors.size(); i++) {
                    WordartBean.ColorBean colorBean = new WordartBean.ColorBean();
                    colorBean.setPrimaryColor(fontColors.get(i));
                    textColorList.add(colorBean);
                }

                progressColorList = new ArrayList<>();
                for (int i = 0; i < fontColors.size(); i++) {
                    WordartBean.ColorBean colorBean = new WordartBean.ColorBean();
                    colorBean.setPrimaryColor(fontColors.get(i));
                    progressColorList.add(colorBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Holds the fragment weakly so a pending message does not keep it in memory. Messages are
     * dropped once the fragment is collected or its activity is gone or finishing.
     */
    private static class MyHandle extends Handler {
        WeakReference<FragmentProgressItemStyle> wrap;

        MyHandle(FragmentProgressItemStyle ac) {
            wrap = new WeakReference<>(ac);
        }

        @Override
        public void handleMessage(Message msg) {
            FragmentProgressItemStyle fragmentProgressItemStyle = wrap.get();
            if (fragmentProgressItemStyle == null || fragmentProgressItemStyle.getActivity() == null || fragmentProgressItemStyle.getActivity().isFinishing()) {
                return;
            }
            super.handleMessage(msg);
        }
    }

}
