package com.media.editor.http;

import java.io.Serializable;

/**
 * Base of the beans parsed from API answers; serializable and cloneable so beans can be passed in
 * intents and copied.
 */
public class HttpBaseBean extends BaseInfo implements Serializable, Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
