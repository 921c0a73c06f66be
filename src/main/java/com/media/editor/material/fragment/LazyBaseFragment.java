/*
 * Keeps visible in step with setUserVisibleHint. Becoming visible calls onUserShown, which calls
 * lazyLoad, and becoming hidden calls lazyUnload. Each hook is empty, and subclasses override
 * them.
 */
package com.media.editor.material.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * ViewPager+Fragment 结构下使用的懒加载基类：
 * 可见时调用 lazyLoad，不可见时调用 lazyUnload。
 */
public abstract class LazyBaseFragment extends Fragment {

    protected boolean visible;

    public View view;



    public void initData(){

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visible = true;
            onUserShown();
        }else{
            visible = false;
            lazyUnload();
        }
    }

    protected void onUserShown(){
        lazyLoad();
    }

     protected void lazyLoad(){

     }

    protected void lazyUnload(){

    }

}
