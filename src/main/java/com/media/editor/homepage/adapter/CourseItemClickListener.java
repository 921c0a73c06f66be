/*
 * Handles a tap on one course cell of PlayCourseRecyclerAdapter, which builds one of these for
 * every bind with that cell's position and bean. A listener set on the adapter takes the tap over
 * entirely. Otherwise the bean's Douyin and share data go onto the editor context. Race entries
 * open their own page; all other entries open the comment pager over the adapter's recommendList
 * at this position and log a click event.
 */
package com.media.editor.homepage.adapter;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.recommend.FragmentPlayCourseRace;
import com.media.editor.material.bean.PlayCourseBean;
import com.media.editor.material.helper.FragmentStack;
import com.media.editor.uiInterface.editor_context;

import java.util.HashMap;

class CourseItemClickListener implements View.OnClickListener {
    final PlayCourseRecyclerAdapter adapter;
    /**
     * Position as of the bind that created this listener; each later bind makes a fresh listener
     * with the current position.
     */
    final int position;
    final PlayCourseBean.ListBean listBean;

    CourseItemClickListener(PlayCourseRecyclerAdapter playCourseRecyclerAdapter, int position, PlayCourseBean.ListBean listBean) {
        this.adapter = playCourseRecyclerAdapter;
        this.position = position;
        this.listBean = listBean;
    }

    @Override
    public void onClick(View v) {
        // An external listener replaces every default step below, including the share-info setup
        // and the statistics event.
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(position);
            return;
        }
        if(listBean == null){
            return;
        }
        if(listBean.douyin != null){
            editor_context.getInstance().setDouyinInfo(listBean.douyin);
        }
        if(listBean.share_web != null){
            editor_context.getInstance().setShareInfo(listBean.share_web);
        }
        // A racetype of 2 opens a dedicated page pushed onto FragmentStack, skipping the comment
        // pager and the click statistics.
        if (listBean.racetype == 2){//特殊标签，特殊处理
            FragmentPlayCourseRace frag = FragmentPlayCourseRace.newInstance(listBean);
            FragmentNavigator.showFragment(frag, false);
            FragmentStack.getInstance().push(frag);
            return;
        }

        if (listBean == null) return;
        if(this.adapter.recommendList == null || this.adapter.recommendList.size() == 0){
            return;
        }

        //显示大图评论
        final int[] wh = {0, 0};//跟据当前点击的width
        // Width and height arrive as strings and are parsed one after the other, so a failure
        // keeps 0 only from that point on: width "720" with an unparsable height gives {720, 0}.
        if (listBean != null) {
            try {
                wh[0] = Integer.valueOf(listBean.getWidth());
                wh[1] = Integer.valueOf(listBean.getHeight());
            } catch (Exception e) {}
        }

        // The full recommendList is passed with this item's position as the starting index.
        this.adapter.showCommentFragment(this.adapter.recommendList,wh,position,this.adapter.context);

        //data statistics
        HashMap<String, String> map = new HashMap<>();
        // The id is concatenated into a string, so a null id is logged as "null".
        map.put("id", "" + listBean.getId());
        if (!MediaApplication.isStatisticsDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_home_course_play_item_click", map);
        }
    }
}
