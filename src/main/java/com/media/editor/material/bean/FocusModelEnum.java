/*
 * Lists lens-move modes, each pairing an int id with a label; the ids do not follow declaration
 * order (MOVE_DOWN is 4, MOVE_UP is 5), so match on getId, not ordinal().
 */
package com.media.editor.material.bean;

/**
 * 镜头推进的枚举值
 */
public enum FocusModelEnum {
    NORMAL(-1, "无"),//无
    MOVE_NEAR(0, "推近"),//推近
    MOVE_FAR(1, "拉远"),//拉远
    MOVE_UP(5, "上移"),//上移
    MOVE_DOWN(4, "下移"),//下移
    MOVE_LEFT(2, "左移"),//左移
    MOVE_RIGHT(3, "右移"),//右移
    MOVE_RIGHT_UP(8, "右上"),//右上移
    MOVE_LEFT_DOWN(6, "左下"),//左下移
    MOVE_LEFT_UP(7, "左上"),//左上移
    MOVE_RIGHT_DOWN(9, "右下");//右下移


    private int id;
    private String name;

    FocusModelEnum(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Changes the label on the shared constant, and every user of that constant sees the change.
     */
    public void setDate(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }
}
