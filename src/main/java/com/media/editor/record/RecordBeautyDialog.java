/*
 * Shows a panel for choosing two beauty levels, soft skin and big eye, while recording, added as a
 * fragment into a container. A static field holds one shared dialog: getInstance reuses it and
 * marks whether it was just created, and applyAndDismiss and onDestroy clear it. onViewCreated
 * sets the base flags, then builds the tabs and a horizontal list. switchTab swaps the panels and
 * highlights the stored level of the active tab. applyAndDismiss hands both levels to the
 * listener.
 */
package com.media.editor.record;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.base.BaseDialogFragment;
import com.qihoo.recorder.business.CameraEffectView;
import com.qihoo.recorder.business.CameraMultiEffectView;
import com.qihoo.vision.QhActionApi;

public class RecordBeautyDialog extends BaseDialogFragment {

    protected RecyclerView recyclerView;
    protected BeautyAdapter adapter;
    protected View.OnClickListener clickListener = new ItemClickListener(this);
    protected FragmentManager mFragmentManager;
    protected static BaseDialogFragment instance;
    protected TextView softTab, bigEyeTab;
    private View softPanel, bigEyePanel;
    CameraEffectView effectView;
    QhActionApi actionApi;
    /**
     * Both levels start at 0 until setLevels runs, and switchTab reads them whenever a tab is
     * chosen.
     */
    int softLevel = 0, bigEyeLevel = 0;

    private OnBeautyConfirmListener confirmListener;
    protected LinearLayoutManager layoutManager;

    /**
     * first is true only when no shared dialog exists, for example after applyAndDismiss or
     * onDestroy has cleared it; otherwise the same object is returned with first false.
     */
    public static RecordBeautyDialog getInstance() {
        if (instance == null) {
            instance = new RecordBeautyDialog();
            instance.first = true;
        } else {
            instance.first = false;
        }
        return (RecordBeautyDialog) instance;
    }

    /**
     * Both tabs and both panels are always set together, so exactly one tab is selected and one
     * panel visible; the list highlight is reloaded from the chosen tab's stored level.
     */
    final void switchTab(boolean soft) {
        softTab.setSelected(soft);
        bigEyeTab.setSelected(!soft);
        softPanel.setVisibility(soft ? View.VISIBLE : View.GONE);
        bigEyePanel.setVisibility(soft ? View.GONE : View.VISIBLE);
        adapter.setSelectedLevel(soft ? softLevel : bigEyeLevel);
    }

    protected void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RelativeLayout rel = view.findViewById(R.id.rootbeauty);
        if (rel != null) {
            // The root click listener is attached only when the layout has the rootbeauty view.
            rel.setOnClickListener(new RootClickListener(this));
        }
        setOnDismissListener(new DismissListener(this));
        softPanel = view.findViewById(R.id.vlSoft);
        bigEyePanel = view.findViewById(R.id.vlBigEye);
        softTab = view.findViewById(R.id.beautySoft);
        softTab.setOnClickListener(new SoftTabClickListener(this));
        bigEyeTab = view.findViewById(R.id.beautyBigEye);
        bigEyeTab.setOnClickListener(new BigEyeTabClickListener(this));
        recyclerView = view.findViewById(R.id.rvBeauty);
        adapter = new BeautyAdapter(recyclerView.getContext());
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The orientation is set after the manager is attached, so the list scrolls sideways once
        // laid out.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter.setOnClick(clickListener);
        adapter.setLayoutManager(layoutManager);
        // Every new view opens on the soft tab, showing whatever softLevel was set before the view
        // was created.
        switchTab(true);
    }

    public void showInContainer(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
        FragmentTransaction ft = this.mFragmentManager.beginTransaction();
        ft.add(R.id.flContainer, this);
        // commitAllowingStateLoss lets the add go through even after the activity state is saved,
        // though it may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    public void setEffectView(CameraEffectView value) {
        effectView = value;
    }

    /**
     * The split-screen recorder's view, kept like effectView.
     */
    CameraMultiEffectView cameraView;

    public void setCameraView(CameraMultiEffectView value) {
        cameraView = value;
    }

    public void setActionApi(QhActionApi value) {
        actionApi = value;
    }

    public void applyAndDismiss() {
        dismiss();
        // The shared field is cleared before the callback, so the next getInstance builds a new
        // dialog.
        instance = null;
        confirmListener.onConfirm(softLevel, bigEyeLevel);
    }

    public void setLevels(int soft, int bigEye) {
        softLevel = soft;
        bigEyeLevel = bigEye;
    }

    @Override
    public int getLayoutId() {
        return R.layout.record_beauty_dialog;
    }

    @Override
    public void onDestroy() {
        // Clearing here as well stops the static field from keeping a destroyed fragment when it
        // closes some other way.
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // customBackground: the window is see-through, so the page shows above the panel.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // base dialog flags must be set before the base class handles the view
        customAnimation = true;
        customBackground = true;
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
    }

    public void setOnBeautyCancleListener(OnBeautyConfirmListener l) {
        confirmListener = l;
    }

    public interface OnBeautyConfirmListener {
        /**
         * applyAndDismiss ignores the returned value.
         */
        boolean onConfirm(int soft, int bigEye);
    }
}
