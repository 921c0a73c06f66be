package com.media.editor.material.callback;

import com.media.editor.homepage.bean.PlayCourseCategoryBean;
import java.util.List;

/**
 * Result of loading the course categories (course category page).
 */
public interface PlayCourseCategoryCallback {
    void onCategoriesLoaded(List<PlayCourseCategoryBean> list);

    void onCategoryError(int code, String msg);
}
