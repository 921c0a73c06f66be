/*
 * Shows a redeem-code page with the signed-in user's avatar, name and badge animation, a code
 * field, a submit button and a fixed rules text. onViewCreated binds and styles the views, fills
 * the user header from UserManager and attaches the click, filter and text listeners. It also
 * disables the button while the field is empty and creates the VipActivationCodeHelper, whose
 * results come back through an ActivationCodeCallback. submitCode enforces a 2 second gap and a
 * three-requests-per-30-seconds window before asking the helper to fetch the code. onBackPressed
 * returns whatever KeyboardUtil.hideKeyboardOnBack reports.
 */
package com.media.editor.vip;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.helper.AuxHelper;
import com.media.editor.helper.CloudConfigLoader;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.LottieHelper;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.homepage.my.UserMainPageInfo;
import com.media.editor.material.color.DrawableUtil;
import com.media.editor.material.helper.VipActivationCodeHelper;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.KeyboardUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.view.CircleImageView;
import com.solradex.wukongtv.account.UserManager;
import common.logger.Logger2;

public class FragmentVipActivationCode extends BaseFragment implements BackPressHandler {
    ImageView closeButton;
    private RelativeLayout titleBar;
    private CircleImageView avatarView;
    private TextView nicknameText;
    private LottieAnimationView lottieV;
    private PageStateLayout pageStateLayout;
    /**
     * Package-private, so classes in this package, such as the listeners built with this fragment,
     * can reach the input and the button.
     */
    EditText codeInput;
    TextView exchangeButton;
    private TextView exchangeInfoText;
    /**
     * Start of the current 30 second request window. The initial -1 makes the first submit's
     * elapsed time huge, so that call always opens a new window.
     */
    private long lastRequestTime = -1;
    /**
     * Submissions counted in the current window; reset to 0 whenever a new window opens.
     */
    private int requestCount = 0;

    private UserMainPageInfo userInfo;
    private VipActivationCodeHelper exchangeManager;
    CloudConfigLoader helper;


    private void bindListeners() {
        closeButton.setOnClickListener(new ActivationClickListener(this));

        exchangeButton.setOnClickListener(new ActivationSubmitListener(this));
        // The filter and the watcher both receive this fragment. The filter runs on each edit
        // before the text is changed.
        codeInput.setFilters(new InputFilter[]{new ActivationCodeInputFilter(this)});
        codeInput.addTextChangedListener(new ActivationCodeWatcher(this));
    }

    private void loadUserInfo() {
        String qHeId = UserManager.getInstance(getActivity()).getQid();
        if (UserManager.getInstance(MediaApplication.getContext()).isLoggedIn()) {
            if (UserManager.getInstance(MediaApplication.getContext()).getUserv() == 1) {
                // Only a logged-in user whose userv is 1 gets the badge animation; every other
                // case hides it.
                LottieHelper.setupLottieAnimation(lottieV);
            } else {
                lottieV.setVisibility(View.GONE);
            }
        } else {
            lottieV.setVisibility(View.GONE);
        }
        // userInfo is cleared here, so refreshUserView below takes the UserManager branch.
        userInfo = null;
        // refreshUserInfo ignores its argument and only redraws the header.
        refreshUserInfo(qHeId);
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserView() {
        String id = "";
        String imgUrl = "";
        String nickName = "";
        boolean isUserv = false;
        if (userInfo == null) {
            UserManager manage = UserManager.getInstance(getContext());
            if (manage.isLoggedIn()) {
                id = manage.getQid();
                imgUrl = manage.getAvatar();
                // An empty nickname falls back to the account username.
                nickName = TextUtils.isEmpty(manage.getNickname()) ? manage.getUsername() : manage.getNickname();
                isUserv = manage.getUserv() == 1;
            } else {
                nickName = ResourceUtil.getStringResource(R.string.unLogin);
            }
        } else {
            // Appending to the empty string turns qid into text, whatever its type.
            id += userInfo.qid;
            nickName = userInfo.user_name;
            imgUrl = userInfo.user_image;
            if (userInfo.userv != null && !userInfo.userv.isEmpty()) {
                // Only the exact string "1" marks a badge user; a null or empty userv leaves the
                // flag false.
                isUserv = userInfo.userv.equals("1");
            }
        }
        updateUserView(id, imgUrl, nickName, isUserv);
    }

    private void updateUserView(String id, String url, String nickName, boolean isUserv) {
        // Returns early if called before the views are bound.
        if (avatarView == null || nicknameText == null || lottieV == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            avatarView.setImageResource(R.drawable.avatar_big);
        } else {
            // The remote avatar loads only while the fragment has a host, so no image request
            // starts for a detached fragment.
            if (getHost() != null) {
                ImageLoader.loadUrlSimple(getContext(), url, avatarView, R.drawable.avatar_big);
            }
        }
        if (!TextUtils.isEmpty(nickName)) {
            nicknameText.setText(nickName);
        } else {
            // With no nickname, the label is the localized user string followed by the id, or that
            // string alone when the id is empty.
            StringBuilder builder = new StringBuilder();
            builder.append(ResourceUtil.getStringResource(R.string.user));
            if (!TextUtils.isEmpty(id)) {
                builder.append(id);
            }
            nicknameText.setText(builder.toString());
        }
        if (isUserv) {
            lottieV.setVisibility(View.VISIBLE);
            LottieHelper.setupLottieAnimation(lottieV);
        } else {
            lottieV.setVisibility(View.GONE);
        }
    }


    final void submitCode(String activationCode) {
        // The first gate, a 2000 ms gap judged by AuxHelper, drops rapid repeat taps silently,
        // before the window count is touched.
        if (!AuxHelper.getInstance().isIntervalElapsed(2000)) {
            return;
        }
        // Elapsed time is in whole seconds through integer division. On a fresh page, the first
        // call resets the window and counts 1, and calls two and three within 30 s count 2 and 3.
        // A fourth call before 30 s shows the toast. At exactly 30 whole seconds neither branch
        // fires, so the count grows; from 31 s a new window starts.
        if (((System.currentTimeMillis() - lastRequestTime) / 1000) < 30 && requestCount >= 3) {
            ToastUtil.showShortToast("操作频繁，请稍后再试");
            return;
        }
        if (((System.currentTimeMillis() - lastRequestTime) / 1000) > 30) {
            lastRequestTime = System.currentTimeMillis();
            requestCount = 0;
        }
        // The count rises before the empty check, so an empty code still uses one of the three
        // slots.
        requestCount++;
        String code = activationCode;
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // The outcome arrives through the ActivationCodeCallback set in onViewCreated, not as a
        // return value.
        exchangeManager.fetchActivationCode(pageStateLayout, true, code);
    }

    final boolean checkCodeValid(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        } else if (code.length() < 6) {
            ToastUtil.showShortToast("请输入至少6位激活码");
            return false;
        }
        return true;
    }

    private void refreshUserInfo(String heId) {
        refreshUserView();
    }

    @Override
    public boolean onBackPressed() {
        return KeyboardUtil.hideKeyboardOnBack(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_activation_code, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.e("mtest", " FragmentVipActivationCode onViewCreated ");
        titleBar = view.findViewById(R.id.rlTitle);
        avatarView = view.findViewById(R.id.circleIv);
        lottieV = view.findViewById(R.id.lottieV);
        nicknameText = view.findViewById(R.id.tvUserNickName);
        closeButton = view.findViewById(R.id.close_btn);
        pageStateLayout = view.findViewById(R.id.pageStateLayout);
        codeInput = view.findViewById(R.id.etCode);
        exchangeButton = view.findViewById(R.id.tvExchange);
        exchangeInfoText = view.findViewById(R.id.tvExchangeInfo);

        // The title bar gets a dark gradient from bottom-left to top-right. The field gets a red
        // outline with radius argument 8, and the button a solid red with radius argument 6.
        GradientDrawable mABackground = DrawableUtil.createGradientDrawable(0f, "#333333", "#000000", GradientDrawable.Orientation.BL_TR);
        titleBar.setBackground(mABackground);
        GradientDrawable linearBackground = DrawableUtil.createStrokeDrawable(8.0f, null, "#FA323C", 1);
        codeInput.setBackground(linearBackground);
        GradientDrawable btnBackground = DrawableUtil.createRoundDrawable(6.0f, "#FA323C");
        exchangeButton.setBackground(btnBackground);
        // The header is filled before the listeners are bound, and both happen before the initial
        // disabled state is applied below.
        loadUserInfo();
        bindListeners();
        exchangeInfoText.setText("1、兑换成功后获得会员权限或相应面额优惠； \n" +
                "\n" +
                "2、兑换前请核对您的账号，若账号有误请返回APP重新登录后再次进行兑换； \n" +
                "\n" +
                "3、在输入兑换码时，请注意区分大小写； \n" +
                "\n" +
                "4、若在兑换过程中遇到问题，请联系客服QQ：123456789（周一至周五10:00-18:00），或在快剪辑微信公众号内留言。\n" +
                "\n" +
                "5、会员状态中进行会员兑换码兑换，会员时长将在原来的基础上进行叠加。\n" +
                "\n" +
                "6、激活码兑换的会员不可退款。\n" +
                "\n" +
                "7、兑换码使用规则及解释权归快剪辑APP所有。");
        // With an empty field the button starts disabled and faded, using the same red with a 0x47
        // alpha prefix. The outline is faded too, and the text paint alpha is 127 of 255, about
        // half opacity.
        if (TextUtils.isEmpty(codeInput.getText().toString())) {
            exchangeButton.setEnabled(false);
            GradientDrawable disableLinear = DrawableUtil.createStrokeDrawable(8.0f, null, "#471c1c1e", 1);
            codeInput.setBackground(disableLinear);
            codeInput.getPaint().setAlpha(127);
            GradientDrawable disableDrawable = DrawableUtil.createRoundDrawable(6.0f, "#47FA323C");
            exchangeButton.setBackground(disableDrawable);
        }
        // Set before this method returns, so listener callbacks dispatched afterwards on the main
        // thread find the helper in place.
        exchangeManager = new VipActivationCodeHelper(getActivity());
        exchangeManager.setListener(new ActivationCodeCallback(this));
        // Records a page-view event each time the view is created.
        EventTracker.onEvent(MediaApplication.getContext(),"qhme_redeemCode_page_show");
    }
}
