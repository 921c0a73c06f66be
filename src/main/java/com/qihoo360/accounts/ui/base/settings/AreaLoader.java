/*
 * Fetches area data over HTTP on a background AsyncTask and reports it through Callback2. loadArea
 * starts an AreaFetchTask with the area URL. onPreExecute fires onStart, and doInBackground
 * downloads and parses the JSON, keeping the "data" array as a string only when errno is 0.
 * onPostExecute then hands that string to handleResult, which sends onSuccess or onError. The
 * activity is held only by weak reference, and each of these steps stops quietly once it has been
 * collected.
 */
package com.qihoo360.accounts.ui.base.settings;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo360.accounts.api.http.HttpExecutor;
import com.qihoo360.accounts.api.http.HttpRequest;
import com.qihoo360.accounts.api.http.HttpRequestException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaLoader {
    private static final String nationUrl = "http://passport.example/index.php?o=data&m=nation";
    private static final String areaUrl = "http://passport.example/index.php?o=data&m=area";

    /**
     * Runs from the task's onPreExecute and onPostExecute, so on the main thread; onSuccess
     * receives the JSON text of the "data" array.
     */
    public interface Callback2 {
        void onStart();

        void onError(int error, int subError, String errorMessage);

        void onSuccess(String data);
    }

    /**
     * Deprecated
     */
    @Deprecated
    public void loadAreaLegacy(Activity activity, Callback2 callback) {
    }

    /**
     * Builds a new task on each call because an AsyncTask instance can execute only once; the
     * callback may be null.
     */
    public void loadArea(Activity activity, Callback2 callback) {
        new AreaFetchTask(activity, callback).execute(areaUrl);
    }

    static class AreaFetchTask extends AsyncTask<String, Void, String> {
        /**
         * Held weakly so a pending request does not keep the activity alive; once it is cleared,
         * no callback fires.
         */
        final WeakReference<Activity> activityRef;
        Callback2 callback;

        public AreaFetchTask(Activity activity, Callback2 callback) {
            activityRef = new WeakReference<>(activity);
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            if (null == activityRef.get()) {
                return;
            }

            if (null != callback) {
                callback.onStart();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String area = null;
            Activity activity = activityRef.get();
            if (activity == null) {
                return null;
            }

            HttpRequest req = new HttpRequest();
            req.setUri(URI.create(params[0]));
            HttpExecutor executor = new HttpExecutor(req);
            try {
                // An IOException, HttpRequestException or JSONException, including one from a
                // missing "errno", is printed and leaves area null.
                JSONObject response = new JSONObject(executor.execute());
                int errno = response.getInt("errno");
                if (errno == 0) {
                    // A missing "data" array makes getJSONArray throw JSONException, which
                    // ends with a null result.
                    area = response.getJSONArray("data").toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (HttpRequestException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return area;
        }

        protected void handleResult(String result) {
            if (activityRef.get() == null)
                return;

            // A null result covers a nonzero errno, every caught exception and a collected
            // activity, so all of them report the same 10000/20001 error.
            if (TextUtils.isEmpty(result)) {
                if (null != callback)
                    callback.onError(10000, 20001, "server response json error");
                return;
            }

            if (null != callback)
                callback.onSuccess(result);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }
    }
}
