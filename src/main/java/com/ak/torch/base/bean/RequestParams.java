/*
 * Mutable set of targeting values a host attaches to a native ad request. Every field starts
 * unset, and clear returns all of them to that state.
 */
package com.ak.torch.base.bean;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Targeting parameters the host adds to a native ad request.
 */
public class RequestParams {
    private String recomAppPackage;
    private String recomAppVersion;
    private HashMap<String, String> extras;
    private HashSet<String> keyWords;
    private HashSet<String> recomTagIds;
    /**
     * -1 means no paging type; it is both the start value and what clear restores.
     */
    private int loadType = -1;

    public void setRecomAppPackage(String recomAppPackage) {
        this.recomAppPackage = recomAppPackage;
    }

    public void setRecomAppVersion(String recomAppVersion) {
        this.recomAppVersion = recomAppVersion;
    }

    /**
     * The map is kept by reference, so later changes by the caller show here.
     */
    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    public void setKeyWords(HashSet<String> keyWords) {
        this.keyWords = keyWords;
    }

    public void setRecomTagIds(HashSet<String> recomTagIds) {
        this.recomTagIds = recomTagIds;
    }

    /**
     * Paging type of the request: 0 refresh, 1 previous page, 2 next page, -1 none.
     */
    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    /**
     * Resets every field, so one instance can be reused for the next request without keeping old
     * targeting.
     */
    public void clear() {
        recomAppPackage = null;
        recomAppVersion = null;
        extras = null;
        keyWords = null;
        recomTagIds = null;
        loadType = -1;
    }
}
