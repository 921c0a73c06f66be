/*
 * Runs one HTTP request on its own thread and reports the outcome through callbacks. get(),
 * getByte(), post() or upload() picks a mode and starts the thread, and run() hands off to the
 * matching send method. Each send method builds the URL, opens an HttpURLConnection with the
 * timeout, reads the whole response, and passes HTTP 200 to onSuccess; other statuses, and
 * exceptions as codes -602 to -605, go to onFailed. The connection and streams live in fields so
 * that cancelHttpRequest() on another thread can disconnect and close them. Because a Thread
 * starts only once, each instance serves a single request.
 */
package com.qihoo.livecloud.network;

import android.os.Build;

import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.UrlSafeEncode;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;

public class LiveCloudHttp extends Thread {

    /**
     * Request modes. The public entry methods set one before starting, and run() switches on it.
     */
    private static final int REQUEST_GET = 1;
    private static final int REQUEST_POST = 2;
    private static final int REQUEST_GET_BYTE = 3;
    /**
     * Milliseconds, used for both the connect and read timeouts only when the constructor gets no
     * param object.
     */
    private static final int DEFAULT_TIMEOUT = 15 * 1000;
    private static final int DEFAULT_RETRY = 1;

    private String mUrl;
    private HttpCallBack mCallBack;
    private HttpByteCallBack mByteCallBack;
    protected LiveCloudHttpParam mParam;
    /**
     * The connection and stream fields below are shared by the worker thread and
     * cancelHttpRequest(); closeIO() closes and nulls the streams.
     */
    private HttpURLConnection mConnection = null;
    private InputStream mInputStream;
    private DataOutputStream mDos = null;
    private InputStream mResponseIn = null;
    private BufferedReader bReader = null;
    private ByteArrayOutputStream bos = null;
    /**
     * Set only by cancelHttpRequest(); each callback wrapper checks it and stays silent once it is
     * true.
     */
    private AtomicBoolean canceled = new AtomicBoolean(false);
    /**
     * Defaults to POST, so upload(), which sets no mode, runs sendPostRequest().
     */
    private int currRequestType = REQUEST_POST;
    private int mTimeout;
    private boolean mTrustAllCerts = false;
    /**
     * Set only by upload(byte[]); it stays 0 for stream uploads, which then skip fixed-length
     * streaming.
     */
    private int uploadTotalLength;

    public LiveCloudHttp(String mUrl) {
        this(mUrl, null, null);
    }

    public LiveCloudHttp(String mUrl, LiveCloudHttpParam mParam) {
        this(mUrl, mParam, null);
    }

    /**
     * A null param is replaced by an empty one so later mParam reads need no null check. The
     * timeout is copied here once, so a later setLiveCloudHttpParam() does not change it, and a
     * param whose timeout was never set gives 0, which HttpURLConnection treats as no timeout.
     */
    public LiveCloudHttp(String mUrl, LiveCloudHttpParam mParam, HttpCallBack mCallBack) {
        this.mUrl = mUrl;
        this.mParam = mParam;
        this.mCallBack = mCallBack;
        if (this.mParam != null) {
            mTimeout = mParam.getTimeout();
        } else {
            this.mParam = new LiveCloudHttpParam();
            mTimeout = DEFAULT_TIMEOUT;
        }
    }
    /**
     * Same as the three-argument constructor, and also stores the callback that getByte()
     * requires.
     */
    public LiveCloudHttp(String mUrl, LiveCloudHttpParam mParam, HttpCallBack mCallBack,
                         HttpByteCallBack byteCallBack) {
        this.mUrl = mUrl;
        this.mParam = mParam;
        this.mCallBack = mCallBack;
        mByteCallBack = byteCallBack;
        if (this.mParam != null) {
            mTimeout = mParam.getTimeout();
        } else {
            this.mParam = new LiveCloudHttpParam();
            mTimeout = DEFAULT_TIMEOUT;
        }
    }
    /**
     * Called from each send method's finally block and from cancelHttpRequest(), so it can run on
     * two threads; a second call finds the fields null and skips them.
     */
    private void closeIO() {
        try {
            if (mInputStream != null)
                mInputStream.close();
            mInputStream = null;
            if (mResponseIn != null)
                mResponseIn.close();
            mResponseIn = null;
            if (bReader != null)
                bReader.close();
            bReader = null;
            if (mDos != null)
                mDos.close();
            mDos = null;
            if (bos != null)
                bos.close();
            bos = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String createUrlForGet(String url) {
        HashMap<String, ?> map = mParam.getParameter();
        StringBuffer buffer = new StringBuffer();
        if (map != null && map.size() > 0) {
            Set<String> set = map.keySet();
            if (set != null) {
                for (String key : set) {
                    buffer.append(key + "=" + map.get(key) + "&");
                }
                // Drops the trailing '&' left by the loop.
                buffer.delete(buffer.length() - 1, buffer.length());
            }
            String params = buffer.toString();
            if (url.indexOf("?") > 0) {
                url += "&" + params;
            } else {
                url += "?" + params;
            }
        }
        return url;
    }

    /**
     * Inclusive at both ends, so 400 and 499 both count.
     */
    public static boolean isHttpStatus4XX(int statusCode) {
        return statusCode >= 400 && statusCode <= 499;
    }

    /**
     * Builds the same query string as createUrlForGet(); sendPostRequest() uses this one.
     */
    protected String addParameterForUrl(String url) {
        HashMap<String, ?> parameter = mParam.getParameter();
        if (parameter != null && parameter.size() > 0) {
            StringBuilder buffer = new StringBuilder();
            for (Map.Entry<String, ?> entry : parameter.entrySet()) {
                buffer.append(entry.getKey());
                buffer.append("=");
                buffer.append(entry.getValue());
                buffer.append("&");
            }
            buffer.delete(buffer.length() - 1, buffer.length());
            if (url.indexOf("?") > 0) {
                url += "&" + buffer.toString();
            } else {
                url += "?" + buffer.toString();
            }
        }
        return url;
    }

    /**
     * Does nothing before the worker has opened a connection or after the thread has ended. The
     * flag is set before disconnect(), so the exception this causes on the worker reaches
     * onFailed() with the flag already true and is dropped.
     */
    public void cancelHttpRequest() {
        if (mConnection != null && isAlive()) {
            if (mConnection != null) {
                try {
                    canceled.set(true);
                    mConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            closeIO();
        }
    }

    /**
     * Each entry method sets the mode first, because run() reads it on the new thread.
     */
    public void get() {
        currRequestType = REQUEST_GET;
        start();
    }

    public void getByte() {
        currRequestType = REQUEST_GET_BYTE;
        start();
    }

    public boolean isCanceled() {
        return canceled.get();
    }

    /**
     * False between start() and openConnection(), since mConnection is still null then.
     */
    public boolean isRunning() {
        return mConnection != null && isAlive();
    }

    /**
     * Public, but follows the same rule as the other wrappers: nothing is delivered after a cancel
     * or with no callback set.
     */
    public void onFailed(int errorCode, String errorMsg) {
        if (!canceled.get() && mCallBack != null)
            mCallBack.onFailed(errorCode, errorMsg);
    }

    private void onFailedByte(int errorCode, byte[] errorMsg) {
        if (!canceled.get() && mByteCallBack != null)
            mByteCallBack.onFailed(errorCode, errorMsg);
    }

    private void onSuccess(String buffer) {
        if (!canceled.get() && mCallBack != null)
            mCallBack.onSuccess(buffer);
    }

    private void onSuccessByte(byte[] buffer){
        if (!canceled.get() && mByteCallBack != null) {
            mByteCallBack.onSuccess(buffer);
        }
    }

    public void post() {
        currRequestType = REQUEST_POST;
        start();
    }

    /**
     * An unknown mode does nothing, so the thread ends with no callback.
     */
    @Override
    public void run() {
        if (currRequestType == REQUEST_POST)
            sendPostRequest();
        else if (currRequestType == REQUEST_GET)
            sendGetRequest();
        else if (currRequestType == REQUEST_GET_BYTE)
            sendGetByteRequest();
    }

    public void setCallBack(HttpByteCallBack callBack) {
        this.mByteCallBack = callBack;
    }

    public void setCallBack(HttpCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setLiveCloudHttpParam(LiveCloudHttpParam params) {
        this.mParam = params;
    }

    public void setTrustAllCerts(boolean trustAllCerts) {
        this.mTrustAllCerts = trustAllCerts;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * A second start() throws IllegalThreadStateException. That is printed here rather than thrown
     * to the caller, so the request does not run and no callback fires.
     */
    @Override
    public synchronized void start() {
        try {
            super.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The stream is read to its end by sendPostRequest() and closed by closeIO() afterwards.
     */
    public void upload(InputStream inputStream) {
        this.mInputStream = inputStream;
        start();
    }

    /**
     * Records the length so the POST can use fixed-length streaming when no form fields are set.
     */
    public void upload(byte[] b) {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(b);
        uploadTotalLength = b.length;
        upload(byteArrayInputStream);
    }

    /**
     * The null check throws on the worker thread, not in the caller. The body is copied one byte
     * at a time, and a non-200 body comes from getErrorStream(). That stream is null when the
     * server sends no error body, and the read then fails into the -605 branch.
     */
    private void sendGetByteRequest() {
        if (mByteCallBack == null) {
            throw new java.lang.NullPointerException("HttpCallBack is null!");
        }
        try {
            String url = createUrlForGet(mUrl);
            mConnection = (HttpURLConnection) new URL(url).openConnection();

            mConnection.setUseCaches(false);
            mConnection.setReadTimeout(mTimeout);
            mConnection.setConnectTimeout(mTimeout);

            // Only on API 16 to 20 does an HTTPS connection get QHSSLSocketFactoryCompat as its
            // socket factory; other versions keep the default.
            if (mConnection instanceof HttpsURLConnection && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN
                    && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                HttpsURLConnection httpsSSLConn = (HttpsURLConnection) mConnection;
                httpsSSLConn.setSSLSocketFactory(
                        new QHSSLSocketFactoryCompat());
            }

            // connect
            mConnection.connect();

            // getResponseCode() completes the exchange and blocks up to the read timeout.
            int _status = mConnection.getResponseCode();

            if (_status == HttpURLConnection.HTTP_OK) {
                mResponseIn = mConnection.getInputStream();
            } else {
                mResponseIn = mConnection.getErrorStream();
            }

            bos = new ByteArrayOutputStream();

            int buff;
            while ((buff = mResponseIn.read()) != -1) {
                bos.write(buff);
            }
            bos.flush();
            if (_status == HttpURLConnection.HTTP_OK) {
                onSuccessByte(bos.toByteArray());
            } else {
                onFailedByte(_status, bos.toByteArray());
            }

        } catch (MalformedURLException e) {
            // Errors before a response are reported through both the string callback and the
            // byte callback.
            onFailed(-602, e.getMessage());
            // A null exception message is passed as a null byte array rather than empty bytes.
            onFailedByte(-602, e.getMessage() == null ? null : e.getMessage().getBytes());
            e.printStackTrace();
        } catch (IOException e) {
            onFailed(-604, e.getMessage());
            onFailedByte(-604, e.getMessage() == null ? null : e.getMessage().getBytes());
            e.printStackTrace();
        } catch (Exception e) {
            onFailed(-605, e.getMessage());
            onFailedByte(-605, e.getMessage() == null ? null : e.getMessage().getBytes());
            e.printStackTrace();
        } finally {
            // Streams are closed before disconnect() so their fields are nulled even if a cancel
            // races with this block.
            closeIO();
            if (mConnection != null) {
                mConnection.disconnect();
            }
        }
    }

    /**
     * Sends request headers from the param, then reads the body line by line. readLine() drops
     * each line terminator and a '\n' is added back, so "a\r\nb" arrives as "a\nb\n" and "ok" as
     * "ok\n". The Throwable catch also maps Errors to -605.
     */
    private void sendGetRequest() {
        if (mCallBack == null) {
            throw new java.lang.NullPointerException("HttpCallBack is null!");
        }

        try {
            String url = createUrlForGet(mUrl);
            mConnection = (HttpURLConnection) new URL(url).openConnection();
            boolean keepalive = mTrustAllCerts;
            URLConnection tmp = mConnection;
            if (tmp instanceof HttpsURLConnection && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN
                    && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                HttpsURLConnection httpsSSLConn = (HttpsURLConnection) tmp;
                httpsSSLConn.setSSLSocketFactory(
                        new QHSSLSocketFactoryCompat());
            }

            mConnection.setUseCaches(false);
            mConnection.setReadTimeout(mTimeout);
            mConnection.setConnectTimeout(mTimeout);
            // Each header replaces any earlier value for the same key on this connection.
            if (mParam.getRequestProperty() != null) {
                HashMap<String, String> map = mParam.getRequestProperty();
                Set<String> set = map.keySet();
                String key = null;
                for (Iterator<String> iter = set.iterator(); iter.hasNext(); ) {
                    key = iter.next();
                    String value = map.get(key);
                    mConnection.setRequestProperty(key, value);
                }
            }
            // connect
            mConnection.connect();

            int _status = mConnection.getResponseCode();

            if (_status == HttpURLConnection.HTTP_OK) {
                mResponseIn = mConnection.getInputStream();
            } else {
                mResponseIn = mConnection.getErrorStream();
            }

            StringBuffer buffer = new StringBuffer();

            String tmpStr = null;
            bReader = new BufferedReader(new InputStreamReader(mResponseIn));
            while ((tmpStr = bReader.readLine()) != null) {
                buffer.append(tmpStr);
                buffer.append('\n');
            }
            if (_status == HttpURLConnection.HTTP_OK) {
                onSuccess(buffer.toString());
            } else {
                onFailed(_status, buffer.toString());
            }

        } catch (MalformedURLException e) {
            onFailed(-602, e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            onFailed(-604, e.getMessage());
            e.printStackTrace();
        } catch (Throwable e) {
            onFailed(-605, e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                // Cleanup failures are swallowed here, so nothing escapes run() from this block.
                closeIO();
                if (mConnection != null) {
                    mConnection.disconnect();
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Order matters here: headers and streaming mode must be set before the connection opens. Then
     * form fields are written, then the upload stream, then the response code and body are read.
     * In chunk mode there is no explicit connect(); getOutputStream() or getResponseCode() opens
     * the connection.
     */
    private void sendPostRequest() {
        if (mCallBack == null) {
            throw new java.lang.NullPointerException("HttpCallBack is null!");
        }

        try {
            String url = addParameterForUrl(mUrl);
            mConnection = (HttpURLConnection) new URL(url).openConnection();

            //设置输入输出流
            mConnection.setDoInput(true);
            mConnection.setDoOutput(true);
            if (mConnection instanceof HttpsURLConnection && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN
                    && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                HttpsURLConnection httpsSSLConn = (HttpsURLConnection) mConnection;
                httpsSSLConn.setSSLSocketFactory(
                        new QHSSLSocketFactoryCompat());
            }

            //设置不用缓存
            mConnection.setUseCaches(false);
            //设置传递方式
            mConnection.setRequestMethod("POST");
            mConnection.setReadTimeout(mTimeout);
            mConnection.setConnectTimeout(mTimeout);
            if (mParam.getRequestProperty() != null) {
                HashMap<String, String> map = mParam.getRequestProperty();
                Set<String> set = map.keySet();
                String key = null;
                for (Iterator<String> iter = set.iterator(); iter.hasNext(); ) {
                    key = iter.next();
                    String value = map.get(key);
                    mConnection.setRequestProperty(key, value);
                }
            }

            boolean useChunkMode = mParam != null && mParam.isUseChunkMode();
            // Chunk mode or an upload stream switches the request to multipart headers; plain form
            // posts keep the default content type.
            if (useChunkMode || mInputStream != null) {
                mConnection.setRequestProperty("Connection", "Keep-Alive");
                mConnection.setRequestProperty("Charset", "UTF-8");
                String BOUNDARY = "1a2b3c";
                mConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary="
                        + BOUNDARY);
            }

            if (useChunkMode) {
                // A value of 0 or less makes HttpURLConnection use its default chunk length.
                mConnection.setChunkedStreamingMode(-1);
            } else {
                if (mInputStream != null && uploadTotalLength > 0
                        && (mParam.getPostParameter() == null || mParam.getPostParameter().isEmpty())) {
                    // Fixed length must match the bytes written exactly, so it is used only for a
                    // known upload length with no form parameters; otherwise the body is buffered.
                    mConnection.setFixedLengthStreamingMode(uploadTotalLength);
                }
                // connect
                mConnection.connect();
            }

            // write params
            if (mParam.getPostParameter() != null && !mParam.getPostParameter().isEmpty()) {
                // Keys are written raw and values go through UrlSafeEncode. Example: {a=x, b=y}
                // builds "&a=…&b=…", and substring(1) removes the leading '&'.
                StringBuilder postBody = new StringBuilder();
                Iterator<Map.Entry<String, String>> iterator = mParam.getPostParameter().entrySet()
                        .iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    postBody.append("&").append(entry.getKey()).append("=").append(
                            UrlSafeEncode.encode(entry.getValue()));
                }

                PrintWriter pw = new PrintWriter(mConnection.getOutputStream());
                pw.write(postBody.toString().substring(1));
                pw.flush();
            }

            if (mInputStream != null) {
                mDos = new DataOutputStream(mConnection.getOutputStream());
                // Copies in 10 KB blocks and reports each block's size. Example: a 25600-byte
                // array arrives in reads of 10240, 10240 and 5120 bytes, giving three
                // onProgressAdd calls.
                byte[] buff = new byte[1024 * 10];
                int bytesRead = 0;
                while ((bytesRead = mInputStream.read(buff)) != -1) {
                    mDos.write(buff, 0, bytesRead);
                    mCallBack.onProgressAdd(bytesRead);
                }
                mDos.flush();
            }

            // ProtocolException is caught before IOException because it is a subclass; POST is the
            // only mode that reports -603.
            int _status = mConnection.getResponseCode();

            if (_status == HttpURLConnection.HTTP_OK) {
                mResponseIn = mConnection.getInputStream();
            } else {
                mResponseIn = mConnection.getErrorStream();
            }

            StringBuffer buffer = new StringBuffer();

            String tmp = null;
            bReader = new BufferedReader(new InputStreamReader(mResponseIn));
            while ((tmp = bReader.readLine()) != null) {
                buffer.append(tmp);
                buffer.append('\n');
            }
            if (_status == HttpURLConnection.HTTP_OK) {
                onSuccess(buffer.toString());
            } else {
                onFailed(_status, buffer.toString());
            }

        } catch (MalformedURLException e) {
            // In the catch blocks below, stack traces print only when Logger.LOG_ENABLE is set;
            // the callback is made either way.
            if (Logger.LOG_ENABLE)
                e.printStackTrace();
            onFailed(-602, e.getMessage());
        } catch (ProtocolException e) {
            if (Logger.LOG_ENABLE)
                e.printStackTrace();
            onFailed(-603, e.getMessage());
        } catch (IOException e) {
            if (Logger.LOG_ENABLE)
                e.printStackTrace();
            onFailed(-604, e.getMessage());
        } catch (Exception e) {
            if (Logger.LOG_ENABLE)
                e.printStackTrace();
            onFailed(-605, e.getMessage());
        } finally {
            closeIO();
            if (mConnection != null) {
                mConnection.disconnect();
            }
        }
    }
}
