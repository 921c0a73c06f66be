/*
 * Binds a credit count to a container view holding a text label, and forwards container clicks to
 * a ClickCallback. setContainer must come before init, which looks up the label, attaches the
 * click listener and writes the count. Calling setCredit and then refresh updates the label later.
 */
package com.media.editor.material.helper;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.R;

public class WatermarkCreditHelper {

    private RelativeLayout container; //外框
    private TextView creditText; //文字
    private int credit = 5; //积分
    ClickCallback clickCallback;

    public interface ClickCallback {
        void onClick(View view);
    }

    private void bindClick() {
        if (container == null) return;
        container.setOnClickListener(new CreditClickListener(this));
    }

    private void initData() {
        // A count of zero or less leaves the label showing whatever it last held.
        if (credit <= 0) return;
        if (creditText == null) return;
        creditText.setText(credit + "");
    }

    private void initView() {
        if (container == null) return;
        creditText = container.findViewById(R.id.tvWatermarkCredit);
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setContainer(RelativeLayout container) {
        if (container == null) return;
        this.container = container;
    }

    public void init() {
        initView();
        bindClick();
        initData();
    }

    public void refresh() {
        initData();
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

}
