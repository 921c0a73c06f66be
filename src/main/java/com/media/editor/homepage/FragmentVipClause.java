/*
 * Shows a full-screen panel of subscription terms as a fragment placed over the main activity's
 * top view, sliding it in and out with one pair of animations. Callers go through showClause,
 * which uses the lazy singleton in getInstance and shows the panel only on the call that created
 * the instance. onDestroy clears the singleton, so the next call builds a fresh one. show stores
 * the FragmentManager that dismiss later reuses, and dismiss sets a listener that
 * onCreateAnimation attaches to the transition animation. While it is alive, the fragment is
 * registered with Fragment_Edit for key events, and any key release hides it.
 */
package com.media.editor.homepage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.OnKeyFragment;
import com.media.editor.fragment.KeyEventListener;

/**
 * VIP条款
 */
public class FragmentVipClause extends OnKeyFragment implements KeyEventListener {
    /**
     * Shared instance created by getInstance and reset to null in onDestroy; it is static, so it
     * outlives any one activity until the fragment is destroyed.
     */
    private static FragmentVipClause instance = null;
    private Context context = null;
    private int containerId;
    /**
     * Only hideAnimationListener is ever assigned, in dismiss; once set, it stays set and is
     * attached to every later animation, enter animations included.
     */
    private Animation.AnimationListener showAnimationListener, hideAnimationListener;
    private LinearLayout contentLayout;

    /**
     * Fixed text for the panel; headings and bodies containing tags go through Html.fromHtml in
     * onViewCreated, the rest are shown as literal text.
     */
    final private String title = "快剪辑VIP会员订阅条款和条件";
    final private String section1Heading = "<strong>1.快剪辑VIP会员享有哪些功能</strong>";
    final private String section1Body = "快剪辑VIP会员将包括以下高级功能：" +
            "移除快剪辑水印、HD导出、关键帧、画质调节、语音转字幕、无限叠加图层和所有付费素材（高级功能和VIP素材持续更新中）。";
    final private String section2Heading = "2.如何成为快剪辑VIP会员";
    final private String section2Body = "直接订阅即可成为快剪辑VIP会员，不同订阅计划的会员有效期不同，按订阅计划所选的费率计费，您可根据您的需求灵活选择。";
    final private String section3Heading = "3.已购买快剪辑VIP会员无法试用高级功能？";
    final private String section3Body = "当您成功订阅VIP会员，如出现导出依然存在快剪辑水印等VIP功能失效的情况，请先确认您登录的快剪辑账号确实是购买过会员服务的账号；或完全关闭快剪辑后重新打开。";
    final private String section4Heading = "4.在快剪辑安卓版购买的快剪辑VIP会员能否在苹果及其他手机系统同时使用？";
    final private String section4Body = "快剪辑安卓版的VIP会员无法在苹果手机及其他系统的手机上使用，其他系统的手机上订阅的快剪辑VIP会员也无法在快剪辑安卓版上使用。若因您的VIP账号在多个不同的设备上使用，账号将被锁定，请联系快剪辑客服。";
    final private String section5Heading = "5.自动续费是什么意思？";
    final private String section5Body = "如果您在购买快剪辑VIP会员时勾选了自动续费的选项，则视为您同意在快剪辑VIP会员服务即将到期时，从您的微信、支付宝账户（以下统称“账户”）余额中代扣下一个计费周期的服务费，计费周期以您实际购买订阅计划的周期为准。自动扣费成功后，您的快剪辑VIP会员服务周期将相应延长。请您确保可成功从上述账户中扣款，如果因扣款余额不足导致续费失败而产生的风险或损失，由您自行承担。";
    final private String section6Heading = "6.如何取消自动续费？";
    final private String section6Body = "您可以在快剪辑VIP会员有效期到期至少24之前取消自动续费。成功取消后，将不在本会员周期到期后进行自动扣款。<strong>此取消行为无法获得已交纳的VIP会员服务费的退还或其他任何形式的补偿/赔偿</strong>。";
    final private String wechatCancelMethod = "微信自动代扣取消方法：打开您的微信，点击<strong>【我】</strong>-<strong>【支付】</strong>-右上角<strong>【…】</strong>-<strong>【扣费服务</strong>】-<strong>【快剪辑VIP自动续费】</strong>-<strong>【关闭服务】</strong>，如当前状态显示“已停用”，说明您的微信代扣已取消。";
    final private String alipayCancelMethod = "支付宝自动代扣取消方法：打开您的支付宝，点击<strong>【我的】</strong>-右上角<strong>【设置】</strong>-<strong>【支付设置】</strong>-<strong>【免密支付/自动扣款】</strong>，取消快剪辑的自动扣费签约即可。";
    final private String cancelTip = "不同版本的微信/支付宝可能存在差别，如按以上路径找不到自动扣费项目，麻烦请咨询微信/支付宝客服。";
    final private String section7Heading = "7. 会员叠加购买说明";
    final private String section7Body = "非签约期内用户可在会员有效期内多次购买快剪辑会员，会员时长将进行叠加处理。若会员时长未进行正常叠加，请联系快剪辑客服。";
    final private String section8Heading = "8.快剪辑VIP客服";
    final private String section8Body = "在使用快剪辑VIP服务中有产品体验问题或建议，可联系快剪辑反馈邮箱：<font color=#4d73be>feedback@support.example</font>，或在快剪辑微信公众号内留言。";
    final private String section9Heading = "9. 条款更新及用户关注义务";
    final private String section9Body = "根据国家法律法规变化及快剪辑运营需要，快剪辑有权以平台公告等方式进行不定期地制定、修改《快剪辑VIP会员订阅条款和条件》及/或相关服务规则（简称：“本条款”），暂停、取消和修改本条款，修改后的协议一旦被公告在本平台上即生效，并代替原来的条款。用户应及时关注不时发布的各项服务规则及本条款的变更。若不同意相关规则及条款修改的，应及时终止与快剪辑的协议。如用户继续使用快剪辑提供的服务的，即视为同意更新后的协议。快剪辑建议您在使用快剪辑之前阅读本条款及快剪辑的公告。";
    /**
     * Set by getInstance: true only on the call that created the instance, false on every later
     * call while the instance survives.
     */
    public boolean first = false;
    /**
     * Stored by show and reused by dismiss; it stays null until show has run past its guard.
     */
    FragmentManager fragmentManager = null;

    /**
     * Adds the fragment the first time and only re-shows it afterwards, so repeated calls never
     * stack duplicate fragments in the container.
     */
    public void show(FragmentManager fragmentManager){
        CourseLogger.i("wjw02","FragmentVipClause-show-01->");
        // Without the main activity and its top view there is no container id, so the call does
        // nothing and fragmentManager is left unchanged.
        if(MainActivity.instance == null ||  MainActivity.instance.topScaleView == null){
            return;
        }
        // The container is always the top view of the main activity, whichever manager is passed
        // in.
        containerId = MainActivity.instance.topScaleView.getId();
        this.fragmentManager = fragmentManager;
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        if (this.isAdded()) {
            transaction.show(this);
        } else {
            transaction.add(containerId, this);
        }
        // Allowing state loss lets the commit go through even after the activity has saved its
        // state, at the cost of the change not being restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides rather than removes, so the view and its built content are kept and a later show
     * reuses them.
     */
    public void dismiss(){
        CourseLogger.i("wjw02","FragmentVipClause-dismiss-01->");
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
            // Must be set before the hide commit, because onCreateAnimation reads it when the exit
            // animation is created for this transaction.
            hideAnimationListener = new DismissAnimationListener(this);
            // If the fragment was never added, nothing is committed; exceptions, such as a null
            // manager when show never ran, are printed and swallowed.
            if (this.isAdded()) {
                transaction.hide(this);
                transaction.commitAllowingStateLoss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Because getInstance sets first to false whenever an instance already exists, only the call
     * that creates the instance shows anything. Example: two calls in a row give true then false,
     * so only the first shows the panel until onDestroy resets the singleton. The activity must be
     * a FragmentActivity, or the cast throws.
     */
    public static void showClause(Activity activity){
        FragmentVipClause fragmentVipClause = getInstance();
        if(!fragmentVipClause.first)
            return;
        FragmentManager fragmentManager=((FragmentActivity)activity).getSupportFragmentManager();
        fragmentVipClause.show(fragmentManager);
    }
    /**
     * Not synchronized; meant to be called on the main thread like the rest of this fragment.
     */
    public static FragmentVipClause getInstance(){
        if (instance == null) {
            instance = new FragmentVipClause();
            instance.first = true;
        }else{
            instance.first = false;
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the container's context; the views built below use getContext instead.
        context = container.getContext();
        return inflater.inflate(R.layout.vip_clause_inland, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for key callbacks for the fragment's whole lifetime; the matching removal is
        // in onDestroy.
        Fragment_Edit.addOnKeyDownListener(this);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;
        try {
            // nextAnim is 0 when the transaction set no animation; loadAnimation then throws, the
            // exception is caught, and null is returned, which means no animation.
            animation = AnimationUtils.loadAnimation(this.getActivity(), nextAnim);
            if (hideAnimationListener != null) {
                animation.setAnimationListener(hideAnimationListener);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return animation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the singleton lets the next getInstance create a new instance with first set to
        // true.
        instance = null;
        try {
            // Removal failures are printed and ignored so destruction always finishes.
            Fragment_Edit.removeOnKeyDownListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        CourseLogger.i("wjw02","FragmentVipClause-onDestroy-01->");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A listener on the root view keeps clicks on the panel from reaching whatever lies behind
        // it in the container.
        view.setOnClickListener(new ConsumeClickListener(this));
        View backView = view.findViewById(R.id.ivBack);
        backView.setOnClickListener(new BackClickListener(this));

        contentLayout = view.findViewById(R.id.content_ll);

        // Views are appended in call order, so the order of the calls below is the order on
        // screen.
        TextView titleView = addTextView(getContext(), title);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        // The params object is the one already attached to the view, so changing its gravity
        // centres the title on the next layout.
        layoutParams.gravity = Gravity.CENTER;
        titleView.setTextSize(17);

        // Section 1's heading is made bold by its strong tag through Html.fromHtml; the other
        // headings get bold through a StyleSpan over the whole string.
        TextView section1View = addTextView(getContext(), "", true);
        section1View.setText(Html.fromHtml(section1Heading));

        addTextView(getContext(), section1Body);

        // Passing true gives headings the larger 12dp top margin that separates sections; bodies
        // keep the default 2dp.
        SpannableString section2Str = new SpannableString(section2Heading);
        section2Str.setSpan(new StyleSpan(Typeface.BOLD), 0, section2Heading.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        addSpannableView(getContext(), section2Str, true);

        addTextView(getContext(), section2Body);

        SpannableString section3Str = new SpannableString(section3Heading);
        section3Str.setSpan(new StyleSpan(Typeface.BOLD), 0, section3Heading.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        addSpannableView(getContext(), section3Str, true);

        addTextView(getContext(), section3Body);

        SpannableString section4Str = new SpannableString(section4Heading);
        section4Str.setSpan(new StyleSpan(Typeface.BOLD), 0, section4Heading.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        addSpannableView(getContext(), section4Str, true);

        addTextView(getContext(), section4Body);

        SpannableString section5Str = new SpannableString(section5Heading);
        section5Str.setSpan(new StyleSpan(Typeface.BOLD), 0, section5Heading.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        addSpannableView(getContext(), section5Str, true);

        addTextView(getContext(), section5Body);

        SpannableString section6Str = new SpannableString(section6Heading);
        section6Str.setSpan(new StyleSpan(Typeface.BOLD), 0, section6Heading.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        addSpannableView(getContext(), section6Str, true);

        // Bodies with inline tags go through Html.fromHtml so their bold or coloured runs render;
        // the empty string only creates the view.
        TextView section6View = addTextView(getContext(), "");
        section6View.setText(Html.fromHtml(section6Body));

        TextView wechatCancelTextview = addTextView(getContext(), "");
        wechatCancelTextview.setText(Html.fromHtml(wechatCancelMethod));

        TextView alipayCancelTextview = addTextView(getContext(), "");
        alipayCancelTextview.setText(Html.fromHtml(alipayCancelMethod));

        TextView cancelTipview = addTextView(getContext(), "");
        cancelTipview.setText(Html.fromHtml(cancelTip));

        SpannableString section7Str = new SpannableString(section7Heading);
        section7Str.setSpan(new StyleSpan(Typeface.BOLD), 0, section7Heading.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        addSpannableView(getContext(), section7Str, true);

        TextView section7bodyView = addTextView(getContext(), "");
        section7bodyView.setText(Html.fromHtml(section7Body));

        SpannableString section8Str = new SpannableString(section8Heading);
        section8Str.setSpan(new StyleSpan(Typeface.BOLD), 0, section8Heading.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        addSpannableView(getContext(), section8Str, true);

        TextView section8View = addTextView(getContext(), "");
        section8View.setText(Html.fromHtml(section8Body));

        SpannableString section9Str = new SpannableString(section9Heading);
        section9Str.setSpan(new StyleSpan(Typeface.BOLD), 0, section9Heading.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        addSpannableView(getContext(), section9Str, true);

        addTextView(getContext(), section9Body);
    }

    /**
     * 内部添加新的TextView
     * @param context
     * @param content
     */
    public TextView addSpannableView(Context context, SpannableString content,boolean... isLargeY){
        // Builds one left-aligned, 14sp, opaque dark-grey TextView and appends it to
        // contentLayout, so onViewCreated must have set contentLayout first. Only the first
        // optional flag is read: true gives a 12dp top margin, and false or no flag gives 2dp.
        TextView materielView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Varargs yield an empty array when no flag is passed; the null check covers an explicit
        // null array.
        if(isLargeY == null || isLargeY.length <= 0 || !isLargeY[0]) {
            layoutParams.topMargin = ViewUtil.dip2px(MediaApplication.getContext(), 2);
        }else {
            layoutParams.topMargin = ViewUtil.dip2px(MediaApplication.getContext(), 12);
        }
        layoutParams.bottomMargin = 0;
        materielView.setLayoutParams(layoutParams);
        materielView.setGravity(Gravity.LEFT);
        materielView.setTextColor(0xFF222222);
        materielView.setTextSize(14);
        materielView.setText(content);
        contentLayout.addView(materielView);
        // The tag holds the same spannable that was shown, so code given this view can read the
        // styled text back.
        materielView.setTag(content);
        return materielView;
    }

    /**
     * 内部添加新的TextView
     * @param context
     * @param content
     */
    public TextView addTextView(Context context, String content,boolean... isLargeY){
        // Same layout rules as addSpannableView, but takes plain text and sets no tag.
        TextView materielView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(isLargeY == null || isLargeY.length <= 0 || !isLargeY[0]) {
            layoutParams.topMargin = ViewUtil.dip2px(MediaApplication.getContext(), 2);
        }else {
            layoutParams.topMargin = ViewUtil.dip2px(MediaApplication.getContext(), 12);
        }
        layoutParams.bottomMargin = 0;
        materielView.setLayoutParams(layoutParams);
        materielView.setGravity(Gravity.LEFT);
        materielView.setTextColor(0xFF222222);
        materielView.setTextSize(14);
        // A null content leaves the view empty; callers pass an empty string and set HTML text
        // afterwards.
        if(content != null)
            materielView.setText(content);
        contentLayout.addView(materielView);
        return materielView;
    }

    /**
     * Returns true for every key code; presses do nothing here and the panel reacts only on
     * release.
     */
    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Any key release hides the panel through dismiss and returns true, whatever the key code.
     */
    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        CourseLogger.i("wjw02","FragmentVipClause-OnKeyUp-01->");
        dismiss();
        return true;
    }
}
