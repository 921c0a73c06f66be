/*
 * Page for changing the pitch of a clip's audio, kept as one shared fragment instance. The pitch
 * value (inflexion) runs from 0.5 to 2.0 and maps to seek progress 0 to 100, with 1.0 at the
 * centre, 50. It also maps to a display value from -10 to 10. show or setInflexion converts a
 * value into progress and text; dragging the seek bar calls updateShowProgress, which converts
 * progress back into inflexion. The seek-bar panel is inflated separately, added to the root view
 * and first moved down by the bottom content height.
 */
package com.media.editor.material;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseEditFragment;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.util.ResourceUtil;
import com.media.editor.view.BothEndSeekBar;
import com.media.editor.widget.SeekBarLayoutView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 变调调节页面
 * */
public class InflexionFragment extends BaseEditFragment {

    public static final String TAG = "InflexionFragment";
    private static final String ARG_DATA_KEY = "data_";
    /**
     * Shared instance reused by obtain until onDestroy clears it.
     */
    private static InflexionFragment instance = null;
    private int editType;

    RelativeLayout seekBarDialogView;
    private TextView progressText;
    private BothEndSeekBar bothEndSeekBar;
    private ValueAnimator animator;
    private int animDuration = 150;
    private SeekBarLayoutView seekLayout;
    int bottomContentHeight;
    private EditTitleBarHolder bottomDialog;
    private int seekBarMax;
    
    /**
     * Current pitch; originalInflexion keeps the value given to show or setInflexion.
     */
    float inflexion;
    float originalInflexion;
    public float inflexionValue;
    private int seekProgress;

    /**
     * Only the first call stores the bean as an argument; later calls return the same fragment,
     * ignore the new bean and set first to false.
     */
    public static InflexionFragment obtain(InflexionContentLinear.InflexionBean bean) {
        if (instance == null) {
            Bundle data = new Bundle();
            data.putSerializable(ARG_DATA_KEY, bean);
            instance = new InflexionFragment();
            instance.setArguments(data);
            instance.first = true;
        } else {
            instance.first = false;
        }

        return instance;
    }

    /**
     * Formats the display value with exactly one decimal place.
     */
    DecimalFormat df = new DecimalFormat("0.0");

    private NumberFormat numberFormat = NumberFormat.getInstance();

    /**
     * 根据变调值更新显示值和seekbar的进度
     * */
    private void updateInflexionValues(){
        if(inflexion>1.0f){
            // E.g. 1.5 gives a display of 5.0 and progress 75; 2.0 gives 10 and 100; above 2.0
            // only the progress is clamped.
            inflexionValue=10*(inflexion-1.0f)/1.0f;
            seekProgress=(int)( 50 + 50*(inflexion-1.0f)/1.0f);
            if(seekProgress>100){
                seekProgress=100;
            }
        }else{//0.5-1
            // E.g. 0.75 gives -(10 - 5) = -5 and progress 25; 0.5 gives -10 and 0; exactly 1.0
            // also takes this branch and gives progress 50.
            inflexionValue =-(10-10*(inflexion-0.5f)/0.5f);
            seekProgress=(int)(50*(inflexion-0.5f)/0.5f);
            if(seekProgress>50){
                seekProgress=50;
            }
            if(seekProgress<0){
                seekProgress=0;
            }
        }
        // The text view exists only after initSeekBarDialog, so earlier calls update just the
        // fields.
        if(progressText!=null) {
            progressText.setText(ViewUtil.formatValueText(df.format(inflexionValue)));// 保留一位小数点
        }
    }

    InflexionContentLinear contentLinear;
    int index;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_inflexion_layout;
    }


    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key event.
        return true;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public int getContainerId() {
        // The container id is the edit type stored by setContainerId.
        return editType;
    }

    @Override
    public void setContainerId(int type) {
        this.editType = type;
    }

    @Override
    public void onDestroy() {
        // Clearing the singleton makes the next obtain build a fresh fragment with a new bean.
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventTracker.onEvent(MediaApplication.getContext(), "qhme_inflexion_click");

        // Without arguments there is no bean, so the host activity is closed.
        if (getArguments() == null) {
            getActivity().finish();
            return;
        }

        InflexionContentLinear.InflexionBean bean
                = (InflexionContentLinear.InflexionBean) getArguments().getSerializable(ARG_DATA_KEY);

        contentLinear = (InflexionContentLinear) view.findViewById(R.id.inflexion_out);
        waveParent = view.findViewById(R.id.wave_parent_out);
        bottomContentHeight = getResources().getDimensionPixelSize(R.dimen.edit_bottom_content_height);
        // The panel is inflated and added to the root, then moved down by bottomContentHeight so
        // it starts out of view.
        initSeekBarDialog(getContext());
        ((ViewGroup)view).addView(seekBarDialogView);

        seekBarDialogView.setTranslationY(bottomContentHeight);
        contentLinear.setData(bean, this);
        bean.getSetPlayerChange().onFrameChanged(contentLinear);

        bottomDialog = new EditTitleBarHolder(view);
        bottomDialog.setTitle(ResourceUtil.getString(R.string.change_voice));
        bottomDialog.getTitle().setOnClickListener(new TitleClickListener(this));
        bottomDialog.getCancelView().setOnClickListener(new ConfirmButtonListener(this));
        bottomDialog.getConfirmView().setOnClickListener(new CloseButtonListener(this));

        EditorHelper.getInstance().hideLoading();
    }

    View waveParent;


    public void startAnimation() {
        // Cancels any running animator so two animations never run over each other.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new AnimUpdateListener(this));
        animator.addListener(new AnimListener(this));
        animator.setDuration(animDuration);
        animator.start();
    }


    /**
     * 拖动seekbar时根据进度更新变调值
     * */
    final void updateShowProgress(int progress ){
        // Reads the seek bar itself; the progress parameter only decides the exact 0 and 100 ends.
        float totalProgress = bothEndSeekBar.getProgress();

        float per = totalProgress/ bothEndSeekBar.getMax();
        CourseLogger.i("dbg02", "190603f-"+TAG+"-progressToShow-progress->" + progress
                + "-mBothEndSeekBar.getMax()->" + bothEndSeekBar.getMax()
                + "-per->" + per);

        // With max 100 and progress 75, per becomes 0.5, inflexion 1.5 and the display value 5.
        if(per>0.5f){
            per=(per-0.5f)/0.5f;
            inflexion =1.0f+1.0f*per;// 1.0-2.0之间
            if (inflexion > 2.0f)
                inflexion = 2.0f;
            inflexionValue =10.0f*per;
            if(progress==100){
                inflexionValue =10.0f;
            }
        }else{//0.5-1
            // The exact middle (max/2, integer division) gives neutral pitch 1.0 and display 0.
            if (bothEndSeekBar.getProgress() == bothEndSeekBar.getMax() / 2) {
                inflexion = 1.0f;
                inflexionValue = 0.00f;
            } else {
                // E.g. progress 25 gives per 0.5, inflexion 0.75 and display -5; inflexion is
                // clamped to 0.5..1.0.
                per = per / 0.5f;
                inflexion = 0.5f + 0.5f * per;
                if (inflexion > 1.0f)
                    inflexion = 1.0f;
                if (inflexion < 0.5f)
                    inflexion = 0.5f;

                inflexionValue = -(10f - 10f * per);
                // Progress 0 is pinned to -10.
                if (progress == 0) {
                    inflexionValue = -10f;
                }
            }
        }
    }

    public void initSeekBarDialog(Context context) {
        seekBarDialogView = (RelativeLayout) View.inflate(context, R.layout.dialog_inflexion_seekbar, null);
        seekBarDialogView.setOnClickListener(new TitleClickListener(this));
        EditTitleBarHolder headerHolder = new EditTitleBarHolder(seekBarDialogView);
        headerHolder.setTitle(ResourceUtil.getString(R.string.dialog_inflexion_content));
        headerHolder.getCancelView().setOnClickListener(new CancelClickListener(this));
        headerHolder.getConfirmView().setOnClickListener(new ConfirmClickListener(this));

        seekLayout = (SeekBarLayoutView) seekBarDialogView.findViewById(R.id.seek_layout);

        // This local shadows the field but finds the same view, so both refer to one layout.
        SeekBarLayoutView seekLayout = (SeekBarLayoutView) seekBarDialogView.findViewById(R.id.seek_layout);
        bothEndSeekBar = (BothEndSeekBar) seekLayout.getSeekBar();
        bothEndSeekBar.setBothMode(true);
        progressText = seekLayout.getProgress_tv();

        // The formatter produces the label text, and the listener receives the drag events.
        seekLayout.setSeekProcessTransformToShowStr(new SeekProgressFormatter(this));
        seekLayout.setSeekBarListener(new SeekBarChangeListener(this));
    }

    public void setInflexion(float value) {
        this.inflexion = value;
        this.originalInflexion = inflexion;
        updateInflexionValues();
    }

    /**
     * Stores the value as both current and original and keeps the index, then sets the seek bar
     * from the computed progress before playing the same animation as startAnimation.
     */
    public void show(float value, int index) {
        this.inflexion = value;
        this.originalInflexion = inflexion;
        this.index = index;
        CourseLogger.i("dbg02","190603f-" + TAG + "-show_seekbarParentView-ori_inflexion->" + originalInflexion);
        updateInflexionValues();
        CourseLogger.i("dbg02", TAG + "-show_seekbarParentView-showStr->" + ViewUtil.formatValueText(df.format(inflexionValue)));
        this.seekLayout.setSeekBarProgress(seekProgress);

        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }

        this.animator = ValueAnimator.ofFloat(0f, 1f);
        this.animator.addUpdateListener(new AnimUpdateListener(this));
        this.animator.addListener(new AnimListener(this));
        this.animator.setDuration(animDuration);
        this.animator.start();
    }
}
