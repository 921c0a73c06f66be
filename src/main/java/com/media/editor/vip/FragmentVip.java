/*
 * Shows a membership purchase page that extends the shared VIP base fragment with a six-tile
 * feature strip and a product list. initView binds the features recycler and styles a round help
 * button. initData fills the strip through a LooperLayoutManager with looping on, and showVipList
 * builds the product list from the inherited vipListBean. A java.util.Timer started in onResume
 * runs a ScrollTimerTask every 10 ms on its own thread. Main-looper Handlers carry work to the UI
 * thread, and stopTimer tears down both the handler queue and the timer.
 */
package com.media.editor.vip;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentVip extends FragmentVipBaseFragment implements View.OnClickListener, BackPressHandler {
    private static final String TAG = "FragmentVip";
    RecyclerView featuresRecycler;
    private VipFeatureAdapter featuresAdapter;
    /**
     * The timer and its task are created lazily by initTimer and nulled by stopTimer, so a later
     * initTimer builds fresh ones.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Views of the short-screen layout pass (adjustLayoutMargins); nothing binds them yet.
     */
    View remarksText, cardView, pricePanel, detailText;

    /**
     * Bound to the main looper, so messages sent from the timer thread are handled by
     * ScrollHandlerCallback on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new ScrollHandlerCallback(this));
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    final void stopTimer() {
        handler.sendEmptyMessage(0);
        // A null token makes this drop every pending message and Runnable queued on this handler.
        handler.removeCallbacksAndMessages(null);
        if (mTimerTask != null) {
            // The task is cancelled before the timer. Both are nulled because a cancelled Timer
            // accepts no new tasks, so initTimer must create new ones.
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            // purge removes cancelled tasks from the timer's queue after cancel.
            mTimer.purge();
            mTimer = null;
        }
    }

    private void loadFeatures() {
        List<FeatureItem2> buyFormList = new ArrayList<>();
        buyFormList.add(new FeatureItem2(R.drawable.vip_remove_watermark, ResourceUtil.getStringResource(R.string.features_watermark_remove)));
        buyFormList.add(new FeatureItem2(R.drawable.vip_auto_caption, ResourceUtil.getStringResource(R.string.features_auto_caption)));
        buyFormList.add(new FeatureItem2(R.drawable.vip_adjust, ResourceUtil.getStringResource(R.string.features_adjust)));
        buyFormList.add(new FeatureItem2(R.drawable.vip_unlimited_layers, ResourceUtil.getStringResource(R.string.unlimited_layers)));
        buyFormList.add(new FeatureItem2(R.drawable.vip_freeze_frame, ResourceUtil.getStringResource(R.string.freeze)));
        buyFormList.add(new FeatureItem2(R.drawable.vip_assets, ResourceUtil.getStringResource(R.string.features_more_assets)));

        featuresAdapter = new VipFeatureAdapter(getContext());
        featuresAdapter.setItems(buyFormList);
        featuresRecycler.setAdapter(featuresAdapter);
        // With looping on, the strip of six tiles is laid out by LooperLayoutManager. The scroll
        // listener is handed this fragment.
        LooperLayoutManager layoutManager = new LooperLayoutManager();
        layoutManager.setLoopEnabled(true);
        featuresRecycler.setLayoutManager(layoutManager);
        featuresRecycler.addOnScrollListener(new RecyclerScrollListener(this));

    }

    private void adjustLayoutMargins() {
        int screenHeight = ScreenUtil.getScreenHeight(getContext());
        // Tighten the layout on short screens
        if (screenHeight < ScreenUtil.dpToPx(647.0f)) {
            RelativeLayout.LayoutParams remarksTextLp = (RelativeLayout.LayoutParams) remarksText.getLayoutParams();
            remarksTextLp.bottomMargin = ScreenUtil.dpToPx(624.0f) + cardView.getHeight() / 2 - screenHeight;
            remarksText.setLayoutParams(remarksTextLp);

            RelativeLayout.LayoutParams pricePanelLp = (RelativeLayout.LayoutParams) pricePanel.getLayoutParams();
            pricePanelLp.topMargin = screenHeight - (ScreenUtil.dpToPx(600.0f) + cardView.getHeight() / 2);
            pricePanel.setLayoutParams(pricePanelLp);

            LinearLayout.LayoutParams detailLp = (LinearLayout.LayoutParams) detailText.getLayoutParams();
            detailLp.height = ScreenUtil.dpToPx(28.0f);
            detailText.setLayoutParams(detailLp);
        }
    }

    final void initTimer() {
        try {
            if (mTimer == null) {
                mTimer = new Timer();
            }
            if (mTimerTask == null) {
                mTimerTask = new ScrollTimerTask(this);
            }
            if (mTimer != null && mTimerTask != null) {
                // Zero initial delay and a 10 ms period: the task runs at once, then about a
                // hundred times a second on the Timer's background thread. Any exception from
                // scheduling is printed and swallowed, so onResume still completes.
                mTimer.schedule(mTimerTask, 0, 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showVipList() {
        List<VipListBean.ListBean> list = vipListBean.getList();

        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // The first bean with selected == 1 wins, so flags 0, 1, 1 give selectedIndex 1. If no
            // bean is flagged, selectedIndex keeps its inherited value, which updateBottomBar
            // below then reads.
            if (list.get(i).getSelected() == 1) {
                selectedIndex = i;
                break;
            }
        }
        // Going through createProductAdapter lets a subclass supply its own row adapter without
        // copying this method.
        vipListAdapter = createProductAdapter();
        vipListRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        vipListAdapter.setBeans(list);
        vipListRecycler.setAdapter(vipListAdapter);
        vipListAdapter.setOnItemClickListener(new VipSelectListener(this));
        // The bottom bar starts from the preselected product.
        updateBottomBar(list.get(selectedIndex), true);

        // Only checkStyle 0 passes −2. Every other value, 1 included, passes −1.
        if (checkStyle == 0) {
            vipListAdapter.setContinueSelected(-2, autoRenew);
        } else if (checkStyle == 1) {
            vipListAdapter.setContinueSelected(-1, autoRenew);
        } else {
            vipListAdapter.setContinueSelected(-1, autoRenew);
        }
    }

    @Override
    public void initData() {
        loadFeatures();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        featuresRecycler = view.findViewById(R.id.features_recycler);
        TextView help = view.findViewById(R.id.help);

        help.setText("?");
        help.setGravity(Gravity.CENTER);

        // Width and height are both set to the measured text height, so the oval background draws
        // as a circle sized to the question mark.
        int textHeight = ViewUtil.measureTextHeight(help.getPaint());
        help.getLayoutParams().height = textHeight;
        help.getLayoutParams().width = textHeight;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        // The stroke is 2 dp converted to pixels, in an opaque light grey given as ARGB.
        gradientDrawable.setStroke(ViewUtil.dip2px(getActivity(), 2.0f), 0xFFC5C5C5);
        help.setBackground(gradientDrawable);

        help.setOnClickListener(new VipHelpClickListener(this));
        View topToolLayout = view.findViewById(R.id.top_tool);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topToolLayout.getLayoutParams();
        // The top margin equals the status bar height, so the toolbar sits just below it. The
        // params object is changed in place.
        lp.topMargin = ScreenUtil.getStatusBarHeight(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_scroll, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scroll timer is restarted on every resume; stopTimer is the matching teardown.
        initTimer();
    }

    /**
     * The product list adapter; page variants pick their own row style.
     */
    VipProductAdapter createProductAdapter() {
        return new VipProductAdapter(getContext());
    }
}
