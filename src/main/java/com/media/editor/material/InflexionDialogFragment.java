/*
 * Shows a dialog whose content is an InflexionContentLinear view filled from a serializable bean
 * kept in the fragment arguments. A static field holds at most one live instance: newInstance
 * builds it only when the field is empty, and onDestroy clears it, so the first flag tells a
 * caller whether it got a new fragment or the existing one. onViewCreated binds the bean to the
 * view. It then hands this fragment and that view to separate cancel, confirm and dismiss listener
 * classes.
 */
package com.media.editor.material;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.media.editor.R;
import com.media.editor.base.BaseDialogFragment;

public class InflexionDialogFragment extends BaseDialogFragment {
    public static final String TAG = "InflexionDialogFragment";
    private static final String DATA_KEY = "data_";
    private static InflexionDialogFragment instance;

    /**
     * Returns the live instance if one exists, and then the passed bean is ignored and
     * first is set false; only the first call stores the bean in the arguments.
     */
    public static InflexionDialogFragment newInstance(InflexionContentLinear.InflexionBean inflexionBean) {
        if (instance == null) {
            Bundle data = new Bundle();
            data.putSerializable(DATA_KEY, inflexionBean);
            instance = new InflexionDialogFragment();
            instance.setArguments(data);
            instance.first = true;

        } else {
            instance.first = false;
        }
        return instance;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments there is no bean to show, so the hosting activity is finished instead
        // of showing an empty dialog.
        if (getArguments() == null) {
            getActivity().finish();
            return;
        }
        InflexionContentLinear.InflexionBean data = (InflexionContentLinear.InflexionBean) getArguments().getSerializable(DATA_KEY);
        InflexionContentLinear ll = (InflexionContentLinear) view.findViewById(R.id.inflexion_out);
        ll.setData(data);
        // The callback is called only after setData, so it receives a view that already holds this
        // bean.
        data.getSetPlayerChange().onFrameChanged(ll);
        dismissOnBack = true;
        view.findViewById(R.id.tvCancel).setOnClickListener(new InflexionCancelClickListener(this, ll));
        view.findViewById(R.id.tvConfirm).setOnClickListener(new InflexionConfirmClickListener(this, ll));
        setOnDismissListener(new InflexionDismissListener(this, ll));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared reference lets the next newInstance call build a fresh fragment with
        // a new bean instead of returning this destroyed one.
        instance = null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_inflexion_layout;
    }


}
