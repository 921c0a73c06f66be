/*
 * Hosts the player preview for either the picture-quality panel or the speed panel, chosen by the
 * FromTypeEnum that newInstance stores in the arguments. onViewCreated moves the shared
 * PlayerLayoutControler view into this fragment's container and adds a PartMeiHuaFragment or a
 * SpeedFragment as a child. It also sets up a watermark-removal entry whose kind depends on
 * CloudConfig's credit sign. When the player reports onMltPrepared, addWaterMark decides whether
 * the watermark and logo are shown; LUT loads, speed confirmation and credit callbacks go through
 * resetWatermark, which clears the watermark and re-adds it after a short delay. Login events on
 * the EventBus hide the entry and drop the watermark once the login and profile checks pass, and
 * doNext opens FragmentCompose with an export mode that matches the source type.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.Fragment_packaging_water_mark;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.material.audio.PartMeiHuaFragment;
import com.media.editor.material.lut.LutDialogFragment;
import com.media.editor.material.newlut.NewLutFragment;
import com.media.editor.material.speed.SpeedFragment;
import com.media.editor.material.lut.LutPanelListener;
import com.media.editor.publish.FragmentCompose;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.FileUtil;
import com.media.editor.util.IncentiveVideoChannelTypeEnum;
import com.media.editor.video.EditorController;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerFilterPreviewView;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.VideoSettingController;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.SurfaceOutRelative;
import com.media.editor.view.frameslide.FrameSlideCallback;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.dialog.OnDialogEventListener;
import com.media.editor.dialog.DialogManager;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.IncentiveCreditHelper;
import com.media.editor.homepage.credit.CreditWaterMarkHelper;
import com.media.editor.login.LoginManager;
import com.media.editor.scan.MediaScanner;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.util.AppConfigUtil;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.Course.CourseLogger;
import com.qihoo.qme.biz.Scene;
import com.qihoo.qme.biz.SceneManager;
import com.qihoo.qmev3.debug.QmeDebugHelper;
import com.qihoo.qmev3.deferred.Deferred;
import com.qihoo.qmev3.deferred.IScheduler;
import com.qihoo.qmev3.deferred.Schedule;
import com.solradex.wukongtv.event.WKTVLoginEvents;
import com.solradex.wukongtv.account.UserManager;
import com.media.editor.eventbus.EventBusHelper;
import common.logger.Logger2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the dialog, touch, preview, frame-slider, bitmap-provider and key callbacks so that
 * the child panels and the shared player can call back into this screen; several of these
 * implementations are empty.
 */
public class FragmentVideoBeautify extends Fragment implements OnDialogEventListener, MeihuaFragment.EditTouchListener, OnPreviewListener, FrameSlider, NewLutFragment.BitmapProvider, KeyEventListener {

    private static final String TAG = FragmentVideoBeautify.class.getSimpleName();

    /**
     * True selects the credit-based removal entry (credit sign 1) and false the plain login entry
     * (sign 2); updateLoginWatermark and the login handlers branch on it.
     */
    boolean isWatermarkCreditSignUse = true;
    /**
     * Set once in onViewCreated; while true, both login event handlers return at once and leave
     * the entry and watermark alone.
     */
    boolean isWatermarkVideoCloudOpen;
    IncentiveCreditHelper incentiveCreditShowHelper;
    CreditWaterMarkHelper creditWaterMarkHelper;

    /**
     * Read back from the arguments in onCreate; initView, initFunctionFragment and doNext all
     * treat null the same as VIDEO_BEAUTIFY.
     */
    FromTypeEnum fromType;//功能方式来源：变速VIDEO_SPEED，画质VIDEO_BEAUTIFY，片段合并VIDEO_JOINT，分屏vIDEO_SPLIT

    private RelativeLayout backLayout;//调节点击返回区域
    private TextView backBtn;//回退按钮
    private TextView nextBtn;//下一步按钮
    private SurfaceOutRelative preEditLayout;//播放器的容器
    private FrameLayout containerLayout;//特效调节容器
    private ProgressBar progressBar;
    /**
     * The singleton player controller, fetched again on each initPreviewView call.
     */
    PlayerLayoutControler plController;//播放器
    /**
     * Found inside the player view by initPreviewView; it must be set before initFunctionFragment
     * hands it to the beautify panel and before onEditTouchChanged toggles it.
     */
    public PlayerFilterPreviewView filterPreviewView;//滤镜视图
    /**
     * Filled on the first applyFilters call and reused by later calls.
     */
    private ArrayList<String> filterNames;

    Button contrastBtn;

    private Context context;
    /**
     * Created only in VIDEO_SPEED mode; the contrast handler and the deferred task in
     * initPreviewView touch it only in that mode.
     */
    SpeedFragment speedFragment;
    private FrameAdjustDialogFragment frameAdjustDialog;//画质调节Fragment
    /**
     * Static, so it is shared by all instances; starting from -1, the first requestBitmap call
     * sets it to 0, and later calls alternate 40, 0, 40.
     */
    static long thumbTime = -1;

    private BeautifyBackListener backListener;
    View login_dis_water;
    /**
     * Set when a tap on the entry starts a login; the first login event that passes its checks
     * clears it and, in credit mode, replays the tap.
     */
    private boolean isLoginRemoveWatermark = false;
    /**
     * Set after the credit animation finishes so that onHiddenChanged does not show the credit
     * entry again; ComposeFinishedEvent clears it.
     */
    boolean isRemoveWaterMarkSuc = false;
    private LutDialogFragment lutDialog;

    /**
     * Set by the MSG_CLICKED_DIS_WM credit callback and reset each time onHiddenChanged shows the
     * entry again.
     */
    boolean isClickWatermark = false;
    /**
     * The type is stored under "from" so it survives when the system recreates the fragment;
     * onCreate reads it back with the same key.
     */
    public static FragmentVideoBeautify newInstance(FromTypeEnum fromType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("from", fromType);
        FragmentVideoBeautify fragmentDialogVideoBeautify = new FragmentVideoBeautify();
        fragmentDialogVideoBeautify.setArguments(bundle);
        return fragmentDialogVideoBeautify;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for clickRemoveWatermark, dealBack and doNext, which therefore rely on the fragment
        // being attached.
        this.context = context;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the activity is not held after detach.
        this.context = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fromType = (FromTypeEnum) getArguments().getSerializable("from");
        }
        // Registered for the fragment's whole life, not just its view's; onDestroy unregisters it.
        EventBusHelper.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_beautify, container, false);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FlowLogToFile.getInstance().createNewFileLog("lut");
        (new Fragment_Edit()).saveThumb();
        backLayout = view.findViewById(R.id.rlBAck);
        backBtn = view.findViewById(R.id.back_btn);
        nextBtn = view.findViewById(R.id.next_btn);
        preEditLayout = view.findViewById(R.id.rl_pre_edit);
        containerLayout = view.findViewById(R.id.flContainer);
        contrastBtn = view.findViewById(R.id.btnContrast);
        ImageView imageView = view.findViewById(R.id.ivBgEdit);
        progressBar = view.findViewById(R.id.progressBar);
        // Makes the background image a square whose side is the screen width.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenWidth()));
        initPreviewView();
        PlayerLayoutControler.getInstance().manualCountSize();
        EditorHelper.getInstance().hideLoading();
        plController.refresh();

        initView();
        bindClickListeners();
        initFunctionFragment();

        // Makes this fragment the DialogManager callback; doNext later dismisses the dialog
        // through the same manager.
        DialogManager.getInstance().setCallback(this);
        if (!MediaApplication.isStatDisabled()) {
            if (fromType == FromTypeEnum.VIDEO_SPEED) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_speed_show");
            } else if (fromType == FromTypeEnum.VIDEO_BEAUTIFY) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_beauty_show");
            }
        }
        // Marks function mode 2 while this screen is open; onDestroy sets it back to -1.
        AppConfigUtil.setFunctionMode(MediaApplication.getContext(), 2);
        incentiveCreditShowHelper = new IncentiveCreditHelper();
        isWatermarkVideoCloudOpen = incentiveCreditShowHelper.isIncentiveChannelAvailable(IncentiveVideoChannelTypeEnum.WATERMARK);
        // Sign 1 uses the credit entry; requestProfileInfo starts the exchange that reaches the
        // callback below with its event codes.
        if (CloudConfig.getWatermarkCreditSign() == 1) {
            isWatermarkCreditSignUse = true;
            login_dis_water = view.findViewById(R.id.rlWatermarkRemove);
            creditWaterMarkHelper = new CreditWaterMarkHelper(this, (RelativeLayout) login_dis_water, progressBar);
            creditWaterMarkHelper.setCreditCallback(new CreditWaterMarkHelper.CreditInfoCallback() {

                @Override
                public void onCallback(View view, int event) {
                    if (event == CreditWaterMarkHelper.MSG_GET_UI_FROM_CR) {
                        // The four-part check is passed as isUI, so updateLoginWatermark does
                        // nothing unless the user is logged in with a complete profile and the
                        // notify feature is on and not disabled.
                        boolean showWatermarkCanIconShow = CloudConfig.isLoginNowaterNotify(getContext())
                                && UserManager.getInstance(getContext()).isLogin()
                                && !CloudConfig.isNowaterNotifyDisabled(getActivity())
                                && !LoginManager.getInstance().isProfileIncomplete(getActivity());
                        updateLoginWatermark(login_dis_water, showWatermarkCanIconShow);
                    } else if (event == CreditWaterMarkHelper.MSG_TO_REFRESH_CREDIT) {
                        resetWatermark();
                    } else if (event == CreditWaterMarkHelper.MSG_START_ANIM_FINISHED) {
                        // After the credit animation the watermark is rebuilt, and the flag stops
                        // onHiddenChanged from showing the entry again.
                        resetWatermark();
                        isRemoveWaterMarkSuc = true;
                    } else if (event == CreditWaterMarkHelper.MSG_CLICKED_DIS_WM) {
                        isClickWatermark = true;
                    }

                }
            });
            creditWaterMarkHelper.requestProfileInfo();
        } else if (CloudConfig.getWatermarkCreditSign() == 2) {
            // Sign 2 uses the plain login entry, whose tap runs clickRemoveWatermark.
            isWatermarkCreditSignUse = false;
            login_dis_water = view.findViewById(R.id.login_dis_water);
            login_dis_water.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickRemoveWatermark();
                }
            });
        }

        // login_dis_water is only found when the watermark credit sign is 1 or 2; any other value
        // leaves it null and the entry is left untouched.
        if (login_dis_water != null && CloudConfig.isLoginNowaterNotify(getContext())) {
            login_dis_water.setVisibility(View.VISIBLE);
            // Passing false makes updateLoginWatermark return at once, so this step only makes the
            // entry visible.
            updateLoginWatermark(login_dis_water, false);
        } else if (login_dis_water != null) {
            login_dis_water.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the panel container height to 310 dp for beautify or a null type and to 224 dp for
     * speed; VIDEO_JOINT and VIDEO_SPLIT keep the layout's own height.
     */
    private void initView() {
        if (fromType != null && fromType != FromTypeEnum.VIDEO_BEAUTIFY) {
            if (fromType == FromTypeEnum.VIDEO_SPEED) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
                layoutParams.height = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 224f);
                containerLayout.setLayoutParams(layoutParams);
            }
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
            layoutParams.height = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 310f);
            containerLayout.setLayoutParams(layoutParams);
        }

    }

    /**
     * Adds exactly one child panel into flContainer for beautify or speed, and none for
     * VIDEO_JOINT or VIDEO_SPLIT. commitAllowingStateLoss lets the transaction go through even
     * when the host state has already been saved.
     */
    private void initFunctionFragment() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (fromType == null || fromType == FromTypeEnum.VIDEO_BEAUTIFY) {
            PartMeiHuaFragment fragment = PartMeiHuaFragment.getInstance2();
            fragment.setEditTouchListener(this);
            // The panel receives scroll and drag events from the filter preview, so
            // filterPreviewView must already have been found here.
            filterPreviewView.setTouchScrollCallback(fragment);//设置拖拽转动监听
            fragment.setLutSelectListener(this);
            // The frame-adjust listener rebuilds the watermark after a load, while the LUT
            // listener below reapplies the clip filters for preview (isForExport false).
            fragment.setFrameAdjustParams(false, 0, this, new LutPanelListener() {
                @Override
                public void onLutLoadStart() {
                }

                @Override
                public void onLutLoaded(String path, String name) {
                    resetWatermark();
                }

                @Override
                public void onLutLoadEnd() {
                }
            });
            fragment.setLutParams(false, 0, this, new LutPanelListener() {
                @Override
                public void onLutLoadStart() {
                }

                @Override
                public void onLutLoaded(String path, String name) {
                    applyFilters(false);
                }

                @Override
                public void onLutLoadEnd() {
                }
            });
            transaction.add(R.id.flContainer, fragment, PartMeiHuaFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        } else if (fromType == FromTypeEnum.VIDEO_SPEED) {
            //隐藏对比按钮
            setContrastVisibility(View.GONE);
            // The speed panel starts from a default SpeedBean and works on clip 0; confirming a
            // speed rebuilds the watermark.
            speedFragment = SpeedFragment.newInstance(new SpeedFragment.SpeedBean());
            speedFragment.setFromType(FromTypeEnum.VIDEO_SPEED);
            speedFragment.setClip(0, new SpeedFragment.SpeedCallback() {
                @Override
                public void onSpeedConfirmed(long newDuration, double newSpeed, boolean bReplace) {
                    resetWatermark();
                }
            });
            transaction.add(R.id.flContainer, speedFragment, "FragmentDialogVideoBeautify");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Clears the watermark right away and re-adds it on the main thread 200 ms later through
     * addWaterMark, which decides again whether it is shown; because the re-add is posted to the
     * main looper, the caller's thread does not matter.
     */
    final void resetWatermark() {
        editor_context.getInstance().clearWatermark();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                addWaterMark();
            }
        }, 200);
    }

    private void bindClickListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tears down the player and editor state first, then lets the listener handle
                // navigation.
                back();
                dealBack();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doNext(false);
            }
        });
        // Holding the button shows the unfiltered preview: a press pauses and hides
        // filterPreviewView, and a release or cancel resumes and shows it again. Returning true
        // consumes every event, so the button never gets a click.
        contrastBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        PlayerLayoutControler.getInstance().pause();
                        onEditTouchChanged(false);
                        if (fromType == FromTypeEnum.VIDEO_SPEED) {
                            // In speed mode the panel is told it is comparing for as long as the
                            // button is held.
                            speedFragment.setComparing(true);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        PlayerLayoutControler.getInstance().resume();
                        onEditTouchChanged(true);
                        if (fromType == FromTypeEnum.VIDEO_SPEED) {
                            speedFragment.setComparing(false);
                            // With no speed chooser there is no factor to divide by, so the seek
                            // is skipped.
                            if (null == speedFragment.speedChooseView) break;
                            
                            // thumbTime alternates between 0 and 40 in requestBitmap, so the seek
                            // target is that time divided by the speed factor; with thumbTime 40
                            // and factor 2 the player seeks to 20, with thumbTime 0 it seeks to
                            // the start.
                            int perCutLength = (int)(thumbTime / speedFragment.speedChooseView.factor);
                            PlayerLayoutControler.getInstance().seekTo(perCutLength);
                        }
                        break;
                }

                return true;
            }
        });
    }

    /**
     * For a logged-in user it shows the bind-phone dialog when the notify feature is disabled, or
     * the avatar prompt and a toast when the profile is incomplete. Otherwise it hides the entry
     * and calls updateLoginWatermark with true; in sign 2 mode that finds the entry gone, hides it
     * and rebuilds the watermark without the mark. A user who is not logged in is sent to login,
     * and the login event handlers continue the flow. Exceptions are printed and swallowed.
     */
    final void clickRemoveWatermark() {

        try {

            if (!MediaApplication.isStatDisabled()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "1");
                EventTracker.onEvent(getContext(), "qhme_delete_watermark", map);
            }
            LoginManager.setLoginFrom("FragmentVideoBeautify", true);
            if (UserManager.getInstance(getContext()).isLogin()) {

                if (CloudConfig.isNowaterNotifyDisabled(context)) {
                    LoginManager.getInstance().showBindDialog(getActivity(), ResourceUtil.getString(R.string.you_could_remove_watermark_after_band_phone));

                } else if (LoginManager.getInstance().isProfileIncomplete(context)) {
                    LoginManager.getInstance().showChangeAvatar(getActivity(), ResourceUtil.getString(R.string.view_watermark_remove));
                    ToastUtil.show(ResourceUtil.getString(R.string.complete_person_date_privilege_watermark));

                } else {
                    login_dis_water.setVisibility(View.GONE);
                    updateLoginWatermark(login_dis_water, true);
                }

            } else {

                // Remembers that the login came from this tap so that a login handler can replay
                // it in credit mode.
                isLoginRemoveWatermark = true;
                LoginManager.getInstance().login(getActivity());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Does nothing when no back listener has been set; the context passed is null after detach.
     */
    final void dealBack() {
        if (null != backListener) {
            backListener.onBack(context, true);
        }
    }

    /**
     * Clears all EditorController state and detaches the player view and surface; onDestroy also
     * calls this, and the null check covers a call made before initPreviewView has run.
     */
    final void back() {
        editor_context.getInstance().check_point(TAG, "edit onBack begin...");
        EditorController.getInstance().clearAll();
        removePreviewView();
        if (plController != null) {
            plController.removeSufaceView();
        }
        editor_context.getInstance().check_point(TAG, "edit onBack end!!!");
    }

    public void setFrameAdjustDialog(FrameAdjustDialogFragment frameAdjustDialog) {
        this.frameAdjustDialog = frameAdjustDialog;
    }

    /**
     * Runs on the main thread only (asserted) and is called from onViewCreated, onResume and
     * onHiddenChanged. Each call moves the shared player view into this container, sizes the
     * surface to the output resolution, shows loading and prepares the preview. A QME_TASK step
     * then pushes the speed panel's trim points and speed into clip 0, and a UI step resets the
     * project with this fragment as listener and refreshes the speed panel.
     */
    private void initPreviewView() {
        QmeDebugHelper.assertMainThread();
        editor_context.getInstance().check_point(TAG, "initPreviewView....");
        plController = PlayerLayoutControler.getInstance();
        final View view = plController.getView();
        try {
            // A view can have only one parent, so addView would throw IllegalStateException if the
            // player view were still attached to a previous container.
            if (view.getParent() != null) {
                ((ViewGroup) (view.getParent())).removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        preEditLayout.addView(view);

        plController.setSurfaceView(VideoSettingController.getInstance().getResolutionWidth(), VideoSettingController.getInstance().getResolutionHeight());
        plController.setRightTime((int) plController.getDuration());
        plController.setSeekBarProgress(0);
        plController.setCurrentPlayIndex(-1);
        // The loading shown here is hidden again by onPreviewPreparedImpl from onMltPrepared.
        beginWait();
        plController.previewPrepare(-1);
        Deferred.call(Schedule.QME_TASK, new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (fromType == FromTypeEnum.VIDEO_SPEED) {
                    // In speed mode this reads speedChooseView, so the speed panel must exist by
                    // the time the task runs.
                    editor_context.getInstance().setTrimInfo(0, speedFragment.speedChooseView.getInPointTime(), speedFragment.speedChooseView.getOutPointTime());
                    editor_context.getInstance().setSpeedInfo(0, speedFragment.speedChooseView.getSpeed());
                }
                return null;
            }
        }).then(Schedule.UI, new IScheduler<Object>() {
            @Override
            public Object dispatch(Object parameter, Object result) {
                PlayerLayoutControler.getInstance().resetProject(FragmentVideoBeautify.this);
                if (fromType == FromTypeEnum.VIDEO_SPEED) {
                    speedFragment.updateSpeed(speedFragment.speedChooseView.inPoint, speedFragment.speedChooseView.outPoint);
                    speedFragment.updateRightTime();
                }
                return result;
            }
        }).start(null);

        plController.setOnPreviewListener(this);
        plController.setSubtitleViewEditable(true);
        plController.setPlayerBgColor(0xFF0c0c0d);

        plController.showPlayControlLayout();
        plController.play(0);
        //滤镜预览
        filterPreviewView = view.findViewById(R.id.rlFilterPreview);

        SceneManager.getInstance().setScene(Scene.EDITING);
        updateRightTime(0);
        // Publishes the output resolution and its ratio through Fragment_SimpleEdit's static
        // fields for other screens to read.
        Fragment_SimpleEdit.previewWidth = VideoSettingController.getInstance().getResolutionWidth();
        Fragment_SimpleEdit.previewHeight = VideoSettingController.getInstance().getResolutionHeight();
        Fragment_SimpleEdit.previewAspect = Fragment_SimpleEdit.previewWidth / Fragment_SimpleEdit.previewHeight;

        SubtitleView subtitleView = plController.getSubtitleView();
        if (subtitleView != null) {
            // Subtitles are hidden on this screen even though the subtitle view is made editable
            // above.
            subtitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Updates only when index is a valid clip position, so index 0 needs at least one clip; the
     * value set is the whole project duration, not that clip's length.
     */
    private void updateRightTime(int index) {
        List<MediaData> items = EditorController.getInstance().getClipList();
        if (items != null && items.size() > index && index >= 0) {
            plController.setRightTime((int) plController.getDuration());
        }
    }

    private void onPreviewPreparedImpl() {
        EditorHelper.getInstance().hideLoading();
    }

    /**
     * Attaches the five named filters to the first clip only and does nothing when the clip list
     * is empty; isForExport is passed through unchanged.
     */
    final void applyFilters(boolean isForExport) {
        //滤镜数组
        if (null == filterNames || filterNames.size() == 0) {
            filterNames = new ArrayList<String>();
            filterNames.add("movit.color_filter_small");
            filterNames.add("movit.layer_adjust");
            filterNames.add("movit.film_grain");
            filterNames.add("movit.sharpen");
            filterNames.add("movit.blur");
        }
        List<MediaData> clipList = EditorController.getInstance().getClipList();
        if (clipList.size() > 0) {
            editor_context.getInstance().setClipFilters(clipList.get(0), isForExport, filterNames);
        }

    }

    /**
     * Main thread only; shows the player foreground, resets the player and empties the container,
     * so initPreviewView must run again before the preview can show.
     */
    final void removePreviewView() {
        QmeDebugHelper.assertMainThread();
        if (plController != null) {
            plController.showForeground();
            plController.resetPlayer();
        }
        if (preEditLayout != null) {
            preEditLayout.removeAllViews();
        }
    }

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {

        if (KeyEvent.KEYCODE_BACK == keyCode) {
            backLayout.performClick();
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        CourseLogger.i("dbg02", "Fragment_SplitScreen-onPause-01->");
        super.onPause();

        // The preview is removed on every pause; onResume adds it back.
        removePreviewView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        back();
        if (FlowLogToFile.getInstance().getFile() != null) {
            //清除流日志文件
            FileUtil.delete(FlowLogToFile.getInstance().getFile().getPath());
        }
        AppConfigUtil.setFunctionMode(MediaApplication.getContext(), -1);
        //注销事件
        EventBusHelper.unregister(this);

        editor_context.getInstance().setIsCutApply(false);
        editor_context.getInstance().setIsSpeedApply(false);
        editor_context.getInstance().setSpeedRate("");
        editor_context.getInstance().setCutCount("");

        editor_context.getInstance().resetSettings();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initPreviewView();
            if (!isRemoveWaterMarkSuc && isWatermarkCreditSignUse && CloudConfig.isLoginNowaterNotify(getContext())) {
                if (null == login_dis_water) {
                    return;
                }
                if (null == creditWaterMarkHelper) {
                    return;
                }
                isClickWatermark = false;
                login_dis_water.setVisibility(View.VISIBLE);
                creditWaterMarkHelper.requestProfileInfo();
            }
        }
    }

    /**
     * Runs on the main thread and returns unless the incentive channel is closed, the notify
     * feature is on and not disabled, the user is logged in and the profile is complete. A login
     * started from a credit-mode tap replays that tap on the entry; in every other case, sign 2
     * included, the entry is hidden and the watermark is dropped through updateLoginWatermark.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WKTVLoginEvents.LoginSuccessEvent event) {

        if (null == event) {
            return;
        }
        if (isWatermarkVideoCloudOpen) {
            return;
        }

        if (CloudConfig.isLoginNowaterNotify(getContext()) == false) {
            return;
        }

        if (!UserManager.getInstance(getContext()).isLogin()) {
            return;
        }

        if (CloudConfig.isNowaterNotifyDisabled(getActivity())) {
            return;
        }

        if (LoginManager.getInstance().isProfileIncomplete(getActivity())) {
            return;
        }


        if (isLoginRemoveWatermark && isWatermarkCreditSignUse) {
            isLoginRemoveWatermark = false;
            if (null != login_dis_water) {
                login_dis_water.performClick();
            }

        } else if (login_dis_water != null) {

            //登录后就去掉水印
            login_dis_water.setVisibility(View.GONE);
            updateLoginWatermark(login_dis_water, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.LoginStateChangedEvent event) {


        if (null == event) {
            return;
        }
        if (isWatermarkVideoCloudOpen) {
            return;
        }

        if (CloudConfig.isLoginNowaterNotify(getContext()) == false) {
            return;
        }

        if (!UserManager.getInstance(getContext()).isLogin()) {
            return;
        }

        if (CloudConfig.isNowaterNotifyDisabled(getActivity())) {
            return;
        }

        if (LoginManager.getInstance().isProfileIncomplete(getActivity())) {
            return;
        }

        if (isLoginRemoveWatermark && isWatermarkCreditSignUse) {
            isLoginRemoveWatermark = false;
            if (null != login_dis_water) {
                login_dis_water.performClick();
            }

        } else if (login_dis_water != null) {
            //登录后就去掉水印
            login_dis_water.setVisibility(View.GONE);
            updateLoginWatermark(login_dis_water, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.PausePlayEvent event) {
        if (null != event && null != plController) {
            if (plController.isPlaying()) {
                plController.pause();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ComposeFinishedEvent event) {
        if (null != event) {
            isRemoveWaterMarkSuc = false;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        initPreviewView();
    }

    /**
     * Left empty; loading is hidden in onMltPrepared instead.
     */
    @Override
    public void onPreviewPrepared(String from) {
    }

    @Override
    public void onPreviewError(int errcode) {
        Logger2.e("test99", " onPreviewError ");
    }

    @Override
    public void onPreviewPaused() {
        Logger2.e("test99", " onPreviewPaused ");
    }

    @Override
    public void onPreviewStoped() {
        Logger2.e("test99", " onPreviewStoped ");
    }

    @Override
    public void onPreviewStarted() {
        Logger2.e("test99", " onPreviewStarted ");
    }

    @Override
    public void onPreviewUpdateProgress(int currentProgress, long videoDuration) {

    }

    @Override
    public void onMltPrepared() {
        PlayerLayoutControler.getInstance().dealStartPause();
        onPreviewPreparedImpl();
        addWaterMark();
    }

    /**
     * beginWait and endWait both assert the main thread because they show and hide the loading UI.
     */
    private void beginWait() {
        QmeDebugHelper.assertMainThread();
        EditorHelper.getInstance().showLoading(getActivity());
    }

    final void endWait() {
        QmeDebugHelper.assertMainThread();
        EditorHelper.getInstance().hideLoading();
    }

    @Override
    public void requestBitmap(final Runnable runnable) {
        MediaData currentData = editor_context.getInstance().getClip(0);
        if (thumbTime == 0) {
            thumbTime = 40;
        } else {
            thumbTime = 0;
        }

        if (currentData != null) {
            if (MediaScanner.isImage(currentData.path)) {
                try {
                    previewBitmap = BitmapFactory.decodeFile(currentData.path);
                    runnable.run();
                } catch (Exception e) {

                }

            } else {
                editor_context.getInstance().getBmpFromVideo(currentData.path,
                        thumbTime,
                        0, 0, 150, 150,
                        new Runnable() {
                            @Override
                            public void run() {
                                // Cleared first so that getBitmap returns null rather than a stale
                                // frame when the task gives no result.
                                previewBitmap = null;
                                Bitmap resultBitmap = (Bitmap) editor_context.getInstance().getThumbTask().getResult();
                                if (resultBitmap != null) {
                                    previewBitmap = resultBitmap;
                                    runnable.run();
                                }

                            }
                        });
            }
        }
    }

    /**
     * The latest thumbnail from requestBitmap, returned by getBitmap.
     */
    Bitmap previewBitmap = null;

    @Override
    public Bitmap getBitmap() {
        return previewBitmap;
    }

    /**
     * Decoded from a drawable when the fragment object is constructed, so the application context
     * must already exist by then.
     */
    Bitmap viewBgBitmap = BitmapFactory.decodeResource(MediaApplication.getContext().getResources(), R.drawable.viewbk);

    @Override
    public void onEditTouchChanged(boolean isShow) {
        filterPreviewView.setVisibility(isShow ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onFrameChanged(FrameSlideCallback callback) {

    }

    @Override
    public void doNext(boolean isForSinglePreview) {

        VideoSettingController.getInstance().setOutputFilePath("");
        if (fromType == null) {
            fromType = FromTypeEnum.VIDEO_BEAUTIFY;
        }
        int key_exportMode = com.media.editor.publish.FragmentCompose.MODE_NORMAL;
        if (fromType == FromTypeEnum.VIDEO_SPEED) {
            key_exportMode = com.media.editor.publish.FragmentCompose.MODE_NORMAL;
        } else if (fromType == FromTypeEnum.VIDEO_BEAUTIFY) {
            key_exportMode = com.media.editor.publish.FragmentCompose.MODE_BEAUTIFY;
        }

        FragmentCompose editFragment = FragmentCompose.newInstance(
                FragmentCompose.FROM_FUNCTION, key_exportMode, "");
        editFragment.setFromType(fromType);
        BaseFragment.showFragmentWithContext(context, editFragment);
        DialogManager.getInstance().dismissDialog();
        if (!MediaApplication.isStatDisabled()) {
            if (fromType == FromTypeEnum.VIDEO_SPEED) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_speed_compose");
            } else if (fromType == FromTypeEnum.VIDEO_BEAUTIFY) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_beauty_compose");
            }
        }
    }

    /**
     * The ids run from 0 to 3, and the display names are resolved from resources when the enum
     * class is first loaded. The setters change the shared constants for every user of the enum,
     * and setDate replaces the display name.
     */
    public enum FromTypeEnum implements Serializable {
        VIDEO_BEAUTIFY(0, ResourceUtil.getString(R.string.function_beauty)),
        VIDEO_SPEED(1, ResourceUtil.getString(R.string.function_speed)),
        VIDEO_JOINT(2, ResourceUtil.getString(R.string.function_merge)),
        VIDEO_SPLIT(3, ResourceUtil.getString(R.string.function_splitscreen));

        private int id;
        private String name;

        FromTypeEnum(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setDate(String date) {
            this.name = date;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public void setBackListener(BeautifyBackListener backListener) {
        this.backListener = backListener;
    }

    public void setLutDialog(LutDialogFragment lutDialog) {
        this.lutDialog = lutDialog;
    }

    /**
     * Returns at once when isUI is false. The check is true only when the login-removal conditions
     * hold and the entry is not yet visible. In credit mode the entry is shown when notify is on
     * and the credit info is bound when the check passes. In plain mode a passing check hides the
     * entry and rebuilds the watermark, which then omits the mark because the entry is GONE;
     * otherwise the entry is shown when notify is on. Exceptions are printed and swallowed.
     */
    final void updateLoginWatermark(View login_dis_water, boolean isUI) {

        if (isUI == false) {
            return;
        }
        try {

            boolean showWatermarkCanIconShow = CloudConfig.isLoginNowaterNotify(getContext())
                    && UserManager.getInstance(getContext()).isLogin()
                    && !CloudConfig.isNowaterNotifyDisabled(getActivity())
                    && !LoginManager.getInstance().isProfileIncomplete(getActivity())
                    && login_dis_water.getVisibility() != View.VISIBLE;

            if (isWatermarkCreditSignUse) {
                if (CloudConfig.isLoginNowaterNotify(getContext())) {
                    login_dis_water.setVisibility(View.VISIBLE);
                }
                if (showWatermarkCanIconShow && null != creditWaterMarkHelper) {
                    bindCreditInfo(login_dis_water);
                }
            } else {
                if (showWatermarkCanIconShow) {
                    login_dis_water.setVisibility(View.GONE);
                    resetWatermark();
                } else {
                    if (CloudConfig.isLoginNowaterNotify(getContext())) {
                        login_dis_water.setVisibility(View.VISIBLE);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setContrastVisibility(int visbility) {
        if (contrastBtn != null) {
            contrastBtn.setVisibility(visbility);
        }
    }


    /**
     * The watermark is kept unless notify is on, the user is logged in, the profile is complete,
     * notify is not disabled and the entry is GONE. Hiding the entry is therefore the switch that
     * removal relies on. The player logo follows the same flag and is set on the main thread.
     */
    private void addWaterMark() {

        boolean showWatermark = true;
        if (CloudConfig.isLoginNowaterNotify(getContext())) {
            if (UserManager.getInstance(getContext()).isLogin()) {
                if (!LoginManager.getInstance().isProfileIncomplete(getActivity())) {
                    if (!CloudConfig.isNowaterNotifyDisabled(getActivity())) {
                        if (login_dis_water.getVisibility() == View.GONE) {
                            showWatermark = false;
                        }
                    }
                }
            }
        }

        if (showWatermark) {
            Fragment_packaging_water_mark.showWatermark(getActivity(), "FragmentVideoBeautify");
        }

        final boolean showLogo = showWatermark;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlayerLayoutControler.getInstance().setLogo(showLogo);
            }
        });

    }

    /**
     * Returns quietly when the helper or the view is missing; otherwise it asks the helper to show
     * credit info and report back through creditInfo.
     */
    private void bindCreditInfo(View login_dis_water) {
        if (null == creditWaterMarkHelper) {
            return;
        }
        if (null == login_dis_water) {
            return;
        }
        creditWaterMarkHelper.showCreditInfo(creditInfo);
    }

    /**
     * Forwards the credit value and the player's out point to the helper, always tagged
     * VIDEO_BEAUTIFY whatever the fragment's type.
     */
    CreditWaterMarkHelper.CreditInfoCallback creditInfo = new CreditWaterMarkHelper.CreditInfoCallback() {
        @Override
        public void onCallback(View view, int credit) {
            creditWaterMarkHelper.doAfterCreditShow(FromTypeEnum.VIDEO_BEAUTIFY, credit, PlayerLayoutControler.getInstance().getOutPoint());
        }
    };
}
