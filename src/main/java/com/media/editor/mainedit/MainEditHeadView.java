/*
 * Builds a header view with a start-editing button, a link to more recent projects and a banner
 * pager whose JSON is cached in preferences. On construction it inflates its layout, scales the
 * edit button to the screen width while keeping the drawable's aspect ratio, shows any cached
 * banners at once, and posts a DelayedBannerLoader to run after 500 ms. Banner JSON passes through
 * parseBannerJson into bannerList and the preference cache; showBanners or updateEmptyState then
 * choose between the pager and the empty page. A NetStatusEvent for wifi or mobile data fetches
 * banners again while the list is still empty.
 */
package com.media.editor.mainedit;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.homepage.BannerAdapter;
import com.media.editor.homepage.BannerResInfo;
import com.media.editor.homepage.BannerViewPager;
import com.media.editor.http.BaseHttp;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainEditHeadView extends LinearLayout
        implements AdapterView.OnItemClickListener {

    Activity mActivity;

    private ImageView videoEditButton;
    private ImageView logoView;
    private TextView moreText;
    private View bannerBottomLine;

    // banner
    private View clipBannerView;
    private BannerViewPager bannerPager;
    BannerAdapter bannerAdapter;
    private ArrayList<BannerResInfo> bannerList = new ArrayList<>();
    // 缓存的key
    private String bannerCacheKey = "key_banner";

    private View emptyView;

    /**
     * Only this constructor sets mActivity, by casting the context, so that context must be an
     * Activity; the attribute-set constructor leaves mActivity null.
     */
    public MainEditHeadView(Context context) {
        super(context);
        mActivity = (Activity) context;
        initView(context);
    }

    public MainEditHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }




    /**
     * With updateCache true, JSON identical to the cached copy returns false without parsing.
     * Otherwise the list array is parsed and, only when it yields at least one banner, replaces
     * bannerList and is written to the cache; a parse error is printed and the method still
     * returns true. Example: with two cached banners, new JSON holding an empty list returns true
     * and keeps the two old banners.
     */
    final boolean parseBannerJson(String jsonString, boolean updateCache) {
        if (updateCache) {
            String oldJson = (String) PreferenceUtil.getPreference(getContext(), bannerCacheKey, "");
            if (TextUtils.equals(jsonString, oldJson)) {
                return false;
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            String data = jsonArray.toString();
            List<BannerResInfo> tmplst = JsonUtil.parseArray(data, BannerResInfo.class);
            if (tmplst != null && tmplst.size() > 0) {
                bannerList.clear();
                bannerList.addAll(tmplst);
                PreferenceUtil.putPreference(getContext(), bannerCacheKey, jsonString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @TargetApi(16)
    public static void setBackgroundCompat(View v, Drawable d) {
        // setBackground exists from API 16 onward; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            v.setBackgroundDrawable(d);
        else
            v.setBackground(d);
    }

    /**
     * Each call builds a new adapter, resets the pager to its first page and starts auto-scroll;
     * with no banners it falls back to updateEmptyState, which shows the empty page.
     */
    final void showBanners() {
        if (bannerList.size() >= 1) {
            bannerAdapter = new BannerAdapter();
            bannerAdapter.setData(bannerList);
            bannerPager.setAdapter(bannerAdapter);
            clipBannerView.setVisibility(View.VISIBLE);
            bannerPager.setCurrentItem(0);
            bannerAdapter.notifyDataSetChanged();
            bannerPager.startAutoScroll();
            emptyView.setVisibility(View.GONE);
        } else {
            updateEmptyState();
        }
    }

    final void updateEmptyState() {
        boolean isEmpty = (bannerList.size() == 0);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        clipBannerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置控件属性
     *
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fragment_mainedit_header, this);

        // 开始编辑
        videoEditButton = (ImageView) findViewById(R.id.video_edit_iv);
        videoEditButton.setOnClickListener(new VideoEditClickListener(this));
        int imgResource = R.drawable.mp_begin_edit;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgResource);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoEditButton.getLayoutParams();
        // The width is the screen width in dp converted back to pixels, and the height keeps the
        // bitmap's ratio, multiplying before dividing so integer division loses less. Example: a
        // 1080 px width and a 750x300 bitmap give a height of 432.
        params.width = ScreenUtil.dipConvertPx(context, ScreenUtil.getScreenWidthDp(context));
        params.height = params.width * bitmap.getHeight() / bitmap.getWidth();
        videoEditButton.setLayoutParams(params);

        //最近编辑到更多
        moreText = (TextView) findViewById(R.id.mainedit_more_tv);
        moreText.setOnClickListener(new MoreClickListener(this));

        //剪辑屏banner
        clipBannerView = (View) findViewById(R.id.mainedit_clip_banner);
        bannerBottomLine = (View) findViewById(R.id.banner_bottom_line);
        RelativeLayout.LayoutParams bannerLineParams = (RelativeLayout.LayoutParams) bannerBottomLine.getLayoutParams();
        // The banner's bottom line is 32 dp narrower than the screen.
        bannerLineParams.width = ScreenUtil.dipConvertPx(context, ScreenUtil.getScreenWidthDp(context) - 32);
        bannerBottomLine.setLayoutParams(bannerLineParams);
        bannerPager = (BannerViewPager) findViewById(R.id.recommend_banner);
        bannerPager.setOnPageClickListener(new BannerPageClickListener(this));
        //空页面
        this.emptyView = (View) findViewById(R.id.homepage_empty);
        Button btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new LoginClickListener(this));

        String json = (String) PreferenceUtil.getPreference(getContext(), bannerCacheKey, "");
        // Cached banners are shown straight away; passing false skips the comparison with the
        // cache.
        if (!TextUtils.isEmpty(json)) {
            parseBannerJson(json, false);
            showBanners();
        }
        Handler handler = new Handler();
        Runnable r = new DelayedBannerLoader(this);
        // The handler is made on the constructing thread, so the loader runs there half a second
        // later.
        handler.postDelayed(r, 500);
        refreshMoreVisibility();
    }

    /**
     * 如果最近编辑未空禁止跳转最近更多
     */
    public void refreshMoreVisibility() {
        // Hides the more link when MainEditManager holds no projects.
        int count = MainEditManager.getInstance().getProjects(false, false).size();
        moreText.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    public void getBannerList() {
        BaseHttp.fetchBanners(getContext(), new BannerListCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.NetStatusEvent event){
        // Only wifi or mobile-data status triggers a fetch, and only while no banners are held, so
        // a loaded list is not fetched again on every network change.
        if(event != null && (event.netStatus == EventbusEvents.enumNetStatus.ens_Wifi || event.netStatus == EventbusEvents.enumNetStatus.ens_Data)){
            if(bannerList == null || bannerList.size() == 0){
                getBannerList();
            }
        }
    }
}
