/*
 * Supplies the favorites page's own empty and login views to the PageStateLayout base and reports
 * each page state change as a tracking event. The base class asks for views through getEmptyLayout
 * and getLoginLayout. onPageStateChanged lets the base update its state first, then maps the
 * resulting pageState to an event name.
 */
package com.media.editor.homepage.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.helper.EventTracker;
import com.media.editor.util.ImageLoader;

import java.util.HashMap;

public class FavoritePageStateLayout extends PageStateLayout {
    public FavoritePageStateLayout(Context context) {
        super(context);
    }

    public FavoritePageStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoritePageStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewGroup getEmptyLayout() {
        // The view is inflated with attachToRoot false and returned unattached, so the caller
        // decides when to add it.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.layout_favorite_page_empty, this, false);
        ImageView iv_gif = (ImageView) view.findViewById(R.id.iv_gif);
        if(iv_gif != null){
            // The null check lets a layout without iv_gif still work; when present, the animated
            // empty-state guide is loaded into it through ImageLoader.
            ImageLoader.loadGifResource(getContext(), R.drawable.gif_favorite_empty_guide,iv_gif,(R.drawable.default_cover));
        }
        return view;
    }

    @Override
    protected ViewGroup getLoginLayout() {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.layout_favorite_page_login, this, false);
        View tv_login_action = view.findViewById(R.id.tv_login_action);
        if(tv_login_action != null){
            // The click handler is attached only if loginListener is already set when this layout
            // is inflated; setting the listener afterwards does not reach a view inflated earlier.
            if(loginListener !=null) {
                tv_login_action.setOnClickListener(new FavoriteLoginClickListener(this));
            }
        }
        return view;
    }

    @Override
    public void onPageStateChanged(int state) {
        super.onPageStateChanged(state);
        String event= "";
        // Reads the pageState field after super.onPageStateChanged has run, not the state
        // argument. A state other than these five leaves event empty, and nothing is reported.
        switch (this.pageState) {
            case STATE_CONTENT:
                event = "content";
                break;
            case STATE_EMPTY:
                event="empty";
                break;
            case STATE_ERROR_NET:
                event="errorNet";
                break;
            case STATE_ERROR_SERVER:
                event="errorServer";
                break;
            case STATE_LOGIN:
                event="login";
                break;
        }
        // An event is sent only when a state name was found and statistics are enabled; the name
        // goes under the pageState key of one qhme_my_favorite event.
        if(!TextUtils.isEmpty(event)&&!MediaApplication.isStatDisabled()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("pageState",event);
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_my_favorite",map);
        }
    }
}
