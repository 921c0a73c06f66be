/*
 * Applies the chosen filter from the new LUT screen. It returns silently with no selection
 * listener and shows a select-filter toast when no real LUT is chosen. Otherwise it notifies a
 * MeihuaFragment parent's filter listener and passes clip index, percent intensity and select-all
 * flag to applyFilter.
 */
package com.media.editor.material.newlut;

import android.text.TextUtils;
import android.view.View;

import com.media.editor.R;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.qihoo.vue.configs.QhLut;

class ApplyLutClickListener implements View.OnClickListener {
    final NewLutFragment fragment;

    ApplyLutClickListener(NewLutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.selectionListener == null) {
            return;
        }
        QhLut qhLut = fragment.getLut(true);
        // A null LUT, an empty path or a path ending in none.lut all count as no filter chosen.
        if (qhLut == null || TextUtils.isEmpty(qhLut.sLutPath) || qhLut.sLutPath.endsWith("none.lut")) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.select_filter));
            return;
        }
        if(fragment.getParentFragment()!=null && fragment.getParentFragment() instanceof MeihuaFragment && ((MeihuaFragment) fragment.getParentFragment()).filterListener!=null) {
            ((MeihuaFragment) fragment.getParentFragment()).filterListener.onFilterApplied(true,"filterkey");
        }
        // dbLutIntensity is scaled by 100 and truncated, so 0.756 becomes 75.
        int intensity = (int) (qhLut.dbLutIntensity * 100);
        fragment.selectionListener.applyFilter(fragment.clipIndex, intensity, fragment.selectAll, false, fragment, 1);
    }
}
