/*
 * Abstract lifecycle hooks, typed by the data that onUpdate receives.
 */
package com.qihoo.render.executor;

public abstract class RenderListener<T> {

    public abstract void init();
    public abstract void onUpdate(T data);
    public abstract void onDestroy();

}
