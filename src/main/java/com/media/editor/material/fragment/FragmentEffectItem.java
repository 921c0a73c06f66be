/*
 * Shows one group of downloadable visual effects in a grid and applies the one the user picks
 * through the parent FragmentVisualEffectMain. A tap goes from selectItem to one of three paths:
 * an item with no download URL is applied at once, an item with status NONE is downloaded, and an
 * item with status LOADED is applied after its files are checked on disk. A finished download is
 * parsed, saved, marked LOADED and then applied. The adapter, the selection flags and
 * selectedIndex all share dataList. setVisualEffectMain must be called before any effect is
 * applied, and the view must exist before selectItem or bindAdapter can work.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.helper.UiMessages;
import com.media.editor.material.adpter.EffectGridAdapter;
import com.media.editor.material.bean.DecorationBean;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.EffectResBean;
import com.media.editor.material.helper.EffectHelper;
import com.media.editor.selectResoure.view.SelectSourcePageStateLayout;
import com.media.editor.util.FileUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.view.ProgressWheel;

import java.util.HashMap;
import java.util.List;

/**
 * In onCreate the fragment registers itself with its parent fragment, which must be a
 * FragmentVisualEffectMain, and it unregisters in onDestroy.
 */
public class FragmentEffectItem extends Fragment {

    Context context ;
    /**
     * Index of this group among its siblings, read from the "postion" argument; it stays -1 when
     * there are no arguments.
     */
    public int groupIndex =-1;

    /**
     * Items shown in the grid; the same list is handed to EffectGridAdapter, so changing it and
     * then calling notifyDataSetChanged updates the grid.
     */
    List<DecorationBean.ListBean> dataList;

    private FragmentVisualEffectMain visualEffectMain;

    EffectGridAdapter adapter;

    private GridView gridView;


    private RelativeLayout noNetLayout;


    DecorationBean decorationBean;



    EffectHelper materialHelper;

    FileDownloadHelper fileDownloadHelper;

    private final String TAG = "FragmentEffectItem";

    long clickTime;
    boolean cacheDisabled = false;
    /** Set when the user confirms the download dialog. */
    boolean dialogConfirmed;

    private String selectedTag = "";

    private ProgressBar progressBar;

    /**
     * Position of the selected item in dataList, or -1 when nothing is selected; clearSelection
     * resets it.
     */
    private int selectedIndex = -1;

    boolean loading =false;

    boolean shouldShowLoading = false;

    /**
     * Identifier built in newInstance that tells apart instances of the same group.
     */
    private String key;

    private long playheadTime = 0;

    private String currentDownloadUrl;


    SelectSourcePageStateLayout pageStateLayout;

    /**
     * Parses a finished download at filePath and, if parsing succeeds, saves the parsed effect to
     * its folder, marks the item LOADED, refreshes the grid and applies it. On a parse failure or
     * exception only the loading state is hidden and a toast is shown.
     */
    void onDownloadSuccess( DecorationBean.ListBean itemBean , String filePath ){
        if( itemBean == null ){
            return;
        }

        common.logger.Logger2.e( "mtest" , "onFileDownloadInfSuc filePath: "+filePath );


        materialHelper.parseResource(filePath, null, new EffectHelper.OnParseListener() {
                    @Override
                    public void onResourceParseSuc(EffectResBean effectResourceBean, String dir) {

                        EffectHelper.saveEffect2File(dir, effectResourceBean);

                        itemBean.setDownloadStatus(DownloadStatus.LOADED);
                        if( adapter != null ){
                            adapter.notifyDataSetChanged();
                        }
                        pageStateLayout.showContent();
                        // isNeedCheck is false because the files were just written by the
                        // download.
                        playEffect( itemBean , false );
                    }

                    @Override
                    public void onResourceParseFail(final String labelName, final com.qihoo.vue.internal.been.ErrorInfo errorInfo) {
                        pageStateLayout.showContent();
                        ToastUtil.showPositiveToast( getResources().getString( R.string.vic_parse_failed ) );
                    }

                    @Override
                    public void onException(String labelName, Exception exception) {
                        pageStateLayout.showContent();
                        ToastUtil.showPositiveToast( getResources().getString( R.string.vic_parse_failed ) );

                    }
                }
        );

    }



    /**
     * The key combines the group position, the current time and a random int from 0 to 49, e.g.
     * position 2 gives a key like "2_<millis>_17".
     */
    public static FragmentEffectItem newInstance( DecorationBean bean ,int postion  ){
        Bundle args = new Bundle();
        args.putSerializable("DecorationBean", bean);
        args.putInt("postion", postion);
        FragmentEffectItem fragment = new FragmentEffectItem();
        fragment .setArguments(args);

        fragment .setKey(postion + "_" + System.currentTimeMillis() + "_" + ((int) (Math.random() *50D) )  );

        return fragment;

    }



    /**
     * Downloads the item's file, but only when online, the group bean is non-null and the helper
     * gives a non-empty URL for the group; otherwise nothing changes. The item is set to
     * DOWNLOADING first, so further taps on it are ignored by handleItemClick until the download
     * ends.
     */
    private void startDownload(DecorationBean decorationBean , DecorationBean.ListBean decorateBeanItem, View view) {
        if (!NetworkUtil.isConnected(MediaApplication.getContext())) {
            UiMessages.showNetDisconnectIfOffline(getActivity());
            return;
        }

        if (decorationBean == null) {
            return;
        }

        currentDownloadUrl = materialHelper.getDownloadUrl(decorationBean);
        if( TextUtils.isEmpty( currentDownloadUrl ) ){
            return;
        }

        decorateBeanItem.setDownloadStatus(DownloadStatus.DOWNLOADING);

        // The icons come from the tapped cell view: the download icon is hidden and the progress
        // wheel shown until the download ends.
        ImageView download = view.findViewById(R.id.ivDownload);
        ProgressWheel progressWheel = view.findViewById(R.id.progressWheel);
        download.setVisibility(View.GONE);
        progressWheel.setVisibility(View.VISIBLE);
        pageStateLayout.showLoading();
        // One FileDownloadHelper is created lazily and reused for later downloads from this
        // fragment.
        if (fileDownloadHelper == null) {
            fileDownloadHelper = new FileDownloadHelper();
        }

        // The target file is the item's folder path joined with the file name taken from its
        // download URL.
        String path = decorateBeanItem.getFilePath() + FileUtil.getFileNameFromUrl(decorateBeanItem.getDownurl());
        fileDownloadHelper.downloadFile(getActivity(), decorateBeanItem.getDownurl(), path, !cacheDisabled, new FileDownloadHelper.FileDownloadListener() {


            @Override
            public void error(Throwable e) {
                common.logger.Logger2.e( "mtest" , " DownLoad onError " );
                // On failure the item goes back to NONE on the main thread, so a later tap starts
                // the download again.
                common.MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        decorateBeanItem.setDownloadStatus(DownloadStatus.NONE);
                        progressWheel.setVisibility(View.GONE);
                        download.setVisibility(View.VISIBLE);
                        pageStateLayout.showContent();
                    }
                });
            }

            @Override
            public void completed() {

                common.logger.Logger2.e( "mtest" , " onFinishDownLoad onError " );

                progressWheel.setVisibility(View.GONE);
                onDownloadSuccess( decorateBeanItem,  path  );

            }

            @Override
            public void pending(long soFarBytes, long totalBytes) {
            }

            @Override
            public void paused(long soFarBytes, long totalBytes) {
            }

            @Override
            public void warn() {
            }

            @Override
            public void dialogSure() {
            }

            @Override
            public void dialogCancel() {
            }

            @Override
            public void progress(long soFarBytes, long totalBytes, final int progress) {
                common.MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        common.logger.Logger2.e( "mtest" , "onProgressDownLoad onError progress: "+progress );
                    }
                });
            }
        });
    }


    /**
     * Applies an item through the parent fragment, using the item's effect tag, title, duration,
     * VIP flag and the effect data loaded from its folder.
     */
    void playEffect(DecorationBean.ListBean listBean , boolean isNeedCheck ) {

        if (listBean == null) {
            return;
        }

        String tag = listBean.effect;

        String id = listBean.getTitle();

        // The duration is stored as text: a non-numeric or missing value leaves -1, so it and "0"
        // both stop with a toast.
        String strDuration = listBean.getDuration();
        long duration = -1;
        try {
            duration = Long.valueOf(strDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (duration <= 0) {
            ToastUtil.showShortToast("特效时长配置不正确 duration: " + duration);
            return;
        }

        String dir = listBean.getFilePath();
        // With isNeedCheck set, files missing from disk send the item back to NONE and clear the
        // selection, so the next tap downloads it again instead of applying nothing.
        if( isNeedCheck ){

            if( !materialHelper.isDownloaded( listBean ) ){
                listBean.setDownloadStatus(DownloadStatus.NONE);
                resetSelection();
                return;
            }
        }

        EffectResBean effectBean = materialHelper.loadEffectBean( dir );

        visualEffectMain.applyEffect( tag , id , duration , listBean.getVip() == 1 , effectBean );



    }

    private void loadData(DecorationBean bean ) {
        if (bean == null) {
            return;
        }


        dataList.clear();

        dataList.addAll( bean.getList());

        loading = false;

        common.MainThreadHandler.run(new Runnable() {
            @Override
            public void run() {

                if( dataList== null || dataList.isEmpty() ){
                    return;
                }

                for(DecorationBean.ListBean listBean : dataList ){
                    if( !TextUtils.isEmpty( listBean.getTitle() )){
                        if( materialHelper.isDownloaded( listBean ) ){
                            playEffect( listBean ,true );
                            break;
                        }
                    }
                }

            }
        } );

    }

    /**
     * Chooses the action from the download status: NONE records the click time and starts a
     * download, LOADED applies the effect after checking its files, and DOWNLOADING does nothing,
     * so repeated taps don't start a second download.
     */
    private void handleItemClick( DecorationBean decorationBean , DecorationBean.ListBean listBean, View view ) {
        if (listBean == null || view == null) {
            return;
        }


        DownloadStatus status = listBean.getDownloadStatus();

        switch (status) {
            case NONE:
                clickTime = System.currentTimeMillis();
                startDownload(decorationBean ,  listBean , view);
                break;

            case LOADED:

                playEffect(listBean , true );
                break;


            case DOWNLOADING:
                break;
        }

    }

    /**
     * 将所有的都设置为selected =f
     */
    private void clearSelection() {
        if( dataList != null ){
            for( DecorationBean.ListBean listBean : dataList ){
                listBean.setSelected( false );
            }
        }

        selectedIndex = -1;

    }

    private void logSelectionState(){
        if( dataList != null ){
            for( int i=0; i<dataList.size(); i++ ){
                common.logger.Logger2.e( "mtest" , " i: "+i + "   isSelected: " + dataList.get( i ).isSelected() );
            }
        }
    }

    /**
     * Marks the item at position as the only selected one, updates the VIP sign in the edit
     * fragment and then applies the item or goes through handleItemClick. position must be a valid
     * index into dataList.
     */
    final void selectItem( int position, View view ){

        DecorationBean.ListBean listBean = dataList.get( position );

        // VIP items (getVip() == 1) switch the VIP sign on and other items switch it off; both
        // need the parent to be a FragmentVisualEffectMain with a non-null editFragment.
        if( listBean.getVip() == 1 ){
            if( getParentFragment() != null && getParentFragment() instanceof FragmentVisualEffectMain
                    && ((FragmentVisualEffectMain) getParentFragment()).editFragment != null ){
                ((FragmentVisualEffectMain) getParentFragment()).editFragment.showVipTopSign( true, "effect" );
            }
        }else if( getParentFragment() != null && getParentFragment() instanceof FragmentVisualEffectMain
                && ((FragmentVisualEffectMain) getParentFragment()).editFragment != null ){
            ((FragmentVisualEffectMain) getParentFragment()).editFragment.showVipTopSign( false, "effect" );
        }

        // same item clicked again while the page layout is in state -5
        if( selectedIndex == position ){
            int curPageState = pageStateLayout.getCurPageState();
            if( curPageState == -5 ){
                return;
            }
        }

        if( getContext() != null ){
            new HashMap<>().put( "materialId" , listBean.getId() );
        }

        // The parent is told the group and position before the selection flags change.
        visualEffectMain.setCurrentPosition( groupIndex , position );

        clearSelection();

        listBean.setSelected(true);

        adapter.notifyDataSetChanged();

        selectedIndex = position;

        // Items with an empty download URL need no files and are applied without a disk check.
        if( TextUtils.isEmpty( listBean.getDownurl() ) ){
            playEffect( listBean , false );
        }else {
            handleItemClick( decorationBean , listBean , view );
        }
    }

    public void setVisualEffectMain(FragmentVisualEffectMain visualEffectMain) {
        this.visualEffectMain = visualEffectMain;
    }

    /**
     * Sets the grid's adapter only when the grid has none yet, so repeated calls keep the current
     * one; it needs both the view and the adapter from onViewCreated.
     */
    public void bindAdapter(){
        if( gridView == null ){
            return;
        }
        if( adapter == null )
            return;
        ListAdapter adapter = gridView.getAdapter();
        common.logger.Logger2.e( "mtest" , "setAdapter  adapter: "+adapter );

        if( adapter == null ){
            gridView.setAdapter( this.adapter );
        }

    }

    public String getKey() {
        return key;
    }

    /**
     * Clears every selection flag, resets selectedIndex to -1 and redraws the grid when the
     * adapter exists.
     */
    public void resetSelection() {


        clearSelection();

        if( adapter != null ){
            adapter.notifyDataSetChanged();
        }

    }



    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The helper is created before the arguments are read, because the auto-apply step below
        // uses it.
        materialHelper = new EffectHelper( this);

        if (getArguments() != null) {
            decorationBean = (DecorationBean) getArguments().getSerializable("DecorationBean");
            groupIndex = getArguments().getInt( "postion" ,-1 );
        }

        common.logger.Logger2.e( "mtest" , "FragmentEffectItem  onCreate  groupIndex: "+groupIndex );

        if( decorationBean != null ){
            dataList = decorationBean.getList();

            loading = false;

            // Applies the first item that has a title and is already downloaded, so an earlier
            // result shows without a tap; an empty list skips this.
            common.MainThreadHandler.run(new Runnable() {
                @Override
                public void run() {
                    if( dataList== null || dataList.isEmpty() ){
                        return;
                    }

                    for(DecorationBean.ListBean listBean : dataList ){
                        if( !TextUtils.isEmpty( listBean.getTitle() )){
                            if( materialHelper.isDownloaded( listBean ) ){
                                playEffect( listBean ,true );
                                break;
                            }
                        }
                    }
                }
            } );
        }

        if( getParentFragment() != null ){
            ((FragmentVisualEffectMain)getParentFragment()).registerItem( FragmentEffectItem.this );
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.fragment_effect_item , container ,false );

        gridView = view.findViewById( R.id.gv );

        progressBar = view.findViewById( R.id.progressBar );
        noNetLayout = view.findViewById( R.id.rlNetError );
        pageStateLayout = view.findViewById(R.id.pageStateLayout);
        return view;
    }




    @Override
    public void onDestroy() {
        super.onDestroy();


        if( getParentFragment() != null ){
            ((FragmentVisualEffectMain)getParentFragment()).unregisterItem( FragmentEffectItem.this );
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The adapter was given this context in onViewCreated.
        context = null;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        common.logger.Logger2.e( "mtest" , "FragmentEffectItem  onViewCreated "  );

        if( loading  ){
            shouldShowLoading = false;
        }else {
            shouldShowLoading = true;
        }

        // The adapter is built here and not in onCreate because it needs the context set in
        // onAttach and the list from the arguments.
        adapter = new EffectGridAdapter( context , dataList  );

        // The grid gets extra spacing only when the leftover space in 246 is under a quarter of a
        // row height; e.g. item height 70 gives row 80, 3 per row, leftover 6, quarter 20, extra
        // (20-6)/3 = 4, so the spacing is 10-4 = 6 dip; with extra 5 or more it is 10 plus extra.
        int realImgHeight = adapter.getItemHeight()+10;

        final int itemPerRow =  246 / realImgHeight;
        int remainling = 246 % realImgHeight;

        int quarterHeight = realImgHeight / 4;

        if (remainling < quarterHeight){
            int increaed = (quarterHeight - remainling)/itemPerRow;


            int verticalSpacing = 0;
            if( increaed < 5 ){
                verticalSpacing = ScreenUtil.dipConvertPx(  MediaApplication.getContext() , 10 - increaed );

            }else {
                verticalSpacing  = ScreenUtil.dipConvertPx(  MediaApplication.getContext() , 10 + increaed );
            }

            gridView.setVerticalSpacing( verticalSpacing );

        }

        gridView.setOnItemClickListener(new EffectItemClickListener( FragmentEffectItem.this ) );
        bindAdapter();

        pageStateLayout.setOnLoadingCancelListener( new EffectItemRetryListener( (FragmentEffectItem.this) ) );


        // The host activity must be a MainActivity for this cast to work.
        Fragment_Edit fragment_edit = (Fragment_Edit) ((MainActivity) getActivity()).findFragmentByName(Fragment_Edit.class.getName());

        if( fragment_edit != null ){
            // The playhead is taken from the editor and reset to 0 when it is at or past the known
            // duration; a duration of -1 leaves it unchanged.
            playheadTime   = Fragment_Edit.getPlayPosition();

            long duration = fragment_edit.getDuration();
            if( duration == -1){

            }else if( playheadTime >= duration ){
                playheadTime = 0;
            }

        }



    }
}
