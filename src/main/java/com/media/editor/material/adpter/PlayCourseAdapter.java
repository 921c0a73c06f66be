/*
 * RecyclerView adapter for a strip of course cards, each showing a cover image, a shortened play
 * count and optional race and favorite tags. onBindViewHolder fills these and sets margins of 20dp
 * before the first card, 4dp between cards and 8dp after the last. getContentWidth returns the
 * strip's full width, using the same spacing and 123dp per card. Taps reach the
 * PlayCourseClickListener through PlayCourseItemClickListener with the card's position.
 */
package com.media.editor.material.adpter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.PlayCourseBean;
import com.media.editor.material.view.CustomRoundAngleImageView;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;
import com.media.editor.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PlayCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PlayCourseBean.ListBean> dataList;

    PlayCourseClickListener listener;

    /**
     * A null list becomes an empty one; setData, unlike this, stores its argument as given.
     */
    public PlayCourseAdapter(List<PlayCourseBean.ListBean> dataList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        this.dataList = dataList;
    }

    /**
     * Counts below 10000, including negatives, are shown as is. Counts up to 990000 are divided by
     * 10000, formatted with one decimal in the default locale and suffixed "W", with a trailing
     * separator and zero dropped. Larger counts show "99W+". Examples: 12345 gives "1.2" then
     * "1.2W"; 20000 gives "2.0" then "2W"; 990000 gives "99W".
     */
    private String formatPlayCount(int count) {
        String result;
        if (count < 10000) {
            result = "" + count;
        } else if (count >= 10000 && count <= 990000) {
            String shortCount = String.format("%.1f", count * 1.0f / 10000);
            // 去掉末尾的 ".0"
            if (shortCount.charAt(shortCount.length() - 1) == '0' && shortCount.length() > 2) {
                shortCount = shortCount.substring(0, shortCount.length() - 2);
            }
            result = shortCount + "W";
        } else if (count > 990000) {
            result = "99W+";
        } else {
            result = "" + count;
        }
        return result;
    }

    public void setListener(PlayCourseClickListener listener) {
        this.listener = listener;
    }

    /**
     * 计算内容总宽度
     */
    public int getContentWidth() {
        int width;
        if (dataList.size() == 0) {
            width = 0;
        } else {
            // Each term is converted to px separately. Example with 3 cards: 3×123 + 2×4 + 20 + 8
            // = 405dp, matching the margins set in onBindViewHolder.
            width = dataList.size() * ViewUtil.dip2px(MediaApplication.getContext(), 123)
                    + (dataList.size() - 1) * ViewUtil.dip2px(MediaApplication.getContext(), 4)
                    + ViewUtil.dip2px(MediaApplication.getContext(), 20)//左边margin
                    + ViewUtil.dip2px(MediaApplication.getContext(), 8);//右边margin
        }
        return width;
    }

    /**
     * Does not notify the RecyclerView itself, so a refresh call is still needed for the new list
     * to show.
     */
    public void setData(List<PlayCourseBean.ListBean> dataList) {
        this.dataList = dataList;
    }

    public List<PlayCourseBean.ListBean> getData() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Out-of-range positions and null entries leave the holder as it was.
        if (i < 0 || dataList == null || dataList.size() == 0 || dataList.size() <= i) {
            return;
        }
        PlayCourseBean.ListBean bean = dataList.get(i);
        if (bean == null) {
            return;
        }
        com.dratalia.videoplayer.utils.i.d(((PlayCourseHolder) holder).titleText);

        ImageLoader.loadUrlSimple(MediaApplication.getContext(), bean.getShowthumb(), ((PlayCourseHolder) holder).cover, 0);

        // An empty pnum clears the text; a numeric one is shortened by formatPlayCount, and one
        // Integer.valueOf cannot parse is shown as raw text.
        String pnum = bean.getPnum();
        if (TextUtils.isEmpty(pnum)) {
            ((PlayCourseHolder) holder).titleText.setText("");
        } else {
            try {
                ((PlayCourseHolder) holder).titleText.setText(formatPlayCount(Integer.valueOf(bean.getPnum())));
            } catch (Exception e) {
                ((PlayCourseHolder) holder).titleText.setText(pnum);
            }
        }
        // raceTag uses INVISIBLE so it keeps its space, while favoriteTag below uses GONE.
        if (bean.racetype == 2) {
            ((PlayCourseHolder) holder).raceTag.setVisibility(View.VISIBLE);
        } else {
            ((PlayCourseHolder) holder).raceTag.setVisibility(View.INVISIBLE);
        }

        if (bean.getFavority() == 1) {
            ((PlayCourseHolder) holder).favoriteTag.setVisibility(View.VISIBLE);
        } else {
            ((PlayCourseHolder) holder).favoriteTag.setVisibility(View.GONE);
        }

        ((PlayCourseHolder) holder).itemLayout.setOnClickListener(new PlayCourseItemClickListener(this, i));

        // Margins are rewritten on every bind because the params object stays with a recycled
        // view: 8dp right on the last card, 4dp otherwise, and a 20dp left margin only on the
        // first.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ((PlayCourseHolder) holder).itemLayout.getLayoutParams();

        if (i == dataList.size() - 1) {
            layoutParams.rightMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 8);
        } else {
            layoutParams.rightMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 4);
        }

        if (i == 0) {
            layoutParams.leftMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 20);
        } else {
            layoutParams.leftMargin = 0;
        }

        (((PlayCourseHolder) holder).itemLayout).setLayoutParams(layoutParams);


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(MediaApplication.getContext());
        View view = inflater.inflate(R.layout.item_list_play_course, viewGroup, false);
        return new PlayCourseHolder(view);

    }

    /**
     * Finds the card's views once per holder so they can be reused across binds.
     */
    public class PlayCourseHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public CustomRoundAngleImageView cover;
        public TextView titleText;
        public CircleImageView headImage;
        public TextView nickNameText;
        public ImageView favoriteTag;
        public ImageView raceTag;

        public PlayCourseHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rlItem);
            cover = (CustomRoundAngleImageView) view.findViewById(R.id.iv);
            titleText = (TextView) view.findViewById(R.id.tv);
            headImage = (CircleImageView) view.findViewById(R.id.ivHead);
            nickNameText = (TextView) view.findViewById(R.id.tvNickName);
            favoriteTag = (ImageView) view.findViewById(R.id.iv_favoriteTag);
            raceTag = (ImageView) view.findViewById(R.id.ivRace);
        }
    }

    public interface PlayCourseClickListener {
        void onItemClick(int position);
    }

}
