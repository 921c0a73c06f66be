/*
 * One-shot layout listener that sizes a grid cell from its image's measured width. It writes the
 * resulting height into the grid adapter, where cells created later reuse it.
 */
package com.media.editor.material.adpter;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

   final SubtitleGridAdapter adapter;
   final SubtitleGridAdapter.TabItemHolder holder;

   TabLayoutListener(SubtitleGridAdapter adapter, SubtitleGridAdapter.TabItemHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

            @Override
            public void onGlobalLayout() {
                // Removed first so it runs once per cell, even though changing the height below
                // triggers another layout.
                holder.bgImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = holder.bgImage.getWidth();
                // Keeps a width-to-height ratio of 105.5 to 68; for example, a width of 211 px
                // gives 136 px.
                adapter.imageHeight = (width * 68 / 105.5f);

                // Above 69dp the height is capped at 68dp and the image is centre-cropped rather
                // than stretched. For example, density 2 and a width of 300 px gives 193 px, about
                // 96.7dp, so the height becomes 136 px.
                if ((adapter.imageHeight / adapter.density) > 69) {
                    adapter.imageHeight = 68 * adapter.density;
                    holder.bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    holder.bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.itemLayout.getLayoutParams();
                params.height = (int) adapter.imageHeight;
                holder.itemLayout.setLayoutParams(params);
            }
        }
