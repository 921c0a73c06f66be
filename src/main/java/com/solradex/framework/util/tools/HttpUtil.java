/*
 * Sends HTTP GET and POST requests through Apache HttpClient and reports the outcome as an
 * HttpResult instead of throwing. getHttpRequest and postHttpRequest build the request and copy
 * caller headers onto it, then hand it to executeReuqest, which builds a fresh client for that one
 * call through getHttpClient and executes it. getHttpClient fixes timeouts, charset and redirect
 * handling. It routes through a carrier proxy when the active network's APN starts with a known
 * WAP prefix. It also registers an HTTPS socket factory that can trust one supplied certificate.
 * No client or connection is kept between calls, so the methods share no mutable state.
 */
package com.solradex.framework.util.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * @Description:Http通讯工具类
 */
public class HttpUtil {



	private static final String TAG = "HttpUtil";

	// 其它常量
	private static final String CMWAP = "cmwap";
	private static final String UNIWAP = "uniwap";
	private static final String G3WAP = "3gwap";
	private static final String CTWAP = "ctwap";
	/**
	 * Proxy hosts returned by getApnProxy, always on port 80; CMPROXY and UNIPROXY hold the same
	 * value, so those carrier branches route alike.
	 */
	private static final String CMPROXY = "10.0.0.172";
	private static final String UNIPROXY = "10.0.0.172";
	private static final String CTPROXY = "10.0.0.200";
	
	/**
	 * Outcome of one request: localError is 0 with a null message on success, or one of the
	 * negative LOCAL_ERROR codes with a readable message on failure.
	 */
	public static final class HttpResult {
		public final static int LOCAL_ERROR_UNKNOWN = -1;
		public final static int LOCAL_ERROR_EXCEPTION = -2;
		public final static int LOCAL_ERROR_SSL = -3;
		public final static int LOCAL_ERROR_TIMEOUT = -4;
		public int localError = LOCAL_ERROR_UNKNOWN;
		public String localErrorMessage = "未知错误";
		/**
		 * Set only when execute returns, so it stays null whenever localError is nonzero.
		 */
		public HttpResponse httpResponse = null;
		
		/**
		 * Maps a caught throwable to a code by its type, checking SSL first. For example, a
		 * SocketTimeoutException from a slow read gives LOCAL_ERROR_TIMEOUT (-4), while an
		 * IllegalArgumentException falls through to LOCAL_ERROR_EXCEPTION (-2) with its message
		 * appended.
		 */
		public void fromError(Throwable e){
			if (e instanceof SSLException) {
				localError = LOCAL_ERROR_SSL;
				localErrorMessage = "SSL错误";
			} else if ((e instanceof ConnectTimeoutException) || (e instanceof SocketTimeoutException)) {
				localError = LOCAL_ERROR_TIMEOUT;
				localErrorMessage = "网络请求超时";
			} else {
				localError = LOCAL_ERROR_EXCEPTION;
				localErrorMessage = "网络请求发生异常：" + e.getLocalizedMessage();
			}
		}
	}

	/**
	 * Http 请求
	 * 
	 * @param context
	 * @param url
	 * @param request
	 * @param sslCertBuffer
	 * @return
	 */
	private static HttpResult executeReuqest(Context context, String url, HttpUriRequest request, byte[] sslCertBuffer) {
		HttpResult result = new HttpResult();
		try {
			HttpClient client = getHttpClient(context, sslCertBuffer);
			// Client creation sits inside the try as well, so a failure while building it is
			// reported through the result rather than thrown to the caller.
			result.httpResponse = client.execute(request);
			// Reached only after execute returns; when the request throws, fromError replaces the
			// defaults and httpResponse stays null.
			result.localError = 0;
			result.localErrorMessage = null;
		} catch (Throwable e) {
			ZBLogUtil.e(TAG, "request " , url , " error: ", e);
			// Catching Throwable means even Errors end up as a result code instead of propagating.
			result.fromError(e);
		}
		return result;
	}

	/**
	 * 获取apn代理
	 * 
	 * @param apn
	 * @return
	 */
	private static HttpHost getApnProxy(String apn) {
		// A null or empty APN, as returned when no network is active, means no proxy and a direct
		// connection.
		if (!TextUtils.isEmpty(apn)) {
			// Lowercased before prefix matching, so "CMWAP" becomes "cmwap" and matches CMWAP,
			// returning CMPROXY on port 80, while "cmnet" matches nothing and yields null.
			apn = apn.toLowerCase();
			if (apn.startsWith(UNIWAP) || apn.startsWith(G3WAP)) {
				return new HttpHost(UNIPROXY, 80);
			} else if (apn.startsWith(CMWAP)) {
				return new HttpHost(CMPROXY, 80);
			} else if (apn.startsWith(CTWAP)) {
				return new HttpHost(CTPROXY, 80);
			}
		}
		return null;
	}

	/**
	 * 获取当前使用的apn
	 * 
	 * @param con
	 * @return
	 */
	private static String getCurrentApnInUse(Context con) {
		// Starts as the empty string, so a missing network or any exception leads to no proxy in
		// getApnProxy.
		String apn = "";
		try {
			ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();

            if(info != null && info.isAvailable()) {
            	// getExtraInfo can return null; getApnProxy accepts that through
            	// TextUtils.isEmpty.
            	apn = info.getExtraInfo();
            }
        } catch (Throwable e) {
			ZBLogUtil.e(TAG, "getCurrentApnInUse error: ", e);
		}
		return apn;
	}
	

	/**
	 * 创建HttpClient
	 * 
	 * @param context
	 * @param sslCertBuffer
	 * @return
	 */
	@SuppressLint("NewApi")
	private static HttpClient getHttpClient(Context context, byte[] sslCertBuffer) {
		HttpParams params = new BasicHttpParams();

		// Both limits are in milliseconds: 60000 ms for connecting and for waiting on data.
		// Hitting either one surfaces as LOCAL_ERROR_TIMEOUT. The buffer is 200 * 1024 = 204800
		// bytes.
		HttpConnectionParams.setConnectionTimeout(params, 60000); // 60s
		HttpConnectionParams.setSoTimeout(params, 60000); // 60s
		HttpConnectionParams.setSocketBufferSize(params, 200 * 1024); // 200K

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		// With Expect: 100-continue off, a POST sends its body at once instead of first waiting
		// for the server's interim reply.
		HttpProtocolParams.setUseExpectContinue(params, false);

        // 设置为自动处理302
        HttpClientParams.setRedirecting(params, true);
		
		// The APN is read on every call, so a network change between requests picks a new proxy or
		// none.
		String apn = getCurrentApnInUse(context);
		HttpHost proxy = getApnProxy(apn);
		if (proxy != null) {
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}

		// SchemeRegistry
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		
		SSLSocketFactory httpsSocketFactory = null;
		
		// A custom trust store is built only for a non-empty certificate buffer on API level 11 or
		// newer. Every other case, and any failure while parsing or loading, falls back to the
		// default HTTPS factory below.
		if (sslCertBuffer != null && sslCertBuffer.length > 0) {
			if (Build.VERSION.SDK_INT >= 11) {
				try {
					CertificateFactory cf = CertificateFactory.getInstance("X.509");
					Certificate caCert = cf.generateCertificate(new ByteArrayInputStream(sslCertBuffer));
		            // The keystore comes from the BC provider. load(null, null) initializes it
		            // empty, which must happen before setCertificateEntry or that call throws.
		            KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
					keyStore.load(null, null);
		            keyStore.setCertificateEntry("trust", caCert);
		            // The resulting factory checks server chains against the single imported
		            // certificate.
		            httpsSocketFactory = new SSLSocketFactory(keyStore);
				} catch (Throwable e) {
					ZBLogUtil.e(TAG, "import https cer error: ", e);
				}
			}
		}
		
		if (httpsSocketFactory == null) {
			httpsSocketFactory = SSLSocketFactory.getSocketFactory();
		} 
		
		schemeRegistry.register(new Scheme("https", httpsSocketFactory, 443));

		// HttpClient
		ClientConnectionManager cm = new SingleClientConnManager(params, schemeRegistry);
		// SingleClientConnManager holds one connection, which is enough because each client is
		// built for one request.
		return new DefaultHttpClient(cm, params);
	}

	/**
	 * http get
	 * 
	 * @param context
	 * @param url
	 * @param extraHeaders
	 *            extra headers
	 * @return
	 */
	public static HttpResult getHttpRequest(Context context, String url, final Map<String, String> extraHeaders) {
		// This result is kept only if building the request throws; otherwise the one from
		// executeReuqest replaces it.
		HttpResult result = new HttpResult();
		try {
			// HttpGet rejects a malformed URL with IllegalArgumentException, which the catch below
			// turns into LOCAL_ERROR_EXCEPTION.
			HttpGet httpGet = new HttpGet(url);
			setHeaders(httpGet, extraHeaders);

			// sslCertBuffer is passed as null, so HTTPS uses the default socket factory.
			result = executeReuqest(context, url, httpGet, null);
		} catch (Throwable e) {
			ZBLogUtil.e(TAG, "getHttpRequest on ", url, " error: ", e);
			result.fromError(e);
		}
		return result;
	}

	/**
	 * http post
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @param extraHeaders
	 *            extra headers
	 * @return
	 */
	public static HttpResult postHttpRequest(Context context, String url, String params, Map<String, String> extraHeaders) {
		HttpResult result = new HttpResult();
		try {
			HttpPost httpPost = new HttpPost(url);

			setHeaders(httpPost, extraHeaders);

			// The body string is sent as UTF-8. A null string makes StringEntity throw, and the
			// catch below reports that as LOCAL_ERROR_EXCEPTION.
			HttpEntity httpEntity = new StringEntity(params, HTTP.UTF_8);
			httpPost.setEntity(httpEntity);

			result = executeReuqest(context, url, httpPost, null);
		} catch (Throwable e) {
			ZBLogUtil.e(TAG, "postHttpRequest on ", url, " error: ", e);
			result.fromError(e);
		}
		return result;
	}

	/**
	 * Copies each entry with setHeader, which replaces any header of the same name already on the
	 * request; a null or empty map adds nothing.
	 */
	private static void setHeaders(HttpRequest request, final Map<String, String> headers) {
		if (headers != null && !headers.isEmpty()) {
			for (String key : headers.keySet()) {
				request.setHeader(key, headers.get(key));
			}
		}
	}
}
