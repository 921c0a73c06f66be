package com.media.editor.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Result listener in Volley's form, for requests whose callers handle Volley types.
 */
public abstract class VolleyResponse<T> {
    public abstract void onResponse(Response<T> response);

    public abstract void onErrorResponse(VolleyError error);
}
