/*
 * Shows a scrolling card list of downloadable light-effect videos and plays the chosen one as a
 * video overlay on the edit screen. initHelper asks LightEffectDownloadHelper for the catalogue,
 * and its success callback passes the groups to setEffects. setEffects builds a leading "no
 * effect" section plus one section per group and wires the card view's bind and click callbacks. A
 * click goes through onEffectClicked, which either downloads the file with startDownload or hands
 * it to applyEffect, which posts the overlay add to a main-thread handler. stickerId holds the id
 * of the overlay this fragment added and is shared by applyEffect, the no-effect click and
 * setUserVisibleHint.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.helper.UiMessages;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.LightEffectBean;
import com.media.editor.material.bean.LightEffectBean.ListBean;
import com.media.editor.material.bean.PipBean;
import com.media.editor.material.helper.LightEffectDownloadHelper;
import com.media.editor.material.listener.DataCallback;
import com.media.editor.material.helper.VideoStickerPlayer;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.view.ProgressWheel;
import com.media.editor.view.cardrecycle.CardScrollUpView;
import com.media.editor.view.cardrecycle.CardSection;
import com.media.editor.view.cardrecycle.TypeDataItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentLightEffect extends Fragment {

    String TAG = FragmentLightEffect.class.getSimpleName();
    Context context;//获取的上下文
    LayoutInflater mInflater;  //得到一个LayoutInfalter对象用来导入布局

    PageStateLayout pageStateLayout;
    CardScrollUpView cardScrollView;

    private List<CardSection> cardSections = new ArrayList<>();

    /**
     * Pixel sizes set in initView from 80, 104 and 108 dp and passed to setDataWithMargins as the
     * card sizes.
     */
    private int cardMinSize;
    private int cardMidSize;
    private int cardMaxSize;

    /**
     * Passed negated as the fourth argument of FileDownloadHelper.downloadFile in startDownload.
     */
    boolean mobileDataBlocked = false;
    /**
     * Replaced by each initHelper call, including the retry from the error page; setEffects and
     * startDownload read save paths from it, so initHelper must run before either.
     */
    private LightEffectDownloadHelper lightHelper;

    // 用来放置已选中的特效
    String selectedId = "";
    int defaultMarginPx = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 30);

    /**
     * Overwritten by each startDownload with the clicked group's save path; the download target is
     * this string with the effect id and the URL's suffix appended directly.
     */
    private String downloadDir;
    /**
     * Set in onViewCreated from the edit screen's play position.
     */
    long seekPosition = 0;
    /**
     * Id returned by addPipOverlay for the overlay this fragment added, or -1 when there is none;
     * it is the key for deleting, selecting and unselecting that overlay.
     */
    int stickerId = -1;


    /**
     * Bound to the main looper, so the delayed overlay add runs on the UI thread;
     * removeCallbacksAndMessages(null) drops any add still pending.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The argument bundle is empty; the fragment reads nothing from it.
     */
    public static FragmentLightEffect newInstance() {
        Bundle args = new Bundle();
        FragmentLightEffect fragment = new FragmentLightEffect();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_light_effect, container, false);
    }


    /**
     * Drops a pending overlay add so it cannot run after destroy, then turns off keepSeek and
     * stops the sticker player; an overlay already added stays in place.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        Fragment_Edit fragmentEdit = (Fragment_Edit) ((MainActivity) getActivity())
                .findFragmentByName(Fragment_Edit.class.getName());
        if (fragmentEdit != null) {
            VideoStickerPlayer materialHelper = fragmentEdit.getMaterialHelper();
            if (materialHelper != null) {
                materialHelper.keepSeek = false;
                materialHelper.stop();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * initView must run before initHelper, since the load callbacks use pageStateLayout and
     * cardScrollView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //阻止下层的View 获取触摸事件
        view.setClickable(true);
        initView(view);
        Fragment_Edit fragmentEdit = (Fragment_Edit) ((MainActivity) getActivity())
                .findFragmentByName(Fragment_Edit.class.getName());
        if (fragmentEdit != null) {
            // 默认定位到视频片断播放位置
            seekPosition = Fragment_Edit.getPlayPosition();
            long l = fragmentEdit.getDuration();
            if (l != -1 && seekPosition >= l) {
                seekPosition = 0;
            }
        }
        pageStateLayout.setOnStatePageClickListener(new PageStateLayout.OnStatePageClickListener() {
            @Override
            public void error() {
                // Retrying builds a new helper and loads the catalogue again.
                initHelper();
            }

            @Override
            public void empty() {
            }
        });
        initHelper();
    }

    /**
     * On show, keeps the player seeking and reselects this fragment's overlay; on hide, disables
     * the player, stops keepSeek and unselects the overlay. Only the hide branch checks that the
     * activity is a MainActivity.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Fragment_Edit fragmentEdit = (Fragment_Edit) ((MainActivity) getActivity())
                    .findFragmentByName(Fragment_Edit.class.getName());
            if (fragmentEdit != null) {
                VideoStickerPlayer materialHelper = fragmentEdit.getMaterialHelper();
                if (materialHelper != null) {
                    materialHelper.keepSeek = true;
                }
                if (stickerId != -1) {
                    fragmentEdit.mSubtitleView.setSelectedSticker(stickerId);
                }

            }
        } else {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                Fragment_Edit fragmentEdit = (Fragment_Edit) ((MainActivity) getActivity())
                        .findFragmentByName(Fragment_Edit.class.getName());
                if (fragmentEdit != null) {
                    VideoStickerPlayer materialHelper = fragmentEdit.getMaterialHelper();
                    if (materialHelper != null) {
                        materialHelper.enabled = false;
                        materialHelper.keepSeek = false;
                    }
                }
                if (stickerId != -1) {
                    fragmentEdit.mSubtitleView.unselectSticker(stickerId);
                }
            }
        }
    }


    private void initView(View view) {
        pageStateLayout = view.findViewById(R.id.pageStateLayout);
        cardScrollView = view.findViewById(R.id.cardScrollView);

        // Card sizes are converted once per view creation, so they follow the device's density.
        cardMinSize = ViewUtil.dip2px(context, 80);
        cardMidSize = ViewUtil.dip2px(context, 104);
        cardMaxSize = ViewUtil.dip2px(context, 108);


        //从布局文件中获取布局填充器
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Null or empty data leaves the previous sections and view untouched. Section id 0 is the
     * no-effect card, and group i gets id i + 1, so every callback maps back with sectionId - 1. A
     * null group is skipped but still uses its index, which keeps ids lined up with data
     * positions.
     */
    final void setEffects(final List<LightEffectBean> data) {
        if (data != null && data.size() > 0) {
            cardSections.clear();
            // Section 0 carries no item data and stands for "no effect".
            CardSection cardSection0 = new CardSection(0, null);
            cardSection0.leftMarginDp = 12;
            cardSections.add(cardSection0);
            for (int i = 0; i < data.size(); i++) {
                LightEffectBean sec = data.get(i);
                if (sec != null) {
                    List<TypeDataItem> cardSectionData = new ArrayList<>();
                    // Each non-null entry is handed to fillDownloadStatus with its group's save
                    // path before any click can read its download status.
                    String savePath = lightHelper.getSavePath(sec);
                    List<ListBean> list = sec.getList();
                    for (int j = 0; j < list.size(); j++) {
                        ListBean thumb = list.get(j);
                        if (thumb != null) {
                            TypeDataItem item = new TypeDataItem();
                            // The item id is the entry's index in the group, so skipping a null
                            // entry leaves a gap rather than shifting later ids.
                            item.typeDataItemId = j;
                            item.leftMarginDp = 1;
                            cardSectionData.add(item);
                            lightHelper.fillDownloadStatus(savePath, thumb);
                        }
                    }
                    CardSection cardSection = new CardSection(i + 1, cardSectionData);
                    cardSection.leftMarginDp = 4;
                    // Only the last group gets the 12 dp right margin; if the last group is null,
                    // no section gets it.
                    if (i == data.size() - 1) {
                        cardSection.rightMarginDp = 12;
                    }
                    cardSections.add(cardSection);
                }
            }
            // Binds section headers: section 0 hides its title and gets a small top padding, other
            // sections show their group title or hide it for a null group.
            cardScrollView.setInitTypeView(new CardScrollUpView.InitTypeView() {
                @Override
                public void initView(final CardScrollUpView.ViewHolder viewHolder, final int sectionId) {
                    final TextView title = (TextView) viewHolder.itemView.findViewById(R.id.title);
                    View root = viewHolder.itemView.findViewById(R.id.root);
                    // 柔和光刷选中时不展示title
                    if (sectionId == 0) {
                        title.setVisibility(View.GONE);
                        int rootPaddingTop = (int) ResourceUtil.getDimension(R.dimen.t5dp);
                        root.setPadding(0, rootPaddingTop, 0, 0);
                    } else {
                        LightEffectBean lightEffectBean = data.get(sectionId - 1);
                        if (lightEffectBean != null) {
                            title.setText(lightEffectBean.getTitle());
                        } else {
                            title.setVisibility(View.GONE);
                        }
                    }
                    // Every header title is drawn white, whichever branch ran above.
                    title.setTextColor(Color.parseColor("#ffffff"));
                }

                @Override
                public void setItemView(CardScrollUpView.ViewHolder viewHolder) {
                    CardScrollUpView.NetRecyclerAdapter.ViewHolder holder = (CardScrollUpView.NetRecyclerAdapter.ViewHolder) viewHolder;
                    holder.id.setVisibility(View.GONE);
                    holder.image.setVisibility(View.VISIBLE);
                }
            });
            // Binds each card: position 0 in any section, like section 0, shows the no-effect
            // image. Other cards show the selection background, then load the thumbnail from the
            // local path if set, else from the URL, with the no-effect image as fallback, and show
            // the selected mark from isSelected.
            cardScrollView.setInitItemView(new CardScrollUpView.InitItemView() {
                @Override
                public void initView(CardScrollUpView.ViewHolder viewHolder, int sectionId, int position) {
                    if (sectionId == 0 || position == 0) {
                        // 柔和光刷：无效果
                        viewHolder.image.setImageDrawable(ResourceUtil.getDrawable(R.drawable.select_effect_invalid_bg));
                    } else {
                        LightEffectBean lightEffectBean = data.get(sectionId - 1);
                        if (lightEffectBean != null) {
                            List<ListBean> effectBeanList = lightEffectBean.getList();
                            if (position < effectBeanList.size()) {
                                ListBean bean = effectBeanList.get(position);
                                if (bean != null) {
                                    String icon = bean.getThumb();
                                    viewHolder.image.setImageDrawable(ResourceUtil.getDrawable(R.drawable.select_bg));
                                    String localPath = bean.getThumbPath();
                                    if (!TextUtils.isEmpty(localPath)) {
                                        ImageLoader.loadLocal(context, localPath, viewHolder.image, ResourceUtil.getDrawable(R.drawable.select_effect_invalid_bg));
                                    } else {
                                        ImageLoader.loadUrl(context, icon, viewHolder.image, ResourceUtil.getDrawable(R.drawable.select_effect_invalid_bg));
                                    }
                                    viewHolder.itemView.findViewById(R.id.selected).setVisibility(bean.isSelected() ?
                                            View.VISIBLE : View.INVISIBLE);
                                    viewHolder.id.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                }
            });
            // Despite its name this holds pixels, 4 dp converted.
            int leftMarginDp = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 4);
            // The fifth argument is the gap between largest and middle size, 108 − 104 = 4 dp in
            // pixels.
            cardScrollView.setDataWithMargins(cardSections, cardMinSize, cardMinSize, cardMaxSize, cardMidSize,
                    cardMaxSize - cardMidSize, cardMaxSize, leftMarginDp);
            // Section header clicks do nothing.
            cardScrollView.setOnTypeClickListener(new CardScrollUpView.OnTypeClickListener() {
                @Override
                public void onTypeClick(View view, CardScrollUpView.ViewHolder viewHolder, int sectionIndex, boolean isOpen) {
                }
            });

            cardScrollView.setOnItemClickListener(new CardScrollUpView.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, CardScrollUpView.ViewHolder viewHolder,
                                        int sectionId, int position) {
                    if (sectionId == 0 || position == 0) {//效果选择：无效果
                        // Drops any pending overlay add, deletes the existing overlay and hides
                        // the VIP sign, then clears selectedId and holdOnDownload and redraws
                        // the cards. applyEffect returns at once for null.
                        mHandler.removeCallbacksAndMessages(null);
                        Fragment_Edit fragmentEdit = (Fragment_Edit) ((MainActivity) getActivity())
                                .findFragmentByName(Fragment_Edit.class.getName());
                        if (fragmentEdit != null && stickerId != -1) {
                            fragmentEdit.deletePipOverlayAt(stickerId);
                            stickerId = -1;
                        }
                        if (getParentFragment() instanceof MeihuaFragment
                                && ((MeihuaFragment) getParentFragment()).editFragment != null) {
                            ((MeihuaFragment) getParentFragment()).editFragment.showVipTopSign(false, "light");
                        }
                        applyEffect(null, null);
                        selectedId = "";
                        cardScrollView.refresh();
                        holdOnDownload = false;
                    } else {//点击特效
                        // Same sectionId - 1 mapping as in binding; a click past the end of the
                        // group's list is ignored.
                        LightEffectBean lightEffectBean = data.get(sectionId - 1);
                        if (lightEffectBean != null) {
                            List<ListBean> effectBeanList = lightEffectBean.getList();
                            if (position < effectBeanList.size()) {
                                ListBean bean = effectBeanList.get(position);
                                if (bean == null) {
                                    return;
                                }
                                onEffectClicked(lightEffectBean, bean, view);
                            }
                        }
                    }
                }
            });
        }


    }

    /**
     * Cleared by the no-effect click and exposed through the getter and setter below; nothing else
     * in this class reads it.
     */
    boolean holdOnDownload = false;

    /**
     * LOADED applies the effect and NONE starts a download. DOWNLOADING is ignored, so repeated
     * clicks during a download do nothing. ERROR starts the download again.
     */
    final void onEffectClicked(final LightEffectBean lightEffectBean, final ListBean effect, View view) {
        // The clicked view is required because startDownload looks up the progress views inside
        // it.
        if (effect == null || view == null) {
            return;
        }
        switch (effect.getDownloadStatus()) {
            case LOADED:
                applyEffect(effect, effect.getFilePath());
                break;
            case NONE:
            case ERROR:
                startDownload(lightEffectBean, effect, view);
                break;
            case DOWNLOADING:
            default:
                break;
        }
    }

    /**
     * 播放特效视频
     *
     * @param path   播放地址
     */
    final void applyEffect(final ListBean effect, final String path) {
        if (effect == null) {
            return;
        }
        if (path != null && new File(path).exists()) {

            Fragment_Edit fragmentEdit = (Fragment_Edit) ((MainActivity) getActivity())
                    .findFragmentByName(Fragment_Edit.class.getName());
            if (fragmentEdit != null) {

                // A pending add is dropped, and the previous overlay is removed only if one was
                // added before, so at most one light overlay is kept.
                mHandler.removeCallbacksAndMessages(null);
                if (stickerId != -1) {
                    fragmentEdit.deletePipOverlayAt(stickerId);
                    stickerId = -1;
                }

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the add if the fragment has left its activity during the 600 ms
                        // wait.
                        if (FragmentLightEffect.this.isDetached() || FragmentLightEffect.this.isRemoving()) {
                            return;
                        }
                        PipBean pipBean = new PipBean();
                        pipBean.setFiletype(1);//资源类型为视频
                        pipBean.setScalemode(effect.getScaleInt());
                        pipBean.setDisplaymode(effect.getModeInt());
                        // The overlay starts at the play position read when the runnable runs,
                        // cast to int.
                        pipBean.setStarttime((int) Fragment_Edit.getPlayPosition());//设置特效初始时间
                        pipBean.setPath(path);
                        pipBean.setId(effect.getId());

                        // Kept so the next pick or the no-effect card deletes this overlay.
                        stickerId = fragmentEdit.addPipOverlay(pipBean);

                    }
                }, 600);
            }
        }
        // The VIP sign is shown for vip == 1 and hidden for any other value, only when the parent
        // is a MeihuaFragment whose editFragment is set.
        if (effect.getVip() == 1) {
            if (getParentFragment() != null && getParentFragment() instanceof MeihuaFragment) {
                if (((MeihuaFragment) getParentFragment()).editFragment != null) {
                    ((MeihuaFragment) getParentFragment()).editFragment.showVipTopSign(true, "light");
                }
            }
        } else {
            if (getParentFragment() != null && getParentFragment() instanceof MeihuaFragment) {
                if (((MeihuaFragment) getParentFragment()).editFragment != null) {
                    ((MeihuaFragment) getParentFragment()).editFragment.showVipTopSign(false, "light");
                }
            }
        }
        selectedId = effect.getId();
    }


    /**
     * A failed load shows the error page, whose click calls this method again; the load itself is
     * given pageStateLayout.
     */
    final void initHelper() {
        lightHelper = new LightEffectDownloadHelper(this);
        lightHelper.setListener(new DataCallback() {
            @Override
            public void onSuccess(List<LightEffectBean> beans) {
                setEffects(beans);
            }

            @Override
            public void onFailure(int code, String msg) {
                pageStateLayout.showError();
            }
        });
        lightHelper.load(pageStateLayout);
    }


    /**
     * 是否选中特效
     */
    public boolean hasSelectedEffect() {
        return selectedId != null && !TextUtils.isEmpty(selectedId) ? true : false;
    }

    public boolean isHoldOnDownload() {
        return holdOnDownload;
    }

    public void setHoldOnDownload(boolean holdOnDownload) {
        this.holdOnDownload = holdOnDownload;
    }

    /**
     * When offline, shows the disconnect message and leaves the status unchanged. Otherwise marks
     * the entry DOWNLOADING before the transfer starts, so repeated clicks are ignored until
     * success or failure, and swaps the download icon for the progress wheel in the clicked card.
     */
    private void startDownload(final LightEffectBean classBean, final ListBean bean, final View view) {
        if (!NetworkUtil.isConnected(MediaApplication.getContext())) {
            UiMessages.showNetDisconnectIfOffline(getActivity());
            return;
        }
        if (classBean == null) {
            return;
        }
        this.downloadDir = lightHelper.getSavePath(classBean);
        if (TextUtils.isEmpty(downloadDir)) {
            return;
        }
        bean.setDownloadStatus(DownloadStatus.DOWNLOADING);
        final ImageView vipTag = view.findViewById(R.id.vip_tag);
        if (bean.getVip() == 1 && vipTag != null) {
            vipTag.setVisibility(View.GONE);
        }
        final ImageView mViewDownload = (ImageView) (view.findViewById(R.id.ivDownload));
        final ProgressWheel mWheel = (ProgressWheel) (view.findViewById(R.id.progressWheel));
        mViewDownload.setVisibility(View.GONE);
        mWheel.setVisibility(View.VISIBLE);
        FileDownloadHelper ad1 = new FileDownloadHelper();
        String url = bean.getDownurl();
        String destFile = downloadDir + bean.getId() + FileUtil.getFileSuffix(url);
        ad1.downloadFile(getActivity(), url, destFile, !mobileDataBlocked, new FileDownloadHelper.OnDownloadListener() {
            @Override
            public void onSuccess(String fileName) {
                mWheel.setVisibility(View.GONE);
                mViewDownload.setVisibility(View.VISIBLE);
                mViewDownload.setImageResource(R.drawable.decorate_use_selector);
                // The file is not applied here: the entry turns LOADED, the refresh redraws the
                // cards, and the next click applies it.
                bean.setDownloadStatus(DownloadStatus.LOADED);
                bean.setFilePath(destFile);
                cardScrollView.refresh();
            }

            @Override
            public void onProgress(int rate) {
                // The wheel angle is the start angle plus rate percent of the increment angle, so
                // rate 50 adds half of it and rate 100 adds all of it.
                mWheel.setProgress(ResourceUtil.getDimension(R.dimen.progress_startAngle) + ResourceUtil.getDimension(R.dimen.progress_incrementAngle)
                        * rate / 100);
            }

            @Override
            public void onFailure() {
                // The download icon comes back in place of the wheel.
                mWheel.setVisibility(View.GONE);
                mViewDownload.setVisibility(View.VISIBLE);
                mViewDownload.setImageResource(R.drawable.download_selector);
                // A later click on an ERROR entry downloads again. No refresh is done here.
                bean.setDownloadStatus(DownloadStatus.ERROR);
            }
        });
    }
}
