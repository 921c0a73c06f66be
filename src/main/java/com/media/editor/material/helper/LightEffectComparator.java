/*
 * Comparator that sortList passes to Collections.sort. It parses both showindex strings as
 * Integers, but i stays 0, so every pair compares equal and the sort keeps the input order. Parse
 * exceptions are printed and then swallowed by the return in the finally block.
 */
package com.media.editor.material.helper;

import com.media.editor.material.bean.LightEffectBean;

import java.util.Comparator;

class LightEffectComparator implements Comparator<LightEffectBean> {
    final LightEffectDownloadHelper helper;

    LightEffectComparator(LightEffectDownloadHelper helper) {
        this.helper = helper;
    }

    @Override
    public int compare(LightEffectBean o1, LightEffectBean o2) {
        int i = 0;
        try{
            Integer o1ShowIndex = Integer.valueOf(o1.getShowindex());
            Integer o2ShowIndex =  Integer.valueOf(o2.getShowindex());
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            return i;
        }
    }
}
