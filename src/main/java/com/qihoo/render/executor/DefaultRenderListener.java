/*
 * RenderListener whose init, update and destroy hooks all do nothing.
 */
package com.qihoo.render.executor;

import java.util.ArrayList;

public class DefaultRenderListener extends RenderListener {

    private ArrayList<RenderListener> listeners;

    @Override
    public void init() {

    }

    @Override
    public void onUpdate(Object data) {

    }

    @Override
    public void onDestroy() {

    }

}
