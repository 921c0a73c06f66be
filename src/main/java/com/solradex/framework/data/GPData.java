package com.solradex.framework.data;

/**
 * A row kept by a GPDataManager; the weight orders the rows when they are sorted.
 */
public class GPData {

    private int weight;

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
