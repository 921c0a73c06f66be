/*
 * Abstract base for serializable work items: each one carries a caller-set creation time and a
 * lifetime that only subclasses may change, defaulting to 0, and supplies its work in run().
 */
package com.media.editor.material.bean;

import java.io.Serializable;

public abstract class TaskBean implements Serializable {
    /**
     * 任务时间
     */
    private long createTime;
    private long lifeTime = 0;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLifeTime() {
        return lifeTime;
    }

    protected void setLifeTime(long lifeTime) {
        this.lifeTime = lifeTime;
    }

    public abstract void run();
}
