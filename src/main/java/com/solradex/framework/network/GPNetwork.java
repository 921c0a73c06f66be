/*
 * Sends GET, POST and upload requests through Http and tracks each pending request in a map keyed
 * by its GPNetworkMessage. The map lets a request be cancelled and stops the same message from
 * being sent twice while it is pending. Each outcome callback turns the result into a
 * GPHandlerMessage through the message's dealWithNetworkResult and passes it to every registered
 * receiver through broad. It then drops the map entry. The upload variants also forward start,
 * wait and progress events to the message.
 */
package com.solradex.framework.network;

import com.engine.logger.Logger;
import com.solradex.framework.broadcast.GPBroadCast;
import com.solradex.framework.broadcast.GPBroadCastFrame;
import com.solradex.framework.data.GPHandlerMessage;
import com.solradex.framework.data.GPNetworkMessage;
import com.solradex.framework.data.GPNetworkUploadMessage;
import com.solradex.manager.Http;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用于处理网络请求, 请求结果由GPNetworkMessage解析为GPHandlerMessage后通过broad分发
 * 结果码: 0 取消, 1 失败, 3 成功
 */
public class GPNetwork extends GPBroadCastFrame {

	private static final String TAG = "WKFramework";
	/**
	 * Keyed by the message's equals/hashCode. An entry exists from the request call until its
	 * cancel, error or success callback; onFinished leaves it alone.
	 */
	HashMap<GPNetworkMessage, Http.HttpCancelable> list = new HashMap<GPNetworkMessage, Http.HttpCancelable>();

	public GPNetwork(GPBroadCast... broads) {
		super();
		for (GPBroadCast broad : broads)
			addBroadCast(broad);
	}

	public void cancel(GPNetworkMessage message) {
		// Only cancels. The map entry is removed by the request's own callback, not here, and a
		// message with no pending request is ignored.
		Http.HttpCancelable err = list.get(message);
		if (err != null)
			err.cancel();
	}

	public void cancelAll() {
		// Cancels every pending request without clearing the map; entries leave through their
		// callbacks.
		for (Http.HttpCancelable err : list.values())
			err.cancel();
	}

	public void get(final GPNetworkMessage message) {
		// A message already pending is dropped without notice, so resending the same object before
		// its result arrives has no effect.
		if (list.containsKey(message))
			return;
		Logger.e(TAG,
				"send get request, url: %s, %s",
				message.getUrl(), String.valueOf(message.toJSON()));

		Http.HttpCancelable cancelable = Http.get(message.getUrl(),
				message.toJSON(), new Http.HttpCallback() {

					@Override
					public void onCancelled(String reason) {
						GPHandlerMessage dMessage = message
								.dealWithNetworkResult(0, null);
						// Broadcasting happens before removal, so a receiver that resends this
						// same message from its handler is ignored as still pending.
						broad(dMessage);
						list.remove(message);
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// The error is printed, then reported like any failure, with no response
						// body.
						ex.printStackTrace();
						GPHandlerMessage dMessage = message
								.dealWithNetworkResult(1, null);
						broad(dMessage);
						list.remove(message);
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String result) {
						Logger.e(TAG, "protocol back, url: %s\n %s",
								message.getUrl(), result);
						GPHandlerMessage dMessage = message
								.dealWithNetworkResult(3, result);
						broad(dMessage);
						list.remove(message);
					}
				});
		// Stored after the call returns, because cancel and cancelAll need this handle.
		list.put(message, cancelable);
	}

	public void post(final GPNetworkMessage message) {
		// Same duplicate check and callback flow as get, but sent as a POST with the message's
		// JSON.
		if (list.containsKey(message))
			return;
		Logger.e(TAG,
				"send post request, url: %s, %s",
				message.getUrl(), String.valueOf(message.toJSON()));

		Http.HttpCancelable cancelable = Http.post(message.getUrl(),
				message.toJSON(), new Http.HttpCallback() {

					@Override
					public void onCancelled(String reason) {
						GPHandlerMessage dMessage = message
								.dealWithNetworkResult(0, null);
						broad(dMessage);
						list.remove(message);
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						ex.printStackTrace();
						GPHandlerMessage dMessage = message
								.dealWithNetworkResult(1, null);
						broad(dMessage);
						list.remove(message);
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String result) {
						Logger.e(TAG, "protocol back, url: %s\n %s",
								message.getUrl(), result);
						GPHandlerMessage dMessage = message
								.dealWithNetworkResult(3, result);
						broad(dMessage);
						list.remove(message);
					}
				});
		list.put(message, cancelable);
	}

	public void upload(final GPNetworkUploadMessage message) {
		if (list.containsKey(message))
			return;
		Logger.e(TAG,
				"send upload request, url: %s, %s",
				message.getUrl(), String.valueOf(message.toJSON()));

		Http.HttpCancelable cancelable = Http.upload(message.getUrl(),
				message.toJSON(), message.getUploadBytes(),
				new Http.HttpProgressCallback() {

					@Override
					public void onCancelled(String reason) {
						GPHandlerMessage dMessage = message
								.dealWithNetworkResult(0, null);
						broad(dMessage);
						list.remove(message);
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						ex.printStackTrace();
						GPHandlerMessage dMessage = message
								.dealWithNetworkResult(1, null);
						broad(dMessage);
						list.remove(message);
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						// Progress goes straight to the message and is not broadcast; isUploading
						// is ignored.
						message.onLoading(total, current);
					}

					@Override
					public void onStarted() {
						// Start and wait notices likewise go only to the message.
						message.onStart();
					}

					@Override
					public void onSuccess(String result) {
						Logger.e(TAG, "protocol back, upload url: %s\n %s",
								message.getUrl(), result);
						GPHandlerMessage dMessage = message
								.dealWithNetworkResult(3, result);
						broad(dMessage);
						list.remove(message);
					}

					@Override
					public void onWaiting() {
						message.onWait();
					}
				});
		list.put(message, cancelable);
	}

	public void uploadFile(final GPNetworkUploadMessage message,
			JSONObject param) {
		if (list.containsKey(message))
			return;
		Logger.e(TAG,
				"send upload request, url: %s, %s",
				message.getUrl(), String.valueOf(message.toJSON()));

		// Unlike upload, this sends the extra param JSON instead of getUploadBytes; the callback
		// flow is the same.
		Http.HttpCancelable cancelable = Http.uploadFile(message.getUrl(),
				message.toJSON(), param, new Http.HttpProgressCallback() {

					@Override
					public void onCancelled(String reason) {
						GPHandlerMessage dMessage = message
								.dealWithNetworkResult(0, null);
						broad(dMessage);
						list.remove(message);
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						ex.printStackTrace();
						GPHandlerMessage dMessage = message
								.dealWithNetworkResult(1, null);
						broad(dMessage);
						list.remove(message);
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						message.onLoading(total, current);
					}

					@Override
					public void onStarted() {
						message.onStart();
					}

					@Override
					public void onSuccess(String result) {
						Logger.e(TAG, "protocol back, upload url: %s\n %s",
								message.getUrl(), result);
						GPHandlerMessage dMessage = message
								.dealWithNetworkResult(3, result);
						broad(dMessage);
						list.remove(message);
					}

					@Override
					public void onWaiting() {
						message.onWait();
					}
				});
		list.put(message, cancelable);
	}
}
