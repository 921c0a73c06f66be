/*
 * Fragment that plays a bundled video asset behind a course entry and a profile entry.
 * onCreateView grabs a still frame from that asset, and onViewCreated shows it in preImage, wires
 * the click targets and calls startPlayerIfReady, which starts playback only once both viewCreated
 * and playerReady are true. addPlayerView and schedulePlayerRemoval attach and detach the player
 * view through mUIHandler, each cancelling the other's pending removal, while the still image
 * covers a re-added player for 500 ms. The nested VideoParentFrame sizes player and image to the
 * same 1080x1920 portrait box.
 */
package com.media.editor.mainedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.VideoSurfaceViewPlayer;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.FragmentMy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lombok.SneakyThrows;

public abstract class BaseFragment_MainEdit extends BaseFragment implements View.OnClickListener , com.dratalia.videoplayer.tracker.m {
    private ViewGroup rootView;
    Handler playerHandler;
    ImageView preImage;
    TextView draftHint;
    private View courseLayout,myView;
    /**
     * Serves as both the preview-frame source and the player source, so the still matches the
     * video's opening.
     */
    private static final String videoPath = "main_fragment_show1080.mp4";
    private VideoSurfaceViewPlayer player;
    /**
     * Bound to the main looper, so the delayed add, remove and hide tasks run on the UI thread.
     */
    Handler mUIHandler = new Handler(Looper.getMainLooper());
    private Bitmap previewBitmap;
    /**
     * Together with playerReady it gates startPlayerIfReady; playback starts from whichever side
     * sets its flag last and then calls that method.
     */
    private boolean viewCreated = false;
    boolean playerReady = false;
    /**
     * Checked at the top of onViewCreated to skip setup; it is not set to true in this class.
     */
    boolean viewInitialized = false;

    /**
     * Returns early when the player or root is missing or the player is already detached, so
     * repeated or late removal tasks do nothing.
     */
    final void removePlayerView(){
        CourseLogger.info("wjw02", "Fragment_MainEdit-dealRemovePlayerDo-01->");
        if (player == null || rootView == null || rootView.indexOfChild(player) == -1) {
            return;
        }
        rootView.removeView(player);
        CourseLogger.info("wjw02", "Fragment_MainEdit-dealRemovePlayerDo-do->");
    }

    /**
     * Fades in over 300 ms after clearing any running animation; fill-after keeps full opacity
     * once done.
     */
    private void showDraftHint(){
        draftHint.clearAnimation();
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        animation.setFillEnabled(true);//启动填充效果
        animation.setFillAfter(true);//执行完后的状态
        draftHint.startAnimation(animation);
        draftHint.setVisibility(View.VISIBLE);
    }

    /**
     * Sets GONE only in the end callback, so the view stays laid out while it fades over 300 ms.
     */
    final void hideDraftHint(){
        draftHint.clearAnimation();
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(300);
        animation.setFillEnabled(true);//启动填充效果
        animation.setFillAfter(true);//执行完后的状态
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                draftHint.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        draftHint.startAnimation(animation);
    }


    /**
     * A single field instance lets addPlayerView cancel what schedulePlayerRemoval posted.
     */
    private Runnable removePlayerTask = new Runnable() {
        @Override
        public void run() {
           removePlayerView();
        }
    };

    /**
     * Decodes the frame at 1 microsecond on the calling thread; once a bitmap is cached, later
     * calls return at once.
     */
    @SneakyThrows
    @SuppressLint("NewApi")
    private void loadPreVideoFrame(Context context, String filePath) {
        CourseLogger.verbose("wjw02", "Fragment_MainEdit-getPreVideoFrame-time-01->" + System.currentTimeMillis());
        if (previewBitmap != null) {
            return;
        }
        AssetFileDescriptor assetFileDescriptor = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // openFd only works for an asset stored uncompressed; any failure here or in decoding
            // is logged and leaves previewBitmap unset, so no preview image is shown.
            assetFileDescriptor = context.getResources().getAssets().openFd(filePath);
            retriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            previewBitmap = retriever.getFrameAtTime(1l);
        } catch (Exception e) {
            CourseLogger.verbose("wjw02", "Fragment_MainEdit-getPreVideoFrame-ex->" + e);
            e.printStackTrace();
        } finally {
            try {
                // Runs on every path; the IOException that release declares is ignored.
                retriever.release();
            } catch (java.io.IOException ignored) {
            }
        }
        CourseLogger.verbose("wjw02", "Fragment_MainEdit-getPreVideoFrame-time-02->" + System.currentTimeMillis());
    }


    /**
     * 去我的页面
     */
    public static void openMyPage(Context context) {
        FragmentMy fragment = FragmentMy.newInstance();
        fragment.setContext(context);
        FragmentNavigator.showFragment(fragment, 0, 0, 0, 0);
        if (!MediaApplication.isStatisticsDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_home_my");
        }
    }

    private Runnable hidePreImageTask = new Runnable() {
        @Override
        public void run() {
            hidePreImage();
        }
    };
    private Thread loadThread;
    /**
     * Sizes both children to one portrait 1080x1920 box; onFinishInflate needs children with ids
     * mVideoSurfaceViewPlayer and preImage whose params are FrameLayout.LayoutParams, or the casts
     * fail.
     */
    public static class VideoParentFrame extends FrameLayout {
        private VideoSurfaceViewPlayer player;
        private ImageView preImage;
        private LayoutParams playerParams , imageParams;
        /**
         * Starting at -3 makes the first measure always differ, since measured sizes are never
         * negative.
         */
        private int w_last = -3 , h_last = -3;
        public VideoParentFrame(@NonNull Context context) {
            super(context);
            init(context);
        }

        public VideoParentFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        protected void init(Context context){

        }
        /**
         * Covers the box like centre-crop: one side matches and the other may overflow. Example:
         * w=1080, h=1800 gives h/w 1.67 under 1.78, so width 1080, height 1920; w=1080, h=2400
         * gives 2.22, so height 2400, width 1350.
         */
        protected void updateSize(float w ,float h){
            if (1920f/1080f>= h/w){
                //保持全宽
                playerParams.width = (int)w;
                playerParams.height = (int)(1920f/1080f * w);
            }else{
                playerParams.height = (int)h;
                playerParams.width = (int)(h/(1920f/1080f));
            }
            imageParams.width = playerParams.width;
            imageParams.height = playerParams.height;
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            player = findViewById(R.id.mVideoSurfaceViewPlayer);
            playerParams = (LayoutParams) player.getLayoutParams();
            preImage = findViewById(R.id.preImage);
            imageParams = (LayoutParams) preImage.getLayoutParams();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int lastW = MeasureSpec.getSize(widthMeasureSpec);
            int lastH = MeasureSpec.getSize(heightMeasureSpec);
            CourseLogger.info("wjw02" , "VideoParentFrame--onMeasure--w->"+lastW+"-h->"+lastH);
            // Params are edited in place only on a size change, before super.onMeasure, so
            // children measure with the new size in this same pass.
            if (w_last != lastW || h_last!= lastH){
                w_last = lastW;
                h_last = lastH;
                updateSize(w_last , h_last);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
        }
    }
    /**
     * Passes this fragment along with playerHandler; the call needs onViewCreated to have found
     * the player.
     */
    public void startPlayerIfReady(){
        if (viewCreated && playerReady) {
            player.setSource(videoPath, playerHandler ,this);
        }
    }
    @Override
    public void a(float v, com.dratalia.videoplayer.tracker.d tracker, com.dratalia.videoplayer.videomanage.meta.a_2 metaData) {
    }

    /** Completion of the intro clip: nothing to do, the player loops it (setLooping(true)). */
    @Override
    public void b(com.dratalia.videoplayer.tracker.d tracker) {
    }

    /**
     * Detaches 450 ms later rather than at once; re-posting replaces any earlier pending removal,
     * and addPlayerView within that window cancels it.
     */
    public void schedulePlayerRemoval() {
        CourseLogger.info("wjw02", "Fragment_MainEdit-dealRemovePlayer-01->");
        mUIHandler.removeCallbacks(removePlayerTask);
        mUIHandler.postDelayed(removePlayerTask, 450);
    }

    /**
     * Cancelling first lets a quick remove-then-add keep the player attached. Index 0 puts the
     * player beneath its siblings, and preImage covers it for 500 ms.
     */
    public void addPlayerView(){
        CourseLogger.info("wjw02", "Fragment_MainEdit-dealAddPlayer-01->");
        mUIHandler.removeCallbacks(removePlayerTask);
        if (player!=null && rootView != null && rootView.indexOfChild(player) == -1) {
            rootView.addView(player , 0);
            CourseLogger.info("wjw02", "Fragment_MainEdit-dealAddPlayer-do->");
            preImage.setVisibility(View.VISIBLE);
            mUIHandler.postDelayed(hidePreImageTask, 500);
        }

        // Consumes the static one-shot flag: the hint fades in over 300 ms, starts fading out 1500
        // ms after posting, and is gone by about 1800 ms.
        if (Fragment_MainEdit.isCourseOpened){
            Fragment_MainEdit.isCourseOpened = false;
            showDraftHint();
            mUIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideDraftHint();
                }
            } , 1500);
        }
    }

    /**
     * Removing the pending task means an early call is not followed by a second, redundant run.
     */
    public void hidePreImage(){
        CourseLogger.info("wjw02", "Fragment_MainEdit-hivePreImage-01->");
        preImage.setVisibility(View.GONE);
        mUIHandler.removeCallbacks(hidePreImageTask);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events still arrive while the
        // fragment is hidden or its view is destroyed.
        EventBusHelper.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs synchronously before inflation and needs a non-null container for its context.
        loadPreVideoFrame(container.getContext() , videoPath);
        loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
            }
        });
        loadThread.start();
        return inflater.inflate(R.layout.fragment_main_edit_old, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventbusEvents.PcMsgResetEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.NetStatusEvent event) {
        if (event == null) {
            return;
        }
        if (event.netStatus == EventbusEvents.enumNetStatus.ens_Wifi) {
        } else if(event.netStatus == EventbusEvents.enumNetStatus.ens_Data){
        } else {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        CourseLogger.info("wjw02", "Fragment_MainEdit-onResume-hidden->"+hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        CourseLogger.info("wjw02", "Fragment_MainEdit-onPause-01->");
    }

    @Override
    public void onResume() {
        super.onResume();
        CourseLogger.info("wjw02", "Fragment_MainEdit-onResume-01->");
    }

    @Override
    public void onStop() {
        super.onStop();
        CourseLogger.info("wjw02", "Fragment_MainEdit-onStop-01->");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.viewInitialized) {
            return;
        }
        this.player = (VideoSurfaceViewPlayer)view.findViewById(R.id.mVideoSurfaceViewPlayer);
        this.rootView = (ViewGroup)view.findViewById(R.id.root);
        this.preImage = (ImageView)view.findViewById(R.id.preImage);
        // Set only if decoding in onCreateView succeeded; otherwise preImage keeps its layout
        // content.
        if (this.previewBitmap != null) {
            this.preImage.setImageBitmap(this.previewBitmap);
        }
        this.viewCreated = true;
        startPlayerIfReady();

        courseLayout = view.findViewById(R.id.courseLayut);

        draftHint = (TextView)view.findViewById(R.id.draft_hint);
        Drawable draftHintDr = view.getResources().getDrawable(R.drawable.draft_hint_bg);
        // Scale is the drawable's intrinsic width over 112, and the left margin is 40dp minus 57
        // times that scale. Example: intrinsic width 224 px gives scale 2, so leftMargin is 40dp
        // in px minus 114.
        float scale = draftHintDr.getIntrinsicWidth() / 112f;
        CourseLogger.info("wjw02", "Fragment_MainEdit-onViewCreated-draftDr.getIntrinsicWidth()->"+draftHintDr.getIntrinsicWidth());
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)draftHint.getLayoutParams();
        params.leftMargin = ViewUtil.dip2px(view.getContext() , 40f) - (int)(57 * scale);
        draftHint.setGravity(Gravity.CENTER);
        draftHint.setBackgroundDrawable(draftHintDr);
        // Stays hidden until addPlayerView sees the course flag and runs the fade-in.
        draftHint.setVisibility(View.GONE);

        myView = view.findViewById(R.id.my);
        TextView courseText = view.findViewById(R.id.courseText);
        Drawable cousreDr = ViewUtil.getDrawable(getActivity().getResources() , R.drawable.main_course_text);
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with the bounds it
        // is given, so an 11dp square is set first.
        int csc = ViewUtil.dip2px(view.getContext() ,11f);
        cousreDr.setBounds(0 , 0 , csc , csc);
        courseText.setCompoundDrawablePadding(ViewUtil.dip2px(view.getContext() ,4f));
        courseText.setCompoundDrawables(cousreDr , null , null , null);


        courseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseLogger.info("temp_render" , "Fragment_mainedit-courseLayout-onClick->");
                Fragment_MainEdit.openCourse(true);
            }
        });

        myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMyPage(v.getContext());
            }
        });
    }
}
