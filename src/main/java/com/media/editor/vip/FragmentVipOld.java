/*
 * Drives a membership purchase page: it shows a looping feature list, a product list loaded
 * through BaseHttp.requestList, a pay-channel picker and an auto-renew checkbox, then sends a pay
 * or continuous-pay request for the chosen product. Shared fields tie these together:
 * selectedIndex and selectedProduct name the chosen product, payType holds PAY_TYPE_ALIPAY or
 * PAY_TYPE_WECHAT, and autoRenew is read by both the bottom bar and the request builder.
 * onViewCreated runs initView before initPayType because initPayType writes the pay-type views.
 * Restore and buy clicks register the fragment on the event bus and set clickAction, which gates
 * whether a later pay result event may open the give-up dialog when no matching promotion product
 * is found. Closing or going back may first show an exit tip dialog whose texts come from
 * CloudConfig, and sticky events handed in through the setters are removed on the way out.
 */
package com.media.editor.vip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.dialog.PromoDialog;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.homepage.bean.VipInfoBean;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.bean.VipProductExtListBean;
import com.media.editor.material.helper.VipProductExtHelper;
import com.media.editor.material.result.ActivityResultHelper;
import com.media.editor.ranking.MaxRecyclerView;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.widget.LoadingDialog;
import com.solradex.wukongtv.event.WKTVLoginEvents;
import com.solradex.wukongtv.account.UserManager;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentVipOld extends BaseFragment implements View.OnClickListener, BackPressHandler {
    private static final String TAG = "FragmentVipOld";
    /**
     * Values stored in lastAction: restorePurchase writes ACTION_RESTORE and payForProduct writes
     * ACTION_BUY, both before their login check, so the action is recorded even when the login
     * screen is shown instead.
     */
    static int ACTION_RESTORE = 1;
    static int ACTION_BUY = 2;
    private ImageView closeBtn;
    TextView restoreBtn;
    TextView buyBtn;
    RecyclerView featuresRecycler;
    private TextView messageTv;
    private TextView accessAllTv;
    private View paramsView;
    private LinearLayout bottomLayout;

    private MaxRecyclerView vipListRecycler;
    LinearLayout errorLayout;
    RelativeLayout loadLayout;
    private ImageView loadProgress;
    private TextView retryBtn;
    private LinearLayout vipBottomLayout;
    private TextView vipBottomTv;
    ImageView vipBottomCheck;
    private RelativeLayout payTypeLayout;
    TextView payTypeTv;
    ImageView payTypeIcon;
    private VipFeatureAdapter featuresAdapter;
    VipProductAdapter vipListAdapter;
    CommonBottomDialog commonBottomDialogUtil;
    CommonBottomDialog payExitDialog;
    LoadingDialog loadingDialog;
    PayTypeDialog payTypeDialog;
    PromoDialog promoDialog;
    /**
     * Index into vipList.getList(); initVipList moves it to the first product flagged selected,
     * and it stays 0 when none is flagged.
     */
    int selectedIndex = 0;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Written by refreshBottomBar; payForProduct falls back to the list entry at selectedIndex
     * while this is still null.
     */
    private VipListBean.ListBean selectedProduct;
    /**
     * Both flags are set by onLoadFinished; startLoadVipData clears only loadFinished, while
     * reloadVipData also clears loadComplete and retryCount.
     */
    boolean loadComplete;
    boolean loadFinished;
    int retryCount;
    /**
     * Elapsed-realtime stamp of the last accepted click, kept by checkClickInterval.
     */
    private long lastClickTime;
    VipListBean vipList;
    List<PayTypeItem> payTypeItems;
    PayTypeAdapter payTypeAdapter;
    /**
     * Sticky events handed in through the setters at the bottom; unregisterEvents passes each
     * non-null one to EventBusHelper.removeSticky and nulls it.
     */
    private EventbusEvents.VipPageCloseEvent pendingCloseEvent = null;
    private EventbusEvents.VipPageExitEvent pendingExitEvent = null;
    private EventbusEvents.VipPageLeaveEvent pendingLeaveEvent = null;
    private EventbusEvents.VipPageFinishEvent pendingFinishEvent = null;
    private EventbusEvents.VipPageDismissEvent pendingDismissEvent = null;
    private EventbusEvents.VipPageReturnEvent pendingReturnEvent = null;
    private EventbusEvents.VipPageBackEvent pendingBackEvent = null;
    private EventbusEvents.VipPageDoneEvent pendingDoneEvent = null;
    private EventbusEvents.VipStateEvent pendingVipStateEvent = null;
    private EventbusEvents.VipPageResultEvent pendingResultEvent = null;
    private EventbusEvents.VipPageEndEvent pendingEndEvent = null;
    /**
     * Sent as the "from" analytics value and passed to payRequest or continuePayRequest; most
     * analytics calls skip it when it is empty or "ABtest".
     */
    String fromSource = "";
    private VipProductExtHelper vipProductExtHelper;
    /**
     * stopTimer sends message 0 to this handler and then clears its queue.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new HandlerMessageCallback(this));
    /**
     * Value of a product's continue_flg that marks it as able to auto-renew; it decides whether
     * the bottom checkbox is shown.
     */
    final static int CONTINUE_FLG=1;

    /**
     * Stays -1 until initPayType sets it, so payForProduct's channel checks are skipped if it runs
     * earlier.
     */
    int payType = -1;
    VipProductExtListBean vipProductExtList;


    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 0 until the user taps restore (1) or buy (2); onEvent for pay results and tryShowPromoDialog
     * do nothing while it is 0.
     */
    int clickAction = 0;
    int lastAction = -1;
    /**
     * Reset to true in onViewCreated; refreshBottomBar forces it to false whenever the checkbox is
     * shown with a pay type other than PAY_TYPE_ALIPAY.
     */
    boolean autoRenew = true;

    /**
     * Recomputed in payForProduct: true only when the checkbox is visible and autoRenew is true;
     * it picks continuePayRequest over payRequest.
     */
    boolean continueEnabled = false;

    /**
     * Emptied by payForProduct and replaced by the caller's value in payForProductId.
     */
    String extraInfo;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setKeepAlive(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_scroll, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // fromSource must be set through setFromSource before the view is created, or this
        // show-time event is skipped.
        HashMap hashMap = new HashMap();
        String f = fromSource;
        if (null != f && !f.isEmpty() && !f.equals("ABtest")) {
            hashMap.put("from", f);
            //qhme_vip_show_time 展示时长
            EventTracker.onEvent(getContext(), "qhme_vip_show_time", hashMap);
        }
        autoRenew=true;
        // initView must come first: initPayType writes payTypeIcon and payTypeTv, which are looked
        // up there.
        initView(view);
        initData();
        startLoading();
        initPayType();
        extraInfo="";
        vipProductExtList=null;
        // Built after the first load has started; loadPromoProducts uses it only after a buy
        // click, by which time it exists.
        vipProductExtHelper= new VipProductExtHelper(getActivity());
    }

    private void initView(View view){
        closeBtn = view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);
        restoreBtn = view.findViewById(R.id.btn_restore);
        restoreBtn.setOnClickListener(this);
        buyBtn = view.findViewById(R.id.buy_btn);
        buyBtn.setOnClickListener(this);
        featuresRecycler = view.findViewById(R.id.features_recycler);
        messageTv=view.findViewById(R.id.message_vip_tv);
        accessAllTv=view.findViewById(R.id.access_all_features_and_assets);
        paramsView=view.findViewById(R.id.params_view);
        bottomLayout=view.findViewById(R.id.bottom_layout);
        vipListRecycler = view.findViewById(R.id.vip_list_recycler);
        errorLayout = view.findViewById(R.id.error_layout);
        loadLayout = view.findViewById(R.id.load_layout);
        loadProgress = view.findViewById(R.id.load_progress);
        retryBtn = view.findViewById(R.id.tv_retry_action);
        retryBtn.setOnClickListener(this);
        vipBottomLayout = view.findViewById(R.id.vip_bottom_layout);
        vipBottomLayout.setOnClickListener(this);
        vipBottomTv = view.findViewById(R.id.vip_bottom_tv);
        vipBottomCheck = view.findViewById(R.id.vip_bottom_check);
        payTypeLayout = view.findViewById(R.id.pay_type_layout);
        payTypeLayout.setOnClickListener(this);
        payTypeTv = view.findViewById(R.id.pay_type_tv);
        payTypeIcon = view.findViewById(R.id.pay_type_icon);

        //设置“？”的样式
        TextView helpTv = view.findViewById(R.id.help);
        // The label is sized to a square of its own text height, so the oval background with a 2dp
        // grey stroke draws as a circle around the "?".
        helpTv.setText("?");
        helpTv.setGravity(Gravity.CENTER);
        int textSize = ViewUtil.getTextHeight(helpTv.getPaint());
        helpTv.getLayoutParams().height = textSize;
        helpTv.getLayoutParams().width = textSize;
        // 创建 GradientDrawable 对象
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL); // 设置形状为圆形
        gradientDrawable.setStroke(ViewUtil.dip2px(getActivity(), 2.0F), 0xFFC5C5C5); // 使用十六进制颜色值
        helpTv.setBackground(gradientDrawable);
        helpTv.setOnClickListener(new HelpClickListener(this));
        // The button text reflects VIP state only at view creation; it is not refreshed later in
        // this class.
        if(VipManager.getInstance().isVip()){
            buyBtn.setText(ResourceUtil.getString(R.string.vip_ben_continue_tv));
        }
        else{
            buyBtn.setText(ResourceUtil.getString(R.string.become_vip));
        }
    }

    private void initData(){
        initFeaturesList();
    }

    //权益列表
    private void initFeaturesList(){
        // Six fixed benefits; LooperLayoutManager with setCircular(true) lets the list scroll
        // round without an end.
        List<FeatureItem2> list = new ArrayList<>();
        list.add(new FeatureItem2(R.drawable.vip_remove_watermark, ResourceUtil.getString(R.string.features_watermark_remove)));
        list.add(new FeatureItem2(R.drawable.vip_auto_caption, ResourceUtil.getString(R.string.features_auto_caption)));
        list.add(new FeatureItem2(R.drawable.vip_adjust, ResourceUtil.getString(R.string.features_adjust)));
        list.add(new FeatureItem2(R.drawable.vip_unlimited_layers, ResourceUtil.getString(R.string.unlimited_layers)));
        list.add(new FeatureItem2(R.drawable.vip_freeze_frame, ResourceUtil.getString(R.string.freeze)));
        list.add(new FeatureItem2(R.drawable.vip_assets, ResourceUtil.getString(R.string.features_more_assets)));
        featuresAdapter = new VipFeatureAdapter(getContext());
        featuresAdapter.setItems(list);
        featuresRecycler.setAdapter(featuresAdapter);
        LooperLayoutManager m = new LooperLayoutManager();
        m.setCircular(true);
        featuresRecycler.setLayoutManager(m);
        featuresRecycler.addOnScrollListener(new FeatureScrollListener(this));
    }

    //会员列表展示
    final void initVipList(){
        List<VipListBean.ListBean> listBeans = vipList.getList();
        if (listBeans == null || listBeans.size() == 0 ) {
            return;
        }
        // Takes the first flagged product: with selected flags [0, 1, 1] selectedIndex becomes 1.
        for(int i=0;i<listBeans.size();i++){
            if(listBeans.get(i).getSelected()==1){
                selectedIndex=i;
                break;
            }
        }
        vipListAdapter = new VipProductAdapter(getContext());
        vipListRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        vipListAdapter.setData(listBeans);
        vipListRecycler.setAdapter(vipListAdapter);
        vipListAdapter.setOnItemClickListener(new ProductClickListener(this));
        // refreshBottomBar sets a selection first; the updateSelection call below runs after it,
        // so its argument, -2 for PAY_TYPE_ALIPAY and -1 otherwise, is the last one applied.
        refreshBottomBar(listBeans.get(selectedIndex),true);
        if(payType==PAY_TYPE_ALIPAY){
            vipListAdapter.updateSelection(-2,autoRenew);
        }
        else if(payType==PAY_TYPE_WECHAT){
            vipListAdapter.updateSelection(-1,autoRenew);
        }
        else{
            vipListAdapter.updateSelection(-1,autoRenew);
        }
    }

    //根据屏幕高度调整“访问全部功能和素材”文案及底部布局的位置
    private void adjustBottomLayout(){
        int screenHeight=ScreenUtil.getScreenHeight(getContext());
        int referHeight=ScreenUtil.dpToPx(647);
        if(screenHeight<referHeight) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) accessAllTv.getLayoutParams();
            int diff = ScreenUtil.dpToPx(624) + messageTv.getHeight() / 2 - screenHeight;
            params.bottomMargin = diff;
            accessAllTv.setLayoutParams(params);

            RelativeLayout.LayoutParams m = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            diff =screenHeight-(ScreenUtil.dpToPx(600)+messageTv.getHeight()/2);
            m.topMargin=diff;
            bottomLayout.setLayoutParams(m);

            LinearLayout.LayoutParams params1=(LinearLayout.LayoutParams)paramsView.getLayoutParams();
            params1.height=ScreenUtil.dpToPx(28);
            paramsView.setLayoutParams(params1);
        }
    }

    /**
     * A new dialog is made on each tap, but it reuses payTypeAdapter, so the choice is delivered
     * through the PayTypeSelectListener set in initPayType.
     */
    private void showPayTypeDialog(){
        payTypeDialog = new PayTypeDialog(getActivity());
        payTypeDialog.setAdapter(payTypeAdapter);
        payTypeDialog.showDialog();
    }

    //底部bar展示
    private void refreshBottomBar(VipListBean.ListBean item,boolean refresh){
        if(item==null){
            return;
        }
        selectedProduct=item;
        vipBottomLayout.setVisibility(View.VISIBLE);
        if(item.getContinue_flg()==CONTINUE_FLG){
            vipBottomCheck.setVisibility(View.VISIBLE);
            vipBottomTv.setText(ResourceUtil.getString(R.string.continue_bottom_str));
            if(refresh) {
                vipListAdapter.updateSelection(payType==PAY_TYPE_ALIPAY ? selectedIndex:-1,autoRenew);
            }
        }
        else{
            vipBottomCheck.setVisibility(View.GONE);
            vipBottomTv.setText(ResourceUtil.getString(R.string.vip_bottom_tv));
            if(refresh) {
                vipListAdapter.updateSelection(-1,autoRenew);
            }
        }
        // Example: PAY_TYPE_WECHAT with a continue_flg 1 product shows the checkbox unticked and
        // sets autoRenew to false, whatever it was before.
        if(vipBottomCheck.getVisibility()==View.VISIBLE){
            if(payType==PAY_TYPE_ALIPAY) {
                vipBottomCheck.setImageResource(autoRenew ? R.drawable.vpla_watermark_select_selected : R.drawable.vpla_watermark_select_unselected);
            }
            else{
                autoRenew=false;
                vipBottomCheck.setImageResource(R.drawable.vpla_watermark_select_unselected);
            }
        }
    }

    final void onLoadFinished(){
        loadFinished=true;
        loadComplete=true;
        hideLoading();
    }

    /**
     * Shows the loading dialog, restarts its progress and queues message 0 on timeoutHandler for
     * 5000 ms later, then starts the VIP info request.
     */
    final void startLoadVipData(){
        loadFinished=false;
        showLoading();
        if(loadingDialog!=null) {
            loadingDialog.resetProgress();
        }
        timeoutHandler.sendEmptyMessageDelayed(0,5000L);
        fetchVipInfo();
    }

    /**
     * Created with the fragment, so it exists before startLoadVipData posts its timeout message,
     * even though it is declared further down.
     */
    private Handler timeoutHandler = new VipTimeoutHandlerCallback(this);

    /**
     * A cancelled TimerTask cannot be scheduled again and a cancelled Timer rejects new tasks, so
     * both are nulled here for initTimer to build fresh ones.
     */
    final void stopTimer() {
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
    /**
     * 启动定时器
     */
    final void initTimer() {
        try {
            if (mTimer == null) {
                mTimer = new Timer();
            }
            if(mTimerTask == null) {
                mTimerTask = new RefreshTimerTask(this);
            }
            if (mTimer != null && mTimerTask != null ) {
                mTimer.schedule(mTimerTask, 0, 10);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If any of the three cloud texts is empty, the page closes at once, as it does when the tip
     * is turned off. Otherwise the left button confirms leaving and the right one cancels.
     */
    private void showExitTipDialog(){
        String title= CloudConfig.getVipTipTitle();
        String leftStr=CloudConfig.getVipTipLeftBtn();
        String rightStr=CloudConfig.getVipTipRightBtn();
        if(title.isEmpty()||leftStr.isEmpty()||rightStr.isEmpty()){
            unregisterEvents();
            removeFragment(this);
        }
        else {
            payExitDialog = new CommonBottomDialog(getContext());
            payExitDialog.setTitle(title)
                    .setLeftButton(new PayExitConfirmListener(this), leftStr, "")
                    .setRightButton(new PayExitCancelListener(this), rightStr, "");
            if (fromSource != null && !fromSource.isEmpty()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("from", fromSource);
                EventTracker.onEvent(getContext(), "qhme_vip_tip_dialog_show", map);
            } else {
                EventTracker.onEvent(getContext(), "qhme_vip_tip_dialog_show");
            }
            payExitDialog.showDialog();
        }
    }

    /**
     * Loads promotion products only when the cloud flag allows popup offers and the list is still
     * null, so a loaded list is not fetched again; the result goes to PromoLoadCallback.
     */
    private void loadPromoProducts(){
        if(!CloudConfig.isVipPopupCancel()){
            Logger2.e("mtest", "云控不显示弹窗优惠");
            return;
        }
        if(vipProductExtList!=null){
            return;
        }
        vipProductExtHelper.setCallback(new PromoLoadCallback(this));
        vipProductExtHelper.loadVipProducts(null,true);
    }

    /**
     * Runs on the main thread. It does nothing before a restore or buy click, or while the give-up
     * dialog is already on screen, so repeated results do not stack dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.VipPayResultEvent event){
        if(event==null){
            return;
        }
        if(clickAction==0||(commonBottomDialogUtil!=null&&commonBottomDialogUtil.isShowing())){
            return;
        }
        showPromoDialogIfNeeded();
    }

    /**
     * Shows progress and requests user data again, so VIP state is refreshed after login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WKTVLoginEvents.LoginSuccessEvent event){
        if(event==null){
            return;
        }
        //重新更新用户类型
        EditorHelper.getInstance().showProgress(getActivity());
        BaseHttp.request(new VipRefreshCallback(this));
    }



    /**
     * 处理弹窗优惠
     */
    private void showPromoDialogIfNeeded() {
        if (MediaApplication.isPromoDisabled()) {
            showDialog();
            return;
        }

        if(!CloudConfig.isVipPopupCancel()){
            Logger2.e("mtest", "云控不显示弹窗优惠");
            showDialog();
            return;
        }

        // 检查优惠数据是否已加载
        if (vipProductExtList == null) {
            // 优惠数据未加载，显示默认弹窗
            showDialog();
            return;
        }

        // 检查是否有匹配的优惠商品
        if (!hasMatchingPromo()) {
            // 没有匹配的优惠商品，显示默认弹窗
            showDialog();
        }
    }

    /**
     * 检查选中商品是否有对应的优惠商品，且在有效期内未展示过
     */
    private boolean hasMatchingPromo() {
        Activity act=getActivity();
        if(act==null){
            return false;
        }
        if(vipProductExtList==null||vipProductExtList.getList()==null||vipProductExtList.getList().size()<=0){
            return false;
        }
        if(selectedProduct==null){
            return false;
        }
        int llid=selectedProduct.getId();
        Logger2.e("mtest", "选中商品id: " + llid +"  是否自动续费: "+autoRenew);
        if(vipProductExtHelper==null){
            Logger2.e("mtest", "vipProductListvipextHelper is null" );
            return false;
        }
        if(!vipProductExtHelper.needsRefresh(""+llid,autoRenew)){
            Logger2.e("mtest", "此商品"+llid+"  " +autoRenew+"在有效期内展示过" );
            return false;
        }

        // Match is by orig_product: for selected id 12 and orig_product values [0, 12], index 1
        // returns true. Entries with orig_product 0 or below are skipped, so an id of 0 never
        // matches.
        for(int i=0;i<vipProductExtList.getList().size();i++){
            VipProductExtListBean.ListBean item=vipProductExtList.getList().get(i);
            if(item!=null){
                int llidx=item.getOrig_product();
                if(llidx>0){
                    if(llidx==llid){
                        return true;
                    }
                }
            }
        }
        Logger2.e("mtest", "没找到与选中商品匹配的商品id" );
        return false;
    }

    /**
     * Each event is removed at most once because its field is nulled afterwards, so a second call
     * does nothing.
     */
    final void unregisterEvents(){
        if (pendingCloseEvent != null) {
            EventBusHelper.removeSticky(pendingCloseEvent);
            pendingCloseEvent = null;
        }

        if (pendingExitEvent != null) {
            EventBusHelper.removeSticky(pendingExitEvent);
            pendingExitEvent = null;
        }

        if (pendingLeaveEvent != null) {
            EventBusHelper.removeSticky(pendingLeaveEvent);
            pendingLeaveEvent = null;
        }

        if (pendingFinishEvent != null) {
            EventBusHelper.removeSticky(pendingFinishEvent);
            pendingFinishEvent = null;
        }

        if (pendingDismissEvent != null) {
            EventBusHelper.removeSticky(pendingDismissEvent);
            pendingDismissEvent = null;
        }

        if (pendingReturnEvent != null) {
            EventBusHelper.removeSticky(pendingReturnEvent);
            pendingReturnEvent = null;
        }

        if (pendingBackEvent != null) {
            EventBusHelper.removeSticky(pendingBackEvent);
            pendingBackEvent = null;
        }

        if (pendingDoneEvent != null) {
            EventBusHelper.removeSticky(pendingDoneEvent);
            pendingDoneEvent = null;
        }
        if (pendingVipStateEvent != null) {
            // The VIP state event gets the current VIP flag written into it before removal.
            pendingVipStateEvent.vip= VipManager.getInstance().isVip();
            EventBusHelper.removeSticky(pendingVipStateEvent);
            pendingVipStateEvent = null;
        }
        if (pendingResultEvent != null) {
            EventBusHelper.removeSticky(pendingResultEvent);
            pendingResultEvent = null;
        }
        if (pendingEndEvent != null) {
            EventBusHelper.removeSticky(pendingEndEvent);
            pendingEndEvent = null;
        }
    }

    /**
     * Builds a fresh adapter and a cleared item list each time, so calls do not duplicate items.
     * Both channels are always listed in the same order; the true flag marks the default:
     * PAY_TYPE_ALIPAY if that app is installed, else PAY_TYPE_WECHAT if that one is, else
     * PAY_TYPE_ALIPAY.
     */
    private void initPayType(){
        payTypeAdapter = new PayTypeAdapter(getContext());
        if (payTypeItems == null) {
            payTypeItems = new ArrayList<>();
        }
        payTypeItems.clear();
        if(PayChannelHelper.isAlipayInstalled(getActivity())){
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_alipay,ResourceUtil.getString(R.string.alipay),true,PayChannelHelper.PAY_TYPE_ALIPAY));
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_wechat,ResourceUtil.getString(R.string.wx_pay),false,PayChannelHelper.PAY_TYPE_WECHAT));
            payTypeIcon.setImageResource(R.drawable.vip_pay_alipay_s);
            payTypeTv.setText(ResourceUtil.getString(R.string.alipay));
            payType = PAY_TYPE_ALIPAY;
        }
        else if(PayChannelHelper.isWechatInstalled(getContext())){
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_alipay,ResourceUtil.getString(R.string.alipay),false,PayChannelHelper.PAY_TYPE_ALIPAY));
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_wechat,ResourceUtil.getString(R.string.wx_pay),true,PayChannelHelper.PAY_TYPE_WECHAT));
            payTypeIcon.setImageResource(R.drawable.vip_pay_wechat_s);
            payTypeTv.setText(ResourceUtil.getString(R.string.wx_pay));
            payType = PAY_TYPE_WECHAT;
        }
        else{
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_alipay,ResourceUtil.getString(R.string.alipay),true,PayChannelHelper.PAY_TYPE_ALIPAY));
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_wechat,ResourceUtil.getString(R.string.wx_pay),false,PayChannelHelper.PAY_TYPE_WECHAT));
            payTypeIcon.setImageResource(R.drawable.vip_pay_alipay_s);
            payTypeTv.setText(ResourceUtil.getString(R.string.alipay));
            payType = PAY_TYPE_ALIPAY;
        }
        payTypeAdapter.setData(payTypeItems);
        payTypeAdapter.setSelectListener(new PayTypeSelectListener(this));
    }

    @Deprecated
    private void resetPayType(){
        if (payTypeItems == null) {
            payTypeItems = new ArrayList<>();
        }
        payTypeItems.clear();
        if(PayChannelHelper.isAlipayInstalled(getActivity())){
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_alipay,ResourceUtil.getString(R.string.alipay),true,PayChannelHelper.PAY_TYPE_ALIPAY));
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_wechat,ResourceUtil.getString(R.string.wx_pay),false,PayChannelHelper.PAY_TYPE_WECHAT));
            payTypeIcon.setImageResource(R.drawable.vip_pay_alipay_s);
            payTypeTv.setText(ResourceUtil.getString(R.string.alipay));
            payType = PAY_TYPE_ALIPAY;
        }
        else if(PayChannelHelper.isWechatInstalled(getContext())){
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_alipay,ResourceUtil.getString(R.string.alipay),false,PayChannelHelper.PAY_TYPE_ALIPAY));
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_wechat,ResourceUtil.getString(R.string.wx_pay),true,PayChannelHelper.PAY_TYPE_WECHAT));
            payTypeIcon.setImageResource(R.drawable.vip_pay_wechat_s);
            payTypeTv.setText(ResourceUtil.getString(R.string.wx_pay));
            payType = PAY_TYPE_WECHAT;
        }
        else{
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_alipay,ResourceUtil.getString(R.string.alipay),true,PayChannelHelper.PAY_TYPE_ALIPAY));
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_wechat,ResourceUtil.getString(R.string.wx_pay),false,PayChannelHelper.PAY_TYPE_WECHAT));
            payTypeIcon.setImageResource(R.drawable.vip_pay_alipay_s);
            payTypeTv.setText(ResourceUtil.getString(R.string.alipay));
            payType = PAY_TYPE_ALIPAY;
        }
        if(payTypeAdapter!=null){
            payTypeAdapter.setData(payTypeItems);
        }
        if(vipBottomCheck.getVisibility()==View.VISIBLE){
            if(payType==PAY_TYPE_ALIPAY){
                autoRenew=true;
                vipBottomCheck.setImageResource(R.drawable.vpla_watermark_select_selected);
                if(vipListAdapter!=null){
                    vipListAdapter.updateSelection(selectedIndex,autoRenew);
                }
            }
            else{
                autoRenew=false;
                vipBottomCheck.setImageResource(R.drawable.vpla_watermark_select_unselected);
                if(vipListAdapter!=null){
                    vipListAdapter.updateSelection(-1,autoRenew);
                }
            }
        }
    }


    /**
     * The host activity must be MainActivity, because the login prompt is reached through that
     * cast.
     */
    private void restorePurchase(){
        lastAction=ACTION_RESTORE;
        if (!UserManager.getInstance(getContext()).isLogin()) {
            ((MainActivity)getActivity()).showLogin();
            return;
        }
        EditorHelper.getInstance().showProgress(getActivity());
        BaseHttp.request(new PayRequestCallback(this));
    }

    /**
     * Stops without a request when no product can be resolved, the user is not logged in, or the
     * chosen channel's app is missing (a toast says which).
     */
    private void payForProduct(){
        lastAction=ACTION_BUY;
        if(selectedProduct==null){
            if(vipList!=null&&vipList.getList()!=null&&selectedIndex>=0&& vipList.getList().size()>selectedIndex)
            {
                selectedProduct=vipList.getList().get(selectedIndex);
            }
        }
        if(selectedProduct==null){
            return;
        }
        if (!UserManager.getInstance(getContext()).isLogin()) {
            ((MainActivity)getActivity()).showLogin();
            return;
        }
        if(payType==PAY_TYPE_WECHAT){
            if(!PayChannelHelper.isWechatInstalled(getContext())){
                ToastUtil.show(ResourceUtil.getString(R.string.please_install_wx_than_payfor));
                return;
            }
        }
        else if(payType==PAY_TYPE_ALIPAY){
            if(!PayChannelHelper.isAlipayInstalled(getActivity())){
                ToastUtil.show(ResourceUtil.getString(R.string.please_install_zfb_than_payfor));
                return;
            }
        }
        // autoRenew is read back from the adapter's per-item states; if that lookup throws,
        // autoRenew keeps its current value.
        try {
            autoRenew=(boolean) vipListAdapter.getAutoRenewStates().get(selectedIndex);
        }catch (Exception e){
            e.printStackTrace();
        }
        continueEnabled=false;
        if(vipBottomCheck!=null){
            if(vipBottomCheck.getVisibility()==View.VISIBLE){
                continueEnabled=autoRenew;
            }
        }
        // PAY_TYPE_WECHAT sends from 5 with key "price"; PAY_TYPE_ALIPAY with auto-renew sends
        // from 7, key "continue_price" and a return URL; PAY_TYPE_ALIPAY without it sends from 4.
        // With payType still -1, from stays 0.
        int from=0;
        String returnUrl="";
        String key="price";
        if(payType==PAY_TYPE_WECHAT){
            from=5;
        }
        else if(payType==PAY_TYPE_ALIPAY) {
            if(continueEnabled){
                returnUrl="myapp://daikou/zfb";
                key="continue_price";
                from=7;
            }
            else{
                from=4;
            }
        }
        extraInfo="";
        EditorHelper.getInstance().showProgress(getActivity());
        if(continueEnabled){
            BaseHttp.continuePayRequest("", "" + selectedProduct.getId(), from,key, returnUrl,fromSource,"origin",  new ContinuePayCallback(this));
        }
        else {
            BaseHttp.payRequest("", "" + selectedProduct.getId(), from, key, returnUrl,fromSource,"origin", new PayCallback(this));
        }
    }

    //设置使用条款和隐私政策链接
    private void setAgreementLinks(){
        if(messageTv!=null){
            String termsStr=ResourceUtil.getString(R.string.terms_of_use);
            String privacyStr=ResourceUtil.getString(R.string.privacy_policy);
            SpannableString termsSpan=new SpannableString(termsStr);
            SpannableString privacySpan=new SpannableString(privacyStr);
            termsSpan.setSpan(new TermsClickSpan(this),0,termsStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            termsSpan.setSpan(new StyleSpan(Typeface.BOLD),0,termsStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            termsSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)),0,termsStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            privacySpan.setSpan(new PrivacyClickSpan(this),0,privacyStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            privacySpan.setSpan(new StyleSpan(Typeface.BOLD),0,privacyStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            privacySpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)),0,privacyStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            messageTv.append(" ");
            messageTv.append(termsSpan);
            messageTv.append(" | ");
            messageTv.append(privacySpan);
            messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    final void hideLoading(){
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }


    /**
     * A new dialog is built on each call; the field keeps the latest one so onEvent and
     * tryShowPromoDialog can see it is showing.
     */
    private void showDialog() {
        commonBottomDialogUtil = new CommonBottomDialog(getActivity());
        commonBottomDialogUtil.setMessage(ResourceUtil.getString(R.string.give_up_become_vip))
                .setRightButton(new DialogConfirmListener(this), ResourceUtil.getString(R.string.become_vip_dialog),"#0079ff")
                .setLeftButton(new DialogCancelListener(this), ResourceUtil.getString(R.string.cancel),"");
        if(getContext()!=null){
            EventTracker.onEvent(getContext(), "qhme_give_up_become_vip_show");
        }
        commonBottomDialogUtil.showDialog();
    }


    /**
     * The dialog is created once and reused; show is skipped when it is already visible.
     */
    private void showLoading(){
        if(loadingDialog==null) {
            int delta= ScreenUtil.dpToPx(200);
            loadingDialog = new LoadingDialog(getActivity(),R.style.CustomDialog,delta,new LoadingDismissListener(this));
        }
        if(!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * When offline it shows the error layout and sends no request; the retry button calls this
     * again. The running frame animation is handed to LoadCallback.
     */
    private void startLoading(){
        if(!ViewUtil.isNetworkConnected(getContext())){
            ToastUtil.show(ResourceUtil.getString(R.string.maybe_net_disconnect));
            errorLayout.setVisibility(View.VISIBLE);
            return;
        }
        loadLayout.setVisibility(View.VISIBLE);
        loadProgress.setImageResource(R.drawable.progress_loading_anim);
        AnimationDrawable animDrawable = (AnimationDrawable) loadProgress.getDrawable();
        animDrawable.start();
        BaseHttp.requestList(new LoadCallback(this,animDrawable));
    }


    /**
     * initTimer here and stopTimer in onPause keep the refresh timer running only while the page
     * is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        initTimer();
    }


    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    /**
     * Example with delta 500: a click at 1000 is accepted, one at 1300 is rejected (300 is not
     * over 500) and lastClickTime stays 1000, one at 1600 is accepted. elapsedRealtime is
     * unaffected by wall-clock changes.
     */
    public synchronized boolean checkClickInterval(long delta) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime > delta) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens only on restore or buy clicks, so this is the single place the
        // fragment leaves the bus.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_restore:
                // Registered before the request starts so the pay result event can reach onEvent.
                EventBusHelper.register(this);
                clickAction=1;
                try{
                    HashMap<String,String> map = new HashMap<>();
                    if(fromSource!=null&&!fromSource.isEmpty()&&!fromSource.equals("ABtest")){
                        map.put("from",fromSource);
                    }
                    //qhme_vip_restore_click 点击恢复购买
                    EventTracker.onEvent(getContext(),"qhme_vip_restore_click",map);
                }catch (Exception e){
                    e.printStackTrace();
                }
                restorePurchase();
                break;
            case R.id.close_btn:
                if(CloudConfig.isVipTipValid()) {
                    showExitTipDialog();
                }
                else{
                    unregisterEvents();
                    removeFragment(this);
                }
                break;
            case R.id.buy_btn:
                // Double taps within 500 ms are dropped before any registration, analytics or
                // request.
                if (!checkClickInterval(500)) {
                    return;
                }
                EventBusHelper.register(this);
                clickAction=2;
                // Analytics and the purchase run only when selectedIndex points into a loaded
                // product list.
                if(vipList!=null&&vipList.getList()!=null&&selectedIndex>=0&& vipList.getList().size()>selectedIndex){
                    HashMap<String, String> params = VipFeatureCollector.getInstance().toMap();
                    if(params==null){
                        params = new HashMap<>();
                    }
                    if(fromSource!=null&&!fromSource.isEmpty()&&!fromSource.equals("ABtest")){
                        params.put("from",fromSource);
                    }
                    params.put("ID",vipList.getList().get(selectedIndex).getId()+"");
                    if(vipList.getList().get(selectedIndex).getContinue_flg()==CONTINUE_FLG){
                        params.put("continue",autoRenew?"1":"0");
                    }
                    String priceValue="";
                    // The logged price is continue_price only for an auto-renew product with
                    // autoRenew on; otherwise it is price.
                    if(vipList.getList().get(selectedIndex).getContinue_flg()==CONTINUE_FLG&&autoRenew){
                        priceValue=vipList.getList().get(selectedIndex).getContinue_price();
                    }
                    else{
                        priceValue=vipList.getList().get(selectedIndex).getPrice();
                    }
                    params.put("Price", priceValue+"");
                    params.put("pay_type", payType==PAY_TYPE_ALIPAY?"alipay":"wxpay");
                    // "tts" is "1" when any audio bean has isTTS equal to 1.
                    boolean ttsValue=false;
                    List<BaseAudioBean> beanList=MaterialManager.getInstance().getAudioBeans();
                    if(beanList!=null){
                        for(int i=0;i<MaterialManager.getInstance().getAudioBeans().size();i++){
                            if(MaterialManager.getInstance().getAudioBeans().get(i).isTTS()==1){
                                ttsValue=true;
                                break;
                            }
                        }
                    }
                    params.put("tts", ttsValue?"1":"0");
                    params.put("promo_type", "" + CloudConfig.getVipPromoType());
                    //qhme_vip_buy_click 确定购买 --购买会员 点击事件
                    EventTracker.onEvent(getContext(), "qhme_vip_buy_click", params);
                    payForProduct();
                    // Starts the promotion fetch alongside the payment, so the list can be loaded
                    // by the time a pay result event arrives.
                    loadPromoProducts();
                }
                break;
            case R.id.vip_bottom_layout:
                // The toggle is ignored with no product or a hidden checkbox, and refused with a
                // toast under PAY_TYPE_WECHAT.
                if(selectedProduct==null){
                    return;
                }
                if(vipBottomCheck.getVisibility()!=View.VISIBLE){
                    return;
                }
                if(payType==PAY_TYPE_WECHAT){
                    ToastUtil.show(ResourceUtil.getString(R.string.only_alipay_support_continue));
                    return;
                }
                autoRenew=!autoRenew;
                vipBottomCheck.setImageResource(autoRenew ? R.drawable.vpla_watermark_select_selected : R.drawable.vpla_watermark_select_unselected);
                vipListAdapter.updateSelection(selectedIndex,autoRenew);
                break;
            case R.id.tv_retry_action:
                startLoading();
                break;
            case R.id.pay_type_layout:
                showPayTypeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Compared with payType; the pay-type items are tagged with PayChannelHelper's own constants
     * instead.
     */
    final static int PAY_TYPE_WECHAT=1;
    final static int PAY_TYPE_ALIPAY=0;

    /**
     * Returning true consumes the back press while the exit tip is shown; false lets the host
     * handle it after the sticky events are cleared.
     */
    @Override
    public boolean onBackPressed() {
        if(CloudConfig.isVipTipValid()) {
            showExitTipDialog();
            return true;
        }
        else{
            unregisterEvents();
            return false;
        }
    }

    /**
     * Resets retry and completion state before a fresh load, unlike a direct startLoadVipData
     * call.
     */
    public void reloadVipData(){
        retryCount=0;
        loadComplete=false;
        startLoadVipData();
    }

    public void fetchVipInfo(){
        //获取开通会员信息
        BaseHttp.request(new VipInfoCallback(this));
    }

    /**
     * 解析并保存VIP信息
     * @param response VIP信息的JSON字符串
     */
    final void saveVipInfo(String response) {
        if (response != null && !response.isEmpty()) {
            VipInfoBean vipInfoBean = null;
            try {
                vipInfoBean = JSON.parseObject(response, VipInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (vipInfoBean != null) {
                CloudConfig.saveVipInfo(vipInfoBean);
            }
        }
    }

    /**
     * Same guard as the pay result handler, for callers outside the event bus.
     */
    public void tryShowPromoDialog() {
        if(clickAction==0||(commonBottomDialogUtil!=null&&commonBottomDialogUtil.isShowing())){
            return;
        }
        showPromoDialogIfNeeded();
    }




    /**
     * Like payForProduct, but the product id and renew flag come from the caller and
     * selectedProduct, the checkbox and lastAction are not touched. extraInfo takes fromSource's
     * place in the request, and the result goes to the second pair of callbacks.
     */
    public void payForProductId(String productID, boolean continued, String extraInfo){
        if(TextUtils.isEmpty(productID)){
            return;
        }
        if (!UserManager.getInstance(getContext()).isLogin()) {
            ((MainActivity)getActivity()).showLogin();
            return;
        }
        if(payType==PAY_TYPE_WECHAT){
            if(!PayChannelHelper.isWechatInstalled(getContext())){
                ToastUtil.show(ResourceUtil.getString(R.string.please_install_wx_than_payfor));
                return;
            }
        }
        else if(payType==PAY_TYPE_ALIPAY){
            if(!PayChannelHelper.isAlipayInstalled(getActivity())){
                ToastUtil.show(ResourceUtil.getString(R.string.please_install_zfb_than_payfor));
                return;
            }
        }
        int from=0;
        String returnUrl="";
        String key="price";
        if(payType==PAY_TYPE_WECHAT){
            from=5;
        }
        else if(payType==PAY_TYPE_ALIPAY) {
            if(continued){
                returnUrl="myapp://daikou/zfb";
                key="continue_price";
                from=7;
            }
            else{
                from=4;
            }
        }
        this.extraInfo=extraInfo;
        EditorHelper.getInstance().showProgress(getActivity());
        if(continued){
            BaseHttp.continuePayRequest("", "" + productID, from,key, returnUrl,extraInfo,"origin",  new ContinuePayCallback2(this));
        }
        else{
            BaseHttp.payRequest("", "" + productID, from, key, returnUrl,extraInfo,"origin", new PayCallback2(this));
        }
    }

    public void setFromSource(String fromSource){
        this.fromSource=fromSource;
    }

    /**
     * Only request codes 8100 and 8101 are handled, and for them data must be non-null since
     * getExtras is called on it directly.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        if(requestCode==8100||requestCode==8101){
            Bundle bundle = data.getExtras();
            ActivityResultHelper.handleResult(bundle, new ActivityResultCallback(this,requestCode));
        }
    }

    /**
     * Each setter replaces any event stored before; the stored event is removed in
     * unregisterEvents when the page closes or back is pressed.
     */
    public void setCloseEvent(EventbusEvents.VipPageCloseEvent byVal) {
        this.pendingCloseEvent=byVal;
    }

    public void setExitEvent(EventbusEvents.VipPageExitEvent byVal) {
        this.pendingExitEvent=byVal;
    }

    public void setLeaveEvent(EventbusEvents.VipPageLeaveEvent byVal) {
        this.pendingLeaveEvent=byVal;
    }

    public void setFinishEvent(EventbusEvents.VipPageFinishEvent byVal) {
        this.pendingFinishEvent=byVal;
    }

    public void setDismissEvent(EventbusEvents.VipPageDismissEvent byVal) {
        this.pendingDismissEvent=byVal;
    }

    public void setReturnEvent(EventbusEvents.VipPageReturnEvent byVal) {
        this.pendingReturnEvent=byVal;
    }

    public void setBackEvent(EventbusEvents.VipPageBackEvent byVal) {
        this.pendingBackEvent=byVal;
    }

    public void setDoneEvent(EventbusEvents.VipPageDoneEvent byVal) {
        this.pendingDoneEvent=byVal;
    }

    public void setVipStateEvent(EventbusEvents.VipStateEvent byVal) {
        this.pendingVipStateEvent=byVal;
    }

    public void setResultEvent(EventbusEvents.VipPageResultEvent byVal) {
        this.pendingResultEvent=byVal;
    }

    public void setEndEvent(EventbusEvents.VipPageEndEvent byVal) {
        this.pendingEndEvent=byVal;
    }



}
