/*
 * Response bean that holds recommendation sections; isHaveData is true once at least one section
 * is present, and the list starts with capacity for six.
 */
package com.media.editor.maincutsame.recommend;

import com.media.editor.http.HttpBaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainRecommendBean extends HttpBaseBean implements Serializable {

    public List<RecommendItem> items = new ArrayList<RecommendItem>(6);

    public boolean isHaveData() {
        return items.size() > 0 ;
    }
}
