/*
 * Builds a code-only Dialog for one promotion product with its title, price, optional subtitle and
 * a buy button; show constructs it and displays it. Construction itself records the offer as shown
 * through the fragment's productHelper. Buying dismisses the dialog and starts payment through the
 * fragment.
 */
package com.media.editor.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.media.editor.material.bean.VipProductExtListBean;
import com.media.editor.vip.FragmentVipBaseFragment;
import com.media.editor.vip.VipListBean;

/**
 * Offers the promotion product that stands for the product the user was about to buy. Taking the
 * offer orders the promotion product; the offer is shown at most once per product and renewal
 * choice within the helper's period.
 */
public class PromoDialog {
    private final Dialog dialog;

    private PromoDialog(final FragmentActivity activity, final VipListBean.ListBean selected,
                        final VipProductExtListBean.ListBean product, final boolean autoRenew,
                        final FragmentVipBaseFragment fragment) {
        dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(48, 48, 48, 48);
        // The renewal price and renewal payment apply only when the user chose auto-renew and the
        // product's continue flag is 1; e.g. autoRenew true with flag 0 shows the plain price and
        // orders without renewal.
        final boolean renew = autoRenew && product.getContinue_flg() == 1;
        TextView title = new TextView(activity);
        title.setTextSize(18);
        title.setText(product.getTitle());
        root.addView(title);
        TextView price = new TextView(activity);
        price.setTextSize(24);
        price.setText(renew ? product.getContinue_price() : product.getPrice());
        root.addView(price);
        if (!TextUtils.isEmpty(product.getSub_title())) {
            TextView sub = new TextView(activity);
            sub.setText(product.getSub_title());
            root.addView(sub);
        }
        Button buy = new Button(activity);
        // An empty button tip falls back to the product title.
        buy.setText(TextUtils.isEmpty(product.getButton_tip()) ? product.getTitle() : product.getButton_tip());
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                // The id becomes a String by concatenation, and the order is tagged with the
                // source "promo".
                fragment.payForProduct("" + product.getId(), renew, "promo");
            }
        });
        root.addView(buy);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        // The mark is keyed by the selected product's id and the raw autoRenew, not the computed
        // renew; it is skipped when the helper or the selection is null.
        if (fragment.productHelper != null && selected != null) {
            fragment.productHelper.markShown("" + selected.getId(), autoRenew);
        }
    }

    public static PromoDialog show(FragmentActivity activity, VipListBean.ListBean selected,
                                   VipProductExtListBean.ListBean product, boolean autoRenew,
                                   FragmentVipBaseFragment fragment) {
        PromoDialog promoDialog = new PromoDialog(activity, selected, product, autoRenew, fragment);
        promoDialog.dialog.show();
        return promoDialog;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void hide() {
        dialog.dismiss();
    }
}
