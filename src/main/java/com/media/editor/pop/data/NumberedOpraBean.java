/*
 * Adds an integer counter, kept through a plain getter and setter, to the option-entry state
 * inherited from OpraBean.
 */
package com.media.editor.pop.data;

public class NumberedOpraBean extends OpraBean {
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
