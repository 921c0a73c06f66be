/*
 * Home screen fragment with a tabbed pager, the user's avatar, "new project" buttons, a PC sync
 * indicator and a red packet flow. onViewCreated wires the clicks and the pager. While the
 * fragment is visible, on resume or when unhidden, it binds PC sync and requests red-packet data;
 * when it is hidden or destroyed it releases PcSyncManager. Red-packet results reach it through
 * callback objects that get this fragment: showRedPacket moves the work onto the UI thread, and
 * handleRedPacket chooses between the platform dialog and the empty dialog. EventBus registration
 * lasts from onCreate to onDestroy, and a RefreshEvent can switch to the second tab.
 */
package com.media.editor.homepage;

import android.app.AlertDialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.helper.AlertDialogHelper;
import com.media.editor.helper.ShareHelper;
import com.media.editor.helper.EventTracker;
import com.solradex.wukongtv.account.UserManager;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.filter.FlowLogToFile;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.Fragment_SelectRes;
import com.media.editor.http.BaseHttp;
import com.media.editor.login.Fragment_Login_Guide;
import com.media.editor.pc.PcSyncManager;
import com.media.editor.util.ImageLoader;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.CircleImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class My_Fragment_HomePage extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "Fragment_HomePage";
    private TabLayout tabLayout;
    private CircleImageView avatarView;
    private View pcNotificationView;
    TextView pcCountView;
    /**
     * Holds the dialog most recently shown by showPackageDialog or by handleRedPacket's empty
     * branch, so dismissDialog can close it. A new dialog replaces the reference without
     * dismissing the previous one.
     */
    private AlertDialog shareDialog;
    public ImageView redPacketIcon;

    // BEGIN Lifecycle
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_homepage, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.homepage_new_btn).setOnClickListener(this);
        avatarView = (CircleImageView) view.findViewById(R.id.homepage_avatar);
        avatarView.setOnClickListener(this);
        loadAvatar();
        tabLayout = (TabLayout) view.findViewById(R.id.homepage_tl);

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.homepage_vp);
        // Tab pages are managed by this fragment's child fragment manager.
        viewPager.setAdapter(new HomePageTabAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // Scrollable mode lets the tabs scroll sideways instead of being squeezed to fit the
        // screen width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);


        ImageView pcSyncView = (ImageView) view.findViewById(R.id.iv_pc_sync);
        pcCountView = (TextView) view.findViewById(R.id.tv_pc_num);
        pcNotificationView = view.findViewById(R.id.v_pc_msg_notification);
        pcSyncView.setOnClickListener(new PcSyncClickListener(this));

        redPacketIcon = (ImageView)view.findViewById(R.id.iv_red_packet_floating);
        view.findViewById(R.id.v_homepage_new_btn_dog).setOnClickListener(this);
    }
    // END Lifecycle

    // BEGIN Override
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both "new" buttons fall through to the same branch.
            case R.id.v_homepage_new_btn_dog:
            case R.id.homepage_new_btn:
                // Only a logged-in user gets a response; otherwise the tap does nothing. Before
                // the resource selection screen opens, the shared player controller is reset and
                // the flow log's file is cleared.
                if ( UserManager.getInstance(getContext()).isLoggedIn() )
                {
                    PlayerLayoutControler.getInstance().reset( true );
                    FlowLogToFile.getInstance().setFile( null );
                    openFragment(new Fragment_SelectRes());
                }
                break;
            case R.id.homepage_avatar:
                openFragment(new Fragment_Login_Guide());
                break;
            default:
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Posted on every visibility change and carries the new hidden flag.
        EventBusHelper.post(new EventbusEvents.ConnectionChangedEvent(isHidden));

        // On becoming visible the avatar is read again, because UserManager's avatar may differ
        // from the one loaded in onViewCreated. PC sync is re-bound to match the release done when
        // the fragment was hidden.
        if (isHidden == false) {
            loadAvatar();
            bindPcSync();
            loadRedPacket();
        } else {
            PcSyncManager.getInstance().release();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs while the fragment is hidden, so the guard skips that case; a later
        // unhide is handled by onHiddenChanged.
        if (isHidden() == false) {
            bindPcSync();
            loadRedPacket();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // Released here as well, since the fragment can be destroyed while visible without passing
        // through the hidden branch.
        PcSyncManager.getInstance().release();
    }
    // END Override

    // BEGIN Subscribe
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.RefreshEvent event) {
        if (event.selectTab) {
            // Index 1 is the second tab.
            tabLayout.getTabAt(1).select();
        }
    }
    // END Subscribe

    // BEGIN Helpers
    private void loadAvatar() {
        String avatarUrl = UserManager.getInstance(getContext()).getAvatar();
        // A null or empty URL falls back to the bundled small avatar, which is also passed as the
        // default drawable for the network load.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageResource(R.drawable.avatar_small);
        } else {
            ImageLoader.loadImage(getContext(), avatarUrl, avatarView, R.drawable.avatar_small);
        }
    }

    public void bindPcSync() {
        PcSyncManager.getInstance().bind(this, pcNotificationView, new PcSyncCallback(this));
    }

    public void loadRedPacket() {
        BaseHttp.requestRedPacket(new RedPacketCallback(this));
    }

    public void showRedPacket(RedPacketBean redPacketBean) {
        // Nothing happens when there is no data or the fragment has no activity.
        if (redPacketBean == null || getActivity() == null) {
            return;
        }

        // runOnUiThread makes the task run on the UI thread whichever thread calls this method.
        getActivity().runOnUiThread(new ShowRedPacketTask(this, redPacketBean));
    }

    final void dismissDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    final void showPackageDialog(RedPacketBean bean) {
        if (bean == null) return;
        List<RedPacketBean.PlatformBean> items = bean.ch;
        RedPacketBean.PlatformBean wxItem = null;
        RedPacketBean.PlatformBean pyqItem = null;

        if (items != null) {
            // Null entries are skipped. Platform 0 fills wxItem and 1 fills pyqItem, and any other
            // value is ignored. With duplicates the last one wins: for [{1,A}, {0,B}, {0,C}],
            // wxItem is C and pyqItem is A. A null list leaves both null, and the dialog is still
            // shown.
            for (RedPacketBean.PlatformBean item : items) {
                if (item == null) {
                    continue;
                }

                if (item.platform == 0) {
                    wxItem = item;
                } else if (item.platform == 1) {
                    pyqItem = item;
                }
            }
        }

        shareDialog = AlertDialogHelper.showRedPacketDialog(getActivity(), bean.havePackagePic,
                new RedPacketDialogCallback(this, wxItem, pyqItem, bean));
    }

    private void loadFloatingIcon(String imgUrl) {
        if (getActivity() == null) {
            return;
        }

        redPacketIcon.setVisibility(View.VISIBLE);
        ImageLoader.loadImageWithCallback(getActivity(), imgUrl, redPacketIcon, new FloatingIconLoadCallback(this));
    }


    final void handleRedPacket(RedPacketBean redPacketBean) {
        if (redPacketBean == null) {
            return;
        }

        // A havePackage of 0 leads to the dialog with platform items; any other value leads to the
        // empty-red-packet dialog built from noHavePackagePic.
        if (redPacketBean.havePackage == 0) {
            showPackageDialog(redPacketBean);
        } else {
            shareDialog = AlertDialogHelper.showEmptyRedPacketDialog(getActivity(), redPacketBean.noHavePackagePic,
                    new NoPackageDialogCallback(this, redPacketBean));
        }
    }

    private void shareRedPacket(SHARE_MEDIA shareMedia, RedPacketBean.PlatformBean platformBean) {
        // Without a platform entry no share starts and no event is tracked.
        if (platformBean == null) {
            return;
        }

        // An empty thumb_url uses the bundled share thumbnail; otherwise the thumbnail is loaded
        // from that URL.
        final UMImage thumbImage = TextUtils.isEmpty(platformBean.thumb_url) ?
                ShareHelper.createImage(getActivity(), R.drawable.red_packet_share_thumb)
                : ShareHelper.loadThumb(getActivity(), platformBean.thumb_url);

        ShareHelper.ShareParams params = new ShareHelper.ShareParams();
        params.title = platformBean.title;
        params.desc = platformBean.desc;
        params.image = thumbImage;
        params.platform = shareMedia;
        params.url = platformBean.shareUrl;

        ShareHelper.shareText(getActivity(), params, new ShareCallback(this));

        // WEIXIN is tracked as "wechat_friend", and every other media, not only moments, is
        // tracked as "wechat_moments".
        if (shareMedia == SHARE_MEDIA.WEIXIN) {
            EventTracker.onEvent(getContext(), "wechat_friend");
        } else {
            EventTracker.onEvent(getContext(), "wechat_moments");
        }
    }
    // END Helpers
}
