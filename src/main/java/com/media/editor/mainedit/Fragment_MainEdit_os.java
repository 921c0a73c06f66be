/*
 * Builds the editor's home screen. After its layout is inflated, it binds the VIP, help, settings,
 * new-project and more-drafts controls, picks a random background, starts two looping Lottie
 * animations and fills a horizontal strip of recent projects. The strip reads MainEditManager's
 * project list on every count and bind, so the adapter keeps no copy, and the fragment registers
 * as a DraftChangeListener so reloadDrafts can redraw it. Taps on the bound layouts go through
 * onClick, which logs a tracking event and opens the matching fragment through FragmentNavigator.
 * Event-bus registration spans onCreate to onDestroy.
 */
package com.media.editor.mainedit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.dialog.DialogManager;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.ClickGuard;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.FragmentHelp;
import com.media.editor.homepage.FragmentMyProjectDraft;
import com.media.editor.homepage.FragmentSetting;
import com.media.editor.homepage.ProjectListAdapter;
import com.media.editor.homepage.ProjectOpenClickListener;
import com.media.editor.material.MaterialPaths;
import com.media.editor.settings.SettingsManager;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.vip.FragmentVipBaseFragment;
import com.media.editor.vip.FragmentVipOverSea;
import com.media.editor.vip.VipManager;
import com.solradex.wukongtv.event.WKTVLoginEvents;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for every bound home-screen layout through onClick, and as the
 * DraftChangeListener that MainEditManager calls through reloadDrafts.
 */
public class Fragment_MainEdit_os extends BaseFragment_MainEdit implements DraftChangeListener {
    public static final String TAG = "Fragment_MainEdit";
    private Context context;

    // 启动项目编辑
    private LinearLayout newProjectLayout;
    // VIP入口
    private LinearLayout vipLayout;
    private LottieAnimationView vipAnimation;
    //帮助
    private LinearLayout helpLayout;
    private ImageView helpIcon;
    //设置
    private LinearLayout settingLayout;
    private ImageView settingIcon;

    // 空空如也图
    private View emptyOffsetView;

    //项目列表
    private RelativeLayout projectsLayout;
    private ImageView projectsBgIcon;
    private LinearLayout moreLayout;

    private RecyclerView projectsRecyclerView;
    private ProjectAdapter projectAdapter;

    private ViewGroup rootView;

    private LottieAnimationView cutAnimation;

    private ImageView bgImage;

    // 首页随机背景图
    private int[] homeBackgrounds = {
            R.drawable.home_bg1,
            R.drawable.home_bg2,
            R.drawable.home_bg3
    };
    private ProjectOpenClickListener projectClickListener;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static boolean needRefresh = false;

    public static boolean newUiOnClick = false;

    public static boolean alignOppoStyle = false;

    public static boolean fromTemplate = false;

    protected String defaultMaterialName = MaterialPaths.defaultMaterial;
    /**
     * nextInt(length) returns 0 to length-1, so with three entries the index is 0, 1 or 2 and
     * picks one of the drawables; bgImage must already be bound, which is why onViewCreated calls
     * this after its findViewById lookups.
     */
    private void setRandomBackground() {
        // 1. 生成随机索引
        Random random = new Random();
        int randomIndex = random.nextInt(homeBackgrounds.length);

        // 2. 索引越界时保持默认背景
        if (randomIndex >= 0 & randomIndex < homeBackgrounds.length) {
            // 3. 传入资源ID (R.drawable...)
            bgImage.setImageResource(homeBackgrounds[randomIndex]);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Flags the view as created for the base class; the child views are looked up later, in
        // onViewCreated.
        viewInitialized = true;
        return inflater.inflate(R.layout.fragment_mainedit1, container, false);
    }

    /**
     * Loads home_vip.json from assets, with its images under images/, and loops it without end;
     * returns quietly if the layout has no VIP animation view.
     */
    private void playVipAnimation() {
        if(vipAnimation == null)
            return;
         vipAnimation.setAnimation("home_vip.json");
         vipAnimation.setImageAssetsFolder("images/");
         vipAnimation.setRepeatCount(LottieDrawable.INFINITE);
         vipAnimation.playAnimation();
    }

    /**
     * Same pattern as playVipAnimation, for the cut animation asset.
     */
    private void playCutAnimation() {
        if(cutAnimation == null)
            return;
        cutAnimation.setAnimation("lottie_home_cut.json");
        cutAnimation.setImageAssetsFolder("images/");
        cutAnimation.setRepeatCount(LottieDrawable.INFINITE);
        cutAnimation.playAnimation();
    }

    private void initProjectList() {
        // Subscribes to project changes so reloadDrafts can redraw the strip. Must run after
        // context and the list views are bound in onViewCreated.
        MainEditManager.getInstance().addListener(this);
        projectAdapter = new ProjectAdapter(context);
        projectsRecyclerView.setAdapter(projectAdapter);
        projectClickListener =  new ProjectOpenClickListener(Fragment_MainEdit_os.this, false, false);
        projectAdapter.setOnItemClickListener(projectClickListener);
        refreshProjects();
    }

    /**
     * Adapter for the recent-projects strip; it holds no list and asks MainEditManager for the
     * projects on every call, so the count and bound items follow whatever the manager holds at
     * that moment. Adapter position 0 is a narrow invisible spacer and position n shows project
     * n-1.
     */
    class ProjectAdapter extends RecyclerView.Adapter {


        private Context mContext;
        ProjectListAdapter.OnItemClickListener itemClickCallback;

        public ProjectAdapter(Context context) {
            mContext = context;
        }

        /**
         * The position passed in is already the project index, shifted down by one from the
         * adapter position. A null thumb leaves the image view as it is, an empty thumb shows the
         * production_item_bg placeholder, and any other value is loaded as a URL with that
         * placeholder.
         */
        private void bindThumbnail(ProjectViewHolder holder, int position) {
            MyProjectItem item = MainEditManager.getInstance().getProjects(false, false).get(position);
            String thumbnailUrl = item.thumb;
            if (thumbnailUrl == null)
                return;
            if (!thumbnailUrl.isEmpty())
                ImageLoader.loadUrlThumb(mContext, thumbnailUrl, holder.thumbView, R.drawable.production_item_bg, false);
            else
                holder.thumbView.setImageResource(R.drawable.production_item_bg);
        }

        private void setOnItemClickListener(ProjectListAdapter.OnItemClickListener l) {
            itemClickCallback = l;
        }

        /**
         * The second argument receives the view type, not a position; every row inflates
         * item_home_project and gets its click listener once here, while its tag is refreshed on
         * each bind.
         */
        public ProjectViewHolder createHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_project, parent, false);
            view.setOnClickListener(new ProjectItemClickListener(this));
            return new ProjectViewHolder(view);
        }

        public void bindHolder(ProjectViewHolder holder, int position) {

            // Example: with three projects the strip has four positions; position 0 becomes a 10
            // dp invisible spacer and positions 1 to 3 become 76 dp cards for projects 0 to 2.
            // Width and visibility are reset on every bind because holders are recycled between
            // spacer and card positions.
            if (position > 0){

                holder.itemContainer.getLayoutParams().width= ViewUtil.dip2px(context,76);
                holder.itemContainer.setVisibility(View.VISIBLE);
                int index = position - 1;
                bindThumbnail(holder, index);
                // The tag holds the project index, not the adapter position.
                holder.itemView.setTag(index);
                // 更新时长
                MyProjectItem item = MainEditManager.getInstance().getProjects(false, false).get(index);
                if (item!=null){
                    if (holder.durationText!=null){
                        // lDuring is boxed and passed to TimeFormatUtil.formatMillis for the
                        // duration label.
                        String m = TimeFormatUtil.formatMillis(Long.valueOf(item.lDuring));
                        holder.durationText.setText(m);
                    }
                }

            }else{

                holder.itemContainer.getLayoutParams().width= ViewUtil.dip2px(context,10);
                holder.itemContainer.setVisibility(View.INVISIBLE);

            }

        }

        @Override
        public int getItemCount() {
            // Returns the project count plus one for the leading spacer, or zero when there are no
            // projects so a lone spacer is never shown; five projects give six items.
            if (MainEditManager.getInstance().getProjects(false, false).size()>0){

                return MainEditManager.getInstance().getProjects(false, false).size()+1;
            }else{
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            bindHolder((ProjectViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // There is a single view type, so createHolder ignores what it receives here.
            return createHolder(parent, viewType);
        }


    }

    /**
     * itemContainer is the row's root view, whose width bindHolder switches between spacer and
     * card sizes.
     */
    class ProjectViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;
        TextView durationText;
        View itemContainer;
        public ProjectViewHolder(@NonNull View view) {
            super(view);
            itemContainer = view;
            thumbView = view.findViewById(R.id.item_bg);
            durationText = view.findViewById(R.id.tv_duration);
        }
    }

    @Override
    public void reloadDrafts() {
        // Notifies first; refreshProjects then toggles the empty view and the list container, and
        // notifies again when projects exist.
        projectAdapter.notifyDataSetChanged();
        refreshProjects();
    }

    /**
     * With no projects it shows emptyOffsetView and hides the list container; otherwise it does
     * the reverse and rebinds the whole strip. It needs emptyOffsetView, projectsLayout and
     * projectAdapter already set, which initProjectList guarantees by creating the adapter before
     * calling it.
     */
    private void refreshProjects() {
        List<MyProjectItem> currentList = MainEditManager.getInstance().getProjects(false, false);
        int size = currentList.size();
        if (size<=0){

            emptyOffsetView.setVisibility(View.VISIBLE);
            projectsLayout.setVisibility(View.GONE);

        }else{

            emptyOffsetView.setVisibility(View.GONE);
            projectsLayout.setVisibility(View.VISIBLE);
            projectAdapter.notifyDataSetChanged();

        }

    }

    /**
     * home_logo_id is searched under rootView, so this runs last in onViewCreated, after rootView
     * is assigned.
     */
    private void bindLogoClick() {
        View logoView = rootView.findViewById(R.id.home_logo_id);
        logoView.setOnClickListener(new LogoClickListener(this));
    }

    private void updateVipView() {
        vipLayout.setVisibility(VipManager.getInstance().isVip() ? View.VISIBLE : View.VISIBLE);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context and rootView are captured first because the adapter, the layout manager and the
        // logo lookup all use them.
        context = view.getContext();
        rootView = (ViewGroup) view;

        bgImage = view.findViewById(R.id.iv_bg);

        vipLayout = view.findViewById(R.id.layout_vip);
        vipAnimation = view.findViewById(R.id.iv_vip);

        helpLayout = view.findViewById(R.id.layout_help);
        helpIcon = view.findViewById(R.id.iv_help);

        settingLayout = view.findViewById(R.id.layout_setting);
        settingIcon = view.findViewById(R.id.iv_setting);

        newProjectLayout = view.findViewById(R.id.layout_newproject);
        emptyOffsetView = view.findViewById(R.id.view_offset);

        projectsLayout = view.findViewById(R.id.layout_projects);
        projectsBgIcon = view.findViewById(R.id.iv_bg_projects);
        moreLayout = view.findViewById(R.id.layout_more);
        projectsRecyclerView = view.findViewById(R.id.rv_projects);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        projectsRecyclerView.setLayoutManager(manager);
        // The orientation is set on the same manager instance after it is attached, making the
        // strip scroll horizontally.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Tells RecyclerView that changes to the items do not change the strip's own size.
        projectsRecyclerView.setHasFixedSize(true);

        // All six layouts share onClick; projectsLayout has no case there, so its taps reach
        // default and do nothing.
        vipLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        newProjectLayout.setOnClickListener(this);
        projectsLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        cutAnimation = view.findViewById(R.id.home_cut_icon);

        // Order matters: every view above must be bound before initProjectList, whose
        // refreshProjects toggles emptyOffsetView and projectsLayout.
        setRandomBackground();
        initProjectList();
        playVipAnimation();
        playCutAnimation();
        SettingsManager.getInstance().registerView(vipLayout);

        bindLogoClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_vip: {
                EventTracker.onEvent(context, "qhme_main_page_vip_click");
                // Overseas builds open FragmentVipOverSea and return; other builds ask a new
                // VipManager for the VIP fragment. Both are given homepage as their source.
                if (MediaApplication.isOverseas()) {
                    FragmentVipOverSea fragment1=new FragmentVipOverSea();
                    fragment1.setSource("homepage");
                    fragment1.setRecycled(true);
                    FragmentNavigator.open(fragment1, 0, 0, 0, 0);
                    return;
                }
                FragmentVipBaseFragment fragment = new VipManager().getVipFragment();
                fragment.setFromSource("homepage");
                fragment.setRecycled(true);
                FragmentNavigator.open(fragment, 0, 0, 0, 0);
            }
            break;
            case R.id.layout_help: {
                EventTracker.onEvent(getContext(), "qhme_main_page_click_help");
                FragmentNavigator.open(new FragmentHelp(), 0, 0, 0, 0);
            }
            break;
            case R.id.layout_setting: {
                EventTracker.onEvent(getContext(), "qhme_main_page_click_setting");
                FragmentSetting fragment = new FragmentSetting();
                fragment.setRecycled(true);
                FragmentNavigator.open(fragment, 0, 0, 0, 0);
            }
            break;
            case R.id.layout_newproject: {
                EventTracker.onEvent(getContext(), "qhme_main_page_click_cut");
                // The click is logged before the fast-click check, so a rejected rapid tap is
                // still counted but does not start media selection.
                if (ClickGuard.isFastClick())
                    return;
                MainActivity.instance.startSelectMedia();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("from","1");
                DialogManager.getInstance().setShowAbTest(true);
            }
            break;
            case R.id.layout_more: {
                EventTracker.onEvent(context, "qhme_more_draft_click");
                FragmentMyProjectDraft fragment = FragmentMyProjectDraft.newInstance(true, true);
                fragment.setRecycled(true);
                FragmentNavigator.open(fragment, 0, 0, 0, 0);
            }
            break;
            default:
                break;
        }
    }

    private void update() {
        MainEditManager.getInstance().update();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so the subscription lasts for the fragment's
        // whole lifetime, not just its view's.
        EventBusHelper.register(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        CourseLogger.i("dev02", "Fragment_MainEdit-onResume-onResume()->");
        EventTracker.onEvent(getContext(), "qhme_main_page_show_add");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ProjectRefreshEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.DraftSavedEvent event) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.FavoriteChangedEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.VipStatusEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ComposeFinishedEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.UserChangeEvent event) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.SettingChangedEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WKTVLoginEvents.LoginSuccessEvent event) {
    }

    protected boolean isUserVisible;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isUserVisible mirrors the last hint passed in.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUserVisible = true;
        } else {
            isUserVisible = false;
        }
    }

    @Override
    public void schedulePlayerRemoval() {

    }

    @Override
    public void addPlayerView() {

    }
}
