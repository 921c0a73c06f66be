package com.media.editor.material.callback;

import com.media.editor.material.bean.FilmTitleBean;
import java.util.List;

/**
 * Film title list loading: start, server result, local list and failure.
 */
public interface FilmTitlesListener {
    void onLoadStart();

    void onFilmListResult(List<FilmTitleBean> list);

    void onFilmListLoaded(List<FilmTitleBean> list);

    void onError(int code, String msg);
}
