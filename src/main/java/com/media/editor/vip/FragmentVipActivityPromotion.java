package com.media.editor.vip;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.material.color.DrawableUtil;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentVipActivityPromotion extends FragmentVipBaseFragment implements View.OnClickListener, BackPressHandler {
    private final static String TAG = "FragmentVip";
    RecyclerView featuresRecycler;
    private VipFeatureAdapter featuresAdapter;
    /**
     * Bound to the main looper, so messages from the timer thread are handled on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new PromotionHandlerCallback(this));
    private Timer mTimer;
    private TimerTask mTimerTask;
    private RelativeLayout vipTipLayout;

    /**
     * Called from onPause. The handler queue is emptied and the task is cancelled before the
     * timer. All of them are nulled so the next onResume builds new ones, since a cancelled Timer
     * accepts no tasks.
     */
    private void stopTimer() {
        handler.sendEmptyMessage(0);
        handler.removeCallbacksAndMessages(null);
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    private void loadFeatures() {
        List<FeatureItem2> buyFormList = new ArrayList<>();
        buyFormList.add(new FeatureItem2(R.drawable.vip_no_water_pic, ResourceUtil.getStringResource(R.string.feature_vip_new_watermark)));
        buyFormList.add(new FeatureItem2(R.drawable.vip_three_one, ResourceUtil.getStringResource(R.string.feature_vip_new_subtitle)));
        buyFormList.add(new FeatureItem2(R.drawable.vip_three_two, ResourceUtil.getStringResource(R.string.feature_vip_new_music_export)));
        buyFormList.add(new FeatureItem2(R.drawable.vip_three_three, ResourceUtil.getStringResource(R.string.feature_vip_new_key_frame)));
        buyFormList.add(new FeatureItem2(R.drawable.vip_three_four, ResourceUtil.getStringResource(R.string.feature_vip_new_masks)));
        buyFormList.add(new FeatureItem2(R.drawable.vip_three_five, ResourceUtil.getStringResource(R.string.feature_vip_new_chroma)));
        featuresAdapter = new VipFeatureAdapter(getContext(), 1);
        featuresAdapter.setItems(buyFormList);
        featuresRecycler.setAdapter(featuresAdapter);
        LooperLayoutManager layoutManager = new LooperLayoutManager();
        // The strip uses LooperLayoutManager with looping turned on, like the standard purchase
        // page, and its scroll listener is handed this fragment.
        layoutManager.setLoopEnabled(true);
        featuresRecycler.setLayoutManager(layoutManager);
        featuresRecycler.addOnScrollListener(new PromotionScrollListener(this));
    }

    private void initTimer() {
        try {
            if (mTimer == null) {
                mTimer = new Timer();
            }
            if (mTimerTask == null) {
                mTimerTask = new PromotionScrollTimerTask(this);
            }
            if (mTimer != null && mTimerTask != null) {
                // Zero delay and a 10 ms period give about a hundred runs a second on the Timer
                // thread. Scheduling exceptions are printed and swallowed.
                mTimer.schedule(mTimerTask, 0, 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showVipList() {
        List<VipListBean.ListBean> listBeans = vipListBean.getList();

        if (listBeans == null || listBeans.size() == 0) {
            return;
        }
        for (int i = 0; i < listBeans.size(); i++) {
            // The first bean flagged selected == 1 sets selectedIndex. With no flag the inherited
            // value stays, and updateBottomBar below reads that index.
            if (listBeans.get(i).getSelected() == 1) {
                selectedIndex = i;
                break;
            }
        }

        // Built directly instead of through an overridable factory, with the extra argument 10
        // passed to VipProductAdapter.
        vipListAdapter = new VipProductAdapter(getContext(), 10);
        vipListRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        vipListAdapter.setBeans(listBeans);
        vipListRecycler.setAdapter(vipListAdapter);
        vipListAdapter.setOnItemClickListener(new PromotionSelectListener(this));
        updateBottomBar(listBeans.get(selectedIndex), true);

        // Only checkStyle 0 passes −2. Every other value passes −1.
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
        ImageView iv = view.findViewById(R.id.help);
        // On this page the help icon is wired to ClauseClickListener.
        iv.setOnClickListener(new ClauseClickListener(this));

        // A left-to-right gold gradient goes on the inherited buy button, and a dark fill with
        // radius argument 26 goes behind the tip panel.
        GradientDrawable background = DrawableUtil.createGradientDrawable(0f, "#ffdea5", "#efba62", GradientDrawable.Orientation.LEFT_RIGHT);
        buyBtn.setBackground(background);
        vipTipLayout = view.findViewById(R.id.rlVipTip);
        GradientDrawable vipTips = DrawableUtil.createRoundDrawable(26f, "#252823");
        vipTipLayout.setBackground(vipTips);
        // Set after super.initView, so any base-class code run inside that call still sees the
        // previous checkStyle and promoEnabled.
        checkStyle = 1;
        promoEnabled = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_scroll_activity, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started on every resume and stopped in onPause, so the timer runs only while the
        // fragment is resumed.
        initTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }
}
