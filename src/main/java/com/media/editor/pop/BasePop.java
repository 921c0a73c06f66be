/*
 * Abstract base for pop panels: subclasses supply show and dismiss, while the lifecycle hooks and
 * the show and dismiss callbacks do nothing by default.
 */
package com.media.editor.pop;

import android.content.Context;
import android.view.View;

public abstract class BasePop {

    protected Context context;
    protected View view;
    /**
     * Set directly or through setOnEditPopListener; PopManager replaces it on push when it has its
     * own listener.
     */
    public OnEditPopListener editPopListener;
    /**
     * Every pop starts at the erji level unless a subclass changes it.
     */
    protected BasePop.LevelType levelType = BasePop.LevelType.erji;


    public abstract void show();

    public abstract void dismiss();

    /** Closes the pop at once, without its animation; pops without an animation just dismiss. */
    public void dismissImmediately() {
        dismiss();
    }

    public void onRemove() {
    }

    public void runOnShow(Runnable tl){

    }

    public void runOnDismiss(Runnable tl){

    }

    public void setOnEditPopListener(OnEditPopListener listener) {
        this.editPopListener = listener;
    }

    public LevelType getLevelType(){
        return levelType;
    }

    public enum LevelType {
        erji, sanji
    }

    public void onAttach() {

    }

    public void onDetach() {
    }

}
