/*
 * Shows the list of video platforms the user can publish to, lets each one be authorized or
 * toggled, and opens the publish page with the chosen ones. Each platform is a PlatformItem built
 * from a PlatformSource: bindSource fills its PlatformData, and register inflates its row into the
 * container and files both item and row under the data key in platformItems and platformViews.
 * Toggling a row flips data.authorized, opens a category dialog for any row but UGC, and refreshes
 * whether the title bar's right button is enabled. Showing or resuming the fragment starts a
 * platform fetch whose callback gets this fragment.
 */
package com.media.editor.publish;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.dialog.MediaCategoryDialog;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.Fragment_Publish;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.http.BaseHttp;
import com.media.editor.upload.UploadManager;
import com.media.editor.video.VideoSettingController;
import com.media.editor.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Fragment_Platform_List extends BaseFragment implements KeyEventListener {

    private static final String TAG = "Fragment_Platform_List";
    /**
     * Assigned in onViewCreated; refreshTitleBar relies on it being set.
     */
    private TitleBar titleBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_platform_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.title);
        titleBar = new PlatformTitleBar(this, layout);
        titleBar.setTitle("发布视频");
        titleBar.setBackText("包装");
        titleBar.showBackButton();
        titleBar.setRightText("发布");
        titleBar.setRightBackground(R.drawable.bg_up);


        LinearLayout container = (LinearLayout) view.findViewById(R.id.item_platform_container);
        // The container is cleared so that recreating the view does not stack a second set of
        // rows.
        container.removeAllViews();

        // Fresh maps on each view creation, so entries from an earlier view are dropped.
        this.platformItems = new HashMap<>();
        this.platformViews = new HashMap<>();

        // Each platform needs bindSource before register, because register returns without doing
        // anything while data is null. Rows appear in the container in the order the items are
        // registered here.
        PlatformItem ugcPlatformItem = new PlatformItem();
        ugcPlatformItem.bindSource(new UgcPlatformSource());

        ugcPlatformItem.register(platformItems, platformViews, container);

        PlatformItem ttPlatformItem = new PlatformItem();
        ttPlatformItem.bindSource(new ToutiaoPlatformSource());

        ttPlatformItem.register(platformItems, platformViews, container);

        PlatformItem youkuPlatformItem = new PlatformItem();
        youkuPlatformItem.bindSource(new YoukuPlatformSource());

        youkuPlatformItem.register(platformItems, platformViews, container);

        PlatformItem bjhPlatformItem = new PlatformItem();
        bjhPlatformItem.bindSource(new BaijiahaoPlatformSource());

        bjhPlatformItem.register(platformItems, platformViews, container);

        PlatformItem ucPlatformItem = new PlatformItem();
        ucPlatformItem.bindSource(new UcPlatformSource());

        ucPlatformItem.register(platformItems, platformViews, container);

        PlatformItem penguinPlatformItem = new PlatformItem();
        penguinPlatformItem.bindSource(new PenguinPlatformSource());

        penguinPlatformItem.register(platformItems, platformViews, container);

        PlatformItem iqyPlatformItem = new PlatformItem();
        iqyPlatformItem.bindSource(new IqiyiPlatformSource());

        iqyPlatformItem.register(platformItems, platformViews, container);


        UploadManager.init(getContext());

        Button unpublishButton = (Button) view.findViewById(R.id.item_platform_unpublish);
        unpublishButton.setOnClickListener(new UnpublishClickListener(this));
    }

    public final static String IQIYI = "iqiyi";
    public final static String TOUTIAO = "toutiao";
    public final static String PENGUIN = "penguin";
    public final static String UGC = "ugc";
    public final static String YOUKU = "youku";
    public final static String BAIJIAHAO = "baijiahao";
    public final static String UC = "uc";

    /**
     * Keyed by PlatformData.key; a second item with the same key would replace the first.
     */
    HashMap<String, PlatformItem> platformItems;
    /**
     * Holds the row view for each key, or null when createItemView could not build one.
     */
    HashMap<String, View> platformViews;


    /**
     * Supplies a fresh PlatformData on each call; PlatformItem calls getInfo once in bindSource
     * and again in createItemView.
     */
    private interface PlatformSource {
        PlatformData getInfo();
    }

    static class PlatformData {
        public int authType = -1;//0表示切换授权,1表示点击授权
        public boolean authorized;//授权
        public String label;
        public String key;
        public int iconRes;

        private PlatformData() {}
    }

    class PlatformItem {
        private PlatformItem() {}

        /**
         * Silently skips registration when any argument or data is null, so an item without
         * bindSource never appears.
         */
        public void register(Map<String, PlatformItem> items, Map<String, View> views, LinearLayout container){
            if(items == null || views == null || data == null || container == null) return;
            items.put(data.key, this);
            views.put(data.key, createItemView(container));
        }

        public PlatformData data;

        public void bindSource(PlatformSource source) {
            this.source = source;
            this.data = source.getInfo();
            // Only UGC gets its PublishPlatformData here, because startCategorySelection returns
            // early for UGC and never builds one for it.
            if(UGC.equals(this.data.key)) {
                publishData = new PublishPlatformData();
                publishData.platformId = this.data.key;
                publishData.name = this.data.label;
                publishData.resId = this.data.iconRes;
            }
        }

        /**
         * Turns a text-style row into an image-button row, hiding the text and giving the button
         * an AuthorizeClickListener that holds this item.
         */
        public void showAuthorization(View view) {
            if(null == this.data || null == view) {
                return;
            }
            ImageView button = (ImageView) view.findViewById(R.id.iv_item_platform_authorization);
            TextView textView = (TextView) view.findViewById(R.id.tv_item_platform_authorization);
            button.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            button.setOnClickListener(new AuthorizeClickListener(this));
        }

        /**
         * Marks the row and the platform as authorized, then starts category selection, which
         * builds publish data and opens a dialog for any platform but UGC.
         */
        private void select(View view){
            view.setSelected(true);
            data.authorized = true;
            startCategorySelection(view);
        }

        /**
         * Clears authorized but leaves publishData in place; openPublishPage skips the item anyway
         * because it checks authorized.
         */
        final void deselect(View view) {
            view.setSelected(false);
            data.authorized = false;
        }

        private void startCategorySelection(View view){
            if(null == this.data || UGC.equals(this.data.key)) return;
            // A new PublishPlatformData is built on each selection, so choices from an earlier
            // dialog are dropped.
            publishData = new PublishPlatformData();
            publishData.platformId = this.data.key;
            publishData.name = this.data.label;
            publishData.resId = this.data.iconRes;
            showCategoryDialog(view);
        }


        private void showCategoryDialog(View view) {
            // The dialog needs a FragmentActivity for its fragment manager; with any other context
            // nothing is shown and the row stays selected.
            if(view.getContext() instanceof FragmentActivity && publishData != null) {
                MediaCategoryDialog mediaCategoryDialog = MediaCategoryDialog.newInstance();
                mediaCategoryDialog.setPublishData(publishData);
                FragmentActivity fragmentActivity = (FragmentActivity)view.getContext();
                mediaCategoryDialog.show(fragmentActivity.getSupportFragmentManager(), "categoryDialog");
                // The listener is set after show(), so it holds this item and the row view for the
                // category callback.
                mediaCategoryDialog.setListener(new CategorySelectedListener(this, view));
            }
        }

        public PublishPlatformData publishData;
        public PlatformSource source;

        private View createItemView(LinearLayout container) {
            if(this.source == null || container == null) {
                return null;
            }
            // Data is fetched again from the source, replacing the object bindSource stored with
            // one holding the same values.
            this.data = this.source.getInfo();
            if(null == this.data) return null;
            LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
            View platformItem = layoutInflater.inflate(R.layout.item_platform, container, false);
            TextView nameView = (TextView) platformItem.findViewById(R.id.tv_item_platform_name);
            ImageView button = (ImageView) platformItem.findViewById(R.id.iv_item_platform_authorization);
            TextView textView = (TextView) platformItem.findViewById(R.id.tv_item_platform_authorization);
            nameView.setText(this.data.label);
            nameView.setCompoundDrawablesWithIntrinsicBounds(this.data.iconRes, 0, 0, 0);
            // authType 0 (UGC only among these sources) gets an image toggle showing the current
            // authorized state; every other value, including the default -1, gets a text view
            // instead. For UGC, authorized is true, so its button starts selected.
            if(0 == this.data.authType ) {

                button.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                if(this.data.authorized) { //当前授权状态
                    button.setSelected(true);
                }else{
                    button.setSelected(false);
                }
                button.setOnClickListener(new AuthorizeItemClickListener(this));
            }else{
                button.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                // The text listener also gets the container, unlike the image-button listener.
                textView.setOnClickListener(new AuthorizeTextClickListener(this, container));

            }

            // The row is added to the container here, so register both builds and attaches it.
            container.addView(platformItem);
            return platformItem;
        }


        /**
         * The view's selected state decides the direction: a selected view is deselected,
         * otherwise it is selected. The title bar is refreshed after either change.
         */
        final void toggleSelection(View view) {
            if(view.isSelected()) {
                deselect(view);
            }else{
                select(view);
            }
            refreshTitleBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Platforms are fetched again on each resume and each time the fragment is shown, since
        // onHiddenChanged covers a fragment that was hidden rather than paused.
        loadPlatforms();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            loadPlatforms();
        }
    }

    private void loadPlatforms() {

        BaseHttp.fetchPlatforms(getContext(), new PlatformListCallback(this));
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        // Back is handled the same way as on the login-check page: the output path is cleared and
        // the fragment removed, and the method still returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            VideoSettingController.getInstance().setOutputFilePath("");
            removeFragment(this);
        }
        return false;
    }



    private static class UgcPlatformSource implements PlatformSource{
        @Override
        public PlatformData getInfo() {
            PlatformData data = new PlatformData();
            data.label = "快视频";
            data.key = UGC;
            data.authType = 0;
            data.authorized = true;
            data.iconRes = R.drawable.icon_ugc_58;
            return data;
        }
    }

    private static class ToutiaoPlatformSource implements PlatformSource{
        @Override
        public PlatformData getInfo() {
            PlatformData data = new PlatformData();
            data.label = "今日头条";
            data.key = TOUTIAO;
            data.iconRes = R.drawable.icon_toutiao_58;
            return data;
        }
    }

    private static class YoukuPlatformSource implements PlatformSource{
        @Override
        public PlatformData getInfo() {
            PlatformData data = new PlatformData();
            data.label = "优酷";
            data.key = YOUKU;
            data.iconRes = R.drawable.icon_youku_58;
            return data;
        }
    }

    private static class BaijiahaoPlatformSource implements PlatformSource{
        @Override
        public PlatformData getInfo() {
            PlatformData data = new PlatformData();
            data.label = "百家号";
            data.key = BAIJIAHAO;
            data.iconRes = R.drawable.icon_baijia_58;
            return data;
        }
    }

    private static class UcPlatformSource implements PlatformSource{
        @Override
        public PlatformData getInfo() {
            PlatformData data = new PlatformData();
            data.label = "大鱼号";
            data.key = UC;
            data.iconRes = R.drawable.icon_uc_58;
            return data;
        }
    }

    private static class PenguinPlatformSource implements PlatformSource{
        @Override
        public PlatformData getInfo() {
            PlatformData data = new PlatformData();
            data.label = "企鹅媒体";
            data.key = PENGUIN;
            data.iconRes = R.drawable.icon_penguin_58;
            return data;
        }
    }

    private static class IqiyiPlatformSource implements PlatformSource{
        @Override
        public PlatformData getInfo() {
            PlatformData data = new PlatformData();
            data.label = "爱奇艺";
            data.key = IQIYI;
            data.iconRes = R.drawable.icon_iqiyi_58;
            return data;
        }
    }

    /** Opens the publish page, with the selected platforms when withPlatforms is set. */
    final void openPublishPage(boolean withPlatforms) {
        Fragment_Publish fragmentPublish = new Fragment_Publish();
        if (withPlatforms && platformItems != null) {
            List<PublishPlatformData> platforms = new ArrayList<>();
            for (PlatformItem item : platformItems.values()) {
                if (item.data != null && item.data.authorized && item.publishData != null) {
                    platforms.add(item.publishData);
                }
            }
            fragmentPublish.setPublishPlatforms(platforms);
        }
        showFragment(fragmentPublish);
    }

    /**
     * Enables the title bar's right button when at least one item is authorized. Since UGC starts
     * authorized, the button stays enabled until UGC and every other platform are deselected. The
     * method does nothing before onViewCreated has built the map.
     */
    final void refreshTitleBar() {
        if(this.platformItems == null) return ;
        Iterator it = platformItems.entrySet().iterator();
        boolean hasAuthorization = false;
        while(it.hasNext()){
            // The loop stops at the first authorized item, because one is enough to enable the
            // button.
            Map.Entry entry = (Map.Entry)it.next();
            PlatformItem item = (PlatformItem) entry.getValue();
            if(item != null && item.data != null && item.data.authorized){
                hasAuthorization = true;
                break;
            }
        }
        titleBar.setRightEnabled(hasAuthorization);
    }



    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
