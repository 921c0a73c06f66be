/*
 * Edit panel that picks a focus-change movement (none, near, far or one of eight directions) and
 * an intensity for one section of a media clip. The section's start, end, media index and saved
 * choice arrive in a FocusChangeBean argument. onViewCreated copies these, builds the eleven
 * choices, wires the list, seek bar and title buttons and selects the saved choice. While the
 * panel is open the player loops the section: onPlayProgress seeks back near startTime whenever
 * playback nears endTime. onAttach/onDetach and onViewCreated/onDestroy work in pairs to hide and
 * restore the player controls, register and remove the key listener, and switch section playback
 * on and off.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseEditFragment;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.adpter.FocusChangeAdapter;
import com.media.editor.material.bean.FocusChangeItemBean;
import com.media.editor.material.bean.FocusModelEnum;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.frameslide.FrameSlideCallback;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.widget.SeekBarLayoutView;
import com.qihoo.vue.internal.data.ConfigsCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentFocusChange extends BaseEditFragment implements KeyEventListener, FrameSlideCallback {


    /**
     * Arguments passed to the panel: section times, media index, the saved type id and intensity,
     * and the FrameSlider that is given this fragment as its frame callback while the panel is
     * open.
     */
    public static class FocusChangeBean implements Serializable {
        private long startTime;
        private long endTime;
        private int mediaIndex;
        private int saveFocusType;//id
        private int saveFocusIntensity;
        private FrameSlider setPlayerChange;

        public long getEndTime() {
            return endTime;
        }

        public int getMediaIndex() {
            return mediaIndex;
        }

        public int getSaveFocusIntensity() {
            return saveFocusIntensity;
        }

        public int getSaveFocusType() {
            return saveFocusType;
        }

        public FrameSlider getSetPlayerChange() {
            return setPlayerChange;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setMediaIndex(int mediaIndex) {
            this.mediaIndex = mediaIndex;
        }

        public void setSaveFocusIntensity(int saveFocusIntensity) {
            this.saveFocusIntensity = saveFocusIntensity;
        }

        public void setSaveFocusType(int saveFocusType) {
            this.saveFocusType = saveFocusType;
        }

        public void setSetPlayerChange(FrameSlider setPlayerChange) {
            this.setPlayerChange = setPlayerChange;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Section bounds copied from the bean, used both to loop playback and to set the player's
     * section.
     */
    private long startTime;
    private long endTime;
    private int mediaIndex;
    /**
     * Last playback time seen; onDestroy resumes the full timeline from it.
     */
    private long currentTime;
    public static FragmentFocusChange newInstance(FocusChangeBean focusChangeBean){
        Bundle arguments = new Bundle();
        arguments.putSerializable("FocusChangeBean", focusChangeBean);

        FragmentFocusChange instance = new FragmentFocusChange();
        instance.setArguments(arguments);

        return instance;
    }

    private FocusChangeBean focusChangeBean;

    /**
     * Current choice, changed by the list and seek bar listeners and reported by confirmSelection;
     * -1 means no saved type.
     */
    int selectedType = -1;
    int selectedIntensity =0 ;


    /**
     * The choice as loaded from the bean, kept apart from the current choice, which the user
     * changes.
     */
    int originalType = -1;
    int originalIntensity=0;

    private EditTitleBarHolder titleHelper;

    private RelativeLayout contentLayout;
    private RecyclerView recyclerView;
    SeekBarLayoutView seekBarLayout;

    private final String TAG = "FragmentDialogFocusChange";


    public interface FocusChangeCallback {

        void onFocusSelected(int type, int intensity );
    }

    FocusChangeCallback selectListener;


    /**
     * Records a checkpoint, then reports the current type and intensity and plays the section
     * again. With no listener set, only the checkpoint and the replay happen.
     */
    final void confirmSelection(){

        editor_context.getInstance().check_point( TAG , "selChange" );

        if( selectListener != null ){
            selectListener.onFocusSelected( selectedType , selectedIntensity  );
        }

        common.MainThreadHandler.post(new FocusCheckPointRunnable(this));

    }

    final void onPlayClick() {
        toPlay();
    }


    /**
     * Sets up a horizontal list over dataList, so initData must run first; item taps go to
     * FocusItemSelectListener.
     */
    private void init() {
        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());

        //设置布局管理器(默认为纵向)
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);


        focusAdapter = new FocusChangeAdapter(dataList);
        recyclerView .setAdapter( focusAdapter );


        focusAdapter.setItemClickListener( new FocusItemSelectListener( this ) );

    }

    List<FocusChangeItemBean> dataList ;
    /**
     * Builds the eleven choices with default intensities (0 for none, 3 for near and far, 2 for
     * each direction). Each sortId equals the item's list index 0 to 10, so onViewCreated can pass
     * a sortId to dispatchItemClick as a position.
     */
    private void initData() {

        dataList = new ArrayList<>();

        FocusChangeItemBean normalItem = new FocusChangeItemBean();
        normalItem.setId( FocusModelEnum.NORMAL.getId() );
        normalItem.setFocusIntensity( 0 );
        normalItem.setResId( R.drawable.videoedit_common_none );
        normalItem.setSortId( 0 );

        dataList.add( normalItem );

        FocusChangeItemBean moveNearItem = new FocusChangeItemBean();
        moveNearItem.setId( FocusModelEnum.MOVE_NEAR.getId() );
        moveNearItem.setFocusIntensity( 3 );
        moveNearItem.setResId( R.drawable.videoedit_function_main_zoom_further );
        moveNearItem.setSortId( 1 );
        dataList.add( moveNearItem );


        FocusChangeItemBean moveFarItem = new FocusChangeItemBean();
        moveFarItem.setId( FocusModelEnum.MOVE_FAR.getId() );
        moveFarItem.setFocusIntensity( 3 );
        moveFarItem.setResId( R.drawable.videoedit_function_main_zoom_closer );
        moveFarItem.setSortId( 2 );
        dataList.add( moveFarItem );


        FocusChangeItemBean moveUpItem = new FocusChangeItemBean();
        moveUpItem.setId( FocusModelEnum.MOVE_UP.getId() );
        moveUpItem.setFocusIntensity( 2 );
        moveUpItem.setResId( R.drawable.videoedit_function_main_zoom_up );
        moveUpItem.setSortId(3  );
        dataList.add( moveUpItem );


        FocusChangeItemBean moveDownItem = new FocusChangeItemBean();
        moveDownItem.setId( FocusModelEnum.MOVE_DOWN.getId() );
        moveDownItem.setFocusIntensity( 2 );
        moveDownItem.setResId( R.drawable.videoedit_function_main_zoom_down );
        moveDownItem.setSortId(4 );
        dataList.add( moveDownItem );


        FocusChangeItemBean moveLeftItem = new FocusChangeItemBean();
        moveLeftItem.setId( FocusModelEnum.MOVE_LEFT.getId() );
        moveLeftItem.setFocusIntensity( 2 );
        moveLeftItem.setResId( R.drawable.videoedit_function_main_zoom_left );
        moveLeftItem.setSortId(5 );
        dataList.add( moveLeftItem );

        FocusChangeItemBean moveRightItem = new FocusChangeItemBean();
        moveRightItem.setId( FocusModelEnum.MOVE_RIGHT.getId() );
        moveRightItem.setFocusIntensity( 2 );
        moveRightItem.setResId( R.drawable.videoedit_function_main_zoom_right );
        moveRightItem.setSortId(6 );
        dataList.add( moveRightItem );

        FocusChangeItemBean moveRightUpItem = new FocusChangeItemBean();
        moveRightUpItem.setId( FocusModelEnum.MOVE_RIGHT_UP.getId() );
        moveRightUpItem.setFocusIntensity( 2 );
        moveRightUpItem.setResId( R.drawable.videoedit_function_main_zoom_right_up );
        moveRightUpItem.setSortId(7 );
        dataList.add( moveRightUpItem );


        FocusChangeItemBean moveLeftDownItem = new FocusChangeItemBean();
        moveLeftDownItem.setId( FocusModelEnum.MOVE_LEFT_DOWN.getId() );
        moveLeftDownItem.setFocusIntensity( 2 );
        moveLeftDownItem.setResId( R.drawable.videoedit_function_main_zoom_left_down );
        moveLeftDownItem.setSortId(8 );
        dataList.add( moveLeftDownItem );


        FocusChangeItemBean moveLeftUpItem = new FocusChangeItemBean();
        moveLeftUpItem.setId( FocusModelEnum.MOVE_LEFT_UP.getId() );
        moveLeftUpItem.setFocusIntensity( 2 );
        moveLeftUpItem.setResId( R.drawable.videoedit_function_main_zoom_left_up );
        moveLeftUpItem.setSortId(9 );
        dataList.add( moveLeftUpItem );


        FocusChangeItemBean moveRightDownItem = new FocusChangeItemBean();
        moveRightDownItem.setId( FocusModelEnum.MOVE_RIGHT_DOWN.getId() );
        moveRightDownItem.setFocusIntensity( 2 );
        moveRightDownItem.setResId( R.drawable.videoedit_function_main_zoom_right_down );
        moveRightDownItem.setSortId(10 );
        dataList.add( moveRightDownItem );



    }


    private int initialType = 0;
    /**
     * Top value of the intensity seek bar.
     */
    private int maxIntensity = 10;
    FocusChangeAdapter focusAdapter;
    FocusChangeItemBean selectedItem;

    /**
     * Set by setContainerId and returned by getContainerId.
     */
    private int slidePosition;

    @Override
    public int getContainerId() {
        return slidePosition;
    }

    /**
     * Loops the section: at or after endTime - 120, or at -1000, it seeks to startTime + 120 and
     * restarts play 300 later. E.g. start 1000, end 4000: from 3880 on it seeks to 1120.
     */
    @Override
    public void onPlayProgress(long playTime) {
        this.currentTime = playTime;
        if( currentTime>= endTime - 120L || currentTime==-1000L ){
            PlayerLayoutControler.getInstance().seekTo( startTime + 120L );
            common.MainThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toPlay();
                }
            } , 300 );

        }
    }

    /**
     * Plays only this section of the chosen media: the right bound is the section length and the
     * start is startTime, e.g. start 1000, end 4000 gives length 3000.
     */
    private void toPlay() {
        PlayerLayoutControler.getInstance().clearSeekVector();
        PlayerLayoutControler.getInstance().setCurrentPlayIndex( mediaIndex );
        PlayerLayoutControler.getInstance().dealStartPlay();
        PlayerLayoutControler.getInstance().setPlaySectionVideo( true );
        PlayerLayoutControler.getInstance().setRightTime( (int) (this.endTime - this.startTime) );
        PlayerLayoutControler.getInstance().setVideoStartTime( startTime );
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_focus_change;
    }

    @Override
    public void setContainerId(int i) {
        slidePosition = i;
    }

    /**
     * The player controls are hidden and keys are routed here while attached; onDetach undoes
     * both.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        PlayerLayoutControler.getInstance().hidePlayControlLayout();
        Fragment_Edit.addOnKeyDownListener( FragmentFocusChange.this );
    }

    /**
     * Undoes the section mode: removes the configs callback and the frame callback, pauses,
     * restores the full duration as the right bound and continues from the last seen time.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        editor_context.getInstance().setConfigsCallback( (ConfigsCallback) null );

        if( focusChangeBean != null ){
            focusChangeBean.getSetPlayerChange().onFrameChanged( null );
        }
        PlayerLayoutControler.getInstance().dealStartPause();
        PlayerLayoutControler.getInstance().setPlaySectionVideo( false );
        PlayerLayoutControler.getInstance().setRightTime( (int) PlayerLayoutControler.getInstance().getDuration() );
        PlayerLayoutControler.getInstance().setVideoStartTime( currentTime );

    }

    @Override
    public void onDetach() {
        super.onDetach();
        PlayerLayoutControler.getInstance().showPlayControlLayout();
        Fragment_Edit.removeOnKeyDownListener( this );
    }


    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState) {
        // Editor controls are hidden while this panel is shown.
        Fragment_Edit.setControlsVisible( false );

        PlayerLayoutControler.getInstance().setPlayerProgressBarsState( true );

        // With no arguments there is nothing to edit, so the host activity is closed.
        if( getArguments() == null ){
            getActivity().finish();
            return;
        }

        focusChangeBean = (FocusChangeBean) getArguments().getSerializable("FocusChangeBean");

        if( focusChangeBean != null ){
            // This fragment becomes the frame callback until onDestroy sets it back to null.
            this.focusChangeBean.getSetPlayerChange().onFrameChanged( this );

            this.startTime = focusChangeBean.getStartTime();
            this.endTime = focusChangeBean.getEndTime();

            this.selectedType = focusChangeBean.getSaveFocusType(); // id
            this.selectedIntensity = focusChangeBean.getSaveFocusIntensity();
            this.originalType = this.selectedType ;
            this.originalIntensity = this.selectedIntensity;
            this.mediaIndex = this.focusChangeBean.getMediaIndex();
        }

        // The choices must exist before init builds the adapter and before the saved type is
        // looked up.
        initData();

        contentLayout = view.findViewById(R.id.rlContent);

        seekBarLayout = view.findViewById(R.id.seekBarLayout);
        recyclerView = view.findViewById(R.id.rv);




        titleHelper = new EditTitleBarHolder(view);

        titleHelper.setTitle( ResourceUtil.getStringResource(R.string.focus_change) );

        seekBarLayout.setSeekBarMax(maxIntensity);
        init();


        titleHelper.getCancelView().setOnClickListener( new FocusChangeConfirmListener( this ) );
        titleHelper.getConfirmView().setOnClickListener( new FocusChangeApplyListener( this ) );

        seekBarLayout.setSeekBarListener( new FocusSeekBarListener( this ) );


        // With no saved type the first item (none) is clicked. Otherwise the saved item takes the
        // saved intensity in place of its default and is clicked at its sortId, and only sortIds
        // from 1 up to the list size minus one are dispatched.
        if( selectedType == -1 ){

            focusAdapter.dispatchItemClick( 0 );

        }else {

            selectedItem = findById( selectedType  );

            if( selectedItem != null ){
                selectedItem.setFocusIntensity( selectedIntensity );

                int sortId = selectedItem.getSortId();
                if( sortId <= 0 || sortId >= dataList.size() ){

                }else {
                    focusAdapter.dispatchItemClick( sortId );

                }

            }



        }

    }

    /**
     * Linear search by type id; returns null when the list is empty or no item matches.
     */
    private FocusChangeItemBean findById( int id ){
        if( dataList != null && dataList.size() > 0 ){

            for( FocusChangeItemBean item : dataList ){
                if( item.getId() == id )
                    return item;
            }

        }
        return null;
    }

    private FocusChangeItemBean findBySortId( int sortId ){
        if( dataList != null && dataList.size() > 0 ){

            for( FocusChangeItemBean item : dataList ){
                if( item.getSortId() == sortId )
                    return item;
            }

        }
        return null;
    }

    /**
     * Both key handlers report every key as handled while this panel is registered.
     */
    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        return true;
    }


    public void setSelectListener( int index , FocusChangeCallback selectListener ) {
        this.selectListener = selectListener;
    }

    public FragmentFocusChange() {
    }

    /**
     * Only resets the beans' flags; the adapter is not notified, so the caller must refresh the
     * list.
     */
    public void clearSelection() {
        if( dataList != null ){
            for( FocusChangeItemBean bean : dataList ){
                bean.setSelected( false );
            }
        }
    }
}
