/*
 * Shows a keyframe editing panel for one item, which is a clip, transition, PIP sticker or text
 * chosen by mode and itemIndex. The host fills it through setters before it is shown: onCreate
 * already needs keyFrameListener and startTime, and onViewCreated needs mode, keyFrameMap and the
 * scroll callback. onViewCreated wires the add, delete, previous and next buttons to
 * KeyFrameListener and hosts a Fragment_KeyframesAxis child that loads the sticker or clip. Player
 * updates arrive through onPreviewUpdateProgress and move the axis and the seek bar, while user
 * drags on the seek bar go out through the IndependentSeekCallback.
 */
package com.media.editor.material;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.R;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.newlut.IndependentSeekFragment;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.BothEndSeekBar;
import com.media.editor.widget.SeekBarLayoutView;
import com.media.editor.widget.SlowScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class KeyFrameSetFragment extends Fragment {
    
    /**
     * 关键帧编辑监听器
     */
    public interface KeyFrameListener {
        /**
         * 设置关键帧
         */
        void setKeyFrameAt(long timeMs, boolean shouldSet, boolean atCurrent);
        
        /**
         * 查找前一个关键帧时间，没有时返回-1
         */
        long findPrevKeyFrame(long currentTime);
        
        /**
         * 查找下一个关键帧时间，没有时返回-1
         */
        long findNextKeyFrame(long currentTime);

        /**
         * 删除关键帧
         */
        void deleteKeyFrame(long timeMs);

        /**
         * 时间转换为进度
         */
        int timeToProgress(long timeMs);

        /**
         * 跳转到关键帧
         */
        void seekToKeyFrame(long timeMs);

        /**
         * In the KeyFrameSetCallback adapter this forwards to onKeyFrameEditStarted.
         */
        void onAxisReset();

        /**
         * Called from onDestroy, after super.onDestroy() has run.
         */
        void onFragmentDestroyed();
    }
    
    /**
     * Values for mode. PIP and TEXT make onViewCreated look the item up as a sticker; every other
     * value, including the default 0, looks it up in the clip list.
     */
    public static final int KEYFRAME_MODE_VIDEO = 1;
    public static final int KEYFRAME_MODE_TRANSITION = 2;
    public static final int KEYFRAME_MODE_PIP = 3;
    public static final int KEYFRAME_MODE_TEXT = 4;
    /**
     * Bundle keys written by newInstance.
     */
    public static final String ARG_ITEM_INDEX = "itemIndex";
    public static final String ARG_INITIAL_PROCESS = "initialProcess";
    public static final String ARG_HAS_SELECT_ALL = "hasSelectAll";
    public static final String ARG_NEED_SEEK_BOTH_MODE = "needSeekBothMode";
    /**
     * Stays null when a custom layout is set, because onViewCreated then skips initSeekBar.
     */
    BothEndSeekBar seekBar;
    IndependentSeekFragment.IndependentSeekCallback seekCallback;
    /**
     * Set only in onViewCreated, after the buttons are found, so a non-null value means the button
     * fields are ready too.
     */
    Fragment_KeyframesAxis keyframesAxisFragment;
    /**
     * Position in the clip list, or, in PIP and text modes, the sticker id matched as its decimal
     * string.
     */
    int itemIndex;
    KeyFrameListener keyFrameListener;
    /**
     * Offset in ms. The seek bar shows player time minus startTime, and user drags add it back as
     * progress before reaching seekCallback.
     */
    long startTime = 0;
    private long endTime = 0;
    /**
     * -1 means no selection, and prev/next lookups then start from the axis's current time; the
     * axis progress listener sets it.
     */
    long selectedKeyFrameTime = -1;
    // 编辑模式
    int mode = 0;
    /**
     * Seek bar position applied by initSeekBar; it stays 0 unless keyFrameListener was set before
     * onCreate.
     */
    int initialProgress;

    /**
     * 0 selects layout_fragment_keyframe_set and the built-in seek bar setup; any other id
     * inflates that layout and leaves the seek bar unwired.
     */
    private int layoutResId = 0;
    View addButton;
    View deleteButton;
    private View prevButton;
    private View nextButton;
    private View topBar;
    private View topBarCancelButton;
    private View topBarConfirmButton;
    private SeekBarLayoutView seekLayoutView;
    private TextView titleView;
    private String title;
    private TreeMap<Long, ?> keyFrameMap;
    private SlowScrollView.ScrollStateListener scrollCallback;
    int extraIndex;
    private View extraView;
    long currentTime = 0L;
    /**
     * Starts at -1 so the first preview update is never taken as a repeat.
     */
    int lastPreviewProgress = -1;

    public KeyFrameSetFragment() {
    }
    
    /**
     * Cancel and confirm both just pop this fragment; the activity check skips the pop once the
     * fragment is detached.
     */
    private void initTopBar(View view) {
        topBar = view.findViewById(R.id.topBar);
        topBarCancelButton = topBar.findViewById(R.id.topBarCancel);
        topBarConfirmButton = topBar.findViewById(R.id.topBarConfirm);
        topBarCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getActivity()) {
                    FragmentNavigator.popFragment(KeyFrameSetFragment.this);
                }
            }
        });
        topBarConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getActivity()) {
                    FragmentNavigator.popFragment(KeyFrameSetFragment.this);
                }
            }
        });
        titleView = (TextView) view.findViewById(R.id.tv_name);
        titleView.setText(title);
    }

    /**
     * Only the Bundle values come back if the system re-creates the fragment; everything passed
     * through the setters is lost then.
     */
    public static KeyFrameSetFragment newInstance(int itemIndex, int initialProcess, boolean hasSelectAll, boolean needSeekBothMode) {
        Bundle args = new Bundle();
        KeyFrameSetFragment fragment = new KeyFrameSetFragment();
        args.putInt(ARG_ITEM_INDEX, itemIndex);
        args.putInt(ARG_INITIAL_PROCESS, initialProcess);
        args.putBoolean(ARG_HAS_SELECT_ALL, hasSelectAll);
        args.putBoolean(ARG_NEED_SEEK_BOTH_MODE, needSeekBothMode);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * When the host supplied a SeekBarLayoutView, that one is used and the layout's own copy is
     * hidden; its label formatter and progress stay as the host set them, and only the seek
     * listener is replaced. Otherwise the layout's copy gets a time label and initialProgress.
     */
    private void initSeekBar(View rootView) {
        // 已有外部传入的SeekBarLayoutView时隐藏本布局中的
        boolean saved = true;

        if (seekLayoutView == null) {
            seekLayoutView = rootView.findViewById(R.id.seekLayoutView);
            saved = false;
        } else {
            View seekLayout = rootView.findViewById(R.id.seekLayoutView);
            seekLayout.setVisibility(View.GONE);
        }

        seekLayoutView.setSignTvBottomMargin(5);
        seekBar = (BothEndSeekBar) seekLayoutView.getSeekBar();

        if (!saved) {
            seekLayoutView.setSeekProcessTransformToShowStr(new SeekBarLayoutView.ISeekProcessTransformToShowStr() {
                @Override
                public String onSeekProcessTransformToShowStr(int process) {
                    // The label is the axis time for this progress, shown as mm:ss by timeToStr.
                    return timeToStr(Fragment_KeyframesAxis.mapProgressToTime(process));
                }

                @Override
                public String onSeekProcessTransformToShowSpeedStr(int process) {
                    return null;
                }

                @Override
                public void dealOnSeekProcessTransformToShowSpeedStr(TextView mTimeViewInBigSeekbar, int process) {

                }

                @Override
                public void homeTypeFuture(HashMap<String, Object> map) {

                }

                @Override
                public boolean needKeyframeSeekBar() {
                    return false;
                }
            });
            seekLayoutView.setSeekBarProgress(initialProgress);
        }

        seekLayoutView.setSeekBarListener(new SeekBarLayoutView.SeekBarListener() {
            @Override
            public void seekBarListener(int process, boolean isFromUser, boolean isMoveByHandUp) {
                // Drags are dropped until both the seek callback and the listener are set.
                if (seekCallback == null || keyFrameListener == null)
                    return;

                // Only user drags are forwarded, so setProgress calls from preview updates don't
                // loop back into a seek. The value is shifted by startTime in progress units: with
                // progress 40 and a startTime that maps to 100, the callback gets 140.
                if (isFromUser) {
                    seekCallback.onSeekProgress(itemIndex, process + keyFrameListener.timeToProgress(startTime), seekBar.getMax(), false);
                }
            }

            @Override
            public void progressTransform(int process) {

            }

            @Override
            public void seekBarSizeTypeListener(SeekBarState seekBarClickTypeHome) {

            }
        });
    }

    /**
     * Truncates to whole seconds and does not wrap minutes: 125400 ms gives "02:05", and 3725000
     * ms gives "62:05".
     */
    private static String timeToStr(long timeMs) {
        long totalSeconds = timeMs / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    public void setKeyFrameListener(KeyFrameListener listener) {
        this.keyFrameListener = listener;
    }
    
    public void setSeekCallback(IndependentSeekFragment.IndependentSeekCallback callback) {
        this.seekCallback = callback;
    }
    
    /**
     * Takes effect only if set before onViewCreated, since initSeekBar decides there which seek
     * bar to use.
     */
    public void setSeekLayoutView(SeekBarLayoutView seekLayoutView) {
        this.seekLayoutView = seekLayoutView;
    }
    
    /**
     * Handed to the axis when it loads the sticker or clip, so set it before the view is created.
     */
    public void setKeyFrameMap(TreeMap<Long, ?> keyFrameMap) {
        this.keyFrameMap = keyFrameMap;
    }

    /**
     * Passed to the axis in onViewCreated and detached again in onDestroy.
     */
    public void setScrollCallback(SlowScrollView.ScrollStateListener scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** Where the edited sticker starts in its own source, in ms. */
    private long playOffsetTime;

    public void setPlayOffsetTime(long playOffsetTime) {
        this.playOffsetTime = playOffsetTime;
    }

    /**
     * The older form of KeyFrameListener that some panels implement, working on the key frame
     * selected with setSelectedKeyFrameTime; setKeyFrameSetCallback adapts it.
     */
    public interface KeyFrameSetCallback {
        void onKeyFrameEditStarted();

        /**
         * The adapter passes this through as findPrevKeyFrame, so -1 must mean none;
         * updateButtonStates dims the button on -1.
         */
        long getPreKeyFrameTime(long time);

        /**
         * Same -1 rule as getPreKeyFrameTime, for the next button.
         */
        long getNextKeyFrameTime(long time);

        /**
         * Acts on the time last given to setSelectedKeyFrameTime; the adapter sets that first.
         */
        void deleteKeyFrame();

        void setSelectedKeyFrameTime(long time);

        void addKeyFrame(long time, boolean silent, boolean atCurrent);

        void addKeyFrameSilently(long time);

        /**
         * Used by the adapter as timeToProgress, so its result becomes seek bar progress, and -1
         * makes onPreviewUpdateProgress skip the update.
         */
        int getKeyFrameIntensity(long time);
    }

    /**
     * Replaces any listener set before; since onCreate reads the listener, call this first.
     */
    public void setKeyFrameSetCallback(final KeyFrameSetCallback callback) {
        setKeyFrameListener(new KeyFrameListener() {
            @Override
            public void setKeyFrameAt(long timeMs, boolean shouldSet, boolean atCurrent) {
                // shouldSet is passed on as addKeyFrame's silent argument.
                callback.addKeyFrame(timeMs, shouldSet, atCurrent);
            }

            @Override
            public long findPrevKeyFrame(long currentTime) {
                return callback.getPreKeyFrameTime(currentTime);
            }

            @Override
            public long findNextKeyFrame(long currentTime) {
                return callback.getNextKeyFrameTime(currentTime);
            }

            @Override
            public void deleteKeyFrame(long timeMs) {
                // The callback deletes the selected key frame, so the time must be selected before
                // deleteKeyFrame is called.
                callback.setSelectedKeyFrameTime(timeMs);
                callback.deleteKeyFrame();
            }

            @Override
            public int timeToProgress(long timeMs) {
                return callback.getKeyFrameIntensity(timeMs);
            }

            @Override
            public void seekToKeyFrame(long timeMs) {
                // Seeking is mapped to selecting the key frame at that time.
                callback.setSelectedKeyFrameTime(timeMs);
            }

            @Override
            public void onAxisReset() {
                callback.onKeyFrameEditStarted();
            }

            @Override
            public void onFragmentDestroyed() {
            }
        });
    }

    /**
     * Looks for key frames on either side of the selected time, or of the axis's current time when
     * none is selected. Whichever button has no key frame on its side is disabled and dimmed to
     * 30% alpha. Nothing happens before the view is built or without a listener.
     */
    public void updateButtonStates(long... time) {
        if (keyframesAxisFragment != null && keyFrameListener != null) {
            //根据当前时间，判断是否有关键帧可跳转
            long prevTime = keyFrameListener.findPrevKeyFrame(selectedKeyFrameTime == -1 ? keyframesAxisFragment.getCurrentTime() : selectedKeyFrameTime);
            long nextTime = keyFrameListener.findNextKeyFrame(selectedKeyFrameTime == -1 ? keyframesAxisFragment.getCurrentTime() : selectedKeyFrameTime);
            prevButton.setEnabled(prevTime != -1);
            nextButton.setEnabled(nextTime != -1);
            prevButton.setAlpha(prevTime == -1 ? 0.3f : 1f);
            nextButton.setAlpha(nextTime == -1 ? 0.3f : 1f);
        }
    }

    /**
     * Forwards every update to the axis and records the time, but skips the seek bar and buttons
     * when the progress equals the last one seen.
     */
    public void onPreviewUpdateProgress(int process, long time) {
        if (keyframesAxisFragment != null) {
            keyframesAxisFragment.onPreviewUpdateProgress(process, time);
        }
        this.currentTime = time;
        if (lastPreviewProgress == process) {
            return;
        }
        lastPreviewProgress = process;
        // 更新seekBar显示
        if (seekBar != null) {
            // Maps time relative to startTime: at 5000 ms with startTime 2000, the listener
            // converts 3000. A result of -1 leaves the seek bar and buttons unchanged. Assumes
            // keyFrameListener is set whenever the seek bar exists.
            int progress = keyFrameListener.timeToProgress(time - startTime);
            if (progress == -1) {
                return;
            }
            seekBar.setProgress(progress);
        }

        updateButtonStates();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            itemIndex = args.getInt(ARG_ITEM_INDEX);
            // The initial seek position is the player's time relative to startTime. It stays 0
            // when no keyFrameListener has been set.
            if (keyFrameListener != null) {
                // The player's time is read once here, so player moves between onCreate and view
                // creation are not reflected in initialProgress.
                initialProgress = keyFrameListener.timeToProgress(PlayerLayoutControler.getInstance().getCurrentTime() - startTime);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        
        // layoutResId must be set before this runs.
        int resId = layoutResId == 0 ? R.layout.layout_fragment_keyframe_set : layoutResId;
        return inflater.inflate(resId, container, false);
    }

    @Override
    public void onDestroy() {
        // Unhooks the host's scroll listener from the axis before teardown, then tells the key
        // frame listener after super.onDestroy() returns.
        if (keyframesAxisFragment != null) {
            keyframesAxisFragment.setScrollStateListener(null);
        }
        super.onDestroy();
        if (keyFrameListener != null) {
            keyFrameListener.onFragmentDestroyed();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initTopBar(view);
        // With a custom layout, initSeekBar is skipped and seekBar stays null.
        if (layoutResId == 0) {
            initSeekBar(view);
        }
        addButton = view.findViewById(R.id.btn_add);
        deleteButton = view.findViewById(R.id.btn_delete);
        prevButton = view.findViewById(R.id.btn_pre);
        nextButton = view.findViewById(R.id.btn_next);
        
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyFrameListener != null) {
                    // Adds at the axis's current time with shouldSet true and atCurrent false,
                    // then refreshes the buttons and redraws the axis to show the new mark.
                    keyFrameListener.setKeyFrameAt(keyframesAxisFragment.getCurrentTime(), true, false);
                    updateButtonStates();
                    keyframesAxisFragment.invalidateSlideView();
                }
            }
        });
        
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyFrameListener != null) {
                    // Deletes whatever key frame the listener finds at the axis's current time.
                    keyFrameListener.deleteKeyFrame(keyframesAxisFragment.getCurrentTime());
                    updateButtonStates();
                    keyframesAxisFragment.invalidateSlideView();
                }
            }
        });
        
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyFrameListener != null) {
                        // The axis moves its cursor first. Its new time then drives the player
                        // seek, the axis scroll and the seek bar, which uses
                        // Fragment_KeyframesAxis.mapTimeToProgress directly rather than the
                        // listener.
                        if (keyframesAxisFragment.hasPreviousKeyframe()) {
                            keyframesAxisFragment.prevKeyFrame();
                            long currentTime = keyframesAxisFragment.getCurrentTime();
                            keyFrameListener.seekToKeyFrame(currentTime);
                            keyframesAxisFragment.scrollToTime(currentTime);
                            seekBar.setProgress(Fragment_KeyframesAxis.mapTimeToProgress(currentTime));
                            updateButtonStates();
                        }
                }
            }
        });
        
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyFrameListener != null) {
                    if (keyframesAxisFragment.hasNextKeyframe()) {
                        // Same sequence as the previous button, in the forward direction.
                        keyframesAxisFragment.nextKeyFrame();
                        long currentTime = keyframesAxisFragment.getCurrentTime();
                        keyFrameListener.seekToKeyFrame(currentTime);
                        keyframesAxisFragment.scrollToTime(currentTime);
                        seekBar.setProgress(Fragment_KeyframesAxis.mapTimeToProgress(currentTime));
                        updateButtonStates();
                    }
                }
            }
        });
        
        // 初始化时间轴fragment
        FragmentTransaction axisTransaction = getChildFragmentManager().beginTransaction();
        // A new axis fragment is built on every view creation. The commit is asynchronous, so the
        // loading below configures the axis before it is attached, and commitAllowingStateLoss
        // lets it commit even after the state was saved.
        keyframesAxisFragment = new Fragment_KeyframesAxis();
        keyframesAxisFragment.setContext(getContext());
        keyframesAxisFragment.setScrollStateListener(scrollCallback);
        axisTransaction.replace(R.id.rlZhou, keyframesAxisFragment);
        axisTransaction.commitAllowingStateLoss();
        // 设置时间轴fragment的数据源
        boolean successLoad = false;
        if (mode == KEYFRAME_MODE_PIP || mode == KEYFRAME_MODE_TEXT) {
            // The sticker is looked up by itemIndex as a string id; a missing sticker leaves
            // successLoad false.
            PIPVideoSticker sticker = editor_context.getInstance().findPIPStickerById(itemIndex+"");
            if (sticker != null) {
                keyframesAxisFragment.loadSticker(sticker, mode, keyFrameMap);
                successLoad = true;
            }
        } else {
            List<MediaData> clipList = EditorController.getInstance().getClipList();
            // An index outside the clip list leaves successLoad false, so the axis gets no data
            // and no progress listener.
            if (clipList != null && itemIndex >= 0 && itemIndex < clipList.size()) {
                successLoad = true;
                MediaData mediaData = clipList.get(itemIndex);
                // A null entry shows a retry toast and returns, skipping the progress listener,
                // the tracking event and the initial button update.
                if (mediaData == null) {
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.keyframe_error_retry));
                    return;
                }
                keyframesAxisFragment.loadMedia(mediaData, startTime, mode, keyFrameMap);
            }
        }
        if (successLoad) {
            keyframesAxisFragment.setProgressListener(new Fragment_KeyframesAxis.ProgressChangeListener() {

                @Override
                public void onProgressChanged(int newProgress, long currentTime) {
                    // Moving the axis selects this time, so prev/next lookups start from it.
                    selectedKeyFrameTime = currentTime;

                    seekBar.setProgress(newProgress);
                    // 调用跳转key callback
                    if (keyFrameListener != null) {
                        keyFrameListener.seekToKeyFrame(currentTime);
                    }
                    updateButtonStates();
                }
            });
        }
        // 数据统计
        if (getContext() != null) {
            EventTracker.onEvent(getContext(), "qhme_video_edit_key_entry");
        }
        // Sets the initial prev/next state after loading.
        updateButtonStates();
    }

    /**
     * Read in onCreateView and onViewCreated, so set it before the fragment is shown.
     */
    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void refreshAxis() {
        if (keyframesAxisFragment != null) {
            keyframesAxisFragment.invalidateSlideView();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0 until onViewCreated has created the axis.
     */
    public long getCurrentTime() {
        if (keyframesAxisFragment == null) {
            return 0L;
        }

        return keyframesAxisFragment.getCurrentTime();
    }
}
