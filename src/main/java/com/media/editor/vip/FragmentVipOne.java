package com.media.editor.vip;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentVipOne extends FragmentVipBaseFragment implements View.OnClickListener, BackPressHandler {
    private static final String TAG = "FragmentVip";


    private VipFeatureAdapter featureLoopAdapter;
    RecyclerView featuresRecycler;
    /**
     * Set in initTimer and nulled in cancelTimer, so after cancelTimer both are null.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Bound to the main looper when the fragment object is built. Every message it receives is
     * therefore handled on the UI thread through TimerHandlerCallback, whatever thread sent it.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new TimerHandlerCallback(this));
    /**
     * Starts at 0, so the first isIntervalElapsed call returns true once elapsedRealtime, the time
     * since boot, exceeds the delay.
     */
    private long lastTriggerTime;
    /**
     * Views of the short-screen layout pass and the terms links; nothing binds them yet.
     */
    TextView termsText;
    View contentLayout, handView;

    /**
     * Clears every pending message and callback on the handler, then cancels the task and the
     * Timer. A cancelled Timer or TimerTask cannot be scheduled again, so both are nulled for
     * initTimer to recreate. A repeat call with both already null only clears the handler.
     */
    final void cancelTimer() {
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
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_scroll_one, container, false);
    }

    @Override
    public void initData() {
        // featuresRecycler is assigned only in initView, so initData must come after it.
        initFeatureList();

    }


    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        featuresRecycler = rootView.findViewById(R.id.features_recycler);
        View helpim = rootView.findViewById(R.id.help);
        helpim.setOnClickListener(new VipHelpClickListener(this));

        // Set after super.initView, so it overrides any base value before showVipList reads it.
        checkStyle = 1;

    }





    private void initFeatureList() {
        List<FeatureItem2> featureList = new ArrayList<>();
        // Six tiles, a different set from the eight-tile grids of the other pages.
        featureList.add(new FeatureItem2(R.drawable.vip_remove_watermark, ResourceUtil.getStringResource(R.string.features_watermark_remove)));
        featureList.add(new FeatureItem2(R.drawable.vip_auto_caption, ResourceUtil.getStringResource(R.string.features_auto_caption)));
        featureList.add(new FeatureItem2(R.drawable.vip_adjust, ResourceUtil.getStringResource(R.string.features_adjust)));
        featureList.add(new FeatureItem2(R.drawable.vip_unlimited_layers, ResourceUtil.getStringResource(R.string.unlimited_layers)));
        featureList.add(new FeatureItem2(R.drawable.vip_freeze_frame, ResourceUtil.getStringResource(R.string.freeze)));

        featureList.add(new FeatureItem2(R.drawable.vip_assets, ResourceUtil.getStringResource(R.string.features_more_assets)));

        featureLoopAdapter = new VipFeatureAdapter(getContext());
        featureLoopAdapter.setItems(featureList);

        featuresRecycler.setAdapter(featureLoopAdapter);
        LooperLayoutManager layoutManager = new LooperLayoutManager();
        layoutManager.setLoopEnabled(true);
        featuresRecycler.setLayoutManager(layoutManager);

        // 自定义滑动监听
        featuresRecycler.addOnScrollListener(new FeatureScrollListener2(this));
    }

    private void adjustLayoutMargins() {
        int screenHeight = ScreenUtil.getScreenHeight(getContext());
        if (screenHeight < ScreenUtil.dpToPx(647)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            params.bottomMargin = ScreenUtil.dpToPx(624) + termsText.getHeight() / 2 - screenHeight;
            bottomLayout.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params.topMargin = screenHeight - (ScreenUtil.dpToPx(600) + termsText.getHeight() / 2);
            contentLayout.setLayoutParams(params);

            LinearLayout.LayoutParams handParams = (LinearLayout.LayoutParams) handView.getLayoutParams();
            handParams.height = ScreenUtil.dpToPx(28);
            handView.setLayoutParams(handParams);
        }
    }

    private void setupTermsLinks() {
        if (termsText == null) {
            return; // 排除未初始化场景导致的崩溃
        }
        String stringResource = ResourceUtil.getStringResource(R.string.terms_of_use);
        String stringResource2 = ResourceUtil.getStringResource(R.string.privacy_policy);
        SpannableString spannableString1 = new SpannableString(stringResource);
        SpannableString spannableString2 = new SpannableString(stringResource2);

        spannableString1.setSpan(new TermsClickSpan(this), 0, stringResource.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new StyleSpan(Typeface.BOLD), 0, stringResource.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, stringResource.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString2.setSpan(new PrivacyClickSpan(this), 0, stringResource2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 0, stringResource2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, stringResource2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        termsText.append(" ");
        termsText.append(spannableString1);
        termsText.append(" | ");
        termsText.append(spannableString2);
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Reuses a Timer or task that is still set and creates any missing one. schedule(task, 0, 10)
     * runs the task on the Timer's own background thread at once, then with 10 ms between runs,
     * about 100 times a second. Each delay counts from the actual start of the previous run. A
     * second call before cancelTimer schedules an already scheduled task, which Timer rejects with
     * IllegalStateException; the catch prints it and the first schedule keeps running.
     */
    final void initTimer() {
        try {
            if (null == mTimer) {
                mTimer = new Timer();
            }
            if (null == mTimerTask) {
                mTimerTask = new AutoScrollTask(this);
            }
            if (mTimer != null && mTimerTask != null)
                mTimer.schedule(mTimerTask, 0, 10);//每次10ms
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts only when the time since the last accepted call is strictly larger than delayMillis,
     * then records the new time. Example with delayMillis 500 and lastTriggerTime 1000: at 1400 it
     * returns false and keeps 1000; at 1500 it still returns false; at 1501 it returns true and
     * stores 1501. synchronized keeps the check and the update together when callers on different
     * threads race.
     */
    public synchronized boolean isIntervalElapsed(long delayMillis) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastTriggerTime > delayMillis) {
            lastTriggerTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * Returns when the list is null or empty, so no adapter is attached. Only the first entry with
     * selected == 1 sets selectedIndex. If no entry has it, selectedIndex keeps its previous
     * value.
     */
    @Override
    public void showVipList() {

        List<VipListBean.ListBean> list = vipListBean.getList();
        if (list == null || list.size() == 0){
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Example: flags 1, 0, 1 stop the loop at i = 0.
            if (list.get(i).getSelected() == 1) {  //1为默认选中
                selectedIndex = i;
                break;
            }
        }
        vipListAdapter = new VipNewAdapter(getContext(),5);
        vipListRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        // The gap is 15 passed through DensityUtil.dip2px, and the decoration also gets the plan
        // list.
        vipListRecycler.addItemDecoration(new ItemSpacingDecoration(DensityUtil.dip2px(getContext(), 15), list));
        vipListAdapter.setBeans(list);
        vipListRecycler.setAdapter(vipListAdapter);

        vipListAdapter.setOnItemClickListener(new VipSelectListener(this));
        // Shows the default plan in the bottom bar before any click reaches VipSelectListener.
        // selectedIndex must be below list.size() here.
        updateBottomBar(list.get(selectedIndex), true);
        // checkStyle 0 passes -2 to selectByType. Every other value, including 1, passes -1.
        if (checkStyle == 0 ) {
            // 默认选中中间值
            vipListAdapter.setContinueSelected(-2, autoRenew);
        }else {
            if (checkStyle == 1 ){
                vipListAdapter.setContinueSelected(-1, autoRenew);
            }else {
                vipListAdapter.setContinueSelected(-1, autoRenew);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timer whenever the page leaves the foreground.
        cancelTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with cancelTimer in onPause, so the task runs only while the fragment is resumed,
        // and each resume creates a new Timer and task.
        initTimer();
    }
}
