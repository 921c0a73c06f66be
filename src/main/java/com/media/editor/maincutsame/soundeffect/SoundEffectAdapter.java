/*
 * RecyclerView adapter for sound-effect categories: each row shows a gradient or default tile, a
 * title, an optional count and VIP badge, and up to five previews from the bean's sub-list.
 * setData swaps the list and redraws every row, while onBindViewHolder copies the position, bean
 * and current item listener into the holder so ItemClickHandler can report clicks without going
 * back to the adapter. A listener change therefore reaches only rows bound after it.
 */
package com.media.editor.maincutsame.soundeffect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;

import java.util.List;

public class SoundEffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>implements View.OnClickListener,View.OnLongClickListener{
    /**
     * Held by reference as passed to setData; null until then and counted as zero rows.
     */
    private List<SoundEffectBean> data;
    private RecyclerView recyclerView;
    private Context context;
    /**
     * Copied into each holder at bind time; null means taps do nothing.
     */
    private OnItemClickListener itemClickListener;

    public SoundEffectAdapter(RecyclerView recyclerView, Context context){
        super();
        this.recyclerView = recyclerView;
        this.context=context;
    }
    public List<SoundEffectBean> getData() {
        return data;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null list or null entry returns early, leaving the holder's views and fields as they
        // were.
        if(data==null){
            return;
        }
        final SoundEffectBean bean = data.get(position);
        if(bean==null){
            return;
        }
        final ItemViewHolder viewHolder=(ItemViewHolder)holder;
        // ItemClickHandler reads these three fields at click time, so they are set on every bind.
        viewHolder.position = position;
        viewHolder.bean = bean;
        viewHolder.clickListener = itemClickListener;

        // themecolor is a comma-separated list of color strings, e.g. "#FF0000,#0000FF" gives a
        // two-stop gradient from bottom-left to top-right.
        if(!TextUtils.isEmpty(bean.getThemecolor())){
            String[] split = bean.getThemecolor().split(",");
            int[] color=new int[split.length];
            for (int j=0;j<split.length;j++){
                try {
                    // An entry parseColor rejects stays 0, which is fully transparent black in
                    // that gradient stop.
                    color[j] = Color.parseColor(split[j]);
                }catch (Exception ignore){
                }
            }
            if (color.length == 1) {
                // a single color is drawn as a flat gradient of that color
                color = new int[]{color[0], color[0]};
            }
            GradientDrawable mask =  new GradientDrawable(GradientDrawable.Orientation.BL_TR, color);
            // 256 / 5 is 51 in integer division, so the alpha is 204 of 255, about 80 percent
            // opaque.
            mask.setAlpha(255 - 256 / 5);
            viewHolder.itemIcon.setImageDrawable(mask);
        }else {
            viewHolder.itemIcon.setImageResource(R.drawable.sound_effect_item_bg);
        }
        // An empty title falls back to shortname.
        if(!TextUtils.isEmpty(viewHolder.bean.getTitle())){
            viewHolder.itemTitle.setText(viewHolder.bean.getTitle());
        }else {
            viewHolder.itemTitle.setText(viewHolder.bean.getShortname());
        }
        // Without a positive amount the count label goes INVISIBLE, keeping its space, whereas the
        // VIP badge below goes GONE.
        if(bean.getAmount()>0){
            viewHolder.countText.setVisibility(View.VISIBLE);
            viewHolder.countText.setText(String.format("共%d个", bean.getAmount()));
        }else {
            viewHolder.countText.setVisibility(View.INVISIBLE);
        }
        // Any non-zero vip value shows the badge.
        if(bean.getVip()!=0){
            viewHolder.vipIcon.setVisibility(View.VISIBLE);
        }else {
            viewHolder.vipIcon.setVisibility(View.GONE);
        }

        List<SoundEffectBean.SoundEffectItem> list = bean.getList();
        SoundEffectBean.SoundEffectItem soundEffectItem;
        // All five slots are visited on each bind, so slots past the sub-list's end, for a null
        // sub-list or for a null entry are hidden instead of keeping a recycled row's text.
        for (int j = 0; j < 5; j++) {
            if(list==null||list.size()<=j){
                soundEffectItem=null;
            }else{
                soundEffectItem=list.get(j);
            }
            if(soundEffectItem!=null){
                viewHolder.bindItem(j,soundEffectItem.title,soundEffectItem.durationformat);
            }else {
                viewHolder.bindItem(j,null,null);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.sound_effect_store_item, viewGroup, false);
        return new ItemViewHolder(inflate);
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onLongClick(View view) {
        return false;

    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, e.g. row 3 has id 3 whatever bean it holds.
        return position;
    }
    /**
     * Caches a row's views and the state of its last bind; the five title, index and desc triples
     * are preview slots 0 to 4.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        OnItemClickListener clickListener;
        int position;
        SoundEffectBean bean;
        ImageView itemIcon;
        TextView itemTitle;
        ImageView vipIcon;
        TextView countText;


        TextView list1Title;
        ImageView list1Index;
        TextView list1Desc;

        TextView list2Title;
        ImageView list2Index;
        TextView list2Desc;

        TextView list3Title;
        ImageView list3Index;
        TextView list3Desc;

        TextView list4Title;
        ImageView list4Index;
        TextView list4Desc;

        TextView list5Title;
        ImageView list5Index;
        TextView list5Desc;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemIcon=itemView.findViewById(R.id.item_iv);
            itemTitle=itemView.findViewById(R.id.item_title);
            vipIcon=itemView.findViewById(R.id.item_vip);
            countText=itemView.findViewById(R.id.item_count);

            list1Title=itemView.findViewById(R.id.list_1_title);
            list1Index=itemView.findViewById(R.id.list_1_index);
            list1Desc=itemView.findViewById(R.id.list_1_desc);

            list2Title=itemView.findViewById(R.id.list_2_title);
            list2Index=itemView.findViewById(R.id.list_2_index);
            list2Desc=itemView.findViewById(R.id.list_2_desc);

            list3Title=itemView.findViewById(R.id.list_3_title);
            list3Index=itemView.findViewById(R.id.list_3_index);
            list3Desc=itemView.findViewById(R.id.list_3_desc);

            list4Title=itemView.findViewById(R.id.list_4_title);
            list4Index=itemView.findViewById(R.id.list_4_index);
            list4Desc=itemView.findViewById(R.id.list_4_desc);

            list5Title=itemView.findViewById(R.id.list_5_title);
            list5Index=itemView.findViewById(R.id.list_5_index);
            list5Desc=itemView.findViewById(R.id.list_5_desc);

            // The handler reads the holder's fields at click time, so one handler serves every
            // bean this holder is bound to.
            itemView.setOnClickListener(new ItemClickHandler(this));
        }
        /**
         * Picks the slot's views by index, with any index other than 0 to 3 landing on the fifth
         * slot. An empty title hides all three views of the slot; a non-empty one shows them and
         * sets desc as given.
         */
        public void bindItem(int index,String title,String desc){
            TextView titleView;
            ImageView indexView;
            TextView descView;
            if(index==0){
                titleView=list1Title;indexView=list1Index;descView=list1Desc;
            }else if(index==1){
                titleView=list2Title;indexView=list2Index;descView=list2Desc;
            }else if(index==2){
                titleView=list3Title;indexView=list3Index;descView=list3Desc;
            }else if(index==3){
                titleView=list4Title;indexView=list4Index;descView=list4Desc;
            }else {
                titleView=list5Title;indexView=list5Index;descView=list5Desc;
            }

            if(TextUtils.isEmpty(title)){
                titleView.setVisibility(View.GONE);
                indexView.setVisibility(View.GONE);
                descView.setVisibility(View.GONE);
            }else {
                titleView.setVisibility(View.VISIBLE);
                indexView.setVisibility(View.VISIBLE);
                descView.setVisibility(View.VISIBLE);
                titleView.setText(title);
                descView.setText(desc);
            }
        }
    }

    public void setData(List<SoundEffectBean> data) {
        this.data = data;
        // notifyDataSetChanged rebinds every visible row, as no per-item change is computed.
        notifyDataSetChanged();
    }

    /**
     * Receives the position and bean stored in the holder at its last bind.
     */
    public interface OnItemClickListener{
        void onItemClick(int position,SoundEffectBean bean);
    };
    /**
     * Passing null turns taps off for rows bound afterwards.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener =listener;
    }
}
