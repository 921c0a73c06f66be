/*
 * Handles a tap on an inflexion item. It reads the item's view holder from the view tag, tells a
 * parent Fragment_Edit whether to show the VIP top sign for pitch, and then selects the item on
 * the content.
 */
package com.media.editor.material;

import android.view.View;

import com.media.editor.fragment.Fragment_Edit;

class ItemClickListener implements View.OnClickListener{
    final InflexionContentLinear content;

    ItemClickListener(InflexionContentLinear content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        final InflexionContentLinear.InflexionViewHolder tag = (InflexionContentLinear.InflexionViewHolder) v.getTag();
        if(content.inflexionFragment != null && content.inflexionFragment.getParentFragment() != null && content.inflexionFragment.getParentFragment() instanceof Fragment_Edit) {
            // Position 5 is the only one that turns the sign on; every other position turns it
            // off.
            if(tag.position == 5) {
                ((Fragment_Edit)content.inflexionFragment.getParentFragment()).showVipTopSign(true,"pitch");
            } else {
                ((Fragment_Edit)content.inflexionFragment.getParentFragment()).showVipTopSign(false,"pitch");
            }
        }
        // Runs whether or not the parent fragment check passed, so the item is selected even
        // without a Fragment_Edit parent.
        content.setSelectItem(tag.position, tag.typeIndex, tag.itemValue);
    }
}
