/*
 * Holds one switch record with desc, freq, key and switchvalue, and maps a switch value to a show
 * or hide decision. For values 3 and 4 that decision depends on the current user's VIP state.
 */
package com.media.editor.homepage.bean;

import com.media.editor.vip.VipManager;

/**
 * 广告开关实体
 */
public class AdSwitchBean {
    /**
     * 按广告开关的描述
     */
    private String desc;
    /**
     * 按广告的次数或时间、间隔
     */
    private String freq;

    /**
     * 广告开关的key
     */
    private String key;
    /**
     * 开关的值  1打开广告，2关闭广告  3非会员展示广告 4会员用户展示广告
     */
    private int switchvalue;

    /**
     * 根据广告开关的值，返回是否显示广告的标志位
     * @param switchvalue 广告开关的值
     * @return true 显示广告，false 不显示广告
     */
    public static boolean isShow(int switchvalue){
        // The checks run in order from 1 to 4, and any other value, including 0 from an unset
        // field, falls through to false. Example: value 3 for a VIP user returns false, while
        // value 4 for the same user returns true.
        if(switchvalue==1) { // 全部打开
            return true;
        }else if(switchvalue==2){ // 全部关闭
            return false;
        }else if(switchvalue==3){ // 非会员显示，会员关闭
            return  !VipManager.getInstance().isVip();
        }else if(switchvalue==4){ // 会员显示，非会员不显示
            return  VipManager.getInstance().isVip();
        }
        return false;
    }

    public String getDesc() {
        return desc;
    }

    public String getFreq() {
        return freq;
    }

    public String getKey() {
        return key;
    }

    public int getSwitchvalue() {
        return switchvalue;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSwitchvalue(int switchvalue) {
        this.switchvalue = switchvalue;
    }
}
