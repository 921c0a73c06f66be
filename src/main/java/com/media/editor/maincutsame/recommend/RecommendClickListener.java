/*
 * Callbacks from recommendation cells: a "more" tap for a section type, and a tap on a single
 * bean.
 */
package com.media.editor.maincutsame.recommend;

public interface RecommendClickListener {

    void onMoreClick(int type);

    void onItemClick(int type,Object bean);

}
