/*
 * Shows a full-screen dialog that lists the editable text lines of one rendered subtitle or
 * word-art view, so they can be edited in a vertical list. setData must supply the rendered view
 * and an optional sticker before the dialog builds its view. onCreateView calls initData, which
 * walks that view and fills subtitleBeans. onViewCreated then binds the list to a
 * SubtitleEditAdapter over those beans. Each bean keeps its source BaseSubtitleTextView along with
 * its starting text and length limit, and the cancel and confirm taps go to listener objects that
 * receive this fragment.
 */
package com.media.editor.material.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.adpter.SubtitleEditAdapter;
import com.media.editor.material.bean.SubtitleEditBean;
import com.media.editor.material.bean.SubtitleEditTypeEnum;
import com.media.editor.material.view.BaseSubtitleTextView;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.data.SubtitleSticker;

import java.util.ArrayList;

/**
 * Stateful: view, sticker and subtitleTag come from setData, while subtitleBeans and the mode
 * fields are rebuilt from them on each view creation.
 */
public class FragmentSubtitleEdit extends DialogFragment {

    private final String TAG = "FragmentSubtitleEdit";

    public FragmentSubtitleEdit() {
    }

    /**
     * The rendered subtitle view to read from. It is expected to be a RelativeLayout with exactly
     * two children, the second of which holds the text views.
     */
    private View view;
    private RecyclerView recyclerView;
    private SubtitleEditAdapter adapter;
    ArrayList<SubtitleEditBean> subtitleBeans;
    /**
     * Set by buildSubtitleBeans together with editType to the matched text container; both stay
     * null when the container's tag matches neither mode.
     */
    RelativeLayout typeLayout;
    SubtitleEditTypeEnum editType;
    private String subtitleTag;
    /**
     * An optional source of text; when present, its text slots take the place of what the views
     * currently display.
     */
    SubtitleSticker sticker;

    public static FragmentSubtitleEdit newInstance() {
        Bundle args = new Bundle();
        FragmentSubtitleEdit fragment = new FragmentSubtitleEdit();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化数据 获取全部的可编辑文字
     */
    private void buildSubtitleBeans() {
        // 获取字幕容器 RelativeLayout
        if (view == null) {
            return;
        }
        // Each mismatch from here on returns early and leaves subtitleBeans empty rather than
        // failing.
        if (!(view instanceof RelativeLayout)) {
            return;
        }
        RelativeLayout layout = (RelativeLayout) view;
        if (layout.getChildCount() != 2) {
            return;
        }
        // Child 1 is the text container; child 0 is not read.
        View textLayout = layout.getChildAt(1);
        if (!(textLayout instanceof RelativeLayout)) {
            return;
        }
        RelativeLayout textRl = (RelativeLayout) textLayout;
        int childCount = textRl.getChildCount();
        if (childCount <= 0) {
            return;
        }
        // The container's tag picks the mode: SUBTITLE collects every enabled text view, while
        // WORDART reads only the first child.
        String tag = (String) textRl.getTag();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (SubtitleEditTypeEnum.SUBTITLE.getName().equals(tag)) {
            editType = SubtitleEditTypeEnum.SUBTITLE;
            typeLayout = textRl;
            // index counts only the enabled BaseSubtitleTextView children that become beans, so it
            // maps to sticker slots regardless of other children; for example, children [disabled
            // view, A, B] give A index 0 and B index 1.
            int index = 0;
            for (int i = 0; i < childCount; i++) {
                View childView = textRl.getChildAt(i);
                if (!(childView instanceof BaseSubtitleTextView)) {
                    continue;
                }
                BaseSubtitleTextView textView = (BaseSubtitleTextView) childView;
                // 不可编辑的部分跳过
                if (!textView.isEnabled()) {
                    continue;
                }
                // 获取最大编辑长度
                InputFilter[] inputFilters = textView.getFilters();
                // -1 means no known limit. A limit is read only when the view has exactly one
                // filter and that filter is a LengthFilter: {LengthFilter(10)} gives 10, while two
                // filters give -1.
                int maxNum = -1;
                if (inputFilters != null && inputFilters.length == 1 && (inputFilters[0] instanceof InputFilter.LengthFilter)) {
                    InputFilter.LengthFilter maxLenFilter = (InputFilter.LengthFilter) inputFilters[0];
                    maxNum = maxLenFilter.getMax();
                }

                String content = textView.getText().toString();
                SubtitleEditBean bean = new SubtitleEditBean();
                // 有传来的字幕时，按照传来的文字为准
                if (sticker != null) {
                    // The sticker slots map index 0 to getText(), 1 to getText2(), and so on up to
                    // index 5 to getText6().
                    if (index == 0) {
                        bean.setContent(sticker.getText());
                    } else if (index == 1) {
                        bean.setContent(sticker.getText2());
                    } else if (index == 2) {
                        bean.setContent(sticker.getText3());
                    } else if (index == 3) {
                        bean.setContent(sticker.getText4());
                    } else if (index == 4) {
                        bean.setContent(sticker.getText5());
                    } else if (index == 5) {
                        bean.setContent(sticker.getText6());
                    }
                } else {
                    bean.setContent(content);
                }

                // Only the first bean starts in the editing state.
                if (index == 0) {
                    bean.setEditing(true);
                } else {
                    bean.setEditing(false);
                }
                index++;
                bean.setMaxNum(maxNum);
                bean.setTextView(textView);
                subtitleBeans.add(bean);
            }
        } else if (SubtitleEditTypeEnum.WORDART.getName().equals(tag)) {
            View childView = textRl.getChildAt(0);
            if (childView == null || !(childView instanceof BaseSubtitleTextView)) {
                return;
            }
            BaseSubtitleTextView textView = (BaseSubtitleTextView) childView;
            // Word art prefers getContent() and falls back to the displayed text when that is
            // empty.
            String content = textView.getContent();
            if (TextUtils.isEmpty(content)) {
                content = textView.getText().toString();
            }

            editType = SubtitleEditTypeEnum.WORDART;
            typeLayout = textRl;

            SubtitleEditBean bean = new SubtitleEditBean();
            bean.setContent(content);
            // A positive faceTitleMaxSize becomes the length limit; zero or a negative value
            // becomes -1.
            if (sticker.faceTitleMaxSize > 0) {
                bean.setMaxNum(sticker.faceTitleMaxSize);
            } else {
                bean.setMaxNum(-1);
            }
            bean.setTextView(textView);
            bean.setEditing(true);
            subtitleBeans.add(bean);
        }
    }

    private void init() {
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter works on the same list instance that initData filled, so initData must run
        // before this.
        adapter = new SubtitleEditAdapter(subtitleBeans);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // A fresh list on every call keeps beans from an earlier view creation from carrying over.
        subtitleBeans = new ArrayList<>();
        buildSubtitleBeans();
    }

    public void setData(View view, String subtitleTag, SubtitleSticker sticker) {
        this.view = view;
        this.subtitleTag = subtitleTag;
        this.sticker = sticker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {//Dialog监听返回键
                // Only the release of the back key is acted on, so one press dismisses once; every
                // other event returns false and is left to the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        if (getDialog().getWindow() != null) {
            // Replaces the window's default background with a transparent one.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Beans are built before inflation, from the view given to setData; the layout inflated
        // here is a separate view.
        initData();

        View view = inflater.inflate(R.layout.fragment_subtitle_edit, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.rv);
        View titleBar = view.findViewById(R.id.btnCancel);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        // Pushes the title bar down by the status bar height so it clears the status bar in the
        // full-screen dialog.
        layoutParams.topMargin = ScreenUtil.getStatusBarHeight(getContext());
        view.findViewById(R.id.tvCancel).setOnClickListener(new SubtitleEditCancelClickListener(this));
        view.findViewById(R.id.tvConfirm).setOnClickListener(new SubtitleEditConfirmClickListener(this));
        // Must come after the lookup of rv, because init configures that RecyclerView.
        init();
    }
}
