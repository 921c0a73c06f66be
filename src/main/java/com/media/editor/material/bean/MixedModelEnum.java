/*
 * Each constant pairs an int id, equal to its declaration position from 0 to 10, with a display
 * name; the setters change that single shared constant for every user in the process.
 */
package com.media.editor.material.bean;

public enum  MixedModelEnum {

    NORMAL(0,"正常"),OVERLAY(1,"叠加"),SOFT_LIGHT(2,"柔光")
    ,HARD_LIGHT(3,"强光"),LIGHTEN(4,"变亮"),DARKEN(5,"变暗")
    ,SCREEN(6,"屏幕"),MULTIPLY(7,"多倍"),COLOR_BURN(8,"颜色加深"),LIGHTER(9,"更亮"),DARKER(10,"更暗");


    private int  id;
    private String name;

    MixedModelEnum(int modelId, String modelName){
        id=modelId;
        name=modelName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setDate(String date) {
        this.name = date;
    }

    public void setId(int id) {
        this.id = id;
    }
}
