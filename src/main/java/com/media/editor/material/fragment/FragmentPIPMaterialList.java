/*
 * Lets the user pick a picture-in-picture source, switching between the official material list and
 * the album inside one container. A FragmentSwitcher tracks which child is current, two bottom
 * buttons swap between them, and the title bar shows its next button and right text only while the
 * album is shown. Album picks arrive as EventBus events that store the chosen path and media, and
 * the next button passes that path to activeLoader for cropping. The fragment registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.media.editor.material.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_videos;
import com.media.editor.helper.FrameSizeHelper;
import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.helper.PipMaterialDownloadHelper;
import com.media.editor.scan.MediaBean;
import com.media.editor.util.ResourceUtil;
import com.media.editor.view.NavTitleBar;

import common.logger.Logger2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 列表页 - 包含官方素材、相册、按钮
 */
public class FragmentPIPMaterialList extends Fragment {
    /**
     * Lists the two values allowed for mType; kept only in source.
     */
    @IntDef({TYPE_OFFICIAL, TYPE_LOCAL})
    @Retention(RetentionPolicy.SOURCE)
    @interface ListType {
    }

    private final String TAG = FragmentPIPMaterialList.class.getSimpleName();
    public static final int TYPE_OFFICIAL = 101;
    public static final int TYPE_LOCAL = 102;

    Button officialButton;
    Button officialPhotoButton;
    private RadioGroup bottomTabGroup;
    private FrameLayout listContainer;
    NavTitleBar titleBar;
    /**
     * Set through setType before the view is created; onViewCreated opens the official list only
     * for TYPE_OFFICIAL, so any other value, including the unset 0, opens the album.
     */
    int mType;

    RadioButton officialRadio;
    RadioButton officialPhotoRadio;

    /**
     * Written by onEvent on an EventBus background thread and read on the UI thread when next is
     * pressed.
     */
    String selectedPath;
    MediaBean selectedMedia;

    /**
     * 官方列表与相册页面切换
     */
    FragmentSwitcher fragmentSwitcher;
    /**
     * 素材分类页面
     */
    FragmentPIPMaterialClassify classifyFragment;
    /**
     * 官方列表页
     */
    FragmentPIPOfficialList officialListFragment;

    /**
     * 相册入口
     */
    Fragment_videos videosFragment;

    /**
     * Target of the next button's crop; showOfficialList copies loader into it, while
     * showVideosList leaves it as is.
     */
    BaseMaterialHelper activeLoader;

    PipMaterialDownloadHelper loader;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pip_material_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the shared frame-size state set up in onViewCreated, as the back button does.
        FrameSizeHelper.getInstance().reset();
        EventBusHelper.unregister(this);
    }

    /**
     * BACKGROUND mode delivers the event off the main thread, so this handler only stores fields
     * and touches no views.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EventbusEvents.MediaSelectedEvent mediaEvent) {
        Logger2.f("onSelectResEvent", "path " + mediaEvent.path);
        selectedPath = mediaEvent.path;
        selectedMedia = mediaEvent.mediaBean;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //防止穿透
                return true;
            }
        });

        RelativeLayout pipNavTitle = view.findViewById(R.id.title_pip);
        titleBar = new NavTitleBar(pipNavTitle) {
            @Override
            public void back() {
                // Frame-size state is reset before finishing; finish is skipped when there is no
                // activity or it is already finishing.
                FrameSizeHelper.getInstance().reset();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }

            }

            @Override
            public void next() {
                // Crops the last album path; nothing happens while activeLoader is null.
                if (activeLoader != null) {
                    activeLoader.crop(selectedPath, activeLoader.callback);
                }
            }
        };
        titleBar.setTitle(ResourceUtil.getStringResource(R.string.select_res));
        titleBar.setLeftText(ResourceUtil.getStringResource(R.string.cancel));
        titleBar.setRightText(ResourceUtil.getStringResource(R.string.add));
        // Next and right text start hidden because the official list is shown first.
        titleBar.hideNextButton();
        titleBar.hideRightText();
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        officialButton = view.findViewById(R.id.btnOfficialM);
        officialPhotoButton = view.findViewById(R.id.btnOfficialPhotoM);

        officialRadio = view.findViewById(R.id.rbOfficialM);
        officialPhotoRadio = view.findViewById(R.id.rbOfficialPhotoM);

        bottomTabGroup = view.findViewById(R.id.rgBottom);
        listContainer = view.findViewById(R.id.flListContainer);
        //默认显示官方列表
        initFragmentSwitcher();
        // The official list is already current here, so for TYPE_OFFICIAL showOfficialList returns
        // at once, while showVideosList swaps it out.
        fragmentSwitcher.showCurrentFragment();


        videosFragment = new Fragment_videos();
        videosFragment.setContext(getContext());
        // Frame-size state is set up before either list shows; each tap on the official button
        // sets it up again.
        FrameSizeHelper.getInstance().init();
        if (mType == TYPE_OFFICIAL) {
            showOfficialList();
        } else {
            showVideosList();
        }
        bottomTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
        officialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrameSizeHelper.getInstance().init();
                showOfficialList();
            }
        });
        officialPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideosList();
            }
        });


    }


    private void initFragmentSwitcher() {
        // Children go into flListContainer; the official list is made current and
        // OfficialMaterialCallback receives visibility changes.
        fragmentSwitcher = new FragmentSwitcher(this);
        fragmentSwitcher.setContainerId(R.id.flListContainer);

        officialListFragment = new FragmentPIPOfficialList();
        fragmentSwitcher.setCurrentFragment(officialListFragment);
        fragmentSwitcher.setVisibilityCallback(new OfficialMaterialCallback(FragmentPIPMaterialList.this));
    }

    private void showVideosList() {
        // A tap while the album is already current changes nothing.
        if (fragmentSwitcher.currentFragment == videosFragment) {
            return;
        }

        titleBar.showNextButton();
        titleBar.showRightText();
        // The old child is hidden before the new one is set and shown, so only one is visible.
        fragmentSwitcher.hideCurrentFragment();
        fragmentSwitcher.setCurrentFragment(videosFragment);
        fragmentSwitcher.showCurrentFragment();


    }

    private void showOfficialList() {
        if (fragmentSwitcher.currentFragment == officialListFragment) {
            return;
        }
        titleBar.hideNextButton();
        titleBar.hideRightText();

        fragmentSwitcher.hideCurrentFragment();
        fragmentSwitcher.setCurrentFragment(officialListFragment);
        fragmentSwitcher.showCurrentFragment();
        // Only this path assigns activeLoader.
        activeLoader = loader;
    }

    public void setType(int type) {
        this.mType = type;
    }


    /**
     * 选项卡切换管理器
     */
    public class FragmentSwitcher extends BaseMaterialHelper {

        /**
         * All switching behaviour comes from BaseMaterialHelper; this subclass only passes the
         * host fragment.
         */
        public FragmentSwitcher(Fragment fragment) {
            super(fragment);
        }
    }
}
