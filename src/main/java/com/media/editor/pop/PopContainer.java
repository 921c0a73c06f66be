/*
 * Singleton PopManager2, created on the first getInstance call, that stores and returns the top
 * and bottom view groups set on it.
 */
package com.media.editor.pop;

import android.view.ViewGroup;

public class PopContainer extends PopManager2 {

    private static PopContainer instance = null;
    public static PopContainer getInstance() {
        if(instance == null) {
            instance = new PopContainer();
        }
        return instance;
    }

    /**
     * Both stay null until set; the getters return whatever was set last.
     */
    private ViewGroup topContainer;
    private ViewGroup bottomContainer;


    @Override
    public ViewGroup getTopContainer() {
        return topContainer;
    }

    @Override
    public ViewGroup getBottomContainer() {
        return bottomContainer;
    }

    @Override
    public void setTopContainer(ViewGroup container) {
        topContainer = container;
    }

    @Override
    public void setBottomContainer(ViewGroup container) {
        bottomContainer = container;
    }

}
