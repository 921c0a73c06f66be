/*
 * Binds either one SDK semi-native ad or a configured promotional "plat" image into a recycled
 * list item whose behaviour depends on a screen type fixed at construction. The constructor looks
 * up the views and reads the cloud config for that type. From the config it chooses between ad
 * mode and plat mode and decides how the action button behaves, then sets visibility to match.
 * bindAd later fills the ad-mode views from a SemiNativeAdWrapper. Small listener classes in the
 * same package keep a reference to the holder and read or write its package-private fields.
 * Closing goes through a confirmation dialog whose buttons log the choice; on confirm they also
 * hide the item and notify the AdCloseListener.
 */
package com.media.editor.homepage;

import com.ak.torch.common.presenter.TorchDownloadListener;
import com.ak.torch.common.presenter.TorchEventListener;
import com.ak.torch.common.presenter.TorchVideoListener;
import com.ak.torch.core.loader.api.VideoOptionHolder;
import com.ak.torch.core.wrapper.SemiNativeAdWrapper;
import a_com.ak.torch.core.view.TorchNativeMediaView;
import a_com.ak.torch.core.view.TorchNativeRootView;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.homepage.bean.AdClipdraftboxBannerBean;
import com.media.editor.homepage.bean.AdCompletepageFlowBean;
import com.media.editor.homepage.bean.AdPhotochoicepageBannerBean;
import com.media.editor.homepage.bean.AdShootdraftboxBannerBean;
import com.media.editor.homepage.bean.AdSnapshotBannerBean;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;

public class BannerAdViewHolder extends RecyclerView.ViewHolder {
    /**
     * These are the two values of showType. Only types 4, 5 and 6 can switch to PLAT_TYPE, through
     * their config's "showopt".
     */
    private final int AD_TYPE = 1;
    private final int PLAT_TYPE = 2;
    private int showType = AD_TYPE; // 默认显示广告

    /**
     * The owner sets this with setCloseListener. closeAd runs only after the user confirms in the
     * close dialog.
     */
    public interface AdCloseListener {
        public void closeAd();
    }

    //type 1首页banner、2模板列表、3图片-选择底部banner、4截图Tips、5拍摄草稿、6剪辑草稿、7发现页 8完成页
    int mType;

    /**
     * This is the whole item view: confirming close hides it, and plat mode forces it visible.
     */
    View adView;
    private TorchNativeRootView nativeRootView;
    // 视频控件
    private TorchNativeMediaView nativeMediaView;
    // 广告图标
    ImageView adIcon;
    private RelativeLayout adLayout;
    private RelativeLayout platLayout;
    private TextView titleView;
    private TextView descView;
    private TextView sourceNameView;
    TextView buttonView;
    /**
     * buttonShowLogic takes these three codes from config. Any other value leaves the button
     * hidden by the constructor's earlier GONE.
     */
    private final int BUTTON_HIDE = 1;
    private final int BUTTON_SHOW = 2;
    private final int BUTTON_SHOW_TEXT = 3;
    /**
     * Stays BUTTON_HIDE when the type reads no config or the config has no button entry.
     */
    int buttonShowLogic = BUTTON_HIDE;
    private ImageView buttonIcon1;
    private ImageView buttonIcon2;
    private ImageView contentImage;
    private TextView adTagView;
    private ImageView platImage;
    private ImageView closeIcon;
    private ImageView closeIcon1;

    /**
     * AdImageLoadListener fills this for types 4 and 6, and restoreDrawables reapplies it.
     */
    Drawable cachedDrawable;

    /**
     * Views the SDK treats as the ad's click areas; the list is built once and passed to
     * bindAdToView on every bind.
     */
    private ArrayList<View> clickViews = new ArrayList<View>();

    AdCloseListener closeListener;
    CommonBottomDialog adDialog;

    /**
     * Set by the confirm button of the close dialog or by setClosed, and read back through
     * getClosed.
     */
    boolean closed;
    /**
     * Source id of the most recently bound ad. The close dialog listeners log it as their event's
     * type because they have no SDK ad object to read it from.
     */
    int adSourceId;
    private String buttonDesc;

    /**
     * Becomes true once the constructor has chosen plat mode, and is exposed through getPlatShown.
     */
    private boolean platShown;

    //plat
    private String date = "";
    private String hour = "";
    /**
     * Target page for PlatClickListener. With an empty link, clicks on the plat image do nothing.
     */
    String link = "";
    private String imgSrc = "";

    /**
     * Field initializers, including clickViews and the three SDK listeners declared below the
     * constructor, run before this body, so they are ready here and in bindAd.
     */
    public BannerAdViewHolder(View adView, int type) {
        super(adView);
        this.adView = adView;
        nativeRootView = adView.findViewById(R.id.native_root);
        nativeMediaView = adView.findViewById(R.id.native_media);
        adLayout = adView.findViewById(R.id.layout_ad);
        platLayout = adView.findViewById(R.id.layout_plat);
        titleView = adView.findViewById(R.id.tv_ad_title);
        descView = adView.findViewById(R.id.tv_ad_desc);
        sourceNameView = adView.findViewById(R.id.tv_ad_sourceName);
        buttonView = adView.findViewById(R.id.tv_ad_btntext);
        // The button starts hidden, so a buttonShowLogic outside the three known codes leaves it
        // off.
        buttonView.setVisibility(View.GONE);
        buttonIcon1 = adView.findViewById(R.id.tv_ad_btntext1);
        buttonIcon2 = adView.findViewById(R.id.tv_ad_btntext11);
        contentImage = adView.findViewById(R.id.iv_ad_pic);
        adTagView = adView.findViewById(R.id.tv_guanggao);
        platImage = adView.findViewById(R.id.iv_plat_pic);
        closeIcon = adView.findViewById(R.id.iv_close);
        closeIcon1 = adView.findViewById(R.id.iv_close1);
        adIcon = adView.findViewById(R.id.ad_icon);
        // platImage, adTagView, the layouts, the close icons, sourceNameView, adIcon and the
        // button icons are null-checked, so a layout may omit them. contentImage, nativeMediaView,
        // titleView, descView and buttonView are used unchecked and must be present.
        if (platImage != null) {
            platImage.setVisibility(View.GONE);
        }
        if (adTagView != null) {
            adTagView.setVisibility(View.GONE);
        }
        // buttonView and nativeRootView are the areas handed to the SDK as clickable in bindAd.
        clickViews.add(buttonView);
        clickViews.add(nativeRootView);

        mType = type;
        // Types 1 and 2 only set a placeholder image, and type 7 does nothing here. These types
        // read no config, so they stay in ad mode with the button hidden.
        if(mType == 1) {
            contentImage.setImageResource(R.drawable.ad_home_banner_default);
        } else if(mType == 2) {
            contentImage.setImageResource(R.drawable.ad_home_list_default);
        } else if(mType == 3) {
            // Each config lookup walks bean, map and entry with null checks, and a missing level
            // keeps the defaults.
            AdPhotochoicepageBannerBean bean = CloudConfig.getAdPhotochoicepageBannerBean();
            if(bean != null) {
                AdPhotochoicepageBannerBean.MapBean map = bean.getMap();
                if(map != null) {
                    AdPhotochoicepageBannerBean.MapBean.ButtonBean buttonBean = map.getButton();
                    if(buttonBean != null) {
                        buttonShowLogic = buttonBean.getIsshow();
                        buttonDesc = buttonBean.getDesc();
                    }
                }
            }
        } else if(mType == 4) {
            // Types 4, 5 and 6 read the same shape of config. A "showopt" of "ad" selects ad mode
            // and takes the button settings from the ad entry, while "plat" selects plat mode and
            // takes the image and link. An empty or unknown value keeps ad mode with the defaults.
            AdSnapshotBannerBean bean = CloudConfig.getAdSnapshotBannerBean();
            if(bean != null) {
                AdSnapshotBannerBean.MapBean map = bean.getMap();
                if(map != null) {
                    String showopt = map.getShowopt();
                    if(!TextUtils.isEmpty(showopt)) {
                        if("ad".equals(showopt)) {
                            showType = AD_TYPE;
                            AdSnapshotBannerBean.MapBean.AdBean adBean = map.getAd();
                            if(adBean != null) {
                                buttonShowLogic = adBean.getBtnshowlogic();
                                buttonDesc = adBean.getBtndesc();
                            }
                        } else if("plat".equals(showopt)) {
                            showType = PLAT_TYPE;
                            AdSnapshotBannerBean.MapBean.PlatBean platBean = map.getPlat();
                            if(platBean != null) {
                                // A null link from config counts as empty in PlatClickListener's
                                // TextUtils.isEmpty check, so clicks are then ignored.
                                date = platBean.getDate();
                                hour = platBean.getHour();
                                link = platBean.getLink();
                                imgSrc = platBean.getImgsrc();
                            }
                        }
                    }
                }
            }
        } else if(mType == 5) {
            AdShootdraftboxBannerBean bean = CloudConfig.getAdShootdraftboxBannerBean();
            if(bean != null) {
                AdShootdraftboxBannerBean.MapBean map = bean.getMap();
                if(map != null) {
                    String showopt = map.getShowopt();
                    if(!TextUtils.isEmpty(showopt)) {
                        if("ad".equals(showopt)) {
                            showType = AD_TYPE;
                            AdShootdraftboxBannerBean.MapBean.AdBean adBean = map.getAd();
                            if(adBean != null) {
                                buttonShowLogic = adBean.getBtnshowlogic();
                                buttonDesc = adBean.getBtndesc();
                            }
                        } else if("plat".equals(showopt)) {
                            showType = PLAT_TYPE;
                            AdShootdraftboxBannerBean.MapBean.PlatBean platBean = map.getPlat();
                            if(platBean != null) {
                                date = platBean.getDate();
                                hour = platBean.getHour();
                                link = platBean.getLink();
                                imgSrc = platBean.getImgsrc();
                            }
                        }
                    }
                }
            }
        } else if(mType == 6) {
            AdClipdraftboxBannerBean bean = CloudConfig.getAdClipdraftboxBannerBean();
            if(bean != null) {
                AdClipdraftboxBannerBean.MapBean map = bean.getMap();
                if(map != null) {
                    String showopt = map.getShowopt();
                    if(!TextUtils.isEmpty(showopt)) {
                        if("ad".equals(showopt)) {
                            showType = AD_TYPE;
                            AdClipdraftboxBannerBean.MapBean.AdBean adBean = map.getAd();
                            if(adBean != null) {
                                buttonShowLogic = adBean.getBtnshowlogic();
                                buttonDesc = adBean.getBtndesc();
                            }
                        } else if("plat".equals(showopt)) {
                            showType = PLAT_TYPE;
                            AdClipdraftboxBannerBean.MapBean.PlatBean platBean = map.getPlat();
                            if(platBean != null) {
                                date = platBean.getDate();
                                hour = platBean.getHour();
                                link = platBean.getLink();
                                imgSrc = platBean.getImgsrc();
                            }
                        }
                    }
                }
            }
        } else if(mType == 7) {

        } else if(mType == 8) {
            // Type 8 reads its button settings the same way type 3 does.
            AdCompletepageFlowBean bean = CloudConfig.getAdCompletepageFlowBean();
            if(bean != null) {
                AdCompletepageFlowBean.MapBean map = bean.getMap();
                if(map != null) {
                    AdCompletepageFlowBean.MapBean.ButtonBean buttonBean = map.getButton();
                    if(buttonBean != null) {
                        buttonShowLogic = buttonBean.getIsshow();
                        buttonDesc = buttonBean.getDesc();
                    }
                }
            }
        }

        // Button display is settled here once. bindAd replaces the text only when the logic is
        // BUTTON_SHOW.
        if(buttonShowLogic == BUTTON_HIDE) {

            buttonView.setVisibility(View.GONE);
        } else if(buttonShowLogic == BUTTON_SHOW) {
            // BUTTON_SHOW shows the text button without the icon images, and bindAd fills its text
            // from the ad.
            buttonView.setVisibility(View.VISIBLE);
            if(buttonIcon1 != null) {
                buttonIcon1.setVisibility(View.GONE);
            }
            if(buttonIcon2 != null) {
                buttonIcon2.setVisibility(View.GONE);
            }
        } else if(buttonShowLogic == BUTTON_SHOW_TEXT) {
            buttonView.setVisibility(View.VISIBLE);
            if(buttonIcon1 != null) {
                buttonIcon1.setVisibility(View.GONE);
            }
            if(buttonIcon2 != null) {
                buttonIcon2.setVisibility(View.GONE);
            }
            // BUTTON_SHOW_TEXT shows the configured description instead, and bindAd leaves it
            // alone. An empty description hides the button again: desc "" gives GONE, while desc
            // "Go" shows "Go".
            if(TextUtils.isEmpty(buttonDesc)) {
                buttonView.setVisibility(View.GONE);
            } else {
                buttonView.setText(buttonDesc);
            }
        }

        // Plat mode shows the configured image with its own click handler and hides the ad layout.
        // If an ad is bound afterwards, it fills views that stay hidden.
        if(showType == PLAT_TYPE) {
            platShown = true;
            adView.setVisibility(View.VISIBLE);
            if(platLayout != null) {
                platLayout.setVisibility(View.VISIBLE);
            }
            if(platImage != null) {
                platImage.setVisibility(View.VISIBLE);
                loadPlatImage(imgSrc);
                platImage.setOnClickListener(new PlatClickListener(this));
            }
            if(adLayout != null) {
                adLayout.setVisibility(View.GONE);
            }
        } else if(showType == AD_TYPE) {
            // Ad mode only switches layouts here; bindAd fills the content.
            if(platLayout != null) {
                platLayout.setVisibility(View.GONE);
            }
            if(adLayout != null) {
                adLayout.setVisibility(View.VISIBLE);
            }
        }

        // 显示广告标签
        if(adTagView != null) {
            // The tag is shown in both modes at the end of construction, and hideAdTag can hide it
            // afterwards.
            adTagView.setVisibility(View.VISIBLE);
        }
        // 处理关闭按钮
        if(closeIcon != null) {
            // Both close icons open the same dialog through showCloseDialog.
            closeIcon.setOnClickListener(new ShowCloseDialogListener(this));
        }
        if(closeIcon1 != null) {
            closeIcon1.setOnClickListener(new ShowCloseDialogListener2(this));
        }
    }

    /**
     * One listener instance per holder, reused for every ad bound to it.
     */
    private TorchEventListener eventListener = new AdEventListener(this);

    private TorchDownloadListener downloadListener = new AdDownloadListener(this);

    private TorchVideoListener videoListener = new AdVideoListener(this);

    /**
     * The dialog is built on first use and then reused. Its buttons call back into this holder
     * through CloseDialogConfirmListener and CloseDialogCancelListener.
     */
    final void showCloseDialog() {
        if (adDialog == null) {
            adDialog = new CommonBottomDialog(adView.getContext(), R.layout.dialog_close_ad).setTitleText(ResourceUtil.getStringResource(R.string.dialog_ad_title)).setCancelButton(new CloseDialogCancelListener(this), ResourceUtil.getStringResource(R.string.dialog_ad_cancel), "").setConfirmButton(new CloseDialogConfirmListener(this), ResourceUtil.getStringResource(R.string.dialog_ad_confirm), "");
        }
        adDialog.showDialog();
    }

    /**
     * Maps the SDK's app download status code to a localized label, and unknown codes fall back to
     * the ad's own button text. bindAd uses it for action type 2.
     */
    final String getAppStatusText(SemiNativeAdWrapper wrappedAd) {
        switch (wrappedAd.getAPPStatus()) {
            case 0:
                return ResourceUtil.getStringResource(R.string.download_right_now);
            case 1:
                return ResourceUtil.getStringResource(R.string.downloading);
            case 2:
                return ResourceUtil.getStringResource(R.string.continue_btn);
            case 3:
                return ResourceUtil.getStringResource(R.string.click_install);
            case 4:
                return ResourceUtil.getStringResource(R.string.download_fail);
            case 5:
                return ResourceUtil.getStringResource(R.string.download_cancel);
            case 6:
                return ResourceUtil.getStringResource(R.string.installed);
            default:
                return wrappedAd.getButtonText();
        }
    }

    /**
     * Swaps the static image for the SDK media view and lets the SDK render into it.
     */
    private void bindMediaView(SemiNativeAdWrapper wrappedAd) {
        contentImage.setVisibility(View.GONE);
        nativeMediaView.setVisibility(View.VISIBLE);
        wrappedAd.bindMediaView(nativeMediaView);
    }

    private void setupVideo(SemiNativeAdWrapper wrappedAd) {
        VideoOptionHolder.VideoOptionBuilderWrapper videoOptionBuilder = new VideoOptionHolder.VideoOptionBuilderWrapper();
        videoOptionBuilder.setLabelText(ResourceUtil.getStringResource(R.string.fragment_main_edit_banner1));
        // 只有发现页自动播放
        if(mType == 7) {
            // Autoplay is on only for type 7. Sound is always enabled, and video events go to the
            // holder's single videoListener.
            videoOptionBuilder.setAutoPlay(true);
        } else {
            videoOptionBuilder.setAutoPlay(false);
        }
        videoOptionBuilder.setSound(true);
        wrappedAd.setVideoOption(videoOptionBuilder.build());
        wrappedAd.setVideoListener(videoListener);
    }

    /**
     * 加载图标
     */
    private void loadAdIcon(SemiNativeAdWrapper wrappedAd) {
        // The icon keeps its laid-out visibility until AdIconLoadListener hides or shows it by the
        // load result.
        if(adIcon != null) {
            Glide.with(adIcon).asDrawable().load(wrappedAd.getAdSourceIcon()).listener(new AdIconLoadListener(this)).into(adIcon);
        }
    }

    /**
     * 加载大图
     */
    void loadContentImage(SemiNativeAdWrapper wrappedAd) {
        // This reverses bindMediaView's visibility, so a recycled holder that last showed video
        // returns to the image.
        contentImage.setVisibility(View.VISIBLE);
        nativeMediaView.setVisibility(View.GONE);
        if(mType == 3) {
            // Type 3 loads through ImageLoader at a fixed 90 by 40 dp size converted to pixels. It
            // skips AdImageLoadListener, so this path caches nothing.
            ImageLoader.loadUrlSized(MediaApplication.getContext(), wrappedAd.getContentImg(), contentImage, DensityUtil.dip2px(MediaApplication.getContext(), 90.0F), DensityUtil.dip2px(MediaApplication.getContext(), 40.0F));
        } else {
            Glide.with(contentImage).asDrawable().load(wrappedAd.getContentImg()).listener(new AdImageLoadListener(this)).into(contentImage);
        }
    }

    private void loadPlatImage(String url) {
        // The load result is reported to PlatImageLoadListener.
        Glide.with(platImage).asDrawable().load(url).listener(new PlatImageLoadListener(this)).into(platImage);
    }

    /**
     * Registers the SDK click areas and listeners first, then sets the texts and button text, and
     * finally loads the image or video. A null wrapper returns before anything changes, so the
     * previous ad's content stays.
     */
    public void bindAd(SemiNativeAdWrapper wrappedAd) {
        if (null == wrappedAd) {
            return;
        }
        wrappedAd.bindAdToView(nativeRootView, clickViews);
        // Kept for the close dialog listeners.
        adSourceId = wrappedAd.getAdSourceId();
        wrappedAd.setEventListener(eventListener);
        wrappedAd.setDownloadListener(downloadListener);
        setupVideo(wrappedAd);
        loadAdIcon(wrappedAd);
        titleView.setText(wrappedAd.getTitle());
        descView.setText(wrappedAd.getDescription());
        if(sourceNameView != null) {
            sourceNameView.setText(wrappedAd.getAdSourceName());
        }
        //处理按钮文案
        switch (wrappedAd.getActionType()) {
            // The button text changes only when buttonShowLogic is BUTTON_SHOW. Action types 1, 4
            // and -1 use the ad's button text, type 2 uses the download status label, and any
            // other type keeps the current text.
            case 1:
            case 4:
                if(buttonShowLogic == BUTTON_SHOW) {
                    buttonView.setText(wrappedAd.getButtonText());
                }
                break;
            case 2:
                if(buttonShowLogic == BUTTON_SHOW)
                    buttonView.setText(getAppStatusText(wrappedAd));
                break;
            case -1:
                if(buttonShowLogic == BUTTON_SHOW) {
                    buttonView.setText(wrappedAd.getButtonText());
                }
                break;
            default:
                break;
        }
        //处理图片、视频
        switch (wrappedAd.getShowMode()) {
            // Show modes 10 and 11 load the content image, and mode 13 binds the video view. Any
            // other mode leaves both views as they were.
            case 10:
            case 11:
                loadContentImage(wrappedAd);
                break;
            case 13:
                bindMediaView(wrappedAd);
                break;
            default:
                break;
        }
    }

    /**
     * Stored for CloseDialogConfirmListener, which calls it after hiding the item.
     */
    public void setCloseListener(AdCloseListener l) {
        closeListener = l;
    }

    public boolean getClosed() {
        return closed;
    }

    public boolean getPlatShown() {
        return platShown;
    }

    /**
     * Hides the tag that the constructor made visible.
     */
    public void hideAdTag() {
        if(adTagView != null) {
            adTagView.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies the kept drawable to both image views, and does nothing until one has been cached.
     */
    public void restoreDrawables() {
        if(contentImage != null && cachedDrawable != null) {
            contentImage.setImageDrawable(cachedDrawable);
        }
        if(platImage != null && cachedDrawable != null) {
            platImage.setImageDrawable(cachedDrawable);
        }
    }

    /**
     * Lets the owner set or reset the flag that confirming the close dialog sets.
     */
    public void setClosed(boolean closed) {
        this.closed = closed;
    }

}
