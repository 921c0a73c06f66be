/*
 * Drives the account settings screen. It shows the logged-in user's avatar and nickname, lists
 * publishing platforms as bound or unbound rows, and offers setting items, debug toggles, and
 * backup and restore of app data through a zip on external storage. onViewCreated finds the views,
 * builds the adapter in init, then fills the items and starts a platform authorization query,
 * whose callback object receives this fragment. Login state is read from UserManager on each
 * refresh, while login, logout and pending VIP actions arrive through EventBus handlers registered
 * from onCreate to onDestroy. Debug switches write to editor_context and keep their values in
 * static fields.
 */
package com.media.editor.homepage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.config.RemoteConfig;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.adapter.PlatformAdapter;
import com.media.editor.homepage.bean.MySettingPublistPlatformBean;
import com.media.editor.homepage.bean.VipInfoBean;
import com.media.editor.homepage.credit.ExchangeCodeHelper;
import com.media.editor.http.BaseHttp;
import com.media.editor.login.LoginManager;
import com.media.editor.publish.PublishPlatformData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.AvatarPickDialog;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.DownloadUtil;
import com.media.editor.util.EditDialog;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ThirdAppHelper;
import com.media.editor.util.ToastUtil;
import com.media.editor.vip.FragmentVipActivationCode;
import com.media.editor.widget.UploadProgressDialogFragment;
import com.solradex.wukongtv.account.UserManager;
import com.solradex.wukongtv.event.WKTVLoginEvents;

import common.MainThreadHandler;
import common.logger.Logger2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Clicks on the two external-app rows, the avatar row and the nickname row come through onClick.
 * Every other control gets its own listener object, built with a reference to this fragment.
 */
public class FragmentMySetting extends BaseFragment implements View.OnClickListener {
    private final String TAG = "FragmentMy";
    private RecyclerView platformRecyclerView;
    private TextView grantedView;
    private TextView ungrantedView;
    private TextView backupButton;
    private TextView recoveryButton;
    private RelativeLayout avatarLayout;
    private RelativeLayout nicknameLayout;
    private RelativeLayout option1Layout;
    private RelativeLayout option2Layout;
    private RelativeLayout securityLayout;
    TextView nicknameView;
    private TextView securityView;
    private ImageView backButton;

    ImageView avatarView;
    private ToggleButton option0Toggle;
    private ToggleButton option1Toggle;
    private ToggleButton option2Toggle;
     /**
      * Maps a platform id to a status. refreshPlatformStatus seeds six ids with -1 before each
      * authorization request.
      */
     HashMap<String, Integer> platformStatusMap;
     /**
      * Backing list handed to settingsAdapter, so it is cleared and refilled in place rather than
      * replaced. The track-log item must stay last, because toggleTrackLog edits the final
      * element.
      */
     List<MySettingPublistPlatformBean> settingItems;
     /**
      * Set to true by the LogoutEvent handler.
      */
     boolean settingsChanged;
     /**
      * Host context captured in onAttach and cleared in onDetach. refreshPlatformStatus, init,
      * updateSecurityVisibility, backupData and recoverData read it, so they assume the fragment
      * is attached.
      */
     Context context;
     LinearLayout bindingContainer;
     LinearLayout unbindingContainer;
     TextView existTipView;
     Handler handler = new Handler(Looper.getMainLooper());
    private PlatformAdapter settingsAdapter;
    private ProgressBar progressBar;
    private RelativeLayout netErrorLayout;
     AvatarPickDialog avatarDialog;
     EditDialog nicknameDialog;
     /**
      * Destination file for the picked avatar image. onActivityResult saves the pick here and
      * starts cropping only if the file then exists.
      */
     String cropFilePath;
     CommonBottomDialog helper;
     /**
      * Loading dialog created in onViewCreated before the first refreshPlatformStatus, because
      * showLoadingText looks up its loading_text view and shows it.
      */
     ProgressDialog preProgressDialog;
     /**
      * One progress dialog reused by backup and restore. It is created on first use and made
      * non-cancelable only at that point.
      */
     UploadProgressDialogFragment uploadDialog;
    /**
     * Log levels passed to editor_context: 1 when track logging is on, 2 when it is off.
     */
    private int trackLogOpened = 1;
    private int trackLogClosed = 2;
    /**
     * Marks a VIP activation that is waiting for the user to log in; it is stored in
     * pendingAction.
     */
    private final int vipCode = 3;

    /**
     * These are static, so the track-log, timing, export-optimize and hard-decode choices outlive
     * this fragment instance. -1 means track logging was never toggled, and it is shown as closed.
     */
    public static int trackLogState = -1;
    public static int timeTrackState = 0;
    public static int exportOptimizeState = 0;
    public static int exportHardDecodeState = 0;
    /**
     * Holds -1 when nothing is pending, or vipCode while a login started by openVipActivation is
     * outstanding.
     */
    int pendingAction = -1;

    public FragmentMySetting() {

    }

    /**
     * Two-outcome callback: onSuccess, or onFailed with a reason string.
     */
    public static interface LoadCallback {
        public void onSuccess();
        public void onFailed(String reason);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_setting, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        netErrorLayout = view.findViewById(R.id.rlNetError);
        progressBar = view.findViewById(R.id.progressBar);
        platformRecyclerView = view.findViewById(R.id.rVOther);
        existTipView = view.findViewById(R.id.tvExist);
        backupButton = (TextView)view.findViewById(R.id.btn_Backup);
        recoveryButton = (TextView)view.findViewById(R.id.btn_Recovery);
        option0Toggle = (ToggleButton) view.findViewById(R.id.btnOPT0);
        option1Toggle = (ToggleButton) view.findViewById(R.id.btnOPT1);
        option2Toggle = (ToggleButton) view.findViewById(R.id.btnOPT2);
		
        // Pushes the title content below the status bar by padding its top with the bar height,
        // then grows the bar by the same amount so the 44dp content area keeps its size. If dip2px
        // scales by density, a 3x screen with a 72px status bar gets 132 + 72 = 204px.
        View settingTitleLayout = view.findViewById(R.id.rlTitle);
        ViewGroup.MarginLayoutParams paramsTitle = (ViewGroup.MarginLayoutParams)settingTitleLayout.getLayoutParams(); 
        settingTitleLayout.setPadding(0, ScreenUtil.getStatusBarHeight(getContext()), 0, 0);
        paramsTitle.height = DensityUtil.dip2px(getContext(), 44) + ScreenUtil.getStatusBarHeight(getContext());
		
        // One listener instance serves all three toggles and tells them apart by view id.
        OptionToggleListener listener = new OptionToggleListener();
        option0Toggle.setOnCheckedChangeListener(listener);
        option1Toggle.setOnCheckedChangeListener(listener);
        option2Toggle.setOnCheckedChangeListener(listener);
        backButton = view.findViewById(R.id.ivBack);
        bindingContainer = view.findViewById(R.id.platform_binding_container);
        unbindingContainer = view.findViewById(R.id.platform_unbinding_container);
        grantedView = view.findViewById(R.id.tvGranted);
        ungrantedView = view.findViewById(R.id.tvUnGranted);
        view.findViewById(R.id.layout_douyin).setOnClickListener(this);
        view.findViewById(R.id.layout_littleRedBook).setOnClickListener(this);
        avatarLayout = view.findViewById(R.id.icon_rl);
        avatarLayout.setOnClickListener(this);
        nicknameLayout = view.findViewById(R.id.nick_rl);
        nicknameLayout.setOnClickListener(this);
        option1Layout = view.findViewById(R.id.rl_option1);
        option2Layout = view.findViewById(R.id.rl_option2);
        avatarView = view.findViewById(R.id.user_icon);
        nicknameView = view.findViewById(R.id.user_nick);
        securityView = view.findViewById(R.id.tvSecurity);
        securityLayout = view.findViewById(R.id.rlSecurity);

        // The collections are created before init, because init hands settingItems to the adapter.
        platformStatusMap = new HashMap<String, Integer>();
        settingItems = new ArrayList<MySettingPublistPlatformBean>();

        // init must run before fillSettingItems, which calls notifyDataSetChanged on the adapter
        // that init creates.
        init();
        // Hidden by default; fillSettingItems shows them again when trackLogState is opened.
        option1Layout.setVisibility(View.GONE);
        option2Layout.setVisibility(View.GONE);

        preProgressDialog = EditorHelper.createDialog(getContext());
        // Each refresh shows the loading dialog and resets the status map before requesting
        // third-party authorization. It runs again on onResume and whenever the fragment is
        // unhidden.
        refreshPlatformStatus();
        fillSettingItems();
        updateLoginViews();
        updateSecurityVisibility();
    }

    /**
     * Adds a 48dp row for a platform that is not bound. The caller's text goes in tvContent, the
     * platform title and its border icon go in the label, and a click goes to
     * UnboundPlatformClickListener with the platform id. An unknown id gives an empty title and
     * resource 0, which sets no left drawable.
     */
    void addUnbindingPlatform(String platform, String platformTitle) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_platform_unbinding, null);
        TextView titleView = itemView.findViewById(R.id.tvContent);
        titleView.setText(platformTitle);
        TextView platformView = itemView.findViewById(R.id.item_platform_title);
        String title = getPlatformTitle(platform);
        platformView.setText(title);
        int resId = getPlatformBorderRes(platform);
        platformView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 48));
        itemView.setLayoutParams(lp);

        itemView.setOnClickListener(new UnboundPlatformClickListener(this, platform));

        unbindingContainer.addView(itemView);
    }

    /**
     * The album and camera listeners get this fragment so their results can flow back into it.
     */
    private void showAvatarDialog() {
        avatarDialog = new AvatarPickDialog(getContext())
                .setAlbumListener(new AvatarAlbumListener(this))
                .setCameraListener(new AvatarCameraListener(this));
        avatarDialog.showDialog();
    }

    /**
     * Nickname edit dialog with a limit of 7, set through setLimit; the entered text is handled by
     * NicknameEditListener.
     */
    private void showNicknameDialog() {
        nicknameDialog = new EditDialog(getContext())
                .setTitle(ResourceUtil.getStringResource(R.string.change_nickname))
                .setLimit(7)
                .setHint(ResourceUtil.getStringResource(R.string.change_nickname_limit))
                .setListener(new NicknameEditListener(this));
        nicknameDialog.showDialog();
    }

    /**
     * Opens the activation-code page when the user is logged in. Otherwise it records vipCode in
     * pendingAction and calls logoutAccount on MainActivity, and the LoginSuccessEvent handler
     * calls this method again. The cast requires the host activity to be MainActivity.
     */
    void openVipActivation() {
        if (UserManager.getInstance(getContext()).isLoggedIn()) {
            FragmentNavigator.showFragment(new FragmentVipActivationCode(), 0, 0,0, 0);
        } else {
            pendingAction = vipCode;
            ((MainActivity) getActivity()).logoutAccount();
        }
    }

    /**
     * Rebuilds the six setting rows in a fixed order, ending with the track-log row. With
     * trackLogState 1 that row reads opened and the two option rows appear; with -1 or 2 it reads
     * closed and they are hidden.
     */
    private void fillSettingItems() {
        settingItems.clear();
        MySettingPublistPlatformBean bean = new MySettingPublistPlatformBean();
        bean.setName(ResourceUtil.getStringResource(R.string.vip_exchange_code));
        bean.setResId(R.drawable.my_history_clear);
        bean.setContent("");
        settingItems.add(bean);
        bean = new MySettingPublistPlatformBean();
        bean.setName(ResourceUtil.getStringResource(R.string.clear_watch_history));
        bean.setResId(R.drawable.my_history_clear);
        bean.setContent("");
        settingItems.add(bean);
        bean = new MySettingPublistPlatformBean();
        bean.setName(ResourceUtil.getStringResource(R.string.computer_video));
        bean.setResId(R.drawable.about_us);
        bean.setContent("");
        settingItems.add(bean);

        bean = new MySettingPublistPlatformBean();
        bean.setName(ResourceUtil.getStringResource(R.string.about_us));
        bean.setResId(R.drawable.about_us);
        bean.setContent("");
        settingItems.add(bean);

        bean = new MySettingPublistPlatformBean();
        bean.setName(ResourceUtil.getStringResource(R.string.feedback));
        bean.setResId(R.drawable.about_us);
        bean.setContent("");
        settingItems.add(bean);

        // Last row: its content text and the option rows' visibility both follow trackLogState.
        bean = new MySettingPublistPlatformBean();
        String content = "";
        if (trackLogState == trackLogOpened) {
            content += ResourceUtil.getStringResource(R.string.opened);
            option1Layout.setVisibility(View.VISIBLE);
            option2Layout.setVisibility(View.VISIBLE);
        } else {
            content += ResourceUtil.getStringResource(R.string.closed);
            option1Layout.setVisibility(View.GONE);
            option2Layout.setVisibility(View.GONE);
        }
        bean.setName(ResourceUtil.getStringResource(R.string.problem_determination));
        bean.setResId(R.drawable.about_us);
        bean.setContent(content);
        settingItems.add(bean);

        settingsAdapter.notifyDataSetChanged();
    }

    /**
     * Flips track logging. Any state other than 1, including the initial -1, turns it on at level
     * 1, and 1 turns it off at level 2. It then rewrites the last setting item's content and
     * updates the security row.
     */
    void toggleTrackLog() {
        String content = "";
        if (trackLogState != trackLogOpened) {
            editor_context.getInstance().setLogLevel(trackLogOpened);
            trackLogState = trackLogOpened;
            ToastUtil.show(ResourceUtil.getStringResource(R.string.opened_track_log));
            content += ResourceUtil.getStringResource(R.string.opened);
            option1Layout.setVisibility(View.VISIBLE);
            option2Layout.setVisibility(View.VISIBLE);
        } else {
            editor_context.getInstance().setLogLevel(trackLogClosed);
            trackLogState = trackLogClosed;
            ToastUtil.show(ResourceUtil.getStringResource(R.string.closed_track_log));
            content += ResourceUtil.getStringResource(R.string.closed);
            option1Layout.setVisibility(View.GONE);
            option2Layout.setVisibility(View.GONE);
        }
        // Relies on the track-log item being the final entry built by fillSettingItems.
        settingItems.get(settingItems.size() - 1).setContent(content);
        updateSecurityVisibility();
    }

    /**
     * Marks six platform ids as -1, then asks BaseHttp for the current authorizations;
     * PlatformAuthCallback gets this fragment so it can apply the answer. The id ugc is not seeded
     * here.
     */
    void refreshPlatformStatus() {
        // The existTipView row appears only for a logged-in user.
        if (!UserManager.getInstance(context).isLoggedIn()) {
            existTipView.setVisibility(View.GONE);
        } else {
            existTipView.setVisibility(View.VISIBLE);
        }
        platformStatusMap.put("toutiao", -1);
        platformStatusMap.put("youku", -1);
        platformStatusMap.put("iqiyi", -1);
        platformStatusMap.put("penguin", -1);
        platformStatusMap.put("baijiahao", -1);
        platformStatusMap.put("uc", -1);

        showLoadingText(ResourceUtil.getStringResource(R.string.searching));
        BaseHttp.requestThirdAuth(getContext(), new PlatformAuthCallback(this));
    }

    /**
     * Runs through the activity's UI thread so it can be called from callbacks on other threads.
     * It needs the fragment to still have an activity.
     */
    void showLoadingText(String text) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView)preProgressDialog.findViewById(R.id.loading_text)).setText(text);
                preProgressDialog.show();
            }
        });
    }

    /**
     * Adds a bound-platform card with a per-platform background and an 11dp bottom gap. The delete
     * icon unbinds through PlatformUnbindClickListener, except for ugc, whose icon is hidden so
     * that row cannot be removed.
     */
    void addBindingPlatform(String platform) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_platform_binding, null);
        TextView titleView = itemView.findViewById(R.id.platform_title);
        ImageView iconView = itemView.findViewById(R.id.platform_delete);
        ImageView ivBg = itemView.findViewById(R.id.iv_platform_bg);
        String title = getPlatformTitle(platform);

        if (platform.equals("ugc")) {
            iconView.setVisibility(View.GONE);
        }
        titleView.setText(title);
        ivBg.setImageResource(getPlatformBgRes(platform));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, DensityUtil.dip2px(getContext(), 11));
        itemView.setLayoutParams(lp);
        iconView.setOnClickListener(new PlatformUnbindClickListener(this, platform));

        bindingContainer.addView(itemView);
    }

    /**
     * Maps a platform id to its card background; an unknown id or null returns 0.
     */
    private int getPlatformBgRes(String platform) {
        if ("penguin".equals(platform)) {
            return R.drawable.platform_bg_penguin;
        } else if ("youku".equals(platform)) {
            return R.drawable.platform_bg_youku;
        } else if ("uc".equals(platform)) {
            return R.drawable.platform_bg_uc;
        } else if ("toutiao".equals(platform)) {
            return R.drawable.platform_bg_toutiao;
        } else if ("ugc".equals(platform)) {
            return R.drawable.platform_bg_ugc;
        } else if ("iqiyi".equals(platform)) {
            return R.drawable.platform_bg_iqiyi;
        } else if ("baijiahao".equals(platform)) {
            return R.drawable.platform_bg_baijia;
        }

        return 0;
    }

    /**
     * Display name for the seven known platform ids; two come from string resources and the rest
     * are literals. Any other id, or null, gives an empty string.
     */
    public static String getPlatformTitle(String platform) {
        if ("ugc".equals(platform)) {
            return ResourceUtil.getStringResource(R.string.item_publishing_platform1);
        } else if ("toutiao".equals(platform)){
            return "今日头条";
        } else if ("youku".equals(platform)){
            return "优酷";
        } else if ("iqiyi".equals(platform)) {
            return ResourceUtil.getStringResource(R.string.iqiyi);
        } else if ("penguin".equals(platform)) {
            return "企鹅媒体";
        } else if ("baijiahao".equals(platform)) {
            return "百家号";
        } else if ("uc".equals(platform)) {
            return "大鱼号";
        }
        return "";
    }

    /**
     * Left icon for the unbound row; unknown ids give 0.
     */
    private int getPlatformBorderRes(String platform) {
        if ("ugc".equals(platform)) {
            return R.drawable.ugc_border;
        } else if ("toutiao".equals(platform)){
            return R.drawable.toutiao_border;
        } else if ("youku".equals(platform)){
            return R.drawable.youku_border;
        } else if ("iqiyi".equals(platform)) {
            return R.drawable.iqiyi_border;
        } else if ("penguin".equals(platform)) {
            return R.drawable.penguin_border;
        } else if ("baijiahao".equals(platform)) {
            return R.drawable.baijia_border;
        } else if ("uc".equals(platform)) {
            return R.drawable.uc_border;
        }
        return 0;
    }

    /**
     * Short code for each known id: for example, toutiao gives tt and ugc stays ugc. Unknown ids
     * give an empty string.
     */
    public static String getPlatformShortName(String platform) {
        if ("ugc".equals(platform)) {
            return "ugc";
        } else if ("toutiao".equals(platform)){
            return "tt";
        } else if ("youku".equals(platform)){
            return "yk";
        } else if ("iqiyi".equals(platform)) {
            return "iqy";
        } else if ("penguin".equals(platform)) {
            return "qe";
        } else if ("baijiahao".equals(platform)) {
            return "bj";
        } else if ("uc".equals(platform)) {
            return "dy";
        }
        return "";
    }

    /**
     * Builds the publish entry with the same title getPlatformTitle returns, a platform icon, the
     * value 1 and the id itself. It returns null for an unknown id, so callers must check.
     */
    PublishPlatformData getPublishPlatformData(String platformId) {
        if ("ugc".equals(platformId)) {
            return new PublishPlatformData(ResourceUtil.getStringResource(R.string.item_publishing_platform1), R.drawable.p_kuaishipin, 1, "ugc");
        } else if ("toutiao".equals(platformId)){
            return new PublishPlatformData("今日头条", R.drawable.p_toutiao, 1, "toutiao");
        } else if ("youku".equals(platformId)){
            return new PublishPlatformData("优酷", R.drawable.p_youku, 1, "youku");
        } else if ("iqiyi".equals(platformId)) {
            return new PublishPlatformData(ResourceUtil.getStringResource(R.string.iqiyi), R.drawable.p_aiqiyi, 1, "iqiyi");
        } else if ("penguin".equals(platformId)) {
            return new PublishPlatformData("企鹅媒体", R.drawable.p_qiemeiti, 1, "penguin");
        } else if ("baijiahao".equals(platformId)) {
            return new PublishPlatformData("百家号", R.drawable.p_baijiahao, 1, "baijiahao");
        } else if ("uc".equals(platformId)) {
            return new PublishPlatformData("大鱼号", R.drawable.p_uc, 1, "uc");
        }
        return null;
    }

    /**
     * Fills the profile rows and wires the list and buttons. For a logged-in user with no
     * nickname, the row shows the user string followed by the qid, so qid 12345 gives that string
     * plus 12345; with no qid either, it shows just the user string. The avatar loads whatever
     * UserManager returns, logged in or not.
     */
    public void init() {
        if (!UserManager.getInstance(context).isLoggedIn()) {
            existTipView.setVisibility(View.GONE);
        } else {
            existTipView.setVisibility(View.VISIBLE);
        }
        if (UserManager.getInstance(context).isLoggedIn()) {
            String nickname = UserManager.getInstance(getContext()).getNickname();
            String qid = UserManager.getInstance(getContext()).getQid();
            if (!TextUtils.isEmpty(nickname)) {
                nicknameView.setText(nickname);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(ResourceUtil.getStringResource(R.string.user));
                if (!TextUtils.isEmpty(qid)) {
                    builder.append(qid);
                }
                nicknameView.setText(builder);
            }
        }
        ImageLoader.loadUrlCropped(getContext(), UserManager.getInstance(getContext()).getAvatar(), avatarView);
        // The adapter wraps settingItems itself, so later changes to that list need only a notify
        // call.
        platformRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        settingsAdapter = new PlatformAdapter(settingItems);
        platformRecyclerView.setAdapter(settingsAdapter);
        settingsAdapter.setOnItemClickListener(new SettingItemClickListener(this));
        existTipView.setOnClickListener(new ExitClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));

        backupButton.setOnClickListener(new BackupClickListener(this));

        recoveryButton.setOnClickListener(new RecoveryClickListener(this));

        securityLayout.setOnClickListener(new SecurityClickListener(this));
    }

    /**
     * Opens the crop page for the saved image; AvatarCropListener receives the committed result.
     */
    void cropImage(String path) {
        FragmentCrop fc = new FragmentCrop();
        fc.setCommitListener(new AvatarCropListener(this)).setFilePath(path);
        showFragment(fc);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 272 is handled; any other result, or a cancelled pick,
        // does nothing.
        if (requestCode == 272
                && resultCode == Activity.RESULT_OK) {
            AvatarPickDialog.savePicked(getContext(), data, cropFilePath);
            File file = new File(cropFilePath);
            // If savePicked produced no file, no crop page is opened.
            if (!file.exists()) {
                return;
            }
            cropImage(cropFilePath);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_douyin:
                ThirdAppHelper.openDouyin(getActivity());
                break;
            case R.id.layout_littleRedBook:
                ThirdAppHelper.openLittleRedBook(getActivity());
                break;
            case R.id.icon_rl:
                // The tracking event is sent only with an attached activity and statistics
                // enabled. It is sent even for a logged-out user, though the dialog then does not
                // open.
                if (getActivity() != null && !MediaApplication.isStatisticsDisabled()) {
                    EventTracker.onEvent(getActivity(), "qhme_update_setting_avatar");
                }
                if (UserManager.getInstance(getContext()).isLoggedIn()) {
                    showAvatarDialog();
                }
                break;
            case R.id.nick_rl:
                if (getActivity() != null && !MediaApplication.isStatisticsDisabled()) {
                    EventTracker.onEvent(getActivity(), "qhme_update_setting_nickname");
                }
                if (UserManager.getInstance(getContext()).isLoggedIn()) {
                    showNicknameDialog();
                }
                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and released in onDestroy, so events also reach the fragment while its
        // view is gone or hidden.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the context reference so the detached fragment no longer holds it.
        context = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.LogoutEvent event) {
        settingsChanged = true;
    }

    /**
     * Runs on the main thread. A login success that follows a pending VIP activation request
     * routes through openVipActivation, which now sees a logged-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WKTVLoginEvents.LoginSuccessEvent event) {
        // pendingAction is cleared before the call, so a later login event does not reopen the
        // page.
        if (event != null && pendingAction == vipCode) {
            pendingAction = -1;
            openVipActivation();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-queries platform status each time the fragment becomes visible again.
        if (!hidden) {
            refreshPlatformStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also refreshes on every resume, so the loading dialog appears each time the screen
        // returns.
        refreshPlatformStatus();
    }

    /**
     * Zips the parent of the external cache directory into qeditor_bk.zip at the external storage
     * root; for a cache dir /x/app/cache, the source is /x/app. Progress and completion go to
     * BackupZipListener.
     */
    public void backupData() {
        String path = "";
        String dbPath = "";
        File cacheFile = context.getExternalCacheDir();
        try {
            if (cacheFile != null) {
                String name = cacheFile.getAbsolutePath();
                File dbFile = new File(name);
                dbPath = dbFile.getParent();
                path = Environment.getExternalStorageDirectory().toString() + File.separator + "qeditor_bk.zip";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Errors while showing the dialog or starting the zip are only logged, not shown to the
        // user.
        try {
            Logger2.info(TAG, " 开始备份数据......");
            if (uploadDialog == null) {
                uploadDialog = new UploadProgressDialogFragment();
                // The same dialog instance is shown again on later runs; only its first creation
                // sets it non-cancelable.
                uploadDialog.show(getChildFragmentManager(), "userDataBackup");
                uploadDialog.setCancelable(false);
            } else {
                uploadDialog.show(getChildFragmentManager(), "userDataBackup");
            }
            uploadDialog.setProgressText(ResourceUtil.getStringResource(R.string.backuping));
            showToast(ResourceUtil.getStringResource(R.string.start_backup));
            DownloadUtil.zip(dbPath, path, new BackupZipListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(TAG, " Zip error:" + e);
        }
    }

    /**
     * Restores from the same zip path that backupData writes, unpacking into the grandparent of
     * the external cache dir, one level above what backupData zips; for /x/app/cache the target is
     * /x. A missing file, an entry resolving outside the target, or an exception while checking
     * each end with the no-backup toast and no extraction.
     */
    public void recoverData() {
        String path = "";
        String newPath = "";
        try {
            File file = context.getExternalCacheDir();
            if (file != null) {
                String name = file.getAbsolutePath();
                String dbPath = new File(name).getParent();
                newPath = new File(dbPath).getParent();
                path = Environment.getExternalStorageDirectory().toString() + File.separator + "qeditor_bk.zip";
            }
            // also reached without a cache dir, where the empty path never exists
            if (!new File(path).exists()) {
                showToast(ResourceUtil.getStringResource(R.string.no_backup_data));
                return;
            }
            // Every entry is checked before extraction starts, so a single entry outside the
            // target cancels the whole restore.
            if (!zipEntriesStayInside(path, newPath)) {
                Logger2.error(TAG, " Backup entry outside target dir: " + path);
                showToast(ResourceUtil.getStringResource(R.string.no_backup_data));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(ResourceUtil.getStringResource(R.string.no_backup_data));
            return;
        }
        try {
            if (uploadDialog == null) {
                uploadDialog = new UploadProgressDialogFragment();
                uploadDialog.show(getChildFragmentManager(), "userDataRecovery");
                uploadDialog.setCancelable(false);
            } else {
                uploadDialog.show(getChildFragmentManager(), "userDataRecovery");
            }
            uploadDialog.setProgressText(ResourceUtil.getStringResource(R.string.recovering));
            showToast(ResourceUtil.getStringResource(R.string.start_recover_data));
            Logger2.info(TAG, " 开始解压已备份数据......");
            // The extraction result is reported to RecoveryUnZipListener.
            DownloadUtil.unZip(path, newPath, new RecoveryUnZipListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(TAG, " UnZip error:" + e);
        }
    }

    /**
     * Resolves each entry name against targetDir and compares canonical paths, so .. segments and
     * symlinks are resolved first. With target /x, entry data/a.db gives /x/data/a.db and passes,
     * while ../y gives /y and fails. The separator appended to the prefix keeps /xy from matching
     * /x. An entry resolving to the target itself passes, and a zip with no entries returns true.
     */
    private static boolean zipEntriesStayInside(String zipPath, String targetDir) throws IOException {
        String base = new File(targetDir).getCanonicalPath();
        String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
        ZipFile zip = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String target = new File(targetDir, entries.nextElement().getName()).getCanonicalPath();
                if (!target.equals(base) && !target.startsWith(basePrefix)) {
                    return false;
                }
            }
        } finally {
            // Closed in finally, so the zip file is released on an early return or an exception.
            zip.close();
        }
        return true;
    }

    /**
     * Logs out: stores a reset VIP record, ends both login sessions, and posts a message reset, a
     * user change with isLogin false, and a logout event. It then clears cached exchange codes and
     * the remote config user id and refreshes the screen for the logged-out state.
     */
    public void logout2() {
        VipInfoBean bean = new VipInfoBean();
        // Reset values stored in place of the previous VIP info: overdue -1, sign status 0, promo
        // type 0.
        bean.setOverdue(-1);
        bean.setSign_status(0);
        bean.setPromo_type(0);
        CloudConfig.saveVipInfo(bean);
        LoginManager.getInstance().logout();
        UserManager.getInstance(getContext()).logout();
        EventBusHelper.post(new EventbusEvents.PcMsgResetEvent());
        EventbusEvents.UserChangeEvent userChangeEvent = new EventbusEvents.UserChangeEvent();
        userChangeEvent.isLogin = false;
        EventBusHelper.post(userChangeEvent);
        EventBusHelper.post(new EventbusEvents.LogOutEvent());
        ExchangeCodeHelper.clearCache();
        RemoteConfig.setUserId(MediaApplication.getContext(), null);
        refreshPlatformStatus();
        updateLoginViews();
        nicknameView.setText("");
        ImageLoader.loadUrlCropped(getContext(), UserManager.getInstance(getContext()).getAvatar(), avatarView);
        updateSecurityVisibility();
    }

    /**
     * The avatar and nickname rows are shown only to a logged-in user.
     */
    private void updateLoginViews() {
        avatarLayout.setVisibility(UserManager.getInstance(getContext()).isLoggedIn() ? View.VISIBLE : View.GONE);
        nicknameLayout.setVisibility(UserManager.getInstance(getContext()).isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    /**
     * The security row likewise depends only on the current login state.
     */
    private void updateSecurityVisibility() {
        if (UserManager.getInstance(context).isLoggedIn()) {
            securityLayout.setVisibility(View.VISIBLE);
        } else {
            securityLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Maps the timing switch to editor_context timings 1 or 0 and keeps the same value in
     * timeTrackState.
     */
    public void onTimeTrackChanged(boolean isChecked) {
        if (isChecked) {
            editor_context.getInstance().setTimings(1);
            timeTrackState = 1;
            showToast(ResourceUtil.getStringResource(R.string.enabled_time_track));
        } else {
            editor_context.getInstance().setTimings(0);
            timeTrackState = 0;
            showToast(ResourceUtil.getStringResource(R.string.disabled_time_track));
        }
    }

    /**
     * Same pattern for export optimization, stored as 1 or 0 in exportOptimizeState.
     */
    public void onExportOptimizeChanged(boolean isChecked) {
        if (isChecked) {
            editor_context.getInstance().setExportOptimize(true);
            exportOptimizeState = 1;
            showToast(ResourceUtil.getStringResource(R.string.enabled_export_optimize));
        } else {
            editor_context.getInstance().setExportOptimize(false);
            exportOptimizeState = 0;
            showToast(ResourceUtil.getStringResource(R.string.disabled_export_optimize));
        }
    }

    /**
     * Same pattern for hardware decoding on export, stored as 1 or 0 in exportHardDecodeState.
     */
    public void onExportHardDecodeChanged(boolean isChecked) {
        if (isChecked) {
            editor_context.getInstance().setExportDecode(true);
            exportHardDecodeState = 1;
            showToast(ResourceUtil.getStringResource(R.string.enabled_export_hard_decode));
        } else {
            editor_context.getInstance().setExportDecode(false);
            exportHardDecodeState = 0;
            showToast(ResourceUtil.getStringResource(R.string.disabled_export_hard_decode));
        }
    }

    /**
     * Posts to the main thread so zip and network callbacks can call it from any thread;
     * getContext() is read only when the toast runs.
     */
    public void showToast(String content) {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                Toast.makeText(getContext(),content,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * As an inner class it calls the fragment's on...Changed methods directly.
     */
    class OptionToggleListener implements CompoundButton.OnCheckedChangeListener {


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Dispatches by view id: btnOPT0 is timing, btnOPT1 is export optimization and btnOPT2
            // is hard decoding; other buttons are ignored.
            if (buttonView.getId() == R.id.btnOPT0) {
                MainThreadHandler.run(new Runnable() {
                    public void run() {
                        onTimeTrackChanged(isChecked);
                    }
                });
            } else if (buttonView.getId() == R.id.btnOPT1) {
                MainThreadHandler.run(new Runnable() {
                    public void run() {
                        onExportOptimizeChanged(isChecked);
                    }
                });
            } else if (buttonView.getId() == R.id.btnOPT2) {
                MainThreadHandler.run(new Runnable() {
                    public void run() {
                        onExportHardDecodeChanged(isChecked);
                    }
                });
            }
        }
    }
}
