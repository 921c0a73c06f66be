/*
 * Builds wordart previews from three choices: a structure, a typeface and a color, each listed in
 * its own horizontal RecyclerView. onCreate creates the lists and helpers, and onCreateView makes
 * sure the wordart directory exists before init attaches the adapters and loadWordartData fills
 * the lists. The adapters hold the same list objects as the fragment, so lists are cleared and
 * refilled in place and the adapters are then notified. applyCurrentStyle renders the chosen
 * combination to a bitmap and passes it to the classify page under a key made by buildStyleKey.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.bean.WordartBean;
import com.media.editor.util.BitmapSaver;
import com.media.editor.util.ResourceUtil;
import com.media.editor.view.ProgressWheel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentWordart extends Fragment {
    private final String TAG = "FragmentWordart";
    private RecyclerView styleRecycler;
    private RecyclerView typefaceRecycler;
    private RecyclerView colorRecycler;

    List<WordartBean.StructureBean> structureList;
    List<WordartBean.TypefaceBean> typefaceList;
    List<WordartBean.ColorBean> colorList;
    /**
     * Rendered preview views, one per structure at the same index as structureList; the style
     * adapter shares this list.
     */
    List<RelativeLayout> characterViews;

    private com.media.editor.material.helper.WordartHelper dataHelper;
    com.media.editor.material.helper.WordartCreateHelper styleHelper;
    private ProgressWheel progressWheel;
    private com.media.editor.material.listener.EditListener itemLoader;

    com.media.editor.material.adpter.WordartTypefaceItemAdapter typefaceAdapter;
    com.media.editor.material.adpter.WordartStyleItemAdapter styleAdapter;
    com.media.editor.material.adpter.ColorAdapter colorAdapter;

    RelativeLayout currentCharacterView;
    WordartBean.StructureBean currentStructure;
    String currentTypeface;
    String currentColor;
    private String key;
    private FragmentSubtitleClassify classifyFragment;
    /**
     * The key combines the class name, the current time in milliseconds and a random digit from 0
     * to 9, joined by "_".
     */
    public static FragmentWordart newInstance() {
        Bundle args = new Bundle();
        FragmentWordart fragment = new FragmentWordart();
        fragment.setArguments(args);
        fragment.setKey(FragmentWordart.class.getName() + System
                .currentTimeMillis() + "_" + (int) (Math.random() * 10));
        return fragment;
    }

    /**
     * Joins the structure name, typeface and color with "*-*", writing empty text for a missing
     * typeface or color. Example: structure "s1", no typeface, color "c" gives "s1*-**-*c".
     * currentStructure must not be null.
     */
    final String buildStyleKey(){
        StringBuilder builder = new StringBuilder();
        builder.append(currentStructure.getName());
        builder.append("*-*");
        builder.append(TextUtils.isEmpty(currentTypeface) ? "" : currentTypeface);
        builder.append("*-*");
        builder.append(!TextUtils.isEmpty(currentColor) ? currentColor : "");
        return builder.toString();
    }


    /**
     * Uses a fixed placeholder character so that each preview has text to draw. currentStructure
     * and currentCharacterView end up pointing at the last structure built.
     */
    private void buildCharacterViews(){
        characterViews.clear();
        for (int i = 0; i < structureList.size(); i++){
            currentStructure = structureList.get(i);
            //使用字使字不为空
            styleHelper.updateText(null, null, ResourceUtil.getStringResource(R.string.character));
            currentCharacterView = styleHelper.buildWordart(currentStructure);
            characterViews.add(currentCharacterView);
        }
    }

    private void refreshCharacterViews(){
        buildCharacterViews();
        styleAdapter.notifyDataSetChanged();
    }

    /**
     * Each size is read before its list is cleared, so the remove notice covers the items the
     * adapter still shows. If loading the settings returns null, all three lists stay empty and
     * the progress wheel is not hidden.
     */
    private void loadWordartData(){
        //structure-----------------------------------
        int size = structureList.size();
        structureList.clear();
        characterViews.clear();
        styleAdapter.notifyItemRangeRemoved(0, size);

        //typeface------------------------------------
        size = typefaceList.size();
        typefaceList.clear();
        typefaceAdapter.notifyItemRangeRemoved(0, size);
        //color---------------------------------------
        size = colorList.size();
        colorList.clear();
        colorAdapter.notifyItemRangeRemoved(0, size);
        //load-----------------------------------------
        WordartBean wordartBean = dataHelper.loadWordartSetting();
        if (wordartBean == null) {
            return;
        }
        //structure-----------------------------------
        structureList.addAll(wordartBean.getStructure());
        // Previews are built only after structureList is filled, so the two lists line up by
        // index.
        buildCharacterViews();
        styleAdapter.notifyDataSetChanged();
        //typeface-------------------------------------
        List<WordartBean.TypefaceBean> typefaceBeanList = new ArrayList<>();
        WordartBean.TypefaceBean bean = new WordartBean.TypefaceBean();
        bean.setPath("/sdcard/abg.ttf");
        typefaceBeanList.add(bean);

        bean  = new WordartBean.TypefaceBean();
        bean.setPath("/sdcard/jianti.otf");
        typefaceBeanList.add(bean);

        bean  = new WordartBean.TypefaceBean();
        bean.setPath("/sdcard/a.otf");
        typefaceBeanList.add(bean);

        bean  = new WordartBean.TypefaceBean();
        bean.setPath("");
        typefaceBeanList.add(bean);
        //----------------------------------------------
        typefaceList.addAll(typefaceBeanList);
        typefaceAdapter.notifyDataSetChanged();
        //color----------------------------------------
        List<WordartBean.ColorBean> colorList = new ArrayList<>();
        WordartBean.ColorBean colorBean = new WordartBean.ColorBean();
        colorBean.setPrimaryColor("#FF0000");
        colorList.add(colorBean);
        colorBean = new WordartBean.ColorBean();
        colorBean.setPrimaryColor("#FFFF00");
        colorList.add(colorBean);
        //----------------------------------------------
        this.colorList.addAll(colorList);
        colorAdapter.notifyDataSetChanged();
        progressWheel.setVisibility(View.GONE);
    }

    /**
     * Renders the chosen structure with the chosen typeface and color and hands it to the
     * classify page, keyed by its style. Does nothing before a structure is chosen.
     */
    final void applyCurrentStyle() {
        if (currentStructure == null || currentCharacterView == null) {
            return;
        }
        styleHelper.updateFont(currentCharacterView, currentStructure, currentTypeface);
        styleHelper.updateColors(currentCharacterView, currentStructure, currentColor);
        Bitmap bitmap = BitmapSaver.toBitmap(currentCharacterView);
        if (bitmap != null) {
            sendToClassify(buildStyleKey(), bitmap, 1.0f);
        }
    }

    /**
     * Does nothing until setClassifyFragment has been called.
     */
    final void sendToClassify(final String key, Bitmap bitmap, float ratio) {
        if (classifyFragment != null) {
            classifyFragment.onWordartCreated(key, bitmap, ratio);
        }
    }

    /**
     * The adapters are given the lists created in initData, so initData must have run before this.
     */
    private void init(){
        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        styleRecycler.setLayoutManager(manager);
        styleAdapter = new com.media.editor.material.adpter.WordartStyleItemAdapter(structureList, characterViews);
        styleRecycler.setAdapter(styleAdapter);
        styleAdapter.setOnItemClickListener(new StyleItemListener(this));
        //-------------------------------------------------------------------------------
        manager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typefaceRecycler.setLayoutManager(manager);
        typefaceAdapter = new com.media.editor.material.adpter.WordartTypefaceItemAdapter(typefaceList);
        typefaceRecycler.setAdapter(typefaceAdapter);
        typefaceAdapter.setOnItemClickListener(new TypefaceItemListener(this));
        //--------------------------------------------------------------------------------
        manager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorRecycler.setLayoutManager(manager);
        colorAdapter = new com.media.editor.material.adpter.ColorAdapter(colorList);
        colorRecycler.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener(new ColorItemListener(this));
        loadWordartData();
    }

    private void initData(){
        structureList = new ArrayList<>();
        typefaceList = new ArrayList<>();
        colorList = new ArrayList<>();
        characterViews = new ArrayList<>();
        dataHelper = new com.media.editor.material.helper.WordartHelper(this);
        styleHelper = new com.media.editor.material.helper.WordartCreateHelper();
    }

    public void setClassifyFragment(FragmentSubtitleClassify classifyFragment) {
        this.classifyFragment = classifyFragment;
    }

    /**
     * These clear methods check for null because the lists do not exist until onCreate has run.
     */
    public void clearColorSelection(){
        if (colorList != null){
            for (WordartBean.ColorBean colorBean : colorList){
                colorBean.setSelected(false);
            }
        }
    }

    public void clearStructureSelection(){
        if (structureList != null){
            for (WordartBean.StructureBean structureBean: structureList){
                structureBean.setSelected(false);
            }
        }
    }

    public void clearTypefaceSelection(){
        if (typefaceList != null){
            for (WordartBean.TypefaceBean typefaceBean : typefaceList){
                typefaceBean.setSelected(false);
            }
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wordart, container, false);
        styleRecycler = (RecyclerView) v.findViewById(R.id.rvStyle);
        typefaceRecycler = (RecyclerView) v.findViewById(R.id.rvTypeface);
        colorRecycler = (RecyclerView) v.findViewById(R.id.rvColor);
        progressWheel = (ProgressWheel) v.findViewById(R.id.progressWheel);
        // Creates the wordart directory, together with any missing parent directories, before
        // loading.
        File file = new File(MaterialPaths.WORDART_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        init();
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }
}
